/*
 * Builds parameter maps for sign-in, registration, SMS codes, phone and WeChat binding, invite
 * lookups, guide and welcome images, and Taobao authorisation, then hands each to one of the
 * inherited request helpers. Several login paths read the push registration id stored in
 * SharedPreferences and add it only when non-empty. The user-info, Alipay and Taobao methods first
 * read the stored TOKEN and send nothing without it, so they rely on TOKEN having been saved
 * elsewhere. The shared instance comes from getInstance, and its latest Context serves both the
 * preference reads and the login-screen launch.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class LoginService extends UquanServiceImp {

    private static LoginService service;

    /**
     * An existing instance is rebound to the new context; a missing one is created with it.
     * Callers always get the same object.
     */
    public static LoginService getInstance(Context context) {
        if (service != null) {
            service.setContext(context);
        }

        if (service == null) {
            service = new LoginService(context);
        }

        return service;
    }

    private LoginService(Context context) {
        super(context);
    }

    /**
     * Of these tags, only SMS_TYPE_REGISTER is used inside this class, by register.
     */
    public static final String LOGIN = "login";//登录
    public static final String BING = "bind";//绑定

    public static final String SMS_TYPE_UPDATE = "update";//修改
    public static final String SMS_TYPE_RESET = "reset";
    public static final String SMS_TYPE_REGISTER = "register";


    /**
     * 登陆
     *
     * @param mobile
     * @param password
     * @param sms_code
     * @param servicecallback
     */
    public void login(String mobile, String password, String sms_code, OnLoadListener<HashMap> servicecallback) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        // mobile is always sent, and password and sms_code are each added only when non-empty. So
        // one method covers both modes: an empty password with code 1234 sends mobile and
        // sms_code, plus registration_id if one is stored.
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(password))
            params.put("password", password);
        if (!TextUtils.isEmpty(sms_code))
            params.put("sms_code", sms_code);

        //极光推送设备id
        if (!TextUtils.isEmpty(registration_id))
            params.put("registration_id", registration_id);
        // The id is logged even when empty, after the choice to send it has been made.
        Log.i("LoginService", "---registration_id--------" + registration_id);
        call(Url.getInstance().PHONE_LOGIN, params, servicecallback);
    }

    /**
     * 手机号极速登录
     *
     * @param loginToken
     * @param phonetoken
     * @param mobile
     * @param servicecallback
     * @param wxToken
     */
    public void oneLoginJpush(String loginToken, String phonetoken, String wxToken, String type, String invite_code, String mobile, OnLoadListener<HashMap> servicecallback) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        // Unlike login, every key here is put unconditionally, so an empty registration_id or a
        // null invite_code is still sent.
        params.put("loginToken", loginToken);
        params.put("type", type);
        params.put("phonetoken", phonetoken);
        params.put("invite_code", invite_code);
        params.put("registration_id", registration_id);
        params.put("mobile", mobile);
        // wxToken goes as a separate argument to the four-argument call overload, not into params.
        call(Url.getInstance().ONELOGINFORPHONE, wxToken, params, servicecallback);
    }


    /**
     * 注册用户
     *
     * @param mobile
     * @param code
     * @param invite_code
     * @param password
     * @param re_password
     */
    public void register(String mobile, String code, String invite_code, String password, String re_password,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // type is fixed to the register tag, and both passwords are sent; nothing here checks that
        // they match.
        params.put("type", SMS_TYPE_REGISTER);
        params.put("sms_code", code);
        params.put("invite_code", invite_code);
        params.put("password", password);
        params.put("re_password", re_password);
        call(Url.getInstance().REGISTER, params, callBack);
    }

    /**
     * 获取短信验证码
     *
     * @param type   类型：:register-注册,bind-绑定,update-修改密码
     * @param mobile 手机号
     */
    public void getSmsCode(String mobile, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        // The method takes no listener and hands null to call, so callers have no result to
        // observe through it.
        call(Url.getInstance().VERIFYCODE, params, null);
    }


    /**
     * 获取短信验证码V2
     */
    public void getSmsCodeV2(String mobile, String wx_token, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // As in oneLoginJpush, wx_token travels through the four-argument call overload rather
        // than the map.
        call(Url.getInstance().VERIFYCODE_V2, wx_token, params, callBack);
    }


    /**
     * 短信发送
     */
    public void getSmsCodeV2_1(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // No mobile is sent; an empty map goes through callAsToken, unlike getSmsCode and
        // getSmsCodeV2, which send the number.
        callAsToken(Url.getInstance().SMS_SEND, params, callBack);
    }

    /**
     * 短信校验
     */
    public void verifySmsCode(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        callAsToken(Url.getInstance().SMS_VERIFY, params, callBack);
    }

    /**
     * 重置密码
     *
     */
    public void reSetPWD(String mobile, String sms_code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        params.put("re_password", re_password);
        call(Url.getInstance().RESETPWD, params, callBack);
    }

    /**
     * 用户信息
     *
     */
    public void getUserInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // With no stored TOKEN, the request is skipped and callBack is never called from here.
        // This check rejects only the empty string, not the text "null" that authZiyouTaobao also
        // rejects.
        if (!TextUtils.isEmpty(token)) {
            callAsToken(Url.getInstance().USER_INFO, params, callBack);
        }
    }

    /**
     * 获取支付宝信息
     *
     */
    public void getalipayInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // Same empty-only TOKEN gate as getUserInfo: without a token, callBack is left uncalled.
        if (!TextUtils.isEmpty(token)) {
            callAsToken(Url.getInstance().ALIPAY_INFO, params, callBack);
        }
    }

    /**
     * 微信登陆
     *
     */
    public void myWxLogin(String code, OnLoadListener<HashMap> callBack) {
        // registration_id推送消息需要
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        if (!TextUtils.isEmpty(registration_id))
            params.put("registration_id", registration_id);
        // Shares MOBILE_OR_WX_LOGIN with myMobileLogin; the two requests differ only in which keys
        // they carry, code here versus mobile and sms_code there.
        call(Url.getInstance().MOBILE_OR_WX_LOGIN, params, callBack);
    }

    /**
     * 手机号登陆
     *
     */
    public void myMobileLogin(String mobile, String sms_code, String invite_code, String countryCode, OnLoadListener<HashMap> callBack) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        // countryCode and invite_code are sent even when empty; only registration_id is optional.
        params.put("countryCode", countryCode);
        if (!TextUtils.isEmpty(registration_id))
            params.put("registration_id", registration_id);
        call(Url.getInstance().MOBILE_OR_WX_LOGIN, params, callBack);
    }

    /**
     * 绑定手机号
     *
     * @param token
     * @param mobile
     * @param sms_code
     * @param invite_code
     * @param callBack
     */
    public void myBindMobile(String token, String mobile, String sms_code, String invite_code, String countryCode, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The token goes in as an ordinary parameter through call rather than callAsToken, so the
        // caller must supply it.
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        params.put("countryCode", countryCode);
        call(Url.getInstance().BIND_MOBILE, params, callBack);
    }

    /**
     * 通过推送消息来获取token，进一步绑定手机号
     */
    public void bindMobileJpush(String login_token, String mobile, String invite_code, String phonetoken, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Same endpoint as myBindMobile, marked with type jpush; phonetoken is added only when
        // non-empty, and no countryCode or sms_code is sent.
        params.put("type", "jpush");
        params.put("token", login_token);
        params.put("invite_code", invite_code);
        if (!TextUtils.isEmpty(phonetoken))
            params.put("phonetoken", phonetoken);
        call(Url.getInstance().BIND_MOBILE, params, callBack);
    }

    /**
     * 通过二维码扫描获取邀请码
     *
     * @param code 二维码id
     */
    public void getMobileScanYqm(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // One of the three methods here that use callGet, along with getPhoneRegion and
        // authZiyouTaobao.
        callGet(Url.getInstance().MOBILE_SCAN, params, callBack);
    }


    /**
     * 获取国家代码
     * @param callBack
     */
    public void getPhoneRegion(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callGet(Url.getInstance().GET_COUNTRYCODE, params, callBack);
    }

    /**
     *获取邀请人信息接口
     */
    public void getInviteInfo(String invite_code,OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        params.put("invite_code",invite_code);
        call(Url.getInstance().GET_INVITE_INFO,params,callBack);
    }

    /**
     * 微信登陆[绑定手机号]
     */
    public void weiLogin(String code ,OnLoadListener<HashMap> callBack) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("code",code);
        if (!TextUtils.isEmpty(registration_id))
            params.put("registration_id", registration_id);
        Log.i("LoginService","---registration_id--------" + registration_id);
        // Shares WE_LOGIN with bindWeixin; this request carries only code and an optional
        // registration_id, while bindWeixin sends phone, SMS and WeChat credentials.
        call(Url.getInstance().WE_LOGIN, params, callBack);
    }

    /**
     * 微信绑定手机号
     * @param mobile
     * @param sms_code
     * @param invite_code
     * @param access_token
     * @param openid
     * @param callBack
     */
    public void bindWeixin(String mobile, String sms_code,String invite_code,String access_token,String openid,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("sms_code",sms_code);
        params.put("invite_code",invite_code);
        params.put("access_token",access_token);
        params.put("openid",openid);
        call(Url.getInstance().WE_LOGIN, params, callBack);
    }


    /**
     *获取引导图信息
     */
    public void getGuidPage(OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        // The guide and welcome image lookups are the only two methods here that go through
        // requestNetData.
        requestNetData(Url.getInstance().ENTER_GUIDE_PAGE,params,callBack);
    }

    /**
     *获取欢迎图信息
     */
    public void getWelcomeImage(OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        requestNetData(Url.getInstance().ENTER_WELCOME_PAGE,params,callBack);
    }


    /**
     * ============================授权相关=============================================
     */
    /**
     * 自由推 淘宝账号授权页面
     *
     */
    public void authZiyouTaobao(OnLoadListener<HashMap> callBack) {
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // String.valueOf turns a null into the text "null", so this check rejects that text as
        // well as the empty string.
        if (!TextUtils.isEmpty(token) && !"null".equals(token)) {
            HashMap<String, String> params = new HashMap<>();
            // biz_id and the token both go into the params map explicitly and are sent with
            // callGet rather than callAsToken.
            params.put("biz_id", String.valueOf(Url.getInstance().BIZID));
            params.put("token", token);
            callGet(Url.getInstance().AUTH_TAOBAO, params, callBack);
        } else {
            // Without a usable token, callBack is not used; the login selection screen is started
            // from the bound context instead.
            Intent intent = new Intent();
            intent.setClass(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
        }

    }

}
