/*
 * Shows a banner that loops through a list of image ads. It gives a ViewPager an adapter with
 * Integer.MAX_VALUE pages and maps each position to position % list size. setAdapter stores the
 * list, builds the pager at a large starting position so the user can swipe both ways, and
 * rebuilds the row of dot indicators. A Handler moves one page forward every interval milliseconds
 * and reposts itself. Dragging or pressing a page clears the pending messages, and release, cancel
 * or the end of a drag restarts the timer. Tapping a page opens LunboLinkUrlWeb with that banner's
 * link URL.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.LunboLinkUrlWeb;
import com.jalnevio.employee.entity.AdvertInfoListAPIEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollBannerViewPager extends FrameLayout {
    private ViewPager mViewPager;
    private LinearLayout mLlPoints;
    private List<ImageView> listPoints = new ArrayList<>();
    /**
     * Each message advances one page and schedules the next, so once started the chain runs until
     * stopScroll removes all messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, interval);
        }
    };
    private GestureDetector mGestureDetector;
    /**
     * Set when the user starts dragging, so that only the idle state after a drag restarts the
     * timer. An automatic page change settling into idle does not restart it.
     */
    private boolean isDragging = false;
    /**
     * Holds the raw pager position last selected, not a dot index; it is reduced modulo the list
     * size when used.
     */
    private int prePointIndex;
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private int interval = 2000;

    public AutoScrollBannerViewPager(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added to this FrameLayout, so the layout's root
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner, null);
        addView(view);
        mGestureDetector = new GestureDetector(getContext(), mOnGestureListener);
        initView(view);
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.vp_banner);
        mLlPoints = (LinearLayout) view.findViewById(R.id.ll_points);
    }

    /**
     * Must be non-empty: with an empty list, every position % listBeen.size() in the adapter and
     * listener throws ArithmeticException.
     */
    private List<AdvertInfoListAPIEntity.ContentBean.BannerListBean> listBeen;

    public void setAdapter(List<AdvertInfoListAPIEntity.ContentBean.BannerListBean> listBeen) {
        if (listBeen == null)
            throw new NullPointerException("AutoScrollBannerViewPager set Adapter listBeen is null");
        this.listBeen = listBeen;
        // Builds the pager before the dots. The first automatic page change comes only after
        // interval milliseconds, by which time listPoints already holds the new dots.
        initViewPager();
        initPoints();
    }


    private void initViewPager() {
        // The listener of an earlier setAdapter would index the old points on the jump below.
        mViewPager.setOnPageChangeListener(null);
        PosterPagerAdapter adapter = new PosterPagerAdapter();
        mViewPager.setAdapter(adapter);
        // Starts far from zero so the user can swipe backward. With 5 banners this is 50000, and
        // 50000 % 5 == 0, so the first banner lines up with the first dot.
        mViewPager.setCurrentItem(listBeen.size() * 10000);
        // Restarts the timer, which also clears any messages still pending from an earlier
        // setAdapter.
        start();
        // Attached after the jump, so onPageSelected does not run for the starting position;
        // prePointIndex is reset to 0 by initPoints instead.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a parent from taking over the gesture. Returning false still lets the
                // ViewPager handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void stopScroll() {
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void startScroll() {
        // Clears first so repeated starts never queue two message chains, which would make pages
        // advance twice per interval.
        stopScroll();
        handler.sendEmptyMessageDelayed(0, interval);
    }

    public void stop() {
        stopScroll();
    }

    public void start() {
        startScroll();
    }

    private void initPoints() {
        // Removes the old dots so that a repeat setAdapter does not append a second set.
        // prePointIndex 0 matches the starting position, which is a multiple of the list size.
        listPoints.clear();
        mLlPoints.removeAllViews();
        prePointIndex = 0;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        lp.setMargins(8, 15, 8, 15);

        for (int i = 0; i < listBeen.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(lp);
            // The selector draws the current dot through the enabled state; only the first dot
            // starts enabled.
            point.setBackgroundResource(R.drawable.viewpager_points_selector);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }

            listPoints.add(point);
            mLlPoints.addView(point);
        }
    }

    class PosterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports an effectively endless page count; the content repeats every listBeen.size()
            // pages.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);

            // Maps the pager position to a banner: position 50007 with 5 banners gives item 2.
            final AdvertInfoListAPIEntity.ContentBean.BannerListBean bannerListBean = listBeen.get(position % listBeen.size());

            // The value from getBannerName is what Picasso loads as the image.
            Picasso.with(getContext())
                    .load(bannerListBean.getBannerName())
                    .into(imageView);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), LunboLinkUrlWeb.class);
                    // The target activity receives the banner URL under the extra key "linkUrl".
                    intent.putExtra("linkUrl", bannerListBean.getBannerUrl());
                    getContext().startActivity(intent);
                }
            });
            // Every page gets this listener, which pauses auto-scroll on press and resumes it on
            // release or cancel.
            imageView.setOnTouchListener(new SrcollTouchListener());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed, not reused; instantiateItem builds a new ImageView each time.
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Repeated on every scroll frame, so the parent keeps off the gesture while the page
            // moves.
            mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(int position) {
            // Moving from 50004 to 50005 with 5 banners enables dot 0 and disables dot 4.
            int curindex = position % listBeen.size();
            int preIndex = prePointIndex % listBeen.size();
            listPoints.get(curindex).setEnabled(true);
            listPoints.get(preIndex).setEnabled(false);
            prePointIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag stops the timer. Only the idle state that follows a drag restarts it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isDragging = true;
                stopScroll();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (isDragging) {
                    isDragging = false;
                    startScroll();
                }
            }
        }
    }

    /**
     * 滚动事件手势检测
     */
    private GestureDetector.SimpleOnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports the scroll as handled only when horizontal movement is larger than vertical.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                return true;
            }
            return false;
        }
    };

    class SrcollTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Logs every touch action code at info level under the tag "mydata".
            Log.i("mydata", "event--" + event.getAction());
            // Press pauses the timer, and release resumes it. Cancel resumes it too, because when
            // the ViewPager takes over a drag, the page view gets ACTION_CANCEL instead of
            // ACTION_UP.
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    startScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopScroll();
                    break;
                case MotionEvent.ACTION_UP:

                    startScroll();
                    break;
            }
            // Returns false so the click listener and the pager still receive the events.
            return false;
        }
    }

}
