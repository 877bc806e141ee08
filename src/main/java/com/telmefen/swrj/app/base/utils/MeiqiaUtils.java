/*
 * Wraps the Meiqia customer-service SDK and its screens. startChar reads the app key from the
 * loaded user config and initialises the SDK. Only after initialisation succeeds does it build the
 * conversation intent with client info. The other methods open the message board, log unread
 * messages, or open a conversation routed to an agent, to a group, or with pre-filled text. None
 * of those other methods call initMeiqia themselves.
 */
package com.telmefen.swrj.app.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

public class MeiqiaUtils {

    private static final String TAG = "meiqia";
    /**
     * 初始化美洽
     *
     * @param appKey : 设置美洽appKey
     */
    public static void initMeiqia(Context c, String appKey, OnInitCallback onInitCallback) {
        MQConfig.init(c, appKey, onInitCallback);
    }

    /**
     * 初始化美洽后带上用户信息打开会话界面
     */
    public static void startChar(Context context) {

        // When the user config has not been loaded yet, the method does nothing and no chat opens.
        if (AppApplication.USER_CONFIG != null) {				//服务配置已加载
            String meiqia_key = "";
            try {
                // String.valueOf turns a missing key into the text "null", which is why the check
                // below rejects both an empty value and "null".
                meiqia_key = String.valueOf(AppApplication.USER_CONFIG.get("MEIQIA_APP_KEY"));				//获取美洽客服key
            }catch (Exception e){
            }
            if (!TextUtils.isEmpty(meiqia_key) && !"null".equals(meiqia_key)) {
                // The success callback casts the context to Activity to post back onto the UI
                // thread, so callers must pass an Activity here.
                initMeiqia(context, meiqia_key, new OnInitCallback() {
					@Override
					public void onSuccess(String s) {
						((Activity)context).
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										HashMap<String, String> extras = new HashMap<>();
										String  token = UserInfoUtils.getInstance(context).getToken();			//获取登录token
										// Logged-in users send nickname, avatar and phone. Guests
										// send only a name, taken from the stored phone or, when
										// that is empty, from the device IMEI.
										if (!TextUtils.isEmpty(token)&&!"null".equals(token)){					//判断是否登陆
											extras.put("name", UserInfoUtils.getInstance(context).getNickname());						//用于在美洽后台显示用户的昵称
											extras.put("avatar", UserInfoUtils.getInstance(context).getAvatar());						//用于在美洽后台显示用户的头像
											extras.put("tel", UserInfoUtils.getInstance(context).getMobile());						//用于在美洽后台显示用户的手机号
										}else {									//游客模式
											String  phone = AppUtils.getUserPhone(context);			//获取手机号
											if (TextUtils.isEmpty(phone)){
												phone = AppUtils.getIMEI(context);				//获取手机唯一标识
											}
											extras.put("name", phone);						//用于在美洽后台显示用户的昵称
										}
										//构建启动会话界面的 Intent
										Intent intent = new MQIntentBuilder(context, MQConversationActivity.class)
												.setClientInfo(extras)
												.updateClientInfo(extras)
												.build();
										// The same extras map is given to both setClientInfo and
										// updateClientInfo before the intent is built.
										context.startActivity(intent);          						//启动会话界面
									}
								});

					}

					// On failure nothing is shown or opened, so the caller gets no signal that the
					// chat did not start.
					@Override
					public void onFailure(int i, String s) {

					}
				});
            }
        }
    }

    /**
     * 跳到美洽留言板activity
     */
    public static void startMsgBoard(Context c) {
        c.startActivity(new Intent(c, MQMessageFormActivity.class));
    }

    /**
     * 获取未读消息
     */
    public static void getNoreadMsg(final Context c) {
        // The unread list is only written to the log as JSON under the "meiqia" tag; nothing is
        // returned to the caller and failures are ignored.
        MQManager.getInstance(c).getUnreadMessages(new OnGetMessageListCallback() {
            @Override
            public void onSuccess(List<MQMessage> msgList) {
                //打印未读消息列表
                Log.i(TAG, "=============" + new Gson().toJson(msgList));
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * 根据美洽ID分配指定的客服
     */
    public static void selectServerId(Context c, String id) {
        // Only the agent id is set on the builder, with no client info and no explicit activity
        // class, unlike startChar.
        Intent intent = new MQIntentBuilder(c).setScheduledAgent(id).build();
        c.startActivity(intent);        //启动会话界面
    }

    /**
     * 根据美洽组ID分配指定的客服
     */
    public static void selectServerGroup(Context c, String id) {
        Intent intent = new MQIntentBuilder(c).setScheduledGroup(id).build();
        c.startActivity(intent);        //启动会话界面
    }

    /**
     * 打开会话界面并预发送一条文本消息
     */
    public static void preSendMsg(Context c, String msg) {
        // The text is handed to the builder as a pre-send message; no client info is attached.
        Intent intent = new MQIntentBuilder(c)
                .setPreSendTextMessage(msg)
                .build();
        c.startActivity(intent);        //启动会话界面
    }


}
