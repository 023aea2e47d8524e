/*
 * Offers a fixed choice of three customer statuses and returns the tapped one to the caller. The
 * labels are built locally, so no request is made. The chosen label goes back under MEMBER_STATUS
 * with RESULT_OK, and the screen closes.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_status)
public class CustomerStatusActivity extends BaseActivity {
	public static final String MEMBER_STATUS = "member_status";
	@ViewInject(R.id.lv_customer_status)
	private ListView listView;
	
	MBaseAdapter<String> adapter;
	@Override
	protected void initData() {
		// Insertion order fixes the row order and the position each label is returned from.
		List<String> list = new ArrayList<String>();
		list.add("正常");
		list.add("睡眠");
		list.add("流失");
		adapter = new MBaseAdapter<String>(list, this, R.layout.lv_item_customer_status) {
			@Override
			public void convert(ViewHolder viewHolder, String item) {
				viewHolder.setText(R.id.tv_type,item);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The display label itself is returned, so the caller receives the Chinese text as
				// the status value.
				intent.putExtra(MEMBER_STATUS,adapter.getItem(position));
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("顾客状态");
	}
}
