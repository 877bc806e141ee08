/*
 * Title bar that inflates titlebar_def_1 and restyles it from a parsed JSON map in updateView. The
 * back button appears only when the bar sits in an AutoCreateActivity, where tapping it finishes
 * that activity; the map's "returntype" and "imgtype" can then hide it or swap its icon for a
 * remote image. "bgColor", "bgTitle" and "titleColor" set the bar colour, the title text and the
 * tint of the text and back icon. A "type" of 2 or 3 makes the bar transparent, and in some cases
 * the title as well.
 */
package com.telmefen.swrj.app.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;

public class DefaultTitleBar extends BaseVewLinearlayout {
    public DefaultTitleBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_1, this);
    }

    public DefaultTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_1, this);
    }

    public DefaultTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_1, this);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_1, this);
    }

    /**
     * Applies the colour to the inflated titlebar_layout too, not only to this view.
     */
    @Override
    public void setViewBackGroundColor(int backGroundColor) {
        super.setViewBackGroundColor(backGroundColor);
        findViewById(R.id.titlebar_layout).setBackgroundColor(backGroundColor);
    }

    /**
     * Order matters here. The back-button visibility set first can be hidden later by returntype
     * or imgtype, and the "type" handling at the end overrides the colours set from bgColor and
     * titleColor.
     */
    @Override
    public void updateView(LinkedTreeMap param) throws Exception {
        if (getContext() instanceof AutoCreateActivity) {
            findViewById(R.id.titleBar_back).setVisibility(View.VISIBLE);
            findViewById(R.id.titleBar_back).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) v.getContext()).finish();
                }
            });
        } else {
            findViewById(R.id.titleBar_back).setVisibility(View.GONE);
        }
//        type:导航类型 1导航栏可见  2导航栏渐变    3导航栏隐藏
//        returntype:0不展示  1展示
//        imgtype: 返回按钮样式:1图片
//        returnimg: 返回按钮图片。
//        bgColor : 背景色 ,  bgTitle : 背景标题
        String type = String.valueOf(param.get("type"));
        String returntype = String.valueOf(param.get("returntype"));
        String imgtype = String.valueOf(param.get("imgtype"));
        String returnimg = String.valueOf(param.get("returnimg"));
        String suspensionimg = String.valueOf(param.get("suspensionimg"));
        String titleColor = String.valueOf(param.get("titleColor"));
        String bgColor = String.valueOf(param.get("bgColor"));
        String bgTitle = String.valueOf(param.get("bgTitle"));

        if (!TextUtils.isEmpty(bgColor) && !"null".equals(bgColor)) {
            findViewById(R.id.titlebar_layout).setBackgroundColor(ColorUtil.formtColor(bgColor));
        }
        if (!TextUtils.isEmpty(bgTitle) && !"null".equals(bgTitle)) {
            ((TextView) findViewById(R.id.titleBar_title)).setText(bgTitle);
        }
        if (!TextUtils.isEmpty(titleColor) && !"null".equals(titleColor)) {
            // A single parsed colour drives both the title text and the back icon tint, so the two
            // stay matched.
            int c = ColorUtil.formtColor(titleColor);
            ((TextView) findViewById(R.id.titleBar_title)).setTextColor(c);
            ((ImageView) findViewById(R.id.titlebar_back_icon)).setBackgroundTintList(createColorStateList(c, c, c, c));
        }

        // Returntype "1" never makes titleBar_back visible by itself; it only chooses the icon, so
        // a bar hosted outside AutoCreateActivity keeps the button hidden.
        if ("0".equals(returntype)) {
            //不展示
            findViewById(R.id.titleBar_back).setVisibility(View.GONE);
        } else if ("1".equals(returntype)) {
            //返回按钮
            if ("1".equals(imgtype)) {
                // With a usable URL, the icon is reset to wrap its content and Glide sets the
                // loaded drawable as its background; error and fallback name the bundled back
                // arrow.
                if (!(TextUtils.isEmpty(returnimg) || "null".equals(returnimg))) {
                    final ImageView imageView = (ImageView) findViewById(R.id.titlebar_back_icon);
                    android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(getContext())
                            .load(returnimg)
                            .error(R.mipmap.loginregister_back)
                            .fallback(R.mipmap.loginregister_back)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    imageView.setBackground(resource);
                                }
                            });
                } else {
                    findViewById(R.id.titlebar_back_icon).setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(imgtype)) {
                findViewById(R.id.titleBar_back).setVisibility(View.GONE);
            }
        }
        // Type "2" starts the bar fully transparent by zeroing the alpha of its background
        // drawable.
        if ("2".equals(type)) {//导航栏渐变
            findViewById(R.id.titlebar_layout).getBackground().setAlpha(0);
            String slideType = "";
            BaseVewImp baseVewImp = getBaseVewImp();
            // Only an AutoCreateFragment host supplies a slide type; in any other host slideType
            // stays empty.
            if (baseVewImp != null && baseVewImp instanceof AutoCreateFragment) {
                AutoCreateFragment fragment = (AutoCreateFragment) baseVewImp;
                slideType = fragment.getSlideType();
            }
             // Unless the host fragment's slide type is "2", the title keeps its RGB but gets
             // alpha 0, so it is invisible. For example, a title colour of 0xFF336699 gives
             // argb(0, 0x33, 0x66, 0x99).
             if (TextUtils.isEmpty(slideType) || ! "2".equals(slideType)) {
                int color = ColorUtil.formtColor(titleColor);
                int alpha = color >>> 24;
                int red = (0x00ff0000 & color) >> 16;
                int green = (0x0000ff00 & color) >> 8;
                int blue = (0x000000ff & color);
                ((TextView) findViewById(R.id.titleBar_title)).setTextColor(Color.argb(0, red, green, blue));
            }
        } else if ("3".equals(type)) {//导航栏隐藏
            // Type "3" makes both the bar background and the title text fully transparent.
            findViewById(R.id.titlebar_layout).setBackgroundColor(Color.parseColor("#00000000"));
            ((TextView) findViewById(R.id.titleBar_title)).setTextColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * ColorStateList uses the first state set that matches the view's state. The empty set at
     * index 5 matches any state, so it acts as the default and maps to normal.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
