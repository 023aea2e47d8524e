/*
 * Time picker dialog that reads the time from whichever TimePicker sits in its current content
 * view. The parent is built with a null listener. setView() tracks the picker and carries the
 * previous picker's values into a replacement. onClick() reports the picker's hour and minute to
 * the stored callback when the positive button is pressed.
 */
package com.jalnevio.employee.cusview;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

/**
 * 预约时间选择。
 * 调用者可以用 setView 换成自己的布局, 时间从布局里的 TimePicker 读取。
 */
public class DurationTimePickDialog extends TimePickerDialog {
    private OnTimeSetListener callBack;
    // 不要初始化: 父类构造时调用 setView 已经赋值为自带的 TimePicker
    private TimePicker timePicker;

    public DurationTimePickDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, null, hourOfDay, minute, is24HourView);
        this.callBack = callBack;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        TimePicker picker = findTimePicker(view);
        // If the new view has no TimePicker, the previous picker stays the source of the time.
        if (picker != null) {
            // 换布局时带上原来的时间
            if (timePicker != null) {
                picker.setIs24HourView(timePicker.is24HourView());
                picker.setCurrentHour(timePicker.getCurrentHour());
                picker.setCurrentMinute(timePicker.getCurrentMinute());
            }
            timePicker = picker;
        }
    }

    /**
     * Depth-first search that returns the first TimePicker found, or null when the tree has none.
     */
    private TimePicker findTimePicker(View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TimePicker picker = findTimePicker(group.getChildAt(i));
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null && timePicker != null) {
            // Clearing focus makes the picker commit a value still being typed before it is read.
            timePicker.clearFocus();
            callBack.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
        super.onClick(dialog, which);
    }
}
