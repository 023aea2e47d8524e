/*
 * Lets the user pick one customer from a searchable list grouped by initial letter, by overriding
 * the hooks of SortingBaseActivity. getDatasSource loads every customer from CustomerDao and keeps
 * the list in queryAll. sortData gives each customer a section letter from the pinyin of its name,
 * and filterDatas searches queryAll by name, mobile or zjm. createAdater draws rows with a letter
 * header and a masked mobile, and a tap returns the chosen customer to the caller under CUSTOMER
 * with RESULT_OK.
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
import com.jalnevio.employee.dao.CustomerDao;
import com.jalnevio.employee.entity.CustomerFollowUpEntity.ContentEntity.MemberListEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllCustomerSortedActivity extends SortingBaseActivity {

    /**
     * Extra key under which the chosen customer is returned.
     */
    public static final String CUSTOMER = "customer";
    public static final int CHOOSE_CUSTOMER = 101;
    /**
     * Set only by getDatasSource; filterDatas searches this list, so it has to be loaded before
     * any search runs.
     */
    private List queryAll;

    @Override
    protected void initData() {
        getEditText().setHint("请输入姓名/手机号/助记码");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("顾客筛选");

    }

    @Override
    protected List<Sorting> getDatasSource() {
        queryAll = CustomerDao.queryAll();
        return queryAll;
    }

    @Override
    protected void sortData(List<Sorting> mList,CharacterParser characterParser) {
        // Each customer's section letter is the upper-cased first letter of its name's pinyin when
        // that letter is A to Z, otherwise "#". For example, pinyin "wang" gives "W", and an empty
        // pinyin gives "#".
        for (int i = 0; mList != null && i < mList.size(); i++) {
            MemberListEntity customer = (MemberListEntity) mList.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(customer.getName());
            if(!TextUtils.isEmpty(pinyin)){
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    customer.setSortLetters( sortString.toUpperCase());
                } else {
                    customer.setSortLetters("#");
                }
            }else{
                customer.setSortLetters("#");
            }

        }
    }

    @Override
    protected List<Sorting> filterDatas(String filterStr,CharacterParser characterParser) {

        List<Sorting> filterDateList = new ArrayList<Sorting>();

        // 根据输入框输入值的改变来过滤搜索
        if (TextUtils.isEmpty(filterStr)) {
            // An empty search returns queryAll itself, not a copy, so every customer is shown.
            filterDateList = queryAll;
            Log.i("mydata", "为空--" + filterDateList.size() + "----------" + queryAll.size());
        } else {
            filterDateList.clear();
            // Name is tested first, then mobile, then zjm, and the else-if chain adds a customer
            // at most once. A field matches if it contains the text or its pinyin starts with it,
            // so "138" matches any mobile containing 138.
            for (Object sorting : queryAll) {
                MemberListEntity customer = (MemberListEntity) sorting;
                String name = customer.getName();
                String mobile = customer.getMobile();
                String zjm = customer.getZjm();

                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(customer);
                } else if (mobile.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(mobile).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(customer);
                } else if (zjm.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(zjm).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(customer);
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
        MBaseAdapter<MemberListEntity> mAdapter = new MBaseAdapter<MemberListEntity>(datas, this, R.layout.lv_item_query_customer){
            @Override
            public void convert(ViewHolder viewHolder, MemberListEntity customer) {
                int position = viewHolder.getPosition();
                // 根据position获取分类的首字母的char ascii值
                int section = getSectionForPosition(position);

                // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                TextView tv_catalog = viewHolder.getView(R.id.catalog);
                // The header shows only on the first row of a section, so three customers under
                // "L" show one "L" header, above the first of them.
                if (position == getPositionForSection(section)) {
                    tv_catalog.setVisibility(View.VISIBLE);
                    tv_catalog.setText(customer.getSortLetters());
                } else {
                    tv_catalog.setVisibility(View.GONE);
                }
                viewHolder.setText(R.id.tv_customer_name,customer.getName());
                // The middle four digits of each 3+4+4 digit run are masked, so 13812345678 shows
                // as 138****5678; a mobile with no such run is shown unchanged.
                viewHolder.setText(R.id.tv_customer_cardNum,customer.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                viewHolder.setText(R.id.tv_customer_job,customer.getZjm());
            }
        };
        return mAdapter;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The tapped customer is passed back with RESULT_OK, and the screen closes.
        MemberListEntity customer = (MemberListEntity) object;
        Intent intent = new Intent();
        intent.putExtra(CUSTOMER,customer);
        setResult(RESULT_OK,intent);
        finish();
    }




}
