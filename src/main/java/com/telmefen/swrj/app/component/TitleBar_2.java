/*
 * Home top bar inflated from autoview_titlebar_2 and filled by updateView from a Gson map. Unlike
 * the other bars, it also shows a coloured title and draws its own search-box background and
 * placeholder text. Side icons open their tagged link through ActivityManager, the search field
 * opens HomeMainSearchActivity, and each click on these views is then passed to the listener given
 * to setOnClickListener. After updateView, the bar receives EventBus Message events that toggle
 * the new-message dot or recolour the background. It re-registers on attach after a detach.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
public class TitleBar_2 extends BaseVewLinearlayout implements View.OnClickListener {
    /**
     * Receives each click after onClick has done its own work; set only through
     * setOnClickListener.
     */
    private View.OnClickListener clickListener;

    private RelativeLayout titleBar_content;

    /**
     * New-message dot, shown only while isshowmsg is true.
     */
    private ImageView iv_have_message;
    private TextView title_name_txt;
    /**
     * Null until updateView runs; onAttachedToWindow uses that to skip bus registration for an
     * unfilled bar.
     */
    private LinearLayout titleBar2_layout;
    /**
     * Turned on by a right link whose url is "/notice"; it stays true through later updates.
     */
    private boolean isshowmsg = false;

    public TitleBar_2(Context context) {
        super(context);
        // Inflating into this bar lets updateView find the children by id; all four constructors
        // do this.
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_2, this);
    }

    public TitleBar_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_2, this);
    }

    public TitleBar_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_2, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.autoview_titlebar_2, this);
    }

    /**
     * Overridden so the listener is only stored, and super is not called, so the bar itself gets
     * no click listener. It fires only for clicks on the three children wired in updateView, after
     * their own action.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Wires views, listeners and the bus registration, so it must run before the bar reacts.
     * Exceptions reach the caller.
     */
    @Override
    public void updateView(LinkedTreeMap data) throws Exception {
        titleBar_content = findViewById(R.id.titleBar_content);
        ImageView home_save_btn = findViewById(R.id.home_save_btn);
        FrameLayout search_edit_layout = findViewById(R.id.search_edit_layout);
        ImageView search_edit_left_icon = findViewById(R.id.search_edit_left_icon);
        EditText home_search_edt = findViewById(R.id.home_search_edt);
        ImageView home_msg_btn = findViewById(R.id.home_msg_btn);

        iv_have_message = findViewById(R.id.iv_have_message);
        title_name_txt = findViewById(R.id.title_name_txt);
        TextView home_search_edt_hint = findViewById(R.id.home_search_edt_hint);
        titleBar2_layout = findViewById(R.id.titleBar2_layout);

        // A missing titleColor reaches ColorUtil.formtColor as the text "null".
        int titleColor = ColorUtil.formtColor(String.valueOf(data.get("titleColor")));
        title_name_txt.setTextColor(titleColor);
        String title = String.valueOf(data.get("title"));
        // String.valueOf turns a missing title into "null", which this check also rejects, so the
        // earlier text stays.
        if (!TextUtils.isEmpty(title) && !"null".equals(title)) { //如果标题不空必须设置，不设置保留上次值
            title_name_txt.setText(title);
        }
        int[] gradientDrawableColor = {ColorUtil.formtColor(String.valueOf(data.get("bgColor"))),
                ColorUtil.formtColor(String.valueOf(data.get("bgSecondColor")))};

        //渐变色
        titleBar2_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(gradientDrawableColor));
        //搜索框 修改背景色
        int bg_c = ColorUtil.formtColor(String.valueOf(data.get("searchBgColor")));
        // This passes eight radius values, each 3 dp in pixels, and the same colour twice, so
        // searchBgColor gives a single-colour fill.
        int r_3 = ScreenTools.instance(getContext()).dip2px(3);
        search_edit_layout.setBackground(AutoCreateView.CreateGradientDrawable(new int[]{bg_c, bg_c}, new float[]{r_3, r_3, r_3, r_3, r_3, r_3, r_3, r_3}));
        // Disk cache only; skipping the memory cache means each update reloads the icon.
        Glide.with(getContext()).load(String.valueOf(data.get("searchIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(search_edit_left_icon);
        // The placeholder is ordinary text in its own TextView, so "color" sets that text's colour
        // rather than a hint colour.
        home_search_edt_hint.setText(String.valueOf(data.get("searchPlaceholder")));
        home_search_edt_hint.setTextColor(ColorUtil.formtColor(String.valueOf(data.get("color"))));

        Glide.with(getContext()).load(String.valueOf(data.get("leftIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(home_save_btn);
        Glide.with(getContext()).load(String.valueOf(data.get("rightIcon"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(home_msg_btn);

        LinkedTreeMap rightLink = null;
        try {
            // A rightLink that is not a map fails this cast silently and leaves isshowmsg
            // unchanged.
            rightLink = (LinkedTreeMap) data.get("rightLink");
        } catch (Exception e) {

        }
        if (rightLink != null) {
            try {
                ActivityManager.getInstance();
                // Only an exact "/notice" url enables the dot; a missing url simply fails equals.
                if ("/notice".equals(rightLink.get("url"))) {
                    isshowmsg = true;
                }
            } catch (Exception e) {

            }
        }
        // onClick reads these link maps back from the tags; an absent key leaves the tag null.
        home_save_btn.setTag(data.get("leftLink"));
        home_msg_btn.setTag(data.get("rightLink"));


        home_search_edt.setOnClickListener(this);
        home_save_btn.setOnClickListener(this);
        home_msg_btn.setOnClickListener(this);

        // Undone in onDetachedFromWindow and redone in onAttachedToWindow.
        EventBus.getDefault().register(this);
    }

    /**
     * Main-thread delivery, since views change. For EVENT_MY_MSG_MAIN, obj must be an Integer: 1
     * shows the dot only if isshowmsg is true, and 2 hides it but keeps its space. For what 0, the
     * text of obj is parsed as a decimal colour int, so "-16777216" gives opaque black. Parse
     * failures are ignored.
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
        // Guards against a second register call, which EventBus rejects with an exception.
        if (titleBar2_layout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this the detached bar gets no events until it is attached again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Both side icons start the link map from their tag; a tag that is not a map throws
        // ClassCastException, which is ignored.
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
        // Runs for every click after the built-in action. For example, a side-icon tap first
        // starts its link and then reaches clickListener.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
