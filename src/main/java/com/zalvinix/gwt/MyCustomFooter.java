/*
 * A LinearLayout that fills itself with the refresh_footer layout when constructed, for use as a
 * load-more footer.
 */
package com.zalvinix.gwt;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 上拉加载时显示的底部（正在加载...）
 */
public class MyCustomFooter extends LinearLayout {

    public MyCustomFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.refresh_footer, this);
    }
}
