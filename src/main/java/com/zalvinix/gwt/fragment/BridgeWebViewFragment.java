/*
 * Hosts a web page in a BridgeWebView and gives its JavaScript native features through named
 * bridge handlers. Native UI events go back to the page as handler calls. onViewCreated binds the
 * views, then runs the init steps: action bar, status bar, tab strip, search bar and refresh view.
 * It then reads the incoming "mPushData" extra, and setUpWebView registers the rest of the
 * handlers. Data crosses the bridge as strings: incoming JSON is parsed with Gson into bean
 * classes, and replies go back through CallBackFunction. State that outlives one fragment lives in
 * the SharedUtil singleton, the LogOut instance and the static lastRefreshTime. Camera and album
 * access go through PermissionGen with request codes 0 and 1, and the same codes pick the branch
 * in onActivityResult.
 */
package com.zalvinix.gwt.fragment;

import android.Manifest;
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
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zalvinix.gwt.HomeActivity;
import com.zalvinix.gwt.MainActivity;
import com.zalvinix.gwt.MyCustomFooter;
import com.zalvinix.gwt.MyCustomHeader;
import com.zalvinix.gwt.R;
import com.zalvinix.gwt.activity.PhotoViewActivity;
import com.zalvinix.gwt.activity.WebViewActivity;
import com.zalvinix.gwt.bean.ActionBean;
import com.zalvinix.gwt.bean.AlertBean;
import com.zalvinix.gwt.bean.DateTimeBean;
import com.zalvinix.gwt.bean.ImageBean;
import com.zalvinix.gwt.bean.ImageResBean;
import com.zalvinix.gwt.bean.Location;
import com.zalvinix.gwt.bean.MessageBean;
import com.zalvinix.gwt.bean.PhoneBean;
import com.zalvinix.gwt.bean.PopActivityBean;
import com.zalvinix.gwt.bean.RefreshBean;
import com.zalvinix.gwt.bean.RootControllerBean;
import com.zalvinix.gwt.bean.SheetBean;
import com.zalvinix.gwt.bean.TabBarBean;
import com.zalvinix.gwt.bean.TabBean;
import com.zalvinix.gwt.bean.UserInfoBean;
import com.zalvinix.gwt.util.AlertManager;
import com.zalvinix.gwt.util.BitmapUtil;
import com.zalvinix.gwt.util.DateUtil;
import com.zalvinix.gwt.util.LogOut;
import com.zalvinix.gwt.util.MenuManager;
import com.zalvinix.gwt.util.NetStatusUtil;
import com.zalvinix.gwt.util.PushDataBean;
import com.zalvinix.gwt.util.SegmentManager;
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

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment for bridge pages. Because it is abstract, it is used through subclasses, which
 * inherit every handler registered here and can override the public onAction hooks to change what
 * the nav-bar buttons do.
 */
public abstract class BridgeWebViewFragment extends SupportFragment implements View.OnClickListener{

    /**
     * One Gson instance serves every handler here, both for parsing incoming data into beans and
     * for turning replies back into JSON.
     */
    Gson gson = new Gson();

    /**
     * Both start as "" and keep that value when no "mPushData" extra arrives, so "Get Transfer
     * Info" then replies with an empty string. initialiseData fills them from the parsed push
     * bean.
     */
    public String pushUrl = "",  pushData = "";

    /**
     * Static, so every instance of this fragment shares it. "End Refresh" writes it and
     * initXRefreshView reads it back, so a newly opened page shows the time of the most recent
     * refresh made on any page.
     */
    public static long lastRefreshTime;

    /**
     * Holds at most one loading dialog at a time. showProgress dismisses the current one before
     * creating the next.
     */
    private Dialog progressDlg;

    /**
     * For the camera, this is set to the target file path before the capture starts, because the
     * result branch for code 0 sends this stored path. For the album, it is replaced by the path
     * resolved from the picked URI. It stays null until one of these runs.
     */
    public String picFileFullName = null;

    /**
     * Root view of the navigation bar. Its child views are looked up inside it, and it is also the
     * anchor view passed to MyToast by "Show Message".
     */
    private View actionbar;

    public Uri mCapturedImageURI;

    //JsBridge浏览器
    BridgeWebView webView;

    //下拉刷新控件
    XRefreshView xRefreshView;

    //搜索栏
    LinearLayout llIcon,llSear;

    //搜索框
    EditText etSearch;

    //搜索删除
    ImageView imgDel;

    //导航栏
    ImageView imgLeft, imgCenter, imgRight;

    /**
     * The three containers are the click targets. initActionBar points all of them at this
     * fragment's onClick, which tells them apart by view id.
     */
    RelativeLayout rlLeft, rlCenter, rlRight;

    TextView tvLeft, tvCenter, tvRight;

    /**
     * Hidden at start and shown only when the page sends at least two titles to "Set Cutover Bar".
     */
    TabLayout tabLayout;

    public String rootUrl = "";

