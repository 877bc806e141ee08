/*
 * Shows a profit breakdown for a period passed in by the caller, and lets the user pick another
 * period from a date picker. dealData reads the "type" and "date" intent extras, builds the picker
 * and calls requestData. The service reply is posted to the handler, which takes the first record
 * of the reply's "data" list and passes it to initViewData. initViewData sets both titles and
 * builds an adapter whose rows each show a header with up to two values, above a grid of sub-items
 * laid out two per row. Picking a date stores it in dateResult and repeats the request.
 */
package com.telmefen.swrj.app.myselft.profit.v4;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.date.CustomDatePicker;
import com.telmefen.swrj.app.base.date.DateFormatUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.JudgeNestedScrollView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A "type" of "day" selects the day form of the picker and of the DateFormatUtils conversions; any
 * other value, including null, selects the form without days.
 */
public class MyProfitDetailV4Activity extends BaseActivity {
    @BindView(R.id.profit_detail_list)
    RecyclerView profit_detail_list;

    @BindView(R.id.nestedscrollview)
    JudgeNestedScrollView nestedScrollView;

    private MyCommonAdapter adapter;
    private String type;
    private CustomDatePicker mDatePicker;
    private long endTimestamp;
    private long beginTimestamp;
    /**
     * The last requested date, handed to the picker's show() so it opens on the period now on
     * screen.
     */
    private String dateResult = "";
    /**
     * Created in dealData on the thread running onCreate; service replies are posted through it
     * before they touch views.
     */
    private Handler handler;

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit_v4_detail);
        // Binding must happen before any bound view is used; the unbinder is kept on the base
        // class.
        unbinder = ButterKnife.bind(this);
        initView();
        dealData();
    }

    private void initView() {

    }

    private void dealData() {
        handler = new Handler();

        // type has to be set before initDatePicker runs, because that method and its callback
        // branch on it.
        type = getIntent().getStringExtra("type");
        String date = getIntent().getStringExtra("date");
        initDatePicker();

        // Seeds dateResult with the caller's date, so the first picker opens on it; this stays
        // null if the extra is absent.
        dateResult = date;


        requestData(type, date);
    }

    /**
     * Sets the selectable range from a fixed start up to now, with precision that follows type.
     */
    private void initDatePicker() {
        if ("day".equals(type))
            beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
        else
            beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        // Using the current time as the upper bound keeps future periods out of the picker.
        endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker
                .Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen timestamp is formatted at the same precision as the range, remembered
                // and reloaded.
                if ("day".equals(type))
                    dateResult = DateFormatUtils.long2Str(timestamp, true);
                else
                    dateResult = DateFormatUtils.long2Str(timestamp, false);
                requestData(type, dateResult);
            }
        }, beginTimestamp, endTimestamp);

        mDatePicker.setCancelable(false);
        if ("day".equals(type))
            mDatePicker.setCanShowDay(true);
        else
            mDatePicker.setCanShowDay(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Backing list shared with the adapter; initViewData clears and refills it on each reply.
     */
    ArrayList data = new ArrayList<>();

    /**
     * The listener is wrapped together with this activity in an OnLoadLifefulListener; a failed
     * load leaves the screen as it was.
     */
    private void requestData(String type, String date) {
        MySelfService.getInstance(this).getMyProfitDetailInfo_V4(type, date, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // Posting moves the view work onto the handler's thread, which is the thread that
                // ran onCreate.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This local shadows the field; it is the reply's outer list, and only
                            // its first record is shown, e.g. {data:[{date_title, sub_title,
                            // data:[...]}]}.
                            ArrayList data = (ArrayList) msg.get("data");
                            if (null != data && data.size() > 0) {
                                HashMap d1 = (HashMap) data.get(0);
                                initViewData(d1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));

    }

    private void initViewData(HashMap d) {
        // String.valueOf turns a missing key into the text "null", which then appears as the
        // title.
        String date_title = String.valueOf(d.get("date_title"));
        String sub_title = String.valueOf(d.get("sub_title"));
        data.clear();
        try {
            // A missing or non-list "data" makes this throw, and the catch leaves the list empty.
            data.addAll((ArrayList) d.get("data"));
        } catch (Exception e) {
        }


        setTitleName(date_title);
        tvTopTitle.setText(sub_title);

        // A new adapter is built for each reply, with its row binder closed over this activity.
        adapter = new MyCommonAdapter<HashMap>(this, R.layout.profit_detail_items, data, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                // Each item is expected to carry an info1 map; its credit3 goes in the first value
                // slot and its credit1 in the second.
                HashMap info1 = (HashMap) hashMap.get("info1");
                String message_t = String.valueOf(info1.get("title"));
                String message_credit1 = String.valueOf(info1.get("credit1"));
                String message_credit3 = String.valueOf(info1.get("credit3"));

                ((TextView) holder.getView(R.id.tv_ygsy)).setText(message_t);

                // Because String.valueOf(null) is "null", this test hides the value and its icon
                // when the key is missing as well as when it is empty.
                if (TextUtils.isEmpty(message_credit3) || "null".equals(message_credit3)) {
                    ((TextView) holder.getView(R.id.tv_ygsy_value_01)).setVisibility(View.GONE);
                    holder.getView(R.id.tv_ygsy_value_01_icon).setVisibility(View.GONE);
                } else {
                    ((TextView) holder.getView(R.id.tv_ygsy_value_01)).setText(message_credit3);
                }

                if (TextUtils.isEmpty(message_credit1) || "null".equals(message_credit1)) {
                    ((TextView) holder.getView(R.id.tv_ygsy_value_02)).setVisibility(View.GONE);
                    holder.getView(R.id.tv_ygsy_value_02_icon).setVisibility(View.GONE);
                } else {
                    ((TextView) holder.getView(R.id.tv_ygsy_value_02)).setText(message_credit1);
                }

                // Container for the info2 grid; it is hidden when info2 is missing or empty.
                LinearLayout item_profit_root_layout = holder.getView(R.id.item_profit_root_layout);
                ArrayList info = null;
                try {
                    info = (ArrayList) hashMap.get("info2");
                } catch (Exception e) {
                }

                // Builds the grid one item at a time; entries that are not maps are skipped.
                if (null != info && info.size() > 0) {
                    int rows = 0;
                    LinearLayout root_layout = null;
                    for (int i = 0; i < info.size(); i++) {
                        HashMap data = null;
                        try {
                            data = (HashMap) info.get(i);
                        } catch (Exception e) {
                        }
                        if (null == data)
                            continue;

                        String data_title = String.valueOf(data.get("title"));
                        String data_credit1 = String.valueOf(data.get("credit1"));
                        String data_credit3 = String.valueOf(data.get("credit3"));


                        // Each row holds two items; start a new row on even indices
                        if (i % 2 == 0) {
                            rows++;
                            root_layout = new LinearLayout(MyProfitDetailV4Activity.this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            root_layout.setLayoutParams(layoutParams);
                            root_layout.setOrientation(LinearLayout.HORIZONTAL);
                            // The tag records the index of the item that starts the row.
                            root_layout.setTag(i);

                        }

                        // Each item gets its own cell; weight 1 makes the two cells in a row share
                        // its width.
                        LinearLayout linearLayout = new LinearLayout(MyProfitDetailV4Activity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1;
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.setPadding(ScreenTools.instance(MyProfitDetailV4Activity.this).dip2px(15), 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        // Backgrounds by position: with 4 items, cells 0, 1, 2 and 3 get
                        // top_right_border, top_border, top_left_border_bg_r and top_border. With
                        // 5 items, cell 2 gets top_right_border and the lone last cell 4 gets
                        // top_border.
                        if (i == info.size() - 1 || i % 2 != 0) {
                            linearLayout.setBackgroundResource(R.drawable.top_border);
                        } else {
                            if (i == info.size() - 2)
                                linearLayout.setBackgroundResource(R.drawable.top_left_border_bg_r);
                            else {
                                linearLayout.setBackgroundResource(R.drawable.top_right_border);
                            }
                        }


                        TextView data_title_txt = new TextView(MyProfitDetailV4Activity.this);

                        LinearLayout.LayoutParams layoutParams_t = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams_t.setMargins(0, ScreenTools.instance(MyProfitDetailV4Activity.this).dip2px(15), 0, 0);
                        data_title_txt.setLayoutParams(layoutParams_t);
                        data_title_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        data_title_txt.setTextColor(Color.parseColor("#666666"));

                        data_title_txt.setText(data_title);
                        linearLayout.addView(data_title_txt);

                        // Horizontal line under the title, holding the item's values with 15dp
                        // above and below.
                        LinearLayout linearLayout1 = new LinearLayout(MyProfitDetailV4Activity.this);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams1.setMargins(0, ScreenTools.instance(MyProfitDetailV4Activity.this).dip2px(15), 0, ScreenTools.instance(MyProfitDetailV4Activity.this).dip2px(15));
                        linearLayout1.setLayoutParams(layoutParams1);
                        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

                        // credit3 is added first, and credit1 follows it; a value that is missing
                        // or empty gets no view.
                        if (!(TextUtils.isEmpty(data_credit3) || "null".equals(data_credit3))) {
                            TextView data_credit1_txt = new TextView(MyProfitDetailV4Activity.this);

                            data_credit1_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            data_credit1_txt.setTextColor(Color.parseColor("#2F2F2F"));
                            data_credit1_txt.setText(data_credit3);

                            linearLayout1.addView(data_credit1_txt);
                        }


                        if (!(TextUtils.isEmpty(data_credit1) || "null".equals(data_credit1))) {
                            TextView data_credit3_txt = new TextView(MyProfitDetailV4Activity.this);
                            if (!(TextUtils.isEmpty(data_credit1) || "null".equals(data_credit1))) {
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // A 30dp left margin separates credit1 from the credit3 text
                                // before it.
                                layoutParams2.setMargins(ScreenTools.instance(MyProfitDetailV4Activity.this).dip2px(30), 0, 0, 0);
                                data_credit3_txt.setLayoutParams(layoutParams2);
                            }
                            data_credit3_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            data_credit3_txt.setTextColor(Color.parseColor("#2F2F2F"));
                            data_credit3_txt.setText(data_credit1);
                            linearLayout1.addView(data_credit3_txt);
                        }
                        linearLayout.addView(linearLayout1);
                        // root_layout is the row started at the most recent even index, so odd
                        // items land beside the item before them.
                        root_layout.addView(linearLayout);

                        // A row is attached to the container once, when its first cell is added,
                        // and the odd cell then joins the row already attached.
                        if (i % 2 == 0)
                            item_profit_root_layout.addView(root_layout);
                    }
                } else {
                    item_profit_root_layout.setVisibility(View.GONE);
                }
            }
        });

        RecyclerViewNoBugLinearLayoutManager linearlayoutmanager = new RecyclerViewNoBugLinearLayoutManager(this);
        linearlayoutmanager.setOrientation(RecyclerView.VERTICAL);
        linearlayoutmanager.setSmoothScrollbarEnabled(true);
        linearlayoutmanager.setAutoMeasureEnabled(true);
        profit_detail_list.setLayoutManager(linearlayoutmanager);
        profit_detail_list.setHasFixedSize(true);
        // With nested scrolling off, the list lies inside the JudgeNestedScrollView and the outer
        // view does the scrolling.
        profit_detail_list.setNestedScrollingEnabled(false);
        profit_detail_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.tv_title_ok)
    public void onViewClicked() {
        // The picker opens only when ClickUtils.isFastClick returns true; other taps are ignored.
        if (!ClickUtils.isFastClick())
            return;
        // Opens the picker on the period shown now; the picker's callback does the reload.
        mDatePicker.show(dateResult);
    }


    /**
     * Pads month and day to two digits, so month 3 and day 7 give year-03-07 for "day" and year-03
     * otherwise.
     */
    private String getDateBySelect(String type, int year, int month, int dayOfMonth) {
        String mon = month + "";
        String day = dayOfMonth + "";
        if (month < 10)
            mon = "0" + mon;
        if (dayOfMonth < 10)
            day = "0" + dayOfMonth;
        if ("day".equals(type))
            return year + "-" + mon + "-" + day;
        else
            return year + "-" + mon;
    }

    // Hides every picker column that follows the month picker
    private void hideDatePickerDay(DatePickerDialog customDialog) {
        boolean isFindTarget = false;
        // Relies on the DatePicker's first child holding the spinner row as its own first child.
        ViewGroup rootViewGroup = (ViewGroup) customDialog.getDatePicker().getChildAt(0);
        ViewGroup mSpinner = (ViewGroup) rootViewGroup.getChildAt(0);
        for (int i = 0; i < mSpinner.getChildCount(); i++) {
            View v = mSpinner.getChildAt(i);
            String className = v.getClass().getName();
            if (isFindTarget) {
                v.setVisibility(View.GONE);
                continue;
            }

            // The month column is taken to be the NumberPicker whose maximum is 11, since its
            // months are counted 0 to 11.
            if (v instanceof NumberPicker && ((NumberPicker) v).getMaxValue() == 11) {
                isFindTarget = true;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mDatePicker is created in dealData during onCreate, so it is set by the time this runs.
        mDatePicker.onDestroy();
    }
}
