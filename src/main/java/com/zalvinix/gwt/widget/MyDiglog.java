/*
 * Builds a Dialog from the dialog_loading layout, shows it at once and returns it so the caller
 * can dismiss it. The cancelable flag decides whether the back key can close it.
 */
package com.zalvinix.gwt.widget;

import android.app.Dialog;
import android.content.Context;

import com.zalvinix.gwt.R;

/**
 * 加载中对话框。
 */
public class MyDiglog {

    /**
     * 显示并返回加载对话框。
     */
    public static Dialog createLoadingDialog(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
