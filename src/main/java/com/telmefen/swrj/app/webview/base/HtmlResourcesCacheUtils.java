/*
 * Keeps local copies of web resources under the app's files directory and hands back a stream to
 * them, downloading again only when the server reports a change. saveOrUpdateH5File sends a GET
 * that carries the validators saved for that file in SharedPreferences. On 200 it saves the new
 * headers, writes the body to disk through savaFileToSd and reopens the file. On 304 it opens the
 * existing file. Other codes use the local copy if there is one, or else write whatever body comes
 * back.
 */
package com.telmefen.swrj.app.webview.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telmefen.swrj.base.SharedPreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HtmlResourcesCacheUtils {
    private static final String FOLDERNAME = "/uquan/h5";
    private static int OUT_TIME = 15 * 1000;
    private static OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(OUT_TIME, TimeUnit.SECONDS)
            .readTimeout(OUT_TIME, TimeUnit.SECONDS)
            .build();

    /**
     * The path is the files directory plus "/uquan/h5/" plus the name, so "index.html" opens
     * <filesDir>/uquan/h5/index.html. A missing file gives null rather than an exception, which
     * lets callers test the result.
     */
    private static FileInputStream getFileInputStream(Context mContext, String targetUrl) {
        FileInputStream fis = null;
        String path = mContext.getFilesDir()
                + FOLDERNAME + "/" + targetUrl;
        try {
            fis = new FileInputStream(
                    path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }

    /**
     * filename is both the name on disk and the prefix of the preference keys. The lock is on the
     * class, so no two calls write files or headers at the same time. Any exception makes the
     * method return null.
     */
    public synchronized static InputStream saveOrUpdateH5File(Context mContext, String targetUrl, String filename) {
        try {
            URL url = new URL(targetUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)");
            String type = "atext/html; charset=utf-8";
            // The type is picked by a substring test on the whole URL, with the first match
            // winning in the order js, png, css. For example, "a.css?v=.js" is sent as JavaScript.
            if (targetUrl.contains(".js")) {
                type = "application/x-javascript";
            } else if (targetUrl.contains(".png")) {
                type = "image/png";
            } else if (targetUrl.contains(".css")) {
                type = "text/css";
            }
            conn.setRequestProperty("Content-type", type);

            //设置缓存
            String last_modified = String.valueOf(SharedPreferencesUtils.get(mContext, filename + "Last-Modified", ""));
            String cache_control = String.valueOf(SharedPreferencesUtils.get(mContext, filename + "Cache-Control", ""));
            String etag = String.valueOf(SharedPreferencesUtils.get(mContext, filename + "ETag", ""));

            if (!TextUtils.isEmpty(last_modified)) {
                conn.setRequestProperty("Last-Modified", last_modified);
            }
            if (!TextUtils.isEmpty(cache_control)) {
                conn.setRequestProperty("Cache-Control", cache_control);
            }
            if (!TextUtils.isEmpty(etag)) {
                conn.setRequestProperty("ETag", etag);
                // If-None-Match lets the server answer 304 when the tag still matches the stored
                // copy.
                conn.setRequestProperty("If-None-Match", etag);
            }
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoInput(true);
            conn.connect();
            Log.i("ASDASD", "==========" + targetUrl + "===code===" + conn.getResponseCode());
            //没有缓存或者是不使用缓存
            if (conn.getResponseCode() == 200) {
                // The headers are saved before the body is written. If a header is absent,
                // getHeaderField gives null and that value is stored.
                SharedPreferencesUtils.put(mContext, filename + "Last-Modified", conn.getHeaderField("Last-Modified"));
                SharedPreferencesUtils.put(mContext, filename + "Cache-Control", conn.getHeaderField("Cache-Control"));
                SharedPreferencesUtils.put(mContext, filename + "ETag", conn.getHeaderField("ETag"));
                InputStream fis = savaFileToSd(mContext, conn, filename);
                return fis;
            } else if (conn.getResponseCode() == 304) {
                InputStream fis = getFileInputStream(mContext, filename);
                return fis;
            } else {//进入这里 就是http协议返回码有问题
                // An existing local copy is preferred here. When there is none, the body is
                // written as is, and if reading it throws, the result is null.
                InputStream fis = getFileInputStream(mContext, filename);
                if (fis != null) {
                    return fis;
                } else {
                    fis = savaFileToSd(mContext, conn, filename);
                    return fis;
                }
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the folder if needed, copies the body to the file, closes both streams, then reopens
     * the file. The caller therefore reads from disk rather than from the network.
     */
    private static InputStream savaFileToSd(Context mContext, HttpURLConnection conn, String filename) {
        try {
            String filePath = mContext.getFilesDir()
                    + FOLDERNAME;
            File file2 = new File(filePath);
            if (!file2.exists()) {
                file2.mkdirs();  //创建文件夹
            }

            filePath = filePath + "/" + filename;
            InputStream inputStream = conn.getInputStream();
            byte[] getData = new byte[1024];
            int len = 0;
            OutputStream fileOutputStream = new FileOutputStream(
                    filePath);
            // read returns -1 at end of stream. Only len bytes are written each pass, so a short
            // last chunk is not padded.
            while ((len = inputStream.read(getData)) != -1) {
                fileOutputStream.write(getData, 0, len);
            }
            fileOutputStream.close();
            inputStream.close();
            InputStream fis = getFileInputStream(mContext, filename);
            return fis;
        } catch (Exception e) {
            return null;
        }
    }

}
