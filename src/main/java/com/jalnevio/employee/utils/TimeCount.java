/*
 * Counts down on Android's CountDownTimer. On each tick it disables a button and shows the seconds
 * left, and when finished it restores the label that setView captured.
 */
package com.jalnevio.employee.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class TimeCount extends CountDownTimer {
    private Button button;
    private CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setView(Button button) {
        this.button = button;
        // setView must run before start(), because the ticks use button and onFinish restores the
        // label read here.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division floors the seconds: 59,800 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
