/*
 * Robolectric tests of the device services MainActivity offers the page through the bridge. They
 * cover stored user info, location from LocationService, network type, pushing, popping, root
 * switching and exit, images from camera or album with Base64 encoding and a full-screen viewer,
 * dialing, date picking, route planning, a plain WebView, and cancelling a toast on the home key.
 * Helpers start an activity from an intent, take the next activity it started, and call a handler,
 * returning the data it answers with. Robolectric shadows set up permissions, connectivity,
 * location, storage, the media provider and bitmap decoding.
 */
package com.zalvinix.gwt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvinix.gwt.activity.PhotoViewActivity;
import com.zalvinix.gwt.activity.RoutePlanSearchActivity;
import com.zalvinix.gwt.activity.WebViewActivity;
import com.zalvinix.gwt.service.LocationService;
import com.zalvinix.gwt.util.LogOut;
import com.zalvinix.gwt.util.SharedUtil;
import com.zalvinix.gwt.widget.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PageServicesTest {

    /**
     * The test Application, used to grant permissions and to reach started services and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LogOut.getInstance().exitAll();
    }

    private static MainActivity start(Intent intent) {
        // A null intent starts the page with no push data.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one,
        // or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String answer(MainActivity a, String handler, String data) throws Exception {
        // Argument 1 of the answer script is the handler's data.
        return Page.call(a.mWebView, handler, data).getString(1);
    }

    @Test
    public void userInfoIsStoredMergedAndKeptAcrossANewStart() throws Exception {
        MainActivity page = start(null);
        assertEquals("", answer(page, "Set User Info", "{\"accessToken\":\"t1\",\"userName\":\"李四\",\"userType\":\"4\",\"longitude\":121.5}"));
        // The second call adds mobile and latitude without losing the fields from the first.
        assertEquals("", answer(page, "Set User Info", "{\"mobile\":\"13800000000\",\"latitude\":31.25}"));
        // Clearing SharedUtil's CONFIG makes the next page read the user again, so the check
        // covers what was stored, not just what the first page held.
        SharedUtil.CONFIG = null;
        JSONObject user = new JSONObject(answer(start(null), "Get User Info", ""));
        assertEquals("t1", user.getString("accessToken"));
        assertEquals("李四", user.getString("userName"));
        assertEquals("4", user.getString("userType"));
        assertEquals("13800000000", user.getString("mobile"));
        // A delta of 0 demands exactly the number that was sent.
        assertEquals(121.5, user.getDouble("longitude"), 0);
        assertEquals(31.25, user.getDouble("latitude"), 0);
    }

    @Test
    public void locationServiceStoresAFixThatGetLocationAnswers() throws Exception {
        // Location permission is granted before the page starts the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity page = start(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent the page started and receives one start command,
        // startId 1.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix goes through the shadow LocationManager; Get Location must then answer these
        // coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        JSONObject location = new JSONObject(answer(page, "Get Location", ""));
        assertEquals(31.23, location.getDouble("latitude"), 0);
        assertEquals(121.47, location.getDouble("longitude"), 0);
    }

    private void network(int type, NetworkInfo.DetailedState state) {
        // Sets the active network, which counts as connected only for CONNECTED; a disconnected
        // mobile network therefore answers NONE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    }

    @Test
    public void networkTypeIsNoneMobileOrWifi() throws Exception {
        MainActivity page = start(null);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals("NONE", answer(page, "Get Network Type", ""));
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED);
        // With subtype 0, a connected mobile network answers 3G.
        assertEquals("3G", answer(page, "Get Network Type", ""));
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED);
        assertEquals("WIFI", answer(page, "Get Network Type", ""));
    }

    private static void back(Activity a) {
        // Down then up, as a real back key press sends them.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static MainActivity push(MainActivity from, String data) throws Exception {
        // Returns the page pushed from `from`, started from the intent it issued.
        Page.call(from.mWebView, "Push New Activity", data);
        return start(next(from));
    }

    @Test
    public void pagesArePushedPoppedRootedAndExited() throws Exception {
        MainActivity page0 = start(null);
        String data = "{\"url\":\"/taskDetail\",\"data\":{\"id\":7}}";
        Page.call(page0.mWebView, "Push New Activity", data);
        Intent pushed = next(page0);
        assertEquals(MainActivity.class.getName(), pushed.getComponent().getClassName());
        // The push JSON is passed unchanged in the mPushData extra.
        assertEquals(data, pushed.getStringExtra("mPushData"));
        MainActivity page1 = start(pushed);
        MainActivity page2 = push(page1, "{\"url\":\"/b\"}");
        // Popping to index 0 from the third page finishes both pushed pages and delivers data to
        // page0.
        Page.call(page2.mWebView, "Pop Old Activity", "{\"index\":0,\"isCallback\":true,\"data\":{\"k\":\"v\"}}");
        assertTrue(page1.isFinishing() && page2.isFinishing() && !page0.isFinishing());
        JSONArray sent = Page.sent(page0.mWebView);
        assertEquals("Set CallBack Action", sent.getString(0));
        assertEquals("{\"k\":\"v\"}", sent.getString(1));
        page1 = push(page0, "{\"url\":\"/a\"}");
        page2 = push(page1, "{\"url\":\"/b\"}");
        // With isCallback false both pages still finish, but nothing is sent: page0's last script
        // is unchanged.
        Page.call(page2.mWebView, "Pop Old Activity", "{\"index\":0,\"isCallback\":false,\"data\":{\"k\":\"w\"}}");
        assertTrue(page1.isFinishing() && page2.isFinishing());
        assertEquals(sent.toString(), Page.sent(page0.mWebView).toString());

        // type 0 finishes the page and starts a MainActivity on the systemLogin route.
        Page.call(page0.mWebView, "Set Root Controller", "{\"type\":0}");
        assertTrue(page0.isFinishing());
        MainActivity login = start(next(page0));
        assertEquals("file:///android_asset/dist/index.html#/systemLogin", shadowOf(login.mWebView).getLastLoadedUrl());
        answer(login, "Set User Info", "{\"userType\":\"4\"}");
        // type 1 depends on the stored userType: with 4 it starts a MainActivity on mineMainList,
        // and with 2 it starts HomeActivity.
        Page.call(login.mWebView, "Set Root Controller", "{\"type\":1}");
        MainActivity mine = start(next(login));
        assertEquals("file:///android_asset/dist/index.html#/mineMainList", shadowOf(mine.mWebView).getLastLoadedUrl());
        answer(mine, "Set User Info", "{\"userType\":\"2\"}");
        Page.call(mine.mWebView, "Set Root Controller", "{\"type\":1}");
        // Each root switch finishes the page that asked for it.
        assertTrue(login.isFinishing() && mine.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(mine).getComponent().getClassName());

        MainActivity only = start(null);
        // On an only page, the first back shows the exit toast and keeps the page open.
        back(only);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("再按一次退出程序", ((TextView) toast.getView().findViewById(R.id.tv_toast_view)).getText().toString());
        assertFalse(only.isFinishing());
        // A second back finishes the page.
        back(only);
        assertTrue(only.isFinishing());
    }

    @Test
    public void imagesAreTakenRefusedEncodedAndShown() throws Exception {
        MainActivity page = start(null);
        // album first asks for WRITE_EXTERNAL_STORAGE.
        Page.call(page.mWebView, "Get Images", "album");
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Denying request code 1 shows the AlertManager dialog; its confirm opens this app's
        // details screen in settings.
        page.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Page.idle();
        DialogFragment alert = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AlertManager");
        assertTrue(alert.getDialog().isShowing());
        alert.getDialog().findViewById(R.id.tv_tips_confirm).performClick();
        Intent settings = next(page);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zalvinix.gwt", settings.getDataString());

        // With storage mounted and camera and storage granted, camera goes straight to an
        // image-capture intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's media provider: Android scans a file:// camera output of an app below targetSdk 30
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            public Bundle call(String m, String a, Bundle e) {
                Bundle scanned = new Bundle();
                scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
                return scanned;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(app, info);
        // Registered under the authority media so the ContentResolver sends the scan request here.
        ShadowContentResolver.registerProviderInternal("media", media);
        Page.call(page.mWebView, "Get Images", "camera");
        Intent camera = next(page);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A RESULT_OK with no data intent makes the page answer the EXTRA_OUTPUT path it chose, as
        // Send Image Path.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        JSONArray sent = Page.sent(page.mWebView);
        assertEquals("Send Image Path", sent.getString(0));
        assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), sent.getString(1));

        // decode like a device: a file that holds no image gives no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A real 40 by 30 PNG in the cache, so this file decodes.
        File real = new File(page.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(real)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two images: the readable file, and the same path with .missing appended, which does not
        // exist.
        String images = "{\"images\":[{\"key\":\"a\",\"baseUrl\":\"" + real + "\"},{\"key\":\"b\",\"baseUrl\":\"" + real + ".missing\"}]}";
        JSONObject base64 = new JSONObject(answer(page, "Get Image Base64", images));
        assertFalse(base64.getString("a").isEmpty());
        // An image that cannot be decoded answers an empty string under its key while the others
        // are still encoded.
        assertEquals("", base64.getString("b"));

        Page.call(page.mWebView, "Display Full Images", images);
        Intent full = next(page);
        // The images JSON reaches the viewer unchanged.
        assertEquals(images, full.getStringExtra("images"));
        Activity photos = Robolectric.buildActivity(PhotoViewActivity.class, full).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Both pages exist as pager children, the second kept as the default one off-screen
        // neighbour.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void callPhoneDialsTheNumberAndIgnoresAnEmptyOne() throws Exception {
        MainActivity page = start(null);
        Page.call(page.mWebView, "Call Phone", "{\"phone\":\"10086\"}");
        Intent dial = next(page);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        Page.call(page.mWebView, "Call Phone", "{\"phone\":\"\"}");
        // An empty phone starts nothing, so no intent is left.
        assertNull(next(page));
    }

    @Test
    public void datetimeAnswersTheChosenDateAsATimestamp() throws Exception {
        MainActivity page = start(null);
        // GregorianCalendar months start at 0, so 4 is May.
        long given = new GregorianCalendar(2090, 4, 20, 15, 30).getTimeInMillis();
        // currentTime is sent as a string of milliseconds.
        Page.call(page.mWebView, "Get Datetime", "{\"currentTime\":\"" + given + "\"}");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(2090, picker.getYear());
        assertEquals(4, picker.getMonth());
        assertEquals(20, picker.getDayOfMonth());
        // Month 6 is July.
        picker.updateDate(2090, 6, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Page.idle();
        // The answer is the picked day's local midnight in milliseconds minus 28800000, as a
        // string.
        assertEquals(String.valueOf(new GregorianCalendar(2090, 6, 1).getTimeInMillis() - 28800000), Page.sent(page.mWebView).getString(1));
    }

    @Test
    public void routeIsHandedToTheMapApp() throws Exception {
        MainActivity page = start(null);
        Page.call(page.mWebView, "Open Location", "{\"type\":\"route\",\"route\":{\"startAdd\":\"人民广场\",\"endAdd\":\"虹桥机场\"}}");
        Intent route = next(page);
        // The start and end addresses go to RoutePlanSearchActivity as extras.
        assertEquals(RoutePlanSearchActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("人民广场", route.getStringExtra("startAdd"));
        assertEquals("虹桥机场", route.getStringExtra("endAdd"));
        // create() alone is enough: the activity issues an ACTION_VIEW intent carrying both
        // addresses and finishes.
        Activity plan = Robolectric.buildActivity(RoutePlanSearchActivity.class, route).create().get();
        Intent view = next(plan);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Decoded so the addresses can be matched as plain text in the URI.
        String uri = Uri.decode(view.getDataString());
        assertTrue(uri, uri.contains("人民广场") && uri.contains("虹桥机场"));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void onlyWebviewLoadsTheUrl() throws Exception {
        MainActivity page = start(null);
        String url = "https://example.com/help";
        // The data of Push Only Webview is the bare url, not JSON.
        Page.call(page.mWebView, "Push Only Webview", url);
        Intent intent = next(page);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is the first child of WebViewActivity's content view.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void homeKeyCancelsTheToast() throws Exception {
        // a fresh toast: Robolectric keeps the cancelled mark of a toast that an earlier test cancelled
        Field kept = MyToast.class.getDeclaredField("mToast");
        kept.setAccessible(true);
        // The field is static, so it is cleared through a null receiver.
        kept.set(null, null);
        MainActivity page = start(null);
        Page.call(page.mWebView, "Show Message", "{\"message\":\"已保存\",\"type\":\"success\"}");
        Toast toast = ShadowToast.getLatestToast();
        assertFalse(shadowOf(toast).isCancelled());
        // Android sends this broadcast with the reason "homekey" when the home key is pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Drained so the receiver has run before the check.
        Page.idle();
        assertTrue(shadowOf(toast).isCancelled());
    }
}
