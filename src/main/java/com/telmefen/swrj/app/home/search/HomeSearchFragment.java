/*
 * Shows a paged list of goods for a search or category screen, configured entirely by the host
 * activity's intent extras such as type, keyword, cid, platform and name. Every request goes
 * through initData, or through getHotGoods when a platform extra is present. Each callback posts a
 * Message to the handler built in initHandler: what 0 carries a page of items and what 400 means
 * failure. That handler merges pages into the shared list and drives the empty view, the load-more
 * footer and the failure fragment. Sort tabs, pull-to-refresh and the reload button all lead back
 * to a page-1 request, and initHandler must run before any request is sent.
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
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SearchRsultListAdapter3;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.adapter.base.BindTopViewInterface;
import com.telmefen.swrj.app.adapter.base.TopViewHolder;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 顶部搜索
 */
public class HomeSearchFragment  extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.right_search_img)public ImageView right_search_img;
    @BindView(R.id.search_submit_text)public TextView search_submit_text;

    @BindView(R.id.search_result_listview) public RecyclerView search_result_listview;
    @BindView(R.id.nomessage_txt)public TextView nomessage_txt;
    @BindView(R.id.paixu_layout_2)public LinearLayout paixu_layout_2;
    @BindView(R.id.nomessage_layout)public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_logo)ImageView nomessage_logo;

    @BindView(R.id.search_result_zh_layout)public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_text)public TextView search_result_zh_text;
    @BindView(R.id.search_result_zh_img)public ImageView search_result_zh_img;

    @BindView(R.id.search_result_qhj_layout)public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_qhj_txt)public TextView search_result_qhj_txt;

    @BindView(R.id.search_result_yjbl_layout)public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_yjbl_txt)public TextView search_result_yjbl_txt;

    @BindView(R.id.yongjin_1)public  ImageView yongjin_1;
    @BindView(R.id.yongjin_2)public  ImageView yongjin_2;
    @BindView(R.id.youhuiquan_1)public  ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)public  ImageView youhuiquan_2;
    @BindView(R.id.xiaoliang_1)public  ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)public  ImageView xiaoliang_2;
    @BindView(R.id.search_result_xl_layout)public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_xl_txt)public TextView search_result_xl_txt;
    @BindView(R.id.search_result_chenged_img)public ImageView search_result_chenged_img;
    @BindView(R.id.search_result_chenged_layout)public LinearLayout search_result_chenged_layout;

    @BindView(R.id.titleBar_back)public LinearLayout titleBar_back;
    @BindView(R.id.title_left)public TextView title_left;
    @BindView(R.id.title_center)public TextView title_center;
    @BindView(R.id.search_layout)public RelativeLayout search_layout;//左侧的搜索框
    @BindView(R.id.search_edit)public EditText search_edit;

    @BindView(R.id.iv_title_back)public ImageView iv_title_back;
    @BindView(R.id.search_quxiao_btn)public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_result_listview_layout) LinearLayout search_result_listview_layout;
    @BindView(R.id.search_content) LinearLayout search_content;
    @BindView(R.id.top_bg_layout)View top_bg_layout;
    @BindView(R.id.coordinatorlayout) public CoordinatorLayout coordinatorLayout;
    /**
     * Whether the adapter currently shows grid items; the switch tab flips it and pushes the same
     * value to the adapter.
     */
    private boolean isGride=false;
    /**
     * Backing list handed to the adapter and mutated in place by the handler. After a first page
     * it can start with a header entry or an empty-string placeholder from addSlides_data,
     * followed by goods entries.
     */
    public  ArrayList list=new ArrayList();
    private BaseGoodListAdapter adapter_list;
    /**
     * Created in initHandler on the thread running onViewCreated; network callbacks hand results
     * to it instead of touching views themselves.
     */
    private Handler handler;
    /**
     * Current page. It starts at 0, so the load-more listener's ++page asks for page 1 first.
     * reload sets it to 1, and a non-zero min_id in a response replaces it.
     */
    private int page=0;
    /**
     * Sort code sent to the server: 0 to 2 from the popup, 1 and 2 from the coupon tab, 4 and 7
     * from the sales tab, 5 and 8 from the commission tab.
     */
    private int sort=0;
    /**
     * Replaced in onViewCreated by String.valueOf of the extra, so a missing extra becomes the
     * text "null" rather than null.
     */
    private String type="-1";
    private String keyword="";
    private String cid="";
    private LoadViewFailFragment loadViewFailFragment;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle the load-more wrapper passes to onLoadMore; it stays null until the first onLoadMore
     * call, and the handler uses it only inside its try block.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    /**
     * Read from the CenterTitle extra; the center-title layout is applied whether it is true or
     * false.
     */
    private boolean isCenterTitle=false;
    /**
     * platform and apiplatform come straight from the intent and may be null; a non-empty platform
     * switches the screen to the getHotGoods source and the SearchRsultListAdapter3 adapter, and
     * hides the sort bar.
     */
    private String platform="";
    private String apiplatform="";
    private TopMiddlePopup topMiddlePopup;
    /**
     * Receives a numeric sort code from the popup or the tabs and restarts loading at page 1 with
     * it.
     */
    private OnSortLister onSortLister;
    private ViewSkeletonScreen viewskeleton;
    /**
     * Must be called before initView runs, because initView reads showPaixu only once, when it
     * sets the sort bar's visibility.
     */
    public void setShowPaixu(boolean showPaixu) {
        this.showPaixu = showPaixu;
    }

    private boolean showPaixu=true;

    public HomeSearchFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params from the XML are not applied
        // against a container; the binder result is kept for later unbinding.
        mView=inflater.inflate(R.layout.homesearchfragment_layout,null);
        unbinder=ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // String.valueOf turns an absent extra into "null", so type and keyword are never null
        // after this point.
        type=String.valueOf(getActivity().getIntent().getStringExtra("type"));
        keyword=String.valueOf(getActivity().getIntent().getStringExtra("keyword"));
        // Types 100, 301 and 401 hide the sort bar. This has to happen before initView, which
        // applies showPaixu.
        if ("100".equals(type)||"301".equals(type)||"401".equals(type)){
            setShowPaixu(false);
        }
        // Order matters: the handler has to exist before any request can post to it, and initView
        // reads platform, which the settitleBg check below depends on.
        initHandler();
        initErrorView();
        initView();

        // Normalises a missing or empty cid extra to the empty string; initData later re-reads the
        // raw extra.
        if( TextUtils.isEmpty(getActivity().getIntent().getStringExtra("cid"))){
            cid="";
        }else{
            cid=getActivity().getIntent().getStringExtra("cid");
        }
        isCenterTitle=getActivity().getIntent().getBooleanExtra("CenterTitle",false);
        // Both branches call setCenterTitle, so the title always shows the name extra centered and
        // the search box stays hidden.
        if (isCenterTitle){
            setCenterTitle();
        }else{
            setCenterTitle();
        }
        // INVISIBLE rather than GONE keeps the back button's space, so the title layout does not
        // shift when this fragment is embedded in the tab activity.
        if (getActivity() instanceof MainTabAcitivity){
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        //------------title背景修改
        if(TextUtils.isEmpty(platform))
            settitleBg();

    }

    private void initErrorView() {
        // Uses the empty-state image from ImageUtils, passing the bundled no_msg_bg resource.
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(),R.mipmap.no_msg_bg));
        // Replaces the layout's empty-state text only when the app-wide text is non-empty and is
        // not the literal string "null".
        if(!TextUtils.isEmpty(AppApplication.NODATA_TEXT)&&!"null".equals(AppApplication.NODATA_TEXT)){
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    //设置title背景
    private void settitleBg() {
        search_content.setBackgroundColor(ColorUtil.formtColor("#E82C2A"));
        // The tinted drawables are kept in fields so onDestroy can tint them back to black.
        backDrawable = getResources().getDrawable(R.mipmap.loginregister_back_1);
        // SRC_IN with opaque white repaints every visible pixel white while keeping the icon's
        // alpha shape.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255,255,255,255), PorterDuff.Mode.SRC_IN));
        iv_title_back.setBackground(backDrawable);
        searchDrawable = getResources().getDrawable(R.mipmap.searchctrl_searchlogo);
        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255,255,255,255), PorterDuff.Mode.SRC_IN));
        right_search_img.setBackground(searchDrawable);
        // Type 201 shows the right search icon and the cancel button and hides the submit text.
        if ("201".equals(type)){
            right_search_img.setVisibility(View.VISIBLE);
            search_submit_text.setVisibility(View.GONE);
            search_quxiao_btn.setVisibility(View.VISIBLE);
        }
        title_center.setTextColor(0xffffffff);
        top_bg_layout.setBackgroundResource(R.mipmap.t_j_p_top_bg);
    }

    /**
     * Hides the left title, the cancel button and the search box, and shows the name extra in the
     * center title.
     */
    private void setCenterTitle() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }
    /**
     * Mirror of setCenterTitle: shows the name on the left along with the search box and cancel
     * button.
     */
    private void setLeftTitle(){
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        platform=getActivity().getIntent().getStringExtra("platform");
        apiplatform=getActivity().getIntent().getStringExtra("apiplatform");
        // TextUtils.isEmpty treats a null platform as empty.
        if (!TextUtils.isEmpty(platform)){
            setShowPaixu(false);
        }
        // Looks up the child failure fragment. Any exception here, such as a failed cast, is
        // swallowed, which leaves loadViewFailFragment null.
        try {
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment!=null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload proceeds only when ClickUtils.isFastClick() returns true.
                        if (ClickUtils.isFastClick()) {
                            // When offline and the app is in the foreground, only a centered toast
                            // is shown and nothing is requested.
                            if (!NetworkUtils.isNetWorkAvailable(getContext()) && AppApplication.IS_ON_FRONT) {
                                Toast toast = Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            // Swaps the failure view back to the list before reloading, undoing
                            // what the handler's case 400 did.
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            loadViewFailFragment.setVisibility(View.GONE);
                            reload();
                        }
                    }
                });
            }
        }catch (Exception e){}

        // Inside the callback, type is the sort parameter, so the fragment's own type is reached
        // through HomeSearchFragment.this; both branches send the same page-1 request.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int type) {
                // Stored first so later load-more calls keep using the chosen sort.
                sort=type;
                if (isCenterTitle){
                    initData(1,HomeSearchFragment.this.type, type,keyword);
                }else{
                    initData(1,HomeSearchFragment.this.type, type,keyword);
                }
            }
        };

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is sized from the full display metrics and built with 3 items.
        topMiddlePopup = new TopMiddlePopup(getContext(), dm.widthPixels,dm.heightPixels,3);
        topMiddlePopup.setShowItemsIds(new int[]{0,1,2});
        // The clicked index is passed through unchanged as the sort code, so the three popup items
        // ask for sorts 0, 1 and 2.
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int index) {
                if (onSortLister!=null){
                    onSortLister.onsortclick(index);
                }
            }
        });
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout) );
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // A pull past the threshold calls reload, which resets page to 1.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                 reload();
            }
            @Override
            public void onPullDistance(int distance) {
            }
            @Override
            public void onPullEnable(boolean enable) {
                // The header label switches between a release-to-refresh prompt and a
                // pull-to-refresh prompt, depending on whether the pull has gone far enough.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // Platform screens use SearchRsultListAdapter3, configured with the page type and the
        // coupon and commission display flags, which are passed through as raw intent strings.
        if (!TextUtils.isEmpty(platform)){
            adapter_list = new SearchRsultListAdapter3(getContext(),list);
            ((SearchRsultListAdapter3)adapter_list).setPagetype(getPageType());
            String isShowCoupon=getActivity().getIntent().getStringExtra("isShowCoupon");
            String isshow_commission_money=getActivity().getIntent().getStringExtra("isshow_commission_money");
            ((SearchRsultListAdapter3)adapter_list).setIsshow_commission_money(isshow_commission_money);
            ((SearchRsultListAdapter3)adapter_list).setIsShowCoupon(isShowCoupon);
            ((SearchRsultListAdapter3)adapter_list).setBindTopViewInterface(new BindTopViewInterface() {
                @Override
                public void onAddTopView(TopViewHolder holde) {
                // A top banner is added only when getPageType returns 1, that is, when a top
                // background is configured.
                if (getPageType()!=0){
                    // The ImageView is added to the holder at once, and its size and background
                    // are set later, once Glide delivers the image.
                    ImageView imageView = new ImageView(getContext());
                    Glide.with(getContext())
                            .load(HomeSearchPageConfig.getTopbg())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    int img_w=resource.getIntrinsicWidth();
                                    int img_h=resource.getIntrinsicHeight();
                                    // The height keeps the image's aspect ratio at full screen
                                    // width, multiplying before the integer division. For example,
                                    // a 750x300 image on a 1080-px-wide screen gives 1080*300/750
                                    // = 432 px.
                                    int h=ScreenTools.instance(getContext()).getScreenWidth()*img_h/img_w;
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).getScreenWidth(),
                                            h);
                                    imageView.setLayoutParams(layoutParams);
                                    imageView.setBackground(resource);


                                }
                            });
                    holde.list_top_base_view.addView(imageView);

                }
                }
            });
        }else{
            // Without a platform, AdapterUtils chooses the goods adapter.
            adapter_list = AdapterUtils.getGoodListAdapter(getContext(),list);
        }

        // Stable ids are declared on the adapter before it is attached to the RecyclerView.
        adapter_list.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(adapter_list);
        // The item click listener only logs the clicked view's tag.
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("---------","=="+view.getTag());
            }
        });
        // One listener serves all five sort-bar tabs and switches on the view id.
        OnSearchClick onSearchClick=new OnSearchClick();
        search_result_zh_layout.setOnClickListener(onSearchClick);
        search_result_yjbl_layout.setOnClickListener(onSearchClick);
        search_result_qhj_layout.setOnClickListener(onSearchClick);
        search_result_xl_layout.setOnClickListener(onSearchClick);
        search_result_chenged_layout.setOnClickListener(onSearchClick);


        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        // Applies showPaixu, which onViewCreated and the platform check above may already have
        // turned off.
        if (showPaixu){
            paixu_layout_2.setVisibility(View.VISIBLE);
        }else{
            paixu_layout_2.setVisibility(View.GONE);
        }


        // Wraps adapter_list in a footer adapter that shows loading, no-more or failed rows after
        // the last list item and calls onLoadMore when more data is needed.
        loadMoreAdapter=LoadMoreWrapper
                .with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so the handler can turn load-more off once a short or empty page
                        // arrives.
                        loadMoreEnabled=enabled;
                        GifImageView more_img= (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // Prefers the loading GIF bytes from ImageUtils and falls back to the
                        // bundled loading_dialog drawable when they are null.
                        byte[] file = ImageUtils.getLoading_img(getContext());
                        if (file!=null){
                            Glide.with(getContext()).load(file).into(more_img);
                        }else{
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if (more_img!=null)
                            more_img.startAnimation();
                        // Advances the field before requesting and reuses the current type, sort
                        // and keyword. After a min_id response, page already holds that id, so the
                        // next request is min_id + 1.
                        initData(++page,type,sort,keyword);
                    }
                }).into(search_result_listview);

        // Pull-to-refresh is allowed only while the first attached child's top is at or below the
        // list's top edge. For example, a top of -40 px after scrolling disables it, and an empty
        // list gives 0, which keeps it enabled.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Returns 1 when HomeSearchPageConfig has a top background that is neither empty nor the
     * literal "null", and 0 otherwise; the adapter and the banner logic use this value.
     */
    private int getPageType() {
        int b=0;
        String tmall1="tmall1";
        String tmall2="tmall2";
        if (tmall1.equals(type)||tmall2.equals(type)){
        }
        if (!TextUtils.isEmpty(HomeSearchPageConfig.getTopbg())&&!"null".equals(HomeSearchPageConfig.getTopbg())){
                b=1;
        }
       return b;
    }

    /**
     * Sort-bar handler. Each direction tab keeps its current direction as a "0"/"1" tag on its
     * first arrow image and flips that tag on every tap.
     */
    class OnSearchClick implements View.OnClickListener{
        public OnSearchClick(){

        }
        @Override
        public void onClick(View v) {
            // Every case except the list/grid switch first resets all tabs to their off colors and
            // gray arrows, then highlights the tapped one.
            switch (v.getId()){
                case R.id.search_result_zh_layout:
                    setTabBgDef();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // Hides the soft keyboard through the tapped view's window token before the
                    // popup opens, so the keyboard does not cover it.
                    View view=getActivity().getWindow().peekDecorView();
                    if (view!=null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // The default tab sends no request itself; the sort is sent only when an item
                    // in the popup anchored to the sort bar is picked.
                    topMiddlePopup.show(paixu_layout_2);

                    break;


                case R.id.search_result_xl_layout:
                    setTabBgDef();
                    if (onSortLister!=null){
                        // With tag "0" the tab requests sort 7 and sets the tag to "1"; any other
                        // tag, including null, requests sort 4 and sets it to "0".
                        if ("0".equals(xiaoliang_1.getTag())){
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(7);
                        }else{
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(4);
                        }
                    }
                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout:
                    setTabBgDef();
                    if (onSortLister!=null){
                        // Tag "0" gives sort 1 with the up arrow orange; otherwise sort 2 with the
                        // down arrow orange. The tag flips each time.
                        if ("0".equals(youhuiquan_1.getTag())){
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(1);
                            youhuiquan_1.setTag("1");
                        }else{
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(2);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));

                    break;
                // Only switches the adapter between list and grid display; no request is sent and
                // the other tabs keep their highlight.
                case R.id.search_result_chenged_layout:
                    if (isGride){
                        adapter_list.setGride(false);
                        isGride=false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    }else{
                        isGride=true;
                        adapter_list.setGride(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;
                case R.id.search_result_yjbl_layout:
                    setTabBgDef();
                    if (onSortLister!=null){
                        // Here tag "0" lights the down arrow and sends sort 5, while any other tag
                        // lights the up arrow and sends sort 8.
                        if ("0".equals(yongjin_1.getTag())){
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(5);
                            yongjin_1.setTag("1");
                        }else{
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(8);
                            yongjin_1.setTag("0");
                        }
                    }
                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
            }
        }

        /**
         * Resets the text colors of the four sort tabs and all direction arrows; the list/grid
         * switch icon is left as it is.
         */
        public void setTabBgDef(){
            search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));


            // Afterwards every arrow is gray, so the calling case has to repaint its own.
            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);


        }
    }





    /**
     * Turns off the no-more footer and redraws the footer row, which sits at position list.size()
     * just after the items. Any exception, for example before the wrapper exists, is ignored.
     */
    private void hideLoadMoreDialog() {
        try{
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter_list.notifyItemChanged(list.size());
        }catch (Exception e){}
    }

    /**
     * Shows the refreshing state in the pull header, then requests page 1 so the handler clears
     * the list before adding the new results.
     */
    private void reload(){
        hideLoadMoreDialog();
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Setting page to 1 also decides how the handler treats the response: clear-and-replace on
        // success, and show the failure view on error.
        page=1;

        if (isCenterTitle){
            initData(page,type,sort,keyword);
        }else{
            initData(page,type,sort,keyword);
        }
    }

    /**
     * Keyword search against a different GoodService endpoint; sort is passed here as a string,
     * and cid is the value set in onViewCreated.
     */
    public void searchGoods(int page,String sort,String keyword){
        this.page=page;
        this.keyword=keyword;
        GoodService.getInstance(getContext()).getHao_keyword_items(page,keyword,cid,sort,
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // When the response has no data entry, nothing is posted to the handler.
                        if (msg.get("data") != null) {
                            try {
                                // Copies the items into a new list before posting. The message
                                // carries no arg1, so the handler leaves page unchanged.
                                ArrayList data =new ArrayList();
                                data.addAll((ArrayList) msg.get("data"));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = data;
                                handler.sendMessage(message);
                            }catch (Exception e){
                                Log.i("ERROR","===SearchResultFragment======error===========");
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        // Any failure is reported as what 400; the handler shows the failure view
                        // only on page 0 or 1.
                        handler.sendEmptyMessage(400);
                    }
                },this));
    }
    /**
     * Main data request. The page, sort, type and keyword arguments become the fragment's current
     * state, unless the platform branch returns first.
     */
    public void initData(final int page, final String type, int sort, final String keyword){

        String second_cid=getActivity().getIntent().getStringExtra("second_cid");
        // cid is read again from the intent on every call, so here it is the raw extra, which may
        // be null.
        cid=getActivity().getIntent().getStringExtra("cid");
        // A non-empty platform sends the request to getHotGoods and returns before the sort, type
        // and keyword fields are updated.
        if (!TextUtils.isEmpty(platform)){
            getHotGoods(page,platform,apiplatform,type,cid);
            return;
        }
        // The key extra selects the response layout below and is also sent with the request.
        final String key= getActivity().getIntent().getStringExtra("key");
        this.page=page;
        this.sort=sort;
        this.type=type;
        this.keyword=keyword;
        GoodService.getInstance(getContext()).getGoodsList(page,cid,String.valueOf(sort),type,keyword,
                second_cid,key
                ,new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            ArrayList data = new ArrayList();
                            try {
                                // The response shape depends on the request. Types 2 and 3 return
                                // the list directly under data, unless key is hdk_2; every other
                                // type nests it as data.goodsList. A failed cast leaves the empty
                                // list, which the handler treats as an empty page.
                                if ("2".equals(type)||"3".equals(type)) {
                                    if("hdk_2".equals(key))
                                        data=(ArrayList) ((HashMap)msg.get("data")).get("goodsList");
                                    else
                                        data = (ArrayList) msg.get("data");
                                 }else{
                                    data =(ArrayList) ((HashMap)msg.get("data")).get("goodsList");
                                }
                            }catch (Exception e){
                                Log.i("ERROR","===SearchResultFragment======error===========");
                            }
                            // min_id stays 0 when the field is missing or data is not a map, and
                            // the handler ignores a 0 arg1.
                            int min_id=0;
                            try {
                                // Parsed through its string form; for example a min_id of 57 sets
                                // arg1 to 57, so the handler sets page to 57.
                                min_id = Integer.valueOf(String.valueOf(((HashMap) msg.get("data")).get("min_id")));
                            }catch (Exception e){}
                            Message message= new Message();
                            message.what=0;
                            message.obj=data;
                            message.arg1=min_id;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(400);
                    }
                },this));
    }
    /**
     * Set when a cached page has already been posted, so the network success callback does not
     * post the same page a second time; the flag is shared by every getHotGoods call.
     */
    boolean goodlist_cache=false;
    /**
     * Cache-first loader for platform screens: it posts any cached page at once, then always calls
     * the network and stores the fresh list in the cache.
     */
    private void getHotGoods(final int page, String platform, String apiplatform, final String type, String cid) {
        this.page=page;
        // Cleared on each call so an earlier cache hit cannot block this request's network result.
        goodlist_cache=false;
        // The cache key joins the raw values, with null becoming "null". For example, page 2,
        // platform tb, apiplatform x, type 5 and cid 9 give getHotGoods2tbx59.
        final String key="getHotGoods"+page+platform+apiplatform+type+cid;
        String json=CacheUtils.getInstance().getData(getContext(),key);
        if (!TextUtils.isEmpty(json))
            try{
                // A cached string that fails to parse or cast is ignored, and the network result
                // is used instead.
                ArrayList linkedHashMap= (ArrayList) JsonUtils.stringToJsonObject(json);
                if (linkedHashMap!=null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = linkedHashMap;
                    handler.sendMessage(message);
                    goodlist_cache=true;
                }
            }catch (Exception e){}
        GoodService.getInstance(getContext()).getActivityGoods(page, platform, apiplatform, type, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                // Platform responses nest the items as data.list.
                ArrayList linkedHashMap= (ArrayList) ((LinkedHashMap) data.get("data")).get("list");
                if (linkedHashMap != null) {
                    // After a cache hit the fresh list only refreshes the cache, so the screen
                    // keeps showing the cached page until the next call.
                    if (!goodlist_cache) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = linkedHashMap;
                        handler.sendMessage(message);
                    }
                    CacheUtils.getInstance().setData(getContext(),key,linkedHashMap);
                }else{
                    // A response without a list is treated the same as a failure.
                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void fail(HashMap data) {
                Message message=  new Message();
                message.what=400;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Called by the handler right after the list is cleared for page 1, so entries are added to an
     * empty list. When it returns normally, index 0 holds either a slide header or an empty-string
     * placeholder, and goods follow after it.
     */
    private void addSlides_data() throws Exception{
        // Without the global slide data or a key extra, only the placeholder step at the end runs.
        if (AppApplication.HOME_SLIDES_DATA!=null){
            String key= getActivity().getIntent().getStringExtra("key");
            if (!TextUtils.isEmpty(key)){
                Object object=AppApplication.HOME_SLIDES_DATA.get(key);
                // No slides for this key: a placeholder is added instead, but only if the list is
                // still empty.
                if (object==null){
                    if (list.size()==0) list.add("");
                    return;
                }
                // Header entry layout: index 0 is an empty list for the top part, and index 1 is
                // the list of slide image strings.
                ArrayList top_list=new ArrayList();
                top_list.add(new ArrayList());//顶部
                ArrayList jsonArray=(ArrayList) object;
                ArrayList child_list = new ArrayList();
                // throws when the first slide has no image
                ((HashMap)jsonArray.get(0)).get("img").toString();
                for (int i=0;i<jsonArray.size();i++){
                        try{
                            // String.valueOf turns a missing img into the text "null" instead of
                            // throwing, so only the first slide is checked strictly.
                            child_list.add(String.valueOf(((HashMap)jsonArray.get(i)).get("img")));
                        }catch (Exception e){}
                }
                top_list.add(child_list);//底部
                // Inserted at index 0 so the header comes before any goods added afterwards.
                list.add(0,top_list);
            }
        }
        // Reached when the key extra is empty or the slide data is absent.
        if (list.size()==0){
            list.add("");
        }
    }

    private void initHandler() {
        // The callback runs on the Looper of the thread that created the handler, so it can update
        // views and the shared list that network callbacks must not touch directly.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try{
                            // Stops both the pull-to-refresh spinner and the header progress bar
                            // before the data is handled; errors are ignored.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){}
                        try {
                            final ArrayList data = (ArrayList) msg.obj;
                            // Here page is the fragment field, meaning the page most recently
                            // requested.
                            if (page==1) {
                                list.clear();
                                // Always true just after clear(). The slide header or placeholder
                                // is rebuilt on every first page, and item 0 is redrawn.
                                if (list.size() == 0) {
                                    try {
                                        addSlides_data();
                                    } catch (Exception e){
                                    }
                                    if (adapter_list!=null)
                                        adapter_list.notifyItemChanged(0);
                                }
                            }
                            if (page == 1) {
                                // An empty first page hides the list and shows the empty layout.
                                // It returns early, so the items and the load-more state are left
                                // as they are.
                                if (data==null||data.size() == 0) {
                                    search_result_listview.setVisibility(View.GONE);
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    if (viewskeleton!=null)
                                        viewskeleton.hide();
                                    return false;
                                }else{
                                    search_result_listview.setVisibility(View.VISIBLE);
                                    nomessage_layout.setVisibility(View.GONE);
                                }
                            }

                            // An empty later page marks the end: load-more is turned off and the
                            // no-more footer is shown in the slot after the items.
                            if (data.size() == 0 && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                                if (viewskeleton!=null)
                                    viewskeleton.hide();
                                return false;
                            }



                            // Position of the first new item, used for the range notification on
                            // later pages.
                            int star = list.size();

                            list.addAll(data);

                            // Page 1 redraws everything because the list was rebuilt, header
                            // included; later pages only notify the appended range.
                            if (page==1) {
                                adapter_list.notifyDataSetChanged();
                            } else {
                                adapter_list.notifyItemRangeChanged(star,data.size());
                            }
                            // Fewer than 5 items counts as the last page. For example, a page of 3
                            // stops further loading and shows the no-more footer.
                            if (data.size() < 5) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                            }
                            // A non-zero min_id from initData replaces the page counter, so the
                            // next load-more continues from that id.
                            if (msg.arg1!=0){
                                HomeSearchFragment.this.page=msg.arg1;
                            }
                        }catch (Exception e){}
                        if (viewskeleton!=null)
                            viewskeleton.hide();
                        break;
                    // Failure: the list gives way to the failure fragment only for the first page,
                    // so a failed later page keeps the items already shown.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            if (page == 0 || page == 1) {
                                coordinatorLayout.setVisibility(View.GONE);
                                loadViewFailFragment.setVisibility(View.VISIBLE);
                            }
                        }catch(Exception e){}
                        if (viewskeleton!=null)
                            viewskeleton.hide();
                        break;
                    default:
                        break;
                }



                // Returns false whichever case ran.
                return false;
            }
        });
    }

    /**
     * Both the submit text and the right search icon open HomeMainSearchActivity.
     */
    @OnClick({R.id.search_submit_text,R.id.right_search_img})
    public void onSearchClick(){
       startActivity(new Intent(getContext(),HomeMainSearchActivity.class));
    }

    /**
     * Closes the host activity, not just this fragment.
     */
    @OnClick(R.id.titleBar_back)
    public void back(){
        getActivity().finish();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private Drawable backDrawable,searchDrawable;
    /**
     * Tints the kept back and search drawables black with SRC_IN and reassigns them, undoing
     * settitleBg's white tint. Null checks cover the case where settitleBg never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backDrawable!=null)
            backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255,0,0,0), PorterDuff.Mode.SRC_IN));
        if (iv_title_back!=null)
            iv_title_back.setBackground(backDrawable);
        if (searchDrawable!=null)
            searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255,0,0,0), PorterDuff.Mode.SRC_IN));
        if (right_search_img!=null)
            right_search_img.setBackground(searchDrawable);
    }

    /**
     * Callback type for sort changes. The int is passed through unchanged as the sort argument of
     * initData.
     */
    public interface OnSortLister{
        public void onsortclick(int sort);
    }

}
