/*
 * Shows a date bar with left and right text views, a tappable title holding a date string, and a
 * weekday label. It starts at the current date from DateUtil. onClick routes each click by view id
 * to one of three optional listeners, and setTile and getTitle write and read the shown date.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.utils.DateUtil;

/**
 * 选择日期按钮
 */
public class ChoiceDateTextView extends LinearLayout implements View.OnClickListener {
	private TextView left_text,title_text,right_text,tv_week;
	private LinearLayout layoutTitle;

	private View.OnClickListener left_listener;
	private View.OnClickListener right_listener;
	private View.OnClickListener title_listener;

	public ChoiceDateTextView(Context context) {
		super(context);
		init(context,null,0);
	}

	public ChoiceDateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs,0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle){
		setOrientation(HORIZONTAL);
		// Inflated straight into this layout, so the returned view is this and its lookups find
		// the inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.view_choice_date_textview, this);
		left_text = (TextView)view.findViewById(R.id.tv_cd_left);
		title_text = (TextView)view.findViewById(R.id.tv_cd_title);
		right_text = (TextView)view.findViewById(R.id.tv_cd_right);
		tv_week = (TextView)view.findViewById(R.id.tv_week);
		layoutTitle = (LinearLayout)view.findViewById(R.id.layout_title);

		// The weekday label is "星期" followed by whatever DateUtil.getWeek returns for the same
		// date string as the title.
		tv_week.setText("星期" + DateUtil.getWeek(DateUtil.getCurrentYMD()));
		title_text.setText(DateUtil.getCurrentYMD());

		left_text.setOnClickListener(this);
		right_text.setOnClickListener(this);
		// The whole title layout is the click target, not just title_text.
		layoutTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A view whose listener was never set, or was set to null, ignores the click.
		switch (v.getId()){
			case R.id.layout_title:
				if(title_listener != null){
					title_listener.onClick(v);
				}

				break;

			case R.id.tv_cd_left:
				if(left_listener != null){
					left_listener.onClick(v);
				}
				break;
			case R.id.tv_cd_right:
				if(right_listener != null){
					right_listener.onClick(v);
				}
				break;
		}
	}

	public void setLeftTextViewOnClickListener(View.OnClickListener listener){
		this.left_listener = listener;
	}

	public void setRightTextViewOnClickListener(View.OnClickListener listener){
		this.right_listener = listener;
	}

	public void setTitleTextViewOnClickListener(View.OnClickListener listener){
		this.title_listener = listener;
	}

	public void setTile(String content){
      // Null or empty content is ignored, which keeps the previous date and weekday.
      if(!TextUtils.isEmpty(content)){
		  title_text.setText(content);
		  // The weekday is recomputed from the same string, so title and weekday stay in step.
		  tv_week.setText("星期" + DateUtil.getWeek(content));
	  }
	}

	public String getTitle(){
		// Returns the date text with surrounding whitespace trimmed.
		return title_text.getText().toString().trim();
	}
}
