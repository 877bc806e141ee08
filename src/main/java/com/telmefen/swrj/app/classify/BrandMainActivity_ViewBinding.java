/*
 * Finds each view field of BrandMainActivity by id in the given root, which is the window's decor
 * view by default, and assigns it, then sets the fields back to null in unbind.
 * findRequiredViewAsType throws when an id is missing or has another type, with the quoted field
 * name in the message, so a layout change fails at bind time. unbind clears the target first and
 * throws on a second call, so it runs once, after the views are no longer used.
 */
package com.telmefen.swrj.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views of BrandMainActivity (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class BrandMainActivity_ViewBinding implements Unbinder {
  private BrandMainActivity target;

  @UiThread
  public BrandMainActivity_ViewBinding(BrandMainActivity target) {
    // The decor view holds the whole window, so ids anywhere in the activity's layout are found;
    // setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMainActivity_ViewBinding(BrandMainActivity target, View source) {
    this.target = target;

    // Each id must match a view of the given class in the layout; renaming or retyping a view in
    // XML needs the same change here.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvGoshop = Utils.findRequiredViewAsType(source, R.id.tv_goshop, "field 'tvGoshop'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMainActivity target = this.target;
    // Because the target is cleared before the fields, a second unbind fails at once and does not
    // touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.ivBg = null;
    target.titleBarBack = null;
    target.titlebarBackIcon = null;
    target.tvTitle = null;
    target.appbar = null;
    target.tvName = null;
    target.ivImg = null;
    target.tvText = null;
    target.tvGoshop = null;
    target.rvView = null;
    target.collapsingToolBar = null;
    target.toolBar = null;
  }
}
