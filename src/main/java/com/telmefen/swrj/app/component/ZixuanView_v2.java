/*
 * Shows a header image above a horizontally scrolling strip of goods inside a rounded, coloured
 * panel, filled page by page from a local cache and a remote goods service. updateView reads the
 * config map, styles the header and panel, resets page to 1 and calls initData, which picks one of
 * two fetch paths from the link's type. Each fetch posts a what-0 Message carrying a goods list to
 * the handler, which replaces the list on page 1 or appends to it, and switches the load-more
 * footer. Scrolling to the end raises page and calls initData again with the stored link. The
 * fields link, page and goodlist_cache are shared between these callbacks.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.telmefen.swrj.app.adapter.ZixuanView_v2Adapter;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one-, two- and three-argument constructors wire the handler, list and load-more footer. The
 * four-argument constructor only inflates a layout, so those fields stay null.
 */
@SuppressLint("AppCompatCustomView")
public class ZixuanView_v2 extends BaseVewLinearlayout implements View.OnClickListener {
    private LinearLayout shake_content_layout;
    private LinearLayout shake_root_layout;
    private ImageView shake_title_img;
    private RecyclerView listView;
    private ZixuanView_v2Adapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Passed to the adapter in initView and changed in place by the handler: page 1 replaces its
     * contents and later pages append to it.
     */
    private ArrayList list = new ArrayList();
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * When true, every touch dispatch asks the enclosing PageRecyclerView not to intercept, so
     * horizontal swipes stay with the strip.
     */
    private boolean interceptTouch = true;
    private Handler handler;
    /**
     * Link map from the last updateView, kept so that load more can call initData with it again;
     * updateView adds formpage, title and the two display flags to it.
     */
    private LinkedTreeMap link = null;
    /**
     * One-based page number sent to the service and built into each cache key; updateView resets
     * it to 1 and the scroll listener raises it.
     */
    private int page = 1;
    /**
     * Query values read from the link url on the type-12 path; each is an empty string when absent
     * or the literal "null".
     */
    private String platform = "";
    private String apiplatform = "";
    private String type = "";
    private String cid = "";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //请求父布局不要拦截事件
        if (interceptTouch) {
            try {
                // Walks up the parents until a PageRecyclerView is found; with no such ancestor,
                // getParent eventually returns null and the next call throws, the empty catch
                // swallows it, and the event is still dispatched below.
                ViewParent parent = this;
                while (true) {
                    parent = parent.getParent();
                    if (parent instanceof PageRecyclerView) {
                        break;
                    }
                }
                parent.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public ZixuanView_v2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
        initHandler();
        initView();
    }

    public ZixuanView_v2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
        initHandler();
        initView();
    }

