/*
 * Hosts a web page under a title bar and lets the page's JavaScript start payments and a code
 * scanner. onCreate builds the main-thread handler, wires the close and refresh buttons, creates
 * wxaPayUtils and reads the optional bottom-bar map from the intent. The bridge's aliPay and wxPay
 * ask MySelfService for order data and then post to the handler: code 0 starts wxaPayUtils.wxPay
 * with the reply's payOrder fields, and code 1 turns Alipay's answer into "0" or "-1" for
 * mBaseObject.payCallBack. The wxPay outcome comes back later through onRestart, which reads
 * WXPayEntryActivity.ERRCORD. After each page load, success() injects scripts, sets the title and
 * back behaviour, and draws the bottom bar.
 */
package com.telmefen.swrj.app.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.wxapi.WXPayEntryActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Supplies its own bridge objects and layout to BaseWebViewActivity_forApi, and reacts to its
 * page-load callback through success().
 */
public class AutoTitleWebViewActivity_forApi extends BaseWebViewActivity_forApi {

    private LinearLayout titleBar_close;
    private ImageView titleBar_close_btn;
    private RelativeLayout titleBar_content;
    private RelativeLayout down_layout;
    private ImageView down_layout_next_icon;
    private LinearLayout rightTextLayout;
    private TextView rightText;
    private LinearLayout titlebar_layout;
    /**
     * Optional map with keys "tip", "url" and "open_type", read by showDownLayout; it stays null
     * when the extra is absent or is not a HashMap.
     */
    private HashMap down_layout_data = null;
    private TextView down_tip_txt;

    /**
     * Same value as the literal 1 that FNScanner passes to requestPermissions and
     * startActivityForResult.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final String DECODED_CONTENT_KEY = "codedContent";

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If initHandler threw, handler would stay null, and any later payment reply posting to it
        // would fail.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initTitleBarView();

        // The handler's code-0 branch uses this instance, so it must exist before any wxPay reply
        // arrives.
        wxaPayUtils = new WxaPayUtils(this);

        try {
            // A failed cast is swallowed; down_layout_data then stays null and showDownLayout
            // leaves the bottom bar alone.
            down_layout_data = (HashMap) getIntent().getSerializableExtra("down_layout_data");
        } catch (Exception e) {

        }
    }

    private void initTitleBarView() {
        rightText = (TextView) findViewById(R.id.right_text);
        rightTextLayout = (LinearLayout) findViewById(R.id.right_text_layout);
        down_layout = (RelativeLayout) findViewById(R.id.down_layout);
        down_tip_txt = (TextView) findViewById(R.id.down_tip_txt);

        titleBar_content = (RelativeLayout) findViewById(R.id.titleBar_content);
        titlebar_layout = (LinearLayout) findViewById(R.id.titlebar_layout);
        down_layout_next_icon = (ImageView) findViewById(R.id.down_layout_next_icon);
        // The text is cleared and the view is sized to 15dp square, so the refresh icon background
        // is all that shows.
        rightText.setText("");

        rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(this).dip2px(15), ScreenTools.instance(this).dip2px(15)));

        rightText.setBackgroundResource(R.mipmap.reflash);
        rightTextLayout.setVisibility(View.VISIBLE);
        titleBar_close = (LinearLayout) findViewById(R.id.titleBar_close);
        titleBar_close_btn = (ImageView) findViewById(R.id.titleBar_close_btn);
        titleBar_close.setVisibility(View.VISIBLE);
        titleBar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTextLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The reload runs only when ClickUtils.isFastClick() returns true; other clicks do
                // nothing.
                if (ClickUtils.isFastClick()) {
                    if (webView != null) {
                        Animation animation = AnimationUtils
                                .loadAnimation(AutoTitleWebViewActivity_forApi.this, R.anim.rotate_anim);
                        // The animation is attached once and restarted on every click; success()
                        // clears it when the reloaded page finishes, so the icon spins for exactly
                        // the length of the load.
                        if (rightText.getAnimation() == null) {
                            rightText.setAnimation(animation);
                        }
                        rightText.startAnimation(animation);
                        webView.reload();
                    }
                }
            }
        });
    }


    /**
     * Takes a View visibility constant such as View.GONE, and hides only the title content;
     * setFullScreen instead hides the whole titlebar_layout.
     */
    public void setTitleBarVisibility(int id) {
        titleBar_content.setVisibility(id);
    }


