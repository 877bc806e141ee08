/*
 * Shows a paged list of income detail records, optionally filtered to one year and month. Requests
 * go through MySelfService.getIncomeDetail. Results are posted to the main thread through handler,
 * and dealResultData either replaces or appends adapter rows and moves the shared page counter
 * forward. The load-more footer, the month picker and the clear button all call requestData, and
 * the year, month and page fields they share decide which slice is asked for next. An empty or
 * failed first page swaps the list for the no-data view, while a failure on a later page marks the
 * footer as failed.
 */
package com.telmefen.swrj.app.myselft.profit.v3;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.date.CustomDatePicker;
import com.telmefen.swrj.app.base.date.DateFormatUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProfitRecordV3Activity extends BaseActivity {


    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.profit_record_listview)
    public RecyclerView profit_record_listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    @BindView(R.id.cleardata_layout)
    FrameLayout cleardata_layout;


    /**
     * Handed to MyCommonAdapter when it is built; message 0 on handler replaces its contents
     * wholesale.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<>();

    private MyCommonAdapter<HashMap<String, String>> commonAdapter;
    /**
     * Created in onCreate on the main thread, so it is tied to the main looper and its posted
     * Runnables run there, which is why request callbacks post through it before touching views.
     */
    private Handler handler;

    private LoadMoreAdapter mLoadMoreWrapper;
    /**
     * Handle that the wrapper passes to onLoadMore; it stays null until the first load-more
     * callback, which is why the fail path checks it before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    /**
     * Current filter; requestData copies its year and month here so footer-triggered loads keep
     * the same filter, and the reset path sends 0 for both together with the unfiltered label.
     */
    private int year = 0;
    private int month = 0;
    /**
     * Next page to request; dealResultData reads this field, not requestData's parameter, and
     * increments it after a non-empty page, except for a short first page.
     */
    private int page = 1;

    private CustomDatePicker mDatePicker;
    private long resultTimestamp;// 用户选择的日期
    private long beginTimestamp; // 开始点时间
    private long endTimestamp;//结束时间

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitrecordactivity_v3_layout);
        // Binding must happen before initErrorView, initView and initDatePicker, which all use the
        // injected views.
        unbinder = ButterKnife.bind(this);
        initErrorView();
        initView();
        initDatePicker();
    }

    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(this, R.mipmap.no_msg_bg));
        // The configured text replaces the layout's default only when it is non-empty and not the
        // literal string "null".
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    private void initDatePicker() {
        // The picker's range runs from a fixed start to now; resultTimestamp starts at now so the
        // first opening lands on the current month, while the label shows the unfiltered state.
        beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        endTimestamp = System.currentTimeMillis();
        resultTimestamp = endTimestamp;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endTimestamp);
        tvDate.setText("全部");
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Choosing a month shows the clear button, keeps the timestamp for the next
                // opening, and restarts paging at 1 with the new filter.
                cleardata_layout.setVisibility(View.VISIBLE);
                resultTimestamp = timestamp;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(timestamp);
                year = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so a timestamp in March gives 2 and month becomes
                // 3.
                month = (c.get(Calendar.MONTH)) + 1;
                tvDate.setText(year + "年" + month + "月");
                page = 1;
                requestData(page, year, month);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // Day selection is turned off, since requests filter by year and month only.
        mDatePicker.setCanShowDay(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        initHandler();
        setTitleName("明细");
        initListView();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Message 0 carries a full row list that replaces data; message 1, or any failure
                // while reading message 0, shows the no-data view instead.
                switch (message.what) {
                    case 0:
                        try {
                            ArrayList<HashMap<String, String>> hashMap = (ArrayList<HashMap<String, String>>) message.obj;
                            data.clear();
                            data.addAll(hashMap);
                            if (data != null && data.size() > 0) {
                                nomessage_layout.setVisibility(View.GONE);
                                profit_record_listview.setVisibility(View.VISIBLE);
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                profit_record_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            profit_record_listview.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        nomessage_layout.setVisibility(View.VISIBLE);
                        profit_record_listview.setVisibility(View.GONE);
                        break;

                }
                return false;
            }
        });
    }


    /**
     * The page parameter only drives the empty-view choice in the callbacks, while dealResultData
     * works from the page field. Year and month are stored first so later load-more calls reuse
     * them.
     */
    private void requestData(final int page, int year, int month) {
        this.year = year;
        this.month = month;
        MySelfService.getInstance(this).getIncomeDetail(page, String.valueOf(year), String.valueOf(month), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // View work is posted through handler so it runs on the main thread whichever
                // thread invokes success.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing "data" key or a non-list value throws here and lands in
                            // the catch, which shows the no-data view only for page 1.
                            ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) msg.get("data");
                            // An empty first page switches to the no-data view; any other result,
                            // including an empty later page, keeps the list visible so its footer
                            // can show.
                            if (page == 1 && data.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                profit_record_listview.setVisibility(View.GONE);
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                profit_record_listview.setVisibility(View.VISIBLE);
                            }
                            dealResultData(data);
                        } catch (Exception e) {
                            if (page == 1) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                profit_record_listview.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            profit_record_listview.setVisibility(View.GONE);
                            if (loadMoreEnabled != null) loadMoreEnabled.setLoadMoreEnabled(false);
                        } else if (loadMoreEnabled != null) {
                            // the failed footer's tap asks for the same page again
                            loadMoreEnabled.setLoadFailed(true);
                        }
                    }
                });
            }
        }, this));
    }

    /**
     * Replaces the rows on page 1 and appends them otherwise, then sets the footer. Example: page
     * 1 with 10 rows sets page to 2 and enables loading more; page 2 with 4 rows appends them and
     * moves to page 3; page 3 with 0 rows disables loading and shows the no-more footer. A first
     * page under 10 rows disables loading and hides the no-more footer without changing page.
     */
    private void dealResultData(List<HashMap<String, String>> list) {

        if (page == 1) {
            // A fresh first page clears any failed-footer state left over from an earlier filter.
            mLoadMoreWrapper.setLoadFailed(false);
            commonAdapter.setData(list);
            commonAdapter.notifyDataSetChanged();
        } else {
            commonAdapter.addData(list);
            commonAdapter.notifyDataSetChanged();
        }

        if (list.size() < 10 && page == 1) {
            mLoadMoreWrapper.setShowNoMoreEnabled(false);
            loadMoreEnabled.setLoadMoreEnabled(false);
        } else {
            if (list.size() > 0) {
                page++;
                loadMoreEnabled.setLoadMoreEnabled(true);
            } else {
                if (loadMoreEnabled != null) loadMoreEnabled.setLoadMoreEnabled(false);
                mLoadMoreWrapper.setShowNoMoreEnabled(true);
                commonAdapter.notifyDataSetChanged();
            }
        }
    }


    private void initListView() {
        profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // convert takes each row from commonAdapter.getData() at the given position.
        commonAdapter = new MyCommonAdapter<>(this, R.layout.item_profitrecord, data,
                new MyCommonAdapter.MyCommonListenner<HashMap<String, String>>() {
                    @Override
                    public void convert(final ViewHolder holder, HashMap<String, String> data, int position) {


                        HashMap<String, String> map = commonAdapter.getData().get(position);

                        // Null or empty rows set nothing, so the recycled view keeps whatever it
                        // showed before.
                        if (map != null && map.size() > 0) {


                            // An amount containing a minus sign gets one text color, and any other
                            // amount gets the other.
                            if (String.valueOf(map.get("amount")).contains("-")) {
                                ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#2F2F2F"));
                            } else {
                                ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#D92121"));
                            }

                            // created_at is parsed as a long; a missing value becomes the text
                            // "null", which is treated as absent too.
                            String timelong = String.valueOf(map.get("created_at"));
                            String endstr = "";
                            if (!TextUtils.isEmpty(timelong) && !"null".equals(timelong)) {
                                endstr = DateUtils.longToString(Long.parseLong(timelong), DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
                            }

                            String amount = String.valueOf(map.get("amount"));

                            if (amount.contains("-")) {
                                ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#2F2F2F"));
                            } else {
                                ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#D92121"));
                            }

                            if ("拼多多返佣".equals(String.valueOf(map.get("title")))) {
                                String datastr = String.valueOf(map.get("reason"));
                            }

                            // Values go through String.valueOf, so a missing key shows as the text
                            // "null".
                            holder.setText(R.id.tv_title, String.valueOf(map.get("title")));
                            holder.setText(R.id.tv_title_des, String.valueOf(map.get("type")));
                            holder.setText(R.id.tv_price, String.valueOf(map.get("amount")));
                            holder.setText(R.id.tv_end_time, endstr);
                            holder.setText(R.id.tv_des, String.valueOf(map.get("remark")));

                            // 最后一条不显示分隔线
                            if (position == (commonAdapter.getData().size() - 1)) {
                                holder.getView(R.id.v_line).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                            }

                            String reason = String.valueOf(map.get("reason"));
                            // A reason that is empty or the text "null" hides the whole reason
                            // row.
                            if (TextUtils.isEmpty(reason) || "null".equals(reason)) {
                                holder.getView(R.id.reason_layout).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.reason_layout).setVisibility(View.VISIBLE);
                                holder.setText(R.id.reason_txt, reason);
                                // Tapping the row toggles the reason text, using the arrow's
                                // rotation as the state: at 180 it turns to 0 and shows the text,
                                // and at any other angle it turns to 180 and hides it.
                                holder.getView(R.id.reason_layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImageView reason_row_img = holder.getView(R.id.reason_row_img);
                                        if (reason_row_img.getRotation() == 180) {
                                            reason_row_img.setRotation(0);
                                            holder.getView(R.id.reason_txt).setVisibility(View.VISIBLE);
                                        } else {
                                            reason_row_img.setRotation(180);
                                            holder.getView(R.id.reason_txt).setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

        // The plain adapter is set first; LoadMoreWrapper then wraps it with footer, no-more and
        // failed views and is attached through into().
        profit_record_listview.setAdapter(commonAdapter);

        mLoadMoreWrapper = LoadMoreWrapper.with(commonAdapter)
                .setFooterView(com.telmefen.swrj.app.R.layout.more_items_layout)
                .setNoMoreView(com.telmefen.swrj.app.R.layout.item_load_complete)
                .setLoadFailedView(com.telmefen.swrj.app.R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The handle is kept for requestData's callbacks, and the next page is
                        // asked for with the stored filter.
                        loadMoreEnabled = enabled;
                        requestData(page, year, month);
                    }
                })
                .into(profit_record_listview);
    }

    @OnClick(R.id.tv_date_layout)
    public void selectDate() {
        // The picker opens only when ClickUtils.isFastClick() returns true, positioned at the last
        // chosen month.
        if (ClickUtils.isFastClick()) {
            mDatePicker.show(resultTimestamp);
        }
    }

    @OnClick(R.id.cleardata_layout)
    public void reSearchOnclick(View view) {
        // Clearing restores the unfiltered label, hides this button and restarts from page 1 with
        // year and month 0.
        tvDate.setText("全部");
        cleardata_layout.setVisibility(View.GONE);
        page = 1;
        requestData(page, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatePicker.onDestroy();
    }
}
