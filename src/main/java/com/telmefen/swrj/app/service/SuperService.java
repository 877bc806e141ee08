/*
 * Keeps one shared instance and builds small parameter maps for three requests. Each request is
 * sent through callGet when the stored TOKEN is empty and through callGetAsToken otherwise.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class SuperService extends UquanServiceImp {

    private static SuperService superService;

    private SuperService(Context context) {
        super(context);

    }

    /**
     * Creates the shared instance on first use; later calls only replace its context, which the
     * token checks read.
     */
    public static SuperService getInstance(Context context) {
        if (superService != null) superService.setContext(context);

        if (superService == null) {
            superService = new SuperService(context);
        }
        return superService;
    }

    //获取品牌潮牌
    public void getBrandList(String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", page);

        // A missing token does not cancel the request here. An empty stored TOKEN picks callGet
        // and anything else picks callGetAsToken, so the request goes out either way.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callGet(Url.getInstance().Brand_HAO, hashMap, callBack);
        else
            callGetAsToken(Url.getInstance().Brand_HAO, hashMap, callBack);
    }

    public void getBrandListAll(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();

        // Makes the same token-based choice of sender with an empty map.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callGet(Url.getInstance().Brand_All, hashMap, callBack);
        else
            callGetAsToken(Url.getInstance().Brand_All, hashMap, callBack);
    }

    public void getBrandMain(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // id is put as given, null included, before the same choice of sender.
        hashMap.put("id", id);

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callGet(Url.getInstance().Brand_MAIN, hashMap, callBack);
        else
            callGetAsToken(Url.getInstance().Brand_MAIN, hashMap, callBack);
    }

}
