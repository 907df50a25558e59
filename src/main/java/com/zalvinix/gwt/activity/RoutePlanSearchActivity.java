/*
 * Passes the "startAdd" and "endAdd" extras as the saddr and daddr query parameters of a maps URL
 * to whatever app handles ACTION_VIEW. It then closes itself, so it never shows a screen of its
 * own.
 */
package com.zalvinix.gwt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 路线规划：交给地图应用显示起点到终点的路线
 */
public class RoutePlanSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String startAdd = getIntent().getStringExtra("startAdd");
        String endAdd = getIntent().getStringExtra("endAdd");
        Uri uri = Uri.parse("http://maps.google.com/maps").buildUpon()
                .appendQueryParameter("saddr", startAdd)
                .appendQueryParameter("daddr", endAdd)
                .build();
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        finish();
    }
}
