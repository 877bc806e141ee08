/*
 * Fills one product's review card and store panel from a loosely typed HashMap, and opens web
 * pages from two buttons. The host calls initShopLogo to record the source type and set its icon.
 * It calls initData to fill the count, store name and icon, up to three scores and the first
 * review. It must call setOrigin_id before the review-list button does anything. All of these
 * touch bound views, so they only work after onCreateView has run ButterKnife. gotoShop and
 * lookcomment share mLastClickTime, so an accepted click on either one blocks both for one second.
 */
package com.telmefen.swrj.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.Theme;
import com.telmefen.swrj.app.base.ninegrid.MyNineGridLayout;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.app.webview.google.AutoTitleWebViewActiuvity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCommentFragment extends BaseFragment {

    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;

    @BindView(R.id.totalCount)
    public TextView totalCount;

    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;

    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;


    @BindView(R.id.gotoShop)
    public TextView gotoShop;


    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;


    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;


    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;

    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent. mView and unbinder are inherited fields, and the unbinder is
        // kept so the bound views can be released later.
        mView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        // Applied after binding, because gotoShop is null until ButterKnife has run.
        Theme.setThemeColor(gotoShop, 5);
        // The superclass result is ignored, and the inflated mView is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @OnClick(R.id.gotoShop)
    public void gotoShop() {

        // ClickUtils.isFastClick gates the click first; when it returns false, nothing else runs.
        if (!ClickUtils.isFastClick())
            return;
        long nowTime = System.currentTimeMillis();
        // Second guard: a click is accepted only when more than 1000 ms have passed since the last
        // accepted click on this button or on lookcomment. After a click at t=1000, a click at
        // t=2000 is dropped and one at t=2001 passes.
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;

            // shopUrl starts empty and is set by initData. A missing key there stores the text
            // "null", which passes this check.
            if (!TextUtils.isEmpty(shopUrl)) {
                // Only sources 11 and 12 open the page; any other type with a URL does nothing
                // here.
                if (type == 11 || type == 12) {
                    if (TextUtils.isEmpty(shopUrl)) {

                        ToastUtils.showCenter(getContext(), "店铺地址获取失败");
                        return;
                    }
                    Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", shopUrl);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showCenter(getContext(), "获取店铺地址失败");
            }
        }
    }

    /**
     * Shared by gotoShop and lookcomment, so both use one time window.
     */
    private long mLastClickTime = 0;

    //from 11淘宝 12天猫 21京东 31拼多多
    private int type = 11;


    /**
     * Must run after binding, since it changes shopcomment_from_logo. It also stores type, which
     * gotoShop reads. Any code not listed falls back to the same icon as 11.
     */
    public void initShopLogo(int type) {
        this.type = type;
        switch (type) {
            case 11:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }


    }

    /**
     * Set by initData and read by gotoShop. It is empty until then, so an early click shows the
     * failure toast.
     */
    private String shopUrl = "";

    /**
     * Every step runs inside one catch-all, so the first missing key or wrong cast silently stops
     * the rest and leaves the views partly filled. For example, without a "rate" map, nothing
     * after the count line is set.
     */
    public void initData(HashMap data) {
        try {
            ArrayList rateList = new ArrayList();
            // A missing rate list is tolerated here: rateList keeps its empty list or becomes
            // null, and either way the review block below is skipped.
            try {
                rateList = (ArrayList) ((HashMap) data.get("rate")).get("rateList");
            } catch (Exception e) {
            }
            totalCount.setText("宝贝评论" + "(" + ((HashMap) data.get("rate")).get("totalCount") + ")");
            Glide.with(getContext()).load(String.valueOf(data.get("shopIcon"))).into(shopIcon);
            shopName.setText(String.valueOf(data.get("shopName")));
            shopUrl = String.valueOf(data.get("shopUrl"));


            // Only the first three score values are used. A shorter list leaves the remaining
            // score views unchanged, and a missing list ends the method through the outer catch.
            ArrayList score = (ArrayList) data.get("score");


            if (score.size() > 0) {
                score_1.setText(String.valueOf(score.get(0)));
            }
            if (score.size() > 1) {

                score_2.setText(String.valueOf(score.get(1)));
            }
            if (score.size() > 2) {

                score_3.setText(String.valueOf(score.get(2)));
            }
            // Only the first review in the list is shown.
            if (rateList != null && rateList.size() > 0) {
                HashMap content = (HashMap) rateList.get(0);
                pinglun_content.setText(String.valueOf(content.get("content")));
                // dateTime and skuInfo are joined with two spaces, and a missing value prints as
                // "null".
                time_goodinfo.setText(content.get("dateTime") + "  " + content.get("skuInfo"));

                GlideUrl cookie = null;
                // The head picture path gets "http:" prepended. If building the GlideUrl fails,
                // cookie stays null and that null is what Glide is given to load.
                try {
                    cookie = new GlideUrl("http:" + content.get("headPic"), new LazyHeaders.Builder().build());
                } catch (Exception e) {
                }


                // Corner radius is 16 dp converted to pixels for the current screen.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16)));

                Glide.with(getContext()).load(cookie).apply(options).into(user_logo);

                userName.setText(String.valueOf(content.get("userName")));

                ArrayList<String> iamges = new ArrayList<>();

                // Each image path gets "http:" prepended. With no "images" entry, the grid
                // receives an empty list.
                ArrayList iamges_data = (ArrayList) content.get("images");
                if (iamges_data != null) {
                    for (int i = 0; i < iamges_data.size(); i++) {
                        iamges.add("http:" + ((ArrayList) content.get("images")).get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(iamges);

            }
        } catch (Exception e) {
        }
    }

    private String origin_id;

    /**
     * Must be set before lookcomment; a null or empty value leaves that button inert.
     */
    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    @OnClick(R.id.lookcomment)
    public void lookcomment() {
        // Uses the same one-second window as gotoShop, but without the ClickUtils check.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            if (!TextUtils.isEmpty(origin_id)) {
                // The page address is a fixed prefix with origin_id appended as the query value.
                String url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + origin_id;
                Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

}
