/*
 * Runs in the background and, every five seconds, refreshes two static flags with the inner and
 * outer connectivity results from NetworkUtil, so other code can read the latest state directly.
 * startCheck and stopCheck start and stop the service, and stopping it shuts down the scheduler.
 */
package com.jalnevio.employee.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jalnevio.employee.utils.NetworkUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CheckNetWorkService extends Service {
    private ScheduledExecutorService threadPool;
    public static boolean NETWORK_OUTTER_STATE = false;
    public static boolean NETWORK_INNER_STATE = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A single scheduled thread runs the check at once and then every 5000 ms. A run that
        // overruns its slot delays the next one instead of running in parallel with it.
        threadPool = Executors.newSingleThreadScheduledExecutor();
        threadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                NETWORK_INNER_STATE = NetworkUtil.getInnerConnected(CheckNetWorkService.this);
                NETWORK_OUTTER_STATE = NetworkUtil.getOuterConnected();
                Log.i("mydata", "外网-" + NETWORK_OUTTER_STATE + "-内网-" + NETWORK_INNER_STATE);
            }
        }, 0, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        threadPool.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, so the periodic
        // checks resume.
        return START_STICKY;

    }

    public static void startCheck(Context context) {
        Intent intent = new Intent(context, CheckNetWorkService.class);
        context.startService(intent);
    }


    public static void stopCheck(Context context) {
        Intent intent = new Intent(context, CheckNetWorkService.class);
        context.stopService(intent);
    }
}
