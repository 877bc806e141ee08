/*
 * Binds a list of online-user maps to rows that show a nickname, a fixed text in id_online_qinmi
 * and an avatar loaded through Glide. onBindViewHolder sends each ViewListHolder to initListData,
 * which reads "nickname" and "avatar" from the row's HashMap. MyListItemClick is a click listener
 * that starts an activity with a map as the "good" extra. Its instances share the adapter's
 * mLastClickTime, so taps that come within TIME_INTERVAL of the last accepted one are ignored.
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
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.live.bylivesdk.widget.RoundImageView;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class OnLineUserListAdapter extends BaseLiveListAdapter {

    /**
     * Minimum gap in milliseconds between two accepted taps in MyListItemClick.
     */
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Time of the last accepted tap, shared by every MyListItemClick of this adapter; starting at
     * 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    private boolean showPaixu=true;

    private boolean isShowShopName=true;
    private String shopName="";

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Elements are cast to HashMap when bound; getItemCount reads the list size directly.
     */
    private ArrayList list;

    public OnLineUserListAdapter(Context context, ArrayList list){
        this.mContext=context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
    }

    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 when the inherited isGride flag is set, otherwise 1; onCreateViewHolder only
        // inflates item_onlineuser_list for type 1.
        if(isGride){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the position, not the user.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_onlineuser_list, viewGroup, false));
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

        public RoundImageView online_logo;
        public TextView tv_online_nickname;
        public TextView id_online_qinmi;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);

            online_logo = (RoundImageView) convertView.findViewById(R.id.online_logo);

            tv_online_nickname = (TextView) convertView.findViewById(R.id.tv_online_nickname);

            id_online_qinmi = (TextView) convertView.findViewById(R.id.id_online_qinmi);

        }
    }

    private void initListData(int position,ViewListHolder holder){


        // A missing "nickname" is shown as the text "null".
        holder.tv_online_nickname.setText(String.valueOf(((HashMap)list.get(position)).get("nickname")));

        holder.id_online_qinmi.setText("697");

        RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
        // Unlike the host and product lists, no override size is set, so Glide sizes the avatar to
        // the view. The next line replaces RoundedCorners with CenterCropRoundCornerTransform at
        // the same 3dp radius.
        RequestOptions options=RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        options=options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

        String imageUrl = String.valueOf(((HashMap)list.get(position)).get("avatar"));
        // String.valueOf turns a missing "avatar" into the string "null", so that case goes to the
        // else branch like an empty URL.
        if(!TextUtils.isEmpty(imageUrl)&&!"null".equals(imageUrl)){
            GlideUrl glideUrl=null;
            try{
                // If GlideUrl rejects the string, glideUrl stays null and Glide shows the fallback
                // image.
                glideUrl=new GlideUrl(imageUrl,new LazyHeaders.Builder().build());
            }catch (Exception e){

            }
            Glide.with(mContext)
                    .load(glideUrl)
                    .apply(options)
                    .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img))
                    .into(holder.online_logo);
        }else{
            // Loading a null model shows the fallback image and replaces any avatar a recycled row
            // still had.
            Glide.with(mContext)
                    .load((String) null)
                    .apply(options)
                    .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                    .into(holder.online_logo);
        }


    }

    class MyListItemClick implements View.OnClickListener{
        private HashMap goodInfo;
        private int type;
        public MyListItemClick(HashMap goodInfo,int type){
            this.goodInfo=goodInfo;
            this.type=type;
        }
        @Override
        public void onClick(View v) {
            // Example: a tap at 5000 ms is accepted and sets mLastClickTime to 5000. A tap at 5600
            // ms is only 600 ms later, not over 1000, so it returns; a tap at 6100 ms is accepted.
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastClickTime > TIME_INTERVAL) {
                mLastClickTime = nowTime;
            } else {
                return;
            }

            Intent intent=new Intent();
            // The map given to the constructor goes along as the "good" extra.
            intent.putExtra("good",goodInfo);
            mContext.startActivity(intent);
        }
    }

}
