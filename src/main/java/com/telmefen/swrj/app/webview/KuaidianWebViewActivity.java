/*
 * Shows a web page with a title bar that has a close button and a spinning reload button, and lets
 * page script start payments. A script call on MyWebViewBaseObject asks MySelfService for an
 * order. For wxPay, the reply's "data" entry is posted to handler as message 0, and handler reads
 * the payOrder fields and calls wxaPayUtils.wxPay. The outcome comes back through the static
 * WXPayEntryActivity.ERRCORD, which onRestart reads and passes to mBaseObject.payCallBack. success
 * starts location, injects page script, adjusts the layout and wires the back button, and scan
 * results come back through onActivityResult to the page's showCodeResult.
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
import com.telmefen.swrj.app.base.baidu.service.BaiduLocationUtils_2;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.wxapi.WXPayEntryActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaidianWebViewActivity extends BaseWebViewActivity1 {
    /**
     * Created at the end of onCreate, after handler exists, so message 0 can only be handled once
     * both are in place.
     */
    WxaPayUtils wxaPayUtils;
    /**
     * Built in onCreate with Handler(Callback), so it binds to the main looper and runs pay setup
     * there, not on the network callback's thread.
     */
    private Handler handler;
    private TextView rightText;
    private LinearLayout titleBar_close;
    private ImageView titleBar_close_btn;
    private LinearLayout rightTextLayout;
    /**
     * The only request code onActivityResult acts on.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    BaiduLocationUtils_2 baiduLocationUtils;
    /**
     * Intent extra from which onActivityResult reads the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private CompletionHandler<String> scan_handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initHandler is declared to throw Exception; swallowing it lets title bar setup still
        // run, but handler then stays null.
        try {
            initHandler();
        } catch (Exception e) {

        }
        initTitleBarView();
        wxaPayUtils = new WxaPayUtils(this);
    }


    private void initTitleBarView() {
        rightText = (TextView) findViewById(R.id.right_text);
        rightTextLayout = (LinearLayout) findViewById(R.id.right_text_layout);
        rightText.setText("");

        // Sizes the reload icon to 15 by 15 dp, converted to pixels for this screen.
        rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(KuaidianWebViewActivity.this).dip2px(15), ScreenTools.instance(KuaidianWebViewActivity.this).dip2px(15)));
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
        rightTextLayout.setOnClickListener((view) -> {
            // The reload goes ahead only when ClickUtils.isFastClick() returns true.
            if (!ClickUtils.isFastClick()) {
                return;
            }
            if (webView != null) {
                Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                // The animation is attached only the first time; later clicks just restart it.
                // success stops it with clearAnimation once the page has been handled.
                if (rightText.getAnimation() == null) {
                    rightText.setAnimation(rotate);
                }
                rightText.startAnimation(rotate);
                webView.reload();

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String shareState = getIntent().getStringExtra("share");
        TextUtils.isEmpty(shareState);
        // Only acts when a pay callback is stored, so a restart with no payment pending does
        // nothing.
        if (mBaseObject.payCallBack != null) {

            // -10 marks that no result is waiting; 0 is passed on as "0" and any other code, for
            // example -2, as "-1".
            if (WXPayEntryActivity.ERRCORD != -10) {


                if (WXPayEntryActivity.ERRCORD == 0) {
                    mBaseObject.payCallBack.complete("0");
                } else {
                    mBaseObject.payCallBack.complete("-1");
                }
                // Resetting to -10 makes sure the same result is not reported again on the next
                // restart.
                WXPayEntryActivity.ERRCORD = -10;
            }

        }
    }


    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call builds a new bridge object, so any state it holds, such as payCallBack,
        // belongs to that one instance.
        MyWebViewBaseObject myWebViewBaseObject = new MyWebViewBaseObject(KuaidianWebViewActivity.this);
        return myWebViewBaseObject;
    }

    @Override
    public JsApi getObjcet2() {

        return new JsApi(KuaidianWebViewActivity.this);
    }

    @Override
    public BaseObject getObjcet() {
        MyWebViewBaseObject myWebViewBaseObject = new MyWebViewBaseObject(KuaidianWebViewActivity.this);
        return myWebViewBaseObject;
    }


    @Override
    public void success() {

        // Created lazily on the first success call and reused after that.
        if (baiduLocationUtils == null) {
            baiduLocationUtils = new BaiduLocationUtils_2(this);

        }
        // All three callbacks are empty, so nothing here waits for or uses the location result.
        baiduLocationUtils.start(new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {

            }

            @Override
            public void complete() {

            }

            @Override
            public void setProgressData(Object value) {

            }
        }, "jsLocationold");
        // After 1000 ms, gives each anchor with a real href (not empty, 'null', 'javascript:;' or
        // 'javascript:') an onclick that sets window.location.href to its href attribute. After
        // 500 ms, it hides the first element with the given class and the element with id
        // J_BottomSmartBannerLink.
        String touchFromA = "setTimeout(function(){ var href=document.getElementsByTagName('a');for(var i=0;i<href.length;i++){ if(href[i].href=='' || href[i].href=='null' || href[i].href=='javascript:;' || href[i].href=='javascript:'){      continue;     }href[i].onclick=function(){window.location.href=this.getAttribute('href');}} },1000);setTimeout(function(){document.getElementsByClassName('nZ5uAp1XCP-BKExYE5MQG')[0].style.display='none'},500);setTimeout(function(){document.getElementById('J_BottomSmartBannerLink').style.display='none'},500);";
        // Runs any injection_js first, and only when it is non-empty.
        if (!TextUtils.isEmpty(injection_js)) {
            webView.loadUrl("javascript:" + injection_js);
        }
        // Matches both "0" and "0.0", so a zero that arrives formatted as a double also counts.
        // The web view then fills its parent, with a 25 dp top margin.
        if ("0".equals(ishidetitle) || "0.0".equals(ishidetitle)) {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ScreenTools.instance(KuaidianWebViewActivity.this).dip2px(25);
            webView.setLayoutParams(layoutParams);
        }

        rightText.clearAnimation();
        webView.loadUrl("javascript:" + touchFromA);
        setTitleName(titleName);
        // Replaces the back button's listener, so back walks the web history before it closes the
        // screen.
        titleBar_back.setOnClickListener(new MyOnclcikLister());
    }

    @Override
    public int initInflater() {
        return R.layout.autotitlewebviewactiuvity_layout;
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // msg.obj must be a Gson JsonObject holding a payOrder object with all seven
                    // keys below. Each one is read with getAsString and passed to wxPay in this
                    // order.
                    JsonObject data = (JsonObject) ((JsonObject) msg.obj).get("payOrder");
                    String appId = data.get("appid").getAsString();
                    String partnerid = data.get("partnerid").getAsString();
                    String prepayid = data.get("prepayid").getAsString();
                    String nonceStr = data.get("noncestr").getAsString();
                    String timeStamp = data.get("timestamp").getAsString();
                    String packageValue = data.get("package").getAsString();
                    String sign = data.get("sign").getAsString();

                    wxaPayUtils.wxPay(appId, partnerid, prepayid, nonceStr, timeStamp, packageValue, sign);


                }
                // Returning false means Handler.handleMessage also runs after this callback.
                return false;
            }
        });
    }

    @Override
    public void setIsFullScreen(boolean bl) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan result with RESULT_OK and non-null data reaches the page.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    JSONObject jsonObject=null;
                    try {
                        String content = data.getStringExtra(DECODED_CONTENT_KEY);
                        // Wraps the text as {"result": content}. Scanned "abc" becomes
                        // showCodeResult({"result":"abc"}), and JSONObject.toString escapes the
                        // text into a valid script literal.
                        jsonObject=new JSONObject();
                        jsonObject.put("result",content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript: showCodeResult("+jsonObject.toString()+")");
                }

                }
        }

    }

    /**
     * If the web view has history, back goes one page back; otherwise it finishes. With no webView
     * it does nothing.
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

    /**
     * Script bridge with two overloads of each pay call: one stores the page's callback, the other
     * takes only the order parameter.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void aliPay(String param, CompletionHandler<String> complte) {
            // Stores the page callback that a later pay outcome is reported to.
            payCallBack = complte;

            // Requests the order from MySelfService with type "1" and channel "alipay"; the fail
            // branch is empty, so a failed request produces no reply.
            MySelfService.getInstance(KuaidianWebViewActivity.this).getUpgrade_agentinfo(param, "1", "alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {

                    AliPayUtil.alpay(KuaidianWebViewActivity.this, "", handler, 1);

                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }

        /**
         * Overload without a callback; whatever payCallBack already holds is kept.
         */
        @JavascriptInterface
        public void aliPay(String param) {
            payCallBack = payCallBack;

            MySelfService.getInstance(KuaidianWebViewActivity.this).getUpgrade_agentinfo(param, "1", "alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {

                    AliPayUtil.alpay(KuaidianWebViewActivity.this, "", handler, 1);

                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }

        @JavascriptInterface
        public void wxPay(final String param, CompletionHandler<String> complte) {
            // Stored so that onRestart can report "0" or "-1" to the page.
            payCallBack = complte;


            // On success, the reply's "data" entry is posted as message 0, so handler starts the
            // payment on the main thread.
            MySelfService.getInstance(KuaidianWebViewActivity.this).getUpgrade_agentinfo(param, "1", "wxpay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {

                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap map) {

                }
            });

        }

        /**
         * Overload without a callback; payCallBack is left as it was, so onRestart reports to
         * whichever callback was stored earlier.
         */
        @JavascriptInterface
        public void wxPay(final String param) {
            MySelfService.getInstance(KuaidianWebViewActivity.this).getUpgrade_agentinfo(param, "1", "wxpay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {

                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap map) {

                }
            });

        }



    }
}
