// Stand-in for android-crlayout's ILoadSwipeRefresh: what a scroll listener needs from a
// refresh-and-load-more view to start loading the next page at the bottom of the list.
package com.mylhyl.crlayout.internal;

public interface ILoadSwipeRefresh {

    boolean isEnabledLoad();

    boolean isLoading();

    /** 开始加载下一页 */
    void loadData();
}
