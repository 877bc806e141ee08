/*
 * Turns a result map into a toast: code 1 shows the map's own "msg" value, and code 400 shows a
 * fixed network-error text.
 */
package com.telmefen.live.bylivesdk.utils;

import android.content.Context;

import com.telmefen.swrj.app.base.utils.ToastUtils;

import java.util.HashMap;

public class LiveFailNetworkStatusToastUtils {

    /**
     * @param context
     * @param map 拿到数据 消息做toast提示
     */

    public static void failMessageToast(Context context, HashMap map) {
        if (!map.containsKey("code")) return;
        int code = -1;

        try {
            // A non-numeric or non-String code leaves -1, which matches no case, so nothing is
            // shown; for example "400" parses to 400, but an Integer 400 fails the cast.
            code = Integer.parseInt( (String) map.get("code") );
        }catch (Exception e){}

        switch (code) {
            case 1:
                if(map.containsKey("msg")) {
                    String msg = String.valueOf(map.get("msg"));
                    ToastUtils.showCenter(context,msg);
                }
                break;
            case 400://网络异常
                ToastUtils.showCenter(context,"网络异常，请检查网络连接");
                break;
        }
    }
}
