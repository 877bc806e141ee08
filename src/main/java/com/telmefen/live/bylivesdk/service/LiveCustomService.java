/*
 * Lazily created singleton whose methods each send one request to a fixed Url endpoint. The
 * requests are keyed by host_uid, video_id, stream_id or type, or carry no keys at all. Each
 * method fills a fresh map with only the keys it names and sends it through the inherited call. A
 * null argument is therefore stored in the map as a null value rather than left out. Results and
 * failures follow the LiveBaseServiceImp policy.
 */
package com.telmefen.live.bylivesdk.service;

import android.content.Context;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 店铺数据接口
 */

public class LiveCustomService extends LiveBaseServiceImp {
    /**
     * Single shared instance; the application Context is kept for all later calls.
     */
    private static LiveCustomService service;

    /**
     * Storing getApplicationContext rather than ctx keeps a passed Activity from being held by the
     * static field; a null ctx on the first call throws.
     */
    public static LiveCustomService getInstance(Context ctx) {
        if (service == null) {
            service = new LiveCustomService(ctx.getApplicationContext());
        }
        return service;
    }

    private LiveCustomService(Context context) {
        super(context);
    }


    /**
     * 获取当前店铺信息
     *
     * @param servicecallback
     */

    public void getHostInfoCs(String host_uid, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("host_uid", host_uid);
        // This endpoint is distinct from LiveHostService.getHostInfo, which sends no host_uid at
        // all.
        this.call(Url.getInstance().GET_HOST_INFO_cs, params, servicecallback);
    }


    /**
     * 直播列表
     *
     * @param servicecallback
     */
    public void getHostList(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // No parameters are sent; the list depends on the endpoint alone.
        this.call(Url.getInstance().HOST_LIST, params, servicecallback);
    }

    /**
     * 获取点子直播列表
     *
     * @param servicecallback
     */

    public void getCustomVideoList(String host_uid, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("host_uid", host_uid);
        this.call(Url.getInstance().CS_VIDEO_LIST, params, servicecallback);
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
        // Uses the same key as LiveHostService.getVideoListUrl but sends it to a separate
        // endpoint.
        this.call(Url.getInstance().CS_GET_VIDEO_URL, params, servicecallback);
    }

    /**
     * 客服进入直播间
     *
     * @param servicecallback
     */
    public void CsIntoLive(String stream_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        // stream_id is the only key, the same pattern that CsLeaveLive and CsGoodLive use.
        this.call(Url.getInstance().CS_INTO_LIVE, params, servicecallback);
    }

    /**
     * 客服退出直播间
     *
     * @param servicecallback
     */

    public void CsLeaveLive(String stream_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        this.call(Url.getInstance().CS_LEAVE_LIVE, params, servicecallback);
    }

    /**
     * 商品列表
     *
     * @param servicecallback
     */
    public void CsGoodLive(String stream_id, final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stream_id", stream_id);
        this.call(Url.getInstance().CS_GOODS_LIST, params, servicecallback);
    }

    /**
     * 客服话术列表
     *
     * @param servicecallback
     */
    public void CsTalkSetting(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends an empty map, like getHostList.
        this.call(Url.getInstance().CS_TALK_SETTING, params, servicecallback);
    }

    /**
     * 粉丝动作
     * @param host_uid 店铺id
     * @param type 类型 0,添加粉丝列表  1,查看店铺
     * @param servicecallback
     */
    public void CsSetFans(String host_uid,String type,final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("host_uid", host_uid);
        // type is sent as given; the doc comment lists 0 and 1, but nothing here checks it, so any
        // string goes out.
        params.put("type", type);
        this.call(Url.getInstance().CS_SET_FANS, params, servicecallback);
    }
}
