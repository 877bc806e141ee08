/*
 * Shows only the home header list, with no goods list below it. The layout is inflated once and
 * the header is built with it, and later calls to onCreateView reuse that same view.
 */
package com.telmefen.swrj.app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HomeIndexFragmentAdapter2;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class HomeNolistFrament extends BaseFragment {

    private final String TAG = "HomeNolistFrament";
    View contentView;
    HomeIndexFragmentAdapter2 adapter2;
    private RecyclerView rv_view_head;

    @SuppressLint("ValidFragment")
    public HomeNolistFrament() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is set up only on first inflation, because the cached view already holds its
        // adapter.
        if(contentView ==null) {
            contentView = inflater.inflate(R.layout.homenolistframent, null);
            initHeaderView();
        }
        return contentView;
    }

    /**
     * 初始化头部列表
     */
    private void initHeaderView(){
        // One placeholder entry makes adapter2 render a single header item in a vertical list.
        ArrayList<String> mDatas = new ArrayList<>();
        mDatas.add("1");
        rv_view_head = (RecyclerView)contentView.findViewById(R.id.rv_view_head);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), mDatas);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);
    }
}
