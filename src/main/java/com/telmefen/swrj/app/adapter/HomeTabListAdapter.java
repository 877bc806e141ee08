/*
 * Binds a row of home-page tabs sharing the screen width, one per Gson map holding title,
 * subTitle, link and an isClick flag, coloured from a HomeTabListViewModel. Selection state lives
 * in the maps: the adapter only reads isClick, and a tap reports the position and that tab's link
 * map to an OnTabItemClickLister. The listener, model and isTop are read during onBindViewHolder,
 * so they must be set before the rows they should affect are bound. On the first bind of position
 * 0 the adapter taps that tab itself so the listener gets the initial selection.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.model.HomeTabListViewModel;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

/**
 * 首页TAB时间列表
 */
public class HomeTabListAdapter extends RecyclerView.Adapter<HomeTabListAdapter.ViewHolder> implements Cloneable {

    private ArrayList<LinkedTreeMap> list = new ArrayList<LinkedTreeMap>();
    private Context mContext;
    private LayoutInflater mInflater;

    private int currentPosition = 0;
    /**
     * Default model; setTabListModel replaces it and its colours apply from the next bind.
     */
    private HomeTabListViewModel tabListModel = new HomeTabListViewModel();
    /**
     * Set in the constructor and cleared on the first bind of position 0, so the automatic first
     * tap happens once per adapter.
     */
    private boolean isFristLoad = false;
    /**
     * When true, subtitles are hidden on bind; a change applies only to rows bound afterwards.
     */
    private boolean isTop = false;

    public HomeTabListAdapter(Context context, ArrayList list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
        isFristLoad=true;
    }

    public interface OnTabItemClickLister {
        void onitemClick(int position, LinkedTreeMap itemData);
    }
    private OnTabItemClickLister onTabItemClickLister;
    public void setOnTabItemClickLister(OnTabItemClickLister onTabItemClickLister1) {
        onTabItemClickLister = onTabItemClickLister1;
    }

    public void setTabListModel(HomeTabListViewModel tabListModel1) {
        tabListModel = tabListModel1;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isTop() {
        return isTop;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout tab_content_layout;
        LinearLayout tab_right_line;
        TextView tab_title;
        TextView second_tab_title;
        LinearLayout second_tab_title_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tab_content_layout = (RelativeLayout) itemView.findViewById(R.id.tab_content_layout);
            tab_right_line = (LinearLayout) itemView.findViewById(R.id.tab_right_line);
            tab_title = (TextView) itemView.findViewById(R.id.tab_title);
            second_tab_title = (TextView) itemView.findViewById(R.id.second_tab_title);
            second_tab_title_layout = (LinearLayout) itemView.findViewById(R.id.second_tab_title_layout);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_home_tab_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        LinkedTreeMap itemData = list.get(position);
        String title = String.valueOf(itemData.get("title"));
        String subTitle = String.valueOf(itemData.get("subTitle"));
        // The link map is stored as the layout's tag and is what the click callback receives; a
        // link that is not a LinkedTreeMap throws ClassCastException here.
        final LinkedTreeMap link = (LinkedTreeMap)itemData.get("link");
        holder.tab_title.setText(title);
        holder.second_tab_title.setText(subTitle);
        holder.tab_content_layout.setTag(link);

        // One tab takes the full screen width, two to four split it evenly, and more than four
        // each get seven eighths of a quarter. For a 1080 px screen, 3 tabs give 360 each, and 6
        // tabs give 270 - 270/8 = 270 - 33 = 237 each.
        int imtes_w = ScreenTools.instance(mContext).getScreenWidth();
        if(list.size() == 1) {
            holder.tab_content_layout.setVisibility(View.VISIBLE);
        } else if(list.size() >1 && list.size() <= 4){
            int item_width = ScreenTools.instance(mContext).getScreenWidth() / list.size();
            imtes_w = item_width ;
        } else {
            int w_4 = ScreenTools.instance(mContext).getScreenWidth() / 4;
            int off_w = w_4 / 8;
            imtes_w = w_4  - off_w;
        }

        /** 设置最后一个右线不显示*/
        if(position == list.size() - 1) {
            holder.tab_right_line.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(imtes_w, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.tab_content_layout.setLayoutParams(layoutParams);

        // isClick must be present, since a null Boolean throws NullPointerException when unboxed.
        Boolean isclick = (Boolean) itemData.get("isClick");
        if(isclick){
            /** 选中和未选中TAB文本的颜色*/
            holder.tab_title.setTextColor(tabListModel.getFocusTitleColor());
            holder.second_tab_title.setTextColor(tabListModel.getFocusSubTitleColor());
            // The selected subtitle gets a rounded background filled with bgColor on both colour
            // stops, with the 10dp radius r given eight times.
            int r = ScreenTools.instance(mContext).dip2px(10);
            holder.second_tab_title.setBackground(AutoCreateView.CreateGradientDrawable(new int[]{tabListModel.getBgColor(), tabListModel.getBgColor()}, new float[]{r, r, r, r, r, r, r, r}));
        } else {
            /** 选中和未选中TAB文本的颜色*/
            holder.tab_title.setTextColor(tabListModel.getTitleColor());
            holder.second_tab_title.setTextColor(tabListModel.getSubTitleColor());
            // Clearing the background matters because a recycled holder may still carry a selected
            // row's rounded background.
            holder.second_tab_title.setBackground(null);
        }

        // The listener is attached only if one was registered before this bind; exceptions from
        // the tag cast or the callback are swallowed.
        if(onTabItemClickLister != null){
            holder.tab_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onTabItemClickLister.onitemClick(position, (LinkedTreeMap) v.getTag());
                    } catch (Exception e) {

                    }
                }
            });
        }

        if(isFristLoad){
            if(position == 0){
                isFristLoad = false;
                // Simulates a tap on the first tab so the listener gets the initial selection;
                // with no listener attached, the flag is still cleared and nothing is reported.
                holder.tab_content_layout.performClick();
            }
        }
        /** 判断是否置顶*/
        if(!isTop){
            // Both branches set a white background; only subtitle visibility depends on isTop.
            holder.second_tab_title.setVisibility(View.VISIBLE);
            holder.second_tab_title_layout.setBackgroundColor(ColorUtil.formtColor("#ffffff"));
        } else {
            holder.second_tab_title.setVisibility(View.GONE);
            holder.second_tab_title_layout.setBackgroundColor(ColorUtil.formtColor("#ffffff"));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the list, context, model and
        // listener with this adapter.
        return super.clone();
    }

    /**
     * Returns null instead of throwing when cloning fails.
     */
    public Object cloneObj() {
        Object obj = null;
        try {
            obj = clone();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }
}
