/*
 * Shows a customer's birthday and a list of their memorial days, each with its days-remaining
 * count. onCreate reads the customer, customer_state and shop code from the intent, sets up the
 * toolbar and views, and every onResume reloads the data for that customer. The reply fills both
 * the adapter and the birthday row. Tapping the birthday row, a list item or the add button opens
 * the matching edit screen with the loaded entity.
 */
package com.jalnevio.employee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.MemorialDayEntity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

/**
 * @des 纪念日
 */
public class MemorialDayActivity extends BaseActivity {

    protected static final String TAG = "MemorialDayActivity";
    private TextView tvBirthDate;
    private TextView tvSurpriseDay;
    private TextView tvAfterDay;
    private RelativeLayout rlBirthDay;
    private ListView mListView;
    private Intent intent;
    private MBaseAdapter<MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean> mAdapter;
    private MemorialDayEntity entity;
    /**
     * The extra key under which the birthday bean is sent to UpdateBirthdayActivity.
     */
    public static final String SER_DATA = "entity_birthday";
    protected static final int POSITION_BIRYHDAY = 0;
    private MyCustomerEntity.ContentBean entityCustomer;
    private boolean isInSelectCustomer;
    private String customer_state;
    private String shopCpde;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here by hand, and initView's findViewById calls depend on it being set
        // first.
        setContentView(R.layout.activity_memorial_day);
        entityCustomer = (MyCustomerEntity.ContentBean) getIntent().getSerializableExtra("customer");
        customer_state = getIntent().getStringExtra("customer_state");
        // The shop code is read under "shopCode" but forwarded to the edit screens under
        // "shopCpde".
        shopCpde = getIntent().getStringExtra("shopCode");
        // True only when customer_state is exactly "selector_customer", and then initView adds no
        // add button.
        isInSelectCustomer = "selector_customer".equals(customer_state);
        initActionBar();
        // onCreate finishes before onResume, so the adapter and views exist before
        // getDataFromApi's reply reaches them.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromApi();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {

    }

    private void getDataFromApi() {
        // The request uses the member code of the "customer" extra, so that extra has to be
        // present.
        HttpUtils.getMemorialDay(entityCustomer.getMemberCode(), customer_state, shopCpde, new PzfwCommonCallback<String>(this) {


            @Override
            protected void onSuccessResult(String result) {
                handleResultV2(result);
            }

        });
    }

    /**
     * @des 处理数据并设置
     * @param result
     */
    protected void handleResultV2(String result) {

        // The parsed entity is kept in a field because the add, birthday and item click handlers
        // all send it on.
        entity = JSON.parseObject(result, MemorialDayEntity.class);
        mAdapter.clear();
        // Clearing before addAll replaces the memorial rows on each reload instead of appending.
        mAdapter.addAll(entity.getContent().getMemorialDayManageListEntity());
        setData();

    }

    private void setData() {
        MemorialDayEntity.ContentBean.BirthdayMemorialEntityBean birthdayMemorialEntity = entity.getContent().getBirthdayMemorialEntity();
        // A birthday with no date shows "---", hides the countdown and reads "未设置". Otherwise it
        // shows the date and BlanceDay followed by "后生日".
        if (TextUtils.isEmpty(birthdayMemorialEntity.getBirthdayDate())) {
            tvBirthDate.setText("---");
            tvSurpriseDay.setVisibility(View.GONE);
            tvAfterDay.setText("未设置");
        } else {
            tvBirthDate.setText(birthdayMemorialEntity.getBirthdayDate());
            tvSurpriseDay.setVisibility(View.VISIBLE);
            tvSurpriseDay.setText(birthdayMemorialEntity.getBlanceDay() + "");
            tvAfterDay.setText("后生日");
        }
        // The listener is set only after the first reply, so until then tapping the birthday row
        // does nothing.
        rlBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemorialDayActivity.this, UpdateBirthdayActivity.class);
                intent.putExtra(SER_DATA, entity.getContent().getBirthdayMemorialEntity());
                intent.putExtra("customer_state", customer_state);
                intent.putExtra("shopCpde", shopCpde);
                startActivity(intent);
            }
        });
    }

    /**
     * @des 初始化界面
     */
    private void initView() {
        getmToolBarHelper().setToolBarTitle("纪念日");
        if (!isInSelectCustomer) {//如果是来自选择 新客户就没有添加按钮
            getmToolBarHelper().setRightIv(R.drawable.icon_add).setIvRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MemorialDayActivity.this, AddMemorialDayActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("customer", entityCustomer);
                    startActivity(intent);
                }
            });
        }


        tvBirthDate = (TextView) findViewById(R.id.tv_memorial_date);
        tvSurpriseDay = (TextView) findViewById(R.id.tv_surplus_day);
        tvAfterDay = (TextView) findViewById(R.id.tv_after_memorail_date);
        rlBirthDay = (RelativeLayout) findViewById(R.id.rl_birthday);

        mListView = (ListView) findViewById(R.id.lv_listview);
        // In convert the parameter entity shadows the field of the same name, so each row reads
        // its own item.
        mAdapter = new MBaseAdapter<MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean>(new ArrayList<MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean>(),
                this, R.layout.lv_item_memorial_day) {
            @Override
            public void convert(ViewHolder viewHolder, MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean entity) {

                viewHolder.setText(R.id.tv_memorial_day, entity.getMemorialDayName());
                viewHolder.setText(R.id.tv_memorial_date, StringUtils.formatServiceTimeV2(entity.getMemorialDayDate()));
                viewHolder.setText(R.id.tv_surplus_day, entity.getBlanceDay() + "");
                // The label puts "后" before the day's name, so a day named "X" reads "后X".
                viewHolder.setText(R.id.tv_after_memorail_date, "后" + entity.getMemorialDayName());

            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The whole entity and the tapped position are sent on, so the update screen can
                // pick the item from the list by position.
                intent = new Intent(MemorialDayActivity.this, UpdateMemorialDayActivity.class);
                intent.putExtra("entity", entity);
                intent.putExtra("position", position);
                intent.putExtra("customer_state", customer_state);
                intent.putExtra("shopCpde", shopCpde);
                startActivity(intent);

            }
        });

    }

}