    /**  页面传入的消息内容   **/
    public String mPushData = "";

    /**
     * Shared activity list. setActionbar uses its size to decide on a back button, onClick removes
     * the current activity from it before finishing, and the root and pop handlers call exit and
     * exitIndex on it.
     */
    public LogOut logOut = LogOut.getInstance();

    /**
     * Turns pull gestures into calls to the page; the page's replies are ignored. The spinner
     * keeps running until the page calls "End Refresh" or "End Loadmore", which are the only
     * places in this class that stop it.
     */
    XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
                @Override
                public void onRefresh() {
                    // Sent when the user pulls down, once "Set Refresh" has turned pull-to-refresh
                    // on.
                    webView.callHandler("Set Refresh CallBack", null, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }

                @Override
                public void onLoadMore(boolean isSlience) {
                    // Sent when the user pulls up at the bottom, once "Set Loadmore" has turned
                    // loading on. The isSlience flag is not passed to the page.
                    webView.callHandler("Set Loadmore CallBack", null, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }

                // Release and header movement need no native work, so both callbacks are left
                // empty.
                @Override
                public void onRelease(float direction) {}

                @Override
                public void onHeaderMove(double headerMovePercent, int offsetY) {}
            };

    /**
     * Chooses what a left-button tap does. When true, onClick hands the tap to the page through
     * "Click Left Item". When false, the activity is removed from the LogOut list and finished. It
     * starts false, so before any "Set NavigationBar" call a left tap closes the activity.
     */
    public boolean isNotFinish = false;

    /**
     * The last bean whose right item asked for a popover. onClick reads its popover items only
     * while isPopClick is true.
     */
    private ActionBean actionBean;

    /**
     * Reset to false whenever a bean sets the right-item flag, and set true only when that bean
     * also asks for a popover. This stops a popover from an earlier bean from outliving a later,
     * plain right button.
     */
    private boolean isPopClick = false;
    /**
     * Inflates the shared layout, which holds the web view, nav bar, tab strip, search bar and
     * refresh view. onViewCreated then looks these views up by id.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定对应的视图
        View view = inflater.inflate(R.layout.activity_main,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // webView must be assigned before the init steps below, because initTabLayout and
        // initSearchEditText register bridge handlers on it. initialiseData only fills fields that
        // handlers read later, so its place in the order is less strict.
        webView = (BridgeWebView) view.findViewById(R.id.webView);

        xRefreshView = (XRefreshView) view.findViewById(R.id.custom_view);//下拉刷新

        tabLayout = (TabLayout) view.findViewById(R.id.tab);//切换栏

        // The nav-bar children are searched inside actionbar rather than the whole layout, so
        // their ids only need to be unique within that bar.
        actionbar = view.findViewById(R.id.actionbar);

        imgLeft = (ImageView) actionbar.findViewById(R.id.img_left);
        imgCenter = (ImageView) actionbar.findViewById(R.id.img_center);
        imgRight = (ImageView) actionbar.findViewById(R.id.img_right);
        rlLeft = (RelativeLayout) actionbar.findViewById(R.id.rl_left);
        rlCenter = (RelativeLayout) actionbar.findViewById(R.id.rl_center);
        rlRight = (RelativeLayout) actionbar.findViewById(R.id.rl_right);
        tvLeft = (TextView) actionbar.findViewById(R.id.tv_left);
        tvCenter = (TextView) actionbar.findViewById(R.id.tv_center);
        tvRight = (TextView) actionbar.findViewById(R.id.tv_right);

        //初期化导航栏
        initActionBar();

        //初期化状态栏
        initSystemBar();

        //初期化切换栏
        initTabLayout();

        //初期化搜索框
        initSearchEditText(view);

        //初期化下拉刷新
        initXRefreshView();

        //接收页面传入参数 并初期化接口数据
         initialiseData();

        //初期化浏览器，并托管所有的原生功能
        setUpWebView();

    }

    /**
     * 初期化搜索框
     */
    private void initSearchEditText(View view){
        // Binds the search bar and keeps it hidden. The bar stays hidden until the page calls "Set
        // Search Bar", whose handler also attaches the key, delete and focus listeners.
        etSearch = (EditText) view.findViewById(R.id.et_info_customer_addlist_search);
        llIcon = (LinearLayout) view.findViewById(R.id.ll_info_customer_addlist_ico);
        llSear = (LinearLayout) view.findViewById(R.id.ll_sear);
        imgDel = (ImageView) view.findViewById(R.id.iv_search_del);
        llSear.setVisibility(View.GONE);

        // The data is ignored. Each call shows the bar and installs new listeners; every setter
        // keeps a single listener, so repeated calls replace the old ones instead of stacking
        // them.
        webView.registerHandler("Set Search Bar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                llSear.setVisibility(View.VISIBLE);

                //键盘监听事件
                etSearch.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only an Enter key-down returns true and consumes the event. Every other
                        // key, and the key-up of Enter, returns false, so normal typing still
                        // reaches the EditText.
                        boolean flag = false;
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
                            String searStr = etSearch.getText().toString();
                            switch (keyCode) {//判断键盘回车键
                                case KeyEvent.KEYCODE_ENTER://回车键搜索
                                    // Sends the text as it stands at key-down to the page; an
                                    // empty box sends "". The page's reply is ignored.
                                    webView.callHandler("Do Search Action", searStr, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {

                                        }
                                    });
                                    //关闭键盘
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // Hides the keyboard using the search box's window token after
                                    // the search is sent, so the keyboard stays up only while
                                    // typing.
                                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                                    flag = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        return flag;
                    }
                });

