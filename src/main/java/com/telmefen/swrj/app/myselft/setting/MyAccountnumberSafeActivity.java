/*
 * Shows the account and security screen, with binding labels for the wx and zfb accounts, the
 * mobile number and a Taobao channel authorisation flag. On every resume it fetches user info from
 * the server, caches it as JSON under "USERINFO" and redraws the labels in dealData; it also
 * stores the channel flag under "TBAUTH". Row taps branch on the current label text and on whether
 * a mobile is known. Without a mobile, they redirect to phone binding through the one-tap
 * verification SDK or MyLoginMobileActivity. Binding the zfb account runs getalipayInfo, then
 * AliPayUtil.alauth, then mHandler, then requestBindalipay, and then getuserInfo again. Each
 * network callback posts its UI work to handler.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.alipayauth.AuthResult;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.base.dialog.CommomInputDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.wxapi.WXEntryActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;
import java.util.Map;

public class MyAccountnumberSafeActivity extends BaseActivity{
    /**
     * Tag passed to AliPayUtil.alauth and checked as msg.what in mHandler; both sides must use the
     * same value or the auth result is ignored.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The bound views are filled by ButterKnife.bind in onCreate, so no code may touch them before
     * that call.
     */
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_tb_auth)
    TextView tvTbAuth;

    private String result = "未绑定";
    /**
     * Request code used when the wx binding screen is started for a result.
     */
    private final int WEIXIN_CALLBACK = 1;

    private Handler handler;
    /**
     * Raw user map read by dealData from UserInfoUtils; values may still carry JSON quote
     * characters.
     */
    private HashMap userinfo;
    /**
     * Parsed from the cached "USERINFO" text in initView and edited and re-saved by
     * requestBindalipay; it can be null when nothing parsable was cached.
     */
    private JsonObject USERINFO = null;
    /**
     * Null until dealData first runs, and TextUtils.isEmpty(null) is true, so before that every
     * mobile-gated row acts as if no mobile is bound.
     */
    private String mobile;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccountnumbersafe);
        // The binding is kept in unbinder, and initView runs only after the views are bound.
        unbinder = ButterKnife.bind(this);
        // Creates handler, which every network callback posts to, so this must run before onResume
        // starts any request.
        initView();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        super.onResume();
        // Both requests are asynchronous and run on every resume, so labels refresh after
        // returning from a bind or login screen.
        getuserInfo();
        requestTbAuth();
    }

    private void initView() {
        // Created on the main thread during onCreate, so each posted Runnable runs there and may
        // touch views.
        handler = new Handler();
        setTitleName("账号与安全");
        // The cache defaults to an empty string, and any parse error is swallowed, leaving
        // USERINFO null.
        Object USERINFO_ = SharedPreferencesUtils.get(this, "USERINFO", "");
        String string = String.valueOf(USERINFO_);
        try {
            Gson gson = new Gson();
            USERINFO = gson.fromJson(string, JsonObject.class);
        } catch (Exception e) {
        }
    }

    /**
     * Redraws every label from the cached user info; it is called after getuserInfo has saved the
     * fresh server data.
     */
    private void dealData() {
        try {
            userinfo = UserInfoUtils.getInstance(this).getUserInfo();

            // String.valueOf turns a missing key into the text "null", and quotes are stripped, so
            // a stored value of "\"abc\"" becomes abc, while a missing key counts as unbound.
            String wechat_openid = String.valueOf(userinfo.get("wechat_openid")).replaceAll("\"", "");
            if ("null".equals(wechat_openid) ||TextUtils.isEmpty(wechat_openid)) {
                tvWx.setText("未绑定");
            } else {
                tvWx.setText("已绑定");
            }

            String zhifubao_number = String.valueOf(userinfo.get("withdraw_to")).replaceAll("\"", "");
            String withdraw_to_name = String.valueOf(userinfo.get("withdraw_to_name")).replaceAll("\"", "");
            // Both the account and its name must be present; for example, a set withdraw_to with a
            // missing withdraw_to_name still shows as unbound.
            if ("null".equals(zhifubao_number) ||  TextUtils.isEmpty(zhifubao_number)||"null".equals(withdraw_to_name) ||  TextUtils.isEmpty(withdraw_to_name)) {
                tvZfb.setText("未绑定");
            } else {
                // The bound label carries the account name, so click handling compares against the
                // unbound text rather than an exact bound text.
                tvZfb.setText("已绑定(" + withdraw_to_name + ")");
            }

            mobile = String.valueOf(userinfo.get("mobile")).replaceAll("\"", "");
            // Normalising the text "null" to an empty string lets the later isEmpty checks alone
            // decide whether a mobile exists.
            if ("null".equals(mobile)) {
                mobile = "";
            }
            tvMobile.setText(!TextUtils.isEmpty(mobile) ? mobile : "未绑定");

            //淘宝授权
            int taAuth = (int) SharedPreferencesUtils.get(this, "TBAUTH", 1);
            // The cached flag defaults to 1, so the row reads as unauthorised until the server has
            // stored 0.
            tvTbAuth.setText(taAuth == 0?"已授权":"未授权");
        } catch (Exception e) {
            // Any failure, such as a null user map or a bad cast, is only printed and leaves the
            // previous labels in place.
            e.printStackTrace();
        }
    }


    /**
     * 获取授权信息
     */
    private void requestTbAuth() {
        Object TOKEN_ = SharedPreferencesUtils.get(this, "TOKEN", "");
        String token = String.valueOf(TOKEN_);

        // Without a stored token the server is not asked, and the cached TBAUTH value stays as it
        // is.
        if (!TextUtils.isEmpty(token)) {
            GoodService.getInstance(this).getTbAuth(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (msg != null) {
                                try {
                                    // The flag is expected as a numeric string; a non-numeric
                                    // value makes Integer.valueOf throw, which the catch below
                                    // absorbs before anything is stored.
                                    HashMap data = (HashMap) msg.get("data");
                                    if (data != null && data.size() > 0) {
                                        int if_auth_taobao = Integer.valueOf((String) data.get("if_auth_taobao"));//0 为已授权
                                        // Kept in a static field so the Taobao row's dialog can
                                        // start authorisation with this URL later.
                                        AppApplication.OAUTHURL = String.valueOf(data.get("oauthUrl"));
                                        // The flag is cached whatever its value, but the label is
                                        // only switched to authorised here; a non-zero value shows
                                        // up the next time dealData runs.
                                        SharedPreferencesUtils.put(MyAccountnumberSafeActivity.this, "TBAUTH", if_auth_taobao);//渠道授权信息
                                        if (if_auth_taobao == 0) {//已授权
                                            int taAuth = (int) SharedPreferencesUtils.get(MyAccountnumberSafeActivity.this, "TBAUTH", 1);
                                            tvTbAuth.setText(taAuth == 0?"已授权":"未授权");
                                        }
                                    }
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }

                            }
                        }
                    });
                }

                @Override
                public void fail(HashMap msg) {
                }
            }, this));
        }
    }

    @OnClick({R.id.rl_wx, R.id.rl_zfb, R.id.rl_mobile, R.id.rl_pay_pwd, R.id.rl_tb_auth, R.id.rl_account_cancellation})
    public void onViewClicked(View view) {
        // The click is handled only when isFastClick returns true; otherwise the tap is dropped.
        if (!ClickUtils.isFastClick()){
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_wx:
                // The label set by dealData drives the choice, so a stale label means a stale
                // decision.
                String s = tvWx.getText().toString();
                if ("已绑定".equals(s)) {//已绑定
                    new CommomDialog(this, R.style.dialog, "确定解除微信绑定？", (dialog, confirm) -> {
                        if (confirm) {
                            // Unbinding sends an empty code with type "unbind".
                            requestBindWx("", "unbind");
                        }
                        dialog.dismiss();
                    }).setTitle("微信").show();
                } else {
                    intent = new Intent(this, BindUnbindWxActivity.class);
                    startActivityForResult(intent, WEIXIN_CALLBACK);
                }
                break;
            case R.id.rl_zfb:
                if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                    // Any label other than the unbound text, including "已绑定(name)", counts as
                    // bound.
                    if (!tvZfb.getText().toString().equals("未绑定")) {
                        new CommomDialog(this, R.style.dialog, "您确定要解除支付宝绑定？", (dialog, confirm) -> {
                            if (confirm) {
                                requestBindalipay("", "", "unbind");
                            }
                            dialog.dismiss();
                        }).setTitle("支付宝").show();
                    } else {//未绑定

                        // Defaults to "1" when reading USER_CONFIG throws, for example when it is
                        // null. A missing key yields "null" through String.valueOf, which matches
                        // neither branch, so the tap then does nothing.
                        String string = "1";

                        try {
                            string=String.valueOf(AppApplication.USER_CONFIG.get("ALIPAY_BIND_TYPE"));
                        } catch (Exception ignored){

                        }
                        // "0" opens a screen where the name is typed in; "1" starts the auth flow,
                        // which asks for the name after authorisation succeeds.
                        if(string.equals("0")){   //0=通过输入姓名 1 通过授权登录获取姓名

                            intent = new Intent(this, BindingZfbActivity.class);
                            startActivity(intent);
                        }else if(string.equals("1")){
                            getalipayInfo();  //获取认证信息
                        }

                    }
                } else {
                    ToastUtils.showCenter(this, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");
                    // One-tap binding is used only when the SDK reports it is usable and
                    // PHONE_LOGIN_MODE is "1" or "2"; otherwise the mobile login screen opens in
                    // bind mode with isAllowJump false.
                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
                    if (verifyEnable&&AppApplication. USER_CONFIG!=null
                            && ("1".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||"2".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(this).bindPhone_jpush("",UserInfoUtils.getInstance(this).getToken());
                    } else {
                        intent = new Intent(this, MyLoginMobileActivity.class);
                        intent.putExtra("isAllowJump",false);
                        intent.putExtra("isBind",true);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_mobile:
                // When a mobile is already known, tapping this row does nothing.
                if (TextUtils.isEmpty(mobile)) {
                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
                    if (verifyEnable&&AppApplication. USER_CONFIG!=null
                            && ("1".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||"2".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(this).bindPhone_jpush("",UserInfoUtils.getInstance(this).getToken());
                    } else {
                        intent = new Intent(this, MyLoginMobileActivity.class);
                        intent.putExtra("isAllowJump",false);
                        intent.putExtra("isBind",true);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_pay_pwd:
                // The payment password screen needs a mobile; without one, a long centred toast is
                // shown and the same phone-binding redirect as the other rows follows.
                if (TextUtils.isEmpty(mobile)) {
                    Toast toast = Toast.makeText(this, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);//居中
                    toast.show();
                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
                    if (verifyEnable&&AppApplication. USER_CONFIG!=null
                            && ("1".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||"2".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(this).bindPhone_jpush("",UserInfoUtils.getInstance(this).getToken());
                    } else {
                        intent = new Intent(this, MyLoginMobileActivity.class);
                        intent.putExtra("isAllowJump",false);
                        intent.putExtra("isBind",true);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, MySmsTransactionPasswordActivity.class));
                }
                break;

            case R.id.rl_tb_auth://点击淘宝授权
                String s1 = tvTbAuth.getText().toString().trim();
                // Nothing happens once the label already reads authorised.
                if (!"已授权".equals(s1)) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showCenter(this,"您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
                        if (verifyEnable&&AppApplication. USER_CONFIG!=null
                                && ("1".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||"2".equals( AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                            JpushLoginUtils.getInstance(this).bindPhone_jpush("",UserInfoUtils.getInstance(this).getToken());
                        } else {
                            intent = new Intent(this, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump",false);
                            intent.putExtra("isBind",true);
                            startActivity(intent);
                        }
                    }else {
                        new TaoBaoQuanDaoDialog(MyAccountnumberSafeActivity.this, R.style.dialog,
                                "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，" +
                                        "将可能无法分享推广淘宝商品功能，请您提前认证。", (dialog, confirm) -> {
                            if (confirm) {
                                // Uses the URL cached by requestTbAuth; if that request has not
                                // returned, whatever value the static field holds is used.
                                BaiChuanUtils.getInstance(MyAccountnumberSafeActivity.this).auth(AppApplication.OAUTHURL);
                            }
                        }).setTitle("淘宝渠道认证").show();
                    }
                }
                break;

            case R.id.rl_account_cancellation:
                Object TOKEN_ = SharedPreferencesUtils.get(this, "TOKEN", "");
                String token = String.valueOf(TOKEN_);

                // Without a token the login selection screen opens instead of cancellation.
                if (TextUtils.isEmpty(token)) {
                    intent = new Intent(this, MyLoginSelectActivity.class);
                    startActivity(intent);
                } else {
                    this.startActivity(new Intent(this, MyAccountCancellationActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the bind or unbind request; on success it resets the label to unbound and clears the
     * static WXEntryActivity.code, and on failure it changes nothing.
     */
    private void requestBindWx(String code, String type) {
        MySelfService.getInstance(this).requestBindUnbindWx(code, type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvWx.setText("未绑定");
                        WXEntryActivity.code = "";
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    /**
     * Fetches user info, caches the "data" map as JSON under "USERINFO", then calls dealData; a
     * missing "data" map or a failed request leaves the screen unchanged.
     */
    private void getuserInfo() {
        LoginService.getInstance(this).getUserInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap obj = (HashMap) msg.get("data");
                            if (obj != null) {
                                Gson gson = new Gson();
                                // The save must come before dealData, which reads the user info
                                // through UserInfoUtils rather than from this response.
                                SharedPreferencesUtils.put(MyAccountnumberSafeActivity.this, "USERINFO", gson.toJson(obj));
                                dealData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    /**
     * Created at field initialisation on the main thread and handed to AliPayUtil.alauth; it
     * receives the auth result map as msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_AUTH_FLAG) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                // Success needs both resultStatus "9000" and resultCode "200"; any other pair
                // shows the failure toast.
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Log.e("shouquan", "授权成功：" + authResult);
                    // The prompt text comes from bindAlipayNote, filled just before auth started.
                    // An empty name keeps the dialog open with a toast, and cancelling dismisses
                    // it with a failure toast.
                    new CommomInputDialog(MyAccountnumberSafeActivity.this, R.style.dialog, bindAlipayNote, (dialog, confirm, name) -> {
                        if (confirm) {
                            if(!TextUtils.isEmpty(name)) {
                                // The auth code from the result is sent together with the typed
                                // real name as a "bind" request.
                                requestBindalipay(authResult.getAuthCode(), name, "bind");
                                dialog.dismiss();
                            }else{
                                ToastUtils.show(MyAccountnumberSafeActivity.this, "请输入您的真实姓名");
                            }
                        } else {
                            ToastUtils.show(MyAccountnumberSafeActivity.this, "真实姓名未填写,绑定失败");
                            dialog.dismiss();
                        }
                    }).setTitle("支付宝姓名").show();
                } else {
                    ToastUtils.show(MyAccountnumberSafeActivity.this, getString(R.string.auth_failed));
                    Log.e("shouquan", "授权失败：" + authResult);
                }
            }
        }
    };

    /**
     * Row clicks are routed through onViewClicked, so this override does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the bind or unbind request for the zfb account. On success it patches the cached
     * USERINFO, saves it, then refetches through getuserInfo, which overwrites the cache and
     * redraws the labels.
     */
    private void requestBindalipay(String code, String name, String type) {
        MySelfService.getInstance(this).requestBindUnbindalipay(code, name, type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unbinding blanks both the account and the real name in the cache and
                        // resets the label straight away, before the refetch returns.
                        if ("unbind".equals(type)) {
                            USERINFO.remove("withdraw_to");
                            USERINFO.addProperty("withdraw_to", "");
                            USERINFO.remove("realname");
                            USERINFO.addProperty("realname", "");
                            tvZfb.setText("未绑定");
                        } else {
                            ToastUtils.showCenter(MyAccountnumberSafeActivity.this, "绑定成功");
                            MyAccountnumberSafeActivity.this.result = "已绑定";
                            String alipayid = "";
                            String realname = "";
                            try {
                                // If "data" is missing or not a map, the exception leaves both
                                // strings empty, so the cached fields below stay untouched.
                                alipayid = String.valueOf(((HashMap) msg.get("data")).get("alipayid"));
                                realname = String.valueOf(((HashMap) msg.get("data")).get("real_name"));
                            } catch (Exception e) {
                            }
                            if (!TextUtils.isEmpty(alipayid)) {
                                USERINFO.remove("withdraw_to");
                                USERINFO.addProperty("withdraw_to", alipayid);
                            }
                            if (!TextUtils.isEmpty(realname)) {
                                USERINFO.remove("realname");
                                USERINFO.addProperty("realname", realname);
                            }
                        }
                        // Saving before the refetch keeps the patched cache even when getuserInfo
                        // fails.
                        SharedPreferencesUtils.put(MyAccountnumberSafeActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                        getuserInfo();
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }



    /**
     * Filled by getalipayInfo before auth starts and read by mHandler's name dialog; it stays
     * empty until the first successful fetch.
     */
    private String bindAlipayNote = "";
    /**
     * Fetches the auth parameters from the server and starts authorisation with mHandler and
     * SDK_AUTH_FLAG; the outcome arrives later in mHandler, and a failed fetch does nothing.
     */
    private void getalipayInfo() {
        LoginService.getInstance(this).getalipayInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap obj = (HashMap) msg.get("data");
                            if (obj != null) {
                                bindAlipayNote = (String) obj.get("bindNamePromptContent");
                                // The pid, appId and privKey values from the response are passed
                                // through as they are, with two empty strings in between.
                                AliPayUtil.alauth(MyAccountnumberSafeActivity.this,mHandler,(String)obj.get("pid"),(String)obj.get("appId"),(String)obj.get("privKey"),"","",SDK_AUTH_FLAG);    //授权
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

}
