/*
 * Shows a confirm/cancel dialog by reusing VersionTipsDialogFragment and mapping its two callbacks
 * onto one boolean listener.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.zalvinix.gwt.bean.AlertBean;
import com.zalvinix.gwt.fragment.VersionTipsDialogFragment;

/**
 * 确认、取消弹框。
 */
public class AlertManager {

    /**
     * 显示 alertBean 的弹框：确认回调 true，取消回调 false。
     */
    public static void createFragment(Context context, AlertBean alertBean, final AlertManagerListener listener) {
        VersionTipsDialogFragment fragment = (VersionTipsDialogFragment) VersionTipsDialogFragment.newInstance(alertBean);
        // openDialogFragment becomes true (confirm) and goLogin becomes false (cancel); the
        // listener is set before show, so no click can arrive without it.
        fragment.versionTipsDialogListener = new VersionTipsDialogFragment.VersionTipsDialogListener() {
            @Override
            public void openDialogFragment() {
                listener.listener(true);
            }

            @Override
            public void goLogin() {
                listener.listener(false);
            }
        };
        // context must be a FragmentActivity, or the cast throws ClassCastException.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "AlertManager");
    }

    public interface AlertManagerListener {
        void listener(boolean isCheck);
    }
}
