/*
 * Builds a two-link handler chain for each incoming message and hands the message to its first
 * link.
 */
package com.jalnevio.employee.engine;

import android.content.Context;

public class MessageManager {
	
	public void startHanle(Context context,String messsage){
		AnteMessageHandler amh = new AnteMessageHandler(context);
		amh.setNextMessageHandle(new WorkHandleAndMyMsgMessageHandler(context));
		amh.hanleMessage(messsage);
	}
}
