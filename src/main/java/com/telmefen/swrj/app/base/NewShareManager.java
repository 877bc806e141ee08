package com.telmefen.swrj.app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmefen.swrj.app.base.share.shareQQ.QQShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Shares to QQ zone through the QQ app (QQShareUtils.shareToQZoneInQQ): images with their text,
 * or a link as text. The listener hears QQ's answer: success when it completes, fail on an error
 * or a cancel.
 */
public class NewShareManager {
    private final Context context;
    /**
     * Bound to the main looper whatever thread builds the manager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ShareLister {
        void success();

        void fail();
    }

    public NewShareManager(Context context) {
        this.context = context;
    }

    /**
     * Posts images (addresses or local paths) with text to QQ zone. type and mType name the
     * target as the other share managers do and are not needed here.
     */
    public void setShareImageToQQzoneByQQ(int type, ArrayList images, String text, String mType, final ShareLister lister) {
        // type and mType are not used. A null list shares the text alone, and each element is
        // taken as its string form, so a null element becomes "null".
        ArrayList<String> urls = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                urls.add(String.valueOf(image));
            }
        }
        QQShareUtils.getInstance(context).shareToQZoneInQQ(handler, text, urls, listener(lister));
    }

    /**
     * Posts a link with its title and description to QQ zone.
     */
    public void setShareUrlToQQzoneByQQ(int type, String url, String title, String description, String mType) {
        String content = title + "\n" + description + "\n" + url;
        // No images and no listener, so the result is not reported to the caller.
        QQShareUtils.getInstance(context).shareToQZoneInQQ(handler, content, null, listener(null));
    }

    /**
     * lister may be null. A cancel counts as a failure, the same as an error.
     */
    private static IUiListener listener(final ShareLister lister) {
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (lister != null) {
                    lister.success();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (lister != null) {
                    lister.fail();
                }
            }

            @Override
            public void onCancel() {
                if (lister != null) {
                    lister.fail();
                }
            }
        };
    }
}
