/*
 * Collects two filters, whether an item was handled and its handling result, and returns them to
 * the caller. Both labels start at "全部". Each row opens a picker screen for a result, and
 * onActivityResult stores the reply: the handled state as label text and the handling result as a
 * ContentBean. When the screen is launched with flag "eventReminder", the handling-result row is
 * hidden. Confirming puts the label text under "isHandle" and the bean under "handleResult", then
 * finishes with RESULT_OK.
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
import com.jalnevio.employee.entity.HandleResultEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 筛选是否处理和处理结果
 */
@ContentView(R.layout.activity_screenresult)
public class ScreenResultActivity extends BaseActivity implements OnClickListener {
	/**
	 * 获取处理结果的请求码
	 */
	public static final int REQUEST_CODE_HANDLE_RESULT = 1103;

	/**
	 * 获取是否处理的请求码
	 */
	public static final int REQUEST_CODE_IS_HANDLE = 1102;

	@ViewInject(R.id.rl_ishandle)
	private RelativeLayout rlIsHandle;

	@ViewInject(R.id.tv_ishandle)
	private TextView tvIsHandle;

	@ViewInject(R.id.rl_handle_result)
	private RelativeLayout rlHandleResult;

	@ViewInject(R.id.tv_handle_result)
	private TextView tvHandleResult;

	/**
	 * Starts as an empty ContentBean, so the caller receives one under "handleResult" even when no
	 * result was picked.
	 */
	private HandleResultEntity.ContentBean bean = new HandleResultEntity.ContentBean();
	private String flag;

	@Override
	protected void initData() {
		// 获取事件提醒的标识
		flag = getIntent().getStringExtra("flag");
		if ("eventReminder".equals(flag)) {
			// INVISIBLE hides the row but keeps its space in the layout.
			rlHandleResult.setVisibility(View.INVISIBLE);
		}
		tvIsHandle.setText("全部");
		tvHandleResult.setText("全部");
		rlIsHandle.setOnClickListener(this);
		rlHandleResult.setOnClickListener(this);
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("筛选");
		// 设置右上角文字
		getmToolBarHelper().setRightText(
				"确定");
		// 给文字区域设置点击事件
		getmToolBarHelper().getTvRight().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击方法
				finishScreen();
			}
		});

	}

	/**
	 * 筛选完成，将数据装进intent返回到Activity中
	 */
	private void finishScreen() {
		// Unlike the handling result, the handled state is sent as the displayed text, so "全部"
		// reaches the caller as that text.
		String isHandle =  tvIsHandle.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("isHandle", isHandle);
		intent.putExtra("handleResult", bean);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.rl_ishandle:
				intent = new Intent(this, IsHandleActivity.class);
				startActivityForResult(intent, REQUEST_CODE_IS_HANDLE);
				break;

			case R.id.rl_handle_result:
				intent = new Intent(this, HandleResultActivity.class);
				startActivityForResult(intent, REQUEST_CODE_HANDLE_RESULT);
				break;

		}
	}

	/**
	 * 接收选择界面返回的结果
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The two request codes are distinct constants, so at most one of these branches runs
			// for a given reply.
			if (requestCode == REQUEST_CODE_HANDLE_RESULT) {
				bean = (HandleResultEntity.ContentBean) data.getSerializableExtra("handleResult");
				tvHandleResult.setText(bean.getName());
			}
			if (requestCode == REQUEST_CODE_IS_HANDLE) {
				String isHandle = data.getStringExtra("isHandle");
				tvIsHandle.setText(isHandle);
			}
		}
	}
}
