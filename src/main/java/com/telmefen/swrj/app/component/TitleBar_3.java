/*
 * Home top bar inflated from autoview_titlebar_3 and filled by updateView from a Gson map. It
 * applies a gradient background, a rounded search box and a rounded side text view coloured from
 * searchColor and searchBgColor, a hint, and Glide-loaded icons. Side icons start the link stored
 * in their tag through ActivityManager, and the search field opens HomeMainSearchActivity. After
 * updateView, the bar listens on the default EventBus for Message events that toggle the
 * new-message dot or recolour the background. It drops the subscription on detach and takes it
 * back on attach.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telmefen.swrj.app.base.EventConstant;

/**
 * 首页顶部
 */
@SuppressLint("AppCompatCustomView")
public class TitleBar_3 extends BaseVewLinearlayout implements View.OnClickListener {
    private View.OnClickListener clickListener;

    private RelativeLayout titleBar_content;

    /**
     * New-message dot; shown only when isshowmsg is true.
     */
    private ImageView iv_have_message;
    /**
     * Null until updateView runs, which keeps onAttachedToWindow from registering an unfilled bar.
     */
    private LinearLayout titleBar2_layout;
    /**
     * Set when the right link's url is "/notice"; no code here clears it.
     */
    private boolean isshowmsg = false;

    public TitleBar_3(Context context) {
        super(context);
        // Inflating with this bar as parent lets updateView find the children by id; every
        // constructor repeats this.
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_3, this);
    }

    public TitleBar_3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_3, this);
    }

    public TitleBar_3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_3, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_3, this);
    }

    /**
     * Wires views, listeners and the bus registration, so events and clicks do nothing before it
     * runs. Exceptions reach the caller, and TitleBarUtil ignores them.
     */
    @Override
    public void updateView(LinkedTreeMap data) throws Exception {
        titleBar_content = findViewById(R.id.titleBar_content);
        ImageView home_save_btn = findViewById(R.id.home_save_btn);
        LinearLayout search_edit_layout = findViewById(R.id.search_edit_layout);
        ImageView search_edit_left_icon = findViewById(R.id.search_edit_left_icon);
        EditText home_search_edt = findViewById(R.id.home_search_edt);
        ImageView home_msg_btn = findViewById(R.id.home_msg_btn);

        iv_have_message = findViewById(R.id.iv_have_message);
        titleBar2_layout = findViewById(R.id.titleBar2_layout);
        TextView rift_search_txt = findViewById(R.id.rift_search_txt);
        // A missing key becomes the text "null" through String.valueOf before ColorUtil.formtColor
        // reads it.
        int[] gradientDrawableColor = {ColorUtil.formtColor(String.valueOf(data.get("bgColor"))),
                ColorUtil.formtColor(String.valueOf(data.get("bgSecondColor")))};

        //渐变色
        titleBar2_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(gradientDrawableColor));
        //搜索框 修改背景色

        int border_color = ColorUtil.formtColor(String.valueOf(data.get("searchColor")));
        // searchColor fills the side text's background and is also handed to the search box
        // drawable with the value 2, while searchBgColor is the search box fill.
        int search_bg_c = ColorUtil.formtColor(String.valueOf(data.get("searchBgColor")));
        // One 15 dp radius in pixels, used for all eight radius values in both drawables below.
        int r_15 = ScreenTools.instance(getContext()).dip2px(15);
        // The same colour twice gives the side text a single-colour fill.
        GradientDrawable ncolDrawable = AutoCreateView.CreateGradientDrawable(
                new int[]{border_color, border_color}, new float[]{r_15, r_15, r_15, r_15, r_15, r_15, r_15, r_15});

        rift_search_txt.setBackground(ncolDrawable);
        int color_ = ColorUtil.formtColor("#ffffff");

        GradientDrawable editDrawable = AutoCreateView.CreateGradientDrawable(
                new int[]{search_bg_c, search_bg_c},
                GradientDrawable.Orientation.LEFT_RIGHT, 2, border_color,
                new float[]{r_15, r_15, r_15, r_15, r_15, r_15, r_15, r_15});

        search_edit_layout.setBackground(editDrawable);
        // Disk cache only; skipping the memory cache makes each update load the icon again.
        Glide.with(getContext()).load(String.valueOf(data.get("searchIcon")))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(search_edit_left_icon);
        // The hint colour comes from the "color" entry.
        home_search_edt.setHint(String.valueOf(data.get("searchPlaceholder")));
        home_search_edt.setHintTextColor(ColorUtil.formtColor(String.valueOf(data.get("color"))));

        Glide.with(getContext()).load(String.valueOf(data.get("leftIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(home_save_btn);
        Glide.with(getContext()).load(String.valueOf(data.get("rightIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(home_msg_btn);

        LinkedTreeMap rightLink = null;
        try {
            // A rightLink that is not a map throws ClassCastException, which is ignored, so
            // isshowmsg keeps its earlier value.
            rightLink = (LinkedTreeMap) data.get("rightLink");
        } catch (Exception e) {

        }
        if (rightLink != null) {
            try {
                ActivityManager.getInstance();
                // Only an exact "/notice" url turns the dot on; a missing url just fails equals.
                if ("/notice".equals(rightLink.get("url"))) {
                    isshowmsg = true;
                }
            } catch (Exception e) {

            }
        }
        // The link maps are stored as tags for onClick; an absent key leaves the tag null.
        home_save_btn.setTag(data.get("leftLink"));
        home_msg_btn.setTag(data.get("rightLink"));


        home_search_edt.setOnClickListener(this);
        home_save_btn.setOnClickListener(this);
        home_msg_btn.setOnClickListener(this);

        // Paired with the unregister in onDetachedFromWindow; onAttachedToWindow brings it back
        // after a detach.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because views change. For EVENT_MY_MSG_MAIN, obj must be an
     * Integer: 1 shows the dot only if isshowmsg is true, 2 hides it, and other values do nothing.
     * For what 0, the text of obj is parsed as a decimal colour int, so "-1" gives opaque white.
     * Unparsable text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        switch (message.what) {
            case EventConstant.EVENT_MY_MSG_MAIN:
                int hasMsg = (Integer) message.obj;
                if (hasMsg == 1 && isshowmsg) { //有新消息展示新消息图标
                    iv_have_message.setVisibility(View.VISIBLE);
                } else if (hasMsg == 2) {
                    iv_have_message.setVisibility(View.INVISIBLE);
                }

                break;
            case 0:
                if (titleBar2_layout != null) {
                    try {
                        titleBar2_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids the exception EventBus throws when a subscriber registers
        // twice.
        if (titleBar2_layout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops delivery to a bar that is no longer in a window and lets the bus release it.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Both side icons pass their tagged link map to ActivityManager. A tag that is not a map
        // throws ClassCastException, which is ignored.
        switch (v.getId()) {
            case R.id.home_msg_btn:
            case R.id.home_save_btn:
                try {
                    LinkedTreeMap link = (LinkedTreeMap) v.getTag();
                    ActivityManager.getInstance().startActivity(getContext(), link);
                } catch (Exception e) {

                }
                break;
            case R.id.home_search_edt:
                Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                getContext().startActivity(intent);

                break;
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
