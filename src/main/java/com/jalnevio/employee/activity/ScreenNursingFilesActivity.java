/*
 * Lets the user pick a date range and an employee, checks the range, then asks the server for the
 * nursing files of the customer from the launching intent and returns the parsed reply. Both date
 * labels start at today's date. The date rows open a dialog that writes a zero-padded yyyy-MM-dd
 * string into the start or end label. The employee row opens a picker whose reply sets
 * employeeCode. The confirm handler rejects a reversed range or one longer than 31 days before
 * calling getData, which parses the server reply into nursingFilesEntity and posts it back as the
 * activity result after 100 ms.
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
import com.jalnevio.employee.entity.NursingFilesEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 筛选护理档案界面
 */
@ContentView(R.layout.activity_screen_nursing_files)
public class ScreenNursingFilesActivity extends BaseActivity implements OnClickListener {

	protected static final String TAG = "mydata";
	@ViewInject(R.id.rl_start)
	private RelativeLayout rl_start;
	
	@ViewInject(R.id.rl_end)
	private RelativeLayout rl_end;
	
	@ViewInject(R.id.rl_employee)
	private RelativeLayout rl_employee;
	
	@ViewInject(R.id.tv_start_date)
	private TextView tv_start_date;
	
	@ViewInject(R.id.tv_end_date)
	private TextView tv_end_date;
	
	@ViewInject(R.id.tv_employee_name)
	private TextView tv_employee_name;
	
	/**
	 * Holds today's date at startup, then the most recently picked date from either dialog.
	 */
	private String date;//时间
	private String startTime;//开始时间
	private String endTime;//结束时间
	private String employeeCode;
	private NursingFilesEntity nursingFilesEntity;
	private int daysDifference;//时间差
	/**
	 * Reused, first to launch the employee picker and later to carry the result back.
	 */
	private Intent intent;
	
	@Override
	protected void initData() {
		date = SystemUtil.getCurrentTime("yyyy-MM-dd");//获取当前日期
		initView();
		initListener();
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("筛选");
		getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startTime = tv_start_date.getText().toString();
				endTime = tv_end_date.getText().toString();
				//时间转化为Date形式进行比较
				Date startDate = DateUtil.formateDateToStr(startTime);
				Date endDate = DateUtil.formateDateToStr(endTime);
				// A compareDate result of 1 is treated as start after end; the before check below
				// repeats that test on the Date objects.
				if(DateUtil.compareDate(startDate, endDate)==1)
				{
					ToastUtil.showToast(ScreenNursingFilesActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT);
				}
				else
				{
					try {
						if(endDate.before(startDate))
						{
							ToastUtil.showToast(ScreenNursingFilesActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
							return;
						}
						// A range whose daysBetween is 32 is rejected with a toast, while 31 is
						// accepted.
						daysDifference = DateUtil.daysBetween(startDate, endDate);
						if(daysDifference>31)
						{
							ToastUtil.showToast(ScreenNursingFilesActivity.this, "查询天数不能大于31天", Toast.LENGTH_SHORT);
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					getData();
				}
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		tv_start_date.setText(date);
		tv_end_date.setText(date);
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		rl_start.setOnClickListener(this);
		rl_end.setOnClickListener(this);
		rl_employee.setOnClickListener(this);
	}

	/**
	 * 从服务器获取筛选后的护理档案并返回
	 */
	private void getData()
	{
		// Only the "全部" label clears the code; otherwise employeeCode keeps the value set by the
		// last employee pick in onActivityResult.
		if("全部".equals(tv_employee_name.getText().toString()))
		{
			employeeCode = "";//员工编码
		}
		SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity customer =
				(SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("entity");
		HttpUtils.getScreenNursingFiles(startTime, endTime, employeeCode, customer.getCode(), new PzfwCommonCallback<String>(this) {
			@Override
			protected void onSuccessResult(final String result) {
				nursingFilesEntity = JSON.parseObject(result, NursingFilesEntity.class);
				// Setting the result and finishing are posted to a Handler created here and run
				// 100 ms after parsing.
				new Handler().postDelayed(new Runnable() {
					/**
					 * 开始执行任务
					 */
					@Override
					public void run() {
						intent = new Intent();
						intent.putExtra("nursingFilesEntity", nursingFilesEntity);
						Log.i("mydata", "nursingFilesEntity----"+nursingFilesEntity.toString());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}, 100);
			}

			@Override
			public boolean isShowToast() {
				return true;
			}
		});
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
			intent = new Intent(this, AllEmployeSortedActivity.class);
			startActivityForResult(intent, 0);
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
				// The name goes to the label for display, while the code is kept for the request.
				EmployelistEntity employelistEntity = (EmployelistEntity) data.getSerializableExtra("choose_employee");
				tv_employee_name.setText(employelistEntity.getName());
				employeeCode = employelistEntity.getCode();//员工编码
			}
		}
	}
	
	/**
	 * 选择日期
	 * @param flag
	 */
	protected void chooseDate(final boolean flag) {
		// The dialog opens on today's date each time, not on the date already shown in the label.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, new OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, so one is added, and a month or day below 10
				// gets a leading zero; for example, monthOfYear 2 and dayOfMonth 5 give the
				// month-day part "03-05".
				date = year+"-"+ (monthOfYear+1 <= 9 ? ("0" + (monthOfYear+1)):(monthOfYear+1)) + "-" + (dayOfMonth <= 9 ? ("0"+dayOfMonth):(dayOfMonth));
				// A flag of true writes the start label and false writes the end label.
				if(flag)
					tv_start_date.setText(date);
				else
					tv_end_date.setText(date);
			}
		}, year, monthOfYear, dayOfMonth);
		dialog.show();
	}
	
}
