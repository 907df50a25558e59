/*
 * Hosts the home screen: it registers itself in both LogOut lists, then places MainFragment in the
 * content view on a fresh start.
 */
package com.zalvinix.gwt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvinix.gwt.fragment.MainFragment;
import com.zalvinix.gwt.util.LogOut;

/**
 * 首页（底部四个Tab）
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogOut.getInstance().addExitActivity(this);
        LogOut.getInstance().addActivity(this);
        // Only on a fresh start: after recreation the fragment manager restores MainFragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MainFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        LogOut.getInstance().removeActivity(this);
        super.onBackPressed();
    }
}
