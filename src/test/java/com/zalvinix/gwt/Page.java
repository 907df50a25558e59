package com.zalvinix.gwt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plays the page's part of the bridge in the tests, the way the page's script calls it.
 */
public final class Page {

    /** The page calls a native handler; returns the arguments of the script then sent back to the page. */
    public static JSONArray call(WebView web, String handler, String data) throws JSONException {
        ((BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface("AndroidBridge")).send(handler, data, "cb");
        // Runs pending main-looper work so any reply the handler posts is sent before it is read.
        idle();
        return sent(web);
    }

    /** The arguments of the last script that native code sent to the page. */
    public static JSONArray sent(WebView web) throws JSONException {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')' of the last script as array items;
        // e.g. f("a",1,"b") gives ["a",1,"b"].
        return new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
