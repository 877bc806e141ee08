/*
 * FragmentStatePagerAdapter over a given list of fragments with optional titles. getItem returns
 * the list's fragment for a position, and the base class saves the state of fragments far from the
 * current page and removes them.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each; pages out of reach give up their state.
 */
public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<? extends Fragment> fragmentList;
    private List<String> list_Title;

    public ViewPagerStateAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragmentList, List<String> list_Title) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.list_Title = list_Title;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time, so the list must hold a fragment for every position
        // below getCount.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short title list gives an empty title; for example, with 3 titles, position 4
        // yields an empty string.
        return list_Title != null && position < list_Title.size() ? list_Title.get(position) : "";
    }
}
