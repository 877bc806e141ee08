/*
 * Shows a list of HashMap entries in a RecyclerView in one of two layouts, chosen by the inherited
 * isGride flag. In the list layout each row is one entry with a goods name, price and image. In
 * the grid layout each row pairs two entries, each with a view count, slogan and cover image.
 * getItemCount and onBindViewHolder share the pairing rule that row n covers entries 2n and 2n+1;
 * onBindViewHolder passes each grid slice to initGrideData and each list position to initListData.
 * Tapping a grid cell opens VodPlayerActivity with that entry's id, image and view count, plus the
 * whole list and the uid.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.VodPlayerActivity;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entries are read as HashMap by string key: id, image, video_view_num and slogan for grid cells,
 * and goods_name, price and goods_img for list rows.
 */
public class CustomLiveHistoryListAdapter extends BaseLiveListAdapter {

    /**
     * Kept by reference from the constructor, so row counts and bindings read whatever the
     * caller's list holds at the time; it is also sent whole to the player as the videolist extra.
     */
    private ArrayList list;

    private LayoutInflater mInflater;
    private Context mContext;

    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    private boolean showPaixu = true;
    private boolean isShowShopName = true;
    private String shopName = "";
    /**
     * Sent to the player as the uid extra; it stays empty until setUid is called.
     */
    private String uid = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * The context is used to inflate rows, to start Glide requests and to start the player
     * activity, so it must be able to start activities.
     */
    public CustomLiveHistoryListAdapter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so changing isGride switches all rows at once; 2 selects
        // the grid holder and 1 the list holder, matching the cases in onCreateViewHolder.
        if (isGride) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it names a slot, not an entry, and shifts when
        // entries are inserted or removed.
        return position;
    }

    //创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType only returns 1 or 2, so the default branch is not reached for types this
        // adapter produces.
        switch (viewType) {
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_hostgoods_list, viewGroup, false));
            case 2:
                return new ViewGrideHolder(mInflater.inflate(R.layout.item_livehistory_coustom_layout, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) return;
        if (viewHolder instanceof ViewGrideHolder) {
            List itemList = this.list;
            try {
                // p is how many entries remain from this row's first index, capped at two. Example
                // with 5 entries: row 2 starts at index 4, p = 5 - 4 = 1, so subList(4, 5) gives
                // one entry; row 0 gives p = 5, capped to 2, so subList(0, 2).
                int p = list.size() - (position * 2);
                if (p < 2) p = p;
                else p = 2;
                Log.i("DDD", "position=" + position);
                itemList = this.list.subList(position * 2, (position * 2) + p);
            } catch (Exception e) {
                Log.i("------------", "计算网格错误");
            }
            // With two entries the right cell is shown; with one it is made INVISIBLE, which keeps
            // its space in the row (the 占位 note). An empty slice leaves it alone here, and
            // initGrideData then hides both cells.
            if (itemList.size() > 0) {
                if (itemList.size() > 1) {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);//占位
                }
            }
            initGrideData(itemList, (ViewGrideHolder) viewHolder);
        }
        // List rows bind straight from the position, with no slicing.
        if (viewHolder instanceof ViewListHolder) {
            initListData(position, (ViewListHolder) viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // The grid row count is size / 2 rounded up, except that exactly two entries give two
        // rows. The second of those rows binds an empty slice, and both of its cells are hidden.
        // Examples: 5 gives 3, 4 gives 2, 1 gives 1, 0 gives 0, 2 gives 2.
        if (isGride) {
            if (list.size() % 2 > 0) {
                return list.size() / 2 + 1;
            } else if (list.size() / 2 == 1) {
                return 2;
            } else {
                return list.size() / 2;
            }
        } else {
            // In the list layout there is one row per entry.
            return list.size();
        }
    }

    /**
     * Caches the views of one item_hostgoods_list row so that binding does not repeat
     * findViewById.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public ImageView goodsLogo;
        public TextView goods_title;
        public TextView goods_coupon_money;
        public TextView tv_hostgoods_price;
        public TextView tv_delete;
        public TextView tv_jiangjie;

        public ViewListHolder(@NonNull View view) {
            super(view);
            goodsLogo = view.findViewById(R.id.goodsLogo);
            goods_title = view.findViewById(R.id.goods_title);
            goods_coupon_money = view.findViewById(R.id.goods_coupon_money);
            tv_hostgoods_price = view.findViewById(R.id.tv_hostgoods_price);
            tv_delete = view.findViewById(R.id.tv_delete);
            tv_jiangjie = view.findViewById(R.id.tv_jiangjie);
        }
    }

    /**
     * Caches the views of one grid row: a left and a right cell, each with a view count, a slogan
     * and a background image.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
        public RelativeLayout search_result_left_layout;
        public RelativeLayout search_result_right_layout;
        public TextView tv_looknum_left;
        public TextView tv_tipdes_left;
        public TextView tv_looknum_right;
        public TextView tv_tipdes_right;

        public ImageView iv_roombg_left;
        public ImageView iv_roombg_right;


        public ViewGrideHolder(@NonNull View view) {
            super(view);
            search_result_left_layout = view.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = view.findViewById(R.id.search_result_right_layout);
            tv_looknum_left = view.findViewById(R.id.tv_looknum_left);
            tv_tipdes_left = view.findViewById(R.id.tv_tipdes_left);
            tv_looknum_right = view.findViewById(R.id.tv_looknum_right);
            tv_tipdes_right = view.findViewById(R.id.tv_tipdes_right);
            iv_roombg_left = view.findViewById(R.id.iv_roombg_left);
            iv_roombg_right = view.findViewById(R.id.iv_roombg_right);

        }
    }

    /**
     * Binds a slice of zero to two entries, with index 0 going to the left cell and index 1 to the
     * right. The Glide options are rebuilt on every bind with 5 dp corners: only the transformed
     * resource is cached on disk, and the memory cache is skipped.
     */
    private void initGrideData(List itemList, ViewGrideHolder holder) {
        //圆角设置
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        //圆角
        requestOptions = requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));

        // The left cell is made visible again because a recycled holder may still be GONE from an
        // empty row.
        if (itemList.size() > 0) {
            holder.search_result_left_layout.setVisibility(View.VISIBLE);
            if (itemList.size() > 1) {

                //赋值
                String looknum = String.valueOf(((HashMap) itemList.get(1)).get("video_view_num"));
                String room_id_1 = String.valueOf(((HashMap) itemList.get(1)).get("id"));
                if (looknum != null && !TextUtils.isEmpty(looknum)) {
                    holder.tv_looknum_right.setText(looknum + " 观看");
                } else {
                    holder.tv_looknum_right.setText("0 观看");
                }
                holder.tv_tipdes_right.setText(String.valueOf(((HashMap) itemList.get(1)).get("slogan")));
                //背景图片
                String imageUrlright = String.valueOf(((HashMap) itemList.get(1)).get("image"));
                // The ImageView tag holds the URL last requested for it. When the same URL comes
                // back, the request is skipped so that rebinding the same entry does not restart
                // the load. The "null" check matches what a missing image key yields.
                String tagimgurlright = (String) holder.iv_roombg_right.getTag();
                if (!TextUtils.isEmpty(imageUrlright) && !"null".equals(imageUrlright) && !imageUrlright.equals(tagimgurlright)) {
                    holder.iv_roombg_right.setTag(imageUrlright);
                    GlideUrl glideUrl = null;
                    // The GlideUrl carries an empty header set. If it cannot be built, glideUrl
                    // stays null, and Glide then shows the fallback drawable for the null model.
                    try {
                        glideUrl = new GlideUrl(imageUrlright, new LazyHeaders.Builder()
                                .build());
                    } catch (Exception e) {

                    }
                    // The placeholder is shown while loading, the fallback for a null model, and
                    // the failure image when the load fails; all of them come from ImageUtils.
                    Glide.with(mContext)
                            .load(glideUrl)
                            .apply(requestOptions)
                            .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                            .into(holder.iv_roombg_right);
                }
                // The entry map is stored as the cell's tag and read back by the listener, so a
                // click uses the entry bound last to this recycled cell rather than values
                // captured when the listener was made.
                holder.search_result_right_layout.setTag((HashMap) itemList.get(1));
                holder.search_result_right_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap hashMap = (HashMap) v.getTag();
                        String id = String.valueOf(hashMap.get("id"));
                        String imgurl = String.valueOf(hashMap.get("image"));
                        String looknum = String.valueOf(hashMap.get("video_view_num"));
                        // The player opens only when the id text is non-empty.
                        if (id != null && !TextUtils.isEmpty(id)) {
                            goVodPlayerActivity(id, imgurl, looknum);
                        }
                    }
                });

                // The left cell repeats the right cell's steps using entry 0: view count, slogan,
                // tagged image load and click tag.
                String looknum2 = String.valueOf(((HashMap) itemList.get(0)).get("video_view_num"));
                String room_id_2 = String.valueOf(((HashMap) itemList.get(0)).get("id"));
                if (looknum2 != null && !TextUtils.isEmpty(looknum2)) {
                    holder.tv_looknum_left.setText(looknum2 + " 观看");
                } else {
                    holder.tv_looknum_left.setText("0 观看");
                }
                holder.tv_tipdes_left.setText(String.valueOf(((HashMap) itemList.get(0)).get("slogan")));
                //背景图片
                String imageUrlleft = String.valueOf(((HashMap) itemList.get(0)).get("image"));
                String tagimgurlleft = (String) holder.iv_roombg_left.getTag();
                if (!TextUtils.isEmpty(imageUrlleft) && !"null".equals(imageUrlleft) && !imageUrlleft.equals(tagimgurlleft)) {
                    holder.iv_roombg_left.setTag(imageUrlleft);
                    GlideUrl glideUrl = null;
                    try {
                        glideUrl = new GlideUrl(imageUrlleft, new LazyHeaders.Builder()
                                .build());
                    } catch (Exception e) {

                    }
                    Glide.with(mContext)
                            .load(glideUrl)
                            .apply(requestOptions)
                            .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                            .into(holder.iv_roombg_left);
                }
                holder.search_result_left_layout.setTag((HashMap) itemList.get(0));
                holder.search_result_left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap hashMap = (HashMap) v.getTag();
                        String idleft = String.valueOf(hashMap.get("id"));
                        String imgurl = String.valueOf(hashMap.get("image"));
                        String looknum = String.valueOf(hashMap.get("video_view_num"));
                        if (idleft != null && !TextUtils.isEmpty(idleft)) {
                            goVodPlayerActivity(idleft, imgurl, looknum);
                        }
                    }
                });

            } else {
                // A single-entry row binds only the left cell; the right cell stays INVISIBLE as
                // set in onBindViewHolder.
                if (itemList.size() > 0 && itemList.get(0) instanceof HashMap) {
                    //第一个主图
                    String origin_id_1 = String.valueOf(((HashMap) itemList.get(0)).get("id"));
                    // An entry without a usable id hides the left cell, but its text and image are
                    // still bound below, so a later bind with a valid id shows correct content
                    // once the cell is visible again.
                    if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                        holder.search_result_left_layout.setVisibility(View.GONE);
                    }

                    String looknum2 = String.valueOf(((HashMap) itemList.get(0)).get("video_view_num"));
                    String room_id_2 = String.valueOf(((HashMap) itemList.get(0)).get("id"));
                    if (looknum2 != null && !TextUtils.isEmpty(looknum2)) {
                        holder.tv_looknum_left.setText(looknum2 + " 观看");
                    } else {
                        holder.tv_looknum_left.setText("0 观看");
                    }
                    holder.tv_tipdes_left.setText(String.valueOf(((HashMap) itemList.get(0)).get("slogan")));

                    //背景图片
                    String imageUrlleft = String.valueOf(((HashMap) itemList.get(0)).get("image"));
                    String tagimgurlleft = (String) holder.iv_roombg_left.getTag();
                    if (!TextUtils.isEmpty(imageUrlleft) && !"null".equals(imageUrlleft) && !imageUrlleft.equals(tagimgurlleft)) {
                        holder.iv_roombg_left.setTag(imageUrlleft);
                        GlideUrl glideUrl = null;
                        try {
                            glideUrl = new GlideUrl(imageUrlleft, new LazyHeaders.Builder()
                                    .build());
                        } catch (Exception e) {

                        }
                        Glide.with(mContext)
                                .load(glideUrl)
                                .apply(requestOptions)
                                .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                                .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                                .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                                .into(holder.iv_roombg_left);
                    }


                    // This works as in the two-entry case: the tag carries entry 0 to the click
                    // listener.
                    holder.search_result_left_layout.setTag((HashMap) itemList.get(0));
                    holder.search_result_left_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap hashMap = (HashMap) v.getTag();
                            String id = String.valueOf(hashMap.get("id"));
                            String imgurl = String.valueOf(hashMap.get("image"));
                            String looknum = String.valueOf(hashMap.get("video_view_num"));
                            if (id != null && !TextUtils.isEmpty(id)) {
                                goVodPlayerActivity(id, imgurl, looknum);
                            }
                        }
                    });

                }


            }

        } else {
            // An empty slice, such as the second row when the list has exactly two entries, hides
            // both cells.
            holder.search_result_left_layout.setVisibility(View.GONE);
            holder.search_result_right_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the entry at this position from the shared list. Unlike the grid, there is no tag
     * check, so the image is requested again on every bind.
     */
    private void initListData(final int position, ViewListHolder holder) {
        holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("goods_name")));
        holder.tv_hostgoods_price.setText(String.valueOf(((HashMap) list.get(position)).get("price")));
        //圆角设置
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        //圆角
        requestOptions = requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));

        //背景图片
        String imageUrl = String.valueOf(((HashMap) list.get(position)).get("goods_img"));
        // No load is started when goods_img is missing or empty.
        if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
            GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                    .build());
            Glide.with(mContext)
                    .load(glideUrl)
                    .apply(requestOptions)
                    .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                    .into(holder.goodsLogo);
        }
    }

    /**
     * Opens VodPlayerActivity for one video. The whole list goes as the videolist extra through
     * the Serializable overload of putExtra, so its entries must be serializable for the launch to
     * succeed. livetype is always "1".
     */
    private void goVodPlayerActivity(String video_id, String imageUrl, String look_number) {
        Intent intent = new Intent(mContext, VodPlayerActivity.class);
        intent.putExtra("imgurl", imageUrl);
        intent.putExtra("video_id", video_id);
        intent.putExtra("look_number", look_number);
        intent.putExtra("videolist", list);
        intent.putExtra("uid", getUid());
        intent.putExtra("livetype", "1");
        mContext.startActivity(intent);
    }

}
