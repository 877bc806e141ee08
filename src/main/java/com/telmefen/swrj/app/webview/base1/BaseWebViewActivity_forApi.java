/*
 * Hosts a page in a DWebView, sets it up, and decides for each navigation whether the page loads
 * it, another activity or app gets it, or a native product screen replaces it. onCreate reads
 * intent extras, builds the Handler and applies the settings before calling loadhtml, which
 * registers the JavaScript bridges and the page and chrome clients and then loads the start URL.
 * Product links go through jumpToShopDetail and getGoodsInfo to GoodService, whose replies come
 * back as Messages that the Handler maps to a detail activity or, on failure, to a reload of the
 * last URL. Fullscreen video, image picking through onActivityResult and back-key handling share
 * the customView, upload-callback and webView fields. Subclasses supply the JsApi bridge through
 * getObjcet2.
 */
package com.telmefen.swrj.app.webview.base1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.AssertUtils;
import com.telmefen.swrj.app.base.utils.JsUitls;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.BaseWebViewImp;
import com.telmefen.swrj.app.webview.base.CallBackWebViewListerner;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * web页面基类（用于Api页面）
 */
public abstract class BaseWebViewActivity_forApi extends BaseActivity implements BaseWebViewImp {
    public JsApi jsApi;
    /**
     * Found in onCreate; cearWebView destroys it and sets it to null, and onDestroy and
     * cearCacheWebView check for null before using it.
     */
    public DWebView webView;
    /**
     * Shown while page progress is below 100 and dismissed at 100 by the chrome client; onDestroy
     * also dismisses it if still showing.
     */
    public LoadingDialog loadingDialog;
    /**
     * Holds the object returned by getObjcet2 and registered with the page in loadhtml; onKeyDown
     * hands the back key to it when it is a JsApi.
     */
    public BaseObject mBaseObject;
    /**
     * Created in initHandler on the main thread before loadhtml runs; it receives product-lookup
     * results as Messages and also runs posted tasks such as showing the loading dialog, the
     * delayed success call and the picker launch.
     */
    private Handler mHandler;
    public LoadViewFailFragment loadViewFailFragment;
    /**
     * Pending chooser callback for the Uri[] form; set by onShowFileChooser, then answered and
     * cleared in onActivityResult or clearUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;// for android 5.0+
    /**
     * Pending callback for the three openFileChooser forms, answered and cleared the same way.
     */
    private ValueCallback mUploadCallBack;
    /**
     * Request code passed to startActivityForResult by showFileChooser and matched in
     * onActivityResult.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 1;

    public String titleName;
    /**
     * Fallback file for onActivityResult when the picker returns no Uri; the fallback only applies
     * while this path is non-empty.
     */
    private String mCameraFilePath = "";
    /**
     * Match-parent size used for the video view inside FullscreenHolder and for the holder inside
     * the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Optional page container; hidden on load errors and shown again by the reload button, and
     * left null when the layout lacks it.
     */
    public ViewGroup content_layout;
    public boolean isLoaded = false;//页面是否加载完成

    /**
     * Read from the isOpenGoodInfo extra; when true, shouldOverrideUrlLoading never tries product
     * interception.
     */
    public boolean isOpenGoodInfo = false;//是否点击商品
    /**
     * Set through setClearCache; when true, finish clears cache and history before closing.
     */
    private boolean isClearCache = false;

    /**
     * Last URL passed to shouldOverrideUrlLoading, reloaded when a product lookup fails; distinct
     * from the loadUrl() method, which returns the start URL.
     */
    public String loadUrl = "";
    /**
     * Set after a failed or unusable product lookup so the reload of loadUrl is not intercepted
     * again; reset when a plain http or https navigation reaches the default handling.
     */
    private boolean isLoadGoodInfoFail = false;

    /**
     * Non-null only while a fullscreen video view is shown; showCustomView and hideCustomView use
     * it to ignore repeated calls.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Intent extra key; when its boolean value is true, jumpToShopDetail returns false for every
     * URL.
     */
    public static String ISGOGOOD = "basewebviewactivity1_isgogood";
    /**
     * Set from the stored TOKEN in onCreate or through setIslogined.
     */
    private boolean islogined = false;
    public LoadingDialog gotogoodsLoading;

