/*
 * Provides a toggle button labelled "主推" that switches between a default look and a selected look.
 * Each click calls the optional outside listener, then flips the state.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalnevio.employee.R;

/**
 * 主推
 */
public class ButtonDefault extends Button implements View.OnClickListener {

	private View.OnClickListener listener;
	private boolean flag;

	public ButtonDefault(Context context) {
		super(context);
		init();

	}

	public ButtonDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The text set in init replaces any text given in XML. Only this constructor registers the
		// click handling.
		init();
		setOnClickListener(this);
	}

	private void init(){
		setText("主推");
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
		// The listener runs before the flip, so inside it getFlag returns the state from before
		// the click.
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

	public void setOnWClickListener(View.OnClickListener listener){
		this.listener = listener;
	}
}
