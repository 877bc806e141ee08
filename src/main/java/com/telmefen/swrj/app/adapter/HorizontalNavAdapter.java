/*
 * A RecyclerView adapter for a horizontal navigation strip. Each element of the outer list is one
 * column holding one or two GridMode entries, stacked top and bottom. Binding loads each entry's
 * image through Glide and sets its name and optional text color. Each slot gets a click listener
 * that passes the entry's link to ActivityManager. Columns are one fifth of the screen wide, so
 * five are visible across.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.model.GridViewNavModel;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

// 首页导航，每列上下两个入口
public class HorizontalNavAdapter extends RecyclerView.Adapter<HorizontalNavAdapter.HorizontalNavViewHolder> {

    /**
     * Each inner list must have size 1 or 2. Any other size binds nothing, so a recycled holder
     * keeps its previous column's content.
     */
    private ArrayList<ArrayList<GridViewNavModel.GridMode>> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    public HorizontalNavAdapter(Context mContext, ArrayList<ArrayList<GridViewNavModel.GridMode>> list) {
        this.list = list;
        this.context = mContext;
        mInflater = LayoutInflater.from(mContext);
    }
    @NonNull
    @Override
    public HorizontalNavViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HorizontalNavViewHolder(mInflater.inflate(R.layout.horizontalnavadapter_items,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalNavViewHolder viewHolder, final int i) {
        // A recycled holder is only partly reset between the two branches. The 2-entry branch sets
        // gide_layout_2 back to VISIBLE after the 1-entry branch hid it, but text colors set here
        // persist into later binds.
        if (list.get(i).size() == 2){
            viewHolder.gide_layout_2.setVisibility(View.VISIBLE);
            // 图片加载
            Glide.with(context)
                    .load(list.get(i).get(0).getImage()) //加载的路径
                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //加载中的图片
                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //传null的图片
                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img)) //加载失败的图片
                    .into(viewHolder.item_images_1);

            Glide.with(context)
                    .load(list.get(i).get(1).getImage()) //加载的路径
                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //加载中的图片
                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //传null的图片
                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img)) //加载失败的图片
                    .into(viewHolder.item_images_2);

            // Each field is set in its own try block. An exception from one entry's name or color
            // leaves the remaining fields to be set.
            try{
                viewHolder.item_text_1.setText(list.get(i).get(0).getName());
            }catch (Exception ex){
            }
            // 字体颜色
            try{
                // An empty color or the literal text "null" leaves the view's current color
                // unchanged. An exception from ColorUtil.formtColor is swallowed the same way.
                String color = list.get(i).get(0).getColor();
                if(!TextUtils.isEmpty(color) && !"null".equals(color)){
                    viewHolder.item_text_1.setTextColor(ColorUtil.formtColor(color));
                }
            }catch (Exception ex){
            }
            try{
                viewHolder.item_text_2.setText(list.get(i).get(1).getName());
            }catch (Exception ex){
            }
            try{
                String color = list.get(i).get(1).getColor();
                if(!TextUtils.isEmpty(color) && !"null".equals(color)){
                    viewHolder.item_text_2.setTextColor(ColorUtil.formtColor(color));
                }
            }catch (Exception ex){
            }
            // 按钮事件
            viewHolder.gide_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ActivityManager.getInstance().startActivity(context, list.get(i).get(0).getLink());
                    } catch (Exception ex) {

                    }
                }
            });
            viewHolder.gide_layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ActivityManager.getInstance().startActivity(context, list.get(i).get(1).getLink());
                    } catch (Exception ex) {
                    }
                }
            });
        }else if (list.get(i).size() == 1){
            // 图片加载
            Glide.with(context)
                    .load(list.get(i).get(0).getImage()) //加载的路径
                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //加载中的图片
                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //传null的图片
                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img)) //加载失败的图片
                    .into(viewHolder.item_images_1);

            // 字体
            viewHolder.item_text_1.setText(list.get(i).get(0).getName());

            // 按钮
            viewHolder.gide_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the call is not wrapped in try, so an exception from startActivity is
                    // not caught in this branch.
                    ActivityManager.getInstance().startActivity(context,list.get(i).get(0).getLink());
                }
            });
            // Hiding the second slot lets a one-entry column show only its top entry. The
            // two-entry branch shows it again.
            viewHolder.gide_layout_2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of columns, not the number of entries.
        return list.size();
    }

    class HorizontalNavViewHolder extends RecyclerView.ViewHolder{
        private ImageView item_images_1;
        private ImageView item_images_2;
        private TextView item_text_1;
        private TextView item_text_2;
        private LinearLayout gide_layout_1;
        private LinearLayout gide_layout_2;
        public HorizontalNavViewHolder(@NonNull View itemView) {
            super(itemView);
            gide_layout_1 = itemView.findViewById(R.id.gide_layout_1);
            gide_layout_2 = itemView.findViewById(R.id.gide_layout_2);
            item_images_1 = itemView.findViewById(R.id.item_images_1);
            item_images_2 = itemView.findViewById(R.id.item_images_2);
            item_text_1 = itemView.findViewById(R.id.item_text_1);
            item_text_2 = itemView.findViewById(R.id.item_text_2);

            // Integer division drops any remainder. A 1080-pixel screen gives 216-pixel columns,
            // and a 1082-pixel screen gives 216 as well.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenTools.instance(context).getScreenWidth() / 5,ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
