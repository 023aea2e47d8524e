/*
 * Abstract link of a chain of responsibility. Each handler holds the next one and a Context, and
 * all handlers share one request-code counter.
 */
package com.jalnevio.employee.engine;

import android.content.Context;

public abstract class MessageHandler {
	protected MessageHandler handler;
	protected Context context;
	// 每个通知的 PendingIntent 用自己的请求码
	protected static int requestCode;

	public MessageHandler(Context context) {
		this.context = context;
	}

	/**
	 * Returns the handler it was given, not this one, so calls can be chained to append links in
	 * order.
	 */
	public MessageHandler setNextMessageHandle(MessageHandler handler) {
		this.handler = handler;
		return handler;
	}

	public abstract void hanleMessage(String message);
}