    public ZixuanView_v2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.shakecouponview_layout, this);
        initHandler();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZixuanView_v2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates home_zixuan_layout, not the shakecouponview_layout used by the other
        // constructors.
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    private void initHandler() {
        // The Handler binds to the constructing thread's Looper, so service callbacks pass their
        // lists through sendMessage and all list and adapter changes run on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 carries a list; other codes, such as the -1 sent when a response has
                // no list, are ignored.
                if (msg.what == 0) {
                    try {
                        ArrayList goodsList = (ArrayList) msg.obj;
                        int startposition = 0;
                        // Page 1 replaces the contents only when the new list is non-empty, so an
                        // empty first page leaves the earlier items on screen.
                        if (page == 1) {
                            if (goodsList.size() > 0) {
                                list.clear();
                                list.addAll(goodsList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // For later pages startposition is the old size; for example, 10 items
                            // plus 10 new gives startposition 10 and size 20.
                            startposition = list.size();
                            list.addAll(goodsList);
                        }
                        if (goodsList.size() > 0) {
                            adapter.notifyItemChanged(startposition);
                            loadMoreAdapter.setLoadMoreEnabled(true);
                        } else {
                            // An empty page switches load more off through the Enabled handle
                            // saved by the footer listener; that handle stays null until the
                            // footer has asked for more at least once.
                            if (loadMoreEnabled != null)
                                loadMoreEnabled.setLoadMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                        }
                    } catch (Exception e) {

                    }
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    private void initView() {
        shake_content_layout = this.findViewById(R.id.shake_content_layout);
        shake_root_layout = this.findViewById(R.id.shake_root_layout);
        shake_title_img = this.findViewById(R.id.shake_title_img);
        listView = this.findViewById(R.id.shake_listView);
        adapter = new ZixuanView_v2Adapter(getContext(), list);
        final RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        // Reaching the end of the strip raises the page field and reloads with the stored link;
        // the listener's current_page argument is not used.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page += 1;
                initData(link);
            }
        };
        // Wraps the adapter with a loading footer, a no-more view and a failure view; the listener
        // below runs each time the wrapper asks for more.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout_1)
                .setNoMoreView(R.layout.item_load_complete_h)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Saved so that the handler can switch load more off when a page comes
                        // back empty.
                        loadMoreEnabled = enabled;
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // Loading image bytes from ImageUtils are preferred, with the bundled
                        // loading_dialog drawable used when they are null.
                        byte[] file = ImageUtils.getLoading_img(getContext());
                        if (file != null)
                            Glide.with(getContext()).load(file).into(more_img);
                        else
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        if (more_img != null) more_img.startAnimation();
                    }
                })
                .into(listView);
        listView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    LoadMoreAdapter.Enabled loadMoreEnabled;

    @Override
    public void updateView(final LinkedTreeMap data) throws Exception {
        // Each number is read with Integer.valueOf on its string form; any string that is not a
        // plain integer, including "null" from a missing key, hits the catch and takes the
        // default: 0 for border and lrMarginsPx, 1 for coupon and commission_money.
        int border;
        try {
            border = Integer.valueOf(String.valueOf(data.get("border")));
        } catch (Exception e) {
            border = 0;
        }
        // r is the corner radius in pixels, used by the header transform and for all four panel
        // corners.
        final int r = ScreenTools.instance(getContext()).dip2px(border);
        final String headerImg = String.valueOf(data.get("header"));
        int lrMarginsPx;
        try {
            lrMarginsPx = Integer.valueOf(String.valueOf(data.get("lrMarginsPx")));
        } catch (Exception e) {
            lrMarginsPx = 0;
        }

        int isShowCoupon;
        try {
            isShowCoupon = Integer.valueOf(String.valueOf(data.get("coupon")));
        } catch (Exception e) {
            isShowCoupon = 1;
        }

        int isshow_commission_money;
        try {
            isshow_commission_money = Integer.valueOf(String.valueOf(data.get("commission_money")));
        } catch (Exception e) {
            isshow_commission_money = 1;
        }

        link = (LinkedTreeMap) data.get("link");
        // The strip is built only when link has entries and a url; otherwise the whole root layout
        // is hidden. A missing url becomes the string "null", which is not empty, so that check
        // passes.
        if (link != null && link.size() != 0 && !TextUtils.isEmpty(String.valueOf(link.get("url")))) {
            // These extra keys travel with link both to the adapter and to ActivityManager when
            // the header is clicked.
            link.put("formpage", "zixuanview_v2");
            String linkedPageTitle = String.valueOf(data.get("title"));
            // A missing title becomes the string "null", so both checks are needed to keep the
            // link's own title in that case.
            if (!TextUtils.isEmpty(linkedPageTitle) && !"null".equals(linkedPageTitle)) {
                link.put("title", linkedPageTitle);
            }

            link.put("isShowCoupon", isShowCoupon);
            link.put("isshow_commission_money", isshow_commission_money);

            final int margin = ScreenTools.instance(getContext()).dip2px(lrMarginsPx);
            String bgColor = String.valueOf(data.get("bgColor"));
            if (adapter != null) {
                adapter.setIsshow_commission_money(isshow_commission_money);
                adapter.setIsShowCoupon(isShowCoupon);
                adapter.setViewMargin(margin);
                adapter.setLinked(link);
            }
            RoundedCornersTransform transform = new RoundedCornersTransform(getContext(), r);
            transform.setNeedCorner(true, true, false, false);

            // CenterCrop runs before the rounding transform; the memory cache is skipped and only
            // the transformed resource is kept on disk.
            final RequestOptions options = RequestOptions.bitmapTransform(transform)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .transform(new CenterCrop(), transform);

            // The header is loaded twice: first to learn its intrinsic size, then with the options
            // into the view once its size is set.
            Glide.with(getContext()).load(headerImg).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int img_w = resource.getIntrinsicWidth();  // 获取原始图片的宽高
                    int img_h = resource.getIntrinsicHeight();
                    // Width is the screen width minus both margins and height keeps the image's
                    // aspect ratio; a 1080 px screen with 30 px margins and a 750x200 image gives
                    // 1020 x 272, with integer division truncating.
                    int w = ScreenTools.instance(getContext()).getScreenWidth() - margin * 2;
                    int h = w * img_h / img_w;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                    shake_title_img.setLayoutParams(layoutParams);
                    Glide.with(getContext()).load(headerImg).apply(options).into(shake_title_img);
                }
            });

            // The panel gets the same side margins that were subtracted from the header width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, 0, margin, 0);
            shake_content_layout.setLayoutParams(layoutParams);

            // The parsed bgColor fills both gradient stops, giving a solid panel with radius r on
            // every corner; the adapter gets the same colour.
            int white_color = ColorUtil.formtColor(bgColor);
            if (adapter != null)
                adapter.setBg_color(white_color);
            shake_content_layout.setBackground(
                    AutoCreateView.CreateGradientDrawable(
                            new int[]{white_color, white_color},
                            new float[]{r, r, r, r, r, r, r, r}));
            shake_title_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(getContext(), link);
                }
            });
            // Resetting page before initData makes the handler replace, not append, the list when
            // a config is applied again.
            page = 1;
            initData(link);
        } else {
            shake_root_layout.setVisibility(View.GONE);
        }
    }

    private void initData(LinkedTreeMap link) {
        // Type 12, or its string form 12.0, reads platform, apiplatform, cid and type from the url
        // query and calls getHotGoods; any other type takes cid from the url's type parameter
        // after the first underscore, so type=goods_35 gives cid 35, and calls initDataFromGood.
        if (link != null && ("12".equals(String.valueOf(link.get("type"))) || "12.0".equals(String.valueOf(link.get("type"))))) {
            String url = String.valueOf(link.get("url"));
            platform = getValueByName(url, "platform");
            apiplatform = getValueByName(url, "apiplatform");
            cid = getValueByName(url, "cid");
            String t = getValueByName(url, "type");
            getHotGoods(platform, apiplatform, t, cid);
        } else {
            // Any exception here, such as from a null link, ends the call without a request.
            try {
                String url = String.valueOf(link.get("url"));
                Map<String, String> map = ActivityManager.urlSplit(url);
                String t = map.get("type");
                // cid stays "0" when type is null or has no underscore, because the split or the
                // index then throws.
                String cid = "0";
                try {
                    cid = String.valueOf(t.split("_")[1]);
                } catch (Exception e) {
                }
                initDataFromGood(String.valueOf(cid));
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when the current request has already been answered from cache; a network success then
     * only refreshes the cache instead of posting again.
     */
    boolean goodlist_cache = false;

    private void getHotGoods(final String platform, String apiplatform, String type, final String cid) {
        goodlist_cache = false;
        // The key joins the method name, page and filters; page 2, platform 1, empty apiplatform,
        // type 3 and cid 0 give getHotGoods2130.
        String key = "getHotGoods" + page + platform + apiplatform + type + cid;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                ArrayList list = (ArrayList) JsonUtils.stringToJsonObject(cache_json);
                if (list != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                    // Set only after a cached list has been posted, so a parse failure still lets
                    // the network result be shown.
                    goodlist_cache = true;
                }
            } catch (Exception e) {
            }
        }
        // The request is sent even on a cache hit, so the cached copy is refreshed for the next
        // load.
        GoodService.getInstance(getContext()).getActivityGoods(page, platform, apiplatform, type, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The response is expected to hold the goods under data.list.
                LinkedHashMap data = (LinkedHashMap) msg.get("data");
                ArrayList goodsList = (ArrayList) data.get("list");
                if (goodsList != null) {
                    if (!goodlist_cache) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = goodsList;
                        handler.sendMessage(message);
                    }
                    // The fresh list is stored under the same key whether or not it was posted.
                    CacheUtils.getInstance().setData(getContext(), key, goodsList);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    /**
     * Follows the same cache-then-network flow as getHotGoods, but the key holds only page and cid
     * and the list is read from data.goodsList of getGoodsList.
     */
    private void initDataFromGood(final String cid) {
        goodlist_cache = false;
        String key = "initDataFromGood" + page + cid;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                ArrayList list = (ArrayList) JsonUtils.stringToJsonObject(cache_json);
                if (list != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                    goodlist_cache = true;
                }
            } catch (Exception e) {
            }
        }
        GoodService.getInstance(getContext()).getGoodsList(page, cid, 0, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data") != null) {
                    try {
                        HashMap map = (HashMap) msg.get("data");
                        if (!goodlist_cache) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = map.get("goodsList");
                            handler.sendMessage(message);
                        }
                        // Stores whatever goodsList holds, so the next cache read for this page
                        // and cid returns it.
                        CacheUtils.getInstance().setData(getContext(), key, map.get("goodsList"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the named query parameter, or an empty string when it is absent, empty or the
     * literal "null", so callers never receive null.
     */
    private String getValueByName(String url, String name) {
        Uri uri = Uri.parse(url);
        String result = uri.getQueryParameter(name);
        if (TextUtils.isEmpty(result) || "null".equals(result)) {
            result = "";
        }
        return result;
    }
}
