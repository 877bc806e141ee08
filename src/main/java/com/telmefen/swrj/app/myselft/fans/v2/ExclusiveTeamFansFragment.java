/*
 * Loads one tab's fans page by page and shows them in a list. requestData asks MySelfService for
 * the page held in page, using the tab from the fragment arguments. Its reply is applied on the
 * main thread through handler, replacing the list on page 1 and appending after that. Page 1 also
 * sends the reply's data map out over EventBus through postCounts. A tap on a row opens
 * MyFanDetailActivity with the fan's numeric uid.
 */
package com.telmefen.swrj.app.myselft.fans.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 粉丝列表的一页：参数 "tab" 为 "self"（专属粉丝）或 "team"（团队粉丝）。滑到底加载下一页，
 * 点粉丝进入粉丝详情。首页数据到达时把用户信息和粉丝数发给 MyFansListFragment
 * （EventBus 消息 70 和 84 为专属粉丝，85 为团队粉丝）。
 */
public class ExclusiveTeamFansFragment extends BaseFragment {

    /**
     * Stays "self" when the arguments are missing or carry no "tab"; any other string, such as
     * "team", is sent as is and only changes which count message postCounts sends.
     */
    private String tab = "self";
    /**
     * Next page to request, advanced only after a non-empty reply.
     */
    private int page = 1;
    /**
     * Keeps the repeated bottom-of-list scroll events from sending one page twice.
     */
    private boolean isLoading = false;
    private boolean hasMore = true;
    private RecyclerView rv_view;
    private LinearLayout nodata_layout;
    private MyCommonAdapter<HashMap> adapter;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_exclusive_team_fans, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made before the first request, because every reply is posted through it.
        handler = new Handler();
        if (getArguments() != null && getArguments().getString("tab") != null) {
            tab = getArguments().getString("tab");
        }
        rv_view = (RecyclerView) mView.findViewById(R.id.rv_view);
        nodata_layout = (LinearLayout) mView.findViewById(R.id.nodata_layout);
        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_exclusive_team_fans, new ArrayList<HashMap>(), new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                bindFan(holder, hashMap);
            }
        });
        rv_view.setAdapter(adapter);
        rv_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    requestData();
                }
            }
        });
        requestData();
    }

    private void bindFan(ViewHolder holder, HashMap hashMap) {
        // Captured as text for the click handler below; a missing uid becomes "null".
        final String uid = String.valueOf(hashMap.get("uid"));
        String title = "";
        if (hashMap.get("levelInfo") instanceof HashMap) {
            title = String.valueOf(((HashMap) hashMap.get("levelInfo")).get("title"));
        }
        String fansInviter = "";
        // A fan without a referrer map gets an empty name after the inviter label.
        if (hashMap.get("referrerInfo") instanceof HashMap) {
            fansInviter = String.valueOf(((HashMap) hashMap.get("referrerInfo")).get("nickname"));
        }
        holder.setText(R.id.tv_name, String.valueOf(hashMap.get("nickname")));
        holder.setText(R.id.tv_fansNum, "粉丝数:" + hashMap.get("team1Count"));
        holder.setText(R.id.tv_level, title);
        holder.setText(R.id.tv_inviter, "邀请人:" + fansInviter);
        Glide.with(getContext()).load(String.valueOf(hashMap.get("avatar")))
                .fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200)
                .into((ImageView) holder.getView(R.id.riv_imageview));
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf throws for a uid that is "null" or not a whole number, such as
                // "12a"; the catch makes such a tap do nothing.
                try {
                    Intent intent = new Intent(getContext(), MyFanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", Integer.valueOf(uid));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    private void requestData() {
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        final int requestPage = page;
        // Four empty strings fill the remaining parameters of userTeamInfo for both tabs.
        MySelfService.getInstance(getContext()).userTeamInfo(tab, requestPage, "", "", "", "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before parsing, so a reply that throws below still lets the next
                        // scroll ask again.
                        isLoading = false;
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            List<HashMap> list = (List<HashMap>) data.get("list");
                            // Only page 1 reports counts and switches between the empty view and
                            // the list; later pages just append.
                            if (requestPage == 1) {
                                postCounts(data);
                                adapter.setData(list);
                                nodata_layout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                rv_view.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            } else {
                                adapter.addData(list);
                            }
                            // One empty page ends paging for the life of this fragment, because
                            // nothing here sets hasMore back to true.
                            hasMore = !list.isEmpty();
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
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed page keeps page and hasMore as they are, so the next bottom
                        // scroll retries it.
                        isLoading = false;
                    }
                });
            }
        }, this));
    }

    /**
     * 用户信息与粉丝数交给粉丝页的标题和页签
     */
    private void postCounts(HashMap data) {
        // Only the "self" tab also sends the EVENT_MY_FANS message; then every tab sends its count
        // message with the same data map, 84 for "self" and 85 for any other tab.
        if ("self".equals(tab)) {
            Message message = new Message();
            message.what = EventConstant.EVENT_MY_FANS;
            message.obj = data;
            EventBus.getDefault().post(message);
        }
        Message count = new Message();
        count.what = "self".equals(tab) ? 84 : 85;
        count.obj = data;
        EventBus.getDefault().post(count);
    }
}
