// Replacement for com.xu.my_library (a small share library no registry serves): shares text
// and images through Android's share intent, to the app that mType names ("wchat" WeChat,
// "qq" QQ) or to the user's choice.
package com.xu.my_library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareManager {

    public interface ShareLister {
        void success();

        void fail();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShareManager(Context context) {
        this.context = context;
    }

    /**
     * Shares the images (addresses or local paths) with the text. type 0 sends to a chat, 1 to
     * WeChat's moments; mType names the app. The listener hears fail() when an image can't be
     * had or the app is not installed.
     */
    public void setShareImage(final int type, final List images, final String text, final String mType, final ShareLister lister) {
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = toImageUris(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = !uris.isEmpty() && startShare(imagesIntent(uris, text), type, mType);
                        if (lister != null) {
                            if (ok) lister.success();
                            else lister.fail();
                        }
                    }
                });
            }
        }.start();
    }

    /** Shares a link as text: title, description and address. */
    public void setShareUrl(int type, String url, String title, String description, String mType) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) sb.append(title).append('\n');
        if (!TextUtils.isEmpty(description)) sb.append(description).append('\n');
        sb.append(url);
        startShare(textIntent(sb.toString()), type, mType);
    }

    public void shareTxtToQQ(String text, ShareLister lister) {
        boolean ok = startShare(textIntent(text), 0, "qq");
        if (lister != null) {
            if (ok) lister.success();
            else lister.fail();
        }
    }

    /** The system share sheet for text. */
    public void systemShareTxt(String text) {
        startShare(textIntent(text), 0, null);
    }

    /** The system share sheet for images (addresses or local paths). */
    public void systemShareImages(final List images) {
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = toImageUris(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uris.isEmpty()) startShare(imagesIntent(uris, null), 0, null);
                    }
                });
            }
        }.start();
    }

    private Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private Intent imagesIntent(ArrayList<Uri> uris, String text) {
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        if (!TextUtils.isEmpty(text)) intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Starts the share in the named app, or in the chooser; false when nothing can take it. */
    private boolean startShare(Intent intent, int type, String mType) {
        if ("wchat".equals(mType)) {
            intent.setComponent(new ComponentName("com.tencent.mm", type == 1
                    ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        } else if ("qq".equals(mType)) {
            intent.setPackage("com.tencent.mobileqq");
        } else {
            intent = Intent.createChooser(intent, null);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Puts each image into the gallery and answers their content addresses. */
    private ArrayList<Uri> toImageUris(List images) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (images == null) return uris;
        for (Object o : images) {
            try {
                byte[] bytes = Tools.getFileByteFormHttp(String.valueOf(o));
                if (bytes == null) continue;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) continue;
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
                if (uri != null) uris.add(Uri.parse(uri));
            } catch (Exception e) {
                // this image is left out
            }
        }
        return uris;
    }
}
