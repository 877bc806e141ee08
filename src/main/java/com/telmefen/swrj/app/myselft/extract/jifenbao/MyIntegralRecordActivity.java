/*
 * Shows a paged list of points records in rv_record through MyCommonAdapter. It fetches page 1 on
 * create, and fetches the next page each time the user scrolls down to the bottom. requestData is
 * guarded by isLoading and hasMore. requestPage and getPageTitle are protected hooks that a
 * subclass overrides to show the same list with another request and title. Replies are posted to
 * the main-thread Handler: page 1 replaces the data, later pages append to it, and paging stops at
 * the first empty page.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分明细：按页列出积分的收入和支出记录（不限年月）。提现明细（ExtractcashDetailed_tx_Activity）
 * 是同样的列表，只换了标题和请求。
 */
public class MyIntegralRecordActivity extends BaseActivity {

    private RecyclerView rv_record;
    private TextView nomessage_txt;
    private MyCommonAdapter<HashMap> adapter;
    /**
     * The next page to request. It advances only after a non-empty reply.
     */
    private int page = 1;
    /**
     * True while a request is in flight, so scroll events in the meantime do not request the same
     * page again.
     */
    private boolean isLoading = false;
    /**
     * Set to false by the first empty page, after which no more requests are made for this
     * activity.
     */
    private boolean hasMore = true;
    /**
     * Made with the activity on the main thread, and every reply runs its update through it.
     */
    private Handler handler = new Handler();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        // A subclass changes the title through getPageTitle.
        setTitleName(getPageTitle());
        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        nomessage_txt = (TextView) findViewById(R.id.nomessage_txt);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCommonAdapter<HashMap>(this, R.layout.item_record_list, new ArrayList<HashMap>(), new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                // text() shows missing keys as empty text.
                holder.setText(R.id.tv_title, text(hashMap.get("title")));
                holder.setText(R.id.tv_money, text(hashMap.get("money")));
                holder.setText(R.id.tv_time, text(hashMap.get("created_at")));
                holder.setText(R.id.tv_status, text(hashMap.get("status_text")));
            }
        });
        rv_record.setAdapter(adapter);
        // 滑到底加载下一页
        rv_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returns false
                // once the list is at the bottom.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    requestData();
                }
            }
        });
        requestData();
    }

    private void requestData() {
        // For example, once pages 1 and 2 have rows and page 3 comes back empty, hasMore is false
        // and every later call returns here.
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        // Copied into a final local so the reply knows which page it answers, and so whether to
        // replace the data or append to it.
        final int loadPage = page;
        requestPage(loadPage, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        // A reply whose "data" is missing or not a list ends in the catch. page is
                        // not advanced then, so the next scroll asks for the same page again.
                        try {
                            List<HashMap> data = (List<HashMap>) msg.get("data");
                            if (loadPage == 1) {
                                // Page 1 replaces the list, and the empty message is shown only
                                // when page 1 has no rows.
                                adapter.setData(data);
                                nomessage_txt.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                adapter.addData(data);
                            }
                            // Trace: with page = 1, a reply of 10 rows leaves hasMore true and
                            // page becomes 2. If the next reply is empty, hasMore turns false and
                            // page stays 2.
                            hasMore = !data.isEmpty();
                            if (hasMore) {
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                // A failure only clears isLoading, so the next scroll to the bottom asks for the
                // same page again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                    }
                });
            }
        }, this));
    }

    protected String getPageTitle() {
        return "积分明细";
    }

    /**
     * Subclasses replace this to send another request with the same page number and listener.
     */
    protected void requestPage(int page, OnLoadListener<HashMap> listener) {
        MySelfService.getInstance(this).getIntegralDetail(page, "", "", listener);
    }

    /**
     * 缺少的字段显示为空，而不是 "null"
     */
    private String text(Object value) {
        // For example, null gives "" and 5 gives "5".
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
    }
}
