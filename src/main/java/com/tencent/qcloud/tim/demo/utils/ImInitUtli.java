package com.tencent.qcloud.tim.demo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.telmefen.swrj.base.UserInfoUtils;
import com.tencent.qcloud.tim.demo.fragment.RecentContactsFragment;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天模块入口（应用经 IMSdkUtils 反射调用）。
 * 聊天依赖腾讯云IM服务，本程序中没有它：聊天未开通、IM未登录，打开会话时显示"未安装模块"页面。
 */
public class ImInitUtli {
    private static final String TAG = "ImInitUtli";
    private static ImInitUtli service;
    private Context context;

    private ImInitUtli(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ImInitUtli getInstance(Context context) {
        if (service == null) {
            service = new ImInitUtli(context);
        }
        return service;
    }

    /**
     * 初始化并登录IM：没有IM服务，不登录
     */
    public void initBYIm() {
        Log.i(TAG, "initBYIm: IM service not available");
    }

    public void unInitByIm() {
        Log.i(TAG, "unInitByIm");
    }

    /**
     * 聊天是否开通
     */
    public boolean isOpenTalk() {
        return false;
    }

    /**
     * IM是否已登录
     */
    public boolean getImloginState() {
        return false;
    }

    /**
     * 我的上级（用户信息中的 referrerInfo：uid、user_id、nickname、avatar），没有时为 null
     */
    public HashMap getReferrer() {
        HashMap userInfo = UserInfoUtils.getInstance(context).getUserInfo();
        Object referrer = userInfo == null ? null : userInfo.get("referrerInfo");
        return referrer instanceof Map ? new HashMap((Map) referrer) : null;
    }

    /**
     * 最近联系人列表
     */
    public Fragment getRecentFragment() {
        return new RecentContactsFragment();
    }

    /**
     * 被踢下线时的提示框：IM未登录，不会被踢下线
     */
    public void createExitLoginDialog(Activity activity) {
    }

    public void startChatActivity(ConversationInfo info) {
        startChatActivity(info == null ? "" : info.getId(), info == null ? "" : info.getTitle(), "");
    }

    /**
     * 打开与某人的会话：没有聊天界面，显示"未安装模块"页面
     */
    public void startChatActivity(String chatId, String nickName, String headUrl) {
        try {
            Intent intent = new Intent(context, Class.forName("com.telmefen.swrj.app.NoFindModuleActivity"));
            intent.putExtra("title", "聊天");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startChatActivity " + chatId, e);
        }
    }
}
