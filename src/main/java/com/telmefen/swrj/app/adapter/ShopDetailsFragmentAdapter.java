package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情适配器（Fragment）
 */

public class ShopDetailsFragmentAdapter extends RecyclerView.Adapter<ShopDetailsFragmentAdapter.ViewHolder> {

    private Context context;
    /**
     * A null list passed to the constructor keeps this empty list, so getItemCount returns 0
     * instead of failing.
     */
    private List<String> list=new ArrayList<String>();
    private LayoutInflater mInflater;
    public ShopDetailsFragmentAdapter(Context context,List<String> list){
        if (list!=null)
            this.list = list;
        this.context=context;
        mInflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.shopdetailsfragment_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        String imgurl=list.get(i);
        if(!TextUtils.isEmpty(imgurl)){
            if (!imgurl.startsWith("http")){
                imgurl="https://"+imgurl;
            }
        }
        // Images are decoded at 600×600 pixels and bypass the memory cache, with the default
        // drawables as placeholder and fallback and the failure drawable when loading fails.
        Glide.with(context)
                .load(imgurl)
                .override(600,600)
                .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                .skipMemoryCache(true)
                .into(holder.imageView);

        holder.imageView.startAnimation();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder{

       public GifImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.shopdetail_iamgeview);
        }
    }

}
