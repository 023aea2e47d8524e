/*
 * Lazily created, process-wide singleton that holds one int app status. The status starts at
 * Constants.APP_STATUS_KILL_FORCE until setmAppStauts is called, and BaseActivity reads it in
 * every onCreate.
 */
package com.jalnevio.employee.base;

import com.jalnevio.employee.utils.Constants;

public class AppStatusTracker {
    private static AppStatusTracker tracker;
    private int mAppStauts = Constants.APP_STATUS_KILL_FORCE;

    private AppStatusTracker(){

    }
    public synchronized static AppStatusTracker getInstance(){
        if(tracker == null){
            tracker = new AppStatusTracker();
        }
        return tracker;
    }

    public int getmAppStauts() {
        return mAppStauts;
    }

    public void setmAppStauts(int appStauts) {
        this.mAppStauts = appStauts;
    }
}
