/*
 * Shows one sale plan received through the intent and, unless the caller marks it as opened from
 * customer selection, lets the user edit it and save it back to the server. initData fills the
 * views from the serialized entity, then initView attaches either the editable or the read-only
 * behaviour and the voice controls. initView reads isInSelectCustomer, which initActionBar sets,
 * so initActionBar has to run before initData. The record, delete and play handlers share the
 * flags isChangeVoice and isDeleteVoice, which choose between local and server playback and decide
 * whether the stored voice is cleared on save. checkData writes edits back into the same entity,
 * submitData uploads it with any new recording, and onDestroy removes the temporary audio files.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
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
import com.jalnevio.employee.cusview.ButtonOver;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.cusview.RecordPopupWindow;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.SalePlanDetailEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 销售方案详情，可以修改。
 * 从可选客户进入此页面时，方案为只读状态。
 */
@SuppressWarnings("deprecation")
@ContentView(R.layout.activity_sale_plan_no_pass)
public class SaleProjectNoPassActivity extends BaseActivity {
	@ViewInject(R.id.et_sale_plan_name)
	private EditText etSalePlanName;

	@ViewInject(R.id.rl_analysis_time)
	private RelativeLayout rlAnalysisTime;

	@ViewInject(R.id.tv_sale_analysis_time)
	private TextView tvAnaylsisTime;

	@ViewInject(R.id.et_sale_plan_content)
	private EditText etSalePlanContent;

	@ViewInject(R.id.rl_analysis_employee_name)
	private RelativeLayout rlAnalysisPerson;

	@ViewInject(R.id.tv_employee_name)
	private TextView tvAnalysisPerson;
	/**
	 * Request code for the employee picker; onActivityResult applies a result only when it comes
	 * back with this code.
	 */
	public static int ADD_SALE_PLAN_CODE = 0;// 勿删除

	@ViewInject(R.id.rl_sale_project_related)
	private RelativeLayout rlSaleFollowRelated;

	@ViewInject(R.id.tv_sale_follow_count)
	private TextView tvSaleFollowCount;

	@ViewInject(R.id.bt_over)
	private ButtonOver btOver;

	/**
	 * True only when the "customer_state" extra equals "selector_customer"; a missing extra gives
	 * false, so edit mode is the default.
	 */
	private boolean isInSelectCustomer;// 是否在 可选客户里面进入

	private String customer_state;

	@ViewInject(R.id.iv_record)
	private ImageView iv_record;

	@ViewInject(R.id.tv_record_complete_time)
	private TextView tvTimePlayMP3;

	private MP3PlayerPopupWindow popupWindowMP3Player;
	private RecordPopupWindow popupWindowMP3Record;

	@ViewInject(R.id.tv_record_delete)
	private TextView tvRecordDelete;

	/**
	 * Stays null until the plan already carries an analysis person code or the user picks someone;
	 * checkData refuses to save while it is null.
	 */
	private EmployeeAllBean.ContentEntity.EmployelistEntity employee; // 选中的分析人员
	private String date, time;

	/**
	 * The entity received through the intent; it is edited in place and is the object sent to the
	 * server.
	 */
	private SalePlanDetailEntity.ContentBean entityFromSalePlanList;
	@ViewInject(R.id.iv_icin_relative)
	private ImageView ivRelativeGoto;

