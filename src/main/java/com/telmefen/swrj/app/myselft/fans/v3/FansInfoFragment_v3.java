/*
 * Shows one fan's profile and a paged, filterable list of that fan's own fans, both looked up by
 * the "uid" extra of the hosting activity's intent. Network callbacks never touch views
 * themselves: they post Messages to one Handler, where what=1 carries profile data, what=2 carries
 * one page of list rows and -1 only stops the loading indicators. The search box, the search
 * button, the sort fragment, pull-to-refresh and endless scrolling all set the shared page counter
 * and call initFansData. The handler then replaces or appends to fansDatas depending on whether
 * page is 1, and it switches off load-more once a short page arrives.
 */
package com.telmefen.swrj.app.myselft.fans.v3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.home.search.SortModel;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Uses mView, unbinder, progressBar, refresh_textview, refresh_imageview, createHeaderView and
 * setTitleName from BaseFragment, so it must run inside that base class's lifecycle.
 */
public class FansInfoFragment_v3 extends BaseFragment {

    /**
     * Its Y position inside the app bar sets how far scroLlToTop collapses the header.
     */
    @BindView(R.id.fanstop_layout)
    RelativeLayout fanstop_layout;
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;
    /**
     * Created once in initView and shown only when a sort option changes; every handler case
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Wraps myCommonAdapter with footer, no-more and load-failed rows; the handler flips its
     * no-more flag when the last page arrives.
     */
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle passed in by the wrapper's load-more callback; it stays null until that callback runs
     * with isLoadMoreing set, which is why the handler checks it before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent means the layout root's layout_ attributes are not resolved
        // against the container.
        mView = View.inflate(getContext(), R.layout.fansinfofragment_v3_layout, null);
        // The unbinder is kept so the bound views can be released later; every @BindView field
        // below is null until this line runs.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initHandler, so nothing it registers may send a message straight
        // away. The handler only exists once initHandler returns, and initFansInfo needs it for
        // its callback.
        initView();
        initHandler();
        initFansInfo();
    }

    private void initHandler() {
        // Built without an explicit Looper during onViewCreated, so it uses the main thread's
        // looper and every message below runs on the UI thread, whatever thread the service calls
        // back on.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Profile result: the payload is the "data" map from getUserFanInfo's
                    // response, passed on as it is.
                    case 1: {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        HashMap data_obj = (HashMap) msg.obj;
                        if (data_obj != null) {
                            initFansInfoView(data_obj);
                        }
                        break;
                    }
                    // One page of list rows from initFansData, whose payload is the response's
                    // "data" value.
                    case 2: {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            // These views can be missing if the fragment has been torn down, so
                            // any failure here is swallowed and list handling still goes ahead.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // A payload that is null or not an ArrayList is treated as an empty page,
                        // so on page 1 it ends in the no-data view.
                        ArrayList obj = new ArrayList();
                        try {
                            if (msg.obj instanceof ArrayList) {
                                obj = (ArrayList) msg.obj;
                            }
                        } catch (Exception e) {
                        }
                        // Only an empty first page shows the no-data view. An empty later page
                        // goes on and ends in the "no more" branch below.
                        if (page == 1 && obj.size() == 0) {
                            try {
                                isShowNotDataView(true);
                            } catch (Exception e) {
                            }
                            break;
                        } else {
                            try {

                                isShowNotDataView(false);
                            } catch (Exception e) {
                            }
                        }
                        // A first page (new search, filter or refresh) replaces the old rows and
                        // tells the scroll listener that more pages may follow again.
                        if (page == 1) {
                            fansDatas.clear();
                            endlessRecyclerOnScrollListener.setHasMore(true);
                        }
                        // The start index is the old size. For example, with 10 rows already
                        // loaded and a page-2 result of 7 rows, star=10 and positions 10 to 16 are
                        // reported as inserted.
                        int star = fansDatas.size();
                        fansDatas.addAll(obj);
                        if (page == 1) {
                            myCommonAdapter.notifyDataSetChanged();
                        } else {
                            myCommonAdapter.notifyItemRangeInserted(star, obj.size());
                        }
                        // Fewer than 10 rows is taken as the last page, so a result of exactly 10
                        // rows still allows another load. Load-more is switched off in both the
                        // wrapper and the scroll listener.
                        if (obj.size() < 10) {
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                            }
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            endlessRecyclerOnScrollListener.setHasMore(false);
                            // Position fansDatas.size() is the slot right after the last row,
                            // refreshed so the footer redraws in its no-more state. With 17 rows
                            // that is position 17.
                            myCommonAdapter.notifyItemChanged(fansDatas.size());
                        }
                        break;
                    }
                    //网络错误
                    case -1: {
                        // Network or parse failure: it only stops the spinners and the dialog. The
                        // list and page keep their current values.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * Expects the map it receives to hold its own "data" map for the profile fields, plus "levels"
     * and "comprehensive" lists for the sort fragment.
     */
    private void initFansInfoView(HashMap data_obj) {
        HashMap data = (HashMap) data_obj.get("data");
        if (data != null) {

            // String.valueOf turns a missing key into the text "null", which is why each display
            // check below compares against "null" as well as testing for empty.
            String uid = String.valueOf(data.get("uid"));
            String avatar = String.valueOf(data.get("avatar"));
            String nickname = String.valueOf(data.get("nickname"));
            String mobile = String.valueOf(data.get("mobile"));
            String level = String.valueOf(data.get("level"));
            String referer = String.valueOf(data.get("referer"));
            String referer_uid = String.valueOf(data.get("referer_uid"));
            String created_at = String.valueOf(data.get("created_at"));
            String logined_at = String.valueOf(data.get("logined_at"));

            String sum_payment = String.valueOf(data.get("sum_payment"));
            String order_nums = String.valueOf(data.get("order_nums"));

            String weixin_num = String.valueOf(data.get("wx_number"));
            String lv_logo = String.valueOf(data.get("lv_logo"));
            // Stays 0 when "operator" is absent or not an integer, because Integer.valueOf("null")
            // throws.
            Integer operator = 0;
            try {
                operator = Integer.valueOf(String.valueOf(data.get("operator")));
            } catch (Exception e) {

            }

            String today_payment_share = String.valueOf(data.get("today_payment_share"));
            String thismonth_payment = String.valueOf(data.get("thismonth_payment"));
            String last_month_Settlement = String.valueOf(data.get("last_month_Settlement"));
            String team_nums = String.valueOf(data.get("team_nums"));

            String grade = String.valueOf(data.get("grade"));

            // A missing avatar reaches Glide as the string "null" rather than a null model. The
            // image is kept in the disk cache as the resized 200×200 result and skipped in memory.
            // The try block keeps a Glide failure, such as a detached context, from stopping the
            // text bindings below.
            try {
                Glide.with(getContext())
                        .load(avatar)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .error(R.mipmap.userlogo)
                        .fallback(R.mipmap.userlogo)
                        .override(200, 200)
                        .into(user_logo);
            } catch (Exception e) {

            }
            // The fallback text "暂无昵称" (no nickname yet) is shown when the nickname is empty or
            // missing.
            if (!TextUtils.isEmpty(nickname) && !"null".equals(nickname)) {
                user_name.setText(nickname);
            } else {
                user_name.setText("暂无昵称");
            }
            // The level badge is always made visible. Its icon falls back to level_default when
            // lv_logo cannot be loaded.
            tv_level.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(lv_logo).error(R.mipmap.level_default).fallback(R.mipmap.level_default).into(iv_leve_img);
            tv_level.setText(level);

            if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                fans_phone_txt.setText(mobile);
            } else {
                fans_phone_txt.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                fans_phone_txt.setText(mobile);
            } else {
                fans_phone_txt.setVisibility(View.INVISIBLE);
            }
            // INVISIBLE rather than GONE keeps the row's space in the layout when no WeChat ID
            // exists.
            if (!TextUtils.isEmpty(weixin_num) && !"null".equals(weixin_num)) {
                myfans_weixin_txt.setText(weixin_num);
                fans_weix_layout.setVisibility(View.VISIBLE);
            } else {
                fans_weix_layout.setVisibility(View.INVISIBLE);
            }

            // The referrer is shown as name followed by grade in brackets, so referer "Lee" with
            // grade "2" reads "Lee(2)".
            if (!TextUtils.isEmpty(referer) && !"null".equals(referer)) {
                myfan_tuijianren_txt.setText(referer + "(" + grade + ")");
            } else {
                myfan_tuijianren_txt_layout.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(created_at) && !"null".equals(created_at)) {

                myfans_create_at_txt.setText(created_at);
            } else {
                myfans_create_at_txt.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(logined_at) && !"null".equals(logined_at)) {
                login_time_txt.setText(logined_at);
            } else {
                login_time_txt.setVisibility(View.INVISIBLE);
            }
            // The money and count totals are shown exactly as the server sent them, with no number
            // formatting.
            zongzhuan_txt.setText(sum_payment);
            jryg_txt.setText(today_payment_share);
            byyg_txt.setText(thismonth_payment);
            syyg_txt.setText(last_month_Settlement);
            order_all_num_txt.setText(order_nums);
            fans_num_txt.setText(team_nums);
        }
        //初始化筛选数据
        if (searchFansViewFragment != null) {
            // "levels" is a list of maps. Each map entry becomes one SortModel of key and value,
            // so a map with three entries gives three options, in HashMap iteration order.
            ArrayList levels = (ArrayList) data_obj.get("levels");//会员等级
            // Returning here also skips the "comprehensive" options, so both lists are delivered
            // only when "levels" is present.
            if (levels == null) {
                return;
            }
            LinkedList<SortModel> sortLevels = new LinkedList<SortModel>();
            // A row whose map fails to iterate is skipped along with its entries, and the loop
            // goes on to the next row.
            for (int i = 0; i < levels.size(); i++) {
                HashMap<String, String> obj = (HashMap) levels.get(i);
                try {
                    for (Map.Entry<String, String> entry : obj.entrySet()) {
                        try {

                            sortLevels.add(new SortModel(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception E) {

                }
            }
            searchFansViewFragment.setSortLevels(sortLevels);

            // "comprehensive" is read from the same map and turned into SortModels the same way,
            // one per map entry.
            ArrayList comprehensive = (ArrayList) data_obj.get("comprehensive");//会员综合
            if (comprehensive == null) {
                return;
            }
            LinkedList<SortModel> sortAll = new LinkedList<>();
            for (int i = 0; i < comprehensive.size(); i++) {
                HashMap<String, String> chs = (HashMap) comprehensive.get(i);
                for (Map.Entry<String, String> entry : chs.entrySet()) {
                    try {
                        sortAll.add(new SortModel(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
                    } catch (Exception e) {

                    }
                }
            }
            searchFansViewFragment.setSortAll(sortAll);
        }
    }

    @BindView(R.id.nodata_layout)
    LinearLayout nodataLayout;
    @BindView(R.id.iv_nodata_logo)
    ImageView ivNodataLogo;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;

    /**
     * 是否显示无数据
     */
    private void isShowNotDataView(boolean isShow) throws Exception {
        // Declared to throw because getResources and the bound views fail once the fragment is
        // detached; every caller wraps it in try/catch.
        if (isShow) {
            nodataLayout.setVisibility(View.VISIBLE);
            fans_listview.setVisibility(View.GONE);
            nodataLayout.setBackgroundColor(getResources().getColor(R.color.pageBg));
            ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
            // The app-wide text replaces the layout's default text only when it has been set to
            // something other than empty or "null".
            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
                tvNodataTxt.setText(AppApplication.NODATA_TEXT);
            }

            nodataLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            nodataLayout.setVisibility(View.GONE);
            fans_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the profile header and filter options once per view creation, using the "uid" extra
     * of the hosting activity.
     */
    private void initFansInfo() {
        String uid = getActivity().getIntent().getStringExtra("uid");
        MySelfService.getInstance(getContext()).getUserFanInfo(uid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                try {
                    // A null response or one without "data" is sent as message -1, which only
                    // clears the loading indicators.
                    if (success != null) {
                        HashMap data = (HashMap) success.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap error) {

            }
        });
    }


    /**
     * Uses the given view's window token, so any attached view in this window will close the soft
     * keyboard.
     */
    public void hideKeyboard(View v) {

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * Sends the current page and keyword together with the comprehensive, sort and level filter
     * fields. Whatever filters were last picked are therefore applied to every search, refresh and
     * next page.
     */
    private void initFansData(int page, String keyword) {
        String uid = getActivity().getIntent().getStringExtra("uid");
        MySelfService.getInstance(getContext()).getUserFansList(page, uid, type, keyword, comprehensive, sort, level, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                try {
                    if (success != null) {
                        Message message = new Message();
                        message.what = 2;
                        // The raw "data" value is passed on unchecked; case 2 of the handler
                        // treats anything that is not an ArrayList as an empty page.
                        message.obj = success.get("data");
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap error) {
                // A failed page request only stops the spinners, and the page counter keeps its
                // incremented value.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Pull-to-refresh path: it goes back to page 1 with the current search text. It shows no
     * dialog because the refresh header is already spinning.
     */
    private void reload() {
        page = 1;
        String keyword = String.valueOf(search_value_edt.getText());
        // Resetting the scroll listener to zero with more pages allowed is needed, or a listener
        // stopped by an earlier short page would never ask for more.
        endlessRecyclerOnScrollListener.reset(0, true);
        initFansData(page, keyword);
    }

    @BindView(R.id.byyg_txt)
    TextView byyg_txt;

    @BindView(R.id.iv_leve_img)
    ImageView iv_leve_img;

    @BindView(R.id.jryg_txt)
    TextView jryg_txt;

    @BindView(R.id.syyg_txt)
    TextView syyg_txt;
    @BindView(R.id.ll_level)
    LinearLayout ll_level;
    @BindView(R.id.fans_weix_layout)
    LinearLayout fans_weix_layout;
    @BindView(R.id.fans_num_txt)
    TextView fans_num_txt;


    @BindView(R.id.order_all_num_txt)
    TextView order_all_num_txt;

    @BindView(R.id.zongzhuan_txt)
    TextView zongzhuan_txt;
    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.myfans_weixin_txt)
    TextView myfans_weixin_txt;

    @BindView(R.id.myfan_tuijianren_txt)
    TextView myfan_tuijianren_txt;
    @BindView(R.id.myfan_tuijianren_txt_layout)
    LinearLayout myfan_tuijianren_txt_layout;

    @BindView(R.id.myfans_create_at_txt)
    TextView myfans_create_at_txt;

    @BindView(R.id.fans_phone_txt)
    TextView fans_phone_txt;

    @BindView(R.id.login_time_txt)
    TextView login_time_txt;

    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_name_layout)
    RelativeLayout user_name_layout;
    @BindView(R.id.user_logo)
    RoundImageView user_logo;


    @BindView(R.id.titleBar_title)
    TextView titleBar_title;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebar_back_icon;

    @BindView(R.id.titlebar_layout)
    LinearLayout titlebarLayout;

    /**
     * Sets up the title, the no-data state, the dialog, the sort callback, the list with its
     * refresh and paging listeners, and the search box, all before the handler exists.
     */
    private void initView() {
        initTitleView();
        try {

            // The list starts visible; the no-data view only appears after an empty first page.
            isShowNotDataView(false);
        } catch (Exception e) {
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        }
        // The fragment with id searchfansviewfragment_layout must exist in this fragment manager
        // before the view is created, or the next line fails on null.
        searchFansViewFragment = (SearchFansViewFragment) getFragmentManager().findFragmentById(R.id.searchfansviewfragment_layout);
        searchFansViewFragment.setOnsortClickLister(new SearchFansViewFragment.OnsortClickLister() {
            @Override
            public void onclick(int tag, int st) {
                String keyword = String.valueOf(search_value_edt.getText());
                // Tag 1 sets the comprehensive filter, tags 2 and 3 set the sort field, and tag 4
                // sets the level. Any other tag just reloads with the filters unchanged.
                switch (tag) {
                    case 1: {//综合排序
                        comprehensive = st;
                        break;
                    }
                    case 2:
                    case 3: {//时间排序
                        sort = st;
                        break;
                    }
                    case 4: {//会员级别
                        level = st;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Every sort change starts again from page 1 with a visible dialog and a scroll
                // back to the top, so the header and list show the new result set from its start.
                page = 1;
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                scroLlToTop();
                endlessRecyclerOnScrollListener.reset(0, true);
                initFansData(page, keyword);
            }
        });
        // Prefetch lets the layout manager set up upcoming rows early while the user scrolls.
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);
        fans_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        myCommonAdapter = getAdapter();
        fans_listview.setAdapter(myCommonAdapter);

        this.swiperefreshlayout = mView.findViewById(R.id.swiperefreshlayout);


        // The header view comes from the base class; onPullEnable below changes its text and icon.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);

        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {

                    reload();
                } catch (Exception e) {

                }
            }

            @Override
            public void onPullDistance(int distance) {


            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label toggles between "release to refresh" and "pull down to refresh" as the
                // pull passes the trigger distance.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses.
                // Pull-to-refresh is allowed only at 0, so a downward drag first expands the
                // header instead of refreshing.
                if (verticalOffset >= 0) {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }


            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(recyclerViewNoBugLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                String keyword = String.valueOf(search_value_edt.getText());
                // The pre-increment means the counter starting at 0 asks for page 1 on the first
                // scroll trigger, and page+1 after that.
                initFansData(++page, keyword);
                // It is set after the request starts and never cleared here, so from the first
                // scroll-triggered load on, the wrapper's callback below always animates the
                // footer.
                isLoadMoreing = true;
            }
        };
        fans_listview.addOnScrollListener(endlessRecyclerOnScrollListener);
        // The wrapper attaches itself to fans_listview, replacing the plain adapter set above. Its
        // footer shows more_items_layout while loading and item_load_complete once no more pages
        // are expected.
        loadMoreAdapter = LoadMoreWrapper.with(myCommonAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            // Until a scroll-triggered load has happened, the wrapper's own
                            // load-more calls do nothing, so the footer's GIF is not started
                            // before it is needed.
                            if (isLoadMoreing) {
                                GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                                // A custom loading image from ImageUtils is used when present;
                                // otherwise the bundled loading_dialog drawable is used.
                                byte[] file = ImageUtils.getLoading_img(getContext());
                                if (file != null) {
                                    Glide.with(getContext()).load(file).into(more_img);
                                } else {
                                    Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                                }
                                if (more_img != null) {
                                    more_img.startAnimation();
                                }

                                // Kept so the handler can switch the wrapper's load-more off when
                                // a page with fewer than 10 rows arrives.
                                loadMoreEnabled = enabled;
                            }
                        } catch (Exception e) {

                        }
                    }
                })
                .into(fans_listview);
        search_value_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = String.valueOf(search_value_edt.getText());
                    page = 1;
                    scroLlToTop();
                    endlessRecyclerOnScrollListener.reset(0, true);
                    initFansData(page, keyword);
                }
                // Returning false leaves the event to the EditText's default handling, so the
                // keyboard is not closed here, unlike the search button.
                return false;
            }
        });
    }

    @OnClick({R.id.seach_fans_btn, R.id.fans_weix_layout})
    public void onViewClickLister(View view) {
        switch (view.getId()) {
            // Same reset as the other search paths, but it also hides the soft keyboard first.
            case R.id.seach_fans_btn: {
                String keyword = String.valueOf(search_value_edt.getText());

                page = 1;
                hideKeyboard(view);
                scroLlToTop();
                endlessRecyclerOnScrollListener.reset(0, true);

                initFansData(page, keyword);
                break;
            }
            case R.id.fans_weix_layout: {
                // Copies whatever the WeChat label currently shows, as plain text with the label
                // "text", then shows a centered toast.
                String weixinNum = String.valueOf(myfans_weixin_txt.getText());
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = weixinNum;
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showCenter(getContext(), "微信号复制成功");
                break;
            }
        }
    }

    @BindView(R.id.search_fans_tishi_layout)
    LinearLayout search_fans_tishi_layout;

    @BindView(R.id.search_value_edt)
    EditText search_value_edt;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Shared row store: the handler changes it in place, and the adapter's convert reads from it
     * by position. Every change must therefore be followed by a matching notify call.
     */
    private ArrayList fansDatas = new ArrayList<>();
    private Handler handler;
    private MyCommonAdapter myCommonAdapter;
    /**
     * Gates the footer animation in the wrapper's load-more callback.
     */
    private boolean isLoadMoreing = false;
    private int type = 0;
    /**
     * Filter values from the sort fragment: tag 1 sets this one, tags 2 and 3 set sort, tag 4 sets
     * level. They stay set until the next choice and are sent with every request.
     */
    private int comprehensive = 0;
    private int sort = 0;
    private int level = 0;
    /**
     * 1 means a fresh result set that replaces the rows. Higher values append. It starts at 0 so
     * the first onLoadMore pre-increment gives 1.
     */
    private int page = 0;
    private SearchFansViewFragment searchFansViewFragment;
    @BindView(R.id.titleBarLayout)
    AppBarLayout appbarlayout;

    /**
     * The title uses the "referer" extra as "<name>的粉丝" (name's fans), or the generic "粉丝信息" (fan
     * info) when it is missing or "null".
     */
    private void initTitleView() {
        String nickName = getActivity().getIntent().getStringExtra("referer");
        if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
            setTitleName(nickName + "的粉丝");
        } else {
            setTitleName("粉丝信息");
        }

        titleBar_title.setTextColor(ColorUtil.formtColor("#FFFFFF"));
        // "#00000000" is fully transparent ARGB, so the header image shows through the title bar,
        // and the white title and back icon stay readable on it.
        titlebarLayout.setBackgroundColor(ColorUtil.formtColor("#00000000"));
        titlebar_back_icon.setBackground(getContext().getDrawable(R.mipmap.loginregister_back_white));
    }

    /**
     * Scrolls the list to its first row and then moves the app bar so the content above
     * fanstop_layout is collapsed.
     */
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        fans_listview.scrollToPosition(0);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbarlayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // Shifting the bar up by the view's Y puts fanstop_layout at the top edge. For
            // example, Y=300 gives an offset of -300 pixels.
            float y = fanstop_layout.getY();
            appBarLayoutBehavior.setTopAndBottomOffset((int) -y);
        }
    }

    /**
     * Binds each row from fansDatas using item_exclusive_team_fans_v3. Rows that are not HashMaps
     * are left unbound.
     */
    private MyCommonAdapter getAdapter() {
        return new MyCommonAdapter<>(getContext(), R.layout.item_exclusive_team_fans_v3, fansDatas, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object object, int posion) {
                if (object instanceof HashMap) {
                    // Reads the row from fansDatas by position instead of the object argument,
                    // which only matches while the adapter's list and fansDatas hold the same
                    // rows.
                    HashMap map = (HashMap) fansDatas.get(posion);
                    ((TextView) holder.getView(R.id.fans_level)).setText(String.valueOf(map.get("grade")));
                    String nickName = String.valueOf(map.get("nickname"));
                    if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
                        ((TextView) holder.getView(R.id.user_name)).setText(nickName);
                    } else {
                        ((TextView) holder.getView(R.id.user_name)).setText("暂无昵称");
                    }
                    ((TextView) holder.getView(R.id.fans_level)).setText(String.valueOf(map.get("grade")));
                    Integer operator = 0;
                    try {
                        // Defaults to 0 when "operator" is missing or not an integer.
                        operator = Integer.valueOf(String.valueOf(String.valueOf(map.get("operator"))));
                    } catch (Exception e) {

                    }
                    ((TextView) holder.getView(R.id.tv_level)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_level)).setText("(" + map.get("level") + ")");

                    String mobile = String.valueOf(map.get("mobile"));
                    if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                        ((TextView) holder.getView(R.id.fans_phone)).setText(mobile);
                    } else {
                        ((TextView) holder.getView(R.id.fans_phone)).setText("");
                    }
                    String created_at = String.valueOf(map.get("created_at"));
                    if (!TextUtils.isEmpty(created_at) && !"null".equals(created_at)) {
                        ((TextView) holder.getView(R.id.created_at_txt)).setText(created_at);
                    } else {
                        ((TextView) holder.getView(R.id.created_at_txt)).setText("");
                    }
                    String referer = String.valueOf(map.get("referer"));
                    String uid = String.valueOf(map.get("uid"));
                    String referer_uid = String.valueOf(map.get("referer_uid"));
                    String sum_payment = String.valueOf(map.get("sum_payment"));
                    String order_nums = String.valueOf(map.get("order_nums"));

                    String today_payment_share = String.valueOf(map.get("today_payment_share"));
                    String thismonth_payment = String.valueOf(map.get("thismonth_payment"));
                    String last_month_Settlement = String.valueOf(map.get("last_month_Settlement"));
                    String team_nums = String.valueOf(map.get("team_nums"));

                    String logined_at = String.valueOf(map.get("logined_at"));
                    String avatar = String.valueOf(map.get("avatar"));
                    if (!TextUtils.isEmpty(referer) && !"null".equals(referer)) {
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setText(referer);
                    } else {
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setText("");
                    }
                    ((TextView) holder.getView(R.id.zongzhuan_txt)).setText(sum_payment);
                    ((TextView) holder.getView(R.id.today_payment_share)).setText(today_payment_share);
                    ((TextView) holder.getView(R.id.thismonth_payment)).setText(thismonth_payment);
                    ((TextView) holder.getView(R.id.last_month_Settlement)).setText(last_month_Settlement);
                    ((TextView) holder.getView(R.id.order_nums)).setText(order_nums);
                    ((TextView) holder.getView(R.id.team_nums)).setText(team_nums);
                    ((TextView) holder.getView(R.id.logined_at)).setText(logined_at);
                    // Same avatar loading rules as the header: resized to 200×200, skipped in
                    // memory cache, with the userlogo image on error or missing data.
                    Glide.with(getContext()).load(avatar).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).override(200, 200).into((RoundImageView) holder.getView(R.id.user_logo));
                    // The row map is stored on the view at each bind, so a recycled view's click
                    // always reads the row it was last bound to.
                    holder.getView(R.id.myfan_items_layout).setTag(map);
                    holder.getView(R.id.myfan_items_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap object = (HashMap) view.getTag();
                            String uid = String.valueOf(object.get("uid"));
                            // can_click defaults to 1 when missing or unparsable, so such rows
                            // open the detail screen.
                            int can_click = 1;
                            try {

                                can_click = Integer.valueOf(String.valueOf(object.get("can_click")));
                            } catch (Exception e) {

                            }
                            String click_message = String.valueOf(object.get("click_message"));
                            Intent intent = new Intent();
                            // Only can_click equal to 1 opens FanInfoActivity_v3 for that row's
                            // uid. Any other value shows click_message when one is given, and does
                            // nothing otherwise.
                            if (1 == can_click) {
                                intent.setClass(getContext(), FanInfoActivity_v3.class);
                                intent.putExtra("uid", uid);
                                startActivity(intent);
                            } else {
                                if (!TextUtils.isEmpty(click_message) && !"null".equals(click_message)) {
                                    ToastUtils.showCenter(getContext(), click_message);
                                }

                            }
                        }
                    });

                }
            }
        });
    }

}
