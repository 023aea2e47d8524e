/*
 * Edits a return-visit plan on a form filled from the Serializable "entity" extra and sends it to
 * the server through HttpUtils.makeVisitPlan. Tapping the date row opens a date picker that leads
 * straight into a 24-hour time picker. The employee and customer rows open picker activities whose
 * results come back through onActivityResult under request codes 0 and 1. Both toolbar buttons
 * call submit and set flag_submit, which the result dialog reads to either clear the form for
 * another entry or close the screen.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 制定回访计划界面
 */
@ContentView(R.layout.activity_visitingplan)
public class MakeVisitingPlanActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key for the operation code read in initData; the code falls back to 0 when the
	 * extra is missing.
	 */
	public static final String CHOOSE_OPERATION_CODE = "operation_code";
	public static final int ADD_CODE = 1401;
	public static final int UPDATE_CODE = 1402;
	@ViewInject(R.id.rl_predict_date)
	private RelativeLayout rl_predict_date;// 预测日期
	@ViewInject(R.id.rl_employee_name)
	private RelativeLayout rl_employee_name;// 预测业务员
	@ViewInject(R.id.rl_customer_name)
	private RelativeLayout rl_customer_name;// 预测客户

	@ViewInject(R.id.tv_predict_date)
	private TextView tv_predict_date;// 预测日期
	@ViewInject(R.id.tv_predict_time)
	private TextView tv_predict_time;// 预测时间
	@ViewInject(R.id.tv_employee_name)
	private TextView tv_employee_name;// 选择的业务员
	@ViewInject(R.id.tv_customer_name)
	private TextView tv_customer_name;// 选择的客户
	@ViewInject(R.id.et_predict_content)
	private EditText et_predict_content;// 预测内容
	/**
	 * Plan passed in by the caller; it fills the form in initView and gives back the employee code
	 * when the form is reset after a save.
	 */
	private MakeReturnPlanEntity.ContentBean entity;

	/**
	 * The code fields, not the displayed names, are what submit sends as employee_code and
	 * customer_code; they start from entity and are replaced by picker results.
	 */
	private String date, employee_code, customer_code, employee_name,
			customer_name;
	private String msgCode;
	private int operation_code;
	/**
	 * Chooses what the result dialog's button does: true clears the form for a new plan, false
	 * finishes the activity.
	 */
	private boolean flag_submit = false;

	@Override
	protected void initData() {
		// initView dereferences entity, so callers must pass the "entity" extra; without it the
		// form fails with a NullPointerException.
		entity = (MakeReturnPlanEntity.ContentBean) getIntent()
				.getSerializableExtra("entity");
		msgCode = getIntent().getStringExtra("msgCode");
		operation_code = getIntent().getIntExtra(CHOOSE_OPERATION_CODE, 0);
		initView();
		initListener();
	}

	private void initView() {
		tv_predict_date.setText(entity.getPredictVisitDate());
		tv_employee_name.setText(entity.getPredictVisitEmploy());
		tv_customer_name.setText(entity.getMemberName());
		et_predict_content.setText(entity.getPredictVisitContent());

		employee_code = entity.getPredictVisitEmployCode();
		customer_code = entity.getMemberCode();
	}

	private void initListener() {
		rl_predict_date.setOnClickListener(this);
		rl_employee_name.setOnClickListener(this);
		rl_customer_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_employee_name:
			// Request codes 0 and 1 tell onActivityResult whether an employee or a customer came
			// back.
			Intent intent = new Intent(this, AllEmployeSortedActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_customer_name:
			Intent intent1 = new Intent(this, AllCustomerSortedActivity.class);
			startActivityForResult(intent1, 1);
			break;
		// 预测日期
		case R.id.rl_predict_date:
			chooseDate(v);
			break;
		default:
			break;
		}

	}

	private void chooseDate(View v) {

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// The picker's month is zero-based, so one is added before padding; monthOfYear 2
				// and dayOfMonth 5 give "-03-05" after the year.
				date = year + "-" + (monthOfYear + 1 <= 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
						+ (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
				tv_predict_date.setText(date);
				tv_predict_date.setVisibility(View.VISIBLE);

				// The time picker opens only after a date is set, so a new date is always followed
				// by a chance to set its time.
				chooseTime();
			}
		}, year, monthOfYear, dayOfMonth) {
			// 关闭对话框时不做额外处理
			@Override
			protected void onStop() {
			}
		};
		dialog.show();

	}

	protected void chooseTime() {
		Calendar calendar = Calendar.getInstance();
		// The time picker starts at the current hour and minute, in 24-hour mode.
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Both parts are padded to two digits; hour 9 and minute 5 give "09:05".
				String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
				String min = minute < 10 ? "0" + minute : "" + minute;
				String time = hour + ":" + min;
				tv_predict_time.setText(time);
			}
		}, hourOfDay, minute, true);
		dialog.show();

	}


	@Override
	protected void initActionBar() {
		getmToolBarHelper().getTvRight().setText("保存并新增");
		getmToolBarHelper().getTvRight().setVisibility(View.VISIBLE);
		getmToolBarHelper().getTvRight().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MakeVisitingPlanActivity.this.submit();

						// The flag is read only when the result dialog's button is tapped, a later
						// UI event, so setting it after submit() still takes effect.
						flag_submit = true; // 保存并新增
					}
				});

		getmToolBarHelper().getTvRightLeft().setText("保存");
		getmToolBarHelper().getTvRightLeft().setVisibility(View.VISIBLE);
		getmToolBarHelper().getTvRightLeft().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MakeVisitingPlanActivity.this.submit();
						flag_submit = false; // 保存返回上一页
					}
				});

	}

	protected void submit() {
		// 提醒内容不可为空的校验
		if (TextUtils.isEmpty(et_predict_content.getText().toString())) {
			ToastUtil.showShortToast(MakeVisitingPlanActivity.this,
					"提醒内容不能为空");
		} else {
			String predict_content = et_predict_content.getText().toString();
			// Date and time go out as one string joined by a space; if no time was picked the time
			// text is empty and the string ends with that space.
			String date = tv_predict_date.getText().toString()
					+ " "
					+ tv_predict_time.getText().toString();

			// Names are read from the text views while codes come from the fields, so the picker
			// handlers update both together.
			String employee_name = tv_employee_name.getText().toString();
			String employee_code = this.employee_code;
			String customer_name = tv_customer_name.getText().toString();
			String customer_code = this.customer_code;

			// A missing msgCode extra is sent as an empty string rather than null.
			msgCode = (msgCode == null) ? "" : msgCode;

			HttpUtils.makeVisitPlan(employee_name, // 被提醒人
					employee_code, customer_name, customer_code, date,
					predict_content, "001",
					"制定回访", // 操作类型_事件提醒
					msgCode, // 事件提醒的msgcode
					new PzfwCommonCallback<String>(MakeVisitingPlanActivity.this) {
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							// The dialog is shown only when isOnCallback is true; the base
							// callback's onError runs in every case.
							if (isOnCallback) {
								showMyDialog(ex.getMessage());
							}
						}

						@Override
						protected void onSuccessResult(String response) {

							// The reply is parsed as ResultEntity and its content is shown as is;
							// the dialog button then decides between reset and finish.
							ResultEntity entity = JSON.parseObject(response,
									ResultEntity.class);
							showMyDialog(entity.getContent());
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves the current employee and customer unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// 被提醒人
			if (requestCode == 0) {
				EmployeeAllBean.ContentEntity.EmployelistEntity employelistEntity = (EmployeeAllBean.ContentEntity.EmployelistEntity) data
						.getSerializableExtra("choose_employee");
				employee_name = employelistEntity.getName();
				employee_code = employelistEntity.getCode();
				tv_employee_name.setText(employee_name);
				tv_employee_name.setVisibility(View.VISIBLE);

			}
			// 被处理人(客户)
			else if (requestCode == 1) {
				CustomerFollowUpEntity.ContentEntity.MemberListEntity entity = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) data
						.getSerializableExtra("customer");
				customer_name = entity.getName();
				customer_code = entity.getCode();
				tv_customer_name.setText(customer_name);
			}

		}
	}

	// 弹出提示框
	protected void showMyDialog(String message) {

		DialogUtils.createMessageIOSDialog(MakeVisitingPlanActivity.this, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag_submit) {
					// The form starts again with self as the employee and no customer; the date
					// holds the current time, so the time text is emptied as on a first open.
					tv_predict_date.setText(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
					tv_predict_time.setText("");
					tv_employee_name.setText(UserInfo.getInstance(MakeVisitingPlanActivity.this).getEmployeeName());
					// The code is taken back from the original entity while the displayed name
					// comes from UserInfo.
					employee_code = entity.getPredictVisitEmployCode();
					tv_customer_name.setText("");
					// Clearing customer_code with the customer text means the next submit sends a
					// null customer code unless a customer is picked again.
					customer_code = null;
					et_predict_content.setText("");
				} else {
					finish();
				}
			}
		});
	}


}
