/*
 * Shows a read-only sale plan fetched from the server by its plan id. initData reads the member,
 * shopCode, customer_state and planId from the intent and sets the title; onCreate then calls
 * initView, which binds views by id, requests the plan and wires the voice tap. handleResult
 * parses the JSON with fastjson, fills the text views, hides the related row and stores the voice
 * length and URL that the tap reads. Playback reuses a cached file or downloads it into
 * MP3PlayerPopupWindow.SAVE_PATH, and onDestroy only dismisses the player, leaving the files.
 */
package com.jalnevio.employee.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanDetailByPlanIdEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_sale_plan_details)
public class SaleProjectDetailsActivity extends BaseActivity {
	private static final String				TAG					= "SaleProjectDetailsActivity";
	private static final String				TITLE_PREFIX		= "销售方案-";
	private TextView						tvTimePlayMP3;
	private MP3PlayerPopupWindow			popupWindowMP3Player;
	public static final String				FROM_SALE_PLAN		= "from_sale_plan";
	public static final String				FROM_SALE_FOLLOW	= "from_sale_follow";
	private TextView						tvSalePlanName, tvAnalyName, tvAnalysisDate, tvSaleFollowRelated, tvPlanStatus, tvPlanDetails;
	private RelativeLayout					rlSalePlanRelated, rlSalePlanStatus;
	private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity	entityFromPre;
	/**
	 * Read from the "planId" extra with -1 as the default, and sent to the server unchanged.
	 */
	private int                       		planId;
	/**
	 * Stays 0 until the response arrives, so taps on the voice text before loading do nothing.
	 */
	private int							planVoiceLenth;
    private String 						planVoiceUrl;
	private String customer_state;
	private String shopCode;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initData() {
		entityFromPre = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("entity");
		shopCode = getIntent().getStringExtra("shopCode");
		customer_state=getIntent().getStringExtra("customer_state");
		planId = getIntent().getIntExtra("planId", -1);
		getmToolBarHelper().setToolBarTitle(TITLE_PREFIX + entityFromPre.getName());
	}
	@Override
	protected void initActionBar() {}
	private void initView() {
		rlSalePlanRelated = (RelativeLayout) findViewById(R.id.rl_sale_project_related);
		tvTimePlayMP3 = (TextView) findViewById(R.id.tv_record_complete_time);
		tvSalePlanName = (TextView) findViewById(R.id.tv_sale_plan_details_name);
		tvAnalyName = (TextView) findViewById(R.id.tv_analysis_name);
		tvAnalysisDate = (TextView) findViewById(R.id.tv_analysis_date);
		tvSaleFollowRelated = (TextView) findViewById(R.id.tv_sale_follow_related);
		tvPlanStatus = (TextView) findViewById(R.id.tv_plan_status);
		tvPlanDetails = (TextView) findViewById(R.id.tv_plan_details);
		rlSalePlanStatus = (RelativeLayout) findViewById(R.id.rl_sale_plan_status);
		// Views are bound before the request starts because the response callback writes into
		// them.
		getData();
		tvTimePlayMP3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (planVoiceLenth!=0) {
					downLoadMp3(planVoiceUrl, v);
				}
			}
		});
	}
	private void getData() {
		HttpUtils.getSalePlanDetailByPlanId(planId, customer_state,shopCode, new PzfwCommonCallback<String>(this) {
			@Override
			protected void onSuccessResult(String result) {
				handleResult(result);
			}
		});
	}
	private void handleResult(String result) {
		// The response text is parsed into SalePlanDetailByPlanIdEntity, and only its content part
		// is used.
		SalePlanDetailByPlanIdEntity bean = JSON.parseObject(result, SalePlanDetailByPlanIdEntity.class);
		setDataByNetData(bean.getContent());
		rlSalePlanRelated.setVisibility(View.GONE);
	}
	private void setDataByNetData(SalePlanDetailByPlanIdEntity.ContentBean bean) {
		Log.i("mydata", "方案详情--->" + bean.toString());
		Log.i(TAG, "NAME----" + bean.getCustomerName());
		tvSalePlanName.setText(bean.getSalePlanName());
		tvAnalyName.setText(bean.getAnalysisPersonName());
		// The plan text is shown after the indent prefix from StringUtils, and the numeric status
		// code is turned into a label by SalePlanCustomerActivity.statusId2Name.
		tvPlanDetails.setText(StringUtils.getIndentString() + bean.getPlanContent());
		tvPlanStatus.setText(SalePlanCustomerActivity.statusId2Name(bean.getSP_StatusCode()));
		tvAnalysisDate.setText(StringUtils.formatServiceTime(bean.getAnalysisTime()));
		tvTimePlayMP3.setText(DateUtil.secToTime(bean.getPlanVoiceLenth()));
		tvSaleFollowRelated.setText(bean.getFollowCount()+"");
		rlSalePlanRelated.setVisibility(View.GONE);
		planVoiceLenth=bean.getPlanVoiceLenth();
		// The URL is stored only for a recording with a non-zero length; otherwise planVoiceUrl
		// keeps its old value, and the tap guard on the length keeps it unused.
		if (planVoiceLenth !=0){
			planVoiceUrl=bean.getPlanVoiceUrl();
		}

	}

	/**
	 * Plays the cached file named after the last URL segment if it exists, otherwise downloads it
	 * with a progress dialog shown from onStarted until success or error.
	 */
	private void downLoadMp3(String url, final View v) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("初始化录音播放条件");
		String mp3Name = url2Name(url);
		String target = getTarget();
		String targetFile = target + "/" + mp3Name;
		File file = new File(targetFile);
		if (file.exists()) {
			initPlayMp3(file, v);
		} else {
			HttpUtils.getMP3File(url, new PzfwCommonCallback<File>(this) {
				@Override
				public void onStarted() {

					super.onStarted();
					dialog.show();
				}

				@Override
				protected void onSuccessResult(File file) {
					dialog.dismiss();
					initPlayMp3(file, v);
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					dialog.dismiss();
					ToastUtil.showShortToast(SaleProjectDetailsActivity.this, "初始化录音失败");
				}
			});
		}
	}

	protected void initPlayMp3(File file, View view) {
		// Keeps one player: any earlier popup is dismissed and replaced by one for the new file.
		if (popupWindowMP3Player == null) {
			popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
		} else {
			popupWindowMP3Player.dismissPopupWindow();
			popupWindowMP3Player = null;
			popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
		}
		popupWindowMP3Player.showPopupWindow(view);
	}

	/**
	 * 获取录音保存的文件目录
	 */
	private String getTarget() {
		// Creates the save directory, with its parents, when it is missing, and returns its
		// absolute path for building the file name.
		File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	/**
	 * 将文件网络地址转换成文件名
	 */
	private String url2Name(String url) {
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showLongToast(this, "没有录音播放资源");
		}
		String result = "";
		try {
			// Keeps the text from the last slash onward, slash included: ".../a1.mp3" gives
			// "/a1.mp3"; null or slash-less input throws and leaves "".
			result = url.substring(url.lastIndexOf("/"));
		} catch (Exception e) {
		}
		return result;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the player is closed here; downloaded recordings stay in the save directory.
		if (popupWindowMP3Player != null) {
			popupWindowMP3Player.dismissPopupWindow();
		}
	}
}
