/*
 * Builds invitation posters by loading a background image with Glide and drawing onto a copy of
 * it: a QR code of InvitationFragment_v2.shareUrl near the bottom, plus a translucent pill holding
 * the invite code. The result is shown in an ImageView, saved as a file and registered with the
 * media store, or saved as a file and passed to a callback. Each of those three entry points first
 * makes sure the cached QR bitmap exists, then merges inside Glide's onResourceReady, so drawing
 * and file writes run only after the background arrives. composeDefImg instead places a bundled
 * placeholder icon, scaled to 167 px, with no code pill. Every offset is a fixed pixel constant
 * measured from the bottom edge, and the QR is never scaled to the background's size.
 */
package com.telmefen.swrj.app.myselft.invitation;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.MD5;
import com.telmefen.swrj.app.base.gallery.transformer.CornerTransform;
import com.telmefen.swrj.app.base.utils.QRCodeUtil;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.xu.my_library.Tools;

import java.io.File;
import java.io.FileOutputStream;

public class InvitationUtils {
    /**
     * Cached across calls until logout (clearQrCode), so the QR bitmap keeps encoding whatever
     * shareUrl was when it was first built; defBm is the default QR icon.
     */
    private static  Bitmap defBm , logoBm;

    /** 退出登录时丢弃按上一个用户的分享链接生成的二维码 */
    public static void clearQrCode() {
        logoBm = null;
    }
    /**
     * Gap in pixels between the bottom of the invite-code pill and the bottom edge of the poster.
     */
    private static final int qr_code_margin_dowm = 45;
    /**
     * Side length in pixels that the placeholder icon is scaled to in mergeDefautImage.
     */
    private static final int def_code_img_size = 167;
    /**
     * Gap in pixels between the bottom of the QR code and the bottom edge of the poster.
     */
    private static final int qr_margin_down = 117;
    /**
     * Side length in pixels of the generated square QR bitmap, also used to centre it
     * horizontally.
     */
    private static final int qr_img_width = 167;