                //删除搜索结果
                imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is cleared before the cancel call, so the box is already empty
                        // when the page reacts. The cancel call sends null as its data.
                        etSearch.setText("");
                        webView.callHandler("Do Search Cancel Action", null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                });

                //搜索框
                etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus, the icon is hidden and the delete button shown. On losing
                        // focus, the icon comes back only if the box is empty, so a typed query
                        // keeps its delete button. Example: the user types "abc" and taps
                        // elsewhere, and the delete button stays visible.
                        if (hasFocus) {
                            llIcon.setVisibility(View.INVISIBLE);
                            imgDel.setVisibility(View.VISIBLE);
                        } else if (StringUtil.isEmpty(etSearch.getText().toString())) {
                            llIcon.setVisibility(View.VISIBLE);
                            imgDel.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 初期化切换栏
     */
    private void initTabLayout(){


        // Hidden until "Set Cutover Bar" arrives with enough titles.
        tabLayout.setVisibility(View.GONE);

        webView.registerHandler("Set Cutover Bar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // A title list that is null or has fewer than two entries returns early and leaves
                // the strip unchanged; for example ["A"] does nothing. Otherwise the old tabs are
                // cleared and rebuilt, and finally the indicator is moved to the bean's index.
                // Moving the indicator does not select that tab, so it sends no "Set Cutover
                // CallBack".
                TabBean tabBean = gson.fromJson(data, TabBean.class);

                if (tabBean.getTitles() == null || tabBean.getTitles().size() < 2){
                    return;
                }

                // Clearing first stops a second call from adding its titles after the first set.
                // For example, two calls with three titles each give three tabs, not six.
                tabLayout.removeAllTabs();

                tabLayout.setVisibility(View.VISIBLE);

                // Fixed mode with fill gravity gives every tab an equal share of the width instead
                // of letting the strip scroll.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                for (String title : tabBean.getTitles() ){
                    TabLayout.Tab tLayout = tabLayout.newTab();
                    tLayout.setText(title);
                    tabLayout.addTab(tLayout);
                }

                //监听事件
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The tab position goes to the page as a decimal string, so the third tab
                        // sends "2". onTabReselected sends the same call, so tapping the tab that
                        // is already selected notifies the page again.
                        webView.callHandler("Set Cutover CallBack", String.valueOf(tab.getPosition()),
                                new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {

                                    }
                        });
                        // Moves the indicator to the tapped tab at once, with no offset.
                        tabLayout.setScrollPosition(tab.getPosition(),0f,true);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                        webView.callHandler("Set Cutover CallBack", String.valueOf(tab.getPosition()),
                                new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {

                                    }
                                });
                        tabLayout.setScrollPosition(tab.getPosition(),0f,true);
                    }
                });

                //当前位置
                tabLayout.setScrollPosition(tabBean.getIndex(),0f,true);
            }
        });

    }

    /**
     * 页面可见时调用
     */
    @Override
    public void onResume() {
        // Sent on every resume, including the first one after the view is created. This lets the
        // page refresh itself whenever it comes back into view.
        super.onResume();
        webView.callHandler("Set View Appear", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * 页面不可见时调用
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // removeAllViews runs before destroy so child views are detached first. Afterwards the
        // field is null, so no method here that calls webView may run after this point.
        super.onDestroyView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * 获取相机及相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick or capture returns here without calling the page, and
        // picFileFullName keeps whatever value it had.
        if (resultCode != _mActivity.RESULT_OK) {
            return;
        }
        switch (requestCode){
            // Album result for request code 1. The content URI in the result is turned into a file
            // path by BitmapUtil.getPath and sent to the page.
            case 1: {
                if (null == data) {
                    Toast.makeText(_mActivity, "获取本地图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                picFileFullName = BitmapUtil.getPath(data.getData(),_mActivity);

                webView.callHandler("Send Image Path", picFileFullName, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });

                break;
            }
            // Camera result for request code 0. The camera wrote to the file given in
            // EXTRA_OUTPUT, whose path was stored before launch, so that stored path is sent
            // instead of reading the result intent.
            case 0:{
                webView.callHandler("Send Image Path", picFileFullName, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
                break;
            }

            default:

                break;

        }
    }

    /**
     * Points all three nav-bar containers at this fragment's onClick, which picks the action from
     * the view id.
     */
    public void initActionBar(){
        rlLeft.setOnClickListener(this);

        rlCenter.setOnClickListener(this);

        rlRight.setOnClickListener(this);

    }

    /**
     * 沉浸式状态栏
     */
    private void initSystemBar(){
        // 激活状态栏设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the status bar is made translucent and SystemBarTintManager
            // paints the orange colour resource behind it. Older versions keep the default bar.
            _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(_mActivity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.orange_color);
        }
    }


    /**
     * 初期化下拉刷新
     */
    private void initXRefreshView() {
        //刷新，加载，默认都关闭
        xRefreshView.setPullRefreshEnable(false);
        // Both gestures start disabled. The page turns them on with "Set Refresh" and "Set
        // Loadmore", so a page that never asks gets no pull gestures. The custom header and footer
        // are set here, then the shared last-refresh time is restored and the listener attached.
        xRefreshView.setPullLoadEnable(false);

        MyCustomFooter myCustomFooter = new MyCustomFooter(_mActivity);
        xRefreshView.setCustomFooterView(myCustomFooter);
        MyCustomHeader myCustomHeader = new MyCustomHeader(_mActivity);
        xRefreshView.setCustomHeaderView(myCustomHeader);
        //恢复上次刷新的时间
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        //下拉刷新监听
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Reads the "mPushData" extra, the same key that "Push New Activity" and "Set Root Controller"
     * write. If the extra is missing, getStringExtra gives null, Gson returns null, and both
     * fields stay "". A null url becomes "". pushData is getData() written back to JSON; if data
     * is null, Gson writes the string "null".
     */
    public void initialiseData(){

        mPushData = _mActivity.getIntent().getStringExtra("mPushData");
        PushDataBean pushDataBean = gson.fromJson(mPushData, PushDataBean.class);

        if (pushDataBean != null) {
            pushUrl = pushDataBean.getUrl();

            if (pushUrl == null) {
                pushUrl = "";
            }
            pushData = gson.toJson(pushDataBean.getData());

        }
    }

    private void setUpWebView() {

        // Hardware layers on KitKat and later, software layers on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //使用硬件加速渲染
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else {

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        webView.setWebChromeClient(new WebChromeClient());

        //启用或禁用使用浏览器的变焦机制
        webView.getSettings().setBuiltInZoomControls(false);

        //打开相机或相册
        webView.registerHandler("Get Images", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // "camera" asks PermissionGen for camera and storage with code 0, and "album" asks
                // for storage only with code 1. Any other string does nothing. The outcome reaches
                // the methods annotated with the matching code through onRequestPermissionsResult.
                if ("camera".equals(data)) {
                    PermissionGen.needPermission(BridgeWebViewFragment.this, 0,
                            new String[] {
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    });
                } else if ("album".equals(data)) {
                    PermissionGen.needPermission(BridgeWebViewFragment.this, 1,
                                new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    });
                }
            }
        });

        //展示大图
        webView.registerHandler("Display Full Images", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The page's image data is passed through unparsed as the "images" extra.
                // PhotoViewActivity decides how to read it.
                Intent intentPhoto = new Intent(_mActivity, PhotoViewActivity.class);

                intentPhoto.putExtra("images", data);

                startActivity(intentPhoto);

            }
        });

        //打开位置，暂不处理
        webView.registerHandler("Open Location", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        //获取当前网络状态
        webView.registerHandler("Get Network Type", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A state other than 1 answers "NONE". Otherwise 3G is checked before Wi-Fi, so if
                // both checks were true the page would get "3G".
                int netWorkState = NetStatusUtil.getNetState(_mActivity);

                boolean is3G = NetStatusUtil.is3G(_mActivity);

                boolean isWifi = NetStatusUtil.isWifi(_mActivity);

                if (netWorkState != 1 ){

                    function.onCallBack("NONE");

                }else if (is3G){

                    function.onCallBack("3G");

                }else if (isWifi) {

                    function.onCallBack("WIFI");

                }
            }
        });

        //显示加载框
        webView.registerHandler("Start Loading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Runs showProgress, which replaces any loading dialog already showing.
                showProgress();
            }
        });

        //隐藏加载框
        webView.registerHandler("End Loading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                hideProgress();
            }
        });

        webView.registerHandler("Show Message", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The toast is placed against the nav bar. The message type from the page is
                // passed through to MyToast without change.
                MessageBean message = gson.fromJson(data, MessageBean.class);

                MyToast.createToast(_mActivity, message.getMessage(),
                        message.getType(), actionbar, 0);

            }
        });

        webView.registerHandler("Alert Message", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AlertBean alertBean = gson.fromJson(data, AlertBean.class);

                // The page gets "确认" when the user confirms and "取消" otherwise, through
                // showAlertDialog.
                showAlertDialog(alertBean,function);

            }
        });

        webView.registerHandler("Set NavigationBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The parsed bean goes into a local variable with the same name as the field.
                // setActionbar decides whether to keep it in the field, which it does only for a
                // right-item popover.
                ActionBean actionBean = gson.fromJson(data, ActionBean.class);
                setActionbar(actionBean);
            }
        });

        webView.registerHandler("Get User Info", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with a snapshot of the stored user fields as JSON. The coordinates are
                // decoded from their stored long bits.
                UserInfoBean userInfoBean = getUserData();

                String userJson = gson.toJson(userInfoBean);

                function.onCallBack(userJson);
            }
        });

        webView.registerHandler("Set User Info", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Merges the page's fields into SharedUtil; see setUserData for the null rule. The
                // empty reply is sent only after the values are saved.
                UserInfoBean userInfoBean = gson.fromJson(data, UserInfoBean.class);

                setUserData(userInfoBean);

                function.onCallBack("");
            }
        });


        /*push到新页面  push一个WebView*/
        webView.registerHandler("Push New Activity", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Opens a new MainActivity and passes the page's JSON unchanged as
                        // "mPushData", the extra that initialiseData parses on the next page.
                        Intent intent = new Intent(_mActivity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("mPushData", data);
                        startActivity(intent);
                    }
                }
        );

        /**  获得上个页面传递过来的值**/
        webView.registerHandler("Get Transfer Info", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Returns the data this page received from the page that pushed it. It is "" when
                // nothing was passed.
                function.onCallBack(pushData);
            }
        });

        /*pop出旧页面向新页面传递参数*/
        webView.registerHandler("Pop Old Activity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Passes the parsed bean to LogOut.exitIndex; this handler sends no reply to the
                // page.
                PopActivityBean popBean = gson.fromJson(data, PopActivityBean.class);
                logOut.exitIndex(popBean);

            }
        });

        /**
         * 弹出底部sheet
         */
        webView.registerHandler("Alert Sheet", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The sheet listener replies with the title of the item the user chose.
                SheetBean sheetBean = gson.fromJson(data, SheetBean.class);
                SheetViewManager.createFragment(_mActivity, sheetBean, new SheetViewManager.SheetViewListener() {
                    @Override
                    public void listener(String title) {
                        function.onCallBack(title);
                    }
                });
            }
        });

        /**
         * 销毁原先页面堆栈，重新显示Root页面
         */
        webView.registerHandler("Set Root Controller", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Clears the activity list before starting the new root. Type 0 opens MainActivity
                // on the login route. Any other type opens MainActivity on the mine route when
                // userType is "4", and otherwise opens HomeActivity with an empty "mPushData".
                logOut.exit();

                RootControllerBean rootControllerBean = gson.fromJson(data, RootControllerBean.class);

                if (rootControllerBean.getType() == 0) {
                    Intent intent = new Intent(_mActivity, MainActivity.class);
                    intent.putExtra("mPushData", "{url: '/systemLogin',data: {}}");
                    startActivity(intent);

                } else {

                    if ("4".equals(SharedUtil.getInstance().userType)) {

                        Intent intent = new Intent(_mActivity, MainActivity.class);
                        intent.putExtra("mPushData", "{url: '/mineMainList',data: {}}");
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(_mActivity, HomeActivity.class);
                        intent.putExtra("mPushData", "");
                        startActivity(intent);

                    }
                }
            }
        });

        /**
         * 获取本地图片Base64
         */
        webView.registerHandler("Get Image Base64", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Builds a map from each image key to the Base64 of a reduced bitmap loaded from
                // its baseUrl. NO_WRAP keeps each string on one line. A failed load or encode
                // leaves "" for that key. A repeated key keeps the last image, and an empty list
                // replies "{}".
                ImageResBean imageResBean = gson.fromJson(data, ImageResBean.class);

                List<ImageBean> images = imageResBean.getImages();

                HashMap<String, String> map = new HashMap<String, String>();

                for (ImageBean image : images) {

                    String baseUrl = image.getBaseUrl();

                    String base64Url = "";
                    try {
                        base64Url = Base64.encodeToString(BitmapUtil.bitmap2bytes(BitmapUtil.getSmallBitmap(baseUrl)), Base64.NO_WRAP);
                    } catch (Exception e) {

                    }

                    map.put(image.getKey(), base64Url);

                }
                String json = gson.toJson(map);

                function.onCallBack(json);
            }
        });

        /**
         * 设置下拉刷新
         */
        webView.registerHandler("Set Refresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Pull-to-refresh is turned on before parsing, so it is on even when the data is
                // null. A bean with the first-refresh flag also starts a refresh at once.
                xRefreshView.setPullRefreshEnable(true);

                RefreshBean refreshBean = gson.fromJson(data, RefreshBean.class);

                if (refreshBean != null) {
                    if (refreshBean.isFirstRefresh()) {
                        xRefreshView.startRefresh();
                    }
                }

            }
        });

        /**
         * 结束刷新
         */
        webView.registerHandler("End Refresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // After stopping the spinner, the view's refresh time is copied into the static
                // field so the next page can restore it.
                if (xRefreshView != null) {

                    xRefreshView.stopRefresh();

                    lastRefreshTime = xRefreshView.getLastRefreshTime();

                }

            }
        });

        /**
         * 设置上拉加载
         */
        webView.registerHandler("Set Loadmore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Turns on pull-up loading. Once on, nothing in this class turns it off again.
                xRefreshView.setPullLoadEnable(true);
            }
        });

        /**
         * 结束加载更多
         */
        webView.registerHandler("End Loadmore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if (xRefreshView != null) {
                    xRefreshView.stopLoadMore();
                }
            }
        });

        /**
         * 获取本地经纬度
         */
        webView.registerHandler("Get Location", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // SharedUtil keeps the coordinates as raw long bits written by setUserData, and
                // longBitsToDouble reverses that encoding. For example, stored 0L decodes to 0.0.
                SharedUtil instance = SharedUtil.getInstance();

                Location location = new Location();

                location.setLatitude(Double.longBitsToDouble(instance.latitude));

                location.setLongitude(Double.longBitsToDouble(instance.longitude));

                String locationJson = gson.toJson(location);

                function.onCallBack(locationJson);
            }
        });

        /**
         * 开始刷新
         */
        webView.registerHandler("Start Refreshing", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Starts the refresh spinner on request. The page later stops it with "End
                // Refresh".
                xRefreshView.startRefresh();

            }
        });

        /**
         *拨打电话
         */
        webView.registerHandler("Call Phone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is requested. A null bean or an empty number does nothing; for
                // example "555" becomes the URI "tel:555".
                PhoneBean phoneBean = gson.fromJson(data, PhoneBean.class);

                if (phoneBean != null) {
                    String phone = phoneBean.getPhone();

                    if (!StringUtil.isEmpty(phone)) {
                        // 跳转需要要加tel:
                        String uri = "tel:" + phone;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });

        /**
         *时间选择器
         */
        webView.registerHandler("Get Datetime", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // currentTime must be a decimal epoch-milliseconds string, because Long.valueOf
                // throws on anything else. Calendar months count from 0, and the dialog takes them
                // that way, so the preset month passes straight through.
                DateTimeBean dateTime = gson.fromJson(data, DateTimeBean.class);

                String value = dateTime.getCurrentTime();

                //获取当前时间
                Long currentTime = Long.valueOf(value);
                Calendar calendar = Calendar.getInstance();
                Date currentTimeDate = new Date(currentTime);
                calendar.setTime(currentTimeDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int day) {

                                // The picker's month counts from 0, so one is added. Picking year
                                // Y, monthOfYear 2, day 5 gives "Y-3-5".
                                String dateStr = year + "-" + (monthOfYear + 1) + "-" + day;

                                long time = DateUtil.string4CurrentTime(dateStr, DateUtil.DATE_FORMAT_STR6);

                                // The parsed time is shifted by a fixed 28,800,000 ms before it is
                                // sent. If the parse gives T, the page receives T − 28800000 as a
                                // decimal string.
                                long newTime = time - 28800000;

                                function.onCallBack(String.valueOf(newTime));

                            }
                        }, year, month, day);

                DatePicker datePicker = datePickerDialog.getDatePicker();
                // The earliest selectable day is today. This holds whatever currentTime the page
                // sent, so the picker can open on a past date that cannot be chosen.
                datePicker.setMinDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });

        /**
         * 切换底部导航栏
         */
        webView.registerHandler("Set Tabbar Index", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The parent of the top fragment is cast to MainFragment to switch its bottom tab,
                // so this handler needs that parent to be a MainFragment.
                TabBarBean tabBarBean = gson.fromJson(data, TabBarBean.class);

                MainFragment mainFragment = (MainFragment) getTopFragment().getParentFragment();
                mainFragment.setPagerBottomTabIndex(tabBarBean.getIndex());
            }
        });

        /**
        * 跳转到只包含webview简单加载的页面
        * */
        webView.registerHandler("Push Only Webview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens a bare WebViewActivity and passes the page's data unchanged as
                // "pushWebView".
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("pushWebView", data);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * 创建用于保存拍照图片的临时文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        //所拍摄的图像文件名称
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                storageDir.mkdirs();
            }
        }

        // 创建临时文件,声明文件后缀名
        File image = File.createTempFile(
                imageFileName,  /* 前缀prefix*/
                ".jpg",         /* 后缀suffix*/
                storageDir      /* 文件夹*/
        );

        return image;
    }

    /**
     * Returns early while the activity is missing or finishing. Otherwise it dismisses any current
     * dialog first, so two loading dialogs never stack. The true argument goes to MyDiglog without
     * change.
     */
    public void showProgress() {

        if (_mActivity == null || _mActivity.isFinishing()) {
            return;
        }

        hideProgress();
        progressDlg = MyDiglog.createLoadingDialog(_mActivity,true);

    }

    /**
     * Dismisses only a dialog that is showing. The reference is kept, so calling this twice is
     * harmless.
     */
    public void hideProgress() {

        if (progressDlg != null && progressDlg.isShowing()) {

            progressDlg.dismiss();

        }
    }

    /**
     * Turns the alert's boolean result into one of two fixed strings for the page.
     */
    public void showAlertDialog(AlertBean alertBean, CallBackFunction function){

        AlertManager.createFragment(_mActivity,alertBean,new AlertManager.AlertManagerListener(){

            @Override
            public void listener(boolean flag) {

                function.onCallBack(flag ? "确认" : "取消");

            }
        });

    }


    /**
     * Each part of the bar changes only when its flag in the bean is non-null, so a bean can
     * update one side and leave the rest as it was. Icon names are looked up in mipmap by
     * getIdentifier, which gives 0 for an unknown name.
     */
    public void setActionbar(ActionBean bean){

        if (bean.getLeftItemShow() != null) {
            if (bean.getLeftItemShow()) {

                // With a custom left item, taps go to the page. The title and icon are each shown
                // only when the bean gives a non-empty value.
                isNotFinish = true;
                //标题
                if (StringUtil.isNotEmpty(bean.getLeftItemTitle())) {
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText(bean.getLeftItemTitle());
                } else {
                    tvLeft.setVisibility(View.INVISIBLE);
                }
                //图片
                if (StringUtil.isNotEmpty(bean.getLeftTitleIcon())) {
                    imgLeft.setVisibility(View.VISIBLE);

                    int identifier = this.getResources().getIdentifier(bean.getLeftTitleIcon(), "mipmap", "com.zalvinix.gwt");
                    imgLeft.setImageResource(identifier);

                } else {
                    imgLeft.setVisibility(View.INVISIBLE);
                }

                //不显示LeftItem
            } else if (!bean.getLeftItemShow()) {

                // With the left item hidden, the activity count decides the button. With more than
                // one activity, a back arrow and label appear and a tap finishes this activity.
                // With a single activity, both are hidden and isNotFinish is set true, so a tap on
                // the container goes to the page instead.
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

        // Segment mode hands the title area to SetSegment and skips the title-icon logic.
        if (bean.getSegment()) {
            setSegment(bean);
        } else {
            // The center shows either a named icon or the text title, never both, depending on
            // titleIcon. With text, titleAction adds or removes a down arrow at the right, and a
            // null titleAction leaves the arrow as it was.
            if (bean.getTitleIcon() != null) {
                //显示图片
                if (bean.getTitleIcon()) {
                    imgCenter.setVisibility(View.VISIBLE);
                    tvCenter.setVisibility(View.GONE);

                    int identifier = _mActivity.getResources().getIdentifier(bean.getTitleIconName(), "mipmap", "com.zalvinix.gwt");

                    imgCenter.setImageResource(identifier);
                } else {
                    imgCenter.setVisibility(View.GONE);
                    tvCenter.setVisibility(View.VISIBLE);

                    if (bean.getTitleAction() != null) {
                        //标题添加向下图标
                        if (bean.getTitleAction()) {
                            //drawable left,top,right,bottom边界
                            tvCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.i_downarrow, 0);
                        } else if (!bean.getTitleAction()) {//去掉向下图标
                            tvCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }

                    tvCenter.setText(bean.getTitle());
                }
            }
        }

        //右边按钮
        if (bean.getRightItemShow() != null) {
            // The popover flag is reset before the right item is read, so only a bean that asks
            // for a popover again can keep it.
            isPopClick = false;
            if (bean.getRightItemShow()) {
                //标题
                if (StringUtil.isNotEmpty(bean.getRightItemTitle())) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(bean.getRightItemTitle());
                } else {
                    tvRight.setVisibility(View.INVISIBLE);
                }
                //图片
                if (StringUtil.isNotEmpty(bean.getRightTitleIcon())) {
                    imgRight.setVisibility(View.VISIBLE);

                    int identifier = this.getResources().getIdentifier(bean.getRightTitleIcon(), "mipmap", "com.zalvinix.gwt");
                    imgRight.setImageResource(identifier);

                } else {
                    imgRight.setVisibility(View.INVISIBLE);
                }

                // The bean is stored so onClick can read its popover items later.
                if (bean.getRightDisplayPopover()) {
                    isPopClick = true;
                    actionBean = bean;
                }

            } else {
                imgRight.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Copies the stored user fields into a new bean for "Get User Info". The two coordinates are
     * decoded from raw long bits to doubles.
     */
    public UserInfoBean getUserData(){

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
     * Only non-null fields overwrite stored values, so a page can send only the fields it changes.
     * Example: {"mobile":"1"} changes the mobile and keeps the token. Coordinates are stored as
     * raw long bits, the form that getUserData and "Get Location" decode.
     */
    public void setUserData(UserInfoBean userInfoBean){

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
            instance.longitude = Double.doubleToLongBits(userInfoBean.getLongitude());
        }

        if (userInfoBean.getLatitude() != null) {
            instance.latitude = Double.doubleToLongBits(userInfoBean.getLatitude());
        }

        // All changes are saved in one call after the merge, not one save per field.
        instance.saveInstance();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_left:

                // isNotFinish, set by setActionbar, decides between telling the page and closing
                // the activity.
                if (isNotFinish){
                    onActionLeftClick();
                } else {
                    // Clears any toast and removes this activity from the LogOut list before
                    // finishing, so the list no longer counts it when the next page checks its
                    // size.
                    MyToast.destructionToast();
                    logOut.removeActivity(_mActivity);
                    _mActivity.finish();
                }

                break;

            case R.id.rl_center:

                onActionCenterClick();

                break;

            case R.id.rl_right:

                // A right tap opens the stored bean's popover menu when one was requested. The
                // chosen position then goes to onActionRightPopoverItemClick; otherwise the tap
                // goes straight to the page.
                if (isPopClick) {
                    MenuManager.createFragment(_mActivity, actionBean.getRightPopoverItems(), new MenuManager.MenuManagerListener() {
                        @Override
                        public void listener(int position) {
                            onActionRightPopoverItemClick(position);
                        }
                    });
                } else {
                    onActionRightClick();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Default hooks that tell the page about nav-bar taps and ignore its reply. Subclasses can
     * override them.
     */
    public void onActionLeftClick(){
        webView.callHandler("Click Left Item", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    public void onActionCenterClick(){
            webView.callHandler("Click Title Item", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
    }

    public void onActionRightClick(){
        webView.callHandler("Click Right Item", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * The chosen menu position is sent as a decimal string, so the first item sends "0".
     */
    public void onActionRightPopoverItemClick(int position){
        webView.callHandler("Click Popover Item", String.valueOf(position), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }


    /*回调*/
    public void callBack(PopActivityBean popBean) {

        // Sends the pop bean's data to the page as JSON. If that data is null, Gson writes the
        // string "null".
        final String data = gson.toJson(popBean.getData());
        webView.callHandler("Set CallBack Action", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /*多个按键*/
    public void setSegment(ActionBean bean) {
        // Hides the text title and lets a new SegmentManager build its segments in the center
        // container from the bean's list and starting index.
        tvCenter.setVisibility(View.GONE);
        SegmentManager segmentManager = new SegmentManager();
        segmentManager.onCreateSegment(webView, _mActivity,rlCenter,bean.getSegmentLists(),bean.getSegmentIndex());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen, which calls the PermissionSuccess or PermissionFail
        // method carrying the matching request code.
        PermissionGen.onRequestPermissionsResult(BridgeWebViewFragment.this, requestCode, permissions, grantResults);
    }

    public void createDialog(String... strs){

        // Each name is followed by a full-width comma, so ("相机", "照片查看") gives "相机，照片查看，". If the
        // user confirms the judgment dialog, the app's system settings page opens.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < strs.length; i++) {
            sb.append(strs[i]+"，");
        }

        AlertBean alertBean = new AlertBean();
        alertBean.setTitle("警告");
        alertBean.setMessage("以下权限：" + sb.toString() +"已被您关闭，可能影响该应用一些功能。请问是否前去设置开启?");
        alertBean.setIsJudgment(true);
        AlertManager.createFragment(_mActivity, alertBean, new AlertManager.AlertManagerListener(){
            @Override
            public void listener(boolean flag) {
                if (flag) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                }
            }
        });
    }


    //相机权限成功
    @PermissionSuccess(requestCode = 0)
    private void photoPermissionSuccess() {
        // Needs mounted external storage. Otherwise it only shows a toast and starts no capture.
        if ( Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ){

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            if(!outDir.exists()){
                outDir.mkdirs();
            }

            // The file is named from the current millisecond time in the public Pictures folder.
            // Its path is stored before the camera starts, because the code 0 result sends this
            // stored path.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");

            picFileFullName = outFile.getAbsolutePath();

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));

            startActivityForResult(intent, 0);

        }else{

            Toast.makeText(getActivity(), "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();

            return ;

        }
    }

    //相机权限失败
    @PermissionFail(requestCode = 0)
    private void photoPermissionFail() {
        // A denied camera request explains which features are affected and offers to open the
        // settings.
        createDialog("相机","照片查看");
    }

    //相册权限成功
    @PermissionSuccess(requestCode = 1)
    private void photoAlbumPermissionSuccess() {
        // The album picker uses request code 1, which onActivityResult resolves into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    //相册权限失败
    @PermissionFail(requestCode = 1)
    private void photoAlbumPermissionFail() {
        // A denied storage request for the album offers the same settings prompt with a single
        // feature name.
        createDialog("照片查看");
    }

}
