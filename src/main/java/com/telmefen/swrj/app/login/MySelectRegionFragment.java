/*
 * Fills a list with the dialing regions the server returns and hands the tapped one back through
 * the hosting activity's result. onViewCreated builds an adapter over the datas list and then
 * sends the request. The answer is posted to the handler, which swaps in the new rows and
 * refreshes the list. A row's click finishes the activity with RESULT_OK.
 */
package com.telmefen.swrj.app.login;

import android.app.Activity;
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
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：选择地区。列出服务端的国家和地区代码，点选后以 "before"（如 86）返回给手机号登录页。
 */
public class MySelectRegionFragment extends BaseFragment {

    private MyCommonAdapter<HashMap> adapter;
    private List<HashMap> datas = new ArrayList<>();
    /**
     * Created in onViewCreated before requestData runs, so the answer always has a handler to post
     * to.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        mView = inflater.inflate(R.layout.fragment_my_select_region, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("选择国家和地区");
        handler = new Handler();
        RecyclerView rv_region = (RecyclerView) mView.findViewById(R.id.rv_region);
        rv_region.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_select_region, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, final HashMap hashMap, int position) {
                // Each row map is read for "name" and "code"; a missing value shows as "null".
                holder.setText(R.id.tv_region_name, String.valueOf(hashMap.get("name")));
                // The code is shown with a plus sign, so 86 shows as "+86", but it is returned
                // without the sign as "86".
                holder.setText(R.id.tv_region_code, "+" + hashMap.get("code"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("before", String.valueOf(hashMap.get("code")));
                        // The result goes to whoever started the hosting activity; this fragment
                        // then finishes that activity.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        });
        rv_region.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        LoginService.getInstance(getContext()).getPhoneRegion(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cast is unchecked. A data value that is not a list throws, and
                            // the catch swallows it. A null value leaves the list as it was.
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

            // On failure the list stays empty.
            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }
}
