/*
 * Bottom popup with four buttons that share one click listener, so the caller tells them apart by
 * view id. Nothing here dismisses the popup on a click, so the caller's listener must do that,
 * including for the cancel button.
 */
package com.jalnevio.employee.cusview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnevio.employee.R;

/**
 * 底部弹出: 发日志 / 写周计划 / 写月计划 / 取消, 点击都交给调用者的监听
 */
public class LogPopupWindows extends PopupWindow {

    public LogPopupWindows(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_log, null);
        view.findViewById(R.id.bt_log).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.weekly_plan).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.monthly_plan).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.popupwindow_cancelButton).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外面关闭
        setFocusable(true);
        // A non-null background, here fully transparent, is what lets outside touches and the back
        // key close the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationInOut);
    }
}
