/*
 * Shows an external page in a plain WebView: onCreate sets up the view and its clients, then loads
 * the intent's "url" extra. The WebViewClient keeps http and https navigation inside the view and
 * hands every other scheme to the system. The WebChromeClient copies each page title into the
 * title bar. Both the title-bar back button and the hardware back key step back through page
 * history before leaving.
 */
package com.telmefen.swrj.app.webview.google;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * 用系统 WebView 打开外部页面（优惠券、店铺、评论等）的带标题界面，
 * 加载调用方给的 intent "url"，标题取页面标题；非 http(s) 地址交给外部应用
 */
public class AutoTitleWeb_googel_ViewActiuvity extends BaseActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitlewebview_google_layout);
        webView = (WebView) findViewById(R.id.google_webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the address itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes are opened through ACTION_VIEW; if no app accepts the intent,
                // startActivity throws, the error is swallowed and the page simply stays where it
                // is.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                // True on both paths, so the WebView never tries to load a non-http address
                // itself.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleName(title);
            }
        });
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titleBar_back.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBar_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so its resources are
        // released.
        webView.destroy();
        super.onDestroy();
    }
}
