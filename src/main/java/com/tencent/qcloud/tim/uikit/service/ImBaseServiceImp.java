/*
 * Wraps the request methods of BaseServiceImp so that every result passes through one place. A
 * success is forwarded only when both the callback and the result are non-null. A non-null failure
 * is shown as a toast through FailNetworkStatusToastUtils and then forwarded. A null failure is
 * dropped without a toast or a callback. Only call also logs the URL with the result as JSON.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.content.Context;
import android.util.Log;

import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.uikit.utils.FailNetworkStatusToastUtils;
import com.youquanyun.network.BaseServiceImp;

import java.util.HashMap;

/**
 * Description :全局拦截service
 */
public class ImBaseServiceImp extends BaseServiceImp {
    /**
     * Public so subclasses can reuse it, for example for preference lookups. It is also the
     * context used for failure toasts.
     */
    public Context context;
    public  static final String TAG ="ImBaseService";

    public ImBaseServiceImp(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void call(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {
        super.call(url, data , new OnLoadListener<HashMap>() { //接口请求
            @Override
            public void success(HashMap success) {
                // The result is logged after the caller's callback runs, and only in this branch;
                // a null result is neither forwarded nor logged.
                if (servicecallback != null && success != null) {
                    servicecallback.success(success);
                    String jstring = JsonUtils.hashMapToJson(success);
                    Log.i(TAG,url+"请求结果：" + jstring);
                }
            }

            @Override
            public void fail(HashMap error) {
                if (error != null) {
                    // The toast is shown before the caller's fail callback, and it appears even
                    // when no callback was given.
                    FailNetworkStatusToastUtils.failMessageToast(context, error);
                    if (servicecallback != null) {
                        servicecallback.fail(error);
                    }
                    String jstring = JsonUtils.hashMapToJson(error);
                    Log.i(TAG,url+"请求结果：" + jstring);
                }
            }
        });
    }

    /**
     * Same forwarding rules as call, but nothing is logged.
     */
    @Override
    public void callGet(String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {
        super.callGet(url, data, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (servicecallback != null && success != null) {
                    servicecallback.success(success);
                }
            }

            @Override
            public void fail(HashMap error) {
                if (error != null) {
                    FailNetworkStatusToastUtils.failMessageToast(context, error);
                    if (servicecallback != null) {
                        servicecallback.fail(error);
                    }
                }
            }
        });
    }

    /**
     * Same forwarding rules as callGet, applied to the token-carrying request of the parent class.
     */
    @Override
    public void callAsToken(String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {
        super.callAsToken(url, data, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (servicecallback != null && success != null) {
                    servicecallback.success(success);
                }
            }

            @Override
            public void fail(HashMap error) {
                if (error != null) {
                    FailNetworkStatusToastUtils.failMessageToast(context, error);
                    if (servicecallback != null) {
                        servicecallback.fail(error);
                    }
                }
            }
        });
    }

}
