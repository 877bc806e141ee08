package com.telmefen.swrj.app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bycc.recyclerpager.PageRecyclerView;

/**
 * The "精选" home page that opens with the flash-sale block: the home design's child components
 * (among them the flash sale) over the recommended goods. That page stands in
 * HomeIndex_youloveFrament; this name, which the home screens start, adds only the status-bar
 * space above it.
 */
@SuppressLint("ValidFragment")
public class HomeIndex_miaoshaFrament extends HomeIndex_youloveFrament {
    /**
     * Stays 0, meaning no top space, until setStateBar is called.
     */
    private int stateBarHeight = 0;

    public HomeIndex_miaoshaFrament() {
        super();
    }

    public HomeIndex_miaoshaFrament(String channelID, PageRecyclerView home_viewpager) {
        super(channelID, home_viewpager);
    }

    /**
     * Space in px kept free at the top for the status bar (0 when the page sits under a title).
     */
    public void setStateBar(int stateBarHeight) {
        // Call this before the view is created. The value is applied only in onViewCreated, so a
        // later call does not move the view.
        this.stateBarHeight = stateBarHeight;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the top padding is replaced; the other sides keep what the layout gave.
        view.setPadding(view.getPaddingLeft(), stateBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}
