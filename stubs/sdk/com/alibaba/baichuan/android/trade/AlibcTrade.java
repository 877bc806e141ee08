// Stand-in for Alibaba Baichuan (com.alibaba.baichuan, the Taobao trade SDK, not served): the
// shop's own app is the host, so opening a page hands its address on in an ACTION_VIEW intent;
// Taobao login answers not signed in.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** Reported when no app on the device can open the page. */
    public static final int ERROR_NO_APP = 1001;
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                    WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        return openByUrl(activity, bizCode, page.genOpenUrl(), webView, webViewClient, webChromeClient, showParams,
                taokeParams, trackParams, callback);
    }

    /**
     * Hands the address to the Taobao app in an ACTION_VIEW intent; when that app is missing and
     * the fail mode allows it, to any app that opens it (a browser). Answers 0 when handed on;
     * otherwise the callback hears onFailure and -1 is answered.
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(TAOBAO_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            AlibcFailModeType mode = showParams == null ? null : showParams.getNativeOpenFailedMode();
            if (mode == null || mode == AlibcFailModeType.AlibcNativeFailModeNONE) {
                if (callback != null) callback.onFailure(ERROR_NO_APP, "Taobao is not installed");
                return -1;
            }
            intent.setPackage(null);
        }
        try {
            activity.startActivity(intent);
            return 0;
        } catch (Exception e) {
            if (callback != null) callback.onFailure(ERROR_NO_APP, "no app can open " + url);
            return -1;
        }
    }
}
