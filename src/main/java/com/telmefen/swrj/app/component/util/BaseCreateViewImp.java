/*
 * Builds UI pieces from parsed JSON maps at runtime. The static gradient factories return
 * GradientDrawable backgrounds. createImageView turns a map with "margin", "bgColor" and "items"
 * into a centered LinearLayout of GifImageView children and appends it to the given container.
 * Items may come as a list or as a keyed map; each image is sized to a share of the row width by
 * its aspect ratio, loaded with Glide, and passes the item's "link" map to ActivityManager when
 * tapped. When the size cannot be read from the URL, a first Glide load measures the drawable and
 * a second load fills the view at the computed size.
 */
package com.telmefen.swrj.app.component.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public abstract class BaseCreateViewImp implements BaseCrateVeiw {

    /**
     * Left-to-right linear gradient through the given colors; no shape or corners are set, so
     * GradientDrawable's default rectangle with square corners is kept.
     */
    public static GradientDrawable CreateGradientDrawable(int [] colors){
        GradientDrawable layout_bg = new GradientDrawable();
        layout_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);// 方向
        layout_bg.setColors(colors);
        layout_bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return  layout_bg;
    }

    /**
     * Android reads cornerRadii as four x/y pairs (8 floats) in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public static GradientDrawable CreateGradientDrawable(int [] colors,float[] cornerRadii){
        GradientDrawable layout_bg = new GradientDrawable();
        layout_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);// 方向
        layout_bg.setShape(GradientDrawable.RECTANGLE);// 矩形
        layout_bg.setColors(colors);
        layout_bg.setCornerRadii(cornerRadii);
        layout_bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return layout_bg;
    }

    /**
     * Same rounded rectangle, but the caller chooses the gradient direction.
     */
    public static GradientDrawable CreateGradientDrawable(int[] colors ,GradientDrawable.Orientation orientation,float[] cornerRadii){
        GradientDrawable layout_bg = new GradientDrawable();
        layout_bg.setOrientation(orientation);// 方向
        layout_bg.setShape(GradientDrawable.RECTANGLE);// 矩形
        layout_bg.setColors(colors);
        layout_bg.setCornerRadii(cornerRadii);
        layout_bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return layout_bg;
    }

    /**
     * Adds a border of stroke_w pixels in stroke_color, drawn along the rounded outline given by
     * cornerRadii.
     */
    public static GradientDrawable CreateGradientDrawable(int[] colors ,GradientDrawable.Orientation orientation, int stroke_w,int stroke_color ,float[] cornerRadii){
        GradientDrawable layout_bg = new GradientDrawable();
        layout_bg.setOrientation(orientation);// 方向
        layout_bg.setShape(GradientDrawable.RECTANGLE);// 矩形
        layout_bg.setColors(colors);

        layout_bg.setStroke(stroke_w,stroke_color);
        layout_bg.setCornerRadii(cornerRadii);

        layout_bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return layout_bg;
    }

    /**
     * The new row becomes the last child of contains; data["items"] must be an ArrayList or
     * LinkedTreeMap of item maps, or the row is added with no images.
     */
    public static void createImageView(final Context context, ViewGroup contains, LinkedTreeMap data) {
        //创建图片容器
        final LinearLayout linearlayout = new LinearLayout(context);
        // Any value whose string form is not a plain integer, including a missing key (which
        // becomes "null"), throws inside the try and leaves margin at 0.
        int margin = 0 ;
        try {
            margin = Integer.valueOf(String.valueOf(data.get("margin")));
        }catch (Exception e){

        }
        // Row width is the screen width minus the margin on both sides, converted from dp: a 1080
        // px screen, margin 10 and density 3 give 1080 - 60 = 1020.
        final int layout_width = ScreenTools.instance(context).getScreenWidth() - ScreenTools.instance(context).dip2px(margin*2);
        // These params size the row and also serve as the fallback for any image whose size is not
        // known up front.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.weight = 1.0f;
        layoutparams.gravity = Gravity.CENTER;
        linearlayout.setLayoutParams(layoutparams);
        linearlayout.setGravity(Gravity.CENTER);
        // A missing "bgColor" key is passed to ColorUtil as the string "null".
        linearlayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(data.get("bgColor"))));
        linearlayout.setTag(UUID.randomUUID());
        //创建图片
        //接口返回类型为集合时
        if (data.get("items") instanceof ArrayList) {
            // Images are added in list order.
            final ArrayList list = (ArrayList) data.get("items");
            for (int i = 0; i < list.size(); i++) {
                final LinkedTreeMap item = (LinkedTreeMap) list.get(i);
                final String img_url = String.valueOf(item.get("img"));
                //根据图片url，获取图片高 宽
                int[] w_h = ImageUtils.getImageWhFromUrl(img_url);
                int img_w = 0;
                int img_h = 0;
                final GifImageView image = new GifImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                if (w_h != null) {
                    if (list.size() != 0) {
                        // Each image's decode width is an equal share of the row, and its height
                        // keeps the aspect ratio with truncating integer division: row 1020, 2
                        // items, image 750x300 gives 510 and 510*300/750 = 204. A w_h[0] of 0
                        // throws ArithmeticException.
                        img_w = layout_width / list.size();
                        img_h = ((layout_width / list.size()) * w_h[1]) / w_h[0];
                        LinearLayout.LayoutParams layoutparams_img = new LinearLayout.LayoutParams(layout_width, img_h);
                        layoutparams_img.weight = 1.0f;
                        layoutparams_img.gravity = Gravity.CENTER;
                        image.setLayoutParams(layoutparams_img);
                    } else {
                        image.setLayoutParams(layoutparams);
                    }
                } else {
                    image.setLayoutParams(layoutparams);
                }
                image.startAnimation();
                image.setTag(UUID.randomUUID());
                // Casting the millisecond clock to int keeps only its low 32 bits, so the id may
                // be negative; the random offset is 0 to 999.
                int view_id = ((int) new Date().getTime() + new Random().nextInt(1000));
                image.setId(view_id);
                //加载图片
                if (w_h != null) {
                    // Known size: one load, decoded to the computed share and height, with the
                    // default image as placeholder and fallback and the failure image on error.
                    Glide.with(context)
                            .load(img_url)
                            .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                            .override(img_w,img_h)
                            .into(image);
                } else {
                    // Unknown size: the default image shows first, and this load only measures the
                    // drawable.
                    image.setImageDrawable(ImageUtils.getDefault_img(context,R.mipmap.default_img));
                    Glide.with(context).load(img_url).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int img_w = resource.getIntrinsicWidth();
                            int img_h = resource.getIntrinsicHeight();
                            // Example: intrinsic 400x200, row 1020, 3 items gives w 340 and h
                            // 340*200/400 = 170; an intrinsic width of 0 throws
                            // ArithmeticException.
                            int w = layout_width / list.size();
                            int h = ((layout_width / list.size()) * img_h) / img_w;
                            LinearLayout.LayoutParams layoutparams_img = new LinearLayout.LayoutParams(layout_width, h);
                            layoutparams_img.weight = 1.0f;
                            layoutparams_img.gravity = Gravity.CENTER;
                            image.setLayoutParams(layoutparams_img);
                            // Second load puts the image into the view, decoded at the measured
                            // size.
                            Glide.with(context)
                                    .load(img_url)
                                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                                    .override(w,h)
                                    .into(image);
                        }
                    });
                }
                linearlayout.addView(image);
                // The listener keeps this item's map and reads "link" only when tapped; with no
                // link, a tap does nothing.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap link = (LinkedTreeMap) item.get("link");
                        if (link != null) {
                            ActivityManager.getInstance().startActivity(context, link);
                        }
                    }
                });
            }
        } else if (data.get("items") instanceof LinkedTreeMap) {
            // Gson's LinkedTreeMap iterates in insertion order, so images follow the JSON key
            // order; each value is cast to an item map.
            final LinkedTreeMap<String, LinkedTreeMap> items = (LinkedTreeMap<String, LinkedTreeMap>) data.get("items");
            for (final Object key : items.keySet()) {
                final LinkedTreeMap item = items.get(key);
                final GifImageView image = new GifImageView(context);
                image.setTag(UUID.randomUUID());
                int view_id = ((int) new Date().getTime() + new Random().nextInt(1000));
                image.setId(view_id);
                final String img_url = String.valueOf(item.get("img"));
                // Final so the callbacks below can capture them; each branch assigns both exactly
                // once.
                final int img_w;
                final int img_h;
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                int[] w_h = ImageUtils.getImageWhFromUrl(img_url);
                if (w_h != null) {
                    if (items.size() != 0) {
                        img_w = layout_width / items.size();
                        img_h = ((layout_width / items.size()) * w_h[1]) / w_h[0];
                        LinearLayout.LayoutParams layoutparams_img = new LinearLayout.LayoutParams(layout_width, img_h);
                        layoutparams_img.weight = 1.0f;
                        layoutparams_img.gravity = Gravity.CENTER;
                        image.setLayoutParams(layoutparams_img);
                    } else {
                        img_w = 0;
                        img_h = 0;
                        image.setLayoutParams(layoutparams);
                    }
                } else {
                    img_w = 0;
                    img_h = 0;
                    image.setLayoutParams(layoutparams);
                }
                image.startAnimation();
                // A 10-second timeout, applied through the request manager's default options
                // before the load is built.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.timeout(10000);
                if (w_h != null) {
                    Glide.with(context)
                            .applyDefaultRequestOptions(requestOptions)
                            .load(String.valueOf(item.get("img")))
                            .override(img_w, img_h)
                            .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                            .override(img_w, img_h)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(image);
                } else {
                    image.setImageDrawable(ImageUtils.getDefault_img(context,R.mipmap.default_img));
                    // Same two-step measure-then-load as the list branch, with the width share
                    // taken from the map's size.
                    Glide.with(context).load(img_url).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int img_w = resource.getIntrinsicWidth();
                            int img_h = resource.getIntrinsicHeight();
                            int w = layout_width / items.size();
                            int h = (w * img_h) / img_w;
                            LinearLayout.LayoutParams layoutparams_img = new LinearLayout.LayoutParams(layout_width, h);
                            layoutparams_img.weight = 1.0f;
                            layoutparams_img.gravity = Gravity.CENTER;
                            image.setLayoutParams(layoutparams_img);
                            Glide.with(context)
                                    .load(img_url)
                                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .override(w, h)
                                    .into(image);
                        }
                    });
                }
                linearlayout.addView(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap link = (LinkedTreeMap) item.get("link");
                        if (link != null) {
                            ActivityManager.getInstance().startActivity(context, link);
                        }
                    }
                });
            }
        }
        // The row is appended even when "items" matched neither type and it has no children.
        contains.addView(linearlayout);
    }
}
