/*
 * Bridges JavaScript running in the app's DWebView pages to native Android features: user and
 * device data, page navigation, dialogs, sharing, payment, clipboard, camera, gallery, scanning,
 * key-value storage and floating frame webviews. Pages call either the synchronous entry, which
 * dispatches on the top-level "name" and returns a JsResBean string at once, or the asynchronous
 * entry, which dispatches on data.name on a new thread and replies later through a
 * CompletionHandler via sendMsg. Replies from other activities arrive through result, restart or
 * resume listeners registered on the host BaseActivity just before that activity is launched.
 * Methods share one jsResBean field, the UI Handler and the frame history that goBack walks.
 */
package com.telmefen.swrj.app.webview.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.NewShareManager;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.baidu.service.BaiduLocationUtils_2;
import com.telmefen.swrj.app.base.date.CustomDatePicker;
import com.telmefen.swrj.app.base.date.DateFormatUtils;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.LoginDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.dialog.TransactionPwdDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.share.weiboshare.WeiBoShareUtil;
import com.telmefen.swrj.app.base.utils.AssertUtils;
import com.telmefen.swrj.app.base.utils.JsUitls;
import com.telmefen.swrj.app.base.utils.JumpApp;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.base.utils.WxiaochengxuUrtils;
import com.telmefen.swrj.app.base.utils.module.ChanShanJiaUtil;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.bean.JsResBean;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.material.FullImageAllActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.base1.DWebView;
import com.telmefen.swrj.app.wxapi.WXPayEntryActivity;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ImageBase64;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.ZpImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;
import com.youquanyun.network.HttpUitl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsApi extends BaseObject {
    /**
     * Request code for the CaptureActivity scan; getScan's result listener ignores any result that
     * does not carry this code.
     */
    private final int REQUEST_CODE_SCAN = 1;
    /**
     * Request code for the system camera capture launched by getCamera; its result listener only
     * acts on results with this code.
     */
    private final int REQUEST_TAKE_CODE = 51;
    /**
     * Request code for the gallery picker launched by selectImage and checked by getPicture's
     * result listener.
     */
    private final int REQ_CHOOSE = 50;//获取相册
    /**
     * Intent extra key from which getScan reads the decoded scan text in the returned result.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Prefix added to every page-supplied storage key, so a page key "cart" is saved as
     * "android_web_cart" and cannot reach native keys such as TOKEN or USERINFO.
     */
    public final static String STORAGE_WEB_KEY = "android_web_";//本地存储key
    /**
     * Created in the constructor, so it is bound to the looper of the constructing thread; UI work
     * and every sendMsg reply are posted here, which is why async methods reach it as
     * JsApi.this.handler when a CompletionHandler parameter shadows the name.
     */
    private Handler handler;
    private Context context;
    /**
     * One result object shared by all calls on all threads; each method builds its reply into this
     * field and then returns or sends it, so a value read from it is only the latest written one.
     */
    private JsResBean jsResBean;
    /**
     * Built lazily on the first getLocation call and reused for later ones, so the location util
     * is constructed at most once per JsApi.
     */
    private BaiduLocationUtils_2 baiduLocationUtils;
    //frame webview
    private ArrayList<String> frameWebViewHistory = new ArrayList<>();
    /**
     * Lets goBack pass once through the first history entry: set true the first time the frame
     * history drops to a single remaining page, and once true it stays true for this JsApi.
     */
    private boolean canCloseFrameWebView = false;
    /**
     * Every frame DWebView created by createWebView is appended here; its size after appending
     * chooses the background color of the new frame's container.
     */
    private ArrayList<DWebView> listWebview = new ArrayList<>();

    //用户信息
    private JsonObject USERINFO;   //定义json对象
    /**
     * Loading dialog created lazily by showLoading and reused, so repeated showLoading calls show
     * the same dialog that hideLoading dismisses.
     */
    private LoadingDialog loadingApi;
    /**
     * Confirmation dialog built once by the async getTaobaoAuth and reused; the restart and resume
     * listeners dismiss it after the server authorization check.
     */
    private TaoBaoQuanDaoDialog taoBaoQuanDaoDialog;
    /**
     * Capture targets set by getCamera just before the camera starts; the result thread compresses
     * mTakePhotoFile, so both must be set before a result can arrive.
     */
    private File mFileFromCamera, mTakePhotoFile;
    /**
     * Login dialog shown by toLoginMiddlePage; the restart listener dismisses it only when a valid
     * token is found.
     */
    private LoginDialog loginDialog;

    //拍照允许的权限
    public static final int WRITE_EXTERNAL_STORAGE_AND_CAMERA_REQUEST_CODE = 3;//存储

    /**
     * Reads the stored USERINFO text once and parses it with Gson into a JsonObject, so later
     * changes to the stored profile are not seen by this instance; an empty stored value parses to
     * null, after which the user-info getters throw and the sync dispatcher answers 402.
     */
    public JsApi(Context context) {
        super(context);
        this.context = context;
        handler = new Handler();
        String temp = SharedPreferencesUtils.get(context, "USERINFO", "") + "";
        Gson gson = new Gson();
        USERINFO = gson.fromJson(temp, JsonObject.class);
    }

    /**
     * Synchronous bridge entry: the argument is cast to JSONObject, "name" and "isLogin" are read
     * leniently (missing values give "" and 0), a login gate may answer 403, then the name picks
     * one helper whose JsResBean text is returned; unknown names give 404 and any helper exception
     * gives 402.
     */
    @JavascriptInterface
    public String byccsyncJsbridgecalledmethod(Object arg) {
        JSONObject json = (JSONObject) arg;
        String type = "";
        try {
            type = json.getString("name");
        } catch (Exception e) {
        }
        int islogin = 0;
        try {
            islogin = json.getInt("isLogin");
        } catch (Exception e) {

        }
        // Login gate before dispatch. Example: {name:"getUserInfo", isLogin:1} with an empty
        // stored TOKEN returns 403 without touching user data; with isLogin absent or 0 the call
        // proceeds regardless of login state.
        if ((1 == islogin) && TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            //需要登录但未登录
            jsResBean = new JsResBean(403, "");
            return jsResBean.toString();
        }
        // Each branch forwards the whole request; helpers that take json read their arguments
        // under its "data" object, e.g. toast reads data.msg and data.position.
        try {
            if ("getUserToken".equals(type)) {
                return getUserToken();
            } else if ("getUserInfo".equals(type)) {
                return getUserInfo();
            } else if ("getUserAvatar".equals(type)) {
                return getUserAvatar();
            } else if ("getUserMobile".equals(type)) {
                return getUserMobile();
            } else if ("systemType".equals(type)) {
                return getSystemType();
            } else if ("getDeviceInfo".equals(type)) {
                return getDeviceInfo();
            } else if ("getCodeVersion".equals(type)) {
                return getCodeVersion();
            } else if ("getScreenWidth".equals(type)) {
                return getScreenWidth();
            } else if ("getScreenHeight".equals(type)) {
                return getScreenHeight();
            } else if ("getSafeAreaTop".equals(type)) {
                return getSafeAreaTop();
            } else if ("getSafeAreaBottom".equals(type)) {
                return getSafeAreaBottom();
            } else if ("controlNativeHeader".equals(type)) {
                return controlNativeHeader(json);
            } else if ("controlStatusbar".equals(type)) {
                return controlStatusbar(json);
            } else if ("openNativePage".equals(type)) {
                return openNativePage(json);
            } else if ("goHome".equals(type)) {
                // The 200 reply is built here rather than by goHome, so it does not reflect what
                // goHome does.
                goHome(null);
                jsResBean = new JsResBean(200, "");
                return jsResBean.toString();
            } else if ("openThirdPartyApp".equals(type)) {
                return openThirdPartyApp(json);
            } else if ("openWebview".equals(type)) {
                return openWebview(json);
            } else if ("getTaobaoAuth".equals(type)) {
                return getTaobaoAuth();
            } else if ("closeWebview".equals(type)) {
                return closeWebview();
            } else if ("showLoading".equals(type)) {
                return showLoading();
            } else if ("hideLoading".equals(type)) {
                return hideLoading();
            } else if ("toast".equals(type)) {
                return toast(json);
            } else if ("getShareText".equals(type)) {
                return shareText(json);
            } else if ("getShareImg".equals(type)) {
                return shareImgs(json);
            } else if ("getShareLink".equals(type)) {
                return shareLink(json);
            } else if ("getPreviewImage".equals(type)) {
                return getPreviewImage(json);
            } else if ("getbizId".equals(type)) {
                return getbizId();
            } else if ("isWechat".equals(type)) {
                return isWechat();
            }  else if ("isTransactionPassword".equals(type)) {
                return isTransactionPassword();
            } else if ("getImgConfig".equals(type)) {
                return getImgConfig();
            } else if ("isShowBack".equals(type)) {
                return isShowBack();
            } else if ("getMd5".equals(type)) {
                return getMd5(json);
            } else if ("setStorage".equals(type)) {
                return setStorage(json);
            } else if ("getStorage".equals(type)) {
                return getStorage(json);
            } else if ("removeStorage".equals(type)) {
                return removeStorage(json);
            } else if ("openWxMiniProgram".equals(type)) {
                return openWxMiniProgram(json);
            } else {
                return new JsResBean(404, "").toString();
            }
        } catch (Exception e) {
            // Reached for any exception a helper lets escape, for example a ClassCastException
            // when the host context is not the activity type a helper casts to.
            return new JsResBean(402, "程序内部异常,请检查参数是否合法，或联系管理员", "").toString();
        }
    }

    /**
     * 异步调用
     */
    @JavascriptInterface
    public void byccasynJsbridgecalledmethod(final Object arg, final CompletionHandler<String> handler) {
        // Asynchronous entry: each call gets its own new thread, so branches may block or wait on
        // network callbacks; every branch must eventually reach sendMsg on the given
        // CompletionHandler or pass it to code that completes it, otherwise the page never gets an
        // answer.
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject json = (JSONObject) arg;
                String type = "";
                try {
                    // Unlike the sync entry, the method name sits inside the "data" object, while
                    // isLogin below is still read from the top level.
                    type = json.getJSONObject("data").getString("name");
                } catch (Exception e) {
                }
                int islogin = 0;
                try {
                    islogin = json.getInt("isLogin");
                } catch (Exception e) {

                }
                // Same login gate as the sync entry: isLogin 1 with an empty stored TOKEN answers
                // 403 through the handler and dispatches nothing.
                if ((1 == islogin) && TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    //需要登录但未登录
                    jsResBean = new JsResBean(403, "");
                    sendMsg(handler, jsResBean);
                    return;
                }
                try {
                    if ("getLocation".equals(type)) {
						if (baiduLocationUtils==null){
                          baiduLocationUtils= new BaiduLocationUtils_2(context);
						}
                        // The CompletionHandler and a fixed tag are handed to the location util,
                        // which is responsible for replying; nothing here sends a result for
                        // getLocation.
                        baiduLocationUtils.start(handler,"jsLocationnew");
                    } else if ("getPicture".equals(type)) {
                        getPicture(handler);
                    } else if ("getCamera".equals(type)) {
                        getCamera(handler);
                    } else if ("getScan".equals(type)) {
                        getScan(handler);
                    } else if ("savePicture".equals(type)) {
                        savePicture(handler, json);
                    } else if ("getClipBoard".equals(type)) {//读取剪切板
                        getClipBoard(handler);
                    } else if ("coptyToClipBoard".equals(type)) {//复制到剪切板
                        coptyToClipBoard(handler, json);
                    } else if ("isTaobaoAuth".equals(type)) {//淘宝授权
                        isTaobaoAuth(handler);
                    } else if ("toGoodsdetailPage".equals(type)) {//跳转到商品详情页
                        toGoodsdetailPage(handler, json);
                    } else if ("openFrame".equals(type)) {//新开webview
                        openFrame(handler, json);
                    } else if ("getTimeSelector".equals(type)) {//时间选择器
                        getTimeSelector(handler, json);
                    } else if ("showConfirm".equals(type)) {//二次确认
                        showConfirm(handler, json);
                    } else if ("wxPay".equals(type)) {//微信支付
                        wxPay(handler, json);
                    } else if ("aliPay".equals(type)) {//支付宝支付
                        aliPay(handler, json);
                    }else if ("getNowTime".equals(type)) {//获取当前时间
                        getNowTime(handler, json);
                    }else if ("toLogin".equals(type)) {//去登陆获得登陆成功失败回调
                        toLogin(handler, json);
                    }else if ("prestrainAd".equals(type)) {//预加载广告
                        // These branches pass only the "data" object, so the helper itself reads
                        // data.data; other branches pass the whole json and dig through "data"
                        // twice themselves.
                        prestrainAd(handler, json.getJSONObject("data"));
                    }else if ("showAd".equals(type)) {//显示广告
                        showAd(handler, json.getJSONObject("data"));
                    }else if ("closeAd".equals(type)) {//关闭广告
                        closeAd(handler, json.getJSONObject("data"));
                    }else if ("toLoginMiddlePage".equals(type)) {//登录弹窗
                        toLoginMiddlePage(handler,json.getJSONObject("data"));
                    }else if ("openEntryPasssord".equals(type)) {//输入交易密码
                        openEntryPasssord(handler,json.getJSONObject("data"));
                    }else if ("getTaobaoAuth".equals(type)) {//开始授权
                        getTaobaoAuth(handler,json.getJSONObject("data"));
                    }else if ("jumpTaobaoAuth".equals(type)) {//开始授权
                        jumpTaobaoAuth(handler,json.getJSONObject("data"));
                    } else {
                        // An unknown data.name still completes the call, with 404 and a short
                        // message, so the page is not left waiting.
                        jsResBean = new JsResBean(404, "not method ", "");
                        sendMsg(handler, jsResBean);
                    }
                } catch (Exception e) {
                    // Any exception escaping a helper on this thread is reported as 402 with the
                    // exception message as the data field.
                    jsResBean = new JsResBean(402, "数据异常", e.getMessage());
                    sendMsg(handler, jsResBean);
                }
            }
        }.start();
    }

    /**
     *登陆
     * @param handler
     * @param json
     * @throws Exception
     */
    private void toLogin(final CompletionHandler<String> handler, JSONObject json) throws Exception {
        ((BaseActivity)context).setOnactivityRestartLister(new OnactivityRestartLister() {
            // Runs when the host activity restarts after the login screen returns; a token that is
            // non-null, non-empty and not the text "null" answers 200 with an empty map, anything
            // else answers 402.
            @Override
            public void onActivityRestart() {
                String token = UserInfoUtils.getInstance(context).getToken();
                if (token != null&&!TextUtils.isEmpty(token)&&!"null".equals(token)) {
                    HashMap map=new HashMap();
                    jsResBean=new JsResBean(200,map);
                    sendMsg(handler, jsResBean);
                }else {
                    HashMap map=new HashMap();
                    jsResBean=new JsResBean(402,map);
                    sendMsg(handler, jsResBean);
                }
            }

        });
        // The restart listener is registered first so the restart that follows the login screen is
        // caught by it.
        Intent intent = new Intent(context, MyLoginSelectActivity.class);
        context.startActivity(intent);
    }




    /**
     * 预加载广告
     * @param handler
     * @param data
     */
    private void prestrainAd(CompletionHandler<String> handler, JSONObject data) {
        // The nested "data" object is handed with the CompletionHandler to ChanShanJiaUtil, which
        // does the reply; a missing nested object is swallowed here, so the page then receives no
        // answer.
        try {
            ChanShanJiaUtil.prestrainAd(context,data.getJSONObject("data"),handler);
        } catch (Exception e) {
        }
    }

    /**
     * 显示广告
     * @param handler
     * @param data
     */
    private void showAd(CompletionHandler<String> handler,JSONObject data) {
        // Same shape as prestrainAd: the util gets the inner "data" object and the handler and
        // replies itself; exceptions are swallowed without a reply.
        try {
           ChanShanJiaUtil.showAd(context,data.getJSONObject("data"),handler);
        } catch (Exception e) {
        }
    }
    /**
     * 关闭广告
     * @param handler
     * @param data
     */
    private void closeAd(CompletionHandler<String> handler,JSONObject data) {
        // Same shape again for closing; a parsing failure is swallowed and no reply is sent from
        // here.
        try {
            ChanShanJiaUtil.closeAd(context,data.getJSONObject("data"),handler);
        } catch (Exception e) {
        }
    }

    /**
     * 打开输入密码页
     * @param handler
     * @param data
     */
    private void openEntryPasssord(CompletionHandler<String> handler, JSONObject data) {
        // One map serves both the error reply and the password reply, so a successful reply
        // carries whatever keys were put into it.
        HashMap map = new HashMap();
        try {
            // The dialog must be built on the UI thread, so the work is posted to the field
            // Handler; the parameter named handler is the page's CompletionHandler.
            JsApi.this.handler.post(new Runnable() {

                @Override
                public void run() {
                    String name = "";
                    String price = "";
                    // If name or price is missing a 500 reply is sent, but execution continues and
                    // the dialog still opens with the empty defaults.
                    try {
                        name = data.getJSONObject("data").getString("name");
                        price =data.getJSONObject("data").getString("price");
                    } catch (Exception e) {
                        jsResBean = new JsResBean(500, map);
                        sendMsg(handler, jsResBean);
                    }
                    TransactionPwdDialog transactionPwdDialog = new TransactionPwdDialog(context,
                            R.style.common_dialog, name, price,
                            new TransactionPwdDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm, String pwd) {
                                    dialog.dismiss();
                                    map.put("pwd", pwd);
                                    jsResBean = new JsResBean(200, map);
                                    sendMsg(handler, jsResBean);
                                }
                            });
                    transactionPwdDialog.show();
                }
            });
        } catch (Exception e) {
            // Only reached if posting itself throws; failures inside the posted runnable do not
            // arrive here.
            jsResBean = new JsResBean(402, map);
            sendMsg(handler, jsResBean);
        }
    }

    /**
     * 调起登录弹窗
     * @param handler
     * @param json
     */
    private void toLoginMiddlePage(CompletionHandler<String> handler, JSONObject json) {
        ((BaseActivity)context).setOnactivityRestartLister(new OnactivityRestartLister() {
            // Called when the host activity restarts, for example after the login flow opened from
            // the dialog returns; a token that is non-null, non-empty and not "null" answers 200
            // and closes the dialog, otherwise 402 is sent and the dialog stays.
            @Override
            public void onActivityRestart() {
                String token = UserInfoUtils.getInstance(context).getToken();
                if (token != null && !TextUtils.isEmpty(token) && !"null".equals(token)) {
                    HashMap map = new HashMap();
                    jsResBean = new JsResBean(200, map);
                    sendMsg(handler, jsResBean);
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                } else {
                    HashMap map = new HashMap();
                    jsResBean = new JsResBean(402, map);
                    sendMsg(handler, jsResBean);
                }
            }

        });
        //显示登录弹窗
        try {
            // Dialog creation and sizing touch views, so they run on the field Handler's thread.
            JsApi.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // A new dialog is made only when none exists or the previous one is hidden, so
                    // repeated calls while it is visible do not stack dialogs.
                    if (loginDialog == null || !loginDialog.isShowing()) {
                        loginDialog = new LoginDialog(context, R.style.login_dialog);
                        if (!loginDialog.isShowing()) {
                            loginDialog.show();
                            // Window attributes are applied after show(), stretching the dialog to
                            // the full screen width and pixel height reported by ScreenTools.
                            WindowManager.LayoutParams lp1 = loginDialog.getWindow().getAttributes();
                            lp1.width = ScreenTools.instance(context).getScreenWidth();
                            lp1.height = ScreenTools.instance(context).getScreenHeightPx();
                            loginDialog.getWindow().setAttributes(lp1);

                        }
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 获取当前时间
     *
     * @param handler
     * @param json
     */
    private void getNowTime(final CompletionHandler<String> handler, JSONObject json) throws Exception {
        // The type is read from data.data.type and defaults to "0". Example: type "1" calls
        // getNetTime(true), while "0", any other value or a missing field calls getNetTime(false);
        // either way the callback replies 200 with {time}.
        String timeType = "0";
        try {
            timeType = json.getJSONObject("data").getJSONObject("data").getString("type");
        } catch (Exception e1) {

        }
        if ("1".equals(timeType)) {
            HttpUitl.getNetTime(true, new HttpUitl.CallTimeBack() {
                @Override
                public void time(String time) {
                    HashMap map = new HashMap();
                    map.put("time",time);
                    jsResBean = new JsResBean(200, map);
                    sendMsg(handler, jsResBean);
                }
            });

        } else {
            HttpUitl.getNetTime(false, new HttpUitl.CallTimeBack() {
                @Override
                public void time(String time) {
                    HashMap map = new HashMap();
                    map.put("time",time);
                    jsResBean = new JsResBean(200, map);
                    sendMsg(handler, jsResBean);
                }
            });
        }
    }

    /**
     * Reads data.str, passes it to HttpUitl.getHmacMd5Str and replies 200 with {sign}; a missing
     * data object or str gives 500 with empty data.
     */
    private String getMd5(JSONObject data) {
        try {
            String str = data.getJSONObject("data").getString("str");
            HashMap map = new HashMap();
            String r=HttpUitl.getHmacMd5Str(str);
            map.put("sign",r);
            jsResBean = new JsResBean(200, map);
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "");
        }
        return jsResBean.toString();
    }

    /**
     * Both key and value must be present and non-empty, so an empty string can never be stored; a
     * page clears a key with removeStorage instead. Example: key "cart", value "3" is saved under
     * "android_web_cart".
     */
    private String setStorage(JSONObject data) {
        HashMap map = new HashMap();

        try {
            String key = data.getJSONObject("data").getString("key");
            String value = data.getJSONObject("data").getString("value");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                SharedPreferencesUtils.put(context, STORAGE_WEB_KEY + key, value);
                jsResBean = new JsResBean(200, map);
            } else {
                jsResBean = new JsResBean(500, map);
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(500, map);
        }
        return jsResBean.toString();
    }

    private String getStorage(JSONObject data) {

        HashMap map = new HashMap();
        try {
            String key = data.getJSONObject("data").getString("key");
            if (!TextUtils.isEmpty(key)) {

                // A key never stored comes back as the empty-string default with status 200, so
                // the page cannot tell a missing key from an empty read by status alone.
                map.put("value", SharedPreferencesUtils.get(context, STORAGE_WEB_KEY + key, ""));
                jsResBean = new JsResBean(200, map);
            } else {
                jsResBean = new JsResBean(500, map);
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(500, map);
        }
        return jsResBean.toString();
    }

    /**
     * Deletes the prefixed entry; an empty or missing key answers 500 and removes nothing.
     */
    private String removeStorage(JSONObject data) {
        HashMap map = new HashMap();
        try {
            String key = data.getJSONObject("data").getString("key");
            if (!TextUtils.isEmpty(key)) {
                SharedPreferencesUtils.remove(context, STORAGE_WEB_KEY + key);
                jsResBean = new JsResBean(200, map);
            } else {
                jsResBean = new JsResBean(500, map);
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(500, map);
        }
        return jsResBean.toString();
    }

    /**
     * Both url and app_id must exist in data, since getString throws on a missing key and the
     * catch answers 500; an empty app_id also answers 500, while an empty url is passed on
     * unchanged.
     */
    private String openWxMiniProgram(JSONObject data) {
        HashMap map = new HashMap();
        try {
            String path = data.getJSONObject("data").getString("url");
            String app_id = data.getJSONObject("data").getString("app_id");
            if (TextUtils.isEmpty(app_id)) {
                jsResBean = new JsResBean(500, map);
            } else {
                WxiaochengxuUrtils.startWx(context, app_id, path);
                jsResBean = new JsResBean(200, map);
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(500, map);
        }
        return jsResBean.toString();
    }

    /**
     * Reports true only when the inherited isShowBack value equals the string "1"; any other
     * value, including null, reports false.
     */
    private String isShowBack() {
        HashMap map = new HashMap();
        map.put("isShowBack", "1".equals(isShowBack));
        jsResBean = new JsResBean(200, map);
        return jsResBean.toString();
    }
    private String getImgConfig() {
        // The image configuration object is returned as the data field exactly as AppApplication
        // holds it.
        jsResBean = new JsResBean(200, AppApplication.IMG_CONFIG);
        return jsResBean.toString();
    }

    private String isTransactionPassword() {
        HashMap map = new HashMap();
        // The stored value defaults to "0" when absent. Example: "0" or no entry gives
        // isTransactionPassword false; any other stored text gives true.
        String payPwd = String.valueOf(SharedPreferencesUtils.get(context, "PAY_PASSWORD", "0"));
        if ("0".equals(payPwd)) {
            map.put("isTransactionPassword", false);
        } else {
            map.put("isTransactionPassword", true);
        }
        jsResBean = new JsResBean(200, map);
        return jsResBean.toString();
    }
    /**
     * 获取是否是微信
     *
     * @return
     */
    private String isWechat() {
        HashMap map = new HashMap();
        // True only when the config map exists and its PROGRAM_INDEX entry is neither empty nor
        // the text "null"; a missing entry becomes "null" through String.valueOf, so the second
        // test is what rejects it.
        if (AppApplication.WX_XCX_CONFIG != null && !TextUtils.isEmpty(String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX"))) && !"null".equals(String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX")))) {
            map.put("isWechat", true);
        } else {
            map.put("isWechat", false);
        }
        jsResBean = new JsResBean(200, map);
        return jsResBean.toString();
    }

    private String getbizId() {
        HashMap map = new HashMap();
        // A BIZID of 0 is treated as unset and answered with 402 and an empty map; any other value
        // is returned under "bizId" with 200.
        if (Url.getInstance().BIZID == 0) {
            jsResBean = new JsResBean(402, map);
        } else {
            map.put("bizId", Url.getInstance().BIZID);
            jsResBean = new JsResBean(200, map);
        }
        return jsResBean.toString();
    }

    /**
     * 全屏显示图片
     *
     * @param params
     * @return
     */
    private String getPreviewImage(JSONObject params) throws Exception {
        try {
            // The images array is checked on the bridge thread but read again on the UI thread
            // inside the runnable; entries whose getString fails are skipped, and the viewer
            // always opens at index 0.
            JSONArray images = params.getJSONObject("data").getJSONArray("images");
            if (images.length() > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
                        for (int i = 0; i < images.length(); i++) {
                            try {
                                mThumbViewInfoList.add(new UserViewInfo(images.getString(i)));
                            } catch (Exception e) {
                            }
                        }
                        GPreviewBuilder.from((Activity) context).to(FullImageAllActivity.class).setData(mThumbViewInfoList).setCurrentIndex(0).setFullscreen(false).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot).start();
                    }
                });
                // The 200 reply is returned before the posted viewer actually opens, so it only
                // confirms that the request was accepted.
                jsResBean = new JsResBean(200, "显示成功", "");
            } else {
                jsResBean = new JsResBean(500, "参数为空", "");
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "参数异常", "");
        }
        return jsResBean.toString();
    }

    private String toast(JSONObject params) throws Exception {
        try {
            // Both msg and position must exist; a missing position throws and answers 500 even
            // when msg is given.
            final String msg = params.getJSONObject("data").getString("msg");
            final String position = params.getJSONObject("data").getString("position");
            if (!TextUtils.isEmpty(msg)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Gravity defaults to CENTER. Example: "top" gives TOP, "bottom" gives
                        // BOTTOM, and "middle" or any other text stays CENTER.
                        int gravity = Gravity.CENTER;
                        if ("top".equals(position)) {
                            gravity = Gravity.TOP;
                        } else if ("middle".equals(position)) {
                            gravity = Gravity.CENTER;
                        } else if ("bottom".equals(position)) {
                            gravity = Gravity.BOTTOM;
                        }
                        ToastUtils.show(context, msg, gravity);
                    }
                });
                jsResBean = new JsResBean(200, "显示成功", "");
            } else {
                jsResBean = new JsResBean(500, "参数为空", "");
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "参数异常", "");
        }
        return jsResBean.toString();
    }


    /**
     * Handles back navigation on the UI thread: first it walks the history of the first frame
     * webview created by openFrame, and only when that history is exhausted does it go back in the
     * main webview or finish the activity.
     */
    public void goBack(Object params) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only hosts of type BaseWebViewActivity_forApi are handled; on any other host the
                // runnable does nothing.
                if (context instanceof BaseWebViewActivity_forApi) {
                    DWebView webView = ((BaseWebViewActivity_forApi) context).webView;
                    RelativeLayout framelayout = ((BaseWebViewActivity_forApi) context).webFrameLayout;
                    DWebView frameWebview = null;
                    try {
                        // Frame containers made by createWebView are LinearLayouts whose first
                        // child is a DWebView; a child of another type makes the cast throw, which
                        // the empty catch turns into an early end of the search.
                        for (int i = 0; i < framelayout.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) framelayout.getChildAt(i);
                            if (linearLayout.getChildAt(0) instanceof DWebView) {
                                frameWebview = (DWebView) linearLayout.getChildAt(0);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Walks frameWebViewHistory backwards. Example: with 3 entries, index 1 is
                    // loaded and the last entry dropped; with 2, index 0 is loaded once and
                    // canCloseFrameWebView set; with 1, or on the next back at 2, control falls
                    // through to the main webview.
                    if ((frameWebview != null) && frameWebViewHistory.size() > 0) {
                        // The frame's own back stack is cleared because navigation is driven by
                        // the recorded list; reloading an earlier URL does not grow the list
                        // again, since onPageFinished only adds URLs not already present.
                        frameWebview.clearHistory();
                        int index = frameWebViewHistory.size() - 2;
                        if (index > 0) {
                            frameWebview.loadUrl(frameWebViewHistory.get(index));
                            frameWebViewHistory.remove(frameWebViewHistory.size() - 1);
                            return;
                        } else if (index == 0 && !canCloseFrameWebView) {
                            canCloseFrameWebView = true;
                            frameWebview.loadUrl(frameWebViewHistory.get(index));
                            frameWebViewHistory.remove(frameWebViewHistory.size() - 1);
                            return;
                        }
                    }
                    // The frame history is dropped before falling back, so a later goBack starts
                    // from an empty list unless the frame loads new pages.
                    frameWebViewHistory.clear();
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        ((BaseWebViewActivity_forApi) context).finish();
                    }
                }
            }
        });

    }

    /**
     * 分享文本
     *
     * @param params
     */
    private String shareText(final JSONObject params) throws Exception {
        // The share runs on the UI thread and the reply is 200 regardless of outcome, so parse
        // errors and share failures never reach the page. Example: type 0 and 1 call shareTextToWx
        // with scene 0 or 1, 2 and 4 share via ShareManager.shareTxtToQQ, 3 uses WeiBoShareUtil,
        // others do nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = params.getJSONObject("data");
                    final String text = data.getString("text");
                    int type = data.getInt("type");
                    HashMap hashMap = new HashMap();
                    switch (type) {
                        case 0:
                            ShareUtils.getInstance(context).shareTextToWx(text,0);
                            break;
                        case 1:
                            ShareUtils.getInstance(context).shareTextToWx(text,1);
                            break;
                        case 2:
                            ShareManager shareManager=new ShareManager(context);
                            shareManager.shareTxtToQQ(text, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                }

                                @Override
                                public void fail() {
                                }
                            });
                            break;
                        case 3:
                            WeiBoShareUtil.getInstance(context).shareText("", "", text);
                            break;
                        case 4:
                             ShareManager sm=new ShareManager(context);
                            sm.shareTxtToQQ(text, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                }

                                @Override
                                public void fail() {
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
        jsResBean = new JsResBean(200, "");
        return jsResBean.toString();
    }

    /**
     * 分享图片
     *
     * @param params
     */
    private String shareImgs(final JSONObject params) throws Exception {
        // Image URLs come from the data.url array; entries that fail getString are skipped and an
        // empty list ends the share silently. Type 0 goes through share, 1 shares only the first
        // image to the Wx scene 1, 2 and 5 use the system share, 3 shares the first image via
        // WeiBoShareUtil, 4 uses shareQQzone.
        handler.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void run() {
                try {
                    HashMap hashMap = new HashMap();
                    JSONObject data = params.getJSONObject("data");
                    JSONArray images = data.getJSONArray("url");
                    ArrayList<String> arrayList = new ArrayList<String>();
                    for (int i = 0; i < images.length(); i++) {
                        try {
                            arrayList.add(images.getString(i));
                        } catch (Exception e) {

                        }
                    }
                    // An empty list returns before type is read, so no share starts and the page
                    // still gets the 200 reply sent below.
                    if (arrayList.size() <= 0) {
                        return;
                    }
                    int type = data.getInt("type");
                    ShareManager shareManager=new ShareManager(context);
                    switch (type) {
                        case 0:
                            share(0,"",arrayList,"wchat");

                            break;
                        case 1:
                            ShareUtils.getInstance(context).shareImageToWx(arrayList.get(0), "", "", 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                }

                                @Override
                                public void fail() {
                                }
                            });
                            break;
                        case 2:
                            shareManager.systemShareImages(arrayList);
                            break;
                        case 3:
                            WeiBoShareUtil.getInstance(context).shareImage("", "", arrayList.get(0));
                            break;
                        case 4:
                              shareQQzone(1,"",arrayList,"qq");
                            break;
                        case 5:
                            shareManager.systemShareImages(arrayList);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
        jsResBean = new JsResBean(200, "");
        return jsResBean.toString();
    }

    /**
     * 分享链接
     *
     * @param params
     */
    private String shareLink(final JSONObject params) throws Exception {
        // thumb, title, description and contentUrl each default to "" when absent, but type is
        // required: a missing type throws inside the runnable, is swallowed, and nothing is shared
        // while the page still receives 200.
        handler.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void run() {
                try {
                    HashMap hashMap = new HashMap();
                    ShareManager shareManager=new ShareManager(context);
                    JSONObject data = params.getJSONObject("data");
                    String thumb = "";
                    try {
                        thumb = data.getString("thumb");
                    } catch (Exception e) {
                    }
                    String title = "";
                    try {
                        title = data.getString("title");
                    } catch (Exception e) {
                    }
                    String description = "";
                    try {
                        description = data.getString("description");
                    } catch (Exception e) {
                    }
                    String contentUrl = "";
                    try {
                        contentUrl = data.getString("contentUrl");
                    } catch (Exception e) {
                    }
                    int type = data.getInt("type");
                    // Type 0 and 1 share the link with scenes 0 and 1 through ShareUtils, 2 uses
                    // ShareManager.setShareUrl, 3 passes contentUrl both as link and as last
                    // argument to WeiBoShareUtil, 4 uses NewShareManager, 5 shares the link as
                    // plain text via the system sheet.
                    switch (type) {
                        case 0:
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                }

                                @Override
                                public void fail() {
                                }
                            });
                            break;
                        case 1:
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                }

                                @Override
                                public void fail() {
                                }
                            });
                            break;
                        case 2:
                            shareManager.setShareUrl(0, contentUrl, title, description, "qq");
                            break;
                        case 3:
                            WeiBoShareUtil.getInstance(context).shareUrl(title, contentUrl, description, contentUrl);
                            break;
                        case 4:
                            NewShareManager shareManagerQq=new NewShareManager(context);
                            shareManagerQq.setShareUrlToQQzoneByQQ(0,contentUrl,title,description,"qq");
                            break;
                        case 5:
                            shareManager.systemShareTxt(contentUrl);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
        jsResBean = new JsResBean(200, "");
        return jsResBean.toString();
    }

    /**
     * Payment fields come from data.data; a missing inner object answers 500, while each field
     * that is absent defaults to "" and is still passed on. packageValue is fixed to "Sign=WXPay".
     */
    private void wxPay(final CompletionHandler<String> handler, final JSONObject params) throws Exception {
        JsApi.this.handler.post(new Runnable() {
            @Override
            public void run() {
                WxaPayUtils wxaPayUtils = new WxaPayUtils(context);
                JSONObject data = null;
                String apiKey = "";
                String mchId = "";
                String orderId = "";
                String nonceStr = "";
                String timeStamp = "";
                String packageValue = "Sign=WXPay";
                String sign = "";
                try {
                    data = params.getJSONObject("data").getJSONObject("data");
                } catch (Exception e) {

                }
                if (data == null) {
                    jsResBean = new JsResBean(500, "");
                    sendMsg(handler, jsResBean);
                    return;
                }
                try {
                    apiKey = data.getString("apiKey");
                } catch (Exception e) {

                }
                try {
                    mchId = data.getString("mchId");
                } catch (Exception e) {

                }
                try {
                    orderId = data.getString("orderId");
                } catch (Exception e) {

                }
                try {
                    nonceStr = data.getString("nonceStr");
                } catch (Exception e) {

                }
                try {
                    timeStamp = data.getString("timeStamp");
                } catch (Exception e) {

                }
                try {
                    sign = data.getString("sign");
                } catch (Exception e) {

                }
                // A user without a bound mobile gets a toast and is routed to binding, and the
                // method returns without any reply to the page.
                if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                    final Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // One-tap binding through JpushLoginUtils is used only when JVerification
                    // reports availability and PHONE_LOGIN_MODE is "1" or "2"; otherwise the
                    // mobile login screen opens with isAllowJump false and isBind true.
                    if (JVerificationInterface.checkVerifyEnable(context) && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                    } else {
                        //跳转到绑定手机号页面
                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                            context.startActivity(intent);

                    }
                    return;
                }
                ((BaseActivity) context).setOnactivityRestartLister(new OnactivityRestartLister() {

                    @Override
                    public void onActivityRestart() {
                        // ERRCORD -10 means no payment result was recorded. Example: 0 answers
                        // 200, any other recorded code answers 402, and the value is reset to -10
                        // so the next payment is not read as this one; a restart with -10 answers
                        // 402.
                        if (WXPayEntryActivity.ERRCORD != -10) {
                            if (WXPayEntryActivity.ERRCORD == 0) {
                                jsResBean = new JsResBean(200, "支付成功", "");
                                sendMsg(handler, jsResBean);
                            } else {
                                jsResBean = new JsResBean(402, "支付异常", "");
                                sendMsg(handler, jsResBean);
                            }
                            WXPayEntryActivity.ERRCORD = -10;
                        } else {
                            jsResBean = new JsResBean(402, "支付异常", "");
                            sendMsg(handler, jsResBean);
                        }
                    }
                });
                wxaPayUtils.wxPay(apiKey, mchId, orderId, nonceStr, timeStamp, packageValue, sign);
            }
        });
    }
    /**
     * Shares a list of images through NewShareManager with empty callbacks, so the outcome is not
     * reported to the page.
     */
    private void shareQQzone(int type,String text,ArrayList arrayList,String mType){
        NewShareManager shareManager=new NewShareManager(context);
        shareManager.setShareImageToQQzoneByQQ(type, arrayList, text, mType,
                new NewShareManager.ShareLister() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail() {
                    }
                });

    }
    /**
     * orderInfo is read from data.data and must be non-empty, otherwise 500 is sent; the
     * mobile-binding check then runs exactly as in wxPay and returns without a reply when no
     * mobile is bound.
     */
    private void aliPay(final CompletionHandler<String> handler, final JSONObject params) throws Exception {
        JsApi.this.handler.post(new Runnable() {
            @Override
            public void run() {
                String orderInfo = "";
                try {
                    orderInfo = params.getJSONObject("data").getJSONObject("data").getString("orderInfo");
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(orderInfo)) {
                    jsResBean = new JsResBean(500, "参数错误", "");
                    sendMsg(handler, jsResBean);
                    return;
                }
                if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                    final Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    if (JVerificationInterface.checkVerifyEnable(context) && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                    } else {
                        //跳转到绑定手机号页面
                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                            context.startActivity(intent);

                    }
                    return;
                }
                try {
                    // AliPayUtil receives the host cast to Activity, the order string, a callback
                    // and the constant 1; a failing cast or call lands in the catch below and
                    // answers 402.
                    AliPayUtil.alpayCallBack((Activity) context, orderInfo, new AliPayUtil.AliPayCallBackLister() {
                        @Override
                        public void callback(int code, Map<String, String> resultMap) {
                            JsApi.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // resultStatus starts at -1 so an absent or non-numeric value
                                    // counts as failure. Example: "9000" answers 200, while "6001"
                                    // or a missing value answers 402.
                                    int resultStatus = -1;
                                    try {
                                        resultStatus = Integer.valueOf(String
                                                .valueOf(resultMap.get("resultStatus")));
                                    } catch (Exception e) {

                                    }
                                    if (resultStatus == 9000) {
                                        jsResBean = new JsResBean(200, "支付成功", "");
                                        sendMsg(handler, jsResBean);
                                    } else {
                                        jsResBean = new JsResBean(402, "支付异常", "");
                                        sendMsg(handler, jsResBean);
                                    }

                                }
                            });
                        }
                    }, 1);

                } catch (Exception e) {
                    jsResBean = new JsResBean(402, "支付异常", "");
                    sendMsg(handler, jsResBean);
                }
            }

        });
    }
    /**
     * Used by shareImgs for type 0; the outcome goes to the field Handler as message 1 or -1, not
     * to the page's CompletionHandler.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void share(int type,String text,ArrayList arrayList,String mType){
        ShareManager shareManager=new ShareManager(context);
        shareManager.setShareImage(type, arrayList, text, mType,
                new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(-1);
                    }
                });

    }

    /**
     * 消息提示框
     *
     * @param handler
     * @param params
     * @throws Exception
     */
    private void showConfirm(final CompletionHandler<String> handler, final JSONObject params) throws Exception {
        // Dialog parameters are read from data.data on the UI thread; a missing inner object
        // answers 500, and every field is optional with defaults: empty title and content, the
        // built-in cancel and confirm labels, both buttons shown.
        JsApi.this.handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    data = params.getJSONObject("data").getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    jsResBean = new JsResBean(500, "");
                    sendMsg(handler, jsResBean);
                    return;
                }
                String title = "";
                try {
                    title = data.getString("title");
                } catch (Exception e) {

                }
                String content = "";
                try {
                    content = data.getString("content");
                } catch (Exception e) {

                }
                String cancelText = "取消";
                try {
                    cancelText = data.getString("cancelText");
                } catch (Exception e) {

                }
                String confirmText = "确认";
                try {
                    confirmText = data.getString("confirmText");
                } catch (Exception e) {

                }
                boolean showCancel = true;
                try {
                    showCancel = data.getBoolean("showCancel");
                } catch (Exception e) {

                }
                boolean showConfirm = true;
                try {
                    showConfirm = data.getBoolean("showConfirm");
                } catch (Exception e) {

                }
                // content becomes the dialog body; the title is applied afterwards with setTitle.
                CommomDialog dialog = new CommomDialog(context, R.style.dialog, content,
                        new CommomDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                HashMap map = new HashMap();
                                // A single reply is sent per click, {clickType:"confirm"} or
                                // {clickType:"cancel"}, after the dialog is dismissed.
                                map.put("clickType", confirm ? "confirm" : "cancel");
                                dialog.dismiss();
                                jsResBean = new JsResBean(200, map);
                                sendMsg(handler, jsResBean);
                            }

                        });
                // Boolean flags become view visibility, so showCancel false hides the cancel
                // button entirely with GONE rather than leaving a gap.
                dialog.isShowCancel(showCancel ? View.VISIBLE : View.GONE);
                dialog.setIsShowConfirm(showConfirm ? View.VISIBLE : View.GONE);
                dialog.setPositiveButton(confirmText);
                dialog.setNegativeButton(cancelText);
                dialog.setTitle(title);
                dialog.show();
            }
        });

    }

    /**
     * 选择时间
     *
     * @param handler
     * @param params
     */
    public void getTimeSelector(final CompletionHandler<String> handler, final JSONObject params) throws Exception {
        // The date pattern defaults to DATE_TO_STRING_DETAIAL_PATTERN and is replaced by
        // data.data.type when present; that same text later formats the chosen timestamp and
        // decides which picker columns appear.
        JsApi.this.handler.post(new Runnable() {
            @Override
            public void run() {
                String format = DateUtils.DATE_TO_STRING_DETAIAL_PATTERN;
                try {
                    format = params.getJSONObject("data").getJSONObject("data").getString("type");
                } catch (Exception e) {

                }
                // The picker opens on today's date, formatted with the short pattern, while the
                // selected value is formatted with the requested pattern.
                String dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(),
                        DateUtils.DATE_TO_STRING_SHORT_PATTERN);
                long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
                // getYear counts years from 1900, so adding 1910 puts the picker's upper bound ten
                // years after the current year.
                int endyer=new Date().getYear()+1910;
                long endTimestamp = DateFormatUtils.str2Long(endyer+"-05-01", false);
                String pattern=format;
                CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        HashMap map = new HashMap();
                        map.put("time", DateFormatUtils.long2Str_format(timestamp,pattern));
                        jsResBean = new JsResBean(200, map);
                        sendMsg(handler, jsResBean);
                    }
                }, beginTimestamp, endTimestamp);
                // Not cancelable, so the dialog only closes through its own buttons.
                mDatePicker.setCancelable(false);
                // Case is ignored so both 12- and 24-hour patterns match. Example: "yyyy-MM-dd"
                // shows days but no time; "yyyy-MM-dd HH:mm" shows both.
                if (!TextUtils.isEmpty(pattern)) {
                    mDatePicker.setCanShowDay(pattern.toLowerCase().contains("dd"));
                    mDatePicker.setCanShowPreciseTime(pattern.toLowerCase().contains("hh"));
                }
                // 不允许滚动
                mDatePicker.setScrollLoop(false);
                // 不允许滚动动画
                mDatePicker.setCanShowAnim(false);
                mDatePicker.show(dateResult);
            }
        });

    }

    /**
     * 跳转到商品详情页
     *
     * @param handler
     * @param params
     */
    private void toGoodsdetailPage(final CompletionHandler<String> handler, final JSONObject params) {
        // goods_id, type and goods_link are read from data.data, each optional with defaults "", 0
        // and "". The type chooses the detail source: 11 and 12, 21, 41 and 31 each use a
        // different GoodService call and target screen.
        String goodid = "";
        int type = 0;
        String goods_link = "";
        try {
            goodid = params.getJSONObject("data").getJSONObject("data").getString("goods_id");
        } catch (Exception e) {

        }
        try {
            type = params.getJSONObject("data").getJSONObject("data").getInt("type");
        } catch (Exception e) {

        }
        try {
            goods_link = params.getJSONObject("data").getJSONObject("data").getString("goods_link");
        } catch (Exception e) {

        }
        // Final copy so the inner callbacks of case 21 can put goods_link into the loaded goods
        // map.
        final String goods_link_f = goods_link;
        switch (type) {
            case 11:
            case 12:
                // The goods map from the service's "data" field is passed as the "good" extra to
                // ShopTaobaoInfoactivity on the UI thread; a null map, a bad cast or a service
                // failure answers 402.
                GoodService.getInstance(context).getGoodsInfoFromId(goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap good = (HashMap) msg.get("data");
                                    if (good != null) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                                        intent.putExtra("good", good);// 跳转到商品详情页
                                        context.startActivity(intent);
                                        jsResBean = new JsResBean(200, "{}");
                                    } else {
                                        jsResBean = new JsResBean(402, "{}");
                                    }
                                } catch (Exception e) {
                                    jsResBean = new JsResBean(402, "{}");
                                }
                                sendMsg(handler, jsResBean);
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap error) {
                        jsResBean = new JsResBean(402, "{}");
                        sendMsg(handler, jsResBean);
                    }
                });
                break;
            case 21:
                // The numeric type is sent as text along with the id; the response's "data" must
                // be a list whose first map has an origin_id before the detail screen is opened.
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {
                        if (msg.get("data") != null) {
                            try {
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) {
                                    jsResBean = new JsResBean(402, "{}");
                                    sendMsg(handler, jsResBean);
                                    return;
                                }
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 402 is preset so a null first element still produces a
                                        // failure reply from the send below.
                                        jsResBean = new JsResBean(402, "{}");
                                        try {
                                            final HashMap good = (HashMap) ((ArrayList) msg.get("data")).get(0);
                                            if (good != null) {
                                                // goods_link from the page is added to the loaded
                                                // map so ShopJingDongInfoactivity receives it inside
                                                // the "good" extra.
                                                good.put("goods_link", goods_link_f);
                                                Intent intent = new Intent();
                                                intent.setClass(context, ShopJingDongInfoactivity.class);
                                                intent.putExtra("good", good);
                                                context.startActivity(intent);
                                                jsResBean = new JsResBean(200, "跳转成功", "{}");
                                            }
                                        } catch (Exception e) {
                                            jsResBean = new JsResBean(402, "{}");
                                        }
                                        sendMsg(handler, jsResBean);
                                    }
                                });
                                // Returns here because the posted runnable sends its own reply;
                                // falling through would send a second one.
                                return;
                            } catch (Exception e) {
                                jsResBean = new JsResBean(402, "{}");
                            }
                        } else {
                            jsResBean = new JsResBean(402, "{}");
                        }
                        sendMsg(handler, jsResBean);
                    }

                    @Override
                    public void fail(HashMap error) {
                        jsResBean = new JsResBean(402, "{}");
                        sendMsg(handler, jsResBean);
                    }
                });
                break;
            case 41:
                GoodService.getInstance(context).getWeipinhui_detail(goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        try {
                            final HashMap data = (HashMap) msg.get("data");
                            if (data != null) {
                                Intent intent = new Intent(context, AutoWebViewActivity1.class);
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                // The details are saved as Gson JSON under
                                // "weipinhui_goods_detail" before AutoWebViewActivity1 opens
                                // WEIPEIHUI_DETAIL_URL, instead of being passed in the intent.
                                SharedPreferencesUtils.put(context, "weipinhui_goods_detail", new Gson().toJson(data));
                                context.startActivity(intent);
                                jsResBean = new JsResBean(200, "跳转成功", "{}");
                            } else {
                                jsResBean = new JsResBean(402, "{}");
                            }
                        } catch (Exception e) {
                            jsResBean = new JsResBean(402, "{}");
                        }
                        sendMsg(handler, jsResBean);
                    }

                    @Override
                    public void fail(HashMap error) {
                        jsResBean = new JsResBean(402, "{}");
                        sendMsg(handler, jsResBean);
                    }
                });
                break;
            case 31:
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {

                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap data = (HashMap) msg.get("data");
                                    if (data != null) {

                                        Intent intent = new Intent(context, ShopPddInfoactivity.class);
                                        intent.putExtra("good", data);
                                        context.startActivity(intent);
                                        jsResBean = new JsResBean(200, "跳转成功", "{}");

                                    } else {
                                        jsResBean = new JsResBean(402, "{}");
                                    }
                                } catch (Exception e) {
                                    jsResBean = new JsResBean(402, "{}");
                                }
                                sendMsg(handler, jsResBean);
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap map) {
                        jsResBean = new JsResBean(402, "{}");
                        sendMsg(handler, jsResBean);
                    }
                });
                break;
            // Any other type, including the default 0, starts no request and sends no reply.
            default:


                break;

        }
    }

    /**
     * 获取是否授权
     *
     * @param handler
     * @throws Exception
     */
    private void isTaobaoAuth(final CompletionHandler<String> handler) throws Exception {
        // The reply starts as isTaobaoAuth 0 and keeps it when the response lacks data or cannot
        // be parsed; only a service failure answers 402.
        final HashMap map = new HashMap();
        map.put("isTaobaoAuth", 0);
        GoodService.getInstance(context).getTbAuth(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    HashMap data = (HashMap) msg.get("data");
                    if (data != null && data.size() > 0) {
                        // The server flag is inverted for the page. Example: if_auth_taobao "0"
                        // answers isTaobaoAuth 1, while "1" or any other number answers 0.
                        int isTbd = Integer.valueOf((String) data.get("if_auth_taobao"));
                        if (isTbd == 0) {
                            map.put("isTaobaoAuth", 1);
                        } else {
                            map.put("isTaobaoAuth", 0);
                        }
                    }
                } catch (Exception e) {

                }
                jsResBean = new JsResBean(200, map);
                sendMsg(handler, jsResBean);
            }

            @Override
            public void fail(HashMap error) {
                jsResBean = new JsResBean(402, map);
                sendMsg(handler, jsResBean);
            }
        });

    }


    /**
     * Starts BaiChuanUtils authorization at once when not yet authorized and reports the outcome
     * when the host activity resumes; TBAUTH is 1 when unauthorized and becomes 0 once the server
     * confirms authorization.
     */
    private void jumpTaobaoAuth(final CompletionHandler<String> handler, final JSONObject params) throws Exception {

        final HashMap dt = new HashMap();
        ((BaseActivity)context).setOnactivityResumeLister(new OnactivityResumeLister() {
            @Override
            public void onActivityResume() {
                // The resume check repeats the stored flag, and also requires
                // BaiChuanUtils.SHOUQUAN_TAG to be non-zero, so unrelated resumes send nothing.
                int isAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                if (1 != isAuth) {
                    return;
                }
                if (BaiChuanUtils.SHOUQUAN_TAG == 0) {
                    return;
                }
                GoodService.getInstance(context).getTbAuth(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                int isTbd = Integer.valueOf((String) data.get("if_auth_taobao"));
                                // Server flag "0" means authorized: the reply carries isTaobaoAuth
                                // "1" and TBAUTH is stored as 0 so later calls skip authorization;
                                // other values answer "0" with status 200.
                                if (isTbd == 0) {
                                    dt.put("isTaobaoAuth", "1");
                                    jsResBean = new JsResBean(200, "授权成功", dt);
                                    SharedPreferencesUtils.put(context, "TBAUTH", 0);
                                } else {
                                    dt.put("isTaobaoAuth", "0");
                                    jsResBean = new JsResBean(200, "授权成功失败", dt);
                                }
                                sendMsg(handler, jsResBean);
                            } else {
                                dt.put("isTaobaoAuth", "0");
                                jsResBean = new JsResBean(200, "授权成功失败", dt);
                                sendMsg(handler, jsResBean);
                            }
                        } catch (Exception e) {
                            dt.put("isTaobaoAuth", "0");
                            jsResBean = new JsResBean(200, "授权成功失败", dt);
                            sendMsg(handler, jsResBean);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        dt.put("isTaobaoAuth", "0");
                        jsResBean = new JsResBean(402, dt);
                        sendMsg(handler, jsResBean);
                    }
                });
                // The confirmation dialog from the async getTaobaoAuth flow is closed once the
                // check has been started, whatever the outcome.
                if (taoBaoQuanDaoDialog != null && taoBaoQuanDaoDialog.isShowing()) {
                    taoBaoQuanDaoDialog.dismiss();
                }
            }
        });


        // The stored flag defaults to 1 and must be saved as an Integer for the cast to hold; an
        // already authorized user gets isTaobaoAuth "-1" at once without any listener reply.
        int isAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
        if (1 == isAuth) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                }
            });
        } else {
            dt.put("isTaobaoAuth", "-1");
            jsResBean = new JsResBean(200, "已授权无需重复授权", dt);
            sendMsg(handler, jsResBean);
        }

    }

    /**
     * Like jumpTaobaoAuth, but it asks for confirmation first and checks the result on activity
     * restart rather than on resume; cancelling the dialog answers 200 with isTaobaoAuth "0".
     */
    private void getTaobaoAuth(final CompletionHandler<String> handler, final JSONObject params) throws Exception {

        final HashMap dt = new HashMap();
        ((BaseActivity)context).setOnactivityRestartLister(new OnactivityRestartLister() {
            @Override
            public void onActivityRestart() {
                int isAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                if (1 != isAuth) {
                    return;
                }
                if (BaiChuanUtils.SHOUQUAN_TAG == 0) {
                    return;
                }
                GoodService.getInstance(context).getTbAuth(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                int isTbd = Integer.valueOf((String) data.get("if_auth_taobao"));
                                // Server flag "0" means authorized: TBAUTH is stored as 0 and the
                                // page gets isTaobaoAuth "1"; every other outcome except a service
                                // failure answers "0" with status 200.
                                if (isTbd == 0) {
                                    dt.put("isTaobaoAuth", "1");
                                    jsResBean = new JsResBean(200, "已为你唤醒授权页面", dt);
                                    SharedPreferencesUtils.put(context, "TBAUTH", 0);
                                } else {
                                    dt.put("isTaobaoAuth", "0");
                                    jsResBean = new JsResBean(200, "用户取消授权", dt);
                                }
                                sendMsg(handler, jsResBean);
                            } else {
                                dt.put("isTaobaoAuth", "0");
                                jsResBean = new JsResBean(200, "用户取消授权", dt);
                                sendMsg(handler, jsResBean);
                            }
                        } catch (Exception e) {
                            dt.put("isTaobaoAuth", "0");
                            jsResBean = new JsResBean(200, "用户取消授权", dt);
                            sendMsg(handler, jsResBean);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        dt.put("isTaobaoAuth", "0");
                        jsResBean = new JsResBean(402, dt);
                        sendMsg(handler, jsResBean);
                    }
                });
                if (taoBaoQuanDaoDialog != null && taoBaoQuanDaoDialog.isShowing()) {
                    taoBaoQuanDaoDialog.dismiss();
                }
            }
        });


        int isAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
        if (1 == isAuth) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog and its listener are created once per JsApi and reused; later
                    // calls only show it again.
                    if (taoBaoQuanDaoDialog == null) {
                        taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(context, R.style.dialog,
                                "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                                new TaoBaoQuanDaoDialog.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Confirm launches BaiChuanUtils authorization and leaves
                                        // the reply to the restart listener; cancel answers at
                                        // once. Either way the dialog is dismissed.
                                        if (confirm) {
                                            BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);

                                        } else {
                                            dt.put("isTaobaoAuth", "0");
                                            jsResBean = new JsResBean(200, "用户取消授权", dt);
                                            sendMsg(handler, jsResBean);
                                        }
                                        if (taoBaoQuanDaoDialog != null && taoBaoQuanDaoDialog.isShowing()) {
                                            taoBaoQuanDaoDialog.dismiss();
                                        }
                                    }
                                }).setTitle("淘宝渠道认证");
                    }
                    if (!taoBaoQuanDaoDialog.isShowing()) {
                        taoBaoQuanDaoDialog.show();
                    }
                }
            });
        } else {
            dt.put("isTaobaoAuth", "-1");
            jsResBean = new JsResBean(200, "已授权无需重复授权", dt);
            sendMsg(handler, jsResBean);
        }

    }

    /**
     * Blocks the calling bridge thread until the user answers a dialog posted to the field
     * Handler, so it relies on that Handler's thread being different from the caller's; when
     * TBAUTH is already 0 it returns 200 without showing anything.
     */
    private String getTaobaoAuth() throws Exception {
        int isAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
        if (1 == isAuth) {
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the dialog callbacks hand back a result; it starts as the
            // cancel reply so a dismissal without a click still returns 402.
            final JsResBean[] result = {new JsResBean(402, "用户取消授权", "")};
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TaoBaoQuanDaoDialog authDialog = new TaoBaoQuanDaoDialog(context, R.style.dialog,
                            "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                            new TaoBaoQuanDaoDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                        result[0] = new JsResBean(200, "已为你唤醒授权页面", "");
                                    } else {
                                        result[0] = new JsResBean(402, "用户取消授权", "");
                                    }
                                    latch.countDown();
                                }
                            }).setTitle("淘宝渠道认证");
                    // Dismissing by back or outside touch also releases the latch; a click
                    // followed by dismissal counts down twice, which is harmless because the count
                    // cannot drop below zero.
                    authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            latch.countDown();
                        }
                    });
                    authDialog.show();
                }
            });
            latch.await();
            jsResBean = result[0];
        } else {
            jsResBean = new JsResBean(200, "已授权无需重复授权", "");
        }
        return jsResBean.toString();
    }

    /**
     * 关闭当前正在浏览得webview
     *
     * @return
     * @throws Exception
     */
    private String closeWebview() throws Exception {
        ((BaseActivity) context).finish();
        // finish() has already been requested on the host activity by this point; the page still
        // receives this 200 text as the call's return value.
        jsResBean = new JsResBean(200, "关闭成功", "");
        return jsResBean.toString();
    }

    /**
     * 显示加载框
     */
    private String showLoading() {
        // The show is posted to the UI thread and the 200 reply is returned before the dialog
        // appears; a second call reuses the same dialog.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingApi == null) {
                    loadingApi = new LoadingDialog(context, R.style.common_dialog);
                }
                loadingApi.show();
            }
        });
        jsResBean = new JsResBean(200, "显示成功", "");
        return jsResBean.toString();
    }

    /**
     * 隐藏加载框
     */
    private String hideLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a dialog that exists and is showing, so hideLoading before any
                // showLoading is a no-op that still answers 200.
                if (loadingApi != null && loadingApi.isShowing()) {
                    loadingApi.dismiss();
                }
            }
        });
        jsResBean = new JsResBean(200, "隐藏成功", "");
        return jsResBean.toString();
    }


    /**
     * 打开新的webview页面
     *
     * @param params
     * @return
     */
    private String openWebview(final JSONObject params) {
        // url is required; if it is missing the 402 set in the catch is replaced by the 500
        // empty-URL reply below, since url stays "". type "1" opens AutoWebViewActivity1, any
        // other value opens AutoTitleWebViewActivity_forApi.
        String url = "";
        String type = "0";
        try {
            url = params.getJSONObject("data").getString("url");
        } catch (Exception e) {
            jsResBean = new JsResBean(402, "打开失败", "");

        }
        try {
            params.getJSONObject("data").getString("name");
        } catch (Exception e) {

        }
        try {
            type = params.getJSONObject("data").getString("type");
        } catch (Exception e) {

        }
        final String t = type;
        if (!TextUtils.isEmpty(url)) {
            final String u = url;
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        if ("1".equals(t)) {
                            intent.setClass(context, AutoWebViewActivity1.class);
                        } else {
                            intent.setClass(context, AutoTitleWebViewActivity_forApi.class);
                        }
                        intent.putExtra("url", u);
                        // Launch errors inside the runnable are swallowed, so the page's 200 only
                        // means the request was accepted.
                        context.startActivity(intent);

                    } catch (Exception e) {
                    }
                }
            });
            jsResBean = new JsResBean(200, "打开成功", "");
        } else {
            jsResBean = new JsResBean(500, "URL不能为空", "");
        }
        return jsResBean.toString();
    }

    /**
     * The reply starts as 402 and becomes 500 when data is missing. Only a non-empty app_url
     * triggers a launch, handing JumpApp the platform, the app link and the H5 link; an empty
     * app_url keeps 402 even when H5_url is set.
     */
    private String openThirdPartyApp(JSONObject params) throws Exception {
        JSONObject jsonObject = null;
        jsResBean = new JsResBean(402, "打开失败", "");
        try {
            jsonObject = params.getJSONObject("data");
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "参数错误", "");
        }
        final String form_type;
        final String h5;//h5链接
        final String app_u;//app链接
        String H5_url = "";
        String app_url = "";
        String platform = "";
        if (jsonObject != null) {
            try {
                H5_url = jsonObject.getString("H5_url");
            } catch (Exception e) {

            }
            try {
                app_url = jsonObject.getString("app_url");
            } catch (Exception e) {

            }
            try {
                platform = jsonObject.getString("platform");
            } catch (Exception e) {

            }
        } else {
            jsResBean = new JsResBean(500, "参数错误", "");
        }
        h5 = H5_url;
        app_u = app_url;
        form_type = platform;
        if (!TextUtils.isEmpty(app_url)) {
            try {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpApp.getInstance(context).openApp("1", form_type, app_u, h5, "", "");
                    }
                });
                jsResBean = new JsResBean(200, "打开成功", "");
            } catch (Exception e) {
                if (!TextUtils.isEmpty(H5_url)) {
                    final String h5Link = H5_url;
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AutoTitleWebViewActivity_forApi.class);
                            intent.putExtra("url", h5Link);
                            context.startActivity(intent);
                        }
                    });
                    jsResBean = new JsResBean(200, "打开成功", "");
                }
            }
        }
        return jsResBean.toString();
    }


    /**
     * isHeaderNav must be a boolean under data, otherwise 500; true maps to VISIBLE and false to
     * GONE. The cast to AutoTitleWebViewActivity_forApi is caught, so other hosts ignore it and
     * the page still receives 200.
     */
    private String controlNativeHeader(JSONObject obj) throws Exception {
        int visibility = View.VISIBLE;
        Boolean isHeaderNav = true;
        try {
            isHeaderNav = obj.getJSONObject("data").getBoolean("isHeaderNav");
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "");
            return jsResBean.toString();
        }
        if (isHeaderNav)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        final int _visibility = visibility;
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((AutoTitleWebViewActivity_forApi) context).setTitleBarVisibility(_visibility);
                } catch (Exception e) {
                }
            }
        });
        jsResBean = new JsResBean(200, "");
        return jsResBean.toString();
    }


    /**
     * 控制状态栏的显示隐藏
     *
     * @param obj
     * @return
     * @throws Exception
     */
    private String controlStatusbar(JSONObject obj) throws Exception {
        // isStatusbar must be a boolean under data, otherwise 500. The mapping is the reverse of
        // the header control: true passes GONE to setFullScreen, false passes VISIBLE.
        int visibility = View.VISIBLE;
        Boolean isStatusbar = false;
        try {
            isStatusbar = obj.getJSONObject("data").getBoolean("isStatusbar");
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "");
            return jsResBean.toString();
        }
        if (isStatusbar)
            visibility = View.GONE;
        else
            visibility = View.VISIBLE;
        final int _visibility = visibility;
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AutoTitleWebViewActivity_forApi) context).setFullScreen(_visibility);

            }
        });
        jsResBean = new JsResBean(200, "");
        return jsResBean.toString();
    }

    /**
     * 根据url拉起相应的native页面
     *
     * @return
     */
    private String openNativePage(final JSONObject params) throws Exception {
        // url is required; type and label are optional and isLogin is read from the top level.
        // Inside the UI runnable a required login with no stored TOKEN opens the login selector
        // instead of the target page.
        try {
            final String url = params.getJSONObject("data").getString("url");
            if (!TextUtils.isEmpty(url)) {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String type = "";
                        try {
                            type = params.getJSONObject("data").getString("type");
                        } catch (Exception e) {

                        }
                        String label = "";
                        try {
                            label = params.getJSONObject("data").getString("label");
                        } catch (Exception e) {

                        }
                        int islogin = 0;
                        try {
                            islogin = params.getInt("isLogin");
                        } catch (Exception e) {

                        }
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))) && (1 == islogin)) {
                            //跳转到登录页面
                            Intent intent = new Intent();
                            intent.setClass(context, MyLoginSelectActivity.class);
                            context.startActivity(intent);
                            return;
                        }
                        // The three values are packed into a LinkedTreeMap, the Gson map type
                        // ActivityManager.startActivity takes to resolve the native screen.
                        LinkedTreeMap linked = new LinkedTreeMap();
                        linked.put("url", url);
                        linked.put("type", type);
                        linked.put("label", label);
                        ActivityManager.getInstance().startActivity(context, linked);
                    }
                });
                // The 200 reply is returned before the posted launch runs, so it only confirms
                // that a non-empty url was accepted.
                jsResBean = new JsResBean(200, "唤醒成功", "");
            } else {
                jsResBean = new JsResBean(402, "唤醒失败", "");
            }
        } catch (Exception e) {
            jsResBean = new JsResBean(402, "唤醒失败", "");
        }


        return jsResBean.toString();
    }

    private String getSafeAreaBottom() throws Exception {
        // The bottom safe-area height is fixed at 0 for every device.
        int bestyh = 0;
        HashMap<String, Integer> map = new HashMap();
        map.put("height", bestyh);
        jsResBean = new JsResBean(200, map);
        return jsResBean.toString();
    }

    /**
     * message is read from data.data, and a missing value answers 500 before the clipboard is
     * touched; otherwise the text is stored as a plain-text clip labelled "text" and 200 is sent.
     */
    private void coptyToClipBoard(final CompletionHandler<String> handler, JSONObject obj) throws Exception {
        String shareMessage;
        try {
            JSONObject data = obj.getJSONObject("data");
            shareMessage = data.getJSONObject("data").getString("message");
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "");
            sendMsg(handler, jsResBean);
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) ((BaseActivity) context).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", shareMessage);
        myClipboard.setPrimaryClip(clip);
        jsResBean = new JsResBean(200, "复制成功", "");
        sendMsg(handler, jsResBean);
    }

    /**
     * 获取剪切板
     */
    private void getClipBoard(final CompletionHandler<String> handler) throws Exception {
        ((BaseActivity) context).getWindow().getDecorView().post(new Runnable() {
            // Runs through the decor view's queue on the UI thread. No clip, no items or text that
            // cannot be coerced all answer 402 with an empty map; otherwise the first item's text
            // is returned under "message".
            @Override
            public void run() {
                final HashMap map = new HashMap();
                //获取剪切板服务
                final ClipboardManager cm = (ClipboardManager) ((BaseActivity) context).getSystemService(
                        Context.CLIPBOARD_SERVICE);
                if (!cm.hasPrimaryClip()) {
                } else {
                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData.getItemCount() > 0) {
                        // 取剪切板中的第一项
                        ClipData.Item item = clipData.getItemAt(0);
                        // 以文本形式读取内容
                        CharSequence pasteText = item.coerceToText(context);
                        if (pasteText != null) {
                            map.put("message", pasteText);
                            jsResBean = new JsResBean(200, map);
                            sendMsg(handler, jsResBean);
                            return;
                        }
                    }
                }
                jsResBean = new JsResBean(402, map);
                sendMsg(handler, jsResBean);
            }
        });
    }

    //获取应用版本号
    private String getCodeVersion() throws Exception {
        HashMap hashMap = new HashMap();
        // The version value is whatever AppUtils.getAppVersion returns, wrapped under
        // "codeVersion".
        hashMap.put("codeVersion", AppUtils.getAppVersion());
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    private String getScreenHeight() throws Exception {
        HashMap hashMap = new HashMap();
        // The pixel height from ScreenTools goes through px2dip and is returned as a string, not a
        // number, under "screenHeight".
        hashMap.put("screenHeight", String.valueOf(ScreenTools.instance(context).px2dip(ScreenTools.instance(context).getScreenHeight())));
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    private String getScreenWidth() throws Exception {
        HashMap hashMap = new HashMap();
        // Width follows the same path as height: pixels through px2dip, sent as a string under
        // "screenWidth".
        hashMap.put("screenWidth", String.valueOf(ScreenTools.instance(context).px2dip(ScreenTools.instance(context).getScreenWidth())));
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    private String getSafeAreaTop() throws Exception {
        // Uses the host BaseActivity's status bar height; a value of 0 falls back to px2dip(60),
        // otherwise the real height is converted through px2dip.
        int statusBarHeight = ((BaseActivity) context).getStateBarHeight();
        int best = 0;
        if ("0".equals(String.valueOf(statusBarHeight)) || TextUtils.isEmpty(String.valueOf(statusBarHeight))) {
            best = ScreenTools.instance(context).px2dip(60);
        } else {
            best = ScreenTools.instance(context).px2dip(statusBarHeight);
        }
        HashMap<String, Integer> map = new HashMap();
        map.put("height", best);
        jsResBean = new JsResBean(200, map);
        return jsResBean.toString();
    }

    //获取用户信息
    private String getUserInfo() throws Exception {
        // Fields come from the USERINFO snapshot taken in the constructor, except the token, which
        // is read fresh. String.valueOf on a JSON element yields its JSON text, so quotes are
        // stripped: "abc" becomes abc, and a missing field becomes the text null.
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", String.valueOf(USERINFO.get("mobile")).replace("\"", ""));
        hashMap.put("token", String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")));
        hashMap.put("uid", String.valueOf(USERINFO.get("uid")).replace("\"", ""));
        hashMap.put("biz_id", String.valueOf(USERINFO.get("biz_id")).replace("\"", ""));
        hashMap.put("nickname", String.valueOf(USERINFO.get("nickname")).replace("\"", ""));
        hashMap.put("referrer", String.valueOf(USERINFO.get("referrer")).replace("\"", ""));
        hashMap.put("isTopLevel", String.valueOf(USERINFO.get("isTopLevel")).replace("\"", ""));
        hashMap.put("avatar", String.valueOf(USERINFO.get("avatar")).replace("\"", ""));
        hashMap.put("invite_code", String.valueOf(USERINFO.get("invite_code")).replace("\"", ""));
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    //获取用户手机号
    private String getUserMobile() throws Exception {
        HashMap hashMap = new HashMap();
        // Same quote stripping as getUserInfo, applied to the snapshot's mobile field only.
        hashMap.put("userMobile", String.valueOf(USERINFO.get("mobile")).replace("\"", ""));
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    private String getUserToken() throws Exception {
        HashMap hashMap = new HashMap();
        // Read from preferences on each call, so it reflects the current login even when USERINFO
        // is stale.
        hashMap.put("token", String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")));
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    //获取用户头像
    private String getUserAvatar() throws Exception {
        HashMap hashMap = new HashMap();
        // Same quote stripping, applied to the snapshot's avatar field.
        hashMap.put("userAvatar", String.valueOf(USERINFO.get("avatar")).replace("\"", ""));
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    private String getSystemType() throws Exception {
        HashMap hashMap = new HashMap();
        hashMap.put("name", "android");
        jsResBean = new JsResBean(200, hashMap);
        return jsResBean.toString();
    }

    //获取手机信息
    private String getDeviceInfo() throws Exception {
        // Values come straight from AppUtils; uuid repeats the IMEI value rather than reading a
        // separate identifier.
        HashMap map = new HashMap();
        map.put("systemVersion", AppUtils.getSystemVersion());
        map.put("imei", AppUtils.getIMEI(context));
        map.put("imsi", AppUtils.getIMSI(context));
        map.put("model", AppUtils.getMobileModel());
        map.put("vendor", AppUtils.getDeviceBrand());
        map.put("uuid", AppUtils.getIMEI(context));
        jsResBean = new JsResBean(200, map);
        return jsResBean.toString();
    }

    /**
     * 保存图片到本地
     *
     * @throws Exception
     */
    private void savePicture(final CompletionHandler<String> handler, final JSONObject jsonObject) throws Exception {
        // URLs are read from data.data.images and each entry is stringified; a missing array
        // answers 401 before any download starts.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null) {
            jsResBean = new JsResBean(401, "参数错误,not find object image data", "");
            sendMsg(handler, jsResBean);
            return;
        }
        JSONArray p = new JSONArray();
        try {
            p = data.getJSONObject("data").getJSONArray("images");
        } catch (Exception e) {
            jsResBean = new JsResBean(401, "参数错误,not find images[]", "");
            sendMsg(handler, jsResBean);
            return;
        }
        final ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < p.length(); i++) {
            try {
                String v = String.valueOf(p.get(i));
                imgs.add(v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Downloads run on a separate worker thread so each save can block. Each URL counts as a
        // success when Tools.saveImageToSdCard returns non-null, otherwise its URL is collected
        // under "url".
        new Thread() {
            @Override
            public void run() {
                super.run();
                int ok_num = 0;
                int fail_num = 0;
                ArrayList<String> errorData = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    if (Tools.saveImageToSdCard(context, imgs.get(i), "") != null) {
                        ok_num++;
                    } else {
                        fail_num++;
                        errorData.add(imgs.get(i));
                    }
                }
                // Every image increments exactly one counter. Example: 3 URLs with 1 failure
                // answer 200 with both counts in the message and the failed URL listed; 3 failures
                // answer 402.
                if ((ok_num + fail_num) == imgs.size()) {
                    HashMap map = new HashMap();
                    map.put("url", errorData);
                    if (ok_num <= 0) {
                        jsResBean = new JsResBean(402, "下载失败" + fail_num + "个", map);
                    } else {
                        jsResBean = new JsResBean(200, "下载成功个数=" + ok_num + ",失败个数" + fail_num, map);
                    }
                    sendMsg(handler, jsResBean);
                }
            }
        }.start();

    }


    /**
     * Without camera permission the permission is requested with request code 1 and no scan
     * starts; the page must call again after granting. The result listener is registered either
     * way.
     */
    private void getScan(final CompletionHandler<String> handler) throws Exception {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((BaseActivity) context, new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            ((BaseActivity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
        ((BaseActivity) context).setOnactivityRelsultLister(new OnactivityRelsultLister() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only results carrying REQUEST_CODE_SCAN are answered. No returned intent, or
                // empty decoded content, answers 402; otherwise 200 with the text under "info".
                if (requestCode == REQUEST_CODE_SCAN) {
                    if (data != null) {
                        String codedContent = data.getStringExtra(DECODED_CONTENT_KEY);
                        HashMap map = new HashMap();
                        map.put("info", codedContent);
                        if (TextUtils.isEmpty(codedContent)) {
                            jsResBean = new JsResBean(402, "获取二维码内容失败", map);
                        } else {
                            jsResBean = new JsResBean(200, map);
                        }
                    } else {
                        jsResBean = new JsResBean(402, "获取二维码内容失败", "");
                    }
                    sendMsg(handler, jsResBean);
                }
            }
        });
    }

    /**
     * 使用相机拍摄照片
     *
     * @throws Exception
     */
    private void getCamera(final CompletionHandler<String> handler) throws Exception {
        // A device without any camera gets a centered toast and no reply.
        if (!((BaseActivity) context).getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCenter(context, "设备无摄像头");
                }
            });
            return;
        }
        //  动态获取权限
        if (!checkStorageAndCameraPermission()) {
            jsResBean = new JsResBean(402, "无相关权限", new HashMap());
            sendMsg(handler, jsResBean);
            return;
        }
        ((BaseActivity) context).setOnactivityRelsultLister(new OnactivityRelsultLister() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                HashMap hashMap = new HashMap();
                // Only results with REQUEST_TAKE_CODE are handled; compression and Base64 encoding
                // run on a new thread to keep work off the UI thread.
                if (requestCode == REQUEST_TAKE_CODE) {
                    try {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                String imgUrl = "";
                                // A cancelled capture leaves imgUrl empty and answers 402. On
                                // success the photo is compressed through ZpImageUtils, announced
                                // to the media scanner and returned as a JPEG data URL under
                                // "url".
                                if (resultCode == Activity.RESULT_OK) {
                                    if (mFileFromCamera != null) {
                                        // mTakePhotoFile是通过拍照保存的图片文件  照片采集图片来源
                                        String path = mTakePhotoFile.getAbsolutePath();
                                        final File file = ZpImageUtils.compressImage(context, path, 1024, 1024, 300);
                                        Uri localUri = Uri.fromFile(file);
                                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
                                        ((BaseActivity) context).sendBroadcast(localIntent);
                                        Uri contentUri = Uri.fromFile(file);
                                        imgUrl = "data:image/jpeg;base64," + ImageBase64.getImageStr(file.getAbsolutePath());

                                    }
                                }
                                if (TextUtils.isEmpty(imgUrl)) {
                                    jsResBean = new JsResBean(402, "获取失败，或用户已取消", hashMap);
                                } else {
                                    hashMap.put("url", imgUrl);
                                    jsResBean = new JsResBean(200, hashMap);
                                }
                                sendMsg(handler, jsResBean);
                            }
                        }.start();
                    } catch (Exception e) {
                        jsResBean = new JsResBean(402, "获取相片异常", hashMap);
                        sendMsg(handler, jsResBean);
                    }
                }
            }
        });
        // The photo is written into the public DCIM directory; the listener above must already be
        // registered when the camera returns.
        String pathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFileFromCamera = new File(pathName, System.nanoTime() + ".jpg");
        // Below Android N a file URI is passed directly; from N on a FileProvider content URI with
        // read and write grants is required, since the platform rejects file URIs shared with
        // other apps. The authority is the package name plus ".fileProvider".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mTakePhotoFile = mFileFromCamera;
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTakePhotoFile));
            ((BaseActivity) context).startActivityForResult(openCameraIntent, REQUEST_TAKE_CODE);
        } else {
            try {
                mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(pathName));
                String authoritys = ((BaseActivity) context).getPackageName();
                Uri contentUri = FileProvider.getUriForFile(context, authoritys + ".fileProvider", mTakePhotoFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ((BaseActivity) context).startActivityForResult(openCameraIntent, REQUEST_TAKE_CODE);
            } catch (IOException e) {
                // If the temp file cannot be created the camera never starts and the page receives
                // no reply.
                e.printStackTrace();
            }
        }
    }

    private void getPicture(final CompletionHandler<String> handler) throws Exception {
        ((BaseActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The listener is installed on the UI thread before the picker opens so the result
                // is not missed.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).setOnactivityRelsultLister(new OnactivityRelsultLister() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            HashMap hashMap = new HashMap();
                            if (requestCode == REQ_CHOOSE) {

                                try {
                                    String imgUrl = "";
                                    if (data != null) {
                                        // The picked content URI is resolved to a file path
                                        // through the MediaStore DATA column and encoded as a JPEG
                                        // data URL; no returned data leaves the URL empty and
                                        // answers 402.
                                        String fileString = data.getDataString();
                                        if (fileString != null) {
                                            Uri uri = Uri.parse(fileString);
                                            String path = getRealPathFromURI(uri);

                                            File file = new File(path);

                                            imgUrl = "data:image/jpeg;base64," + ImageBase64.fileToBase64(file);
                                        }
                                    }

                                    hashMap.put("url", imgUrl);
                                    if (TextUtils.isEmpty(imgUrl)) {
                                        jsResBean = new JsResBean(402, "获取失败，或用户已取消", hashMap);
                                    } else {
                                        jsResBean = new JsResBean(200, hashMap);
                                    }
                                    sendMsg(handler, jsResBean);
                                } catch (Exception e) {
                                    jsResBean = new JsResBean(402, "获取相片异常", hashMap);
                                    sendMsg(handler, jsResBean);
                                }
                            }

                        }
                    });
                    selectImage();
                }
            }
        });

    }

    /**
     * All async replies pass through here: complete() is posted to the field Handler so it runs on
     * that looper thread. The bean arrives as a parameter, so later writes to the shared jsResBean
     * field cannot swap which object is sent.
     */
    private void sendMsg(final CompletionHandler<String> handler, final JsResBean jsResBean) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(jsResBean.toString());
            }
        });
    }

    private void selectImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, REQ_CHOOSE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent wrapperIntent = Intent.createChooser(intent, null);
            ((Activity) context).startActivityForResult(wrapperIntent, REQ_CHOOSE);
        }
    }

    /**
     * Queries the DATA column of the given URI and returns the first row's value, or null when the
     * cursor has no rows.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = ((Activity) context).getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


    /**
     * 检查存储和拍照权限
     */
    private boolean checkStorageAndCameraPermission() {
        // Both storage write and camera permissions are required; otherwise both are requested
        // under WRITE_EXTERNAL_STORAGE_AND_CAMERA_REQUEST_CODE and false is returned without
        // waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // 请求授权
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    WRITE_EXTERNAL_STORAGE_AND_CAMERA_REQUEST_CODE);
            return false;
        }
    }

    /**
     * Full-screen video container with a black background; onTouchEvent returns true so touches
     * are consumed by it instead of reaching views beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Match-parent parameters shared by the fullscreen container and the custom view added into
     * it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Fullscreen video state: a non-null customView means a video view is on screen, and the
     * stored callback must be told when it is hidden.
     */
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    /**
     * Listener types installed on BaseActivity through its setOnactivity...Lister setters; their
     * callbacks are where activity results, restarts and resumes turn into async replies for the
     * page.
     */
    public interface OnactivityRelsultLister {
        void onActivityResult(int requestCode, int resultCode, Intent intent);
    }

    public interface OnactivityRestartLister {
        void onActivityRestart();
    }

    public interface OnactivityResumeLister {
        void onActivityResume();
    }

    /**
     * Looks up the platform status_bar_height dimension; when the resource is not found the height
     * is 0.
     */
    private int getStateBarHeight() {
        int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
        }
        return statusBarHeight;

    }

    /**
     * A second request while a custom view is already shown is refused by telling the new callback
     * to hide at once. Otherwise the view is wrapped in a full-screen holder added to the decor
     * view, the status bar is hidden and the callback kept for hideCustomView.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        ((Activity) context).getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        fullscreenContainer = new WebViewBaseObject1.FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }


    // 设置是否需要显示状态栏
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so visible clears the flag and hidden sets it, leaving all
        // other window flags untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((BaseActivity) context).getWindow().setFlags(flag,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * 全屏处理 - hiden
     */
    private void hideCustomView(WebView mWebView) {
        // Undoes showCustomView: restores the status bar, removes the holder from the decor,
        // clears the state, then notifies the stored callback and makes the webview visible again.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);

        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        decor.removeView(fullscreenContainer);

        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // 显示主体内容
        mWebView.setVisibility(View.VISIBLE);

    }


    /**
     * openFrame
     *
     * @param handler
     * @param params
     * @throws Exception
     */
    public void openFrame(final CompletionHandler<String> handler, final JSONObject params) throws Exception {
        try {
            // url and rect under data.data are required, and missing ones answer 500. Inside rect
            // x and y default to 0 and w and h to ""; name defaults to "web_frame", bounces to
            // false and bgColor to "#FFFFFF".
            JSONObject jsonObject = params.getJSONObject("data").getJSONObject("data");
            String url = jsonObject.getString("url");
            JSONObject rect = jsonObject.getJSONObject("rect");

            //frame webview
            int x = 0;
            try {
                x = rect.getInt("x");
            } catch (Exception e) {

            }
            int y = 0;
            try {
                y = rect.getInt("y");
            } catch (Exception e) {

            }
            String w = "";
            try {
                w = rect.getString("w");
            } catch (Exception e) {

            }
            String h = "";
            try {
                h = rect.getString("h");
            } catch (Exception e) {

            }
            String name = "web_frame";
            try {
                name = jsonObject.getString("name");
            } catch (Exception e) {

            }
            boolean bounces = false;
            try {
                bounces = jsonObject.getBoolean("bounces");
            } catch (Exception e) {

            }

            String bgColor = "#FFFFFF";
            try {
                bgColor = jsonObject.getString("bgColor");
            } catch (Exception e) {

            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("x", x);
            bundle.putInt("y", y);
            bundle.putString("w", w);
            bundle.putString("h", h);
            bundle.putString("name", name);
            bundle.putBoolean("bounces", bounces);
            bundle.putString("bgColor", bgColor);
            // Values travel in a Bundle to createWebView on the UI thread; an exception there
            // answers 402 instead of the creation reply.
            JsApi.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        createWebView(bundle, handler);
                    } catch (Exception e) {
                        jsResBean = new JsResBean(402, "创建异常", "");
                        sendMsg(handler, jsResBean);
                    }

                }
            });
        } catch (Exception e) {
            jsResBean = new JsResBean(500, "参数异常", "");
            sendMsg(handler, jsResBean);
        }


    }

    /**
     * Linear equality search; a null cur is never matched, so the caller appends a null URL each
     * time it occurs.
     */
    private boolean checkHasStringInList(String cur, ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (cur != null) {
                if (cur.equals(list.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized so frames created back to back do not interleave their list and view updates.
     * Only BaseWebViewActivity_forApi hosts get a frame; any other host answers 402.
     */
    @SuppressLint("ResourceAsColor")
    private synchronized void createWebView(Bundle bundle, final CompletionHandler<String> handler) throws Exception {
        String url = bundle.getString("url");
        int x = bundle.getInt("x");
        int y = bundle.getInt("y");
        String w = bundle.getString("w");
        String h = bundle.getString("h");
        String name = bundle.getString("name");
        boolean bounces = bundle.getBoolean("bounces");
        String bgColor = bundle.getString("bgColor");
        if (context instanceof BaseWebViewActivity_forApi) {
            // The millisecond clock cast to int keeps its low 32 bits; the container id adds a
            // random 0 to 999, and the webview takes that id plus one.
            int time = (int) new Date().getTime();
            int frameL_id = time;
            int view_id = frameL_id + new Random().nextInt(1000);
            LinearLayout web_linearLayout = new LinearLayout(context);
            web_linearLayout.setId(view_id);
            final DWebView dWebView = new DWebView(context);
            // The frame registers this same JsApi for its JavaScript, so frame pages share
            // jsResBean, the frame history and the dialogs with the main page.
            dWebView.addJavascriptObject(this, null);
            dWebView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            dWebView.setTag(name);
            dWebView.setId(view_id + 1);
            listWebview.add(dWebView);
            LinearLayout.LayoutParams lpwebview;
            int widthPx = -1;
            // "auto", an empty string or non-numeric text becomes -1, the match-parent value.
            // Example: w "300" becomes dip2px(300) pixels, while "auto" fills the parent width.
            if ("auto".equals(w)) {
                widthPx = -1;
            } else {
                try {
                    widthPx = (ScreenTools.instance(context).dip2px(Integer.valueOf(w)));
                } catch (Exception e) {
                    widthPx = -1;
                }
            }
            int heightPx = -1;
            if ("auto".equals(h)) {
                heightPx = -1;
            } else {
                try {
                    heightPx = (ScreenTools.instance(context).dip2px(Integer.valueOf(h)));
                } catch (Exception e) {
                    heightPx = -1;
                }
            }
            lpwebview = new LinearLayout.LayoutParams(widthPx, heightPx);
            dWebView.setLayoutParams(lpwebview);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPx, heightPx);
            // The frame is placed below the status bar: for y 10 the top margin is dip2px(10) plus
            // the status bar height, and the left margin is dip2px(x).
            int top = ScreenTools.instance(context).dip2px(y);
            lp.topMargin = top + getStateBarHeight();
            lp.leftMargin = ScreenTools.instance(context).dip2px(x);
            web_linearLayout.setLayoutParams(lp);
            // The first frame created gets one background color and every later frame the other,
            // chosen by the list size after appending.
            web_linearLayout.setBackgroundColor(listWebview.size() == 1 ? R.color.aliuser_edittext_bg_color_activated : R.color.aliuser_color_dark_gray);
            WebSettings webSetting = dWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);   //设置WebView属性,运行执行js脚本
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setAllowFileAccess(false);      //禁止访问文件
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);    //设置WebView推荐使用的窗口，使html界面自适应屏幕
            webSetting.setSupportZoom(true);     //设置支持缩放
            webSetting.setBuiltInZoomControls(true);    //设置出现缩放工具
            webSetting.setUseWideViewPort(true);     //让webview读取网页设置的viewport,pc版网页
            webSetting.setSupportMultipleWindows(true);  // 多窗口
            // 启用地理定位
            webSetting.setGeolocationEnabled(true);
            webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
            webSetting.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
            webSetting.setDomStorageEnabled(true);
            webSetting.setMediaPlaybackRequiresUserGesture(false);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
            webSetting.setLoadWithOverviewMode(true);
            // 表单的保存
            webSetting.setSavePassword(true);
            webSetting.setSaveFormData(true);
            webSetting.setPluginsEnabled(true);
            // 混合模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // X5内核视频播放设置
            try {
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
            dWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Only http and https URLs are loaded by the frame; returning true for
                            // any other scheme tells the webview not to load it.
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                return super.shouldOverrideUrlLoading(view, url);
                            } else {
                                return true;
                            }
                        }
                        @Override
                        public void onLoadResource(WebView webView, String s) {
                            super.onLoadResource(webView, s);
                            // The bycc.js asset is read again on every resource load and injected
                            // whenever a .js or .css resource loads, so the bridge script is
                            // present even after page scripts reload.
                            String jsStr1 = AssertUtils.getAssetsString(context, "js/bycc.js");
                            if (s.endsWith(".js") || s.endsWith(".css")) {
                                JsUitls.injectionJs(webView, jsStr1);
                            }
                        }
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Each finished page URL is recorded once; goBack reloads from this
                            // list, and the duplicate check keeps reloaded pages from being
                            // appended again.
                            if (!checkHasStringInList(url, frameWebViewHistory)) {
                                frameWebViewHistory.add(url);
                            }
                        }

                    });

            dWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At full progress a script sets each anchor's click to navigate to its href
                    // attribute; anchors whose href is empty, "null" or a javascript placeholder
                    // are skipped.
                    if (newProgress == 100) {
                        if (dWebView == null) return;
                        String touchFromA =
                                "var href=document.getElementsByTagName('a');" +
                                        "for(var i=0;i<href.length;i++){ " +
                                        "if(href[i].href=='' || href[i].href=='null' || href[i].href=='javascript:;' || href[i].href=='javascript:'){ " +
                                        "continue; }" +
                                        "href[i].onclick=function(){window.location.href=this.getAttribute(\"href\");}" +
                                        "};";
                        view.loadUrl("javascript:" + touchFromA);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                /**
                 * 处理视频弹窗
                 * @param view
                 * @param customViewCallback
                 */
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (context instanceof AutoTitleWebViewActivity_forApi) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.topMargin = 0;
                        ((BaseWebViewActivity_forApi) context).webFrameLayout.setLayoutParams(layoutParams);
                    }
                    showCustomView(view, customViewCallback);
                }

                //退出全屏视频
                @Override
                public void onHideCustomView() {
                    // Leaving fullscreen restores the free orientation and puts the frame layout's
                    // top margin back to the status bar height plus dip2px(y) from this frame's
                    // rect.
                    super.onHideCustomView();
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (context instanceof BaseWebViewActivity_forApi) {
                        int topMargin =  getStateBarHeight()+ ScreenTools.instance(context).dip2px(y);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.topMargin = topMargin;
                        ((BaseWebViewActivity_forApi) context).webFrameLayout.setLayoutParams(layoutParams);
                    }
                    hideCustomView(dWebView);
                }

            });

            // The URL is loaded before the webview is attached and the frame layout made visible;
            // the 200 reply is sent only after all of this succeeds.
            dWebView.loadUrl(url);
            web_linearLayout.addView(dWebView);
            ((BaseWebViewActivity_forApi) context).webFrameLayout.addView(web_linearLayout);
            ((BaseWebViewActivity_forApi) context).webFrameLayout.setVisibility(View.VISIBLE);
            jsResBean = new JsResBean(200, "创建成功", "");
            sendMsg(handler, jsResBean);
        } else {
            // A host that cannot hold frames gets 402 and no webview is created.
            jsResBean = new JsResBean(402, "创建失败", "");
            sendMsg(handler, jsResBean);
        }
    }

}