    /**
     * When its first child is a WebView that can go back, onKeyDown steps that view back before
     * touching webView.
     */
    public RelativeLayout webFrameLayout;

    public String injection_js = "";//需要注入的js
    /**
     * Semicolon-separated list of URL prefixes that shouldOverrideUrlLoading hands to an external
     * app.
     */
    public String isopenapp = "";//可以点击跳转的app
    /**
     * A value of "0" or "0.0" makes the activity finish after it launches an external app.
     */
    public String gohome = "";//点击后是否返回首页
    public String ishidetitle = "";
    /**
     * Read in initWebViewSettings; when non-empty, loadhtml registers the czb interface and
     * navigations can carry an extra header.
     */
    public String platformCode = ""; //域名注入通道标识
    /**
     * Exposed to the page as czb; once its getKey returns non-null, each navigation that reaches
     * that check is reloaded with the key and value as a request header.
     */
    private CustomNavigationJsObject customNavigationActivity = null; //域名注入通道注入的java script接口
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must contain R.id.webView, since the settings and loading steps use
        // webView without a null check.
        setContentView(initInflater());
        webView = (DWebView) findViewById(R.id.webView);
        webFrameLayout = (RelativeLayout) findViewById(R.id.webFrameLayout);
        // Remote debugging of page contents follows the app's debug flag.
        DWebView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        gotogoodsLoading = new LoadingDialog(this, R.style.common_dialog);
        isOpenGoodInfo = getIntent().getBooleanExtra("isOpenGoodInfo", false);
        // Marks the user as logged in when the TOKEN stored in shared preferences is not empty.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            islogined = true;
        }
        // The container and the failure fragment are optional in the inflated layout, so each
        // lookup is wrapped and a failure leaves the field null.
        try {
            content_layout = (ViewGroup) findViewById(R.id.content_layout);
        } catch (Exception e) {
        }
        try {
            loadViewFailFragment = (LoadViewFailFragment) getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload only proceeds when isFastClick returns true; any other click
                        // is dropped.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        } else {
                            // With no network while the app is in front, a centred toast is shown
                            // and the page stays on the failure view.
                            if (!NetworkUtils.isNetWorkAvailable(BaseWebViewActivity_forApi.this) && AppApplication.IS_ON_FRONT) {
                                Toast toast = Toast.makeText(BaseWebViewActivity_forApi.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                        }
                        // Swaps the failure view back to the page and reloads the current URL.
                        content_layout.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        webView.reload();
                    }
                });
            }
        } catch (Exception e) {
        }
        // Order matters: intent extras come first, the Handler must exist before loadhtml installs
        // clients that post to it, and initWebViewSettings reads platformCode, which loadhtml then
        // checks.
        getLinkedData();
        initHandler();
        initWebViewSettings();
        loadhtml();
    }

    /**
     * Copies the injection, app-prefix, go-home and hide-title extras; an absent extra leaves its
     * field null rather than the empty default.
     */
    private void getLinkedData(){
        injection_js = getIntent().getStringExtra("injection_js");
        isopenapp = getIntent().getStringExtra("isopenapp");
        gohome = getIntent().getStringExtra("gohome");
        ishidetitle = getIntent().getStringExtra("ishidetitle");
    }

    public void setIslogined(boolean islogined) {
        this.islogined = islogined;
    }

    public void setClearCache(boolean clearCache) {
        isClearCache = clearCache;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Routes product-lookup results posted by getGoodsInfo, and every message first dismisses the
     * product loading dialog. Codes 11 and 12 open ShopTaobaoInfoactivity, 21 opens
     * ShopJingDongInfoactivity, 41 opens AutoWebViewActivity1 and -1 reloads loadUrl; a cast or
     * start failure in any branch is handled like -1.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                gotogoodsLoading.dismiss();
                switch (msg.what) {
                    case 11:
                    case 12:
                        // A null payload for 11 or 12 only closes the dialog; unlike code 21, it
                        // does not reload the page.
                        if (msg.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(BaseWebViewActivity_forApi.this, ShopTaobaoInfoactivity.class);
                            try {
                                // The payload must be a HashMap; any other type makes the cast
                                // throw and falls back to reloading.
                                intent.putExtra("good", (HashMap<String, Object>) msg.obj);
                                startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        }
                        break;
                    case -1:
                        // Setting the flag before reloading keeps shouldOverrideUrlLoading from
                        // sending the same link back to jumpToShopDetail.
                        isLoadGoodInfoFail = true;
                        webView.loadUrl(loadUrl);
                        break;
                    case 41:
                        if (msg.obj != null) {
                            try {
                                Intent intent = new Intent(BaseWebViewActivity_forApi.this, AutoWebViewActivity1.class);
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                // The payload is stored as JSON in shared preferences before the
                                // activity starts, so it is in place when the detail page opens.
                                SharedPreferencesUtils.put(BaseWebViewActivity_forApi.this, "weipinhui_goods_detail", new Gson().toJson(msg.obj));
                                startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        }
                        break;
                    case 21://jd
                        if (msg.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(BaseWebViewActivity_forApi.this, ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap<String, Object>) msg.obj);
                                startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        } else {
                            // A reply with no payload counts as a failed lookup.
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initWebViewSettings() {
        platformCode = getIntent().getStringExtra("platformCode");
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(AppApplication.ISDUG);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = webView.getSettings().getUserAgentString();
        // Appends a fixed marker and Url's BIZID to the existing user agent string.
        webSetting.setUserAgentString(ua + " bangyao" + Url.getInstance().BIZID + "Android");
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Geolocation data is kept in an app-private directory obtained through getDir.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setPluginsEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        try {
            // The video options are only sent when getX5WebViewExtension returns non-null; any
            // error is logged and the rest of the setup continues.
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.requestFocus();
    }

    /**
     * Wires the page and then loads the start URL: the JsApi from getObjcet2, java_obj for logging
     * page source, an optional czb interface, a download handler, and the page and chrome clients.
     * It must run after initHandler and initWebViewSettings.
     */
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadhtml() {
        // Resolved through the overridable loadUrl(), but only loaded at the very end, after every
        // client and interface is in place.
        final String url = loadUrl();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mBaseObject = getObjcet2();
        webView.addJavascriptObject(mBaseObject, null);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        if (!TextUtils.isEmpty(platformCode)) {
            customNavigationActivity = new CustomNavigationJsObject(this);
            webView.addJavascriptInterface(customNavigationActivity, "czb");
        }
        // Downloads are not saved here; the URL is handed to any app that can view it, and a
        // missing handler is ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s1, String s2, String s3, String s4, long l) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri uri = Uri.parse(s1);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // The bycc.js asset is read and injected on every resource load and again when the
                // page finishes; the window.bycc guard makes the script body run only once per
                // page.
                String jsStr1 = AssertUtils.getAssetsString(BaseWebViewActivity_forApi.this, "js/bycc.js");
                String checkHasBycc = "if(!window.bycc){"+jsStr1+"}";
                JsUitls.injectionJs(view, checkHasBycc);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String jsStr1 = AssertUtils.getAssetsString(BaseWebViewActivity_forApi.this, "js/bycc.js");
                String checkHasBycc = "if(!window.bycc){"+jsStr1+"}";
                JsUitls.injectionJs(view, checkHasBycc);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Records each requested URL, including ones intercepted below, as the page to
                // reload after a failed lookup.
                loadUrl = url;
                // Product interception is skipped when the activity was opened for a product or
                // the previous lookup failed.
                if (!isOpenGoodInfo && !isLoadGoodInfoFail) {
                    if (jumpToShopDetail(url)) {
                        return true;
                    }
                }
                // A hit-test type of 7 on an http or https link opens it in a new
                // AutoTitleWebViewActivity1 instead of this view.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null && hitTestResult.getType() == 7) {
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(BaseWebViewActivity_forApi.this, AutoTitleWebViewActivity1.class);
                        intent.putExtra("url", url);
                        BaseWebViewActivity_forApi.this.startActivity(intent);
                        return true;
                    }
                }
                // For the two app schemes tested here, the view first steps back if it can, so it
                // does not stay on the redirect page, then hands the URL to the system; a missing
                // app is ignored.
                if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
                    if (BaseWebViewActivity_forApi.this.webView.canGoBack()) {
                        BaseWebViewActivity_forApi.this.webView.goBack();
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    // gohome of "0" or "0.0" closes this activity after the hand-off.
                    if ("0".equals(gohome) || "0.0".equals(gohome)) {
                        finish();
                    }
                    return true;
                }
                // This map host is loaded in place through an explicit loadUrl; the route scheme
                // and the other map host below are cancelled without loading.
                if (url.startsWith("http://m.amap.com")) {
                    BaseWebViewActivity_forApi.this.webView.loadUrl(url);
                    return true;
                }
                if (url.startsWith("androidamap://route")) {
                    return true;
                }
                if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {
                    return true;
                }
                if (!TextUtils.isEmpty(isopenapp)) {
                    String[] isopenapp_s = isopenapp.split(";");
                    for (int i = 0; i < isopenapp_s.length; i++) {
                        if (url.startsWith(isopenapp_s[i])) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if ("0".equals(gohome) || "0.0".equals(gohome)) {
                                    finish();
                                }
                                return true;
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // When the czb object has a header key, the URL is reloaded with that key and
                // value as an extra request header and the requested navigation is cancelled.
                if (customNavigationActivity != null) {
                    if (customNavigationActivity.getKey() != null) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put(customNavigationActivity.getKey(), customNavigationActivity.getValue());
                        BaseWebViewActivity_forApi.this.webView.loadUrl(url, extraHeaders);
                        return true;
                    }
                }

                // Any other non-http(s) scheme is cancelled, so the view does not try to load it.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return true;
                }
                // A plain web navigation clears the failure flag, so the next product link is
                // intercepted again.
                isLoadGoodInfoFail = false;
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // A load error hides the page container and shows the failure fragment when both
                // exist; the fragment's reload button reverses this.
                try {
                    if (content_layout != null && loadViewFailFragment != null) {
                        content_layout.setVisibility(View.GONE);
                        loadViewFailFragment.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // This callback fires many times per load, so the dialog is only shown or dismissed
            // when its state differs; success runs 200 ms after full progress, through mHandler on
            // the main thread.
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    BaseWebViewActivity_forApi.this.webView.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            success();
                        }
                    }, 200);
                } else {
                    if (loadingDialog != null) {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                }
                super.onProgressChanged(webView, i);
            }

            // Popup windows get a WebView that is never added to the layout: its client opens the
            // first URL it is asked to load in a new AutoTitleWebViewActivity1 and cancels it.
            // Handing it over through the WebViewTransport and sending the message lets the page's
            // window request go ahead.
            @Override
            public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
                WebView newWebView = new WebView(BaseWebViewActivity_forApi.this);
                newWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        Intent intent = new Intent(BaseWebViewActivity_forApi.this, AutoTitleWebViewActivity1.class);
                        intent.putExtra("url", url);
                        BaseWebViewActivity_forApi.this.startActivity(intent);
                        return true;
                    }
                });
                newWebView.getSettings().setJavaScriptEnabled(true);
                // Shares this chrome client, so popups opened from the popup are handled the same
                // way.
                newWebView.setWebChromeClient(this);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
                transport.setWebView(newWebView);
                message.sendToTarget();
                return true;
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback cb) {
                // Forces landscape before adding the fullscreen view; onHideCustomView restores
                // portrait.
                BaseWebViewActivity_forApi.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                showCustomView(view, cb);
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                BaseWebViewActivity_forApi.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                // webView here is the activity field, since this callback has no view parameter.
                hideCustomView(webView);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                titleName = s;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                DWebView.askLocation(BaseWebViewActivity_forApi.this, s, geolocationPermissionsCallback);
                super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
            }

            // for android 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fileChooserCallback
                    , FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult answers it; the picker is launched
                // through mHandler, and returning true tells the view the request is being
                // handled.
                mUploadCallBackAboveL = fileChooserCallback;
                try {
                    showFileChooser();
                } catch (Exception e) {

                }
                return true;
            }

            // The three openFileChooser forms all store into mUploadCallBack and open the same
            // picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {

                mUploadCallBack = uploadMsgs;
                try {
                    showFileChooser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            public void openFileChooser(ValueCallback uploadMsgs, String acceptType) {
                mUploadCallBack = uploadMsgs;
                try {
                    showFileChooser();
                } catch (Exception e) {

                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadCallBack = uploadMsg;
                try {
                    showFileChooser();
                } catch (Exception e) {

                }
            }
        });
        // setAllowUniversalAccessFromFileURLs is looked up by reflection on the settings object's
        // class and called with false; a missing method or failed call is only logged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Loading is skipped for a null or empty start URL.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public abstract BaseObject getObjcet1();

    /**
     * Must return the bridge object; loadhtml registers it with the page and onKeyDown sends the
     * back key to it.
     */
    @Override
    public abstract JsApi getObjcet2();

    private String getDownLoadUrlFileName(String url) {
        String fileName = "";
        Pattern pattern = Pattern.compile("\\S*[?]\\S*");//带参数的地址
        Matcher matcher = pattern.matcher(url);
        String[] spUrl = url.toString().split("/");
        int len = spUrl.length;
        String endUrl = spUrl[len - 1];
        if (matcher.find()) {
            fileName = endUrl.split("\\?")[0].split("\\.")[1];
        } else {
            fileName = endUrl.split("\\.")[1];
        }
        return fileName;
    }

    // 显示自定义View
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second show request while one is active is answered at once through its own callback
        // and ignored.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes on the decor view, above the whole activity layout, and swallows touches
        // so nothing underneath reacts.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new BaseWebViewActivity_forApi.FullscreenHolder(BaseWebViewActivity_forApi.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden and the callback kept so hideCustomView can notify it later.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Black full-size container for the video view; onTouchEvent returns true so touches stop
     * here.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // 隐藏自定义View
    private void hideCustomView(WebView webView) {
        // Returns early when no custom view is shown, so a repeated hide call does nothing.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The page is told its custom view is gone only after the holder has been removed.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask: visible passes 0 and clears the flag, hidden passes the
        // flag and sets it, and other window flags are untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Default start URL, taken from the url extra; loadhtml calls it and a subclass may override
     * it.
     */
    @Override
    public String loadUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling runs in order: the JsApi bridge, a WebView in webFrameLayout that can go
        // back, a fullscreen video, webView history, then finish. When mBaseObject is a JsApi, the
        // first step consumes the key and the others do not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBaseObject instanceof JsApi) {
                ((JsApi) mBaseObject).goBack(null);
                return true;
            }
            if (null != webFrameLayout && webFrameLayout.getChildCount() > 0) {
                if (webFrameLayout.getChildAt(0) instanceof WebView) {
                    WebView fragmentWeb = (WebView) webFrameLayout.getChildAt(0);
                    if (null != fragmentWeb) {
                        if (fragmentWeb.canGoBack()) {
                            fragmentWeb.goBack();
                            return true;
                        }
                    }
                }
            }
            // Closing the video does not return, so the key still reaches super.onKeyDown.
            if (customView != null) {
                hideCustomView(webView);
            } else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clears cache and history first when setClearCache(true) was called.
        if (isClearCache) {
            cearCacheWebView();
        }
        super.finish();
    }

    /**
     * Decides whether a URL is a product link and, when it is, starts an async lookup through
     * getGoodsInfo and returns true so the page does not load it. Branches are tried in order and
     * the first match wins; the ISGOGOOD extra turns all of them off.
     */
    private boolean jumpToShopDetail(String s) {
        boolean isgo = false;
        if (getIntent().getBooleanExtra(ISGOGOOD, false)) {
            isgo = false;
            return isgo;
        }
        Log.e("===", "跳转URL=" + s);
        Uri uri = Uri.parse(s);
        String shopid = "";
        // getQueryParameter throws for non-hierarchical URIs such as mailto: links, which are then
        // left to normal handling.
        try {
            shopid = uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }
        // The first three branches need the id query parameter and test URL substrings; the
        // goods-link host is looked up with code -1, whose successful reply opens the same screen
        // as 11.
        if (!TextUtils.isEmpty(shopid) && s.contains("taobao") && s.contains("detail")) {
            isgo = true;
            getGoodsInfo(11, shopid);
        } else if (s.startsWith("http://goods-link.example") && !TextUtils.isEmpty(shopid)) {
            isgo = true;
            getGoodsInfo(-1, shopid);
        } else if (!TextUtils.isEmpty(shopid) && s.contains("tmall") && s.contains("detail")) {
            isgo = true;
            getGoodsInfo(12, shopid);
        } else if (s.contains("jd") && s.contains("product")) {
            isgo = true;
            // Example: for a URL ending /product/12345.html?x=1 the cut keeps everything through
            // .html, start points just after the last slash and end at .html, giving 12345; any
            // exception in this extraction is caught.
            try {
                // 商品id为最后一段路径中 ".html" 之前的部分
                s = s.substring(0, s.indexOf(".html") + 5);
                int start = s.lastIndexOf("/") + 1;
                int end = s.indexOf(".html");
                String _s = s.substring(start, end);
                getGoodsInfo(21, _s);
            } catch (Exception e) {

            }
        } else if (s.startsWith("https://m.vip.com/product")) {
            // The id is the text after the last hyphen, cut before .htm; for a path ending
            // -100-6789.html the last piece is 6789.html and the id is 6789. An empty id means no
            // interception.
            String goodsid = "";
            String[] gooddId = s.split("-");
            String[] _goodsid = gooddId[gooddId.length - 1].split(".htm");
            if (_goodsid.length > 0)
                goodsid = _goodsid[0];
            if (!TextUtils.isEmpty(goodsid)) {
                isgo = true;
                getGoodsInfo(41, goodsid);
            }
        }
        return isgo;
    }

    /**
     * Shows the product loading dialog through mHandler, then asks GoodService for the item by
     * code, using a different lookup for -1, for 11 and 12, for 41 and for 21. Each reply becomes
     * a Message for the Handler from initHandler, carrying the code on success and -1 on failure,
     * except that a -1 lookup reports success as 11.
     */
    private void getGoodsInfo(int type, String goodId) {
        // Posted rather than shown directly, so the dialog is shown on the Handler's main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                gotogoodsLoading.show();
            }
        });

        if (type == -1) {
            GoodService.getInstance(this).getDgoodsInfoFromId(goodId, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = 11;
                        message.obj = map.get("data");
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap map) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (type == 11 || type == 12) {
            GoodService.getInstance(this).getGoodsInfoFromId(goodId, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    if (mHandler != null) {
                        Message message = new Message();
                        // type is the caller's 11 or 12, so the Handler learns which lookup
                        // replied, though both open the same screen.
                        message.what = type;
                        message.obj = map.get("data");
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap map) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (type == 41) {
            GoodService.getInstance(this).getWeipinhui_detail(goodId, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = type;
                        message.obj = map.get("data");
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap map) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (type == 21) {
            GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), goodId, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    // Only the first element of the data list is used, and its origin_id must be
                    // non-empty for the activity to open; a wrong type or an empty list throws and
                    // is reported as -1.
                    if (map.get("data") != null) {
                        try {
                            String origin_id = String.valueOf(((HashMap<String, Object>) ((ArrayList) map.get("data")).get(0)).get("origin_id"));
                            if (!TextUtils.isEmpty(origin_id)) {
                                Message message = new Message();
                                message.what = Integer.valueOf(type);
                                message.obj = ((ArrayList) map.get("data")).get(0);
                                mHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }

                    } else {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap map) {
                    Message message = new Message();
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * 有参数的调用js方法
     *
     * @param methodName js method name
     * @param params     js method parameter list
     */
    @Override
    public void callJs(String methodName, ArrayList params, CallBackWebViewListerner callBackWebViewListerner) {
        // Builds a javascript: call with every parameter wrapped in single quotes, evaluates it
        // and passes the result string to the listener when one is given. For methodName show and
        // params [a, 2] the script is javascript:show('a','2'); empty params give
        // javascript:show().
        StringBuffer stringBuffer = new StringBuffer("javascript:");
        stringBuffer.append(methodName);
        stringBuffer.append("(");
        for (int i = 0; i < params.size(); i++) {
            if (i < (params.size() - 1)) {
                stringBuffer.append("'" + params.get(i) + "'");
                stringBuffer.append(",");
            } else {
                stringBuffer.append("'" + params.get(i) + "'");
            }
        }
        stringBuffer.append(")");
        webView.evaluateJavascript(stringBuffer.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (callBackWebViewListerner != null) {
                    callBackWebViewListerner.callBack(s);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and both clients detached before the view is destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        // Dialogs still showing are dismissed before super.onDestroy, so their windows do not
        // outlive the activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (gotogoodsLoading != null) {
            if (gotogoodsLoading.isShowing()) {
                gotogoodsLoading.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * On the UI thread, clears cache, replaces the page with an empty document, clears history,
     * detaches the view from its parent and destroys it. Afterwards webView is null, so
     * onDestroy's null check skips its own teardown.
     */
    public void cearWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "",
                            "text/html", "utf-8", null);
                    webView.clearHistory();
                    try {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    } catch (Exception e) {

                    }
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled; the returned Uri is preferred, with the camera file
        // as fallback when mCameraFilePath is set and the file exists, in which case the media
        // scanner is told about it.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            Uri[] results = null;
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if (result == null && !TextUtils.isEmpty(mCameraFilePath)) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            if (result != null) {
                // The Uri is turned into a file path through getRealFilePath and passed on as a
                // file Uri; the callback matching the SDK level receives it and is cleared.
                String filePath = getRealFilePath(this, result);
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        Uri newResult = Uri.fromFile(file);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (mUploadCallBackAboveL != null && newResult != null) {
                                results = new Uri[]{newResult};
                                mUploadCallBackAboveL.onReceiveValue(results);
                                mUploadCallBackAboveL = null;
                                return;
                            }
                        } else {
                            if (mUploadCallBack != null && newResult != null) {
                                mUploadCallBack.onReceiveValue(newResult);
                                mUploadCallBack = null;
                                return;
                            }
                        }
                    }
                }
            }
            // Every path that did not deliver a file answers the pending callbacks with null, so
            // the page's request is cancelled rather than left open.
            clearUploadMessage();
        }
    }

    private void clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
        if (mUploadCallBack != null) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }

    /**
     * Posts an image pick over external storage; the result comes back to onActivityResult under
     * REQUEST_CODE_FILE_CHOOSER.
     */
    private void showFileChooser() throws Exception {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            }
        });

    }

    /**
     * No scheme or the file scheme gives the Uri's path, the content scheme reads the image DATA
     * column of the first row, and a null Uri or any other scheme gives null. The cursor is closed
     * whether or not a row was found.
     */
    protected String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Same clearing as cearWebView but keeps the view alive; finish calls it when isClearCache is
     * set.
     */
    public void cearCacheWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "",
                            "text/html", "utf-8", null);
                    webView.clearHistory();
                }
            }
        });
    }

    /**
     * Exposed to pages as java_obj; getSource only logs the HTML string it is given.
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }
    }

    public abstract void setIsFullScreen(boolean isFullScreen);

    /**
     * 横竖屏切换的时候会自动调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps the force-not-fullscreen flag for fullscreen and portrait swaps back;
        // other orientations leave the window flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }
}
