/*
 * Drives one-tap phone-number login and phone-binding through the JVerification SDK, and sets the
 * JPush alias and tags for the signed-in user. A caller runs jiguang_preLogin first, then
 * login_jpush or bindPhone_jpush. Each flow installs its auth-page layout through
 * setJpushUiConfig, opens the SDK page, and sends the resulting token to LoginService to learn
 * whether the number can sign in or needs an invite code. Control then goes to a direct login
 * (oneLoginJpush), a binding call (bindPhone) or BindCodeActivity, and a successful reply is saved
 * to SharedPreferences before the main screen opens. One shared instance holds the Context, a
 * Handler and the WxIntoToken and mustBindMobile values, which these asynchronous callbacks read
 * later; jpushUpLog separately uploads a labelled SDK result code.
 */
package com.telmefen.swrj.app.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.login.BindCodeActivity;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JpushLoginUtils {
    /**
     * Used for SDK calls, intents and preferences. Several callbacks cast it to Activity and call
     * finish(), so it must be an Activity when those flows run, or a ClassCastException is thrown.
     * Only resetContext replaces it, because getInstance ignores its argument after the first
     * call.
     */
    private Context context;
    /**
     * Created by the first getInstance call and reused by every later caller.
     */
    private static JpushLoginUtils jpushLoginUtils;
    /**
     * Set by bindPhone_jpush and passed on to LoginService calls and intents by later callbacks.
     * It stays null until bindPhone_jpush has run, so the login flow sends whatever value a
     * previous bind left here.
     */
    private String WxIntoToken;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that first called getInstance. Callbacks use it to run toasts, intents and finish() on that
     * thread.
     */
    private Handler handler;
    /**
     * Only the value "1" changes behaviour: the fallback mobile screen then also receives
     * WxIntoToken.
     */
    private String mustBindMobile;
    /**
     * Called by bindPhone_checkHasCode. iscode is true only when the server reported iscode "2",
     * and mobile is "" when the check failed or returned no data.
     */
    interface CheckPhoneHasCodeBackLister {
        void iscode(boolean iscode,String mobile);
    }
    /**
     * Private, so instances come only from getInstance.
     */
    private JpushLoginUtils(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Copied from Url's BIZID once, when the class is initialized. Later assignments to BIZID in
     * the login callbacks do not change it.
     */
    public static int sequence = Url.getInstance().BIZID;
    /**
     * The context argument is used only when the instance is first created, so a caller that needs
     * a different context must call resetContext.
     */
    public static JpushLoginUtils getInstance(Context context) {
        if (jpushLoginUtils == null) {
            jpushLoginUtils = new JpushLoginUtils(context);
        }
        return jpushLoginUtils;
    }
    /**
     * Swaps the context for every later SDK call, intent and finish(). Callbacks already in flight
     * read the field when they run, so they also see the new value.
     */
    public void resetContext(Context context){
        this.context = context;
    }
    /**
     * Builds the auth-page layout for binding: the SDK number field and a one-tap bind button at
     * fixed offsets, a bold custom title, an optional link to another binding method, and a white
     * bottom strip. Margins on the custom views go through ScreenTools.dip2px so they scale with
     * screen density.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig_bindphone() {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);
        uiConfigBuilder.setSloganHidden(false);
        uiConfigBuilder.setNavTextColor(0xffffffff);
        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setLogoImgPath("logo");
        uiConfigBuilder.setLogoHidden(true);
        uiConfigBuilder.setNumFieldOffsetY(190);
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setNavTransparent(false);
        uiConfigBuilder.setNavColor(0xffffffff);
        uiConfigBuilder.setNavReturnImgPath("btn_back");
        uiConfigBuilder.setNavReturnBtnWidth(10);
        uiConfigBuilder.setCheckedImgPath(null);
        uiConfigBuilder.setNumberColor(0xff222328);
        uiConfigBuilder.setLogBtnImgPath("selector_btn_normal");
        uiConfigBuilder.setLogBtnTextColor(0xffffffff);
        uiConfigBuilder.setLogBtnText("手机号码一键绑定");
        uiConfigBuilder.setLogBtnOffsetY(255);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);
        uiConfigBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        // The privacy sentence ends with the label from AppUtils.getAppName, so it follows the
        // installed app's name.
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授权" + AppUtils.getAppName(context) + "获取本机号码");
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyOffsetY(18);

        // The title sits 25dp from the left and 30dp from the top, converted to pixels for the
        // current density.
        RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_title.setMargins(ScreenTools.instance(context).dip2px(25), ScreenTools.instance(context).dip2px(30), 0, 0);
        // -1 is RelativeLayout.TRUE, the value that switches on a verb rule such as
        // ALIGN_PARENT_TOP.
        layoutParams_title.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        TextView textView_title = new TextView(context);
        textView_title.setLayoutParams(layoutParams_title);
        textView_title.setText("绑定手机号");
        textView_title.setTextColor(ColorUtil.formtColor("#333333"));
        textView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        TextPaint tp = textView_title.getPaint();
        tp.setFakeBoldText(true);
        uiConfigBuilder.addCustomView(textView_title, false, null);

        // The alternative-method link is added only when USER_CONFIG holds PHONE_LOGIN_MODE equal
        // to the String "2". A null map, a missing key or a non-String value such as a number
        // leaves the page without it.
        if(AppApplication.USER_CONFIG!=null){
            Object  PHONE_LOGIN_MODE = AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE");
            if("2".equals(PHONE_LOGIN_MODE)){
                           RelativeLayout.LayoutParams layoutParams_qitalayout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams_qitalayout.setMargins(0, ScreenTools.instance(context).dip2px(320), 0, 0);
                            layoutParams_qitalayout.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
                            layoutParams_qitalayout.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                            TextView textView_qita_txt = new TextView(context);
                            textView_qita_txt.setLayoutParams(layoutParams_qitalayout);
                            textView_qita_txt.setText("其他方式绑定");
                            textView_qita_txt.setTextColor(ColorUtil.formtColor("#ff666666"));
                            textView_qita_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            // The SDK passes its own context to onClicked, which shadows the
                            // field. The work is posted to handler, and finish() closes the
                            // activity the SDK passed in rather than the one in the field.
                            uiConfigBuilder.addCustomView(textView_qita_txt, false, new JVerifyUIClickCallback() {
                                @Override
                                public void onClicked(Context context, View view) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(view.getContext(), MyLoginMobileActivity.class);
                                            // Both branches set isAllowJump to false. WxIntoToken
                                            // is forwarded only when mustBindMobile is "1", and
                                            // isBind true marks the launch as a binding.
                                            if("1".equals(mustBindMobile)){
                                                intent.putExtra("isAllowJump",false);
                                                intent.putExtra("WxIntoToken", WxIntoToken);
                                            }else{
                                                intent.putExtra("isAllowJump",false);
                                            }
                                            intent.putExtra("isBind",true);
                                            view.getContext().startActivity(intent);
                                            ((Activity) context).finish();
                                        }
                                    });

                                }
                            });
                        }
                    }

        // A white LinearLayout aligned to the parent's bottom is added as the last custom view. It
        // has wrap-content size and no children.
        RelativeLayout.LayoutParams layoutParams_down_layout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_down_layout.setMargins(-1, ScreenTools.instance(context).dip2px(100), 0, 0);
        layoutParams_down_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParams_down_layout);
        linearLayout.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
        uiConfigBuilder.addCustomView(linearLayout, false, null);
        return uiConfigBuilder.build();
    }
    /**
     * Builds the same layout as the binding config, with login texts for the title and button. Its
     * alternative link differs: it sends isBind false, never forwards WxIntoToken, and dismisses
     * the SDK page before finishing.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig_login() {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);
        uiConfigBuilder.setSloganHidden(false);
        uiConfigBuilder.setNavTextColor(0xffffffff);
        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setLogoImgPath("logo");
        uiConfigBuilder.setNumFieldOffsetY(190);
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setLogoHidden(true);
        uiConfigBuilder.setNavTransparent(false);
        uiConfigBuilder.setNavColor(0xffffffff);
        uiConfigBuilder.setNavReturnImgPath("btn_back");
        uiConfigBuilder.setNavReturnBtnWidth(10);
        uiConfigBuilder.setCheckedImgPath(null);
        uiConfigBuilder.setNumberColor(0xff222328);
        uiConfigBuilder.setLogBtnImgPath("selector_btn_normal");
        uiConfigBuilder.setLogBtnTextColor(0xffffffff);
        uiConfigBuilder.setLogBtnText("手机号码一键登录");
        uiConfigBuilder.setLogBtnOffsetY(255);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);
        uiConfigBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授权" + AppUtils.getAppName(context) + "获取本机号码");
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyOffsetY(18);

        RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_title.setMargins(ScreenTools.instance(context).dip2px(25), ScreenTools.instance(context).dip2px(30), 0, 0);
        layoutParams_title.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        TextView textView_title = new TextView(context);
        textView_title.setLayoutParams(layoutParams_title);
        textView_title.setText("注册/登录");
        textView_title.setTextColor(ColorUtil.formtColor("#333333"));
        textView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        TextPaint tp = textView_title.getPaint();
        tp.setFakeBoldText(true);
        uiConfigBuilder.addCustomView(textView_title, false, null);

        if(AppApplication.USER_CONFIG!=null){
            Object  PHONE_LOGIN_MODE = AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE");
            if("2".equals(PHONE_LOGIN_MODE)){
                           RelativeLayout.LayoutParams layoutParams_qitalayout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                           layoutParams_qitalayout.setMargins(0, ScreenTools.instance(context).dip2px(320), 0, 0);
                           layoutParams_qitalayout.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
                           layoutParams_qitalayout.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                            TextView textView_qita_txt = new TextView(context);
                            textView_qita_txt.setLayoutParams(layoutParams_qitalayout);
                            textView_qita_txt.setText("其他登录方式");
                            textView_qita_txt.setTextColor(ColorUtil.formtColor("#ff666666"));
                            textView_qita_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            // Unlike the bind page, this click also calls closeJpushLogin to
                            // dismiss the SDK auth page before finishing the activity the SDK
                            // supplied.
                            uiConfigBuilder.addCustomView(textView_qita_txt, false, new JVerifyUIClickCallback() {
                                @Override
                                public void onClicked(Context context, View view) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(view.getContext(), MyLoginMobileActivity.class);
                                            intent.putExtra("isAllowJump",false);
                                            intent.putExtra("isBind",false);
                                            view.getContext().startActivity(intent);
                                            closeJpushLogin();
                                            ((Activity) context).finish();
                                        }
                                    });

                                }
                            });
                        }
                    }

        RelativeLayout.LayoutParams layoutParams_down_layout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_down_layout.setMargins(-1, ScreenTools.instance(context).dip2px(100), 0, 0);
        layoutParams_down_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParams_down_layout);
        linearLayout.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));

        uiConfigBuilder.addCustomView(linearLayout, false, null);
        return uiConfigBuilder.build();
    }

    /**
     * Must run before loginAuth, because the page opened there uses the custom UI installed here.
     * 0 selects the login layout and 1 the binding layout; any other value leaves the previously
     * installed config in place.
     */
    private void setJpushUiConfig(int what) {
        switch (what) {
            case 0:
                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig_login());
                break;
            case 1:
                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig_bindphone());
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the SDK auth page with the animation flag set to true and logs the result code.
     * Any exception is swallowed, and jiguang_preLogin calls this unconditionally before each
     * pre-login.
     */
    public void closeJpushLogin(){
        try{
            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String content) {
                    Log.i("jpush","[dismissLoginAuthActivity] code = " + code + " desc = " + content);
                }
            });
        }catch (Exception e){}
    }

    /**
     * Opens the auth page in bind mode. Both arguments are stored on the instance first, because
     * the alternative-link click handler and the result callbacks read the fields rather than
     * these parameters.
     */
    public void bindPhone_jpush(String mustBindMobile, String WxIntoToken){
        this.mustBindMobile = mustBindMobile;
        this.WxIntoToken= WxIntoToken;
        setJpushUiConfig(1);
        LoginSettings settings = new LoginSettings();
        // The timeout is 5 * 1000 = 5000 ms. Auto-finish is off, so the page stays open until one
        // of the branches below calls closeJpushLogin or finish().
        settings.setTimeout(5 * 1000);
        settings.setAutoFinish(false);

        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                switch (Integer.valueOf(cmd)) {
                    case 2:
                        if (jpushLoginUtils != null&&context != null) {
                            if( AppApplication.USER_CONFIG != null){
                            }
                        }
                        break;
                    default:
                        break;

                }

                Log.i("jpush","onEvent=" + cmd + ", s=" + msg);
            }
        });
        // Result codes match the labels in jpushUpLog: 6000 means a loginToken was obtained and
        // 6002 means the user cancelled. On 6000 the token is first sent to the server to learn
        // about the invite code. A fresh getToken result (code 2000) then becomes phonetoken for
        // the next step. Example: the check returns iscode "2" and mobile M, getToken returns T,
        // and the flow calls bindPhone(WxIntoToken, M, T).
        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, final String operator) {
                if(code==6000){
                    bindPhone_checkHasCode(token, new CheckPhoneHasCodeBackLister() {
                        @Override
                        public void iscode(final boolean hascode, final String mobile) {
                            // getToken runs only after the server check, so the token passed on as
                            // phonetoken is newer than the loginAuth token used for the check.
                            JVerificationInterface.getToken(context, 5000, new VerifyListener() {
                                @Override
                                public void onResult(int code, final String content, final String operator) {
                                    if(code==2000){
                                        Log.d("jpush", "operator=" + operator);
                                        if(hascode){
                                            bindPhone(WxIntoToken,mobile,content);
                                        }else{
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // INVITE_IS_OPEN defaults to "0" when USER_CONFIG is
                                                    // not loaded; otherwise its string form is passed on
                                                    // as the iscode extra.
                                                    String invite_is_open = "0";
                                                    if(AppApplication.USER_CONFIG != null){
                                                        invite_is_open = String.valueOf(AppApplication.USER_CONFIG.get("INVITE_IS_OPEN"));
                                                    }
                                                    // BindCodeActivity receives two tokens: jpushtoken
                                                    // is the loginAuth token used for the check, and
                                                    // phonetoken is the later getToken result.
                                                    Intent intent = new Intent(context, BindCodeActivity.class);
                                                    intent.putExtra("WxIntoToken", WxIntoToken);
                                                    intent.putExtra("mobile", mobile);
                                                    intent.putExtra("phonetoken", content);
                                                    intent.putExtra("jpushtoken",token);
                                                    intent.putExtra("iscode", invite_is_open);
                                                    intent.putExtra("islogin",true);
                                                    context.startActivity(intent);
                                                    ((Activity)context).finish();
                                                }
                                            });
                                        }
                                    }

                                }
                            });
                        }
                    });
                    Log.i("jpush","code=" + code + " ,operator=" + operator);
                }else if(code ==6002){
                    Intent intent = new Intent(context, MyLoginSelectActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                    if("1".equals(mustBindMobile)){
                        intent.putExtra("isAllowJump",false);
                        intent.putExtra("WxIntoToken", WxIntoToken);
                    }else{
                        intent.putExtra("isAllowJump",false);
                    }

                    intent.putExtra("isBind",true);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            }
        });
    }

    /**
     * Opens the auth page in login mode, with the same 5000 ms timeout and manual finish as the
     * bind flow.
     */
    public void login_jpush(){
        setJpushUiConfig(0);
        LoginSettings settings = new LoginSettings();
        settings.setTimeout(5 * 1000);
        settings.setAutoFinish(false);

        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // Auth-page event 2 finishes the activity held in context, but only when
                // USER_CONFIG is loaded.
                switch (Integer.valueOf(cmd)) {
                    case 2:
                        if (jpushLoginUtils != null&&context != null) {
                            if( AppApplication.USER_CONFIG != null){
                                ((Activity)context).finish();
                            }
                        }
                        break;
                    default:
                        break;

                }

                Log.i("jpush","onEvent=" + cmd + ", s=" + msg);
            }
        });
        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                // On 6000 the loginToken goes to oneloginJpush_check. On 6002 (cancel) nothing
                // changes. Any other code opens MyLoginMobileActivity, finishes the current
                // activity and logs the code.
                if(code==6000){
                    oneloginJpush_check(content);
                    Log.i("jpush","code=" + code + " ,operator=" + operator);
                }else if(code ==6002){

                    //取消
                }else {
                    Intent intent_l = new Intent(context, MyLoginMobileActivity.class);
                    context.startActivity(intent_l);
                    ((Activity)context).finish();
                    Log.i("jpush","code=" + code + ", message=" + content);
                }
            }
        });
    }

    /**
     * Completes a login. It gets a fresh token with a 5000 ms timeout and, on 2000, sends both
     * tokens plus WxIntoToken, type, invite code and mobile to LoginService. On success, the
     * reply's data is saved to preferences, the push alias, tags and BIZID are updated, and
     * MainTabAcitivity opens. A request failure or an exception shows the login-failed toast and
     * leaves the auth page open.
     */
    public void oneLoginJpush(final String jpusToken, final String inviteCode, final String type, final String mobile) {


        JVerificationInterface.getToken(context, 5000, new VerifyListener() {
            @Override
            public void onResult(int code, final String content, final String operator) {
                if(code==2000){
                    Log.d("jpush", "operator=" + operator);
                    LoginService.getInstance(context).oneLoginJpush(jpusToken, content, WxIntoToken,type,inviteCode,mobile,
                            new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap success) {
                                    try {
                                        // The data map is saved whole as USERINFO JSON and also
                                        // field by field. Missing fields are stored as the string
                                        // "null" because of String.valueOf; for example, data
                                        // without "referrer" stores REFERRER = "null". A reply
                                        // without data throws on the first field read and ends in
                                        // the failure toast.
                                        HashMap data = (HashMap) success.get("data");
                                        SharedPreferencesUtils.put(context, "USERINFO", new Gson().toJson(data));
                                        SharedPreferencesUtils.put(context, "TOKEN", String.valueOf(data.get("token")));
                                        SharedPreferencesUtils.put(context, "USERID", String.valueOf(data.get("uid")));
                                        SharedPreferencesUtils.put(context, "MOBILE", String.valueOf(data.get("mobile")));
                                        SharedPreferencesUtils.put(context, "REFERRER", String.valueOf(data.get("referrer")));
                                        // Tag and alias errors are caught here so they never stop
                                        // navigation. setJpushTags runs first, so a missing or
                                        // non-list push_tags throws before setAlias and skips the
                                        // alias too.
                                        try{
                                            ArrayList push_tags = (ArrayList) data.get("push_tags");
                                            JpushLoginUtils.getInstance(context).setJpushTags(push_tags);

                                            JpushLoginUtils.getInstance(context).setAlias(String.valueOf(data.get("uid")));

                                        }catch (Exception e){
                                        }

                                        try{
                                            // BIZID is replaced only when biz_id is present and
                                            // not the literal "null"; for example, "12" sets BIZID
                                            // to 12 and reruns setAttributeValue. A non-numeric
                                            // value throws NumberFormatException, which is
                                            // swallowed and leaves BIZID unchanged.
                                            String biz_id = String.valueOf(data.get("biz_id"));
                                            if(!TextUtils.isEmpty(biz_id)&&!"null".equals(biz_id)){
                                                Url.getInstance().BIZID = Integer.valueOf(biz_id);
                                                Url.getInstance().setAttributeValue();
                                            }

                                        }catch (Exception e){

                                        }
                                        // This is reached only if nothing above threw; any
                                        // exception leaves the user on the current screen with a
                                        // message.
                                        Intent intent = new Intent(context, MainTabAcitivity.class);
                                        // The main screen starts before the auth page is
                                        // dismissed, and the current activity is not finished
                                        // here.
                                        context.startActivity(intent);
                                        closeJpushLogin();
                                    }catch (Exception e){
                                        showFail("登录失败，请重试或切换登录方式");
                                    }


                                }

                                @Override
                                public void fail(HashMap error) {
                                    showFail("登录失败，请重试或切换登录方式");
                                }
                            });
                }else {
                    // This path calls ToastUtils directly instead of going through showFail's
                    // handler post.
                    ToastUtils.showCenter(context,"登录失败，请重试或切换登录方式");
                    Log.d("jpush","code=" + code + ", message=" + content);
                }

            }
        });



    }

    /**
     * Sends the loginAuth token to LoginService.oneLoginJpush with empty type, invite code and
     * mobile, to learn whether the number already has an invite code. An iscode of "2" gives true;
     * any other value gives false with the reported mobile. Example: {"iscode":"1","mobile":"M"}
     * gives iscode(false,"M"). A failed request reports false with an empty mobile.
     */
    private void bindPhone_checkHasCode(String jpusToken,final CheckPhoneHasCodeBackLister lister) {
        LoginService.getInstance(context).oneLoginJpush(jpusToken, "", WxIntoToken,"","","",
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap success) {
                        try {
                            HashMap data = (HashMap) success.get("data");
                            if(data != null){
                                String is_code = String.valueOf(data.get("iscode"));
                                String mobile = String.valueOf(data.get("mobile"));
                                if("2".equals(is_code)){
                                    lister.iscode(true,mobile);
                                }else {
                                    lister.iscode(false,mobile);
                                }
                                return;
                            }
                        }catch (Exception e){
                        }
                        // Reached when data is null or reading it threw, so the listener gets
                        // false and an empty mobile.
                        lister.iscode(false,"");
                    }

                    @Override
                    public void fail(HashMap error) {
                        lister.iscode(false,"");
                    }
                });
    }

    /**
     * The login-mode check. A status of "1" lets the number sign in directly through oneLoginJpush
     * with type "login". Any other status fetches a fresh token (getToken with no timeout
     * argument) and sends the user to BindCodeActivity. Missing data, exceptions and request
     * failures all end in the login-failed toast.
     */
    private void oneloginJpush_check(final String jpusToken) {

        LoginService.getInstance(context).oneLoginJpush(jpusToken, "", WxIntoToken,"","","",
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap success) {
                        try {
                            HashMap data = (HashMap) success.get("data");
                            if(data != null){
                                String status = String.valueOf(data.get("status"));
                                final String is_code = String.valueOf(data.get("iscode"));
                                final String mobile = String.valueOf(data.get("mobile"));
                                if ("1".equals(status)) {
                                    oneLoginJpush(jpusToken,"","login",mobile);

                                } else {
                                    JVerificationInterface.getToken(context,new VerifyListener() {
                                        @Override
                                        public void onResult(int code, String content, String operator) {
                                            if(code==2000){
                                                Intent intent = new Intent(context, BindCodeActivity.class);
                                                intent.putExtra("jpushtoken",jpusToken);
                                                intent.putExtra("mobile", mobile);
                                                intent.putExtra("phonetoken", content);
                                                // The invite-code flag is remapped before the
                                                // handover: "2" becomes "0" and other values pass
                                                // unchanged. For example, "1" stays "1", and a
                                                // missing key arrives as "null".
                                                intent.putExtra("iscode", "2".equals(is_code) ? "0" : is_code);
                                                // The next screen starts and the current activity is
                                                // finished before the auth page is dismissed; a
                                                // getToken result other than 2000 leaves everything
                                                // as it is.
                                                context.startActivity(intent);
                                                ((Activity)context).finish();
                                                closeJpushLogin();
                                            }
                                        }
                                    });

                                }
                            } else {
                                showFail("登录失败，请重试或切换登录方式");
                            }
                        }catch (Exception e){
                            showFail("登录失败，请重试或切换登录方式");
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        showFail("登录失败，请重试或切换登录方式");
                    }
                });

    }

    /**
     * Clears cached pre-login data and dismisses any open auth page, then asks the SDK to
     * pre-fetch the number with a 10000 ms timeout. Errors while clearing are ignored, so
     * pre-login still proceeds. The result is only logged, with 7000 treated as success, and
     * nothing waits for it.
     */
    public void jiguang_preLogin() {
        try{
            JVerificationInterface.clearPreLoginCache();
            getInstance(context).closeJpushLogin();
        }catch (Exception e){}

        JVerificationInterface.preLogin(context, 10000, new PreLoginListener() {
            @Override
            public void onResult(int code, String message) {
                if(code==7000){
                    Log.i("jpush", "预取号成功");
                }else {
                    Log.i("jpush","预取号失败" + code + "str="+message);
                }
            }
        });

    }

    /**
     * Binds the mobile to the account identified by login_token, passing phonetoken and an empty
     * code. Success is handled on the handler's thread: the reply is saved as in oneLoginJpush,
     * the alias and tags and BIZID are updated, and the next screen opens. The auth page is then
     * dismissed and the current activity finished.
     */
    private void bindPhone(String login_token, String mobile, String phonetoken) {
        LoginService.getInstance(context).bindMobileJpush(login_token, mobile, "", phonetoken, new OnLoadListener<HashMap>() {

            @Override
            public void success(final HashMap success) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            HashMap data = (HashMap) success.get("data");
                            String referrer = String.valueOf(data.get("referrer"));
                            SharedPreferencesUtils.put(context, "USERINFO", new Gson().toJson(data));
                            SharedPreferencesUtils.put(context, "TOKEN", String.valueOf(data.get("token")));
                            SharedPreferencesUtils.put(context, "USERID", String.valueOf(data.get("uid")));
                            SharedPreferencesUtils.put(context, "MOBILE", String.valueOf(data.get("mobile")));
                            SharedPreferencesUtils.put(context, "REFERRER", referrer);

                            // Here the alias is set before the tags. A null push_tags still lets
                            // the alias be set and then throws inside setJpushTags; a non-list
                            // value throws at the cast and skips both. Either way the exception is
                            // swallowed.
                            try{
                                ArrayList push_tags = (ArrayList) data.get("push_tags");
                                getInstance(context).setAlias(String.valueOf(data.get("uid")));
                                getInstance(context).setJpushTags(push_tags);
                            }catch (Exception e){
                                }
                            try{
                                String biz_id = String.valueOf(data.get("biz_id"));
                                if(!TextUtils.isEmpty(biz_id)&&!"null".equals(biz_id)){
                                    Url.getInstance().BIZID = Integer.valueOf(biz_id);
                                    Url.getInstance().setAttributeValue();
                                }

                            }catch (Exception e){

                            }

                            // A non-null map from BottonTabUtils.isOneTab goes to ActivityManager
                            // to launch that screen instead of MainTabAcitivity.
                            LinkedTreeMap linked = BottonTabUtils.isOneTab();
                            if(linked != null){
                                ActivityManager.getInstance().startActivity(context,linked);
                            }else {
                                Intent intent = new Intent(context, MainTabAcitivity.class);
                                context.startActivity(intent);
                            }
                            closeJpushLogin();
                            ((Activity)context).finish();

                        } catch (Exception e) {
                            // Exceptions in this block are only printed; no toast is shown and the
                            // current activity stays open.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap error) {
                // A failed bind shows the bind-failed toast and keeps the auth page open.
                showFail("绑定失败，请重试或切换绑定方式");
            }
        });
    }

    /**
     * Posts the toast through handler, so it runs on the handler's looper thread whichever thread
     * calls this.
     */
    private void showFail(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCenter(context, msg);
            }
        });
    }


    /**
     * Uploads one diagnostic line to Url's LOGURL. type picks a label that is put before
     * param1_log_str, and an unknown type sends the text alone. Example: 6002 with " x" sends
     * "用户取消获取loginToken x", while 123 with " x" sends " x". The post result is only logged.
     */
    public void jpushUpLog(int type,String param1_log_str) throws Exception{
        String url = Url.getInstance().LOGURL;

        HashMap params = new HashMap();
        String log_str = "";
        switch (type){
            case 6000:
                log_str = " 获取loginToken成功"+param1_log_str;
                break;
            case 6001:
                log_str = "  获取loginToken失败"+param1_log_str;
                break;
            case 6002:
                log_str = "用户取消获取loginToken"+param1_log_str;
                break;
            case 6003:
                log_str = " 未正常添加sdk所需的资源文件"+param1_log_str;
                break;
            case 6006:
                log_str = " 预取号结果超时，需要重新预取号"+param1_log_str;
                break;
            case 5000:
                log_str = " 服务器未知错误"+param1_log_str;
                break;
            case 4018:
                log_str = "没有足够的余额"+param1_log_str;
                break;
            case 4014:
                log_str = "功能被禁用"+param1_log_str;
                break;
            case 4001:
                log_str = "参数错误。请检查参数，比如是否手机号格式不对"+param1_log_str;
                break;
            case 2017:
                log_str = "运营商配置错误"+param1_log_str;
                break;
            case 2016:
                log_str = "当前网络环境不支持认证"+param1_log_str;
                break;
            case 2000:
                log_str = "内容为token 获取token成功"+param1_log_str;
                break;
            case 2001:
                log_str = "获取token失败"+param1_log_str;
                break;
            case 2002:
                log_str = "SDK初始化失败"+param1_log_str;
                break;
            case 2003:
                log_str = "网络连接不通"+param1_log_str;
                break;
            case 2004:
                log_str = "极光服务注册失败"+param1_log_str;
                break;
            case 2005:
                log_str = "请求超时"+param1_log_str;
                break;
            case 2006:
                log_str = "获取应用配置失败"+param1_log_str;
                break;
            case 2007:
                log_str = "内容为异常信息 验证遇到代码异常"+param1_log_str;
                break;
            case 2008:
                log_str = " Token requesting, please try again later 正在获取token中，稍后再试"+param1_log_str;
                break;
            case 2009:
                log_str = " 正在认证中，稍后再试"+param1_log_str;
                break;
            case 2010:
                log_str = "未开启读取手机状态权限"+param1_log_str;
                break;
            case 2011:
                log_str = "内容为异常信息 获取配置时代码异常"+param1_log_str;
                break;
            case 2012:
                log_str = " 内容为异常信息 获取token时代码异常"+param1_log_str;
                break;
            case 2013:
                log_str = " 内容为具体错误原因 网络发生异常"+param1_log_str;
                break;
            case 2014:
                log_str = "请求token时发生内部错误"+param1_log_str;
                break;
            case 4031:
                log_str = "不是认证SDK用户"+param1_log_str;
                break;
            case 4032:
                log_str = " 获取不到用户配置"+param1_log_str;
                break;
            case 4033:
                log_str = " 不是一键登录用户"+param1_log_str;
                break;

            case 8004:
                log_str = " 初始化失败，详见日志"+param1_log_str;
                break;
            case 8005:
                log_str = " 初始化超时，稍后再试"+param1_log_str;
                break;
            case 1000:
                log_str = "手机号验证一致"+param1_log_str;
                break;
            case 1001:
                log_str = "手机号验证不一致"+param1_log_str;
                break;
            case 1002:
                log_str = "未知结果"+param1_log_str;
                break;
            case 1003:
                log_str = "SDK发起认证未开启"+param1_log_str;
                break;
            case 1004:
                log_str = "verify has been closed"+param1_log_str;
                break;
            case 1005:
                log_str = "包名和 AppKey 不匹配 请检查客户端配置的包名与官网对应 Appkey 应用下配置的包名是否一致"+param1_log_str;
                break;
            case 1006:
                log_str = "同一号码自然日内认证消耗超过限制"+param1_log_str;
                break;
            case 1007:
                log_str = " appKey自然日认证消耗超过限制"+param1_log_str;
                break;
            case 1008:
                log_str = "AppKey 非法 请到官网检查此应用信息中的 appkey，确认无误"+param1_log_str;
                break;
            case 1009:
                log_str = "请到官网检查此应用的应用详情；更新应用中集成的极光SDK至最新"+param1_log_str;
                break;
            case 1010:
                log_str = "同一号码连续两次提交认证间隔过短"+param1_log_str;
                break;
            case 1011:
                log_str = "应用签名错误，检查签名与Portal设置的是否一致"+param1_log_str;
                break;

            case 7001:
                log_str = " 预取号失败"+param1_log_str;
                break;

            case 997:
                log_str = "注册失败 / 登录失败\t（一般是由于没有网络造成的）如果确保设备网络正常，还是一直遇到此问题，则还有另外一个原因：JPush 服务器端拒绝注册。\n" +
                        "        而这个的原因一般是：你当前 App 的 Android 包名以及 AppKey，与你在 Portal 上注册的应用的 Android 包名与 AppKey 不相同"+param1_log_str;
                break;

            case 996:
                log_str = " 网络连接断开"+param1_log_str;
                break;

            case 994:
                log_str = "网络连接超时"+param1_log_str;
                break;

            default:
                log_str = param1_log_str;
                break;
        }

        // Each upload also carries the current BIZID, the device model, the system version, the
        // app name joined with the model as remark, and the send time in epoch milliseconds.
        params.put("log", log_str);
        params.put("biz_id", String.valueOf(Url.getInstance().BIZID));
        params.put("model", AppUtils.getMobileModel());
        params.put("version", AppUtils.getSystemVersion());
        params.put("remark", AppUtils.getAppName(context) + AppUtils.getMobileModel());
        params.put("time", String.valueOf(new Date().getTime()));
        HttpUitl.post(url,params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                    //上传失败

                Log.i("CCC","日志上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //上传成功
                Log.i("CCC","日志上传成功");

            }
        });

    }
    /**
     * Removes the alias and clears all tags for this device, using 1 as the sequence number like
     * the other JPush calls here.
     */
    public void exit() {
        //注销和用户有关的删除别名，删除标签
        JPushInterface.deleteAlias(context, 1);
        JPushInterface.cleanTags(context, 1);
    }
    /**
     * Callers pass the user's uid, so pushes to that alias reach this device.
     */
    public void setAlias(String alias) {
        //设置别名
        JPushInterface.setAlias(context, 1, alias);
    }
    /**
     * Adds the given tags in list order, and the LinkedHashSet drops duplicates. If any tag fails
     * ExampleUtil.isValidTagAndAlias, the method returns without adding any tag, even those
     * already checked. An empty list adds nothing, and a null list throws NullPointerException,
     * which the shown callers catch.
     */
    public void setJpushTags(ArrayList<String> tags) {

        Set<String> tagSet = new LinkedHashSet<String>();
        for (int i = 0; i < tags.size(); i++) {
            String sTagItme = tags.get(i);
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                return;
            }
            Log.i("JPUSH","==============第"+i+"1个tag="+sTagItme);
            tagSet.add(sTagItme);
        }
        if(tagSet.size()>0){
            JPushInterface.addTags(context, 1, tagSet);
        }

    }


}
