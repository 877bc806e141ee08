/*
 * Fragment that runs an X5 DWebView page and routes its navigation. onCreateView inflates the
 * subclass layout, reads intent options, then calls getLinkedData, initHandler,
 * initWebViewSettings and loadhtml in that order, because the clients installed by loadhtml read
 * isopenapp, gohome, platformCode and mHandler. shouldOverrideUrlLoading spots shop detail links
 * and asks GoodService for the item; results come back as Messages to mHandler, which opens a
 * native detail screen or, on failure, sets isLoadGoodInfoFail and reloads loadUrl so the link
 * then loads as a page. Payment schemes and configured prefixes go to other apps, new windows to
 * AutoTitleWebViewActivity1, and full-screen video to a view over the decor.
 */
package com.telmefen.swrj.app.webview.base1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * web页面Fragment基类：与 BaseWebViewActivity1 相同，getObjcet1() 的对象注册到默认命名空间供页面调用
 */
public abstract class BaseWebViewFragment1 extends BaseFragment implements BaseWebViewImp {
    /**
     * Non-null exactly while a full-screen custom view is on the decor; showCustomView and
     * hideCustomView treat it as the on/off state.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * The engine's callback, told in hideCustomView that the custom view has gone.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared match-parent params object, used both for the holder and for the video view
     * inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public DWebView webView;
    /**
     * Created in initHandler on the thread running onCreateView, so GoodService results and the
     * delayed success() are handled there.
     */
    private Handler mHandler;
    public ViewGroup webFrameLayout;
    public JsApi jsApi;//js交互类
    public BaseObject mBaseObject;//js交互对象
    public String titleName;
    public LoadingDialog loadingDialog;
    /**
     * Separate dialog for detail lookups: getGoodsInfo shows it, and the first message the handler
     * receives dismisses it.
     */
    public LoadingDialog gotogoodsLoading;
    public boolean isLoaded = false;
    /**
     * True when the intent sets isOpenGoodInfo; shop links then load as ordinary pages.
     */
    public boolean isOpenGoodInfo = false;
    private boolean isClearCache = false;
    /**
     * Intent extra key; when that extra is true, jumpToShopDetail declines every URL.
     */
    public static String ISGOGOOD = "basewebviewactivity1_isgogood";
    /**
     * Last URL passed to shouldOverrideUrlLoading; the handler reloads it when a detail lookup
     * fails.
     */
    public String loadUrl = "";//当前加载的URL
    /**
     * Set by every failed lookup so the reload of loadUrl skips jumpToShopDetail; cleared only
     * when an http(s) URL goes to default loading.
     */
    private boolean isLoadGoodInfoFail = false;
    /**
     * Starts true when the stored TOKEN preference is non-empty; setIslogined can change it later.
     */
    private boolean islogined = false;//是否登录
    public String injection_js = "";//注入的js标识
    public String isopenapp = "";//交给外部应用打开的URL前缀，以;分隔
    public String gohome = "";//为0时打开外部应用后关闭页面
    public LoadViewFailFragment loadViewFailFragment;//加载失败的fragment
    public ViewGroup content_layout;//内容布局
    public String ishidetitle = "";//是否隐藏头部
    public LinearLayout topbar_layout;//状态栏占位
    public String url;//setUrl 设置的地址，为空时用 intent 的 url
    public int webview_padding_l, webview_padding_t, webview_padding_r, webview_padding_b;//WebView 内边距
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied;
        // setTitleBarIsVisible reads mView later.
        mView= inflater.inflate(initInflater(),null);
        webView = (DWebView) mView.findViewById(R.id.webView);
        webFrameLayout = (ViewGroup) mView.findViewById(R.id.webFrameLayout);
        topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // Remote debugging of the page follows AppApplication.ISDUG.
        webView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);//加载中loading
        gotogoodsLoading = new LoadingDialog(getContext(), R.style.common_dialog);//加载中loading
        isOpenGoodInfo = getActivity().getIntent().getBooleanExtra("isOpenGoodInfo",false);

        if(!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(),"TOKEN","")))){
            islogined = true;
        }
        try {
            // content_layout and the failure fragment are optional in subclass layouts; when they
            // are missing, load errors do not swap any views.
            content_layout = (ViewGroup)mView.findViewById(R.id.content_layout);
        } catch (Exception e) {
        }
        try {
            // The failure fragment is a child fragment declared in the layout; its retry action is
            // wired only when it is found.
            loadViewFailFragment = (LoadViewFailFragment)getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if(loadViewFailFragment!=null){
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry goes ahead only when ClickUtils.isFastClick() returns true;
                        // otherwise the tap is ignored.
                        if(!ClickUtils.isFastClick()){
                            return;
                        }
                        // A toast appears only when there is no network and the app is in front;
                        // in every other case, no network in the background included, the content
                        // is shown again and the page reloaded.
                        if(!NetworkUtils.isNetWorkAvailable(BaseWebViewFragment1.this.getContext())&&AppApplication.IS_ON_FRONT){
                            Toast toast = Toast.makeText(BaseWebViewFragment1.this.getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }else {
                            content_layout.setVisibility(View.VISIBLE);
                            loadViewFailFragment.setVisibility(View.GONE);
                            webView.reload();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

        // getLinkedData and initHandler must run before loadhtml, since its clients read the
        // intent options and post to mHandler.
        getLinkedData();//处理接收数据
        initHandler();//初始哈化handler
        initWebViewSettings(); //初始化webview数据
        loadhtml();//加载webview 加载URL
        return mView;
    }

    /**
     * 接收数据
     */
    private void getLinkedData(){
        // Missing extras become null; isopenapp and gohome are later read through
        // TextUtils.isEmpty and "0".equals, which accept null.
        injection_js = getActivity().getIntent().getStringExtra("injection_js");
        isopenapp = getActivity().getIntent().getStringExtra("isopenapp");
        gohome = getActivity().getIntent().getStringExtra("gohome");
        ishidetitle = getActivity().getIntent().getStringExtra("ishidetitle");
    }
    /**
     * 设置是否登录
     * @param islogined
     */
    public void setIslogined(boolean islogined) {
        this.islogined = islogined;
    }

    /**
     * 设置是否清除缓存
     * @param clearcache
     */
    public void setClearCache(boolean clearcache){
        isClearCache = clearcache;
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Returns early once cearWebView has nulled webView or the fragment has no
                // context, so late GoodService replies do nothing.
                if (webView == null || getContext() == null) {
                    return false;
                }
                // Every message closes the lookup dialog, whatever its code.
                gotogoodsLoading.dismiss();
                switch (message.what) {
                    // Codes 11 and 12 open ShopTaobaoInfoactivity with the item map under "good";
                    // code -1 lookups also report success as 11 and land here. A null obj only
                    // closes the dialog, and a cast or start failure falls back as for -1.
                    case 11: //淘宝商品详情
                    case 12://天猫商品详情
                        if(message.obj!=null){
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ShopTaobaoInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) message.obj);
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        }
                        break;
                    // Failure marks the flag and reloads the last URL, which now passes
                    // jumpToShopDetail by and loads as a web page.
                    case -1://failed
                        isLoadGoodInfoFail = true;
                        webView.loadUrl(loadUrl);
                        break;
                    case 21://京东详情
                        // Unlike 11 and 12, a null result for code 21 also takes the failure path.
                        if(message.obj!=null){
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) message.obj);
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        }else {
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                    case 41://唯品会
                        if(message.obj!=null){
                            try {
                                Intent intent = new Intent(getContext(), AutoWebViewActivity1.class);
                                // The item reaches the detail page as JSON in the
                                // "weipinhui_goods_detail" preference, not in the intent, and the
                                // page at WEIPEIHUI_DETAIL_URL opens in AutoWebViewActivity1.
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                SharedPreferencesUtils.put(getContext(), "weipinhui_goods_detail",new Gson().toJson(message.obj));
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**
     * 初始化webview数据
     */
    private void initWebViewSettings() {
        // platformCode is read here and loadhtml uses it to decide on the "czb" interface, so this
        // method has to run first.
        platformCode = getActivity().getIntent().getStringExtra("platformCode");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(AppApplication.ISDUG);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = webView.getSettings().getUserAgentString();
        // Appends a fixed tag, the BIZID and "Android" to the engine's user agent, which pages can
        // read.
        webSetting.setUserAgentString( ua + " bangyao"+ Url.getInstance().BIZID+"Android" );
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        // Multiple-window support together with script-opened windows routes window.open and
        // new-window links to onCreateWindow below.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // getDir creates the private "database" directory when it is missing; geolocation
        // permissions are stored under its path.
        String dir = getActivity().getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        // 设置定位的数据库路径
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // Media may start playing without a user gesture.
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);//继续保存表单数据
        webSetting.setPluginsEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //混合模式 兼容模式，https页面仅可加载部分http资源（不含脚本）
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Video parameters are sent only when the X5 extension is present; any failure is printed
        // and the setup carries on.
        try {
            //视频全屏播放
            if(webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
                data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
                data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams",
                        data);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        webView.requestFocus();
    }

    /**
     * 加载html
     */
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadhtml() {
        // The URL is read before any client is set and loaded at the very end, after every client
        // and script object is in place.
        String url = loadUrl();
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //绑定js交互对象
        mBaseObject = getObjcet1();
        webView.addJavascriptObject(mBaseObject, null);
        // The "czb" object is registered only when the intent gave a platformCode; its key and
        // value then become an extra header on intercepted loads.
        if (!TextUtils.isEmpty(platformCode)) {
            customNavigationActivity = new CustomNavigationJsObject(getActivity());
            webView.addJavascriptInterface(customNavigationActivity,"czb");
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri downloadUrl = Uri.parse(url);
                    intent.setData(downloadUrl);
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in this order: shop detail lookup, tapped http link, payment schemes,
                // map hosts, configured app prefixes, the czb header path, then default loading
                // for http(s). Returning true stops the WebView from loading the URL itself.
                loadUrl = url;
                if (!isOpenGoodInfo && !isLoadGoodInfoFail) {
                    // Skipped when the intent opened this page for an item or the last lookup
                    // failed.
                    if (jumpToShopDetail(url)) {
                        return true;
                    }
                }
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null) {
                    int type = hit.getType();

                    // A tapped link whose URL starts with http opens in a new
                    // AutoTitleWebViewActivity1 instead of here; tapped links of other schemes
                    // fall through.
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE && url.startsWith("http")) {
                        Intent webIntent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                        webIntent.putExtra("url", url);
                        startActivity(webIntent);
                        return true;
                    }
                }
                // For the two payment schemes checked here, the WebView steps back one history
                // entry if it can, the URL goes to an external app (a missing app is ignored), and
                // the activity closes when gohome is "0" or "0.0".
                if(url.startsWith("weixin://")||url.contains("alipays://platformapi")){//微信或支付宝支付 交给外部应用打开
                    if(webView.canGoBack()){
                        webView.goBack();
                    }
                    try {
                        Intent intent=new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    }catch (Exception e){

                    }
                    if(("0".equals(gohome)||"0.0".equals(gohome))){
                        getActivity().finish();
                    }
                    return true;
                }else if(url.startsWith("http://m.amap.com")){
                    // URLs on this map host are reloaded directly in this WebView, bypassing the
                    // header path below.
                    webView.loadUrl(url);
                    return true;
                }else if(url.startsWith("androidamap://route")){//高德地图导航 不加载
                    return true;
                }else if(url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")){//高德地图网页 不加载
                    return true;
                }else if(!TextUtils.isEmpty(isopenapp)){
                    String[] isopenapp_s = isopenapp.split(";");
                    for (int i = 0; i < isopenapp_s.length; i++) {
                        if(url.startsWith(isopenapp_s[i])){
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if(("0".equals(gohome)||"0.0".equals(gohome))){
                                    getActivity().finish();
                                }
                                return true;
                            }catch (Exception e){

                            }
                        }
                    }
                }
                // With a czb key, every URL that reaches this point, of any scheme, is loaded here
                // with the header and intercepted; isLoadGoodInfoFail is left unchanged.
                if(customNavigationActivity != null && customNavigationActivity.getKey() != null){
                    Map<String,String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put(customNavigationActivity.getKey(), customNavigationActivity.getValue());
                    webView.loadUrl(url,extraHeaders);
                    return true;
                }else{
                    // Without the header, http(s) clears the failure flag and loads by default
                    // handling; other schemes are dropped.
                    if(url.startsWith("http://") || url.startsWith("https://")){
                        isLoadGoodInfoFail = false;
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        return true;
                    }

                }
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String s, String failingUrl) {
                try {
                    // On a load error the content is hidden and the failure fragment shown; the
                    // retry listener set in onCreateView reverses this and reloads.
                    if(content_layout!=null&&loadViewFailFragment!=null){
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
            /**
             * 进度改变事件
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    //隐藏进度条
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // At 100 the WebView is made visible and success() runs 200ms later through
                    // mHandler; onDestroy removes that call if it is still pending.
                    webView.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            success();
                        }
                    }, 200);
                } else {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean userGesture, Message message) {
                // A new window gets a detached WebView whose client catches its first navigation
                // and opens that URL in AutoTitleWebViewActivity1; the view is never added to a
                // layout.
                WebView childView = new WebView(getContext());
                childView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent webIntent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                        webIntent.putExtra("url", url);
                        startActivity(webIntent);
                        return true;
                    }
                });
                childView.getSettings().setJavaScriptEnabled(true);
                // The child shares this chrome client, so its titles and progress also arrive
                // here.
                childView.setWebChromeClient( this );
                // The child goes back to the engine through the transport in message.obj, and
                // sendToTarget completes the window request.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)message.obj;
                transport.setWebView(childView);
                message.sendToTarget();
                return true;
            }

            /**
             * 显示自定义视图
             * @param view
             * @param callback
             */
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, final IX5WebChromeClient.CustomViewCallback callback) {
                // Full-screen video forces landscape before the view is placed over the decor.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showCustomView(view, callback);
            }


            /**
             * 隐藏自定义视图
             */
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Portrait is restored and the custom view removed when the engine hides it.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                hideCustomView(webView);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleName = title;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                DWebView.askLocation(getActivity(), origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        //通过反射禁止文件URL跨域访问
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                // getMethod throws NoSuchMethodException rather than returning null when the
                // settings class lacks this setter; every failure is printed and the setting keeps
                // its default.
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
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
        // A null or empty URL leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 获取文件的后缀名
     * @param strUrl
     * @return
     */
    private String getDownLoadUrlFileName(String strUrl) {

        // 截取出后缀名
        Pattern pattern = Pattern.compile("\\S*[?]\\S*");
        // find() succeeds whenever the URL contains '?', and then the query is cut off before the
        // extension is taken.
        Matcher matcher = pattern.matcher(strUrl);
        // 转换为String类型
        String[] spUrl = strUrl.toString().split("/");

        // 总共分为多少段的数据  获取最后一段里面的有效数据
        int len = spUrl.length;//分段的数组节点个数
        String endUrl = spUrl[len - 1];

        if (matcher.find()) {
            String tailSetTr = endUrl.split("\\?")[0];
            return tailSetTr.split("\\.")[1];
        } else {
            return endUrl.split("\\.")[1];
        }
    }

    /**
     * 显示自定义视图
     * @param view
     * @param callback
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second request while one is showing is closed at once through its own callback.
            callback.onCustomViewHidden();
            return;
        }
        getActivity().getWindow().getDecorView();
        // The decor view is cast to FrameLayout so the holder can cover the whole window.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new BaseWebViewActivity_forApi.FullscreenHolder(getActivity());
        // The video view goes inside the holder and the holder onto the decor, both match-parent.
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Hides the status bar; customView and the callback are kept for hideCustomView.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频
     * @param webView
     */
    private void hideCustomView(WebView webView) {
        // Does nothing when no custom view is showing.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the engine the custom view has gone after it has been taken off the window.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否全屏 处理状态栏
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with the FLAG_FULLSCREEN mask changes only that bit: visible clears it, hidden
        // sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置是否全屏
     * @param isFullScreen
     */
    public abstract void setIsFullScreen(boolean isFullScreen);

    /**
     * 设置标题栏是否显示（嵌入其他界面时隐藏）
     * @param visibility View.VISIBLE / View.GONE
     */
    public void setTitleBarIsVisible(int visibility) {
        // Does nothing before onCreateView has set mView, or when the layout has no
        // titlebar_layout.
        View titleBar = mView == null ? null : mView.findViewById(R.id.titlebar_layout);
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /**
     * 重新加载页面
     */
    public void reLoad() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 加载url地址
     * @return
     */
    @Override
    public String loadUrl() {
        // A value from setUrl wins; otherwise the intent's "url" is used, which may be null.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return getActivity().getIntent().getStringExtra("url");
    }
    /**
     * 判断是否为shop 加载商品详情
     * @param url
     * @return
     */
    private boolean jumpToShopDetail(String url) {
        // Returns true only when a lookup has started or, for the code 21 branch, the URL has been
        // consumed; true makes shouldOverrideUrlLoading stop the load.
        if(getActivity().getIntent().getBooleanExtra(ISGOGOOD,false)){
            return false;
        }
        Log.e("===", "跳转URL=" + url);
        //判断是否打开商品详情  如果是  调用商品详情数据 打开
        Uri uri = Uri.parse(url);
        String shopid = "";
        try {
            // getQueryParameter throws for opaque URIs such as mailto:x, and such URLs are then
            // not treated as items.
            shopid = uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }
        if (!TextUtils.isEmpty(shopid) && url.contains("taobao") && url.contains("detail")) {//淘宝商品详情
            getGoodsInfo(11, shopid);
            return true;
        } else if(url.startsWith("http://goods.example") && !TextUtils.isEmpty(shopid)){//素材库商品详情
            getGoodsInfo(-1, shopid);
            return true;
        }else if (!TextUtils.isEmpty(shopid) && url.contains("tmall") && url.contains("detail")) {//天猫商品详情
            getGoodsInfo(12, shopid);
            return true;
        } else if (url.contains("jd") && url.contains("product")) {//京东商品详情
            try {
                // This branch needs no id parameter: the URL is cut after ".html" and the id is
                // the last path segment, so .../product/100123.html?s=1 gives 100123. Without
                // ".html" substring throws, the exception is dropped and true is still returned,
                // so nothing loads and nothing is looked up.
                url = url.substring(0, url.indexOf(".html") + 5);
                shopid = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".html"));
                getGoodsInfo(21, shopid);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("https://m.vip.com/product")) {//唯品会商品详情
            shopid = "";
            // The id is the last '-' segment before ".htm"; split takes a regex, so its dot
            // matches any character. Example: a URL ending -12-345.html gives 345. An empty id
            // lets the URL fall through and load normally.
            String[] urls = url.split("-");
            urls = urls[urls.length - 1].split(".htm");
            if (urls.length > 0) {
                shopid = urls[0];
            }
            if(!TextUtils.isEmpty(shopid)){
                getGoodsInfo(41, shopid);
                return true;
            }
        }
        return false;
    }
    private void getGoodsInfo(final int type, String id) {
        // The lookup dialog is shown through mHandler, on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                gotogoodsLoading.show();
            }
        });
        switch (type) {
            case -1://素材库商品详情
                // Material-library items are fetched by id and, on success, sent as code 11, so
                // they open in the same screen as codes 11 and 12.
                GoodService.getInstance(getContext()).getDgoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = 11;
                            // msg.get("data") goes into obj as it is; the handler casts it to
                            // HashMap.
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
            case 11: //淘宝商品详情
            case 12://天猫商品详情
                GoodService.getInstance(getContext()).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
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
            case 21://京东商品详情
                // The type reaches the service as the string "21".
                GoodService.getInstance(getContext()).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            try {
                                // data must be a list whose first map has a non-empty origin_id;
                                // an empty one sends no message at all. A cast error or an empty
                                // list is caught and reported as -1.
                                if (TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id")))) {
                                    return;
                                } else {
                                    Message message = new Message();
                                    message.what = Integer.valueOf(type);
                                    message.obj = ((ArrayList) msg.get("data")).get(0);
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
                break;
            case 41://唯品会商品详情
                GoodService.getInstance(getContext()).getWeipinhui_detail(id, new OnLoadListener<HashMap>() {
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
        }
    }
    /**
     * Filled from the intent in initWebViewSettings; when it is empty, loadhtml leaves out the czb
     * interface.
     */
    public String platformCode = "";
    /**
     *进行js的反向调用 效果同系统api：evaluateJavascript方法使用
     * @param methodName
     * @param params
     */
    @Override
    public void callJs(String methodName,ArrayList params,CallBackWebViewListerner callBackWebViewListerner){
        // Builds javascript:name('p1',...) with every parameter as a quoted string. Backslashes
        // are doubled first, so the ones then added before quotes, newlines and carriage returns
        // are not doubled again. Example: name show, params [it's, 1] gives
        // javascript:show('it\'s','1'). params must not be null.
        StringBuffer stringBuffer = new StringBuffer("javascript:");
        stringBuffer.append(methodName);
        stringBuffer.append("(");
        for (int i = 0; i < params.size(); i++) {
            // 转义参数，防止破坏js字符串
            String param = String.valueOf(params.get(i)).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            if(i<params.size()-1){
                stringBuffer.append("'"+param+"'");
                stringBuffer.append(",");
            }else {
                stringBuffer.append("'"+param+"'");
            }
        }
        stringBuffer.append(")");
        // The call's result arrives in onReceiveValue and goes to the listener when one is given.
        webView.evaluateJavascript(stringBuffer.toString(),new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if(callBackWebViewListerner!=null){
                    callBackWebViewListerner.callBack(s);
                }
            }
        });
    }

    /**
     *创建js调用类
     * @return
     */
    @Override
    public abstract JsApi getObjcet2();

    /**
     *创建与H5交互类
     * @return
     */
    public abstract BaseObject getObjcet1();

    /**
     * getSource logs the HTML string a page passes to it.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }
    }

    /**
     * Black full-window frame that consumes every touch its children leave unhandled, so none
     * reaches the page beneath.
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

    /**
     * Set in loadhtml only when platformCode is non-empty; the header path of
     * shouldOverrideUrlLoading checks it for null.
     */
    private CustomNavigationJsObject customNavigationActivity = null;

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed so their windows do not outlive the fragment's activity.
        if (loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(gotogoodsLoading!=null&&gotogoodsLoading.isShowing()){
            gotogoodsLoading.dismiss();
        }
        if (mHandler != null) {
            // Clearing queued messages drops the delayed success() and any pending lookup results;
            // replies that arrive later meet the null webView check in the handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        cearWebView();
        super.onDestroy();
    }
    //清理并销毁webView
    public void cearWebView(){
        // Posted to the UI thread; when called from onDestroy, which already runs there, it runs
        // at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webView!=null){
                    // Cache and history are cleared and a blank page loaded before the view is
                    // detached from its parent and destroyed; webView then becomes null, which the
                    // handler and the other guards check.
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                    try {
                        ((ViewGroup)webView.getParent()).removeView(webView);
                    } catch (Exception e) {
                    }
                    webView.destroy();
                    webView = null;
                }
            }
        });

    }
    //清理webView缓存
    public void cearCacheWebView(){
        // Same clearing as cearWebView, but the WebView stays attached and usable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webView!=null){
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called when the hosting activity handles orientation changes itself: landscape sets the
        // fullscreen flag, portrait forces it off, and other values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            default:
                break;
        }
    }
}
