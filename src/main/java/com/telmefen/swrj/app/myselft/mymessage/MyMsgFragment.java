/*
 * Lists message categories in a RecyclerView with each category's unread count. Data comes from
 * MessageService on every onResume, and the success callback posts to a Handler so the adapter is
 * updated on the thread that created it. Each row computes unread as the server's "all_total"
 * minus a read count kept in shared preferences under "sys_msg_key" plus the type. Tapping a row
 * reopens MyMsgActivity with that type.
 */
package com.telmefen.swrj.app.myselft.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心（"/notice"）：列出消息分类和各类未读数（总数减去已读时存下的 "sys_msg_key"+type），
 * 点分类打开该类消息列表。
 */
public class MyMsgFragment extends BaseFragment {

    private MyCommonAdapter<HashMap> adapter;
    /**
     * Starts empty and is only the adapter's first list; later data reaches the adapter through
     * setData.
     */
    private List<HashMap> datas = new ArrayList<>();
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_msg_home, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("消息中心");
        // Created on the main thread here, so posts from the service callback run on that thread.
        handler = new Handler();
        RecyclerView rv_msg_type = (RecyclerView) mView.findViewById(R.id.rv_msg_type);
        rv_msg_type.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_my_msg_type, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, final HashMap hashMap, int position) {
                final String type = String.valueOf(hashMap.get("type"));
                final String total = String.valueOf(hashMap.get("all_total"));
                holder.setText(R.id.tv_title, String.valueOf(hashMap.get("title")));
                int unread = 0;
                try {
                    // For example, an "all_total" of "12" with a stored 5 gives unread 7 and a
                    // visible badge, while a stored 12 gives 0 and a hidden badge. A non-numeric
                    // total or stored value throws, is caught, and leaves unread at 0.
                    int readNum = Integer.valueOf(String.valueOf(SharedPreferencesUtils.get(getContext(), "sys_msg_key" + type, 0)));
                    unread = Integer.parseInt(total) - readNum;
                } catch (Exception e) {
                }
                holder.setText(R.id.tv_num, String.valueOf(unread));
                // A count of zero or below hides the badge.
                holder.getView(R.id.tv_num).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopening the activity with a non-empty type makes it host that
                        // category's list instead of this fragment.
                        Intent intent = new Intent(getContext(), MyMsgActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("title", String.valueOf(hashMap.get("title")));
                        intent.putExtra("total", total);
                        startActivity(intent);
                    }
                });
            }
        });
        rv_msg_type.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从某类消息返回后，未读数随之更新
        requestData();
    }

    private void requestData() {
        MessageService.getInstance(getContext()).getMsgList(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A "data" value that is not a list throws here and is caught, and a
                            // null one is skipped; in both cases the rows already shown stay.
                            List<HashMap> data = (List<HashMap>) msg.get("data");
                            if (data != null) {
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }
}
