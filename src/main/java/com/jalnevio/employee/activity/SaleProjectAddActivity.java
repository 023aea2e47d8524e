/*
 * Lets an employee create a sales plan for the customer archive passed in the intent and upload
 * it. initView wires up the screen. The analysis person defaults to the current employee and can
 * be replaced through a picker activity, whose result arrives in onActivityResult. The analysis
 * time defaults to now and can be changed through a date picker followed by a time picker, and a
 * record popup holds an optional voice memo that can be played back or deleted. Saving goes
 * through a confirmation dialog, then checkData validates the fields and builds the entity, and
 * submitData sends it with the recording and closes the screen on success. onDestroy dismisses the
 * player and deletes the recording files.
 */
package com.jalnevio.employee.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.ButtonApply;
import com.jalnevio.employee.cusview.ButtonDefault;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.cusview.RecordPopupWindow;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanDetailEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SharedpreferencesUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;

/**
 * 销售方案销售流程新增
 */
@ContentView(R.layout.activity_sale_plan_add)
public class SaleProjectAddActivity extends BaseActivity {
	/**
	 * Customer archive read from the intent extra "data"; its name is used in the toolbar title
	 * and its code and name become the plan's customer fields, so it must be non-null before
	 * initView runs.
	 */
	private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
	private SalePlanDetailEntity.ContentBean entityFromSalePlanList;

	private ImageView iv_record;
	private EditText etSalePlanName;
	private TextView tvAnaylsisTime;
	private TextView tvAnalysisPerson;
	private RelativeLayout rlAnalysisPerson;
	private RelativeLayout rlAnalysisTime;

	private RelativeLayout rlSalePlanStatus;
	private RelativeLayout rlSaleFollowRelated;
	private TextView tvTimePlayMP3;
	private TextView tvRecordDelete;
	private EditText etSalePlanContent;
	private ButtonDefault btIsMajor;
	private ButtonApply btApplay;

	private MP3PlayerPopupWindow popupWindowMP3Player;
	private RecordPopupWindow popupWindowMP3Record;

	/**
	 * Set by the date picker and joined with the time picked next in chooseTime.
	 */
	private String date;
	private String time;

	/**
	 * Analysis person: starts as the logged-in employee and is replaced by the employee chosen in
	 * AllEmployeSortedActivity; checkData takes the person code from here.
	 */
	private EmployeeAllBean.ContentEntity.EmployelistEntity employee;

	/**
	 * Request code for the employee picker; the literal 000 is octal and equals 0.
	 */
	public static int ADD_SALE_PLAN_CODE = 000;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initData() {
		entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("data");
	}

	@Override
	protected void initActionBar() {
	}

