package com.telmefen.swrj.app.base.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay: hands a prepaid order signed by the server to WeChat, which pays it and reports
 * the result to the app's WXPayEntryActivity.
 */
public class WxaPayUtils {
    private final Context context;

    public WxaPayUtils(Context context) {
        this.context = context;
    }

    /**
     * Sends the order to WeChat under the order's app id; false when WeChat is missing or refused
     * the request (a toast says so).
     */
    public boolean wxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                         String packageValue, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The app id is registered with WeChat before the install check and the send, which both
        // go through this api.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCenter(context, "您还未安装微信客户端");
            return false;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // True only means the request was handed to WeChat. Whether the order was paid arrives
        // later, in WXPayEntryActivity.
        boolean sent = api.sendReq(req);
        if (!sent) {
            ToastUtils.showCenter(context, "微信支付调起失败");
        }
        return sent;
    }
}
