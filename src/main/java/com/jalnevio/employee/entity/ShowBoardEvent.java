/*
 * Event carrying the post to reply to and one way to refresh afterwards: either a FlushEvent or
 * the reply list's adapter.
 */
package com.jalnevio.employee.entity;

import com.jalnevio.employee.adapter.ReplayAdapter;

/**
 * 点了回复按钮：弹出输入框回复这条分享，回复后按 flushEvent 刷新列表。
 */
public class ShowBoardEvent {

    public SharedDataEntity.ContentBean bean;
    public FlushEvent flushEvent;
    // 回复列表的适配器，回复后直接加到列表里
    public ReplayAdapter adapter;

    /**
     * Leaves adapter null, while the other constructor leaves flushEvent null, so handlers must
     * check which one is set.
     */
    public ShowBoardEvent(SharedDataEntity.ContentBean bean, FlushEvent flushEvent) {
        this.bean = bean;
        this.flushEvent = flushEvent;
    }

    public ShowBoardEvent(ReplayAdapter adapter, SharedDataEntity.ContentBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
