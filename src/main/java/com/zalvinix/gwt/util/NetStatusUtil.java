/*
 * Reads the active network from ConnectivityManager to report whether any connection is up and
 * whether it is mobile or Wi-Fi.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断。
 */
public class NetStatusUtil {

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 有网络连接返回 1，否则 0。
     */
    public static int getNetState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Returns 1 only when an active network exists and is connected; a network that is still
        // connecting gives 0.
        return info != null && info.isConnected() ? 1 : 0;
    }

    /**
     * 当前为移动网络。
     */
    public static boolean is3G(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Checks the type only, not isConnected, so a mobile network that is active but not yet
        // connected still counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 当前为 Wi-Fi。
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
