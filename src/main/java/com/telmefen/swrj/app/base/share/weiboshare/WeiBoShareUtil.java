/*
 * Wraps the Weibo SDK share handler behind a singleton. The first getInstance installs the SDK
 * with the Constants values and binds a WbShareHandler to the given Activity; later calls with a
 * different context rebind the handler. Each share method fills one WeiboMultiMessage with a text
 * or image object and sends it through the current handler with shareMessage(..., false). The
 * context must be an Activity, because it is cast when each handler is made.
 */
package com.telmefen.swrj.app.base.share.weiboshare;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiBoShareUtil {
    private Context context;
    private static WeiBoShareUtil weiBoShareUtil;
    private WbShareHandler shareHandler;
    private WeiBoShareUtil(Context context){
        this.context=context;
        // WbSdk.install runs only in this constructor, so it runs once for the singleton;
        // rebinding in getInstance only builds a new handler.
        WbSdk.install(context,new AuthInfo(context, Constants.APP_KEY,Constants.REDIRECT_URL,Constants.SCOPE));
        shareHandler = new WbShareHandler((Activity)context);
        // registerApp is called on every new handler before it is used to share.
        shareHandler.registerApp();
    }


    /**
     * Lazy singleton, not thread-safe; the share handler is rebound to the Activity passed in
     * whenever it differs from the one held.
     */
    public static WeiBoShareUtil getInstance(Context context){
        if (weiBoShareUtil == null) {
            weiBoShareUtil = new WeiBoShareUtil(context);
        } else if (weiBoShareUtil.context != context) {
            weiBoShareUtil.context = context;
            weiBoShareUtil.shareHandler = new WbShareHandler((Activity) context);
            weiBoShareUtil.shareHandler.registerApp();
        }
        return weiBoShareUtil;
    }

    /**
     * Empty inner class that implements Constants and adds no members.
     */
    class WebConstants implements Constants{



    }

    /**
     *          微博分享
     * @param title 标题
     * @param url   路径
     * @param des   描述
     * @param content   内容
     */
    public void shareUrl(String title,String url,String des,String content){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        textObject.title = title;
        textObject.description = des;
        // Setting actionUrl is the only difference from shareText.
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    public void shareText(String title,String des,String content){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        textObject.title = title;
        textObject.description = des;
        weiboMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    public void shareImage(String title,String des,String iamgeUrl){
        MultiImageObject Object=new  MultiImageObject();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        // The image is given by path from iamgeUrl, with title and description on the ImageObject;
        // no text object is set on the message.
        imageObject.imagePath=iamgeUrl;
        imageObject.title = title;
        imageObject.description = des;
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }
}
