/*
 * Binds BindingZfbActivity's views without reflection. The constructor finds each required view by
 * id, casts it into the activity's field and attaches debounced click listeners that call
 * getYzmClick and submit. unbind clears those fields and listeners, and it throws if called a
 * second time. The one-argument constructor binds against the window's decor view.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Provides direct access to the view hierarchy without using reflection. Used by ButterKnife's
 * generated code and is not meant to be used by developers.
 *
 * <p>Not for public consumption or poor things might happen.
 */
public class BindingZfbActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private BindingZfbActivity target;

  /**
   * Kept so unbind can remove the listener from the same view instance.
   */
  private View getYzmClickView;

  private View submitClickView;

  @UiThread
  public BindingZfbActivity_ViewBinding(BindingZfbActivity target) {
    // The decor view is the window root, so every id in the content layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingZfbActivity_ViewBinding(final BindingZfbActivity target, View source) {
    this.target = target;

    target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
    target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    View view;
    // A single lookup serves both the field and the click source; a missing view throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    getYzmClickView = view;
    // DebouncingOnClickListener drops further clicks until the first one's reset has been posted,
    // so a rapid double tap calls getYzmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYzmClick();
      }
    });
    // submit gets only a listener; no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingZfbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zfb_username = null;
    target.zfb_number = null;
    target.userPhone = null;
    target.userYZM = null;
    target.getYzmBtn = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // classes.
    getYzmClickView.setOnClickListener(null);
    getYzmClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
