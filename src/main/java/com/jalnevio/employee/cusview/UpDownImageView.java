/*
 * Image view that switches between a down-arrow and an up-arrow background on each click and
 * exposes the current direction through getFlag. It registers itself as its own click handler. The
 * overridden setOnClickListener only stores the caller's listener, and onClick calls that listener
 * before toggling.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalnevio.employee.R;

public class UpDownImageView extends ImageView implements View.OnClickListener {

    public static final int DOWN = 0;
    public static final int UP = 1;
    private OnClickListener listener;


    private int flag = DOWN;


    public UpDownImageView(Context context) {
        super(context);
        init();
    }

    public UpDownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpDownImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.icin_down);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener is ignored, so an earlier listener stays in place.
        if (l != null)
            this.listener = l;
    }


    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);

        // The toggle runs after the callback, so getFlag read inside the caller's listener still
        // returns the direction from before this click.
        checkState();
    }

    private void checkState() {
        if (flag == DOWN) {
            flag = UP;
        } else {
            flag = DOWN;
        }
        checkBackgroud();
    }

    private void checkBackgroud() {
        if (flag == DOWN) {
            setBackgroundResource(R.drawable.icin_down);
        } else {
            setBackgroundResource(R.drawable.icin_upward);

        }
    }


    public int getFlag() {
        return flag;
    }

}
