/*
 * Builds parameter Bundles for the Tencent SDK's QQ and QZone share calls and hands them to one
 * Tencent instance created from Url.getInstance().BIZID. Each call casts the context field to
 * Activity, so the context last passed to getInstance or the constructor must be an Activity.
 * Every share method replaces the shared params field. The methods that post their SDK call to the
 * caller's Handler read that field when the Runnable runs, not when it is posted.
 */
package com.telmefen.swrj.app.base.share.shareQQ;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.telmefen.swrj.base.Url;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareUtils {
    private Context context;
    private Tencent mTencent;
    private Bundle params;
    /**
     * Instance returned by getInstance; the public constructor can still create separate
     * instances.
     */
    private static QQShareUtils qqShareUtils;

    public QQShareUtils(Context context){
        this.context=context;
        //appId即申请时的appid
        mTencent = Tencent.createInstance(String.valueOf(Url.getInstance().BIZID), context);
    }

    /**
     * Lazy singleton, not thread-safe; each caller's context replaces the one kept for the share
     * calls.
     */
    public static QQShareUtils getInstance(Context context){
        if (qqShareUtils == null) {
            qqShareUtils = new QQShareUtils(context);
        }
        qqShareUtils.context = context;
        return qqShareUtils;
    }


    public void shareToQQ(Handler mHandler, String title, String des, String Content, String image, String other, final IUiListener mIUiListener) {
        // req_type 1 with title, summary, targetUrl, imageUrl and cflag; unlike the other methods,
        // the SDK call below runs directly on the calling thread rather than through mHandler.
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", Content);  //连接
        params.putString("imageUrl", image);
        params.putString("cflag", other
        );
        // Throws ClassCastException if the held context is not an Activity.
        mTencent.shareToQQ((Activity)context,params,mIUiListener);
    }
    /**
     * 分享图片到QQ好友
     * @param mHandler
     * @param imgUrl 图片地址
     */
    private void shareImgToQQ(Handler mHandler, String imgUrl, final IUiListener mIUiListener) {
        params = new Bundle();
        params.putInt("req_type", 5);
        // The Runnable reads the params field when it runs, so another share call made before then
        // replaces the Bundle it sends.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ((Activity) context, params, mIUiListener);
            }
        });
    }

    private void shareToQZone(Handler mHandler,String title,String des,String Content,ArrayList<String> images,final IUiListener mIUiListener) {
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", Content);
        // imageUrl is a String list here rather than the single string used by shareToQQ.
        params.putStringArrayList("imageUrl", images);//图片链接ArrayList
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone((Activity) context, params, mIUiListener);
            }
        });
    }

    // 发布到QQ空间
    public void shareToQZoneInQQ(Handler mHandler, String content, ArrayList<String> imageUrl, final IUiListener mIUiListener) {
        params = new Bundle();
        // req_type 3 with summary. imageUrl is added only for a non-null, non-empty list, so an
        // empty list leaves the key out.
        params.putInt("req_type", 3);
        params.putString("summary",content);
        if(imageUrl != null && imageUrl.size() > 0){
            params.putStringArrayList("imageUrl", imageUrl);//图片链接ArrayList
        }
        Bundle bundle=new Bundle();
        bundle.putString("hulian_extra_scene", "");
        bundle.putString("hulian_call_back", "");
        // A nested Bundle holding two keys set to empty strings is attached under extMap.
        params.putBundle("extMap", bundle);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Tencent instance is checked for null at run time on this path only.
                if(null != mTencent){
                    mTencent.publishToQzone((Activity) context, params, mIUiListener);
                }
            }
        });
    }
}
