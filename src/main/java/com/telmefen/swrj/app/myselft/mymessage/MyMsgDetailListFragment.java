/*
 * Shows one category of the user's messages as a paged list. The fragment arguments choose the
 * category, the title and the row layout, and each page comes from MessageService into a single
 * adapter. onViewCreated runs initView before dealData, because dealData needs the type and the
 * handler that initView sets. Pull-to-refresh resets the page to 1 and turns load-more off, while
 * the load-more footer hands over its Enabled switch and asks for the next page; both paths go
 * through requestData, which posts results to the main thread through the shared handler. Tapping
 * a row can open a web page, an activity described by a map, or a goods detail screen fetched by
 * requestGoodInfo.
 */
package com.telmefen.swrj.app.myselft.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.ResizableImageView;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMsgDetailListFragment extends BaseFragment {
    @BindView(R.id.rv_recyclerView)
    RecyclerView rvRecyclerView;
    /**
     * Kept from ButterKnife.bind in onCreateView so that the view bindings can be released later.
     */
    Unbinder unbinder;
    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    /**
     * Created in dealData and then wrapped by LoadMoreWrapper; every page of rows goes into this
     * one list.
     */
    public MyCommonAdapter<HashMap> adapter;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;

    /**
     * Category from the "type" argument. It picks the row layout and the binding branch, and
     * requestData parses it with Integer.valueOf, so it must be numeric there.
     */
    private String type;
    /**
     * The next page to request, counting from 1. Refresh resets it to 1, and it advances only
     * after a page with items, so an empty reply leaves it where it is.
     */
    private int page = 1;
    private String title;
    /**
     * Count from the "total" argument. It stays 0 when that argument is missing or not an integer,
     * and requestUpdateMessage stores it.
     */
    private int total = 0;
    /**
     * Null until the load-more footer first calls back, hence the null checks before each use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Created in initView; network callbacks post their UI work through it.
     */
    private Handler handler;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then the annotated fields are bound to views found in this
        // layout.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_msg, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        dealData();
    }

    /**
     * Needs non-null arguments, since bundle.getString is called on the result of getArguments.
     */
    public void initView() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        title = bundle.getString("title");
        // A missing or non-numeric total is swallowed here, which leaves total at 0.
        try {
            total = Integer.valueOf(bundle.getString("total"));
        } catch (Exception e) {
        }
        setTitleName(title);
        handler = new Handler();
        initErrorView();
        // The spinner stays on until requestData gets a reply and turns it off.
        swiperefreshlayout.setRefreshing(true);
    }

    /**
     * The empty-state text is replaced only when the app-wide NODATA_TEXT is non-empty and not the
     * literal string "null".
     */
    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(),R.mipmap.no_msg_bg));
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    public void dealData() {
        int item_layout;
        // Types 1 and 2 share the system layout, and 3 and 4 each have their own. Any other value,
        // including a null type, gets the transaction and logistics layout.
        if ("1".equals(type)) {
            item_layout = R.layout.item_my_message_system_layout;
        } else if ("2".equals(type)) {
            item_layout = R.layout.item_my_message_system_layout;
        } else if ("3".equals(type)) {
            item_layout = R.layout.item_my_message_notice_layout;
        } else if ("4".equals(type)) {
            item_layout = R.layout.item_my_message_daily_explosion_layout;
        } else {
            item_layout = R.layout.item_my_message_transactiont_logistics_layout;
        }
        List<HashMap> datas = new ArrayList();
        adapter = new MyCommonAdapter(getContext(), item_layout, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                String text;
                String title;
                String created_at;
                String time;
                try {
                    // A null or empty map returns before touching the holder, so the recycled
                    // holder keeps what it showed last.
                    if (hashMap == null || hashMap.size() <= 0) {
                        return;
                    }
                    // String.valueOf turns a missing key into the text "null" instead of throwing.
                    title = String.valueOf(hashMap.get("title"));
                    // tv_text is set only when the key exists; type 5 fills it later from the
                    // goods name.
                    if (hashMap.containsKey("text")) {
                        text = String.valueOf(hashMap.get("text"));
                        holder.setText(R.id.tv_text, text);
                    }
                    created_at = String.valueOf(hashMap.get("created_at"));
                    holder.setText(R.id.tv_title, title);
                    // created_at must parse as a long. A missing key gives "null", Long.valueOf
                    // throws, and the rest of the row is skipped.
                    time = DateUtils.longToString(Long.valueOf(created_at), DateUtils.DATE_TO_STRING_MDHM_PATTERN);
                    holder.setText(R.id.tv_date, time);
                    String image;
                    // Types 1 and 2 only show title, text and date
                    switch (type) {
                        case "1":
                        case "2":
                            break;
                        // Notice rows show an image with 5-pixel rounded corners, sized to
                        // 200x200, with the default image used both as fallback and on error.
                        case "3":
                            String ggType = String.valueOf(hashMap.get("type"));
                            String activityTitle = String.valueOf(hashMap.get("title"));
                            String image3 = String.valueOf(hashMap.get("image"));
                            ResizableImageView iv_image31 = (ResizableImageView) holder.getView(R.id.iv_image);
                            RoundedCorners roundedCorners31 = new RoundedCorners(5);
                            RequestOptions options31 = RequestOptions.bitmapTransform(roundedCorners31);
                            Glide.with(getContext())
                                    .load(image3)
                                    .apply(options31)
                                    .fallback(ImageUtils.getDefault_img(getContext(),R.mipmap.default_img))
                                    .error(ImageUtils.getDefault_img(getContext(),R.mipmap.default_img))
                                    .override(200, 200)
                                    .into(iv_image31);
                            // A missing "type" key still gives the non-empty text "null", so a
                            // listener is attached; a tap then matches neither "0" nor "1" and
                            // does nothing.
                            if (!TextUtils.isEmpty(ggType)) {
                                holder.getView(R.id.rl_content).setOnClickListener(v -> {
                                    try {
                                        // "0" opens the "official" value and "1" the "theme"
                                        // value. Each is packed with a type and a label into the
                                        // map that ActivityManager starts from.
                                        if ("0".equals(ggType)) {
                                            String official = String.valueOf(hashMap.get("official"));
                                            String activityType = "13.0";
                                            LinkedTreeMap linked = new LinkedTreeMap<>();
                                            linked.put("url", official);
                                            linked.put("type", activityType);
                                            linked.put("label", activityTitle);
                                            ActivityManager.getInstance().startActivity(getContext(), linked);
                                        } else if ("1".equals(ggType)) {
                                            String theme = String.valueOf(hashMap.get("theme"));
                                            String activityType = "12.0";
                                            LinkedTreeMap linked = new LinkedTreeMap<>();
                                            linked.put("url", theme);
                                            linked.put("type", activityType);
                                            linked.put("label", activityTitle);
                                            ActivityManager.getInstance().startActivity(getContext(), linked);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                // The listener is set or cleared on every bind because holders are
                                // reused; without this branch a reused row would keep the previous
                                // row's click target.
                                holder.getView(R.id.rl_content).setOnClickListener(null);
                            }
                            break;
                        // Goods rows use the app logo as fallback, and a tap fetches the goods
                        // detail by origin_id and the row's own "type".
                        case "4":
                            String origin_id = String.valueOf(hashMap.get("origin_id"));
                            String goodsType = String.valueOf(hashMap.get("type"));
                            image = String.valueOf(hashMap.get("image"));
                            ImageView iv_image3 = (ImageView) holder.getView(R.id.iv_image);
                            RoundedCorners roundedCorners3 = new RoundedCorners(5);
                            RequestOptions options3 = RequestOptions.bitmapTransform(roundedCorners3);
                            Glide.with(getContext())
                                    .load(image)
                                    .apply(options3)
                                    .fallback(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .override(200, 200)
                                    .into(iv_image3);
                            if (!TextUtils.isEmpty(origin_id)) {
                                holder.getView(R.id.rl_content).setOnClickListener(v -> {
                                    try {
                                        requestGoodInfo(origin_id, goodsType);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                holder.getView(R.id.rl_content).setOnClickListener(null);
                            }
                            break;
                        // Order rows take their text and thumbnail from the nested goods map. If
                        // goods is absent, goods.get throws, and the row gets no image and no
                        // listener.
                        case "5":
                            String orderId = String.valueOf(hashMap.get("orderId"));
                            HashMap goods = (HashMap) hashMap.get("goods");
                            holder.setText(R.id.tv_text, String.valueOf(goods.get("goodsName")));
                            image = String.valueOf(goods.get("thumb"));
                            ImageView iv_image5 = (ImageView) holder.getView(R.id.iv_image);
                            RoundedCorners roundedCorners5 = new RoundedCorners(5);
                            RequestOptions options5 = RequestOptions.bitmapTransform(roundedCorners5);
                            Glide.with(getContext())
                                    .load(image)
                                    .apply(options5)
                                    .fallback(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .override(200, 200)
                                    .into(iv_image5);
                            if (!TextUtils.isEmpty(orderId)) {
                                holder.getView(R.id.rl_content).setOnClickListener(v -> {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), AutoWebViewActivity1.class);
                                        // The web page address is ORDER_COURSE with the order id
                                        // appended.
                                        intent.putExtra("url", Url.getInstance().ORDER_COURSE + orderId);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                holder.getView(R.id.rl_content).setOnClickListener(null);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The list is set up here before LoadMoreWrapper wraps the adapter and attaches to the
        // same RecyclerView.
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerView.setAdapter(adapter);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                (page) = 1;
                if (loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadMoreEnabled(false);
                }
                requestData();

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
        LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete2)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        requestData();
                    }
                })
                .into(rvRecyclerView);
        // The stored count is written as soon as the list is built, not after data arrives.
        requestUpdateMessage();
    }

    /**
     * Picks the service call by goods type: "3" uses getGoods_pdd_DetailFromId, "2" uses
     * getmaterial_detail and the first element of the returned list, and anything else uses
     * getGoodsInfoFromId. Each success posts to the main thread and starts a detail activity,
     * again chosen by type, with the result map as the "good" extra.
     */
    private void requestGoodInfo(String origin_id, String goodsType) {
        if ("3".equals(goodsType)) {
            GoodService.getInstance(getContext()).getGoods_pdd_DetailFromId(origin_id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    HashMap result = (HashMap) msg.get("data");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // Inside this branch goodsType is "3", so ShopPddInfoactivity is the
                            // one started.
                            if ("3".equals(goodsType)) {
                                intent.setClass(getContext(), ShopPddInfoactivity.class);
                            } else if ("2".equals(goodsType)) {
                                intent.setClass(getContext(), ShopJingDongInfoactivity.class);
                            } else {
                                intent.setClass(getContext(), ShopTaobaoInfoactivity.class);
                            }
                            intent.putExtra("good", result);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void fail(HashMap map) {
                    handler.sendEmptyMessage(-1);
                }
            }, MyMsgDetailListFragment.this));
        } else if ("2".equals(goodsType)) {
            GoodService.getInstance(getContext()).getmaterial_detail("21", origin_id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // data is read as a list and only its first element is used; an empty
                    // origin_id stops navigation. Cast or index errors, such as an empty list, are
                    // swallowed.
                    if (msg.get("data") != null) {
                        try {
                            String originalId = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                            if (TextUtils.isEmpty(originalId)) {
                                return;
                            }
                            HashMap result = (HashMap) ((ArrayList) msg.get("data")).get(0);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    if ("3".equals(goodsType)) {
                                        intent.setClass(getContext(), ShopPddInfoactivity.class);
                                    } else if ("2".equals(goodsType)) {
                                        // Inside this branch goodsType is "2", so
                                        // ShopJingDongInfoactivity is the one started.
                                        intent.setClass(getContext(), ShopJingDongInfoactivity.class);
                                    } else {
                                        intent.setClass(getContext(), ShopTaobaoInfoactivity.class);
                                    }
                                    intent.putExtra("good", result);
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            }, MyMsgDetailListFragment.this));
        } else {
            // Every other type, including "null" from a missing key, comes here, and the run below
            // then always takes its last case, ShopTaobaoInfoactivity.
            GoodService.getInstance(getContext()).getGoodsInfoFromId(origin_id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    HashMap result = (HashMap) msg.get("data");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            if ("3".equals(goodsType)) {
                                intent.setClass(getContext(), ShopPddInfoactivity.class);
                            } else if ("2".equals(goodsType)) {
                                intent.setClass(getContext(), ShopJingDongInfoactivity.class);
                            } else {
                                intent.setClass(getContext(), ShopTaobaoInfoactivity.class);
                            }
                            intent.putExtra("good", result);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void fail(HashMap map) {

                }
            }, MyMsgDetailListFragment.this));
        }
    }

    /**
     * Fetches the current page for this type. On success the UI work is posted through handler;
     * the failure callback changes the views directly.
     */
    private void requestData() {
        MessageService.getInstance(getContext()).getMsgDetailList(Integer.valueOf(type), page, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both spinners stop first, and errors here are ignored so the data
                            // step below still runs.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }

                        try {
                            List<HashMap> data = (List<HashMap>) msg.get("data");
                            // Page 1 replaces the list and shows either the list or the
                            // empty-state layout; later pages are appended through addData.
                            if (page == 1) {
                                if (data != null && data.size() > 0) {
                                    adapter.setData(data);
                                    nomessage_layout.setVisibility(View.GONE);
                                    swiperefreshlayout.setVisibility(View.VISIBLE);
                                } else {
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    swiperefreshlayout.setVisibility(View.GONE);
                                }
                            } else {
                                adapter.addData(data);
                            }
                            // Worked example: page 1 returns 10 items, so page becomes 2 and
                            // load-more stays on. If page 2 then returns nothing, page stays 2 and
                            // load-more goes off until a refresh.
                            if (data != null && data.size() > 0) {
                                page++;
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(false);
                                }
                                adapter.notifyItemChanged(adapter.getData().size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                try {
                    swiperefreshlayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }
        }, MyMsgDetailListFragment.this));
    }

    public void requestUpdateMessage() {
        // The key is "sys_msg_key" plus the type; for example, type "3" gives "sys_msg_key3".
        SharedPreferencesUtils.put(getContext(), "sys_msg_key" + type, total);
    }
}
