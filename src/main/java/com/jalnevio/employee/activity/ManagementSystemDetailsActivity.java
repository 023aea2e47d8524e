/*
 * Shows one management-system entry passed in by the list screen. initData reads the "item" bean
 * and the "flag" string from the intent, then fills the three text views from the bean.
 */
package com.jalnevio.employee.activity;

import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.ManagementSystemEntity;
import com.jalnevio.employee.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @des 管理制度详情
 */
@ContentView(R.layout.activity_management_system_details)
public class ManagementSystemDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_managementTitle)
    private TextView tv_managementTitle;
    @ViewInject(R.id.tv_managementContent)
    private TextView tv_managementContent;
    private ManagementSystemEntity.ContentBean entity;
    private String flag;


    @Override
    protected void initData() {
        // The extra key "item" matches the one ManagementSystemActivity puts, and initView needs
        // this bean to be set before it runs.
        this.entity = (ManagementSystemEntity.ContentBean) getIntent().getSerializableExtra("item");
        this.flag = getIntent().getStringExtra("flag");
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("管理制度");
    }

    private void initView() {
        tv_type.setText(entity.getManagementType());
        tv_managementTitle.setText(entity.getManagementTitle());
        // The content gets the same StringUtils.getIndentString() prefix as the list rows, so both
        // screens indent the text alike.
        tv_managementContent.setText(StringUtils.getIndentString() + entity.getManagementContent());
    }
}