	private String titleName;
	/**
	 * Set when a new recording starts or the voice is deleted; it makes initPlayAndRecord bind
	 * playback to the local recording.
	 */
	private boolean isChangeVoice;
	/**
	 * Set by the delete confirmation; submitData then clears the stored URL and length unless a
	 * new recording exists.
	 */
	private boolean isDeleteVoice;
	@Override
	protected void initActionBar() {
		Intent intent = getIntent();
		customer_state = intent.getStringExtra("customer_state");
		// Calling equals on the literal makes a null extra simply give false.
		isInSelectCustomer = "selector_customer".equals(customer_state);
		if (!isInSelectCustomer) {
			// The save action exists only in edit mode, so a read-only plan cannot be submitted.
			getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							submitData();
						}
					});
		}
	}

	private void initView() {
		if (isInSelectCustomer) {
			inSelectCustomer();
		} else {
			unSelectCustomer();
		}

		// 显示分析人员
		if (!TextUtils.isEmpty(entityFromSalePlanList.getAnalysisPersonCode())) {
			employee = new EmployeeAllBean.ContentEntity.EmployelistEntity();
			employee.setCode(entityFromSalePlanList.getAnalysisPersonCode());
			employee.setName(entityFromSalePlanList.getAnalysisPersonName());
		}

		// Created up front because checkData, submitData and the play handler all call into it
		// before any recording is made.
		popupWindowMP3Record = new RecordPopupWindow(this, "saleplan");

		// On this first call isChangeVoice is still false, so the choice depends only on the
		// stored voice length.
		initPlayAndRecord();

		// 此按钮永远可以点击，如果没有删除语音，那么提示不能录入。否则可以录入
		iv_record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh window for the "saleplan" recording replaces the old one only while no
				// recording exists, so a recording keeps its length.
				// The flag is set before the check and reset when a recording already exists, so
				// the play label switches to local playback only when a new recording is actually
				// started.
				isChangeVoice=true;
				if (popupWindowMP3Record != null
						&& popupWindowMP3Record.hasMP3File()) {

					isChangeVoice=false;
					ToastUtil.showShortToast(SaleProjectNoPassActivity.this,
							"已有录音，如想重新录入，请删除已又录音！");
				} else {
					popupWindowMP3Record = new RecordPopupWindow(
							SaleProjectNoPassActivity.this, "saleplan");
					popupWindowMP3Record.showPopupWindow(v);
					initPlayAndRecord();
				}
			}
		});

		// 没有跟进记录时隐藏跳转图标
		if (entityFromSalePlanList.getFollowCount() == 0) {
			// INVISIBLE rather than GONE keeps the arrow's space in the row.
			ivRelativeGoto.setVisibility(View.INVISIBLE);
		}
	}

	private void showDeleteMessage() {
		DialogUtils.createMessageIOSDialog(this, "若删除录音，将不恢复！请谨慎操作",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindowMP3Record != null) {
							// 删除
							isChangeVoice=true;
							popupWindowMP3Record.deleteAllFileTemp();
							isDeleteVoice=true;
							tvTimePlayMP3.setText("00:00");
							initPlayAndRecord();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						return;
					}
				});
	}

	// 可修改
	public void unSelectCustomer() {
		rlSaleFollowRelated.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 录音删除
		tvRecordDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteMessage();
			}
		});

		// 分析人员
		rlAnalysisPerson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen employee comes back in onActivityResult under ADD_SALE_PLAN_CODE.
				Intent intent = new Intent(SaleProjectNoPassActivity.this,
						AllEmployeSortedActivity.class);
				startActivityForResult(intent, ADD_SALE_PLAN_CODE);
			}
		});

		// 分析时间
		rlAnalysisTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDate();
			}
		});
	}

	// 分析时间的选择
	private void chooseDate() {
		// The picker opens on today's date; the chosen value goes into the date field, and the
		// label changes only after a time is also chosen.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Months are zero-based, so one is added, and both parts are padded to two
						// digits; monthOfYear 2 and dayOfMonth 5 give "-03-05".
						date = year
								+ "-"
								+ (monthOfYear + 1 <= 9 ? ("0" + (monthOfYear + 1))
										: (monthOfYear + 1)) + "-"
								+ (dayOfMonth <= 9 ? ("0" + dayOfMonth)
										: (dayOfMonth));
						// If the time picker is cancelled, the date field keeps the new date but
						// the label keeps its old text.
						chooseTime();
					}
				}, year, monthOfYear, dayOfMonth) {
			// The empty body replaces the dialog's own onStop, so nothing from the base class runs
			// when the dialog stops.
			@Override
			protected void onStop() {
			}
		};

		dialog.show();
	}

	protected void chooseTime() {
		Calendar calendar = Calendar.getInstance();
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// The final true selects the 24-hour clock, so hours run from 0 to 23.
		TimePickerDialog dialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						String hour = "";
						String mi = "";
						// Pads single digits, so 9 hours and 5 minutes become "09:05".
						if (hourOfDay < 10)
							hour = "0" + hourOfDay;
						else
							hour = hourOfDay + "";
						if (minute < 10)
							mi = "0" + minute;
						else
							mi = minute + "";

						time = hour + ":" + mi;
						// checkData later reads this label text as the analysis time.
						tvAnaylsisTime.setText(date + " " + time);
					}
				}, hourOfDay, minute, true);
		dialog.show();
	}

	// 不可改
	public void inSelectCustomer() {
		// The listeners from unSelectCustomer are never attached in this mode, so the person and
		// time rows do nothing when tapped.
		etSalePlanName.setFocusable(false);
		btOver.setClickable(false);
		etSalePlanContent.setFocusable(false);
		tvRecordDelete.setVisibility(View.GONE);
		findViewById(R.id.iv_icin_down2).setVisibility(View.GONE);
		findViewById(R.id.iv_icin_down1).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// Every following line dereferences this extra, so the caller must supply it.
		entityFromSalePlanList = (SalePlanDetailEntity.ContentBean) getIntent()
				.getSerializableExtra("dataFromSalePlanList");
		titleName = entityFromSalePlanList.getCustomerName();
		getmToolBarHelper().setToolBarTitle("销售方案-" + titleName);

		etSalePlanName.setText(entityFromSalePlanList.getSalePlanName());
		tvAnalysisPerson.setText(entityFromSalePlanList.getAnalysisPersonName());
		// If the user never picks a new time, checkData sends this formatted text back as the
		// analysis time.
		tvAnaylsisTime.setText(StringUtils
				.formatServiceTimeV3(entityFromSalePlanList.getAnalysisTime()));
		etSalePlanContent.setText(entityFromSalePlanList.getPlanContent());
		tvSaleFollowCount.setText(entityFromSalePlanList.getFollowCount() + "");
		// Runs last because initView reads values of the entity loaded above.
		initView();
	}

	protected void initPlayAndRecord() {
		// A stored length of 0, or any new recording or delete, selects local playback; otherwise
		// the label shows the server length and tapping it fetches that file.
		if (entityFromSalePlanList.getPlanVoiceLenth() == 0||isChangeVoice) {
			// 播放本地录音
			tvTimePlayMP3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When no local recording exists the tap does nothing.
					if (popupWindowMP3Record != null
							&& popupWindowMP3Record.hasMP3File()) {
						ToastUtil.showShortToast(
								SaleProjectNoPassActivity.this, "开始播放");
						popupWindowMP3Player = new MP3PlayerPopupWindow(
								SaleProjectNoPassActivity.this,
								popupWindowMP3Record.getMP3File());
						popupWindowMP3Player.showPopupWindow(v);
					} else {
						return;
					}
				}
			});
		} else {
			// 播放服务器上的录音
			tvTimePlayMP3.setText(DateUtil.secToTime(entityFromSalePlanList
					.getPlanVoiceLenth()));
			tvTimePlayMP3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					downLoadMp3(entityFromSalePlanList.getPlanVoiceUrl(), v);
				}
			});
		}
	};

	private void downLoadMp3(String url, final View v) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("初始化录音播放条件");

		// The name keeps its leading slash, so the path gets a doubled separator, which
		// java.io.File collapses; "/x/a.mp3" gives "/a.mp3".
		final String mp3Name = url2Name(url);
		final String target = getTarget();
		final String targetFile = target + "/" + mp3Name;
		final File file = new File(targetFile);

		// A file already cached in SAVE_PATH plays at once without a network call.
		if (file.exists()) {
			initPlayMp3(file, v);
		} else {
			HttpUtils.getMP3File(url, new PzfwCommonCallback<File>(this) {

				@Override
				public void onStarted() {
					super.onStarted();
					// The progress dialog appears only when the download starts and is dismissed
					// on both success and error.
					dialog.show();
				}

				@Override
				protected void onSuccessResult(File file) {
					dialog.dismiss();
					// Playback uses the File handed to this callback, not the path computed above.
					initPlayMp3(file, v);

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					dialog.dismiss();
					ToastUtil.showShortToast(SaleProjectNoPassActivity.this,
							"初始化录音失败");
				}
			});
		}
	}

	protected void initPlayMp3(File file, View view) {
		// Any previous player popup is dismissed first, so only one is on screen.
		if (popupWindowMP3Player == null) {
			popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
		} else {
			popupWindowMP3Player.dismissPopupWindow();
			popupWindowMP3Player = null;
			popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
		}
		popupWindowMP3Player.showPopupWindow(view);
	}

	private String getTarget() {
		File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
		// The result of mkdirs is ignored; the absolute path is returned either way.
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	private String url2Name(String url) {
		// An empty URL only shows a toast and the method carries on.
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showLongToast(SaleProjectNoPassActivity.this, "没有录音播放资源");
		}
		String result = "";
		try {

			// For an empty or null URL this call throws, the catch swallows it, and an empty name
			// is returned.
			result = url.substring(url.lastIndexOf("/"));
		} catch (Exception e) {
		}
		return result;
	}

	protected void submitData() {
		// checkData has already shown the reason when it returns null, except when the recorder
		// window is missing.
		SalePlanDetailEntity.ContentBean bean = checkData();
		if (bean == null) {
			return;
		}

		// A new recording takes priority over an earlier delete. Its length is stored in whole
		// seconds, e.g. 12500 ms becomes 12. Without a recording no file is sent.
		File mp3Record = popupWindowMP3Record.getMP3File();
		if (mp3Record != null) {
			isDeleteVoice=false;
			entityFromSalePlanList.setPlanVoiceLenth((int) (popupWindowMP3Record.getRecordTime() / 1000));
		}

		if (isDeleteVoice) {
			
			entityFromSalePlanList.setPlanVoiceUrl("");
			entityFromSalePlanList.setPlanVoiceLenth(0);
		}

		// bean and entityFromSalePlanList are the same object, so the voice changes made after
		// checkData still reach the request; mp3Record may be null.
		HttpUtils.putSalePlanDetailEntityToServer(bean, mp3Record,
				new PzfwCommonCallback<String>(this) {

					@Override
					protected void onSuccessResult(String s) {
						// Success only shows a message; the activity stays open.
						showMessageForBtOverDialog();
					}

				});
	}

	private void showMessageForBtOverDialog() {
		DialogUtils.createMessageIOSDialog(this, "保存成功");
	}

	/**
	 * Reads the whole file into memory through a 4 KB buffer and returns null on any IOException;
	 * both streams are closed in finally.
	 */
	private ByteArrayInputStream getStream(File file) {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		byte[] buff = new byte[1024 * 4];
		try {
			baos = new ByteArrayOutputStream();
			fis = new FileInputStream(file);

			int len = 0;
			while ((len = fis.read(buff)) != -1) {
				baos.write(buff, 0, len);
			}
			return new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (baos != null)
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return null;
	}

	/**
	 * Returns true, after a toast naming the field, when the text is null or empty.
	 */
	private boolean isNull(String title, String target) {
		if (TextUtils.isEmpty(target)) {
			ToastUtil.showLongToast(this, title + "不能为空！");
			return true;
		}
		return false;
	}

	/**
	 * Returns the same entity passed in by the intent, updated in place. It returns null when the
	 * name or time is empty, when no analysis person is chosen, or when both the content and the
	 * recording are empty.
	 */
	private SalePlanDetailEntity.ContentBean checkData() {
		String salePlanName = etSalePlanName.getText().toString();
		if (isNull("方案名称", salePlanName)) {
			return null;
		}

		// A missing person only shows a toast here; execution falls through to the final return
		// null.
		if (employee == null) {
			ToastUtil.showLongToast(this, "分析人员不能为空！");
		} else {
			String time = tvAnaylsisTime.getText().toString();
			if (isNull("分析时间", time)) {
				return null;
			}

			String content = etSalePlanContent.getText().toString();

			// 保存前，判断是否录音录入
			if (popupWindowMP3Record == null) {
				return null;
			} else {// 是否语音录制
				// Only a local recording counts here, so a plan that has just a server recording
				// and empty content is rejected.
				if (TextUtils.isEmpty(content)
						&& popupWindowMP3Record.getMP3File() == null) {
					ToastUtil.showLongToast(this, "方案详情或者语音备忘录必须填写一个！");
					return null;
				} else {
					entityFromSalePlanList.setSalePlanName(salePlanName);
					entityFromSalePlanList.setAddDate(DateUtil
							.getCurrentDateTime());

					// 分析人员
					if (employee != null) {
						entityFromSalePlanList.setAnalysisPersonCode(employee
								.getCode());
						entityFromSalePlanList.setAnalysisPersonName(employee
								.getName());
					}

					// Every save puts the plan back under review, unless the over button's flag
					// overrides the status below.
					entityFromSalePlanList.setsP_StatusCode(Constants.EXAMINE);

					// 计划详情
					entityFromSalePlanList.setPlanContent(content);

					// 分析时间
					entityFromSalePlanList.setAnalysisTime(time);

					// 更新时间(当前时间）
					entityFromSalePlanList.setUpdateTime(DateUtil
							.getCurrentDateTime());

					if (btOver.getFlag()) {
						// 结束
						entityFromSalePlanList.setsP_StatusCode(Constants.OVER);
					}

					return entityFromSalePlanList;
				}

			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and other request codes are ignored; an OK result must carry the
		// "choose_employee" extra.
		if (resultCode == Activity.RESULT_OK && requestCode == ADD_SALE_PLAN_CODE) {
			employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) data
					.getSerializableExtra("choose_employee");
			tvAnalysisPerson.setText(employee.getName());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This also removes server recordings cached by downLoadMp3, so the next visit downloads
		// them again.
		deleteAllTemp();
		if (popupWindowMP3Player != null) {
			popupWindowMP3Player.dismissPopupWindow();
		}
		// The recording file and its temporary files are removed only when a recording exists.
		if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File()) {
			popupWindowMP3Record.getMP3File().delete();
			popupWindowMP3Record.deleteAllFileTemp();
		}
	}

	public void deleteAllTemp() {
		File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
		if (file.exists()) {
			File[] subFiles = file.listFiles();
			// Only the direct children of SAVE_PATH are deleted; a subdirectory that is not empty
			// stays.
			for (int i = 0; i < subFiles.length; i++) {
				subFiles[i].delete();
			}
		}
	}
}
