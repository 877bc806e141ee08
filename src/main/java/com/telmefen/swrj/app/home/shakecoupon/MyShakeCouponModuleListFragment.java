/*
 * Shows goods from GoodService.getDouquanGoodsList for the "type" argument in a two-column
 * staggered grid, with pull-to-refresh and load-more paging. dealData seeds the adapter with ten
 * empty maps, which convert draws as Broccoli placeholders until the first page arrives.
 * requestData posts each response to mHandler, updates min_id, and hands the list to
 * dealResultData. dealResultData replaces the rows on page 1 and appends them on later pages,
 * advancing page after each non-empty result. Tapping a row opens MyShakeCouponActivity with the
 * whole list, the tapped position, min_id and type.
 */
package com.telmefen.swrj.app.home.shakecoupon;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;
import com.telmefen.swrj.app.base.utils.BroccoliUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

public class MyShakeCouponModuleListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call, then cached in mView, so a later
        // call returns the same view with its bindings intact.
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_shake_coupon_module_list, null);
            unbinder = ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps use views bound in onCreateView. dealData also builds a fresh adapter and
        // starts the first request each time the view is created.
        initView();
        dealData();
    }

    private void initView() {
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // The listener drives the header's text, arrow image and progress bar, which requestData's
        // callbacks hide again.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Resetting page to 1 makes dealResultData replace the current rows instead of
                // appending to them.
                page = 1;
                requestData(mType);
            }


            @Override
            public void onPullEnable(boolean enable) {
                // The label flips depending on whether releasing now would start a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
    }

    /**
     * broccoli holds the placeholder group last built by proListView. mViewPlaceholderManager
     * keeps one group per item view so recycled rows reuse it. onDestroyView removes each runnable
     * in mTaskManager from its view.
     */
    private Broccoli broccoli;
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();
    private Map<View, Runnable> mTaskManager = new HashMap<>();

    /**
     * Finds or creates the Broccoli for this row and clears its old placeholders, then masks each
     * listed child view and shows the masks. convert calls it for empty maps.
     */
    private void proListView(ViewHolder convertView){
        broccoli = mViewPlaceholderManager.get(convertView.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(convertView.itemView, broccoli);
        }
        broccoli.removeAllPlaceholders();
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.thumb_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.shoLogo_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.tv_name_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.search_result_quan_1_row));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.search_result_quan_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.tv_yjsy_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.yang_icon_text));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.tv_xj_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.tv_yj_1));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.tv_coupon_num_layout));
        BroccoliUtils.addPlaceholder(broccoli,convertView.getView(R.id.search_result_miaoshu));
        broccoli.show();
    }

    private MyCommonAdapter<HashMap> mAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Number of the next page to request; it starts at 1 and grows by one after each non-empty
     * result.
     */
    private int page = 1;
    private Handler mHandler;
    private String mType;
    /**
     * Cursor forwarded to the detail activity and taken from each response; min_id_temp is scratch
     * for that update.
     */
    private String min_id = "0";
    private String min_id_temp = "0";
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    LinearLayout nomessageLayout;
    /**
     * Handle from the most recent onLoadMore call, used to switch loading off when a page comes
     * back empty. It stays null until the footer first triggers.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    private void dealData() {
        page = 1;
        mHandler = new Handler();
        // The fragment must be created with an arguments bundle; a null getArguments() would throw
        // here.
        mType = getArguments().getString("type");
        // The adapter starts on this list, which is filled with ten empty maps further down.
        List<HashMap> datas = new ArrayList<>();
        mAdapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_my_shake_coupon_module_list, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap bean, int position) {
                // An empty map is a placeholder row. A real row first clears any placeholder masks
                // left on this recycled view.
                if (bean.size() > 0) {
                    Broccoli itemBroccoli = mViewPlaceholderManager.get(holder.itemView);
                    if (itemBroccoli != null) {
                        itemBroccoli.removeAllPlaceholders();
                    }
                    // A missing key becomes the text "null", since String.valueOf prints null that
                    // way.
                    String title = String.valueOf(bean.get("title"));
                    holder.setText(R.id.tv_name_1, title);

                    String coupon_price = String.valueOf(bean.get("coupon_price"));
                    holder.setText(R.id.tv_xj_1, coupon_price);

                    String price = String.valueOf(bean.get("origin_price"));
                    holder.setText(R.id.tv_yj_1, "¥" + price);
                    TextView tv_yj_1 = holder.getView(R.id.tv_yj_1);
                    tv_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    String coupon_money = String.valueOf(bean.get("coupon_money"));
                    holder.setText(R.id.search_result_quan_1, coupon_money + "元券");
                    String commission_money = String.valueOf(bean.get("commission_money"));
                    holder.setText(R.id.tv_yjsy_1, "预估赚￥" + commission_money);

                    RoundedCornersTransform transform = new RoundedCornersTransform(getContext(), ScreenTools.instance(getContext()).dip2px(5));
                    transform.setNeedCorner(true, true, false, false);
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(transform).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
                    // Transformations given together run in order, so the image is center-cropped
                    // before the rounded corners are applied.
                    requestOptions.transform(new CenterCrop(), transform);
                    Glide.with(getContext()).load(String.valueOf(bean.get("first_frame"))).apply(requestOptions).placeholder(ImageUtils.getDefault_img(getContext(),R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(getContext(),R.mipmap.default_img)).error(ImageUtils.getFailure_img(getContext(),R.mipmap.default_img)).into((ImageView) holder.getView(R.id.thumb_1));
                    holder.getView(R.id.item_layout).setOnClickListener(v -> {
                        // The click proceeds only when isFastClick returns true.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), MyShakeCouponActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole current list goes to the activity so it can move through items
                        // starting at position.
                        bundle.putSerializable("data", (Serializable) mAdapter.getData());
                        bundle.putInt("position", position);
                        bundle.putString("min_id", min_id);
                        bundle.putString("type", mType);
                        // True for every row except the last; with 20 rows, tapping position 19
                        // sends false and all others send true.
                        bundle.putBoolean("isLoadMore", position != mAdapter.getData().size() - 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });

                    holder.getView(R.id.tv_coupon_num).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_coupon_num_img).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_coupon_num, String.valueOf(bean.get("volume")));
                } else {
                    proListView(holder);
                }
            }
        });


        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        rvRecyclerview.setAdapter(mAdapter);
        rvRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh stays enabled only while the first attached child's top is at or
                // below the list's top edge. A top of -12 disables it; an empty list counts as 0
                // and enables it.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        loadMoreAdapter = LoadMoreWrapper.with(mAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so dealResultData can turn loading off after an empty page.
                        loadMoreEnabled = enabled;
                        GifImageView gifImageView = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        byte[] bytes = ImageUtils.getLoading_img(getContext());
                        // A custom loading image from ImageUtils is used when available; otherwise
                        // the bundled loading_dialog drawable is used.
                        if (bytes != null) {
                            Glide.with(getContext()).load(bytes).into(gifImageView);
                        } else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(gifImageView);
                        }
                        if (gifImageView != null) {
                            gifImageView.startAnimation();
                        }
                        requestData(mType);
                    }
                }).into(rvRecyclerview);

        // These ten empty maps render as placeholder rows until page 1 replaces them. If page 1 is
        // empty they remain in the adapter while the list itself is hidden.
        for (int i = 0; i < 10; i++) {
            datas.add(new HashMap());
        }
        requestData(mType);
    }

    private void requestData(String type) {
        // The page number is sent as a string, together with type and 0.
        GoodService.getInstance(getContext()).getDouquanGoodsList(String.valueOf(page), type, 0, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                // The result is posted to mHandler, created in dealData during onViewCreated, so
                // views and adapter data are changed on that thread.
                mHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // A failed cast or missing key is caught and printed, leaving the rows and
                        // page unchanged after the indicators have stopped.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            HashMap data = (HashMap) success.get("data");
                            ArrayList<HashMap> list = (ArrayList<HashMap>) data.get("goodsList");
                            min_id_temp = String.valueOf(data.get("min_id"));
                            // A server min_id of "0" advances the local cursor by one instead: a
                            // local "3" becomes "4". Any other value replaces it directly.
                            if ("0".equals(min_id_temp)) {
                                min_id_temp = String.valueOf(Integer.valueOf(min_id) + 1);
                                min_id = min_id_temp;
                            } else {
                                min_id = min_id_temp;
                            }
                            dealResultData(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap error) {
                // Failure only stops the indicators; page and rows stay as they were, so the next
                // pull or load-more retries the same page. The null checks cover fields that
                // unbinding clears.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Page 1 either replaces all rows or, when empty, swaps the list for the empty-message layout.
     * Later pages are appended, with startIndex set to the old row count.
     */
    private void dealResultData(ArrayList<HashMap> list) {
        int startIndex = 0;
        if (page == 1) {
            if (list.size() > 0) {
                // Clearing empties the rows held until now (the placeholder maps on the first
                // load) before the new list is installed.
                mAdapter.getData().clear();
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
                rvRecyclerview.setVisibility(View.VISIBLE);
                nomessageLayout.setVisibility(View.GONE);
            } else {
                rvRecyclerview.setVisibility(View.GONE);
                nomessageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            startIndex = mAdapter.getData().size();
            mAdapter.addData(list);
        }
        // With 40 rows held before page 3, startIndex is 40 and that position is refreshed. An
        // empty page instead disables load more through the saved handle.
        if (list.size() > 0) {
            page++;
            mAdapter.notifyItemChanged(startIndex);
            loadMoreAdapter.setLoadMoreEnabled(true);
        } else {
            if (loadMoreEnabled != null) {
                loadMoreEnabled.setLoadMoreEnabled(false);
            }
            // This position equals the row count, one past the last data row.
            mAdapter.notifyItemChanged(mAdapter.getData().size());
        }
    }

    @Override
    public void parentSendEventMessage(Message msg) {
        super.parentSendEventMessage(msg);
        // A message with what 0 enables pull-to-refresh, 1 disables it, and any other value is
        // ignored.
        switch (msg.what) {
            case 0:
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending runnables from their views and placeholder masks from each tracked row.
        // It then empties the map so rows of the adapter built on the next view creation get fresh
        // placeholder groups.
        if (mTaskManager != null) {
            for (View view : mTaskManager.keySet()) {
                view.removeCallbacks(mTaskManager.get(view));
            }
        }
        if(mViewPlaceholderManager != null){
            for (Broccoli broccoli : mViewPlaceholderManager.values()) {
                broccoli.removeAllPlaceholders();
            }
        }
        mViewPlaceholderManager.clear();
    }
}
