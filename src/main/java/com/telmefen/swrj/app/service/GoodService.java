/*
 * Builds request parameters for goods, category, search, detail, shop and share-image endpoints
 * and hands them to request helpers inherited from UquanServiceImp, with results coming back
 * through OnLoadListener callbacks. Most request methods fill a fresh HashMap, leave out blank or
 * literal "null" optional values, read the stored "TOKEN" preference and then pick call or
 * callAsToken (or their NoToast forms) depending on whether that value is empty. The one piece of
 * shared state is the singleton's context, which getInstance replaces with the latest non-null
 * context and which the preference reads and cache accesses use. The share-image methods build
 * their query string by hand, and one of them downloads the image on a thread of its own. The
 * guess-like method keeps a short-lived cached result.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GoodService extends UquanServiceImp {

    /**
     * Created lazily by the first getInstance call and never cleared, so one instance, together
     * with its current context, serves every caller.
     */
    private static GoodService goodservice = null;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private GoodService(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance. On later calls a non-null context replaces the stored one, so
     * all requests made afterwards use the context of whichever caller asked last. A null context
     * keeps the previous one. The very first call builds the instance with whatever context it is
     * given, including null, because the update check only runs once an instance exists.
     */
    public static GoodService getInstance(Context context) {
        if (goodservice != null && context != null) {
            goodservice.setContext(context);
        }
        if (goodservice == null) {
            goodservice = new GoodService(context);
        }
        return goodservice;
    }

    /**
     * type is put as given, so a null type is still placed in the map.
     */
    public void getGoodChannel(String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        call(Url.getInstance().CHANNEL, params, callBack);
    }

    /**
     * Sends no parameters.
     */
    public void getTkqChannel(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().TKQ_CHANNEL, params, callBack);
    }

    /**
     * @param source_type 1 淘宝 2 京东 3 拼多多
     */
    public void getNewGoodChannel(String source_type, OnLoadListener<HashMap> callBack) {
        // Empty, null or the literal text "null" (what String.valueOf produces for a null) all
        // fall back to source_type "1". For example, passing "null" sends source_type=1, while
        // passing "3" sends 3.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(source_type) && !"null".equals(source_type)) {
            params.put("source_type", source_type);
        } else {
            params.put("source_type", "1");
        }
        call(Url.getInstance().GOODS_CATEGORY_NEW, params, callBack);
    }

    /**
     * @param type 2 京东 3 拼多多 ===> CATEGORY_PDD_JD
     */
    public void getGoodCategory(String cid, String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // Only "2" or "3" add type and switch to CATEGORY_PDD_JD. Any other value, including null
        // or "1", is dropped, and CATEGORY receives cid alone.
        if ("2".equals(type) || "3".equals(type)) {
            params.put("type", type);
            call(Url.getInstance().CATEGORY_PDD_JD, params, callBack);
        } else {
            call(Url.getInstance().CATEGORY, params, callBack);
        }
    }

    public void getSearchHot(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().SEARCH_HOT, params, callBack);
    }

    /**
     * page is sent as its decimal text, so page 0 becomes "0".
     */
    public void getSearchHotFromPage(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        call(Url.getInstance().SEARCH_HOT_PAGE, params, callBack);
    }

    /**
     * Unlike the other getGoodsList overloads, this one filters nothing: type and page are always
     * sent, even when type is null.
     */
    public void getGoodsList(int page, String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", String.valueOf(page));
        // Logs the whole parameter map as JSON under the GOODLIST tag before the request is
        // dispatched.
        Log.i("GOODLIST", "====" + new Gson().toJson(params));
        // Reads the stored TOKEN with "" as the default and converts it to a string. An empty
        // result routes to call, and anything else routes to callAsToken with the same URL and
        // params. Most methods below repeat this split, so changing how the token is stored
        // affects all of them.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * Sends only the page to HOME_RECOMMENDLIST and uses the usual token split.
     */
    public void getHomeRecommendList(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().HOME_RECOMMENDLIST, params, callBack);
        } else {
            callAsToken(Url.getInstance().HOME_RECOMMENDLIST, params, callBack);
        }
    }

    /**
     * Returns a recently cached result when one exists. Otherwise it fetches and caches a
     * non-empty response. type, keyword and the device IMEI are optional, and os is always sent.
     */
    public void getTaobao_guess_like(String type, String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            params.put("keyword", keyword);
        }
        // getIMEI is called twice. The imei key is left out whenever the first call returns an
        // empty value.
        if (!TextUtils.isEmpty(AppUtils.getIMEI(context))) {
            params.put("imei", AppUtils.getIMEI(context));
        }
        // The cache is consulted before any network work. The JSON body and its timestamp live
        // under two related keys.
        String cache_json = CacheUtils.getInstance().getData(context, "gettaobao_guess_like");
        long tt;
        // If the stored time is missing or not numeric, Long.valueOf throws and tt becomes 0. The
        // age check below then fails, so the cache is skipped and a fresh request goes out.
        try {
            tt = Long.valueOf(CacheUtils.getInstance().getData(context, "gettaobao_guess_like_time"));
        } catch (Exception e) {
            tt = 0l;
        }
        // reuse the cached result for up to three minutes
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                // Worked example: with tt at 1 000 000 ms and the current time at 1 150 000 ms,
                // the age is 150 000, which is below 180 000. The cached map is handed to
                // callBack.success on the caller's own thread, and no request is sent. At 1 200
                // 000 ms the age is 200 000, so the request proceeds. Any parse failure is
                // swallowed and also falls through to the network.
                if (data != null && (new Date().getTime() - tt) < 3 * 60 * 1000) {
                    callBack.success(data);
                    return;
                }
            } catch (Exception e) {
            }
        }
        // Wraps the caller's listener so a successful response can be stored before it is
        // forwarded. Failures pass straight through unchanged.
        OnLoadListener<HashMap> onLoadListener = new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                // Stores the response and the current time only when "data" is a non-empty list,
                // so an empty result never overwrites an earlier cached one. The caller still
                // receives every success, empty or not.
                ArrayList data = (ArrayList) success.get("data");
                if (data != null && data.size() > 0) {
                    CacheUtils.getInstance().setData(context, "gettaobao_guess_like", success);
                    SharedPreferencesUtils.put(context, "gettaobao_guess_like_time", String.valueOf(new Date().getTime()));
                }
                callBack.success(success);
            }

            @Override
            public void fail(HashMap error) {
                callBack.fail(error);
            }
        };
        // Dispatches the wrapping listener rather than callBack, which is how responses reach the
        // cache.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_GUESS_LIKE, params, onLoadListener);
        } else {
            callAsToken(Url.getInstance().TAOBAO_GUESS_LIKE, params, onLoadListener);
        }
    }

    /**
     * Sends only the id. The overload below adds coordinates.
     */
    public void getTaobaoActivity(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        } else {
            callAsToken(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        }
    }

    /**
     * latitude and longitude are put even when null or empty, unlike most optional values in this
     * class.
     */
    public void getTaobaoActivity(String id, String lat, String lon, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("latitude", lat);
        params.put("longitude", lon);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        } else {
            callAsToken(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        }
    }

    /**
     * hour_type and page are already strings and are sent unchanged to GOODS_NEW.
     */
    public void getMiaoshaGoodsList(String hour_type, String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hour_type", hour_type);
        params.put("page", page);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_NEW, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_NEW, params, callBack);
        }
    }

    /**
     * Delegates with an empty cid, which the blank check in the full overload then leaves out.
     */
    public void getActivityGoods(int page, String platform, String apiplatform, String type, OnLoadListener<HashMap> callBack) {
        getActivityGoods(page, platform, apiplatform, type, "", callBack);
    }

    /**
     * Each optional value is sent only when it is non-empty and not the literal "null", while page
     * is always sent. For example, platform "null", apiplatform "", type "3" and cid "" with page
     * 2 produce {type=3, page=2}.
     */
    public void getActivityGoods(int page, String platform, String apiplatform, String type, String cid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(platform) && !"null".equals(platform)) {
            params.put("platform", platform);
        }
        if (!TextUtils.isEmpty(apiplatform) && !"null".equals(apiplatform)) {
            params.put("apiplatform", apiplatform);
        }
        if (!TextUtils.isEmpty(type) && !"null".equals(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(cid) && !"null".equals(cid)) {
            params.put("cid", cid);
        }
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().ACTIVITY_GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().ACTIVITY_GOODS, params, callBack);
        }
    }

    /**
     * cid is sent only when non-empty. sort is always sent as integer text, for example 0 becomes
     * "0".
     */
    public void getGoodsList(int page, String cid, int sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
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
     * Always goes through callAsToken whatever the stored token, and neither url nor data is
     * filtered.
     */
    public void getRealUrl(String url, String data, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("data", data);
        callAsToken(Url.getInstance().GET_REAL_URL, params, callBack);
    }

    /**
     * type is sent under the key cat_id. The token test is written the other way round from the
     * rest of the class but routes the same way.
     */
    public void getDouquanGoodsList(String page, String type, int sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        if (!TextUtils.isEmpty(type)) {
            params.put("cat_id", type);
        }
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callAsToken(Url.getInstance().DOU_HUOS, params, callBack);
        } else {
            call(Url.getInstance().DOU_HUOS, params, callBack);
        }

    }

    /**
     * Sends no parameters and always uses call.
     */
    public void getDouquanTitleList(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().DOU_LIST, params, callBack);
    }

    /**
     * keyword is also filtered for the literal "null", but cid and sort are only checked for
     * emptiness, so a "null" cid is sent as written.
     */
    public void getHao_keyword_items(int page, String keyword, String cid, String sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            params.put("keyword", keyword);
        }
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().HAO_KEYWORD_ITEMS, params, callBack);
        } else {
            callAsToken(Url.getInstance().HAO_KEYWORD_ITEMS, params, callBack);
        }
    }

    /**
     * Applies the same filtering as getHao_keyword_items and adds type when non-empty, sending
     * everything to GOODS.
     */
    public void getGoodsList(int page, String cid, String sort, String type, String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", String.valueOf(type));
        }

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * Follows the same parameter rules as the GOODS overload above, except that type travels as
     * source_type and the endpoint is GOODS_NEW_AUTO.
     */
    public void getNewGoodsList(int page, String cid, String sort, String type, String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("source_type", String.valueOf(type));
        }

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_NEW_AUTO, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_NEW_AUTO, params, callBack);
        }
    }

    /**
     * cid is always put, even when null. price, order and orderType are only checked for
     * emptiness, while rate also rejects the literal "null".
     */
    public void getTkqGoodsList(int page, String cid, String price, String rate, String order, String orderType, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("cid", cid);
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);
        }
        if (!TextUtils.isEmpty(rate) && !"null".equals(rate)) {
            params.put("rate", rate);
        }
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        if (!TextUtils.isEmpty(orderType)) {
            params.put("orderType", orderType);
        }

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TKQ_GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().TKQ_GOODS, params, callBack);
        }
        // Runs after the request is dispatched and logs the map as it was sent.
        Log.i("LoginService", "getTkqGoodsList: " + new Gson().toJson(params));
    }

    /**
     * The richest overload. It can target three endpoints, and second_cid and tag change both the
     * parameters and the destination.
     */
    public void getGoodsList(int page, String cid, String sort, String type, String keyword, String second_cid, String tag, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type) && !"null".equals(type)) {
            params.put("type", String.valueOf(type));
        }
        // A non-empty second_cid overwrites cid and is also sent as cid2, so the first-level id is
        // lost whenever a second-level one is present. For example, cid "10" with second_cid "25"
        // sends cid=25 and cid2=25.
        if (!TextUtils.isEmpty(second_cid)) {
            params.put("cid", second_cid);
            params.put("cid2", second_cid);
        }
        // type "2" goes to SEARCH_JD unless tag is "hdk_2", in which case it falls through to
        // GOODS and keeps its keyword. type "3" goes to SEARCH_PDD. Both of those branches strip
        // keyword. Any other type reaches GOODS.
        if ("2".equals(type) && !"hdk_2".equals(tag)) {
            params.remove("keyword");
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().SEARCH_JD, params, callBack);
            } else {
                callAsToken(Url.getInstance().SEARCH_JD, params, callBack);
            }
        } else if ("3".equals(type)) {
            params.remove("keyword");
            // SEARCH_PDD additionally receives second_cid under its own name, alongside cid and
            // cid2.
            if (!TextUtils.isEmpty(second_cid)) {
                params.put("second_cid", second_cid);
            }
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().SEARCH_PDD, params, callBack);
            } else {
                callAsToken(Url.getInstance().SEARCH_PDD, params, callBack);
            }
        } else {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().GOODS, params, callBack);
            } else {
                callAsToken(Url.getInstance().GOODS, params, callBack);
            }
        }

    }

    /**
     * @param type 1 淘宝 2 京东 3 拼多多 4 唯品会
     */
    public void searchGoods(int type, int page, String sort, String cid, String keyword, String isCoupon, OnLoadListener<HashMap> callBack) {
        // One map is shared by every branch of the switch below, except type 4 with a cid, which
        // rebuilds it.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            params.put("keyword", keyword);
        }
        // isCoupon is put even when it is null or empty.
        params.put("isCoupon", isCoupon);
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        // Logged before the switch, so for type 4 with a cid the log shows keys that are cleared
        // afterwards.
        Log.i("searchGoods", new Gson().toJson(params));

        // 1 and any value not listed go to SEARCH_TAOBAO, 2 goes to SEARCH_JD, 3 goes to
        // SEARCH_PDD, and 4 picks between the two endpoints below.
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                } else {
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
                // With a cid the map is cleared and rebuilt with only page and from_cid, so sort,
                // keyword and isCoupon are not sent to SEARCJ_WPH_FL. Without a cid the full map
                // goes to SEARCH_WPH.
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
                    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                        call(Url.getInstance().SEARCH_WPH, params, callBack);
                    } else {
                        callAsToken(Url.getInstance().SEARCH_WPH, params, callBack);
                    }
                }
                break;
            default:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }
                break;
        }

    }


    /**
     * isZn true selects SEARCH_TAOBAO_QUANWANG and false selects SEARCH_TAOBAO_ZHANNEI. keyword,
     * price_min and price_max pass through String.valueOf, so null values are sent as the text
     * "null".
     */
    public void getTaobaoDataForm_znOrqw(boolean isZn, int page, String keyword, int sort, String price_min, String price_max, String isCoupon, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("keyword", String.valueOf(keyword));
        params.put("sort", String.valueOf(sort));
        params.put("price_min", String.valueOf(price_min));
        params.put("price_max", String.valueOf(price_max));
        // With a null context the method returns without calling callBack, so a caller waiting on
        // the listener gets neither success nor fail. The parameters built above are discarded.
        if (context == null) {
            return;
        }
        params.put("isCoupon", isCoupon);
        Log.i("searchGoods", new Gson().toJson(params));
        if (isZn) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().SEARCH_TAOBAO_QUANWANG, params, callBack);
            } else {
                callAsToken(Url.getInstance().SEARCH_TAOBAO_QUANWANG, params, callBack);
            }
        } else {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().SEARCH_TAOBAO_ZHANNEI, params, callBack);
            } else {
                callAsToken(Url.getInstance().SEARCH_TAOBAO_ZHANNEI, params, callBack);
            }
        }

    }


    /**
     * type and sort go through String.valueOf, so nulls are sent as "null". The log line below
     * records only the page number, not the map.
     */
    public void getZixuanGoodsList(int page, String type, String sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(sort));
        Log.i("GOODLIST", "==========" + new Gson().toJson(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * Sends the id as item_id to GOODS_ITEM. getGoodsInfoFromUrl targets the same endpoint with
     * item_url instead.
     */
    public void getGoodsInfoFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_ITEM, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_ITEM, params, callBack);
        }
    }

    /**
     * The id is sent under the plain key "id" to DGOODS_DETAIL.
     */
    public void getDgoodsInfoFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().DGOODS_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().DGOODS_DETAIL, params, callBack);
        }
    }

    /**
     * goodid is sent under the key origin_id.
     */
    public void getShopbobao(String goodid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("origin_id", goodid);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_BARRAGE, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_BARRAGE, params, callBack);
        }
    }

    /**
     * Uses the same endpoint as getGoodsInfoFromId, but identifies the item by item_url.
     */
    public void getGoodsInfoFromUrl(String item_url, OnLoadListener<HashMap> callBack) {

        HashMap<String, String> params = new HashMap<>();
        params.put("item_url", item_url);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_ITEM, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_ITEM, params, callBack);
        }

    }

    /**
     * Fetches the given URL directly through HttpUitl.get with empty params, bypassing the
     * inherited helpers and the token split. The body is then unwrapped and parsed into a map.
     */
    public void getTb_PlDataInfo(String url, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        HttpUitl.get(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors reach the listener as an empty map, without the exception.
                callBack.fail(new HashMap());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text. An IOException thrown while reading propagates out
                // of onResponse rather than reaching callBack.
                String b = response.body().string();
                HashMap<String, Object> map;
                try {
                    // strip the callback wrapper around the JSON payload
                    String json = b.substring(11, b.length() - 1);
                    // The slice keeps characters from index 11 up to, but not including, the last
                    // one. A 30-character body, for example, yields indices 11 to 28. A body of 11
                    // characters or fewer makes substring throw, which is reported through fail
                    // with an empty map, just like a parse failure.
                    map = (HashMap) JsonUtils.stringToJsonObject(json);
                } catch (Exception e) {
                    callBack.fail(new HashMap());
                    return;
                }
                callBack.success(map);
            }
        });
    }


    /**
     * Uses the NoToast helpers on both the tokenless and the token paths.
     */
    public void getGoodsDetailFromId(String id, OnLoadListener<HashMap> callBack) {

        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(Url.getInstance().GOODS_TB_DETAIL, params, callBack);
        } else {
            callAsTokenNoToast(Url.getInstance().GOODS_TB_DETAIL, params, callBack);
        }
    }

    /**
     * Passes the whole URL to callGetAllToString without parameters or token routing.
     */
    public void getInfoFromUrlToString(String url, OnLoadListener<HashMap> callBack) {
        callGetAllToString(url, callBack);
    }

    /**
     * All nine values are sent as given. Without a stored token nothing is sent and the listener
     * is never invoked.
     */
    public void getTaoBaoGoodsShare(String goodsid, String type, String title, String price, String zk_price, String commission_money, String coupon_url, String pwd, String desc, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        params.put("price", price);
        params.put("zk_price", zk_price);
        params.put("commission_money", commission_money);
        params.put("coupon_url", coupon_url);
        params.put("pwd", pwd);
        params.put("desc", desc);
        params.put("goodsid", goodsid);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callAsToken(Url.getInstance().TAOBAO_GOODS_SHARE, params, callBack);
        }
    }


    /**
     * Sends shopname alongside item_id to GOODS_TB_DETALL_NEW, using the NoToast helpers on both
     * paths.
     */
    public void getTaobaoGoodsDetailUrlInfo(String item_id, String shopname, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        params.put("shopname", shopname);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(Url.getInstance().GOODS_TB_DETALL_NEW, params, callBack);
        } else {
            callAsTokenNoToast(Url.getInstance().GOODS_TB_DETALL_NEW, params, callBack);
        }
    }

    /**
     * Both branches build the same single-key map. Only the helper differs.
     */
    public void getGoods_jd_DetailFromId(String item_id, OnLoadListener<HashMap> callBack) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", item_id);
            callNoToast(Url.getInstance().GOODS_JD_DETAIL, params, callBack);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", item_id);
            callAsTokenNoToast(Url.getInstance().GOODS_JD_DETAIL, params, callBack);
        }
    }

    /**
     * Has the same shape as the method above, but targets GOODS_JD_NEW_DETAIL.
     */
    public void getGoods_jd_new_DetailFromId(String item_id, OnLoadListener<HashMap> callBack) {

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", item_id);
            callNoToast(Url.getInstance().GOODS_JD_NEW_DETAIL, params, callBack);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", item_id);
            callAsTokenNoToast(Url.getInstance().GOODS_JD_NEW_DETAIL, params, callBack);
        }
    }

    /**
     * Only the tokenless path uses callNoToast. With a token the plain callAsToken is used, not
     * callAsTokenNoToast.
     */
    public void getmaterial_detail(String from_id, String goods_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from_id", from_id);
        params.put("goods_id", goods_id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(Url.getInstance().MATERIAL_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().MATERIAL_DETAIL, params, callBack);
        }
    }

    /**
     * Mixes helpers the same way as getmaterial_detail, sending goodsId to WPH_GOODS_DETAIL.
     */
    @Deprecated
    public void getWeipinhui_detail(String goodsId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(Url.getInstance().WPH_GOODS_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().WPH_GOODS_DETAIL, params, callBack);
        }
    }

    /**
     * Uses plain call or callAsToken, with no NoToast variant on either path.
     */
    public void getWeipinhui_app_detail(String item_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().WPH_GOODS_APP_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().WPH_GOODS_APP_DETAIL, params, callBack);
        }
    }

    /**
     * Sends item_id to KAOLA_GOODS_DETAIL using the usual token split.
     */
    public void getKaolaDetail(String item_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().KAOLA_GOODS_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().KAOLA_GOODS_DETAIL, params, callBack);
        }
    }

    /**
     * Sends item_id to SUNNING_GOODS_DETAIL using the usual token split.
     */
    public void getSunningDetail(String item_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().SUNNING_GOODS_DETAIL, params, callBack);
        } else {
            callAsToken(Url.getInstance().SUNNING_GOODS_DETAIL, params, callBack);
        }
    }

    /**
     * Only sends when a token is stored, with type as decimal text. Otherwise the listener is
     * never called.
     */
    public void getTklDetail(int type, String item_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("item_id", item_id);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callAsToken(Url.getInstance().TKL_DETAIL, params, callBack);
        }
    }


    /**
     * Returns at once without a stored token, leaving the listener uncalled. coupon_url is left
     * out when empty, and goods_link is also left out when it is the literal "null".
     */
    public void getJdUri(String item_id, String coupon_url, String goods_link, OnLoadListener<HashMap> callBack) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        if (!TextUtils.isEmpty(coupon_url)) {
            params.put("coupon_url", coupon_url);
        }
        if (!TextUtils.isEmpty(goods_link) && !"null".equals(goods_link)) {
            params.put("goods_link", goods_link);
        }

        callAsToken(Url.getInstance().JD_PROMOTION_URL, params, callBack);
    }

    /**
     * The test is inverted compared with the other detail methods, but the outcome is the same:
     * NoToast helpers on both paths.
     */
    public void getGoods_pdd_DetailFromId(String item_id, OnLoadListener<HashMap> callBack) {
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", item_id);
            callAsTokenNoToast(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", item_id);
            callNoToast(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
        }
    }

    /**
     * Always uses call, whether or not a token is stored.
     */
    public void get_jd_ShopNameFromId(String item_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        call(Url.getInstance().GOODS_JD_SHOPNAME, params, callBack);
    }

    /**
     * Always uses callAsToken with an empty map.
     */
    public void getRankingList(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().RANKING_LIST, params, callBack);
    }

    /**
     * type is sent only when it is non-empty and not the literal "null". id is always sent.
     */
    public void getGuessLikeFromId(String id, String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if (!TextUtils.isEmpty(type) && !"null".equals(type)) {
            params.put("type", type);
        }
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GUESS_LIKE, params, callBack);
        } else {
            callAsToken(Url.getInstance().GUESS_LIKE, params, callBack);
        }
    }

    /**
     * Receives the decoded share image from the download thread started by getShareIamge.
     */
    public interface LoadImageCallBack {
        void callback(Bitmap bitmap);
    }

    /**
     * String.valueOf turns a null into "null", which is then encoded, so null fields appear in the
     * query as name=null. UTF-8 is a charset every Java runtime must support, so the fallback
     * branch does not run in practice. For example, "a b&c" becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds the share-image URL from the given fields, downloads it on a new thread and hands the
     * decoded Bitmap to callBack.
     */
    public void getShareIamge(String num_iid, String item_url, String type, String title, String thumb, String coupon_money, String coupon_price, String origin_price, String uid, String sell_num, LoadImageCallBack callBack) {

        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);
        // sell_num defaults to "0" when it is empty or the literal "null".
        if (!TextUtils.isEmpty(sell_num) && !"null".equals(sell_num))
            params.put("sell_num", String.valueOf(sell_num));
        else {
            params.put("sell_num", "0");
        }

        StringBuffer getUrl = new StringBuffer(Url.getInstance().SHARE_IAMGE);

        // "?1=1" lets every real parameter be appended with a leading "&". HashMap gives no fixed
        // parameter order, and values are URL-encoded before being appended.
        getUrl.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            getUrl.append("&");
            getUrl.append(entry.getKey());
            getUrl.append("=");
            getUrl.append(encodeParam(entry.getValue()));
        }
        // Logs the full encoded URL before the download starts.
        Log.i("HttpUitl", "" + getUrl.toString());

        String image_url = getUrl.toString();
        // The network I/O runs on a new plain Thread, one per call. callBack.callback is invoked
        // on that thread, so a receiver that updates views must post back to the main thread
        // itself.
        new Thread() {
            @Override
            public void run() {
                super.run();

                URL url = null;
                try {
                    url = new URL(image_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream is = null;
                try {
                    is = conn.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, so the
                // callback may receive a null bitmap.
                callBack.callback(BitmapFactory.decodeStream(is));
            }
        }.start();


    }

    /**
     * Builds the same query string as the method above but returns it without any network access.
     * discount is added only when it is non-empty and not "null". The annotation marks the method
     * for API 26 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String getShareIamge(String num_iid, String item_url, String type, String title, String thumb, String coupon_money, String coupon_price, String origin_price, String uid, String discount, String sell_num) {

        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);
        if (!TextUtils.isEmpty(sell_num) && !"null".equals(sell_num))
            params.put("sell_num", String.valueOf(sell_num));
        else {
            params.put("sell_num", "0");
        }
        if (!TextUtils.isEmpty(discount) && !"null".equals(discount))
            params.put("discount", discount);
        Log.i("sell_num", "=============" + sell_num);
        StringBuffer getUrl = new StringBuffer(Url.getInstance().SHARE_IAMGE);

        // Uses the same "?1=1" prefix and encoding scheme as the downloading variant, so parameter
        // order again follows HashMap iteration.
        getUrl.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            getUrl.append("&");
            getUrl.append(entry.getKey());
            getUrl.append("=");
            getUrl.append(encodeParam(entry.getValue()));
        }

        String image_url = getUrl.toString();

        return image_url;

    }

    /**
     * Identical to the URL-returning method above, plus a fixed channel=material parameter.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String getShareIamgeMaterial(String num_iid, String item_url, String type, String title, String thumb, String coupon_money, String coupon_price, String origin_price, String uid, String discount, String sell_num) {

        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);
        params.put("channel", "material");
        if (!TextUtils.isEmpty(sell_num) && !"null".equals(sell_num))
            params.put("sell_num", String.valueOf(sell_num));
        else {
            params.put("sell_num", "0");
        }
        Log.i("sell_num", "=============" + sell_num);
        if (!TextUtils.isEmpty(discount) && !"null".equals(discount))
            params.put("discount", discount);
        StringBuffer getUrl = new StringBuffer(Url.getInstance().SHARE_IAMGE);

        getUrl.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            getUrl.append("&");
            getUrl.append(entry.getKey());
            getUrl.append("=");
            getUrl.append(encodeParam(entry.getValue()));
        }

        String image_url = getUrl.toString();

        return image_url;

    }

    /**
     * Sends the token both as a "token" parameter and through callGetAsToken. Without a token
     * nothing is sent and the listener is not invoked.
     */
    public void getTbAuth(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
            callGetAsToken(Url.getInstance().TB_AUTH_STATUS, params, callBack);
        }

    }

    /**
     * Goes through requestNetData, with no token split and no filtering of keyword.
     */
    public void getTanChuang(String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        requestNetData(Url.getInstance().USER_TANCHUANG, params, callBack);
    }

    /**
     * Returns without calling the listener when no token is stored. Otherwise it sends origin_id
     * as goodsId together with a fixed model "tbk".
     */
    public void collection(String origin_id, String commission_rate, String status, String coupon_money, String good_image, String sales_num, String item_url, String coupon_price, String origin_price, String level_commission_money, String commission_money, String title, String type, OnLoadListener<HashMap> callBack) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", origin_id);//商品id
        params.put("status", status);
        params.put("coupon_money", coupon_money);//优惠券金额
        params.put("good_image", good_image);//商品大图
        params.put("sales_num", sales_num);//月销量
        params.put("coupon_price", coupon_price);//卷后价
        params.put("origin_price", origin_price);//原价
        params.put("level_commission_money", level_commission_money);//佣金
        params.put("commission_money", commission_money);//自购佣金 预估赚
        params.put("title", title);//标题
        params.put("type", type);
        params.put("model", "tbk");
        params.put("commission_rate", commission_rate);
        params.put("item_url", item_url);
        callAsToken(Url.getInstance().COLLECTION, params, callBack);

    }


    /**
     * Sends page to OPGOODS_OPTIONAL_GOODS using the usual token split.
     */
    public void opgoods_optional_goods(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().OPGOODS_OPTIONAL_GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().OPGOODS_OPTIONAL_GOODS, params, callBack);
        }
    }

    /**
     * Always uses callAsToken. The three values are sent unfiltered.
     */
    public void changeReduceMonney(String goods_id, String type, String status, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("type", type);
        params.put("status", status);
        callAsToken(Url.getInstance().REDUCE_MONEY, params, callBack);
    }

    /**
     * Sends shop and title through callAsToken regardless of the stored token.
     */
    public void tb_shop_car(String shop, String title, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shop", shop);
        params.put("title", title);
        callAsToken(Url.getInstance().TB_SHOP_CAR, params, callBack);
    }


    /**
     * Fire-and-forget: both listener methods are empty, so callers cannot learn whether the
     * request succeeded.
     */
    public void shareCallback() {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().TASK_COLLECTION, params, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {

            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    /**
     * Always uses call, and keyword is sent even when null.
     */
    public void associate_word(String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        call(Url.getInstance().ASSOCIATE_WORD, params, callBack);
    }

    /**
     * Has the same shape as associate_word, but targets SEARCH_WORD.
     */
    public void search__word(String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        call(Url.getInstance().SEARCH_WORD, params, callBack);
    }

    /**
     * Always uses callAsToken with shop_id as the only parameter.
     */
    public void getShopUrlFromShopId(String shop_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);
        callAsToken(Url.getInstance().SHOP_LINK, params, callBack);
    }

    /**
     * All three values are sent as given, through call only.
     */
    public void getShopGoods(String shop_id, String page, String from_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("page", page);
        params.put("from_id", from_id);
        call(Url.getInstance().SHOP_GOODS_LIST, params, callBack);
    }

    /**
     * The type argument is sent under the key from_id, through callAsToken.
     */
    public void getShopInfoFromId(String shop_id, String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("from_id", type);
        callAsToken(Url.getInstance().GOODS_SHOP_LINK, params, callBack);
    }
}
