package com.telmefen.swrj.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "Recommended for you" goods under a goods page; the page calls initData with the goods type once
 * its goods are known, and the section hides when nothing comes back. Whether it shows at all is
 * the page's choice (setVisibility).
 */
public class ShopTuijianFrafment extends BaseFragment {
    public BaseGoodListAdapter adapter_grid;
    private Handler handler;
    private ArrayList list = new ArrayList();
    @BindView(R.id.shop_tuijian_listview)
    public RecyclerView shop_tuijian_listview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        initHandler();
        initView();
        return mView;
    }

    private void initView() {
        adapter_grid = AdapterUtils.getGoodListAdapter(getContext(), list);
        adapter_grid.setGride(true);
        shop_tuijian_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        // The page scrolls as a whole, so the list does not scroll by itself.
        shop_tuijian_listview.setNestedScrollingEnabled(false);
        shop_tuijian_listview.setAdapter(adapter_grid);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case -1:
                        setVisibility(View.GONE);
                        break;
                    case 0:
                        list.clear();
                        // entry 0 is the adapter's header; the goods follow it
                        list.add("");
                        list.addAll((ArrayList) message.obj);
                        adapter_grid.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Loads the recommendations for a goods type (the shop code, e.g. "11"); the second value
     * narrows them by keyword and may be empty.
     */
    public void initData(String type, String keyword) {
        GoodService.getInstance(getContext()).getTaobao_guess_like(type, keyword, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap response) {
                try {
                    ArrayList data = (ArrayList) response.get("data");
                    if (data != null && data.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap error) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * Shows or hides the whole section.
     */
    public void setVisibility(int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }
}
