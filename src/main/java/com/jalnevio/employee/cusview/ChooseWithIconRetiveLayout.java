/*
 * Shows a row of text with an icon that becomes visible when the row is clicked, then calls an
 * optional outside listener. setContent sets the text and getIsHandle reads it back.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;

/**
 * 选择做法是否处理
 */
public class ChooseWithIconRetiveLayout extends RelativeLayout implements View.OnClickListener {

    private View.OnClickListener listener;
    private TextView tvContent;
    private ImageView imageView;

    public ChooseWithIconRetiveLayout(Context context) {
        super(context);
        initView();

    }

    public ChooseWithIconRetiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Attaches the inflated children directly to this layout, so findViewById on this finds
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_choose_with_icon_rl, this, true);
        tvContent = (TextView) findViewById(R.id.tv_choose_is_handle_content);
        imageView = (ImageView) findViewById(R.id.iv_choose_is_handle);

        // The whole row, not just the icon, receives clicks.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icon is only ever made visible here, and nothing in this class hides it again, so
        // later clicks leave it shown.
        imageView.setVisibility(View.VISIBLE);
        if (listener != null) {
            // Runs after the icon is shown, so the listener sees the icon already visible.
            listener.onClick(v);
        }
    }

    public void setOnChooseIconClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public String getIsHandle() {
        return tvContent.getText().toString();
    }

    public void setContent(String content){
        tvContent.setText(content);
    }
}
