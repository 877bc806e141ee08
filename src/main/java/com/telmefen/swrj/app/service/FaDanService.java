/*
 * Sends share-material requests for WeChat groups and for Moments, plus the group-list lookup,
 * each through callAsToken with the caller's listener. The shared instance comes from getInstance,
 * which rebinds its context on every call.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class FaDanService extends UquanServiceImp {

    private static FaDanService faDanService;

    /**
     * Same lazy shared-instance pattern as the other services: an existing instance gets c, and a
     * missing one is built with it.
     */
    public static FaDanService getInstance(Context c) {
        if (faDanService != null) {
            faDanService.setContext(c);
        }

        if (faDanService == null) {
            faDanService = new FaDanService(c);
        }

        return faDanService;
    }

    private FaDanService(Context context) {
        super(context);
    }

    /**
     * 获取微信群
     *
     * @param servicecallback
     */
    public void getGroupInfo(OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().GETWEIXIN_GROUPLIST, params, servicecallback);
    }

    /**
     * 发单素材操作 - 微信群
     *
     * @param group_ids 群id 多个用逗号分隔
     * @param goods_id  商品id
     * @param plat      平台 taobao天猫 jd京东 pdd拼多多
     * @param type      操作 1-发送
     */
    public void sendToWXGroup(String group_ids, String goods_id, String plat, String type, OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<>();
        // group_ids is sent as one joined string exactly as given, e.g. "11,12"; nothing here
        // splits or checks it.
        params.put("group_ids", group_ids);
        params.put("goods_id", goods_id);
        params.put("plat", plat);
        params.put("type", type);
        callAsToken(Url.getInstance().SEND_TO_WINXIN_GROUP, params, servicecallback);
    }

    /**
     * 发单素材操作 - 朋友圈
     *
     * @param goods_id 商品id
     * @param plat     平台 taobao天猫 jd京东 pdd拼多多
     */
    public void sendToPyq(String goods_id, String plat, OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<>();
        // Only the goods id and platform are sent; there are no group ids or type, unlike
        // sendToWXGroup.
        params.put("goods_id", goods_id);
        params.put("plat", plat);
        callAsToken(Url.getInstance().SEND_TO_PYQ, params, servicecallback);
    }
}
