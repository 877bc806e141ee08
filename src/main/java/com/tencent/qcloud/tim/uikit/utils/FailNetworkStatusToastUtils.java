/*
 * Shows a centered toast for a failed response map, choosing the text by its code entry: code 1
 * shows the map's msg value, code 400 shows a fixed network-error message, and other codes show
 * nothing.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telmefen.swrj.app.base.utils.ToastUtils;

import java.util.HashMap;

/**
 * 处理网络异常状态的Toast工具类
 */
public class FailNetworkStatusToastUtils {

    /**
     * 失败返回Toast提示
     */
    public static void failMessageToast(Context mContext, HashMap hashMap) {
        String code_str = String.valueOf(hashMap.get("code"));
        // A missing code becomes the string "null" through String.valueOf, so the method returns
        // early.
        if (TextUtils.isEmpty(code_str) || "null".equals(code_str)) {
            return;
        }
        // A code that does not parse stays -1, matches no case and shows no toast.
        int code = -1;
        try {
            code = Integer.parseInt(code_str);
        } catch (Exception ignored) {
        }
        switch (code) {
            case 1:
                if (hashMap.containsKey("msg")) {
                    String msg = String.valueOf(hashMap.get("msg"));
                    ToastUtils.showCenter(mContext, msg);
                }
                break;
            case 400:
                ToastUtils.showCenter(mContext, "网络异常，请检查网络连接");
                break;
        }
    }
}
