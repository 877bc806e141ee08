/*
 * Shows a product's detail images in a RecyclerView that a header row opens and closes, and
 * reports the first opening to the host activity through EventBus. onCreateView binds the views
 * and hides the header when the page config turns the section off. onActivityCreated installs the
 * toggle and, if isDefOpen asked for it, fires it. Each of the three loaders builds a new
 * ShopDetailsFragmentAdapter over a list of image URLs: one pulls sources from the HTML in "info",
 * one cuts them out of tagged strings in "pages", and one takes a ready list. open_icon's tag
 * holds the toggle state.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ShopDetailsFragmentAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.base.HtmlViewFromt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopDetailsFragment extends BaseFragment {

    private final String TAG = "ShopDetailsFragment";
    @BindView(R.id.shopdetails_iamgee_list)
    public RecyclerView shopdetails_iamgee_list;
    public ShopDetailsFragmentAdapter adapter;

    @BindView(R.id.gooddetails_title_layout)
    public LinearLayout gooddetails_title_layout;

    @BindView(R.id.tv_detail_more)
    public TextView tv_detail_more;
    @BindView(R.id.tv_detail_more_layout)
    public LinearLayout tv_detail_more_layout;
    @BindView(R.id.open_icon)
    public ImageView open_icon;

    @BindView(R.id.v_line)
    public View v_line;

    @BindView(R.id.goods_details_title_layout)
    public LinearLayout goods_details_title_layout;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopdetailsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        handler = new Handler();
        super.onCreateView(inflater, container, savedInstanceState);
        // Any GOODS_DETAIL value other than "1", including a missing one read as "null", hides the
        // toggle row and the title. With no config at all, both stay shown.
        if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
            String goods_detail = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL"));
            if (!"1".equals(goods_detail)) {
                tv_detail_more_layout.setVisibility(View.GONE);
                goods_details_title_layout.setVisibility(View.GONE);
            }

        }
        return mView;

    }

    private Handler handler;

    private boolean isDefOpen = false;

    /**
     * Works before or after the view exists. With the views bound, it clicks the toggle at once;
     * otherwise onActivityCreated does so from the stored flag.
     */
    public void isDefOpen(boolean isDefOpen) {
        this.isDefOpen = isDefOpen;
        if (tv_detail_more_layout != null && isDefOpen) {
            tv_detail_more_layout.performClick();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // open_icon's tag drives the toggle: "0" opens the list, "1" closes it, and any other tag
        // marks the first click.
        tv_detail_more_layout.setOnClickListener(v -> {
            String tag = String.valueOf(open_icon.getTag());
            if ("0".equals(tag)) {
                open_icon.setTag("1");
                open_icon.setRotation(180);
                shopdetails_iamgee_list.setVisibility(View.VISIBLE);
                tv_detail_more.setText("点击关闭");
            } else if ("1".equals(tag)) {
                open_icon.setTag("0");
                open_icon.setRotation(0);
                shopdetails_iamgee_list.setVisibility(View.GONE);
                tv_detail_more.setText("点击打开");
            } else {
                // First click: only the icon and label change, the list's visibility is left as it
                // was, and an EventBus message goes to the activity instead.
                open_icon.setTag("1");
                tv_detail_more.setText("点击关闭");
                open_icon.setRotation(180);
                Message event = new Message();
                // Integer.valueOf needs the old tag to be numeric, otherwise it throws. If the
                // activity matches none of the types below, what stays 0.
                event.arg1 = Integer.valueOf(tag);
                if (getActivity() instanceof ShopTaobaoInfoactivity) {
                    event.what = EventConstant.EVENT_MY_SHOPINFO_TB;
                } else if (getActivity() instanceof ShopJingDongInfoactivity) {
                    event.what = EventConstant.EVENT_MY_SHOPINFO_JD;
                } else if (getActivity() instanceof ShopPddInfoactivity) {
                    event.what = EventConstant.EVENT_MY_SHOPINFO_PDD;
                } else if (getActivity() instanceof ShopWphInfoActivity) {
                    event.what = EventConstant.EVENT_MY_SHOPINFO_WPH;
                } else if (getActivity() instanceof ShopKaoLaInfoactivity) {
                    event.what = EventConstant.EVENT_MY_SHOPINFO_KAOLA;
                } else if (getActivity() instanceof ShopSuNingInfoactivity) {
                    event.what = EventConstant.EVENT_MY_SHOPINFO_SUNING;
                }
                EventBus.getDefault().post(event);
            }
        });

        // Covers the case where isDefOpen ran before the view existed.
        if (isDefOpen && tv_detail_more_layout != null) {
            tv_detail_more_layout.performClick();
        }
    }

    private NestedScrollView nestedScrollView;

    /**
     * Stored only while the list is visible; otherwise scrollY changes nothing.
     */
    private int scrolly = 0;

    public void scrollY(NestedScrollView nestedScrollView, int y) {
        if (shopdetails_iamgee_list.getVisibility() == View.VISIBLE) {
            scrolly = y;
            this.nestedScrollView = nestedScrollView;
        }
    }

    public void initData(HashMap<String, Object> data) {
        // The list is parsed before the context check, so a detached fragment still parses, then
        // returns without touching views.
        java.util.List<String> list = com.telmefen.swrj.base.HtmlViewFromt.getImgSrc(String.valueOf(data.get("info")));
        if (null == getContext()) {
            Log.i(TAG, "----------getContext  is null------------");
            return;
        }

        // Each loader replaces the adapter and layout manager, so a later call discards the
        // earlier list.
        adapter = new ShopDetailsFragmentAdapter(getContext(), list);
        // Nested scrolling is turned off so the list does not start nested scrolls of its own.
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);

    }

    /**
     * "pages" must be present, since its size is read without a null check.
     */
    public void initDataForUrl(HashMap<String, Object> data) {
        ArrayList imgs = (ArrayList) data.get("pages");
        List<String> list = new ArrayList<>();

        for (int i = 0; i < imgs.size(); i++) {
            // Each entry is cut between its first '>' and last '<'. "<p>a.jpg</p>" gives start 3,
            // end 8 and the text "a.jpg". An entry with no '>' gets start 0 and is skipped.
            int start = String.valueOf(imgs.get(i)).indexOf(">") + 1;
            int end = String.valueOf(imgs.get(i)).lastIndexOf("<");
            if (start == 0 || end < start)
                continue;
            String pathImg = String.valueOf(imgs.get(i)).substring(start, end);
            // jpg or png paths without gif become, for example, "http:a.jpg_600x600.jpg". A path
            // containing gif is kept without a suffix, and anything else is dropped. The "http"
            // test matches anywhere in the path.
            if ((pathImg.contains("jpg") || pathImg.contains("png")) && !pathImg.contains("gif")) {
                if (!pathImg.contains("http"))
                    pathImg = "http:" + pathImg;
                list.add(pathImg+"_600x600.jpg");
            }else {
                if (pathImg.contains("gif")) {
                    if (!pathImg.contains("http"))
                        pathImg = "http:" + pathImg;
                    list.add(pathImg);
                }
            }

        }
        if (null == getContext()) {
            Log.i(TAG, "----------getContext  is null------------");
            return;
        }
        adapter = new ShopDetailsFragmentAdapter(getContext(), list);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);

    }

    /**
     * Takes ready URLs and, unlike the other loaders, does not check for a missing context.
     */
    public void initData(ArrayList<String> list) {
        adapter = new ShopDetailsFragmentAdapter(getContext(), list);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);

    }


}
