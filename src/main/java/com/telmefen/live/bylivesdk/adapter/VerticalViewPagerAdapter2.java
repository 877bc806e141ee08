/*
 * Vertical live-room page adapter that adds nothing of its own: its constructor passes the
 * FragmentManager unchanged to VerticalViewPagerAdapter.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.support.v4.app.FragmentManager;

/**
 * 直播间的上下翻页列表：与 VerticalViewPagerAdapter 相同
 */
public class VerticalViewPagerAdapter2 extends VerticalViewPagerAdapter {

    public VerticalViewPagerAdapter2(FragmentManager fm) {
        super(fm);
    }
}
