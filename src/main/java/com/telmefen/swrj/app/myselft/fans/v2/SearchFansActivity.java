/*
 * Searches the user's team by a keyword typed into the search box and shows each matching member
 * in a paged list. onCreate binds the views, then sets up the search box, the empty-state view and
 * the adapter. Pressing the keyboard's search key resets page to 1 and leads to requestData, which
 * sends the trimmed keyword and the paging values through MySelfService. The success callback
 * posts UI work onto handler, and dealFansData then replaces or appends rows and advances page.
 * The load-more wrapper is attached on the first search only, and its callback stores the Enabled
 * handle that later marks failures and stops paging.
 */
package com.telmefen.swrj.app.myselft.fans.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.view.MyItemDecoration;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFansActivity extends BaseActivity {

    @BindView(R.id.iv_nodata_logo)
    ImageView ivNodataLogo;
    @BindView(R.id.nodata_layout)
    LinearLayout nodataLayout;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;

    private MyCommonAdapter myCommonAdapter;
    private Handler handler;
    /**
     * The next page to request, where 1 means a fresh search. It grows only when a page comes back
     * with rows.
     */
    private int page = 1;
    /**
     * True until the first search attaches LoadMoreWrapper, so that the wrapper is attached to the
     * adapter only once.
     */
    private boolean isFirst = true;
    /**
     * Stays null until the wrapper first calls onLoadMore. Until then, failures and the end of
     * data leave the footer alone.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_fans);
        unbinder = ButterKnife.bind(this);

        // The search listener set up in initView uses myCommonAdapter and handler, and both are
        // created in dealData. This works because all three calls finish in onCreate, before the
        // user can press search.
        initView();
        initErrorView();
        dealData();
    }

    private void initView() {
        titleBarBack.setOnClickListener(v -> finish());

        searchEdit.setHint("输入手机号搜索");
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();

                    // Each search starts over from the first page, so dealFansData replaces the
                    // list instead of appending to it.
                    page = 1;
                    // 首次搜索时挂载加载更多包装，之后直接请求
                    if (isFirst) {
                        isFirst = !isFirst;
                        // This branch does not call requestData itself. The first request is left
                        // to the wrapper's onLoadMore callback.
                        LoadMoreWrapper.with(myCommonAdapter)
                                //设置加载更多的布局
                                .setFooterView(R.layout.more_items_layout)
                                //设置没有更多的数据的显示布局
                                .setNoMoreView(R.layout.item_load_complete)
                                //设置加载失败的布局
                                .setLoadFailedView(R.layout.item_load_failed)
                                //显示没有更多的提示
                                .setShowNoMoreEnabled(true)
                                //设置加载更多的监听回调
                                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                                        // The handle is stored again on every callback, and
                                        // requestData then reads it on failure.
                                        loadMoreEnabled = enabled;
                                        requestData();
                                    }
                                })
                                .into(rvView);
                    } else {
                        requestData();
                    }
                    // Returning true consumes the search action. Any other editor action returns
                    // false and gets the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void initErrorView() {
        ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(this, R.mipmap.no_msg_bg));
        // The shared text is used only when it is non-empty and not the literal string "null";
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            tvNodataTxt.setText(AppApplication.NODATA_TEXT);
        }
    }

    private void dealData() {
        handler = new Handler();

        // Starts empty and is filled later by setData or addData in dealFansData.
        List datas = new ArrayList();
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new MyItemDecoration(this));
        myCommonAdapter = new MyCommonAdapter<Object>(this, R.layout.item_exclusive_team_fans, datas
                , new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object obj, int position) {
                try {
                    // Items that are not HashMaps are skipped and their row is left unfilled.
                    if (obj instanceof HashMap) {

                        HashMap hashMap = (HashMap) obj;
                        // Every value is cast directly. A missing levelInfo or a non-String value
                        // throws and is caught below, which leaves the row's views with whatever
                        // they held before.
                        String uid = (String) hashMap.get("uid");
                        String nickname = (String) hashMap.get("nickname");
                        String avatar = (String) hashMap.get("avatar");
                        String fancount = (String) hashMap.get("team1Count");

                        HashMap levelInfo = (HashMap) hashMap.get("levelInfo");
                        String title = (String) levelInfo.get("title");

                        String fansInviter = "";
                        // The inviter is read only when referrerInfo is present and its string
                        // form is non-empty; otherwise the label shows "邀请人:" with nothing after
                        // it.
                        if (hashMap.get("referrerInfo") != null &&
                                !TextUtils.isEmpty(String.valueOf(hashMap.get("referrerInfo")))) {
                            HashMap referrerInfo = (HashMap) hashMap.get("referrerInfo");
                            fansInviter = (String) referrerInfo.get("nickname");
                        }
                        RoundImageView rivImage = holder.getView(R.id.riv_imageview);
                        holder.setText(R.id.tv_name, nickname);
                        // For example, a team1Count of "12" is shown as "粉丝数:12".
                        holder.setText(R.id.tv_fansNum, "粉丝数:" + fancount);
                        holder.setText(R.id.tv_level, title);
                        holder.setText(R.id.tv_inviter, "邀请人:" + fansInviter);
                        Glide.with(SearchFansActivity.this)
                                .load(avatar)
                                .fallback(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .override(200, 200)
                                .thumbnail(0.1f)
                                .into(rivImage);

                        holder.getView(R.id.rl_item).setOnClickListener(v -> {
                            Intent intent = new Intent(SearchFansActivity.this, MyFanDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // MyFanDetailActivity receives the member's uid as an int extra named
                            // "uid".
                            bundle.putInt("uid", Integer.valueOf(uid));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvView.setAdapter(myCommonAdapter);

    }

    /**
     * These four filters are never reassigned in this class, so each request sends them unchanged.
     */
    private String type = "";
    private String filter = "";
    private String sort = "";
    private String direction = "";


    private void requestData() {
        // The keyword is read again on every request, so a load-more call uses whatever the box
        // holds at that moment.
        String keyword = searchEdit.getText().toString().trim();

        MySelfService.getInstance(this).userTeamInfo(type, page, filter, sort, direction, keyword,
                new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // handler was created on the main thread in dealData, so the UI updates
                        // below run on that thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A response without data or list throws here. The exception
                                    // is caught, and the list and empty state stay as they were.
                                    HashMap hashMap1 = (HashMap) msg.get("data");
                                    List<HashMap> list = (List<HashMap>) hashMap1.get("list");

                                    // The empty state is shown only when the first page is empty;
                                    // an empty later page keeps the list visible.
                                    if (page == 1 && list.size() == 0) {
                                        nodataLayout.setVisibility(View.VISIBLE);
                                        rvView.setVisibility(View.GONE);
                                    } else {
                                        nodataLayout.setVisibility(View.GONE);
                                        rvView.setVisibility(View.VISIBLE);
                                    }
                                    dealFansData(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                    @Override
                    public void fail(HashMap msg) {
                        // the failed footer's tap asks for the same page again
                        if (loadMoreEnabled != null) {
                            loadMoreEnabled.setLoadFailed(true);
                        }
                    }
                }, this));
    }

    private void dealFansData(List<HashMap> list) {
        // Page 1 replaces the adapter's rows, and any later page is appended to them.
        if (page == 1) {
            myCommonAdapter.setData(list);
            myCommonAdapter.notifyDataSetChanged();
            // a new search may page again after an earlier one ran out
            if (loadMoreEnabled != null && list.size() > 0) {
                loadMoreEnabled.setLoadMoreEnabled(true);
            }
        } else {
            myCommonAdapter.addData(list);
        }

        // Paging moves forward only when rows arrive. For example, 20 rows on page 1 set page to
        // 2, and an empty page 3 leaves page at 3 and turns load-more off.
        if (list.size() > 0) {
            page++;
            myCommonAdapter.notifyDataSetChanged();
        } else {
            if (loadMoreEnabled != null) {
                loadMoreEnabled.setLoadMoreEnabled(false);
            }
            // Refreshes only the position one past the last data row instead of the whole list;
            // with 25 rows loaded, that is position 25.
            myCommonAdapter.notifyItemChanged(myCommonAdapter.getData().size());
        }

    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and in that case the
        // keyboard is left as it is.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


}
