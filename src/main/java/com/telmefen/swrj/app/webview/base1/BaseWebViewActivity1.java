/*
 * Hosts a JavaScript-enabled X5 WebView screen; subclasses supply the start URL through loadUrl()
 * and the bridge object through getObjcet1(). onCreate binds views and dialogs, reads intent
 * extras, builds the message Handler and applies the WebView settings, then calls loadhtml, which
 * registers the bridges and clients before loading the first page. Each intercepted navigation
 * passes through shouldOverrideUrlLoading, which can divert product-detail links to getGoodsInfo.
 * That lookup answers asynchronously with a Handler message, which either opens a native detail
 * screen or sets isLoadGoodInfoFail and reloads loadUrl so the same link is then let through. The
 * class also shows fullscreen video in a decor-view overlay, answers page file uploads through the
 * system image picker and onActivityResult, and resolves the Back key across fullscreen video, the
 * bridge object, a child WebView and history.
 */
package com.telmefen.swrj.app.webview.base1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.CheyoubangWebViewActivity;
import com.telmefen.swrj.app.webview.KuaidianWebViewActivity;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.BaseWebViewImp;
import com.telmefen.swrj.app.webview.base.CallBackWebViewListerner;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.PackageUtils;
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
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

/**
 * 简单继承此类，实现自定义的方法即可
 */
public abstract class BaseWebViewActivity1 extends BaseActivity implements BaseWebViewImp {
    /**
     * Main WebView bound in onCreate; onDestroy destroys it, and cearWebView destroys it and sets
     * this field to null.
     */
    public DWebView webView;
    /**
     * Optional content container swapped with the failure fragment: onReceivedError hides it and
     * the fragment's reload button shows it again. The lookup sits in a try block, so a layout
     * without this id leaves the field null, and onReceivedError checks for null before touching
     * it.
     */
    public ViewGroup content_layout;
    /**
     * Request code that showFileChooser starts the picker with and onActivityResult matches before
     * it answers the upload callbacks.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 1;
    public LoadingDialog loadingDialog;//加载过渡Dialog
    public LoadViewFailFragment loadViewFailFragment;//加载错误页

    /**
     * Created in initHandler during onCreate. Every goods lookup reports back through it by
     * message code (11, 12, 21, 41 or -1), and it also posts UI work such as showing the goods
     * dialog, launching the picker and the delayed success() call.
     */
    private Handler mHandler;
    /**
     * Pending callback from the openFileChooser overloads. It is answered once, in
     * onActivityResult or clearUploadMessage, and then set to null.
     */
    private ValueCallback mUploadCallBack;
    /**
     * Pending callback from onShowFileChooser. onActivityResult answers it with a one-element
     * array only on API 21 and later; otherwise clearUploadMessage answers it with null.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    /**
     * Fallback path that onActivityResult uses when the picker returns no data and this path names
     * an existing file.
     */
    private String mCameraFilePath = "";
    /**
     * Last page title reported through onReceivedTitle.
     */
    public String titleName;
    public boolean isLoaded = false;
    /**
     * Read from the intent in onCreate. When true, shouldOverrideUrlLoading never diverts links to
     * the native detail screens.
     */
    public boolean isOpenGoodInfo = false;
    /**
     * Checked in finish(): when true, cearCacheWebView blanks the page and clears the cache and
     * history before the activity closes.
     */
    private boolean isClearCache = false;//是否需要每次添加时清理缓存数据

    /**
     * Checked by onKeyDown: if its first child is a WebView with back history, Back steps that
     * child back instead of the main view.
     */
    public LinearLayout webFrameLayout;
    /**
     * Shown by getGoodsInfo and dismissed at the start of every handler message, whether the
     * lookup succeeded or failed.
     */
    public LoadingDialog gotogoodsLoading;//加载详情Dialog
    /**
     * Set on each intercepted navigation, not on the first load. After a failed lookup the handler
     * reloads it, so the page the user tapped still opens in the WebView.
     */
    public String loadUrl = "";//当前WebView加载的URL
    /**
     * Once a lookup fails this stays true, so the reload of loadUrl is not diverted again. It is
     * cleared only when an http or https URL falls through to the default loading path.
     */
    private boolean isLoadGoodInfoFail = false;//是否加载商品详情失败
    /**
     * Login state taken from a non-empty TOKEN preference; onRestart uses it to reload the page
     * once the user has logged in on another screen.
     */
    private boolean islogined=false;

