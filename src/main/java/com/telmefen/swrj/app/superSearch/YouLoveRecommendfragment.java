/*
 * Builds a set of hot search keyword labels. After the view is inflated, it requests the keyword
 * list from GoodService, and on success it adds one clickable, padded label per keyword to a
 * wrapping layout. Clicks on the labels are throttled to one per second and forwarded to a
 * listener set from outside, with the keyword held as the clicked view's tag.
 */
package com.telmefen.swrj.app.superSearch;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.WarpLinearLayout;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class YouLoveRecommendfragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initView on the thread running onCreateView, so work posted through it runs on
     * that thread, where the views can be changed.
     */
    private Handler handler;
    private WarpLinearLayout hot_content_layout;
    private View.OnClickListener listener;
    /**
     * Time of the last forwarded click; starting at zero lets the first click through.
     */
    private long mLastClickTime = 0L;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.youloverecommendfragment_layout, null);
        // initView must run first, because the success callback posts through handler, which
        // initView creates.
        initView();
        initData();
        return mView;
    }



    private void initView() {
        hot_content_layout= (WarpLinearLayout) mView.findViewById(R.id.hot_content_layout);
        handler = new Handler();
    }

    private void initData() {
        GoodService.getInstance(getContext()).getSearchHot(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reply must hold a list of maps under data, each giving a
                            // keyword. A wrong shape throws and is only printed, and a missing
                            // keyword becomes the text null.
                            ArrayList arrayList = (ArrayList) msg.get("data");
                            if (arrayList != null && arrayList.size() > 0) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    HashMap hashMap = (HashMap) arrayList.get(i);
                                    addHotContent(hot_content_layout,String.valueOf(hashMap.get("keyword")));
                                }
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    private void addHotContent(WarpLinearLayout hot_content_layout, String s) {
        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            // The outer padding is in raw pixels, while the label's padding is converted from dp.
            linearLayout.setPadding(10, 10, 10, 20);
            TextView tv = new TextView(getActivity());
            tv.setText(s);
            tv.setBackgroundResource(R.drawable.youlove_text);
            tv.setPadding(ScreenTools.instance(getContext()).dip2px(12), ScreenTools.instance(getContext()).dip2px(5), ScreenTools.instance(getContext()).dip2px(12), ScreenTools.instance(getContext()).dip2px(5));
            linearLayout.addView(tv);
            // The wrapper, not the TextView, carries the keyword tag and the click listener, so
            // onClick receives the wrapper.
            linearLayout.setTag(s);
            linearLayout.setOnClickListener(this);
            hot_content_layout.addView(linearLayout);
        } catch (Exception e) {
            Log.e("HotRecommendfragment","========Error===========",e);
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last forwarded one are dropped without moving the
        // timestamp: after a forward at 4500, clicks at 5000 and 5400 are ignored and one at 5600
        // passes.
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
