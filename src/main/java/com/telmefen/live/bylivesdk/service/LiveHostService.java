/*
 * Lazily created singleton for host-side requests. These cover host info, a stream's status, cover
 * and goods, recorded video lookup and deletion, talk lists, online users and their count, and a
 * message sent to a stream. Each method fills a fresh map with the keys shown and sends it through
 * the inherited call, never callAsToken. A null argument is stored as a null value, and results
 * follow the LiveBaseServiceImp policy of toasting failures and dropping null results.
 */
package com.telmefen.live.bylivesdk.service;

import android.content.Context;
import android.util.Log;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 店铺数据接口
 */

public class LiveHostService extends LiveBaseServiceImp {
    /**
     * Single shared instance; the application Context is kept for all later calls.
     */
    private static LiveHostService service;

    /**
     * A null ctx on the first call throws; later calls never read ctx.
     */
    public static LiveHostService getInstance(Context ctx) {
        if (service == null) {
            service = new LiveHostService(ctx.getApplicationContext());
        }
        return service;
    }

    private LiveHostService(Context context) {
        super(context);
    }

    /**
     * 申请店铺
     *
     * @param servicecallback
     */
    public void getApplyHost(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends an empty map, so the request carries only what the base class adds.
        this.call(Url.getInstance().APPLY_HOST, params, servicecallback);
    }

    /**
     * 获取当前店铺信息
     *
     * @param servicecallback
     */
    public void getHostInfo(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Reads host info without any host_uid, unlike LiveCustomService.getHostInfoCs.
        this.call(Url.getInstance().GET_HOST_INFO, params, servicecallback);
    }


    /**
     * 改变直播间状态
     *
     * @param streamid
     * @param status
     * @param servicecallback
     */
    public void pushLiveStatus(String streamid, String status, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", streamid);
        // status is sent as the caller's string; no allowed values are checked here.
        params.put("status", status);
        this.call(Url.getInstance().PUSH_STATUS, params, servicecallback);
    }

    /**
     * 获取点子直播列表
     *
     * @param servicecallback
     */
    public void getVideoList(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        this.call(Url.getInstance().VIDEO_LIST, params, servicecallback);
    }

    /**
     * 根据videoId获取视频播放地址
     *
     * @param video_id
     * @param servicecallback
     */
    public void getVideoListUrl(String video_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("video_id", video_id);
        // Logs the parameter map at error level under the tag delRecordFile on every call, before
        // the request is sent.
        Log.e("delRecordFile", "delRecordFile===" + params.toString());
        this.call(Url.getInstance().GET_VIDEO_URL, params, servicecallback);
    }

    /**
     * 设置店铺信息
     *
     * @param servicecallback
     */

    public void setHostInfo(String nickname, String avatar, String slogan, String province,
                            String city, String area, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // All six keys are put on every call, even null or empty ones, unlike the skip-if-empty
        // handling in LiveGoodService.getTaobao_guess_like.
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("slogan", slogan);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        this.call(Url.getInstance().SET_HOSTINFO, params, servicecallback);
    }

    /**
     * 设置直播间封面
     *
     * @param stream_id
     * @param slogan
     * @param image
     * @param servicecallback
     */
    public void setLiveImg(String stream_id, String slogan, String image, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // This slogan goes to a different endpoint from the slogan in setHostInfo.
        params.put("stream_id", stream_id);
        params.put("slogan", slogan);
        params.put("image", image);

        this.call(Url.getInstance().SET_LIVE_IMG, params, servicecallback);
    }

    /**
     * 话术列表
     *
     * @param servicecallback
     */
    public void getTalkList(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // No parameters are sent; the list depends on the endpoint alone.
        this.call(Url.getInstance().TALK_LIST, params, servicecallback);
    }

    /**
     * 商品列表
     *
     * @param servicecallback
     */
    public void getHostGoodList(String stream_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        this.call(Url.getInstance().HOST_GOODS_LIST, params, servicecallback);
    }

    /**
     * 设置直播间商品
     *
     * @param servicecallback
     */
    public void setCurrentGood(String id, String type, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike the other stream requests, this one sends no stream_id, only id and type.
        params.put("id", id);
        params.put("type", type);
        this.call(Url.getInstance().SET_CURRENT_GOODS, params, servicecallback);
    }


    /**
     * 直播间在线用户列表
     *
     * @param stream_id
     * @param servicecallback
     */
    public void getOnlineList(String stream_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        // getOnlineList and getOnlineNum send the same stream_id key to two separate endpoints.
        this.call(Url.getInstance().ONLINE_USER_LIST, params, servicecallback);
    }

    /**
     * 在线人数
     *
     * @param stream_id
     * @param servicecallback
     */

    public void getOnlineNum(String stream_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        this.call(Url.getInstance().ONLINE_USER_NUM, params, servicecallback);
    }

    /**
     * 沟通投屏接口
     *
     * @param stream_id
     * @param msg
     * @param servicecallback
     */
    public void getTouPing(String stream_id, String msg, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        // msg is sent as given, with no length or empty check.
        params.put("msg", msg);
        this.call(Url.getInstance().TOUPING, params, servicecallback);
    }

    /**
     * 删除录播文件
     *
     * @param video_id
     * @param servicecallback
     */
    public void delRecordFile(String video_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<>();
        // video_id is the only key, and nothing here asks for confirmation before the request goes
        // out.
        params.put("video_id", video_id);
        this.call(Url.getInstance().DEL_RECORD_FILE, params, servicecallback);
    }


}
