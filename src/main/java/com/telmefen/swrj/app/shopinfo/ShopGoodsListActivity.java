/*
 * Loads one shop's goods a page at a time into a RecyclerView. onCreate requests page 1, and the
 * scroll listener requests each later page. Each network callback only posts a Message carrying
 * the page number in arg1, so the list and the adapter are changed only in the Handler on the main
 * thread. There, page 1 replaces the list, a later page is appended, an empty page stops further
 * loading, and the empty-list text is shown or hidden.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The goods of one shop, a page at a time as the list is scrolled. Extras: "shopId", "shopName"
 * (the title), "fromId" (the platform code of the goods it was opened from).
 */
public class ShopGoodsListActivity extends BaseActivity {
    private RecyclerView shopgoods_listview;
    private TextView nomessage_txt;
    private BaseGoodListAdapter adapter;
    /**
     * The adapter holds this same list, so the handler changes it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList list = new ArrayList();
    private EndlessRecyclerOnScrollListener scrollListener;
    private String shopId;
    private String fromId;
    private Handler mHandler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopgoodslistactivity_layout);
        shopId = getIntent().getStringExtra("shopId");
        fromId = getIntent().getStringExtra("fromId");
        // The title bar's back button finishes the screen (set up by setTitleName).
        setTitleName(getIntent().getStringExtra("shopName"));
        nomessage_txt = (TextView) findViewById(R.id.nomessage_txt);
        shopgoods_listview = (RecyclerView) findViewById(R.id.shopgoods_listview);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        shopgoods_listview.setLayoutManager(layoutManager);
        adapter = AdapterUtils.getGoodListAdapter(this, list);
        shopgoods_listview.setAdapter(adapter);
        // onLoadMore gets the page number to fetch from the listener; page 1 is not fetched here
        // because onCreate asks for it directly.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadPage(current_page);
            }
        };
        shopgoods_listview.addOnScrollListener(scrollListener);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 1 marks a failed request. A failure of page 1 only returns, so the list
                // keeps whatever it held.
                if (msg.what == 1) {
                    // A failed request is not the end of the data: the next scroll asks that page again.
                    if (msg.arg1 > 1) {
                        scrollListener.loadFailed();
                    }
                    return false;
                }
                ArrayList data = (ArrayList) msg.obj;
                // Page 1 clears the list first, so a repeated first page never doubles the rows.
                if (msg.arg1 == 1) {
                    list.clear();
                }
                // A null or empty page turns further loading off. Example: page 3 returns no
                // items, so setHasMore(false) is called and the list keeps pages 1 and 2.
                if (data == null || data.size() == 0) {
                    scrollListener.setHasMore(false);
                } else {
                    list.addAll(data);
                }
                // This is checked after merging, so the empty text shows only when no page has
                // brought any goods.
                nomessage_txt.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        loadPage(1);
    }

    private void loadPage(final int page) {
        GoodService.getInstance(this).getShopGoods(shopId, String.valueOf(page), fromId, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // what keeps its default of 0, which the handler treats as success; only fail sets
                // it to 1.
                Message message = new Message();
                message.arg1 = page;
                // If map is null the exception leaves obj null, and the handler then treats the
                // page as the end of the data.
                try {
                    message.obj = map.get("data");
                } catch (Exception e) {
                }
                mHandler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = page;
                mHandler.sendMessage(message);
            }
        }, this));
    }

    /**
     * Clicks are not handled on this screen.
     */
    @Override
    public void onClick(View view) {

    }
}
