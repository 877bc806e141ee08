package com.telmefen.swrj.app.dataoke;

import com.telmefen.swrj.app.base.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs an open-API request: the parameters sorted by name as "k=v" joined by "&", then
 * "&key=" + the app secret, MD5 in upper case.
 */
public class SignMD5Util {

    public static String getSignStr(Map<String, String> params, String appSecret) {
        StringBuilder sb = new StringBuilder();
        // TreeMap puts names in String order, so the caller's map order does not matter: {b=2,
        // a=1} gives "a=1&b=2". Values go in as they are. A null name throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // With no parameters the string starts with "&key=".
        sb.append("&key=").append(appSecret);
        return MD5.Md5(sb.toString()).toUpperCase();
    }
}
