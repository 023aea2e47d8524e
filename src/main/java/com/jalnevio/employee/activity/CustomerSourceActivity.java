/*
 * Lets the user pick a customer source from a list fetched once through HttpUtils.getMemberSource.
 * Each row shows only the source's name. Tapping a row puts that item in the result intent under
 * MEMBER_SOURCE with RESULT_OK and closes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.MemberSourceEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_source)
public class CustomerSourceActivity extends BaseActivity {
	/**
	 * Extra key under which the caller finds the chosen source.
	 */
	public static final String MEMBER_SOURCE = "member_source";
	@ViewInject(R.id.lv_customer_source)
	private ListView listView;
	
	MBaseAdapter<MemberSourceEntity.ContentBean.MemberList> adapter;
	@Override
	protected void initData() {
		
		adapter = new MBaseAdapter<MemberSourceEntity.ContentBean.MemberList>(new ArrayList<MemberSourceEntity.ContentBean.MemberList>(), this, R.layout.lv__item_customer_source) {			
			@Override
			public void convert(ViewHolder viewHolder, MemberSourceEntity.ContentBean.MemberList memberList) {
				viewHolder.setText(R.id.tv_type,memberList.getName());
			}
		};
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Only the selected row's item is returned; putExtra accepts it because the item
				// type is Serializable or Parcelable.
				intent.putExtra(MEMBER_SOURCE,adapter.getItem(position));
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
		// The list starts empty and fills only when the reply arrives.
		getData();
	}

	@Override
	protected void initActionBar() {
		getmToolBarHelper().setToolBarTitle("顾客来源");
	}

	private void getData() {
		HttpUtils.getMemberSource(new PzfwCommonCallback<String>(this) {

			@Override
			protected void onSuccessResult(String o) {
				MemberSourceEntity entity = JSON.parseObject(o, MemberSourceEntity.class);
				// addAll appends to the rows already in the list; the list is filled once, from
				// initData.
				adapter.addAll(entity.getContent().getMemberList());
			}
		});
	}
}
