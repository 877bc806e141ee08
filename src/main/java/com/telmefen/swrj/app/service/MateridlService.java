/*
 * Requests material lists, increments a material's share count and fetches material copy text,
 * using the same shared-instance pattern as the other services. Only the list request adapts to
 * login state: it reads the stored TOKEN and picks call or callAsToken to match. The other two
 * methods always use callAsToken.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class MateridlService extends UquanServiceImp {

    /**
     * Shared instance, rebound to the latest Context on every getInstance call.
     */
    private static MateridlService configService;

    public static MateridlService getInstance(Context context) {
        if (configService != null) {
            configService.setContext(context);
        }

        if (configService == null) {
            configService = new MateridlService(context);
        }

        return configService;
    }

    private MateridlService(Context context) {
        super(context);
    }

    /**
     * 素材列表
     */
    public void getMaterialList(int page, String fcid, String cid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        //全部时为 all
        if (TextUtils.isEmpty(cid)) {
            params.put("cid", "all");
        } else {
            params.put("cid", cid);
        }

        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // An empty stored TOKEN routes the same params through call; a non-empty one uses
        // callAsToken. Unlike authZiyouTaobao, the text "null" counts as a token here.
        if (TextUtils.isEmpty(token)) {
            call(Url.getInstance().MATERIAL_DATA, params, callBack);
        } else {
            callAsToken(Url.getInstance().MATERIAL_DATA, params, callBack);
        }
    }

    /**
     * 素材分享次数加1
     *
     * @param callBack
     */
    public void shareMaterialAddNum(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        callAsToken(Url.getInstance().MATERIAL_SHARE_NUM_ADD, params, callBack);
    }

    /**
     * 获取素材文案
     *
     * @param tag     tb 为淘宝 pdd 为拼多多 jd 为京东 wph 为唯品会
     */
    public void getMaterialContent(String id, String goods_id, String tag, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("goods_id", goods_id);
        // tag is passed through unchecked, so values beyond the listed platform codes reach the
        // server unchanged.
        params.put("tag", tag);
        callAsToken(Url.getInstance().MATERIAL_GET_CONTENT, params, callBack);
    }

}
