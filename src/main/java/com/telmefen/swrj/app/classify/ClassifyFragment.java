/*
 * Shows the category tree in two lists: top categories on the left, and the chosen one's
 * sub-categories in a three-column grid. onViewCreated asks for the top ones with cid "0"; their
 * answer selects the first, which then asks for its sub-categories. Each service answer, whether
 * success or failure, becomes a Message to the main-thread handler, which refills the matching
 * backing list and refreshes its adapter; a failure gives an empty list. A sub-category answer is
 * dropped when the user has since picked another top category, matched by the index the request
 * was made with.
 */
package com.telmefen.swrj.app.classify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.app.home.search.HomeSearchActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The category tab: top categories on the left, the chosen one's sub-categories as a grid on the
 * right. A sub-category opens the goods list of its cid; the search box opens the search screen.
 * Each category is a map with "cid", "name" and "img" (the category service's "category" list).
 */
public class ClassifyFragment extends BaseFragment {
    private RecyclerView classify_left_list;
    private RecyclerView classify_right_list;
    /**
     * The adapters hold these lists; they are cleared and refilled, never replaced, so the
     * adapters keep seeing the current data.
     */
    private ArrayList<Map> topList = new ArrayList<>();
    private ArrayList<Map> subList = new ArrayList<>();
    private MyCommonAdapter<Map> leftAdapter;
    private MyCommonAdapter<Map> rightAdapter;
    /**
     * Index into topList of the highlighted top category; each request also records it so that
     * late answers can be told apart.
     */
    private int selected = 0;
    /**
     * Built without a Looper, so it uses the thread of onCreateView, the main thread; service
     * callbacks send messages here to touch views.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.classifyfragment_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        initHandler();
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Answers reach a fragment only once its view exists (BaseFragment.isAlive).
        super.onViewCreated(view, savedInstanceState);
        // The what of 0 routes this answer to topList.
        loadCategory("0", 0);
    }

    private void initHandler() {
        // what 0: top categories, 1: sub-categories of the chosen one (arg1: the top one they are of).
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Never null, since loadCategory puts an empty list in its place.
                ArrayList<Map> data = (ArrayList<Map>) msg.obj;
                if (msg.what == 0) {
                    topList.clear();
                    topList.addAll(data);
                    leftAdapter.notifyDataSetChanged();
                    // Selecting the first top category loads its sub-categories; an empty top list
                    // leaves the grid as it was.
                    if (topList.size() > 0) {
                        selectTop(0);
                    }
                } else if (msg.arg1 == selected) {
                    subList.clear();
                    subList.addAll(data);
                    rightAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    private void initView() {
        mView.findViewById(R.id.search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
            }
        });
        classify_left_list = (RecyclerView) mView.findViewById(R.id.classify_left_list);
        classify_right_list = (RecyclerView) mView.findViewById(R.id.classify_right_list);
        leftAdapter = new MyCommonAdapter<>(getContext(), R.layout.item_classify_left, topList, new MyCommonAdapter.MyCommonListenner<Map>() {
            @Override
            public void convert(ViewHolder holder, Map item, final int position) {
                TextView name = holder.getView(R.id.tv_name);
                name.setText(String.valueOf(item.get("name")));
                // selectTop refreshes every row, so the earlier highlight clears and each row's
                // captured position stays current.
                name.setSelected(position == selected);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTop(position);
                    }
                });
            }
        });
        classify_left_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        classify_left_list.setAdapter(leftAdapter);
        rightAdapter = new MyCommonAdapter<>(getContext(), R.layout.item_classify_right, subList, new MyCommonAdapter.MyCommonListenner<Map>() {
            @Override
            public void convert(ViewHolder holder, final Map item, int position) {
                holder.setText(R.id.tv_name, String.valueOf(item.get("name")));
                ImageView img = holder.getView(R.id.iv_img);
                Glide.with(getContext()).load(String.valueOf(item.get("img"))).into(img);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), HomeSearchActivity.class);
                        intent.putExtra("cid", String.valueOf(item.get("cid")));
                        // The cid is sent both as "cid" and as "type"; the name becomes the title.
                        intent.putExtra("type", String.valueOf(item.get("cid")));
                        intent.putExtra("name", String.valueOf(item.get("name")));
                        intent.putExtra("CenterTitle", true);
                        startActivity(intent);
                    }
                });
            }
        });
        // Three sub-categories per row.
        classify_right_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        classify_right_list.setAdapter(rightAdapter);
    }

    private void selectTop(int position) {
        selected = position;
        leftAdapter.notifyDataSetChanged();
        // selected is set before this call, so loadCategory records the tapped index as the
        // request's stamp.
        loadCategory(String.valueOf(topList.get(position).get("cid")), 1);
    }

    /**
     * Asks the categories under cid ("0" for the top ones) and hands them to the handler as what.
     */
    private void loadCategory(String cid, final int what) {
        // Snapshot of the selection when the request is made, compared with selected when the
        // answer arrives.
        final int asked = selected;
        GoodService.getInstance(getContext()).getGoodCategory(cid, "", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                ArrayList data = new ArrayList();
                try {
                    // The expected shape is data.category; a missing key gives null and a wrong
                    // type is caught, and both end as an empty list.
                    data = (ArrayList) ((Map) msg.get("data")).get("category");
                } catch (Exception e) {
                }
                Message message = new Message();
                message.what = what;
                message.arg1 = asked;
                // A present key with a null value also becomes an empty list, so the handler never
                // sees null.
                message.obj = data == null ? new ArrayList() : data;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {
                Message message = new Message();
                message.what = what;
                message.arg1 = asked;
                // A failure reads as no categories and clears the list it targets.
                message.obj = new ArrayList();
                handler.sendMessage(message);
            }
        }, this));
    }
}
