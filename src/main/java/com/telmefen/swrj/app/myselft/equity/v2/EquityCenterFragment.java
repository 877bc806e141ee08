/*
 * Builds a membership screen with a header, a bottom upgrade panel, an equity content panel and an
 * optional paged goods list, all fed from server responses. onViewCreated creates a main-thread
 * Handler, wires the views and scroll listeners, and adds the upgrade child fragment chosen from
 * AppApplication.USER_EQUITY_TYPE. onResume calls refreshView, which starts the service requests.
 * Their callbacks post Messages with codes 1 to 5 to the handler, and the handler updates the
 * views and child fragments. The growth fields, the tab lists, hasListView and baseFragment are
 * shared between these message branches, the award callback and the scroll listener.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.base.dialog.EquityUpLevelDialog;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.service.EquityCenterService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

public class EquityCenterFragment extends BaseFragment {


    private static final String TAG = EquityCenterFragment.class.getSimpleName();
    @BindView(R.id.equitycentertop_layout)
    RelativeLayout equitycentertop_layout;
    @BindView(R.id.user_logo)
    RoundImageView user_logo;
    @BindView(R.id.iv_leve_img)
    ImageView iv_leve_img;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.uplevel_des)
    TextView uplevel_des;
    @BindView(R.id.level_btn)
    TextView level_btn;

    @BindView(R.id.growup_layout)
    LinearLayout growup_layout;
    @BindView(R.id.user_growup_value)
    TextView user_growup_value;
    @BindView(R.id.user_growup_progressbar)
    ProgressBar user_growup_progressbar;

    @BindView(R.id.titleBarLayout)
    AppBarLayout appbarlayout;

    /**
     * Found by id in initView from the child fragment manager; the config branch of message 1
     * null-checks it before use.
     */
    EquityContentFragment equityContentFragment;
    private Handler handler;
    private ViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.equity_pager)
    ViewPager equity_pager;
    @BindView(R.id.level_btn_layout)
    LinearLayout level_btn_layout;
    @BindView(R.id.equity_coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.user_upgrade_tishi_layout)
    LinearLayout user_upgrade_tishi_layout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.gotoTop_btn)
    FloatingActionButton floatingactionbutton;
    @BindView(R.id.equity_goodlist_tablayout)
    SlidingTabLayout smartTabLayoutRecyclerView;
    @BindView(R.id.user_upgrade_tishi_img)
    GifImageView user_upgrade_tishi_img;
    /**
     * Set true when a goods list is built, from message 2 with items or from a single goods id in
     * message 1. While false, the app bar offset listener clamps how far the header may scroll.
     */
    private boolean hasListView = false;

    @BindView(R.id.goodlist_title_layout)
    LinearLayout goodlist_title_layout;

    /**
     * fragmentList and list_Title are parallel, so index i is one tab. The ViewPagerAdapter holds
     * these same instances, so initClassityView refills them in place and then only notifies the
     * adapter.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.equitycenterfragment_layout, null);
        // The binder is kept in the base class field; views must be bound here because
        // onViewCreated uses them straight away.
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler is created first because the award callback installed by initFragmetnContent
        // posts to it.
        initHandler();
        initView();
        initFragmetnContent();


    }

    /**
     * Holds the bottom upgrade panel: PayUpLevelFragment, UpLevelFragment, or null when the equity
     * type is neither 1 nor 2. The handler and refreshView act on its runtime type.
     */
    private BaseFragment baseFragment = null;

    //初始化底部依据等级显示的布局内容
    private void initFragmetnContent() {
        if (AppApplication.USER_EQUITY_TYPE != null) {
            // Defaults to 1, so a missing or unparsable "type" selects the pay panel. "2" parses
            // to 2, but "2.0" makes Integer.valueOf throw, and type stays 1.
            int type = 1;
            try {
                type = Integer.valueOf(String.valueOf(AppApplication.USER_EQUITY_TYPE.get("type")));
            } catch (Exception e) {

            }
            // Type 1 hides the growth bar and shows the description text; type 2 does the reverse.
            // Any other type adds no panel and leaves both views as the layout set them.
            if (1 == type) {
                baseFragment = new PayUpLevelFragment();
                growup_layout.setVisibility(View.GONE);
                uplevel_des.setVisibility(View.VISIBLE);
            } else if (2 == type) {
                growup_layout.setVisibility(View.VISIBLE);
                uplevel_des.setVisibility(View.GONE);
                baseFragment = new UpLevelFragment();
                ((UpLevelFragment) baseFragment).setAwardlister(new UpLevelFragment.OnGetTaskAwardLister() {
                    @Override
                    public void awardCallBack(final int award) {

                        // Posting to the handler runs the update on the thread that created it,
                        // which is the main thread from onViewCreated.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The award is added only for display and the fields stay
                                // unchanged, so each award is shown on top of the last loaded
                                // value. Example: value 40, count 100, award 10 gives "…：50/100"
                                // and progress 5000 of max 10000.
                                user_growup_value.setText(growth_title + "：" + (growth_value.intValue() + award) + "/" + growth_count.intValue());
                                user_growup_progressbar.setProgress((growth_value.intValue() + award) * 100);
                            }
                        });
                    }
                });
            }
        } else {
            // With no equity type map, the pay panel is used and the growth and description
            // visibilities stay as inflated.
            baseFragment = new PayUpLevelFragment();
        }
        if (baseFragment != null) {
            // Added into the R.id.uplevelfragment container once per view creation.
            getChildFragmentManager().beginTransaction().add(R.id.uplevelfragment, baseFragment).commit();
        }
    }


    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Codes: 1 is the user info payload from initUserData, 2 is the category list from
                // initClassifyData, 3 is upgrade result data, 4 is an upgrade info map carrying a
                // message, and 5 is an upgrade failure text.
                switch (msg.what) {
                    case 1:
                        // Each section has its own try block, so a malformed part of the payload
                        // skips only that section.
                        HashMap obj = (HashMap) msg.obj;
                        if (obj != null) {
                            try {
                                initEquityContentView((ArrayList) obj.get("list"));
                            } catch (Exception e) {

                            }

                            try {
                                HashMap config = (HashMap) obj.get("config");
                                // String.valueOf on a missing key yields the text "null", which is
                                // why later checks compare against "null". growth_title is set
                                // here before the user info section reads it.
                                String levelUpTips = String.valueOf(config.get("levelUpTips"));
                                growth_title = String.valueOf(config.get("growth_title"));

                                String diyMorePageUrl = String.valueOf(config.get("diyMorePageUrl"));
                                String morePageRadio = String.valueOf(config.get("morePageRadio"));

                                // Accepts the value whether it arrives as "2" or "2.0"; any other
                                // value shows the more-equity entry.
                                if ("2".equals(morePageRadio) || "2.0".equals(morePageRadio)) {
                                    if (equityContentFragment != null) equityContentFragment.setMoreEquityVisibility(View.GONE);
                                } else {
                                    if (equityContentFragment != null) equityContentFragment.setMoreEquityVisibility(View.VISIBLE);
                                }

                                // The default map is changed in place to carry the tips and growth
                                // title into the panel. If "default" is absent, the exception
                                // skips the rest of this block, including setDiyMorePageUrl.
                                HashMap defaultData = (HashMap) obj.get("default");
                                defaultData.put("levelUpTips", levelUpTips);
                                defaultData.put("growth_title", growth_title);

                                if (baseFragment instanceof PayUpLevelFragment) {
                                    ((PayUpLevelFragment) baseFragment).setDefaultData(defaultData);
                                }

                                if (baseFragment instanceof UpLevelFragment) {
                                    ((UpLevelFragment) baseFragment).setDefaultData(defaultData);
                                }

                                if (equityContentFragment != null) equityContentFragment.setDiyMorePageUrl(diyMorePageUrl);

                            } catch (Exception e) {

                            }

                            try {

                                // Runs after the config block so the growth text uses the updated
                                // title.
                                initUserInfoView((HashMap) obj.get("userInfo"));
                            } catch (Exception e) {

                            }
                            try {
                                HashMap config = (HashMap) obj.get("config");
                                if (config != null) {
                                    // "0" hides both the tab strip and the goods title. "1" shows
                                    // both now and fetches categories, and message 2 then decides
                                    // the final state. Any other value is used as a single goods
                                    // id, shown with its title but no tabs.
                                    String selectedGoodChoice = String.valueOf(config.get("selectedGoodChoice"));
                                    if ("0".equals(selectedGoodChoice)) {
                                        //不显示好物团购列表
                                        setShowGoodsTab(View.GONE, View.GONE);
                                    } else if ("1".equals(selectedGoodChoice)) {
                                        initClassifyData();
                                        setShowGoodsTab(View.VISIBLE, View.VISIBLE);
                                    } else {
                                        hasListView = true;
                                        ArrayList d = new ArrayList<HashMap>();
                                        HashMap h = new HashMap();
                                        h.put("id", selectedGoodChoice);
                                        h.put("title", "");
                                        d.add(h);

                                        // A single entry with an empty title; isGoods true passes
                                        // goods mode to GiftListFragment.
                                        initClassityView(d, true);
                                        setShowGoodsTab(View.GONE, View.VISIBLE);
                                    }

                                }

                            } catch (Exception e) {
                                // Any failure in this block hides the goods area entirely.
                                setShowGoodsTab(View.GONE, View.GONE);
                            }
                        }

                        break;
                    case 2:
                        // Starts as an empty list, so a failed cast leaves it empty and the goods
                        // area is hidden below. A null obj gives null, which is also hidden.
                        ArrayList<HashMap> arrayList = new ArrayList<HashMap>();
                        try {
                            arrayList = (ArrayList<HashMap>) msg.obj;
                        } catch (Exception e) {

                        }
                        if (arrayList != null && arrayList.size() > 0) {
                            //显示商品
                            setShowGoodsTab(View.VISIBLE, View.VISIBLE);

                            // Visibility is set before building because initClassityView hides the
                            // tab strip again when there is only one category.
                            initClassityView(arrayList, false);
                            hasListView = true;
                        } else {
                            setShowGoodsTab(View.GONE, View.GONE);
                            hasListView = false;
                        }
                        break;
                    case 3:
                        // A blank or missing url shows the upgrade dialog with the returned data
                        // and reloads the whole screen. Otherwise the url opens in the web
                        // activity instead.
                        HashMap data = (HashMap) msg.obj;

                        String url = String.valueOf(data.get("url"));

                        if (TextUtils.isEmpty(url) || "null".equals(url)) {
                            EquityUpLevelDialog dialog = new EquityUpLevelDialog(getContext(), R.style.dialog, data);
                            dialog.show();
                            refreshView();
                        } else {
                            Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        // Shows the server message as a centered toast, then opens the optional
                        // url.
                        HashMap info = (HashMap) msg.obj;
                        if (info != null) {
                            String mg = String.valueOf(info.get("msg"));
                            ToastUtils.showCenter(getContext(), mg);

                            String u = String.valueOf(info.get("url"));
                            if (!TextUtils.isEmpty(u) && !"null".equals(u)) {
                                Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                                intent.putExtra("url", u);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 5:
                        // A null obj becomes "null" through String.valueOf and falls back to the
                        // built-in failure text.
                        String m = String.valueOf(msg.obj);
                        if (TextUtils.isEmpty(m) || "null".equals(m)) {
                            ToastUtils.showCenter(getContext(), "升级失败，请检查网络或稍后再试...");
                        } else {
                            ToastUtils.showCenter(getContext(), m);
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing on a
                // plain Handler.
                return false;
            }
        });
    }

    /**
     * Written by initUserInfoView and read by the award callback; growth_title starts with a
     * built-in label that the config can replace.
     */
    Double growth_value = 0.0;
    Double growth_count = 0.0;
    String growth_title = "成长值";

    private void initUserInfoView(HashMap userinfo) {
        String avatar = String.valueOf(userinfo.get("avatar"));
        String nickname = String.valueOf(userinfo.get("nickname"));

        String lvTitle = String.valueOf(userinfo.get("lvTitle"));
        String id = String.valueOf(userinfo.get("lv"));
        String subTitleText = String.valueOf(userinfo.get("subTitleText"));
        String nextid = String.valueOf(userinfo.get("nextid"));
        String nextname = String.valueOf(userinfo.get("nextname"));
        // Double.valueOf throws on a missing or non-numeric value. That aborts the rest of this
        // method, and the handler's catch leaves the header as it was.
        growth_value = Double.valueOf(String.valueOf(userinfo.get("growth_value")));
        growth_count = Double.valueOf(String.valueOf(userinfo.get("growth_count")));

        String button = String.valueOf(userinfo.get("button"));
        String thumb = String.valueOf(userinfo.get("thumb"));

        //判断进度条是否有数据
        if (growth_count == 0) {
            user_growup_progressbar.setMax(1);
            user_growup_progressbar.setProgress(1);
        } else {
            user_growup_progressbar.setMax((int) (growth_count * 100));
            user_growup_progressbar.setProgress((int) (growth_value * 100));
        }
        // The value part is truncated (12.5 shows 12), while the target is printed as the raw map
        // value, e.g. "50" or "50.0".
        user_growup_value.setText(growth_title + "：" + growth_value.intValue() + "/" + userinfo.get("growth_count") + "");


        // Glide shows the default images when a load fails.
        Glide.with(getContext()).load(avatar).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
        // The nickname is rendered as HTML, so markup in it is interpreted.
        userName.setText(Html.fromHtml(nickname));
        Glide.with(getContext()).load(thumb).error(R.mipmap.level_default).fallback(R.mipmap.level_default).into(iv_leve_img);
        tv_level.setText(lvTitle);
        uplevel_des.setText(subTitleText);
        level_btn.setText(button);
        // Only hides the button layout; nothing here makes it visible again.
        if (TextUtils.isEmpty(button) || "null".equals(button)) {
            level_btn_layout.setVisibility(View.GONE);
        }
        // The content title is the next level name when present, otherwise the current level
        // title.
        if (!TextUtils.isEmpty(nextname) && !"null".equals(nextname)) {
            equityContentFragment.setEquityTitle(nextname);
        } else {
            equityContentFragment.setEquityTitle(lvTitle);
        }
    }

    /**
     * The equity list goes to the content fragment unchanged.
     */
    private void initEquityContentView(ArrayList userinfo) {
        equityContentFragment.updataView(userinfo);
    }

    private void initView() {
        setTitleName("会员中心");
        setTitleColor("#FFFFFF");


        try {
            // Failure loading or animating the GIF is ignored so the rest of the setup still runs.
            Glide.with(this).load(R.mipmap.user_upgrade_tishi).into(user_upgrade_tishi_img);
            user_upgrade_tishi_img.startAnimation();
        } catch (Exception e) {

        }


        equityContentFragment = (EquityContentFragment) getChildFragmentManager().findFragmentById(R.id.equitycontentfragment);

        if (titlebar_layout != null) {
            titlebar_layout.setBackgroundColor(ColorUtil.formtColor("#282828"));

            // The title bar is visible in both cases; outside EquityCenterActivity the back button
            // is hidden.
            if (getActivity() instanceof EquityCenterActivity) {
                titlebar_layout.setVisibility(View.VISIBLE);
            } else {
                titlebar_layout.setVisibility(View.VISIBLE);
                titleBar_back.setVisibility(View.GONE);
            }

        }


        // A pull-to-refresh only stops the spinner through reload; data is reloaded through
        // refreshView.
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
                // The label switches between the release prompt and the pull prompt depending on
                // whether the pull has passed the trigger point.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // Pull-to-refresh is allowed only while the app bar is fully expanded (offset
                    // 0), so it does not compete with collapsing.
                    if (verticalOffset >= 0) {
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setEnabled(true);
                        }
                    } else {
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setEnabled(false);
                        }
                    }

                    if (smartTabLayoutRecyclerView != null) {
                        // Once fully collapsed (|offset| reaches the total scroll range), the tab
                        // strip uses a dark background with white text; otherwise white with red.
                        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                            smartTabLayoutRecyclerView.setBackgroundColor(ColorUtil.formtColor("#ff282828"));

                            smartTabLayoutRecyclerView.setIndicatorColor(ColorUtil.formtColor("#FFFFFFFF"));
                            smartTabLayoutRecyclerView.setTextSelectColor(ColorUtil.formtColor("#FFFFFFFF"));
                            smartTabLayoutRecyclerView.setTextUnselectColor(ColorUtil.formtColor("#80FFFFFF"));

                        } else {
                            smartTabLayoutRecyclerView.setBackgroundColor(ColorUtil.formtColor("#FFFFFFFF"));

                            smartTabLayoutRecyclerView.setIndicatorColor(ColorUtil.formtColor("#D92121"));
                            smartTabLayoutRecyclerView.setTextSelectColor(ColorUtil.formtColor("#D92121"));
                            smartTabLayoutRecyclerView.setTextUnselectColor(ColorUtil.formtColor("#333333"));

                        }
                    }

                    if (floatingactionbutton != null) {
                        // The back-to-top button appears only after more than 3000 px of header
                        // scroll.
                        if (Math.abs(verticalOffset) > 3000) {
                            floatingactionbutton.setVisibility(View.VISIBLE);
                        } else {
                            floatingactionbutton.setVisibility(View.GONE);
                        }
                    }

                    // Without a goods list, the header may scroll only by its excess over the
                    // screen minus a 60dp title bar. Example: a 2000 px screen at density 3 gives
                    // s_h 1820; a 2300 px header gives c 480, and the offset is pinned at -480
                    // once reached. A shorter header is pinned at 0.
                    if (!hasListView) {
                        ViewGroup.LayoutParams layoutParams = appbarlayout.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            float h = appbarlayout.getHeight();
                            int titleBarH = ScreenTools.instance(getContext()).dip2px(60);
                            int s_h = ScreenTools.instance(getContext()).getScreenHeight() - titleBarH;
                            if (h > s_h) {
                                int offset = ScreenTools.instance(getContext()).dip2px(0);
                                int c = (int) (h - s_h);
                                if (c <= Math.abs(verticalOffset)) {
                                    appBarLayoutBehavior.setTopAndBottomOffset(-c - offset);
                                }

                            } else {
                                appBarLayoutBehavior.setTopAndBottomOffset(0);
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
        });

    }


    /**
     * 检测是否有升级资格
     */
    private void checkIsUpgrade() {
        // With no stored token, no check is made and the prompt keeps its current visibility.
        String toKen = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (!TextUtils.isEmpty(toKen)) {
            MySelfService.getInstance(getContext()).checkUpUserGrade(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap success) {
                    try {
                        if (success != null) {
                            if ("0".equals(String.valueOf(success.get("code")))) {
                                HashMap data = (HashMap) success.get("data");
                                // istanchuang 1 shows the upgrade prompt and any other number
                                // hides it. A parse failure or missing data also hides it. Each
                                // change goes through runOnUiThread so the view is touched on the
                                // main thread.
                                int istanchuang = Integer.valueOf(String.valueOf(data.get("istanchuang")));
                                if (1 == istanchuang) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (user_upgrade_tishi_layout != null) {
                                                user_upgrade_tishi_layout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (user_upgrade_tishi_layout != null) {
                                                user_upgrade_tishi_layout.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (user_upgrade_tishi_layout != null) {
                                        user_upgrade_tishi_layout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception ee) {

                        }
                    }

                }

                // Request failures are ignored, and the prompt keeps its previous state.
                @Override
                public void fail(HashMap error) {

                }
            });
        }
    }

    /**
     * v_t applies to the tab strip and v_n to the goods title layout; either view may be absent.
     */
    private void setShowGoodsTab(int v_t, int v_n) {
        if (smartTabLayoutRecyclerView != null) {
            smartTabLayoutRecyclerView.setVisibility(v_t);
        }
        if (goodlist_title_layout != null) {
            goodlist_title_layout.setVisibility(v_n);
        }

    }

    /**
     * Lists are rebuilt only for non-empty input; null or empty input keeps the previous tabs.
     * Each item becomes one GiftListFragment page built from its id and isGoods.
     */
    private void initClassityView(ArrayList content, boolean isGoods) {
        if (content != null && content.size() > 0) {
            fragmentList.clear();
            list_Title.clear();
            for (int i = 0; i < content.size(); i++) {
                HashMap obj = (HashMap) content.get(i);
                String id = String.valueOf(obj.get("id"));
                String title = String.valueOf(obj.get("title"));
                fragmentList.add(new GiftListFragment(isGoods, id));

                list_Title.add(title);
            }
        }

        // With zero or one title the tab strip is hidden; it is not re-shown here.
        if (list_Title.size() == 1 || list_Title.size() == 0) {
            smartTabLayoutRecyclerView.setVisibility(View.GONE);
        }
        // The adapter is created once and bound to the pager and tab strip. Later calls only
        // notify it, since it shares the same list instances.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title);
            equity_pager.setAdapter(viewPagerAdapter);
            smartTabLayoutRecyclerView.setViewPager(equity_pager);
        } else {
            viewPagerAdapter.notifyDataSetChanged();
        }

    }

    private void initClassifyData() {
        EquityCenterService.getInstance(getContext()).getClassityData(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (success != null) {
                    // The category data goes to message 2. A null response or a failure sends
                    // nothing, so the goods area keeps whatever message 1 set.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = success.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap error) {

            }
        });
    }

    /**
     * Scrolls the current page's list to the top first, then moves the app bar so the header top
     * layout meets the top edge. For example, a y of 0 gives offset 0, which is fully expanded.
     */
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();

        try {
            if (equity_pager != null) {
                // With no pages, get throws, and the catch skips straight to the app bar reset.
                BaseFragment baseFragment = fragmentList.get(equity_pager.getCurrentItem());
                baseFragment.scroLlToTop();

            }
        } catch (Exception e) {

        }

        ViewGroup.LayoutParams layoutParams = appbarlayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            float y = equitycentertop_layout.getY();
            appBarLayoutBehavior.setTopAndBottomOffset((int) -y);
        }

    }

    /**
     * A successful response is forwarded as message 1 with its "data" part; a failure leaves the
     * screen unchanged.
     */
    private void initUserData() {
        EquityCenterService.getInstance(getContext()).getEquityUserInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (success != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = success.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap error) {

            }
        });
    }


    /**
     * Non-empty data in the reply leads to message 3. Otherwise the info map gets the reply
     * message and goes as message 4. A missing info map, a null reply or a request failure goes to
     * message 5, carrying the server message when one exists.
     */
    @OnClick(R.id.level_btn)
    public void onViewClick(View v) {
        EquityCenterService.getInstance(getContext()).updateEquityLevel(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (success != null) {
                    Message message = new Message();
                    try {
                        HashMap data = (HashMap) success.get("data");
                        if (data != null && data.size() > 0) {
                            message.what = 3;
                            message.obj = data;
                        } else {
                            HashMap info = (HashMap) success.get("info");
                            info.put("msg", String.valueOf(success.get("msg")));
                            message.what = 4;
                            message.obj = info;
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void fail(HashMap error) {
                Message message = new Message();
                if (error != null) {
                    String msg = String.valueOf(error.get("msg"));
                    if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                        message.obj = msg;
                    }
                }
                message.what = 5;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Runs after onViewCreated, so the handler and baseFragment exist; the screen reloads each
     * time it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshView();
    }

    /**
     * Also called from message 3 after the upgrade dialog is shown. It rechecks upgrade
     * eligibility, reloads user data and refreshes the bottom panel.
     */
    private void refreshView() {
        checkIsUpgrade();
        initUserData();
        if (baseFragment != null) {
            if (baseFragment instanceof PayUpLevelFragment) {
                ((PayUpLevelFragment) baseFragment).refreshView();
            }
            if (baseFragment instanceof UpLevelFragment) {
                ((UpLevelFragment) baseFragment).refreshView();
            }
        }
    }

    /**
     * Only ends the refreshing state; any exception from the layout is ignored.
     */
    private void reload() {
        try {
            swiperefreshlayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }

    /**
     * The floating button scrolls both the current page and the header to the top.
     */
    @OnClick(R.id.gotoTop_btn)
    public void gotoViewTop(View v) {

        scroLlToTop();

    }


}
