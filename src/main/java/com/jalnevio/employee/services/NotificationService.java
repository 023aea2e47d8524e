/*
 * Hands the string extra stored under DATA to a new MessageManager on the IntentService worker
 * thread. Queued intents are handled one at a time.
 */
package com.jalnevio.employee.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.jalnevio.employee.engine.MessageManager;

public class NotificationService extends IntentService {
    public static final String DATA = "data";

    public NotificationService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String data = intent.getStringExtra(DATA);
        new MessageManager().startHanle(this, data);
    }

    /**
     * Callers pass the payload here, and it travels in the intent under DATA.
     */
    public static void startService(Context context, String data) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra(DATA, data);
        context.startService(intent);
    }
}
