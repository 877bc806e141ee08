/*
 * Fragment that shows a list of item maps in a GridView through its adapter. The maps are copied
 * into the fragment's own list at construction. The view is inflated once and cached, and the
 * grid's adapter is set only on that first creation.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.component.adapter.HorizontalNavSlideViewFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 横向导航列表可滑动
 */
public class HorizontalNavSlideViewFragment extends BaseFragment {
    /**
     * Holds the references copied from the constructor argument, so later changes to the caller's
     * list do not affect it; it stays empty when the no-argument constructor is used.
     */
    ArrayList<HashMap> itemData = new ArrayList();
    private View mView;
    private GridView classify_gride;

    public HorizontalNavSlideViewFragment() {
    }

    @SuppressLint("ValidFragment")
    public HorizontalNavSlideViewFragment(ArrayList<HashMap> item) {
        this.itemData.addAll(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view, so updateView runs only on first creation; calling
        // updateView before then finds classify_gride null.
        if (mView == null){
            mView = inflater.inflate(R.layout.horizontalnavslideviewfragment,null);
            classify_gride = (GridView) mView.findViewById(R.id.classify_gride);

            updateView();
        }
        return mView;
    }

    public void updateView(){
        HorizontalNavSlideViewFragmentAdapter gridViewAdapter = new HorizontalNavSlideViewFragmentAdapter(getContext(),itemData);
        classify_gride.setAdapter(gridViewAdapter);
    }


}
