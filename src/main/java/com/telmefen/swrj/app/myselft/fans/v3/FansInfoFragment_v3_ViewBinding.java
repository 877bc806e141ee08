/*
 * Binds the views of FansInfoFragment_v3. Each field is looked up in source by id and checked
 * against its declared class. Two views, fans_weix_layout and seach_fans_btn, send their clicks to
 * onViewClickLister. The binder keeps target and both clickable views, so that unbind can null
 * every bound field and detach both listeners.
 */
package com.telmefen.swrj.app.myselft.fans.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * ButterKnife binder for FansInfoFragment_v3, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class FansInfoFragment_v3_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind, which is how a second call is
     * detected.
     */
    private FansInfoFragment_v3 target;

    /**
     * Kept only so that unbind can remove its listener; seach_fans_btn has no field on the
     * fragment.
     */
    private View seachFansBtnView;
    /**
     * Same view as target.fans_weix_layout, kept separately because unbind nulls that field before
     * it detaches the listeners.
     */
    private View fansWeixLayoutView;

    @UiThread
    public FansInfoFragment_v3_ViewBinding(final FansInfoFragment_v3 target, View source) {
        // target is final so the click listeners below can call back into it, which means those
        // listeners hold the fragment until unbind removes them.
        this.target = target;

        // Reused for the two views that also get a click listener.
        View view;
        // findRequiredViewAsType throws if the id is absent from source or if the view has another
        // class; the quoted text names the field in that error.
        target.fanstop_layout = Utils.findRequiredViewAsType(source, R.id.fanstop_layout, "field 'fanstop_layout'", RelativeLayout.class);
        target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
        target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodataLayout'", LinearLayout.class);
        target.ivNodataLogo = Utils.findRequiredViewAsType(source, R.id.iv_nodata_logo, "field 'ivNodataLogo'", ImageView.class);
        target.tvNodataTxt = Utils.findRequiredViewAsType(source, R.id.tv_nodata_txt, "field 'tvNodataTxt'", TextView.class);
        target.byyg_txt = Utils.findRequiredViewAsType(source, R.id.byyg_txt, "field 'byyg_txt'", TextView.class);
        target.iv_leve_img = Utils.findRequiredViewAsType(source, R.id.iv_leve_img, "field 'iv_leve_img'", ImageView.class);
        target.jryg_txt = Utils.findRequiredViewAsType(source, R.id.jryg_txt, "field 'jryg_txt'", TextView.class);
        target.syyg_txt = Utils.findRequiredViewAsType(source, R.id.syyg_txt, "field 'syyg_txt'", TextView.class);
        target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
        // Looked up untyped first because the same view is both a field and a click target;
        // castView then checks that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.fans_weix_layout, "field 'fans_weix_layout' and method 'onViewClickLister'");
        target.fans_weix_layout = Utils.castView(view, R.id.fans_weix_layout, "field 'fans_weix_layout'", LinearLayout.class);
        fansWeixLayoutView = view;
        // DebouncingOnClickListener drops clicks that come in fast succession, so a double tap
        // reaches onViewClickLister once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClickLister can tell the two sources
                // apart by id.
                target.onViewClickLister(p0);
            }
        });
        target.fans_num_txt = Utils.findRequiredViewAsType(source, R.id.fans_num_txt, "field 'fans_num_txt'", TextView.class);
        target.order_all_num_txt = Utils.findRequiredViewAsType(source, R.id.order_all_num_txt, "field 'order_all_num_txt'", TextView.class);
        target.zongzhuan_txt = Utils.findRequiredViewAsType(source, R.id.zongzhuan_txt, "field 'zongzhuan_txt'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.myfans_weixin_txt = Utils.findRequiredViewAsType(source, R.id.myfans_weixin_txt, "field 'myfans_weixin_txt'", TextView.class);
        target.myfan_tuijianren_txt = Utils.findRequiredViewAsType(source, R.id.myfan_tuijianren_txt, "field 'myfan_tuijianren_txt'", TextView.class);
        target.myfan_tuijianren_txt_layout = Utils.findRequiredViewAsType(source, R.id.myfan_tuijianren_txt_layout, "field 'myfan_tuijianren_txt_layout'", LinearLayout.class);
        target.myfans_create_at_txt = Utils.findRequiredViewAsType(source, R.id.myfans_create_at_txt, "field 'myfans_create_at_txt'", TextView.class);
        target.fans_phone_txt = Utils.findRequiredViewAsType(source, R.id.fans_phone_txt, "field 'fans_phone_txt'", TextView.class);
        target.login_time_txt = Utils.findRequiredViewAsType(source, R.id.login_time_txt, "field 'login_time_txt'", TextView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.user_name_layout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'user_name_layout'", RelativeLayout.class);
        // The layout must use a RoundImageView here; a plain ImageView would fail the class check.
        target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", RoundImageView.class);
        target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
        target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
        target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
        target.search_fans_tishi_layout = Utils.findRequiredViewAsType(source, R.id.search_fans_tishi_layout, "field 'search_fans_tishi_layout'", LinearLayout.class);
        target.search_value_edt = Utils.findRequiredViewAsType(source, R.id.search_value_edt, "field 'search_value_edt'", EditText.class);
        // The layout must use the project's SwipeRefreshLayoutHorizontal here; any other class
        // fails the check.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
        // The field appbarlayout comes from the id titleBarLayout, not from titlebar_layout just
        // above (which fills titlebarLayout), so a renamed id must be changed here too.
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'appbarlayout'", AppBarLayout.class);
        // Bound for its click only, which is why the message names a method and no field.
        view = Utils.findRequiredView(source, R.id.seach_fans_btn, "method 'onViewClickLister'");
        seachFansBtnView = view;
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
        FansInfoFragment_v3 target = this.target;
        // A second call throws here before it touches listeners that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the check above catches any later call.
        this.target = null;

        // Nulling every field lets the fragment drop its references to the old view tree.
        target.fanstop_layout = null;
        target.fans_listview = null;
        target.nodataLayout = null;
        target.ivNodataLogo = null;
        target.tvNodataTxt = null;
        target.byyg_txt = null;
        target.iv_leve_img = null;
        target.jryg_txt = null;
        target.syyg_txt = null;
        target.ll_level = null;
        target.fans_weix_layout = null;
        target.fans_num_txt = null;
        target.order_all_num_txt = null;
        target.zongzhuan_txt = null;
        target.tv_level = null;
        target.myfans_weixin_txt = null;
        target.myfan_tuijianren_txt = null;
        target.myfan_tuijianren_txt_layout = null;
        target.myfans_create_at_txt = null;
        target.fans_phone_txt = null;
        target.login_time_txt = null;
        target.user_name = null;
        target.user_name_layout = null;
        target.user_logo = null;
        target.titleBar_title = null;
        target.titlebar_back_icon = null;
        target.titlebarLayout = null;
        target.search_fans_tishi_layout = null;
        target.search_value_edt = null;
        target.swiperefreshlayout = null;
        target.appbarlayout = null;

        // Detaching both listeners ends their hold on the fragment, and the saved views are
        // released after that.
        seachFansBtnView.setOnClickListener(null);
        seachFansBtnView = null;
        fansWeixLayoutView.setOnClickListener(null);
        fansWeixLayoutView = null;
    }
}
