/*
 * Measures with an effectively unbounded height so the whole grid is laid out, then cuts the
 * measured height down to one row while collapsed.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行里的 GridView: 不自己滚动, 高度按内容算。收起时只显示第一行, showAll(true) 显示全部。
 */
public class NoScrollGridView extends GridView {
    private boolean showAll;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAll(boolean showAll) {
        this.showAll = showAll;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按全部内容的高度测量
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        if (!showAll && getAdapter() != null && getNumColumns() > 0) {
            int rows = (getAdapter().getCount() + getNumColumns() - 1) / getNumColumns();
            if (rows > 1) {
                // 每行同高, 去掉行间距后取一行
                int padding = getPaddingTop() + getPaddingBottom();
                // For 3 rows, a 300 px measured height, 20 px of padding and 10 px spacing give
                // (300 - 20 - 20) / 3 = 86, so the collapsed height is 106 px.
                int rowHeight = (getMeasuredHeight() - padding - (rows - 1) * getVerticalSpacing()) / rows;
                setMeasuredDimension(getMeasuredWidth(), padding + rowHeight);
            }
        }
    }
}
