/*
 * Fills a horizontal row of equal-width pictures from the component's params each time updateView
 * runs, removing the earlier pictures first. Each picture is a weighted ImageView with 5 dp
 * margins and the configured height, loaded by Glide. A tap hands the item's link map to
 * ActivityManager when that map is non-empty. The title hides when it is absent or empty, and the
 * background colour is set only when one is given.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

/**
 * "edit-activity-box": a titled box of activity pictures side by side, each opening its link.
 * params: "title", "bgColor", "height" (dp, 100 when absent), "items" = map of {img, link}.
 */
public class ActivityBoxView extends BaseVewLinearlayout {

    public ActivityBoxView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_box_view_layout, this);
    }

    @Override
    public void updateView(LinkedTreeMap params) {
        TextView title = (TextView) findViewById(R.id.activity_box_title);
        LinearLayout items_layout = (LinearLayout) findViewById(R.id.activity_box_items);
        String titleText = String.valueOf(params.get("title"));
        // String.valueOf turns a missing title into text, so null is checked on the raw value.
        if (params.get("title") == null || titleText.length() == 0) {
            title.setVisibility(GONE);
        } else {
            title.setText(titleText);
        }
        if (params.get("bgColor") != null) {
            setViewBackGroundColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));
        }
        int height = 100;
        try {
            // Gson gives numbers as doubles, for example 120.0, and text numbers parse the same
            // way; a missing height becomes the text "null", fails to parse and keeps 100 dp.
            height = Double.valueOf(String.valueOf(params.get("height"))).intValue();
        } catch (Exception e) {
        }
        int margin = ScreenTools.instance(getContext()).dip2px(5);
        LinkedTreeMap items = (LinkedTreeMap) params.get("items");
        // Cleared so that repeated updates do not stack up pictures.
        items_layout.removeAllViews();
        // LinkedTreeMap keeps insertion order, so the pictures appear in the order the items were
        // listed.
        for (Object key : items.keySet()) {
            LinkedTreeMap item = (LinkedTreeMap) items.get(key);
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 shares the row equally: three items each get a third of the
            // width, less their margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ScreenTools.instance(getContext()).dip2px(height), 1);
            lp.setMargins(margin, margin, margin, margin);
            img.setLayoutParams(lp);
            Glide.with(getContext()).load(String.valueOf(item.get("img"))).into(img);
            final LinkedTreeMap link = (LinkedTreeMap) item.get("link");
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (link != null && link.size() > 0) {
                        ActivityManager.getInstance().startActivity(getContext(), link);
                    }
                }
            });
            items_layout.addView(img);
        }
    }
}
