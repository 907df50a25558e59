/*
 * Singleton that tracks open activities in two lists: activityList is a page stack with the oldest
 * first, and exitList holds everything to finish when the app exits. exitIndex pops the pages
 * above a position. It can then pass a result to whichever screen is now on top: a MainActivity,
 * or the visible tab page inside HomeActivity.
 */
package com.zalvinix.gwt.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalvinix.gwt.HomeActivity;
import com.zalvinix.gwt.MainActivity;
import com.zalvinix.gwt.bean.PopActivityBean;
import com.zalvinix.gwt.fragment.BridgeWebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：页面堆栈（最早打开的在前）和退出时要关闭的全部 Activity。
 */
public class LogOut {

    private static LogOut instance;

    /**
     * Holds strong references, so each activity should be removed when it closes.
     */
    private List<Activity> activityList = new ArrayList<>();

    private List<Activity> exitList = new ArrayList<>();

    /**
     * Synchronized so that two threads cannot create separate instances.
     */
    public static synchronized LogOut getInstance() {
        if (instance == null) {
            instance = new LogOut();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public void addExitActivity(Activity activity) {
        exitList.add(activity);
    }

    /**
     * 退出程序：关闭全部 Activity，两个列表都清空（进程还在时，下次启动从空堆栈开始）。
     */
    public void exitAll() {
        for (Activity activity : exitList) {
            activity.finish();
        }
        exitList.clear();
        activityList.clear();
    }

    /**
     * 关闭堆栈中的全部页面并清空堆栈。
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 关闭 index 之上的页面（0 为第一个页面）；需要回调时把 popBean 交给现在最上面的页面。
     */
    public void exitIndex(PopActivityBean popBean) {
        // Keeps entries 0 to index; with 5 pages and index 1, pages 4, 3 and 2 are finished from
        // the top down.
        while (activityList.size() > popBean.getIndex() + 1) {
            activityList.remove(activityList.size() - 1).finish();
        }
        if (!popBean.isIsCallback()) {
            return;
        }
        Activity top = activityList.get(activityList.size() - 1);
        if (top instanceof MainActivity) {
            ((MainActivity) top).callBack(popBean);
        } else if (top instanceof HomeActivity) {
            // 交给正在显示的 tab 页面
            List<Fragment> fragments = ((HomeActivity) top).getSupportFragmentManager().getFragments();
            // Searches each top-level fragment's children for the first added, visible
            // BridgeWebViewFragment, which is the tab page on screen; null entries are skipped.
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                List<Fragment> children = fragment.getChildFragmentManager().getFragments();
                if (children == null) {
                    continue;
                }
                for (Fragment child : children) {
                    if (child instanceof BridgeWebViewFragment && child.isAdded() && !child.isHidden()) {
                        ((BridgeWebViewFragment) child).callBack(popBean);
                        // Stops after the first match, so only one page gets the result.
                        return;
                    }
                }
            }
        }
    }
}
