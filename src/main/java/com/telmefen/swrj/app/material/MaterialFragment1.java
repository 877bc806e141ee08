/*
 * Builds the material tab's pages once, from a configuration cached in a static field or fetched
 * from ConfigService. The cached path and the network answer both report through the handler:
 * message 0 builds the pager, and message 400 shows the retry text. Tapping the retry text hides
 * it and fetches the configuration again. A successful fetch is kept in MATERIAL_TOP_DATA, so
 * later instances skip the request.
 */
package com.telmefen.swrj.app.material;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayoutWithNoPreLoad;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The material ("素材") tab: one page a material category of the material config
 * (AppApplication.MATERIAL_TOP_DATA, asked again when it is missing). A category of type "2" is
 * the good-goods list, any other the daily goods with its own sub-tabs. Message 400 (the first
 * page of a list failed) shows the retry view.
 */
public class MaterialFragment1 extends BaseFragment {
    /**
     * Created in onCreateView on the main thread, so messages sent from service callbacks are
     * handled there.
     */
    public Handler handler;
    private NoPreloadViewPager material_viewpager;
    private SlidingTabLayoutWithNoPreLoad material_tablayout;
    private TextView material_fail_txt;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.materialfragment1_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        // onCreateView can run again on the same instance, and initViewPager builds only when
        // fragmentList is empty. Clearing here lets a new view get its pages.
        fragmentList.clear();
        list_Title.clear();
        material_viewpager = (NoPreloadViewPager) mView.findViewById(R.id.material_viewpager);
        material_tablayout = (SlidingTabLayoutWithNoPreLoad) mView.findViewById(R.id.material_tablayout);
        material_fail_txt = (TextView) mView.findViewById(R.id.material_fail_txt);
        material_fail_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                material_fail_txt.setVisibility(View.GONE);
                loadConfig();
            }
        });
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        initViewPager();
                        break;
                    case 400:
                        material_fail_txt.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning false means the Handler's own handleMessage also runs, and here it
                // does nothing.
                return false;
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Answers reach a fragment only once its view exists (BaseFragment.isAlive).
        super.onViewCreated(view, savedInstanceState);
        // A configuration cached by an earlier load skips the request.
        if (AppApplication.MATERIAL_TOP_DATA != null) {
            handler.sendEmptyMessage(0);
        } else {
            loadConfig();
        }
    }

    private void loadConfig() {
        ConfigService.getInstance(getContext()).getMaterialConfig(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The data must be a map; a list or a null value counts as a failure and shows the
                // retry view.
                if (msg.get("data") instanceof HashMap) {
                    AppApplication.MATERIAL_TOP_DATA = (HashMap) msg.get("data");
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(400);
            }
        }, this));
    }

    /**
     * MATERIAL_TOP_DATA.list: each category {id, title, type, tabs}. Built once; a failure later
     * only shows the retry view over the pages.
     */
    private void initViewPager() {
        // Without this guard, a second message 0 would add every page again.
        if (fragmentList.size() > 0) {
            return;
        }
        ArrayList cates = new ArrayList();
        try {
            // A null MATERIAL_TOP_DATA, or a list value that is not an ArrayList, throws and
            // leaves the empty list. A missing "list" key gives null. The check below handles both
            // cases.
            cates = (ArrayList) AppApplication.MATERIAL_TOP_DATA.get("list");
        } catch (Exception e) {
        }
        if (cates == null || cates.size() == 0) {
            material_fail_txt.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < cates.size(); i++) {
            HashMap cate = (HashMap) cates.get(i);
            String id = String.valueOf(cate.get("id"));
            // The tabs are passed on only when they are a list; otherwise the page gets null.
            ArrayList tabs = cate.get("tabs") instanceof ArrayList ? (ArrayList) cate.get("tabs") : null;
            // Only a type whose text is exactly "2" picks GoodGoodsFragment. Every other type,
            // including a missing one, picks DailyGoodsFragment.
            if ("2".equals(String.valueOf(cate.get("type")))) {
                fragmentList.add(new GoodGoodsFragment(material_viewpager, id, tabs));
            } else {
                fragmentList.add(new DailyGoodsFragment(material_viewpager, id, tabs));
            }
            list_Title.add(String.valueOf(cate.get("title")));
        }
        // With a single category the tab strip is hidden, so only that page shows.
        if (list_Title.size() == 1) {
            material_tablayout.setVisibility(View.GONE);
        }
        material_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        material_tablayout.setViewPager(material_viewpager);
    }
}
