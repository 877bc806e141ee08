/*
 * Shows a profit report screen. onCreateView inflates and binds the layout once and keeps it in
 * mView, then crops the toolbar background and shows or hides the order block from
 * AppApplication.USER_CONFIG. Each time the fragment resumes or becomes visible to the user,
 * dealData recomputes date strings and requestData asks MySelfService for the report. A successful
 * response is handled on the Handler's thread and split into three lists under its data map. The
 * credit list fills a tabbed pager of ProfitInfo_v4 pages, order fills a block of icon-and-text
 * entries, and info feeds a RecyclerView whose rows build a two-column grid of figures by hand. A
 * failed request leaves the screen as it was.
 */
package com.telmefen.swrj.app.myselft.profit.v4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.myselft.profit.v3.ProfitRecordV3Activity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/*
    收益报表
 */

public class MyProfitV4Fragment extends BaseFragment {

    /**
     * Assigned by dealData before requestData sends the request, so the success callback always
     * finds a Handler to post through.
     */
    private Handler handler;
    /**
     * Current month, today and yesterday as DateUtils strings, refreshed on each dealData call.
     */
    private String ym, ymd_today, ymd_yesterday;

    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.profit_title_layout)
    LinearLayout profit_title_layout;
    @BindView(R.id.profit_top_viewpage_layout)
    LinearLayout profit_top_viewpage_layout;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_content_layout)
    LinearLayout order_content_layout;

    @BindView(R.id.profit_info_viewpager)
    ViewPager profit_info_viewpager;
    @BindView(R.id.title_tablayout)
    SlidingTabLayout title_tablayout;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.profit_listview)
    RecyclerView profit_listview;

    /**
     * Built by updateProfitView and replaced whenever that method receives a list that is not the
     * same object as profitInfo.
     */
    MyCommonAdapter profitAdapter;

    /**
     * The list profitAdapter was built for; it is compared by reference, not by content.
     */
    private ArrayList profitInfo;

    /**
     * Null until the first non-empty credit list arrives; after that, updateTopView removes the
     * child pages and replaces the adapter on each later non-empty list.
     */
    private ViewPagerAdapter viewPagerAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only while mView is null, so when the fragment's view is recreated
        // it reuses the same tree, and initView and checkIsShowOrder run only on that first pass.
        if (mView == null) {
            // Inflated with a null parent, so the layout_ attributes on the root element are not
            // resolved against the container.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.activity_myprofit_v4, null);
            // The @BindView fields stay null until this bind; unbinder keeps the binding so it can
            // be released later.
            unbinder = ButterKnife.bind(this, mView);

            initView();

            // 根据信息配置控制样式
            checkIsShowOrder();
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The report is reloaded on every resume, not only the first one.
        dealData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads when the fragment becomes visible inside a pager as well. A resume and a
        // visibility change that happen close together each send their own request.
        if (isVisibleToUser) {
            dealData();
        }
    }

    /**
     * Gives the toolbar a background cut from the top of the header bitmap, 45 dp high. Any
     * failure is swallowed and the toolbar keeps its default background. For example, if
     * dip2px(45) returns 135 and the bitmap is only 120 px tall, createBitmap throws, and nothing
     * is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        setTitleName("收益报表");
        setBackBtnVisibility(View.GONE);

        try {
            Bitmap bitmap = ImageUtils.readBitMap(getContext(), R.mipmap.my_profit_top_bg_2);
            // The crop starts at x 0, y 0, takes the full bitmap width and a height of 45 dp
            // converted to pixels.
            Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), ScreenTools.instance(getContext()).dip2px(45));
            Drawable d = ImageUtils.getDrawableFromBitmap(b);
            tool_bar.setBackground(d);
        } catch (Exception e) {

        }
    }

    private void dealData() {

        // The new Handler is bound to the thread calling dealData, which is the UI thread when the
        // call comes from onResume or setUserVisibleHint.
        handler = new Handler();
        ym = (DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN_3));
        ymd_today = (DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN));

        // Yesterday is found by moving a Calendar back one DATE, which crosses month and year
        // boundaries: on the 1st of March it gives the last day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();

        ymd_yesterday = (DateUtils.DateToString(date, DateUtils.DATE_TO_STRING_SHORT_PATTERN));


        requestData();
    }

    /*
        顶部信息显示
     */
    private void updateTopView(final ArrayList credit) {

        // A null or empty credit list hides both the tab strip and the pager. Any earlier adapter
        // and its pages stay attached, out of view.
        if (credit == null || credit.size() == 0) {

            profit_title_layout.setVisibility(View.GONE);
            profit_top_viewpage_layout.setVisibility(View.GONE);

        } else {

            // A new fragment and title list is built on every call. On a later response the
            // pages shown so far are removed first, as the pager would otherwise find them again
            // by their tags, and a new adapter takes the new pages.
            ArrayList<BaseFragment> fragmentList = new ArrayList<>();
            ArrayList<String> list_Title = new ArrayList<>();

            for (int i = 0; i < credit.size(); i++) {
                // Every entry must be a HashMap; any other element type throws ClassCastException
                // out of this method.
                HashMap data = (HashMap) credit.get(i);
                fragmentList.add(new ProfitInfo_v4(i, data));

                // A missing title turns into the text "null" through String.valueOf and shows up
                // as that tab's label.
                list_Title.add(String.valueOf(data.get("title")));
            }

            // getFragments returns every child fragment of this fragment, not only the pager
            // pages. commitNowAllowingStateLoss performs the removal at once, before the new
            // adapter is created, and it does not throw if the state has already been saved.
            if (viewPagerAdapter != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    transaction.remove(page);
                }
                transaction.commitNowAllowingStateLoss();
                viewPagerAdapter = null;
            }
            // Always true at this point, because the block above nulls any earlier adapter; so
            // this branch runs for every non-empty list.
            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title);

                // With one entry, the tab strip is hidden and the pager gets a fixed height from
                // qb_px_170 and a 10 dp right margin. With two or more, the adapter is given a
                // page width of 0.8f instead.
                if (credit.size() == 1) {
                    profit_title_layout.setVisibility(View.GONE);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.qb_px_170));
                    layoutParams.setMargins(0, 0, ScreenTools.instance(getContext()).dip2px(10), 0);
                    profit_info_viewpager.setLayoutParams(layoutParams);
                } else {
                    viewPagerAdapter.setPagewidth(0.8f);
                }

                profit_info_viewpager.setAdapter(viewPagerAdapter);

                // Called after setAdapter, so the strip is attached to a pager that already holds
                // the new pages.
                title_tablayout.setViewPager(profit_info_viewpager);
            }

        }
    }

    /*
        订单信息显示
     */
    private void updateOrderView(final ArrayList order) {
        // Old entries are cleared first, so repeated responses do not pile up. A non-empty list
        // never sets the block visible, so the visibility chosen by checkIsShowOrder still holds.
        order_content_layout.removeAllViews();
        if (order == null || order.size() == 0) {

            order_content_layout.setVisibility(View.GONE);

        } else {
            for (int i = 0; i < order.size(); i++) {
                HashMap data = (HashMap) order.get(i);

                // Missing keys become the text "null" through String.valueOf.
                String logo = String.valueOf(data.get("logo"));
                String text = String.valueOf(data.get("text"));

                LinearLayout linearLayout = new LinearLayout(getContext());
                // Each entry has weight 1 and a 15 dp left margin, so n entries share the
                // container's free space evenly along its orientation.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(15), 0, 0, 0);
                layoutParams.weight = 1f;
                linearLayout.setLayoutParams(layoutParams);


                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(24), ScreenTools.instance(getContext()).dip2px(24));
                image_params.setMargins(0, 0, ScreenTools.instance(getContext()).dip2px(10), 0);

                imageView.setLayoutParams(image_params);

                // Glide shows default_img while the image loads and when the model is null, and
                // the failure image if loading fails.
                Glide.with(getContext())
                        .load(logo)
                        .placeholder(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .into(imageView);

                linearLayout.addView(imageView);

                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.parseColor("#272727"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(text);

                linearLayout.addView(textView);

                order_content_layout.addView(linearLayout);

            }
        }
    }

    /*
        收益信息显示
     */
    private void updateProfitView(final ArrayList info) {
        // Unlike the pager adapter, this adapter is built again whenever a different info list
        // arrives.
        if (info == null || info.size() == 0) {
            // Null or empty info only hides the list; profitAdapter and profitInfo keep their
            // earlier values.
            profit_listview.setVisibility(View.GONE);
        } else {

            // A reference check: the same list object reuses the adapter, while a new list from
            // another response builds a new adapter even if its contents are equal.
            if (profitAdapter == null || profitInfo != info) {
                profitInfo = info;
                // convert runs for each bound row and rebuilds that row's dynamic content, because
                // a ViewHolder can be reused for another position.
                profitAdapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_my_profit, info, new MyCommonAdapter.MyCommonListenner<HashMap>() {
                    @Override
                    public void convert(ViewHolder holder, HashMap hashMap, int position) {

                        // type and date are captured for the detail screen; a missing key becomes
                        // the text "null".
                        final String type = String.valueOf(hashMap.get("type"));
                        final String date = String.valueOf(hashMap.get("date"));

                        HashMap titles = new HashMap();

                        // A titles value that is not a map is ignored by the catch, and a null one
                        // is replaced by an empty map. The labels below then read "null" instead
                        // of throwing.
                        try {
                            titles = (HashMap) hashMap.get("titles");
                        } catch (Exception e) {

                        }
                        if (titles == null) {
                            titles = new HashMap();
                        }

                        final String title_t = String.valueOf(titles.get("title"));
                        String more = String.valueOf(titles.get("more"));

                        HashMap message = new HashMap();

                        // The same guard applies to message as to titles.
                        try {
                            message = (HashMap) hashMap.get("message");
                        } catch (Exception e) {

                        }
                        if (message == null) {
                            message = new HashMap();
                        }

                        String message_t = String.valueOf(message.get("title"));
                        String message_credit1 = String.valueOf(message.get("credit1"));
                        String message_credit3 = String.valueOf(message.get("credit3"));

                        // 标题
                        ((TextView) holder.getView(R.id.title_txt)).setText(title_t);

                        // 查看详情按钮
                        ((TextView) holder.getView(R.id.tv_ckxq_01)).setText(more);

                        // The listener is set again on each bind, so it carries this row's type
                        // and date and not those of a row the holder showed before.
                        holder.getView(R.id.tv_ckxq_01).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent();
                                intent.setClass(getContext(), MyProfitDetailV4Activity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("date", date);
                                startActivity(intent);

                            }
                        });

                        // 预估收益
                        ((TextView) holder.getView(R.id.tv_ygsy)).setText(message_t);

                        // credit3 fills the first value slot and credit1 the second. Each value is
                        // shown with its icon only when it is neither empty nor the "null" text
                        // left by a missing key. Otherwise both views are hidden, which also
                        // undoes the visibility set by an earlier bind of this holder.
                        if (!TextUtils.isEmpty(message_credit3) && !"null".equals(message_credit3)) {
                            ((TextView) holder.getView(R.id.tv_ygsy_value_01)).setText(message_credit3);
                            holder.getView(R.id.tv_ygsy_value_01).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_ygsy_value_01_icon).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) holder.getView(R.id.tv_ygsy_value_01)).setVisibility(View.GONE);
                            holder.getView(R.id.tv_ygsy_value_01_icon).setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(message_credit1) && !"null".equals(message_credit1)) {
                            ((TextView) holder.getView(R.id.tv_ygsy_value_02)).setText(message_credit1);
                            holder.getView(R.id.tv_ygsy_value_02).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_ygsy_value_02_icon).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) holder.getView(R.id.tv_ygsy_value_02)).setVisibility(View.GONE);
                            holder.getView(R.id.tv_ygsy_value_02_icon).setVisibility(View.GONE);
                        }

                        LinearLayout item_profit_root_layout = (LinearLayout) holder.getView(R.id.item_profit_root_layout);

                        // This info shadows the method parameter and holds only this row's own
                        // entries.
                        ArrayList info = null;

                        try {
                            info = (ArrayList) hashMap.get("info");
                        } catch (Exception e) {

                        }

                        // Removes every child tagged with an Integer, which are the grid rows
                        // added by an earlier bind of this holder. Children without an Integer tag
                        // stay. Walking from the end keeps the remaining indexes valid while views
                        // are removed.
                        for (int c = item_profit_root_layout.getChildCount() - 1; c >= 0; c--) {
                            if (item_profit_root_layout.getChildAt(c).getTag() instanceof Integer) {
                                item_profit_root_layout.removeViewAt(c);
                            }
                        }

                        if (info != null && info.size() > 0) {
                            item_profit_root_layout.setVisibility(View.VISIBLE);

                            int rows = 0;
                            LinearLayout root_layout = null;

                            // Entries are laid out two per row: indexes 0 and 1 share the first
                            // row, 2 and 3 the second. With 5 entries, the last row holds only
                            // index 4.
                            for (int i = 0; i < info.size(); i++) {

                                HashMap data = null;

                                // An entry that is not a map leaves data null and is skipped.
                                try {
                                    data = (HashMap) info.get(i);
                                } catch (Exception e) {

                                }

                                if (data != null) {
                                    String data_title = String.valueOf(data.get("title"));

                                    String data_credit1 = String.valueOf(data.get("credit1"));

                                    String data_credit3 = String.valueOf(data.get("credit3"));

                                    // 每两项一行
                                    if (i % 2 == 0) {
                                        rows++;
                                        root_layout = new LinearLayout(getContext());
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        root_layout.setLayoutParams(layoutParams);
                                        root_layout.setOrientation(LinearLayout.HORIZONTAL);

                                        // The row is tagged with its starting index, an Integer,
                                        // which is what the cleanup loop looks for on the next
                                        // bind.
                                        root_layout.setTag(i);
                                    }
                                    LinearLayout linearLayout = new LinearLayout(getContext());
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.weight = 1f;
                                    linearLayout.setLayoutParams(layoutParams);

                                    linearLayout.setPadding(ScreenTools.instance(getContext()).dip2px(15), 0, 0, 0);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                                    // Backgrounds by position: a right cell (odd i) and the last
                                    // entry get top_border; a left cell whose partner is the last
                                    // entry gets top_left_border_bg_r; other left cells get
                                    // top_right_border. With 5 entries, 0 and 2 get
                                    // top_right_border, and 1, 3 and 4 get top_border. With 4
                                    // entries, index 2 gets top_left_border_bg_r.
                                    if (i == info.size() - 1 || i % 2 != 0) {
                                        linearLayout.setBackgroundResource(R.drawable.top_border);
                                    } else {
                                        if (i == info.size() - 2) {
                                            linearLayout.setBackgroundResource(R.drawable.top_left_border_bg_r);
                                        } else {
                                            linearLayout.setBackgroundResource(R.drawable.top_right_border);
                                        }
                                    }

                                    // ------------------------------title-----------------------------------------
                                    TextView data_title_txt = new TextView(getContext());
                                    LinearLayout.LayoutParams layoutParams_t = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams_t.setMargins(0, ScreenTools.instance(getContext()).dip2px(15), 0, 0);
                                    data_title_txt.setLayoutParams(layoutParams_t);
                                    data_title_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    data_title_txt.setTextColor(Color.parseColor("#666666"));
                                    data_title_txt.setText(data_title);

                                    linearLayout.addView(data_title_txt);

                                    // ------------------------------point-----------------------------------------

                                    LinearLayout linearLayout1 = new LinearLayout(getContext());
                                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams1.setMargins(0, ScreenTools.instance(getContext()).dip2px(15), 0, ScreenTools.instance(getContext()).dip2px(15));
                                    linearLayout1.setLayoutParams(layoutParams1);
                                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

                                    // -----------------------------------------------------------------

                                    if (!TextUtils.isEmpty(data_credit3) && !"null".equals(data_credit3)) {
                                        // credit3 goes first in the figure line and credit1
                                        // second, after a 30 dp gap. Each is added only when it is
                                        // neither empty nor the text "null".
                                        TextView data_credit1_txt = new TextView(getContext());
                                        data_credit1_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        data_credit1_txt.setTextColor(Color.parseColor("#2F2F2F"));
                                        data_credit1_txt.setText(data_credit3);

                                        linearLayout1.addView(data_credit1_txt);

                                    }

                                    // -----------------------------------------------------------------
                                    if (!TextUtils.isEmpty(data_credit1) && !"null".equals(data_credit1)) {
                                        TextView data_credit3_txt = new TextView(getContext());

                                        if (!TextUtils.isEmpty(data_credit1) && !"null".equals(data_credit1)) {
                                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            layoutParams2.setMargins(ScreenTools.instance(getContext()).dip2px(30), 0, 0, 0);
                                            data_credit3_txt.setLayoutParams(layoutParams2);
                                        }
                                        data_credit3_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        data_credit3_txt.setTextColor(Color.parseColor("#2F2F2F"));
                                        data_credit3_txt.setText(data_credit1);

                                        linearLayout1.addView(data_credit3_txt);

                                    }
                                    // -----------------------------------------------------------------


                                    linearLayout.addView(linearLayout1);

                                    // Every cell goes into the current row. The row is attached to
                                    // the item layout only when its even, left cell is added; the
                                    // odd cell then joins the same object that is already
                                    // attached.
                                    root_layout.addView(linearLayout);

                                    if (i % 2 == 0) {
                                        item_profit_root_layout.addView(root_layout);
                                    }
                                }
                            }
                        } else {
                            // With no entries, the whole item_profit_root_layout is hidden for
                            // this row.
                            item_profit_root_layout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // A new layout manager and the current adapter are set on every call with non-empty data.
            profit_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            profit_listview.setAdapter(profitAdapter);

        }
    }

    /**
     * The success callback posts to handler, unpacks the data map, and then posts a second task
     * that updates the three sections from that one response.
     */
    private void requestData() {
        MySelfService.getInstance(getContext()).getMyProfitInfoV4(
                new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

                    @Override
                    public void success(final HashMap msg) {
                        // Moves the response handling onto the thread the Handler was created on,
                        // the one dealData ran on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    final int integral = Integer.valueOf(String.valueOf(msg.get("integral")));
                                } catch (Exception e) {

                                }

                                try {

                                    // A missing data map throws here, and so does a non-list value
                                    // under order, credit or info. The catch prints the trace, and
                                    // none of the three sections is updated.
                                    HashMap data = (HashMap) msg.get("data");

                                    final ArrayList order = (ArrayList) data.get("order");

                                    final ArrayList credit = (ArrayList) data.get("credit");

                                    final ArrayList info = (ArrayList) data.get("info");

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The pager, the order block and the profit list are
                                            // updated in this order, each from its own list, so a
                                            // null list hides only its own section.
                                            updateTopView(credit);

                                            updateOrderView(order);

                                            updateProfitView(info);

                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    // A failed request changes nothing, so the report shown before stays on
                    // screen.
                    @Override
                    public void fail(HashMap map) {

                    }
                }, this)
        );
    }

    /**
     * Shows or hides the title-bar back button; the views must already be bound.
     */
    public void setBackBtnVisibility(int visible) {
        titleBarBack.setVisibility(visible);
    }

    @OnClick(R.id.tv_mx)
    public void onViewClicked(View view) {

        // The click goes on only when ClickUtils.isFastClick() returns true; otherwise nothing is
        // started.
        if (!ClickUtils.isFastClick()) return;

        Intent intent = new Intent();

        // tv_mx is the only view bound to this handler, so the intent always targets
        // ProfitRecordV3Activity.
        switch (view.getId()) {
            case R.id.tv_mx:
                intent.setClass(getContext(), ProfitRecordV3Activity.class);
                break;

        }
        startActivity(intent);
    }


    /**
     * Runs once, when the view is first inflated. Only the text "0" under IS_ORDER hides the order
     * block. Any other value shows it, including the "null" text a missing key produces. With no
     * config at all, the block is hidden.
     */
    private void checkIsShowOrder() {

        if (AppApplication.USER_CONFIG != null) {
            String is_order = String.valueOf(AppApplication.USER_CONFIG.get("IS_ORDER"));

            if ("0".equals(is_order)) {
                order_content_layout.setVisibility(View.GONE);
            } else {
                order_content_layout.setVisibility(View.VISIBLE);
            }
        } else {
            order_content_layout.setVisibility(View.GONE);
        }
    }
}
