/*
 * Builds an image grid from a parameter map: it applies margins, padding and background colour,
 * then inflates one `NoSrollGridView` with `number` columns. It turns each entry of `items` into a
 * model holding an image and a link. Tapping a tile opens that tile's link through
 * `ActivityManager`.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ComposeGridViewGroupAdapter;
import com.telmefen.swrj.app.base.NoSrollGridView;
import com.telmefen.swrj.app.component.model.GridViewModel;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

/**
 * 组合商品控件
 */
@SuppressLint("AppCompatCustomView")
public class ComposeViewGroup extends BaseVewLinearlayout implements View.OnClickListener {
    private Context context;
    private ArrayList<GridViewModel.GridMode> listDatas;

    public ComposeViewGroup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.compose_viewgroup_layout, this);
    }

    public ComposeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.compose_viewgroup_layout, this);
    }

    public ComposeViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.compose_viewgroup_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ComposeViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.compose_viewgroup_layout, this);
    }

    /**
     * `paddingTB`, `paddingLR` and `lrMargins` are parsed without a catch. A missing key becomes
     * "null", and the resulting `NumberFormatException` propagates to the caller.
     */
    @Override
    public void updateView(LinkedTreeMap params) throws Exception {
        final LinearLayout gridViewgroup_layout = (LinearLayout) findViewById(R.id.ll_compose_layout);
        LinearLayout.LayoutParams gridViewgroup_layoutParams = (LinearLayout.LayoutParams) gridViewgroup_layout.getLayoutParams();
        int tb = Double.valueOf(String.valueOf(params.get("paddingTB"))).intValue();
        int lr = Double.valueOf(String.valueOf(params.get("paddingLR"))).intValue();
        int lrMargins = Double.valueOf(String.valueOf(params.get("lrMargins"))).intValue();

        gridViewgroup_layoutParams.setMargins(ScreenTools.instance(context).dip2px(lrMargins),0,ScreenTools.instance(context).dip2px(lrMargins),0);
        gridViewgroup_layout.setLayoutParams(gridViewgroup_layoutParams);

        // Double quotes are stripped from the colour string before it is parsed.
        gridViewgroup_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor")).replace("\"", "")));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        // Inflating against the container with `attachToRoot` false gives the grid
        // `LinearLayout.LayoutParams`, which the cast further down relies on. The grid is then
        // added explicitly at the end.
        NoSrollGridView gridView = (NoSrollGridView) inflater.inflate(R.layout.horizontal_compgrid_layout, gridViewgroup_layout, false);
        // Column count; it stays 1 when `number` is missing or unparsable.
        int rows = 1;
        try{
            rows =Double.valueOf(String.valueOf(params.get("number"))).intValue();
        }catch (Exception e){

        }
        gridView.setNumColumns(rows); //设置列数量
        int space_w = ScreenTools.instance(context).dip2px(10);
        gridView.setHorizontalSpacing(space_w);   // 横向间隔
        final int size = data.size();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.setMargins(ScreenTools.instance(context).dip2px(lr), ScreenTools.instance(context).dip2px(tb),
                ScreenTools.instance(context).dip2px(lr), ScreenTools.instance(context).dip2px(tb));
        gridView.setLayoutParams(layoutParams);

        listDatas = new ArrayList();
        // `LinkedTreeMap` keeps insertion order, so tiles appear in the order the items were
        // configured.
        for (Object name : data.keySet()) {
            LinkedTreeMap itemData = (LinkedTreeMap) data.get(name);
            GridViewModel.GridMode bean;
            bean = new GridViewModel.GridMode();
            LinkedTreeMap l = (LinkedTreeMap) itemData.get("link");
            String img = String.valueOf(itemData.get("img"));
            bean.setLink(l);
            bean.setImage(img);
            listDatas.add(bean);
        }
        ComposeGridViewGroupAdapter gridViewAdapter = new ComposeGridViewGroupAdapter(getContext(), listDatas);
        gridViewAdapter.setRows(rows);
        // Total horizontal space not available to tiles: both paddings, both margins and the gaps
        // between columns. Example at 3x density with `lr` 10, `lrMargins` 5 and 3 columns: 60 +
        // 30 + 2×30 = 150px.
        gridViewAdapter.setOffset(ScreenTools.instance(context).dip2px(lr) * 2+ScreenTools.instance(context).dip2px(lrMargins) * 2+(rows-1)*space_w );
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    GridViewModel.GridMode gridMode = listDatas.get(position);
                    LinkedTreeMap linkedTreeMap = gridMode.getLink();
                    // A tile whose item has no `link` map, or an empty one, ignores the tap.
                    if (linkedTreeMap != null && linkedTreeMap.size() > 0) {
                        ActivityManager.getInstance().startActivity(getContext(), linkedTreeMap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridViewgroup_layout.addView(gridView);

    }

    /**
     * Required by `View.OnClickListener`; tile taps go through the grid's item listener instead.
     */
    @Override
    public void onClick(View v) {

    }
}
