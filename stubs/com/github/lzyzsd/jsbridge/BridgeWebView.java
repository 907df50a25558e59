// A small stand-in for the outside library com.github.lzyzsd.jsbridge, written from this project's calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面经 AndroidBridge 调原生，原生经 evaluateJavascript 调页面
 */
public class BridgeWebView extends WebView {

    // 页面加载完成后注入，给页面 window.WebViewJavascriptBridge
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function s(v){return v==null?null:(typeof v=='string'?v:JSON.stringify(v));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='js_'+(uid++);if(cb)callbacks[id]=cb;AndroidBridge.send(name,s(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_handleMessage:function(name,data,id){var fn=handlers[name];"
            + "if(fn)fn(data,function(answer){AndroidBridge.response(id,s(answer));});},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}"
            + "};})();";

    private Map<String, BridgeHandler> handlers = new HashMap<>();

    private Map<String, CallBackFunction> callbacks = new HashMap<>();

    private int counter = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), "AndroidBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /**
     * 注册页面可调用的原生处理者
     */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * 调用页面注册的处理者，callBack 等页面应答
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "native_" + (counter++);
        if (callBack != null) {
            callbacks.put(id, callBack);
        }
        // The script runs at once, so a call made before the page finishes loading runs before the
        // bridge script is injected and finds no WebViewJavascriptBridge. The library keeps such
        // early messages and sends them when the page finishes.
        evaluateJavascript("WebViewJavascriptBridge._handleMessage(" + q(handlerName) + "," + q(data) + "," + q(id) + ")", null);
    }

    // JavaScript 字符串字面量，null 为 null
    private static String q(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /**
     * 页面经 AndroidBridge 调用的对象
     */
    public class JsBridge {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + q(callbackId) + "," + q(answer) + ")", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = callbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
