/*
 * Shows a full-screen vertical pager of coupon-video goods, where each page plays one video and
 * offers copy-text, share, collect and go-to-goods actions. The fragment either seeds its list
 * from its arguments or asks GoodService for a page. Both paths filter the entries and pass them
 * to dealResultData, which replaces or appends to the adapter's list and moves the page cursor
 * forward. A scroll listener runs when the snap settles: it releases the players, starts the newly
 * snapped one and, at the last item, requests the next page. Network callbacks post back through
 * the fragment's handler before touching any view.
 */
package com.telmefen.swrj.app.home.shakecoupon;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.ShareCopyWenanDialogNew;
import com.telmefen.swrj.app.base.dialog.ShareDouquanVideoDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.AutoTouch;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShareActivityV3_2;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.ClearScreenLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的--抖券视频 列表页
 */
public class MyShakeCouponFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null until the view is inflated;
     * dealData relies on it already being bound.
     */
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerView;

    /**
     * Player of the most recently bound holder; onHolder overwrites it on every bind, so it
     * follows the last bind rather than the page on screen. onPause and onResume toggle its pause
     * image.
     */
    private MyVideoPlayer mvp;
    /**
     * Created in initView on the calling thread; the fragment's network callbacks post through it
     * so that view updates run on that thread.
     */
    private Handler handler;
    /**
     * Shared by the copy-text flow, which creates it once and then reuses it, and by
     * requestImagesData, which replaces it on every call.
     */
    private LoadingDialog loadingDialog;
    /**
     * Taken from the host activity's fragment manager, not from this fragment's children, so the
     * host layout must contain R.id.loadviewfailfragment. It is made visible when a page request
     * fails and hidden when one succeeds.
     */
    private LoadViewFailFragment failFragment;
    private ListVideoAdapter videoAdapter;
    /**
     * Adapter position of the page last settled on. The scroll listener compares it with the new
     * snap position to detect a page change, and onHolder checks it to decide which page starts
     * playing automatically.
     */
    private int currentPosition;
    /**
     * Makes each fling stop on exactly one item, so the vertical list behaves like a pager;
     * findSnapView later tells which item the scroll settled on.
     */
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager mLayoutManager;
    /**
     * Cursor sent with the next page request. While it equals "1", dealResultData replaces the
     * list instead of appending to it. After any non-empty result it becomes the min_id from the
     * server, and the caller's arguments can also preset it.
     */
    private String page = "1";
    /**
     * While this is false, reaching the last item no longer triggers a request. It is cleared when
     * a result brings no playable entries, and the caller can preset it through the arguments.
     */
    private boolean isLoadMore = true;
    /**
     * Set by requestData and cleared in both of its callbacks; the scroll listener checks it so it
     * does not start a second page request while one is pending.
     */
    private boolean isRequesting = false;
    /**
     * Type sent to getDouquanGoodsList; the "type" argument replaces it whenever arguments are
     * present.
     */
    private String mRequestType = "10";
    /**
     * Built in dealData and applied to the frame thumbnail that Glide loads from each video URL.
     */
    private RequestOptions options;
    float x1, x2, y1, y2;
    /**
     * Set by the clear-screen slide listener: true once a page's overlay has been slid away, false
     * once it is restored. It is shared by all pages.
     */
    boolean isCleaning = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen here so that rvRecyclerView exists before onViewCreated
        // runs initView and dealData; mView and unbinder are inherited from BaseFragment.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_shake_coupon, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment failView = getActivity().getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
        failFragment = (LoadViewFailFragment) failView;
        // The order matters: initView creates the handler and the reload listener, and dealData
        // may call requestData at once, whose callbacks post through that handler.
        initView();
        dealData();
    }

    private void initView() {
        // The no-argument Handler is tied to the looper of the thread that runs initView; for a
        // fragment lifecycle call that is the main thread.
        handler = new Handler();
        setTitleName("抖券视频");
        // Retry uses the current page cursor. The no-network toast and early return apply only
        // when AppApplication.IS_ON_FRONT is true; otherwise the request is sent anyway.
        failFragment.setOnReloadLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetWorkAvailable(getContext()) && AppApplication.IS_ON_FRONT) {
                    Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestData(page);
            }
        });
    }

    //处理数据
    private void dealData() {
        // RESOURCE disk caching stores the decoded frame rather than the whole video, and the
        // memory cache stays enabled.
        options = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        // The adapter keeps this same list object; setData and addData change it in place, so no
        // new list is ever handed to the adapter.
        ArrayList<HashMap> urlList = new ArrayList<>();
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvRecyclerView);
        videoAdapter = new ListVideoAdapter(urlList);
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvRecyclerView.setLayoutManager(mLayoutManager);
        rvRecyclerView.setAdapter(videoAdapter);
        // Acts only when scrolling becomes idle. Example: settling on position 3 after position 2
        // releases the videos and starts holder 3's player. If the list holds 4 items (last index
        // 3) and no request is pending, it then loads the page named by the page field.
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int firstVisibleItemPosition = 0;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any exception from the snap lookup or the holder cast is swallowed, and
                    // currentPosition then keeps its previous value.
                    try {
                        View view = snapHelper.findSnapView(mLayoutManager);//找到SnapHelper 贴靠的 View
                        int position = recyclerView.getChildAdapterPosition(view);

                        //两次是不同的item的话
                        if (currentPosition != position) {
                            // The players are released before the new page's player starts, so the
                            // video from the previous page stops.
                            MyVideoPlayer.releaseAllVideos();
                            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
                            // The instanceof test also rules out null, so only a video holder is
                            // asked to start.
                            if (childViewHolder != null && childViewHolder instanceof VideoViewHolder) {
                                ((VideoViewHolder) childViewHolder).mp_video.startVideo();
                            }
                        }
                        //没有更多数据了... 不在自动加载数据
                        if (isLoadMore) {
                            firstVisibleItemPosition = position;
                            int lastItemPosition = videoAdapter.getData().size() - 1;

                            // 判断是否滚动到最后一个
                            if (firstVisibleItemPosition == lastItemPosition && !isRequesting) {
                                requestData(page);
                            }
                        }
                        // Recorded even when it has not changed, so the next settle compares
                        // against the page now showing.
                        currentPosition = position;
                    } catch (Exception e) {
                    }
                }
            }
        });
        // When present, the arguments supply the first items ("data"), the start position, the
        // next cursor ("min_id"), the request type and whether more pages exist. With no items,
        // the fetch uses the supplied cursor and type.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast of the serialized list; each element is expected to be a map using
            // the same keys the server response uses.
            ArrayList<HashMap> date = (ArrayList<HashMap>) arguments.getSerializable("data");
            int position = arguments.getInt("position");
            page = arguments.getString("min_id");
            mRequestType = arguments.getString("type");
            isLoadMore = arguments.getBoolean("isLoadMore");
            if (date != null && date.size() > 0) {
                //过滤空视频的
                ArrayList<HashMap> resultList = new ArrayList<>();
                // Drops entries whose video_url text is empty. String.valueOf turns an absent key
                // into the text "null", which is not empty, so only values that are explicitly
                // empty are removed.
                for (int i = 0; i < date.size(); i++) {
                    String video_url = String.valueOf(date.get(i).get("video_url"));
                    if (TextUtils.isEmpty(video_url)) {
                        continue;
                    }
                    resultList.add(date.get(i));
                }
                // Passing page as min_id leaves the cursor unchanged. If the filter removed every
                // entry, the empty list sets isLoadMore to false.
                dealResultData(resultList, page);
                // currentPosition is set to match the jump, so when onHolder binds that item it
                // starts the item's video.
                rvRecyclerView.scrollToPosition(position);
                currentPosition = position;
                // Only for a start position other than the first, AutoTouch.autoClickPos is called
                // on the activity with the fixed coordinates shown.
                if (position != 0) {
                    AutoTouch autoTouch = new AutoTouch();
                    autoTouch.autoClickPos(getActivity(),840.0,580.0);
                }
            } else {
                requestData(page);
            }
        } else {
            requestData(page);
        }
    }

    private void requestData(String page) {
        // The page parameter shadows the field; dealResultData later reads the field, not this
        // argument.
        isRequesting = true;
        GoodService.getInstance(getContext()).getDouquanGoodsList(page, mRequestType, 0, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // The posted block clears isRequesting first, so a parsing failure below still
                // allows the next scroll to request again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isRequesting = false;
                        try {
                            failFragment.setVisibility(View.GONE);
                            // Expects data.goodsList and data.min_id in the response. A missing
                            // data map throws, and the catch then shows the fail view.
                            HashMap<String, Object> data = (HashMap<String, Object>) hashMap.get("data");
                            ArrayList<HashMap> goodsList = (ArrayList<HashMap>) data.get("goodsList");
                            //过滤空视频的
                            ArrayList<HashMap> videoUrlList = new ArrayList<>();
                            // Read before filtering. If the key is absent it becomes the text
                            // "null", and that text is the next cursor whenever items arrive.
                            String min_id = String.valueOf(data.get("min_id"));
                            // A null goodsList leaves both the list and the cursor untouched,
                            // while an empty list reaches dealResultData and ends paging.
                            if (goodsList != null) {
                                for (int i = 0; i < goodsList.size(); i++) {
                                    String video_url = String.valueOf(goodsList.get(i).get("video_url"));
                                    if (TextUtils.isEmpty(video_url)) {
                                        continue;
                                    }
                                    videoUrlList.add(goodsList.get(i));
                                }
                                dealResultData(videoUrlList, min_id);
                            }
                        } catch (Exception e) {
                            failFragment.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isRequesting = false;
                        // On failure the fail view stays up until a reload succeeds; the list and
                        // the cursor are left as they were.
                        failFragment.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Replaces the list while the cursor is still "1" and appends otherwise. Non-empty input moves
     * the cursor to min_id, and empty input stops further loads. Example: a first response with 5
     * items and min_id "42" sets the list to those 5 and page to "42"; the next request sends "42"
     * and its items are appended.
     */
    private void dealResultData(ArrayList<HashMap> goodsList, String min_id) {
        if ("1".equals(page)) {
            videoAdapter.setData(goodsList);
        } else {
            videoAdapter.addData(goodsList);
        }
        // notifyDataSetChanged runs in both branches because setData and addData never notify; a
        // replace that brings no items still needs a redraw.
        if (goodsList.size() > 0) {
            page = min_id;
            videoAdapter.notifyDataSetChanged();
        } else {
            isLoadMore = false;
            videoAdapter.notifyDataSetChanged();
        }
    }

    //复制文案弹窗
    private void showCopyDialog(StringBuffer stringBuffer) {
        // The close listener is empty, so dismissing the dialog has no further effect here.
        new ShareCopyWenanDialogNew(getActivity(), R.style.dialog, stringBuffer.toString(), new ShareCopyWenanDialogNew.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
            }
        }).show();
    }

    /**
     * Looks up every view of item_shake_coupon once per holder, so onHolder can fill them on each
     * rebind without searching again. An id missing from that layout leaves its field null.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyVideoPlayer mp_video;
        public RoundImageView user_logo;
        public TextView tv_name;
        public TextView tv_num;
        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_coupon_after;
        public TextView tv_coupon;
        public TextView tv_zhuan;
        public TextView tv_sheng;
        public LinearLayout ll_go_shop;
        public LinearLayout ll_like;
        public LinearLayout ll_forward;
        public ImageView iv_collection;
        public ClearScreenLayout left_cleanscreen;
        public RelativeLayout out_view_layout;
        public LinearLayout copy_layout;
        public LinearLayout ll_tips;
        public RelativeLayout down_layout;

        public VideoViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.mp_video = (MyVideoPlayer) view.findViewById(R.id.mp_video);
            this.user_logo = (RoundImageView) view.findViewById(R.id.user_logo);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_num = view.findViewById(R.id.tv_num);
            this.tv_title = view.findViewById(R.id.tv_title);
            this.tv_des = view.findViewById(R.id.tv_des);
            this.tv_coupon_after = view.findViewById(R.id.tv_coupon_after);
            this.tv_coupon = view.findViewById(R.id.tv_coupon);
            this.tv_zhuan = view.findViewById(R.id.tv_zhuan);
            this.tv_sheng = view.findViewById(R.id.tv_sheng);
            this.ll_go_shop = view.findViewById(R.id.ll_go_shop);
            this.ll_like = view.findViewById(R.id.ll_like);
            this.ll_forward = view.findViewById(R.id.ll_forward);
            this.iv_collection = view.findViewById(R.id.iv_collection);
            this.left_cleanscreen = view.findViewById(R.id.left_cleanscreen);
            this.out_view_layout = view.findViewById(R.id.out_view_layout);
            this.copy_layout = view.findViewById(R.id.copy_layout);
            this.ll_tips = view.findViewById(R.id.ll_tips);
            this.down_layout = view.findViewById(R.id.down_layout);
        }
    }

    //抖券视频列表
    class ListVideoAdapter extends BaseRecAdapter<HashMap, VideoViewHolder> {
        /**
         * Same list object the fragment created. setData and addData mutate it without notifying,
         * so the caller must call notifyDataSetChanged, which dealResultData does.
         */
        private List<HashMap> result = null;
        private Handler mHandler;

        public ListVideoAdapter(List<HashMap> result) {
            super(result);
            this.result = result;
            // Used only by the requestImagesData callbacks; all other callbacks post through the
            // fragment's handler.
            this.mHandler = new Handler();
        }

        /**
         * Clears and refills in place, so the base adapter, which received the same list in its
         * constructor, sees the new items without being handed a new list.
         */
        public void setData(List<HashMap> data) {
            result.clear();
            result.addAll(data);
        }

        public void addData(List<HashMap> data) {
            result.addAll(data);
        }

        @Override
        public List<HashMap> getData() {
            return result;
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            // Every holder inflates the same layout, so the adapter has one item type.
            return new VideoViewHolder(getViewByRes(R.layout.item_shake_coupon));
        }

        @Override
        public void onHolder(VideoViewHolder holder, HashMap bean, int position) {
            // Makes each item fill the RecyclerView's height, so one item equals one snapped page.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Each field is read through String.valueOf, so an absent key shows up as the text
            // "null" in the views and in the requests that follow.
            String video_url = String.valueOf(bean.get("video_url"));
            String thumb = String.valueOf(bean.get("thumb"));
            // Each bean must carry a "shop" map; its "title" is shown as the name in tv_name.
            HashMap authorHashMap = (HashMap) bean.get("shop");
            String volume = String.valueOf(bean.get("volume"));
            String title = String.valueOf(bean.get("title"));
            String description = String.valueOf(bean.get("description"));
            String coupon_price = String.valueOf(bean.get("coupon_price"));
            String coupon_money = String.valueOf(bean.get("coupon_money"));
            String commission_money = String.valueOf(bean.get("commission_money"));
            String origin_id = String.valueOf(bean.get("origin_id"));
            String oauth_url = String.valueOf(bean.get("oauth_url"));
            String commission_rate = String.valueOf(bean.get("commission_rate"));
            String coupon_url = String.valueOf(bean.get("coupon_url"));
            String origin_price = String.valueOf(bean.get("origin_price"));
            String level_commission_money = String.valueOf(bean.get("level_commission_money"));

            // Goods type sent with the share request and the collect request for every item in
            // this list.
            String type = "11";

            holder.tv_name.setText(String.valueOf(authorHashMap.get("title")));
            holder.tv_num.setText(volume + "人已购");
            holder.tv_title.setText(title);
            holder.tv_des.setText(description);
            holder.tv_coupon_after.setText("券后￥" + coupon_price);
            holder.tv_coupon.setText(coupon_money + "元券");
            holder.tv_zhuan.setText("￥" + commission_money);
            holder.tv_sheng.setText("￥" + coupon_money);

            mvp = holder.mp_video;
            // The title passed to the player is built from the adapter position, for example
            // "第3个视频" for position 3.
            holder.mp_video.setUp(video_url, "第" + position + "个视频", 0);
            Glide.with(context).load(thumb).error(R.mipmap.logo).fallback(R.mipmap.logo).into(holder.user_logo);
            // Starts playback when binding the first item or the page last settled on; other pages
            // wait for the scroll listener. Example: opening at position 4 sets currentPosition to
            // 4, so binding item 4 starts its video.
            if (position == 0 || currentPosition == position) {
                holder.mp_video.startVideo();
            }
            // Loads a frame from the video URL itself, taken 500000 microseconds in (Glide's frame
            // option is in microseconds), into the player's cover image; the shared options add
            // disk caching.
            Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(500000).fitCenter()).load(video_url).apply(options).into(holder.mp_video.thumbImageView);
            holder.mp_video.thumbImageView.setVisibility(View.VISIBLE);
            String is_collection = String.valueOf(bean.get("is_collection"));
            if ("1".equals(is_collection)) {//1：已收藏
                holder.iv_collection.setImageResource(R.mipmap.shoucang2_video_img);
            } else {
                holder.iv_collection.setImageResource(R.mipmap.shoucang1_video_img);
            }
            // Gives the bottom area a top-to-bottom gradient from fully transparent to partly
            // opaque black; all eight corner radii are zero.
            holder.down_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{Color.parseColor("#00000000"), Color.parseColor("#40000000")},
                    GradientDrawable.Orientation.TOP_BOTTOM, new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f}));

            //复制分享文案
            holder.copy_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler goes on only when ClickUtils.isFastClick returns true, and
                    // otherwise ignores the tap.
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    //token判断
                    String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent();
                        intent.setClass(context, MyLoginSelectActivity.class);
                        startActivity(intent);
                    } else {
                            // The dialog is created once and then reused by later copy taps; both
                            // success and failure paths dismiss it.
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
                                loadingDialog.show();
                            } else {
                                loadingDialog.show();
                            }
                            //分享商品
                            GoodService.getInstance(getContext()).getGoodsInfoFromId(origin_id, new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap hashMap) {
                                    try {
                                        HashMap data = (HashMap) hashMap.get("data");
                                        String tbk_pwd = String.valueOf(data.get("tbk_pwd"));
                                        GoodService.getInstance(getContext()).getTaoBaoGoodsShare(origin_id, type, title, origin_price, coupon_price, commission_money, coupon_url, tbk_pwd, description, new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap hashMap) {
                                                if (hashMap != null) {
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                loadingDialog.dismiss();
                                                                HashMap data1 = (HashMap) hashMap.get("data");
                                                                // Lines are joined with CRLF in the order title,
                                                                // price, zk_price, commission_money, optional
                                                                // download_url, coupon_url, optional pwd, then desc
                                                                // with no trailing break. An optional line is
                                                                // skipped only when its value's text is empty.
                                                                StringBuffer stringBuffer = new StringBuffer();
                                                                stringBuffer.append(data1.get("title") + "\r\n");
                                                                stringBuffer.append(data1.get("price") + "\r\n");
                                                                stringBuffer.append(data1.get("zk_price") + "\r\n");
                                                                stringBuffer.append(data1.get("commission_money") + "\r\n");
                                                                if (!TextUtils.isEmpty(String.valueOf(data1.get("download_url")))) {
                                                                    stringBuffer.append(data1.get("download_url") + "\r\n");
                                                                }
                                                                stringBuffer.append(data1.get("coupon_url") + "\r\n");
                                                                if (!TextUtils.isEmpty(String.valueOf(data1.get("pwd")))) {
                                                                    stringBuffer.append(data1.get("pwd") + "\r\n");
                                                                }
                                                                stringBuffer.append(String.valueOf(data1.get("desc")));
                                                                showCopyDialog(stringBuffer);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void fail(HashMap hashMap) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingDialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void fail(HashMap hashMap) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                        }
                                    });
                                }
                            });
                    }
                }
            });

            //跳转到商品详情
            holder.ll_go_shop.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                //淘宝
                Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                intent.putExtra("good", bean);
                context.startActivity(intent);
            });

            //收藏
            holder.ll_like.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                //token判断
                String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(context, MyLoginSelectActivity.class);
                    startActivity(intent);
                } else {
                    collentionGoods("1", origin_id, commission_rate, coupon_money, thumb, volume, coupon_url, coupon_price, origin_price, level_commission_money, commission_money, title, type, holder.iv_collection);
                }
            });

            // Three checks run in order: a stored token, a bound mobile number, then TBAUTH.
            // Without a mobile number, one-tap binding is used when JVerificationInterface reports
            // it is available and PHONE_LOGIN_MODE is "1" or "2"; otherwise the mobile login
            // screen opens in bind mode.
            holder.ll_forward.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                //token判断
                String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(context, MyLoginSelectActivity.class);
                    startActivity(intent);
                } else {
                    if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                        Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(getContext());
                        if (verifyEnable && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                            JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                        } else {
                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                            startActivity(intent);
                        }
                    } else {
                        // TBAUTH reads as 1 when nothing has been stored and is refreshed by
                        // requestTbAuth on every onResume. A value of 1 shows the authorization
                        // dialog, and any other value goes on to sharing.
                        int tbAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                        if (1 == tbAuth ) {
                            new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // Authorization with AppApplication.OAUTHURL starts only
                                        // when the dialog closes with confirm set.
                                        BaiChuanUtils.getInstance(getActivity()).auth(AppApplication.OAUTHURL);
                                    }
                                }
                            }).setTitle("淘宝渠道认证").show();
                        }else {
                            //分享抖券视频
                            Intent intent = new Intent(context, ShareDouquanVideoDialog.class);

                            ShareMessage shareMessage = new ShareMessage();
                            shareMessage.setDesc(description);
                            shareMessage.setTitle(title);
                            shareMessage.setLogourl(thumb);
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add(video_url);
                            shareMessage.setImages(strings);

                            intent.putExtra("obj", shareMessage);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // Holders are recycled, so the overlay and the slide listener are attached only the
            // first time, while the ClearScreenLayout has no clear views yet.
            if (holder.left_cleanscreen.getClearViewSize() == 0) {
                holder.left_cleanscreen.addClearViews(holder.out_view_layout);
                holder.left_cleanscreen.setSlideDirection(ClearScreenLayout.SlideDirection.LEFT);
                holder.left_cleanscreen.setOnSlideListener(new ClearScreenLayout.OnSlideClearListener() {
                    @Override
                    public void onCleared() {
                        isCleaning = true;
                    }
                    @Override
                    public void onRestored() {
                        isCleaning = false;
                        // restoreWithAnim runs on the same holder the listener was first attached
                        // to, which is the holder owning this layout.
                        holder.left_cleanscreen.restoreWithAnim();
                    }
                });
            }

            if (isCleaning) {

            }
        }

        /**
         * Replaces loadingDialog with a new one on each call, fetches the goods info by origin_id,
         * then opens ShareActivityV3_2 with the returned data map and type 1. On failure it shows
         * the server's msg at the screen center.
         */
        private void requestImagesData(String origin_id, HashMap goods) {
            loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
            loadingDialog.show();
            //淘宝
            GoodService.getInstance(getContext()).getGoodsInfoFromId(origin_id, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap hashMap) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checking isShowing first means an already dismissed dialog is left
                            // alone.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                HashMap dataHashMap = (HashMap) hashMap.get("data");
                                Intent intent = new Intent(context, ShareActivityV3_2.class);
                                intent.putExtra("obj", dataHashMap);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void fail(HashMap hashMap) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.showCenter(getContext(), String.valueOf(hashMap.get("msg")));
                        }
                    });
                }
            });
        }
    }


    //收藏商品
    private void collentionGoods(String is_delete, String good_id, String commission_rate,
                                 String coupon_amount, String goods_image, String sold_num,
                                 String goods_url, String revised_price, String goods_price, String level_commission,
                                 String profit, String goods_title, String goods_type, ImageView iv_collection) {
        // Skips the request when commission_rate is empty or is the text "null", which is what
        // String.valueOf in onHolder produces for an absent key.
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            return;
        }
        GoodService.getInstance(getContext()).collection(good_id, commission_rate,
                is_delete, coupon_amount, goods_image, sold_num, goods_url, revised_price, goods_price,
                level_commission, profit, goods_title, String.valueOf(goods_type), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap hashMap) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply's data must be a map holding collectStatus. A value of
                                // 1 sets the filled icon and any other number sets the outline
                                // icon; a parse failure leaves the icon unchanged.
                                HashMap msg = null;
                                try {
                                    msg = (HashMap) hashMap.get("data");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    int collectStatus = Integer.valueOf(String.valueOf(msg.get("collectStatus")));
                                    if (collectStatus == 1) {//1：已收藏
                                        iv_collection.setImageResource(R.mipmap.shoucang2_video_img);
                                    } else {
                                        iv_collection.setImageResource(R.mipmap.shoucang1_video_img);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        // This runs on the callback's own thread, separately from the posted icon
                        // update above, and passes the same data map to handler as a message with
                        // what set to 2.
                        if (hashMap.get("data") != null) {
                            Message message = new Message();
                            message.obj = hashMap.get("data");
                            message.what = 2;
                            handler.sendMessage(message);
                            return;
                        }
                    }

                    @Override
                    public void fail(HashMap hashMap) {
                    }
                },
                        this));
    }

    /**
     * Does nothing without a stored token. Otherwise it stores the server's if_auth_taobao as
     * TBAUTH, which the forward button reads; a non-numeric value makes the parse throw, and the
     * stored value stays as it was.
     */
    private void requestTbAuth() {
        //token判断
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            return;
        }
        GoodService.getInstance(getContext()).getTbAuth(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            return;
                        }
                        HashMap data = null;
                        try {
                            data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                // The value must arrive as a String; any other type fails the cast
                                // and is caught below.
                                int if_auth_taobao = Integer.valueOf((String) data.get("if_auth_taobao"));
                                SharedPreferencesUtils.put(getContext(), "TBAUTH", if_auth_taobao);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {
            }
        }, this));
    }

    /**
     * Shows the pause image on the last bound player and lets JzvdStd pause the current video;
     * onResume undoes both steps.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mvp != null) {
            mvp.showPauseImg();
        }
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mvp != null) {
            mvp.hidePauseImg();
        }
        JzvdStd.goOnPlayOnResume();
        // Refreshing TBAUTH on each resume lets an authorization finished in another screen take
        // effect the next time the forward button is tapped.
        requestTbAuth();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
