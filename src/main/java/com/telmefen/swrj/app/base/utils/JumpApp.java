/*
 * Routes a tap to another app, a mini-program or an in-app web page, chosen from a numeric
 * jumpType and a jumpTarget key. openApp parses jumpType and dispatches to one of four helpers.
 * The app helpers check with PackageUtils.checkHasApp whether the target app is installed, try its
 * deep link, and fall back to a web activity or WxiaochengxuUrtils.startWx. The Context is a
 * static field replaced on every getInstance call, so the helpers start activities from the most
 * recently passed context. Errors are printed or swallowed, never thrown.
 */
package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.kaipule.KaipuleUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.telmefen.swrj.base.PackageUtils;

import org.json.JSONException;

public class JumpApp {
    /**
     * Static and overwritten by every getInstance, so it holds the last caller's context for as
     * long as the process lives.
     */
    private static Context mContext;
    private static JumpApp jumpApp;
    private LoadingDialog dialog;
    private Handler mHandler = new Handler();
    KelperTask mKelperTask;
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    public static final int timeOut = 15;//超时时间
    private JumpApp(){

    }

    public static JumpApp getInstance(Context context){
        // The context is stored before the null check, so the first call and every later call
        // rebind it.
        mContext=context;
        if (jumpApp == null) {
            jumpApp = new JumpApp();
        }
        return jumpApp;
    }

