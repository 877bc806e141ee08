/*
 * Binds the banner image, the RecyclerView and the root layout of a GiftHorizontalListFragment
 * into its fields, failing if any view is missing. unbind nulls them again and may be called only
 * once.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class GiftHorizontalListFragment_ViewBinding implements Unbinder {
  private GiftHorizontalListFragment target;

  @UiThread
  public GiftHorizontalListFragment_ViewBinding(GiftHorizontalListFragment target, View source) {
    this.target = target;

    target.gift_top_img = Utils.findRequiredViewAsType(source, R.id.gift_top_img, "field 'gift_top_img'", ImageView.class);
    target.gift_listVeiw = Utils.findRequiredViewAsType(source, R.id.gift_listVeiw, "field 'gift_listVeiw'", RecyclerView.class);
    target.gifthorizontallist_root_layout = Utils.findRequiredViewAsType(source, R.id.gifthorizontallist_root_layout, "field 'gifthorizontallist_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftHorizontalListFragment target = this.target;
    // The target is cleared right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_top_img = null;
    target.gift_listVeiw = null;
    target.gifthorizontallist_root_layout = null;
  }
}
