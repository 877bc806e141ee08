/*
 * Lazily created singleton that sends four configuration and stream requests, each through the
 * inherited call with a fresh empty parameter map. The request therefore carries only what the
 * base class adds. Results and failures follow the LiveBaseServiceImp policy, including the
 * failure toast.
 */
package com.telmefen.live.bylivesdk.service;

import android.content.Context;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Config数据接口
 */

public class LiveConfigService extends LiveBaseServiceImp {
    /**
     * Created on the first getInstance call and never cleared afterwards.
     */
    private static LiveConfigService service;

    /**
     * The application Context from the first call is kept for the process lifetime; later ctx
     * arguments are ignored.
     */
    public static LiveConfigService getInstance(Context ctx) {
        if (service == null) {
            // The first call needs a non-null ctx, or getApplicationContext throws a
            // NullPointerException.
            service = new LiveConfigService(ctx.getApplicationContext());
        }
        return service;
    }

    private LiveConfigService(Context context) {
        super(context);
    }

    public void getLiveSet(final OnLoadListener<HashMap> servicecallback) {
        // A new map per request keeps calls from sharing parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        this.call(Url.getInstance().LIVE_CONFIG, params, servicecallback);
    }

    public void getCsLiveSet(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        this.call(Url.getInstance().CS_LIVE_CONFIG, params, servicecallback);
    }

    public void create(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        this.call(Url.getInstance().CREATE_LIVE_STREAM, params, servicecallback);
    }

    public void list(final OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        this.call(Url.getInstance().GET_LIVE_LIST, params, servicecallback);
    }


}
