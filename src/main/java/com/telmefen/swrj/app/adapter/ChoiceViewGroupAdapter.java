/*
 * Shows at most three product cards from a list of GridViewModel2.GridMode entries, each with an
 * image, name, price and a badge image controlled by qiangFlag. When an entry's goods style is
 * neither "0" nor "0.0", getView schedules a MyRunAble on a Handler 4.5 seconds later, which flips
 * that card's image with a two-half 3D rotation. The image is reloaded at the midpoint, while the
 * card is edge-on. The ispositive field is shared by every card and sets the flip direction; it is
 * toggled only when the last card's flip finishes, so each round alternates direction.
 * OnGoodImgChangeLister is notified when the last card's flip passes its midpoint.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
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
import com.telmefen.swrj.app.view.Rotate3dAnimation;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

public class ChoiceViewGroupAdapter extends BaseAdapter {
    private ArrayList<GridViewModel2.GridMode> list = new ArrayList<GridViewModel2.GridMode>();

    private Context mContext;
    /**
     * Side length in pixels given to the image view, both width and height. It is applied only
     * when a row view is first inflated, so setW_h must be called before the views are created to
     * take effect.
     */
    private int w_h = 20;

    public ChoiceViewGroupAdapter(Context context, ArrayList<GridViewModel2.GridMode> list) {
        this.mContext = context;
        this.list = list;

    }

    public boolean isQiangFlag() {
        return qiangFlag;
    }

    public void setQiangFlag(boolean qiangFlag) {
        this.qiangFlag = qiangFlag;
    }

    /**
     * Read on every getView call to show or hide the badge image, so a change shows up the next
     * time the cards are rebound.
     */
    private boolean qiangFlag = true;

    public void setW_h(int w_h) {
        this.w_h = w_h;
    }

    @Override
    public int getCount() {
        // At most three cards; a shorter non-empty list shows only its own entries, while an
        // empty or missing list still shows three blank cards.
        return list != null && list.size() > 0 ? Math.min(3, list.size()) : 3;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isDark = false;
    /**
     * True rotates to +90 and then from 270 to 360; false mirrors both halves with negative
     * angles.
     */
    private boolean ispositive = true; //默认正面向前，反面朝上

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;


        // The size is set only here, so a recycled view keeps the size it was inflated with.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_choicegrid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.imgUrl);
            viewHolder.tv_seckill_title = (TextView) convertView.findViewById(R.id.tv_seckill_title);
            viewHolder.iv_qiang = (ImageView) convertView.findViewById(R.id.iv_qiang);
            viewHolder.ll_good_bg = (LinearLayout) convertView.findViewById(R.id.ll_good_bg);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(w_h, w_h);
            viewHolder.itemImg.setLayoutParams(layoutparams);
            viewHolder.proName = (TextView) convertView.findViewById(R.id.proName);
            viewHolder.pro_name_fu = (TextView) convertView.findViewById(R.id.pro_name_fu);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind because a recycled view still carries the badge visibility from
        // its previous position.
        if (qiangFlag) {
            viewHolder.iv_qiang.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_qiang.setVisibility(View.GONE);
        }




        // With an empty or null list, getCount still reports three, and those cards are returned
        // with nothing bound.
        if (list != null && list.size() > 0) {
            // A show-price of "0" or "0.0" hides both price views and "1" shows them. Any other
            // value leaves whatever visibility the recycled view already had.
            if (list.get(position).getShowPrice().equals("0") || list.get(position).getShowPrice().equals("0.0")) {
                viewHolder.proName.setVisibility(View.GONE);
                viewHolder.pro_name_fu.setVisibility(View.GONE);
            } else if (list.get(position).getShowPrice().equals("1")) {
                viewHolder.proName.setVisibility(View.VISIBLE);
                viewHolder.pro_name_fu.setVisibility(View.VISIBLE);
            }

            viewHolder.proName.setText(list.get(position).getPrice());
            viewHolder.tv_seckill_title.setText(list.get(position).getName());

            // A 3 dp corner radius is converted to pixels. The transformed result is cached on
            // disk, and the memory cache stays enabled.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
            options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

            String imgurl = list.get(position).getImage();
            // If building the GlideUrl throws, for example on a null or empty URL, cookie stays
            // null and Glide shows the fallback image.
            GlideUrl cookie = null;
            try {
                cookie = new GlideUrl(imgurl, new LazyHeaders.Builder()
                        .build());
            } catch (Exception e) {
            }

            Glide.with(mContext)
                    .load(cookie).apply(options)
                    .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                    .into(viewHolder.itemImg);


            // Only styled entries flip. The runnable captures this image view and position as they
            // are now.
            if (!list.get(position).getGoodsStyle().equals("0") && !list.get(position).getGoodsStyle().equals("0.0")) {
                handler.postDelayed(new MyRunAble(viewHolder.itemImg, position), 4500);

            }


        }


        return convertView;
    }



    /**
     * Holds the looked-up child views and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView itemImg;
        TextView proName;
        ImageView iv_qiang;
        TextView tv_seckill_title;
        TextView pro_name_fu;
        LinearLayout ll_good_bg;

    }

    private OnGoodImgChangeLister onGoodImgChangeLister;

    public void setOnGoodImgChangeLister(OnGoodImgChangeLister onGoodImgChangeLister) {
        this.onGoodImgChangeLister = onGoodImgChangeLister;

    }

    /**
     * Fired from the main handler when the last card's flip reaches its midpoint and its image has
     * been reloaded.
     */
    public interface OnGoodImgChangeLister {

        void onchanged();
    }

    /**
     * Created on the thread that constructs the adapter, so the delayed flips and listener calls
     * run on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Pivots around the view's current centre: a 200 x 200 px view rotates about (100, 100). This
     * means the view should already be laid out when the runnable fires.
     */
    private void start3dAnimation(final ImageView imageView, final int poistion) {
        float centerX = imageView.getWidth() / 2.0f;
        float centerY = imageView.getHeight() / 2.0f;
        //先从0度开始，绕y轴转90度
        Rotate3dAnimation rotation = new Rotate3dAnimation(mContext, 0, ispositive ? 90 : -90, centerX, centerY, 0.0f, false);
        // fillAfter keeps the image edge-on after this 250 ms half ends, so the card stays hidden
        // until the second half starts.
        rotation.setDuration(250);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(rotation);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // At the midpoint the image is edge-on, so reloading the entry's image at this
                // point is not visible.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));


                String imgurl = list.get(poistion).getImage();
                GlideUrl cookie = null;
                try {
                    cookie = new GlideUrl(imgurl, new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {
                }

                Glide.with(mContext)
                        .load(cookie).apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(imageView);

                // The second half runs from 270 to 360 degrees (mirrored when ispositive is
                // false), which starts edge-on from the far side and completes one full turn.
                // fillAfter is false, so the view returns to its normal state afterwards.
                Rotate3dAnimation rotation = new Rotate3dAnimation(mContext,
                        ispositive ? 270 : -270, ispositive ? 360 : -360, centerX, centerY, 0f, true);
                rotation.setDuration(250);
                rotation.setFillAfter(false);
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Only the last card toggles the direction, so every card in one round
                        // turns the same way.
                        if (poistion == getCount() - 1) {
                            if (ispositive) {
                                ispositive = false;
                            } else if (!ispositive){
                                ispositive = true;
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.startAnimation(rotation);

                if (onGoodImgChangeLister != null) {
                    // Posted rather than called directly, so the listener runs after this
                    // animation callback returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (poistion == getCount() - 1) {
                                onGoodImgChangeLister.onchanged();
                            }
                        }
                    });

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Carries the image view and adapter position into the delayed call to start3dAnimation.
     */
    class MyRunAble implements Runnable {
        private int position = 0;
        private ImageView imageView;

        public MyRunAble(ImageView imgeview, int position) {
            imageView = imgeview;
            this.position = position;

        }


        @Override
        public void run() {
            start3dAnimation(imageView, position);
        }
    }
}
