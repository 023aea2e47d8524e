/*
 * Lets the user choose a date range, a service employee and a sales plan, checks them, queries the
 * server for matching sales follow-ups and returns the parsed result. initView looks up the views
 * with findViewById and sets both date labels to today. The archive entity from the launching
 * "data" extra is forwarded to the plan picker. The date rows open a date dialog, and the employee
 * and plan rows open pickers whose replies fill employee and bean. Confirm runs submitData, which
 * stops with a toast at the first failed check; otherwise putDataToServer sends the request and
 * handleResult sets the result, then finishes after 100 ms.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.EmployeeAllBean.ContentEntity.EmployelistEntity;
import com.jalnevio.employee.entity.SaleFollowForPlanEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanForFollowFilterEntity.ContentBean;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;

/**
 * 筛选销售跟进界面
 */
@ContentView(R.layout.activity_screen_sales_follow)
public class ScreenSaleFollowActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout rl_start;
	
	private RelativeLayout rl_end;
	
	private RelativeLayout rl_employee;
	
	private RelativeLayout rl_program;
	
	private TextView tv_start_date;
	
	private TextView tv_end_date;
	
	private TextView tv_employee_name;
	
	private TextView tv_program_name;
	
	private String date;//时间
	/**
	 * Null until the employee picker returns; submitData will not send the request while it is
	 * null.
	 */
	private EmployelistEntity employee;
	private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
	/**
	 * The chosen sales plan; its getPId value goes into the request.
	 */
	private ContentBean bean;
	
	@Override
	protected void initData() {
		entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("data");
		initView();
		initListener();
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("筛选");
		getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitData();
			}
		});
	}
	
	/**
	 * 校验筛选条件后发给服务器
	 */
	protected void submitData() {
		String startTime = tv_start_date.getText().toString();
		String endTime = tv_end_date.getText().toString();
		//时间转化为Date形式进行比较
		Date startDate = DateUtil.formateDateToStr(startTime);
		Date endDate = DateUtil.formateDateToStr(endTime);
		// The checks run in order: range order by compareDate, then by Date.before, then the
		// employee, then the plan. The request is sent only when all of them pass.
		if(DateUtil.compareDate(startDate, endDate)==1)
		{
			ToastUtil.showToast(this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT);
		}
		else if(endDate.before(startDate))
		{
			ToastUtil.showToast(this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
		}
		else if(employee == null)
		{
			ToastUtil.showLongToast(this, "请选择服务员工");
		}
		else if(bean == null)
		{
			ToastUtil.showLongToast(this, "请选择销售方案");
		}
		else
		{
			putDataToServer();
			
		}
	}
	
	/**
	 * 提交数据到服务器
	 */
	private void putDataToServer()
	{
		// The whole employee entity is passed rather than just its code, together with both label
		// dates and the plan id.
		HttpUtils.getSaleFollowFilter(employee,
				tv_start_date.getText().toString(),
				tv_end_date.getText().toString(),
				bean.getPId(),
				new PzfwCommonCallback<String>(this)
		{
			
			@Override
			protected void onSuccessResult(String result) {
				Log.i("mydata", "筛选销售跟进---->"+result);
				handleResult(result);
			}
		});
	}
	
	/**
	 * 对服务器返回的结果进行处理，筛选之后将数据返回
	 * @param result
	 */
	protected void handleResult(String result) {
		// This local bean shadows the plan field of the same name.
		SaleFollowForPlanEntity bean = JSON.parseObject(result, SaleFollowForPlanEntity.class);
		final Intent intent = new Intent();
		intent.putExtra("resultData", bean);
		// The result is set at once, but finish is delayed by 100 ms through a new Handler.
		setResult(Activity.RESULT_OK, intent);
		new Handler().postDelayed(new Runnable() {
			/**
			 * 开始执行任务
			 */
			@Override
			public void run() {
				finish();
			}
		}, 100);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		date = SystemUtil.getCurrentTime("yyyy-MM-dd");//获取当前日期
		
		// initData calls this before initListener because the listeners are set on the views
		// assigned here.
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_start_date.setText(date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_end_date.setText(date);
		
		tv_employee_name = (TextView) findViewById(R.id.tv_employee_name);
		tv_program_name = (TextView) findViewById(R.id.tv_program_name);
		
		rl_start = (RelativeLayout) findViewById(R.id.rl_start);
		rl_end = (RelativeLayout) findViewById(R.id.rl_end);
		rl_employee = (RelativeLayout) findViewById(R.id.rl_employee);
		rl_program = (RelativeLayout) findViewById(R.id.rl_program);
		
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		rl_start.setOnClickListener(this);
		rl_end.setOnClickListener(this);
		rl_employee.setOnClickListener(this);
		rl_program.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_start://开始日期
			chooseDate(true);
			break;
			
		case R.id.rl_end://结束日期
			chooseDate(false);
			break;
			
		case R.id.rl_employee://员工
			Intent intent = new Intent(this, AllEmployeSortedActivity.class);
			startActivityForResult(intent, 0);
			break;
			
		case R.id.rl_program://方案
			intent = new Intent(this, ProgramsNameActivity.class);
			// The archive entity from the launching intent is forwarded under the same "data" key.
			intent.putExtra("data", entity);
			startActivityForResult(intent, 1);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK)
		{
			if(requestCode==0)
			{
				employee = (EmployelistEntity) data.getSerializableExtra("choose_employee");
				tv_employee_name.setText(employee.getName());
				data.getStringExtra("employee_code");
			}
			else if(requestCode == 1)
			{
				// The plan picker replies with a ContentBean under "programs"; its name is shown
				// here and its id is sent later.
				bean = (ContentBean) data.getSerializableExtra("programs");
				tv_program_name.setText(bean.getPlanName());
				Log.i("mydata", "收到的方案数据--->"+bean.getPId());
			}
		}
	}
	
	/**
	 * 选择日期
	 * @param flag
	 */
	protected void chooseDate(final boolean flag) {
		// year, monthOfYear and dayOfMonth only set the dialog's first selection, which is always
		// today.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, new OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// This uses the same zero-padded formatting as the nursing files filter, making
				// the month one-based; for example, monthOfYear 10 and dayOfMonth 9 give "11-09".
				date = year+"-"+ (monthOfYear+1 <= 9 ? ("0" + (monthOfYear+1)):(monthOfYear+1)) + "-" + (dayOfMonth <= 9 ? ("0"+dayOfMonth):(dayOfMonth));
				if(flag)
					tv_start_date.setText(date);
				else
					tv_end_date.setText(date);
			}
		}, year, monthOfYear, dayOfMonth);
		dialog.show();
	}
	
	
}
