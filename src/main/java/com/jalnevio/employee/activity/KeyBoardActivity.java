/*
 * Reply screen. A sticky EventBus event sets what is being answered: a post, or another person's
 * reply. send then builds the reply from the typed text and the current user and posts it. On
 * success, the refresh event carried in by the incoming event is posted and the screen closes.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.FlushEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.entity.ShowBoardEvent;
import com.jalnevio.employee.entity.ShowKeyBoradForReplayEvnet;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.JSONUtils;
import com.jalnevio.employee.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keyboard键盘类：回复一条分享/日志/公告，或回复其中的一条回复
 */
public class KeyBoardActivity extends BaseActivity {

    private EditText etReply;
    /**
     * One reply object is filled in stages: the event handlers set the target codes, and send adds
     * the sender and the text.
     */
    private SharedDataEntity.ContentBean.ReplyListBean reply = new SharedDataEntity.ContentBean.ReplyListBean();
    /**
     * Refresh event supplied with the incoming event. It stays null if no event arrived, and then
     * nothing is posted after sending.
     */
    private FlushEvent flushEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_board);
        getmToolBarHelper().setToolBarTitle("回复");
        etReply = (EditText) findViewById(R.id.et_reply);
        findViewById(R.id.bt_send_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Must come after etReply is assigned. Sticky events are delivered during registration,
        // and their handlers set its hint.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {

    }

    /**
     * 回复这条分享
     */
    @Subscribe(sticky = true)
    public void onShowBoard(ShowBoardEvent event) {
        // Removes the sticky event so it is not delivered again to a later reply screen.
        EventBus.getDefault().removeStickyEvent(event);
        // Replying to a post sets only the share code; the receiver fields stay unset.
        reply.setShareCode(event.bean.getCode());
        flushEvent = event.flushEvent;
        etReply.setHint("回复" + event.bean.getPublisherName());
    }

    /**
     * 回复其中一条回复的人
     */
    @Subscribe(sticky = true)
    public void onShowKeyBoard(ShowKeyBoradForReplayEvnet event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Replying to a reply keeps the same share code and makes the earlier replier the
        // receiver.
        reply.setShareCode(event.replyListBean.getShareCode());
        reply.setReceiveCode(event.replyListBean.getReplyCode());
        reply.setReceiveName(event.replyListBean.getReplyName());
        flushEvent = event.flushEvent;
        etReply.setHint("回复" + event.replyListBean.getReplyName());
    }

    private void send() {
        String content = etReply.getText().toString().trim();
        // Blank or whitespace-only text is rejected with a toast, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入回复内容");
            return;
        }
        reply.setReplyCode(UserInfo.getInstance(this).getEmployeeCode());
        reply.setReplyName(UserInfo.getInstance(this).getEmployeeName());
        reply.setReplyContent(content);
        PzfwRequestParams params = new PzfwRequestParams(Constants.URL_REPLAY);
        // The whole reply object is sent as one JSON string under "replyInfo".
        params.addBodyParameter("replyInfo", JSONUtils.toJSon(reply));
        HttpUtils.replay(params, new PzfwCommonCallback<String>(this, true, true) {
            @Override
            protected void onSuccessResult(String result) {
                // Posts the caller-supplied event so its subscribers can refresh.
                if (flushEvent != null) {
                    EventBus.getDefault().post(flushEvent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so this finished screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
