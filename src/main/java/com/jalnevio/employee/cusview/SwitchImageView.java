/*
 * Image toggle holding a boolean that picks the on or off image; it starts off, and
 * changeSwitchStatus() flips it through the same setter, so the image and the state always match.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnevio.employee.R;

/**
 * 开关图片: 点击不自己切换, 由调用者调用 changeSwitchStatus()
 */
public class SwitchImageView extends ImageView {
    private boolean switchStatus;

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSwitchStatus(false);
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        setImageResource(switchStatus ? R.drawable.switch_on : R.drawable.switch_off);
    }

    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }
}
