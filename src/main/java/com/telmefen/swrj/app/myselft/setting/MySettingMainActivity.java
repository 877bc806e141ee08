/*
 * Builds the settings screen by making this activity the click listener of nine rows. On each
 * accepted click it either opens the matching screen or logs out. loginOut is static and takes any
 * Activity, so other screens reuse it. It removes the stored login keys, clears the invitation QR
 * code, exits the push login, and returns to the home tab, finishing the calling activity.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.myselft.AboutActivity;
import com.telmefen.swrj.app.myselft.invitation.InvitationUtils;
import com.telmefen.swrj.app.myselft.secret.PrivacyPolicyActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;

/**
 * 设置：账号与安全、支付宝和微信绑定、隐私设置、消息通知、隐私政策、服务器设置、关于我们，以及退出登录。
 */
public class MySettingMainActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_main);
        setTitleName("设置");
        // Every id here must exist in the layout, since a null from findViewById would throw on
        // setOnClickListener. Each id also needs a case below, or its click does nothing.
        int[] rows = {R.id.rl_account_safe, R.id.rl_bind_zfb, R.id.rl_bind_wx, R.id.rl_privacy_setting,
                R.id.rl_notice_setting, R.id.rl_privacy_policy, R.id.rl_setting_ip, R.id.rl_about, R.id.btn_logout};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which isFastClick returns false are dropped before the id is checked.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_account_safe:
                startActivity(new Intent(this, MyAccountnumberSafeActivity.class));
                break;
            case R.id.rl_bind_zfb:
                startActivity(new Intent(this, BindingZfbActivity.class));
                break;
            case R.id.rl_bind_wx:
                startActivity(new Intent(this, BindUnbindWxActivity.class));
                break;
            case R.id.rl_privacy_setting:
                startActivity(new Intent(this, PrivacySettingsActivity.class));
                break;
            case R.id.rl_notice_setting:
                startActivity(new Intent(this, MyNoticeSettingActivity.class));
                break;
            case R.id.rl_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.rl_setting_ip:
                startActivity(new Intent(this, SettingIpActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                // Passes this screen, so logout finishes the settings activity too.
                loginOut(this);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录：清除与403时相同的登录信息及该用户的缓存（淘宝授权、邀请和升级信息、邀请二维码），删除推送别名和标签，回到首页。账号注销成功后也走这里。
     */
    public static void loginOut(Activity activity) {
        // Keys are removed one at a time; any stored key not listed here survives logout.
        String[] keys = {"TOKEN", "USERINFO", "USERID", "MOBILE", "REFERRER", "PAY_PASSWORD", "INVITE_CODE", "LV", "LV_LOGO",
                "TBAUTH", "getInvitationInfo", "getequityupgradeinfo"};
        for (String key : keys) {
            SharedPreferencesUtils.remove(activity, key);
        }
        InvitationUtils.clearQrCode();
        JpushLoginUtils.getInstance(activity).exit();
        // CLEAR_TOP with SINGLE_TOP reuses a MainTabAcitivity already in the task and closes
        // everything above it. The gohome extra then reaches that instance through onNewIntent
        // instead of a new one being created.
        Intent intent = new Intent(activity, MainTabAcitivity.class);
        intent.putExtra("gohome", "/home");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Also finishes the calling activity itself, so it is gone whether or not it sat above the
        // main tab.
        activity.finish();
    }
}
