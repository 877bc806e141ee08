/*
 * Links the user's account to WeChat through the SDK's SendAuth login. A tap either sends the
 * SendAuth request or, if WXEntryActivity already holds a code, sends that code straight to
 * MySelfService. onResume reads WXEntryActivity's static resp and code after the login flow
 * returns and sends the code when the checks pass. On success, a runnable posted to the
 * main-thread Handler updates wechat_openid in the cached USERINFO JSON, writes the JSON back to
 * preferences and finishes with a result extra.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.wxapi.WXEntryActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class BindUnbindWxActivity extends BaseActivity {

    @BindView(R.id.btn_bindWX)
    Button btnBindWX;
    private LoadingDialog loadingDialog;
    private Handler handler;
    /**
     * Returned in the result extra; only the success callback changes it.
     */
    private String result = "未绑定";
    /**
     * Parsed from the USERINFO preference in dealData; it stays null if parsing fails or yields
     * nothing.
     */
    private JsonObject USERINFO = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindunbindwx);
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initView();
        dealData();
    }

    private void initView() {
        setTitleName("绑定微信");
    }

    private void dealData() {
        // Created on the UI thread, so runnables posted to it run on the main looper.
        handler = new Handler();
        // With no stored entry this is the empty default.
        String USERINFOSTR = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(USERINFOSTR, JsonObject.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        // resp and code are static fields of WXEntryActivity. Only a response of type 1 with
        // errCode 0 and a code other than "" triggers the bind request.
        if (WXEntryActivity.resp != null) {
            if (WXEntryActivity.resp.getType() == 1) {
                if (WXEntryActivity.resp.errCode == 0) {
                    if (!"".equals(WXEntryActivity.code)) {
                        requestBindWx(WXEntryActivity.code, "bind");
                    }
                }
            }
        }
        super.onResume();
    }

    @OnClick(R.id.btn_bindWX)
    public void onViewClicked() {
        // With no code yet, a login request goes out; the code arrives through WXEntryActivity and
        // is handled in onResume.
        if (TextUtils.isEmpty(WXEntryActivity.code)) {
            if (!ShareUtils.getInstance(this).isWeiXinAppInstall()) {
                ToastUtils.showCenter(this, "未安装微信");
            } else {
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user profile access, and the SDK sends the state string back
                // in its response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                ShareUtils.getInstance(this).getWxapi().sendReq(req);
            }
        } else {
            requestBindWx(WXEntryActivity.code, "bind");
        }
    }


    /**
     * 绑定或解绑微信
     */
    private void requestBindWx(String code, String type) {
        // type selects bind or unbind; both call sites in this class pass "bind".
        MySelfService.getInstance(this).requestBindUnbindWx(code, type, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {

                // Posted to handler so the toast, preference write and finish run on the main
                // looper whichever thread calls success.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(BindUnbindWxActivity.this, "绑定成功");
                        result = "已绑定";

                        // Unbind sets the openid to an empty string, while bind copies
                        // data.wechat_openid from the response.
                        if ("unbind".equals(type)) {
                            USERINFO.remove("wechat_openid");
                            USERINFO.addProperty("wechat_openid", "");
                        } else {
                            String outstr = "";
                            // A missing or non-map data entry leaves outstr empty and keeps the
                            // stored openid. A data map without the key yields the text "null",
                            // which is stored.
                            try {
                                outstr = String.valueOf(((HashMap) msg.get("data")).get("wechat_openid"));
                            } catch (Exception e) {
                            }
                            if (!TextUtils.isEmpty(outstr)) {
                                USERINFO.remove("wechat_openid");
                                USERINFO.addProperty("wechat_openid", outstr);
                            }
                        }

                        // Replaces the stored USERINFO string with the updated object.
                        SharedPreferencesUtils.put(BindUnbindWxActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        // The caller receives RESULT_OK with the result extra before the screen
                        // closes.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

            }

            // Failures are ignored, and the screen stays open with no message.
            @Override
            public void fail(HashMap map) {
            }
        }, BindUnbindWxActivity.this));
    }
}
