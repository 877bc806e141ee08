// Stand-in for the X5 browser engine (Tencent TBS): its WebView. Like the X5 view it is a
// FrameLayout holding the view that renders; here that is an android.webkit.WebView, whose
// callbacks are handed on to the X5-typed WebViewClient and WebChromeClient set on this view.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView sysWebView;
    private WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sysWebView = new android.webkit.WebView(context);
        addView(sysWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The inner view keeps these two clients for its whole life; setWebViewClient and
        // setWebChromeClient only store the X5-typed ones, which are read again on each callback,
        // so they can be set, replaced or cleared at any time.
        sysWebView.setWebViewClient(new SysClient());
        sysWebView.setWebChromeClient(new SysChromeClient());
    }

    /** The android.webkit view that renders the page. */
    public android.webkit.WebView getView() {
        return sysWebView;
    }

    /** No X5 core is loaded here. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(sysWebView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        sysWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        sysWebView.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        sysWebView.evaluateJavascript(script, resultCallback);
    }

    public void loadUrl(String url) {
        sysWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        sysWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        sysWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        sysWebView.reload();
    }

    public boolean canGoBack() {
        return sysWebView.canGoBack();
    }

    public void goBack() {
        sysWebView.goBack();
    }

    public void clearCache(boolean includeDiskFiles) {
        sysWebView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        sysWebView.clearHistory();
    }

    public void stopLoading() {
        sysWebView.stopLoading();
    }

    public void destroy() {
        removeAllViews();
        sysWebView.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        sysWebView.setBackgroundColor(color);
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult(sysWebView.getHitTestResult());
    }

    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
        public static final int PHONE_TYPE = android.webkit.WebView.HitTestResult.PHONE_TYPE;
        public static final int GEO_TYPE = android.webkit.WebView.HitTestResult.GEO_TYPE;
        public static final int EMAIL_TYPE = android.webkit.WebView.HitTestResult.EMAIL_TYPE;
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        public static final int EDIT_TEXT_TYPE = android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE;

        private final int type;
        private final String extra;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            type = result == null ? UNKNOWN_TYPE : result.getType();
            extra = result == null ? null : result.getExtra();
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** Carries the WebView that shows a window the page opened (see onCreateWindow). */
    public class WebViewTransport {
        private WebView webview;

        public synchronized void setWebView(WebView webview) {
            this.webview = webview;
        }

        public synchronized WebView getWebView() {
            return webview;
        }
    }

    private static class Ssl implements SslError, SslErrorHandler {
        private final android.webkit.SslErrorHandler handler;
        private final android.net.http.SslError error;

        Ssl(android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            this.handler = handler;
            this.error = error;
        }

        public int getPrimaryError() {
            return error.getPrimaryError();
        }

        public String getUrl() {
            return error.getUrl();
        }

        public void proceed() {
            handler.proceed();
        }

        public void cancel() {
            handler.cancel();
        }
    }

    private static class Request implements WebResourceRequest {
        private final android.webkit.WebResourceRequest r;

        Request(android.webkit.WebResourceRequest r) {
            this.r = r;
        }

        public Uri getUrl() {
            return r.getUrl();
        }

        public boolean isForMainFrame() {
            return r.isForMainFrame();
        }

        public String getMethod() {
            return r.getMethod();
        }

        public Map<String, String> getRequestHeaders() {
            return r.getRequestHeaders();
        }
    }

    private class SysClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, new Request(request));
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (webViewClient != null) webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            if (webViewClient != null) webViewClient.onLoadResource(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
            if (webViewClient != null) {
                webViewClient.onReceivedHttpError(WebView.this, new Request(request), new WebResourceResponse(response.getMimeType(),
                        response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), response.getData()));
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            if (webViewClient != null) {
                Ssl ssl = new Ssl(handler, error);
                webViewClient.onReceivedSslError(WebView.this, ssl, ssl);
            } else {
                handler.cancel();
            }
        }
    }

    private class SysChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (webChromeClient != null) webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            if (webChromeClient == null) {
                // With no X5 chrome client, the full-screen request is ended at once through the
                // callback; android.webkit's own default chrome client leaves it unanswered
                // instead.
                callback.onCustomViewHidden();
                return;
            }
            webChromeClient.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            if (webChromeClient != null) webChromeClient.onHideCustomView();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback callback) {
            if (webChromeClient == null) return;
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                @Override
                public void invoke(String origin, boolean allow, boolean retain) {
                    callback.invoke(origin, allow, retain);
                }
            });
        }

        /**
         * The X5 client gets a WebViewTransport of X5 type in a message of its own; when it sends
         * that message, the X5 view it set is handed to the android.webkit transport.
         */
        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            if (webChromeClient == null) return false;
            final WebViewTransport transport = new WebViewTransport();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    WebView child = transport.getWebView();
                    ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(child == null ? null : child.getView());
                    resultMsg.sendToTarget();
                }
            };
            return webChromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, Message.obtain(handler, 0, transport));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams params) {
            if (webChromeClient == null) return false;
            ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            };
            WebChromeClient.FileChooserParams x5Params = new WebChromeClient.FileChooserParams() {
                public int getMode() {
                    return params.getMode();
                }

                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }

                public CharSequence getTitle() {
                    return params.getTitle();
                }

                public String getFilenameHint() {
                    return params.getFilenameHint();
                }

                public android.content.Intent createIntent() {
                    return params.createIntent();
                }
            };
            if (webChromeClient.onShowFileChooser(WebView.this, callback, x5Params)) {
                return true;
            }
            // When the X5 client declines, the request is passed to openFileChooser with only the
            // first accept type (or "" if there is none) and "camera" when capture is enabled; the
            // single Uri it returns is wrapped in a one-element array, and null stays null.
            String[] types = params.getAcceptTypes();
            webChromeClient.openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            }, types != null && types.length > 0 ? types[0] : "", params.isCaptureEnabled() ? "camera" : "");
            // Unlike android.webkit's default, which returns false, the request is always claimed
            // here once a chrome client is set. Some openFileChooser must then answer it, and the
            // base one in WebChromeClient answers null.
            return true;
        }
    }
}
