package com.youquanyun.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Base of the request services. call posts, callGet gets and callAsToken posts for the signed-in
 * user; the answer's "code" decides: "0" goes to success, anything else to fail with the server's
 * map. No network fails with code "400", a failed request with code "404". The listener is called
 * on OkHttp's thread.
 */
public class BaseServiceImp {

    public Context context;

    public BaseServiceImp(Context context) {
        this.context = context;
    }

    /** The services are singletons: each getInstance hands in the caller's context. */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Main-looper handler: 403 (token expired) drops the stored token so the user is signed out.
     * The no-network (400) and error toasts are shown by the subclasses from the fail map.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper because the 403 is seen on OkHttp's thread; the next
            // readToken then reads an empty token.
            if (msg.what == 403 && context != null) {//token过期
                SharedPreferencesUtils.remove(context, "TOKEN");
            }
        }
    };

    /** A missing context can't be asked, so the request is tried. */
    public boolean isNetworkAvalible(Context context) {
        if (context == null) {
            return true;
        }
        return HttpUitl.checkNetwork(context);
    }

    private void readToken() {
        if (context != null) {
            HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        }
    }

    public void call(String url, HashMap<String, String> params, OnLoadListener<HashMap> servicecallback) {
        // Each call rereads the stored token, so a sign-in or a 403 sign-out takes effect on the
        // next request.
        readToken();
        if (checkOffline(servicecallback)) {
            return;
        }
        HttpUitl.post(url, params, answer(servicecallback));
    }

    public void callGet(String url, HashMap<String, String> params, OnLoadListener<HashMap> servicecallback) {
        readToken();
        if (checkOffline(servicecallback)) {
            return;
        }
        HttpUitl.get(url, params, answer(servicecallback));
    }

    public void callAsToken(String url, HashMap<String, String> params, OnLoadListener<HashMap> servicecallback) {
        readToken();
        if (checkOffline(servicecallback)) {
            return;
        }
        HttpUitl.postAsToken(url, params, answer(servicecallback));
    }

    // The subclasses toast a fail with code "400" themselves, so no handler message is sent here.
    private boolean checkOffline(OnLoadListener<HashMap> servicecallback) {
        if (isNetworkAvalible(context)) {
            return false;
        }
        if (servicecallback != null) {
            // An offline request is never sent; the listener hears fail at once, on the caller's
            // thread.
            servicecallback.fail(codeMap("400"));
        }
        return true;
    }

    private static HashMap<String, Object> codeMap(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        return map;
    }

    private Callback answer(final OnLoadListener<HashMap> servicecallback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (servicecallback != null) {
                    // A transport error and a non-2xx status both report "404", whatever the real
                    // status was.
                    servicecallback.fail(codeMap("404"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    if (servicecallback != null) {
                        servicecallback.fail(codeMap("404"));
                    }
                    return;
                }
                // Empty or non-object JSON fails with an empty map, which has no "code".
                Object parsed = TextUtils.isEmpty(json) ? null : JsonUtils.stringToJsonObject(json);
                if (!(parsed instanceof HashMap)) {
                    if (servicecallback != null) {
                        servicecallback.fail(new HashMap<>());
                    }
                    return;
                }
                HashMap map = (HashMap) parsed;
                // String.valueOf turns a missing code into "null", which lands in fail.
                String code = String.valueOf(map.get("code"));
                // A 403 signs the user out and still reaches fail with the server's map.
                if ("403".equals(code)) {
                    handler.sendEmptyMessage(403);
                }
                if (servicecallback != null) {
                    if ("0".equals(code)) {
                        servicecallback.success(map);
                    } else {
                        servicecallback.fail(map);
                    }
                }
            }
        };
    }
}
