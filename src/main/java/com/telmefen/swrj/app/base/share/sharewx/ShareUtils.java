/*
 * Singleton wrapper around one WeChat API instance. The constructor registers the app id, each
 * share method builds a WXMediaMessage of its kind, and send wraps the message in a request for
 * the chosen scene. Link, image and mini program shares each run on a new thread because
 * loadBitmap reads bytes through Tools. Their listener, when given, is therefore called on that
 * thread, not the main thread. Text shares run on the caller's thread and return the send result
 * directly.
 */
package com.telmefen.swrj.app.base.share.sharewx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmefen.swrj.app.AppApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through the open SDK, registered with AppApplication.WX_APP_ID: links, images,
 * text and mini programs, to a chat (scene 0) or to Moments (scene 1). Images are fetched off the
 * main thread (an address or a local path); the listener hears whether WeChat took the request.
 */
public class ShareUtils {
    private static final int THUMB_SIZE = 150;
    /** WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Created on the first call and kept; context arguments on later calls are ignored.
     */
    private static ShareUtils shareUtils;

    private final Context context;
    private final IWXAPI wxapi;

    private ShareUtils(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        wxapi = WXAPIFactory.createWXAPI(this.context, AppApplication.WX_APP_ID, true);
        // The app id is registered once here, before any request can be sent.
        wxapi.registerApp(AppApplication.WX_APP_ID);
    }

    public static synchronized ShareUtils getInstance(Context context) {
        if (shareUtils == null) {
            shareUtils = new ShareUtils(context);
        }
        return shareUtils;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    public boolean isWeiXinAppInstall() {
        return wxapi.isWXAppInstalled();
    }

    /**
     * Opens WeChat, or says that it is not installed.
     */
    public void openWeixin() {
        // openWXApp is tried only when WeChat is installed; a false from either step gives the
        // same not-installed toast.
        if (!isWeiXinAppInstall() || !wxapi.openWXApp()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareUrlToWx(final String url, final String title, final String desc, final String imgUrl,
                             final int scene, final ShareManager.ShareLister lister) {
        new Thread() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = desc;
                // With no readable image the thumbnail is null, and the link is sent without one
                // rather than failing.
                msg.thumbData = thumbData(loadBitmap(imgUrl));
                report(send(msg, "webpage", scene), lister);
            }
        }.start();
    }

    public void shareImageToWx(final String imgUrl, final String title, final String desc, final int scene,
                               final ShareManager.ShareLister lister) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(imgUrl);
                // An image share cannot go without its bitmap, so a missing one reports failure at
                // once.
                if (bitmap == null) {
                    report(false, lister);
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                msg.title = title;
                msg.description = desc;
                msg.thumbData = thumbData(bitmap);
                report(send(msg, "img", scene), lister);
            }
        }.start();
    }

    public boolean shareTextToWx(String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        return send(msg, "text", scene);
    }

    /**
     * Shares a mini program page (userName is its original id, path the page) to a chat;
     * webpageUrl is what old WeChat versions open instead.
     */
    public void shareToXcx(final String userName, final String path, final String imgUrl, final String webpageUrl,
                           final String title, final String desc) {
        new Thread() {
            @Override
            public void run() {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = TextUtils.isEmpty(webpageUrl) ? "http://www.qq.com" : webpageUrl;
                // AppApplication.ISDUG true sends the preview build of the mini program; false
                // sends the release build.
                miniProgram.miniprogramType = AppApplication.ISDUG ? WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW
                        : WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgram.userName = userName;
                miniProgram.path = path;
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = title;
                msg.description = desc;
                msg.thumbData = thumbData(loadBitmap(imgUrl));
                // Always sent to a chat, and the result is not reported because this method takes
                // no listener.
                send(msg, "miniProgram", 0);
            }
        }.start();
    }

    private boolean send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The kind prefix plus the current time in milliseconds gives each request a distinct
        // transaction, such as img followed by the millis.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Scene 1 means Moments; any other value, including 0 and unexpected numbers, goes to a
        // chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // True only means WeChat accepted the request, not that the user finished sharing.
        return wxapi.sendReq(req);
    }

    private static void report(boolean sent, ShareManager.ShareLister lister) {
        if (lister == null) {
            return;
        }
        if (sent) {
            lister.success();
        } else {
            lister.fail();
        }
    }

    /**
     * The image at an http(s) address or a local path; null when it cannot be read.
     */
    private static Bitmap loadBitmap(String src) {
        // The literal string null is treated like a missing address.
        if (TextUtils.isEmpty(src) || "null".equals(src)) {
            return null;
        }
        try {
            byte[] bytes = Tools.getFileByteFormHttp(src);
            // Bytes that cannot be decoded give null, the same as a failed download.
            return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A JPEG thumbnail of at most THUMB_SIZE px a side and THUMB_MAX_BYTES; null without a bitmap.
     */
    static byte[] thumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The scale never exceeds 1, so small images are not enlarged. A 600x400 image gives 0.25
        // and a 150x100 thumbnail, while 100x80 stays as it is.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, ...) keeps a very thin image from scaling to a zero side, which
        // createScaledBitmap rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        byte[] data;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            // Qualities 90, 70, 50, 30 and 10 are tried. After 10 the loop stops, and the last
            // data is returned even if it is still over the limit.
            quality -= 20;
        } while (data.length > THUMB_MAX_BYTES && quality > 0);
        return data;
    }
}
