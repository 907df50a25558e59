/*
 * Robolectric tests of app start. The launcher activity must load the bundled asset page's root
 * route and put its title bar no higher than the decor's last-added child. HomeActivity must build
 * four bottom tabs and load the first tab page's route.
 */
package com.zalvinix.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvinix.gwt.util.LogOut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Called before every test on the shared LogOut instance.
        LogOut.getInstance().exitAll();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherLoadsTheAssetPage() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalvinix.gwt");
        // The launcher class is found from the package manager's launch intent, so the test
        // follows whichever activity the manifest declares as launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/dist/index.html#", shadowOf(web).getLastLoadedUrl());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] titleBar = new int[2];
        activity.findViewById(R.id.actionbar).getLocationInWindow(titleBar);
        // getLocationInWindow fills {x, y}. The title bar's y must be at or below the bottom of
        // the view added last to the decor.
        assertTrue(titleBar[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom());
    }

    @Test
    public void homeShowsFourTabsAndTheFirstTabPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains the main looper so pending fragment transactions have run before fragments are
        // looked up.
        Page.idle();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.bottom_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("任务", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(3).getText());
        Fragment main = home.getSupportFragmentManager().getFragments().get(0);
        // Tab pages are child fragments of the activity's first fragment, tagged with the tab
        // index as a string, "0" for the first tab.
        WebView web = main.getChildFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/dist/index.html#/taskMainLists", shadowOf(web).getLastLoadedUrl());
    }
}
