/*
 * Two-state filter cell whose background and text color follow an int state, starting unselected.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnevio.employee.R;

/**
 * 筛选格子: 状态 1 为选中, 0 为未选中
 */
public class FilterGridViewItemTextView extends TextView {
    private int state;

    public FilterGridViewItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
        // Only 1 counts as selected; any other value, such as 2, gets the unselected look while
        // getState still returns 2.
        if (state == 1) {
            setBackgroundResource(R.drawable.but_sel);
            setTextColor(Color.WHITE);
        } else {
            setBackgroundResource(R.drawable.but_no);
            setTextColor(Color.parseColor("#333333"));
        }
    }

    public int getState() {
        return state;
    }
}