    /**
     * Lets a subclass or caller opt into clearing the WebView cache and history in finish().
     */
    public void setClearCache(boolean clearCache) {
        isClearCache = clearCache;
    }


    /**
     * Order matters: views and dialogs must exist before initHandler and initWebViewSettings run,
     * and loadhtml comes last because it registers the bridges and clients before the first
     * loadUrl. The failure-view lookups are wrapped in try blocks so layouts without those views
     * still work.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(initInflater());
        webView = findViewById(R.id.webView);
        webFrameLayout = findViewById(R.id.webFrameLayout);
        // Remote debugging of web contents follows the app-wide debug flag.
        webView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        gotogoodsLoading = new LoadingDialog(this, R.style.common_dialog);
        isOpenGoodInfo = getIntent().getBooleanExtra("isOpenGoodInfo", false);

        // A non-empty stored TOKEN marks the user as logged in at launch.
        if(!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this,"TOKEN","")))){
            islogined=true;
        }

        try {
            content_layout = findViewById(R.id.content_layout);
        } catch (Exception e) {
        }
        try {
            // The failure fragment is found by id. When it is present, its reload button is wired
            // to restore the content and reload the page.
            loadViewFailFragment = (LoadViewFailFragment) getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {

                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early whenever ClickUtils.isFastClick() reports false, so only
                        // the clicks it accepts trigger a reload.
                        if (!ClickUtils.isFastClick())
                            return;
                        // When the network is down and the app is in front, a centered toast is
                        // shown and the failure view stays up instead of reloading.
                        if (!NetworkUtils.isNetWorkAvailable(BaseWebViewActivity1.this) && AppApplication.IS_ON_FRONT) {
                            Toast toast = Toast.makeText(BaseWebViewActivity1.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // Swaps back from the failure view to the content before reloading; if the
                        // reload fails too, onReceivedError swaps them again.
                        content_layout.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);

                        webView.reload();
                    }
                });
            }

        } catch (Exception e) {

        }
        // The extras must be read before loadhtml, because shouldOverrideUrlLoading uses isopenapp
        // and gohome.
        getLinkedData();
        initHandler();
        initWebViewSettings();
        loadhtml();

    }


    public String injection_js="";
    /**
     * Semicolon-separated URL prefixes. A navigation starting with any of them is opened through
     * an external ACTION_VIEW intent instead of the WebView.
     */
    public String isopenapp="";
    /**
     * When this extra is "0" or "0.0", the activity finishes after handing a payment link or an
     * isopenapp link to another app.
     */
    public String gohome="";
    public String ishidetitle="";
    /**
     * Set back to false at each page start; onLoadResource returns early while it is true.
     */
    public  Boolean mInjection=false;

