/*
 * When its view is created, asks GoodService for the category list; the answer and a failure are
 * both posted to the main thread and both end in initViewPager. initViewPager builds the pages
 * only once, filling fragmentList and list_Title side by side so page i has title i, then hands
 * both to a ViewPagerAdapter and ties the tab bar to the pager.
 */
package com.telmefen.swrj.app.home.shakecoupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The video-coupon ("抖券") module: one tab a category of the category list, each a
 * MyShakeCouponModuleListFragment given the category's id as its "type" ("" for all when the
 * list is empty).
 */
public class MyShakeCouponModuleFragment extends BaseFragment {
    private SlidingTabLayout shake_tablayout;
    private ViewPager shake_viewpager;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * Posts the answer to the main thread, the only thread on which views and the fragment manager
     * may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myshakecouponmodulefragment_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        shake_tablayout = (SlidingTabLayout) mView.findViewById(R.id.shake_tablayout);
        shake_viewpager = (ViewPager) mView.findViewById(R.id.shake_viewpager);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Answers reach a fragment only once its view exists (BaseFragment.isAlive).
        super.onViewCreated(view, savedInstanceState);
        GoodService.getInstance(getContext()).getDouquanTitleList(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Anything other than an ArrayList under "data", whether missing, null or
                        // of another type, counts as an empty list.
                        ArrayList tabs = map.get("data") instanceof ArrayList ? (ArrayList) map.get("data") : new ArrayList();
                        initViewPager(tabs);
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request still shows the single all page instead of leaving the
                        // pager empty.
                        initViewPager(new ArrayList());
                    }
                });
            }
        }, this));
    }

    private void initViewPager(ArrayList tabs) {
        // Pages are built only once, and not at all once the fragment has no context.
        if (fragmentList.size() > 0 || getContext() == null) {
            return;
        }
        // With an empty list, one page of type "" titled 全部 is added and the tab bar is hidden;
        // the loop below then runs zero times.
        if (tabs.size() == 0) {
            addPage("", "全部");
            shake_tablayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            // Each item must be a HashMap; String.valueOf turns a missing id or title into "null".
            // For example {id: 3, title: "Food"} gives type "3" and title "Food".
            HashMap tab = (HashMap) tabs.get(i);
            addPage(String.valueOf(tab.get("id")), String.valueOf(tab.get("title")));
        }
        // The child fragment manager is used because the pages live inside this fragment.
        shake_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        // The adapter is set first, so the tab bar finds the pages and their titles when it is
        // tied to the pager.
        shake_tablayout.setViewPager(shake_viewpager);
    }

    private void addPage(String type, String title) {
        MyShakeCouponModuleListFragment fragment = new MyShakeCouponModuleListFragment();
        // The type goes in as an argument Bundle, which the framework restores if the page
        // fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        list_Title.add(title);
    }
}
