/*
 * Holds the signed-in user, device and app details as one shared object backed by the private
 * "info" SharedPreferences file. getInstance creates the object once and then, on every call,
 * reloads all fields from the file. Callers change the public fields and call saveInstance to
 * write them back; reset blanks them and saves. Because each getInstance call overwrites the
 * fields from storage, changes made in memory are lost unless saveInstance runs before the next
 * getInstance.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvinix.gwt.AppCar;

public class SharedUtil {
    /**
     * Single shared object, created lazily by getInstance under a double-checked lock; it is a
     * plain non-volatile static, and code that reads it before the first getInstance sees null.
     */
    public static SharedUtil CONFIG = null;
    public String accessToken;
    public String userName;
    public String userCode;
    public String mobile;
    public String organizationCode;
    public String organizationName;
    public String userType;
    public String role;
    public String channelId;
    public String deviceType;// android, ios
    public String deviceInfo;// Huawei Mate9
    public String appVersion;
    public String packVersion;
    /**
     * Longitude and latitude are stored as longs; their defaults are the bit pattern of the double
     * 0.0.
     */
    public Long longitude;
    public Long latitude;

    public static SharedUtil getInstance() {
        if (CONFIG == null) {
            synchronized (SharedUtil.class) {
                if (CONFIG == null) {
                    CONFIG = new SharedUtil();
                }
            }
        }
        SharedPreferences sp = AppCar.appContext.getSharedPreferences("info", Context.MODE_PRIVATE);
        CONFIG.accessToken = sp.getString("accessToken", "");
        CONFIG.userName = sp.getString("userName", "");
        CONFIG.userCode = sp.getString("userCode", "");
        CONFIG.mobile = sp.getString("mobile", "");
        CONFIG.organizationCode = sp.getString("organizationCode", "");
        CONFIG.organizationName = sp.getString("organizationName", "");
        // userType and role fall back to "-1" rather than an empty string, the same values reset
        // writes.
        CONFIG.userType = sp.getString("userType", "-1");
        CONFIG.role = sp.getString("role", "-1");
        CONFIG.channelId = sp.getString("channelId", "");
        CONFIG.deviceType = sp.getString("deviceType", "");
        CONFIG.deviceInfo = sp.getString("deviceInfo", "");
        CONFIG.appVersion = sp.getString("appVersion", "");
        CONFIG.packVersion = sp.getString("packVersion", "");
        CONFIG.longitude = sp.getLong("longitude", Double.doubleToLongBits(0D));
        CONFIG.latitude = sp.getLong("latitude", Double.doubleToLongBits(0D));
        return CONFIG;
    }

    /**
     * Writes the fields of CONFIG rather than of the receiver, so calling it on any instance saves
     * the shared object; commit writes synchronously on the calling thread.
     */
    public void saveInstance() {
        SharedPreferences preferences = AppCar.appContext.getSharedPreferences("info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("accessToken", CONFIG.accessToken);
        editor.putString("userName", CONFIG.userName);
        editor.putString("userCode", CONFIG.userCode);
        editor.putString("mobile", CONFIG.mobile);
        editor.putString("organizationCode", CONFIG.organizationCode);
        editor.putString("organizationName", CONFIG.organizationName);
        editor.putString("userType", CONFIG.userType);
        editor.putString("role", CONFIG.role);
        editor.putString("channelId", CONFIG.channelId);
        editor.putString("deviceType", CONFIG.deviceType);
        editor.putString("deviceInfo", CONFIG.deviceInfo);
        editor.putString("appVersion", CONFIG.appVersion);
        editor.putString("packVersion", CONFIG.packVersion);
        // putLong unboxes the Long, so a null longitude or latitude here throws
        // NullPointerException.
        editor.putLong("longitude", CONFIG.longitude);
        editor.putLong("latitude", CONFIG.latitude);
        editor.commit();
    }

    public void reset() {
        CONFIG.accessToken = "";
        CONFIG.userName = "";
        CONFIG.userCode = "";
        CONFIG.mobile = "";
        CONFIG.organizationCode = "";
        CONFIG.organizationName = "";
        CONFIG.userType = "-1";
        CONFIG.role = "-1";
        CONFIG.channelId = "";
        CONFIG.deviceType = "";
        CONFIG.deviceInfo = "";
        CONFIG.appVersion = "";
        CONFIG.packVersion = "";
        CONFIG.longitude = Double.doubleToLongBits(0D);
        CONFIG.latitude = Double.doubleToLongBits(0D);
        // Saving right away means the next getInstance reads back these blank values instead of
        // the old ones.
        CONFIG.saveInstance();
    }
}
