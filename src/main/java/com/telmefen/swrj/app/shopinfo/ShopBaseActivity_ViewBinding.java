/*
 * Wires ShopBaseActivity to its layout. The constructor fills thirteen view fields, routes the
 * three top share buttons to onTopShareBtnClick with the tapped view, and routes back_icon to
 * onBackClick while also storing it as a field. unbind nulls target, then the fields, then the
 * four click listeners held in this class.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.banner.Banner;

/**
 * Binds the views and click handlers of ShopBaseActivity (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class ShopBaseActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind throws when it is already null.
   */
  private ShopBaseActivity target;

  /**
   * Kept so unbind can detach the listener; the three auto_send views are not target fields.
   */
  private View view_auto_send_pyq_iv;

  private View view_auto_send_paidui_iv;

  private View view_auto_send_chadui_iv;

  private View view_back_icon;

  @UiThread
  public ShopBaseActivity_ViewBinding(ShopBaseActivity target) {
    // Uses the window's decor view as root, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBaseActivity_ViewBinding(final ShopBaseActivity target, View source) {
    this.target = target;

    View view;
    // shopinfo_banner is the app's own Banner class; the lookup throws if the view at this id is
    // missing or has another type.
    target.shopinfo_banner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfo_banner'", Banner.class);
    target.shopinfo_tablayout = Utils.findRequiredViewAsType(source, R.id.shopinfo_tablayout, "field 'shopinfo_tablayout'", TabLayout.class);
    target.superTitleLayout = Utils.findRequiredViewAsType(source, R.id.superTitleLayout, "field 'superTitleLayout'", RelativeLayout.class);
    // The lookups cast to NestedScrollView and FloatingActionButton from the support libraries, so
    // the layout must use those classes or subclasses of them.
    target.shopinfo_scrollView = Utils.findRequiredViewAsType(source, R.id.shopinfo_scrollView, "field 'shopinfo_scrollView'", NestedScrollView.class);
    target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
    // Field and id names differ here: right_text fills rightText and right_text_layout fills
    // rightTextLayout.
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    // titleBar_close and titleBar_back are LinearLayouts bound as plain fields, with no click
    // handler in this class.
    target.titleBar_close = Utils.findRequiredViewAsType(source, R.id.titleBar_close, "field 'titleBar_close'", LinearLayout.class);
    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    target.pl_webView_layout = Utils.findRequiredViewAsType(source, R.id.pl_webView_layout, "field 'pl_webView_layout'", LinearLayout.class);
    target.layout_shopping_detail_share = Utils.findRequiredViewAsType(source, R.id.layout_shopping_detail_share, "field 'layout_shopping_detail_share'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.auto_send_pyq_iv, "method 'onTopShareBtnClick'");
    view_auto_send_pyq_iv = view;
    // The three share buttons pass the tapped view, so the shared handler receives which one was
    // pressed; clicks are debounced across ButterKnife listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopShareBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_send_paidui_iv, "method 'onTopShareBtnClick'");
    view_auto_send_paidui_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopShareBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_send_chadui_iv, "method 'onTopShareBtnClick'");
    view_auto_send_chadui_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopShareBtnClick(p0);
      }
    });
    // back_icon is both a field and a click source, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'back_icon' and method 'onBackClick'");
    target.back_icon = Utils.castView(view, R.id.back_icon, "field 'back_icon'", ImageView.class);
    view_back_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBackClick gets no view argument.
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local and nulling the field first means a repeat call hits the throw before
    // touching anything.
    ShopBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopinfo_banner = null;
    target.shopinfo_tablayout = null;
    target.superTitleLayout = null;
    target.shopinfo_scrollView = null;
    target.gotoTop_btn = null;
    target.rightText = null;
    target.rightTextLayout = null;
    target.titleBar_close = null;
    target.titleBar_back = null;
    target.titleBar_title = null;
    target.pl_webView_layout = null;
    target.layout_shopping_detail_share = null;
    target.back_icon = null;

    // Detaching each listener drops the anonymous class that captured target, so these views no
    // longer reach the activity.
    view_auto_send_pyq_iv.setOnClickListener(null);
    view_auto_send_pyq_iv = null;
    view_auto_send_paidui_iv.setOnClickListener(null);
    view_auto_send_paidui_iv = null;
    view_auto_send_chadui_iv.setOnClickListener(null);
    view_auto_send_chadui_iv = null;
    view_back_icon.setOnClickListener(null);
    view_back_icon = null;
  }
}
