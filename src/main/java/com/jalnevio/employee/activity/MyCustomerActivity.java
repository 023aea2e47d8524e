/*
 * Lists the current employee's customers, sorted by the first pinyin letter of each name, with
 * text search and a screen for narrowing by status and employee. The sorting base class builds the
 * list from getDatasSource and createAdater. Each onResume then calls httpData, which fetches the
 * server list for employeCode and memberState, sorts it, swaps it into the adapter and queryAll,
 * and stores it locally. filterDatas searches queryAll, so search results follow whichever list
 * was loaded last. Filter values chosen on ScreenMyCustomerActivity are stored in onActivityResult
 * and take effect on the next httpData call.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.MyCustomerDao;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 我的顾客
 */
public class MyCustomerActivity extends SortingBaseActivity {
    /**
     * Sent under the "customer_state" extra so MyCustomerInfoActivity can tell that this screen
     * opened it.
     */
    public static final String MY_CUSTOMER = "my_customer";
    private String memberState;//筛选顾客信息传给服务端顾客状态
    private String employeCode;//查询顾客所属员工的编号,默认为当前员工
    /**
     * The full list that search works over; filterDatas casts each element to
     * MyCustomerEntity.ContentBean, so it must hold only those.
     */
    private List queryAll;

    @Override
    protected void initData() {

        getEditText().setHint("请输入姓名/手机号/卡号/状态/时间");

        // Starts as the logged-in employee's code; the screening page can replace it.
        employeCode = UserInfo.getInstance(this).getEmployeeCode();
        //查询顾客时默认状态为空(所有状态)
        memberState = "";
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的顾客");
        getmToolBarHelper().setRightIv(R.drawable.icon_screen).setIvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCustomerActivity.this, ScreenMyCustomerActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected List<Sorting> getDatasSource() {
        // The local copy is shown first. httpData later replaces the adapter content and
        // queryAll, so filtering searches the latest server list.
        queryAll = MyCustomerDao.findAll();
        return queryAll;
    }

    @Override
    protected void onResume() {
        super.onResume();
        httpData();
    }

    // 获取我的顾客列表
    protected void httpData() {
        HttpUtils.getMyCustomerList(employeCode, memberState, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                MyCustomerEntity entity = JSON.parseObject(o, MyCustomerEntity.class);
                // Declared final so the Runnable below can capture it.
                final List<MyCustomerEntity.ContentBean> all = entity.getContent();
                //排序，顾客名称字符: a-z , #
                Sort(all);
                // queryAll now points at the sorted server list, so later searches, and an empty
                // filter, work on these rows.
                queryAll = all;
                ((MBaseAdapter) getAdapter()).clear();
                ((MBaseAdapter) getAdapter()).addAll(all);
                // The local save is handed to x.task() after the adapter has been updated, so the
                // list is shown before the store is written.
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        MyCustomerDao.savaAll(all);
                    }
                });
            }

            @Override
            public boolean isShowToast() {
                return true;
            }
        });
    }

    /**
     * 过滤数据：以顾客姓名、卡号、手机号、状态及无跟进天数为属性进行模糊匹配
     *
     * @param filterStr 输入过滤字
     * @param ch        汉语匹配工具类
     * @return 匹配的顾客列表
     */
    @Override
    protected List<MyCustomerActivity.Sorting> filterDatas(String filterStr, CharacterParser ch) {
        List<MyCustomerActivity.Sorting> filterDateList = new ArrayList<MyCustomerActivity.Sorting>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter returns queryAll itself rather than a copy, so the whole current
            // list is shown.
            filterDateList = queryAll;
        } else {
            filterDateList.clear();
            for (Object sorting : queryAll) {
                MyCustomerEntity.ContentBean customer = (MyCustomerEntity.ContentBean) sorting;
                String name = customer.getMemberName();//顾客姓名
                String memberCode = customer.getEntityCardCode();//顾客卡号
                String mobile = customer.getMobile();//顾客手机号
                String memberState = customer.getMemberState();//顾客状态
                String notFollowDay = customer.getNotFollowDay();//顾客无跟进天数
                // A customer matches when one of five fields (name, card code, mobile, state or
                // days without follow-up) contains the filter, or when that field's pinyin starts
                // with it. For example, filter "zh" matches a name whose pinyin begins with "zh"
                // even if no field contains "zh". The else-if chain stops at the first matching
                // field, so each customer is added at most once per pass. The contains test also
                // keeps an element that appears twice in queryAll from being listed twice.
                if (name.indexOf(filterStr.toString()) != -1 || ch.getSelling(name).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(customer)) {
                        filterDateList.add(customer);
                    }
                } else if (memberCode.indexOf(filterStr.toString()) != -1 || ch.getSelling(memberCode).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(customer)) {
                        filterDateList.add(customer);
                    }
                } else if (mobile.indexOf(filterStr.toString()) != -1 || ch.getSelling(mobile).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(customer)) {
                        filterDateList.add(customer);
                    }
                } else if (memberState.indexOf(filterStr.toString()) != -1 || ch.getSelling(memberState).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(customer)) {
                        filterDateList.add(customer);
                    }
                } else if (notFollowDay.indexOf(filterStr.toString()) != -1 || ch.getSelling(notFollowDay).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(customer)) {
                        filterDateList.add(customer);
                    }
                }
            }
        }
        return filterDateList;
    }

    /**
     * 顾客名称排序
     *
     * @param mList 数据列表
     * @param ch    汉语匹配工具
     */
    @Override
    protected void sortData(List<Sorting> mList, CharacterParser ch) {
        for (int i = 0; mList != null && i < mList.size(); i++) {
            MyCustomerEntity.ContentBean customer = (MyCustomerEntity.ContentBean) mList.get(i);
            //汉字转换成拼音
            String pinyin = ch.getSelling(customer.getMemberName());
            if (!TextUtils.isEmpty(pinyin)) {
                // Only the first pinyin character decides the section: pinyin "zhang" gives "Z",
                // while pinyin starting with a digit or symbol, or empty pinyin, gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    customer.setSortLetters(sortString.toUpperCase());
                } else {
                    customer.setSortLetters("#");
                }
            } else {
                customer.setSortLetters("#");
            }
        }
    }

    @Override
    protected BaseAdapter updateAdaterAfterFilterData(List<Sorting> filterDateList) {
        return null;
    }

    @Override
    protected BaseAdapter createAdater(List sortList) {
        MBaseAdapter<MyCustomerEntity.ContentBean> mAdapter = new MBaseAdapter<MyCustomerEntity.ContentBean>(sortList, this, R.layout.lv_item_query_customer_bymobile) {
            @Override
            public void convert(ViewHolder viewHolder, MyCustomerEntity.ContentBean customer) {
                viewHolder.setText(R.id.tv_customer_name, customer.getMemberName());//顾客名称
                // Masks the middle four of eleven consecutive digits, so "12345678901" shows as
                // "123****8901"; strings without such a run are left unchanged.
                viewHolder.setText(R.id.tv_phone_num, customer.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));//顾客手机号
                viewHolder.setText(R.id.tv_not_follow_day, customer.getNotFollowDay() + "天");//顾客无跟进时间天数
                viewHolder.setText(R.id.tv_code, customer.getEntityCardCode());//顾客卡号
                viewHolder.setText(R.id.tv_type, customer.getMemberState());//顾客状态
                ((TextView) viewHolder.getView(R.id.tv_type)).setTextColor(getColor(customer.getMemberState()));
                // The sex field is compared as the strings "False" and "True"; any other value
                // leaves the head image unchanged.
                if ("False".equals(customer.getSex())) {
                    viewHolder.setImageResources(R.id.iv_head, R.drawable.img_girl);
                } else if ("True".equals(customer.getSex())) {
                    viewHolder.setImageResources(R.id.iv_head, R.drawable.img_boy);
                }
            }
        };
        return mAdapter;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        MyCustomerEntity.ContentBean customer = (MyCustomerEntity.ContentBean) object;
        Intent intent = new Intent(this, MyCustomerInfoActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("customer_state", MY_CUSTOMER);
        startActivity(intent);
    }

    /**
     * 根据顾客状态改变不同的颜色
     *
     * @param memberState 顾客状态
     * @return 状态对应的颜色值
     */
    public int getColor(String memberState) {
        // Black is the fallback, so any state other than the three named ones, including null, is
        // shown in black.
        String color = "#000000";
        if ("正常".equals(memberState)) {
            color = "#68ad6e";
        } else if ("流失".equals(memberState)) {
            color = "#da4747";
        } else if ("睡眠".equals(memberState)) {
            color = "#ebb033";
        }
        return Color.parseColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the values are stored here. onResume runs after this callback and calls httpData,
        // which sends them with the next request.
        if (resultCode == RESULT_OK && requestCode == 1) {
            memberState = data.getStringExtra("customer_status");
            employeCode = data.getStringExtra("employeeCode");
        }
    }
}
