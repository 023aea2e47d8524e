/*
 * Text view forced to one line with an end ellipsis; these are set after the superclass reads XML
 * attributes, so they override singleLine or ellipsize given in a layout.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行显示, 过长时末尾显示省略号
 */
public class EllipsizeTextView extends TextView {

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
