/*
 * Entry object of the chat module, shared as one instance that holds the application context and
 * two flags. initBYIm starts two separate asynchronous requests: the chat-setting read sets
 * openTalk and the IM login sets imLogin. Because of this, isOpenTalk and getImloginState report
 * false until their callbacks have run. getReferrer reads the stored user info, and
 * getRecentFragment builds a new list page. Both startChatActivity overloads end by opening the
 * module-missing page, which is looked up by class name.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.demo.fragment.RecentContactsFragment;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.service.ImConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天模块入口（应用经 IMSdkUtils 反射调用）。
 * 聊天是否开通看服务器的聊天设置；IM经 TUIKit 登录。没有聊天界面，打开会话时显示"未安装模块"页面。
 */
public class ImInitUtli {
    private static final String TAG = "ImInitUtli";
    /**
     * The single shared instance; it is created by the first getInstance call and kept for the
     * life of the process.
     */
    private static ImInitUtli service;
    private Context context;
    /**
     * Stays false until the chat-setting callback reports talk_open as "1"; a failed read sets it
     * back to false.
     */
    private boolean openTalk = false;
    /**
     * Set by the login callbacks and cleared by unInitByIm, which changes only this local flag.
     */
    private boolean imLogin = false;

    private ImInitUtli(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // Activity; otherwise it keeps the given context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ImInitUtli getInstance(Context context) {
        // Once the instance exists, the context passed to later calls is ignored.
        if (service == null) {
            service = new ImInitUtli(context);
        }
        return service;
    }

    /**
     * 初始化并登录IM：读取服务器的聊天设置（talk_open 为 "1" 时开通），以当前用户登录IM
     */
    public void initBYIm() {
        ImConfigService.getInstance(context).getTalkSetting(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = (HashMap) msg.get("data");
                // String.valueOf lets an Integer 1 and a string "1" both count as open. A missing
                // data map or key gives "null", which counts as closed.
                openTalk = data != null && "1".equals(String.valueOf(data.get("talk_open")));
            }

            @Override
            public void fail(HashMap msg) {
                openTalk = false;
            }
        });
        // Runs right after the setting request is sent, not after its answer, so the two results
        // can arrive in either order.
        TUIKit.login(UserInfoUtils.getInstance(context).getUid(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                imLogin = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                imLogin = false;
                Log.e(TAG, "initBYIm: " + errCode + " " + errMsg);
            }
        });
    }

    public void unInitByIm() {
        imLogin = false;
    }

    /**
     * 聊天是否开通（initBYIm 读到的聊天设置）
     */
    public boolean isOpenTalk() {
        return openTalk;
    }

    /**
     * IM是否已登录（TUIKit 登录的结果）
     */
    public boolean getImloginState() {
        return imLogin;
    }

    /**
     * 我的上级（用户信息中的 referrerInfo：uid、user_id、nickname、avatar），没有时为 null
     */
    public HashMap getReferrer() {
        HashMap userInfo = UserInfoUtils.getInstance(context).getUserInfo();
        Object referrer = userInfo == null ? null : userInfo.get("referrerInfo");
        // Copies the referrer into a new HashMap, so a caller that changes the result does not
        // touch the stored user info; a value that is not a map gives null.
        return referrer instanceof Map ? new HashMap((Map) referrer) : null;
    }

    /**
     * 最近联系人列表
     */
    public Fragment getRecentFragment() {
        return new RecentContactsFragment();
    }

    /**
     * 被踢下线时的提示框：IM服务不会把用户踢下线
     */
    public void createExitLoginDialog(Activity activity) {
    }

    public void startChatActivity(ConversationInfo info) {
        // A null info opens the same page with an empty id and title.
        startChatActivity(info == null ? "" : info.getId(), info == null ? "" : info.getTitle(), "");
    }

    /**
     * 打开与某人的会话：没有聊天界面，显示"未安装模块"页面
     */
    public void startChatActivity(String chatId, String nickName, String headUrl) {
        try {
            // If the class is not found, the exception is logged with the chat id and nothing is
            // shown.
            Intent intent = new Intent(context, Class.forName("com.telmefen.swrj.app.NoFindModuleActivity"));
            intent.putExtra("title", "聊天");
            // Needed because the context is the application context whenever one exists, and
            // starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startChatActivity " + chatId, e);
        }
    }
}
