/*
 * Shows a plain AlertDialog list built from the SheetBean's titles. When a row is tapped, it hands
 * that row's title text, not its index, to the caller's SheetViewListener.
 */
package com.zalvinix.gwt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalvinix.gwt.bean.SheetBean;

/**
 * 选项列表弹框，点击后回调所选标题。
 */
public class SheetViewManager {

    public static void createFragment(Context context, SheetBean sheetBean, final SheetViewListener listener) {
        // The dialog rows and the click handler both use this one final array, so the tapped
        // position always maps back to the title shown on that row.
        final String[] titles = sheetBean.getTitles().toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position in titles.
                        listener.listener(titles[which]);
                    }
                })
                .show();
    }

    public interface SheetViewListener {
        void listener(String title);
    }
}
