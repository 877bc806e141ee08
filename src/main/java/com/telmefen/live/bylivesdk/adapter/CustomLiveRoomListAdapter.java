/*
 * Feeds a RecyclerView with live-room entries held as HashMaps in one shared ArrayList, showing
 * them in one of two modes chosen by the inherited isGride flag. In grid mode each adapter
 * position is a row that pairs list entries 2*position and 2*position+1. onBindViewHolder cuts
 * that pair out of the list and hands it to initGrideData, which fills the left and right cells
 * with viewer count, slogan and cover image. In list mode each position maps to one entry, which
 * initListData shows as name, price and image. Tapping a grid cell starts LivePlayerActivity with
 * the tapped room's stream_id and the whole list, and getItemViewType, onCreateViewHolder and
 * getItemCount all read isGride to agree on the mode.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.lvb.liveplayer.LivePlayerActivity;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
界面的 直播间界面的网格布局
* */
public class CustomLiveRoomListAdapter extends BaseLiveListAdapter {
    /**
    直播间数据列表
     */
    private ArrayList list;

    /**
     * Used to inflate rows, to run Glide requests, to convert dp to pixels and to start
     * LivePlayerActivity from cell clicks.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;

    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    /**
     * 判断是否展示排序栏目
     */
    private boolean showPaixu = true;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    private String shopName ="";

