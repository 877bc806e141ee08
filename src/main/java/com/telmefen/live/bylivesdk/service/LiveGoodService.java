/*
 * Lazily created singleton that fetches goods data: paged lists, a recommendation list, a filtered
 * feed, activity lookups and single-item details from several endpoints. Every method builds a
 * fresh parameter map and then reads the TOKEN entry from SharedPreferences through the inherited
 * context. When that entry is empty the request goes through call, and otherwise through
 * callAsToken. The same endpoint can therefore be hit either way, depending on what is stored at
 * call time. Both branches share the failure toast and null-dropping rules of LiveBaseServiceImp.
 */
package com.telmefen.live.bylivesdk.service;

import android.content.Context;
import android.text.TextUtils;

import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 商品数据接口
 */

public class LiveGoodService extends LiveBaseServiceImp {
    /**
     * Single shared instance; the application Context of the first caller is kept and used for
     * the token lookup too.
     */
    private static LiveGoodService goodservice;

    /**
     * A null ctx on the first call throws; after that ctx is never read.
     */
    public static LiveGoodService getInstance(Context ctx) {
        if (goodservice == null) {
            goodservice = new LiveGoodService(ctx.getApplicationContext());
        }
        return goodservice;
    }

    private LiveGoodService(Context context) {
        super(context);
    }

    /**
     * 商品列表
     *
     * @param page
     * @param callBack
     */
    public void getGoodsList(int page, String type, final OnLoadListener<HashMap> callBack) {
        // Both getGoodsList overloads hit GOODS; this one sends type and page, while the
        // four-argument one sends cid, page and sort.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // page is sent as decimal text, so 2 becomes "2"; no bound is checked, so 0 or a negative
        // page is sent as is.
        params.put("page", String.valueOf(page));

        // If get returns null, String.valueOf yields the text "null", which TextUtils.isEmpty
        // treats as non-empty, so callAsToken is chosen.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }

    }

    /**
     * 首页精选商品列表
     *
     * @param page
     * @param callBack
     */

    public void getHomeRecommendList(int page, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only page is sent, with the same token branching as the other methods.
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().HOME_RECOMMENDLIST, params, callBack);
        } else {
            callAsToken(Url.getInstance().HOME_RECOMMENDLIST, params, callBack);
        }

    }


    /**
     * 猜你喜欢
     *
     * @param type
     * @param keyword
     * @param callBack
     */

    public void getTaobao_guess_like(String type, String keyword, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // os is always set, while type, keyword and imei are added only when non-empty. For
        // example, type null and keyword "shoes" send os and keyword, plus imei when one is
        // available.
        params.put("os", "android");
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        // imei is included only when AppUtils.getIMEI returns non-empty text for the stored
        // context.
        if (!TextUtils.isEmpty(AppUtils.getIMEI(context))) {
            params.put("imei", AppUtils.getIMEI(context));
        }

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_GUESS_LIKE, params, callBack);
        } else {
            callAsToken(Url.getInstance().TAOBAO_GUESS_LIKE, params, callBack);
        }
    }

    /**
     * 获取活动id
     *
     * @param id
     * @param callBack
     */

    public void getTaobaoActivity(String id, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // id is sent as given, including a null value.
        params.put("id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        } else {
            callAsToken(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        }
    }


    /**
     * 秒杀列表
     *
     * @param hour_type
     * @param page
     * @param callBack
     */
    public void getMiaoshaGoodsList(String hour_type, String page, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // page is a String here, unlike the int pages of the list methods, so the caller does the
        // formatting.
        params.put("hour_type", hour_type);
        params.put("page", page);

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_NEW, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_NEW, params, callBack);
        }
    }


    /**
     * 商品列表
     *
     * @param page
     * @param callBack
     */
    public void getGoodsList(int page, String cid, int sort, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A null or empty cid leaves the key out entirely; sort is sent as text, so 3 becomes "3".
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("page", String.valueOf(page));
        params.put("sort", String.valueOf(sort));

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * 单个商品信息
     *
     * @param id
     * @param callBack
     */
    public void getGoodsInfoFromId(String id, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The id argument goes out under the key item_id.
        params.put("item_id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_ITEM, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_ITEM, params, callBack);
        }
    }


    /**
     * 获取爆款联盟链接
     *
     * @param from_id
     * @param goods_id
     * @param callBack
     */
    public void getmaterial_detail(String from_id, String goods_id, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from_id", from_id);
        params.put("goods_id", goods_id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().MATERIAL_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().MATERIAL_DETAIL, params, callBack);
        }

    }


    /**
     * 唯品会单个商品详情
     *
     * @param callBack
     */
    public void getWeipinhui_detail(String goodsId, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The key here is the camel-case goodsId, unlike the snake_case keys in the other methods.
        params.put("goodsId", goodsId);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().WPH_GOODS_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().WPH_GOODS_DETAIL, params, callBack);
        }

    }


    /**
     * 拼多多单个商品信息
     *
     * @param item_id
     * @param callBack
     */
    public void getGoods_pdd_DetailFromId(String item_id, final OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params;
        // The branch order is reversed, with the non-empty token branch first. Both branches still
        // send the same single item_id key, so the outcome matches the other methods.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            params = new HashMap<String, String>();
            params.put("item_id", item_id);
            callAsToken(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
        } else {
            params = new HashMap<String, String>();
            params.put("item_id", item_id);
            call(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
        }

    }

}