    /**
     * Any extra missing from the intent leaves its field null, not the empty initial value. That
     * is why isopenapp is tested with TextUtils.isEmpty and gohome is compared with
     * constant.equals.
     */
    private void getLinkedData(){
        injection_js=getIntent().getStringExtra("injection_js");
        isopenapp=getIntent().getStringExtra("isopenapp");
        gohome=getIntent().getStringExtra("gohome");
        ishidetitle=getIntent().getStringExtra("ishidetitle");
    }
    /**
     * Each message carries a lookup result from getGoodsInfo. Codes 11 and 12 open
     * ShopTaobaoInfoactivity with the map, and 21 opens ShopJingDongInfoactivity. Code 41 stores
     * the payload as JSON in preferences and opens AutoWebViewActivity1 at a configured URL, and
     * -1 marks failure and reloads loadUrl. Returning false passes the message on to the Handler's
     * own handleMessage.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Dismissed first, so the goods dialog closes on every outcome, including codes
                // with no case below.
                gotogoodsLoading.dismiss();
                switch (message.what) {
                    case 11://淘宝商品详情信息
                    case 12://天猫商品详情信息
                        // A null payload or a failed launch counts as failure: the flag is set so
                        // the reload below is not intercepted again, and the tapped page opens in
                        // the WebView.
                        if (message.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(BaseWebViewActivity1.this, ShopTaobaoInfoactivity.class);
                            try {
                                // The payload is cast to HashMap. A payload of another type throws
                                // here and lands in the failure branch.
                                intent.putExtra("good", (HashMap) message.obj);
                                startActivity(intent);
                            } catch (Exception ignored) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        } else {
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                    case 21://京东商品详情信息
                        if (message.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(BaseWebViewActivity1.this, ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) message.obj);
                                startActivity(intent);
                            } catch (Exception ignored) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }

                        } else {
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                    case -1:
                        isLoadGoodInfoFail = true;
                        webView.loadUrl(loadUrl);
                        break;
                    case 41://唯品会商品详情信息
                        if (message.obj != null) {
                            try {
                                Intent intent = new Intent(BaseWebViewActivity1.this, AutoWebViewActivity1.class);
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                // The payload reaches the next screen through preferences as Gson
                                // JSON, not as an intent extra; the intent carries only the URL.
                                SharedPreferencesUtils.put(BaseWebViewActivity1.this, "weipinhui_goods_detail", new Gson().toJson(message.obj));
                                startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }

                        } else {
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reloads only while islogined is false. If a TOKEN is found now, the flag flips so later
     * restarts skip the reload; while no TOKEN exists, every restart reloads the page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if(!islogined){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this,"TOKEN","")))){
                islogined=false;
                webView.reload();
            }else{
                webView.reload();
                islogined=true;
            }
        }

    }

    /**
     * Set only for CheyoubangWebViewActivity. When it holds a key, ordinary http navigations are
     * reloaded with that key and value as an extra header.
     */
    private CustomNavigationJsObject customNavigationActivity = null;
    /**
     * Set only for KuaidianWebViewActivity. It plays the same header role as
     * customNavigationActivity and also reports scan requests.
     */
    private WebJsBridge webJsBridge;
    /**
     * Empty header map passed with the first load in loadhtml.
     */
    private HashMap header_webView = new HashMap();

