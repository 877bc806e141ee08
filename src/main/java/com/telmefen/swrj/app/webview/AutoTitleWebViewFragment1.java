/*
 * Fragment that shows a web page in the basewebviewa_zhisheng_layout layout and exposes aliPay and
 * wxPay to its JavaScript. onViewCreated creates the main-thread handler and wxaPayUtils, and both
 * must exist before a bridge reply arrives. Each bridge call asks MySelfService for order data.
 * wxPay posts the reply's "data" as a what-0 message, whose payOrder fields the handler passes to
 * WxaPayUtils.wxPay. aliPay hands AliPayUtil this handler with code 1, which has no branch in
 * handleMessage.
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

import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment1;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**通用webview封装** */
public class AutoTitleWebViewFragment1 extends BaseWebViewFragment1 {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        wxaPayUtils=new WxaPayUtils(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // getObjcet1 and getObjcet each build a new MyWebViewBaseObject.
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
    private void initHandler(){
        // The handler binds to the looper of the thread running onViewCreated, so wxPay is started
        // on the main thread.
        handler=new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==0){
                    JsonObject data=(JsonObject)msg.obj;
                    JsonObject payOrder=(JsonObject)data.get("payOrder");
                    String appId=payOrder.get("appid").getAsString();
                    String partnerid=payOrder.get("partnerid").getAsString();
                    String prepayid=payOrder.get("prepayid").getAsString();
                    String noncestr=payOrder.get("noncestr").getAsString();
                    String timeStamp=payOrder.get("timestamp").getAsString();
                    String packageStr=payOrder.get("package").getAsString();
                    String sign=payOrder.get("sign").getAsString();
                    wxaPayUtils.wxPay(appId,partnerid,prepayid,noncestr,timeStamp,packageStr,sign);
                }
                return false;
            }
        });
    }

    /**页面加载完成 回调** */
    @Override
    public void success() {
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_zhisheng_layout;
    }


    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Only hides the top bar; passing false leaves its visibility as it was.
        if (isFullScreen){
            topbar_layout.setVisibility(View.GONE);
        }
    }


    public interface onWebViewLoadOverLister{
        /***加载成功**/
        public void success(BaseWebViewFragment1 fragment);
    }

    WxaPayUtils wxaPayUtils;

    class MyWebViewBaseObject extends WebViewBaseObject1{
        public MyWebViewBaseObject(Context context) {
            super(context);
            // Every bridge object calls setIsShowBack("0") as it is built.
            setIsShowBack("0");
        }

        /**支付宝支付** */
        @JavascriptInterface
        public void aliPay(String orderNumber){
            MySelfService.getInstance(AutoTitleWebViewFragment1.this.getContext()).getUpgrade_agentinfo(orderNumber, "1", "alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The fragment's context is cast to Activity for AliPayUtil, together with
                    // this handler and code 1.
                    AliPayUtil.alpay((Activity)AutoTitleWebViewFragment1.this.getContext(),"",AutoTitleWebViewFragment1.this.handler,1);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }

        /**微信支付** */
        @JavascriptInterface
        public void wxPay(String orderNumber){
            MySelfService.getInstance(AutoTitleWebViewFragment1.this.getContext()).getUpgrade_agentinfo(orderNumber, "1", "wxpay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Message message=new Message();
                    message.what=0;
                    // The handler casts this value to a JsonObject and reads appid, partnerid,
                    // prepayid, noncestr, timestamp, package and sign from its "payOrder" object.
                    message.obj=msg.get("data");
                    AutoTitleWebViewFragment1.this.handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap msg) {

                }
            });
        }
    }
}
