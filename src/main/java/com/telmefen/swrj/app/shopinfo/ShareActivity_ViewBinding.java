/*
 * Wires ShareActivity to its layout. The constructor fills nine view fields and sends clicks from
 * five share layouts to shareLayoutClick with the tapped view, and clicks on fuzhi to
 * onFuzhiClick, keeping each of those six views for unbind. unbind clears the fields and then
 * detaches the six listeners.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views and click handlers of ShareActivity (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  private ShareActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View view_qq_layout;

  private View view_weinxin_layout;

  private View view_qqkongjian_layout;

  private View view_bc_layout;

  private View view_pyq_layout;

  private View view_fuzhi;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Roots the search at the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, with the quoted field name in the
    // message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_after_price = Utils.findRequiredViewAsType(source, R.id.tv_after_price, "field 'tv_after_price'", TextView.class);
    target.tv_before_price = Utils.findRequiredViewAsType(source, R.id.tv_before_price, "field 'tv_before_price'", TextView.class);
    target.home_tuijian_jiage = Utils.findRequiredViewAsType(source, R.id.home_tuijian_jiage, "field 'home_tuijian_jiage'", TextView.class);
    target.yang_icon_text = Utils.findRequiredViewAsType(source, R.id.yang_icon_text, "field 'yang_icon_text'", TextView.class);
    // from_logo is the only ImageView here; the other fields are TextViews, except listView, which
    // is a RecyclerView.
    target.from_logo = Utils.findRequiredViewAsType(source, R.id.from_logo, "field 'from_logo'", ImageView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_layout, "method 'shareLayoutClick'");
    view_qq_layout = view;
    // Debounced clicks: after one is delivered, further ones are dropped until a re-enable posted
    // to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.pyq_layout, "method 'shareLayoutClick'");
    view_pyq_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    // fuzhi is both a field and a click target, so it is found as a plain view and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.fuzhi, "field 'fuzhi' and method 'onFuzhiClick'");
    target.fuzhi = Utils.castView(view, R.id.fuzhi, "field 'fuzhi'", TextView.class);
    view_fuzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not forwarded here.
        target.onFuzhiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.title = null;
    target.tv_after_price = null;
    target.tv_before_price = null;
    target.home_tuijian_jiage = null;
    target.yang_icon_text = null;
    target.from_logo = null;
    target.fuzhi = null;
    target.tishi = null;

    // Clearing the listeners removes the anonymous classes that hold target, so the views stop
    // referencing the activity.
    view_qq_layout.setOnClickListener(null);
    view_qq_layout = null;
    view_weinxin_layout.setOnClickListener(null);
    view_weinxin_layout = null;
    view_qqkongjian_layout.setOnClickListener(null);
    view_qqkongjian_layout = null;
    view_bc_layout.setOnClickListener(null);
    view_bc_layout = null;
    view_pyq_layout.setOnClickListener(null);
    view_pyq_layout = null;
    view_fuzhi.setOnClickListener(null);
    view_fuzhi = null;
  }
}
