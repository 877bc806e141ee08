package com.telmefen.live.bylivesdk.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.telmefen.live.bylivesdk.fragment.LivePlayerFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上下翻页的播放列表：每个视频一页播放页
 */
public class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {
    private List urlList = new ArrayList();

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置视频列表（调用方之后在原列表上增删并 notifyDataSetChanged）
     */
    public void setUrlList(List urlList) {
        this.urlList = urlList == null ? new ArrayList() : urlList;
        notifyDataSetChanged();
    }

    /**
     * 每页的播放页拿到它的直播间或回放（"room"）
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new LivePlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", (Serializable) urlList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //列表内容改变后重建页面
        return PagerAdapter.POSITION_NONE;
    }
}
