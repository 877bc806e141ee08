/*
 * Finds the required WebView in the target activity's view tree and stores it in target.webView;
 * unbind clears that field again.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views of GotoTaoBaoShopWebViewActivity (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class GotoTaoBaoShopWebViewActivity_ViewBinding implements Unbinder {
  private GotoTaoBaoShopWebViewActivity target;

  @UiThread
  public GotoTaoBaoShopWebViewActivity_ViewBinding(GotoTaoBaoShopWebViewActivity target) {
    // Uses the window's decor view as the search root, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GotoTaoBaoShopWebViewActivity_ViewBinding(GotoTaoBaoShopWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a WebView, naming the
    // field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GotoTaoBaoShopWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a second unbind reaches the throw above.
    this.target = null;

    target.webView = null;
  }
}