    //合成图片
    public static void composeImg(Context context, String bg_url, ImageView view) {
        // All three QR entry points build the bitmap the same way, black on white, so whichever
        // one runs first after clearQrCode fixes the URL it encodes.
        if(logoBm == null) {
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(InvitationFragment_v2.shareUrl,
                    qr_img_width, qr_img_width, "UTF-8",
                    ColorUtil.formtColor("#000000"), ColorUtil.formtColor("#ffffff"));
            logoBm = bitmap;
        }
        Glide.with(context)
                .load(bg_url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The subtraction and the division by 2 are integer operations done before
                        // widening to float, so an odd remainder is dropped. For a 750x1334
                        // background, x = (750-167)/2 = 291 and y = 1334-167-117 = 1050, so the QR
                        // spans rows 1050 to 1217.
                        float width = (resource.getIntrinsicWidth() - qr_img_width) / 2;
                        float height = (resource.getIntrinsicHeight() - qr_img_width -qr_margin_down);
                        // The offsets come from the drawable's intrinsic size, while mergeBitmap
                        // sizes its canvas from this converted bitmap.
                        Bitmap bigimg = ImageUtils.drawableToBitmap(resource);
                        // Type 0 selects the branch that draws the invite-code pill and text under
                        // the QR.
                        Bitmap qr_img = mergeBitmap(context,bigimg,logoBm,width,height,0);
                        Glide.with(context)
                                .load(qr_img)
                                .skipMemoryCache(true)
                                .transform(new CornerTransform(context, 5))
                                .into(view);
                    }
                });
    }

    //保存图片
    public static void saveImg(Context context, String bg_url) {
        if(logoBm == null) {
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(InvitationFragment_v2.shareUrl,
                    qr_img_width, qr_img_width, "UTF-8",
                    ColorUtil.formtColor("#000000"), ColorUtil.formtColor("#ffffff"));
            logoBm = bitmap;
        }
        // The merge and the file write run in Glide's ready callback on the main thread; if the
        // background fails to load, nothing is saved and no toast appears.
        Glide.with(context).load(bg_url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                float width = (resource.getIntrinsicWidth() - qr_img_width) / 2;
                float height = (resource.getIntrinsicHeight() - qr_img_width -qr_margin_down);
                Bitmap bigimg = ImageUtils.drawableToBitmap(resource);
                Bitmap qr_img = mergeBitmap(context,bigimg,logoBm,width,height,0);
                try {

                    // The file name is derived from the MD5 of bg_url, so saving the same
                    // background again reuses the same name.
                    File file = Tools.createStableImageFileNew(context, MD5.Md5(bg_url) + ".jpg", "/shareImg/");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    //通过io流的方式来压缩保存图片
                    qr_img.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    //把文件插入到系统图库
                    try {
                        ContentValues values = new ContentValues();
                        // The media store entry points at the file's absolute path rather than
                        // receiving the bytes itself.
                        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        //保存图片后发送广播通知更新数据库
                        context.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (Exception e) {
                        // A media-store failure is caught separately, so the file stays written
                        // and the success toast still shows.
                        e.printStackTrace();
                    }
                    ToastUtils.showCenter(context, "图片保存成功");
                } catch (Exception e) {
                }
            }
        });
    }

    //获取绘制二维码的图片
    public static void getComposeImgFile(Context context, String bg_url, MakeImageCallback callback) {
        if(logoBm == null) {
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(InvitationFragment_v2.shareUrl,
                    qr_img_width, qr_img_width, "UTF-8",
                    ColorUtil.formtColor("#000000"), ColorUtil.formtColor("#ffffff"));
            logoBm = bitmap;
        }
        // The bitmap is written exactly as in saveImg, but the file is not registered with the
        // media store.
        Glide.with(context).load(bg_url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                float width = (resource.getIntrinsicWidth() - qr_img_width) / 2;
                float height = (resource.getIntrinsicHeight() - qr_img_width -qr_margin_down);
                Bitmap bigimg = ImageUtils.drawableToBitmap(resource);
                Bitmap qr_img = mergeBitmap(context,bigimg,logoBm,width,height,0);
                try {
                    File file = Tools.createStableImageFileNew(context, MD5.Md5(bg_url) + ".jpg", "/shareImg/");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    qr_img.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // The callback fires only after the stream is flushed and closed; if loading
                    // or writing fails, it is never called.
                    if(callback != null) {
                        callback.callback(file);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public interface MakeImageCallback {
        void callback(File imagFile);
    }

    /**
     * Returns null when either bitmap is null. Otherwise it draws onto a new ARGB_8888 bitmap the
     * size of firstBitmap, leaving the inputs unchanged.
     */
    private static Bitmap mergeBitmap(Context context, Bitmap firstBitmap, Bitmap secondBitmap, Float x, Float y, int type) {
        if (firstBitmap == null || secondBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(firstBitmap, 0, 0, null);

        int width = 255;
        int height = 44;
        // The pill is 255x44 and centred horizontally. For a 750x1334 poster, bg_x = (750-255)/2 =
        // 247 and bg_y = 1334-44-45 = 1245, which leaves a 28 px gap below the QR's bottom edge at
        // 1217.
        int bg_x = (firstBitmap.getWidth()-width)/2;
        int bg_y = firstBitmap.getHeight()-height-qr_code_margin_dowm;

        // With centre alignment the text is anchored 5 px right of the middle. Its baseline,
        // 1334-45-11 = 1278 in the example, sits inside the pill's 1245 to 1289 span.
        int txt_x = firstBitmap.getWidth()/2 + 5;
        int txt_y = firstBitmap.getHeight() - qr_code_margin_dowm-11;

        // Types 0, 1 and 2 draw the same pill and white text; any other type skips both and adds
        // only the QR.
        if(type == 0 || type == 1) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The pill is drawn with the same Paint, which drawInvitaCodeBg leaves set to
            // translucent black, so the colour must be reset to white before the text is drawn.
            drawInvitaCodeBg(context,canvas,paint,bg_x,bg_y);

            paint.setColor(ColorUtil.formtColor("#ffffff"));
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(10);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(24);
            // The invite code is read from InvitationFragment_v2 on every merge, unlike the QR
            // bitmap, which stays cached.
            String txt = "邀请码："+InvitationFragment_v2.invite_code;
            canvas.drawText(txt, txt_x, txt_y, paint);
        } else if(type == 2) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            drawInvitaCodeBg(context,canvas,paint,bg_x,bg_y);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(10);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(24);
            String txt = "邀请码："+InvitationFragment_v2.invite_code;
            canvas.drawText(txt, txt_x, txt_y, paint);
        }
        canvas.save();
        // The QR is drawn last, so it sits on top of the background and the pill.
        canvas.drawBitmap(secondBitmap, x, y, null);
        canvas.restore();
        return bitmap;
    }

    private static void drawInvitaCodeBg(Context context, Canvas canvas,Paint paint,int x,int y) {
        // These dimensions match the width and height in mergeBitmap, which centres the pill using
        // them.
        RectF rectF = getRectF(x,y,255,44);
        // Half-transparent black lets the background show through behind the white text.
        paint.setColor(ColorUtil.formtColor("#80000000"));
        // A radius of half the 44 px height makes both ends of the pill full semicircles.
        int round = 22;
        canvas.drawRoundRect(rectF,
                round, round, paint);
    }


    public static void composeDefImg(Context context, String bg_url, ImageView view) {
        // The icon is decoded once and kept, and clearQrCode does not reset it, since it does not
        // depend on the user.
        if(defBm == null) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.def_qr_icon);
            defBm = logoBitmap;
        }
        Glide.with(context)
                .load(bg_url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        float width = (resource.getIntrinsicWidth() - def_code_img_size) / 2;
                        // Uses a 50 px bottom margin instead of qr_margin_down; for a 750x1334
                        // background the icon's top lands at 1334-167-50 = 1117.
                        float height = resource.getIntrinsicHeight() - def_code_img_size - 50;
                        Bitmap bigimg = ImageUtils.drawableToBitmap(resource);
                        Bitmap qr_img = mergeDefautImage(context,bigimg,defBm,width,height);
                        Glide.with(context)
                                .load(qr_img)
                                .skipMemoryCache(true)
                                .transform(new CornerTransform(context, 5))
                                .into(view);
                    }
                });
    }

    private static Bitmap mergeDefautImage(Context context, Bitmap firstBitmap, Bitmap secondBitmap, Float x, Float y) {
        if (firstBitmap == null || secondBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(firstBitmap, 0, 0, null);

        canvas.save();

        //缩放默认二维码图片
        secondBitmap = zoomImg(secondBitmap, def_code_img_size, def_code_img_size);

        canvas.drawBitmap(secondBitmap, x, y, null);
        canvas.restore();
        return bitmap;
    }

    private static Bitmap zoomImg(Bitmap bm,int newWidth,int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    private static RectF getRectF(int x,int y,int w,int h) {
        //左边：起始点X坐标
        RectF rectF = new RectF();
        rectF.left = x;
        //右边：起始点X坐标加宽度
        rectF.right = w + x;
        //上边：起点Y坐标
        rectF.top = y;
        //下边：起点Y坐标加高度
        rectF.bottom = y + h;
        return rectF;
    }
}
