// Stand-in for android-crlayout's SwipeRefreshAdapterView: a SwipeRefreshLayout around an
// AbsListView (plus a text shown while the list is empty). Pulling down refreshes; scrolling to the
// bottom of the list calls the OnListLoadListener to load more, until setLoading(false).
package com.mylhyl.crlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mylhyl.crlayout.internal.ILoadSwipeRefresh;

/**
 * Unlike android-crlayout, which shows a footer view while the next page loads, this stub adds no
 * footer, so the list shows nothing while loading more.
 */
public abstract class SwipeRefreshAdapterView<T extends AbsListView> extends SwipeRefreshLayout implements ILoadSwipeRefresh {

    public interface OnListLoadListener {
        void onListLoad();
    }

    private final T scrollView;
    private final TextView emptyView;
    private OnRefreshListener onRefreshListener;
    private OnListLoadListener onListLoadListener;
    private boolean loading;

    public SwipeRefreshAdapterView(Context context) {
        this(context, null);
    }

    public SwipeRefreshAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout 只认一个子 View，列表和空白提示放在同一个 FrameLayout 里
        FrameLayout content = new FrameLayout(context);
        scrollView = createScrollView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        content.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setEmptyView(emptyView);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && isEnabledLoad() && !isLoading()
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected abstract T createScrollView(Context context);

    public T getScrollView() {
        return scrollView;
    }

    public void setAdapter(ListAdapter adapter) {
        scrollView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        scrollView.setOnItemClickListener(listener);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        onRefreshListener = listener;
    }

    /** 显示刷新圈并立即回调 onRefresh */
    public void autoRefresh() {
        setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void setOnListLoadListener(OnListLoadListener listener) {
        onListLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** 有加载监听时才能加载更多 */
    @Override
    public boolean isEnabledLoad() {
        return onListLoadListener != null;
    }

    @Override
    public void loadData() {
        loading = true;
        onListLoadListener.onListLoad();
    }

    @Override
    public boolean canChildScrollUp() {
        // 目标是外层 FrameLayout，是否能下拉由列表自己决定
        return scrollView.canScrollVertically(-1);
    }
}
