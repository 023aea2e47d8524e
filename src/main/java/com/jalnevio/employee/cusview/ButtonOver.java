/*
 * Provides a button that marks a plan as ended, with a confirmation step. A click in the default
 * state opens a message dialog through DialogUtils. Only the dialog's first callback turns the
 * button red and sets flag; a click in the ended state resets it at once.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalnevio.employee.R;
import com.jalnevio.employee.utils.DialogUtils;

/**
 * 结束按钮
 */
public class ButtonOver extends Button implements View.OnClickListener {

	private boolean flag;
	/**
	 * Set only by the XML constructor; it stays null for a button created from a Context alone.
	 */
	private Context context;

	public ButtonOver(Context context) {
		super(context);
		init();
	}

	public ButtonOver(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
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
		// Does not change state itself; the state changes only inside the dialog callback.
		showMessage();
	}

	private void showMessage() {

		// The first listener sets the ended look and flag. The second does nothing, which leaves
		// flag false.
		DialogUtils.createMessageIOSDialog(context, "若您选择终止，则此方案将不能再做任何操作", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = true;
				setTextColor(Color.parseColor("#ffffff"));
				setBackgroundResource(R.drawable.but_red);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Leaving the ended state needs no confirmation.
		if(flag){
			setDefault();
		}else {
			setChange();
		}
	}

	public boolean getFlag(){
		return flag;
	}
}
