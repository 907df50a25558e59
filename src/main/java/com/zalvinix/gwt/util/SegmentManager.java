/*
 * Builds a horizontal row of tappable text tabs inside a given RelativeLayout and reports each tap
 * to the web page. onCreateSegment creates one TextView per label, marks the one at pos as
 * selected, and stores the web view, context, labels and views in fields. onClick then finds the
 * tapped label's index, restyles the tabs so only the tapped one looks selected, and sends that
 * index to the BridgeWebView through a JS handler. onCreateSegment must run before any click,
 * because onClick reads what it stores.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvinix.gwt.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换页签的管理
 */

public class SegmentManager implements View.OnClickListener {

    private BridgeWebView webView;
    private Context context;
    /**
     * Holds the views in the same order as segmentLists, so index i of one matches index i of the
     * other; the list only grows, so a second onCreateSegment call appends to the tabs already
     * held.
     */
    private List<TextView> tvList = new ArrayList<>();
    private List<String> segmentLists;

    public void onCreateSegment(BridgeWebView web, Context cont, RelativeLayout rlCenter, List<String> segmentStr, int pos) {
        webView = web;
        segmentLists = segmentStr;
        context = cont;
        LinearLayout llCenter = new LinearLayout(cont);
        LinearLayout.LayoutParams llParams = new AppBarLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llCenter.setLayoutParams(llParams);
        llCenter.setOrientation(LinearLayout.HORIZONTAL);
        llCenter.setGravity(Gravity.CENTER);
        llCenter.setId(R.id.llCenter);

        LinearLayout.LayoutParams tvParams = new AppBarLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvSegment;
        int index = 0;
        for (String segment : segmentStr) {
            tvSegment = new TextView(cont);
            // Only the tab whose index equals pos starts selected, with orange text; a pos outside
            // 0..size-1 leaves every tab unselected, with white text on the orange shape.
            if (index == pos) {
                Drawable drawTvTaskCar;
                drawTvTaskCar = ResourcesCompat.getDrawable(cont.getResources(), R.drawable
                        .shape_taskbar_textview, null);
                tvSegment.setBackground(drawTvTaskCar);
                int color = ContextCompat.getColor(cont, R.color.orange_style);
                tvSegment.setTextColor(color);
            } else {
                Drawable drawTv = ResourcesCompat.getDrawable(cont.getResources(), R.drawable
                        .shape_taskbar_textview_orange, null);
                tvSegment.setBackground(drawTv);
                int color = ContextCompat.getColor(cont, R.color.white);
                tvSegment.setTextColor(color);
            }
            tvSegment.setLayoutParams(tvParams);
            tvSegment.setText(segment);
            // The label itself is the tag, which onClick matches against segmentLists to recover
            // the index.
            tvSegment.setTag(segment);
            tvSegment.setOnClickListener(this);
            llCenter.addView(tvSegment);
            tvList.add(tvSegment);
            index++;
        }

        rlCenter.addView(llCenter);
    }

    @Override
    public void onClick(View v) {
        String tag;
        // Stays -1 when the tapped tag matches no label, and -1 is then what the page receives.
        int position = -1;
        TextView tv = (TextView) v;
        tag = (String) v.getTag();
        for (int i = 0; i < segmentLists.size(); i++) {
            // With duplicate labels every matching index runs this block, so position ends as the
            // last match; for labels [A, B, A], tapping either A sends "2".
            if (segmentLists.get(i).equals(tag)) {
                for (TextView textView : tvList) {
                    Drawable drawTv = ResourcesCompat.getDrawable(context.getResources(), R.drawable
                            .shape_taskbar_textview_orange, null);
                    textView.setBackground(drawTv);
                    int color = ContextCompat.getColor(context, R.color.white);
                    textView.setTextColor(color);
                }
                position = i;
                Drawable drawTv = ResourcesCompat.getDrawable(context.getResources(), R.drawable
                        .shape_textview_left, null);
                tv.setBackground(drawTv);
                int color = ContextCompat.getColor(context, R.color.orange_style);
                tv.setTextColor(color);
            }
        }
        // Sends the index as a decimal string, so tapping the second tab sends "1"; the reply
        // callback ignores whatever comes back.
        webView.callHandler("Click Segment Item", String.valueOf(position), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
}
