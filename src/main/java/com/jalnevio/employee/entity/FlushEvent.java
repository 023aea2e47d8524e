/*
 * Carries four independent booleans, given in the constructor order shared, log, notice,
 * collection. All four have the same type, so swapping two arguments compiles silently.
 */
package com.jalnevio.employee.entity;

public class FlushEvent {

    public boolean isFlushShared;
    public boolean isFlushLog;
    public boolean isFlushNotice;
    public boolean isFlushCollection;


    public FlushEvent(boolean isFlushShared, boolean isFlushLog, boolean isFlushNotice, boolean isFlushCollection) {
        this.isFlushShared = isFlushShared;
        this.isFlushLog = isFlushLog;
        this.isFlushNotice = isFlushNotice;
        this.isFlushCollection = isFlushCollection;
    }
}
