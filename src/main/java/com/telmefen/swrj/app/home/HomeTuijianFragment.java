/*
 * Deprecated screen that lists recommended goods in a ListView and opens a detail screen when one
 * is tapped. Each onCreateView inflates a fresh view, binds the adapter to the shared list and
 * requests page 1 of goods list "1". The network reply is passed as a Message to a main-thread
 * handler, which replaces the list contents, refreshes the adapter and resizes the ListView to fit
 * every row.
 */
package com.telmefen.swrj.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
public class HomeTuijianFragment extends BaseFragment {
    private ListView home_tuijian_listView;
    private HomeTuijianAdapter adapter;
    private ArrayList list = new ArrayList();
    private Handler handler;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initHandler, but the handler field is only used once the network
        // reply arrives.
        View contentView = inflater.inflate(R.layout.home_tuijian_layout, null);
        initView(contentView);
        try {
            initHandler();
        }catch (Exception e){

        }

        return contentView;
    }

    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(message.what ==0) {
                    list.clear();
                    list.addAll((ArrayList) message.obj);
                    adapter.notifyDataSetChanged();
                    // Resizes the ListView to fit all of its rows after the data changes.
                    setListViewHeightBasedOnChildren(home_tuijian_listView);
                }
                return false;
            }
        });
    }

    private void initView(View contentView) {
        home_tuijian_listView = (ListView)contentView.findViewById(R.id.home_tuijian_listView);
        adapter = new HomeTuijianAdapter(getActivity(),list);
        home_tuijian_listView.setAdapter(adapter);
        home_tuijian_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情
                Intent intent = new Intent(getActivity(), ShopTaobaoInfoactivity.class);
                // The tapped row's map is passed whole to the detail screen under the extra
                // "good", so that screen reads the same keys the adapter shows.
                HashMap  data = (HashMap) list.get(position);
                intent.putExtra("good", data);
                startActivity(intent);
            }
        });
        //数据初始化
        initData();
    }

    /**
     * 数据请求
     */
    private void initData() {
        // Requests page 1 of goods list "1" once per view creation; results replace the list
        // contents, so a new view shows a single copy.
        GoodService.getInstance(getContext()).getGoodsList(1, "1", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {
                // Expects "data" to hold a map whose "goodsList" is a list. The row list is handed
                // to the handler rather than touched here.
                HashMap data = (HashMap) s.get("data");
                ArrayList goodsList = (ArrayList)data.get("goodsList");
                Message message = new Message();
                message.what = 0;
                message.obj = goodsList;
                handler.sendMessage(message);
            }
            @Override
            public void fail(HashMap s) {

            }
        }, this));
    }


}
