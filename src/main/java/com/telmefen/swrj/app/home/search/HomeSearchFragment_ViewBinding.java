/*
 * The constructor looks up each bound view under source and stores it in the target fragment's
 * field; three of them also get debouncing click listeners that call onSearchClick or back on the
 * fragment. unbind reverses this, clearing the fields and detaching those listeners, and clears
 * target first, so a second call throws. The three view_ fields hold the clickable views so their
 * listeners can still be removed once the fragment's own fields are nulled.
 */
package com.telmefen.swrj.app.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

/**
 * Binds the views and click handlers of HomeSearchFragment (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class HomeSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the binding as already cleared.
   */
  private HomeSearchFragment target;

  /**
   * Kept so unbind can detach the listener; search_submit_text, right_search_img and titleBar_back
   * each have one such field.
   */
  private View view_search_submit_text;

  private View view_right_search_img;

  private View view_titleBar_back;

  /**
   * Must run on the UI thread; each lookup here fails at once if the layout lacks the id or the
   * view has another type.
   */
  @UiThread
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups below.
    View view;
    // The quoted description appears only in the error that ButterKnife's Utils raises when the
    // view is missing or of the wrong type.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.search_result_listview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'search_result_listview'", RecyclerView.class);
    target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    target.paixu_layout_2 = Utils.findRequiredViewAsType(source, R.id.paixu_layout_2, "field 'paixu_layout_2'", LinearLayout.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.nomessage_logo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessage_logo'", ImageView.class);
    target.search_result_zh_layout = Utils.findRequiredViewAsType(source, R.id.search_result_zh_layout, "field 'search_result_zh_layout'", LinearLayout.class);
    target.search_result_zh_text = Utils.findRequiredViewAsType(source, R.id.search_result_zh_text, "field 'search_result_zh_text'", TextView.class);
    target.search_result_zh_img = Utils.findRequiredViewAsType(source, R.id.search_result_zh_img, "field 'search_result_zh_img'", ImageView.class);
    target.search_result_qhj_layout = Utils.findRequiredViewAsType(source, R.id.search_result_qhj_layout, "field 'search_result_qhj_layout'", LinearLayout.class);
    target.search_result_qhj_txt = Utils.findRequiredViewAsType(source, R.id.search_result_qhj_txt, "field 'search_result_qhj_txt'", TextView.class);
    target.search_result_yjbl_layout = Utils.findRequiredViewAsType(source, R.id.search_result_yjbl_layout, "field 'search_result_yjbl_layout'", LinearLayout.class);
    target.search_result_yjbl_txt = Utils.findRequiredViewAsType(source, R.id.search_result_yjbl_txt, "field 'search_result_yjbl_txt'", TextView.class);
    target.yongjin_1 = Utils.findRequiredViewAsType(source, R.id.yongjin_1, "field 'yongjin_1'", ImageView.class);
    target.yongjin_2 = Utils.findRequiredViewAsType(source, R.id.yongjin_2, "field 'yongjin_2'", ImageView.class);
    target.youhuiquan_1 = Utils.findRequiredViewAsType(source, R.id.youhuiquan_1, "field 'youhuiquan_1'", ImageView.class);
    target.youhuiquan_2 = Utils.findRequiredViewAsType(source, R.id.youhuiquan_2, "field 'youhuiquan_2'", ImageView.class);
    target.xiaoliang_1 = Utils.findRequiredViewAsType(source, R.id.xiaoliang_1, "field 'xiaoliang_1'", ImageView.class);
    target.xiaoliang_2 = Utils.findRequiredViewAsType(source, R.id.xiaoliang_2, "field 'xiaoliang_2'", ImageView.class);
    target.search_result_xl_layout = Utils.findRequiredViewAsType(source, R.id.search_result_xl_layout, "field 'search_result_xl_layout'", LinearLayout.class);
    target.search_result_xl_txt = Utils.findRequiredViewAsType(source, R.id.search_result_xl_txt, "field 'search_result_xl_txt'", TextView.class);
    target.search_result_chenged_img = Utils.findRequiredViewAsType(source, R.id.search_result_chenged_img, "field 'search_result_chenged_img'", ImageView.class);
    target.search_result_chenged_layout = Utils.findRequiredViewAsType(source, R.id.search_result_chenged_layout, "field 'search_result_chenged_layout'", LinearLayout.class);
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", TextView.class);
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
    target.search_result_listview_layout = Utils.findRequiredViewAsType(source, R.id.search_result_listview_layout, "field 'search_result_listview_layout'", LinearLayout.class);
    target.search_content = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'search_content'", LinearLayout.class);
    // Bound as a plain View, so no type check is made.
    target.top_bg_layout = Utils.findRequiredView(source, R.id.top_bg_layout, "field 'top_bg_layout'");
    // The id is all lower case while the field is not; the layout must contain the lower-case id.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The view is looked up first and cast separately because the untyped reference is also needed
    // to attach and later remove the listener.
    view = Utils.findRequiredView(source, R.id.search_submit_text, "field 'search_submit_text' and method 'onSearchClick'");
    target.search_submit_text = Utils.castView(view, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
    view_search_submit_text = view;
    // ButterKnife's debouncing listener drops a click that follows an earlier one before it has
    // been handled, so a double tap runs onSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The search image triggers the same onSearchClick as the submit text.
    view = Utils.findRequiredView(source, R.id.right_search_img, "field 'right_search_img' and method 'onSearchClick'");
    target.right_search_img = Utils.castView(view, R.id.right_search_img, "field 'right_search_img'", ImageView.class);
    view_right_search_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The back area calls the fragment's back method.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBar_back' and method 'back'");
    target.titleBar_back = Utils.castView(view, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    view_titleBar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final target rather than the field, so the call works until
        // unbind removes the listener.
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled.
    HomeSearchFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared so the fragment holds no view of a destroyed layout.
    target.swiperefreshlayout = null;
    target.right_search_img = null;
    target.search_submit_text = null;
    target.search_result_listview = null;
    target.nomessage_txt = null;
    target.paixu_layout_2 = null;
    target.nomessage_layout = null;
    target.nomessage_logo = null;
    target.search_result_zh_layout = null;
    target.search_result_zh_text = null;
    target.search_result_zh_img = null;
    target.search_result_qhj_layout = null;
    target.search_result_qhj_txt = null;
    target.search_result_yjbl_layout = null;
    target.search_result_yjbl_txt = null;
    target.yongjin_1 = null;
    target.yongjin_2 = null;
    target.youhuiquan_1 = null;
    target.youhuiquan_2 = null;
    target.xiaoliang_1 = null;
    target.xiaoliang_2 = null;
    target.search_result_xl_layout = null;
    target.search_result_xl_txt = null;
    target.search_result_chenged_img = null;
    target.search_result_chenged_layout = null;
    target.titleBar_back = null;
    target.title_left = null;
    target.title_center = null;
    target.search_layout = null;
    target.search_edit = null;
    target.iv_title_back = null;
    target.search_quxiao_btn = null;
    target.search_result_listview_layout = null;
    target.search_content = null;
    target.top_bg_layout = null;
    target.coordinatorLayout = null;

    // The listeners capture the fragment, so they are detached here; left attached, the views
    // would keep the fragment reachable.
    view_search_submit_text.setOnClickListener(null);
    view_search_submit_text = null;
    view_right_search_img.setOnClickListener(null);
    view_right_search_img = null;
    view_titleBar_back.setOnClickListener(null);
    view_titleBar_back = null;
  }
}
