/*
 * Shows one nursing-file record handed over by the caller. initData reads the serializable "item"
 * extra into entity and only then calls initView, which copies the executor name, the formatted
 * service time and the content into the three text views.
 */
package com.jalnevio.employee.activity;

import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.NursingFilesEntity;
import com.jalnevio.employee.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nursing_files_customer_details)
public class NursingFilesCustomerDetailsActivity extends BaseActivity{

    @ViewInject(R.id.tv_employee)
    private TextView tv_employee;//执行人
    @ViewInject(R.id.tv_date)
    private TextView tv_date;//服务日期
    @ViewInject(R.id.tv_content)
    private TextView tv_content;//内容

    private NursingFilesEntity.ContentBean entity;

    @Override
    protected void initData() {
        // The caller must put a NursingFilesEntity.ContentBean under "item". initView reads
        // entity's fields with no null check, so this extra is required.
        entity = (NursingFilesEntity.ContentBean)getIntent().getSerializableExtra("item");
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("护理档案");
    }

    private void initView(){
        tv_employee.setText(entity.serviceEmployeeName);
        tv_date.setText(StringUtils.formatServiceTimeV3(entity.serviceTime));
        tv_content.setText(entity.achiversContent);
    }
}
