/*
 * First link of the push-message chain. It parses the JSON message, reads its messageDate payload
 * as a share, log or notice entity, and for codes 1 to 3 posts a notification. Tapping the
 * notification opens the matching details activity with the share code. Any other message goes to
 * the next handler in the chain.
 */
package com.jalnevio.employee.engine;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.activity.LogDetailsActivity;
import com.jalnevio.employee.activity.NoticeDetailsActivity;
import com.jalnevio.employee.activity.SharedDetailsActivity;
import com.jalnevio.employee.entity.AnteForShareLogNoticeEntity;
import com.jalnevio.employee.utils.NotificationUtil;

public class AnteMessageHandler extends MessageHandler {
	/**
	 * These three values also bound the range check in hanleMessage. A new kind needs its
	 * constant, the range check and a switch case changed together.
	 */
	private static final int SHARED = 1;
	private static final int LOG = 2;
	private static final int NOTICE = 3;

	/**
	 * Extra key that carries the share code into whichever details activity is opened.
	 */
	public static final String SHARED_CODE = "shared_code";

	public AnteMessageHandler(Context context) {
		super(context);
	}

	@Override
	public void hanleMessage(String message) {
		// When either the outer message or its messageDate payload parses to null, or the payload is
		// not a share, log or notice (1 to 3), the message is forwarded. setNextMessageHandle must
		// have been called first, or this dereferences null.
		MovementMessage mm = JSON.parseObject(message, MovementMessage.class);
		if (mm != null) {
			AnteForShareLogNoticeEntity entity = JSON.parseObject(mm.getMessageDate(),
					AnteForShareLogNoticeEntity.class);
			if (entity == null || entity.getEnumShareInfo() < SHARED || entity.getEnumShareInfo() > NOTICE) {
				handler.hanleMessage(message);
			} else {
				handle(mm, entity);
			}
		}else{
			handler.hanleMessage(message);
		}
	}

	private void handle(MovementMessage mm, AnteForShareLogNoticeEntity entity) {
		Class clz = null;
		switch (entity.getEnumShareInfo()) {
		case SHARED:
			clz = SharedDetailsActivity.class;
			break;
		case LOG:
			clz = LogDetailsActivity.class;
			break;
		case NOTICE:
			clz = NoticeDetailsActivity.class;
			break;
		}

		if (clz != null) {
			Intent intent = new Intent(context, clz);
			// NEW_TASK is needed because the context may not be an Activity when the notification
			// is tapped.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(SHARED_CODE, entity.getShareCode());
			// The pre-increment gives each notification its own request code. Otherwise
			// FLAG_UPDATE_CURRENT would overwrite an earlier pending notification's share code.
			PendingIntent pi = PendingIntent.getActivity(context, ++requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationUtil.getInstance(context).notifyNotification(pi,
					mm.getMessageSummary(), mm.getMessageContent(), true);
		}
	}

}
