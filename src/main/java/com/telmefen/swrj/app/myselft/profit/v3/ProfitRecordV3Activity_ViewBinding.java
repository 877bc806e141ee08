/*
 * Wires the activity's views and click handlers by id and clears them again on unbind. The
 * constructor looks up each view in source, failing when an id is missing or has the wrong type,
 * and stores it in the matching activity field. The clear and date rows get debouncing click
 * listeners that call reSearchOnclick and selectDate. unbind nulls every field and detaches both
 * listeners. It can run only once, since a second call finds target already cleared and throws.
 */
package com.telmefen.swrj.app.myselft.profit.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class ProfitRecordV3Activity_ViewBinding implements Unbinder {
  private ProfitRecordV3Activity target;

  private View cleardataLayoutView;

  private View tvDateLayoutView;

  @UiThread
  public ProfitRecordV3Activity_ViewBinding(ProfitRecordV3Activity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitRecordV3Activity_ViewBinding(final ProfitRecordV3Activity target, View source) {
    this.target = target;

    View view;
    target.right_text_layout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.profit_record_listview = Utils.findRequiredViewAsType(source, R.id.profit_record_listview, "field 'profit_record_listview'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    target.nomessage_logo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessage_logo'", ImageView.class);
    // This view is both a field and a click source, so it is found once, then cast, and kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cleardata_layout, "field 'cleardata_layout' and method 'reSearchOnclick'");
    target.cleardata_layout = Utils.castView(view, R.id.cleardata_layout, "field 'cleardata_layout'", FrameLayout.class);
    cleardataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSearchOnclick(p0);
      }
    });
    // The date row has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_date_layout, "method 'selectDate'");
    tvDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitRecordV3Activity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.tvDate = null;
    target.profit_record_listview = null;
    target.nomessage_layout = null;
    target.nomessage_txt = null;
    target.nomessage_logo = null;
    target.cleardata_layout = null;

    cleardataLayoutView.setOnClickListener(null);
    cleardataLayoutView = null;
    tvDateLayoutView.setOnClickListener(null);
    tvDateLayoutView = null;
  }
}
