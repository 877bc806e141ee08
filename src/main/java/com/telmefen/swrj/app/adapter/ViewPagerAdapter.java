package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each; the fragments are kept once made.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<? extends Fragment> fragmentList;
    private List<String> list_Title;
    /**
     * A value of 1 means each page fills the pager.
     */
    private float pagewidth = 1f;

    public ViewPagerAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragmentList, List<String> list_Title) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.list_Title = list_Title;
    }

    /**
     * Share of the pager's width one page takes, so the next page shows at the side.
     */
    public void setPagewidth(float pagewidth) {
        // For example, 0.8 gives each page 80% of the width, and the next page's edge fills the
        // rest. Every position uses this value.
        this.pagewidth = pagewidth;
    }

    @Override
    public float getPageWidth(int position) {
        return pagewidth;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty string instead of an index error.
        return list_Title != null && position < list_Title.size() ? list_Title.get(position) : "";
    }
}