	private void initView() {
		getmToolBarHelper().setToolBarTitle("销售方案" + "-" + entity.getName());
		getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHintDialog();
			}
		});
		employee = EmployeeDao.getMySelf(SaleProjectAddActivity.this);
		iv_record = (ImageView) findViewById(R.id.iv_record);
		tvTimePlayMP3 = (TextView) findViewById(R.id.tv_record_complete_time);
		etSalePlanName = (EditText) findViewById(R.id.et_sale_plan_name);
		tvAnalysisPerson = (TextView) findViewById(R.id.tv_employee_name);
		tvAnalysisPerson.setText(employee.getName());
		tvAnaylsisTime = (TextView) findViewById(R.id.tv_sale_analysis_time);
		rlSalePlanStatus = (RelativeLayout) findViewById(R.id.rl_sale_plan_status);
		rlSalePlanStatus.setVisibility(View.GONE);
		rlSaleFollowRelated = (RelativeLayout) findViewById(R.id.rl_sale_project_related);
		rlSaleFollowRelated.setVisibility(View.GONE);
		etSalePlanContent = (EditText) findViewById(R.id.et_sale_plan_content);
		tvRecordDelete = (TextView) findViewById(R.id.tv_record_delete);
		rlAnalysisPerson = (RelativeLayout) findViewById(R.id.rl_analysis_employee_name);
		rlAnalysisTime = (RelativeLayout) findViewById(R.id.rl_analysis_time);
		tvAnaylsisTime.setText(getCurrentDate());
		btIsMajor = (ButtonDefault) findViewById(R.id.bt_default);
		btApplay = (ButtonApply) findViewById(R.id.bt_apply_change);
		// Created up front so checkData, submitData and onDestroy can call it even if the user
		// never records.
		popupWindowMP3Record = new RecordPopupWindow(SaleProjectAddActivity.this, "saleplan");
		iv_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new recording starts only when the current popup holds no file; each new
				// recording gets a fresh popup, otherwise a toast asks the user to delete the
				// existing one first.
				if (!popupWindowMP3Record.hasMP3File()) {
					popupWindowMP3Record = null;
					popupWindowMP3Record = new RecordPopupWindow(SaleProjectAddActivity.this, "saleplan");
					popupWindowMP3Record.showPopupWindow(v);
				} else {
					ToastUtil.showShortToast(SaleProjectAddActivity.this, "已有录音，如想重新录入，请删除已又录音！");
				}

			}
		});
		tvTimePlayMP3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File()) {
					ToastUtil.showShortToast(SaleProjectAddActivity.this, "开始播放");
					// A new player popup is built for each playback; only the latest is kept in
					// the field, so onDestroy dismisses only that one.
					popupWindowMP3Player = new MP3PlayerPopupWindow(SaleProjectAddActivity.this, popupWindowMP3Record.getMP3File());
					popupWindowMP3Player.showPopupWindow(v);
				}
			}
		});
		tvRecordDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File() && popupWindowMP3Record.getMP3File()!=null) {
					// Removes the recorded file from storage while keeping the same popup
					// instance.
					popupWindowMP3Record.getMP3File().delete();
					ToastUtil.showLongToast(SaleProjectAddActivity.this, "删除成功");
				}
			}
		});
		rlAnalysisPerson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SaleProjectAddActivity.this, AllEmployeSortedActivity.class);
				// The chosen employee comes back through onActivityResult under this request code.
				startActivityForResult(intent, ADD_SALE_PLAN_CODE);
			}
		});
		rlAnalysisTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picking a date chains straight into the time picker, so the displayed time
				// changes only after both are chosen.
				chooseDate();
			}
		});
	}

	/**
	 * Runs only after the user confirms in showHintDialog; if checkData returns null it has
	 * already shown a toast and nothing is sent.
	 */
	protected void submitData() {
		SalePlanDetailEntity.ContentBean entity = checkData();
		if (entity != null) {
			// checkData also accepts a plan with text only, so this file can be absent when the
			// plan is uploaded.
			File record = popupWindowMP3Record.getMP3File();
			HttpUtils.putSalePlanDetailEntityToServer(entity, record, new PzfwCommonCallback<String>(this) {
				@Override
				protected void onSuccessResult(String result) {
					// On success a message dialog is shown, and closing it finishes the activity.
					showMessageDialog();
				}

				@Override
				public boolean isShowDialog() {
					return true;
				}

				@Override
				public boolean isShowToast() {
					return true;
				}
			});
		}
	}

	protected void showMessageDialog() {
		DialogUtils.createMessageIOSDialog(this, "保存成功", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Returns true and shows a toast made from the title plus a "cannot be empty" suffix when data
	 * is null or empty; callers stop validating on true.
	 */
	private boolean isNull(String title, String data) {
		boolean flag = false;
		if (TextUtils.isEmpty(data)) {
			ToastUtil.showLongToast(SaleProjectAddActivity.this, title + "不能为空！");
			flag = true;
		}
		return flag;
	}

	/**
	 * Checks the plan name, the analysis person and the analysis time in that order and returns
	 * null at the first failure; it then requires text content or a recorded file before building
	 * the entity.
	 */
	private SalePlanDetailEntity.ContentBean checkData() {
		SalePlanDetailEntity.ContentBean entity = null;

		String salePlanName = etSalePlanName.getText().toString();
		if (isNull("方案名称", salePlanName)) {
			return null;
		}
		if (employee == null) {
			ToastUtil.showLongToast(SaleProjectAddActivity.this, "分析人员不能为空！");
			return null;
		}
		String time = tvAnaylsisTime.getText().toString();
		if (isNull("分析时间", time)) {
			return null;
		}
		String content = etSalePlanContent.getText().toString();
		// Either field is enough: an empty text with a recording passes, and so does text without
		// a recording.
		if (!TextUtils.isEmpty(content) || popupWindowMP3Record.getMP3File() != null) {
			entity = new SalePlanDetailEntity.ContentBean();
			// Overwritten with EXAMINE later in this block, so the status that gets sent is
			// EXAMINE.
			entity.setsP_StatusCode(Constants.NO_PASS);
			entity.setUpdateTime(DateUtil.getCurrentDateTime());
			entity.setAddDate(DateUtil.getCurrentDateTime());
			entity.setSalePlanName(salePlanName);
			entity.setAnalysisPersonId(0);
			entity.setAnalysisPersonCode(employee.getCode());
			// The name comes from the label, which onActivityResult keeps in step with employee,
			// so code and name describe the same person.
			entity.setAnalysisPersonName(tvAnalysisPerson.getText().toString());
			entity.setAnalysisTime(time);
			entity.setIsMajor(false);
			entity.setActive(true);
			entity.setDeleteState(false);
			entity.setPlanContent(content);
			entity.setShopCode(UserInfo.getInstance(this).getShopCode());
			entity.setShopName(SharedpreferencesUtil.getString(this, "shopName"));
			// The logged-in employee is read again as the creator; the creator fields stay unset
			// when it is null.
			EmployeeAllBean.ContentEntity.EmployelistEntity mySelf = EmployeeDao.getMySelf(this);
			if (mySelf != null) {
				entity.setCreatePersonCode(mySelf.getCode());
				entity.setCreatePersonId(0);
				entity.setCreatePersonName(mySelf.getName());
			}
			entity.setCustomerId(0);
			// this.entity is the customer archive field, not the local plan variable that shadows
			// it.
			entity.setCustomerCode(this.entity.getCode());
			entity.setCustomerName(this.entity.getName());
			// Integer division by 1000 truncates, so a getRecordTime of 12500 is stored as 12.
			entity.setPlanVoiceLenth((int) (popupWindowMP3Record.getRecordTime() / 1000));
			/*赋值上传*/
			entity.setsP_StatusCode(Constants.EXAMINE);
			// Both setter spellings receive EXAMINE, so both status properties carry the same
			// value.
			entity.setSP_StatusCode(Constants.EXAMINE);
			entity.setLastmodifierCode(mySelf.getCode());
			entity.setLastmodifierName(mySelf.getName());
		} else {
			ToastUtil.showLongToast(this, "方案详情或者语音备忘录必须填写一个！");
		}
		return entity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the employee picker is handled; a cancelled pick keeps the
		// previous person.
		if (resultCode == RESULT_OK && requestCode == ADD_SALE_PLAN_CODE) {
			employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
			tvAnalysisPerson.setText(employee.getName());
		}
	}

	/**
	 * Opens the date picker on today's date.
	 */
	private void chooseDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(SaleProjectAddActivity.this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, so 1 is added, and values up to 9 get a leading zero;
				// picking 5 March (monthOfYear 2) yields the "-03-05" part.
				date = year + "-" + ((monthOfYear + 1) <= 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
				chooseTime();
			}
		}, year, monthOfYear, dayOfMonth) {
			// The empty body replaces DatePickerDialog's own onStop, so none of the superclass's
			// stop handling runs when the dialog stops.
			@Override
			protected void onStop() {

			}
		};
		dialog.show();
	}

	/**
	 * Opens a 24-hour time picker on the current hour and minute.
	 */
	protected void chooseTime() {
		Calendar calendar = Calendar.getInstance();
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		TimePickerDialog dialog = new TimePickerDialog(SaleProjectAddActivity.this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				String hourTemp;
				if (hourOfDay < 10) {
					hourTemp = "0" + hourOfDay;
				} else {
					hourTemp = "" + hourOfDay;
				}
				String minuteTemp;
				if (minute < 10) {
					minuteTemp = "0" + minute;
				} else {
					minuteTemp = "" + minute;
				}
				// Hours and minutes below 10 are zero-padded, so 9:05 becomes "09:05".
				time = hourTemp + ":" + minuteTemp;
				String result = date + " " + time;
				// checkData reads the analysis time from this label, not from the date or time
				// fields.
				tvAnaylsisTime.setText(result);
			}
		}, hourOfDay, minute, true);
		dialog.show();
	}

	/**
	 * This is the analysis time shown until the user picks another.
	 */
	private String getCurrentDate() {
		return DateUtil.getCurrentDateTime();
	}

	/**
	 * Confirming calls submitData; the second listener has an empty body, so cancelling adds no
	 * action of its own.
	 */
	private void showHintDialog() {
		DialogUtils.createMessageIOSDialog(this, "是否保存当前内容，保存后将不能再做修改", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitData();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the last player popup so it does not outlive the activity.
		if (popupWindowMP3Player != null) {
			popupWindowMP3Player.dismissPopupWindow();
		}
		// Deletes the recorded file first, then the popup's temporary files, so no recording stays
		// on disk after the screen closes.
		if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File()) {
			popupWindowMP3Record.getMP3File().delete();
		}
		if (popupWindowMP3Record != null) {
			popupWindowMP3Record.deleteAllFileTemp();
		}
	}
}
