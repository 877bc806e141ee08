/*
 * Builds the tab pager that holds one page per entry in tabs. An entry whose data map has a url
 * becomes a web page. Any other entry becomes a list page, which gets the entry's id as cid and
 * its pid. Without tabs it shows a single list page titled "全部" and hides the tab strip. Titles
 * and fragments are added in the same order, so tab i shows fragment i. Events -1, 0 and 1 from
 * the parent are forwarded only to the page currently shown.
 */
package com.telmefen.swrj.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayoutWithNoPreLoad;
import com.telmefen.swrj.app.webview.AutoWebViewFragment1;
import com.telmefen.swrj.base.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class DailyGoodsFragment extends BaseFragment {
    private String TAG = "DailyGoodsFragment";
    @BindView(R.id.dailygoods_viewpager)
    public NoPreloadViewPager dailygoods_viewpager;
    @BindView(R.id.dailygoods_tablayout)
    public SlidingTabLayoutWithNoPreLoad dailygoods_tablayout;
    private ViewPagerAdapter adapter;
    private String fragmentid = "";
    private String cid = "";
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * Raw list of tab maps, each read for "title" and either a "data" map with "url" or "id" and
     * "pid" values.
     */
    private ArrayList tabs;

    public DailyGoodsFragment(){}

    /**
     * Neither argument is stored, so tabs stays null and fragmentid stays "", which leads to the
     * single-page layout.
     */
    public DailyGoodsFragment(ViewPager myviewPager, int fragmentid) {
    }

    public DailyGoodsFragment(NoPreloadViewPager myviewPager, String fragmentid,ArrayList tabs) {
        this.tabs = tabs;
        this.fragmentid = fragmentid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dailygoodsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        list_Title.clear();
        fragmentList.clear();
        adapter = null;
        Log.i(TAG, "----onDestroy-----");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initViewPager();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViewPager() {

        // Asks the pager's parent not to take touch events away from the pager, so horizontal
        // swipes reach it.
        dailygoods_viewpager.getParent().requestDisallowInterceptTouchEvent(true);


        // The page list is built only once per instance. When the view is recreated, the kept
        // fragments and titles are reattached instead.
        if (fragmentList.size() == 0) {
            if (tabs != null && tabs.size() >0){
                for (int i = 0; i < tabs.size(); i++) {
                    HashMap map = (HashMap) tabs.get(i);
                    HashMap  hashMap = null;
                    try {
                        // A "data" value that is not a map throws ClassCastException here, and the
                        // entry is then treated as a list tab.
                        hashMap = (HashMap) map.get("data");
                    }catch (Exception e){

                    }
                    if (hashMap != null ){
                        // A missing url becomes the text "null".
                        String url = String.valueOf(hashMap.get("url"));
                        list_Title.add(String.valueOf(map.get("title")));
                        // Each web page keeps its own URL; the activity intent's is left alone.
                        AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
                        autoWebViewFragment1.url = url;
                        fragmentList.add(autoWebViewFragment1);
                    }else {
                        String title = String.valueOf(map.get("title"));
                        MyDailyGoodsContentFragment dailyGoodsContentFragment = new MyDailyGoodsContentFragment(dailygoods_viewpager,fragmentid);
                        // A missing id or pid is passed on as the text "null", which then goes
                        // into that page's cache key and request.
                        dailyGoodsContentFragment.setCid(String.valueOf(map.get("id")));
                        dailyGoodsContentFragment.setPid(String.valueOf(map.get("pid")));
                        fragmentList.add(dailyGoodsContentFragment);
                        list_Title.add(title);
                    }
                }
            }else {
                list_Title.add("全部");
                dailygoods_tablayout.setVisibility(View.GONE);
                MyDailyGoodsContentFragment dailyGoodsContentFragment = new MyDailyGoodsContentFragment(dailygoods_viewpager,fragmentid);
                // With no tabs the same fragmentid serves as cid and pid.
                dailyGoodsContentFragment.setCid(fragmentid);
                dailyGoodsContentFragment.setPid(fragmentid);
                fragmentList.add(dailyGoodsContentFragment);
            }
            // Fragments and titles are passed as parallel lists; index i of one belongs with index
            // i of the other.
            adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title);
            dailygoods_viewpager.setAdapter(adapter);
            dailygoods_tablayout.setViewPager(dailygoods_viewpager);
        } else {
            // On a rebuild, a single title means the tab strip is hidden again, and the old
            // adapter is reused when onDestroy has not cleared it.
            if (list_Title.size() == 1) {
                dailygoods_tablayout.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title);
            }
            dailygoods_viewpager.setAdapter(adapter);
            dailygoods_tablayout.setViewPager(dailygoods_viewpager);
        }


    }
    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);

        switch (message.what) {
            // Only these three codes are forwarded, and only to the page at the pager's current
            // index. An empty page list or a missing view makes this throw, and that is only
            // logged.
            case -1:
            case 0:
            case 1:
                try {
                    fragmentList.get(dailygoods_viewpager.getCurrentItem()).parentSendEventMessage(message);
                }catch (Exception e){
                    Log.e(TAG,"----error---------parentSendEventMessage-------");
                }
                break;
        }
    }

}
