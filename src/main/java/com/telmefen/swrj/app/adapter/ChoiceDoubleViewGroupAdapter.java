/*
 * Backs an AdapterView with exactly two product cards built from GridViewModel2.GridMode items.
 * Each card shows a name, an optional price and a rounded image loaded by Glide, with its height
 * taken from w_h in dp. For items whose goods style is not zero, binding schedules a 3D flip of
 * the image 4.5 seconds later on a Handler: the image turns edge-on, is reloaded, then turns back
 * in. When the last item's flip ends, the shared direction flag reverses, so the next round spins
 * the other way. The optional OnGoodImgChangeLister is notified as the last item starts turning
 * back.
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
import com.bumptech.glide.RequestBuilder;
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

public class ChoiceDoubleViewGroupAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and must have at least two entries, because getCount is fixed at 2.
     */
    private ArrayList<GridViewModel2.GridMode> list = new ArrayList<>();
    /**
     * new Handler() binds to the constructing thread's Looper, so the adapter must be built on a
     * thread that has one.
     */
    private Handler handler;
    /**
     * Image height in dp, converted to pixels only when a cell view is first inflated, so calling
     * setW_h afterwards does not resize existing cells.
     */
    private int w_h = 20;
    /**
     * One rotation direction shared by both cards: true turns toward +90 first, false toward -90.
     */
    private boolean ispositive = true;
    private OnGoodImgChangeLister onGoodImgChangeLister; //回调接口

    public ChoiceDoubleViewGroupAdapter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        handler = new Handler();
        this.list = list;
    }

    public void setW_h(int w_h) {
        this.w_h = w_h;
    }

    @Override
    public int getCount() {
        // Always two, whatever the list size; getItem and getView index the list directly, so a
        // shorter list throws IndexOutOfBoundsException.
        return 2;
    }

    public void setOnGoodImgChangeLister(OnGoodImgChangeLister onGoodImgChangeLister) {
        this.onGoodImgChangeLister = onGoodImgChangeLister;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Children are looked up only for a newly inflated view; a reused view brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.double_choicegrid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.imgUrl);
            viewHolder.tv_seckill_title = (TextView) convertView.findViewById(R.id.tv_seckill_title);
            viewHolder.ll_good_bg = (LinearLayout) convertView.findViewById(R.id.ll_good_bg);
            int h = ScreenTools.instance(mContext).dip2px(w_h);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            viewHolder.itemImg.setLayoutParams(layoutparams);

            viewHolder.proName = (TextView) convertView.findViewById(R.id.proName);
            viewHolder.pro_name_fu = (TextView) convertView.findViewById(R.id.pro_name_fu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {
            // The price views are hidden for "0" or "0.0" and shown for "1". Any other value
            // leaves them as they were, which on a recycled view is whatever the previous bind
            // set.
            if (!list.get(position).getShowPrice().equals("0") && !list.get(position).getShowPrice().equals("0.0")) {
                if (list.get(position).getShowPrice().equals("1")) {
                    viewHolder.proName.setVisibility(View.VISIBLE);
                    viewHolder.pro_name_fu.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.proName.setVisibility(View.INVISIBLE);
                viewHolder.pro_name_fu.setVisibility(View.INVISIBLE);
            }
            viewHolder.proName.setText(list.get(position).getPrice());
            viewHolder.tv_seckill_title.setText(list.get(position).getName());
            // Corners are rounded by 3dp, and the transformed result is cached on disk.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
            //通过RequestOptions扩展功能
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
            options = options.transform(new CenterCropRoundCornerTransform(
                    ScreenTools.instance(mContext).dip2px(3)));

            String imgurl = list.get(position).getImage();
            GlideUrl cookie = null;
            // GlideUrl throws on a null or empty address. The catch turns that into a null model,
            // which makes Glide show the fallback drawable instead.
            try {
                cookie = new GlideUrl(imgurl, new LazyHeaders.Builder().build());
            } catch (Exception e) {
                cookie = null;
            }
            Glide.with(mContext)//配置上下文
                    .load(cookie) //设置图片路径
                    .apply(options)
                    .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                    .into(viewHolder.itemImg);//设置显示Imageview


            // Every getView call for a non-zero style posts one more flip, so the number of flips
            // follows how often the AdapterView rebinds.
            if (!list.get(position).getGoodsStyle().equals("0") && !list.get(position).getGoodsStyle().equals("0.0")) {
                handler.postDelayed(new MyRunAble(viewHolder.itemImg, position), 4500);
            }
        }

        return convertView;
    }

    /**
     * Carries the bound image view and position so the delayed flip works on that cell.
     */
    class MyRunAble implements Runnable {
        private int position = 0;
        private ImageView imageView;

        public MyRunAble(ImageView imageView, int position) {
            this.imageView = imageView;
            this.position = position;
        }

        @Override
        public void run() {
            start3dAnimation(imageView, position);
        }
    }

    // 开始 3D 动画
    private void start3dAnimation(final ImageView imageView, final int poistion) {

        // The pivot is the view's centre at run time; a view not yet laid out gives 0.
        final float centerX = imageView.getWidth() / 2.0f;
        final float centerY = imageView.getHeight() / 2.0f;
        // 注意是顺时针还是逆时针
        final Rotate3dAnimation rotation = new Rotate3dAnimation(mContext, 0, ispositive ? 90 : -90, centerX, centerY, 0, false);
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

                // The image is reloaded while edge-on, from the list entry at this position, so a
                // new image set on the list in the meantime appears as the card turns back.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
                //通过RequestOptions扩展功能
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                options = options.transform(new CenterCropRoundCornerTransform(
                        ScreenTools.instance(mContext).dip2px(3)));

                String imgurl = list.get(poistion).getImage();
                GlideUrl cookie;
                try {
                    cookie = new GlideUrl(imgurl, new LazyHeaders.Builder().build());
                } catch (Exception e) {
                    cookie = null;
                }
                Glide.with(mContext)//配置上下文
                        .load(cookie) //设置图片路径
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(imageView);//设置显示Imageview

                // Starting at ±270 keeps the image edge-on, like the ±90 where the first half
                // stopped. Ending at ±360 lays it flat again, and fillAfter false leaves no
                // transform behind.
                final Rotate3dAnimation rotation =
                        new Rotate3dAnimation(mContext, ispositive ? 270 : -270, ispositive ? 360 : -360, centerX, centerY, 0, true);
                rotation.setDuration(250);
                rotation.setFillAfter(false);

                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the last position's end reverses ispositive, once per round, so
                        // both cards in a round spin the same way.
                        if (poistion == list.size() - 1) {
                            if (ispositive) {
                                ispositive = false;
                            } else if (!ispositive) {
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
                    // The listener is posted rather than called directly, so it runs on a later
                    // pass of the looper while the second half is already playing. Only the last
                    // position triggers it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (poistion == list.size() - 1) {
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
     * Cached per convertView through setTag, so findViewById runs once per inflated view.
     */
    class ViewHolder {
        ImageView itemImg;
        TextView proName, pro_name_fu, tv_seckill_title;
        LinearLayout ll_good_bg;
    }

    /**
     * Called once per round of flips, when the last card starts turning back in.
     */
    public interface OnGoodImgChangeLister {
        void onchanged();
    }
}