    public void setFullScreen(int i) {
        titlebar_layout.setVisibility(i);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String share = getIntent().getStringExtra("share");
        if (!TextUtils.isEmpty(share)) {
        }
        // ERRCORD serves as a shared result slot in which -10 means nothing is pending. Code 0
        // reports "0" and any other code reports "-1"; for example, -2 gives "-1". It is then
        // reset to -10 so the next restart does not report the same payment again.
        if (mBaseObject.payCallBack != null && WXPayEntryActivity.ERRCORD != -10) {
            if (WXPayEntryActivity.ERRCORD == 0) {
                mBaseObject.payCallBack.complete("0");
            } else {
                mBaseObject.payCallBack.complete("-1");
            }
            WXPayEntryActivity.ERRCORD = -10;

        }
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // getObjcet1 and getObjcet each build a new MyWebViewBaseObject, so the two calls never
        // return the same instance.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(this);
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    private Handler handler;

    /**
     * Message what 0 carries a Gson JsonObject whose "payOrder" object must hold appid, partnerid,
     * prepayid, noncestr, timestamp, package and sign. A missing key throws inside handleMessage.
     * Message what 1 carries Alipay's answer map.
     */
    private void initHandler() throws Exception {
        // Handler(Callback) binds to the looper of the calling thread, here the main thread in
        // onCreate, so payment steps run on the UI thread even when a network callback posts from
        // elsewhere.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    JsonObject data = (JsonObject) msg.obj;
                    JsonObject payOrder = (JsonObject) data.get("payOrder");
                    String appId = payOrder.get("appid").getAsString();
                    String partnerid = payOrder.get("partnerid").getAsString();
                    String prepayid = payOrder.get("prepayid").getAsString();
                    String noncestr = payOrder.get("noncestr").getAsString();
                    String timeStamp = payOrder.get("timestamp").getAsString();
                    String packageStr = payOrder.get("package").getAsString();
                    String sign = payOrder.get("sign").getAsString();

                    wxaPayUtils.wxPay(appId, partnerid, prepayid, noncestr, timeStamp, packageStr, sign);
                } else if (msg.what == 1 && mBaseObject.payCallBack != null) {
                    // Alipay's answer: resultStatus "9000" is a finished payment.
                    mBaseObject.payCallBack.complete("9000".equals(((HashMap) msg.obj).get("resultStatus")) ? "0" : "-1");
                }
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // by default.
                return false;
            }
        });
    }

    /**
     * Back button: it steps back through the WebView history and finishes the activity only when
     * there is no history; with no webView it does nothing.
     */
    class MyOnclcikLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (webView != null) {
                if (!webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        }
    }

    WxaPayUtils wxaPayUtils;


    /**
     * JavaScript bridge object. Each payment method comes both with and without a
     * CompletionHandler, so the page can call it either way.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void aliPay(String orderNumber, final CompletionHandler<String> payCallBack) {
            // The callback is stored on this bridge object before the request starts, so a later
            // result can be reported to it.
            this.payCallBack = payCallBack;
            // The arguments passed are the order number, "1", the channel name and an empty
            // string. A failed request stops in fail() without completing any callback.
            MySelfService.getInstance(AutoTitleWebViewActivity_forApi.this).getUpgrade_agentinfo(orderNumber, "1", "alipay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    // The server reply is not passed on; AliPayUtil receives an empty string and
                    // this activity's handler with code 1, which reports the answer to the page.
                    AliPayUtil.alpay(AutoTitleWebViewActivity_forApi.this, "", AutoTitleWebViewActivity_forApi.this.handler, 1);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }

        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void aliPay(String orderNumber) {
            this.payCallBack = payCallBack;
            MySelfService.getInstance(AutoTitleWebViewActivity_forApi.this).getUpgrade_agentinfo(orderNumber, "1", "alipay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    AliPayUtil.alpay(AutoTitleWebViewActivity_forApi.this, "", AutoTitleWebViewActivity_forApi.this.handler, 1);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }


        /**
         * 微信支付
         */
        @JavascriptInterface
        public void wxPay(String orderNumber, final CompletionHandler<String> payCallBack) {
            this.payCallBack = payCallBack;
            // On success, the reply's "data" entry becomes a what-0 message. The handler casts it
            // to a JsonObject that holds "payOrder", and the payment result returns later through
            // onRestart.
            MySelfService.getInstance(AutoTitleWebViewActivity_forApi.this).getUpgrade_agentinfo(orderNumber, "1", "wxpay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    AutoTitleWebViewActivity_forApi.this.handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }

        @JavascriptInterface
        public void wxPay(String orderNumber) {
            // This overload keeps no callback of its own, so any result goes only to whatever
            // mBaseObject.payCallBack already holds.
            MySelfService.getInstance(AutoTitleWebViewActivity_forApi.this).getUpgrade_agentinfo(orderNumber, "1", "wxpay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    AutoTitleWebViewActivity_forApi.this.handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }

        @JavascriptInterface
        public void FNScanner(Object parms, CompletionHandler<String> handler) {
            // Without camera permission the method only asks for it and returns; the page has to
            // call again after permission is granted to open CaptureActivity.
            if (ContextCompat.checkSelfPermission(AutoTitleWebViewActivity_forApi.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AutoTitleWebViewActivity_forApi.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // scan_handler is set only when the scanner actually starts, so a call that stops
                // at the permission request leaves the previous value in place.
                scan_handler = handler;
                Intent intent = new Intent(AutoTitleWebViewActivity_forApi.this, CaptureActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    private CompletionHandler<String> scan_handler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 页面加载完成后 回调
     */
    @Override
    public void success() {
        // After a 1000 ms delay, this script gives each link an onclick that sets
        // window.location.href to the link's href. It skips links whose href is empty, "null",
        // "javascript:;" or "javascript:".
        String js_tx = "setTimeout(function(){ var href=document.getElementsByTagName('a');for(var i=0;i<href.length;i++){ if(href[i].href=='' || href[i].href=='null' || href[i].href=='javascript:;'|| href[i].href=='javascript:'){      continue;     }href[i].onclick=function(){window.location.href=this.getAttribute('href');}} },1000);";
        // Any base-class injection_js runs before the link script and is skipped when empty.
        if (!TextUtils.isEmpty(injection_js)) {
            webView.loadUrl("javascript:" + injection_js);
        }
        rightText.clearAnimation();
        webView.loadUrl("javascript:" + js_tx);
        setTitleName(titleName);  //------>名字
        // The back listener is attached again on every page load, each time replacing the earlier
        // one.
        titleBar_back.setOnClickListener(new MyOnclcikLister()); //-------->返回按钮事件
        showDownLayout();

    }

    @Override
    public int initInflater() {
        return R.layout.autotitlewebviewactiuvity_layout_forapi;
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
    }

    /*** 显示下面栏数据** */
    private void showDownLayout() {
        // String.valueOf turns a missing key into the string "null", which is why each check tests
        // for both empty and "null". A map without "url", for example, shows the tip with the
        // arrow hidden and no click listener.
        if (down_layout_data != null) {
            final String tip = String.valueOf(down_layout_data.get("tip"));
            final String url = String.valueOf(down_layout_data.get("url"));
            final String open_type = String.valueOf(down_layout_data.get("open_type"));
            if (TextUtils.isEmpty(tip) || "null".equals(tip)) {
                down_layout.setVisibility(View.GONE);
            } else {
                down_tip_txt.setText(tip);
                down_layout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(url) || "null".equals(url)) {
                    down_layout_next_icon.setVisibility(View.GONE);
                } else {
                    down_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            // "h5" opens AutoWebViewActivity1. "url" and any unknown type open a
                            // new instance of this activity. "app" tries ACTION_VIEW on the URL
                            // and, if startActivity throws (for example when no app can handle
                            // it), falls back to this activity.
                            if ("h5".equals(open_type)) {
                                intent.setClass(AutoTitleWebViewActivity_forApi.this, AutoWebViewActivity1.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            } else if ("url".equals(open_type)) {
                                intent.setClass(AutoTitleWebViewActivity_forApi.this, AutoTitleWebViewActivity_forApi.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            } else if ("app".equals(open_type)) {
                                try {
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    intent.setClass(AutoTitleWebViewActivity_forApi.this, AutoTitleWebViewActivity_forApi.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                            } else {
                                intent.setClass(AutoTitleWebViewActivity_forApi.this, AutoTitleWebViewActivity_forApi.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

}
