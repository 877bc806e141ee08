/*
 * Receives WeChat SDK callbacks for this app. Each time the activity is created or re-launched,
 * initData hands the current intent to the shared IWXAPI, which calls back onReq or onResp here.
 * onResp sorts responses by type: an auth response and its code go into static fields and the
 * screen closes on cancel, denial or success, while share responses set result 200 and close. A
 * Handler built in onCreate turns a login reply map into saved user info, token and user id, or
 * opens mobile login when the reply code is not "0".
 */
package com.telmefen.swrj.app.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Static so the last auth response stays readable after this activity finishes; it is set in
     * onResp only for type 1.
     */
    public static BaseResp resp = null;

    private IWXAPI api;

    /**
     * Authorization code copied from the same SendAuth response that is stored in resp.
     */
    public static String code;
    private Handler handler;
    private LoadingDialog loadingDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        initHandler();
        initData();
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent call in initData passes the new
        // callback rather than the one that first created the activity.
        setIntent(intent);

        initData();
    }

    private void initData() {
        api = ShareUtils.getInstance(this).getWxapi();
        api.handleIntent(getIntent(), this);
    }

    //登录接口的回调
    private void initHandler() {
        // Only what 0 is handled: msg.obj must be a HashMap with a code entry and, when code is
        // "0", a data map. Returning false lets the Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    String str = String.valueOf(((HashMap) msg.obj).get("code"));
                    if ("0".equals(str)) {
                        HashMap jsonObject = (HashMap) ((HashMap) msg.obj).get("data");
                        String userinfo = new Gson().toJson(jsonObject);
                        // Gson turns a null data map into the text "null", so this check catches a
                        // missing data entry as well as an empty result.
                        if (TextUtils.isEmpty(userinfo) || "null".equals(userinfo)) {
                            Toast toast = Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            SharedPreferencesUtils.put(WXEntryActivity.this, "USERINFO", userinfo);
                            // token and uid are stored through String.valueOf, so a missing key is
                            // saved as the text "null".
                            SharedPreferencesUtils.put(WXEntryActivity.this, "TOKEN", String.valueOf(jsonObject.get("token")));
                            SharedPreferencesUtils.put(WXEntryActivity.this, "USERID", String.valueOf(jsonObject.get("uid")));
                            finish();
                        }
                    } else {
                        // Any reply code other than "0" sends the user to mobile-number login and
                        // closes this screen.
                        Intent intent = new Intent(WXEntryActivity.this, MyLoginMobileActivity.class);
                        startActivity(intent);
                        WXEntryActivity.this.finish();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: ");
        finish();
    }

    /**
     * 在android中成功的struct为 BaseResp.ErrCode.ERR_OK,取消为ERR_USER_CANCEL，拒绝为ERR_AUTH_DENIED。
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            // Type 1 is the only type cast to SendAuth.Resp. Its code is taken before errCode is
            // checked, so it is stored on cancel or denial too.
            if (baseResp.getType() == 1) { //登录回调
                resp = baseResp;
                code = ((SendAuth.Resp) baseResp).code;
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Log.d(TAG, "onResp: 用户取消");
                        Toast toast1 = Toast.makeText(this,
                                "你已取消微信登录", Toast.LENGTH_SHORT);
                        toast1.setGravity(Gravity.CENTER, 0, 0);
                        toast1.show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Toast toast = Toast.makeText(this,
                                "发送请求被拒绝", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Log.d(TAG, "onResp: 发送请求被拒绝");
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        finish();
                        break;
                    // Other error codes leave the activity open.
                    default:
                        break;
                }
            } else if (baseResp.getType() == 2 || baseResp.getType() == 5) { //分享回调
                if (baseResp.errCode != 0) {
                    Log.d(TAG, "onResp: 发送请求被拒绝");
                } else {
                    Log.d(TAG, "onResp: 分享成功");
                }
                // The result is the same whether errCode is 0 or not: code 200 with share set to
                // success.
                Intent intent = new Intent();
                intent.putExtra("share", "success");
                setResult(200, intent);
                finish();
            } else if (baseResp.getType() == 19) { //小程序回调
                // extMsg is only read into a local; this branch does not call finish.
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData = launchMiniProResp.extMsg;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
