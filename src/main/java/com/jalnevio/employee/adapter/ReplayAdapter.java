/*
 * Renders one reply row: the replier's name, the emoji-rendered reply text, and the addressee's
 * name only when the reply targets someone. NoticeAdapter creates a fresh instance for each post
 * and fills it with that post's replies.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.EmojiUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.io.IOException;
import java.util.List;

public class ReplayAdapter extends MBaseAdapter<SharedDataEntity.ContentBean.ReplyListBean> {
	public ReplayAdapter(List<SharedDataEntity.ContentBean.ReplyListBean> datas, Context context, int layoutId) {
		super(datas, context, layoutId);
	}

	@Override
	public void convert(ViewHolder viewHolder, SharedDataEntity.ContentBean.ReplyListBean replyListBean) {
		TextView tvReceive = (TextView) viewHolder.getView(R.id.tv_receive);
		// TextUtils.isEmpty is true for both null and "", so the addressee is hidden in either
		// case and shown again when a recycled row gets a reply that has a receive code.
		if(TextUtils.isEmpty(replyListBean.getReceiveCode())){
			tvReceive.setVisibility(View.GONE);
		}else {
			tvReceive.setText(replyListBean.getReceiveName());
			tvReceive.setVisibility(View.VISIBLE);
		}
		viewHolder.setText(R.id.tv_replay,replyListBean.getReplyName());
		TextView textView = (TextView) viewHolder.getView(R.id.tv_content);
		try {
			EmojiUtil.handlerEmojiText(textView,replyListBean.getReplyContent().toString(),getContext());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
