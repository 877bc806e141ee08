/*
 * Feeds an AdapterView with category cells, each a map giving a title, an image URL and a
 * second_cid. Cells are reused through a ViewHolder stored as the view tag. An optional square
 * image size and an optional item click listener are set on the adapter and take effect the next
 * time getView binds a cell.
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
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Optional; while null, taps on cells are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private ArrayList list=new ArrayList();

    /**
     * Image side length in dp; 0 keeps whatever size the item layout gives the image.
     */
    private  int imgWH=0;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GridViewAdapter(Context Context, ArrayList list) {
        this.mContext = Context;
        this.list=list;
    }

    public void setImgWH(int imgWH) {
        this.imgWH = imgWH;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        // A new cell is inflated and its views looked up once; a recycled convertView gets its
        // ViewHolder back from the tag.
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.horizontal_grid_item, parent, false);
            mViewHolder=new ViewHolder();
            mViewHolder.itemImg=(ImageView)convertView.findViewById(R.id.imgUrl);
            mViewHolder.proName=(TextView)convertView.findViewById(R.id.proName);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder=(ViewHolder)convertView.getTag();
        }

        // For example, setImgWH(60) makes every image 60 dp square, converted to pixels by
        // ScreenTools; these LinearLayout params replace the image's existing layout params.
        if(imgWH!=0){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(imgWH),ScreenTools.instance(mContext).dip2px(imgWH));
            mViewHolder.itemImg.setLayoutParams(layoutParams);
        }
        HashMap dobj=(HashMap) list.get(position);
        mViewHolder.proName.setText(String.valueOf(dobj.get("title")));
        // The second_cid string is kept as the title view's tag, outside the ViewHolder.
        mViewHolder.proName.setTag(String.valueOf(dobj.get("second_cid")));
        // Glide shows the ImageUtils default image while loading and for a null model, and the
        // ImageUtils failure image when the load fails.
        Glide.with(mContext).load(String.valueOf(dobj.get("img")))
                .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img))
                .into(mViewHolder.itemImg);
        // A new listener is set on every bind, replacing the one a recycled view carried, so the
        // reported position is always the current one. onItemClick receives a null parent and the
        // cell's view id as its id, so a listener cannot rely on either.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(null,v,position,v.getId());
                }
            }
        });
        return convertView;
    }
      /**
       * Holds the cell's image and title views so a recycled cell skips findViewById.
       */
      class ViewHolder{
        ImageView itemImg;
        TextView proName;
    }
}