    /**
     * app跳转
     * @param jumpType 跳转类型 1、2 唤醒app  3、4 唤醒小程序
     * @param appUrl app路径
     * @param H5Url h5路劲
     * @param xcxPath 微信小程序路径
     */
    public void openApp(String jumpType,String jumpTarget,String appUrl,String H5Url,String xcxId,String xcxPath){
        try {
            // A non-numeric jumpType throws NumberFormatException, which the catch below prints,
            // so nothing opens. For example, "abc" does nothing, while "9" falls to default and
            // acts like "1". A null jumpTarget makes the string switch in jumpDeault, jumpTwo or
            // jumpTthree throw NullPointerException, which is also caught here.
            int jumpTypeInt = Integer.parseInt(jumpType);
            switch (jumpTypeInt) {
                //唤醒app
                case 1:
                        jumpDeault(jumpTarget, appUrl, H5Url);
                    break;
                //唤醒app，无app时可转小程序
                case 2:
                    jumpTwo(jumpTarget, appUrl, xcxId, xcxPath, H5Url);
                    break;
                //唤醒小程序
                case 3:
                    jumpTthree(jumpTarget, xcxId, xcxPath);
                    break;
                case 4:
                    jumpFourth(xcxId, xcxPath);
                    break;
                default:
                    jumpDeault(jumpTarget, appUrl, H5Url);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 4 ignores jumpTarget and always opens the mini-program.
     */
    private void  jumpFourth(String weixin_id, String weixin_path){
        WxiaochengxuUrtils.startWx(mContext, weixin_id, weixin_path);
    }

    private void jumpTthree(String jumpTarget, String weixin_id, String weixin_path){
        // Only "jump_jd" and "jump_pdd" act, and both make the same call; any other target does
        // nothing.
        switch (jumpTarget) {
            case "jump_jd":
                WxiaochengxuUrtils.startWx(mContext, weixin_id, weixin_path);
                break;
            case "jump_pdd":
                WxiaochengxuUrtils.startWx(mContext, weixin_id, weixin_path);
                break;
        }
    }

    private void jumpTwo(String jumpTarget, String appUrl, String weixin_id, String weixin_path, String H5Url){
        // As in jumpTthree, only "jump_jd" and "jump_pdd" are handled; other targets do nothing.
        switch (jumpTarget) {
            case "jump_jd":
                try {
                    // checkHasApp is given 2 for the jd targets, 1 for the tb targets and 3 for
                    // the pdd targets throughout this class.
                    if (PackageUtils.checkHasApp(mContext, 2)) {
                        jumpJDAPP(appUrl);
                    } else {
                        if (TextUtils.isEmpty(weixin_id)) {
                            // With no mini-program id, the JD web fallback is given appUrl, or H5Url
                            // when appUrl is empty.
                            jumpJDH5(TextUtils.isEmpty(appUrl) || "null".equals(appUrl) ? H5Url : appUrl);
                        } else {
                            WxiaochengxuUrtils.startWx(mContext, weixin_id, weixin_path);
                        }
                    }
                } catch (KeplerBufferOverflowException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "jump_pdd":
                // The app is tried only when it is installed and appUrl is neither empty nor the
                // text "null". Otherwise a mini-program id wins; without one, the web page gets
                // appUrl when usable, else H5Url. Example: app installed, appUrl "null" and no id
                // lead to jumpPDDH5(H5Url).
                if (PackageUtils.checkHasApp(mContext, 3) && (!TextUtils.isEmpty(appUrl) && !"null".equals(appUrl))) {
                    jumpPDDApp(appUrl, H5Url);
                } else {
                    if (TextUtils.isEmpty(weixin_id)) {
                        jumpPDDH5(TextUtils.isEmpty(appUrl) || "null".equals(appUrl) ? H5Url : appUrl);
                    } else {
                        WxiaochengxuUrtils.startWx(mContext, weixin_id, weixin_path);
                    }
                }
                break;
        }
    }

    private void jumpDeault(String jumpTarget, String appUrl, String H5Url){
        switch(jumpTarget){
            // "11", "12" and "jump_tb" share one branch, as do "21"/"jump_jd" and "31"/"jump_pdd";
            // these numbers match the type codes that JumpGoodsDetail switches on.
            case "11": //淘宝
            case "12": //淘宝
            case "jump_tb":
                if (PackageUtils.checkHasApp(mContext, 1)) {
                    // When the app is installed, BaiChuanUtils opens appUrl; otherwise H5Url opens
                    // in AutoTitleWeb_googel_ViewActiuvity.
                    BaiChuanUtils.getInstance(mContext).showUrl(appUrl);
                } else {
                    jumpTBH5(H5Url);
                }
                break;
            case "21": //京东
            case "jump_jd":
                try {
                    if (PackageUtils.checkHasApp(mContext, 2)) {
                        jumpJDAPP(appUrl);
                    } else {
                        // Unlike jumpTwo, the web fallback here always uses H5Url, never appUrl.
                        jumpJDH5(H5Url);
                    }
                } catch (KeplerBufferOverflowException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "31": //拼多多
            case "jump_pdd":
                if (PackageUtils.checkHasApp(mContext, 3) && (!TextUtils.isEmpty(appUrl) && !"null".equals(appUrl))) {
                    jumpPDDApp(appUrl, H5Url);
                } else {
                    jumpPDDH5(H5Url);
                }
                break;
            default:
                // Any other target treats appUrl as a URI for an ACTION_VIEW intent. If no
                // activity handles it (ActivityNotFoundException), or if appUrl is null and
                // Uri.parse throws, a non-empty H5Url opens in AutoTitleWebViewActivity_forApi
                // instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(appUrl));
                    mContext.startActivity(intent);
                }catch (Exception e){
                    if (!TextUtils.isEmpty(H5Url)) {
                        try {
                            Intent intent = new Intent(mContext, AutoTitleWebViewActivity_forApi.class);
                            intent.putExtra("url", H5Url);
                            mContext.startActivity(intent);
                        } catch (Exception e1) {
                        }
                    }
                }
                break;
        }
    }

    private void jumpJDH5(String url){
        Intent intent = new Intent();
        intent.setClass(mContext, AutoTitleWebViewActivity1.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    private void jumpJDAPP(String url) throws KeplerBufferOverflowException, JSONException
    {
        KaipuleUtils.getInstance(mContext).openUrlToApp(url);
    }

    private void jumpPDDH5(String url){
        Intent intent = new Intent();
        intent.setClass(mContext, AutoTitleWebViewActivity1.class);
        intent.putExtra("url", url);
        // Besides the url, this page gets an isopenapp extra holding the app scheme string and a
        // gohome extra of "0".
        intent.putExtra("isopenapp","pinduoduo://com.xunmeng.pinduoduo/");
        intent.putExtra("gohome","0");
        mContext.startActivity(intent);
    }

    private void jumpPDDApp(String url, String H5Url){
        String murl=url;
        if (murl.startsWith("https://")) {
            murl = murl.replaceFirst("https://", "pinduoduo://");
        }
        if (murl.startsWith("http://")) {
            murl = murl.replaceFirst("http://", "pinduoduo://");
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(murl));
            mContext.startActivity(intent);
        }catch (Exception e){
            jumpPDDH5(H5Url);
        }
    }

    private void jumpTBH5(String url){
        Intent intent = new Intent();
        intent.setClass(mContext, AutoTitleWeb_googel_ViewActiuvity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
