/*
 * Posts FlushEvent messages on the default EventBus, each with exactly one of its four flags true.
 * Subscribers tell which screen should refresh from the position of that flag: first shared, then
 * log, notice and collection.
 */
package com.jalnevio.employee.utils;

import com.jalnevio.employee.entity.FlushEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void postFlushSharedFragment(){
        EventBus.getDefault().post(new FlushEvent(true,false,false,false));
    }

    public static void postFlushLogFragment(){
        EventBus.getDefault().post(new FlushEvent(false,true,false,false));
    }

    public static void postFlushNoticeFragment(){
        EventBus.getDefault().post(new FlushEvent(false,false,true,false));
    }

    public static void postFlushCollectionFragment(){
        EventBus.getDefault().post(new FlushEvent(false,false,false,true));
    }
}
