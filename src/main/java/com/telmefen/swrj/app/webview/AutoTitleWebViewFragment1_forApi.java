/*
 * Fragment form of the titled web page: it extends BaseWebViewFragment_forApi, uses the
 * autotitlewebviewactiuvity_layout_forapi layout and exposes aliPay and wxPay to its JavaScript.
 * onViewCreated builds the main-thread handler and wxaPayUtils, hides titleBar_content, and keeps
 * titlebar_layout so setIsFullScreen can hide it. Both payment calls query MySelfService first.
 * wxPay then posts the reply's "data" as a what-0 message, whose payOrder fields the handler
 * passes to WxaPayUtils.wxPay. aliPay gives AliPayUtil code 1, which handleMessage does not
 * handle.
 */
package com.telmefen.swrj.app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment_forApi;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class AutoTitleWebViewFragment1_forApi extends BaseWebViewFragment_forApi {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        wxaPayUtils = new WxaPayUtils(getContext());
        // The inner title content is always hidden, while the outer titlebar_layout stays visible
        // until full screen is requested.
        mView.findViewById(R.id.titleBar_content).setVisibility(View.GONE);
        // setIsFullScreen dereferences this field, so it has to be called only after onViewCreated
        // has run.
        titlebar_layout = (LinearLayout) mView.findViewById(R.id.titlebar_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(getContext());
    }

    private Handler handler;

    private void initHandler() {
        // Built with the looper of the thread running onViewCreated, so payment steps run on the
        // UI thread.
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
                }
                return false;
            }
        });
    }

    /**
     * 页面加载完成 回调
     */
    @Override
    public void success() {
    }

    @Override
    public int initInflater() {
        return R.layout.autotitlewebviewactiuvity_layout_forapi;
    }


    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Only hides the bar; false leaves it unchanged.
        if (isFullScreen) {
            titlebar_layout.setVisibility(View.GONE);
        }
    }

    LinearLayout titlebar_layout;


    /**
     * The listener receives a BaseWebViewFragment1, not this class's BaseWebViewFragment_forApi
     * type.
     */
    public interface onWebViewLoadOverLister {
        /***
         * 加载成功
         **/
        public void success(BaseWebViewFragment1 fragment);
    }

    WxaPayUtils wxaPayUtils;

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
            // Every bridge object calls setIsShowBack("0") as it is built.
            setIsShowBack("0");
        }

        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void aliPay(String orderNumber) {
            MySelfService.getInstance(AutoTitleWebViewFragment1_forApi.this.getContext()).getUpgrade_agentinfo(orderNumber, "1", "alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The context is cast to Activity for AliPayUtil, and the reply map is not
                    // passed on.
                    AliPayUtil.alpay((Activity) AutoTitleWebViewFragment1_forApi.this.getContext(), "", AutoTitleWebViewFragment1_forApi.this.handler, 1);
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
        public void wxPay(String orderNumber) {
            MySelfService.getInstance(AutoTitleWebViewFragment1_forApi.this.getContext()).getUpgrade_agentinfo(orderNumber, "1", "wxpay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    message.what = 0;
                    // A reply without "data" gives a null obj, which the handler's cast and
                    // data.get("payOrder") lookup cannot handle.
                    message.obj = msg.get("data");
                    AutoTitleWebViewFragment1_forApi.this.handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }
    }
}
