package com.telmefen.swrj.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before it is sent: scaled down while it stays at least reqWidth x reqHeight,
 * then saved as JPEG at the highest quality that fits maxSizeKb.
 */
public class ZpImageUtils {

    public static File compressImage(Context context, String path, int reqWidth, int reqHeight, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the sides are read and no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // inSampleSize stays a power of two. It doubles only while both halved sides still reach
        // the requested size. For example, 4000x3000 with a request of 1080x720 gives 2, because 4
        // would make the width 1000.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // Not a picture that can be read: hand the file on as it is.
            return new File(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 each step, to no lower than 10. The last result is kept even if it
        // is still over maxSizeKb. Because size/1024 rounds down, up to 1023 bytes over the limit
        // still passes.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // Each call writes a new file in the cache folder, named by the current time.
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // If writing fails, the original path is returned, just as for a picture that cannot
            // be read.
            return new File(path);
        }
        return file;
    }
}
