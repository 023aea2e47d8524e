/*
 * Only writes a log line under the "mydata" tag each time a broadcast reaches it; it does nothing
 * else.
 */
package com.jalnevio.employee.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * <p>Description:监听开机广播</p>
 */

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("mydata", "开机广播");
    }
}
