/*
 * Shows a paged list of rebate rows, requesting a page from MySelfService.userRebateInfo each time
 * the load-more footer of a wrapped RecyclerView asks for more. Each load-more callback keeps the
 * footer's Enabled handle, starts the footer animation and calls initData with the next page
 * number. initData parses the reply's data field with Gson and posts the rows to a Handler built
 * in onCreate, so the rows are applied on the main thread. The handler appends them to the list
 * the adapter shows, switches between the empty layout and the list on page 1, and turns loading
 * off when a later page is empty or fewer than 10 rows exist in total. page, list and
 * loadMoreEnabled are shared by the listener, the network callbacks and the handler, so
 * initHandler has to run before initView starts any request.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.FanyongAdtapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FanyongActivity extends BaseActivity {

    @BindView(R.id.listview)
    public RecyclerView listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout no_msg_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;

    /**
     * Last page asked for: it starts at 0, so the first onLoadMore's ++page requests page 1, and
     * fail steps it back by one.
     */
    private int page = 0;
    /**
     * The same list object is given to the adapter, so rows are changed in place and then
     * announced through the adapter's notify calls.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private FanyongAdtapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Set by each onLoadMore; the handler and fail use it, so they depend on a load-more callback
     * having come before the reply.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanyongactivity_layout);
        unbinder = ButterKnife.bind(this);
        try {
            // Creating the handler on the main thread binds it to that thread's looper, which is
            // where handleMessage later runs.
            initHandler();
        } catch (Exception e) {
        }
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    public void initView() {
        setTitleName("运营商返佣");
        // The empty-message layout shows until the first page arrives and the handler decides
        // between it and the list.
        no_msg_layout.setVisibility(View.VISIBLE);
        nomessage_txt.setVisibility(View.VISIBLE);
        // hidden but laid out: its load-more footer asks for the first page
        listview.setVisibility(View.INVISIBLE);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_line));
        listview.addItemDecoration(dividerItemDecoration);
        adapter = new FanyongAdtapter(list, this);
        listview.setAdapter(adapter);

        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        // The footer's image gets the loading picture from ImageUtils when it
                        // returns bytes, otherwise the bundled loading_dialog drawable.
                        GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        byte[] file = ImageUtils.getLoading_img(FanyongActivity.this);
                        if (file != null) {
                            Glide.with(FanyongActivity.this).load(file).into(more_img);
                        } else {
                            Glide.with(FanyongActivity.this).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if (more_img != null) {
                            more_img.startAnimation();
                        }
                        // The pre-increment moves the field first, so page 1 follows 0, then 2,
                        // and so on.
                        initData(++page);
                    }
                }).into(listview);
    }


    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) msg.obj;
                    if (page == 1) {
                        list.clear();
                        // An empty first page shows the empty layout, hides the list and returns
                        // before the load-more handle is touched.
                        if (data.size() == 0) {
                            no_msg_layout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            return false;
                        } else {
                            no_msg_layout.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                    }
                    // An empty later page stops loading, shows the no-more footer, and refreshes
                    // the position just past the last row.
                    if (data.size() == 0 && page != 1) {
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(true);
                        adapter.notifyItemChanged(list.size());
                        return false;
                    }
                    // Worked example: 10 rows held and 10 arrive, so star is 10 and positions 10
                    // to 19 are announced as inserted.
                    int star = list.size();
                    list.addAll(data);
                    adapter.notifyItemRangeInserted(star, data.size());
                    // Fewer than 10 rows in total also ends loading, here with the no-more footer
                    // hidden. Either way, the rows from star on are announced as inserted first.
                    if (list.size() < 10) {
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(false);
                        adapter.notifyItemChanged(list.size());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Stores the requested page before the call, so the handler reads the page of the reply it is
     * handling. An empty or unparsable data field sends no message.
     */
    private void initData(int page) {
        this.page = page;
        MySelfService.getInstance(this).userRebateInfo(page, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // String.valueOf turns a missing "data" into the text "null", so the field itself
                // is checked for null before the isEmpty check.
                String data = String.valueOf(msg.get("data"));
                if (msg.get("data") != null && !TextUtils.isEmpty(data)) {
                    try {
                        // The parsed rows go in a local that shadows the field, so the shown list
                        // only changes inside the handler.
                        ArrayList<HashMap<String, String>> list = new Gson().fromJson(data, new TypeToken<ArrayList<HashMap<String, String>>>() {
                        }.getType());
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void fail(HashMap msg) {
                // the failed footer's tap asks for the same page again
                FanyongActivity.this.page--;
                // Switches the footer to its load-failed view.
                loadMoreEnabled.setLoadFailed(true);
            }
        }, this));
    }

}
