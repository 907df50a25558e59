/*
 * Watches for the Home key through the system's close-dialogs broadcast and passes Home presses
 * and recent-apps presses to a listener. startWatch registers the receiver on the given context,
 * and stopWatch must unregister it on that same context.
 */
package com.zalvinix.gwt.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home 键监听：系统关闭对话框的广播里 reason 为 "homekey" 是按 Home 键，"recentapps" 是长按（最近任务）。
 */
public class HomeWatcherUtil {

    private Context mContext;

    private OnHomePressedListener mListener;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Without a listener the broadcast is ignored; other reasons fall through with no
            // call.
            if (mListener == null) {
                return;
            }
            if ("homekey".equals(reason)) {
                mListener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcherUtil(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /**
     * 开始监听
     */
    public void startWatch() {
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 停止监听
     */
    public void stopWatch() {
        // Calling this without a prior startWatch, or calling it twice, throws
        // IllegalArgumentException from unregisterReceiver.
        mContext.unregisterReceiver(mReceiver);
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
