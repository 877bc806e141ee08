/*
 * Shows a grid of guessed-like goods on the shop page. onActivityCreated requests the list, and
 * the result reaches the main thread as a handler message: 0 with the goods, or -1 when the list
 * is empty or missing or the request fails. The handler always puts an empty-string placeholder
 * first, and updateData builds a new grid adapter from that list and sets it on the RecyclerView.
 * When setShowNoMsgLayout has supplied a message, the adapter also gets a top view holding the
 * no-message layout and a title strip.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.adapter.base.BindTopViewInterface;
import com.telmefen.swrj.app.adapter.base.TopViewHolder;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class YouLoveFrafment extends BaseFragment {
    public BaseGoodListAdapter adapter_grid;
    private Handler handler;
    /**
     * Read when updateData runs, so it must be set before the response arrives for the top view to
     * be added.
     */
    private String noMsg;
    @BindView(R.id.shop_tuijian_listview)
    public RecyclerView shop_tuijian_listview;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
        this.unbinder = ButterKnife.bind(this, this.mView);
        super.onCreateView(inflater, container, savedInstanceState);
        // Created after the view is built and before onActivityCreated triggers the request, so
        // the response has a handler to post to.
        initHandler();
        return this.mView;
    }

    public void setShowNoMsgLayout(String msg) {
        this.noMsg = msg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Only redraws an adapter that updateData has already created; before the first response it
     * does nothing.
     */
    public void updateView() {
        if (this.adapter_grid != null) {
            this.adapter_grid.notifyDataSetChanged();
        }
    }

    private void initHandler() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The leading "" comes before the goods, so 3 goods give a list of 4 and the
                // failure case gives a list of 1.
                ArrayList list = new ArrayList();
                switch (message.what) {
                    case -1:
                        list.add("");
                        try {
                            // With no goods the list holds only the placeholder, so updateData
                            // still runs and can show the no-message top view.
                            YouLoveFrafment.this.updateData(list);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case 0:
                        try {
                            list.add("");
                            // A payload that is not a list throws here and is swallowed, leaving
                            // the previous adapter in place.
                            list.addAll((ArrayList) message.obj);
                            YouLoveFrafment.this.updateData(list);
                            break;
                        } catch (Exception e2) {
                            break;
                        }
                }
                return false;
            }
        });
    }

    public void initData() {
        GoodService.getInstance(getContext()).getTaobao_guess_like("", "", new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap response) {
                try {
                    ArrayList list = (ArrayList) response.get("data");
                    if (list != null && list.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        YouLoveFrafment.this.handler.sendMessage(message);
                    } else {
                        YouLoveFrafment.this.handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    // A response without a list in data, for example one that fails the cast, also
                    // falls back to the placeholder-only list.
                    YouLoveFrafment.this.handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap error) {
                YouLoveFrafment.this.handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * Replaces the adapter and the layout manager on each call instead of updating them, so a
     * second response rebuilds the grid from scratch. Exceptions propagate to the handler's catch.
     */
    private void updateData(final ArrayList list) throws Exception {
        this.adapter_grid = AdapterUtils.getGoodListAdapter(getContext(), list);
        this.adapter_grid.setGride(true);
        // The top view is added only when noMsg is non-empty; without it the grid shows just the
        // list.
        if (this.adapter_grid != null && !TextUtils.isEmpty(this.noMsg)) {
            this.adapter_grid.setBindTopViewInterface(new BindTopViewInterface() {
                @Override
                public void onAddTopView(TopViewHolder topViewHolder) {
                    // Inflating with the holder's view as root attaches the layout to it and
                    // returns that root, so the lookups below search inside it.
                    View v = LayoutInflater.from(YouLoveFrafment.this.getContext()).inflate(R.layout.nomessage_layout, topViewHolder.list_top_base_view);
                    v.findViewById(R.id.nomessage_layout).setVisibility(View.VISIBLE);
                    ((ImageView) v.findViewById(R.id.nomessage_logo)).setImageDrawable(ImageUtils.getNodata_img(YouLoveFrafment.this.getContext(), R.mipmap.no_msg_bg));
                    ((TextView) v.findViewById(R.id.nomessage_txt)).setText(YouLoveFrafment.this.noMsg);
                    v.findViewById(R.id.nomessage_txt).setVisibility(View.VISIBLE);
                    RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.no_msg_layout);
                    relativeLayout.setBackgroundResource(R.drawable.white_bg_1);
                    topViewHolder.list_top_base_view.addView(LayoutInflater.from(YouLoveFrafment.this.getContext()).inflate(R.layout.nomessage_layout, null));
                    LinearLayout linearLayout_img = new LinearLayout(YouLoveFrafment.this.getContext());
                    // The header strip is full width and 45 dp tall.
                    LinearLayout.LayoutParams layoutParams_img_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(YouLoveFrafment.this.getContext()).dip2px(45));
                    // The top margin of 10 is in raw pixels; the padding converts 5 dp for the
                    // left and bottom edges.
                    layoutParams_img_layout.setMargins(0, 10, 0, 0);
                    linearLayout_img.setLayoutParams(layoutParams_img_layout);
                    linearLayout_img.setPadding(ScreenTools.instance(YouLoveFrafment.this.getContext()).dip2px(5), 0, 0, ScreenTools.instance(YouLoveFrafment.this.getContext()).dip2px(5));
                    ImageView imageView = new ImageView(YouLoveFrafment.this.getContext());
                    // The title image is 160 by 16 dp and is centred in the strip.
                    LinearLayout.LayoutParams layoutParams_img = new LinearLayout.LayoutParams(ScreenTools.instance(YouLoveFrafment.this.getContext()).dip2px(160), ScreenTools.instance(YouLoveFrafment.this.getContext()).dip2px(16));
                    layoutParams_img.gravity = Gravity.CENTER;
                    linearLayout_img.setGravity(Gravity.CENTER);
                    imageView.setBackgroundResource(R.mipmap.cainixihuan1);
                    imageView.setLayoutParams(layoutParams_img);
                    // With only the placeholder in the list there are no goods, so the title strip
                    // is hidden.
                    if (list.size() == 1) {
                        linearLayout_img.setVisibility(View.GONE);
                    }
                    linearLayout_img.addView(imageView);
                    topViewHolder.addView(linearLayout_img);
                }
            });
            this.adapter_grid.notifyDataSetChanged();
        }
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        this.shop_tuijian_listview.setLayoutManager(layoutManager);
        // Nested scrolling is disabled so an outer scroll container scrolls the list.
        this.shop_tuijian_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A fixed size tells the RecyclerView that changes to its content do not change its own
        // size, so it skips relaying out itself.
        this.shop_tuijian_listview.setHasFixedSize(true);
        this.shop_tuijian_listview.setNestedScrollingEnabled(false);
        // The adapter is set last, after the layout manager, so the grid is laid out with the
        // settings above.
        this.shop_tuijian_listview.setAdapter(this.adapter_grid);
    }
}
