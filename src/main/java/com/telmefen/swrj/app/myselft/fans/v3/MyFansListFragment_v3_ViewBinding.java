/*
 * Binds MyFansListFragment_v3's view fields to views found under a given root and sends taps on
 * five views to the fragment's onViewClickLister. The constructor does every lookup at once and
 * stops at the first missing id, so the layout passed as source must contain every id used here.
 * unbind() reverses the constructor: it nulls the fragment's fields, detaches the five click
 * listeners and drops this binder's references, and a second call throws.
 */
package com.telmefen.swrj.app.myselft.fans.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for MyFansListFragment_v3, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class MyFansListFragment_v3_ViewBinding implements Unbinder {
    /**
     * Held only so unbind() can reach the fragment; it is set to null there, and that null is how
     * a repeated unbind() is detected.
     */
    private MyFansListFragment_v3 target;

    /**
     * The five click targets are kept here, not on the fragment, because unbind() has to detach
     * their listeners and the fragment holds no field for them.
     */
    private View allFanView;
    private View seachFansBtnView;
    private View zhishuFansLayoutView;
    private View jiantuiFansLayoutView;
    private View lookMyreferrerLayoutView;

    /**
     * Meant to run on the UI thread with the fragment's inflated view as source. Each
     * Utils.findRequired... call throws an IllegalStateException when its id is missing, and the
     * quoted field or method text appears in the message. The AsType form also fails when the view
     * is not of the given class.
     */
    @UiThread
    public MyFansListFragment_v3_ViewBinding(final MyFansListFragment_v3 target, View source) {
        this.target = target;

        View view;
        target.ivNodataLogo = Utils.findRequiredViewAsType(source, R.id.iv_nodata_logo, "field 'ivNodataLogo'", ImageView.class);
        target.tvNodataTxt = Utils.findRequiredViewAsType(source, R.id.tv_nodata_txt, "field 'tvNodataTxt'", TextView.class);
        target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodataLayout'", LinearLayout.class);
        target.myfans_all = Utils.findRequiredViewAsType(source, R.id.myfans_all, "field 'myfans_all'", TextView.class);
        target.myfans_zhitui = Utils.findRequiredViewAsType(source, R.id.myfans_zhitui, "field 'myfans_zhitui'", TextView.class);
        target.myfans_jiantui = Utils.findRequiredViewAsType(source, R.id.myfans_jiantui, "field 'myfans_jiantui'", TextView.class);
        target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
        target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'appbarlayout'", AppBarLayout.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
        target.search_fans_tishi_layout = Utils.findRequiredViewAsType(source, R.id.search_fans_tishi_layout, "field 'search_fans_tishi_layout'", LinearLayout.class);
        target.search_value_edt = Utils.findRequiredViewAsType(source, R.id.search_value_edt, "field 'search_value_edt'", EditText.class);
        target.fans_user_info_layout = Utils.findRequiredViewAsType(source, R.id.fans_user_info_layout, "field 'fans_user_info_layout'", LinearLayout.class);
        target.recentcontactsfragment_layout = Utils.findRequiredViewAsType(source, R.id.recentcontactsfragment_layout, "field 'recentcontactsfragment_layout'", FrameLayout.class);
        target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
        target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
        target.userLogo = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'userLogo'", RoundImageView.class);
        target.user_logo_layout = Utils.findRequiredViewAsType(source, R.id.user_logo_layout, "field 'user_logo_layout'", RelativeLayout.class);
        target.fanstop_layout = Utils.findRequiredViewAsType(source, R.id.fanstop_layout, "field 'fanstop_layout'", RelativeLayout.class);
        // Uses plain findRequiredView with no cast, since only View's setOnClickListener is
        // needed.
        view = Utils.findRequiredView(source, R.id.all_fan, "method 'onViewClickLister'");
        allFanView = view;
        // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
        // main thread has run its queued re-enable, so a double tap within one frame reaches the
        // fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five targets call the same method, so onViewClickLister has to tell them
                // apart by the id of the view it receives. The call goes through the captured
                // constructor parameter, not the field.
                target.onViewClickLister(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.seach_fans_btn, "method 'onViewClickLister'");
        seachFansBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickLister(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhishu_fans_layout, "method 'onViewClickLister'");
        zhishuFansLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickLister(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jiantui_fans_layout, "method 'onViewClickLister'");
        jiantuiFansLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickLister(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_myreferrer_layout, "method 'onViewClickLister'");
        lookMyreferrerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickLister(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFansListFragment_v3 target = this.target;
        // The check runs before anything is nulled, so a second call changes nothing and only
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields releases the old view hierarchy while the fragment
        // instance lives on. After this, any use of these fields in the fragment sees null.
        target.ivNodataLogo = null;
        target.tvNodataTxt = null;
        target.nodataLayout = null;
        target.myfans_all = null;
        target.myfans_zhitui = null;
        target.myfans_jiantui = null;
        target.titleBar_title = null;
        target.fans_listview = null;
        target.root_layout = null;
        target.appbarlayout = null;
        target.swiperefreshlayout = null;
        target.search_fans_tishi_layout = null;
        target.search_value_edt = null;
        target.fans_user_info_layout = null;
        target.recentcontactsfragment_layout = null;
        target.titlebar_back_icon = null;
        target.titlebarLayout = null;
        target.userLogo = null;
        target.user_logo_layout = null;
        target.fanstop_layout = null;

        // These five fields are never null here: the constructor either assigns all of them or
        // throws first, and unbind() gets this far at most once.
        allFanView.setOnClickListener(null);
        allFanView = null;
        seachFansBtnView.setOnClickListener(null);
        seachFansBtnView = null;
        zhishuFansLayoutView.setOnClickListener(null);
        zhishuFansLayoutView = null;
        jiantuiFansLayoutView.setOnClickListener(null);
        jiantuiFansLayoutView = null;
        lookMyreferrerLayoutView.setOnClickListener(null);
        lookMyreferrerLayoutView = null;
    }
}
