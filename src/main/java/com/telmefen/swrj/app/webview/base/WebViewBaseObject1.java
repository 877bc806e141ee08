/*
 * Connects page script to native features: sharing to social apps, saving images, WeChat and
 * Alipay payments, the login and cash-out screens, and an overlay web view (the "frame") inside
 * the host activity. Bridge methods hand their work to a Handler built in the constructor, either
 * by posting runnables or by sending message codes that handleMessage dispatches. The loading
 * dialog acts as a busy flag: share paths return early while it is showing, and message 5
 * dismisses it when a share callback fires. openFrame leads to createWebView, whose finished pages
 * fill frameWebViewHistory, and goBack walks that list backwards before it closes the frame and
 * moves the host page back. The frame and back-navigation paths need context to be a
 * BaseWebViewActivity1; with any other context they skip their work or report "fail".
 */
package com.telmefen.swrj.app.webview.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.NewShareManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.share.weiboshare.WeiBoShareUtil;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.base1.DWebView;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.UserInfoUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewBaseObject1 extends BaseObject {

    /**
     * Creates the pay helper, the loading dialog and the Handler before any bridge call can
     * arrive. Nearly every bridge method uses handler, so the object has to be built on a thread
     * that has a Looper, normally the UI thread.
     */
    public WebViewBaseObject1(Context context) {
        super(context);
        this.context = context;
        wxaPayUtils = new WxaPayUtils(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        try {
            initHandler();
        } catch (Exception e) {
        }

    }


    /**
     * Builds the Handler whose callback is the single dispatch point for message codes 1 to 5 sent
     * from bridge methods, worker threads and share callbacks.
     */
    private void initHandler() throws Exception{
         // Handler(Callback) with no Looper argument binds to the constructing thread's Looper, so
         // every message and posted runnable below runs on that thread.
         handler = new Handler(new Handler.Callback() {
             @Override
             public boolean handleMessage(Message msg) {
                 // Codes used here: 1 is a payment result, 2 is the save-success toast, 3 creates
                 // the frame, 4 removes it, and 5 dismisses the loading dialog. Code 0 and unknown
                 // codes do nothing.
                 switch (msg.what) {
                     case 0:
                         break;
                     case 1:
                         // The status starts at -1, so a missing map, a missing key or a
                         // non-numeric value all end up in the "-1" branch below.
                         int resultStatus = -1;
                         try {
                             // msg.obj is expected to be a HashMap with a "resultStatus" entry.
                             // String.valueOf lets a stored String or Integer parse the same way.
                             // For example, "9000" parses to 9000 and "6001" parses to 6001.
                             resultStatus = Integer.valueOf((String.valueOf(((HashMap<String, Object>) msg.obj).get("resultStatus"))));
                         } catch (Exception e) {
                         }
                         // Only a status of exactly 9000 reports "0" to the page. Any other number
                         // reports "-1". Nothing is sent when payCallBack is null.
                         if (resultStatus == 9000) {
                             if (payCallBack != null) {
                                 payCallBack.complete("0");
                             }
                         } else {
                             if (payCallBack != null) {
                                 payCallBack.complete("-1");
                             }
                         }
                         break;
                     // Sent by the save threads only when saving succeeded, so the toast must be
                     // shown from here on the handler thread rather than from the worker.
                     case 2:
                         Toast toast = Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT);
                         toast.setGravity(Gravity.CENTER, 0, 0);
                         toast.show();
                         break;
                     // The Bundle comes from openFrame and holds url, x, y, w, h, bounces and
                     // bgColor.
                     case 3:  //createView
                         createWebView(msg.getData());
                         break;
                     case 4://关闭frame
                         removAllChildView();
                         break;
                     // Every share path sends this code from both success and fail, which hides
                     // the dialog and re-opens the busy guard.
                     case 5:
                         if (loadingDialog != null)
                             loadingDialog.dismiss();
                         break;
                 }
                 // Returning false lets the Handler go on to its own handleMessage, which does
                 // nothing for a plain Handler.
                 return false;
             }
         });
    }

    /**
     * Kept so later code can check whether the host is an Activity, a BaseWebViewActivity1 or an
     * AutoWebViewActivity1 and cast it.
     */
    private Context context;

    private Handler handler;
    /**
     * Receives the WeChat payment parameters in wxPay. This class reads no result back from it.
     */
    private WxaPayUtils wxaPayUtils;
    /**
     * Doubles as the busy flag for the share paths. isShowing() being true makes them return
     * without sharing.
     */
    private LoadingDialog loadingDialog;



    @JavascriptInterface
    public void getNameFromCoords(Object params) {
    }

    @JavascriptInterface
    public void toString(String s) {
    }




    /**
     * Shares a link. params must be a JSONObject with type, title, description, contentUrl and
     * either thumb or url for the picture. Type 1 and 2 go to WeChat, 3 to QQ, 4 to Weibo and 5 to
     * QQ zone. Any other type does nothing.
     */
    @JavascriptInterface
    public void inviteShareUrl(final Object params) {
        // Posted so the dialog, toasts and share SDKs are driven from the handler thread rather
        // than from the thread that called the bridge method.
        handler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                try {
                    String imgUrl = "";
                    // thumb takes priority as the picture. Only when thumb is missing does url
                    // stand in, and if both are missing the JSONException from url aborts the
                    // whole share.
                    try {
                        imgUrl = ((JSONObject) params).getString("thumb");
                    } catch (Exception e) {
                        imgUrl = ((JSONObject) params).getString("url");
                    }
                    // A missing type, title, description or contentUrl throws here, and the outer
                    // catch drops the share with no message to the page.
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    String contentUrl = ((JSONObject) params).getString("contentUrl");
                    switch (type) {
                        case 1: // weixin
                            // While a previous share still shows the dialog, this share is ignored
                            // rather than queued.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            // The show is posted rather than called directly, so the dialog
                            // appears after this runnable finishes and the share request has been
                            // issued.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                }
                            });
                            // The fifth argument selects the WeChat target: 0 in this case and 1
                            // in the moments case below. Everything else is the same.
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, imgUrl, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    // Success and failure both send 5, because the only job here
                                    // is to hide the dialog. The page is not told the outcome.
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 2:  //pyq
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                }
                            });
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, imgUrl, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 3: //qq
                            //分享到qq
                            Toast toast111 = Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT);
                            toast111.setGravity(Gravity.CENTER, 0, 0);
                            toast111.show();
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, contentUrl, title, description, "qq");
                            break;
                        case 4:
                            // The Weibo path shares the picture with title and description.
                            // contentUrl is not passed.
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, imgUrl);
                            break;
                        case 5:
                            //分享到qq
                            Toast toast222 = Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT);
                            toast222.setGravity(Gravity.CENTER, 0, 0);
                            toast222.show();
                            ArrayList<String> fx1 = new ArrayList<>();
                            fx1.add(imgUrl);
                            // Type 5 uses NewShareManager's QQ zone method with the same link
                            // fields as type 3.
                            NewShareManager manager = new NewShareManager(context);
                            manager.setShareUrlToQQzoneByQQ(0, contentUrl, title, description, "qq");
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Hands a list of image URLs to ShareManager's system share. Unlike most bridge methods it
     * runs directly on the calling thread. params must be a JSONArray, and the cast is not
     * guarded.
     */
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void systemShare(final Object params) {
        JSONArray jsonArray = (JSONArray) params;
        final ArrayList<String> imgs = new ArrayList<>();
        // Each element is turned into a string. An element that cannot be read is logged and
        // skipped, so the list can come out shorter than the input.
        for (int i = 0; i < jsonArray.length(); i++) {
            String url = null;
            try {
                url = String.valueOf(jsonArray.get(i));
                if (!url.contains("http:") && !url.contains("https:")) {
                    url = "http:" + url;
                }
                imgs.add(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ShareManager shareManager = new ShareManager(context);
        shareManager.systemShareImages(imgs);
    }


    /**
     * Shares either a link or a bare image. When the link fields are all present it behaves like
     * inviteShareUrl for types 1 to 4. When any of them is missing, the catch block retries the
     * request as an image share.
     */
    @JavascriptInterface
    public void inviteShare(final Object params) {
        handler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                try {
                    // contentUrl is read first here, so its absence sends the request straight to
                    // the image fallback.
                    String url = ((JSONObject) params).getString("contentUrl");
                    String imgUrl = "";
                    try {
                        imgUrl = ((JSONObject) params).getString("thumb");
                    } catch (Exception e) {
                        imgUrl = ((JSONObject) params).getString("url");
                    }
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    switch (type) {
                        case 1: // weixin
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                }
                            });
                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description, imgUrl, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 2:  //pyq
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                }
                            });
                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description, imgUrl, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 3: //qq
                            Toast toast111 = Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT);
                            toast111.setGravity(Gravity.CENTER, 0, 0);
                            toast111.show();
                            ArrayList<String> fx = new ArrayList<>();
                            fx.add(imgUrl);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, url, title, description, "qq");
                            break;
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, imgUrl);
                            break;


                    }
                } catch (Exception e) {
                    // Image fallback: only url and type are needed. The type codes keep their
                    // meaning: 1 and 2 for WeChat, 3 for QQ and 4 for Weibo.
                    try {
                        String imgUrl = ((JSONObject) params).getString("url");
                        int type = ((JSONObject) params).getInt("type");
                        switch (type) {
                            case 1: // weixin
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.show();
                                    }
                                });
                                // WeChat image share with empty title and description. The last
                                // int again selects the target, 0 here and 1 for moments.
                                ShareUtils.getInstance(context).shareImageToWx(imgUrl, "", "", 0, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 2:  //pyq
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(imgUrl, "", "", 1, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 3: //qq
                                Toast toast111 = Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT);
                                toast111.setGravity(Gravity.CENTER, 0, 0);
                                toast111.show();
                                ArrayList<String> fx = new ArrayList<>();
                                fx.add(imgUrl);
                                // QQ images go through share(), which puts the single URL in a
                                // list and applies the same dialog guard.
                                share(0, "",fx, "qq");
                                break;
                            case 4:
                                WeiBoShareUtil.getInstance(context).shareImage("", "", imgUrl);
                                break;
                        }

                    } catch (Exception e1) {
                    }
                }
            }
        });


    }

    /**
     * Same flow as inviteShare(Object), but it answers the page through hd once the request has
     * been handed off.
     */
    @JavascriptInterface
    public void inviteShare(final Object params, final CompletionHandler<String> hd) {
        handler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                try {
                    String url = ((JSONObject) params).getString("contentUrl");
                    String imgUrl = "";
                    try {
                        imgUrl = ((JSONObject) params).getString("thumb");
                    } catch (Exception e) {
                        imgUrl = ((JSONObject) params).getString("url");
                    }
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    switch (type) {
                        case 1: // weixin
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                }
                            });
                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description, imgUrl, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 2:  //pyq
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            // In this moments case the dialog is shown at once instead of being
                            // posted, and message 5 dismisses it as in the other cases.
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description, imgUrl, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 3: //qq
                            ArrayList<String> fx = new ArrayList<>();
                            fx.add(imgUrl);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0,url,title,description,"qq");
                            break;
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, imgUrl);
                            break;
                    }
                } catch (Exception e) {
                    try {
                        String imgUrl = ((JSONObject) params).getString("url");
                        int type = ((JSONObject) params).getInt("type");
                        switch (type) {
                            case 1: // weixin
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.show();
                                    }
                                });
                                ShareUtils.getInstance(context).shareImageToWx(imgUrl, "", "", 0, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 2:  //pyq
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(imgUrl, "", "", 1, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 3: //qq
                                Toast toast111 = Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT);
                                toast111.setGravity(Gravity.CENTER, 0, 0);
                                toast111.show();
                                ArrayList<String> fx = new ArrayList<>();
                                fx.add(imgUrl);
                                share(0, "",fx, "qq");
                                break;
                            case 4:
                                WeiBoShareUtil.getInstance(context).shareImage("", "", imgUrl);
                                break;
                        }

                    } catch (Exception e1) {
                        // When the fallback also fails, the method returns before hd.complete, so
                        // the page gets no answer at all.
                        return;
                    }
                }
                // This is reached after either path, including for an unknown type, and "success"
                // only means the request was handed on. The early returns in the dialog guards
                // leave run before this point, so a call ignored for being busy also gets no
                // answer.
                try {
                    hd.complete("success");
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Saves one image, read from params.url, on a new background thread so the download does not
     * block the caller.
     */
    @JavascriptInterface
    public void saveMediaToAlbum(Object params) {
        try {
            final String imgUrl = ((JSONObject) params).getString("url");
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // A non-null path counts as success and sends code 2 so the toast is shown on
                    // the handler thread. A null path gives no feedback.
                    String path = Tools.saveImageToSdCard(context, imgUrl,"");
                    if (path != null) {
                        handler.sendEmptyMessage(2);
                    }

                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Saves several images one after another on a single background thread. The URLs are
     * normalised with the same "http:" prefix rule as systemShare.
     */
    @JavascriptInterface
    public void saveMediaToAlbums(Object params) {
        try {
            JSONArray jsonArray = (JSONArray) params;
            final ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = null;
                try {
                    url = String.valueOf(jsonArray.get(i));
                    if (!url.contains("http:") && !url.contains("https:")) {
                        url = "http:" + url;
                    }
                    imgs.add(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    int ok_num = 0;
                    int fail_num = 0;
                    for (int i = 0; i < imgs.size(); i++) {
                        String path = Tools.saveImageToSdCard(context, imgs.get(i),"");
                        if (path != null) {
                            ok_num = ok_num + 1;
                        } else {
                            fail_num = fail_num + 1;
                        }
                    }
                    // The toast appears only when every image saved. For example, three URLs with
                    // one failure show nothing. An empty array gives 0 == 0, so the toast is shown
                    // even though nothing was saved.
                    if (ok_num == imgs.size()) {
                        handler.sendEmptyMessage(2);
                    }
                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Starts a WeChat payment after checking that a phone number is bound. The CompletionHandler
     * parameter hides the handler field inside this method, and it is stored as payCallBack before
     * the phone check.
     */
    @JavascriptInterface
    public void wxPay(Object params, CompletionHandler<String> handler) {
        payCallBack = handler;
        // An empty mobile number stops the payment. The user is sent to bind a phone instead, and
        // the page gets no answer.
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
            Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The JPush one-tap binding is used only when verification is available and
            // PHONE_LOGIN_MODE is "1" or "2". Otherwise, including when USER_CONFIG is null, the
            // mobile login screen opens.
            boolean isVerifyEnable = JVerificationInterface.checkVerifyEnable(context);
            if (isVerifyEnable && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent = new Intent(context, MyLoginMobileActivity.class);
                // isAllowJump false and isBind true open that screen in binding mode.
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);
            }
            return;
        }
        // params must be a JSONObject. The cast sits outside the try, so another type throws to
        // the caller.
        JSONObject object = (JSONObject) params;
        String appId = null;
        try {
            // The page's field names map onto the WeChat call: apiKey gives appId, mchId gives
            // partnerid and orderId gives prepayid. A missing key ends the method silently.
            appId = object.getString("apiKey");
            String partnerid = object.getString("mchId");
            String prepayid = object.getString("orderId");
            String nonceStr = object.getString("nonceStr");
            String timeStamp = object.getString("timeStamp");
            // The package value is fixed and not taken from the page.
            String packageValue = "Sign=WXPay";
            String sign = object.getString("sign");
            wxaPayUtils.wxPay(appId, partnerid, prepayid, nonceStr, timeStamp, packageValue, sign);
        } catch (Exception e) {

        }
    }
    /**
     * Same as the overload above but without a callback, so payCallBack keeps whatever an earlier
     * call stored.
     */
    @JavascriptInterface
    public void wxPay(Object params) {
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
            Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isVerifyEnable = JVerificationInterface.checkVerifyEnable(context);
            if (isVerifyEnable && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent = new Intent(context, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);
            }
            return;
        }
        JSONObject object = (JSONObject) params;
        String appId = null;
        try {
            appId = object.getString("apiKey");
            String partnerid = object.getString("mchId");
            String prepayid = object.getString("orderId");
            String nonceStr = object.getString("nonceStr");
            String timeStamp = object.getString("timeStamp");
            String packageValue = "Sign=WXPay";
            String sign = object.getString("sign");
            wxaPayUtils.wxPay(appId, partnerid, prepayid, nonceStr, timeStamp, packageValue, sign);
        } catch (Exception e) {

        }
    }


    /**
     * Starts an Alipay payment from params.orderInfo. The result is meant to come back as message
     * 1, where handleMessage maps it to "0" or "-1" on payCallBack.
     */
    @JavascriptInterface
    public void alipayPay(Object params, CompletionHandler<String> payCallBack) {
        this.payCallBack = payCallBack;
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
            Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isVerifyEnable = JVerificationInterface.checkVerifyEnable(context);
            if (isVerifyEnable && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent = new Intent(context, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);
            }
            return;
        }
        JSONObject object = (JSONObject) params;
        try {
            String info = object.getString("orderInfo");
            // context must be an Activity. handler and the code 1 are passed along so the result
            // can arrive as that message. A failed cast or a missing orderInfo is swallowed.
            AliPayUtil.alpay((Activity) context, info, handler, 1);
        } catch (Exception e) {

        }
    }
    /**
     * Callback-free overload. A result message 1 still completes whatever payCallBack an earlier
     * call left behind.
     */
    @JavascriptInterface
    public void alipayPay(Object params) {
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
            Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isVerifyEnable = JVerificationInterface.checkVerifyEnable(context);
            if (isVerifyEnable && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent = new Intent(context, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);
            }
            return;
        }
        JSONObject object = (JSONObject) params;
        try {
            String info = object.getString("orderInfo");
            AliPayUtil.alpay((Activity) context, info, handler, 1);
        } catch (Exception e) {

        }
    }

    /**
     * Only ever set to true, in goBack, so the step that returns to the first frame URL runs at
     * most once for each instance.
     */
    private boolean canCloseFrameWebView = false;
    /**
     * URLs the frame has finished loading, in first-visit order and without duplicates. goBack
     * reads and trims this list.
     */
    private ArrayList<String> frameWebViewHistory = new ArrayList<>();
    /**
     * Script injected into the frame each time its progress reaches 100. An empty value turns off
     * both this script and the link rewrite.
     */
    private String FragmentJS = "";
    /**
     * Holds the callback of the latest openFrame call. createWebView reports to it, so overlapping
     * openFrame calls answer only the newest one.
     */
    private CompletionHandler<String> completionhandler;

    /**
     * Replaces the stored frame script. A missing "script" key keeps the previous value.
     */
    @JavascriptInterface
    public void loadScript(Object params) {
        try {
            FragmentJS = ((JSONObject) params).getString("script");
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void toLogin(Object params) {
        // context must be an Activity. The login screen opens only when the top activity's name
        // differs from the one in the string.
        String activity_name = AppUtils.getTopActivity((Activity) context);
        if (!"com.telmefen.swrj.app.login.LoginSelectActivity".equals(activity_name)) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the cash-out screen with islaxin set to true. params is ignored.
     */
    @JavascriptInterface
    public void toExtractCash(Object params) {
        Intent intent = new Intent(context, ExtractCash_tx_Activity.class);
        intent.putExtra("islaxin", true);
        context.startActivity(intent);
    }

    /**
     * Moves back inside the frame by using frameWebViewHistory. When there is nothing left to go
     * back to, it closes the frame and then moves the host page back, or finishes the activity.
     */
    @JavascriptInterface
    public void goBack(Object params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof BaseWebViewActivity1) {
                    DWebView webView = ((BaseWebViewActivity1) context).webView;
                    LinearLayout framelayout = ((BaseWebViewActivity1) context).webFrameLayout;

                    DWebView view1 = null;
                    try {
                        // Uses the first DWebView child of the frame container. The frame is
                        // considered open only if one exists.
                        for (int i = 0; i < framelayout.getChildCount(); i++) {
                            if (framelayout.getChildAt(i) instanceof DWebView) {
                                view1 = (DWebView) framelayout.getChildAt(i);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (view1 != null && frameWebViewHistory.size() > 0) {
                        // The frame's own back stack is cleared, so going back relies entirely on
                        // the list.
                        view1.clearHistory();
                        // For example, with history [A, B, C] the index is 1, so B loads and C is
                        // dropped. With [A, B] the index is 0, so A loads once and B is dropped.
                        // With [A] the index is -1 and the frame closes.
                        int index = frameWebViewHistory.size() - 2;
                        if (index > 0) {
                            view1.loadUrl(frameWebViewHistory.get(index));
                            frameWebViewHistory.remove(frameWebViewHistory.size() - 1);
                            return;
                        } else if((index==0) && canCloseFrameWebView ==false ){  //回到了第一个url
                            canCloseFrameWebView=true;
                            view1.loadUrl(frameWebViewHistory.get(index));
                            frameWebViewHistory.remove(frameWebViewHistory.size() - 1);
                            return;
                        }
                    }
                    //清除并 退出当前frame
                    frameWebViewHistory.clear();
                    if (view1 != null) {
                        removAllChildView();
                    }
                    // The host page goes back if it can. Otherwise the whole activity finishes.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();  //返回主页面
                    } else {
                        ((BaseWebViewActivity1) context).finish();
                    }
                }
            }
        });
    }

    /**
     * Routed through message 4 so the views are removed on the handler thread. The history list
     * and canCloseFrameWebView are left unchanged.
     */
    @JavascriptInterface
    public void closeFrame(Object params) {
        handler.sendEmptyMessage(4);
    }

    /**
     * Removes every child of the frame container, not only the DWebView. It does nothing for other
     * kinds of context.
     */
    private void removAllChildView() {
        if (context instanceof BaseWebViewActivity1) {
            ((BaseWebViewActivity1) context).webFrameLayout.removeAllViews();
        }
    }

    /**
     * Checks the frame options and sends them as message 3. The page's callback gets "success" or
     * "fail" later, from createWebView.
     */
    @JavascriptInterface
    public void openFrame(Object params, final CompletionHandler<String> chandler) {
        this.completionhandler = chandler;
        JSONObject jsonObject = (JSONObject) params;
        try {
            // url and rect are required. Without either, the catch below answers "fail".
            String url = jsonObject.getString("url");
            JSONObject rect = jsonObject.getJSONObject("rect");
            // Every other option has a default: x and y 0, w and h "", bounces false and bgColor
            // "#FFFFFF". A missing or mistyped value keeps its default.
            int x = 0, y = 0;
            String w = "", h = "";
            try {
                x = rect.getInt("x");
            } catch (Exception e) {
            }
            try {
                y = rect.getInt("y");
            } catch (Exception e) {
            }
            try {
                w = rect.getString("w");
            } catch (Exception e) {
            }
            try {
                h = rect.getString("h");
            } catch (Exception e) {
            }

            boolean isBounces = false;
            try {
                isBounces = jsonObject.getBoolean("bounces");
            } catch (Exception e) {
            }

            String bgcolor = "#FFFFFF";
            try {
                bgcolor = jsonObject.getString("bgColor");
            } catch (Exception e) {
            }

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("x", x);
            bundle.putInt("y", y);
            bundle.putString("w", w);
            bundle.putString("h", h);
            bundle.putBoolean("bounces", isBounces);
            bundle.putString("bgColor", bgcolor);
            message.setData(bundle);
            message.what = 3;
            handler.sendMessage(message);

        } catch (Exception e) {
            // The outer catch is reached only by failures outside the guarded option reads, mainly
            // a missing url or rect.
            e.printStackTrace();
            completionhandler.complete("fail");
        }
    }

    /**
     * Builds the frame DWebView, adds it to the host's webFrameLayout below a top margin, and
     * loads the URL. It runs on the handler thread through message 3.
     */
    private void createWebView(final Bundle bundle) {
        final String url = bundle.getString("url");
        final int x = bundle.getInt("x");
        final int y = bundle.getInt("y");
        final String width = bundle.getString("w");
        final String height = bundle.getString("h");
        boolean bounces = bundle.getBoolean("bounces");
        String bgColor = bundle.getString("bgColor");
        if (context instanceof BaseWebViewActivity1) {

            final DWebView dWebView = new DWebView(context);
            dWebView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            // setBackgroundResource replaces the background set on the line before, so the view
            // ends up with the black resource.
            dWebView.setBackgroundResource(R.color.black);

            // "auto" keeps MATCH_PARENT. Any other value is read as dp and converted to pixels by
            // ScreenTools. An empty or non-numeric value such as "" or "50%" fails to parse and
            // also keeps MATCH_PARENT.
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!("auto".equals(width))) {
                try {
                    w = ScreenTools.instance(context).dip2px(Integer.valueOf(width));
                } catch (Exception e) {
                }
            }
            if (!("auto".equals(height))) {
                try {
                    h = ScreenTools.instance(context).dip2px(Integer.valueOf(height));
                } catch (Exception e) {
                }
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            dWebView.setLayoutParams(params);
            WebSettings webSettings = dWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // With no cache the frame always fetches fresh pages.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setPluginsEnabled(true);

            // Mixed-content mode lets https frame pages load some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            try {
                // Video parameters are applied only when the X5 extension is present. Any error is
                // logged and the frame is still built.
                if (dWebView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("standardFullScreen", false);
                    data.putBoolean("supportLiteWnd", false);
                    data.putInt("DefaultVideoScreen", 1);
                    dWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            dWebView.requestFocus();

            // Downloads from the frame are only logged.
            dWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String downUrl, String s1, String s2, String s3, long l) {
                    try {
                        Log.i("MOVE", "==downUrl=fragment======" + downUrl);
                    } catch (Exception e) {
                    }
                }
            });

            dWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // http and https links load in the frame as usual. Any other scheme returns
                    // true, so the frame does not navigate and nothing else handles the link.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // Each finished URL is added once. This is what goBack walks, so pages loaded
                    // by goBack itself do not grow the list.
                    if (!checkHasStringInList(url, frameWebViewHistory)) {
                        frameWebViewHistory.add(url);
                    }
                }
            });

            // "success" is sent as soon as the view is configured, before it is attached or its
            // page has loaded.
            if (completionhandler != null)
                completionhandler.complete("success");

            dWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {

                    // The injection waits until progress reaches 100, so it runs against the
                    // loaded document. It runs only when loadScript has stored a non-empty script.
                    if (i == 100) {

                        if (!TextUtils.isEmpty(FragmentJS)) {
                            if (dWebView == null) {
                                return;
                            }
                            dWebView.loadUrl("javascript:" + FragmentJS);

                            // make links without a usable handler navigate to their href on click
                            String touchFromA = "var href=document.getElementsByTagName('a');" +
                                    "for(var i=0;i<href.length;i++){ " +
                                    "if(href[i].href=='' || href[i].href=='null' || href[i].href=='javascript:;' || href[i].href=='javascript:'){ " +
                                    "continue; }" +
                                    "href[i].onclick=function(){window.location.href=this.getAttribute(\"href\");}" +
                                    "};";

                            // The anchor rewrite runs after FragmentJS and skips links whose href
                            // is empty, "null" or a bare "javascript:" form.
                            dWebView.loadUrl("javascript:" + touchFromA);
                        }
                    }

                    super.onProgressChanged(webView, i);
                }

                // Entering full-screen video switches to landscape, and for AutoWebViewActivity1
                // removes the frame's top margin before the video view is placed over the window.
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (context instanceof AutoWebViewActivity1) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.topMargin = 0;
                        ((BaseWebViewActivity1) context).webFrameLayout.setLayoutParams(params);
                    }
                    showCustomView(view, customViewCallback);
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (context instanceof AutoWebViewActivity1) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // On leaving full screen the original top margin is restored from the y
                        // given to openFrame, converted to pixels, plus the status bar height.
                        params.topMargin = ScreenTools.instance(context).dip2px(y) + getStateBarHeight();
                        ((BaseWebViewActivity1) context).webFrameLayout.setLayoutParams(params);
                    }
                    hideCustomView(dWebView);
                }
            });

            ((BaseWebViewActivity1) context).webFrameLayout.addView(dWebView);
            // The top margin is dip2px(y) plus the status bar height, so y is measured in dp from
            // just below the status bar. The x value is not applied.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.topMargin = ScreenTools.instance(context).dip2px(y) + getStateBarHeight();
            ((BaseWebViewActivity1) context).webFrameLayout.setLayoutParams(params1);
            ((BaseWebViewActivity1) context).webFrameLayout.setVisibility(View.VISIBLE);
            // The URL is loaded last, after both clients are set, so the first page finish is
            // recorded in the history.
            dWebView.loadUrl(url);
        } else {
            // A host that is not a BaseWebViewActivity1 gets no frame, and the latest openFrame
            // caller is told "fail".
            if (completionhandler != null)
                completionhandler.complete("fail");
        }

    }

    /**
     * Linear scan using equals. A null string always gives false, and an empty list gives false.
     */
    private boolean checkHasStringInList(String string, ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (string != null && string.equals(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * customView being non-null marks full-screen video as active. showCustomView sets these three
     * fields together and hideCustomView clears them.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Fills the parent in both directions. Both the video view and its holder are added with this
     * shared instance.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Puts the player's view full screen over the window by adding a black holder to the decor
     * view.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // If a custom view is already showing, the new one is refused by telling its callback that
        // it was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        ((Activity) context).getWindow().getDecorView();

        // The decor view is cast to FrameLayout so the holder can be stacked on top of all window
        // content.
        final FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder((Activity) context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden so the video covers the whole screen.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    //隐藏视频全屏
    private void hideCustomView(WebView webView) {
        // A call while no custom view is active does nothing, which makes repeated hide events
        // harmless.
        if (customView == null) {// 不是全屏播放状态
            return;
        }

        setStatusBarVisibility(true);
        final FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The callback is told only after the container has been removed and the fields reset.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN. Passing 0 clears that flag and shows the status bar,
        // while passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) context).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black backdrop for full-screen video.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * It consumes every touch, so nothing under the video receives touches while it is
         * showing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    /**
     * Image share used by the inviteShare fallback for QQ. It applies the same dialog busy guard
     * and dismisses the dialog through message 5 on either outcome.
     */
    private void share(final int i, final String s, final ArrayList iamges, final String mType) {
        handler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                loadingDialog.show();
                ShareManager shareManager = new ShareManager(context);
                shareManager.setShareImage(i, iamges, s, mType, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(5);
                    }
                });
            }
        });

    }


    /**
     * Returns the status bar height in pixels, or 0 when the framework has no such dimension,
     * since a resource id of 0 means not found.
     */
    public int getStateBarHeight() {
        int result = 0;
        // The lookup targets the platform's "android" package, so the app's own resources are not
        // searched.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
