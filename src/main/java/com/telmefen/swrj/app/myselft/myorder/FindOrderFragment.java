/*
 * Looks up orders by the number typed in and shows the result with the order list adapter. The
 * button handler checks the click gate and an empty input before calling MySelfService. Both
 * result callbacks post to a Handler, then rewrite the shared list and the empty-result label and
 * notify the adapter.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.OrderListFragmentAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单查询（"/orderquery"）：输入订单号查找订单，找到的订单按订单列表的样式显示。
 */
public class FindOrderFragment extends BaseFragment {

    private EditText et_order_id;
    private TextView tv_no_order;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private OrderListFragmentAdapter adapter;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_find_order, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("订单查询");
        // Created on the main thread in onViewCreated; the callbacks post here before they touch
        // views.
        handler = new Handler();
        et_order_id = (EditText) mView.findViewById(R.id.et_order_id);
        tv_no_order = (TextView) mView.findViewById(R.id.tv_no_order);
        RecyclerView rv_order = (RecyclerView) mView.findViewById(R.id.rv_order);
        rv_order.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListFragmentAdapter(getActivity(), list);
        rv_order.setAdapter(adapter);
        mView.findViewById(R.id.btn_find_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search goes ahead only when ClickUtils.isFastClick() returns true; otherwise
                // the tap does nothing.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                String orderId = et_order_id.getText().toString().trim();
                // The input is trimmed first, so input of only spaces counts as empty and shows
                // the toast without sending a request.
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtils.showCenter(getContext(), "订单号不能为空");
                    return;
                }
                findOrder(orderId);
            }
        });
    }

    private void findOrder(String orderId) {
        MySelfService.getInstance(getContext()).user_search_order(orderId, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before parsing, so a null or unparsable "data" leaves the list
                        // empty instead of showing the previous search.
                        list.clear();
                        try {
                            List<HashMap<String, String>> data = (List<HashMap<String, String>>) msg.get("data");
                            if (data != null) {
                                list.addAll(data);
                            }
                        } catch (Exception e) {
                        }
                        // The no-order label follows the list: it is visible with zero results and
                        // hidden with one or more.
                        tv_no_order.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                // 没有该订单：服务端的提示之外，清空列表并显示无订单
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This path always ends with an empty list and the label shown, whatever
                        // the previous search found.
                        list.clear();
                        tv_no_order.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, this));
    }
}
