/*
 * A LinearLayout that fills itself with the refresh_header layout when constructed, for use as a
 * pull-to-refresh header.
 */
package com.zalvinix.gwt;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 下拉刷新时显示的头部（正在刷新...）
 */
public class MyCustomHeader extends LinearLayout {

    public MyCustomHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this);
    }
}
