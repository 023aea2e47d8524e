/*
 * Collects two filters for a customer list, a member state and an employee, and hands them back to
 * the calling screen as a result. Tapping either row opens a picker screen for a result.
 * onActivityResult writes the picked text into the matching label and, for the employee, also
 * keeps the chosen entity. The toolbar's confirm text reads the labels back, turns a "全部" label
 * into an empty string for each filter, and finishes with RESULT_OK.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.EmployeeAllBean.ContentEntity.EmployelistEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的客户页面筛选界面
 */
@ContentView(R.layout.activity_screen_mycustomer)
public class ScreenMyCustomerActivity extends BaseActivity implements OnClickListener {
	

	@ViewInject(R.id.rl_state)
	private RelativeLayout rl_state;
	
	@ViewInject(R.id.rl_employee)
	private RelativeLayout rl_employee;
	
	@ViewInject(R.id.tv_employee_name)
	private TextView tv_employee_name;
	/**
	 * Set only when the employee picker returns; getEmployeeList reads its code when the employee
	 * label is not "全部".
	 */
	private EmployelistEntity employee;
	private String employeeCode;
	
	@ViewInject(R.id.tv_state)
	private TextView tv_state;

	@Override
	protected void initData() {
		initListener();
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("筛选");
		getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getEmployeeList();
			}
		});
	}
	
	/**
	 * 将筛选条件（会员状态和员工编码）返回给上一个界面
	 */
	public void getEmployeeList()
	{
		String memberState = tv_state.getText().toString();
		// An empty string is what the caller receives for all states; any other label text is
		// passed through as the state.
		if("全部".equals(tv_state.getText().toString())){
			memberState = "";//全部
		}
		if("全部".equals(tv_employee_name.getText().toString())){
			employeeCode = "";//全部
		}else{
			employeeCode = employee.getCode();//员工编码
		}
		Intent intent = new Intent();
		intent.putExtra("customer_status", memberState);//会员状态
		intent.putExtra("employeeCode", employeeCode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void initListener() {
		rl_state.setOnClickListener(this);
		rl_employee.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_employee://员工
			Intent intent = new Intent(this, AllEmployeSortedFromInterfaceActivity.class);
			// Request codes 100 and 0 must match the branches in onActivityResult that read each
			// picker's reply.
			startActivityForResult(intent, 100);
			break;
			
		case R.id.rl_state://客户状态
			intent = new Intent(this, CustomerStatusActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK)
		{
			if(requestCode==0)
			{
				// The picker replies under "member_status", while this screen passes the value on
				// under "customer_status".
				String customerState = data.getStringExtra("member_status");
				tv_state.setText(customerState);
			}
			else if(requestCode == 100)
			{
				employee = (EmployelistEntity) data.getSerializableExtra("choose_employee");
				tv_employee_name.setText(employee.getName());
			}
		}
	}
}
