/*
 * Builds a two-row bottom tab bar from a Gson-parsed map and tracks which tab is selected.
 * setItems stores the map and calls initView. initView inflates the layout once, then adds one
 * equal-weight column to each row for every entry under "items": a small icon with a label in the
 * base row, and a large icon in the overlay row. The entry's style decides which column of each
 * pair is visible and clickable. A click resets every column in both rows to its idle color and
 * image, paints the clicked views with the active ones and reports the position to the registered
 * listener.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class BottomTab_1 extends BaseVewLinearlayout {
    /**
     * Base row of normal tabs, looked up once from the inflated layout; once it is non-null,
     * initView treats the layout as already inflated.
     */
    LinearLayout group;
    /**
     * Overlay row of large-icon columns, with one child per tab at the same index as in group.
     */
    LinearLayout group_1;
    /**
     * Tab entries taken from items only while this is still null, so the first map read keeps
     * being used by later builds.
     */
    LinkedTreeMap tab_items;

    public BottomTab_1(Context context) {
        super(context);
    }

    public BottomTab_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Configuration map; initView reads "items", "num" and "bgColor" from it.
     */
    private HashMap<String, Object> items = new HashMap<>();

    public void setItems(HashMap<String, Object> items) {
        this.items = items;
        // The layout is inflated only on the first call. Later calls clear the existing rows
        // before the tabs are added again.
        initView(getContext());
        invalidate();
    }

    onSelectChangedLister onSelectChangedLister;

    public void setOnSelectChangedLister(BottomTab_1.onSelectChangedLister onSelectChangedLister) {
        this.onSelectChangedLister = onSelectChangedLister;
    }

    /**
     * Called with the zero-based tab position and the clicked column view, after that tab has
     * switched to its active color and image.
     */
    public interface onSelectChangedLister {
        public void onchanged(int postion, View view);
    }
    /**
     * Any exception thrown here, such as a failed cast or a missing "items" entry, is swallowed by
     * the outer catch, and the bar stays as far as the build got.
     */
    private void initView(Context context) {
        try {

            LayoutInflater from = LayoutInflater.from(context);
            // Inflating into this view only while group is null keeps repeated setItems calls from
            // adding a second copy of the layout.
            if (group == null) {
                from.inflate(R.layout.bottomtab_1_layout, this);
            }
            // Alpha 0 makes the outer container transparent, so only the row backgrounds set below
            // are drawn.
            findViewById(R.id.bottom_bar_layout).setBackgroundColor(Color.argb(0, 255, 255, 255));
            if (group == null) {
                group = (LinearLayout) findViewById(R.id.buttom_bar_group);
            }
            if (group_1 == null) {
                group_1 = (LinearLayout) findViewById(R.id.buttom_bar_group_1);
            }
            if (tab_items == null && items != null) {
                try {
                    tab_items = (LinkedTreeMap) items.get("items");
                } catch (Exception e) {

                }
            }
            Integer.valueOf(String.valueOf(items.get("num"))).intValue();
            group.setBackgroundColor(ColorUtil.formtColor(String.valueOf(items.get("bgColor"))));
            group_1.setBackgroundColor(Color.argb(0, 255, 255, 255));
            // Clearing both rows before the loop keeps child indexes equal to tab positions, which
            // the click listeners and performClickTab depend on.
            group.removeAllViews();
            group_1.removeAllViews();
            int postion = 0;
            // LinkedTreeMap iterates in insertion order, so tabs appear in the order the entries
            // were parsed, and postion counts them from 0.
            for (Object name : tab_items.keySet()) {
                LinkedTreeMap itemData = (LinkedTreeMap) tab_items.get(name);

                String style = "";
                try {
                    style = String.valueOf(itemData.get("style"));
                } catch (Exception e) {

                }
                LinearLayout.LayoutParams layoutparams_ = null;
                LinearLayout.LayoutParams layoutparams = null;
                LinearLayout linearlayout = new LinearLayout(context);
                // The overlay column below reuses these weight-1 params, so both rows split their
                // width into the same number of equal cells and cell i lines up across the rows.
                layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutparams.weight = 1;
                layoutparams.gravity = Gravity.CENTER;
                linearlayout.setLayoutParams(layoutparams);
                linearlayout.setOrientation(LinearLayout.VERTICAL);
                linearlayout.setGravity(Gravity.CENTER);
                // 添加图标
                ImageView imageButton = new ImageView(context);
                // The normal tab icon is a 20dp square, and FIT_XY stretches the image to exactly
                // that size.
                layoutparams_ = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(20), ScreenTools.instance(context).dip2px(20));
                layoutparams_.gravity = Gravity.CENTER;
                imageButton.setLayoutParams(layoutparams_);
                imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestManager with = Glide.with(context);
                RequestBuilder<Drawable> requestBuilder = with.load(String.valueOf(itemData.get("img")));
                // Glide shows the default image in place of a missing or failed icon, and RESOURCE
                // caches the decoded image on disk.
                requestBuilder.fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageButton);
                // 添加文字
                TextView textView = new TextView(context);
                layoutparams_ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams_.topMargin = ScreenTools.instance(context).dip2px(1);
                layoutparams_.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutparams_);
                textView.setText(String.valueOf(itemData.get("text")));
                textView.setTextSize(12);
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("color"))));

                LinearLayout linearlayout_1 = new LinearLayout(context);
                linearlayout_1.setLayoutParams(layoutparams);
                linearlayout_1.setOrientation(LinearLayout.VERTICAL);
                linearlayout_1.setGravity(Gravity.CENTER);
                // 添加图标
                ImageView imageButton_1 = new ImageView(context);
                // The overlay icon is a 49dp square and is shown only for style "1" tabs.
                layoutparams_ = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(49), ScreenTools.instance(context).dip2px(49));
                layoutparams_.gravity = Gravity.CENTER;
                imageButton_1.setLayoutParams(layoutparams_);
                imageButton_1.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestManager with_1 = Glide.with(context);
                RequestBuilder<Drawable> requestBuilder_1 = with_1.load(String.valueOf(itemData.get("img")));
                requestBuilder_1.fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageButton_1);
                // 添加文字
                TextView textView_1 = new TextView(context);
                // The overlay label stays in the column but hidden, so every column has an
                // ImageView at index 0 and a TextView at index 1, the layout onClick casts to.
                textView_1.setVisibility(GONE);
                // style "1" uses the large icon in the overlay row instead of the normal tab
                if (!TextUtils.isEmpty(style) && "1".equals(style)) {
                    // INVISIBLE rather than GONE keeps the unused column's cell, so the two rows
                    // stay aligned; only the visible column of the pair gets a listener.
                    linearlayout.setVisibility(View.INVISIBLE);
                    linearlayout_1.setOnClickListener(new OnTabClickLister(context, postion, imageButton_1, textView_1, itemData));
                } else {
                    linearlayout_1.setVisibility(View.INVISIBLE);
                    linearlayout.setOnClickListener(new OnTabClickLister(context, postion, imageButton, textView, itemData));
                }
                linearlayout.addView(imageButton);
                linearlayout.addView(textView);
                // The item map is stored as the tag so onClick can read each column's idle color
                // and image later.
                linearlayout.setTag(itemData);
                linearlayout_1.addView(imageButton_1);
                linearlayout_1.addView(textView_1);
                linearlayout_1.setTag(itemData);
                group.addView(linearlayout);
                group_1.addView(linearlayout_1);
                postion++;
            }

            // View.performClick returns false when no listener is attached, so if the first tab is
            // style "1" the click goes to its overlay column instead. With no tabs, getChildAt(0)
            // is null and the resulting exception ends the build in the catch.
            if (!group.getChildAt(0).performClick()) {
                group_1.getChildAt(0).performClick();
            }
            // A bar with zero or one tab is hidden entirely.
            if(group.getChildCount()<2){
                findViewById(R.id.bottom_bar_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * One listener per tab, holding that tab's position, the two views to highlight and its item
     * map.
     */
    class OnTabClickLister implements OnClickListener {
        private Context context;
        private int postion = 0;
        private TextView textView;
        private ImageView imageView;
        private LinkedTreeMap itemData;

        public OnTabClickLister(Context context, int postion, ImageView imageView, TextView textView, LinkedTreeMap itemData) {
            this.itemData = itemData;
            this.context = context;
            this.imageView = imageView;
            this.textView = textView;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Clicks for which ClickUtils.isFastClick(200) returns false are dropped before any
            // view changes.
            if (!ClickUtils.isFastClick(200)) {
                return;
            }
            // Resets every column in the base row, invisible ones included, to its idle color and
            // img from the tag.
            for (int i = 0; i < group.getChildCount(); i++) {
                LinkedTreeMap tag_obj = (LinkedTreeMap) group.getChildAt(i).getTag();
                ImageView imgv = (ImageView) ((LinearLayout) group.getChildAt(i)).getChildAt(0);
                TextView txtv = (TextView) ((LinearLayout) group.getChildAt(i)).getChildAt(1);
                txtv.setTextColor(ColorUtil.formtColor(String.valueOf(tag_obj.get("color"))));
                RequestManager with = Glide.with(context);
                RequestBuilder<Drawable> builder = with.load(String.valueOf(tag_obj.get("img")));
                builder.fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imgv);
            }

            // Does the same reset for the overlay row, including its hidden labels.
            for (int i = 0; i < group_1.getChildCount(); i++) {
                LinkedTreeMap tag_obj = (LinkedTreeMap) group_1.getChildAt(i).getTag();
                ImageView imgv = (ImageView) ((LinearLayout) group_1.getChildAt(i)).getChildAt(0);
                TextView txtv = (TextView) ((LinearLayout) group_1.getChildAt(i)).getChildAt(1);
                txtv.setTextColor(ColorUtil.formtColor(String.valueOf(tag_obj.get("color"))));
                RequestManager with = Glide.with(context);
                RequestBuilder<Drawable> builder = with.load(String.valueOf(tag_obj.get("img")));
                builder.fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imgv);
            }
            // This runs after both reset loops, so the active look is not overwritten; only the
            // clicked tab's own views get activeColor and activeImg.
            textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("activeColor"))));
            RequestManager with = Glide.with(context);
            RequestBuilder<Drawable> requestBuilder = with.load(String.valueOf(itemData.get("activeImg")));
            requestBuilder.fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
            // The callback is optional; without one, a click only changes the visuals.
            if (onSelectChangedLister != null) {
                onSelectChangedLister.onchanged(postion, v);
            }
        }
    }

    /**
     * Selects a tab by position the same way the first build does, trying the base column first
     * and the overlay column when the base one has no listener. An out-of-range position or a bar
     * not yet built does nothing, because getChildAt returns null.
     */
    public void performClickTab(int position) {
        if (group != null && group.getChildAt(position) != null) {
            if (!group.getChildAt(position).performClick() && group_1 != null && group_1.getChildAt(position) != null) {
                group_1.getChildAt(position).performClick();
            }
        }
    }
}
