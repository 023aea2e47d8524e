/*
 * Adds scroll-driven paging and a lazy-loading switch to the library's SwipeRefreshListView.
 * setAdapterWithLazyLoading sets the adapter and then replaces the scroll view's listener with an
 * OnScrollAbsListListener, passing this view in as the ILoadSwipeRefresh. onScroll records whether
 * the list has left its first item. Each scroll-state change may load more data at the bottom,
 * passes the event to any wrapped listener, and then tells a LazyLoading adapter whether rows may
 * do heavy work.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.mylhyl.crlayout.SwipeRefreshListView;
import com.mylhyl.crlayout.internal.ILoadSwipeRefresh;

public class SwipeRefreshLazyLoadingListView extends SwipeRefreshListView {

    public SwipeRefreshLazyLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshLazyLoadingListView(Context context) {
        super(context);
    }

    /**
     * 为了性能，adapter需要实现LazyLoading接口
     */
    public void setAdapterWithLazyLoading(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The listener keeps its own reference to this adapter. The adapter must implement
        // LazyLoading and extend BaseAdapter, or the first state change after scrolling past the
        // first item throws.
        getScrollView().setOnScrollListener(new SwipeRefreshLazyLoadingListView.OnScrollAbsListListener(adapter, this));
    }

    public static class OnScrollAbsListListener implements AbsListView.OnScrollListener {

        private boolean isJudge;
        private ListAdapter adapter;
        private ILoadSwipeRefresh mILoadSwipeRefresh;
        /**
         * Set only by the second constructor; when present, every scroll callback is passed on to
         * it.
         */
        private AbsListView.OnScrollListener mOnScrollListener;

        public OnScrollAbsListListener(ListAdapter adapter, ILoadSwipeRefresh iLoadSwipeRefresh) {
            this.adapter = adapter;
            mILoadSwipeRefresh = iLoadSwipeRefresh;
        }

        /**
         * This constructor leaves adapter null, so no lazy-loading state is toggled.
         */
        public OnScrollAbsListListener(ILoadSwipeRefresh loadSwipeRefresh, AbsListView.OnScrollListener scrollListener) {
            mILoadSwipeRefresh = loadSwipeRefresh;
            mOnScrollListener = scrollListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // A new load is not started while one is running or while loading is disabled, so
                // repeated idle events at the bottom do not stack requests.
                if (mILoadSwipeRefresh.isEnabledLoad() && !mILoadSwipeRefresh.isLoading()) {
                    // With 20 rows, getCount() - 1 is 19, so more data is loaded only when
                    // position 19 is visible as scrolling stops.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {//到底
                        mILoadSwipeRefresh.loadData();
                    }
                }
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);

            }
            // This runs after the forwarded callback, so a wrapped listener sees the adapter state
            // from before this change.
            isLoading(scrollState);
        }

        /**
         * The toggle only applies once onScroll has seen a first visible item other than 0, and only
         * with an adapter. At the top of the list the adapter's state is left as it is.
         */
        private void isLoading(int scrollState) {
            if (isJudge && adapter != null) {
                if (adapter instanceof LazyLoading) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                        case SCROLL_STATE_TOUCH_SCROLL:
                            ((LazyLoading) adapter).setState(false);
                            break;
                        // Turning heavy work back on and then notifying the adapter redraws the
                        // rows that were bound cheaply during the scroll.
                        case SCROLL_STATE_IDLE:
                            ((LazyLoading) adapter).setState(true);
                            ((BaseAdapter) adapter).notifyDataSetChanged();

                            break;

                    }
                } else {
                    throw new IllegalArgumentException("adapter is not LazyLoading");
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (firstVisibleItem == 0) {
                isJudge = false;
            } else {
                isJudge = true;
            }
        }

    }

    public interface LazyLoading {
        void setState(boolean state);

    }


}
