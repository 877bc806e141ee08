/*
 * Fills coupon cards from a list of string maps, where an empty map stands for a row that is still
 * loading. Loading rows get Broccoli skeleton placeholders, tracked per item view in
 * mViewPlaceholderManager. Binding any filled row first clears every tracked placeholder through
 * onDestroyAdapter, then sets the texts, a channel icon and a rounded Glide image. Clicking a
 * filled card opens MyShakeCouponActivity with the whole list, the row position, min_id and a flag
 * telling whether the row is the last one.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;
import com.telmefen.swrj.app.base.utils.BroccoliUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.home.shakecoupon.MyShakeCouponActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.samlss.broccoli.Broccoli;

public class ShakecouponAdapter extends RecyclerView.Adapter<ShakecouponAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Raw list whose elements are cast to HashMap<String, String> on bind; an empty map marks a
     * placeholder row.
     */
    private ArrayList list;
    private long mLastClickTime = 0;
    /**
     * Horizontal margin around the list, subtracted twice from the screen width when card widths
     * are computed; call it before rows bind.
     */
    private int viewMargin = 0;
    /**
     * Passed unchanged to the opened activity as "min_id"; stays "0" until setMin_id is called.
     */
    private String min_id = "0";
    /**
     * One Broccoli per item view, so a recycled view reuses its placeholder manager instead of
     * getting a new one.
     */
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();
    private Map<View, Runnable> mTaskManager = new HashMap<>();
    private Broccoli broccoli;
    private LinkedTreeMap linked;

    public ShakecouponAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
    }

    public void setLinked(LinkedTreeMap linked) {
        this.linked = linked;
    }

    public void setMin_id(String min_id) {
        this.min_id = min_id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.shakecouponadapter_layout_items, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private void proListView(ViewHolder holder) {
        broccoli = mViewPlaceholderManager.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(holder.itemView, broccoli);
        }
        // Clears the old placeholders before adding new ones, so a rebound view does not pile up
        // duplicates.
        broccoli.removeAllPlaceholders();
        BroccoliUtils.addPlaceholder(broccoli, holder.bug_people_num_layout);
        BroccoliUtils.addPlaceholder(broccoli, holder.shake_from_logo);
        BroccoliUtils.addPlaceholder(broccoli, holder.good_title);
        BroccoliUtils.addPlaceholder(broccoli, holder.quanhou_txt);
        BroccoliUtils.addPlaceholder(broccoli, holder.tv_coupon_after);
        broccoli.show();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        int cornerRadius_big = ScreenTools.instance(this.context).dip2px(8);
        int cornerRadius_small = ScreenTools.instance(this.context).dip2px(5);
        int colorh_1 = Color.parseColor("#A6000000");
        int colorh_2 = Color.parseColor("#00000000");
        int colorh_3 = Color.parseColor("#73000000");
        int colorh_4 = Color.parseColor("#CC000000");
        // All eight radii are set to the 8dp value, so the box around the buyer count is rounded
        // on every corner; x and y radii come in pairs for the four corners.
        GradientDrawable d1 = AutoCreateView.CreateGradientDrawable(new int[]{colorh_1, colorh_1}, new float[]{cornerRadius_big, cornerRadius_big, cornerRadius_big, cornerRadius_big, cornerRadius_big, cornerRadius_big, cornerRadius_big, cornerRadius_big});
        // The radii start at the top-left corner and run clockwise, so the four zeros keep the top
        // corners square and only the bottom two get the 5dp radius.
        GradientDrawable d2 = AutoCreateView.CreateGradientDrawable(new int[]{colorh_2, colorh_3, colorh_4}, GradientDrawable.Orientation.TOP_BOTTOM, new float[]{0f, 0f, 0f, 0f, cornerRadius_small, cornerRadius_small, cornerRadius_small, cornerRadius_small});

        holder.bug_people_num_layout.setBackground(d1);

        //设置宽度
        int margin = ScreenTools.instance(this.context).dip2px(10);
        // Example: with a screen width of 1080px, viewMargin 20 and margin 30px, shake_wide_2 =
        // (1080 - 40) / 2 - 60 = 460, and shake_wide_1 = 460 - 115 = 345.
        int shake_wide_2 = (ScreenTools.instance(this.context).getScreenWidth() - viewMargin * 2) / 2 - margin * 2;
        int shake_wide_1 = shake_wide_2 - shake_wide_2 / 4;
        // The card is three quarters of the half-width and a fixed 180dp tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(shake_wide_1, ScreenTools.instance(this.context).dip2px(180));
        layoutParams.setMargins(0, margin, margin, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        holder.shake_content_layout.setLayoutParams(layoutParams);

        HashMap<String, String> hashMap = (HashMap<String, String>) list.get(i);
        // An empty map only gets skeleton placeholders; none of the texts, the image or the click
        // listener are set for it.
        if (hashMap.size() == 0) {//加载动画
            proListView(holder);
        } else {
            // Removes the placeholders of every tracked view, not only this holder's, and empties
            // the map.
            onDestroyAdapter();
            holder.down_layout.setBackground(d2);
            int channel_id = 11;// 淘宝 11
            // A missing "type" becomes the string "null", fails to parse and falls back to 11, as
            // does any other text that is not an integer.
            try {
                channel_id = Integer.valueOf(String.valueOf(hashMap.get("type")));
            } catch (Exception e) {
                channel_id = 11;
            }
            holder.bug_people_img.setVisibility(View.VISIBLE);
            holder.shake_from_logo.setBackgroundResource(setShoFormLogo(channel_id));
            // String.valueOf turns a missing key into the literal text "null".
            String title = String.valueOf(hashMap.get("title"));             //商品名称
            String coupon_money = String.valueOf(hashMap.get("coupon_money"));//优惠券金额
            String commission_money = String.valueOf(hashMap.get("commission_money"));//提成金额
            String icon = String.valueOf(hashMap.get("first_frame"));//商品图片
            String price = String.valueOf(hashMap.get("coupon_price"));//券后价格
            String volume = String.valueOf(hashMap.get("volume"));//购买人数

            holder.good_title.setText(title);
            holder.bug_people_num.setText(volume + "人己买");
            holder.quanhou_txt.setText("券后¥" + price);
            holder.tv_coupon_after.setText("¥" + coupon_money);
            RoundedCornersTransform mTran = new RoundedCornersTransform(this.context, ScreenTools.instance(this.context).dip2px(5));
            mTran.setNeedCorner(true, true, true, true);
            // The transform is applied again after CenterCrop, so the image is cropped first and
            // then rounded.
            RequestOptions options = RequestOptions.bitmapTransform(mTran)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//磁盘只缓存处理后的图片
                    .skipMemoryCache(true)//跳过内存缓存
                    .transform(new CenterCrop(), mTran);
            Glide.with(this.context)
                    .load(icon)
                    .apply(options)
                    .placeholder(ImageUtils.getDefault_img(this.context, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(this.context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(this.context, R.mipmap.default_img))
                    .into(holder.shake_image);
            // The click handler reads the map back from this tag.
            holder.itemView.setTag(hashMap);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> hashMapc = (HashMap<String, String>) view.getTag();
                    // The intent is only built when ClickUtils.isFastClick() returns true.
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(ShakecouponAdapter.this.context, MyShakeCouponActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole backing list is sent, including any empty placeholder maps.
                    bundle.putSerializable("data", ShakecouponAdapter.this.list);
                    // i is the bind-time position captured by the listener; it is not looked up
                    // again at click time.
                    bundle.putInt("position", i);
                    bundle.putString("min_id", min_id);
                    bundle.putString("type", "");
                    // False only for the last row. Example: with 10 items, position 9 gives false
                    // and positions 0 to 8 give true.
                    bundle.putBoolean("isLoadMore", !(i == list.size() - 1));
                    intent.putExtras(bundle);
                    ShakecouponAdapter.this.context.startActivity(intent);
                }

            });
        }
    }

    /**
     * Also safe to call when no placeholders were ever added; after the clear, proListView makes a
     * new Broccoli for each view.
     */
    public void onDestroyAdapter() {
        if (mTaskManager != null) {
            Set<View> viewKeys = mTaskManager.keySet();
            // Removes each view's pending Runnable from that view's message queue.
            for (View view : viewKeys) {
                view.removeCallbacks(mTaskManager.get(view));
            }
        }
        if (mViewPlaceholderManager != null) {
            Collection<Broccoli> broccolies = mViewPlaceholderManager.values();
            for (Broccoli building : broccolies) {
                building.removeAllPlaceholders();
            }
        }
        mViewPlaceholderManager.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView shake_image;
        private GifImageView bug_people_img;
        private ImageView shake_from_logo;
        private TextView bug_people_num;
        private TextView good_title;
        private TextView quanhou_txt;
        private TextView tv_coupon_after;
        private FrameLayout shake_content_layout;
        private LinearLayout bug_people_num_layout;
        private LinearLayout down_layout;

        public ViewHolder(@NonNull View view) {
            super(view);
            shake_image = view.findViewById(R.id.shake_image);
            bug_people_img = view.findViewById(R.id.bug_people_img);
            // The animated image is loaded once per holder, when it is created, not on every bind.
            Glide.with(context).load(R.mipmap.zhengzaibofangzhong).into(bug_people_img);
            bug_people_img.startAnimation();
            shake_from_logo = view.findViewById(R.id.shake_from_logo);
            bug_people_num = view.findViewById(R.id.bug_people_num);
            good_title = view.findViewById(R.id.good_title);
            quanhou_txt = view.findViewById(R.id.quanhou_txt);
            tv_coupon_after = view.findViewById(R.id.tv_coupon_after);
            shake_content_layout = view.findViewById(R.id.shake_content_layout);
            bug_people_num_layout = view.findViewById(R.id.bug_people_num_layout);
            down_layout = view.findViewById(R.id.down_layout);

        }
    }

    /**
     * 根据渠道id显示相应的logo
     */
    public int setShoFormLogo(int channel_id) {
        // 11 shares its branch with default, so any unknown channel id also gets the same icon.
        switch (channel_id) {
            case 11:// 淘宝
            default:
                return R.mipmap.taobao_icon;
            case 12:// 天猫
                return R.mipmap.tianmao_icon;
            case 21:// 京东
                return R.mipmap.jidong_icon;
            case 31:// 拼多多
                return R.mipmap.pinduoduo_icon;
            case 41:// 唯品会
                return R.mipmap.wph_icon;
            case 51:// 考拉
                return R.mipmap.kaola_small;
            case 61:// 苏宁
                return R.mipmap.suning_small;
        }
    }
}
