/*
 * Shows a banner image above a horizontally scrolling row of gift items, each a HashMap of
 * strings. onCreateView inflates and binds the views, and onViewCreated builds an adapter over the
 * shared list and attaches it to the RecyclerView. Callers then push items through updateView,
 * which refills that list and shows or hides the whole block. setTopImage sets the banner, whose
 * click opens the gift list web page. Tapping an item stores its JSON in shared preferences and
 * opens the detail web page.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftHorizontalListFragment extends BaseFragment {

    @BindView(R.id.gift_listVeiw)
    RecyclerView gift_listVeiw;
    @BindView(R.id.gifthorizontallist_root_layout)
    LinearLayout gifthorizontallist_root_layout;
    @BindView(R.id.gift_top_img)
    ImageView gift_top_img;

    /**
     * The adapter holds this same list instance, so updateView must change its contents in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    MyCommonAdapter adapter;
    ArrayList list = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        mView = inflater.inflate(R.layout.gifthorizontallistfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs gift_listVeiw, so it can only run after binding in onCreateView.
        initView();
    }

    /**
     * gift_top_img is set only after onCreateView has bound the views, so this must be called
     * after that.
     */
    public void setTopImage(String topimg) {
        Glide.with(getContext()).load(topimg).into(gift_top_img);
        gift_top_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                intent.putExtra("url", Url.getInstance().EQUITY_GIFT_BAG_LIST_HTML);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // The convert callback sizes, styles and fills each recycled row for the item at pos.
        adapter = new MyCommonAdapter(getContext(), R.layout.gifthorizontallist_items, list, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder viewHolder, Object o, int pos) {
                // The first item gets dip2px(15) on the left, and later items get dip2px(5). The
                // last item also gets dip2px(15) on the right. With a single item only the pos 0
                // branch runs, so no right margin is set.
                if (pos == 0) {
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(15);
                    viewHolder.getConvertView().setLayoutParams(linearLayoutParams);
                } else {
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(5);
                    if (pos == list.size() - 1)
                        linearLayoutParams.rightMargin = ScreenTools.instance(getContext()).dip2px(15);
                    viewHolder.getConvertView().setLayoutParams(linearLayoutParams);
                }
                ImageView gift_good_logo = viewHolder.getView(R.id.gift_good_logo);
                // The item width is a third of the screen width after subtracting dip2px(70),
                // truncated by integer division. For example, if the screen width is 1080 and
                // dip2px(70) is 210, imgW is (1080 − 210) / 3 = 290.
                int imgW = (ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(70)) / 3;

                RelativeLayout.LayoutParams gift_good_logo_layoutParams = new RelativeLayout.LayoutParams(imgW, imgW);
                gift_good_logo.setLayoutParams(gift_good_logo_layoutParams);

                // The badge is dip2px(10) narrower than the image and has dip2px(5) margins, so it
                // sits inside the image width with equal insets.
                RelativeLayout.LayoutParams layoutParams_top_title_bg = new RelativeLayout.LayoutParams(imgW - ScreenTools.instance(getContext()).dip2px(10), ScreenTools.instance(getContext()).dip2px(15));
                layoutParams_top_title_bg.setMargins(ScreenTools.instance(getContext()).dip2px(5),
                        ScreenTools.instance(getContext()).dip2px(5),
                        ScreenTools.instance(getContext()).dip2px(5),
                        ScreenTools.instance(getContext()).dip2px(5));

                viewHolder.getView(R.id.give_content_layout).setPadding(ScreenTools.instance(getContext()).dip2px(5),
                        0,
                        ScreenTools.instance(getContext()).dip2px(5),
                        0);
                viewHolder.getView(R.id.give_content_layout).setLayoutParams(layoutParams_top_title_bg);

                // All eight radius entries are equal, so every corner gets the same rounding
                // whatever order they are read in.
                float shap_r = ScreenTools.instance(getContext()).dip2px(2);

                viewHolder.getView(R.id.give_content_layout).setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{
                                        Color.parseColor("#FF4B29"),
                                        Color.parseColor("#FF8E38")},
                                new float[]{
                                        shap_r, shap_r, shap_r, shap_r,
                                        shap_r, shap_r, shap_r, shap_r}));

                // Every element must be a HashMap, or the cast throws ClassCastException. A null
                // element skips all content filling for that row.
                HashMap data = (HashMap) list.get(pos);
                if (data != null) {
                    // String.valueOf turns a missing key into the text "null". That is why
                    // logoTitle is also checked against "null".
                    String title = String.valueOf(data.get("title"));
                    String thumb = String.valueOf(data.get("thumb"));
                    String coupon_price = String.valueOf(data.get("coupon_price"));
                    String logoTitle = String.valueOf(data.get("logoTitle"));
                    String is_exchange = String.valueOf(data.get("is_exchange"));

                    // Only the exact string "1" shows the icon.
                    if ("1".equals(is_exchange)) {
                        viewHolder.getView(R.id.dui_icon_img).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.dui_icon_img).setVisibility(View.GONE);
                    }
                    // The badge is hidden when logoTitle is empty or "null", but its text is still
                    // set below.
                    if (TextUtils.isEmpty(logoTitle) || "null".equals(logoTitle)) {
                        viewHolder.getView(R.id.give_content_layout).setVisibility(View.GONE);
                    } else {
                        viewHolder.getView(R.id.give_content_layout).setVisibility(View.VISIBLE);
                    }
                    ((TextView) viewHolder.getView(R.id.give_content_txt)).setText(logoTitle);

                    ((TextView) viewHolder.getView(R.id.gift_good_name)).setText(title);

                    // The image is decoded at imgW × imgW. Memory caching is skipped, and only the
                    // transformed resource is cached on disk.
                    RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5));

                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(true)
                            .override(imgW, imgW)
                            .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(5)));

                    // If building the GlideUrl throws, url stays null. Glide then shows the
                    // fallback drawable set below.
                    GlideUrl url = null;
                    try {
                        url = new GlideUrl(thumb, new LazyHeaders.Builder().build());
                    } catch (Exception e) {
                    }
                    Glide.with(getContext())
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(options)
                            .skipMemoryCache(true)
                            .placeholder(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                            .into(gift_good_logo);

                    // The currency prefix is drawn at 8dp, and the price keeps the TextView's own
                    // text size.
                    SpannableStringBuilder spannableStringBuilder_price = new SpannableStringBuilder();
                    SpannableString spannableString_1 = new SpannableString("￥ ");
                    spannableString_1.setSpan(new AbsoluteSizeSpan(8, true), 0, spannableString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString spannableString_2 = new SpannableString(coupon_price);
                    spannableStringBuilder_price
                            .append(spannableString_1)
                            .append(spannableString_2);
                    ((TextView) viewHolder.getView(R.id.coupon_price)).setText(spannableStringBuilder_price);

                    // Fixing the name's width to imgW makes it wrap under the image instead of
                    // widening the item.
                    RelativeLayout.LayoutParams gift_good_name_layoutParams = new RelativeLayout.LayoutParams(imgW, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    gift_good_name_layoutParams.addRule(RelativeLayout.BELOW, R.id.gift_good_logo);
                    gift_good_name_layoutParams.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, 0);
                    viewHolder.getView(R.id.gift_good_name).setLayoutParams(gift_good_name_layoutParams);

                    // The item's JSON is kept on the view so the click handler reads the currently
                    // bound item at click time.
                    viewHolder.getView(R.id.items_root_layout).setTag(new Gson().toJson(data));
                    viewHolder.getView(R.id.items_root_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intent carries only the URL. The item data is passed through
                            // this stored preference value.
                            SharedPreferencesUtils.put(getContext(), "android_web_giftBagDetail", String.valueOf(v.getTag()));
                            Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                            intent.putExtra("url", Url.getInstance().EQUITY_GIFT_BAG_DETAIL_HTML);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        // A horizontal orientation makes the row scroll sideways.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gift_listVeiw.setLayoutManager(linearLayoutManager);
        gift_listVeiw.setAdapter(adapter);

    }


    /**
     * Non-empty data replaces the list contents and shows the block. Null or empty data only hides
     * it, leaving the previous items in the list. The null checks allow calls before the views
     * exist. In that case the list is still filled, and initView later builds the adapter over it.
     */
    public void updateView(ArrayList data) {
        if (data != null && data.size() > 0) {
            if (gifthorizontallist_root_layout != null) {
                gifthorizontallist_root_layout.setVisibility(View.VISIBLE);
            }
            list.clear();
            list.addAll(data);
            if (adapter != null) {
                // A full data-set change is notified, so a new list that is longer or shorter than
                // the old one is rebound as a whole.
                adapter.notifyDataSetChanged();
            }
        } else {
            if (gifthorizontallist_root_layout != null) {
                gifthorizontallist_root_layout.setVisibility(View.GONE);
            }
        }
    }
}
