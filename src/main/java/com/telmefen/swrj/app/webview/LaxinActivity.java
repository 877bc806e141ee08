/*
 * Shows a web page that receives the business id and stored login token, and lets page script
 * share links or close the screen. In success, an empty TOKEN opens MyLoginSelectActivity;
 * otherwise receiveParams is called with BIZID and the token. The share calls are posted to
 * handler, show loadingDialog, and send message 1 on success or failure so handler dismisses it.
 * QQ share results return through onActivityResult to the Tencent SDK with this activity as its
 * IUiListener.
 */
package com.telmefen.swrj.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.share.shareQQ.QQShareUtils;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.CallBackWebViewListerner;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xu.my_library.ShareManager;

import java.util.ArrayList;

public class LaxinActivity extends BaseWebViewActivity1 implements IUiListener {
    WxaPayUtils wxaPayUtils;
    /**
     * Built on the main looper in onCreate. It runs the share runnables and dismisses
     * loadingDialog when it gets message 1.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from initHandler is swallowed, and handler then stays null.
        try {
            initHandler();
        } catch (Exception e) {

        }
        wxaPayUtils = new WxaPayUtils(this);
    }

    @Override
    public void setIsFullScreen(boolean bl) {

    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public BaseObject getObjcet() {

        // A new bridge object on each call.
        return new MyWebViewBaseObject(LaxinActivity.this);
    }

    @Override
    public void success() {
        ArrayList arrayList = new ArrayList();
        // The stored value is read with a default of "", so a missing key also counts as logged
        // out and opens the login screen.
        final String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, MyLoginSelectActivity.class);
            startActivity(intent);
        } else {
            // List order is BIZID first, then the token, read again from SharedPreferencesUtils.
            arrayList.add(String.valueOf(Url.getInstance().BIZID));
            arrayList.add(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")));

            // The page's reply is ignored.
            callJs("receiveParams", arrayList, new CallBackWebViewListerner() {
                @Override
                public void callBack(String data) {

                }
            });
        }
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 is sent by both share listeners, on success and on failure alike.
                if (msg.what == 1) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                }
                return false;
            }
        });
    }

    @Override
    public BaseObject getObjcet1() {
        return new MyWebViewBaseObject(LaxinActivity.this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(LaxinActivity.this);
    }

    /**
     * Script bridge for closing the screen and sharing.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {


        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void shareFriendUrl(String title, String desc, String param) {

            // Posted to handler so the dialog and the share call run on the main thread, not on
            // the bridge thread that script calls arrive on.
            handler.post(new Runnable() {
                @Override
                public void run() {


                    // While the dialog is showing a share is in progress, so a repeated tap is
                    // ignored.
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            return;
                        }
                    }
                    loadingDialog.show();
                    // param is passed both as the first argument and as the fourth. This call
                    // differs from shareCircleUrl only in passing 0 instead of 1.
                    ShareUtils.getInstance(LaxinActivity.this).shareUrlToWx(param, title, desc, param, 0, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void fail() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void shareCircleUrl(String title, String desc, String param) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            return;
                        }
                    }
                    loadingDialog.show();
                    ShareUtils.getInstance(LaxinActivity.this).shareUrlToWx(param, title, desc, param, 1, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void fail() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void shareWeiboUrl(String title, String desc, String param) {

        }

        @JavascriptInterface
        public void shareQqUrl(String title, String desc, String param) {
            // Passes handler and this activity as the listener; the result comes back through
            // onActivityResult.
            QQShareUtils.getInstance(LaxinActivity.this).shareToQQ(handler, title, desc, param, "", "", LaxinActivity.this);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is first forwarded to Tencent.onActivityResultData with this activity as
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        //腾讯分享回调
        if (requestCode == 10100) {
            // The data also goes to handleResultData, but only for request code 10100 with one of
            // these three result codes.
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window is torn down, so it does not outlive the
        // activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        super.onDestroy();
    }

    /**
     * This callback, onError and onCancel are all empty, so the share outcome is not reported to
     * the page.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
