/*
 * Opens a WeChat mini program through the SDK, using the app's WeChat id, the mini program's user
 * name and an optional page path.
 */
package com.telmefen.swrj.app.base.utils;

import android.content.Context;

import com.telmefen.swrj.app.AppApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxiaochengxuUrtils {
    public static void startWx(Context context, String userName, String path) {
        String WX_APP_ID = AppApplication.WX_APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;   //填小程序的原始ID
        req.path = path;        //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The ISDUG flag alone picks the version, so the development type 1 is never requested.
        if(!AppApplication.ISDUG){
            //启动小程序版本，0为正式版、1为开发版、2为体验版
            req.miniprogramType = 0;
        }else {
            req.miniprogramType = 2;
        }

        // The boolean from sendReq is not checked, so the caller cannot tell whether WeChat was
        // launched.
        api.sendReq(req);
    }

}
