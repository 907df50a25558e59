/*
 * Hosts a web page inside a native shell and links the two through a JavaScript bridge. onCreate
 * sets up the title bar, status bar, tab strip, search box and pull-to-refresh view, then reads
 * the route and payload from the launching intent and starts the location service if it is not
 * running. Last, it loads the local web bundle and registers the named bridge handlers that the
 * page calls. Native events such as title-bar taps, tab changes, search keys, refresh gestures,
 * resume and picked images go back to the page through callHandler under fixed handler names.
 * Pages are stacked by starting new instances of this same activity with an mPushData extra, and
 * the LogOut activity list decides whether the left button and Back close a page or leave the app.
 * User data and location are read from and written to the SharedUtil singleton.
 */
package com.zalvinix.gwt;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.zalvinix.gwt.activity.PhotoViewActivity;
import com.zalvinix.gwt.activity.RoutePlanSearchActivity;
import com.zalvinix.gwt.activity.WebViewActivity;
import com.zalvinix.gwt.bean.ActionBean;
import com.zalvinix.gwt.bean.AlertBean;
import com.zalvinix.gwt.bean.DateTimeBean;
import com.zalvinix.gwt.bean.ImageBean;
import com.zalvinix.gwt.bean.ImageResBean;
import com.zalvinix.gwt.bean.Location;
import com.zalvinix.gwt.bean.MapBean;
import com.zalvinix.gwt.bean.MessageBean;
import com.zalvinix.gwt.bean.PhoneBean;
import com.zalvinix.gwt.bean.PopActivityBean;
import com.zalvinix.gwt.bean.RefreshBean;
import com.zalvinix.gwt.bean.RootControllerBean;
import com.zalvinix.gwt.bean.SheetBean;
import com.zalvinix.gwt.bean.TabBean;
import com.zalvinix.gwt.bean.UserInfoBean;
import com.zalvinix.gwt.service.LocationService;
import com.zalvinix.gwt.util.AlertManager;
import com.zalvinix.gwt.util.BitmapUtil;
import com.zalvinix.gwt.util.DateUtil;
import com.zalvinix.gwt.util.HomeWatcherUtil;
import com.zalvinix.gwt.util.LogOut;
import com.zalvinix.gwt.util.MenuManager;
import com.zalvinix.gwt.util.NetStatusUtil;
import com.zalvinix.gwt.util.PushDataBean;
import com.zalvinix.gwt.util.SegmentManager;
import com.zalvinix.gwt.util.ServiceUtil;
import com.zalvinix.gwt.util.SharedUtil;
import com.zalvinix.gwt.util.SheetViewManager;
import com.zalvinix.gwt.util.StringUtil;
import com.zalvinix.gwt.util.SystemBarTintManager;
import com.zalvinix.gwt.widget.MyDiglog;
import com.zalvinix.gwt.widget.MyToast;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Acts as the click listener for the three title-bar slots (left, center, right) and as the
 * Home-key listener registered in onResume.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, HomeWatcherUtil.OnHomePressedListener {

    BridgeWebView mWebView;                             // JsBridgeWebView

    EditText etSearch;                                  // 搜索输入框

    LinearLayout llIcon;                                // 中央icon

    LinearLayout llSear;                                // 搜索

    ImageView imgDel;                                   // 搜索框 取消按钮

    View actionbar;                                     // 标题栏

    RelativeLayout rlLeft;                              // （左）按钮

    RelativeLayout rlCenter;                            // （中）按钮

    RelativeLayout rlRight;                             // （右）按钮

    TextView tvLeft;                                    // （左）标题文字

    TextView tvCenter;                                  // （中）标题文字

    TextView tvRight;                                   // （右）标题文字

    ImageView imgLeft;                                  // （左）标题ICON

    ImageView imgCenter;                                // （中）标题ICON

    ImageView imgRight;                                 // （右）标题ICON

    XRefreshView xRefreshView;                          // 刷新上拉加载

    TabLayout tabLayout;                                // TabLayout

    /**
     * Set when the instance is built, so it is the activity itself; bridge handlers use it for
     * dialogs and resource lookups.
     */
    public Context context = this;                      // 上下文环境
    /**
     * Overwritten in every onCreate, so it points at the most recently created page, not
     * necessarily the one in front.
     */
    public static MainActivity instance;                // 主页面
    /**
     * Time in ms of the last Back press that showed the exit hint; starting at 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;                          // 返回退出
    public LogOut logOut = LogOut.getInstance();        // Activity管理
    Gson gson = new Gson();                             // Json数据操作类
    /**
     * Both stay "" unless initialiseData finds a payload; pushUrl is appended after "#" in the
     * loaded page URL, and pushData is returned to the page by "Get Transfer Info".
     */
    public String pushUrl = "";                         // 推送地址
    public String pushData = "";                        // 推送数据
    /**
     * Holds the camera output path, set before the camera is launched, or the path resolved from
     * an album pick; onActivityResult sends it to the page.
     */
    String picFileFullName = null;                      // 本地图片路径

    public String rootUrl;                              // rootUrl地址
    /**
     * Raw JSON string from the "mPushData" intent extra; null when the extra is absent.
     */
    public String mPushData = "";                       // 传入的参数

    /**
     * When true, a tap on the left title slot is forwarded to the page as "Click Left Item"; when
     * false, the tap closes this activity.
     */
    public boolean isNotFinish = false;                 // 返回按钮是否触发事件

    /**
     * The loading dialog currently shown, if any; showProgress replaces it and hideProgress
     * dismisses it.
     */
    Dialog progressDlg;
    /**
     * Title-bar settings kept only when the right item opens a popover, so onClick can read its
     * popover items later.
     */
    private ActionBean actionBean;
    /**
     * Static so the time of the last finished refresh carries over to pages opened later, which
     * restore it in initXRefreshView.
     */
    public static long lastRefreshTime;                 // 上次刷新时间
    /**
     * Created fresh in each onResume and stopped in onPause.
     */
    private HomeWatcherUtil mHomeWatcher;               //Home键监听

    /**
     * 生命周期创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The views must be found before the init methods use them. The
        // activity must be added to LogOut before initActionBar checks the list size.
        // initialiseData must run before setUpWebView, because the page URL includes pushUrl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        xRefreshView = (XRefreshView) findViewById(R.id.custom_view);
        tabLayout = (TabLayout) findViewById(R.id.tab);

        instance = this;
        logOut.addExitActivity(this);
        logOut.addActivity(this);

        //ActionBar
        initActionBar();

        //StatusBar
        initSystemBar();

        //Tab Layout
        initTabLayout();

        //初始化搜索EditText
        initSearchEditText();

        //初始化XrefreshView
        initXRefreshView();

        //解析传入数据
        initialiseData();

        //开启定位服务
        initLocationService();

        //设置webView
        setUpWebView();
    }


    /**
     * 开启定位服务
     */
    private void initLocationService() {
        // The check matches the service by its full class name as a string, so a renamed service
        // class would no longer be detected and would be started again.
        if (!ServiceUtil.isServiceRun(getApplicationContext(), "com.zalvinix.gwt.service.LocationService")) {
            Intent intent = new Intent(this, LocationService.class);
            startService(intent);
        }
    }

    /**
     * 初始化XRefreshView
     */
    private void initXRefreshView() {
        // Both pull gestures stay off until the page turns them on with "Set Refresh" or "Set
        // Loadmore".
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        MyCustomFooter myCustomFooter = new MyCustomFooter(this);
        xRefreshView.setCustomFooterView(myCustomFooter);
        MyCustomHeader myCustomHeader = new MyCustomHeader(this);
        xRefreshView.setCustomHeaderView(myCustomHeader);
        // Shows the last refresh time saved by an earlier page in the custom header.
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // myBottomLoadMoreTime decides when the WebView counts as scrolled to the bottom, which
        // lets a load-more gesture start.
        xRefreshView.setOnBottomLoadMoreTime(myBottomLoadMoreTime);
    }

    /**
     * 初始化SystemBar
     */
    private void initSystemBar() {
        // The translucent status-bar flag and the tint need API 19 or higher; older devices keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置系统状态栏通知样式
            tintManager.setStatusBarTintResource(R.color.orange_color);
        }
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // The strip stays hidden until the page sends at least two titles through "Set Cutover
        // Bar".
        tabLayout.setVisibility(View.GONE);
        mWebView.registerHandler("Set Cutover Bar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 解析数据
                TabBean tabBean = gson.fromJson(data, TabBean.class);
                // Fewer than two titles leaves the strip as it is: still hidden, or still showing
                // tabs from an earlier call.
                if (tabBean.getTitles() == null || tabBean.getTitles().size() < 2) {
                    //如果只有一个Tab  就不显示
                    return;
                }
                // Clearing first makes a repeated call replace the tabs instead of adding to them.
                tabLayout.removeAllTabs();
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                //添加tab
                for (String title : tabBean.getTitles()) {
                    TabLayout.Tab tLayout = tabLayout.newTab();
                    tLayout.setText(title);
                    tabLayout.addTab(tLayout);
                }

                //Tablayout滑动监听设置
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Sends the zero-based position as text; a tap on the third tab sends "2".
                        // The page's reply is ignored.
                        mWebView.callHandler("Set Cutover CallBack", String.valueOf(tab.getPosition()), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                        tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // A reselect also notifies the page, so tapping the current tab again can
                        // make the page reload that tab.
                        mWebView.callHandler("Set Cutover CallBack", String.valueOf(tab.getPosition()), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                        tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
                    }
                });

                // Moves the indicator to the index the page asked for, so the strip matches the
                // page's initial tab.
                tabLayout.setScrollPosition(tabBean.getIndex(), 0f, true);

            }
        });
    }


    /**
     * 初始化搜索框
     */
    private void initSearchEditText() {
        etSearch = (EditText) findViewById(R.id.et_info_customer_addlist_search);
        llIcon = (LinearLayout) findViewById(R.id.ll_info_customer_addlist_ico);
        llSear = (LinearLayout) findViewById(R.id.ll_sear);
        imgDel = (ImageView) findViewById(R.id.iv_search_del);
        // The search bar stays hidden until the page calls "Set Search Bar"; each call attaches
        // fresh listeners to the same views.
        llSear.setVisibility(View.GONE);
        // 搜索功能
        // 注册handler
        mWebView.registerHandler("Set Search Bar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 触发方法
                llSear.setVisibility(View.VISIBLE);
                // Only the key-down event of Enter is handled and consumed. Other keys return
                // false, so typing still reaches the EditText.
                etSearch.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            String searStr = etSearch.getText().toString();
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                // Sends the current text, which can be an empty string, as the
                                // search term.
                                mWebView.callHandler("Do Search Action", searStr, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Hides the soft keyboard after the search is sent.
                                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                                return true;
                            }
                        }
                        return false;
                    }
                });

                imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清除input中数据代码
                        etSearch.setText("");
                        // call web
                        mWebView.callHandler("Do Search Cancel Action", null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                });
                etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        // On focus, the centered hint icon gives way to the delete button. On
                        // blur, the icon comes back only if the box is empty, so entered text
                        // keeps the delete button visible.
                        if (hasFocus) {
                            llIcon.setVisibility(View.INVISIBLE);
                            imgDel.setVisibility(View.VISIBLE);
                        } else {
                            // 此处为失去焦点时的处理内容
                            if (StringUtil.isEmpty(etSearch.getText().toString())) {
                                llIcon.setVisibility(View.VISIBLE);
                                imgDel.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 解析传入的推送数据
     */
    public void initialiseData() {
        // When the extra is absent, getStringExtra gives null, Gson returns null for a null
        // string, and pushUrl and pushData stay "".
        mPushData = getIntent().getStringExtra("mPushData");
        PushDataBean pushDataBean = gson.fromJson(mPushData, PushDataBean.class);
        if (pushDataBean != null) {
            pushUrl = pushDataBean.getUrl();
            // A payload without a url still loads the bundle's index page, with nothing after "#".
            if (pushUrl == null) {
                pushUrl = "";
            }
            // The data part is serialized back to JSON for the page; an empty object gives "{}",
            // and a missing data field gives "null".
            pushData = gson.toJson(pushDataBean.getData());
        }
    }


    /**
     * 设置webView
     */
    public void setUpWebView() {

        // Hardware layers on API 19 and up, software layers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();

        settings.setBuiltInZoomControls(false);
        // 加载web，本地已有bundle.js时使用本地页面，否则使用assets中的页面
        String url = "file://" + getFilesDir().getPath() + "/dist/index.html#" + pushUrl;
        File fileBundle = new File(context.getFilesDir().getPath() + "/dist/bundle.js");
        // Only the presence of bundle.js is checked. If it exists, the copy in the app's files
        // directory is used; otherwise the copy shipped in assets is used.
        if (fileBundle.exists() && fileBundle.isFile()) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl("file:///android_asset/dist/index.html#" + pushUrl);
        }


        // 获取图片（拍照或相册）
        mWebView.registerHandler("Get Images", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Data is a plain word, not JSON. Request code 0 (camera) and 1 (album) choose
                // both the annotated permission methods below and the onActivityResult case. Any
                // other word does nothing.
                if ("camera".equals(data)) {
                    // 拍照
                    PermissionGen.with(MainActivity.this)
                            .addRequestCode(0)
                            .permissions(Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else if ("album".equals(data)) {
                    // 相册
                    PermissionGen.with(MainActivity.this)
                            .addRequestCode(1)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }
            }
        });

        // 展示全景图片
        mWebView.registerHandler("Display Full Images", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intentPhoto = new Intent(MainActivity.this, PhotoViewActivity.class);
                // The page's data is passed unchanged as the "images" extra for PhotoViewActivity
                // to parse.
                intentPhoto.putExtra("images", data);
                startActivity(intentPhoto);
            }
        });

        // 打开地图
        mWebView.registerHandler("Open Location", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MapBean mapBean = gson.fromJson(data, MapBean.class);
                // Only "route" acts. It opens route planning with the start and end addresses.
                // "locate", "line" and unknown types do nothing.
                switch (mapBean.getType()) {
                    case "locate":
                        break;
                    case "route":
                        Intent routeIntent = new Intent(MainActivity.this, RoutePlanSearchActivity.class);
                        MapBean.Route route = mapBean.getRoute();
                        routeIntent.putExtra("startAdd", route.getStartAdd());
                        routeIntent.putExtra("endAdd", route.getEndAdd());
                        startActivity(routeIntent);
                        break;
                    case "line":
                        break;
                }
            }
        });

        // 获取网络状态
        mWebView.registerHandler("Get Network Type", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                int netState = NetStatusUtil.getNetState(getApplicationContext());
                boolean is3G = NetStatusUtil.is3G(getApplicationContext());
                boolean isWifi = NetStatusUtil.isWifi(getApplicationContext());

                // Any state other than 1 replies "NONE". With state 1, 3G is reported before WIFI.
                // If neither flag is set, no reply is sent and the page's callback never fires.
                if (netState != 1) {
                    function.onCallBack("NONE");
                } else {
                    if (is3G) {
                        function.onCallBack("3G");
                    } else if (isWifi) {
                        function.onCallBack("WIFI");
                    }
                }
            }
        });

        // 开启进度条
        mWebView.registerHandler("Start Loading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showProgress();
            }
        });

        // 取消进度条
        mWebView.registerHandler("End Loading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                hideProgress();
            }
        });

        // toast提示
        mWebView.registerHandler("Show Message", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MessageBean message = gson.fromJson(data, MessageBean.class);
                // The toast is anchored to the title bar; the page's type string is passed on to
                // MyToast for styling.
                MyToast.createToast(MainActivity.this, message.getMessage(), message.getType(), actionbar, 0);
            }
        });

        // 确认、取消弹框
        mWebView.registerHandler("Alert Message", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AlertBean alertBean = gson.fromJson(data, AlertBean.class);
                // The bridge callback is handed to the dialog, so the page gets its answer only
                // after the user taps a button.
                showAlertDialog(alertBean, function);
            }
        });

        // 设置navigationBar
        mWebView.registerHandler("Set NavigationBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ActionBean actionBean = gson.fromJson(data, ActionBean.class);
                // Only the fields the page sends are applied; see setActionbar for how null fields
                // leave parts of the bar unchanged.
                setActionbar(actionBean);
            }
        });

        // 获取用户信息
        mWebView.registerHandler("Get User Info", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with a JSON snapshot of everything SharedUtil holds for the user,
                // including the location decoded from its stored bits.
                UserInfoBean userInfoBean = getUserData();
                String userJson = gson.toJson(userInfoBean);
                function.onCallBack(userJson);
            }
        });

        // 存储用户信息
        mWebView.registerHandler("Set User Info", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UserInfoBean userInfoBean = gson.fromJson(data, UserInfoBean.class);
                setUserData(userInfoBean);
                // Replies with an empty string only after the fields are stored and saved, so the
                // page can wait for it before reading them back.
                function.onCallBack("");
            }
        });

        // 跳转新Activity（MainActivity.java）
        mWebView.registerHandler("Push New Activity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens a new instance of this activity. Its initialiseData parses data as
                // mPushData, so data must carry url and data fields in the PushDataBean shape.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("mPushData", data);
                startActivity(intent);
            }
        });

        // 获取跳转页面的url和数据
        mWebView.registerHandler("Get Transfer Info", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Returns the payload of the push that opened this page, or "" when there was
                // none.
                function.onCallBack(pushData);
            }
        });

        // 跳转旧Activity（MainActivity.java）
        mWebView.registerHandler("Pop Old Activity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PopActivityBean popBean = gson.fromJson(data, PopActivityBean.class);
                // logOut
                logOut.exitIndex(popBean);
            }
        });

        // Alert Sheet
        mWebView.registerHandler("Alert Sheet", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SheetBean sheetBean = gson.fromJson(data, SheetBean.class);
                SheetViewManager.createFragment(MainActivity.this, sheetBean, new SheetViewManager.SheetViewListener() {

                    @Override
                    public void listener(String title) {
                        function.onCallBack(title);
                    }
                });
            }
        });

        // Set RootController（MainActivity.java）
        mWebView.registerHandler("Set Root Controller", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // LogOut is asked to exit before the new root page is started, so the new page
                // starts a fresh stack.
                logOut.exit();
                // 跳转到另一个Activity
                RootControllerBean rootControllerBean = gson.fromJson(data, RootControllerBean.class);
                // Type 0 opens the login route in a new instance of this activity. Any other type
                // picks the landing page from the stored user type.
                if (rootControllerBean.getType() == 0) {
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    // The payload uses unquoted keys and single quotes; Gson's lenient parsing
                    // accepts this when the new page reads it in initialiseData.
                    intent.putExtra("mPushData", "{url: '/systemLogin',data: {}}");
                    startActivity(intent);
                } else {
                    if ("4".equals(SharedUtil.getInstance().userType)) {
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        intent.putExtra("mPushData", "{url: '/mineMainList',data: {}}");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        // HomeActivity gets an empty payload instead of a route.
                        intent.putExtra("mPushData", "");
                        startActivity(intent);
                    }
                }
            }
        });

        // 获取照片数据
        mWebView.registerHandler("Get Image Base64", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ImageResBean imageResBean = gson.fromJson(data, ImageResBean.class);
                List<ImageBean> images = imageResBean.getImages();
                HashMap<String, String> map = new HashMap<String, String>();
                // Each path is trimmed, loaded as a smaller bitmap, turned into bytes and
                // Base64-encoded with NO_WRAP, so the result has no line breaks. If an image
                // fails, its key maps to "", so every requested key appears in the reply. A
                // repeated key keeps the last image's value.
                for (ImageBean image : images) {
                    String baseUrl = image.getBaseUrl().trim();
                    String base64Url = "";
                    try {
                        byte[] bytes = BitmapUtil.bitmap2bytes(BitmapUtil.getSmallBitmap(baseUrl));
                        base64Url = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    } catch (Exception e) {

                    }
                    map.put(image.getKey(), base64Url);
                }
                String json = gson.toJson(map);
                function.onCallBack(json);
            }
        });

        // 开启刷新
        mWebView.registerHandler("Set Refresh", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Pull-to-refresh stays enabled from this call on. With firstRefresh set, the
                // refresh starts at once, which fires onRefresh and sends "Set Refresh CallBack"
                // to the page.
                xRefreshView.setPullRefreshEnable(true);
                RefreshBean refreshBean = gson.fromJson(data, RefreshBean.class);
                if (refreshBean != null) {
                    if (refreshBean.isFirstRefresh()) {
                        xRefreshView.startRefresh();
                    }
                }
            }
        });

        // 关闭刷新
        mWebView.registerHandler("End Refresh", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (xRefreshView != null) {
                    xRefreshView.stopRefresh();
                    // Saves the finish time in the static field so that later pages show it.
                    lastRefreshTime=xRefreshView.getLastRefreshTime();
                }
            }
        });

        // 开启加载更多
        mWebView.registerHandler("Set Loadmore", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Load more stays enabled from this call on; the gesture sends "Set Loadmore
                // CallBack" to the page, which must answer with "End Loadmore".
                xRefreshView.setPullLoadEnable(true);
            }
        });

        // 关闭加载更多
        mWebView.registerHandler("End Loadmore", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (xRefreshView != null) {
                    xRefreshView.stopLoadMore();
                }
            }
        });

        // 获取当前位置
        mWebView.registerHandler("Get Location", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                SharedUtil instance = SharedUtil.getInstance();
                Location location = new Location();
                // SharedUtil stores coordinates as raw long bits, written with doubleToLongBits in
                // setUserData, so they are decoded back to doubles here.
                location.setLatitude(Double.longBitsToDouble(instance.latitude));
                location.setLongitude(Double.longBitsToDouble(instance.longitude));
                String locationJson = gson.toJson(location);
                function.onCallBack(locationJson);
            }
        });

        // 开始刷新
        mWebView.registerHandler("Start Refreshing", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Starts a refresh without checking whether pull-to-refresh was enabled; onRefresh
                // then notifies the page as usual.
                xRefreshView.startRefresh();
            }
        });

        // 调用电话
        mWebView.registerHandler("Call Phone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PhoneBean phoneBean = gson.fromJson(data, PhoneBean.class);
                if (phoneBean != null) {
                    String phone = phoneBean.getPhone();
                    // A missing or empty number does nothing. ACTION_DIAL only opens the dialer
                    // with "tel:<number>" filled in, so no call is placed without the user.
                    if (!StringUtil.isEmpty(phone)) {
                        // 用intent打开拨号界面
                        String uri = "tel:" + phone;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });

        // 选择日期，返回所选日期的时间戳
        mWebView.registerHandler("Get Datetime", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                DateTimeBean dateTime = gson.fromJson(data, DateTimeBean.class);
                String currentTime = dateTime.getCurrentTime();
                // currentTime must be epoch milliseconds as a decimal string; a non-numeric value
                // makes Long.valueOf throw NumberFormatException.
                Long currentTimeLong = Long.valueOf(currentTime);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(currentTimeLong));
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, the same as DatePickerDialog, so the month is
                // passed on without adjustment.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(
                        context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker dp, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's zero-based month is raised by one and nothing is
                                // zero-padded, so the ninth day of the first month gives
                                // "<year>-1-9".
                                String dateStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // 提交的时候转换为时间戳
                                long time = DateUtil.string4CurrentTime(
                                        dateStr, DateUtil.DATE_FORMAT_STR6) - 28800000;
                                function.onCallBack(String.valueOf(time));
                            }
                        }, year, month, day);
                DatePicker datePicker = dialog.getDatePicker();
                // Days before today can't be picked, even though the dialog may open on an earlier
                // date taken from currentTime.
                datePicker.setMinDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        //新开页面显示纯网页
        mWebView.registerHandler("Push Only Webview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // The page's data goes unchanged to WebViewActivity as the "pushWebView" extra.
                intent.putExtra("pushWebView", data);
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化ActionBar
     */
    public void initActionBar() {
        actionbar = findViewById(R.id.actionbar);
        rlLeft = (RelativeLayout) findViewById(R.id.rl_left);
        rlCenter = (RelativeLayout) findViewById(R.id.rl_center);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvRight = (TextView) findViewById(R.id.tv_right);

        imgLeft = (ImageView) findViewById(R.id.img_left);
        imgCenter = (ImageView) findViewById(R.id.img_center);
        imgRight = (ImageView) findViewById(R.id.img_right);

        rlLeft.setOnClickListener(this);
        rlCenter.setOnClickListener(this);
        rlRight.setOnClickListener(this);

        // This relies on onCreate having added this activity to LogOut. With more than one tracked
        // page, a back arrow and text appear and a tap closes the page. With only one, the slot is
        // hidden and a tap goes to the page instead.
        if (logOut.getActivityList().size() > 1) {
            imgLeft.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(R.mipmap.i_back);
            tvLeft.setText(R.string.goBack);
            isNotFinish = false;
        } else {
            isNotFinish = true;
            imgLeft.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置ActionBar
     *
     * @param bean
     */
    public void setActionbar(ActionBean bean) {

        //设置LeftItem
        if (bean.getLeftItemShow() != null) {
            // leftItemShow is a Boolean: null leaves the left slot unchanged. True shows the
            // page's own title and icon and sends taps to the page.
            if (bean.getLeftItemShow()) {
                isNotFinish = true;
                if (StringUtil.isNotEmpty(bean.getLeftItemTitle())) {
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText(bean.getLeftItemTitle());
                } else {
                    tvLeft.setVisibility(View.INVISIBLE);
                }

                if (StringUtil.isNotEmpty(bean.getLeftTitleIcon())) {
                    imgLeft.setVisibility(View.VISIBLE);
                    // The icon is looked up by name among the app's mipmap resources;
                    // getIdentifier returns 0 when no resource has that name.
                    int identifier = getResources().getIdentifier(bean.getLeftTitleIcon(), "mipmap", "com.zalvinix.gwt");
                    imgLeft.setImageResource(identifier);
                } else {
                    imgLeft.setVisibility(View.INVISIBLE);
                }
            } else if (!bean.getLeftItemShow()) {

                // False goes back to the default behaviour, chosen by stack depth as in
                // initActionBar.
                int size = logOut.getActivityList().size();
                if (size > 1) {
                    imgLeft.setVisibility(View.VISIBLE);
                    tvLeft.setVisibility(View.VISIBLE);
                    imgLeft.setImageResource(R.mipmap.i_back);
                    tvLeft.setText(R.string.goBack);
                    isNotFinish = false;
                } else {
                    isNotFinish = true;
                    imgLeft.setVisibility(View.INVISIBLE);
                    tvLeft.setVisibility(View.INVISIBLE);
                }
            }
        }

        //设置CenterItem
        if (bean.getSegment()) {
            setSegment(bean);
        } else if (bean.getTitleIcon() != null) {
            if (bean.getTitleIcon()) {
                imgCenter.setVisibility(View.VISIBLE);
                tvCenter.setVisibility(View.GONE);

                int identifier = context.getResources().getIdentifier(bean.getTitleIconName(), "mipmap", "com.zalvinix.gwt");
                imgCenter.setImageResource(identifier);

            } else {
                imgCenter.setVisibility(View.GONE);
                tvCenter.setVisibility(View.VISIBLE);
                if (bean.getTitleAction() != null) {
                    // True adds a down arrow to the right of the title, false removes any
                    // drawable, and null keeps whatever drawable is already there.
                    if (bean.getTitleAction()) {
                        tvCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.i_downarrow, 0);
                    } else if (!bean.getTitleAction()) {
                        tvCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                tvCenter.setText(bean.getTitle());
            }
        }

        //设置RightItem
        if (bean.getRightItemShow() != null) {
            // Any right-item update clears the popover mode first. Only a shown item with
            // rightDisplayPopover turns it on again and keeps the bean for onClick.
            isPopClick = false;
            if (bean.getRightItemShow()) {
                if (StringUtil.isNotEmpty(bean.getRightItemTitle())) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(bean.getRightItemTitle());
                } else {
                    tvRight.setVisibility(View.INVISIBLE);
                }

                if (StringUtil.isNotEmpty(bean.getRightTitleIcon())) {
                    imgRight.setVisibility(View.VISIBLE);
                    int identifier = getResources().getIdentifier(bean.getRightTitleIcon(), "mipmap", "com.zalvinix.gwt");
                    imgRight.setImageResource(identifier);
                } else {
                    imgRight.setVisibility(View.INVISIBLE);
                }

                if (bean.getRightDisplayPopover()) {
                    isPopClick = true;
                    actionBean = bean;
                }
            } else {
                // Hiding uses INVISIBLE, not GONE, so the slot keeps its space and rlRight still
                // receives taps.
                imgRight.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置Segment
     */
    public void setSegment(ActionBean bean) {
        // The text title is hidden. SegmentManager builds the segments into rlCenter, starting at
        // the given index, and gets mWebView so it can report choices to the page.
        tvCenter.setVisibility(View.GONE);
        SegmentManager segmentManager = new SegmentManager();
        segmentManager.onCreateSegment(mWebView, this, rlCenter, bean.getSegmentLists(), bean.getSegmentIndex());

    }

    /**
     * 绑定ID解析事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // LeftItem
            case R.id.rl_left:
                // isNotFinish is set by initActionBar and setActionbar: true forwards the tap to
                // the page, and false removes this page from LogOut and closes it.
                if (isNotFinish) {
                    onActionLeftClick();
                } else {
                    MyToast.destructionToast();
                    logOut.removeActivity(this);
                    finish();
                }
                break;

            // CenterItem
            case R.id.rl_center:
                // ActionBar点击事件
                onActionCenterClick();
                break;
            // RightItem
            case R.id.rl_right:
                // ActionBar点击事件
                if (isPopClick) {
                    // In popover mode, the items saved in actionBean are shown as a menu, and the
                    // chosen zero-based position is sent to the page.
                    MenuManager.createFragment(MainActivity.this, actionBean.getRightPopoverItems(), new MenuManager.MenuManagerListener() {
                        @Override
                        public void listener(int position) {
                            onActionRightPopoverItemClick(position);
                        }
                    });
                } else {
                    onActionRightClick();
                }
                break;

        }
    }

    /**
     * True only while the right item is set to open a popover; setActionbar resets it on every
     * right-item update.
     */
    private boolean isPopClick = false;

    /**
     * Click Action Page Callback
     * ActionBar点击事件
     */
    public void onActionLeftClick() {
        // call web
        mWebView.callHandler("Click Left Item", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * ActionBar点击事件
     */
    public void onActionCenterClick() {
        // call web
        mWebView.callHandler("Click Title Item", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * ActionBar点击事件
     */
    public void onActionRightClick() {
        // call web
        mWebView.callHandler("Click Right Item", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    public void onActionRightPopoverItemClick(int position) {
        // The position is sent as text, so the first menu item sends "0".
        mWebView.callHandler("Click Popover Item", String.valueOf(position), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 底部提示条
     *
     * @param text       提示文字
     * @param duration   显示时间（LENGTH_SHORT or LENGTH_LONG）
     * @param actionText 提交事件按钮的文字
     * @param status     控制文字颜色和背景颜色
     */

    public void snackBarMake(CharSequence text, int duration, String actionText, String status) {
        // Anchored to the title bar. The optional action button only dismisses the bar.
        Snackbar snackBar = Snackbar.make(actionbar, text, duration);
        if (actionText != null) {
            snackBar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // snackBar is read inside the listener, so it must stay effectively final.
                    snackBar.dismiss();
                }
            });
        }
        int backgroundColor;
        View viewBar = snackBar.getView();
        // "success", "warm" and "error" choose blue, yellow and red; any other status uses the
        // default background. The text is always white.
        switch (status) {
            case "success":
                backgroundColor = R.color.snackBarBlue;
                break;
            case "warm":
                backgroundColor = R.color.snackBarYellow;
                break;
            case "error":
                backgroundColor = R.color.snackBarRed;
                break;
            default:
                backgroundColor = R.color.bluesnack_bgColor;
                break;
        }
        TextView tvSnack = (TextView) viewBar.findViewById(R.id.snackbar_text);

        tvSnack.setTextColor(getResources().getColor(R.color.white));
        viewBar.setBackgroundColor(getResources().getColor(backgroundColor));
        snackBar.show();
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        if (!isFinishing()) {
            // An existing dialog is dismissed first, so repeated "Start Loading" calls never stack
            // dialogs. Nothing is shown while the activity is finishing.
            hideProgress();
            progressDlg = MyDiglog.createLoadingDialog(this, true);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // Safe to call before any dialog exists or after it was dismissed.
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }

    /**
     * 显示Dialog
     */
    public void showAlertDialog(AlertBean alertBean, final CallBackFunction function) {
        AlertManager.createFragment(context, alertBean, new AlertManager.AlertManagerListener() {
            @Override
            public void listener(boolean isCheck) {
                // The page receives the literal text "确认" for the confirm button and "取消"
                // otherwise.
                function.onCallBack(isCheck ? "确认" : "取消");
            }
        });
    }


    /**
     * 获取application中数据
     */
    public UserInfoBean getUserData() {
        // Copies each stored field into a new bean; changing the bean does not write back to
        // SharedUtil.
        SharedUtil instance = SharedUtil.getInstance();
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAccessToken(instance.accessToken);
        userInfoBean.setUserName(instance.userName);
        userInfoBean.setUserCode(instance.userCode);
        userInfoBean.setMobile(instance.mobile);
        userInfoBean.setOrganizationCode(instance.organizationCode);
        userInfoBean.setOrganizationName(instance.organizationName);
        userInfoBean.setUserType(instance.userType);
        userInfoBean.setRole(instance.role);
        userInfoBean.setChannelId(instance.channelId);
        userInfoBean.setDeviceType(instance.deviceType);
        userInfoBean.setDeviceInfo(instance.deviceInfo);
        userInfoBean.setAppVersion(instance.appVersion);
        userInfoBean.setPackVersion(instance.packVersion);
        userInfoBean.setLongitude(Double.longBitsToDouble(instance.longitude));
        userInfoBean.setLatitude(Double.longBitsToDouble(instance.latitude));
        return userInfoBean;
    }

    /**
     * 存储user数据
     */
    public void setUserData(UserInfoBean userInfoBean) {
        // Only non-null fields overwrite the stored values, so partial JSON such as {"mobile":"x"}
        // changes just the mobile field. saveInstance at the end saves everything.
        SharedUtil instance = SharedUtil.getInstance();
        if (userInfoBean.getAccessToken() != null) {
            instance.accessToken = userInfoBean.getAccessToken();
        }
        if (userInfoBean.getUserName() != null) {
            instance.userName = userInfoBean.getUserName();
        }
        if (userInfoBean.getUserCode() != null) {
            instance.userCode = userInfoBean.getUserCode();
        }
        if (userInfoBean.getMobile() != null) {
            instance.mobile = userInfoBean.getMobile();
        }
        if (userInfoBean.getOrganizationCode() != null) {
            instance.organizationCode = userInfoBean.getOrganizationCode();
        }
        if (userInfoBean.getOrganizationName() != null) {
            instance.organizationName = userInfoBean.getOrganizationName();
        }
        if (userInfoBean.getUserType() != null) {
            instance.userType = userInfoBean.getUserType();
        }
        if (userInfoBean.getRole() != null) {
            instance.role = userInfoBean.getRole();
        }
        if (userInfoBean.getChannelId() != null) {
            instance.channelId = userInfoBean.getChannelId();
        }
        if (userInfoBean.getDeviceType() != null) {
            instance.deviceType = userInfoBean.getDeviceType();
        }
        if (userInfoBean.getDeviceInfo() != null) {
            instance.deviceInfo = userInfoBean.getDeviceInfo();
        }
        if (userInfoBean.getAppVersion() != null) {
            instance.appVersion = userInfoBean.getAppVersion();
        }
        if (userInfoBean.getPackVersion() != null) {
            instance.packVersion = userInfoBean.getPackVersion();
        }
        if (userInfoBean.getLongitude() != null) {
            // Coordinates are stored as raw long bits; getUserData and "Get Location" decode them
            // with longBitsToDouble.
            instance.longitude = Double.doubleToLongBits(userInfoBean.getLongitude());
        }
        if (userInfoBean.getLatitude() != null) {
            instance.latitude = Double.doubleToLongBits(userInfoBean.getLatitude());
        }
        instance.saveInstance();
    }


    /**
     * CallBack
     */
    public void callBack(PopActivityBean popBean) {
        // The data part of the bean is serialized to JSON and sent to this page through "Set
        // CallBack Action".
        String data = gson.toJson(popBean.getData());
        mWebView.callHandler("Set CallBack Action", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        List<Activity> list = logOut.getActivityList();
        // With a single tracked page, Back must be pressed twice within 2000 ms to exit. For
        // example, a hint at t followed by a press at t+1500 ms exits everything, while a press at
        // t+2500 ms shows the hint again and restarts the timer.
        if (list.size() == 1) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                MyToast.createToast(this, getString(R.string.press_again_exit), "error", actionbar, 0);
                exitTime = System.currentTimeMillis();
            } else {
                MyToast.destructionToast();
                logOut.exitAll();
            }
        } else {
            // With more than one page, Back removes this page from LogOut before closing it, so
            // the list stays in step with what is on screen.
            logOut.removeActivity(this);
            finish();
        }
    }

    /**
     * 相机相册调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so the page gets no "Send Image Path" in those
        // cases.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // call web
                    mWebView.callHandler("Send Image Path", picFileFullName, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                    break;
                case 1:
                    if (data == null) {
                        Toast.makeText(MainActivity.this, "获取本地图片失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Turns the picked content URI into a file path, stores it and sends it to the
                    // page.
                    picFileFullName = BitmapUtil.getPath(data.getData(), this);
                    // call web
                    mWebView.callHandler("Send Image Path", picFileFullName, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                    break;
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory is created only when external storage is mounted.
        if (!storageDir.exists() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }


    /**
     * 生命周期销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before the WebView is destroyed, and the field is then set to
        // null.
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * activity回调函数，resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Tells the page each time this screen becomes visible, including right after creation and
        // when returning from a page opened on top.
        mWebView.callHandler("Set View Appear", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        // A new watcher is made on every resume and must be stopped in onPause, so that a page in
        // the background never reacts to the Home key.
        mHomeWatcher = new HomeWatcherUtil(this);
        mHomeWatcher.setOnHomePressedListener(this);
        mHomeWatcher.startWatch();
    }

    /**
     * 回调函数，Activity正在暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
    }

    /**
     * PermissionGen权限调取回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the @PermissionSuccess or @PermissionFail method
        // with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 权限被拒绝时提示前往设置开启
     *
     * @param data
     */
    public void createDialog(String... data) {
        // Each name is followed by "，", so ("相机", "照片查看") gives "相机，照片查看，" in the message.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(data[i] + "，");
        }
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle("警告");
        alertBean.setMessage("以下权限：" + sb.toString() + "已被您关闭，可能影响该应用一些功能。请问是否前去设置开启?");
        alertBean.setIsJudgment(true);

        AlertManager.createFragment(MainActivity.this, alertBean, new AlertManager.AlertManagerListener() {
            @Override
            public void listener(boolean isCheck) {
                // Only the confirm choice opens this app's system settings page, where permissions
                // can be turned on again.
                if (isCheck) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
    }


    @PermissionSuccess(requestCode = 0)
    private void photoPermissionSuccess() {
        // The output file is named by the current time in ms, in the public Pictures directory.
        // Its path is saved before launch because the result intent does not carry it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            startActivityForResult(intent, 0);
        } else {
            Toast.makeText(MainActivity.this, "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @PermissionFail(requestCode = 0)
    private void photoPermissionFail() {
        // Reached when the camera or storage permission is refused for request code 0.
        createDialog("相机", "照片查看");
    }

    @PermissionSuccess(requestCode = 1)
    private void photoAlbumPermissionSuccess() {
        // Lets the user pick an image from the shared image store; the result comes back as
        // request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @PermissionFail(requestCode = 1)
    private void photoAlbumPermissionFail() {
        createDialog("照片查看");
    }

    /**
     * Each pull gesture only notifies the page. The spinner keeps running until the page calls
     * "End Refresh" or "End Loadmore".
     */
    XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        //reload when pull to refresh
        @Override
        public void onRefresh() {
            mWebView.callHandler("Set Refresh CallBack", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }

        //load more data
        @Override
        public void onLoadMore(boolean isSlience) {
            mWebView.callHandler("Set Loadmore CallBack", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };


    OnBottomLoadMoreTime myBottomLoadMoreTime = new OnBottomLoadMoreTime() {
        @Override
        public boolean isBottom() {
            // The content height is in CSS pixels, so it is multiplied by the scale to get view
            // pixels. For content 1000 at scale 2.0 (2000), a view height of 800 and scrollY 1196,
            // the rest is 4, which is below 5, so the bottom counts as reached.
            float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
            float bottom = webViewContentHeight - (mWebView.getHeight() + mWebView.getScrollY());
            if (bottom < 5) {
                return true;
            } else {
                return false;
            }
        }

    };

    /**
     * Home键监听
     */
    @Override
    public void onHomePressed() {

        // Pressing Home dismisses any toast still on screen, so it does not linger over other
        // apps.
        MyToast.destructionToast();
    }

    @Override
    public void onHomeLongPressed() {

    }
}
