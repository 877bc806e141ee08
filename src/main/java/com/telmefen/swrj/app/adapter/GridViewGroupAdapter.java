/*
 * Feeds a grid with one cell per GridViewModel.GridMode, showing the item's name and loading its
 * image with Glide into a square whose side comes from w_h. getView inflates horizontal_grid_item
 * only when no recycled cell is passed in, caches the two views in a ViewHolder stored as the
 * view's tag, and rebinds text and image on every call.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.model.GridViewModel;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

public class GridViewGroupAdapter extends BaseAdapter {

    private ArrayList<GridViewModel.GridMode> list = new ArrayList<>();
    private Context mContext;

    // 图片宽高（dp）
    private int w_h = 20;

    //构造器
    public GridViewGroupAdapter(Context mContext,ArrayList v) {
        this.mContext = mContext;
        this.list = v;
    }

    /**
     * Takes effect only for cells inflated after the call, because the size is applied just when a
     * new view is created, so recycled cells keep their old size.
     */
    public void setW_h(int ww){
        this.w_h = ww;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        //重用convertView
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_grid_item, viewGroup,false);
            holder = new ViewHolder();
            holder.itemImg = view.findViewById(R.id.imgUrl);

            int ww = ScreenTools.instance(mContext).dip2px(w_h);
            // LinearLayout params assume the image's parent in horizontal_grid_item is a
            // LinearLayout.
            LinearLayout.LayoutParams L_P = new LinearLayout.LayoutParams(ww,ww);
            holder.itemImg.setLayoutParams(L_P);
            holder.proName = view.findViewById(R.id.proName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.proName.setText(list.get(i).getName());
                Glide.with(mContext).load(list.get(i).getImage())
                .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img))
                .into(holder.itemImg);


        return view;
    }

    class ViewHolder{
        ImageView itemImg;
        TextView proName;
    }
}
