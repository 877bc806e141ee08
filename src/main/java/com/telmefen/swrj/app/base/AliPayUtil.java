package com.telmefen.swrj.app.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Alipay payment and account authorization through the Alipay app (PayTask/AuthTask), each run
 * off the main thread. The answer (a map with resultStatus, "9000" when done, memo and result)
 * goes to the caller's handler as message what, or to the callback.
 */
public class AliPayUtil {

    public interface AliPayCallBackLister {
        void callback(int code, Map<String, String> resultMap);
    }

    /**
     * Pays an order signed by the server; the handler gets message what with the answer map.
     */
    public static void alpay(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        // payV2 blocks until the Alipay app answers, so it runs on this thread and not the main
        // one.
        new Thread() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = what;
                // The answer is copied into a HashMap before it goes to the handler.
                msg.obj = new HashMap<String, Object>(result);
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Pays an order signed by the server; the callback gets code and the answer map, on the
     * payment thread.
     */
    public static void alpayCallBack(final Activity activity, final String orderInfo, final AliPayCallBackLister lister, final int code) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                if (lister != null) {
                    // This runs on the payment thread, so any UI work must be posted to the main
                    // thread.
                    lister.callback(code, result);
                }
            }
        }.start();
    }

    /**
     * Asks the user to authorize the app's account binding: builds the authorization request of
     * partner pid for app appId, signs it with the RSA2 key (SHA256withRSA) or else the RSA key
     * (SHA1withRSA), and hands the answer map to the handler as message what.
     */
    public static void alauth(final Activity activity, final Handler handler, String pid, String appId,
                              String rsa2PrivateKey, String rsaPrivateKey, String targetId, final int what) {
        // The RSA2 key is used whenever it is given, even if an RSA key is given too.
        boolean rsa2 = !TextUtils.isEmpty(rsa2PrivateKey);
        // Without a targetId, the current time in milliseconds serves as one.
        final String authInfo = buildAuthInfo(pid, appId, TextUtils.isEmpty(targetId) ? String.valueOf(System.currentTimeMillis()) : targetId,
                rsa2, rsa2 ? rsa2PrivateKey : rsaPrivateKey);
        new Thread() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                Message msg = new Message();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * The authorization request: its parameters sorted by name as k=v joined with "&", then
     * "&sign=" and the URL-encoded signature of that text.
     */
    static String buildAuthInfo(String pid, String appId, String targetId, boolean rsa2, String privateKey) {
        Map<String, String> params = new HashMap<>();
        params.put("apiname", "com.alipay.account.auth");
        params.put("method", "alipay.open.auth.sdk.code.get");
        params.put("app_id", appId);
        params.put("app_name", "mc");
        params.put("biz_type", "openservice");
        params.put("pid", pid);
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "kuaijie");
        params.put("target_id", targetId);
        params.put("auth_type", "AUTHACCOUNT");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The format is yyyy-MM-dd HH:mm:ss in the device's time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        List<String> keys = new ArrayList<>(params.keySet());
        // Keys are sorted so the signed text has a fixed order, which HashMap does not give. The
        // text starts "apiname=com.alipay.account.auth&app_id=".
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values go in as they are. Only the signature is URL-encoded.
            content.append(key).append('=').append(params.get(key));
        }
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            // The Base64 signature is URL-encoded, since "+", "/" and "=" would otherwise be read
            // as query syntax.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // an unusable key leaves the request unsigned; Alipay then refuses it
        }
        return content + "&sign=" + sign;
    }
}
