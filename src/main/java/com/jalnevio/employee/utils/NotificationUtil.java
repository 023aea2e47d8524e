/*
 * Posts status-bar notifications through one lazily created instance holding a NotificationManager
 * and a single NotificationCompat.Builder reused for every notification. Each call rewrites the
 * builder's icon, title, text, tap intent, time, defaults and auto-cancel before building. The
 * overloads differ only in where the id and the sound choice come from: an auto-incremented id
 * with the caller's sound choice, or a caller id with the instance's sound setting.
 */
package com.jalnevio.employee.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.jalnevio.employee.R;

public class NotificationUtil {
    public final static String PUSH_TYPE = "type";
    public final static String PUSH_TYPE_LINK = "true";
    public final static String PUSH_TYPE_LIVE = "false";
    public final static int NOTIFICATION_ID_LIVE = 2;
    public static final String NOTIFICATION_DELETED_ACTION="net.pzfw.android.notify.dismissed";
    /**
     * Seeded from the clock cast to int, which keeps only the low 32 bits, so the start value may
     * be negative.
     */
    private static int NOTIFY_ME_ID = (int) System.currentTimeMillis();
    private Context context;
    private NotificationManager manager;
    private android.support.v4.app.NotificationCompat.Builder myNotify;
    private static NotificationUtil notificationUtil;
    private boolean isSoundEnable;

    /**
     * Not synchronized; the first Context passed stays in the static instance, and later ones are
     * ignored.
     */
    public static NotificationUtil getInstance(Context context) {
        if (notificationUtil == null) {
            notificationUtil = new NotificationUtil(context);
        }
        return notificationUtil;
    }

    /**
     * Cancels only the notification with id 0.
     */
    public void cancelNotification() {
        if (notificationUtil != null && manager != null)
            manager.cancel(0);
    }

    private NotificationUtil(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        myNotify = new NotificationCompat.Builder(context);
        // Sound starts on, and the overload that takes an explicit id reads this setting.
        isSoundEnable = true;
    }

    /***
     * 添加一个消息到通知栏
     * @param pi       跳转的Activity
     * @param title    标题
     * @param contentText 简短信息
     * @param isSountEnable  是否开启声音
     */
    public void notifyNotification(PendingIntent pi, CharSequence title,
                                   String contentText, boolean isSountEnable) {
        // Counts up from the start time, so a new run does not reuse the ids of notifications still shown.
        notifyNotification(pi, title, contentText, ++NOTIFY_ME_ID, isSountEnable);
    }

    /**
     * Uses the instance sound setting, which the constructor sets to true and nothing here
     * changes.
     */
    public void notifyNotification(PendingIntent pi, CharSequence title,
                                   String contentText, int notifyId) {
        notifyNotification(pi, title, contentText, notifyId, isSoundEnable);
    }

    public void notifyNotification(PendingIntent pi, CharSequence title,
                                   String contentText, int notifyId, boolean isSoundEnable) {



        myNotify.setSmallIcon(R.drawable.push_v2);

        myNotify.setContentTitle(title);             //设置标题 ；通知中心下拉界面显示
        myNotify.setContentText(contentText);  //设置内容详情：通知中心下拉对话框显示
        myNotify.setContentIntent(pi);

        myNotify.setDefaults(android.app.Notification.DEFAULT_ALL);
        myNotify.setWhen(System.currentTimeMillis());        //设置时间，默认就是系统当前时间

        // The parameter shadows the field, so this choice comes from the caller, not from the
        // instance setting.
        if (isSoundEnable) {                   // 设置默认声音
            myNotify.setDefaults(android.app.Notification.DEFAULT_SOUND);
        } else {
            myNotify.setDefaults(0);
        }
        // Auto-cancel removes the notification when the user taps it.
        myNotify.setAutoCancel(true);
        // Posting with an id already on screen replaces that notification in place.
        manager.notify(notifyId, myNotify.build());
    }
}
