/*
 * Shows a goods page split into category tabs, shaped by the integer "type" extra of the host
 * activity's intent. Type 5 uses the tkq tab strip and pager; any other value uses the regular
 * pair plus dynamic header views in group. Channel lists and page layout config are read from
 * CacheUtils first and then requested from GoodService or ConfigService. Every result goes through
 * one Handler, whose codes 0, 1, 10, 200 and 400 build tabs, build header views, end a refresh or
 * show the failure view. fragmentList and list_Title carry the current pages and titles between
 * the tab builders and the pull-to-refresh listener.
 */
package com.telmefen.swrj.app.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayoutWithNoPreLoad;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.home.tkq.TkqShoppingListFragment;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.NoPreloadViewPager;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * BaseFragment supplies mView, unbinder, progressBar, refresh_textview, refresh_imageview and
 * createHeaderView, which this class uses without declaring them.
 */
public class HomeTabLayoutSearchFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager_serach;
    @BindView(R.id.tkq_tablayout)
    public SlidingTabLayoutWithNoPreLoad tkq_tablayout;
    @BindView(R.id.tkq_viewpager)
    public NoPreloadViewPager tkq_viewpager;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.group)
    public LinearLayout group;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    /**
     * Created in initHandler on the thread running onViewCreated; every loader callback posts to
     * it, and it is handed to each page's refreshFragment, so UI changes from results happen in
     * its callback.
     */
    private Handler handler;

    /**
     * Pages in tab order: a page's index equals its pager position, which the pull listeners use
     * to find the visible page. Each rebuild assigns a fresh list and passes it to a new adapter.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles kept parallel to fragmentList: entry i titles page i.
     */
    private ArrayList list_Title = new ArrayList();
    /**
     * Page type passed in the launching intent's "type" extra.
     */
    private int type = 1;
    // Type that shows the tkq tab layout and pager instead of the normal ones
    private int tkq_type = 5;
    /**
     * Found by id in initView; if it is not there it stays null, and its use in the 400 case then
     * ends in a caught exception.
     */
    private LoadViewFailFragment loadViewFailFragment;

    /**
     * Set true once cached channels have been posted, so the network reply only refreshes the
     * cache instead of building the tabs a second time; reset at the start of each initGoodChannel
     * call.
     */
    private boolean hometab_getgoodchannel = false;
    /**
     * Same role as hometab_getgoodchannel for the tkq categories, reset by each initTkqChannel
     * call.
     */
    private boolean hometab_gettkqchannel = false;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.title_center)
    public TextView title_center;

    @BindView(R.id.right_search_img)
    public ImageView right_search_img;

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.top_bg_layout)
    View top_bg_layout;

    @BindView(R.id.search_content)
    LinearLayout search_content;

    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;

    /**
     * Tinted white in settitleBg and black again in onDestroy; onDestroy relies on onViewCreated
     * having assigned both.
     */
    private Drawable backDrawable;
    private Drawable searchDrawable;

    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container; the view is kept in mView and bound with ButterKnife, whose unbinder is
        // stored.
        mView = inflater.inflate(R.layout.hometablayoutsearchafragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "type" extra falls back to 1; the value is read once here and every later
        // branch uses it.
        type = getActivity().getIntent().getIntExtra("type", 1);

        // Exactly one tab strip and one pager are visible: the tkq pair for type 5, the regular
        // pair otherwise.
        if (type == tkq_type) {
            tablayout.setVisibility(View.GONE);
            tkq_tablayout.setVisibility(View.VISIBLE);
            viewPager_serach.setVisibility(View.GONE);
            tkq_viewpager.setVisibility(View.VISIBLE);
        } else {
            tablayout.setVisibility(View.VISIBLE);
            tkq_tablayout.setVisibility(View.GONE);
            viewPager_serach.setVisibility(View.VISIBLE);
            tkq_viewpager.setVisibility(View.GONE);
        }

        // initHandler must precede the loaders below, since they call handler.sendMessage as soon
        // as they find cached data; initView only clears state and attaches listeners, so it can
        // run first.
        initView();
        initHandler();
        setCenterTitle();
        // Type 5 loads only the tkq categories; other types load both the header config (message
        // 1) and the channel list (message 0), which may arrive in either order.
        if (type == tkq_type) {
            initTkqChannel();
        } else {
            initPageConfig(String.valueOf(type));
            initGoodChannel(String.valueOf(type));
        }
        setTitlebarLister();
        // INVISIBLE rather than GONE keeps the back button's space in the title bar when hosted by
        // MainTabAcitivity.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        settitleBg();
    }

    private void settitleBg() {
        search_content.setBackgroundColor(ColorUtil.formtColor("#E82C2A"));
        backDrawable = getResources().getDrawable(R.mipmap.loginregister_back_1);
        // SRC_IN keeps the icon's alpha shape and fills it with opaque white so it shows on the
        // red search_content background.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN));
        iv_title_back.setBackground(backDrawable);

        searchDrawable = getResources().getDrawable(R.mipmap.searchctrl_searchlogo);
        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN));
        right_search_img.setBackground(searchDrawable);
        title_center.setTextColor(0xffffffff);
        top_bg_layout.setBackgroundResource(R.mipmap.t_j_p_top_bg);


    }

    /**
     * Shows the "name" extra as a centered title and hides the inline search box; the search icon
     * is hidden for type 5 and search_quxiao_btn only for type 61.
     */
    private void setCenterTitle() {
        title_left.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
        if (type == tkq_type) {
            right_search_img.setVisibility(View.GONE);
        } else {
            right_search_img.setVisibility(View.VISIBLE);
        }
        search_submit_text.setVisibility(View.GONE);
        if (type == 61) {
            search_quxiao_btn.setVisibility(View.GONE);
        } else {
            search_quxiao_btn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Alternative title mode: a left-aligned title with the search box and search_quxiao_btn
     * shown.
     */
    private void setLeftTitle() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets pages, titles and header views, wires the failure view's reload action, and ties tab
     * colours and refresh availability to the app bar offset.
     */
    private void initView() {
        fragmentList.clear();
        list_Title.clear();
        group.removeAllViews();


        // Lookup and setup are wrapped so that a failing cast leaves the screen without a reload
        // action instead of stopping view creation.
        try {
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.home_tab_loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continues only when ClickUtils.isFastClick returns true; any other click
                        // is ignored.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        // Offline while the app is in the foreground shows a centered toast and
                        // keeps the failure view; offline while in the background still goes on to
                        // reload.
                        if (!NetworkUtils.isNetWorkAvailable(HomeTabLayoutSearchFragment.this.getContext()) && AppApplication.IS_ON_FRONT) {
                            Toast toast = Toast.makeText(HomeTabLayoutSearchFragment.this.getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // Swaps back to the content before reloading; a new failure posts 400 and
                        // swaps again.
                        swiperefreshlayout.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        reload();
                    }
                });
            }
        } catch (Exception e) {

        }
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the AppBarLayout vertical offset: 0 when fully expanded, negative while
                // collapsing. Pull-to-refresh is enabled only at full expansion and only when
                // group holds header views, so a page with no header views never gets the pull
                // gesture.
                if (i >= 0 && group.getChildCount() > 0) {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }

                // Fully collapsed when |i| reaches the total scroll range: with a range of 300, i
                // = -300 gives the red strip with white text, while i = -150 gives the white strip
                // with red indicator and grey unselected text. Only the regular tablayout is
                // restyled.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    tablayout.setBackgroundColor(ColorUtil.formtColor("#E82C2A"));
                    tablayout.setIndicatorColor(ColorUtil.formtColor("#ffffff"));
                    tablayout.setTextSelectColor(ColorUtil.formtColor("#ffffff"));
                    tablayout.setTextUnselectColor(ColorUtil.formtColor("#ffffff"));
                } else {
                    tablayout.setBackgroundColor(ColorUtil.formtColor("#ffffff"));
                    tablayout.setIndicatorColor(ColorUtil.formtColor("#FFFF5847"));
                    tablayout.setTextSelectColor(ColorUtil.formtColor("#FFFF5847"));
                    tablayout.setTextUnselectColor(ColorUtil.formtColor("#FF666666"));
                }

            }
        });
    }

    /**
     * Each case catches its own exceptions, so a malformed payload or an unbound view ends that
     * message without affecting later ones; returning false passes the message on to
     * Handler.handleMessage, which does nothing for a plain Handler.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            @RequiresApi(api = 21)
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    // Channel list. If header views already exist, the pages drop their centered
                    // empty-message state; this covers the order where the config (case 1) arrived
                    // first.
                    case 0:
                        try {
                            initTabLayoutData((ArrayList) msg.obj);
                            if (group.getChildCount() > 0) {
                                for (int i = 0; i < fragmentList.size(); i++) {
                                    fragmentList.get(i).setNomsgCenter(false);
                                }
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    // Header config: AutoCreateView builds views into group. A non-empty list also
                    // updates pages that were already built, covering the order where the tabs
                    // came first.
                    case 1:
                        AutoCreateView autoCreateView = new AutoCreateView(HomeTabLayoutSearchFragment.this.getContext(), group);
                        autoCreateView.setFrompage(3);
                        ArrayList arrayList = new ArrayList();
                        try {
                            arrayList = (ArrayList) msg.obj;
                            autoCreateView.createView((ArrayList) msg.obj);
                            if (arrayList.size() > 0) {
                                for (int i = 0; i < fragmentList.size(); i++) {
                                    fragmentList.get(i).setNomsgCenter(false);
                                }
                            }
                        } catch (Exception e) {
                            Log.i("AAAAAA", "=====hometab_page=====createView====");
                        }
                        return false;
                    // tkq categories arrive as a map of category id to title.
                    case 10:
                        try {
                            initTkqTabLayoutData((HashMap) msg.obj);
                        } catch (Exception e) {

                        }
                        return false;
                    // Ends a refresh: stops the spinner and hides the refresh progressBar. handler
                    // is passed to refreshFragment, which is the route by which a page can post
                    // this.
                    case 200:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        return false;
                    // Load failure: hides the content and shows loadViewFailFragment, whose reload
                    // button runs reload(). Sent by every loader's fail callback, even when cached
                    // data is already on screen.
                    case 400:
                        try {
                            swiperefreshlayout.setVisibility(View.GONE);
                            loadViewFailFragment.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                        return false;
                }

                return false;
            }
        });
    }

    /**
     * Clears header views, then reruns the same loaders as onViewCreated; each loader resets its
     * cache flag, so cached data is posted again and the tabs are rebuilt.
     */
    private void reload() {
        group.removeAllViews();
        if (type == tkq_type) {
            initTkqChannel();
        } else {
            initPageConfig(String.valueOf(type));
            initGoodChannel(String.valueOf(type));
        }
    }

    /**
     * Builds one SearchResultFragment per channel map, with an optional leading "全部" page, and
     * binds them to viewPager_serach and tablayout. Example: type 1 with three channels gives four
     * tabs, the first titled "全部"; type 4 or 61 with the same channels gives three.
     */
    private void initTabLayoutData(ArrayList catesInfos) {
        // Fresh lists rather than clear(), since a new adapter is created below for them.
        fragmentList = new ArrayList();
        list_Title = new ArrayList();


        SearchResultFragment fragment_all = new SearchResultFragment("-2");
        // When header views already exist, the page does not centre its empty message.
        if (group.getChildCount() > 0) {
            fragment_all.setNomsgCenter(false);
        }
        fragment_all.setShowPaixu(false);
        fragment_all.setType(type);
        // Types 2, 3 and 4 call setZongheCanClickShowDialog(false) on every page.
        if (type == 2 || type == 3 || type == 4) {
            fragment_all.setZongheCanClickShowDialog(false);
        }

        fragment_all.setShaixuanVisibilty(false);
        fragment_all.setShowYongjin(true);
        fragment_all.setRefreshLayoutEnabled(false);
        // Types 4 and 61 have no "全部" page.
        if (type != 4 && type != 61) {
            fragmentList.add(fragment_all);
            list_Title.add("全部");
        }


        // An empty channel list hides the strip; for types other than 4 and 61 the pager still
        // holds the single "全部" page.
        if (catesInfos.size() == 0) {
            tablayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < catesInfos.size(); i++) {
            HashMap item = (HashMap) catesInfos.get(i);
            SearchResultFragment fragment = new SearchResultFragment("-2");
            fragment.setType(type);
            if (type == 2 || type == 3 || type == 4) {
                fragment.setZongheCanClickShowDialog(false);
            }

            // Types 2 and 3 take the channel ID from from_cid and the cid from id; other types
            // take the cid from from_cid, and type 61 also sets the channel ID from from_cid.
            // String.valueOf turns a missing key into "null".
            if (type == 2 || type == 3) {
                fragment.setChannelID(String.valueOf(item.get("from_cid")));
                fragment.setCid(String.valueOf(item.get("id")));
            } else {
                fragment.setCid(String.valueOf(item.get("from_cid")));
            }
            fragment.setRefreshLayoutEnabled(false);
            fragment.setShaixuanVisibilty(false);
            fragment.setShowPaixu(false);
            fragment.setShowYongjin(true);
            if (type == 61) {
                fragment.setChannelID(String.valueOf(item.get("from_cid")));
            }
            fragmentList.add(fragment);
            list_Title.add(String.valueOf(item.get("title")));
        }
        // Inside MainTabAcitivity the pages go into this fragment's child manager; otherwise into
        // the activity's support manager. The page change listener set in the second branch has
        // empty methods.
        if (getActivity() instanceof MainTabAcitivity) {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        } else {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), fragmentList, list_Title));
            viewPager_serach.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        tablayout.setViewPager(viewPager_serach);

        ///刷新

        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // onRefresh uses viewPager_serach.getCurrentItem() as an index into fragmentList, resets a
        // SearchResultFragment, then calls refreshFragment(handler); the spinner stops only when a
        // 200 message reaches the handler. An out-of-range index is swallowed by the catch.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                try {
                    if (fragmentList.get(viewPager_serach.getCurrentItem()) instanceof SearchResultFragment) {
                        SearchResultFragment searchResultFragment = (SearchResultFragment) fragmentList.get(viewPager_serach.getCurrentItem());
                        searchResultFragment.reSet();
                    }
                    fragmentList.get(viewPager_serach.getCurrentItem()).refreshFragment(handler);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            // Switches the header label between the release-to-refresh and pull-to-refresh texts
            // according to enable, and shows the arrow image again.
            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Turns a category map into TkqShoppingListFragment pages on tkq_viewpager. A null map, which
     * the network path posts when no category map could be read, returns early and leaves the old
     * pages in place.
     */
    private void initTkqTabLayoutData(HashMap catesInfos) {
        if (catesInfos == null) {
            return;
        }
        ArrayList<String> categoryid = new ArrayList<String>();
        ArrayList<String> categoryname = new ArrayList<String>();
        Set<String> set = catesInfos.keySet();
        Object[] arr = set.toArray();
        // Keys are sorted as strings, so the order is lexicographic: "10", "2", "9" stays in that
        // order, not numeric. Values must be strings or the cast throws, which case 10 catches.
        Arrays.sort(arr);      //升序排序
        for (Object key : arr) {
            String title = (String) catesInfos.get(key);
            categoryid.add((String) key);
            categoryname.add(title);
        }
        fragmentList = new ArrayList();
        list_Title = new ArrayList();

        TkqShoppingListFragment fragment_all = new TkqShoppingListFragment("-2");

        if (group.getChildCount() > 0) {
            fragment_all.setNomsgCenter(false);
        }

        // The tkq path reaches this method only with type 5, so this condition keeps the "全部" page
        // out and the pager holds one page per category.
        if (type != 4 && type != 61 && type != 5) {
            fragmentList.add(fragment_all);
            list_Title.add("全部");
        }

        // With no categories the strip is hidden and the pager is empty.
        if (categoryname.size() == 0) {
            tkq_tablayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < categoryname.size(); i++) {
            String title = categoryname.get(i);
            TkqShoppingListFragment fragment = new TkqShoppingListFragment("-2");
            // The cid is the map key; the tab title is its value.
            fragment.setCid(categoryid.get(i));
            fragmentList.add(fragment);
            list_Title.add(title);
        }
        if (getActivity() instanceof MainTabAcitivity) {
            tkq_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        } else {
            tkq_viewpager.setAdapter(new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), fragmentList, list_Title));
            tkq_viewpager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        tkq_tablayout.setViewPager(tkq_viewpager);

        ///刷新

        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // Same refresh flow as the regular pager, indexed by tkq_viewpager.getCurrentItem() and
        // resetting a TkqShoppingListFragment.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                try {
                    if (fragmentList.get(tkq_viewpager.getCurrentItem()) instanceof TkqShoppingListFragment) {
                        TkqShoppingListFragment searchResultFragment = (TkqShoppingListFragment) fragmentList.get(tkq_viewpager.getCurrentItem());
                        searchResultFragment.reSet();
                    }
                    fragmentList.get(tkq_viewpager.getCurrentItem()).refreshFragment(handler);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Posts the cached channel list (message 0) at once when the cache holds a non-empty list for
     * this type, then always asks GoodService. The reply refreshes the cache and is posted only
     * when nothing came from the cache, so the tabs are built at most once per call.
     */
    private void initGoodChannel(final String type) {
        hometab_getgoodchannel = false;
        // The key includes the leading space and the type, e.g. type 2 reads "
        // hometab_getGoodChannel2"; the same string is used for reading, writing and clearing.
        final String key = " hometab_getGoodChannel" + type;
        String catesInfos = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(catesInfos)) {
            try {
                ArrayList<HashMap> data = (ArrayList) JsonUtils.stringToJsonObject(catesInfos);
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    hometab_getgoodchannel = true;
                }
            } catch (Exception e) {
            }
        }
        GoodService.getInstance(getContext()).getGoodChannel(type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                ArrayList<HashMap> data = new ArrayList<>();
                ////保存到缓存
                try {
                    // A non-empty "data" list is cached; an empty one clears the entry so a later
                    // call does not show stale channels. If "data" is absent, data ends null and
                    // the catch skips caching.
                    data = (ArrayList) msg.get("data");
                    if (data.size() > 0) {
                        CacheUtils.getInstance().setData(getContext(), key, data);
                    } else {
                        CacheUtils.getInstance().clearData(getContext(), key);
                    }
                } catch (Exception e) {
                }
                // Posted only when the cache did not already drive the tabs; an empty list still
                // reaches initTabLayoutData, which then shows only the "全部" page where the type
                // allows it.
                if (!hometab_getgoodchannel) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(400);
            }
        }, HomeTabLayoutSearchFragment.this));
    }

    /**
     * Same cache-then-network pattern as initGoodChannel for the tkq categories, under one fixed
     * key and with message 10.
     */
    private void initTkqChannel() {
        hometab_gettkqchannel = false;
        String catesInfos = CacheUtils.getInstance().getData(getContext(), " hometab_getTkqChannel");
        if (!TextUtils.isEmpty(catesInfos)) {
            try {
                ArrayList<HashMap> data = (ArrayList) JsonUtils.stringToJsonObject(catesInfos);
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 10;
                    message.obj = data;
                    handler.sendMessage(message);
                    hometab_gettkqchannel = true;
                }
            } catch (Exception e) {
            }
        }
        GoodService.getInstance(getContext()).getTkqChannel(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap<String, String> data = null;
                ////保存到缓存
                try {
                    // The category map sits at data.category in the reply; it is cached only when
                    // present, and a missing map leaves data null, which initTkqTabLayoutData
                    // ignores.
                    HashMap payload = (HashMap) msg.get("data");
                    data = (HashMap) payload.get("category");
                    if (data != null) {
                        CacheUtils.getInstance().setData(getContext(), " hometab_getTkqChannel", data);
                    }
                } catch (Exception e) {
                }
                if (!hometab_gettkqchannel) {
                    Message message = new Message();
                    message.what = 10;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(400);
            }
        }, HomeTabLayoutSearchFragment.this));
    }

    ////获取动态布局的数据
    private boolean hometab_getappconfig = false;

    /**
     * Loads the dynamic header layout: cache first (message 1), then ConfigService, with the same
     * post-once rule as initGoodChannel.
     */
    private void initPageConfig(String type) {
        String pagetype = type;
        // Maps the page type to the config page type: 1→4, 2→5, 3→6, 4→8; any other value, such as
        // 61, is used unchanged. The cache key follows from it, e.g. type 3 reads
        // "hometab_getAppConfig6".
        if ("1".equals(type)) {
            pagetype = "4";
        } else if ("2".equals(type)) {
            pagetype = "5";
        } else if ("3".equals(type)) {
            pagetype = "6";
        } else if ("4".equals(type)) {
            pagetype = "8";
        }
        hometab_getappconfig = false;
        final String key = "hometab_getAppConfig" + pagetype;
        String catesInfos = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(catesInfos)) {
            try {
                // The cached string is parsed with Gson as a plain list; a parse error skips the
                // cache and leaves the flag false, so the network reply is posted.
                ArrayList<HashMap> data = new Gson().fromJson(catesInfos, ArrayList.class);
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    handler.sendMessage(message);
                    hometab_getappconfig = true;
                }
            } catch (Exception e) {
            }
        }
        ConfigService.getInstance(getContext()).getAppConfig(pagetype, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    if (msg.get("data") != null) {
                        ArrayList<HashMap> data = new ArrayList<>();
                        // The layout arrives as a JSON string in data.content; if it does not
                        // parse, data stays an empty list and the cache entry is cleared.
                        String dataStr = String.valueOf(((HashMap) msg.get("data")).get("content"));
                        try {
                            data = new Gson().fromJson(dataStr, ArrayList.class);
                        } catch (Exception e) {
                        }
                        if (data.size() > 0) {
                            CacheUtils.getInstance().setData(getContext(), key, data);
                        } else {
                            CacheUtils.getInstance().clearData(getContext(), key);
                        }
                        // Posted only when nothing came from the cache, so an empty list still
                        // reaches case 1 when there was no cached config.
                        if (!hometab_getappconfig) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    } else {
                        // A reply without data, or any error while reading the reply, clears the
                        // cache entry and posts nothing.
                        CacheUtils.getInstance().clearData(getContext(), key);
                    }
                } catch (Exception e) {
                    CacheUtils.getInstance().clearData(getContext(), key);
                }
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(400);
            }
        }, HomeTabLayoutSearchFragment.this));
    }

    /**
     * Opens HomeMainSearchActivity from the search box or icon, translating the page type into the
     * search screen's type: 9→0, 2→1, 3→2, 4→3. Other types, including the default 1, send no
     * "type" extra.
     */
    @OnClick({R.id.search_edit, R.id.right_search_img})
    public void onSearchClick() {
        Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
        if ("9".equals(String.valueOf(type))) {
            intent.putExtra("type", 0);
        } else if ("2".equals(String.valueOf(type))) {
            intent.putExtra("type", 1);
        } else if ("3".equals(String.valueOf(type))) {
            intent.putExtra("type", 2);
        } else if ("4".equals(String.valueOf(type))) {
            intent.putExtra("type", 3);
        }
        startActivity(intent);
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    @OnClick(R.id.iv_title_back)
    public void back() {
        getActivity().finish();
    }

    /**
     * Makes the app bar draggable by touch at all times. The casts require titleBarLayout to sit
     * in a CoordinatorLayout and to already have an AppBarLayout.Behavior when this runs from
     * onViewCreated.
     */
    private void setTitlebarLister() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Re-tints both icons opaque black, undoing settitleBg; the views may already be unbound by
     * now, hence the null checks before setting the backgrounds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_IN));
        if (iv_title_back != null) {
            iv_title_back.setBackground(backDrawable);
        }

        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_IN));
        if (right_search_img != null) {
            right_search_img.setBackground(searchDrawable);
        }
    }
}
