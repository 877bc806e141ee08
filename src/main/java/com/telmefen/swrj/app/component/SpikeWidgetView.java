/*
 * Shows a deprecated flash-sale widget with three time tabs above a horizontal row of fixed-width
 * cards. updateView ignores its map: it finds the views, and then initData works out a single card
 * width and binds five placeholder strings through MyCommonAdapter. The adapter's convert callback
 * gives every card that width.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.view.MyLinearLayoutManager;
import com.telmefen.swrj.app.view.SpaceItemDecoration;
import com.telmefen.swrj.base.ScreenTools;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SpikeWidgetView extends BaseVewLinearlayout  {

    private Context context;

    private LinearLayout ll_parent;
    private LinearLayout ll_time_1;
    private TextView tv_time_1;
    private LinearLayout ll_time_2;
    private TextView tv_time_2;
    private LinearLayout ll_time_3;
    private TextView tv_time_3;
    private RecyclerView rv_recyclerview;




    public SpikeWidgetView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.spike_widget_layout, this);

    }

    @Override
    public void updateView(LinkedTreeMap result) {
        initView();
        initData();
    }

    private void initView() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_time_1 = (LinearLayout) findViewById(R.id.ll_time_1);
        tv_time_1 = (TextView) findViewById(R.id.tv_time_1);
        ll_time_2 = (LinearLayout) findViewById(R.id.ll_time_2);
        tv_time_2 = (TextView) findViewById(R.id.tv_time_2);
        ll_time_3 = (LinearLayout) findViewById(R.id.ll_time_3);
        tv_time_3 = (TextView) findViewById(R.id.tv_time_3);
        rv_recyclerview = (RecyclerView) findViewById(R.id.rv_recyclerview);
    }

    /**
     * Written in initData before the adapter is set, and read by the convert callback each time a
     * card is bound.
     */
    private int width;
    private void initData() {
        List<String> data = new ArrayList<>();
        data.add("111");
        data.add("222");
        data.add("333");
        data.add("333");
        data.add("333");

        width = 0;
        final ScreenTools screenTools = ScreenTools.instance(context);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_parent.getLayoutParams();
        // Fits three cards across: with a 1080 px screen at density 3 and zero margin and padding,
        // (1080 - 21*2) / 3 = 346 px per card. The margin and padding values are also passed
        // through dip2px here.
        width = (screenTools.getScreenWidth() - screenTools.dip2px(params.leftMargin) * 2 -
                screenTools.dip2px(ll_parent.getPaddingLeft()) * 2 - screenTools.dip2px(7) * 2 ) / 3;
        // Adds 7 dp of spacing between the cards, the same 7 dp subtracted in the width
        // calculation.
        rv_recyclerview.addItemDecoration(new SpaceItemDecoration(screenTools.dip2px(7)));
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setmCanHorizontallyScroll(false);
        rv_recyclerview.setLayoutManager(linearLayoutManager);

        MyCommonAdapter adapter = new MyCommonAdapter(context, R.layout.item_spike_widget_layout,data,new MyCommonAdapter.MyCommonListenner(){
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // Gives each bound card the computed width and a height that wraps its content.
                ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                holder.getView(R.id.ll_layout).setLayoutParams(params);
            }
        });

        rv_recyclerview.setAdapter(adapter);
    }

    public int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; 7 dp at density
        // 2.75 gives 19.25 + 0.5 = 19.75, which becomes 19.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
