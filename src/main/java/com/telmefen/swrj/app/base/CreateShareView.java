/*
 * Renders a share card off screen into a Bitmap. Callers set the QR bitmap and a
 * BitmapDoneListener, then call measureSize with an activity and the goods image URL. measureSize
 * inflates the card, sizes the goods image and hands off to layoutView, which measures and lays
 * out the card at screen width and then loads the image with Glide. Only when that load finishes
 * is the card drawn to a bitmap and passed to the listener, so the result arrives asynchronously,
 * and not at all if the load fails.
 */
package com.telmefen.swrj.app.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ScreenTools;

/**
 * 动态布局
 */
public class CreateShareView {

    private BitmapDoneListener mBitmapDoneListener;
    private Bitmap ercode;
    private String goodImg = "";
    /**
     * Set by measureSize and filled in by the Glide callback, so measureSize must run before
     * layoutView.
     */
    private ImageView goodsImg;

    private Handler handler = new Handler();

    public void setErcode(Bitmap ercode) {
        this.ercode = ercode;
    }

    // 利用测绘绘制内容
    public void measureSize(Activity context, String goodImg) {

        // Inflated without a parent, so nothing lays it out until layoutView does it by hand.
        View viewBitmap = LayoutInflater.from(context).inflate(R.layout.createshareview_layout, null);
        goodsImg = (ImageView) viewBitmap.findViewById(R.id.goodsImg);
        ImageView ercode_img = (ImageView) viewBitmap.findViewById(R.id.ercode_img);
        if (ercode != null)
            ercode_img.setBackground(new BitmapDrawable(ercode));
        int sceenW = ScreenTools.instance(context).getScreenWidth();

        int margin = ScreenTools.instance(context).dip2px(15);
        // Square goods image, sized to the screen width less one 15dp margin; if dip2px(15)
        // returns 45 on a 1080px screen, the image is 1035 by 1035.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(sceenW - margin, sceenW - margin);

        goodsImg.setLayoutParams(layoutParams);
        // 这里的意思是创建出与屏幕相同大小的待绘制内容的view
        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The full display in pixels is the target size for the card; layoutView keeps the width
        // exact and lets the height shrink to the content.
        int screenWidth = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        layoutView(viewBitmap, screenWidth, height, goodImg, context);

    }


    public void setmBitmapDoneListener(BitmapDoneListener mBitmapDoneListener) {
        this.mBitmapDoneListener = mBitmapDoneListener;
    }

    public interface BitmapDoneListener {
        /**
         * 当bitmap生成完毕的回调
         *
         * @param bitmap 图片
         */
        void bitmapDone(Bitmap bitmap);
    }

    /**
     * 根据宽高兼容模式对view进行测量布局绘制得到一个bitmap
     *
     * @param viewBitmap 待绘制内容的view
     */
    public void layoutView(final View viewBitmap, final int width, final int height, final String goodImg, Activity context) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        viewBitmap.layout(0, 0, width, height);
        // With the width EXACTLY the screen and the height AT_MOST the screen, a card shorter than
        // the display ends up at its content height.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         *  按示例调用layout函数后，View的大小将会变成你想要设置成的大小。
         */
        viewBitmap.measure(measuredWidth, measuredHeight);

        // Lays out at the measured size; viewConversionBitmap later reads this width and height.
        viewBitmap.layout(0, 0, viewBitmap.getMeasuredWidth(), viewBitmap.getMeasuredHeight());

        int sceenW = ScreenTools.instance(context).getScreenWidth();
        int margin = ScreenTools.instance(context).dip2px(15);

        // The drawable is set after layout, and because goodsImg has fixed layout params its size
        // does not change, so drawing can follow at once.
        Glide.with(context).load(goodImg).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                goodsImg.setImageDrawable(resource);
                viewSaveToImage(viewBitmap);
            }
        });
    }


    /**
     * @param view 待绘制内容的view
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // 设置绘图缓存的背景为白色
        view.setDrawingCacheBackgroundColor(0xffffffff);

        // 把一个View转换成图片  这里可以直接返回一个bitmap 而省去了保存到磁盘的操作
        Bitmap cachebmp = viewConversionBitmap(view);

        // The listener receives the new bitmap; without a listener the bitmap is simply dropped.
        if (null != mBitmapDoneListener) {
            mBitmapDoneListener.bitmapDone(cachebmp);
        }
        view.destroyDrawingCache();
    }

    /**
     * 根据布局文件绘制View --> Bitmap
     *
     * @param v 待绘制内容的view
     * @return bitmap
     */
    public Bitmap viewConversionBitmap(View v) {
        // 通过该api可以得到view真实的大小
        int w = v.getWidth();
        int h = v.getHeight();
        // ARGB_8888 uses 4 bytes per pixel, so 1080 × 1500 takes about 6.5 MB; a view with zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        // 将View布局在bitmap范围之内
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
}
