/*
 * Lets the user pick one employee, but only from those whose codes are listed in a locally stored
 * permission record with code 13101. getDatasSource loads that subset into queryAll. sortData tags
 * each entry with an upper-case pinyin initial or "#". filterDatas narrows queryAll by the search
 * text, and createAdater draws rows with a letter heading at the start of each group. Tapping a
 * row puts the employee in the result Intent under EMPLOYEE and closes the screen. queryAll is the
 * shared, unfiltered list that every search starts from.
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
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.PermissionEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 单选人员选择
 * 继承 SortingBaseActivity 获得排序分类和快速搜索的功能，只需实现其中定义的几个抽象方法
 * 根据权限(13101)中配置的员工编号，从已保存到本地数据库的员工信息中选择显示哪些数据
 * 搜索在 filterDatas 方法中进行匹配
 * 在 sortData 方法中给每个item设置首字母
 * 选中的员工通过 Intent 返回给调用者
 */
public class AllEmployeSortedFromInterfaceActivity extends SortingBaseActivity {
    public static final int CHOOSE_EMPLOYEE = 100;//员工选择
    /**
     * Extra key under which itemClickListener stores the chosen employee; callers must read the
     * result with the same key.
     */
    public static final String EMPLOYEE= "choose_employee";

    /**
     * Filled by getDatasSource and left unchanged afterwards; filterDatas returns it as it is for
     * empty search text, so clearing the search brings back every row.
     */
    private List queryAll;//查询到所有员工数据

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
        // A fresh list on each load, so reloading does not append to old results.
        queryAll = new ArrayList();
        //从本地数据库初始化数据
        DbManager dbManager = MyApp.getMyApp().getDbManager();
        PermissionEntity.ContentBean.PurviewcontentBean purviewcontentBean;
        try {
            //从权限数据库中 直接取
            purviewcontentBean = dbManager.selector(PermissionEntity.ContentBean.PurviewcontentBean.class).where("code", "=", "13101").findFirst();
            // With no such record or an empty value1, the list stays empty and the screen shows no
            // employees.
            if (purviewcontentBean != null && !TextUtils.isEmpty(purviewcontentBean.getValue1())) {
                String[] value1 = purviewcontentBean.getValue1().split(",");
                for (String code : value1) {
                    // One query per listed code, so the list keeps the order of the codes in
                    // value1; codes with no matching employee are skipped by the null check.
                    EmployeeAllBean.ContentEntity.EmployelistEntity employelistEntity = dbManager.selector(EmployeeAllBean.ContentEntity.EmployelistEntity.class).where("code", "=", "" + code).findFirst();
                    if (employelistEntity != null) {
                        queryAll.add(employelistEntity);
                    }
                }
            }
        } catch (DbException e) {
            // The error is only printed; employees found before the failure are still returned.
            e.printStackTrace();
        }
        return queryAll;
    }

    @Override
    protected void sortData(List<Sorting> mList, CharacterParser characterParser) {
        //给每个员工 对象 对应的拼音首字母赋值  便于之后的分组排序
        for (int i = 0; mList != null && i < mList.size(); i++) {
            // The cast holds because getDatasSource only adds employee entities.
            EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) mList.get(i);
            String pinyin = characterParser.getSelling(employee.getName());
            if (!TextUtils.isEmpty(pinyin)) {
                // A pinyin starting with "zhang" gives "Z"; one starting with a digit gives "1",
                // which fails the [A-Z] test and falls into the "#" group.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    employee.setSortLetters(sortString.toUpperCase());
                } else {
                    employee.setSortLetters("#");
                }
            } else {
                // A name whose pinyin is empty also goes to the "#" group.
                employee.setSortLetters("#");
            }
        }
    }

    @Override
    protected List<Sorting> filterDatas(String filterStr, CharacterParser characterParser) {
        List<Sorting> filterDateList = new ArrayList<Sorting>();
        if (TextUtils.isEmpty(filterStr)) {
            //这个数据要永远是从数据库里面查询到的永远不变的  不能是 之前已经筛选出的数组  这样会一直递减
            filterDateList = this.queryAll;
            Log.i("mydata", "为空--" + filterDateList.size()+"----------"+queryAll.size());
        } else {
            filterDateList.clear();
            // Each search scans queryAll, never the previous result, so typing and then deleting
            // characters restores rows instead of shrinking the list further.
            for (Object sorting : queryAll) {
                EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) sorting;
                String name = employee.getName();
                String code = employee.getCode();
                String jobName = employee.getJobName();

                //依次按姓名、工号、职位匹配
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(employee);
                } else if (code.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(code).startsWith(filterStr.toString())) {
                    filterDateList.add(employee);
                } else if (jobName.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(jobName).startsWith(filterStr.toString())) {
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
        MBaseAdapter<EmployeeAllBean.ContentEntity.EmployelistEntity> mAdapter =
                new MBaseAdapter<EmployeeAllBean.ContentEntity.EmployelistEntity>(datas, this, R.layout.query_employee_item) {

                    @Override
                    public void convert(ViewHolder viewHolder, EmployeeAllBean.ContentEntity.EmployelistEntity employee) {
                        int position = viewHolder.getPosition();

                        // The section is the group the row belongs to; the heading below shows
                        // only on the first position of that section, so each letter group gets
                        // one heading.
                        int section = getSectionForPosition(position);

                        TextView tvCatalog = (TextView) viewHolder.getView(R.id.catalog);

                        if (position == getPositionForSection(section)) {
                            tvCatalog.setVisibility(View.VISIBLE);
                            tvCatalog.setText(employee.getSortLetters());
                        } else {
                            tvCatalog.setVisibility(View.GONE);
                        }

                        viewHolder.setText(R.id.tv_staffer_name, employee.getName());
                        viewHolder.setText(R.id.tv_staffer_code, employee.getCode());
                        viewHolder.setText(R.id.tv_staffer_job, employee.getJobName());
                    }
                };
        return mAdapter;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        //这里的对象是从适配器传回来的 所以要注意  要放对数据 放错了取数据的地方取不出来数据
        EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) object;
        Intent intent = new Intent();
        // The entity can be put into the Intent as an extra, so it implements Serializable or
        // Parcelable.
        intent.putExtra(EMPLOYEE, employee);
        // The result is set before finish so the caller receives RESULT_OK together with the
        // employee.
        setResult(RESULT_OK,intent);
        finish();
    }


}
