/*
 * Hosts a tab strip and pager of four OrderListFragment pages, each created with 2 and one status
 * key ("all", "1", "0", "2"), plus a filter popup for choosing an order type. initViewPager builds
 * the pages once the activity exists, and a page listener keeps currutPage in step with the
 * visible tab. Tapping the filter layout opens a popup listing the order types. Picking a type
 * records it in order_type and MyOrderMainActivity.ORDER_TYPE_INTO, then reloads every page with
 * that type. searchFromTime forwards a time filter to whichever page is showing.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerStateAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTeamOrderFragment extends BaseFragment {

    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;
    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;
    /**
     * Fragments and titles are paired by index, so index 0 of each list is one tab.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    @BindView(R.id.shaixuan_layout)
    public LinearLayout shaixuan_layout;
    private PopupWindow popupWindow;
    private View shopTypeView;

    /**
     * Starts at 1, the id of the first entry in the fallback type list.
     */
    public int order_type = 1;
    private OrderTypeAdapter adapter;
    /**
     * Index of the selected page, updated by the pager listener; showShoppingType reads it.
     */
    private int currutPage = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in the inherited mView field and returned.
        mView = inflater.inflate(R.layout.myteamorderfragment_layout, null);
        // Binds the @BindView fields and stores the binding in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, since it dereferences the pager and tab
        // layout.
        initViewPager();
    }


    private void initViewPager() {
        // Fresh lists on each call, so a repeat call does not append a second set of four pages.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        fragmentList.add(0, new OrderListFragment(2, "all"));
        fragmentList.add(1, new OrderListFragment(2, "1"));
        fragmentList.add(2, new OrderListFragment(2, "0"));
        fragmentList.add(3, new OrderListFragment(2, "2"));
        list_Title.add(0, "全部");
        list_Title.add(1, "已结算");
        list_Title.add(2, "已付款");
        list_Title.add(3, "已失效");

        myteamorder_viewpager.setAdapter(new ViewPagerStateAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        // Attached after the adapter is set, so the tab strip can take its tabs from the adapter's
        // titles.
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);

        myteamorder_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                currutPage = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public void searchFromTime(String time) {
        try {
            // Picks the page by the pager's current item. Any exception while looking it up or
            // forwarding is caught, and the call then does nothing.
            OrderListFragment fragment = (OrderListFragment) fragmentList.get(myteamorder_viewpager.getCurrentItem());
            fragment.searchFromTime(time);
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.shaixuan_layout)
    public void shaixuanClickLister(View view) {
        // The popup opens only when ClickUtils.isFastClick() returns true.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        showShoppingType();
    }

    private ArrayList<HashMap> getOrderTypsData() {
        // Uses the activity's shared static type list when it has entries. Otherwise it builds a
        // local list of three maps with ids 1 to 3.
        if (MyOrderMainActivity.ORDER_TYPES != null && MyOrderMainActivity.ORDER_TYPES.size() > 0)
            return MyOrderMainActivity.ORDER_TYPES;

        ArrayList<HashMap> li = new ArrayList<>();
        HashMap map1 = new HashMap();
        map1.put("id", 1);
        map1.put("name", "天猫");
        HashMap map2 = new HashMap();
        map2.put("id", 2);
        map2.put("name", "京东");
        HashMap map3 = new HashMap();
        map3.put("id", 3);
        map3.put("name", "拼多多");
        li.add(map1);
        li.add(map2);
        li.add(map3);
        return li;
    }

    private void showShoppingType() {
        final  OrderListFragment fragment = (OrderListFragment) fragmentList.get(currutPage);
        // The popup content and its adapter are built only once. Later calls reuse them, so the
        // type list keeps its checked flags.
        if (shopTypeView == null) {

            if (shopTypeView == null) {

                shopTypeView = View.inflate(getContext(), R.layout.popupwindow_shop_type_layout, null);
                LinearLayout order_layout = (LinearLayout) shopTypeView.findViewById(R.id.order_layout);
                RecyclerView oredtype_listview = (RecyclerView) shopTypeView.findViewById(R.id.oredtype_listview);
                oredtype_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
                final ArrayList<HashMap> data = getOrderTypsData();
                oredtype_listview.setAdapter(adapter = new OrderTypeAdapter(getContext(), data));
                // Size is in dp: 120 wide and 60 per type. For the three fallback types that gives
                // 180 dp tall.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(120), ScreenTools.instance(getContext()).dip2px(data.size() * 60));
                order_layout.setLayoutParams(layoutParams);

                // 类型点击事件
                adapter.setOnorderTypeItemCliclLister(new OrderTypeAdapter.OnorderTypeItemCliclLister() {
                    @Override
                    public void onItemsClick(int position,int type,TextView v) {
                        // Only the clicked row gets "ischecked" 1. When data is the shared static
                        // list, the flag is written into that shared list.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == position) {
                                data.get(i).put("ischecked", 1);
                            } else {
                                data.get(i).put("ischecked", 0);
                            }
                        }
                        v.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                        popupWindow.dismiss();

                        order_type = type;
                        MyOrderMainActivity.ORDER_TYPE_INTO = String.valueOf(type);
                        // Each of the four pages is reloaded with the chosen type.
                        for (int i = 0; i < fragmentList.size(); i++) {

                            ((OrderListFragment) fragmentList.get(i)).initData(1, "", order_type, true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }


        }
        // Both measure specs are zero (UNSPECIFIED), so the content is measured at its natural
        // size, which then fixes the popup's width and height.
        shopTypeView.measure(0, 0);
        // A new PopupWindow is created on each open, wrapping the same cached content view.
        popupWindow = new PopupWindow(shopTypeView);
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(shaixuan_layout);
    }


}
