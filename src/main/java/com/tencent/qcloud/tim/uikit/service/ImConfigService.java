/*
 * Requests configuration data from the server. The single instance is created on first use. Each
 * request sends an empty parameter map and an endpoint from Url to the inherited call method,
 * which reports back through the given OnLoadListener.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.content.Context;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ImConfigService extends ImBaseServiceImp {
    private static ImConfigService service = null;

    private ImConfigService(Context context) {
        super(context);
    }

    /**
     * The check is not synchronized, and the first caller's context is kept for every later
     * caller.
     */
    public static ImConfigService getInstance(Context context) {
        if (service == null) {
            service = new ImConfigService(context);
        }
        return service;
    }

    public void getTalkSetting(OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap();
        call(Url.getInstance().BASE_INFO, params, servicecallback);
    }


    public void getBaseSetting(OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap();
        call(Url.getInstance().BASE_SETTING, params, servicecallback);
    }

}
