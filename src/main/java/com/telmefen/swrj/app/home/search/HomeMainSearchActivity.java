/*
 * Runs a search screen that has three layers: a pager of four record tabs, a suggestion list shown
 * while typing, and a result fragment that replaces the pager after a search. Each text change
 * asks GoodService.associate_word for suggestions. The reply reaches keywordHander as a message
 * whose arg1 is 0 (hide and empty the list) or 1 (show msg.obj). The search button, the keyboard's
 * search action, a suggestion tap and a tab change while results show all lead to
 * searchSousuozhilingCheck. That method saves the keyword to the history table on a worker thread
 * and asks GoodService.search__word what to do; the answer is posted to the main thread to open a
 * link, open a screen or show results. onback undoes these layers one at a time.
 */
package com.telmefen.swrj.app.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SerachKeyWorkAdapter;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.MyPaddingDecoration;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.greendao.entity.DbManager;
import com.telmefen.swrj.base.greendao.entity.HistoricalRecord;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.youquanyun.app.greendao.HistoricalRecordDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements TextWatcher itself, so the search field's edits arrive in onTextChanged below; clicks
 * on the back, search and clear buttons are registered with this activity and arrive in onClick.
 */
public class HomeMainSearchActivity extends BaseActivity implements TextWatcher {
    private LinearLayout titleBar_back;
    private SlidingTabLayout home_search_tablayout;
    private ViewPager home_search_viewpager;
    public EditText search_edit;
    private ViewPagerAdapter adapter;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * One-based index of the selected tab, set to position + 1 on each page change and handed to
     * searchResultFragment on every search; it starts at 1 for the first page.
     */
    private int type = 1;
    /**
     * search_quxiao_btn submits the search; edit_content_del empties the field and is visible only
     * while the field has text, which the suggestion handler also checks.
     */
    public LinearLayout search_quxiao_btn, edit_content_del;
    /**
     * True when the screen was opened with a keyword extra; back from results then closes the
     * screen instead of returning to the tabs.
     */
    private boolean isFromKeyWork = false;
    /**
     * A single result fragment, added hidden to search_result_fragment_layout on first use and
     * afterwards only shown or hidden.
     */
    private SearchResultFragment searchResultFragment = new SearchResultFragment();
    private RecyclerView seachKeywordListView;
    private TextView search_submit_text;
    /**
     * Backing list held by serachKeyWorkAdapter; the handler clears and refills this same
     * instance, so the adapter keeps seeing it.
     */
    private ArrayList<HashMap<String, String>> keyword_list = new ArrayList<HashMap<String, String>>();
    private SerachKeyWorkAdapter serachKeyWorkAdapter;
    /**
     * Set when a suggestion is tapped, so that the setText it causes does not reopen the
     * suggestion list; reset in onResume and when back returns to the tabs.
     */
    public boolean isClickKeyword = false;
    /**
     * Turned off only when the user config's ASSOCIATE value reads "0"; while false, suggestion
     * replies always hide the list.
     */
    public boolean isOpenKeyWork = true;
    /**
     * Created last in onCreate, on the main thread, so work posted to it from network callbacks
     * runs on the UI thread.
     */
    private Handler keywordHander;
    private AppBarLayout home_search_content_layout;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window is told not to resize or pan for the keyboard before the layout is set, so
        // the keyboard opening does not shift the layout.
        Window win = getWindow();
        win.getAttributes();
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.homemainsearchactivity_layout);
        super.onCreate(savedInstanceState);
        // initView must come first: checkToSearchView uses the tab strip, the field and the submit
        // button that initView looks up and wires.
        initView();
        checkToSearchView();

        initHander();
    }

    private void initHander() {
        keywordHander = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg1 picks the action; msg.what is not read.
                switch (msg.arg1) {
                    case 0:
                        seachKeywordListView.setVisibility(View.GONE);
                        keyword_list.clear();
                        serachKeyWorkAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // A reply that arrives after the field was emptied is dropped, because the
                        // clear button is gone by then, so stale suggestions never reappear over
                        // an empty field.
                        if (edit_content_del == null || edit_content_del.getVisibility() == View.GONE) {
                            return false;
                        }
                        seachKeywordListView.setVisibility(View.VISIBLE);
                        // Clearing before addAll replaces the old suggestions rather than
                        // appending, and keeps the list instance the adapter holds.
                        keyword_list.clear();
                        ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) msg.obj;
                        keyword_list.addAll(data);
                        serachKeyWorkAdapter.notifyDataSetChanged();
                        break;
                }


                return false;
            }
        });
    }

    private void checkToSearchView() {
        // The "type" extra is a zero-based tab index, so 0 (the default) selects the first tab.
        String from_keywork = getIntent().getStringExtra("keywork");
        int from_type = getIntent().getIntExtra("type", 0);
        if (!TextUtils.isEmpty(from_keywork)) {
            home_search_tablayout.setCurrentTab(from_type);
            search_edit.setText(from_keywork);
            // performClick runs onClick at once, so the search starts immediately, but only if the
            // submit label already reads the search text.
            search_quxiao_btn.performClick();
            isFromKeyWork = true;
        } else {
            home_search_tablayout.setCurrentTab(from_type);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {

        if (AppApplication.USER_CONFIG != null) {
            String s;
            try {
                // String.valueOf turns a missing key into "null", so only an explicit "0" disables
                // suggestions; any exception keeps the default of true.
                s = String.valueOf(AppApplication.USER_CONFIG.get("ASSOCIATE"));
                if ("0".equals(s)) {
                    isOpenKeyWork = false;
                }
            } catch (Exception e) {

            }
        }

        // The stored flag defaults to false, and true maps to setIsCoupon(1), false to
        // setIsCoupon(0).
        Object object = SharedPreferencesUtils.get(this, "showyouhuiquan", false);
        if ((Boolean) object) {
            searchResultFragment.setIsCoupon(1);
        } else {
            searchResultFragment.setIsCoupon(0);
        }
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titleBar_back.setOnClickListener(this);
        home_search_tablayout = (SlidingTabLayout) findViewById(R.id.home_search_tablayout);
        home_search_viewpager = (ViewPager) findViewById(R.id.home_search_viewpager);
        search_quxiao_btn = (LinearLayout) findViewById(R.id.search_quxiao_btn);
        edit_content_del = (LinearLayout) findViewById(R.id.edit_content_del);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_submit_text = (TextView) findViewById(R.id.search_submit_text);
        home_search_content_layout = (AppBarLayout) findViewById(R.id.home_search_content_layout);
        seachKeywordListView = (RecyclerView) findViewById(R.id.seachKeywordListView);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);

        MyPaddingDecoration dividerItemDecoration = new MyPaddingDecoration(this, 1);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_line));
        seachKeywordListView.addItemDecoration(dividerItemDecoration);

        seachKeywordListView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);


        serachKeyWorkAdapter = new SerachKeyWorkAdapter(keyword_list, this);


        serachKeyWorkAdapter.setOnitemclickLister(new SerachKeyWorkAdapter.OnitemclickLister() {
            @Override
            public void onitemclick(String s, View view) {
                // The flag is raised before setText, so the suggestion request that setText
                // triggers ends with the list hidden instead of shown again.
                isClickKeyword = true;
                search_edit.setText(s);
                // The cursor is placed after the inserted keyword, e.g. at index 5 for a
                // five-character suggestion.
                search_edit.setSelection(s.length());
                hideKeyboard(view);
                String searchKey = search_edit.getText().toString();
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtils.showCenter(HomeMainSearchActivity.this, "搜索内容不能为空");
                    return;
                }

                searchSousuozhilingCheck(searchKey);
            }
        });


        seachKeywordListView.setAdapter(serachKeyWorkAdapter);

        search_quxiao_btn.setOnClickListener(this);
        edit_content_del.setOnClickListener(this);

        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field already has focus but the keyboard is down, focus is dropped and
                // requested again through showSoftInputFromWindow so that the keyboard comes back
                // up.
                if (!isSoftShowing()) {
                    if (search_edit.hasFocus()) {
                        search_edit.clearFocus();
                        showSoftInputFromWindow(search_edit);
                    }
                }


            }
        });


        search_edit.addTextChangedListener(this);


        // Opens the screen with focus in the field and the keyboard requested.
        showSoftInputFromWindow(search_edit);


        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The keyboard's search key goes through the submit button, so both share the
                    // label check and the empty check; returning true consumes the action.
                    case EditorInfo.IME_ACTION_SEARCH:
                        search_quxiao_btn.performClick();
                        return true;
                }
                return false;
            }
        });


        home_search_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly selected record fragment its position through a message with
                // what 1 and arg1 set to that position.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                fragmentList.get(position).parentSendEventMessage(msg);
                // Page positions are zero-based and type is one-based: the third tab, position 2,
                // gives type 3.
                type = position + 1;
                // A hidden pager means results are on screen, so the current text is searched
                // again for the newly chosen tab.
                if (home_search_viewpager.getVisibility() != View.VISIBLE) {
                    if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                        String searchKey = search_edit.getText().toString();
                        searchSousuozhilingCheck(searchKey);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initViewPager();
    }

    /**
     * fragmentList and list_Title must stay in the same order, because a page position indexes
     * both and also becomes type through position + 1.
     */
    private void initViewPager() {
        SearchMainRecordFragment searchRecordFragment1 = new SearchMainRecordFragment();
        SearchMainRecordFragment searchRecordFragment2 = new SearchMainRecordFragment();
        SearchMainRecordFragment searchRecordFragment3 = new SearchMainRecordFragment();
        SearchMainRecordFragment searchRecordFragment4 = new SearchMainRecordFragment();

        fragmentList.add(searchRecordFragment1);
        fragmentList.add(searchRecordFragment2);
        fragmentList.add(searchRecordFragment3);
        fragmentList.add(searchRecordFragment4);
        list_Title.add("淘宝");
        list_Title.add("京东");
        list_Title.add("拼多多");
        list_Title.add("唯品会");
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title);
        home_search_viewpager.setAdapter(adapter);
        home_search_tablayout.setViewPager(home_search_viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_quxiao_btn:
                // The button acts only while its label reads the search text; otherwise the click
                // does nothing.
                if ("搜索".equals(search_submit_text.getText().toString())) {
                    // The suggestion list and the keyboard close before the empty check, so even
                    // an empty submit dismisses them.
                    seachKeywordListView.setVisibility(View.GONE);
                    hideKeyboard(v);
                    String searchKey = search_edit.getText().toString();
                    search_edit.setSelection(searchKey.length());
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtils.showCenter(this, "搜索内容不能为空");
                        return;
                    }
                    searchSousuozhilingCheck(searchKey);
                }
                break;
            case R.id.edit_content_del:
                // Emptying the text runs onTextChanged with length 0, which hides the clear button
                // and, 200 ms later, the suggestions.
                search_edit.setText("");
                break;
            case R.id.titleBar_back:
                onback();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables suggestions after returning to this screen, for example from a page opened by
        // a suggestion search.
        isClickKeyword = false;
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two thirds of the window's
     * height; with a 1920 px window the limit is 1280, so a frame bottom of 1000 counts as open
     * and 1800 (navigation bar only) does not.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }


    /**
     * Saving to history and the server query run side by side, and the query is sent even when the
     * keyword is empty. A reply with code "0" is dispatched on data's "type": "2" treats data.data
     * as a link, "3" treats it as a screen description, and "1" shows results with an empty
     * keyword. Any other type, missing data, a non-"0" code or a failure shows results for the
     * keyword. Every outcome is posted to keywordHander so views are touched on the main thread.
     */
    private void searchSousuozhilingCheck(final String keyword) {
        //先检测是否存在搜索指令
        //搜索指令
        if (!TextUtils.isEmpty(keyword)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    // History is written on a worker thread to keep the database off the UI
                    // thread.
                    HistoricalRecordDao historicalRecordDao = DbManager.getInstance(HomeMainSearchActivity.this).getDaoSession().getHistoricalRecordDao();
                    List<HistoricalRecord> repeatHistory = historicalRecordDao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
                    // Works as an upsert: a new keyword is inserted, and a known one has the first
                    // row in descending CreateTime order stamped with the current time.
                    if (repeatHistory.size() == 0) {
                        HistoricalRecord historicalRecord = new HistoricalRecord();
                        historicalRecord.setContent(keyword);
                        historicalRecord.setCreateTime(new Date().toString());
                        historicalRecordDao.insert(historicalRecord);
                    } else {
                        HistoricalRecord historicalRecord = repeatHistory.get(0);
                        historicalRecord.setCreateTime(new Date().toString());
                        historicalRecordDao.update(historicalRecord);
                    }
                }
            }.start();
        }

        GoodService.getInstance(this).search__word(keyword, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (success != null && "0".equals(success.get("code"))) {
                    final HashMap data = (HashMap) success.get("data");
                    if (data != null) {
                        // String.valueOf makes a missing type "null", which falls through to the
                        // default results branch.
                        String type = String.valueOf(data.get("type"));
                        if ("2".equals(type)) {
                            // A missing link likewise becomes the text "null", which the checks
                            // below treat as no link.
                            final String url = String.valueOf(data.get("data"));
                            keywordHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(keyword)) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();

                                                HistoricalRecordDao historicalRecordDao = DbManager.getInstance(HomeMainSearchActivity.this).getDaoSession().getHistoricalRecordDao();
                                                List<HistoricalRecord> repeatHistory = historicalRecordDao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
                                                if (repeatHistory.size() == 0) {
                                                    HistoricalRecord historicalRecord = new HistoricalRecord();
                                                    historicalRecord.setContent(keyword);
                                                    historicalRecord.setCreateTime(new Date().toString());
                                                    historicalRecordDao.insert(historicalRecord);
                                                } else {
                                                    HistoricalRecord historicalRecord = repeatHistory.get(0);
                                                    historicalRecord.setCreateTime(new Date().toString());
                                                    historicalRecordDao.update(historicalRecord);
                                                }
                                            }
                                        }.start();
                                    }
                                    // Non-empty links that are not "null" and do not start with
                                    // "http" are handled as app schemes; "http" links open in the
                                    // in-app web view; empty or "null" links show a failure toast.
                                    if (!TextUtils.isEmpty(url) && !"null".equals(url) && !url.startsWith("http")) {
                                        try {

                                            if (url.contains("weixin://scanQRCode")) {
                                                openWeixinToQE_Code(HomeMainSearchActivity.this);
                                            } else if (url.startsWith("weixin://")) {
                                                ShareUtils.getInstance(HomeMainSearchActivity.this).openWeixin();
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setData(Uri.parse(url));
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            // Reached when launching the scheme throws, for
                                            // example when no app handles it; the link is then
                                            // loaded in the web view instead. openWeixinToQE_Code
                                            // catches its own exceptions, so it never reaches this
                                            // fallback.
                                            Intent intent1 = new Intent(HomeMainSearchActivity.this, AutoTitleWebViewActivity1.class);
                                            intent1.putExtra("url", url);
                                            startActivity(intent1);
                                        }
                                    } else if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                                        Intent intent1 = new Intent(HomeMainSearchActivity.this, AutoTitleWebViewActivity1.class);
                                        intent1.putExtra("url", url);
                                        startActivity(intent1);
                                    } else {
                                        ToastUtils.showCenter(HomeMainSearchActivity.this, "查询失败");
                                    }
                                }
                            });
                        } else if ("3".equals(type)) {
                            keywordHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The JSON round trip converts whatever object data.data
                                        // holds into a LinkedTreeMap with string keys.
                                        LinkedTreeMap linked = new Gson().fromJson(new Gson().toJson(data.get("data")), LinkedTreeMap.class);
                                        if (AppApplication.FOOTERDATA != null) {
//                                                                        底部导航栏数据
                                            try {
                                                HashMap FOOTERDATA = AppApplication.FOOTERDATA;
                                                LinkedTreeMap items = (LinkedTreeMap) FOOTERDATA.get("items");
                                                // i counts footer items in the map's iteration
                                                // order, including those whose parsing fails,
                                                // because i++ sits outside the inner try. A match on
                                                // the third item opens MainTabAcitivity with
                                                // tab_index 2.
                                                int i = 0;
                                                for (Object strings : items.keySet()) {
                                                    try {
                                                        LinkedTreeMap treeMap = (LinkedTreeMap) items.get(strings);
                                                        LinkedTreeMap treeMapLink = (LinkedTreeMap) treeMap.get("link");
                                                        String label = String.valueOf(treeMapLink.get("label"));
                                                        String url = String.valueOf(treeMapLink.get("url"));
                                                        String s = String.valueOf(linked.get("label"));
                                                        String s1 = String.valueOf(linked.get("url"));
                                                        // A footer item matches only when both its link
                                                        // label and url equal the target's; the first match
                                                        // opens the main tab screen and returns, skipping
                                                        // the generic launch below.
                                                        if (label.equals(s) && url.equals(s1)) {
                                                            Intent intents = new Intent();
                                                            intents.setClass(HomeMainSearchActivity.this, MainTabAcitivity.class);
                                                            intents.putExtra("tab_index", i);
                                                            startActivity(intents);
                                                            return;
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    i++;
                                                }
                                            } catch (Exception e) {

                                            }

                                        }
                                        // Reached when there is no footer data or no item matched;
                                        // any exception in this branch is swallowed, so nothing
                                        // opens.
                                        ActivityManager.getInstance().startActivity(HomeMainSearchActivity.this, linked);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else if ("1".equals(type)) {
                            keywordHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Type "1" shows the result view but searches with an empty
                                    // keyword.
                                    setResultIsShow(true, "");
                                }
                            });
                        } else {
                            keywordHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    setResultIsShow(true, keyword);
                                }
                            });
                        }
                    } else {
                        keywordHander.post(new Runnable() {
                            @Override
                            public void run() {
                                setResultIsShow(true, keyword);
                            }
                        });
                    }
                } else {
                    keywordHander.post(new Runnable() {
                        @Override
                        public void run() {
                            setResultIsShow(true, keyword);
                        }
                    });

                }
            }

            @Override
            public void fail(HashMap error) {
                // A failed request falls back to an ordinary keyword search.
                keywordHander.post(new Runnable() {
                    @Override
                    public void run() {
                        setResultIsShow(true, keyword);
                    }
                });
            }
        });
    }

    public void hideKeyboard(View v) {
        // The keyboard is hidden for the window of the given view, but focus is always cleared
        // from search_edit, whichever view is passed.
        InputMethodManager imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        search_edit.clearFocus();
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Asks the window to show the keyboard now that the field holds focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * All fragment changes go into one transaction. isShow true hides the tabs' indicator and the
     * pager and starts a search for type and keyWord in the result fragment. isShow false brings
     * back the pager and the indicator color, sends each record fragment an empty message, and
     * hides the results.
     */
    public void setResultIsShow(boolean isShow, String keyWord) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The result fragment is added, hidden, only while the container holds no fragment, so
        // later calls reuse it.
        if (getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout) == null) {
            ft.add(R.id.search_result_fragment_layout, searchResultFragment).hide(searchResultFragment);
        }
        if (isShow) {
            home_search_tablayout.setIndicatorColor(ColorUtil.formtColor("#00000000"));
            home_search_viewpager.setVisibility(View.GONE);
            searchResultFragment.setType(type);
            searchResultFragment.setShaixuanVisibilty(true);
            try {
                // A failure here is only logged, so the rest of the result setup still runs.
                searchResultFragment.setTabZonghe();
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchResultFragment.setShowChangedGrideButton(View.GONE);
            searchResultFragment.setGride(true);
            searchResultFragment.reSet();
            // Asks the result fragment to search with the current type and keyWord; the other
            // arguments are passed as fixed values.
            searchResultFragment.searchData(type, 1, 0, keyWord, -1, "", "");
            ft.show(searchResultFragment);
        } else {
            search_edit.clearFocus();
            hideKeyboard(search_edit);
            home_search_tablayout.setIndicatorColor(ColorUtil.formtColor("#FFFF5847"));
            home_search_viewpager.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragmentList.size(); i++) {
                fragmentList.get(i).parentSendEventMessage(new Message());
            }
            ft.hide(searchResultFragment);
        }
        // commitAllowingStateLoss does not throw when the activity's state is already saved, which
        // can happen because this method runs from network callbacks posted later.
        ft.commitAllowingStateLoss();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every Back press goes to onback, and false is returned for every key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onback();
        }
        return false;
    }

    public void onback() {
        // A hidden pager means results are showing. From a keyword launch, back first closes an
        // open suggestion list and otherwise finishes. Otherwise it expands the app bar and
        // returns to the tabs. With the tabs showing, back closes suggestions (also emptying the
        // field) or finishes.
        if (home_search_viewpager.getVisibility() == View.GONE) {
            if (isFromKeyWork) {
                if (seachKeywordListView.getVisibility() == View.VISIBLE) {
                    seachKeywordListView.setVisibility(View.GONE);
                    search_edit.setText("");
                } else {
                    finish();
                }
            } else {
                home_search_content_layout.setExpanded(true, true);
                setResultIsShow(false, "");
                isClickKeyword = false;
            }
        } else {
            if (seachKeywordListView.getVisibility() == View.VISIBLE) {
                seachKeywordListView.setVisibility(View.GONE);
                search_edit.setText("");
            } else {
                finish();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit requests suggestions for the whole current text, so typing "ab" sends "a" and
        // then "ab".
        if (s.length() > 0) {
            edit_content_del.setVisibility(View.VISIBLE);
            GoodService.getInstance(this).associate_word(s.toString(), new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap success) {
                    // A reply whose code is not "0" leaves the list unchanged.
                    if ("0".equals(success.get("code"))) {
                        try {
                            ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) success.get("data");
                            // The list is shown only for a non-empty result while no suggestion
                            // tap is pending and suggestions are enabled; every other case hides
                            // it.
                            if (data != null && data.size() > 0 && !isClickKeyword && isOpenKeyWork) {
                                Message message = new Message();
                                message.arg1 = 1;
                                message.obj = data;
                                keywordHander.sendMessage(message);
                            } else {
                                keywordHander.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            if (keywordHander != null) {
                                keywordHander.sendEmptyMessage(0);
                            }
                        }
                    }
                }

                @Override
                public void fail(HashMap error) {
                    if (keywordHander != null) {
                        keywordHander.sendEmptyMessage(0);
                    }
                }
            });
        } else {
            edit_content_del.setVisibility(View.GONE);
            // The empty-field case hides the list after 200 ms instead of at once; a reply
            // arriving meanwhile is already dropped by the handler's visibility check.
            keywordHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    keywordHander.sendEmptyMessage(0);
                }
            }, 200);
        }
    }

    public void openWeixinToQE_Code(Context context) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed; putExtra
            // then throws, the catch swallows it, and nothing opens.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm");
            // Adds the extra that asks the launched app to open on its scanner shortcut.
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            context.startActivity(intent);
        } catch (Exception sview) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
