package com.youquanyun.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telmefen.swrj.base.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP access over one OkHttp client. POST params go as a form body
 * (application/x-www-form-urlencoded), GET params as the query string, and the current TOKEN, when
 * set, as the request header "token".
 */
public class HttpUitl {

    /** Token sent with every request; the services set it from the stored "TOKEN" before a call. */
    public static String TOKEN = "";

    /**
     * One shared client, so all requests share its connection pool; a call may wait up to 15 s to
     * connect and 30 s per read or write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface CallTimeBack {
        void time(String time);
    }

    public static void post(String url, Map<String, String> params, Callback callback) {
        if (parse(url, callback) == null) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are dropped and null values sent as empty, so no null reaches
                // FormBody.
                if (entry.getKey() != null) {
                    body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        enqueue(newRequest(url).post(body.build()).build(), callback);
    }

    /** POST for the calls that need the signed-in user: the token header is sent with it. */
    public static void postAsToken(String url, Map<String, String> params, Callback callback) {
        post(url, params, callback);
    }

    public static void get(String url, Map<String, String> params, Callback callback) {
        HttpUrl httpUrl = parse(url, callback);
        if (httpUrl == null) {
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        // The built URL already carries the params, encoded by HttpUrl.
        enqueue(newRequest(builder.build().toString()).get().build(), callback);
    }

    /** GET for the calls that need the signed-in user: the token header is sent with it. */
    public static void getastoken(String url, Map<String, String> params, Callback callback) {
        get(url, params, callback);
    }

    /** The address, or null after reporting one that is not http(s) as a failed request. */
    private static HttpUrl parse(String url, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // The request is not sent, and the Call handed over is null, so onFailure must not
            // rely on it.
            callback.onFailure(null, new IOException("bad url: " + url));
        }
        return httpUrl;
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // "null" is what String.valueOf yields for a missing value; it counts as no token, like
        // "".
        if (!TextUtils.isEmpty(TOKEN) && !"null".equals(TOKEN)) {
            builder.header("token", TOKEN);
        }
        return builder;
    }

    private static void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    /**
     * Downloads url to dir + fileName, blocking; the caller runs it on its own thread. A failed
     * download leaves no file behind.
     */
    public static void downloadFile(String url, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Plain concatenation: dir must end with a separator, e.g. "/sdcard/app/" + "a.apk".
        File file = new File(dir + fileName);
        try {
            Response response = client.newCall(newRequest(url).build()).execute();
            try {
                // A non-2xx answer or a missing body returns before the file is opened, so none is
                // created.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                // Closing the response frees the connection for the shared pool, also when writing
                // fails.
                response.close();
            }
        } catch (Exception e) {
            // Any failure, including one midway through writing, ends with the file removed.
            file.delete();
        }
    }

    /**
     * Server time from the "Date" header of the app's server, or the device time when it can't be
     * had. formatted true gives "yyyy-MM-dd HH:mm:ss", false the milliseconds since 1970.
     */
    public static void getNetTime(final boolean formatted, final CallTimeBack callTimeBack) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callTimeBack.time(formatTime(formatted, System.currentTimeMillis()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Date date = response.headers().getDate("Date");
                // Closed here since no body is read.
                response.close();
                // A missing or unparsable Date header gives the device time.
                long time = date != null ? date.getTime() : System.currentTimeMillis();
                callTimeBack.time(formatTime(formatted, time));
            }
        };
        try {
            // HEAD is enough: only the Date header is read.
            enqueue(new Request.Builder().url(Url.getInstance().BASEURL).head().build(), callback);
        } catch (Exception e) {
            // A BASEURL that Request.Builder rejects still answers with the device time, so the
            // caller always gets one call.
            callback.onFailure(null, new IOException(e));
        }
    }

    private static String formatTime(boolean formatted, long time) {
        if (formatted) {
            // Uses the device time zone; Locale.CHINA fixes digits and separators whatever the
            // device language.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        }
        return String.valueOf(time);
    }

    /** Lower-case hex HMAC-MD5 of str, keyed with the operator's BIZID. */
    public static String getHmacMd5Str(String str) {
        try {
            String key = String.valueOf(Url.getInstance().BIZID);
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5"));
            byte[] bytes = mac.doFinal(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff avoids sign extension, so byte -1 prints "ff"; the 16 MAC bytes give 32
                // hex chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null str, returns "".
            return "";
        }
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // No connectivity service counts as offline.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
