/*
 * Fills the header from the locally stored user info each time updateView runs; the constructor
 * only inflates and wires the clicks. Both updateView and onClick treat the user as signed in only
 * when the stored token is non-empty, and onClick reads it again at tap time. inviteCode is
 * written by a signed-in updateView and read by the copy tap.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.myselft.mymessage.MyMsgActivity;
import com.telmefen.swrj.app.myselft.setting.MySettingMainActivity;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.UserInfoUtils;

import java.util.HashMap;

/**
 * "edit-my-header": the head of the personal centre with the user's avatar, nickname, level and
 * invite code (tap to copy), and the settings and messages buttons. Signed out, it offers login.
 * params: "fontColor" for the texts (white when absent).
 */
public class MyselfTitleBarV3 extends BaseVewLinearlayout implements View.OnClickListener {
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_level;
    private TextView tv_invite_code;
    /**
     * Null until a signed-in updateView runs; otherwise the String.valueOf of the stored invite
     * code.
     */
    private String inviteCode;

    public MyselfTitleBarV3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.myselftitlebarv3_layout, this);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_invite_code.setOnClickListener(this);
    }

    @Override
    public void updateView(LinkedTreeMap params) throws Exception {
        // Without a fontColor the three texts keep their current colours.
        if (params != null && params.get("fontColor") != null) {
            int color = ColorUtil.formtColor(String.valueOf(params.get("fontColor")));
            tv_nickname.setTextColor(color);
            tv_level.setTextColor(color);
            tv_invite_code.setTextColor(color);
        }
        HashMap user = null;
        // Stored user info is read only when a token exists, so info without a token counts as
        // signed out.
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance(getContext()).getToken())) {
            user = UserInfoUtils.getInstance(getContext()).getUserInfo();
        }
        // Signed-out branch returns early, so no avatar load is started and inviteCode keeps its
        // last value.
        if (user == null) {
            tv_nickname.setText("点击登录");
            tv_level.setVisibility(GONE);
            tv_invite_code.setVisibility(GONE);
            iv_avatar.setImageResource(R.mipmap.logo);
            return;
        }
        tv_nickname.setText(String.valueOf(user.get("nickname")));
        tv_level.setText(String.valueOf(user.get("level_name")));
        // String.valueOf would print "null" for a missing level, so the view is hidden in that
        // case; the invite code view below follows the same rule.
        tv_level.setVisibility(user.get("level_name") == null ? GONE : VISIBLE);
        inviteCode = String.valueOf(user.get("invite_code"));
        tv_invite_code.setText("邀请码：" + inviteCode + " 复制");
        tv_invite_code.setVisibility(user.get("invite_code") == null ? GONE : VISIBLE);
        // If the avatar fails to load, Glide shows the logo instead.
        Glide.with(getContext()).load(String.valueOf(user.get("avatar"))).apply(new RequestOptions().error(R.mipmap.logo)).into(iv_avatar);
    }

    @Override
    public void onClick(View v) {
        // The token is read at tap time, so a sign-out after the last updateView already routes
        // these buttons to login.
        boolean signedIn = !TextUtils.isEmpty(UserInfoUtils.getInstance(getContext()).getToken());
        switch (v.getId()) {
            case R.id.iv_setting:
                getContext().startActivity(new Intent(getContext(), signedIn ? MySettingMainActivity.class : MyLoginSelectActivity.class));
                break;
            case R.id.iv_message:
                getContext().startActivity(new Intent(getContext(), signedIn ? MyMsgActivity.class : MyLoginSelectActivity.class));
                break;
            // When signed in, a nickname tap does nothing.
            case R.id.tv_nickname:
                if (!signedIn) {
                    getContext().startActivity(new Intent(getContext(), MyLoginSelectActivity.class));
                }
                break;
            case R.id.tv_invite_code:
                // Guards the null inviteCode before any signed-in updateView.
                if (!TextUtils.isEmpty(inviteCode)) {
                    ClipboardUtil.copeValue(getContext(), inviteCode);
                }
                break;
        }
    }
}
