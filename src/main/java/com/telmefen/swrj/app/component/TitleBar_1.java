/*
 * Home top bar that updateView fills from a Gson map. It sets a two-colour gradient background, a
 * tinted search box with hint and icon, and two side icons loaded through Glide, and it keeps the
 * link maps as view tags. Clicking a side icon hands its tagged link to ActivityManager, and
 * clicking the search field opens HomeMainSearchActivity. Once filled, the bar listens on the
 * default EventBus for Message events that toggle a new-message dot or recolour the background. It
 * unregisters on detach and registers again on a later attach.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.base.ColorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telmefen.swrj.app.base.EventConstant;

/**
 * 首页顶部
 */
@SuppressLint("AppCompatCustomView")
public class TitleBar_1 extends BaseVewLinearlayout implements View.OnClickListener {
    private View.OnClickListener clickListener;

    private RelativeLayout titleBar_content;

    /**
     * New-message dot; onUserEvent shows it only while isshowmsg is true.
     */
    private ImageView iv_have_message;
    /**
     * Stays null until updateView runs, which is how onAttachedToWindow tells a filled bar from an
     * empty one.
     */
    private LinearLayout titleBar2_layout;
    /**
     * Set in updateView when the right link's url is "/notice"; nothing in this class sets it back
     * to false.
     */
    private boolean isshowmsg = false;

    public TitleBar_1(Context context) {
        super(context);
        // Inflating with this bar as parent makes the layout's children reachable by findViewById
        // in updateView; every constructor does the same.
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public TitleBar_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public TitleBar_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    /**
     * Must run before clicks or bus events do anything, since it wires the listeners and registers
     * on the bus. Exceptions reach the caller, and TitleBarUtil ignores them.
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

        // String.valueOf turns a missing key into the text "null" before ColorUtil.formtColor
        // reads it. The gradient runs from bgColor to bgSecondColor.
        int[] gradientDrawableColor = {ColorUtil.formtColor(String.valueOf(data.get("bgColor"))),
                ColorUtil.formtColor(String.valueOf(data.get("bgSecondColor")))};

        //渐变色
        titleBar2_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(gradientDrawableColor));
        //搜索框 修改背景色
        GradientDrawable editDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.home_search_bg);
        // The cast needs home_search_bg to be a shape drawable; searchBgColor becomes its fill
        // colour.
        editDrawable.setColor(ColorUtil.formtColor(String.valueOf(data.get("searchBgColor"))));
        search_edit_layout.setBackground(editDrawable);

        // RESOURCE keeps the decoded image in Glide's disk cache while the memory cache is
        // skipped, so each update loads it again from disk or network.
        Glide.with(getContext()).load(String.valueOf(data.get("searchIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(search_edit_left_icon);
        home_search_edt.setHint(String.valueOf(data.get("searchPlaceholder")));
        home_search_edt.setHintTextColor(ColorUtil.formtColor(String.valueOf(data.get("color"))));

        Glide.with(getContext()).load(String.valueOf(data.get("leftIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(home_save_btn);
        Glide.with(getContext()).load(String.valueOf(data.get("rightIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(home_msg_btn);

        LinkedTreeMap rightLink = null;
        // A rightLink that is not a map throws ClassCastException here; it is ignored and
        // isshowmsg stays as it was.
        try {
            rightLink = (LinkedTreeMap) data.get("rightLink");
        } catch (Exception e) {

        }
        if (rightLink != null) {
            try {
                ActivityManager.getInstance();
                // Calling equals on the constant also copes with a missing url.
                if ("/notice".equals(rightLink.get("url"))) {
                    isshowmsg = true;
                }
            } catch (Exception e) {

            }
        }
        // The link maps ride on the buttons as tags so onClick can read them back; an absent key
        // leaves the tag null.
        home_save_btn.setTag(data.get("leftLink"));
        home_msg_btn.setTag(data.get("rightLink"));


        home_search_edt.setOnClickListener(this);
        home_save_btn.setOnClickListener(this);
        home_msg_btn.setOnClickListener(this);

        // Paired with the unregister in onDetachedFromWindow; onAttachedToWindow restores it after
        // a detach.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it changes views. For EVENT_MY_MSG_MAIN, obj must be an
     * Integer: 1 shows the dot only if isshowmsg is true, and 2 hides it while keeping its space.
     * Other values change nothing. For what 0, the text of obj is parsed as a decimal colour int,
     * so "-1" gives opaque white. Text that does not parse is ignored.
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
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (titleBar2_layout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before detach stops events reaching a bar that is off screen and lets the
        // bus drop its reference.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Both side icons share this path. A tag that is not a map throws ClassCastException,
        // which is ignored.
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
