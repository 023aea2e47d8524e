/*
 * Builds a dialog with a text field by inflating its own layout into the fields inherited from
 * AlertDialog, and reads back what the user typed. builder() hides the title, message, both
 * buttons and the divider, creates the Dialog, and sizes its background to the screen. builder()
 * must run before getContent, because etContent is assigned only there.
 */
package com.jalnevio.employee.cusview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;

/**
 * 自定义的编辑框
 */
public class AlertEditDialog extends AlertDialog {
    /**
     * Null until builder() runs, so calling getContent before it throws NullPointerException.
     */
    private EditText etContent;

    public AlertEditDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog_edit, null);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Title, message, both buttons and the divider all start GONE, so a bare builder() shows
        // only the edit field.
        txt_title.setVisibility(View.GONE);

        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);

        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);

        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        etContent = (EditText) view.findViewById(R.id.et_content);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        // Returns itself so further calls can be chained onto builder().
        return this;
    }

    public String getContent(){
       // Returns the text exactly as typed, without trimming, and an empty string when nothing was
       // entered.
       return etContent.getText().toString();
    }
}
