/*
 * Shows a styled horizontal strip of coupon goods under a header image, and loads more goods as
 * the user scrolls. updateView applies the style map (corner radius, side margins, background
 * colour, header image and its link), resets page to 1 and calls initData. initData asks
 * GoodService for that page and posts the reply to handler, where dealResultData replaces or
 * extends list and notifies the adapter. Later pages come from the scroll listener, which advances
 * page before each request; the LoadMoreWrapper listener only keeps its Enabled handle and starts
 * the footer animation. initHandler and initView have to run before updateView, because both fill
 * fields that it uses.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.bycc.recyclerpager.PageRecyclerView;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ShakecouponAdapter;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class ShakecouponView extends BaseVewLinearlayout implements View.OnClickListener{

    private LinearLayout shake_content_layout;
    private LinearLayout shake_root_layout;
    private ImageView shake_title_img;

    private RecyclerView listView;//滚动items容器
    private ShakecouponAdapter adapter;//滚动items适配器
    /**
     * Backing rows handed to ShakecouponAdapter in initView; dealResultData changes this list in
     * place and then calls the adapter's notify methods.
     */
    private ArrayList list = new ArrayList();

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Stays null until the wrapper first asks for more rows, so each use checks for null before
     * switching loading off.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    private Handler handler;//处理加载items布局

    /**
     * Starts true and is not changed in this class, so dispatchTouchEvent always tries to stop a
     * PageRecyclerView ancestor from intercepting.
     */
    private boolean interceptTouch=true;
    private int page=1;//items布局加载显示的页面（前端）
    private String min_id="0";//间隔id(后台)
    private String min_id_temp="0";//间隔id（后台）临时

    /**
     * initHandler and initView set up the handler, list and adapter; the three-argument
     * constructor does not call them.
     */
    public ShakecouponView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
        initHandler();
        initView();
    }
    public ShakecouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
        initHandler();
        initView();
    }
    public ShakecouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShakecouponView(Context context, AttributeSet attrs, int defStyle, int defStylesRes) {
        super(context, attrs, defStyle,defStylesRes);
        // This constructor inflates shakecouponview_layout, which holds the ids that initView
        // looks up.
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
        initHandler();
        initView();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            // Walks up from this view to the nearest PageRecyclerView and asks it not to
            // intercept, so horizontal drags on this strip stay here. With no such ancestor the
            // walk reaches a null parent, the exception is swallowed and the event is dispatched
            // as usual.
            ViewParent parent=this;
            try {
                while (true) {
                    parent=parent.getParent();
                    if (parent instanceof PageRecyclerView)break;
                }
                parent.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {

            }
        }
        return super.dispatchTouchEvent(ev);
    }
    private void initHandler() {
        // A no-argument Handler binds to the looper of the thread that builds the view; service
        // callbacks post through it so list and adapter changes run on that thread.
        handler=new Handler();
    }
    private void initView() {
        shake_content_layout=((LinearLayout)findViewById(R.id.shake_content_layout));
        shake_root_layout=((LinearLayout)findViewById(R.id.shake_root_layout));
        shake_title_img=((ImageView)findViewById(R.id.shake_title_img));

        listView=((RecyclerView)findViewById(R.id.shake_listView));
        adapter = new ShakecouponAdapter(getContext(),list);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        // Horizontal orientation makes the goods scroll sideways inside the vertical page.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        // This listener drives paging: each time it asks for more, page goes up by one and the
        // next page is requested. The current_page value it passes in is not used.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page++;
                initData();
            }
        };
        // Footer, no-more and load-failed rows come from these layouts; into(listView) hands the
        // wrapper this RecyclerView.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout_1)
                .setNoMoreView(R.layout.item_load_complete_h)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Keeps the Enabled handle so that a failed request or an empty page can
                        // switch loading off later.
                        loadMoreEnabled=enabled;
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // Uses the custom loading image bytes when ImageUtils returns some,
                        // otherwise the bundled loading_dialog drawable.
                        byte[] loadingBytes = ImageUtils.getLoading_img(getContext());
                        if (loadingBytes != null) {
                            Glide.with(getContext()).load(loadingBytes).into(more_img);
                        } else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if (more_img != null) more_img.startAnimation();
                    }
                })
                .into(listView);
        listView.addOnScrollListener(endlessRecyclerOnScrollListener);

    }
    //更新组件配置
    @Override
    public void updateView(LinkedTreeMap result) throws Exception {
        // A missing key becomes the string "null", which fails to parse and leaves border at 0,
        // meaning square corners; a border of 8 gives a radius of dip2px(8) pixels.
        int border=0;try{border=Integer.valueOf(String.valueOf(result.get("border")));}catch(Exception e){}
        int radius=ScreenTools.instance(getContext()).dip2px(border);
        final String headerImg=(String.valueOf(result.get("header")));
        int lrMarginsPx=0;try{lrMarginsPx=Integer.valueOf(String.valueOf(result.get("lrMarginsPx")));}catch(Exception e){}
        final LinkedTreeMap link=((LinkedTreeMap)result.get("link"));
        final int margin=ScreenTools.instance(getContext()).dip2px(lrMarginsPx);
        String bgColor=String.valueOf(result.get("bgColor"));
        // The adapter gets the raw lrMarginsPx value, while this view's own layout uses the
        // converted pixel value margin.
        if(adapter!=null)adapter.setViewMargin(lrMarginsPx);
        RoundedCornersTransform transform=new RoundedCornersTransform(getContext(),radius);
        // Only the first two corner flags are set, so the header image is rounded on two corners.
        transform.setNeedCorner(true, true, false, false);
        RequestOptions baseOptions=RequestOptions.bitmapTransform(transform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        // CenterCrop runs first and the rounded-corner transform second, so the corners are cut
        // from the cropped image.
        final RequestOptions options = baseOptions.transform(new CenterCrop(), transform);
        // The header is loaded twice. This first load only reads the image's size to size
        // shake_title_img, and the second load then draws into it with options.
        Glide.with(getContext()).load(headerImg).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int img_w = resource.getIntrinsicWidth();
                int img_h = resource.getIntrinsicHeight();
                int w = ScreenTools.instance(getContext()).getScreenWidth()-(margin*2);
                // Height keeps the image's aspect ratio: with a 1080 px screen and 30 px margins,
                // w = 1020, and a 750x300 image gives h = 1020*300/750 = 408.
                int h = w*img_h/img_w;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                shake_title_img.setLayoutParams(layoutParams);
                Glide.with(getContext()).load(headerImg).apply(options).into(shake_title_img);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin,0,margin,0);
        shake_content_layout.setLayoutParams(layoutParams);
        int white_color = ColorUtil.formtColor(bgColor);
        // The same colour at both ends gives a solid fill, and eight equal radii round every
        // corner of the content panel by radius.
        shake_content_layout.setBackground(AutoCreateView.CreateGradientDrawable(new int[]{white_color,white_color}, new float[]{radius,radius,radius,radius,radius,radius,radius,radius}));
        shake_title_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(getContext(),link);
            }
        });
        // Going back to page 1 makes a config update reload from the start, so dealResultData
        // replaces the list instead of appending to it.
        page=1;
        initData();
    }
    private void initData() {
        // Only page is sent; the empty string and 0 are fixed arguments, and min_id is not part of
        // the request.
        GoodService.getInstance(getContext()).getDouquanGoodsList(String.valueOf(page), "", 0, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap result) {
                // The reply is handled on handler's thread because it changes list and calls
                // adapter notify methods.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            HashMap data = (HashMap) result.get("data");
                            ArrayList<HashMap> goodsList=(ArrayList)data.get("goodsList");
                            // When the server returns min_id "0", the stored min_id goes up by one
                            // (for example "0" becomes "1", then "2"). Any other value replaces
                            // the stored one.
                            min_id_temp = String.valueOf(data.get("min_id"));
                            if("0".equals(min_id_temp)){
                                min_id_temp = String.valueOf(Integer.valueOf(min_id)+1);
                                min_id = min_id_temp;
                            }else{
                                min_id = min_id_temp;
                            }
                            adapter.setMin_id(min_id);
                            dealResultData(goodsList);
                        }catch(Exception e){e.printStackTrace();}
                    }
                });
            }
            @Override
            public void fail(HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, loading is switched off and the row one past the last item
                        // is refreshed; list itself is left unchanged.
                        if (loadMoreEnabled != null) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                        }
                        adapter.notifyItemChanged(list.size());
                    }
                });
            }
        });
    }
    private void dealResultData(ArrayList<HashMap> goodsList) {
        int position = 0;
        // A first page with no goods keeps the rows already shown rather than clearing them.
        if (page == 1) {
            if (goodsList.size() > 0) {
                list.clear();
                list.addAll(goodsList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Later pages are appended and the inserted range is notified here.
            position = list.size();
            list.addAll(goodsList);
            adapter.notifyItemRangeInserted(position, goodsList.size());
        }
        if (goodsList.size() > 0) {
            // position is 0 for a first page, or the first inserted index for a later page.
            adapter.notifyItemChanged(position);
            // Loading is switched back on after any non-empty page, including after an earlier
            // failure.
            loadMoreAdapter.setLoadMoreEnabled(true);
        } else {
            if (loadMoreEnabled != null) {
                loadMoreEnabled.setLoadMoreEnabled(false);
            }
            // An empty page ends loading and refreshes the row one past the last item, for example
            // index 12 when 12 goods are shown.
            adapter.notifyItemChanged(list.size());
        }
    }
    private String getValueByName(String url, String name) {
        // Uri.getQueryParameter returns the first value for name, or null when the URL has no such
        // parameter.
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name);
    }
    @Override
    public void onClick(View v) {

    }
}
