/*
 * Turns incoming push messages into system notifications; tapping one opens the matching screen.
 * hanleMessage reads the JSON head and sends pushMessage to handlePushMessage and pushConsultation
 * to handlePushConsultation. Any other head is ignored, including a missing head or text that is
 * not valid JSON. Each notification takes a fresh request code by pre-incrementing the inherited
 * requestCode, so under FLAG_UPDATE_CURRENT an earlier pending intent is not overwritten.
 */
package com.jalnevio.employee.engine;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.activity.ConsultOnLineActivity;
import com.jalnevio.employee.activity.MessageActivity;
import com.jalnevio.employee.activity.MyCapacityActivity;
import com.jalnevio.employee.activity.MyDeductActivity;
import com.jalnevio.employee.activity.MyMessageAllActivity;
import com.jalnevio.employee.activity.MyPerformanceActivity;
import com.jalnevio.employee.activity.MyRankingActivity;
import com.jalnevio.employee.activity.TaskingDistributionAllActivity;
import com.jalnevio.employee.entity.PushMessageEntity;
import com.jalnevio.employee.utils.NotificationUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作处理和我的消息
 */
public class WorkHandleAndMyMsgMessageHandler extends MessageHandler {

	public WorkHandleAndMyMsgMessageHandler(Context context) {
		super(context);
	}

	@Override
	public void hanleMessage(String parseMessage) {
		String head = parseHead(parseMessage);
		if ("pushMessage".equals(head)) {
			handlePushMessage(parseMessage);
		} else if ("pushConsultation".equals(head)) {
			handlePushConsultation();
		}

	}

	/**
	 * Posts a fixed online-consultation notification. Only the head selected this path; the rest
	 * of the payload is not read.
	 */
	private void handlePushConsultation() {
		Intent intent=new Intent(context, ConsultOnLineActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent=PendingIntent.getActivity(context, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationUtil.getInstance(context).notifyNotification(pendingIntent,"在线咨询","您有一条在线咨询信息！",true);
	}

	/**
	 * When the body title is not null, it selects the screen. g01 to g08 and g15 open
	 * TaskingDistributionAllActivity, g10 to g14 and g16 open MyMessageAllActivity, and an empty
	 * title opens MessageActivity. The body's data and message become the notification title and
	 * text. Any other title, such as g09, leaves targetCls null, and no notification is shown.
	 */
	private void handlePushMessage(String parseMessage) {
		// 解析实体
		PushMessageEntity pushMessageEntity = JSON.parseObject(parseMessage, PushMessageEntity.class);
		Class<?> targetCls=null;
		if(pushMessageEntity.getBody().getTitle()!=null){
			switch (pushMessageEntity.getBody().getTitle()) {
				case "g01":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g02":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g03":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g04":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g05":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g06":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g07":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g08":
					targetCls=TaskingDistributionAllActivity.class;
					break;
				case "g10":
					targetCls= MyMessageAllActivity.class;
					break;
				case "g11":
					targetCls= MyMessageAllActivity.class;
					break;
				case "g12":
					targetCls= MyMessageAllActivity.class;
					break;
				case "g13":
					targetCls= MyMessageAllActivity.class;
					break;
				case "g14":
					targetCls= MyMessageAllActivity.class;
					break;
				case "g15":
					targetCls= TaskingDistributionAllActivity.class;
					break;
				case "g16":
					targetCls= MyMessageAllActivity.class;
					break;
				case "":
					targetCls= MessageActivity.class;
					break;
			}
			if(targetCls!=null){
				Intent targetItent = new Intent(context, targetCls);
				targetItent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCode,targetItent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationUtil.getInstance(context).notifyNotification(pendingIntent, pushMessageEntity.getBody().getData(), pushMessageEntity.getBody().getMessage(), true);
			}

		}else{
			String title="";
			// With no title, a non-null body type from 103 to 106 picks a report screen. The whole
			// entity goes along as the foreignData extra, and a fixed title for that report is
			// used. Any other type, or a null type, produces no notification.
			if(pushMessageEntity.getBody().getType()!=null){//报表
				switch (pushMessageEntity.getBody().getType()) {
					case "103":
						targetCls=MyRankingActivity.class;
						title="我的名次";
						break;
					case "104":
						targetCls=MyCapacityActivity.class;
						title="我的产能";
						break;
					case "105":
						targetCls=MyDeductActivity.class;
						title="我的提成";
						break;
					case "106":
						targetCls=MyPerformanceActivity.class;
						title="我的业绩";
						break;
				}
				if(targetCls!=null){
					Intent targetItent = new Intent(context, targetCls);
					targetItent.putExtra("foreignData",pushMessageEntity);
					PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCode,targetItent, PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationUtil.getInstance(context).notifyNotification(pendingIntent, title, "报表查询数据", true);
				}
			}
		}

	}

	/**
	 * Returns the head value, or an empty string when the text is not valid JSON or has no head
	 * key. An empty head matches neither branch in hanleMessage.
	 */
	private String parseHead(String parseMessage) {
		try {
			JSONObject jsonObject = new JSONObject(parseMessage);
			if (jsonObject.has("head")) {
				return jsonObject.getString("head");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

}
