/*
 * Static factories that build a dialog, show it at once and, for most of them, return it, so
 * callers keep the handle only to dismiss or adjust it. Three dialog families are used: the
 * SweetAlert library for the loading and exit prompts, the platform AlertDialog for a yes/cancel
 * prompt, and the app's own cusview AlertDialog for the iOS-style prompts. Caller behaviour comes
 * in through the listener passed to each method. The date picker instead reports a formatted
 * string through OnDateStrSetListener.
 */
package com.jalnevio.employee.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnevio.employee.R;

import java.util.Calendar;
import java.util.Locale;

public class DialogUtils {

    /**
     * 创建加载中的dialog
     * @param context
     * @return
     */
    public static SweetAlertDialog createLoadingDialog(Context context) {
        // Progress type shows a spinner instead of buttons.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.theme_green));
        pDialog.setTitleText("加载中...");
        // Cancelable lets the back key close it, so callers must not assume it stays up until they
        // dismiss it.
        pDialog.setCancelable(true);
        // Shown before returning, so the caller only has to dismiss it when loading ends.
        pDialog.show();
        return pDialog;
    }
    /**创建操作的dialog
     * @param context
     * @param sweetClickListener
     * @return
     */
    public static SweetAlertDialog createOperation(Context context, SweetAlertDialog.OnSweetClickListener sweetClickListener) {
        // Same shape as createExitOperation, but it warns that exiting clears all data; the
        // caller's listener runs on confirm.
        SweetAlertDialog pDialog = new SweetAlertDialog(context)
                .setTitleText("您确定要退出吗？")
                .setConfirmClickListener(sweetClickListener)
                .setContentText("退出之后将清除所有数据!");
        pDialog.show();
        return pDialog;
    }// 提示框

    public static SweetAlertDialog createExitOperation(Context context, SweetAlertDialog.OnSweetClickListener sweetClickListener) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context)
                .setTitleText("提示")
                .setConfirmClickListener(sweetClickListener)
                .setContentText("您确定要退出吗？");
        pDialog.show();
        return pDialog;
    }
    /**创建消息的dialog
     * @param context
     * @param message
     * @param sweetClickListener
     * @return
     */
    public static SweetAlertDialog createMessage(Context context, String message, SweetAlertDialog.OnSweetClickListener sweetClickListener) {
        // Sets no title, only the message and the confirm listener.
        SweetAlertDialog pDialog = new SweetAlertDialog(context)
               .setConfirmClickListener(sweetClickListener)
                .setContentText(message);
        pDialog.show();
        return pDialog;
    }



    /**确认返回dialog
     * @param activity
     * @param message
     * @param listener
     */
    public static Dialog createYesOnCancel(Context activity, String message,
                                           DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The cancel button gets a null listener, so pressing it only closes the dialog; the
        // caller's listener runs only for the confirm button.
        return builder.setMessage(message)
                .setPositiveButton("确认", listener)
                .setNegativeButton("取消", null).show();
    }

    /**创建操作dialog
     * @param mContext
     * @param listener
     * @return
     */
    public static com.jalnevio.employee.cusview.AlertDialog createOperationDialog(Context mContext, final View.OnClickListener listener){
        com.jalnevio.employee.cusview.AlertDialog dialog = new com.jalnevio.employee.cusview.AlertDialog(mContext).builder();
        // The cancel listener does nothing; only the confirm button reaches the caller's listener.
        dialog.setTitle("提示").setMsg("是否确认退出")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", listener).
                show();
        return dialog;
    }

    /**日期选择器的dialog
     * @param context
     * @param callBack
     */
    public static void showDatePickerDialog (final Context context, final OnDateStrSetListener callBack) {

        // Starts on the current date in the default locale; Calendar.MONTH is zero-based, which is
        // what DatePickerDialog expects.
        Calendar c = Calendar.getInstance(Locale.getDefault());
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dpDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Builds year-MM-dd: the zero-based month gets +1, and month and day are
                        // padded to two digits, so month index 2 and day 5 give -03-05, while day
                        // 15 stays 15.
                        String date = year
                                + "-"
                                + (monthOfYear + 1 <= 9 ? "0"
                                + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                                + (dayOfMonth <= 9 ? "0" + dayOfMonth
                                : dayOfMonth);

                        callBack.dateStr(date);
                    }
                }, mYear, mMonth, mDay) {
            // Overriding onStop with an empty body and no super call means the base dialog's
            // onStop work never runs when the dialog stops.
            protected void onStop() {
            }

        };
        // Tapping outside cancels the picker; the callback fires only from onDateSet.
        dpDialog.setCanceledOnTouchOutside(true);
        dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


            }
        });
        dpDialog.show();
    }

    /**
     * Receives the year-MM-dd string built in showDatePickerDialog.
     */
    public interface OnDateStrSetListener {
        public void dateStr(String dateString);
    }


    public static void createMessageIOSDialog(Context mContext, String msg){
        // Delegates with a listener that does nothing, giving a single confirm button that runs no
        // caller code.
        createMessageIOSDialog(mContext, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public static void createMessageIOSDialog(Context mContext, String msg, View.OnClickListener onClickListener) {
        new com.jalnevio.employee.cusview.AlertDialog(mContext).builder()
                .setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", onClickListener).
                show();
    }

    /**
     * The first listener handles confirm, the second handles cancel.
     */
    public static void createMessageIOSDialog(Context mContext, String msg, View.OnClickListener onClickListener, View.OnClickListener onClickListener1) {
        new com.jalnevio.employee.cusview.AlertDialog(mContext).builder()
                .setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消",onClickListener1).
                show();
    }

}
