/*
 * Keeps the application Context in a static field, set once when the process creates the
 * Application object.
 */
package com.zalvinix.gwt;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局上下文
 */
public class AppCar extends Application {

    public static Context appContext;                   // 全局上下文

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
