/*
 * Lets an employee look up customers of the current shop by phone number and open one customer's
 * profile. The query button, or the keyboard's send, done or enter key, runs select, which checks
 * the input, hides the keyboard, shows a progress dialog and calls httpData. The parsed response
 * replaces the adapter's rows, and onFinished closes the dialog. Rows show a masked phone number
 * and a state label coloured by getColor. Tapping a row opens MyCustomerInfoActivity with that
 * customer.
 */
package com.jalnevio.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.ClearEditText;
import com.jalnevio.employee.cusview.PzfwProgressDialog;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 查询顾客
 */
@ContentView(R.layout.activity_select_customrer)
public class SelectCustomerActivity extends BaseActivity {
	@ViewInject(R.id.country_lvcountry)
	private ListView sortListView;
	@ViewInject(R.id.filter_edit)
	private ClearEditText mClearEditText;

	/**
	 * Passed to the adapter as its starting data. Search results are loaded through the adapter,
	 * not through this list.
	 */
	private List queryAll;
	private String employeCode;
	private String memberState;
	/**
	 * Set by select just before httpData runs, which sends it as the phone to search for.
	 */
	private String select_phone;
	/**
	 * A new dialog is made for each search. onFinished dismisses the one made most recently.
	 */
	private PzfwProgressDialog dialog;
	private BaseAdapter customerAdapter;
	/**
	 * Sent as the customer_state extra so the profile screen is told it was opened from this
	 * search.
	 */
	public static final String SELECTOR_CUSTOMER = "selector_customer";

	@Override
	protected void initData() {
		mClearEditText.setHint("请输入手机号");
		employeCode = UserInfo.getInstance(this).getEmployeeCode();
		memberState = "";

		queryAll = new ArrayList<>();
		customerAdapter = createAdater(queryAll);
		sortListView.setAdapter(customerAdapter);
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("查找顾客");
	}



	@Event(R.id.query)
	private void onClick(View view) {
		select(view);

	}

	private void select(View view) {
		select_phone =  mClearEditText.getText().toString();
		// Empty input only shows a toast and sends no request. Whitespace is not empty, so a phone
		// of spaces is still sent.
		if(select_phone .isEmpty()){
			ToastUtil.showShortToast(SelectCustomerActivity.this,"请输入手机号码");

		}else{

			InputMethodManager imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
			dialog = new PzfwProgressDialog(this);
			dialog.show();
			httpData();
		}
	}

	/**
	 * 点击查看顾客资料
	 *
	 */
	@Event(value = R.id.country_lvcountry, type = AdapterView.OnItemClickListener.class)
	private void itemClickListener(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's rows are ContentBean objects from the last search, so the cast matches
		// what httpData loaded.
		MyCustomerEntity.ContentBean customer = (MyCustomerEntity.ContentBean) customerAdapter.getItem(position);
		Intent intent = new Intent(SelectCustomerActivity.this, MyCustomerInfoActivity.class);
		intent.putExtra("data", customer);
		intent.putExtra("customer_state", SELECTOR_CUSTOMER);
		intent.putExtra("shopCode", customer.getShopCode());
		startActivity(intent);

	}

	/**
	 * 监听软件盘 搜索点击事件
	 *
	 */
	@Event(value=R.id.filter_edit,type = TextView.OnEditorActionListener.class)
	private boolean editorActionListenner(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND ||
				actionId == EditorInfo.IME_ACTION_DONE ||
				(event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
			select(v);
		}
		// Returning false leaves the key event unconsumed, so the editor's own handling still runs
		// after a search starts.
		return false;
	}

	protected void httpData() {
		HttpUtils.getSelectCustomerList(UserInfo.getInstance(this).getShopCode(), select_phone, new PzfwCommonCallback<String>(this) {

			@Override
			protected void onSuccessResult(String result) {
				MyCustomerEntity mCustomer = JSON.parseObject(result, MyCustomerEntity.class);
				// clear followed by addAll replaces the earlier results rather than appending to
				// them.
				List<MyCustomerEntity.ContentBean> all = mCustomer.getContent();
				((MBaseAdapter) customerAdapter).clear();
				((MBaseAdapter) customerAdapter).addAll(all);
			}

			@Override
			public boolean isShowToast() {
				return true;
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// Closing the dialog here rather than in onSuccessResult lets it close after a
				// failed request too.
				dialog.dismiss();
			}
		});
	}

	protected BaseAdapter createAdater(List datas) {

		MBaseAdapter<MyCustomerEntity.ContentBean> mAdapter = new MBaseAdapter<MyCustomerEntity.ContentBean>(datas, this,
				R.layout.lv_item_query_customer_bymobile) {
			@Override
			public void convert(ViewHolder viewHolder, final MyCustomerEntity.ContentBean bean) {


				// The phone is masked below by keeping the first 3 and last 4 of 11 digits:
				// 13812345678 shows as 138****5678. A shorter number does not match the pattern
				// and is shown unchanged.
				viewHolder.setText(R.id.tv_customer_name, bean.getMemberName());
				//手机号进行脱敏处理
				viewHolder.setText(R.id.tv_phone_num,bean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
				viewHolder.setText(R.id.tv_not_follow_day, bean.getNotFollowDay()+"天");
				viewHolder.setText(R.id.tv_code, bean.getEntityCardCode());
				viewHolder.setText(R.id.tv_type, bean.getMemberState());
				TextView tv=viewHolder.getView(R.id.tv_type);

				// Calls the String overload below, not Context.getColor(int).
				tv.setTextColor(SelectCustomerActivity.this.getColor(bean.getMemberState()));
				// Sex arrives as the strings "False" or "True". Any other value sets no image.
				if("False".equals(bean.getSex())){
					viewHolder.setImageResources(R.id.iv_head,R.drawable.img_girl);
				}else if("True".equals(bean.getSex())){
					viewHolder.setImageResources(R.id.iv_head,R.drawable.img_boy);
				}
			}

		};
		return mAdapter;

	}
	/**
	 * Maps a member state to a colour, for example "流失" gives #da4747. Null or an unknown state
	 * falls through to black, and comparing from the literal side keeps null from throwing.
	 */
	public int getColor(String memberState){
		String color = "#000000";
		if ("正常".equals(memberState)) {
			color = "#68ad6e";
		} else if ("流失".equals(memberState)) {
			color = "#da4747";
		} else if ("睡眠".equals(memberState)) {
			color = "#ebb033";
		}
		return Color.parseColor(color);
	}
}