    public String platformCode = "";
    /**
     * Applies the JavaScript, storage, caching, geolocation, mixed-content and user-agent
     * settings. It must run before loadhtml so the first page loads with them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {

        platformCode = getIntent().getStringExtra("platformCode");
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(AppApplication.ISDUG);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = webView.getSettings().getUserAgentString();
        // The user agent is the default string plus a suffix: the seq extra for
        // KuaidianWebViewActivity, otherwise a fixed tag joined with Url.getInstance().BIZID and
        // Android. A missing seq extra appends the text null, because string concatenation writes
        // null that way.
        if (this instanceof KuaidianWebViewActivity){
            webSetting.setUserAgentString(ua + " "+getIntent().getStringExtra("seq"));
        }else{
            webSetting.setUserAgentString(ua + " bangyao"+ Url.getInstance().BIZID+"Android");
        }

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
        // The geolocation permissions database lives in the app-private database directory.
        String appCachePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setGeolocationDatabasePath(appCachePath);
        // Long.MAX_VALUE lifts any size cap on the app cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setPluginsEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP resources. The constant comes from
        // the platform WebSettings class and is passed to the X5 settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The X5 extension is null-checked first. When it is present, video parameters are passed
        // through invokeMiscMethod, and any exception is logged and ignored.
        try {
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.requestFocus();
    }

    OkHttpClient client= new OkHttpClient().newBuilder()
            .connectTimeout(10000, TimeUnit.SECONDS)
            .readTimeout(10000, TimeUnit.SECONDS)
            .build();
    /**
     * Registers every bridge before anything loads: the getObjcet1 object through DWebView, a
     * java_obj interface, and a subclass-specific interface named czb or dadaInfo. It then
     * installs the download, navigation and chrome clients, turns off universal access from file
     * URLs through reflection, and loads loadUrl() when that URL is not empty.
     */
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadhtml() {
        String url = loadUrl();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Kept in mBaseObject so onKeyDown can route Back to a WebViewBaseObject1 bridge.
        mBaseObject = getObjcet1();
        webView.addJavascriptObject(mBaseObject, null);

        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        if (this instanceof CheyoubangWebViewActivity) {
            customNavigationActivity=new CustomNavigationJsObject(this);
            webView.addJavascriptInterface(customNavigationActivity, "czb");
        } else  if (this instanceof KuaidianWebViewActivity){
            webJsBridge = new WebJsBridge(this);
            webView.addJavascriptInterface(webJsBridge, "dadaInfo");
            webJsBridge.setOnStartScanQrListener(new OnStartScanQrListener() {
                @Override
                public void onStartScanQr() {
                    // Without the camera permission, only the permission request is made. With it,
                    // CaptureActivity is started for a result.
                    if (ContextCompat.checkSelfPermission(BaseWebViewActivity1.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限申请权限
                        ActivityCompat.requestPermissions(BaseWebViewActivity1.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {//有权限直接打开扫码界面
                        Intent intent = new Intent(BaseWebViewActivity1.this, CaptureActivity.class);//设置跳转的activity
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        // Downloads are not fetched in the app. The URL goes to a browsable VIEW intent, and a
        // launch failure is silently ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downUrl, String contentDisposition, String mimetype, String contentLength, long l) {
                try {
                    Intent intent=new Intent("android.intent.action.VIEW");//调用系统自带的浏览器
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(downUrl));
                    startActivity(intent);
                }catch (Exception e){}
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);

                if(mInjection){
                    return;
                }

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                if(mInjection){
                    mInjection=false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Recorded before any branch, so a failed goods lookup can reload this exact URL.
                loadUrl = url;

                // Product links are diverted only when this screen was not opened for goods info
                // and no earlier lookup failed. Returning true cancels the WebView load while
                // getGoodsInfo runs.
                if (!isOpenGoodInfo && !isLoadGoodInfoFail) {
                    if (jumpToShopDetail(url)) {
                        return true;
                    }
                }

                // Pages whose URL contains talent/live.html are handed to BaiChuanUtils, and the
                // WebView steps back one page.
                if (url.contains("talent/live.html")) {
                    BaiChuanUtils.getInstance(BaseWebViewActivity1.this).openTaobaoFormUrl(url);
                    webView.goBack();
                    return true;
                }
                // 微信、支付宝支付链接交给外部应用处理
                if (url.startsWith("weixin://")||url.contains("alipays://platformapi")) {
                    // Stepping back first leaves the page that led to the payment link. The link
                    // then goes to an external VIEW intent, launch errors are swallowed, and a
                    // gohome of "0" or "0.0" finishes the activity.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    if ("0".equals(gohome)||"0.0".equals(gohome)) {
                        finish();
                    }
                    return true;
                } else if (url.startsWith("http://m.amap.com")){
                    //高德地图地址选择
                    webView.loadUrl(url);
                    // This map-address page is loaded through an explicit loadUrl call, so the
                    // original navigation is cancelled here.
                    return true;
                } else if (url.startsWith("androidamap://route")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(BaseWebViewActivity1.this,"未安装高德的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }  else  if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")){
                    //高德地图网页不加载
                    return  true;
                } else if (url.startsWith("http://map.baidu.com")|| url.startsWith("https://map.baidu.com")){
                    //百度地图交给外部应用打开
                   try {
                       // The WebView steps back and the link is offered to an external app; launch
                       // errors are only logged.
                       if (view.canGoBack()) {
                           view.goBack();
                       }
                      Intent intent=new Intent();
                      intent.setAction(Intent.ACTION_VIEW);
                      intent.addCategory(Intent.CATEGORY_DEFAULT);
                      intent.setData(Uri.parse(url));
                      startActivity(intent);
                   } catch (Exception e){
                       e.printStackTrace();
                   }
                    // Unlike the other external branches this returns false, so the WebView also
                    // loads the URL itself.
                    return  false;
                }else {
                    if(!TextUtils.isEmpty(isopenapp)){
                        String[] isopenapp_s=isopenapp.split(";");
                        for(int i=0;i<isopenapp_s.length;i++){
                            if(url.startsWith(isopenapp_s[i])){
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url=Uri.parse(url);
                                    intent.setData(content_url);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                    if ("0".equals(gohome)||"0.0".equals(gohome)) {
                                        finish();
                                    }

                                    return true;
                                } catch (Exception ee) {
                                }
                            }
                        }
                    }

                    // At most one of the two bridges exists, chosen by subclass type in loadhtml.
                    // When it holds a key, the URL is loaded again with that single extra header,
                    // and the original navigation is cancelled by the final return true.
                    if (customNavigationActivity != null && customNavigationActivity.getKey() != null) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put(customNavigationActivity.getKey(), customNavigationActivity.getValue());
                        webView.loadUrl(url, extraHeaders);
                    } else if (webJsBridge != null && webJsBridge.getKey() != null) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put(webJsBridge.getKey(), webJsBridge.getValue());
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        // Non-http schemes never load in the WebView. They open externally only
                        // when the allow_jump extra is "1", and are cancelled either way.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {

                            String allow_jump = getIntent().getStringExtra("allow_jump");
                            if("1".equals(allow_jump)){
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url=Uri.parse(url);
                                    intent.setData(content_url);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception ee) {
                                }
                            }
                            return true;
                        } else{
                            // A plain http or https link clears the failure flag, so the next
                            // product link can be intercepted again, and the default decision is
                            // returned.
                            isLoadGoodInfoFail = false;
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                    }
                    return true;
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            // Swaps the content for the failure fragment when both views exist; the fragment's
            // reload button swaps them back.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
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
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the loading dialog closes, the WebView is made visible, and
                // success() runs 200 ms later through mHandler. Below 100, the dialog is shown if
                // it is hidden.
                if (newProgress == 100) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    webView.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            success();
                        }
                    }, 200);
                } else {
                    if (loadingDialog != null && !loadingDialog.isShowing())
                        loadingDialog.show();
                }
                super.onProgressChanged(view, newProgress);
            }

            // Fullscreen video forces landscape before the view is attached; onHideCustomView
            // restores portrait.
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
                showCustomView(view, customViewCallback);
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//更改屏幕方向为竖屏
                hideCustomView(webView);

            }
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Kept in titleName for subclasses to read.
                titleName = s;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                // Location prompts go to DWebView.askLocation, and then the default handler runs
                // as well.
                DWebView.askLocation(BaseWebViewActivity1.this, origin, geolocationPermissionsCallback);

                super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
            }

            // Returns true, which takes ownership of valueCallback. It is answered later by
            // onActivityResult, with the picked file or with null through clearUploadMessage.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                mUploadCallBackAboveL = valueCallback;
                try {
                    showFileChooser();
                } catch (Exception e) {

                }
                return true;
            }

            // The three openFileChooser overloads serve the older chooser entry points. Each
            // stores its callback in mUploadCallBack and opens the same picker, ignoring the
            // accept type and capture hints.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadCallBack = valueCallback;
                try {
                    showFileChooser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadCallBack = valueCallback;
                try {
                    showFileChooser();
                } catch (Exception e) {

                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadCallBack = valueCallback;
                try {
                    showFileChooser();
                } catch (Exception e) {

                }
            }
        });

        // On API 16 and later, reflection turns off universal access from file URLs. Each
        // reflective failure is only logged, and setAllowFileAccess(true) above stays in effect.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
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
        // An empty or missing URL skips loading and leaves the WebView blank.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url, header_webView);
    }

    private String getDownLoadUrlFileName(String strUrl) {
        Pattern pattern = Pattern.compile("\\S*[?]\\S*");//指定字符串匹配的格式
        Matcher matcher = pattern.matcher(strUrl);
        String targetStr="";
        String[] spUrl = strUrl.toString().split("/");
        int  len = 0;
        len = spUrl.length;

        targetStr = spUrl[len - 1];
        if(matcher.find()){
            targetStr=targetStr.split("\\?")[0].split("\\.")[1];
        }else{
            targetStr=targetStr.split("\\.")[1];
        }

        return targetStr;
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        /**
         * Black backdrop behind the fullscreen video view.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch, so taps on the backdrop never reach views underneath the overlay.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Overlay added to the decor view while a custom view is shown, and null otherwise.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Saved by showCustomView and invoked in hideCustomView to tell the WebView that fullscreen
     * has ended.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared match-parent layout params, used both for the video view inside the holder and for
     * the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Wraps the video view in a FullscreenHolder on top of the decor view and hides the status
     * bar. It records the view and callback so that hideCustomView and the Back key can undo it.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(BaseWebViewActivity1.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 退出全屏时回来的方法
     */
    private void hideCustomView(WebView webView) {

        // Returns early when nothing is shown, so a second call, for example from Back followed by
        // onHideCustomView, does nothing.
        if (customView == null) {
            return;
        }

        // The steps undo showCustomView in reverse order: the status bar comes back, the overlay
        // is removed and the state is cleared, and then the WebView is told the custom view is
        // gone.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;

        // Call the custom view callback
        customViewCallback.onCustomViewHidden();

        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Non-null only while fullscreen video is showing; showCustomView and onKeyDown test it.
     */
    private View customView;

    /**
     * Passing FLAG_FULLSCREEN as the mask means a flag of 0 clears that bit and FLAG_FULLSCREEN
     * sets it; no other window flag changes.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    //判断Url是否是商品详情页的地址
    private boolean checkoutIsGoodsUrl(String url) {

        // Runs the same tests as jumpToShopDetail without starting a lookup. It returns false
        // outright when the ISGOGOOD extra is true or the id query cannot be read.
        if(getIntent().getBooleanExtra(ISGOGOOD,false))
            return false;

        Uri uri = Uri.parse(url);
        String shopid = "";
        try {
            shopid = uri.getQueryParameter("id");
        } catch (Exception e) {

            return false;
        }

        //判断是不是淘宝的URL
        if (!TextUtils.isEmpty(shopid) && (url.contains("taobao")) && (url.contains("detail")) && PackageUtils.checkHasApp(this, 1)) {
            return true;
        } else if (url.startsWith("http://wenzi.shop.example")  && !TextUtils.isEmpty(shopid) && PackageUtils.checkHasApp(this, 1)) {
            return true;
        } else if ((!TextUtils.isEmpty(shopid)) && (url.contains("tmall")) && (url.contains("detail")) && PackageUtils.checkHasApp(this, 1)) {
            return true;
        }
        //判断是不是京东的URL
        else if ((url.contains("jd")) && (url.contains("product")) && PackageUtils.checkHasApp(this, 2)) {
            return true;
        }
        //判断是不是唯品会的URL
        else if (url.startsWith("https://m.vip.com/product")) {
            // Takes the text after the last hyphen and cuts it at the first match of ".htm". For
            // example, a path ending in product-1-234.html gives 234.
            String[] s = url.split("-");
            String strId = "";
            String[] sId = s[s.length - 1].split(".htm");
            if (sId.length > 0)
                strId = sId[0];
            if (!TextUtils.isEmpty(strId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Intent extra key. When it is true, both URL checks return false, so no link on this screen
     * is diverted.
     */
    public static String ISGOGOOD = "basewebviewactivity1_isgogood";

    /**
     * 跳转到商品详情界面
     *
     * @param url url
     */
    private boolean jumpToShopDetail(String url) {

        // The ISGOGOOD extra turns diversion off entirely.
        if(getIntent().getBooleanExtra(ISGOGOOD,false))
            return false;
        Log.e("===", "跳转URL=" + url);
        // Uri.getQueryParameter throws for opaque URIs such as mailto:x; the catch turns that into
        // no interception.
        Uri uri = Uri.parse(url);
        String shopid = "";
        try {
            shopid = uri.getQueryParameter("id");
        } catch (Exception e) {

            return false;
        }

        //判断是不是淘宝的URL,或被重定向的URL
        if (!TextUtils.isEmpty(shopid) && (url.contains("taobao")) && (url.contains("detail")) && PackageUtils.checkHasApp(this, 1)) {
            // Checks run in order, and the first match wins. This one needs a non-empty id query,
            // the URL keywords tested above and checkHasApp(this, 1); it starts a type 11 lookup
            // and cancels the WebView load.
            getGoodsInfo(11, shopid);
            return true;
        } else if (url.startsWith("http://wenzi.shop.example")  && !TextUtils.isEmpty(shopid) && PackageUtils.checkHasApp(this, 1)) {
            // The fixed shop prefix uses a type -1 lookup, whose success reply is posted as code
            // 11, so it opens the same detail screen.
            getGoodsInfo(-1, shopid);
            return true;
        }
        //判断是不是天猫的URL,或被重定向的URL
        else if ((!TextUtils.isEmpty(shopid)) && (url.contains("tmall")) && (url.contains("detail")) && PackageUtils.checkHasApp(this, 1)) {
            // The same rule with other keywords starts a type 12 lookup, which the handler treats
            // like 11.
            getGoodsInfo(12, shopid);
            return true;
        }
        //判断是不是京东的URL或被重定向的URL
        else if ((url.contains("jd")) && (url.contains("product")) && PackageUtils.checkHasApp(this, 2)) {

            // The id is the last path segment before .html. Example: a URL ending in
            // /product/100.html?x=1 is cut just after .html, and the text between the last slash
            // and .html is 100. Without .html, indexOf gives -1, the cut keeps only four
            // characters, the second substring throws, and code -1 is sent.
            try {
                String _url = url.substring(0, url.indexOf(".html") + 5);
                int start = _url.lastIndexOf("/") + 1;
                int end = _url.indexOf(".html");
                String id = _url.substring(start, end);
                getGoodsInfo(21, id);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(-1);
            }
            // Returns true even on failure; the -1 message then reloads loadUrl with the failure
            // flag set.
            return true;
        }
        //判断是不是唯品会的URL
        else if (url.startsWith("https://m.vip.com/product")) {
            // split takes a regular expression, so the dot in ".htm" matches any character.
            // Example: "...-1-234.html" splits on hyphens to "234.html", which splits to "234" and
            // "l", giving the id 234.
            String[] s = url.split("-");
            String strId = "";
            String[] sId = s[s.length - 1].split(".htm");
            if (sId.length > 0)
                strId = sId[0];
            if (!TextUtils.isEmpty(strId)) {
                getGoodsInfo(41, strId);
                return true;
            }
        }

        // Anything unmatched, including product URLs whose id comes out empty, loads normally.
        return false;
    }

    /**
     * 根据跳转商品详情页的URL，获取商品详情信息
     *
     * @param type 平台类型
     * @param id   商品原始ID
     */
    private void getGoodsInfo(int type, String id) {

        // Showing the dialog is posted to mHandler, so it happens after the current callback
        // returns. Each lookup below replies with a message whose handling dismisses the dialog.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                gotogoodsLoading.show();
            }
        });

        switch (type) {
            case 11:
            case 12:
                // Types 11 and 12 share one lookup. The reply's data entry is forwarded under the
                // original code, and a null data entry is treated as failure by the handler.
                GoodService.getInstance(this).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = msg.get("data");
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

                break;
            case 21:

                // Type 21 passes "21" as the platform code and expects data to be a list. Its
                // first map is forwarded only when origin_id is non-empty, and any cast or index
                // error becomes code -1.
                GoodService.getInstance(this).getmaterial_detail(type + "", id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            try {
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) {
                                    mHandler.sendEmptyMessage(-1);
                                    return;
                                }
                                Message message = new Message();
                                message.what = type;
                                message.obj = ((ArrayList) msg.get("data")).get(0);
                                mHandler.sendMessage(message);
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

                break;
            case 41:
                // Type 41 forwards the data entry unchanged; the handler serializes it to JSON.
                GoodService.getInstance(this).getWeipinhui_detail(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = msg.get("data");
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {

                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    }
                });

                break;
            case -1:
                // Type -1 uses a different lookup but replies with code 11, reusing that detail
                // screen.
                GoodService.getInstance(this).getDgoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = 11;
                            message.obj = msg.get("data");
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

                break;
        }
    }


    /**
     * Uses the picked Uri, or the camera file when nothing came back and that file exists,
     * broadcasting a media scan for it. It turns the Uri into a file path and answers the pending
     * callback with a file Uri. Any step that yields nothing falls through to clearUploadMessage,
     * which answers null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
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
                String path = getRealFilePath(this, result);
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    if (f.exists() && f.isFile()) {
                        Uri newUri = Uri.fromFile(f);
                        // API 21 and later answers the array callback, older releases the
                        // single-Uri one. If the matching callback is null, control drops to
                        // clearUploadMessage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (mUploadCallBackAboveL != null && newUri != null) {
                                mUploadCallBackAboveL.onReceiveValue(new Uri[]{newUri});
                                mUploadCallBackAboveL = null;
                                return;
                            }
                        } else {
                            if (mUploadCallBack != null && newUri != null) {
                                mUploadCallBack.onReceiveValue(newUri);
                                mUploadCallBack = null;
                                return;
                            }
                        }
                    }
                }
            }
            clearUploadMessage();
        }
    }

    /**
     * Answers both pending callbacks with null and drops them, so the next chooser request starts
     * with no leftover callback.
     */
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
     * Posted to mHandler; it opens the picker for external images only.
     */
    private void showFileChooser() throws Exception {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CODE_FILE_CHOOSER);
            }
        });
    }

    /**
     * A file URI or one without a scheme gives its path directly, and a content URI gives the DATA
     * column of its first row. Other schemes, an empty cursor or a missing column give null.
     */
    protected String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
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
     * Default start URL from the url extra; subclasses can override it.
     */
    @Override
    public String loadUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public abstract JsApi getObjcet2();

    /**
     * The subclass supplies the object that loadhtml registers through DWebView; its type also
     * decides how onKeyDown handles Back.
     */
    public abstract BaseObject getObjcet1();

    public BaseObject mBaseObject;

    @Override
    public void onClick(View v) {

    }

    /**
     * Back is resolved in this order: leave fullscreen video, hand it to a WebViewBaseObject1
     * bridge, step back in a child WebView of webFrameLayout, step back in the main WebView, or
     * finish. Other keys go straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (customView != null) {
                hideCustomView(webView);
                return true;
            }
            // A WebViewBaseObject1 bridge takes every Back press that is not closing fullscreen,
            // so the history checks below are never reached for it.
            if (mBaseObject instanceof WebViewBaseObject1) {
                ((WebViewBaseObject1) mBaseObject).goBack(null);
                return true;
            }
            if (webFrameLayout != null && webFrameLayout.getChildCount() > 0 && webFrameLayout.getChildAt(0) instanceof WebView) {
                WebView fragmentWeb = (WebView) webFrameLayout.getChildAt(0);
                if (fragmentWeb != null && fragmentWeb.canGoBack()) {
                    fragmentWeb.goBack();
                    return true;
                }

            }

            if (customView != null) {
                hideCustomView(webView);
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }

            }


        }

        // Reached for keys other than Back, and after finish() for Back.
        return super.onKeyDown(keyCode, event);
    }



    /**
     * runOnUiThread runs the clearing at once when finish is called on the main thread, before
     * super.finish().
     */
    @Override
    public void finish() {
        if (isClearCache) {
            cearCacheWebView();
        }
        super.finish();
    }

    /**
     * Builds javascript:name('a','b'), quoting each parameter's string form, evaluates it, and
     * passes the result string to the listener when one is given. Example: the name f with [1, x]
     * gives javascript:f('1','x'), and an empty list gives javascript:f().
     */
    @Override
    public void callJs(String methodName, ArrayList params, final CallBackWebViewListerner callBackWebViewListerner) {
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
                if (callBackWebViewListerner != null)
                    callBackWebViewListerner.callBack(s);
            }
        });
    }

    /**
     * Stops loading and detaches both clients before destroying the WebView. Dialogs are dismissed
     * while the window still exists.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (gotogoodsLoading != null && gotogoodsLoading.isShowing())
            gotogoodsLoading.dismiss();
        super.onDestroy();
    }

    /**
     * Unlike cearCacheWebView, it also removes the view from its parent, destroys it and sets
     * webView to null; a failure to remove it is ignored.
     */
    public void cearWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.clearCache(true);
                    // Loading empty HTML blanks the page before the history is cleared.
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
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

    /**
     * Clears the cache and history and blanks the page, but keeps the WebView alive and attached.
     */
    public void cearCacheWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                }
            }
        });
    }

    /**
     * Landscape sets FLAG_FULLSCREEN and portrait sets FLAG_FORCE_NOT_FULLSCREEN, each clearing
     * the other. The platform calls this only for changes the activity declares that it handles
     * itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    public abstract void setIsFullScreen(boolean isFullScreen);

    /**
     * Registered as java_obj; page script can pass HTML to getSource, which only writes it to the
     * debug log.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }
    }
}
