/*
 * Looks up the sort bar, list, empty-state and go-to-top views of the shopping list fragment's
 * layout and writes them into its fields; only the go-to-top button gets a tap handler, which
 * calls gotoTop_btn. Any lookup throws IllegalStateException when an id is missing or the view is
 * of another class, so the layout and the field types must change together. unbind may run once:
 * it nulls all twenty-nine fields, takes the listener off the button, and throws if called again.
 */
package com.telmefen.swrj.app.home.tkq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views and click handlers of TkqShoppingListFragment (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class TkqShoppingListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which marks the bindings as cleared.
   */
  private TkqShoppingListFragment target;

  /**
   * The button is kept here as well, so unbind can still remove its listener after the fragment's
   * field is nulled.
   */
  private View view_gotoTop_btn;

  @UiThread
  public TkqShoppingListFragment_ViewBinding(final TkqShoppingListFragment target, View source) {
    this.target = target;

    // Used only for the button, so the object found is the same one that is cast, remembered and
    // given the listener.
    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is not of the given class.
    target.youlove_layout = Utils.findRequiredViewAsType(source, R.id.youlove_layout, "field 'youlove_layout'", LinearLayout.class);
    target.search_result_listview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'search_result_listview'", RecyclerView.class);
    // The fields ending in 2 are bound to ids of the same name, each with the class given here; a
    // change of view type in the layout must be matched in the fragment.
    target.search_result_zh_img2 = Utils.findRequiredViewAsType(source, R.id.search_result_zh_img2, "field 'search_result_zh_img2'", ImageView.class);
    target.search_result_yjbl_txt2 = Utils.findRequiredViewAsType(source, R.id.search_result_yjbl_txt2, "field 'search_result_yjbl_txt2'", TextView.class);
    target.search_result_time_txt2 = Utils.findRequiredViewAsType(source, R.id.search_result_time_txt2, "field 'search_result_time_txt2'", TextView.class);
    target.search_result_zh_layout2 = Utils.findRequiredViewAsType(source, R.id.search_result_zh_layout2, "field 'search_result_zh_layout2'", LinearLayout.class);
    target.search_result_yjbl_layout2 = Utils.findRequiredViewAsType(source, R.id.search_result_yjbl_layout2, "field 'search_result_yjbl_layout2'", LinearLayout.class);
    // time_11, time_22, yongjin_11, yongjin_22 and the pairs below are ImageViews bound to ids of
    // the same name.
    target.time_11 = Utils.findRequiredViewAsType(source, R.id.time_11, "field 'time_11'", ImageView.class);
    target.yongjin_11 = Utils.findRequiredViewAsType(source, R.id.yongjin_11, "field 'yongjin_11'", ImageView.class);
    target.yongjin_22 = Utils.findRequiredViewAsType(source, R.id.yongjin_22, "field 'yongjin_22'", ImageView.class);
    target.time_22 = Utils.findRequiredViewAsType(source, R.id.time_22, "field 'time_22'", ImageView.class);
    target.search_result_time_layout2 = Utils.findRequiredViewAsType(source, R.id.search_result_time_layout2, "field 'search_result_time_layout2'", LinearLayout.class);
    target.search_result_qhj_layout2 = Utils.findRequiredViewAsType(source, R.id.search_result_qhj_layout2, "field 'search_result_qhj_layout2'", LinearLayout.class);
    target.youhuiquan_11 = Utils.findRequiredViewAsType(source, R.id.youhuiquan_11, "field 'youhuiquan_11'", ImageView.class);
    target.youhuiquan_22 = Utils.findRequiredViewAsType(source, R.id.youhuiquan_22, "field 'youhuiquan_22'", ImageView.class);
    target.xiaoliang_11 = Utils.findRequiredViewAsType(source, R.id.xiaoliang_11, "field 'xiaoliang_11'", ImageView.class);
    target.xiaoliang_22 = Utils.findRequiredViewAsType(source, R.id.xiaoliang_22, "field 'xiaoliang_22'", ImageView.class);
    target.search_result_qhj_txt2 = Utils.findRequiredViewAsType(source, R.id.search_result_qhj_txt2, "field 'search_result_qhj_txt2'", TextView.class);
    target.search_result_xl_layout2 = Utils.findRequiredViewAsType(source, R.id.search_result_xl_layout2, "field 'search_result_xl_layout2'", LinearLayout.class);
    target.search_result_xl_txt2 = Utils.findRequiredViewAsType(source, R.id.search_result_xl_txt2, "field 'search_result_xl_txt2'", TextView.class);
    target.search_result_shaixuan_layout2 = Utils.findRequiredViewAsType(source, R.id.search_result_shaixuan_layout2, "field 'search_result_shaixuan_layout2'", LinearLayout.class);
    target.search_result_zh_text2 = Utils.findRequiredViewAsType(source, R.id.search_result_zh_text2, "field 'search_result_zh_text2'", TextView.class);
    target.paixu_layout_2 = Utils.findRequiredViewAsType(source, R.id.paixu_layout_2, "field 'paixu_layout_2'", LinearLayout.class);
    target.tkq_paixu_layout = Utils.findRequiredViewAsType(source, R.id.tkq_paixu_layout, "field 'tkq_paixu_layout'", LinearLayout.class);
    // no_msg_layout is checked as a RelativeLayout while nomessage_layout is a LinearLayout; each
    // must keep that class in the layout.
    target.no_msg_layout = Utils.findRequiredViewAsType(source, R.id.no_msg_layout, "field 'no_msg_layout'", RelativeLayout.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.nomessage_logo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessage_logo'", ImageView.class);
    target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    // The field floatingactionbutton is bound to the id gotoTop_btn; the message names both the
    // field and the method, since a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.gotoTop_btn, "field 'floatingactionbutton' and method 'gotoTop_btn'");
    // castView checks that the found view is a FloatingActionButton.
    target.floatingactionbutton = Utils.castView(view, R.id.gotoTop_btn, "field 'floatingactionbutton'", FloatingActionButton.class);
    view_gotoTop_btn = view;
    // The debouncing listener ignores repeat taps until its posted reset runs, so a quick double
    // tap calls gotoTop_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTop_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TkqShoppingListFragment target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no views once its view is gone.
    target.youlove_layout = null;
    target.search_result_listview = null;
    target.search_result_zh_img2 = null;
    target.search_result_yjbl_txt2 = null;
    target.search_result_time_txt2 = null;
    target.search_result_zh_layout2 = null;
    target.search_result_yjbl_layout2 = null;
    target.time_11 = null;
    target.yongjin_11 = null;
    target.yongjin_22 = null;
    target.time_22 = null;
    target.search_result_time_layout2 = null;
    target.search_result_qhj_layout2 = null;
    target.youhuiquan_11 = null;
    target.youhuiquan_22 = null;
    target.xiaoliang_11 = null;
    target.xiaoliang_22 = null;
    target.search_result_qhj_txt2 = null;
    target.search_result_xl_layout2 = null;
    target.search_result_xl_txt2 = null;
    target.search_result_shaixuan_layout2 = null;
    target.search_result_zh_text2 = null;
    target.paixu_layout_2 = null;
    target.tkq_paixu_layout = null;
    target.no_msg_layout = null;
    target.nomessage_layout = null;
    target.nomessage_logo = null;
    target.nomessage_txt = null;
    target.floatingactionbutton = null;

    // The anonymous listener holds the fragment, so it is removed to stop the button from keeping
    // the fragment reachable.
    view_gotoTop_btn.setOnClickListener(null);
    view_gotoTop_btn = null;
  }
}
