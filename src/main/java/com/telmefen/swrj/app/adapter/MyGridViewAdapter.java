/*
 * Shows one page of a list of grid entries in a GridView: the page number and page size passed in
 * select which slice of the list this adapter covers, and each cell shows the entry's name in its
 * color above its image. Tapping a cell opens the entry's link through ActivityManager and then
 * reports the tap to an optional listener; taps less than one second after the last accepted one
 * are ignored.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.model.GridViewModel;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter{
    private Context context;
    private List<GridViewModel.GridMode> listData;
    /**
     * Zero-based page number; multiplied by mPagerSize it gives the first list index this page
     * shows.
     */
    private int mIndex;
    private int mPagerSize;
    private LayoutInflater inflater;
    private long mLastClickTime = 0;
    private AdapterView.OnItemClickListener onClickListener;
    /**
     * Cell image width and height in pixels, 20dp unless setItemIamgeWH changes it.
     */
    private int itemIamgeWH = 0;

    public MyGridViewAdapter(Context context, List<GridViewModel.GridMode> list, int mIndex, int mPagerSize) {
        this.context = context;
        this.listData = list;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        itemIamgeWH = ScreenTools.instance(context).dip2px(20);
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Takes a size in dp and stores pixels; only cells bound after the call get the new size.
     */
    public void setItemIamgeWH(int itemIamgeWH) {
        this.itemIamgeWH = ScreenTools.instance(context).dip2px(itemIamgeWH);
    }

    @Override
    public int getCount() {
        // A full page unless the list ends inside this page: with 10 entries and a page size of 8,
        // page 0 has 8 cells and page 1 has 10 - 8 = 2.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : listData.size() - mIndex * mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        // Positions are page-local, so the page offset is added; position 1 on page 1 with size 8
        // reads entry 9.
        return listData.get(mIndex * mPagerSize + position);
    }

    @Override
    public long getItemId(int position) {
        return mIndex * mPagerSize + position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled cell keeps its holder in the view tag, so the views are looked up only once
        // per cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.horizontal_grid_item,parent,false);
            holder = new ViewHolder();
            holder.proName = (TextView) convertView.findViewById(R.id.proName);
            holder.imgUrl =  (ImageView) convertView.findViewById(R.id.imgUrl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final int pos = mIndex * mPagerSize + position;

        final GridViewModel.GridMode bean = listData.get(pos);
        holder.proName.setText(bean.getName());
        holder.proName.setTextColor(ColorUtil.formtColor(bean.getColor()));

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemIamgeWH, itemIamgeWH);
        holder.imgUrl.setLayoutParams(param);


        // Loads at 200x200 pixels and skips the memory cache, keeping only the decoded resource on
        // disk.
        Glide.with(context)
                .load(bean.getImage())
                .apply(RequestOptions.placeholderOf(ImageUtils.getDefault_img(context, R.mipmap.default_img)))
                .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).override(200,200))
                .into(holder.imgUrl);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // mLastClickTime belongs to the adapter, so the one-second gap applies across
                // every cell of this page, not per cell.
                long currentTxacionTime = System.currentTimeMillis();
                // ignore clicks within one second of the previous one
                if (currentTxacionTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTxacionTime;
                    ActivityManager.getInstance().startActivity(context,bean.getLink());
                    // The listener runs after the link has been started and gets a null parent,
                    // the page-local position and the clicked view's id as the item id.
                    if (onClickListener!=null)
                        onClickListener.onItemClick(null,v,position,v.getId());
                }
            }
        });


        return convertView;
    }

    class ViewHolder {
        private TextView proName;
        private ImageView imgUrl;
    }

}
