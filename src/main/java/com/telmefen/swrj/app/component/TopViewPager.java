/*
 * Builds a home header from three parts: a gradient tab strip, a pull-down four-column menu grid
 * and a horizontally paged RecyclerView of fragments. updateView reads colors and an icon from a
 * config map, wires the menu, registers with EventBus and calls initData. initData asks
 * GoodService for the channel list and posts the result, or an empty list on failure, to handler.
 * The handler runs initViewPager, which puts one default tab from
 * AppApplication.HOMEN_CHILD_CONTENT first and then one SearchResultFragment per channel, so
 * channel i sits at tab i+1. Later EventBus messages recolor the strip or jump back to the first
 * tab.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.GridViewAdapter;
import com.telmefen.swrj.app.adapter.PageRecyclerViewAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.home.HomeIndexTab_listFrament;
import com.telmefen.swrj.app.home.HomeIndex_listFrament;
import com.telmefen.swrj.app.home.HomeIndex_miaoshaFrament;
import com.telmefen.swrj.app.home.HomeNolistFrament;
import com.telmefen.swrj.app.home.search.SearchResultFragment;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("AppCompatCustomView")
public class TopViewPager extends BaseVewLinearlayout implements View.OnClickListener {
    private OnClickListener clickListener;
    public PageRecyclerView home_viewpager;
    public SmartTabLayoutRecyclerView home_tablayout;
    private RelativeLayout home_tablayout_layout;
    private LinearLayout home_content_line;
    public GridViewAdapter gridViewAdapter;
    /**
     * Backs the menu grid adapter; initViewPager appends the channel list to it, so grid position
     * p matches tab p+1.
     */
    public ArrayList grideList=new ArrayList();
    /**
     * When set and still alive, its child fragment manager hosts the paged fragments; otherwise
     * the activity's manager is used.
     */
    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Only stores the listener: unlike TitleBar_Super, this override does not register the view
     * with the superclass, so clickListener is reached only when onClick is called.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each constructor inflates viewpager_layout1 into this view; the view fields are looked up in
     * updateView and stay null until it runs.
     */
    public TopViewPager(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    @Override
    public void updateView(LinkedTreeMap params) throws Exception {
        // These lookups must come before the EventBus registration below, because onUserEvent
        // dereferences home_tablayout.
        home_tablayout = findViewById(R.id.home_tablayout);
        home_viewpager = findViewById(R.id.home_viewpager);
        home_tablayout_layout = findViewById(R.id.home_tablayout_layout);
        home_content_line = findViewById(R.id.home_content_line);
        LinearLayout home_menu_layout = findViewById(R.id.home_menu_layout);
        ImageView right_menu_image=findViewById(R.id.right_menu_image);
        LinearLayout layout=findViewById(R.id.down_bg);

        GridView gridView = findViewById(R.id.menu_gridview);
        // A new adapter is built over the shared grideList on each call; initViewPager later calls
        // notifyDataSetChanged on it once the channels arrive.
        gridViewAdapter=new GridViewAdapter(this.getContext(),grideList);
        gridViewAdapter.setImgWH(ScreenTools.instance(getContext()).dip2px(18));
        gridView.setNumColumns(4);
        final LinearLayout layout1 = findViewById(R.id.menu_layout);
        final LinearLayout menu_grid_layout = findViewById(R.id.menu_grid_layout);
        gridView.setAdapter(gridViewAdapter);
        // Tapping the menu button toggles the grid panel between VISIBLE and GONE; tapping the
        // panel itself closes it.
        home_menu_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menu_grid_layout.getVisibility()==VISIBLE){
                    menu_grid_layout.setVisibility(GONE);
                }else{
                    menu_grid_layout.setVisibility(VISIBLE);
                }
            }
        });
        menu_grid_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_grid_layout.setVisibility(GONE);
            }
        });
        // Guarded because updateView can run more than once and onAttachedToWindow may already
        // have registered; EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        gridViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu_grid_layout.setVisibility(GONE);
                // Grid item p is channel p, and channel p is tab p+1 because tab 0 is the default
                // tab, so tapping the first grid item selects tab 1.
                home_tablayout.setCurrentItem(position+1);
            }
        });
        // String.valueOf turns a missing key into the text "null"; when that fails to load, Glide
        // shows the error image.
        String rightIcon=String.valueOf(params.get("rightIcon"));
        Glide.with(this.getContext()).load(rightIcon).placeholder(R.mipmap.firstpagectrl_typelogo).fallback(R.mipmap.firstpagectrl_typelogo).error(R.mipmap.firstpagectrl_typelogo).into(right_menu_image);

        // Each color is passed to ColorUtil.formtColor as text, so a missing key arrives there as
        // "null".
        int bgColor = ColorUtil.formtColor(String.valueOf(params.get("bgColor"))); // 背景颜色
        int bgSecondColor = ColorUtil.formtColor(String.valueOf(params.get("bgSecondColor"))); // 第二背景颜色
        int color = ColorUtil.formtColor(String.valueOf(params.get("color"))); // 默认文字颜色
        int activeColor = ColorUtil.formtColor(String.valueOf(params.get("activeColor"))); // 激活颜色

        // Selected tabs draw their text in activeColor and all other tabs in color; see
        // createColorStateList.
        home_tablayout.setDefaultTabTextColor(createColorStateList(color, activeColor, activeColor, color));
        home_tablayout.setSelectedIndicatorColors(Color.TRANSPARENT);
        home_tablayout.setSelectedIndicatorColors(activeColor);
        // The strip background is built from bgColor and bgSecondColor, while the line under it
        // uses the default text color.
        int[] bg = {bgColor, bgSecondColor};
        home_tablayout_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(bg));
        home_content_line.setBackgroundColor(color);
        String type = String.valueOf(params.get("type"));

        // Tab content loads asynchronously, so the pager has no adapter until the channel request
        // returns.
        initData(type);
    }

    /**
     * ColorStateList uses the color of the first state set a view matches. A selected view matches
     * index 0 and gets pressed; any other view falls through to the empty set at index 5, which
     * matches everything, and gets normal. With the call in updateView that gives activeColor when
     * selected and color otherwise.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }


    /**
     * Runs on the main thread for each Message posted to the default EventBus. what 0 carries a
     * background color in obj as decimal text; what 11 moves to the first tab, or, if already
     * there, scrolls that tab's fragment to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        switch (message.what) {
            case 0:
                if(home_tablayout_layout!=null) {
                    try {
                        // obj must be integer text such as "-1"; text that Integer.valueOf rejects
                        // is ignored and the background is left unchanged.
                        home_tablayout_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
                    } catch (Exception ex) {
                    }
                }
                break;
            case 11:
                // fragmentList is an empty list until initViewPager fills it, so before then
                // nothing is scrolled.
                if (home_tablayout.getCurrentItem() != 0) {
                    home_tablayout.setCurrentItem(0);
                } else if (!fragmentList.isEmpty()) {
                    // 精选界面滚动到顶部
                    fragmentList.get(0).scroLlToTop();
                }
                break;
            default:

                break;
        }
    }

    /**
     * After initViewPager, index 0 holds the default tab and the rest hold the channels in
     * response order; list_Title runs alongside it, one title per fragment.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    /**
     * Both lists are rebuilt from scratch, so a second call replaces the tabs rather than adding
     * to them.
     */
    private void initViewPager(ArrayList list) {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        if (AppApplication.HOMEN_CHILD_CONTENT != null) {
            // Scans the home config for the first usable goods entry; the break in each matching
            // branch leaves this for loop, so at most one default tab is added. A miaosha entry
            // whose style is not "1" is skipped and the scan goes on.
            for (int  i=0;i< AppApplication.HOMEN_CHILD_CONTENT.size();i++) {
                LinkedTreeMap viewData = (LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i);
                String viewName = String.valueOf(viewData.get("name"));

                if ("edit-goods-miaosha".equals(viewName)) {
                    try {
                        // A missing "params" map throws inside the try, and the entry is skipped.
                        String style = String.valueOf(((LinkedTreeMap) viewData.get("params")).get("style"));
                        if ("1".equals(style)) {
                            // 精选 添加商品数据
                            topt:
                            {
                                fragmentList.add(new HomeIndex_miaoshaFrament("0", home_viewpager));
                                break topt;
                            }
                            list_Title.add("精选");
                            break;
                        }
                    } catch (Exception e) {
                    }
                } else if ("edit-goods-list".equals(viewName)||"edit-new-goods-list".equals(viewName)) {
                    String type="0";
                    String platform="";
                    String cid="";
                    String apiplatform="";
                    try {
                        LinkedTreeMap params = (LinkedTreeMap) viewData.get("params");
                        if (params != null) {
                            LinkedTreeMap link = (LinkedTreeMap) params.get("link");
                            String u=String.valueOf(link.get("url"));
                            String t=String.valueOf(link.get("type"));
                            Uri uri=  Uri.parse(u);
                            // Gson reads JSON numbers into LinkedTreeMap as doubles, so a link
                            // type of 12 arrives as "12.0", and both spellings take the
                            // query-parameter route. For other link types only the "type"
                            // parameter is read and split on "_", and its second part is used:
                            // "x_5" gives type "5", and without "_" type stays "0".
                            if("12".equals(t)||"12.0".equals(t)) {
                                type = uri.getQueryParameter("type");
                                platform=uri.getQueryParameter("platform");
                                apiplatform=uri.getQueryParameter("apiplatform");
                                cid=uri.getQueryParameter("cid");
                            }else {
                                String key=uri.getQueryParameter("type");
                                if(!TextUtils.isEmpty(key)){
                                    String[] c=key.split("_");
                                    if(c.length>1){
                                        type=c[1];
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    //添加商品数据
                    if(TextUtils.isEmpty(platform)||"null".equals(platform)){
                        // edit-new-goods-list always gets a HomeIndexTab_listFrament configured
                        // from the whole entry. Only edit-goods-list varies: by type alone when
                        // platform is absent (null, empty or the text "null"), by platform and cid
                        // for "jd", and by type, platform and apiplatform otherwise.
                        if("edit-new-goods-list".equals(viewName)){
                            HomeIndexTab_listFrament homeIndexTab_listFrament=new HomeIndexTab_listFrament();
                            homeIndexTab_listFrament.setConfigData(viewData);
                            fragmentList.add(homeIndexTab_listFrament);
                        }else {
                            fragmentList.add(new HomeIndex_listFrament(type, home_viewpager, true));
                        }
                    }else{
                        if("jd".equals(platform)){
                            if("edit-new-goods-list".equals(viewName)){
                                HomeIndexTab_listFrament homeIndexTab_listFrament=new HomeIndexTab_listFrament();
                                homeIndexTab_listFrament.setConfigData(viewData);
                                fragmentList.add(homeIndexTab_listFrament);
                            }else {
                                fragmentList.add(new HomeIndex_listFrament(platform, cid, home_viewpager, true));
                            }
                        }else {
                            if("edit-new-goods-list".equals(viewName)){
                                HomeIndexTab_listFrament homeIndexTab_listFrament=new HomeIndexTab_listFrament();
                                homeIndexTab_listFrament.setConfigData(viewData);
                                fragmentList.add(homeIndexTab_listFrament);
                            }else {
                                fragmentList.add(new HomeIndex_listFrament(type, platform, apiplatform, home_viewpager, true));
                            }
                        }
                    }
                    list_Title.add("精选");
                    break;
                }
            }
        }

        // If no entry qualified, a placeholder fragment fills tab 0 so that channel tabs still
        // start at index 1.
        if (fragmentList.size() == 0) {
            fragmentList.add(new HomeNolistFrament());
            list_Title.add("精选");
        }
        Log.i("FFF","-----3-----"+list.size());
        for (int i = 0; i < list.size(); i++) {
            try {
                // Channel entries may come as HashMap or as Gson's LinkedTreeMap, and both are
                // handled the same way; any other entry gets no tab.
                if (list.get(i) instanceof HashMap) {
                    HashMap obj = (HashMap) list.get(i);
                    SearchResultFragment searchResultFragment = new SearchResultFragment(String.valueOf(obj.get("from_cid")), false);
                    searchResultFragment.setShowYongjin(true);
                    searchResultFragment.setShowPaixu(false);
                    int  type=0;
                    try {
                        // type must be integer text; a value like "3.0", as Gson writes a parsed
                        // number, fails Integer.valueOf and leaves type 0.
                        type=Integer.valueOf(String.valueOf(obj.get("type")));
                    }catch (Exception e){}
                    searchResultFragment.setType(type);
                    fragmentList.add(searchResultFragment);
                    list_Title.add(String.valueOf(obj.get("title")));
                }
                if (list.get(i) instanceof LinkedTreeMap) {
                    LinkedTreeMap obj = (LinkedTreeMap) list.get(i);
                    SearchResultFragment searchResultFragment = new SearchResultFragment(String.valueOf(obj.get("from_cid")), false);
                    searchResultFragment.setShowYongjin(true);
                    searchResultFragment.setShowPaixu(false);
                    int  type=0;
                    try {
                        type= Integer.valueOf(String.valueOf(obj.get("type")));
                    }catch (Exception e){}
                    searchResultFragment.setType(type);
                    fragmentList.add(searchResultFragment);
                    list_Title.add(String.valueOf(obj.get("title")));
                }
            }catch (Exception ex){
                Log.i("FFF","-----aaa-----"+ex.getMessage());
            }
        }
       Log.i("FFF","----4------"+list_Title.size());
       // Appended rather than replaced, so the grid keeps its earlier entries if channels arrive
       // more than once.
       grideList.addAll(list);
       gridViewAdapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false){
        @Override
        public void stopIgnoringView(@NonNull View view) {
            super.stopIgnoringView(view);

        }
        @Override
        public void ignoreView(@NonNull View view) {
            super.ignoreView(view);
        }
    };
        linearLayoutManager.setItemPrefetchEnabled(true);
        linearLayoutManager.setInitialPrefetchItemCount(4);

        // The horizontal layout together with the PagerSnapHelper attached below makes the
        // RecyclerView settle on one page per swipe.
        home_viewpager.setLayoutManager(linearLayoutManager);
        PageRecyclerViewAdapter adapter=null;
        // The child fragment manager of a live host fragment ties the pages to that fragment.
        // Otherwise the context is cast to FragmentActivity, and the cast throws if the view was
        // created with any other kind of context.
        if(baseFragment!=null&&baseFragment.isAlive()) {
           adapter= new PageRecyclerViewAdapter(baseFragment.getChildFragmentManager(), getContext(), fragmentList, list_Title);
        }else{
            adapter=new PageRecyclerViewAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), getContext(), fragmentList, list_Title);
        }
        if (home_viewpager != null) {
            // The tab layout and its data observer are attached after setAdapter, so the strip
            // follows page changes and later adapter updates.
            home_viewpager.setAdapter(adapter);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(home_viewpager);
            home_tablayout.attachToRecyclerView(home_viewpager);
            adapter.registerAdapterDataObserver(home_tablayout.getAdapterDataObserver());
        }
        // With only the default tab there is nothing to switch between, so the strip is hidden;
        // nothing in this class makes it visible again.
        if (fragmentList.size() <= 1) {
            home_tablayout_layout.setVisibility(GONE);
        }
    }


    /**
     * Created with the looper of the thread that constructs the view, so initViewPager runs there
     * rather than on whatever thread GoodService calls back on. Returning false passes the message
     * on to Handler.handleMessage, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                ArrayList list = (ArrayList) msg.obj;
                initViewPager(list);
            }
            return false;
        }
    });

    /**
     * Both outcomes post a list with what 0, so the pager is built even when the request fails.
     */
    private void initData(String type) {
        GoodService.getInstance(getContext()).getNewGoodChannel(type, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {

                ArrayList list = new ArrayList();
                try {
                    // A successful list is also saved as JSON under "home_channer". If data is not
                    // an ArrayList, the cast throws, the save is skipped and the empty list is
                    // kept.
                    list = (ArrayList) s.get("data");
                    SharedPreferencesUtils.put(getContext(), "home_channer", new Gson().toJson(list));
                } catch (Exception e) {
                }
                if (list == null) {
                    list = new ArrayList();
                }
                Message message = new Message();
                message.obj = list;
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap s) {
                ArrayList list = new ArrayList();
                Message message = new Message();
                message.obj = list;
                message.what = 0;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach; the home_tablayout check holds registration back until
        // updateView has looked up the views.
        if (home_tablayout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is no longer shown and
        // drops EventBus's reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
