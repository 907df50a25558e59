/*
 * Gives an Activity a status bar background by adding a plain View to the top of its decor view,
 * as tall as the platform's status_bar_height dimension. It also pushes the content view down by
 * that height. The view is created only by the first setStatusBarTintEnabled call, so
 * setStatusBarTintResource needs that call to have run first.
 */
package com.zalvinix.gwt.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏：在 decor view 顶部放一个状态栏高度的 View 作为状态栏背景。
 */
public class SystemBarTintManager {

    private Activity mActivity;

    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 显示或隐藏状态栏背景，第一次调用时加入 decor view，内容从它下面开始。
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView == null) {
            int height = 0;
            // The dimension is looked up by name in the android package. If it is not found, resId
            // is 0, so height stays 0 and both the view and the top padding are zero.
            int resId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = mActivity.getResources().getDimensionPixelSize(resId);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            mStatusBarTintView = new View(mActivity);
            mStatusBarTintView.setLayoutParams(params);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mStatusBarTintView);
            View content = mActivity.findViewById(android.R.id.content);
            // Only the top padding is replaced, with the bar height, so content starts below the
            // tint view; the other sides keep their padding.
            content.setPadding(content.getPaddingLeft(), height, content.getPaddingRight(), content.getPaddingBottom());
        }
        // Later calls only toggle visibility; the top padding set above stays even while the view
        // is GONE.
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态栏背景
     */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
