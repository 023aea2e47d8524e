/*
 * Text toggle whose boolean chooses both the label and the selected or unselected styling,
 * starting at true; the caller flips it with setSwitchStatus and reads it back with
 * getSwitchStatus.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnevio.employee.R;

/**
 * 生日阳历/阴历切换: true 为阳历, false 为阴历。点击不自己切换, 由调用者设置状态。
 */
public class SwitchImageViewBirthday extends TextView {
    private boolean switchStatus;

    public SwitchImageViewBirthday(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSwitchStatus(true);
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        // The true look uses white text on but_sel, the same styling as a selected filter cell;
        // false uses dark text on but_no.
        if (switchStatus) {
            setText("阳历");
            setTextColor(Color.WHITE);
            setBackgroundResource(R.drawable.but_sel);
        } else {
            setText("阴历");
            setTextColor(Color.parseColor("#333333"));
            setBackgroundResource(R.drawable.but_no);
        }
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }
}
