/*
 * Loads, scales and converts images for the UI. Resource images are decoded as RGB_565 through
 * readBitMap, and SD-card images under uquan/config are sampled down toward 480x800 and then
 * compressed. The placeholder getters look up bytes stored in the DownImageTable database under
 * the package name plus a fixed file name, and fall back to a given resource. The failure and
 * default placeholders are kept in static fields after their first load. Other helpers parse width
 * and height from a URL, turn a Bitmap into Base64 and render a Drawable into a Bitmap.
 */
package com.telmefen.swrj.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.view.View;

import com.telmefen.swrj.base.greendao.entity.DbManager;
import com.telmefen.swrj.base.greendao.entity.DownImageTable;
import com.youquanyun.app.greendao.DownImageTableDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageUtils {
    /**
     * Size limit in KB that drives compressImage's loop.
     */
    private static int IMAGESIZE = 500; // 500kb
    /**
     * Cached placeholders; once one is set, later calls return it without touching the database or
     * the given resource id.
     */
    private static Drawable FAILURE_IMG;
    private static Drawable DEFAULT_IMG;
    private static Drawable ERROR_IMG;

    //图片资源特殊用到的方法
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void setBigImgBackground(Context context, View v, int imgId) {
        try {
            // Any failure while decoding or setting the background is swallowed.
            v.setBackground(ImageUtils.getDrawableFromBitmap(readBitMap(context, imgId)));
        } catch (Exception e) {
        }
    }

    //根据Bitmap 得到Drawable
    public static Drawable getDrawableFromBitmap(Bitmap bmp) {
        return new BitmapDrawable(bmp);
    }

    //防止程序奔溃的读取图片方式
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for opaque
        // images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    //缓存文件夹
    public static File getFileFromSd(Context context, String name) {
        // Only builds a File object for uquan/config/name on external storage; it does not check
        // that the file exists.
        File fs = null;
        try {
            fs = new File(Environment.getExternalStorageDirectory() + "/uquan/config/" + name);
        } catch (Exception e) {
        }
        return fs;
    }

    //从SD卡读取图片并缩放压缩为Drawable
    public static Drawable getImageFromSd(Context context, String imgName) {
        FileInputStream fs;
        Bitmap bitmap;
        try {
            fs = new FileInputStream(Environment.getExternalStorageDirectory() + "/uquan/config/" + imgName);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            // The first pass reads only the bounds, so outWidth and outHeight are filled without
            // allocating pixels. The stream is then closed and reopened for the real decode,
            // because a consumed stream cannot be read again.
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;//optional
            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
            BitmapFactory.decodeStream(fs, null, onlyBoundsOptions);
            try {
                fs.close();
            } catch (Exception e) {
            }
            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;
            // Bounds of -1 mean the file could not be decoded as an image.
            if ((originalWidth == -1) || (originalHeight == -1))
                return null;
            //图片分辨率以480x800为标准
            float hh = 800f;//这里设置高度为800f
            float ww = 480f;//这里设置宽度为480f
            //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int be = 1;//be=1表示不缩放
            // Only the longer side sets the sample size, and only when it is over 480 wide or 800
            // high. For example, 2000x1000 gives be = (int)(2000/480) = 4, while a square image is
            // never scaled because neither strict comparison holds.
            if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
                be = (int) (originalWidth / ww);
            } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
                be = (int) (originalHeight / hh);
            }
            if (be <= 0)
                be = 1;
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two, so be = 3 decodes at half
            // size.
            bitmapOptions.inSampleSize = be;//设置缩放比例
            bitmapOptions.inDither = true;//optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
            fs = new FileInputStream(Environment.getExternalStorageDirectory() + "/uquan/config/" + imgName);
            bitmap = BitmapFactory.decodeStream(fs, null, bitmapOptions);
            try {
                fs.close();
            } catch (Exception e) {
            }
            if (bitmap != null) {
                try {
                    // If compression throws, the method falls through and returns null.
                    return ImageUtils.getDrawableFromBitmap(ImageUtils.compressImage(bitmap));
                } catch (Exception e) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //普通资源图片获取方法（如果要紧可以参考此方法）
    public static Drawable getGoodNoquanBg(Context context, int imgId) {
        try {
            List<DownImageTable> data;
            DownImageTableDao downImageTableDao = DbManager.getInstance(context).getDaoSession().getDownImageTableDao();
            String fileName = context.getPackageName() + "nuquan.png";
            data = downImageTableDao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
            if (data.size() > 0) {
                byte[] f = data.get(0).getFileByte();
                if (f.length > 0) {
                    return ImageUtils.getDrawableFromBitmap(BitmapFactory.decodeByteArray(f, 0, f.length));
                }
            }
        } catch (Exception e) {
        }
        //如果数据库没有图片信息，加载默认图片
        return ImageUtils.getDrawableFromBitmap(ImageUtils.readBitMap(context, imgId));
    }

    public static Drawable getFailure_img(Context context, int imgId) {
        // Returns the cached drawable from any earlier call, so a different imgId passed later is
        // ignored.
        if (FAILURE_IMG != null) {
            return FAILURE_IMG;
        }
        try {
            List<DownImageTable> data;
            DownImageTableDao downImageTableDao = DbManager.getInstance(context).getDaoSession().getDownImageTableDao();
            String fileName = context.getPackageName() + "failure_img.png";
            data = downImageTableDao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
            if (data.size() > 0) {
                byte[] f = data.get(0).getFileByte();
                if (f.length > 0) {
                    FAILURE_IMG = ImageUtils.getDrawableFromBitmap(BitmapFactory.decodeByteArray(f, 0, f.length));
                    return FAILURE_IMG;
                }
            }
        } catch (Exception e) {
        }
        //如果数据库没有图片信息，加载默认图片
        FAILURE_IMG = ImageUtils.getDrawableFromBitmap(ImageUtils.readBitMap(context, imgId));
        return FAILURE_IMG;
    }

    /**
     * Returns true only when a File at that path exists; exceptions such as the one from a null
     * path give false.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {

            return false;
        }

        return true;
    }

    public static Drawable getDefault_img(Context context, int imgId) {
        // Follows the same cache, then database, then resource order as getFailure_img, storing
        // the result in DEFAULT_IMG.
        if (DEFAULT_IMG != null) {
            return DEFAULT_IMG;
        }
        try {
            List<DownImageTable> data;
            DownImageTableDao downImageTableDao = DbManager.getInstance(context).getDaoSession().getDownImageTableDao();
            String fileName = context.getPackageName() + "default_img.png";
            data = downImageTableDao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
            if (data.size() > 0) {
                byte[] f = data.get(0).getFileByte();
                if (f.length > 0) {
                    DEFAULT_IMG = ImageUtils.getDrawableFromBitmap(BitmapFactory.decodeByteArray(f, 0, f.length));
                    return DEFAULT_IMG;
                }
            }
        } catch (Exception e) {
        }
        //如果数据库没有图片信息，加载默认图片
        DEFAULT_IMG = ImageUtils.getDrawableFromBitmap(ImageUtils.readBitMap(context, imgId));
        return DEFAULT_IMG;
    }

    /**
     * Checks ERROR_IMG first, but neither the database path nor the fallback path assigns it, so
     * each call decodes again.
     */
    public static Drawable getError_img(Context context, int imgId) {
        if (ERROR_IMG != null) {
            return ERROR_IMG;
        }
        try {
            List<DownImageTable> data;
            DownImageTableDao downImageTableDao = DbManager.getInstance(context).getDaoSession().getDownImageTableDao();
            String fileName = context.getPackageName() + "neterr_img.png";
            data = downImageTableDao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
            if (data.size() > 0) {
                byte[] f = data.get(0).getFileByte();
                if (f.length > 0) {
                    return ImageUtils.getDrawableFromBitmap(BitmapFactory.decodeByteArray(f, 0, f.length));
                }
            }
        } catch (Exception e) {
        }
        //如果数据库没有图片信息，加载默认图片
        return ImageUtils.getDrawableFromBitmap(ImageUtils.readBitMap(context, imgId));
    }

    /**
     * Returns the raw bytes of the stored loading GIF, or null when there is no row, the bytes are
     * empty or an error occurs. There is no resource fallback.
     */
    public static byte[] getLoading_img(Context context) {
        try {
            List<DownImageTable> data;
            DownImageTableDao downImageTableDao = DbManager.getInstance(context).getDaoSession().getDownImageTableDao();
            String fileName = context.getPackageName() + "loading_gif.gif";
            data = downImageTableDao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
            if (data.size() > 0) {
                byte[] f = data.get(0).getFileByte();
                if (f.length > 0) {
                    return f;
                }
            }
        } catch (Exception e) {
        }
        //如果数据库没有图片信息，返回null
        return null;
    }

    /**
     * Runs the same lookup as getGoodNoquanBg for "nodata_img.png", uncached, falling back to
     * imgId.
     */
    public static Drawable getNodata_img(Context context, int imgId) {
        try {
            List<DownImageTable> data;
            DownImageTableDao downImageTableDao = DbManager.getInstance(context).getDaoSession().getDownImageTableDao();
            String fileName = context.getPackageName() + "nodata_img.png";
            data = downImageTableDao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
            if (data.size() > 0) {
                byte[] f = data.get(0).getFileByte();
                if (f.length > 0) {
                    return ImageUtils.getDrawableFromBitmap(BitmapFactory.decodeByteArray(f, 0, f.length));
                }
            }
        } catch (Exception e) {
        }
        //如果数据库没有图片信息，加载默认图片
        return ImageUtils.getDrawableFromBitmap(ImageUtils.readBitMap(context, imgId));
    }

    //从图片地址中获取宽和高
    public static int[] getImageWhFromUrl(String imgUrl) {
        // Expects URLs like "a_WH_640X480.png". The text after _WH_ is cut at ".png" and split on
        // "X", giving {640, 480}. A failed number parse or any missing marker returns null.
        if (imgUrl.contains("_WH_")) {
            String[] a = imgUrl.split("_WH_");
            if (a.length > 0) {
                String b = a[1];
                if (b.contains(".png")) {
                    String[] c = b.split(".png");
                    if (c.length > 0) {
                        String d = c[0];
                        if (d.contains("X")) {
                            String[] e = d.split("X");
                            if (e.length > 0) {
                                try {
                                    int w = Integer.valueOf(e[0]);
                                    int h = Integer.valueOf(e[1]);
                                    return new int[]{w, h};
                                } catch (Exception ee) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 压缩图片
     *
     * @param image：你要压缩的图片
     */
    public static Bitmap compressImage(Bitmap image) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode is at quality 100. The loop then re-encodes at 100, 90, ... 10 while
        // the output is over 500 KB, where length / 1024 > 500 means at least 513,024 bytes. It
        // stops after the pass at 10.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > IMAGESIZE) { // 循环判断如果压缩后图片是否大于IMAGESIZE,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.PNG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
            if (options <= 0) {
                break;
            }
        }
        // The last encoded bytes are decoded back into a new Bitmap, which is what callers
        // receive.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    //把Bitmap转为base64
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap or an IOException.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG cannot hold alpha, so any transparency is lost in the encoded bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps lines, so the string contains newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static final Bitmap drawableToBitmap(Drawable drawable) {
        // Needs a drawable with a positive intrinsic width and height, since createBitmap rejects
        // sizes below 1. Non-opaque drawables get ARGB_8888 to keep transparency, and opaque ones
        // get RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill the whole bitmap before it draws onto the canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
