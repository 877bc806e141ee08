/*
 * View binding for MainTabAcitivity in ButterKnife's Unbinder form. The constructor looks up each
 * required view by id under the given root and stores it in the matching field of the activity.
 * unbind sets those fields back to null. findRequiredViewAsType fails with an error naming the
 * field when a view is missing or has a different type.
 */
package com.telmefen.swrj.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.BottomTab_1;

/**
 * Binds the views of MainTabAcitivity (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class MainTabAcitivity_ViewBinding implements Unbinder {
  private MainTabAcitivity target;

  @UiThread
  public MainTabAcitivity_ViewBinding(MainTabAcitivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabAcitivity_ViewBinding(MainTabAcitivity target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout with the class given here; for example, iv_bg must
    // be a GifImageView, or the lookup fails.
    target.bottom_tab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottom_tab'", BottomTab_1.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
    target.rl_splash_ad_layout = Utils.findRequiredViewAsType(source, R.id.rl_splash_ad_layout, "field 'rl_splash_ad_layout'", RelativeLayout.class);
    target.welcome_logo_img = Utils.findRequiredViewAsType(source, R.id.welcome_logo_img, "field 'welcome_logo_img'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", GifImageView.class);
    target.custom_ads_layout = Utils.findRequiredViewAsType(source, R.id.custom_ads_layout, "field 'custom_ads_layout'", RelativeLayout.class);
    target.img_top_layout = Utils.findRequiredViewAsType(source, R.id.img_top_layout, "field 'img_top_layout'", LinearLayout.class);
    target.ll_jump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'll_jump'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabAcitivity target = this.target;
    // target doubles as the bound flag. It is cleared before the fields, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into its view tree once the binding is
    // released.
    target.bottom_tab = null;
    target.content_layout = null;
    target.rl_splash_ad_layout = null;
    target.welcome_logo_img = null;
    target.tv_time = null;
    target.iv_bg = null;
    target.custom_ads_layout = null;
    target.img_top_layout = null;
    target.ll_jump = null;
  }
}