    private boolean isShowShopName = true;


    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are what the
     * adapter reads; every bind casts its elements to HashMap.
     */
    public CustomLiveRoomListAdapter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Type 2 is the two-cell grid row and type 1 the single list item, the same values
     * onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        if (isGride) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Ids equal positions, so an id stays with its slot rather than with a room when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_hostgoods_list, viewGroup, false));
            case 2:
                return new ViewGrideHolder(mInflater.inflate(R.layout.item_liveroom_coustom_layout, viewGroup, false));
        }
        // Any view type other than 1 or 2 falls through to null; getItemViewType only returns
        // those two.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof ViewGrideHolder) {
            List<Object> subList = list;
            try {
                // Each row covers two entries. With 5 entries, row 2 gets lastSize 5 - 4 = 1, so
                // columnSize is 1 and the sublist holds entry 4 alone. A row just past the end
                // gets lastSize 0 and an empty sublist.
                int lastSize = list.size() - position * 2;
                int columnSize = lastSize >= 2 ? 2 : lastSize;
                Log.i("DDD", "position=" + position);
                // subList is a view backed by list, so initGrideData reads the same HashMap
                // objects the adapter holds.
                subList = list.subList(position * 2, position * 2 + columnSize);
            } catch (Exception e) {
                Log.i("------------", "计算网格错误");
            }
            // The right cell uses INVISIBLE rather than GONE, so it keeps its space in the layout.
            // An empty sublist leaves the right cell untouched here, and initGrideData then sets
            // it to GONE.
            if (subList.size() > 0) {
                if (subList.size() > 1) {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            initGrideData(subList, (ViewGrideHolder) viewHolder);
        }

        // List rows bind by plain position, with no pairing.
        if (viewHolder instanceof ViewListHolder) {
            initListData(position, (ViewListHolder) viewHolder);
        }
    }

    /**
     * Grid mode counts rows of two and rounds up. 0 entries give 0 rows, 1 gives 1/2+1 = 1, 3 give
     * 3/2+1 = 2 and 4 give 2. Exactly 2 entries give 2 rows, and the second of those binds an
     * empty sublist, so both of its cells are set to GONE.
     */
    @Override
    public int getItemCount() {
        if (isGride) {
            int total = 2;
            if (list.size() % 2 > 0) {
                total = list.size() / 2 + 1;
            } else {
                if (list.size() / 2 == 1) {
                    total = 2;
                } else {
                    total = list.size() / 2;
                }
            }

            return total;
        } else {
            return list.size();
        }
    }

    /**
     * 初始化列表数据
     *
     * @param position
     */
    private void initListData(int position, ViewListHolder viewListHolder) {
        // Each field comes from the HashMap at the same index. String.valueOf turns a missing
        // value into the text "null".
        viewListHolder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("goods_name")));
        viewListHolder.tv_hostgoods_price.setText(String.valueOf(((HashMap) list.get(position)).get("price")));
        // The corner radius is 5 dp converted to pixels for the current screen.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存转换后的图片
                .skipMemoryCache(true)//跳过内存缓存
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));
        String imageUrl = String.valueOf(((HashMap) list.get(position)).get("goods_img"));
        // No request is made when the image value is empty or is the text "null" that
        // String.valueOf yields for a missing key.
        if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
            // The URL is wrapped in a GlideUrl with no extra headers.
            GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().build());
            // Glide shows the placeholder while loading, the fallback for a null model and the
            // error image on failure. All three come from ImageUtils with default_img.
            Glide.with(mContext)
                    .load(glideUrl)
                    .apply(options)
                    .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                    .into(viewListHolder.goodsLogo);
        }
    }

    /**
     * 初始化网格文件
     *
     * @param viewGrideHolder
     */
    private void initGrideData(List<Object> subList, final ViewGrideHolder viewGrideHolder) {
        // Built once per bind and shared by both cells' image requests.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存转换后的图片
                .skipMemoryCache(true)//跳过内存缓存
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));
        // An empty sub-list means the row has no rooms, so both cells are removed with GONE.
        // A row with rooms sets the left cell back to VISIBLE here; the right cell's visibility
        // is set in onBindViewHolder.
        if (subList.size() > 0) {
            viewGrideHolder.search_result_left_layout.setVisibility(View.VISIBLE);
            if (subList.size() > 1) {
                // Index 1 is the right cell's room. The left cell's room at index 0 is filled
                // further down.
                String looknum = String.valueOf(((HashMap) subList.get(1)).get("online_num"));
                String streamId = String.valueOf(((HashMap) subList.get(1)).get("stream_id"));
                // String.valueOf never returns null, so only an empty value falls back to "0 观看".
                if (looknum != null && !TextUtils.isEmpty(looknum)) {
                    viewGrideHolder.tv_looknum_right.setText(looknum + " 观看");
                } else {
                    viewGrideHolder.tv_looknum_right.setText("0 观看");
                }
                viewGrideHolder.tv_tipdes_right.setText(String.valueOf(((HashMap) subList.get(1)).get("slogan")));
                String imageurl = String.valueOf(((HashMap) subList.get(1)).get("image"));

                // The ImageView's tag holds the URL it last started loading. Rebinding the same
                // room skips a new request, so the cover does not flash back to the placeholder.
                // For example, tag "x" with URL "x" loads nothing, while URL "y" loads and sets
                // the tag to "y".
                String hasTag = (String) viewGrideHolder.iv_roombg_right.getTag();
                if (!TextUtils.isEmpty(imageurl) && !"null".equals(imageurl) && !imageurl.equals(hasTag)) {
                    viewGrideHolder.iv_roombg_right.setTag(imageurl);
                    GlideUrl glideUrl = null;
                    // If GlideUrl construction throws, glideUrl stays null, and Glide shows the
                    // fallback drawable for a null model.
                    try {
                        glideUrl = new GlideUrl(imageurl, new LazyHeaders.Builder().build());
                    } catch (Exception e) {

                    }
                    Glide.with(mContext). load(glideUrl).apply(options)
                            .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                            .into(viewGrideHolder.iv_roombg_right);
                }
                // The click listener reads the room from the view's tag at click time, not from
                // captured locals. A recycled cell therefore always opens the room it was last
                // bound to.
                viewGrideHolder.search_result_right_layout.setTag((HashMap) subList.get(1));
                viewGrideHolder.search_result_right_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String streamId = String.valueOf(((HashMap) v.getTag()).get("stream_id"));
                        if (streamId != null && !TextUtils.isEmpty(streamId)) {
                            Intent intent = new Intent(mContext, LivePlayerActivity.class);
                            intent.putExtra("stream_id", streamId);
                            // The whole adapter list goes along as "videolist", not just the
                            // tapped room.
                            intent.putExtra("videolist", list);
                            mContext.startActivity(intent);
                        }
                    }
                });

                // Both live indicators get the animated GIF because both cells hold a room.
                Glide.with(mContext).load(R.mipmap.playing_gif).into(viewGrideHolder.play_icon_1);
                Glide.with(mContext).load(R.mipmap.playing_gif).into(viewGrideHolder.play_icon_2);


                //网格有2个直播列表
                String looknumleft = String.valueOf(((HashMap) subList.get(0)).get("online_num"));
                // The left cell is filled the same way as the right, from subList.get(0), with its
                // own URL tag check on iv_roombg_left.
                String leftstreamId = String.valueOf(((HashMap) subList.get(0)).get("stream_id"));
                if (looknumleft != null && !TextUtils.isEmpty(looknumleft)) {
                    viewGrideHolder.tv_looknum_left.setText(looknumleft + " 观看");
                } else {
                    viewGrideHolder.tv_looknum_left.setText("0 观看");
                }
                viewGrideHolder.tv_tipdes_left.setText(String.valueOf(((HashMap) subList.get(0)).get("slogan")));
                String looknumlefturl = String.valueOf(((HashMap) subList.get(0)).get("image"));
                String hasTagleft = (String) viewGrideHolder.iv_roombg_left.getTag();
                if (!TextUtils.isEmpty(looknumlefturl) && !"null".equals(looknumlefturl) && !looknumlefturl.equals(hasTagleft)) {
                    viewGrideHolder.iv_roombg_left.setTag(looknumlefturl);
                    GlideUrl glideUrl = null;
                    try {
                        glideUrl = new GlideUrl(looknumlefturl, new LazyHeaders.Builder().build());
                    } catch (Exception e) {
                    }
                    Glide.with(mContext).load(glideUrl)
                            .apply(options)
                            .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                            .into(viewGrideHolder.iv_roombg_left);
                }
                // The left cell's tag is replaced on every bind, so its listener opens the room at
                // index 0 of this row.
                viewGrideHolder.search_result_left_layout.setTag((HashMap) subList.get(0));
                viewGrideHolder.search_result_left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String streamId = String.valueOf(((HashMap) v.getTag()).get("stream_id"));
                        if (streamId != null && !TextUtils.isEmpty(streamId)) {
                            Intent intent = new Intent(mContext, LivePlayerActivity.class);
                            intent.putExtra("stream_id", streamId);
                            intent.putExtra("videolist", list);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                //这个只有一个直播列表
                String looknumleft = String.valueOf(((HashMap) subList.get(0)).get("online_num"));
                // With a single room only the left cell is filled, and the right cell was already
                // made INVISIBLE in onBindViewHolder.
                String leftstreamId = String.valueOf(((HashMap) subList.get(0)).get("stream_id"));
                if (looknumleft != null && !TextUtils.isEmpty(looknumleft)) {
                    viewGrideHolder.tv_looknum_left.setText(looknumleft + " 观看");
                } else {
                    viewGrideHolder.tv_looknum_left.setText("0 观看");
                }
                viewGrideHolder.tv_tipdes_left.setText(String.valueOf(((HashMap) subList.get(0)).get("slogan")));
                String looknumlefturl = String.valueOf(((HashMap) subList.get(0)).get("image"));

                String hasTagleft = (String) viewGrideHolder.iv_roombg_left.getTag();
                // Uses the same URL tag check as the two-room branch, so a row that drops from two
                // rooms to one keeps the left cover when its URL is unchanged.
                if (!TextUtils.isEmpty(looknumlefturl) && !"null".equals(looknumlefturl) && !looknumlefturl.equals(hasTagleft)) {
                    viewGrideHolder.iv_roombg_left.setTag(looknumlefturl);
                    GlideUrl glideUrl = null;
                    try {
                        glideUrl = new GlideUrl(looknumlefturl, new LazyHeaders.Builder().build());
                    } catch (Exception e) {

                    }
                    Glide.with(mContext).load(glideUrl)
                            .apply(options)
                            .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                            .into(viewGrideHolder.iv_roombg_left);
                }
                // Only the left indicator is animated here, since the right cell is hidden.
                Glide.with(mContext).load(R.mipmap.playing_gif).into(viewGrideHolder.play_icon_1);

                viewGrideHolder.search_result_left_layout.setTag((HashMap) subList.get(0));
                viewGrideHolder.search_result_left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String streamId = String.valueOf(((HashMap) v.getTag()).get("stream_id"));
                        if (streamId != null && !TextUtils.isEmpty(streamId)) {
                            Intent intent = new Intent(mContext, LivePlayerActivity.class);
                            intent.putExtra("stream_id", streamId);
                            intent.putExtra("videolist", list);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

        } else {
            // GONE removes both cells from the layout; the next bind with rooms sets the left cell
            // VISIBLE again, and the right cell is set in onBindViewHolder.
            viewGrideHolder.search_result_left_layout.setVisibility(View.GONE);
            viewGrideHolder.search_result_right_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Holds one grid row: a left and a right cell, each with a container, viewer count, slogan,
     * cover image and live indicator. All views are looked up once when the row is inflated.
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
        public ImageView play_icon_1;//左边直播列表显示正在直播的控件
        public ImageView play_icon_2;//右边直播列表显示正在直播的控件

        /**
         * Uses ids from item_liveroom_coustom_layout; the container views are cast to
         * RelativeLayout and the others to TextView or ImageView.
         */
        public ViewGrideHolder(@NonNull View convertView) {
            super(convertView);
            search_result_left_layout = (RelativeLayout) convertView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = (RelativeLayout) convertView.findViewById(R.id.search_result_right_layout);
            tv_looknum_left = (TextView) convertView.findViewById(R.id.tv_looknum_left);
            tv_tipdes_left = (TextView) convertView.findViewById(R.id.tv_tipdes_left);
            tv_looknum_right = (TextView) convertView.findViewById(R.id.tv_looknum_right);
            tv_tipdes_right = (TextView) convertView.findViewById(R.id.tv_tipdes_right);
            iv_roombg_left = (ImageView) convertView.findViewById(R.id.iv_roombg_left);
            iv_roombg_right = (ImageView) convertView.findViewById(R.id.iv_roombg_right);
            play_icon_1 = (ImageView) convertView.findViewById(R.id.play_icon_1);
            play_icon_2 = (ImageView) convertView.findViewById(R.id.play_icon_2);
        }
    }

    /**
     * Holds one list row inflated from item_hostgoods_list. initListData fills goodsLogo,
     * goods_title and tv_hostgoods_price.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public ImageView goodsLogo;
        public TextView goods_title;
        public TextView goods_coupon_money;
        public TextView tv_hostgoods_price;
        public TextView tv_delete;
        public TextView tv_jiangjie;

        /**
         * Looks up the views once per inflated row, so binding does not repeat findViewById.
         */
        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
            goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
            tv_hostgoods_price = (TextView) convertView.findViewById(R.id.tv_hostgoods_price);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            tv_jiangjie = (TextView) convertView.findViewById(R.id.tv_jiangjie);

        }
    }


}
