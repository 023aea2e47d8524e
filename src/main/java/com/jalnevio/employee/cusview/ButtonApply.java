/*
 * Provides a two-state toggle button. Each click first calls an optional outside listener, then
 * flips between the default look (grey text) and the selected look (white text); getFlag reports
 * the current state.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalnevio.employee.R;

/**
 * 申请理由按钮
 */
public class ButtonApply extends Button implements View.OnClickListener {

	private View.OnClickListener listener;
	private boolean flag;

	public ButtonApply(Context context) {
		super(context);
		init();
	}

	public ButtonApply(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor registers the button as its own click listener; a button built
		// from a Context alone does not toggle when clicked.
		setOnClickListener(this);
		init();
	}

	private void init(){
		setBackgroundResource(R.drawable.but_no);
		setDefault();

	}

	public void setDefault(){
		flag = false;
		setBackgroundResource(R.drawable.but_no);
		setTextColor(Color.parseColor("#333333"));
	}

	public void setChange(){
		flag = true;
		setBackgroundResource(R.drawable.but_sel);
		setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void onClick(View v) {
		// The outside listener runs before the flip, so inside it getFlag still returns the state
		// from before the click.
		if(listener != null){
			listener.onClick(v);
		}
		if(flag){
			setDefault();
		}else {
			setChange();
		}
	}

	public boolean getFlag(){
		return flag;
	}

	/**
	 * Lets callers observe clicks without calling setOnClickListener, which would replace the
	 * toggling.
	 */
	public void setOnWClickListener(View.OnClickListener listener){
		this.listener = listener;
	}
}
