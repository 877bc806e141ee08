/*
 * Shows one channel's goods in a pull-to-refresh ListView. Each load requests page 1 from
 * GoodService.getGoodsList with the channel ID from the constructor, "0" by default. The success
 * callback pulls data.goodsList and posts it to a handler, which replaces the list on the thread
 * that created it. Tapping a row opens ShopTaobaoInfoactivity with that row's map.
 */
package com.telmefen.swrj.app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HomeTuijianAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
@SuppressLint("ValidFragment")
public class HomeContentFrament extends BaseFragment {

    private String TAG = "HomeContentFrament";
    @BindView(R.id.listView)
    public ListView listView;
    private HomeTuijianAdapter adapter;
    private Handler handler;
    private SwipeRefreshLayout swiperefreshlayout;
    /**
     * Only the one-argument constructor changes this. A fragment the system recreates through the
     * empty constructor goes back to "0".
     */
    private String channelID = "0";

    public HomeContentFrament() {
    }

    @SuppressLint("ValidFragment")
    public HomeContentFrament(String channelID) {
        this.channelID = channelID;
    }

    public ArrayList list = new ArrayList();
    private int page = 1;

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Every reply is page 1, so it replaces the rows already shown.
                        list.clear();
                        list.addAll((ArrayList) msg.obj);
                        // notifyDataSetChanged redraws the whole ListView after its backing list
                        // has been swapped in place.
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.homecontent_layout, null);
        unbinder = ButterKnife.bind(this, view);
        try {
            // The handler must exist before initView, because initView starts the first initData.
            initHandler();
        } catch (Exception e) {
        }

        initView(view);
        return view;
    }

    private void initView(View view) {
        swiperefreshlayout = view.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(1);
                // The spinner is cleared right after the request is sent, not when the reply
                // arrives, so it stops before the new rows appear.
                swiperefreshlayout.setRefreshing(false);
            }
        });
        adapter = new HomeTuijianAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent _intent = new Intent(getActivity(), ShopTaobaoInfoactivity.class);
                // Position i indexes list directly; each row is a HashMap, which goes into the
                // intent as a Serializable extra.
                HashMap good = (HashMap) list.get(i);
                _intent.putExtra("good", good);
                startActivity(_intent);
            }
        });
        initData(1);
    }


    private void initData(int page) {
        System.out.print("---------" + channelID);
        // Failures are ignored: no message is posted, and the list keeps its current rows.
        GoodService.getInstance(getContext()).getGoodsList(page, channelID, 0,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap bean) {
                // Falls back to an empty list when data or goodsList is missing or has the wrong
                // type, so the handler still gets an ArrayList.
                ArrayList list = new ArrayList();
                try {
                    list = (ArrayList) ((HashMap) bean.get(("data"))).get("goodsList");
                } catch (Exception e) {
                }
                if (list == null) {
                    list = new ArrayList();
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = list;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap bean) {

            }
        },this));

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only forwards to the base class; hiding or showing the fragment does not reload it.
        super.onHiddenChanged(hidden);
    }

}
