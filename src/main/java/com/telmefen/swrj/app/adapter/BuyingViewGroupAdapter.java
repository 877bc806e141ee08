/*
 * Shows a horizontal strip of products, each a price, a name and a rounded-corner picture from a
 * GridViewModel2.GridMode entry. The picture is a square whose side is w_h dp, 20 by default and
 * changeable through setW_h, and a tap on a row is passed to an AdapterView.OnItemClickListener
 * with a null parent view.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.model.GridViewModel2;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

public class BuyingViewGroupAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Assigned the caller's raw list in the constructor; elements that are not GridMode fail with
     * ClassCastException when a row is bound.
     */
    private ArrayList<GridViewModel2.GridMode> list = new ArrayList();
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Side length in dp of each row's picture; a new value from setW_h only reaches rows bound
     * after it is set.
     */
    private int w_h = 20;

    /**
     * The context is kept for dp conversion and for the Glide request made on each bind.
     */
    public BuyingViewGroupAdapter(Context context, ArrayList list) {

        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Only one listener is held; setting another replaces it, and null makes taps do nothing.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setW_h(int w_h) {
        this.w_h = w_h;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewListHolder(mInflater.inflate(R.layout.horizontal_buyview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initListData(position, (ViewListHolder) holder);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initListData(int position, ViewListHolder viewHolder) {
        // Fresh LinearLayout params replace those from the layout file, so setW_h(40) yields a 40
        // by 40 dp square.
        int width = ScreenTools.instance(mContext).dip2px(w_h);
        ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams(width, width);
        viewHolder.imgUrl.setLayoutParams(layoutparams);
        // The fixed text is overwritten by the entry's price whenever the list has items.
        viewHolder.proName.setText("20.69");
        if (null != list && list.size() > 0) {
            viewHolder.proName.setText(list.get(position).getPrice());
            viewHolder.tv_seckill_title.setText(list.get(position).getName());
            Context context;
            context = mContext;
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
            RequestOptions options = RequestOptions
                    .bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
            String imgurl = list.get(position).getImage();

            GlideUrl urlImg = null;
            // GlideUrl throws on a null or empty address; the catch leaves urlImg null, so Glide
            // shows the fallback image.
            try {
                LazyHeaders mGlideHeader = new LazyHeaders.Builder().build();
                urlImg = new GlideUrl(imgurl, mGlideHeader);
            } catch (Exception e) {

            }
            Glide.with(context)
                    .load(urlImg)
                    .apply(options)
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                    .into(viewHolder.imgUrl);
        }
        // The listener gets the position captured at bind time and the clicked view's id as its id
        // argument.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, v.getId());
                }
            }
        });
    }

    class ViewListHolder extends RecyclerView.ViewHolder {
        ImageView imgUrl;
        TextView proName;
        TextView tv_seckill_title;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            imgUrl = (ImageView) (convertView.findViewById(R.id.imgUrl));
            proName = (TextView) (convertView.findViewById(R.id.proName));
            tv_seckill_title = (TextView) (convertView.findViewById(R.id.tv_seckill_title));
        }
    }

}
