/*
 * Builds the order home from MySelfService's module list, with one OrderModuleView card per
 * module. Each card is given a shared map from order type to tip text. The request runs once from
 * onViewCreated, and the success callback posts to a Handler before changing views. The title-bar
 * text opens FindOrderActivity.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.view.OrderModuleView;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单首页（"/order"）：按服务端的订单展区分组列出各渠道，点渠道进入该渠道的订单列表；右上角进入找回订单。
 */
public class MyOrderHomeFragment extends BaseFragment {

    private LinearLayout order_module_layout;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_order_home, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("我的订单");
        handler = new Handler();
        order_module_layout = (LinearLayout) mView.findViewById(R.id.order_module_layout);
        TextView right_text = (TextView) mView.findViewById(R.id.right_text);
        right_text.setText("找回订单");
        mView.findViewById(R.id.right_text_layout).setVisibility(View.VISIBLE);
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FindOrderActivity.class));
            }
        });
        // Called only here, not in onResume, so the cards are not refreshed when the user comes
        // back to this screen.
        requestData();
    }

    private void requestData() {
        MySelfService.getInstance(getContext()).getOrderHome(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A "data" value of the wrong type throws and is caught, which leaves
                            // the layout as it was.
                            showModules((List<HashMap>) msg.get("data"));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    /**
     * 每个展区一张卡片；各渠道的提示按订单类型收集后交给卡片，进入订单列表时带上
     */
    private void showModules(List<HashMap> modules) {
        // Views are removed before the null check, so a null list leaves an empty layout.
        order_module_layout.removeAllViews();
        if (modules == null) {
            return;
        }
        // Filled from the channels of every module before any card is built, so each card gets the
        // tips of all channels, not only its own.
        Map<Integer, String> tipmap = new HashMap<>();
        for (HashMap module : modules) {
            List<HashMap> channels = (List<HashMap>) module.get("channels");
            // A module with no channel list adds no tips but still gets a card in the second loop.
            if (channels == null) {
                continue;
            }
            for (HashMap channel : channels) {
                try {
                    // For example, a channel with order_type 3 and no tip adds 3 → "", and a later
                    // channel with the same type overwrites it. A non-numeric order_type throws
                    // and that channel is skipped.
                    tipmap.put(Integer.valueOf(String.valueOf(channel.get("order_type"))), channel.get("tip") == null ? "" : String.valueOf(channel.get("tip")));
                } catch (Exception e) {
                }
            }
        }
        for (HashMap module : modules) {
            order_module_layout.addView(new OrderModuleView(getContext(), module, tipmap));
        }
    }
}
