/*
 * Shows who owns an invite code and, once the user confirms, completes a phone login or a phone
 * binding with the extras passed in by the phone login screen. onCreate reads the number, SMS
 * code, invite code, country code, bind flag and optional WeChat token, then asks LoginService for
 * the inviter's nickname and avatar. The confirm button sends either the bind request or the login
 * request. A reply whose code is "0" goes to saveUser, which stores the user, sets the push tags
 * and alias, and closes the screen. Every network answer is posted to the handler before any view
 * is touched.
 */
package com.telmefen.swrj.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看邀请人：显示邀请码所属的邀请人，确认后用手机号页面传来的手机号、验证码和邀请码登录（或绑定手机号）。
 * 成功后以 LOGIN_SUCCED_BACK 返回，手机号登录页随之关闭。
 */
public class MyInviterDetailActivity extends BaseActivity {

    private ImageView iv_inviter_avatar;
    private TextView tv_inviter_name;
    private TextView tv_inviter_code;
    private String mobile;
    private String sms_code;
    private String invite_code;
    private String countryCode;
    /**
     * Picks the request sent on confirm: true binds the number to the signed-in account, false
     * logs in with it. It is false when the extra is absent.
     */
    private boolean isBind;
    /**
     * Token handed over from WeChat entry. When it is null or empty, binding falls back to the
     * stored TOKEN.
     */
    private String WxIntoToken;
    /**
     * Created with the activity on the main thread, so runnables posted from service callbacks run
     * there and may touch views.
     */
    private Handler handler = new Handler();
    private LoadingDialog loadingDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inviter_detail);
        setTitleName("确认邀请人");
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        sms_code = intent.getStringExtra("sms_code");
        invite_code = intent.getStringExtra("invite_code");
        countryCode = intent.getStringExtra("countryCode");
        isBind = intent.getBooleanExtra("isBind", false);
        WxIntoToken = intent.getStringExtra("WxIntoToken");
        iv_inviter_avatar = (ImageView) findViewById(R.id.iv_inviter_avatar);
        tv_inviter_name = (TextView) findViewById(R.id.tv_inviter_name);
        tv_inviter_code = (TextView) findViewById(R.id.tv_inviter_code);
        // The invite code label is filled at once from the extra; the name and avatar follow only
        // when requestInviter gets an answer.
        tv_inviter_code.setText("邀请码：" + invite_code);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        requestInviter();
    }

    private void requestInviter() {
        LoginService.getInstance(this).getInviteInfo(invite_code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If data is missing or is not a map, the cast or the get throws, and
                            // the catch leaves the name and avatar empty. A missing nickname shows
                            // as the text "null", because String.valueOf turns null into that.
                            HashMap data = (HashMap) msg.get("data");
                            tv_inviter_name.setText(String.valueOf(data.get("nickname")));
                            Glide.with(MyInviterDetailActivity.this).load(String.valueOf(data.get("avatar"))).into(iv_inviter_avatar);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // On failure only the invite code is shown, and the user can still confirm.
            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored, and handling goes on only when
        // ClickUtils.isFastClick() returns true.
        if (v.getId() != R.id.btn_confirm || !ClickUtils.isFastClick()) {
            return;
        }
        // Shown before the request; both the success and the failure paths dismiss it on the
        // handler.
        loadingDialog.show();
        OnLoadListener<HashMap> listener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // Only a code whose text form is exactly "0" counts as success. Any other
                        // code just closes the dialog and leaves the screen open.
                        if ("0".equals(String.valueOf(msg.get("code")))) {
                            saveUser((HashMap) msg.get("data"));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }, this);
        if (isBind) {
            // 与手机号登录页相同：带入的微信token优先，否则用已存的TOKEN
            String token = TextUtils.isEmpty(WxIntoToken) ? String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")) : WxIntoToken;
            // Binding sends the token ahead of the same fields that login sends.
            LoginService.getInstance(this).myBindMobile(token, mobile, sms_code, invite_code, countryCode, listener);
        } else {
            LoginService.getInstance(this).myMobileLogin(mobile, sms_code, invite_code, countryCode, listener);
        }
    }

    /**
     * 存储登录信息（与手机号登录页相同的键），然后带 LOGIN_SUCCED_BACK 关闭。
     */
    private void saveUser(HashMap data) {
        // A missing field is stored as the text "null". An exception at any step ends this block
        // but not the push setup below.
        try {
            SharedPreferencesUtils.put(this, "USERINFO", new Gson().toJson(data));
            SharedPreferencesUtils.put(this, "TOKEN", String.valueOf(data.get("token")));
            SharedPreferencesUtils.put(this, "USERID", String.valueOf(data.get("uid")));
            SharedPreferencesUtils.put(this, "MOBILE", String.valueOf(data.get("mobile")));
            SharedPreferencesUtils.put(this, "REFERRER", String.valueOf(data.get("referrer")));
            String biz_id = String.valueOf(data.get("biz_id"));
            if (!TextUtils.isEmpty(biz_id) && !"null".equals(biz_id)) {
                // Integer.valueOf throws on a non-integer value such as "12.0". That ends the
                // block after the user data has already been saved.
                Url.getInstance().BIZID = Integer.valueOf(biz_id);
                Url.getInstance().setAttributeValue();
            }
        } catch (Exception e) {
        }
        try {
            // push_tags must be an ArrayList; any other type throws, and both the tags and the
            // alias are skipped.
            ArrayList push_tags = (ArrayList) data.get("push_tags");
            JpushLoginUtils.getInstance(this).setJpushTags(push_tags);
            // The alias is the user id, the same value that is saved as USERID.
            JpushLoginUtils.getInstance(this).setAlias(String.valueOf(data.get("uid")));
        } catch (Exception e) {
        }
        // The result is set whatever the storage steps above did, so the caller closes in every
        // success case.
        setResult(MyLoginMobileActivity.LOGIN_SUCCED_BACK);
        finish();
    }
}
