/*
 * Looks up the search fragment's views in the inflated layout and writes them into the fragment's
 * fields, then wires three taps: the search box and the search icon both call onSearchClick, and
 * the back icon calls back. Every id must be present in source with the class given, or the
 * constructor throws IllegalStateException, so the layout and the fragment's field types must
 * change together. unbind reverses the work: it nulls each field, takes the three listeners off
 * their views, and a second call throws because target is already null.
 */
package com.telmefen.swrj.app.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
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
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayoutWithNoPreLoad;
import com.telmefen.swrj.base.view.NoPreloadViewPager;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

/**
 * Binds the views and click handlers of HomeTabLayoutSearchFragment (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class HomeTabLayoutSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and that null is what marks the bindings as
   * cleared.
   */
  private HomeTabLayoutSearchFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind can still reach them
   * to remove their listeners after the fragment's fields are nulled.
   */
  private View view_search_edit;

  private View view_right_search_img;

  private View view_iv_title_back;

  @UiThread
  public HomeTabLayoutSearchFragment_ViewBinding(final HomeTabLayoutSearchFragment target, View source) {
    this.target = target;

    // Holds each clickable view between lookup and cast, so the same object is stored in the
    // fragment, remembered here and given the listener.
    View view;
    // Each lookup throws IllegalStateException when the id is missing from source or the view is
    // not of the given class; the quoted text only names the field in that message.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    // The field name viewPager_serach differs from the id viewPager; the binding goes by the id.
    target.viewPager_serach = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager_serach'", ViewPager.class);
    target.tkq_tablayout = Utils.findRequiredViewAsType(source, R.id.tkq_tablayout, "field 'tkq_tablayout'", SlidingTabLayoutWithNoPreLoad.class);
    target.tkq_viewpager = Utils.findRequiredViewAsType(source, R.id.tkq_viewpager, "field 'tkq_viewpager'", NoPreloadViewPager.class);
    target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", LinearLayout.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", AppBarLayout.class);
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", TextView.class);
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    // top_bg_layout is bound without a type check, as a plain View.
    target.top_bg_layout = Utils.findRequiredView(source, R.id.top_bg_layout, "field 'top_bg_layout'");
    target.search_content = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'search_content'", LinearLayout.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.search_submit_text = Utils.findRequiredViewAsType(source, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
    // The message names both the field and onSearchClick, since a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onSearchClick'");
    // castView checks the class of the view already found, with the same kind of error as the
    // lookups above.
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", EditText.class);
    view_search_edit = view;
    // DebouncingOnClickListener lets one tap through and ignores further taps until its posted
    // reset runs, so a quick double tap calls onSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The search icon shares onSearchClick with the edit box, so tapping either one starts the
    // same search.
    view = Utils.findRequiredView(source, R.id.right_search_img, "field 'right_search_img' and method 'onSearchClick'");
    target.right_search_img = Utils.castView(view, R.id.right_search_img, "field 'right_search_img'", ImageView.class);
    view_right_search_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'back'");
    target.iv_title_back = Utils.castView(view, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    view_iv_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabLayoutSearchFragment target = this.target;
    // Guards against a second unbind; the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no views once its view is gone.
    target.tablayout = null;
    target.viewPager_serach = null;
    target.tkq_tablayout = null;
    target.tkq_viewpager = null;
    target.search_quxiao_btn = null;
    target.search_edit = null;
    target.swiperefreshlayout = null;
    target.group = null;
    target.titleBarLayout = null;
    target.title_left = null;
    target.title_center = null;
    target.right_search_img = null;
    target.titleBar_back = null;
    target.top_bg_layout = null;
    target.search_content = null;
    target.search_layout = null;
    target.iv_title_back = null;
    target.search_submit_text = null;

    // The anonymous listeners hold the fragment, so they are removed to stop the views from
    // keeping it reachable.
    view_search_edit.setOnClickListener(null);
    view_search_edit = null;
    view_right_search_img.setOnClickListener(null);
    view_right_search_img = null;
    view_iv_title_back.setOnClickListener(null);
    view_iv_title_back = null;
  }
}
