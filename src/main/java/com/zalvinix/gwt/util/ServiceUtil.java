/*
 * Scans every service the ActivityManager reports as running and returns true as soon as one's
 * component class name equals className exactly. It returns false if none match.
 */
package com.zalvinix.gwt.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务状态判断。
 */
public class ServiceUtil {

    /**
     * className 的服务是否在运行。
     */
    public static boolean isServiceRun(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all running services, so no count limit can hide a match.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : list) {
            // The match is on the fully qualified class name, so a simple name never matches.
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
