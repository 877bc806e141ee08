/*
 * Hosts a WebView that follows a short link and watches each navigation for a URL carrying a
 * "code" query parameter. getLongUrlFormShort stores the listener, installs the clients and then
 * loads the link. When a navigation carries a code, the view sends that code to the MOBILE_SCAN
 * endpoint instead of loading the page. The OkHttp callback forwards the result to the handler as
 * a Message: what 0 with the response's "data" map, or -1 on any failure. With the single-argument
 * constructor, the view's own handler turns these messages into a listener call with the invite
 * code or an empty string; the other constructors pass the messages to the caller's handler.
 */
package com.telmefen.swrj.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.Url;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InvitecodeView extends LinearLayout {

    private WebView webView;
    /**
     * Set by getLongUrlFormShort and read by the internal handler when a result message arrives;
     * while it is null, results are dropped.
     */
    private OnUrlChangedLister onUrlChangedLister;
    /**
     * Receives the what 0 and what -1 result messages; the first constructor creates it, and the
     * other constructors take it from the caller.
     */
    private Handler handler;
    private String shortUrl;
    public InvitecodeView(Context context) {
        super(context);
        // The other constructors take the handler from the caller instead of creating one here.
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initHandler();
        initWebViewSettings();
    }
    public InvitecodeView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    public InvitecodeView(Context context, @Nullable AttributeSet attrs, Handler handler) {
        super(context, attrs);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    public InvitecodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Handler handler) {
        super(context, attrs, defStyleAttr);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    @TargetApi(21)
    @RequiresApi(api = 21)
    public InvitecodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Handler handler) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    public interface OnUrlChangedLister
    {
        void onChanged(String shortUrl);
    }

    /**
     * Must run after construction so that webView and the settings exist; each call replaces the
     * listener and both clients, then starts loading shortUrl.
     */
    public void getLongUrlFormShort(String shortUrl, OnUrlChangedLister onUrlChangedLister)
    {
        this.shortUrl = shortUrl;
        this.onUrlChangedLister = onUrlChangedLister;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String u = "";
                try {
                    u = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {}
                Log.i("u", "==========================" + u);
                Uri uri = Uri.parse(u);
                String code = "";
                try {
                    // Uri.getQueryParameter throws for opaque URIs such as "mailto:x"; returning
                    // false then lets the WebView handle that URL itself.
                    code = uri.getQueryParameter("code");
                    Log.i("ercode", "==========================" + code);
                } catch (Exception e1) {
                    return false;
                }

                // A non-empty code starts the request and returns true, so the WebView does not
                // navigate and the current page stays shown.
                if(!TextUtils.isEmpty(code))
                {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("code", code);
                    HttpUitl.get(Url.getInstance().MOBILE_SCAN, params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Runs on an OkHttp thread; sending through the handler moves delivery
                            // to the handler's thread.
                            handler.sendEmptyMessage(-1);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // string() reads the whole body; a body that is not JSON, or a
                                // parsed result that is not a HashMap, throws and reaches the
                                // catch below.
                                HashMap hashMap = (HashMap) JsonUtils.stringToJsonObject(response.body().string());
                                // String.valueOf lets both the string "0" and the integer 0 match;
                                // any other code, including a missing one ("null"), sends -1.
                                if("0".equals(String.valueOf(hashMap.get("code")))){
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = hashMap.get("data");
                                    handler.sendMessage(message);
                                }else{
                                    handler.sendEmptyMessage(-1);
                                }
                            }catch (Exception e){
                                handler.sendEmptyMessage(-1);
                            }
                        }
                    });
                    return true;
                }
                // With no code, the original undecoded url is loaded here and true is returned, so
                // every following redirect passes through this method again.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Loaded only after both clients are installed, so the first redirect is already
        // intercepted.
        webView.loadUrl(shortUrl);
    }

    private void initHandler() {
        // Handler(Callback) binds to the looper of the constructing thread, normally the UI
        // thread, so listener calls run there and not on OkHttp's thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    //获取成功
                    case 0:
                        HashMap data = (HashMap) message.obj;
                        if (null != data && null != onUrlChangedLister) {
                            // String.valueOf turns a missing "invite_code" into the text "null",
                            // not an empty string.
                            String invite_code = String.valueOf(data.get("invite_code"));
                            onUrlChangedLister.onChanged(invite_code);
                        }
                        break;
                        //获取失败
                    case -1:
                        if(null != onUrlChangedLister){
                            // Failures report an empty string, so the listener can tell them apart
                            // with TextUtils.isEmpty.
                            onUrlChangedLister.onChanged("");
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run as well; the plain Handler's
                // version does nothing.
                return false;
            }
        });
    }

    /**
     * Called by every constructor once webView has been found, before any URL is loaded.
     */
    private void initWebViewSettings() {
        WebSettings webSetting=webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);            // 设置允许javascript 打开新窗口
        // Replaces the WebView's default agent, so pages see this fixed string whatever the
        // device.
        webSetting.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 ("
                + "KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");    // 设置用户代理，一般不用，有些系统或手机会限制
        webSetting.setAllowFileAccess(true);                                // 设置可以访问文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 窄列布局
        webSetting.setSupportZoom(true);                                   // 设置支持缩放
        webSetting.setBuiltInZoomControls(true);                            // 启动内置缩放装置
        webSetting.setUseWideViewPort(true);                                // 支持viewport
        webSetting.setSupportMultipleWindows(true);                        // 设置支持多窗口
        webSetting.setAppCacheEnabled(true);                                // 开启H5(APPCache)缓存功能
        webSetting.setDomStorageEnabled(true);                              // 开启Dom storage API 功能(localStorage,sessionStorage)
        webSetting.setGeolocationEnabled(true);                            // 启用定位
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);                    // 最大缓存
        webSetting.setMediaPlaybackRequiresUserGesture(false);             // 播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT );                // 根据cache-control决定是否从网络上取数据
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webView.requestFocus();                                             // 设置应用程序可以获取焦点
    }
}
