/*
 * Builds a vertical LinearLayout with the toolbar, inflated from layout_toolbar, above a
 * FrameLayout that takes the page's views. It then looks up the toolbar's seven child views once,
 * for the setters and getters to use. The constructor casts the context to Activity and reads its
 * android.R.id.content, so it must be given the Activity whose page is being wrapped. When that
 * container is empty it inflates layoutId itself. After construction, the moved views sit under
 * the LinearLayout that getContentView returns.
 */
package com.jalnevio.employee.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;

/**
 * 把标题栏放在页面布局的上方。
 * 页面布局已由 Activity 的 setContentView(int) 填进 android.R.id.content，这里直接把那些 View
 * 移到标题栏下面，不再重新 inflate（否则布局里的 fragment 标签会被创建两次）。
 */
public class ToolBarHelper {
    private LinearLayout mContentView;
    private Toolbar mToolBar;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRightLeft;
    private ImageView ivRightLeft;
    private TextView tvRight;
    private ImageView ivRight;

    public ToolBarHelper(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // attachToRoot false takes LayoutParams from the LinearLayout without adding the toolbar,
        // and addView then places it first.
        mToolBar = (Toolbar) inflater.inflate(R.layout.layout_toolbar, mContentView, false);
        // 标题用自己的 tvTitle 显示；非空标题让 ActionBar 不再填入 Activity 的 label
        mToolBar.setTitle("");
        mContentView.addView(mToolBar);

        FrameLayout userContainer = new FrameLayout(context);
        // Height 0 with weight 1 makes this container fill whatever height the toolbar leaves.
        mContentView.addView(userContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // layoutId is inflated only when setContentView has not filled content; otherwise the
        // existing views are used.
        if (content.getChildCount() == 0) {
            inflater.inflate(layoutId, userContainer, true);
        }
        // 按原顺序、原 LayoutParams 移过来
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            // Removal must come before addView, because a View that still has a parent cannot be
            // added elsewhere and addView would throw IllegalStateException. Always taking index 0
            // keeps the original order.
            content.removeViewAt(0);
            userContainer.addView(child);
        }

        // These ids must exist in layout_toolbar, or the setters below will act on null.
        ivLeft = (ImageView) mToolBar.findViewById(R.id.toolbar_iv_left);
        tvLeft = (TextView) mToolBar.findViewById(R.id.toolbar_tv_left);
        tvTitle = (TextView) mToolBar.findViewById(R.id.toolbar_tv_title);
        tvRightLeft = (TextView) mToolBar.findViewById(R.id.toolbar_tv_right_left);
        ivRightLeft = (ImageView) mToolBar.findViewById(R.id.toolbar_iv_right_left);
        tvRight = (TextView) mToolBar.findViewById(R.id.toolbar_tv_right);
        ivRight = (ImageView) mToolBar.findViewById(R.id.toolbar_iv_right);
    }

    public View getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setToolBarTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setLeftIv(int resId) {
        ivLeft.setImageResource(resId);
        // Also makes the icon visible, undoing a GONE set by setLeftText.
        ivLeft.setVisibility(View.VISIBLE);
    }

    public void setIvLeftOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    /**
     * 左侧文字（如“取消”）代替返回图标
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden icon takes no space beside the text.
        ivLeft.setVisibility(View.GONE);
    }

    public void setTvLeftOnClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public ToolBarHelper setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        // Returns this so calls chain, as in setRightText(...).setRightIv(...).
        return this;
    }

    public void setTvRightOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ToolBarHelper setRightIv(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
        return this;
    }

    public void setIvRightOnClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public void setIvRightLeft(int resId) {
        ivRightLeft.setImageResource(resId);
        ivRightLeft.setVisibility(View.VISIBLE);
    }

    public ImageView getIvRightLeft() {
        return ivRightLeft;
    }

    public TextView getTvRightLeft() {
        return tvRightLeft;
    }
}
