/*
 * Shows MenuDialogFragment for a menu list and keeps the listener in a static field, so a later
 * item click can reach it through onItemClick.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.zalvinix.gwt.bean.MenuBean;
import com.zalvinix.gwt.fragment.MenuDialogFragment;

import java.util.List;

/**
 * 顶部弹出菜单：显示菜单并把点击的位置交给监听。
 */
public class MenuManager {

    private static MenuManagerListener menuManagerListener;

    public static void createFragment(Context context, List<MenuBean> list, MenuManagerListener listener) {
        // Each call replaces the previous listener, so only the latest menu's listener receives
        // clicks.
        menuManagerListener = listener;
        DialogFragment fragment = (DialogFragment) MenuDialogFragment.newInstance(list);
        // context must be a FragmentActivity for the cast to succeed.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "MenuManager");
    }

    /**
     * 菜单项点击时由 MenuRecyclerViewAdapter 调用。
     */
    public static void onItemClick(int position) {
        menuManagerListener.listener(position);
    }

    public interface MenuManagerListener {
        void listener(int position);
    }
}
