/*
 * Builds the order screen. It copies the channel, tip and tip map from the launching intent into
 * static fields, starts a request for the selectable order types, and sets up a tab pager with
 * four status-filtered order lists and the team order page. The pages read the static fields, and
 * these outlive this activity. The order-type request replaces ORDER_TYPES only when its reply
 * carries a non-null list. The search button opens the order search screen.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerStateAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某个渠道的订单列表：全部、已结算、已付款、已失效四个我的订单页和一个团队订单页。
 * 订单类型、提示和各类型的提示放在静态字段里，列表页和团队订单页从这里读取。
 */
public class MyOrderMainActivity extends BaseActivity {

    /**
     * 当前订单类型（渠道），列表刷新时读取；团队订单页切换类型时改写。
     */
    public static String ORDER_TYPE_INTO = "1";
    /**
     * 进入时所选渠道的提示
     */
    public static String TIP_INTO = "";
    /**
     * 订单类型 -> 提示，由订单首页传入
     */
    public static Map<Integer, String> tipMap = new HashMap<>();
    /**
     * 团队订单页可选的订单类型（id, name），为空时团队订单页用内置的三种
     */
    public static ArrayList<HashMap> ORDER_TYPES = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_main);
        setTitleName("我的订单");
        // Runs before the pages are created, so the static fields already hold this launch's
        // values when the pages are built.
        readIntent(getIntent());
        // Nothing here waits for this reply; the tabs are built straight after the call.
        requestOrderTypes();

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("搜索");
        right_text.setOnClickListener(this);
        findViewById(R.id.right_text_layout).setVisibility(View.VISIBLE);

        List<BaseFragment> fragmentList = new ArrayList<>();
        List<String> list_Title = new ArrayList<>();
        // Each list page gets 1 and a status filter: "all", then "1", "0" and "2". They must stay
        // in the same order as the titles below, because the adapter pairs pages and titles by
        // index.
        fragmentList.add(new OrderListFragment(1, "all"));
        fragmentList.add(new OrderListFragment(1, "1"));
        fragmentList.add(new OrderListFragment(1, "0"));
        fragmentList.add(new OrderListFragment(1, "2"));
        fragmentList.add(new MyTeamOrderFragment());
        list_Title.add("全部");
        list_Title.add("已结算");
        list_Title.add("已付款");
        list_Title.add("已失效");
        list_Title.add("团队订单");
        ViewPager viewpager = (ViewPager) findViewById(R.id.myorder_viewpager);
        SlidingTabLayout tablayout = (SlidingTabLayout) findViewById(R.id.myorder_tablayout);
        viewpager.setAdapter(new ViewPagerStateAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        tablayout.setViewPager(viewpager);
    }

    /**
     * 订单首页点渠道时传入 order_type、tip 和 tips_map
     */
    private void readIntent(Intent intent) {
        String order_type = intent.getStringExtra("order_type");
        // An absent, empty or literal "null" value leaves ORDER_TYPE_INTO as it was. Since the
        // field is static, that may be a value left by an earlier launch.
        if (!TextUtils.isEmpty(order_type) && !"null".equals(order_type)) {
            ORDER_TYPE_INTO = order_type;
        }
        String tip = intent.getStringExtra("tip");
        // Unlike the order type, the tip is reset to empty when it is missing, so a tip from an
        // earlier launch does not carry over.
        TIP_INTO = TextUtils.isEmpty(tip) || "null".equals(tip) ? "" : tip;
        try {
            // The cast checks only that the extra is a Map. A value of another type throws, the
            // exception is swallowed, and the previous tipMap stays.
            Map<Integer, String> map = (Map<Integer, String>) intent.getSerializableExtra("tips_map");
            if (map != null) {
                tipMap = map;
            }
        } catch (Exception e) {
        }
    }

    private void requestOrderTypes() {
        MySelfService.getInstance(this).getOrders(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    // Only the ArrayList part of the cast is checked. A "data" value of another
                    // type throws and is swallowed, and a missing one leaves ORDER_TYPES
                    // unchanged.
                    ArrayList<HashMap> data = (ArrayList<HashMap>) msg.get("data");
                    if (data != null) {
                        ORDER_TYPES = data;
                    }
                } catch (Exception e) {
                }
            }

            // A failed request is ignored, so ORDER_TYPES keeps whatever it held before.
            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            Intent intent = new Intent(this, SeachOrderActivity.class);
            // Passes the same 1 as the search type that the list pages receive.
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
