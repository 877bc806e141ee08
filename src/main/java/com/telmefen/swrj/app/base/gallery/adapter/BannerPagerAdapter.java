package com.telmefen.swrj.app.base.gallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a BannerViewPager: one image per entry of the list plus a copy of the last entry
 * before the first page and of the first entry after the last page, so the banner can wrap
 * around. isFrom true shows each image whole at its own proportions (posters), false crops it to
 * fill the page. Each page sits on its entry of bgColor when there is one.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private final List<String> mList;
    private final Context mContext;
    private final boolean isFrom;
    private int mRoundCorners;
    private int defaultImg = 0;
    private ArrayList bgColor = new ArrayList();
    private View.OnClickListener mOnClickListener;

    public BannerPagerAdapter(List<String> list, Context context, int roundCorners, boolean isFrom) {
        mList = list;
        mContext = context;
        mRoundCorners = roundCorners;
        this.isFrom = isFrom;
    }

    public void setBgColor(ArrayList bgColor) {
        this.bgColor = bgColor == null ? new ArrayList() : bgColor;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setmRoundCorners(int roundCorners) {
        mRoundCorners = roundCorners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are two extra pages: position 0 repeats the last entry and position size + 1
        // repeats the first. With an empty list the count is still 2, and those pages stay blank.
        return mList.size() + 2;
    }

    /**
     * The list entry shown at a pager position.
     */
    private int realIndex(int position) {
        int size = mList.size();
        // Java's remainder of a negative number is negative, hence the added size. With size 3,
        // position 0 gives 2 (the last entry) and position 4 gives 0. A size of 0 would divide by
        // zero, so callers check for an empty list first.
        return ((position - 1) % size + size) % size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a new radius or a
        // changed list shows at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // This is checked before realIndex, which divides by the list size.
        if (mList.isEmpty()) {
            container.addView(imageView);
            return imageView;
        }
        int index = realIndex(position);
        if (isFrom) {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The wrap_content height with adjustViewBounds lets the page grow to the image's
            // proportions at full width.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Entries that are missing or not an Integer leave the page without a background.
        if (index < bgColor.size() && bgColor.get(index) instanceof Integer) {
            imageView.setBackgroundColor((Integer) bgColor.get(index));
        }
        RequestOptions options = new RequestOptions();
        if (mRoundCorners > 0) {
            // Pages with isFrom true are not cropped, so they get RoundedCorners alone; the other
            // pages get CenterCropRoundCornerTransform.
            options = isFrom ? RequestOptions.bitmapTransform(new RoundedCorners(mRoundCorners))
                    : RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(mRoundCorners));
        }
        if (defaultImg != 0) {
            // 0 means no default image. Otherwise the same image serves while loading and on
            // failure.
            options = options.placeholder(defaultImg).error(defaultImg);
        }
        Glide.with(mContext).load(mList.get(index)).apply(options).into(imageView);
        imageView.setOnClickListener(mOnClickListener);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
