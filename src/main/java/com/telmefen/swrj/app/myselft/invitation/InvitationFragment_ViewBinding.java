/*
 * Binds InvitationFragment's view fields and click methods to views in its inflated layout, and
 * releases them again in unbind. The constructor finds each required id, casts it to the field's
 * type, and attaches DebouncingOnClickListener wrappers that call down_img or shareClick. The
 * three clickable views are kept so that unbind can detach their listeners. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.telmefen.swrj.app.myselft.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.gallery.views.AutoHeightBannerViewPager;

public class InvitationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private InvitationFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View downImgView;
  private View shareUrlView;
  private View shareImageView;

  @UiThread
  public InvitationFragment_ViewBinding(final InvitationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or has the wrong type, and the quoted description is
    // used in the error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoHeightBannerViewPager.class);
    target.tishi_content = Utils.findRequiredViewAsType(source, R.id.tishi_content, "field 'tishi_content'", WebView.class);
    target.invisible_content = Utils.findRequiredViewAsType(source, R.id.invisible_content, "field 'invisible_content'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.down_share_layout = Utils.findRequiredViewAsType(source, R.id.down_share_layout, "field 'down_share_layout'", LinearLayout.class);
    // down_img is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.down_img, "field 'down_img' and method 'down_img'");
    target.down_img = Utils.castView(view, R.id.down_img, "field 'down_img'", ImageView.class);
    downImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down_img();
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    // share_url and share_image both call shareClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.share_url, "method 'shareClick'");
    shareUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'shareClick'");
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after teardown.
    target.banner = null;
    target.tishi_content = null;
    target.invisible_content = null;
    target.bottom_layout = null;
    target.titlebar_layout = null;
    target.down_share_layout = null;
    target.down_img = null;
    target.rightText = null;
    target.rightTextLayout = null;

    // Removing the listeners stops the views from calling back into the fragment.
    downImgView.setOnClickListener(null);
    downImgView = null;
    shareUrlView.setOnClickListener(null);
    shareUrlView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
  }
}
