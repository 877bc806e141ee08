/*
 * Wires ShareActivity_2 to its layout. The constructor fills 25 view fields, hooks four check
 * boxes to onCheckBoxCheckedChanged and six layouts to shareLayoutClick, and sends two more views
 * to cope_tkl and onFuzhiClick, keeping each listener's view in its own field. unbind clears the
 * fields and detaches those twelve listeners, so the views' listeners no longer hold the activity.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views and click handlers of ShareActivity_2 (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class ShareActivity_2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; null marks the binding as released.
   */
  private ShareActivity_2 target;

  /**
   * Each listener view is held here so unbind can remove its listener; of these twelve, only
   * view_cope_tkl also backs a field of the target.
   */
  private View view_show_tkl_box;

  private View view_show_path_box;

  private View view_show_shouyi_box;

  private View view_show_tjwa_box;

  private View view_qq_layout;

  private View view_weinxin_layout;

  private View view_pyq_layout;

  private View view_qqkongjian_layout;

  private View view_bc_layout;

  private View view_down_copy_wenan_layout;

  private View view_cope_tkl;

  /**
   * Named after the literal id used to find its view.
   */
  private View view_v2131296760;

  @UiThread
  public ShareActivity_2_ViewBinding(ShareActivity_2 target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_2_ViewBinding(final ShareActivity_2 target, View source) {
    this.target = target;

    // One local reused for every listener lookup; each value is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // Each required lookup throws if the id is missing or the view has another type, with the
    // quoted text naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.quanxuan_box = Utils.findRequiredViewAsType(source, R.id.quanxuan_box, "field 'quanxuan_box'", CheckBox.class);
    target.quanxuan_layout = Utils.findRequiredViewAsType(source, R.id.quanxuan_layout, "field 'quanxuan_layout'", LinearLayout.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.tv_after_price = Utils.findRequiredViewAsType(source, R.id.tv_after_price, "field 'tv_after_price'", TextView.class);
    target.tv_before_price = Utils.findRequiredViewAsType(source, R.id.tv_before_price, "field 'tv_before_price'", TextView.class);
    target.downloadpath_txt = Utils.findRequiredViewAsType(source, R.id.downloadpath_txt, "field 'downloadpath_txt'", TextView.class);
    target.downloadpath_left_txt = Utils.findRequiredViewAsType(source, R.id.downloadpath_left_txt, "field 'downloadpath_left_txt'", TextView.class);
    target.downloadpath_layout = Utils.findRequiredViewAsType(source, R.id.downloadpath_layout, "field 'downloadpath_layout'", LinearLayout.class);
    target.zaisheng_left_txt = Utils.findRequiredViewAsType(source, R.id.zaisheng_left_txt, "field 'zaisheng_left_txt'", TextView.class);
    target.zaisheng_layout = Utils.findRequiredViewAsType(source, R.id.zaisheng_layout, "field 'zaisheng_layout'", LinearLayout.class);
    target.zaisheng_txt = Utils.findRequiredViewAsType(source, R.id.zaisheng_txt, "field 'zaisheng_txt'", TextView.class);
    target.tishi_layout = Utils.findRequiredViewAsType(source, R.id.tishi_layout, "field 'tishi_layout'", LinearLayout.class);
    target.tuijian_txt = Utils.findRequiredViewAsType(source, R.id.tuijian_txt, "field 'tuijian_txt'", TextView.class);
    target.tuijian_layout = Utils.findRequiredViewAsType(source, R.id.tuijian_layout, "field 'tuijian_layout'", LinearLayout.class);
    target.lingquan_txt = Utils.findRequiredViewAsType(source, R.id.lingquan_txt, "field 'lingquan_txt'", TextView.class);
    target.coupon_money_txt = Utils.findRequiredViewAsType(source, R.id.coupon_money_txt, "field 'coupon_money_txt'", TextView.class);
    target.tkl_checkbox_layout = Utils.findRequiredViewAsType(source, R.id.tkl_checkbox_layout, "field 'tkl_checkbox_layout'", LinearLayout.class);
    // This one must be a RelativeLayout and scrollview_layout a ScrollView; a layout change to
    // another type fails here at bind time.
    target.top_coupon_money_layout = Utils.findRequiredViewAsType(source, R.id.top_coupon_money_layout, "field 'top_coupon_money_layout'", RelativeLayout.class);
    target.scrollview_layout = Utils.findRequiredViewAsType(source, R.id.scrollview_layout, "field 'scrollview_layout'", ScrollView.class);
    target.selectImg_txt = Utils.findRequiredViewAsType(source, R.id.selectImg_txt, "field 'selectImg_txt'", TextView.class);
    target.show_path_box_layout = Utils.findRequiredViewAsType(source, R.id.show_path_box_layout, "field 'show_path_box_layout'", LinearLayout.class);
    target.show_tjwa_box_layout = Utils.findRequiredViewAsType(source, R.id.show_tjwa_box_layout, "field 'show_tjwa_box_layout'", LinearLayout.class);
    // The cast below throws ClassCastException if the view with this id is not a CompoundButton
    // such as a CheckBox.
    view = Utils.findRequiredView(source, R.id.show_tkl_box, "method 'onCheckBoxCheckedChanged'");
    view_show_tkl_box = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All four boxes call this same method with the box itself and its new state, without
        // debouncing, so a setChecked call in code also lands here.
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    // show_path_box and the next two boxes repeat the show_tkl_box wiring, each with a separate
    // listener object.
    view = Utils.findRequiredView(source, R.id.show_path_box, "method 'onCheckBoxCheckedChanged'");
    view_show_path_box = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_shouyi_box, "method 'onCheckBoxCheckedChanged'");
    view_show_shouyi_box = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_tjwa_box, "method 'onCheckBoxCheckedChanged'");
    view_show_tjwa_box = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_layout, "method 'shareLayoutClick'");
    view_qq_layout = view;
    // ButterKnife's debouncing listener drops further clicks on such listeners until the re-enable
    // it posts to the main thread has run, so a quick double tap delivers one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The six share layouts share this method and pass the tapped view, whose id the target
        // can read to tell them apart.
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weinxin_layout, "method 'shareLayoutClick'");
    view_weinxin_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_layout, "method 'shareLayoutClick'");
    view_pyq_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqkongjian_layout, "method 'shareLayoutClick'");
    view_qqkongjian_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bc_layout, "method 'shareLayoutClick'");
    view_bc_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_copy_wenan_layout, "method 'shareLayoutClick'");
    view_down_copy_wenan_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    // This id serves both a field and a click, so the view is found once and then cast.
    view = Utils.findRequiredView(source, R.id.cope_tkl, "field 'cope_tkl' and method 'cope_tkl'");
    // castView throws if the view is not a Button.
    target.cope_tkl = Utils.castView(view, R.id.cope_tkl, "field 'cope_tkl'", Button.class);
    view_cope_tkl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the share layouts, the tapped view is not passed on.
        target.cope_tkl();
      }
    });
    // Looked up by a literal id number instead of an R.id constant; findRequiredView throws if no
    // view in the tree has it.
    view = Utils.findRequiredView(source, 2131296760, "method 'onFuzhiClick'");
    view_v2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onFuzhiClick takes no arguments, so the tapped view is dropped.
        target.onFuzhiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field before anything else makes a second unbind reach
    // the throw.
    ShareActivity_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including cope_tkl, which was set through
    // castView.
    target.title = null;
    target.listView = null;
    target.quanxuan_box = null;
    target.quanxuan_layout = null;
    target.tishi = null;
    target.tv_after_price = null;
    target.tv_before_price = null;
    target.downloadpath_txt = null;
    target.downloadpath_left_txt = null;
    target.downloadpath_layout = null;
    target.zaisheng_left_txt = null;
    target.zaisheng_layout = null;
    target.zaisheng_txt = null;
    target.tishi_layout = null;
    target.tuijian_txt = null;
    target.tuijian_layout = null;
    target.lingquan_txt = null;
    target.coupon_money_txt = null;
    target.tkl_checkbox_layout = null;
    target.top_coupon_money_layout = null;
    target.scrollview_layout = null;
    target.cope_tkl = null;
    target.selectImg_txt = null;
    target.show_path_box_layout = null;
    target.show_tjwa_box_layout = null;

    ((CompoundButton) view_show_tkl_box).setOnCheckedChangeListener(null);
    view_show_tkl_box = null;
    ((CompoundButton) view_show_path_box).setOnCheckedChangeListener(null);
    view_show_path_box = null;
    ((CompoundButton) view_show_shouyi_box).setOnCheckedChangeListener(null);
    view_show_shouyi_box = null;
    ((CompoundButton) view_show_tjwa_box).setOnCheckedChangeListener(null);
    view_show_tjwa_box = null;
    // Removing each listener drops the anonymous class that captured target, so these views no
    // longer reach the activity.
    view_qq_layout.setOnClickListener(null);
    view_qq_layout = null;
    view_weinxin_layout.setOnClickListener(null);
    view_weinxin_layout = null;
    view_pyq_layout.setOnClickListener(null);
    view_pyq_layout = null;
    view_qqkongjian_layout.setOnClickListener(null);
    view_qqkongjian_layout = null;
    view_bc_layout.setOnClickListener(null);
    view_bc_layout = null;
    view_down_copy_wenan_layout.setOnClickListener(null);
    view_down_copy_wenan_layout = null;
    view_cope_tkl.setOnClickListener(null);
    view_cope_tkl = null;
    view_v2131296760.setOnClickListener(null);
    view_v2131296760 = null;
  }
}
