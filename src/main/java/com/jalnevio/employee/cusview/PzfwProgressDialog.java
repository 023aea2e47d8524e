/*
 * Loading dialog with a fixed layout; touches outside do not close it, though the back key still
 * can because the dialog stays cancelable.
 */
package com.jalnevio.employee.cusview;

import android.app.Dialog;
import android.content.Context;

import com.jalnevio.employee.R;

/**
 * 网络请求时的加载框
 */
public class PzfwProgressDialog extends Dialog {

    public PzfwProgressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }
}
