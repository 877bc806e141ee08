/*
 * Builds the whole screen once in onCreateView. It binds the views, marks Taobao as chosen, hooks
 * the scroll watcher and the hot-keyword listener, fills the brand row, and leaves the rest to
 * clicks. The chosen shop lives in shopType, which selectShop sets together with the three check
 * marks and which search reads when it starts HomeMainSearchActivity. A tapped hot keyword is
 * written into the search box first, so typed and tapped keywords take the same path.
 */
package com.telmefen.swrj.app.superSearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.classify.BrandMainActivity;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.base.view.MyScrollView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The "super search" tab: pick a shop (Taobao, JD or PDD), type a keyword or tap a hot one, and
 * the search screen opens on that shop's tab with the keyword searched.
 */
public class SuperSearchFragment extends BaseFragment {
    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;
    @BindView(R.id.superTitleLayout1)
    public LinearLayout superTitleLayout1;
    @BindView(R.id.superTitleLayout2)
    public LinearLayout superTitleLayout2;
    @BindView(R.id.rlayout)
    public RelativeLayout rlayout;
    @BindView(R.id.jiaocheng)
    public TextView jiaocheng;
    @BindView(R.id.taobao_select)
    public ImageView taobao_select;
    @BindView(R.id.pingduoduo_select)
    public ImageView pingduoduo_select;
    @BindView(R.id.jingdong_select)
    public ImageView jingdong_select;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.searchBtn)
    public Button searchBtn;

    /**
     * The tab of the search screen: 0 Taobao, 1 JD, 2 PDD.
     */
    private int shopType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.supersearchfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        // selectShop uses the bound check-mark views, so it must run after ButterKnife.bind;
        // passing 0 makes the field and the marks agree from the start.
        selectShop(0);
        // Hidden at start because the scroll listener only runs once a scroll happens.
        superTitleLayout2.setVisibility(View.GONE);
        // View.setOnScrollChangeListener exists only from API 23; on older systems the second
        // title bar simply stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Once the search box has scrolled away, the second title bar keeps it in reach.
            myScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getBottom is rlayout's bottom edge inside the scroll content: with a bottom
                    // of 600 px, the bar shows from scrollY 601 and hides again at 600 or less.
                    superTitleLayout2.setVisibility(scrollY > rlayout.getBottom() ? View.VISIBLE : View.GONE);
                }
            });
        }
        // The hot keywords are a child fragment placed in this layout; if it is not found, no tap
        // listener is set.
        YouLoveRecommendfragment hotFragment = (YouLoveRecommendfragment) getChildFragmentManager().findFragmentById(R.id.youloverecommendfragment_layout);
        if (hotFragment != null) {
            hotFragment.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's tag holds the keyword, and it goes into the box because
                    // search reads only the box.
                    search_edit.setText(String.valueOf(v.getTag()));
                    search();
                }
            });
        }
        // The brands the start keeps (brand_all): each opens its brand page with the brand's goods.
        LinearLayout brands = mView.findViewById(R.id.brand_layout);
        // A null brand list is swapped for an empty one, so the loop adds no brands.
        for (Object item : AppApplication.SUPERDOORCONFIGDATA == null ? new ArrayList() : AppApplication.SUPERDOORCONFIGDATA) {
            final Map brand = (Map) item;
            TextView name = new TextView(getContext());
            name.setText(String.valueOf(brand.get("fq_brand_name")));
            name.setPadding(24, 24, 24, 24);
            // The brand map is captured per item, so each name opens its own id, sent as a string.
            name.setOnClickListener(v -> startActivity(new Intent(getContext(), BrandMainActivity.class).putExtra("id", String.valueOf(brand.get("id")))));
            brands.addView(name);
        }
        return mView;
    }

    /**
     * Only the chosen shop's mark is VISIBLE; the others are INVISIBLE and keep their room in the
     * layout.
     */
    private void selectShop(int type) {
        shopType = type;
        taobao_select.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        jingdong_select.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        pingduoduo_select.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Routes the shop buttons and the search button by view id; any other id is ignored.
     */
    public void onFromShopClick(View v) {
        switch (v.getId()) {
            case R.id.taobao:
                selectShop(0);
                break;
            case R.id.jingdong:
                selectShop(1);
                break;
            case R.id.pingduoduo:
                selectShop(2);
                break;
            case R.id.searchBtn:
                search();
                break;
        }
    }

    private void search() {
        // The text is trimmed, so a box of only spaces counts as empty and shows the prompt toast
        // instead of searching.
        String key = search_edit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showCenter(getContext(), "请输入搜索内容");
            return;
        }
        Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
        // Sent under the key "keywork" as it stands, so the receiving screen must read that same
        // key; "type" carries shopType's 0, 1 or 2.
        intent.putExtra("keywork", key);
        intent.putExtra("type", shopType);
        startActivity(intent);
    }
}
