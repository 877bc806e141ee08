/*
 * Binds a list of host maps to rows that show a fan count and an avatar, and opens
 * CustomLiveCenterActivity for the host whose avatar is tapped. onBindViewHolder sends each
 * ViewListHolder to initListData, which loads the avatar through Glide and stores the row map as
 * the avatar view's tag. The click listener reads "uid" back from that tag and passes it as the
 * "uid" extra.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.CustomLiveCenterActivity;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.live.bylivesdk.widget.RoundImageView;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HostListAdapter extends BaseLiveListAdapter {

    public static final long TIME_INTERVAL = 1000L;
    private long mLastClickTime = 0;
    private String uid="";

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Elements are cast to HashMap when bound; getItemCount reads the list size directly.
     */
    private ArrayList list;

    public HostListAdapter(Context context, ArrayList list){
        this.mContext=context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 when the inherited isGride flag is set, otherwise 1; onCreateViewHolder only
        // inflates item_host_list for type 1.
        if(isGride){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the position, not the host.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_host_list, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if(viewHolder==null){
            return;
        }
        if(viewHolder instanceof ViewListHolder){
            initListData(position,(ViewListHolder)viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewListHolder extends RecyclerView.ViewHolder{

        public RoundImageView host_header;
        public TextView tv_host_fanmun;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);

            host_header = (RoundImageView) convertView.findViewById(R.id.host_header);
            tv_host_fanmun = (TextView) convertView.findViewById(R.id.tv_host_fanmun);
        }
    }

    private void initListData(int position,ViewListHolder holder){

        // The uid field is overwritten on every bind and ends up holding the last bound row's uid,
        // so the click handler reads uid from the tag instead.
        uid = String.valueOf(((HashMap)list.get(position)).get("uid"));
        // A missing "fans_num" is shown as the text "null".
        holder.tv_host_fanmun.setText(String.valueOf(((HashMap)list.get(position)).get("fans_num")));

        RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
        // Avatars skip the memory cache, are cached on disk after transformation and are decoded
        // at 200x200. The transform call after this replaces RoundedCorners with
        // CenterCropRoundCornerTransform at the same 3dp radius.
        RequestOptions options=RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .override(200,200);
        options=options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

        String imageUrl = String.valueOf(((HashMap)list.get(position)).get("avatar"));
        // String.valueOf turns a missing "avatar" into the string "null", so that case is handled
        // like an empty URL.
        if(!TextUtils.isEmpty(imageUrl)&&!"null".equals(imageUrl)){
            GlideUrl glideUrl=null;
            try{
                // If GlideUrl rejects the string, glideUrl stays null and Glide shows the fallback
                // avatar.
                glideUrl=new GlideUrl(imageUrl,new LazyHeaders.Builder().build());
            }catch (Exception e){

            }
            Glide.with(mContext)
                    .load(glideUrl)
                    .apply(options)
                    .override(200,200)
                    .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.host_header_def))
                    .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.host_header_def))
                    .error(ImageUtils.getFailure_img(mContext,R.mipmap.host_header_def))
                    .into(holder.host_header);
        }else{
            // A row without an avatar shows the default, not a recycled row's avatar.
            Glide.with(mContext).load(ImageUtils.getDefault_img(mContext,R.mipmap.host_header_def)).into(holder.host_header);
        }
        // The tag carries the row map to the click handler, so a recycled view always opens the
        // host it was last bound to.
        holder.host_header.setTag(list.get(position));
        holder.host_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    HashMap hostInfo=(HashMap)v.getTag();
                    // The activity opens only when StringUtils.isEmpty rejects the uid; any
                    // exception while reading the tag is swallowed and nothing opens.
                    String uid = String.valueOf(hostInfo.get("uid"));
                    if(!StringUtils.isEmpty(uid)){
                        Intent intent = new Intent(mContext,CustomLiveCenterActivity.class);
                        intent.putExtra("uid", uid);
                        mContext.startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

    }

}
