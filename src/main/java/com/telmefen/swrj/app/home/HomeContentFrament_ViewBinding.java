package com.telmefen.swrj.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views of HomeContentFrament (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class HomeContentFrament_ViewBinding implements Unbinder {
  private HomeContentFrament target;

  @UiThread
  public HomeContentFrament_ViewBinding(HomeContentFrament target, View source) {
    this.target = target;

    // The call throws at bind time if the layout has no listView or it is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContentFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.listView = null;
  }
}
