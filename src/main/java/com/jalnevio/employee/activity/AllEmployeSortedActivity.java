/*
 * Lets the user pick one employee from a searchable list grouped by initial letter, by overriding
 * the hooks of SortingBaseActivity. getDatasSource loads every employee from EmployeeDao into
 * queryAll. sortData gives each employee a section letter from the pinyin of its name, and
 * filterDatas matches the search text against name, code or job name. createAdater draws rows with
 * a letter header, and a tap returns the chosen employee under EMPLOYEE with RESULT_OK, which
 * AddNursingFilesActivity reads in onActivityResult.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllEmployeSortedActivity extends SortingBaseActivity {
    /**
     * Extra key for the returned employee; AddNursingFilesActivity reads its result with the same
     * constant.
     */
    public static final String EMPLOYEE = "choose_employee";
    public static final int CHOOSE_EMPLOYEE = 100;
    /**
     * Set only by getDatasSource; filterDatas searches it, so the list must be loaded before a
     * search.
     */
    private List queryAll;

    @Override
    protected void initData() {
        getEditText().setHint("请输入姓名/工号/职位搜索");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("员工筛选");

    }

    @Override
    protected List<Sorting> getDatasSource() {
        queryAll = EmployeeDao.queryAll();
        return queryAll;
    }

    @Override
    protected void sortData(List<Sorting> mList,CharacterParser characterParser) {
        // Each employee's section letter is the upper-cased first letter of its name's pinyin when
        // that letter is A to Z, otherwise "#". For example, pinyin "li" gives "L", and pinyin
        // starting with a digit gives "#".
        for (int i = 0; mList != null && i < mList.size(); i++) {
            EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) mList.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(employee.getName());
            if(!TextUtils.isEmpty(pinyin)){
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    employee.setSortLetters( sortString.toUpperCase());
                } else {
                    employee.setSortLetters("#");
                }
            }else{
                employee.setSortLetters("#");
            }

        }
    }

    @Override
    protected List<Sorting> filterDatas(String filterStr,CharacterParser characterParser) {

        List<Sorting> filterDateList = new ArrayList<Sorting>();

        // 根据输入框输入值的改变来过滤搜索
        if (TextUtils.isEmpty(filterStr)) {
            // An empty search returns queryAll itself, so the full list comes back.
            filterDateList = queryAll;
            Log.i("mydata", "为空--" + filterDateList.size() + "----------" + queryAll.size());
        } else {
            filterDateList.clear();
            // Each employee is checked on name, then code, then job name; the first field that
            // contains the text, or whose pinyin starts with it, adds the employee once. For
            // example, typing part of a work code finds that employee even if the name does not
            // match.
            for (Object sorting : queryAll) {
                EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) sorting;
                String name = employee.getName();
                String code = employee.getCode();
                String jobName = employee.getJobName();


                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(employee);
                } else if (code.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(code).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(employee);
                } else if (jobName.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(jobName).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(employee);
                }
            }
        }
        return filterDateList;
    }

    @Override
    protected BaseAdapter updateAdaterAfterFilterData(List<Sorting> filterDateList) {
       return null;
    }

    @Override
    protected BaseAdapter createAdater(List datas) {
        MBaseAdapter<EmployeeAllBean.ContentEntity.EmployelistEntity> mAdapter = new MBaseAdapter<EmployeeAllBean.ContentEntity.EmployelistEntity>(datas, this, R.layout.query_employee_item) {

            @Override
            public void convert(ViewHolder viewHolder, final EmployeeAllBean.ContentEntity.EmployelistEntity employee) {
                int position = viewHolder.getPosition();
                // 根据position获取分类的首字母的char ascii值
                int section = getSectionForPosition(position);

                // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                TextView tv_catalog = viewHolder.getView(R.id.catalog);
                // The letter header is shown only for the first row of its section; later rows in
                // the same section hide it, so each letter appears once.
                if (position == getPositionForSection(section)) {
                    tv_catalog.setVisibility(View.VISIBLE);
                    tv_catalog.setText(employee.getSortLetters());
                } else {
                    tv_catalog.setVisibility(View.GONE);
                }

                // Each row shows name, code and job name, the same three fields the search uses.
                viewHolder.setText(R.id.tv_staffer_name, employee.getName());
                viewHolder.setText(R.id.tv_staffer_code, employee.getCode());
                viewHolder.setText(R.id.tv_staffer_job, employee.getJobName());

            }
        };
        return mAdapter;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) object;
        employee.getName();
        employee.getCode();
        Intent intent = new Intent();
        // The whole employee object goes back to the caller, which takes both name and code from
        // it.
        intent.putExtra(EMPLOYEE,employee);
        setResult(RESULT_OK,intent);
        finish();
    }


}
