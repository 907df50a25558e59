/*
 * Robolectric tests of MainActivity, the single-page screen, as the page's bridge calls drive it.
 * build starts it with an optional push JSON in the mPushData extra. Tests call handlers through
 * Page.call, then check the native views that change and, through sent, the handler name and data
 * native sends back. They cover the start route and transfer data, navigation bar items, segments
 * and popover, the cutover tab bar, search, refresh and load-more, and messages, alerts, sheets
 * and loading.
 */
package com.zalvinix.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zalvinix.gwt.fragment.VersionTipsDialogFragment;
import com.zalvinix.gwt.service.LocationService;
import com.zalvinix.gwt.util.LogOut;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PageScreenTest {

    /**
     * Push data in the form the page sends it: url is the hash route to load, and data is what Get
     * Transfer Info answers later.
     */
    private static final String PUSH = "{\"url\":\"/taskDetail\",\"data\":{\"id\":7}}";

    @Before
    public void setUp() {
        LogOut.getInstance().exitAll();
    }

    private static ActivityController<MainActivity> build(String push) {
        // With a null push the extra holds null, which the tests use for a page started with no
        // route or data.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mPushData", push)).setup();
    }

    private static void sent(BridgeWebView w, String handler, String data) throws Exception {
        // Checks the last script native sent: argument 0 is the handler, argument 1 is its data. A
        // JSON null or a missing argument maps to Java null, so callers pass null for "no data".
        JSONArray s = Page.sent(w);
        assertEquals(handler, s.getString(0));
        assertEquals(data, s.isNull(1) ? null : s.getString(1));
    }

    private static int resId(Drawable d) {
        // Robolectric records which resource a drawable was made from, so icons are compared by
        // resource id.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void startLoadsThePushedRouteAndAnswersItsData() throws Exception {
        ActivityController<MainActivity> c = build(PUSH);
        BridgeWebView w = c.get().mWebView;
        // The push url is appended after the asset index's hash.
        assertEquals("file:///android_asset/dist/index.html#/taskDetail", shadowOf(w).getLastLoadedUrl());
        // Starting the page also starts LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // Gson answers 7.0, the same JSON number as 7
        assertEquals("{\"id\":7}", new JSONObject(Page.call(w, "Get Transfer Info", "").getString(1)).toString());
        // Resuming after a pause sends Set View Appear with no data.
        c.pause().resume();
        sent(w, "Set View Appear", null);

        File dir = c.get().getFilesDir();
        new File(dir, "dist").mkdirs();
        // createNewFile returns true only when it created the file.
        assertTrue(new File(dir, "dist/bundle.js").createNewFile());
        // A page built after bundle.js exists loads filesDir/dist/index.html with the same route
        // instead of the asset copy.
        assertEquals("file://" + dir.getPath() + "/dist/index.html#/taskDetail",
                shadowOf(build(PUSH).get().mWebView).getLastLoadedUrl());
    }

    @Test
    public void navigationBarSetsItemsAndSendsTheirTaps() throws Exception {
        MainActivity a = build(null).get();
        BridgeWebView w = a.mWebView;
        // One call sets the left, title and right items; icons are named by their mipmap resource
        // name.
        Page.call(w, "Set NavigationBar", "{\"isLeftItemShow\":true,\"leftItemTitle\":\"关闭\",\"leftTitleIcon\":\"i_back\","
                + "\"isSegment\":false,\"isTitleIcon\":false,\"isTitleAction\":true,\"title\":\"任务详情\","
                + "\"isRightItemShow\":true,\"rightItemTitle\":\"更多\",\"rightTitleIcon\":\"i_more\",\"isRightDisplayPopover\":false}");
        assertEquals("关闭", a.tvLeft.getText().toString());
        assertEquals(R.mipmap.i_back, resId(a.imgLeft.getDrawable()));
        assertEquals("任务详情", a.tvCenter.getText().toString());
        // isTitleAction true puts a down arrow as the title's right compound drawable, which is
        // index 2 of the array.
        assertEquals(R.mipmap.i_downarrow, resId(a.tvCenter.getCompoundDrawables()[2]));
        assertEquals("更多", a.tvRight.getText().toString());
        assertEquals(View.VISIBLE, a.imgRight.getVisibility());
        assertEquals(R.mipmap.i_more, resId(a.imgRight.getDrawable()));
        // Each item tap sends its own handler with no data.
        a.rlCenter.performClick();
        sent(w, "Click Title Item", null);
        // Argument 2 is the callback id, "native_" plus a number; substring(7) keeps the number.
        String title = Page.sent(w).getString(2);
        a.rlLeft.performClick();
        sent(w, "Click Left Item", null);
        // sent once: its id is the one after the title item's
        assertEquals("native_" + (Integer.parseInt(title.substring(7)) + 1), Page.sent(w).getString(2));
        a.rlRight.performClick();
        sent(w, "Click Right Item", null);

        // Segment mode hides the title and fills llCenter with one TextView per segmentLists
        // entry, in order.
        Page.call(w, "Set NavigationBar", "{\"isSegment\":true,\"segmentLists\":[\"全部\",\"进行中\",\"已完成\"],\"segmentIndex\":0}");
        ViewGroup segments = (ViewGroup) a.rlCenter.findViewById(R.id.llCenter);
        assertEquals(3, segments.getChildCount());
        assertEquals(View.GONE, a.tvCenter.getVisibility());
        assertEquals("进行中", ((TextView) segments.getChildAt(1)).getText().toString());
        segments.getChildAt(1).performClick();
        // The tapped segment's index is sent as a string.
        sent(w, "Click Segment Item", "1");

        // With isRightDisplayPopover true, the right tap opens a dialog listing rightPopoverItems.
        Page.call(w, "Set NavigationBar", "{\"isSegment\":false,\"isRightItemShow\":true,\"rightTitleIcon\":\"i_more\",\"isRightDisplayPopover\":true,"
                + "\"rightPopoverItems\":[{\"icon\":\"i_search\",\"title\":\"搜索\"},{\"icon\":\"i_title\",\"title\":\"分享\"}]}");
        a.rlRight.performClick();
        // Drained so the popover dialog and its rows exist before they are read.
        Page.idle();
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyView);
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("分享", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.rl_item).performClick();
        // The tapped row's adapter position is sent as a string.
        sent(w, "Click Popover Item", "1");
        // With the popover turned off, the right tap again sends Click Right Item.
        Page.call(w, "Set NavigationBar", "{\"isSegment\":false,\"isRightItemShow\":true,\"rightItemTitle\":\"更多\",\"isRightDisplayPopover\":false}");
        a.rlRight.performClick();
        sent(w, "Click Right Item", null);

        // A page started with push data gets a left item, and tapping it finishes the activity.
        MainActivity pushed = build(PUSH).get();
        assertEquals("返回", pushed.tvLeft.getText().toString());
        pushed.rlLeft.performClick();
        assertTrue(pushed.isFinishing());
        sent(pushed.mWebView, "Set View Appear", null);
    }

    @Test
    public void cutoverBarShowsTabsAndSendsTheSelectedOne() throws Exception {
        MainActivity a = build(null).get();
        // With a single title, the cutover bar stays GONE; with three titles it is shown as tabs.
        Page.call(a.mWebView, "Set Cutover Bar", "{\"titles\":[\"全部\"],\"index\":0}");
        assertEquals(View.GONE, a.tabLayout.getVisibility());
        Page.call(a.mWebView, "Set Cutover Bar", "{\"titles\":[\"待接单\",\"运输中\",\"已完成\"],\"index\":1}");
        assertEquals(View.VISIBLE, a.tabLayout.getVisibility());
        assertEquals(3, a.tabLayout.getTabCount());
        assertEquals("已完成", a.tabLayout.getTabAt(2).getText());
        ViewGroup strip = (ViewGroup) a.tabLayout.getChildAt(0);
        // index selects the starting tab; tab views are the children of the TabLayout's first
        // child.
        assertTrue(strip.getChildAt(1).isSelected());
        strip.getChildAt(2).performClick();
        // Tapping another tab sends its index as a string.
        sent(a.mWebView, "Set Cutover CallBack", "2");
    }

    @Test
    public void searchBarSendsTheTextOnEnterAndCancelsOnDelete() throws Exception {
        MainActivity a = build(null).get();
        // The search bar is hidden until the page asks for it.
        assertEquals(View.GONE, a.llSear.getVisibility());
        Page.call(a.mWebView, "Set Search Bar", "{}");
        assertEquals(View.VISIBLE, a.llSear.getVisibility());
        a.etSearch.setText("京A12345");
        // Enter sends the field's current text as the data.
        a.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        sent(a.mWebView, "Do Search Action", "京A12345");
        // The delete icon clears the text and sends the cancel handler with no data.
        a.imgDel.performClick();
        assertEquals("", a.etSearch.getText().toString());
        sent(a.mWebView, "Do Search Cancel Action", null);
    }

    @Test
    public void refreshAndLoadMoreFollowThePage() throws Exception {
        MainActivity a = build(null).get();
        BridgeWebView w = a.mWebView;
        // XRefreshView's first child is the header and its last child the footer.
        View header = a.xRefreshView.getChildAt(0);
        View footer = a.xRefreshView.getChildAt(a.xRefreshView.getChildCount() - 1);
        // isFirstRefresh true starts a refresh at once: the header shows and the page is asked for
        // data.
        Page.call(w, "Set Refresh", "{\"isFirstRefresh\":true}");
        assertEquals(View.VISIBLE, header.getVisibility());
        sent(w, "Set Refresh CallBack", null);
        // End Refresh hides the header again.
        Page.call(w, "End Refresh", "");
        assertEquals(View.GONE, header.getVisibility());

        Page.call(w, "Set Loadmore", "");
        // A drag from y 400 to y 100 moves the content up 300 pixels past its end, which starts
        // load-more.
        a.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        a.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        sent(w, "Set Loadmore CallBack", null);
        assertEquals(View.VISIBLE, footer.getVisibility());
        Page.call(w, "End Loadmore", "");
        assertEquals(View.GONE, footer.getVisibility());

        // Start Refreshing shows the header and sends the same refresh callback as a first
        // refresh.
        Page.call(w, "Start Refreshing", "");
        assertEquals(View.VISIBLE, header.getVisibility());
        sent(w, "Set Refresh CallBack", null);
    }

    @Test
    public void messagesShowToastDialogsAndLoading() throws Exception {
        MainActivity a = build(null).get();
        BridgeWebView w = a.mWebView;
        // type success picks the ok icon and the blue message background for the toast.
        Page.call(w, "Show Message", "{\"message\":\"保存成功\",\"type\":\"success\"}");
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("保存成功", ((TextView) toast.findViewById(R.id.tv_toast_view)).getText().toString());
        assertEquals(R.mipmap.i_message_ok, resId(toast.findViewById(R.id.img_message).getBackground()));
        assertEquals(a.getResources().getColor(R.color.message_blue),
                ((ColorDrawable) toast.findViewById(R.id.ll_toast_view).getBackground()).getColor());

        // Shared start of the alert JSON; each call appends true or false for isJudgment and
        // closes the object.
        String alert = "{\"title\":\"提示\",\"message\":\"确定删除?\",\"isJudgment\":";
        Page.call(w, "Alert Message", alert + "true}");
        // Alerts are shown with VersionTipsDialogFragment under the tag AlertManager.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("AlertManager") instanceof VersionTipsDialogFragment);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定删除?", ((TextView) d.findViewById(R.id.tv_updateContents)).getText().toString());
        d.findViewById(R.id.tv_tips_confirm).performClick();
        // Confirm answers with its button text and dismisses the dialog.
        assertEquals("确认", Page.sent(w).getString(1));
        assertFalse(d.isShowing());
        Page.call(w, "Alert Message", alert + "true}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_cancel).performClick();
        assertEquals("取消", Page.sent(w).getString(1));
        // With isJudgment false only the confirm button is shown.
        Page.call(w, "Alert Message", alert + "false}");
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.tv_tips_cancel).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_tips_confirm).getVisibility());

        Page.call(w, "Alert Sheet", "{\"titles\":[\"拍照\",\"相册\",\"取消\"]}");
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // One list item per title.
        assertEquals(3, shadowOf(sheet).getItems().length);
        // Clicking item 1 answers with that item's title, not its index.
        shadowOf(sheet).clickOnItem(1);
        assertEquals("相册", Page.sent(w).getString(1));

        Page.call(w, "Start Loading", "");
        // Start Loading shows the activity's own progressDlg, which is the latest dialog.
        assertSame(a.progressDlg, ShadowDialog.getLatestDialog());
        assertTrue(a.progressDlg.isShowing());
        Page.call(w, "End Loading", "");
        assertFalse(a.progressDlg.isShowing());
    }
}
