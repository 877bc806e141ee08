/*
 * Base class for the live module's fragments. It supplies an empty FrameLayout as the page view.
 * Once that view exists, it calls the four abstract hooks in a fixed order, so subclasses build
 * their views before wiring listeners and wire listeners before loading data.
 */
package com.telmefen.live.bylivesdk.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 直播模块Fragment基类：创建页面容器后依次调用 initView、initView(view)、initListener、initData
 */
public abstract class ByLiveBaseFragment extends Fragment {
    public View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is a new FrameLayout, not a layout inflated from XML; subclasses add their
        // content into mView, which is the same object later passed to onViewCreated.
        mView = new FrameLayout(inflater.getContext());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both initView overloads run before initListener, and initData runs last, so listeners
        // are already in place when data is loaded.
        initView();
        initView(view);
        initListener();
        initData();
    }

    protected abstract void initView();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();
}
