/*
 * Binds the fragment's four view fields, the list, the no-message layout, its text and its logo,
 * to views found by id in the inflated layout. Each lookup fails if the view is missing or has
 * another type.
 */
package com.telmefen.swrj.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class GoodGoodsFragment_ViewBinding implements Unbinder {
  private GoodGoodsFragment target;

  @UiThread
  public GoodGoodsFragment_ViewBinding(GoodGoodsFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description, which Butter Knife uses to name the field in its
    // failure message.
    target.goodgoods_fragment_list = Utils.findRequiredViewAsType(source, R.id.goodgoods_fragment_list, "field 'goodgoods_fragment_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    target.nomessage_logo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessage_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodGoodsFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.goodgoods_fragment_list = null;
    target.nomessage_layout = null;
    target.nomessage_txt = null;
    target.nomessage_logo = null;
  }
}
