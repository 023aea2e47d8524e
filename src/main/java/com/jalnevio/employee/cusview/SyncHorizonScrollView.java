/*
 * Horizontal scroll view that forwards each new scroll position to one linked partner; linking two
 * views to each other keeps them in step in both directions.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时让另一个滚动条跟着滚到同一位置
 */
public class SyncHorizonScrollView extends HorizontalScrollView {
    private SyncHorizonScrollView mView;

    public SyncHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(SyncHorizonScrollView view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 位置相同时对方不会再回调, 不会来回触发
        if (mView != null) {
            // Absolute offsets are copied, not deltas.
            mView.scrollTo(l, t);
        }
    }
}
