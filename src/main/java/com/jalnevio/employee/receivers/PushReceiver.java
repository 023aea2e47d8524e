/*
 * Forwards a push broadcast's payload bytes to NotificationService as a String; broadcasts without
 * a payload are dropped.
 */
package com.jalnevio.employee.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevio.employee.services.NotificationService;

/**
 * 接收推送服务的透传消息广播(payload)，交给NotificationService处理
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload != null) {
            // new String(byte[]) decodes the bytes with the platform default charset.
            NotificationService.startService(context, new String(payload));
        }
    }
}
