/*
 * Robolectric tests of HomeActivity's bottom-tab screen. setUp builds the activity, drains the
 * main looper and keeps the child FragmentManager of its first fragment, where tab pages are
 * tagged "0" to "3". The helpers tap, web and assertShown all work through that manager. Tests act
 * as the page script would, through Page.call, and read what native code sent back through
 * Page.sent. They cover tab switching, loading each page once, the bridge as answered by the
 * showing page, and backing out of home.
 */
package com.zalvinix.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvinix.gwt.util.LogOut;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Base of the bundled page URL; each tab appends its route after the hash, e.g. tab 2 loads
     * ASSET + "garageManageLists".
     */
    private static final String ASSET = "file:///android_asset/dist/index.html#/";

    private HomeActivity home;
    private FragmentManager pages;

    @Before
    public void setUp() {
        LogOut.getInstance().exitAll();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Page.idle();
        // Tab pages live in this child manager, not in the activity's own manager, so the helpers
        // below search here.
        pages = home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    private void tap(int tab) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.bottom_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        // Drained so the show and hide from the tab change have run before anything is asserted.
        Page.idle();
    }

    private WebView web(int tab) {
        // Tags are the tab index as a string, so tab 2 is found under "2".
        return (WebView) pages.findFragmentByTag("" + tab).getView().findViewById(R.id.webView);
    }

    private void assertShown(int tab) {
        for (int i = 0; i < 4; i++) {
            // Exactly the given tab is visible; the other three pages are still found by tag and
            // only hidden.
            assertEquals(i != tab, pages.findFragmentByTag("" + i).isHidden());
        }
    }

    @Test
    public void aTappedTabOrTheTabbarIndexShowsItsPageWhichLoadsItsRoute() throws Exception {
        tap(2);
        assertShown(2);
        assertEquals(ASSET + "garageManageLists", shadowOf(web(2)).getLastLoadedUrl());
        // The page asks native to switch tabs, and the result must be the same as tapping tab 3:
        // tab selected, page shown, route loaded.
        Page.call(web(2), "Set Tabbar Index", "{\"index\":3}");
        assertEquals(3, ((TabLayout) home.findViewById(R.id.bottom_tab)).getSelectedTabPosition());
        assertShown(3);
        assertEquals(ASSET + "mineMainList", shadowOf(web(3)).getLastLoadedUrl());
    }

    @Test
    public void aPageLoadsOnlyTheFirstTimeAndPrefersADownloadedBundle() throws Exception {
        // Marks page 0 with another URL. If coming back to tab 0 loaded its route again, the last
        // URL would no longer be about:blank.
        web(0).loadUrl("about:blank");
        tap(2);
        tap(0);
        assertShown(0);
        assertEquals("about:blank", shadowOf(web(0)).getLastLoadedUrl());
        File dist = new File(home.getFilesDir(), "dist");
        dist.mkdirs();
        // An empty bundle.js under filesDir/dist is enough for a page that has not loaded yet to
        // use the downloaded index.html instead of the asset.
        new File(dist, "bundle.js").createNewFile();
        // Tab 1 has not been shown before, so this is its first load, and it takes the downloaded
        // bundle.
        tap(1);
        assertEquals("file://" + home.getFilesDir() + "/dist/index.html#/biddingMainList",
                shadowOf(web(1)).getLastLoadedUrl());
    }

    @Test
    public void theShowingTabPageAnswersTheBridge() throws Exception {
        tap(2);
        WebView web = web(2);
        // The showing tab page handles this call, so its own bar, found in the fragment's root
        // view, shows the title.
        Page.call(web, "Set NavigationBar", "{\"isSegment\":false,\"isTitleIcon\":false,\"isTitleAction\":false,\"title\":\"车库列表\"}");
        View bar = pages.findFragmentByTag("2").getView();
        assertEquals("车库列表", ((TextView) bar.findViewById(R.id.tv_center)).getText().toString());
        Page.call(web, "Set NavigationBar", "{\"isLeftItemShow\":true,\"leftItemTitle\":\"筛选\",\"isSegment\":false,\"isTitleIcon\":false,\"title\":\"我的车库\"}");
        assertEquals("我的车库", ((TextView) bar.findViewById(R.id.tv_center)).getText().toString());
        bar.findViewById(R.id.rl_center).performClick();
        // Argument 2 of a sent script is the callback id, "native_" plus a number; substring(7)
        // drops the prefix, so if this is native_4 the left tap must carry native_5.
        String title = Page.sent(web).getString(2);
        bar.findViewById(R.id.rl_left).performClick();
        assertEquals("Click Left Item", Page.sent(web).getString(0));
        // sent once: its id is the one after the title item's
        assertEquals("native_" + (Integer.parseInt(title.substring(7)) + 1), Page.sent(web).getString(2));
        // Set User Info answers with an empty string as its data.
        assertEquals("", Page.call(web, "Set User Info", "{\"userName\":\"张三\",\"mobile\":\"13800000000\"}").getString(1));
        // A null data argument still gets an answer: the stored user as a JSON string.
        JSONObject user = new JSONObject(Page.call(web, "Get User Info", null).getString(1));
        assertEquals("张三", user.getString("userName"));
        assertEquals("13800000000", user.getString("mobile"));

        Page.call(web, "Alert Message", "{\"title\":\"提示\",\"message\":\"确定吗\",\"isJudgment\":true}");
        // The alert is a DialogFragment in the activity's manager under the tag AlertManager, not
        // in the tab page's child manager.
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AlertManager");
        assertTrue(alert.getDialog().isShowing());
        alert.getView().findViewById(R.id.tv_tips_confirm).performClick();
        // Drained so the confirm's answer script has run before it is read.
        Page.idle();
        // The answer goes to callback "cb", and its data is the confirm button's text.
        assertEquals("[\"cb\",\"确认\"]", Page.sent(web).toString());

        Page.call(web, "Push New Activity", "{\"url\":\"/taskDetail\",\"data\":{\"id\":7}}");
        // The push starts a MainActivity, and it is built from the intent home started, so it gets
        // the push data.
        MainActivity top = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Index 0 with isCallback true finishes the pushed page and delivers data to the tab page
        // that pushed it.
        Page.call(top.mWebView, "Pop Old Activity", "{\"index\":0,\"isCallback\":true,\"data\":{\"k\":1}}");
        assertTrue(top.isFinishing());
        // Popping to index 0 stops at the home screen, which stays open.
        assertFalse(home.isFinishing());
        JSONArray sent = Page.sent(web);
        assertEquals("Set CallBack Action", sent.getString(0));
        // The callback data arrives as a JSON string in argument 1.
        assertEquals(1, new JSONObject(sent.getString(1)).getInt("k"));
    }

    @Test
    public void backingOutOfTheHomeScreenLeavesTheLauncherPageAsTheRoot() {
        // Back on home finishes it; a MainActivity built with no intent extras then serves as the
        // root page.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        MainActivity root = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As the root, the page hides its left item with INVISIBLE rather than GONE, so the item
        // keeps its place in the bar layout.
        assertEquals(View.INVISIBLE, root.tvLeft.getVisibility());
        root.onBackPressed();
        // The first back on the root shows the exit toast and does not finish; the toast's custom
        // view holds the text in tv_toast_view.
        assertEquals("再按一次退出程序", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_view)).getText().toString());
        assertFalse(root.isFinishing());
    }
}
