/*
 * Provides a toggle button whose two backgrounds and two text colors come from XML attributes in
 * the ButtonChoose styleable. A click flips the state and then calls the optional outside
 * listener. setFlag sets the state from code without calling the listener.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalnevio.employee.R;

/**
 * 挑选
 */
public class ButtonChoose extends Button implements View.OnClickListener {

    private View.OnClickListener listener;
    private boolean flag;
    private int butNoRes;
    private int butYesRes;
    private int noTextColor;
    private int yesTextColor;

    public ButtonChoose(Context context) {
        // This path reads no attributes and registers no click listener. The drawable ids and
        // colors stay 0, so setDefault clears the background and the text color is fully
        // transparent.
        super(context);
        init();

    }

    public ButtonChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);

        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonChoose);
        // Positions 0 and 1 of the styleable array are the off and on backgrounds; -1 marks one
        // that was not given.
        butNoRes = a.getResourceId(0, -1);
        butYesRes = a.getResourceId(1, -1);

        // Missing text colors fall back to black.
        noTextColor = a.getColor(2, Color.BLACK);
        yesTextColor = a.getColor(3, Color.BLACK);
        // Recycled before the check below, so the array is released even when that check throws.
        a.recycle();

        // Both backgrounds are required; inflating this button without either one throws.
        if (butNoRes == -1 || butYesRes == -1) {
            throw new IllegalArgumentException("butNoRes or butYesRes is not set");
        }

        init();
    }

    private void init() {
        setDefault();
    }

    public void setDefault() {
        flag = false;
        setBackgroundResource(butNoRes);
        setTextColor(noTextColor);
    }

    public void setChange() {
        flag = true;
        setBackgroundResource(butYesRes);
        setTextColor(yesTextColor);
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so inside it getFlag already returns the new
        // state.
        changeState();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    private void changeState() {
        if (flag) {
            setDefault();
        } else {
            setChange();
        }
    }

    /**
     * Keeps the outside listener separate, because setOnClickListener would replace the toggling.
     */
    public void setOnButttonClickListener(View.OnClickListener l) {
        this.listener = l;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        // Gives the same look as setDefault or setChange but never calls the outside listener.
        this.flag = flag;
        if (flag) {
            setBackgroundResource(butYesRes);
            setTextColor(yesTextColor);
        } else {
            setBackgroundResource(butNoRes);
            setTextColor(noTextColor);
        }
    }
}
