/*
 * Process-wide static fields that live screens read and write to share three things: the host's
 * own profile, the profile a viewer is looking at (the _CS fields) and the selected list position.
 * None of the fields is final, so any screen may overwrite them. getPullUrl builds a stream's FLV
 * address from the app's base URL.
 */
package com.telmefen.live.bylivesdk.lvb.base;

import android.text.TextUtils;

import com.telmefen.swrj.base.Url;

/**
 * 直播模块的共享数据：主播中心载入的主播信息、观众看到的主播信息(_CS)、列表选中位置
 */
public class LiveConstant {
    //主播中心（本人）的主播信息
    public static String HOSThEADURL = "";
    public static String NICKNAME = "";
    public static String HOSTSLOGAN = "";
    public static String HOSTCITY = "";
    public static String FANSNUM = "";
    public static String VIDEONUM = "";//主播发播的回放数量
    public static String INTIMATEVALUE = "";//主播亲密值
    public static String ROOMID = "";
    public static String BIZ_LIVE_NAME = "";

    //观众查看的主播信息
    public static String HOSThEADURL_CS = "";
    public static String NICKNAME_CS = "";
    public static String INTIMATEVALUE_CS = "";
    public static String FANSNUM_CS = "";
    public static String VIDEONUM_CS = "";

    //列表中选中的位置
    public static int CHOOSEPOSITION = 0;

    /**
     * 直播流的拉流地址（服务器的 /live/流ID.flv）
     */
    public static String getPullUrl(String stream_id) {
        // A null or empty stream id gives an empty string instead of an address ending in
        // /live/.flv; for example, id 42 gives BASEURL followed by /live/42.flv.
        if (TextUtils.isEmpty(stream_id)) {
            return "";
        }
        return Url.getInstance().BASEURL + "/live/" + stream_id + ".flv";
    }
}
