/*
 * Shows a titled, non-scrolling grid of shortcut items. updateView reads the title and the "items"
 * map from a Gson tree and turns each entry into a GridMode. The list goes to a
 * GridViewGroupAdapter. Tapping a cell passes that item's link to ActivityManager to start the
 * matching screen.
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
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.GridViewGroupAdapter;
import com.telmefen.swrj.app.base.NoSrollGridView;
import com.telmefen.swrj.app.component.model.GridViewModel;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class GridViewGroup extends BaseVewLinearlayout implements View.OnClickListener {

    private ArrayList<GridViewModel.GridMode> listDatas;

    public GridViewGroup(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    /**
     * Unlike GridView, entries are not wrapped in a try, so a malformed item throws out of
     * updateView and the adapter is never set.
     */
    @Override
    public void updateView(LinkedTreeMap model) throws Exception {
        final LinearLayout gridViewgroup_layout_root_layout = (LinearLayout) findViewById(R.id.gridViewgroup_layout_root_layout);//根view
        TextView title = (TextView) findViewById(R.id.title);//标题
        NoSrollGridView myselft_tools_gridview = (NoSrollGridView) findViewById(R.id.myselft_tools_gridview);//九宫格

        // Double-quote characters are removed from the title text; a missing title shows as
        // "null".
        title.setText(String.valueOf(model.get("title")).replace("\"", ""));

        LinkedTreeMap data = (LinkedTreeMap) model.get("items");
        listDatas = new ArrayList<>();
        for (Object key : data.keySet()) {
            LinkedTreeMap data_child = (LinkedTreeMap) data.get(key);
            GridViewModel.GridMode bean = new GridViewModel.GridMode();
            LinkedTreeMap linkedTreeMap_link = (LinkedTreeMap) data_child.get("link");
            // The link is stored even when it is null.
            bean.setLink(linkedTreeMap_link);
            bean.setName(String.valueOf(data_child.get("text")));
            bean.setImage(String.valueOf(data_child.get("img")));
            bean.setColor(String.valueOf(data_child.get("color")));
            listDatas.add(bean);
        }
        GridViewGroupAdapter gridViewAdapter = new GridViewGroupAdapter(getContext(), listDatas);
        gridViewAdapter.setW_h(30);
        myselft_tools_gridview.setAdapter(gridViewAdapter);
        // The click position indexes listDatas directly, so the adapter's order must match the
        // list order.
        myselft_tools_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //访问Gridview属性
                GridViewModel.GridMode gridMode = listDatas.get(i);
                ActivityManager.getInstance().startActivity(getContext(), gridMode.getLink());
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
