/*
 * Goods-lookup requests: each method builds a string parameter map and sends it to a URL from Url
 * through the inherited call or callAsToken. Most methods choose callAsToken when the TOKEN stored
 * in SharedPreferences is non-empty, and plain call otherwise. getGoodCategory always uses plain
 * call. One lazily created instance is shared through getInstance, and its inherited context reads
 * preferences and the IMEI. The search methods map a numeric type to a platform endpoint, and for
 * type 4 some branches replace the whole parameter map.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class GoodService extends ImBaseServiceImp {
    /**
     * Shared instance created by the first getInstance call.
     */
    private static GoodService goodservice;

    private GoodService(Context context) {
        super(context);
    }

    /**
     * The context from the first call is the one kept; contexts passed later are ignored.
     */
    public static GoodService getInstance(Context context){
        if (goodservice == null){
            goodservice = new GoodService(context);
        }
        return goodservice;
    }

    /**
     * Sends only the cid, always through plain call, whether or not a token is stored.
     */
    public void getGoodCategory(String cid,OnLoadListener<HashMap> callBack){
        HashMap<String,String> params = new HashMap();
        params.put("cid",cid);
        call(Url.getInstance().CATEGORY,params,callBack);
    }

    public  void getTaobao_guess_like(String type, String keyword, OnLoadListener<HashMap> callBack){
        HashMap<String,String> params = new HashMap();
        // os=android is always sent, while type, keyword and imei are added only when present.
        params.put("os","android");

        if (!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        // A keyword equal to the literal text "null" is treated like a missing one and left out.
        if (!TextUtils.isEmpty(keyword)&&!"null".equals(keyword)){
            params.put("keyword",keyword);
        }
        if (!TextUtils.isEmpty(AppUtils.getIMEI(context))) {
            params.put("imei",AppUtils.getIMEI(context));
        }
        // Token check used throughout this class: an empty stored TOKEN sends a plain call,
        // anything else sends callAsToken.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
            call(Url.getInstance().TAOBAO_GUESS_LIKE,params, callBack);
        }else{
            callAsToken(Url.getInstance().TAOBAO_GUESS_LIKE,params, callBack);
        }
    }

    /**
     *首页商品列表
     */
    public void getGoodsList(int page, String cid, int sort, OnLoadListener<HashMap> callBack){
        // page and sort are always sent as decimal strings, and cid only when it is non-empty.
        HashMap<String,String> params = new HashMap();
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid",cid);
        }
        params.put("page",String.valueOf(page));
        params.put("sort",String.valueOf(sort));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
            call(Url.getInstance().GOODS,params, callBack);
        }else{
            callAsToken(Url.getInstance().GOODS,params, callBack);
        }
    }


    /**
     * Builds common search parameters, then routes by type: 1 and any unlisted value go to
     * SEARCH_TAOBAO, 2 to SEARCH_JD, 3 to SEARCH_PDD, and 4 to one of the WPH endpoints.
     */
    public void searchGoods(int type, int page, String sort,String cid, String keyword,String  isCoupon, OnLoadListener<HashMap> callBack) {
        HashMap<String,String> params = new HashMap();
        params.put("page",String.valueOf(page));
        if (!TextUtils.isEmpty(sort)){
            params.put("sort",sort);
        }
        if (!TextUtils.isEmpty( keyword)&&!"null".equals(keyword)){
            params.put("keyword", keyword);
        }

        // isCoupon is put unconditionally, even when it is null or empty.
        params.put("isCoupon",isCoupon);

        if (!TextUtils.isEmpty(cid)){
            params.put("cid",cid);
        }
        // Logs the parameter map as JSON under the tag searchGoods before sending.
        Log.i("searchGoods",  new Gson().toJson(params));
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
                    call(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }else{
                    callAsToken(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_JD, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_JD, params, callBack);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_PDD, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_PDD, params, callBack);
                }
                break;
            case 4:
                // Type 4 with a cid: the common parameters are thrown away and only page and
                // from_cid are sent to SEARCJ_WPH_FL, so sort, keyword and isCoupon have no
                // effect.
                if (!TextUtils.isEmpty(cid)) {
                    params.clear();
                    params.put("page", String.valueOf(page));
                    params.put("from_cid", cid);
                    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                        call(Url.getInstance().SEARCJ_WPH_FL, params, callBack);
                    } else {
                        callAsToken(Url.getInstance().SEARCJ_WPH_FL, params, callBack);
                    }
                } else {
                    // Type 4 without a cid but with a keyword: the full common parameters go to
                    // SEARCH_WPH.
                    if (!TextUtils.isEmpty(keyword)&&!"null".equals(keyword)) {
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                            call(Url.getInstance().SEARCH_WPH, params, callBack);
                        } else {
                            callAsToken(Url.getInstance().SEARCH_WPH, params, callBack);
                        }
                    } else {
                        // Type 4 with neither a cid nor a keyword: only the page and a fixed
                        // from_cid are sent to SEARCJ_WPH_FL.
                        params.clear();
                        params.put("page", String.valueOf(page));
                        params.put("from_cid", "wj7evz2j");
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                            call(Url.getInstance().SEARCJ_WPH_FL, params, callBack);
                        } else {
                            callAsToken(Url.getInstance().SEARCJ_WPH_FL, params, callBack);
                        }
                    }
                }
                break;
            // Any type other than 1 to 4, including 0, searches the same endpoint as type 1.
            default:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
                    call(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }else{
                    callAsToken(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }
            break;
        }
    }

    /**
     * Builds the same parameters as searchGoods, but type 1 goes to GOODS. With no default branch,
     * a type outside 1 to 4 sends nothing and the callback never fires.
     */
    public void searchIndexGoods(int type, int page, String sort,String cid, String keyword,String  isCoupon, OnLoadListener<HashMap> callBack) {
        HashMap<String,String> params = new HashMap();
        params.put("page",String.valueOf(page));
        if (!TextUtils.isEmpty(sort)){
            params.put("sort",sort);
        }
        if (!TextUtils.isEmpty( keyword)&&!"null".equals(keyword)){
            params.put("keyword", keyword);
        }
        params.put("isCoupon",isCoupon);

        if (!TextUtils.isEmpty(cid)){
            params.put("cid",cid);
        }
        Log.i("searchGoods",  new Gson().toJson(params));
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
                    call(Url.getInstance().GOODS, params, callBack);
                }else{
                    callAsToken(Url.getInstance().GOODS, params, callBack);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_JD, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_JD, params, callBack);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_PDD, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_PDD, params, callBack);
                }
                break;
            case 4:
                // Type 4 always sends page plus the fixed from_cid, ignoring any cid, keyword,
                // sort or isCoupon given; only the token check differs between the branches.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    params.clear();
                    params.put("page", String.valueOf(page));
                    params.put("from_cid", "wj7evz2j");
                    call(Url.getInstance().SEARCJ_WPH_FL, params, callBack);
                } else {
                    params.clear();
                    params.put("page", String.valueOf(page));
                    params.put("from_cid", "wj7evz2j");
                    callAsToken(Url.getInstance().SEARCJ_WPH_FL, params, callBack);
                }
            break;
        }
    }


    /**
     * Every parameter key is always present: String.valueOf turns a null keyword, price_min or
     * price_max into the text "null", and the int page and sort become decimal strings.
     */
    public void getTaobaoDataForm_znOrqw(boolean isZn,int page, String keyword, int sort, String price_min, String price_max, String isCoupon, OnLoadListener<HashMap> callBack) {

        HashMap<String,String> params = new HashMap<>();

        params.put("page",String.valueOf(page));
        params.put("keyword",String.valueOf(keyword));
        params.put("sort",String.valueOf(sort));
        params.put("price_min",String.valueOf(price_min));
        params.put("price_max",String.valueOf(price_max));
        // Without a context nothing is sent and the callback is never invoked; the map built above
        // is discarded.
        if (context == null) {
            return;
        }
        params.put("isCoupon",isCoupon);
        Log.i("searchGoods",  new Gson().toJson(params));
        // isZn true selects the SEARCH_TAOBAO_QUANWANG URL and false selects
        // SEARCH_TAOBAO_ZHANNEI, each with the usual token check.
        if (isZn){
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
                call(Url.getInstance().SEARCH_TAOBAO_QUANWANG, params, callBack);
            }else{
                callAsToken(Url.getInstance().SEARCH_TAOBAO_QUANWANG, params, callBack);
            }
        }else{
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
                call(Url.getInstance().SEARCH_TAOBAO_ZHANNEI, params, callBack);
            }else{
                callAsToken(Url.getInstance().SEARCH_TAOBAO_ZHANNEI, params, callBack);
            }
        }
    }

}
