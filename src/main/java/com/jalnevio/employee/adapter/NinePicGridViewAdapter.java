/*
 * Shows a grid of image URIs in which the last cell also shows an add button that opens the image
 * selector with request code 1, and every other cell hides that button. The selector is started by
 * casting the context to Activity, so the context passed in must be an Activity or the click
 * fails.
 */
package com.jalnevio.employee.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.utils.ViewHolder;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.util.List;

public class NinePicGridViewAdapter extends MBaseAdapter<String> {
	private Context context;
	public NinePicGridViewAdapter(List<String> datas, Context context, int layoutId) {
		super(datas, context, layoutId);
		this.context=context;
	}

	@Override
	public void convert(ViewHolder viewHolder, String s) {
		viewHolder.setImageUri(R.id.iv_nine_photo, s);
		if(viewHolder.getPosition() == getCount() - 1){
			View view = viewHolder.getView(R.id.iv_add);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//展示图片选择器
					ImgSelActivity.startActivity((Activity) context, MyApp.getMyApp().getImgSelConfig(), 1);
				}
			});
		} else {
			// 复用的格子可能是原来的添加格
			viewHolder.getView(R.id.iv_add).setVisibility(View.GONE);
		}	}
}
