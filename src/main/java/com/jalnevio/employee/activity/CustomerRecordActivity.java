/*
 * Hub screen for completing a customer's records, started with the customer in the "customer"
 * extra. One row forwards all incoming extras to the basic-record screen. Another row passes the
 * customer's code, name and mobile to the memorial-day screen in a MyCustomerEntity.ContentBean.
 * getData parses the template JSON string returned by Constants.getTemplateInfo into a list of
 * template names, and tapping one opens CustomerProArcDetailActivity with that template and the
 * customer's code.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.CustomerTemplateEntity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.ViewHolder;

import java.io.Serializable;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customerrecord)
public class CustomerRecordActivity extends BaseActivity {
    @ViewInject(R.id.lv_professional_archive)
    private ListView listView;
    @ViewInject(R.id.rl_base_record)
    private RelativeLayout rl_base_record;
    @ViewInject(R.id.rl_memorialize_day)
    private RelativeLayout rlMemDay;


    /**
     * Read from the "customer" extra in initData. Both the memorial-day row and the template list
     * use its code.
     */
    private CustomerFollowUpEntity.ContentEntity.MemberListEntity entity;

    /**
     * 顾客专业档案列表/完善顾客档案
     */
    @Override
    protected void initData() {
        entity = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) getIntent().getSerializableExtra("customer");
        initListener();
        getData();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("顾客档案完善");
    }

    private void initListener() {
        rl_base_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerRecordActivity.this, CustomerBasicRecordActivity.class);
                Bundle bundle = getIntent().getExtras();
                // Passes on every extra this screen received, including "customer", so the
                // basic-record screen sees the same input.
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rlMemDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerRecordActivity.this, MemorialDayActivity.class);
                // The memorial-day screen takes a different customer type, so only code, name and
                // mobile are copied across.
                MyCustomerEntity.ContentBean data = new MyCustomerEntity.ContentBean();
                data.setMemberCode(entity.getCode());
                data.setMemberName(entity.getName());
                data.setMobile(entity.getMobile());
                intent.putExtra("customer", data);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        String content = Constants.getTemplateInfo(CustomerRecordActivity.this);
        // With no stored template string the list gets no adapter and stays empty.
        if (!TextUtils.isEmpty(content)) {
            final CustomerTemplateEntity entity = JSON.parseObject(content, CustomerTemplateEntity.class);
            // List positions index straight into entity.getContent(), and the click handler reuses
            // that same index.
            final MBaseAdapter<CustomerTemplateEntity.ContentEntity> adapter = new MBaseAdapter<CustomerTemplateEntity.ContentEntity>(entity.getContent(), this, R.layout.lv_profressional_archive_item) {
                @Override
                public void convert(ViewHolder viewHolder, CustomerTemplateEntity.ContentEntity data) {
                    viewHolder.setText(R.id.tv_pro_record, data.getTemplateData().getTemplateName());
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CustomerRecordActivity.this, CustomerProArcDetailActivity.class);
                    // The template element is cast to Serializable for the extra, and
                    // CustomerProArcDetailActivity reads it back from "data".
                    intent.putExtra("data", (Serializable) entity.getContent().get(position));
                    // The local entity shadows the field, so the customer code is taken from the
                    // field through CustomerRecordActivity.this. No customer_state or shopCode is
                    // sent, so the detail screen reads null for both and is not in selection mode.
                    intent.putExtra("customer_code", CustomerRecordActivity.this.entity.getCode());
                    startActivity(intent);
                }
            });
        }
    }
}
