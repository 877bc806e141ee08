/*
 * Binds a list of product maps to RecyclerView rows that show a title, a price with a yuan sign
 * and a rounded thumbnail, and opens a detail screen when the thumbnail is tapped.
 * onBindViewHolder hands each list row to initListData, which fills the holder's views and stores
 * the row map as the image view's tag. The click listener reads that tag back, parses the row's
 * "type" and passes it with "origin_id" to toGoodsdetailPage. That method picks a LiveGoodService
 * lookup by type, and the lookup's success callback starts the matching activity with the returned
 * data.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.ByLiveBaseActivity;
import com.telmefen.live.bylivesdk.service.LiveGoodService;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryGoodListAdapter extends BaseLiveListAdapter {

    public static final long TIME_INTERVAL = 1000L;
    private long mLastClickTime = 0;
    private String uid="";

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Raw list whose elements are cast to HashMap when bound; getItemCount reads its size
     * directly, so changes to it must be followed by a notify call on the adapter.
     */
    private ArrayList list;

    public HistoryGoodListAdapter(Context context, ArrayList list){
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
        // isGride is inherited from BaseLiveListAdapter; onCreateViewHolder only creates a holder
        // for type 1, the list layout.
        if(isGride){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id stays with a row only while rows are not inserted, removed
        // or moved.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_hsgoods_list, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if(viewHolder==null){
            return;
        }
        // Only ViewListHolder rows are filled; any other holder is left as it was created.
        if(viewHolder instanceof ViewListHolder){
            initListData(position,(ViewListHolder)viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewListHolder extends RecyclerView.ViewHolder{
        public TextView tv_goodname_living;
        public TextView tv_price_jieshuo;
        public ImageView goodsLogo;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            tv_goodname_living = (TextView) convertView.findViewById(R.id.tv_goodname_living);
            tv_price_jieshuo = (TextView) convertView.findViewById(R.id.tv_price_jieshuo);
            goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
        }
    }

    private void initListData(int position,ViewListHolder holder){

        // String.valueOf turns a missing "title" into the text "null", and that text is shown as
        // is.
        holder.tv_goodname_living.setText(String.valueOf(((HashMap)list.get(position)).get("title")));
        holder.tv_price_jieshuo.setText("￥ "+String.valueOf(((HashMap)list.get(position)).get("coupon_price")));

        // Corner radius is 3dp converted to pixels by ScreenTools.
        RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
        // Thumbnails skip the memory cache, are cached on disk after transformation, and are
        // decoded at 300x300.
        RequestOptions options=RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .override(300,300);
        // This call sets the bitmap transformation again, so CenterCropRoundCornerTransform with
        // the same 3dp radius replaces the RoundedCorners set just above.
        options=options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

        String imageUrl = String.valueOf(((HashMap)list.get(position)).get("thumb"));
        // A missing "thumb" key arrives as the string "null" from String.valueOf, so both that and
        // an empty string skip the Glide request.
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
                    .override(300,300)
                    .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img))
                    .into(holder.goodsLogo);
        }
        // The row map travels on the view as its tag, so the click handler reads the row that was
        // bound last rather than a captured position.
        holder.goodsLogo.setTag(list.get(position));
        holder.goodsLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    HashMap goodInfo=(HashMap)v.getTag();
                    String id = String.valueOf(goodInfo.get("origin_id"));
                    // Stays 0 when "type" is missing or not a number; for example, "null" throws
                    // NumberFormatException. Because 0 matches no case in toGoodsdetailPage,
                    // nothing opens.
                    int goodtype =0;
                    try {
                        goodtype = Integer.valueOf(String.valueOf(goodInfo.get("type")));
                    } catch (Exception e) {

                    }
                    toGoodsdetailPage(id,goodtype);
                }catch (Exception e){

                }
            }
        });

    }

    //跳转到商品详情页
    private void toGoodsdetailPage(String goodid, int goodtype) {
        // Each case starts an asynchronous lookup by id. Any type other than 11, 12, 21, 31 or 41
        // does nothing, and every fail callback is empty.
        switch (goodtype){
            case 11:
            case 12:
                LiveGoodService.getInstance(mContext).getGoodsInfoFromId(goodid, new OnLoadListener<HashMap>() {
                    // The result is moved to the UI thread through runOnUiThread, which requires
                    // mContext to be a ByLiveBaseActivity; the cast sits outside the try.
                    @Override
                    public void success(HashMap msg) {
                        ((ByLiveBaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap goodInfo = (HashMap) msg.get("data");
                                    if (goodInfo != null) {
                                        Intent intent = new Intent();
                                        // The target activity is loaded by name with
                                        // Class.forName; if the class is not found, the exception
                                        // is caught and no screen opens.
                                        intent.setClass(mContext, Class.forName("com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity"));
                                        // The whole returned "data" map goes along as the "good"
                                        // extra.
                                        intent.putExtra("good", goodInfo);
                                        mContext.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                });
                break;
            case 41:
                LiveGoodService.getInstance(mContext).getWeipinhui_detail(goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            // For type 41 the activity is started straight from the callback
                            // without runOnUiThread. The data map reaches it as Gson JSON in
                            // shared preferences rather than as an extra, and the intent carries
                            // only the detail URL from Url.
                            if (data != null) {
                                Intent intent = new Intent(mContext, Class.forName("com.telmefen.swrj.app.webview.AutoWebViewActivity1"));
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                SharedPreferencesUtils.put(mContext, "weipinhui_goods_detail", new Gson().toJson(data));
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void fail(HashMap errMsg) {

                    }
                });
                break;
            case 31:
                // Type 31 follows the same path as 11 and 12, with its own lookup and target
                // activity.
                LiveGoodService.getInstance(mContext).getGoods_pdd_DetailFromId(goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        ((ByLiveBaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap goodInfo = (HashMap) msg.get("data");
                                    if (goodInfo != null) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, Class.forName("com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity"));
                                        intent.putExtra("good", goodInfo);
                                        mContext.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                });
                break;
            case 21:
                // Type 21 also passes the type itself, as the string "21", along with the id.
                LiveGoodService.getInstance(mContext).getmaterial_detail(String.valueOf(goodtype), goodid, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if(msg.get("data")!=null) {
                            try {
                            // Here "data" is a list and only its first element is used. An empty
                            // list throws inside the try and is dropped, while an absent
                            // "origin_id" reads as "null" and so passes the empty check.
                            String origin_id = String.valueOf(((HashMap)((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) {
                                    return;
                                }
                                ((ByLiveBaseActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            HashMap goodInfo = (HashMap) ((ArrayList) msg.get("data")).get(0);
                                            if (goodInfo != null) {
                                                Intent intent = new Intent();
                                                intent.setClass(mContext, Class.forName("com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity"));
                                                intent.putExtra("good", goodInfo);
                                                mContext.startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }

                        }
                    }
                    @Override
                    public void fail(HashMap msg) {

                    }
                });
                break;
        }
    }

}
