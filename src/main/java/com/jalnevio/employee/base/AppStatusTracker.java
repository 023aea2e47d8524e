package com.jalnevio.employee.base;

public class AppStatusTracker {
    private static AppStatusTracker tracker;
    private int mAppStauts = -1;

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
