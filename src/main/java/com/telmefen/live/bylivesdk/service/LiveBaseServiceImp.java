/*
 * Wraps the three request methods of BaseServiceImp so the services below share one result policy.
 * A success result goes straight to the caller's listener on the thread that delivered it. A
 * failure is posted through the inherited handler, shown as a toast built from the error map, and
 * then handed to the listener. Subclasses only build a parameter map and pick call or callAsToken,
 * so changing the policy here changes it for each of their endpoints.
 */
package com.telmefen.live.bylivesdk.service;

import android.content.Context;

import com.telmefen.live.bylivesdk.utils.LiveFailNetworkStatusToastUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.youquanyun.network.BaseServiceImp;

import java.util.HashMap;

public class LiveBaseServiceImp extends BaseServiceImp {
    /**
     * The services keep the application Context; fail paths reach the UI thread through the
     * main-looper handler.
     */
    public Context context;

    /**
     * The Context goes to the base class and is also kept here, because the fail path needs it for
     * the toast.
     */
    public LiveBaseServiceImp(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void call(String url, final HashMap<String, String> params,
                     final OnLoadListener<HashMap> servicecallback) {
        // Only the fail path is posted through handler; success runs inline inside the base class
        // callback.
        super.call(url, params, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                // A null result is dropped, so the caller's listener gets neither success nor fail
                // for that request.
                if (servicecallback != null && success != null) {
                    servicecallback.success(success);
                }
            }

            @Override
            public void fail(final HashMap error) {
                // Posting defers the toast and the listener call, so fail can arrive after this
                // callback has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null error map is dropped silently: there is no toast and no fail
                        // call.
                        if (error != null) {

                            // The toast is shown before the caller's fail runs, so a listener that
                            // also shows a message adds a second one.
                            LiveFailNetworkStatusToastUtils.failMessageToast(context,error);
                            if (servicecallback != null) {
                                servicecallback.fail(error);
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void callGet(String url, final HashMap<String, String> params,
                        final OnLoadListener<HashMap> servicecallback) {
        // Same policy as call, applied to the GET variant.
        super.callGet(url, params, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (servicecallback != null && success != null) {
                    servicecallback.success(success);
                }
            }

            @Override
            public void fail(final HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {

                            LiveFailNetworkStatusToastUtils.failMessageToast(context,error);
                            if (servicecallback != null) {
                                servicecallback.fail(error);
                            }
                        }
                    }
                });

            }
        });

    }


    @Override
    public void callAsToken(String url, final HashMap<String, String> params,
                            final OnLoadListener<HashMap> servicecallback) {
        // Same wrapping for the token variant, which LiveGoodService picks when a TOKEN value is
        // stored.
        super.callAsToken(url, params, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (servicecallback != null && success != null) {
                    servicecallback.success(success);
                }
            }

            @Override
            public void fail(final HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {

                            LiveFailNetworkStatusToastUtils.failMessageToast(context,error);
                            if (servicecallback != null) {
                                servicecallback.fail(error);
                            }
                        }
                    }
                });

            }
        });
    }

}
