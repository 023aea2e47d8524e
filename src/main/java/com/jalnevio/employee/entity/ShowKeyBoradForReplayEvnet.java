/*
 * Event carrying the tapped reply and the FlushEvent used to refresh once the answer is sent; both
 * fields are set only by the constructor.
 */
package com.jalnevio.employee.entity;

/**
 * 点了一条回复：弹出输入框回复这个人，回复后按 flushEvent 刷新列表。
 */
public class ShowKeyBoradForReplayEvnet {

    public SharedDataEntity.ContentBean.ReplyListBean replyListBean;
    public FlushEvent flushEvent;

    public ShowKeyBoradForReplayEvnet(SharedDataEntity.ContentBean.ReplyListBean replyListBean, FlushEvent flushEvent) {
        this.replyListBean = replyListBean;
        this.flushEvent = flushEvent;
    }
}
