/*
 * Activity that fills its layout's webView with the page from the intent, while subclasses supply
 * the layout, the script object and the success hook. onCreate runs in a fixed order: layout,
 * WebView lookup, dialog, settings, then loadhtml, which registers the object and both clients
 * before it loads the URL. Page progress drives the loading dialog, the back key walks the page
 * history first, and callJs runs script in the page and hands its result to a listener.
 */
package com.telmefen.swrj.app.webview.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.webview.base1.DWebView;
import com.telmefen.swrj.base.Url;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

/**
 * 基本的web页面基类：加载 intent 的 url，getObjcet() 的对象注册到默认命名空间供页面调用，
 * 页面加载完成后回调 success()
 */
public abstract class BaseWebViewActivity extends BaseActivity implements BaseWebViewImp {
    public DWebView webView;
    public LoadingDialog loadingDialog;//加载过渡Dialog
    public BaseObject mBaseObject;
    public String titleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initInflater());
        // The layout from initInflater() must hold a DWebView with id webView, or this cast fails.
        webView = (DWebView) findViewById(R.id.webView);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initWebViewSettings();
        loadhtml();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends a fixed tag, the BIZID and "Android" to the stock user agent, which pages can
        // read.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " bangyao" + Url.getInstance().BIZID + "Android");
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public void loadhtml() {
        mBaseObject = getObjcet();
        webView.addJavascriptObject(mBaseObject, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只在页面内加载 http(s) 地址
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Only http and https links go on to the default handling; any other scheme
                    // returns true and is dropped without opening anything.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each report of 100 closes the dialog and calls success(); any lower value shows
                // the dialog if it is not already showing.
                if (newProgress == 100) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    success();
                } else {
                    if (loadingDialog != null && !loadingDialog.isShowing())
                        loadingDialog.show();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // titleName keeps the last title the page reported.
                titleName = title;
            }
        });
        String url = loadUrl();
        // A null or empty url extra leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public String loadUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void callJs(String methodName, ArrayList params, final CallBackWebViewListerner callBackWebViewListerner) {
        // Builds javascript:name('p1','p2') with every parameter as a quoted string. Backslashes
        // are doubled before quotes are escaped, so the backslashes added for quotes are not
        // doubled again. Example: name show, params [a'b, 3] gives javascript:show('a\'b','3').
        // params must not be null.
        StringBuffer stringBuffer = new StringBuffer("javascript:");
        stringBuffer.append(methodName);
        stringBuffer.append("(");
        for (int i = 0; i < params.size(); i++) {
            String param = String.valueOf(params.get(i)).replace("\\", "\\\\").replace("'", "\\'");
            stringBuffer.append("'" + param + "'");
            if (i < params.size() - 1) {
                stringBuffer.append(",");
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

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is no history left does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The clients are detached before destroy so no callback reaches this activity during
        // teardown, and the dialog is dismissed so its window does not outlive the activity.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }
}
