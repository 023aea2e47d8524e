/*
 * Paged icon grid: setAdapter() slices the item list into pages of eight, builds a four-column
 * GridView for each page, and hands the pages to the ViewPager through an inline PagerAdapter. The
 * pager height is set from the row count of the fullest page. One indicator dot per page is added
 * when there is more than one page. A page-change listener registered in the constructor keeps
 * only the dot at the current position enabled.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客资料的功能入口: 每页 4 列 2 行的图标, 多于一页可左右滑动, 下面的圆点表示当前页。
 * 点击图标打开它的 Intent。
 */
public class CustomerFuntionViewPager extends LinearLayout {
    private static final int COLUMNS = 4;
    private static final int PAGE_SIZE = COLUMNS * 2;

    private ViewPager mViewPager;
    private LinearLayout mLlPoints;

    public CustomerFuntionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_customer_function, this, true);
        mViewPager = (ViewPager) findViewById(R.id.vp_function);
        mLlPoints = (LinearLayout) findViewById(R.id.ll_function_points);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the selected page is enabled; the selector
                // drawable draws enabled and disabled dots differently.
                for (int i = 0; i < mLlPoints.getChildCount(); i++) {
                    mLlPoints.getChildAt(i).setEnabled(i == position);
                }
            }
        });
    }

    /**
     * 可以多次调用, 每次按列表重新分页
     */
    public void setAdapter(List<FunctionItemEntity> items) {
        final List<View> pages = new ArrayList<View>();
        // Pages take items [0,8), [8,16) and so on; 10 items give one full page and a second page
        // of 2.
        for (int start = 0; start < items.size(); start += PAGE_SIZE) {
            // 复制一份, 调用者之后再改列表不影响已显示的页
            final List<FunctionItemEntity> pageItems = new ArrayList<FunctionItemEntity>(
                    items.subList(start, Math.min(start + PAGE_SIZE, items.size())));
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setAdapter(new FunctionAdapter(pageItems));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // pageItems is this page's own copy, so position indexes it directly without
                    // adding the page offset.
                    getContext().startActivity(pageItems.get(position).intent);
                }
            });
            pages.add(gridView);
        }

        // ViewPager 不能按内容算高度, 按最满一页的行数设置
        int rows = (Math.min(items.size(), PAGE_SIZE) + COLUMNS - 1) / COLUMNS;
        // With 10 items, min(10,8)=8 gives (8+3)/4 = 2 rows; with 3 items, (3+3)/4 = 1 row; with
        // no items the height becomes 0 and no pages exist.
        mViewPager.getLayoutParams().height = rows * getResources().getDimensionPixelSize(R.dimen.function_item_height);
        // A new adapter on each call replaces the old pages entirely.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself serves as the key object, which is why isViewFromObject
                // compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The height was changed on the existing layout params rather than through
        // setLayoutParams, so a layout pass is requested explicitly.
        mViewPager.requestLayout();

        // 只有一页时不显示圆点
        mLlPoints.removeAllViews();
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                ImageView point = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                lp.setMargins(8, 10, 8, 10);
                point.setLayoutParams(lp);
                point.setBackgroundResource(R.drawable.viewpager_points_selector);
                // The enabled state is seeded from the pager's current item; after that the
                // page-change listener keeps it in step.
                point.setEnabled(i == mViewPager.getCurrentItem());
                mLlPoints.addView(point);
            }
        }
    }

    /**
     * Binds one page's items to grid cells, reusing convertView when given and rebinding the icon
     * and title each time.
     */
    private class FunctionAdapter extends BaseAdapter {
        private List<FunctionItemEntity> items;

        FunctionAdapter(List<FunctionItemEntity> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_function, parent, false);
            }
            FunctionItemEntity item = items.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_function_icon)).setImageResource(item.iconRes);
            ((TextView) convertView.findViewById(R.id.tv_function_title)).setText(item.title);
            return convertView;
        }
    }

    /**
     * 一个功能入口: 图标、名称和点击后打开的页面
     */
    public static class FunctionItemEntity {
        /**
         * The fields are private but read directly by the enclosing class, which Java allows for
         * nested classes.
         */
        private int iconRes;
        private String title;
        private Intent intent;

        public FunctionItemEntity(int iconRes, String title, Intent intent) {
            this.iconRes = iconRes;
            this.title = title;
            this.intent = intent;
        }
    }
}
