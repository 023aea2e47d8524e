/*
 * Binds each collected post to a list row and lets the user withdraw it. convert fills in the
 * publisher, the elapsed hours, the shop, a type icon and title chosen from publishType, and the
 * content. The cancel label posts the post's code and the current user's name and employee code to
 * the ADDCOLLECTION action. The adapter drops the row only when the reply's content is "取消成功".
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.CollectionEntity;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.JSONUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCollectAdapter extends MBaseAdapter<SharedDataEntity.ContentBean> {
   private static final String TAG = "MyCollectAdapter";
	private Context context;
	public MyCollectAdapter(List<SharedDataEntity.ContentBean> datas, Context context, int layoutId) {
		super(datas, context, layoutId);
		this.context=context;
	}
	@Override
	public void convert(ViewHolder viewHolder, final SharedDataEntity.ContentBean contentBean) {
		Log.i("mydata", "----"+contentBean);
		viewHolder.setText(R.id.tv_name, contentBean.getPublisherName());
		// getGoneTime is shown as a count of hours with the suffix appended, e.g. 3 becomes
		// "3小时前".
		viewHolder.setText(R.id.tv_time, contentBean.getGoneTime()+"小时前");
		viewHolder.setText(R.id.tv_fromshop, "来自" + contentBean.getShopName());
		// publishType is parsed as an int for both the icon and the title, so a non-numeric value
		// throws NumberFormatException during binding; e.g. "2" gives icon_diary and "日志".
		viewHolder.setImageResources(R.id.iv_picture, getImage(Integer.parseInt(contentBean.getPublishType())));
		viewHolder.setText(R.id.tv_title,getTitle(Integer.parseInt(contentBean.getPublishType())));
		viewHolder.setText(R.id.tv_content,contentBean.getContent());
		TextView tv_cancel= (TextView) viewHolder.getView(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectionEntity entity=new CollectionEntity();
				entity.setSid("");
				entity.setShareCode(contentBean.getCode());
				entity.setCollecterName(UserInfo.getInstance(context).getName());
				entity.setCollecterCode(UserInfo.getInstance(context).getEmployeeCode());
				RequestParams params=new RequestParams("http://app.example/GetShareInfo.ashx?action=ADDCOLLECTION");
				params.addBodyParameter("collectInfo", JSONUtils.toJSon(entity));
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						ResultEntity entity = JSON.parseObject(result, ResultEntity.class);
						Log.i(TAG, "entity----"+entity);
						// The row is removed only on this exact reply text; any other reply leaves
						// the list unchanged, and so does an error, since onError is empty.
						if ("取消成功".equals(entity.getContent())){
							remove(contentBean);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
			}
		});

	}

	/**
	 * Maps publish types 1 to 3 to drawables; any other code returns 0.
	 */
	private int getImage(int code) {
		int image = 0 ;
		switch (code){
			case 1:
				//分享
				image = R.drawable.icon_share;
				break;
			case 2:
				image = R.drawable.icon_diary;
				break;
			case 3:
				image = R.drawable.icon_notice;
				break;
		}
		return image;
	}
	/**
	 * Uses the same type codes for titles; codes outside 1 to 3 return null.
	 */
	private String getTitle(int code) {
		String result =null;
		switch (code){
			case 1:
				//分享
				result = "分享";
				break;
			case 2:
				result = "日志";
				break;
			case 3:
				result = "公告";
				break;
		}
		return result;
	}
}
