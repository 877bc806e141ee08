/*
 * Builds a six-by-six GridLayout of tappable images from a parsed JSON map and appends it to the
 * supplied ViewGroup. Each entry under "items" becomes an ImageView whose row and column spans
 * come from its "height" and "width" values. Glide loads the entry's "img" URL into a
 * SimpleTarget, which resizes the view to the span's pixel width and the image's aspect ratio once
 * the drawable arrives. Tapping a view passes that entry's "link" map to ActivityManager. All the
 * work runs from the constructor, so the grid is built and added as soon as the object is created.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

public class CudeImageView {
    private ViewGroup group;
    private Context context;
    /**
     * Parsed map holding "bgColor" and an "items" map of per-image entries; createview reads it
     * once.
     */
    private LinkedTreeMap data;
    private String TAG = "CudeImageView";
    /**
     * Grid size in both directions; it also divides the screen width to give the pixel width of
     * one column.
     */
    private final int rowNum = 6;

    /**
     * Any exception from createview, such as a missing "items" map or an entry that isn't a map,
     * is logged here instead of thrown. The grid is added to group only as the last step, so a
     * failure leaves group unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CudeImageView(Context context, ViewGroup group, LinkedTreeMap data) {
        this.context = context;
        this.group = group;
        this.data = data;
        try {
            createview();
        } catch (Exception e) {
            Log.e(TAG, "===============创建异常===============");
            e.printStackTrace();
        }
    }

    /**
     * Images are added in the key order of "items", which LinkedTreeMap keeps as insertion order.
     * Each image takes the next free cells because its spec start is UNDEFINED.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void createview() throws Exception {
        GridLayout gridView = new GridLayout(context);
        gridView.setRowCount(rowNum);
        gridView.setColumnCount(rowNum);
        LinearLayout.LayoutParams grid_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        grid_layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        gridView.setLayoutParams(grid_layoutParams);
        // String.valueOf followed by stripping double quotes turns a quoted JSON string into its
        // bare text.
        String bgColor = String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        LinkedTreeMap items = (LinkedTreeMap) data.get("items");
        for (Object key : items.keySet()) {
            LinkedTreeMap itemData = (LinkedTreeMap) items.get(key);
            String img_url = String.valueOf(itemData.get("img")).replaceAll("\"", "");
            int top = 0, left = 0, width = 0, height = 0;
            try {
                // Numbers parsed by Gson arrive as doubles, so going through Float accepts text
                // like "2.0" and truncates it to 2. A missing key becomes the text "null", the
                // parse throws, and the value stays 0.
                left = Float.valueOf(String.valueOf(itemData.get("left"))).intValue();
            } catch (Exception e) {

            }
            try {
                top = Float.valueOf(String.valueOf(itemData.get("top"))).intValue();
            } catch (Exception e) {

            }
            try {
                width = Float.valueOf(String.valueOf(itemData.get("width"))).intValue();
            } catch (Exception e) {

            }
            try {
                height = Float.valueOf(String.valueOf(itemData.get("height"))).intValue();
            } catch (Exception e) {

            }
            LinkedTreeMap linked = (LinkedTreeMap) itemData.get("link");
            // Pixel width of one grid column; for example, a 1080 px screen gives 1080 / 6 = 180.
            int item_w = (ScreenTools.instance(context).getScreenWidth()) / rowNum;
            //添加到里面
            ImageView imageView = new ImageView(context);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // Spans the image over height rows and width columns with weight 1 so that spare space
            // is shared; these params hold until the image has loaded.
            layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, height, 1f);
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, width, 1f);
            imageView.setLayoutParams(layoutParams);
            // Target width in pixels for the whole span, e.g. 180 * 2 = 360 for a two-column item.
            int real_w = item_w * width;
            final int finalHeight = height;
            final int finalWidth = width;
            // The anonymous target copies the spans and the pixel width into its own fields, so
            // the callback uses this item's values.
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                int h = finalHeight;
                int w = finalWidth;
                int r_w = real_w;

                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    int img_h = drawable.getIntrinsicHeight();
                    int img_w = drawable.getIntrinsicWidth();
                    // Keeps the image's aspect ratio at the span width: a 400 x 200 drawable with
                    // r_w 360 gets height 360 * 200 / 400 = 180, using integer division.
                    drawable.setBounds(0, 0, r_w, r_w * img_h / img_w);
                    // New params replace the initial ones, giving the view an exact pixel size
                    // while keeping the same spans.
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.height = r_w * img_h / img_w;
                    layoutParams.width = r_w;
                    layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, h, 1f);
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, w, 1f);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackground(drawable);
                }
            };
            // The default image serves as the placeholder and for a null model; the failure image
            // is named for loads that fail.
            Glide.with(context).
                    load(img_url).
                    placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img)).
                    fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img)).
                    error(ImageUtils.getFailure_img(context, R.mipmap.default_img)).
                    into(
                            simpleTarget
                    );
            LinkedTreeMap linked1 = linked;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(context, linked1);
                }
            });
            gridView.addView(imageView);
        }
        group.addView(gridView);
    }
}
