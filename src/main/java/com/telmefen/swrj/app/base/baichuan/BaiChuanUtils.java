/*
 * Wraps the Alibaba Baichuan trade SDK: it checks and ends the Baichuan login, runs a Taobao
 * authorization flow, and opens URLs, item detail pages and shop pages in the Taobao client with
 * fallbacks. It also provides a static gate, isTbAuth, that checks the app token, then the bound
 * phone, then the stored Taobao authorization flag. Authorization flows from auth (logging in
 * first if needed) to getAuthUrl, which asks the backend for a URL and passes it through the
 * Handler to showUrl. One shared instance is kept; its static context is overwritten by each
 * getInstance call and must be an Activity for every open method. SHOUQUAN_TAG records how far
 * authorization has progressed.
 */
package com.telmefen.swrj.app.base.baichuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaiChuanUtils {

    /**
     * Overwritten by every getInstance call; each open method casts it to Activity.
     */
    private static Context mContext;
    private static BaiChuanUtils baiChuanUtils;
    /**
     * Created once and shared. showUrl and openTaobaoFormUrl each set their own fail mode on it
     * before opening, so openGood uses whichever mode was set last.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    private final String backurl = "alisdk://";
    private Handler handler;
    /**
     * Authorization progress: 0 means the login screen was shown, 1 means already logged in or the
     * URL was opened, and 2 means Baichuan login failed.
     */
    public static int SHOUQUAN_TAG = 0;


    /**
     * Only the first call runs the constructor, so the show parameters and the Handler's Looper
     * come from that first call's thread.
     */
    public static BaiChuanUtils getInstance(Context context) {
        mContext = context;
        if (baiChuanUtils == null) {
            baiChuanUtils = new BaiChuanUtils(context);
        }
        return baiChuanUtils;
    }

    private BaiChuanUtils(Context context) {
        // Opens natively in the Taobao client, returns through backurl, and falls back to an H5
        // page when native opening fails.
        alibcShowParams = new AlibcShowParams(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl(backurl);
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // Message 1 carries the authorization URL to open.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        showUrl(String.valueOf(msg.obj));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 是否登录阿里百川
     */
    public boolean isLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        return alibcLogin.isLogin();
    }

    /**
     * 授权
     */
    public void auth(String authUrl) {
        // After a successful login the authorization URL is fetched. A failed login only sets the
        // tag to 2.
        AlibcLoginCallback alibcLoginCallback = new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                getAuthUrl(authUrl);
            }

            @Override
            public void onFailure(int code, String msg) {
                SHOUQUAN_TAG = 2;
            }


        };
        // The local variable still holds the callback strongly, so get() returns it when showLogin
        // is called.
        WeakReference<AlibcLoginCallback> loginCallbackWeakReference = new WeakReference<>(alibcLoginCallback);
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // An existing Baichuan session skips the login screen and goes straight to fetching the
        // URL.
        if (alibcLogin.isLogin()) {
            SHOUQUAN_TAG = 1;
            getAuthUrl(authUrl);
        } else {
            SHOUQUAN_TAG = 0;
            alibcLogin.showLogin(loginCallbackWeakReference.get());
        }
    }

    private void getAuthUrl(final String authUrl) {
        LoginService.getInstance(mContext).authZiyouTaobao(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                Message message = new Message();
                message.what = 1;
                String code = "1";
                // The code starts at "1", so if reading it throws, the fallback URL is used.
                try {
                    code = String.valueOf(hashMap.get("code"));
                } catch (Exception e) {

                }
                if ("0".equals(code)) {
                    message.obj = String.valueOf(hashMap.get("data"));
                } else {
                    message.obj = authUrl;
                }
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap hashMap) {
                Message message = new Message();
                message.what = 1;
                message.obj = authUrl;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 登出阿里百川
     */
    public void exitAlbc() throws Exception {
        // Starts the SDK logout; both callbacks are empty, so the outcome is not reported.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Sets the tag to 1 only after openByUrl returns without an exception. Exceptions are
     * swallowed and leave the tag as it was.
     */
    public void showUrl(String detailUrl) {
        try {
            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            AlibcTrade.openByUrl((Activity) mContext, "", detailUrl, null, new WebViewClient(),
                    new WebChromeClient(), alibcShowParams, null, null, new BaichuanTradeCallback());
            SHOUQUAN_TAG = 1;
        } catch (Exception e) {

        }
    }

    public void openTaobaoFormUrl(String url) {
        try {
            // Switches the shared parameters to the download fallback, which stays in effect for
            // openGood until showUrl sets H5 again.
            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            AlibcTrade.openByUrl((Activity) mContext, "", url, null, new WebViewClient(),
                    new WebChromeClient(), alibcShowParams, null, null, new BaichuanTradeCallback());
        } catch (Exception ee) {

        }
    }

    /**
     * 打开淘宝商品页
     */
    public void openGood(String itemId) {
        // Opens the item detail page under the biz code "detail", using the shared show parameters
        // and exParams.
        AlibcBasePage page = new AlibcDetailPage(itemId);
        AlibcTrade.openByBizCode((Activity) mContext, page, null, new WebViewClient(),
                new WebChromeClient(), "detail", alibcShowParams, null, exParams, new BaichuanTradeCallback());
    }

    /**
     * 打开淘宝店铺（by url）
     */
    public void openShopFromUrl(String url, String sellerId) {
        // Builds fresh parameters so the shared alibcShowParams is left unchanged. It uses the
        // same Taobao client, back URL and H5 fallback.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl(backurl);
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setAdzoneid("YOUR_ADZONE_ID");
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
        // The caller's sellerId goes into the taoke extra parameters.
        extraParams.put("sellerId", sellerId);
        taokeParams.setExtraParams(extraParams);
        AlibcTrade.openByUrl((Activity) mContext, "", url, null, new WebViewClient(),
                new WebChromeClient(), showParams, taokeParams, null, new BaichuanTradeCallback());
    }

    /**
     * 打开淘宝店铺
     */
    public void openShop(String shopId) {
        // Unlike openShopFromUrl, this sets no client type and no fail mode on its fresh
        // parameters.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setBackUrl(backurl);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setAdzoneid("YOUR_ADZONE_ID");
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
        extraParams.put("sellerId", "YOUR_SELLER_ID");

        taokeParams.setExtraParams(extraParams);
        // Passes an empty tracking map.
        Map<String, String> trackParams = new HashMap<String, String>();
        AlibcBasePage shopPage = new AlibcShopPage(shopId);
        AlibcTrade.openByBizCode((Activity) mContext, shopPage, null, new WebViewClient(),
                new WebChromeClient(), "shop", showParams, taokeParams, trackParams, new BaichuanTradeCallback());

    }


    /**
     * Shared result callback for every open method. It shows a toast for a cart addition or a
     * payment, and a toast with the error code and message on failure.
     */
    class BaichuanTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            Log.i("qqq","======onTradeSuccess====");
            // Result types other than cart and pay produce no toast.
            if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                ToastUtils.showCenter(mContext, "加购成功");
            } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                ToastUtils.showCenter(mContext, "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders);
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Toast toast = Toast.makeText(mContext, "电商SDK出错,错误码=" + errCode + " / " +
                    "错误消息=" + errMsg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 判断是否授权
     */
    public static boolean isTbAuth(Context context) {
        // The checks run in order: app token, bound mobile number, then the Taobao authorization
        // flag. The first check that fails starts the matching screen or dialog and returns false;
        // true is returned only when all three pass.
        String mToken = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        if (TextUtils.isEmpty(mToken)) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
            return false;
        }
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
            ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
            // One-tap phone binding is used only when JVerification reports it is available and
            // the config's PHONE_LOGIN_MODE is "1" or "2". Otherwise the mobile login screen opens
            // in binding mode.
            if (verifyEnable && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||
                    "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent2 = new Intent(context, MyLoginMobileActivity.class);
                intent2.putExtra("isAllowJump", false);
                intent2.putExtra("isBind", true);
                context.startActivity(intent2);
            }
            return false;
        }

        // When "TBAUTH" has never been stored, it defaults to 1, which asks for authorization. The
        // cast requires the stored value to be an Integer.
        int taAuth = (Integer) SharedPreferencesUtils.get(context, "TBAUTH", 1);
        if (1 == taAuth) {
            new TaoBaoQuanDaoDialog(context, R.style.dialog,
                    "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                    new TaoBaoQuanDaoDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirming starts auth with the app's OAuth URL. Either choice
                            // returns false, so the caller must check again after authorization.
                            if (confirm) {
                                BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                            }
                        }
                    }).setTitle("淘宝渠道认证").show();
            return false;
        }
        return true;
    }

}
