/*
 * A looping image banner that wraps a ViewPager and a row of indicator dots inside this
 * RelativeLayout, with optional automatic paging on a Handler. It is configured by chained calls:
 * initBanner inflates the layout and creates the adapter, the add* methods adjust it, finishConfig
 * attaches the layout, and build starts paging at position 1 and registers this view as the
 * pager's touch and page listener. Page changes map the raw pager position to an index in the
 * image list, which drives the dots, click callbacks and the page-change listener. The isRunning
 * flag is shared by the timer runnable and the visibility and detach hooks.
 */
package com.telmefen.swrj.app.base.gallery.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.gallery.AllFlyViewPager;
import com.telmefen.swrj.app.base.gallery.adapter.BannerPagerAdapter;
import com.telmefen.swrj.app.base.gallery.transformer.RotationPageTransformer;
import com.telmefen.swrj.app.base.gallery.transformer.ZoomPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends RelativeLayout implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    private List<String> mList;
    private View mLayout;
    public LinearLayout mLineIndicator;
    private BannerPagerAdapter mPagerAdapter;
    private AllFlyViewPager mViewPager;
    /**
     * Raw pager position, which includes the padding pages at either end; real_currentIndex is the
     * matching index into mList.
     */
    private int banner_currentIndex = 0;
    private int real_currentIndex = 0;
    /**
     * Position 1 is where build opens the banner, so position 0 stays available for swiping
     * backwards.
     */
    private int startCurrentIndex = 1;
    private long secondTime = 0;
    private long firstTime = 0;
    private OnClickBannerListener mBannerListener;
    private boolean isChangeTitleBarColor = false;
    //圆角
    public int corners = -1;
    /**
     * One dot per list item, created only by addPoint; setImageBackground reads it only when
     * isPoint is true.
     */
    private ImageView[] mImageView;
    public AutoRollRunnable mAutoRollRunnable = null;
    /**
     * Multiplied by 1000 before each post, so addStartTimer stores the interval in seconds.
     */
    private int mRollTime = 5000;
    private int resId_piont_press = R.mipmap.ic_banner_point_press;
    private int resId_piont = R.mipmap.ic_banner_point;
    private boolean isPoint = false;

    public interface OnClickBannerListener {
        void onBannerClick(int index, View view);
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    public void setResId_piont_press(int resId_piont_press) {
        this.resId_piont_press = resId_piont_press;
    }

    public void setChangeTitleBarColor(boolean changeTitleBarColor) {
        isChangeTitleBarColor = changeTitleBarColor;
    }

    public boolean isChangeTitleBarColor() {
        return isChangeTitleBarColor;
    }

    public void setResId_piont(int resId_piont) {
        this.resId_piont = resId_piont;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    /**
     * run only reposts itself while this is true, so clearing it ends the chain after at most one
     * more tick.
     */
    public boolean isRunning = false;//是否执行定时任务

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE) {
            // Clearing the flag ends the queued roll chain. Rolling starts again when the view is
            // shown and a timer has been added.
            isRunning = false;
        }
        // startTimer does nothing until addStartTimer has created the runnable.
        if (isShown() && visibility == VISIBLE) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The already posted callback still fires once, but run sees the flag cleared and does not
        // reschedule.
        isRunning = false;
    }

    /**
     * Needs initBanner first, since mViewPager is created there. The initial onChanged reports
     * real_currentIndex, which is still 0 at this point.
     */
    public void build() {
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnTouchListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(startCurrentIndex);
        if (onpagechangeliser != null) {
            onpagechangeliser.onChanged(real_currentIndex);
        }
    }

    public BannerViewPager initBanner(List<String> list, boolean isGallery) {
        mList = list;
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.banner_view_layout, null);
        mViewPager = (AllFlyViewPager) mLayout.findViewById(R.id.banner_viewPager);
        mLineIndicator = (LinearLayout) mLayout.findViewById(R.id.lineIndicator);
        // The adapter is built with the current corners value, so addRoundCorners called before
        // initBanner still takes effect.
        mPagerAdapter = new BannerPagerAdapter(mList, mContext, corners, false);
        mPagerAdapter.setBgColor(bgColor);
        mPagerAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerListener != null) {
                    // Reports the index of the last selected page from onPageSelected, not a
                    // position taken from the clicked view.
                    mBannerListener.onBannerClick(real_currentIndex, v);
                }
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        if (isGallery) {
            mViewPager.setPageTransformer(true, new RotationPageTransformer());
        }
        // One image gives nothing to page between, so the dot row is hidden.
        if (list.size() == 1) {
            mLineIndicator.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Same setup as the other initBanner, but passes isFrom to the adapter and uses a zoom
     * transformer with the given alpha and minimum scale.
     */
    public BannerViewPager initBanner(List<String> list, boolean isGallery, float alpha, float min_scale, boolean isFrom) {
        mList = list;
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.banner_view_layout, null);
        mViewPager = (AllFlyViewPager) mLayout.findViewById(R.id.banner_viewPager);
        mLineIndicator = (LinearLayout) mLayout.findViewById(R.id.lineIndicator);
        mPagerAdapter = new BannerPagerAdapter(mList, mContext, corners, isFrom);
        mPagerAdapter.setBgColor(bgColor);
        mPagerAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerListener != null) {
                    mBannerListener.onBannerClick(real_currentIndex, v);
                }
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        if (isGallery) {
            mViewPager.setPageTransformer(true, new ZoomPageTransformer(alpha, min_scale));
        }
        if (list.size() == 1) {
            mLineIndicator.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置默认图片
     */
    public BannerViewPager addDefaultImg(int resId_img) {
        // Calls the adapter directly, so initBanner must have run.
        mPagerAdapter.setDefaultImg(resId_img);
        return this;
    }

    /**
     * banner圆角
     */
    public BannerViewPager addRoundCorners(int corners) {
        this.corners = corners;
        // Before initBanner there is no adapter yet; the stored value is then picked up by the
        // adapter constructor.
        if (mPagerAdapter != null) {
            mPagerAdapter.setmRoundCorners(corners);
        }
        return this;
    }

    /**
     * banner页面间距
     * @param columnMargin 界面间隙,横向,(dp)
     * @param rowMargin    左右边距,(dp)
     */
    public BannerViewPager addPageMargin(int columnMargin, int rowMargin) {
        mViewPager.setPageMargin(dip2px(columnMargin));
        // New params replace any the pager already had, so only the horizontal margins set here
        // remain.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setMargins(dip2px(rowMargin), 0, dip2px(rowMargin), 0);
        mViewPager.setLayoutParams(layout);
        return this;
    }

    /**
     * 添加底部小点
     */
    public BannerViewPager addPoint(int distance) {
        isPoint = true;
        // Sized from mList, so initBanner must have run; the new dots are appended to the existing
        // row.
        mImageView = new ImageView[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dip2px(distance), 0, dip2px(distance), 0);
            imageView.setLayoutParams(params);
            // banner_currentIndex is 0 before any page change, so the first dot starts
            // highlighted, matching real index 0.
            if (i == banner_currentIndex) {
                imageView.setImageResource(resId_piont_press);
            } else {
                imageView.setImageResource(resId_piont);
            }
            mImageView[i] = imageView;
            mLineIndicator.addView(imageView);
        }
        return this;
    }

    public BannerViewPager addPointBottom(int paddBottom) {
        mLineIndicator.setPadding(0, 0, 0, dip2px(paddBottom));
        return this;
    }

    public BannerViewPager finishConfig() {
        // The only place the inflated layout is added to this view; without it nothing is
        // displayed.
        addView(mLayout);
        return this;
    }

    /**
     * 添加定时器
     *
     * @param time 间隔时间,秒
     */
    public BannerViewPager addStartTimer(int time) {
        mRollTime = time;
        // The handler and runnable are created once and reused, so repeated calls do not start
        // parallel roll chains. A new time is read at the next post.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mAutoRollRunnable == null) {
            mAutoRollRunnable = new AutoRollRunnable();
        }
        mAutoRollRunnable.start();
        return this;
    }

    public void stopTimer() {
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
        }
    }

    public void startTimer() {
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch times are stored only when a click listener is set.
        if (mBannerListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.firstTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    this.secondTime = System.currentTimeMillis();
                    break;
            }
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }

    public ArrayList bgColor = new ArrayList();

    private Activity mContext;

    public BannerViewPager(Context context) {
        super(context);
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        mContext = (Activity) context;
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
    }

    /**
     * Rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, cast to 8.
     */
    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // On each scroll state change, a padding page at either end is silently swapped for its
        // counterpart without animation. With an adapter count of 5, position 0 jumps to 3 and
        // position 4 jumps to 1.
        if (banner_currentIndex == 0) {
            mViewPager.setCurrentItem(mPagerAdapter.getCount() - 2, false);
        } else if (banner_currentIndex >= mPagerAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    /**
     * 监听ViewPager
     */
    public interface OnPageChangeLiser {
        void onChanged(int position);
    }

    private OnPageChangeLiser onpagechangeliser;

    public void addOnPageChangeLiser(OnPageChangeLiser onPageChangeLiser) {
        onpagechangeliser = onPageChangeLiser;
    }

    private Handler mHandler = null;
    int p = 0;

    @Override
    public void onPageSelected(int position) {
        banner_currentIndex = position;
        // The mapped index is stored in p and real_currentIndex before the dots and listener are
        // updated, so click callbacks see the new page.
        p = getRealePostion(position);
        setImageBackground(real_currentIndex = p);
        if (onpagechangeliser != null) {
            onpagechangeliser.onChanged(p);
        }
    }

    /**
     * Position 0 maps to the last list item and middle positions shift down by one. For example,
     * with three images, position 2 gives 1 and position 0 gives 2. The adapter's end positions
     * are handled by the separate branches.
     */
    public int getRealePostion(int position) {
        int p;
        if (position == 0) {
            p = mList.size() - 1;
        } else if (position == mPagerAdapter.getCount() - 1) {
            p = mList.size() - 1;
        } else if (position == mPagerAdapter.getCount()) {
            p = mList.size() - 2;
        } else {
            p = position - 1;
        }
        return p;
    }

    /**
     * Highlights the dot at the given list index and resets all others; does nothing when addPoint
     * was never called.
     */
    private void setImageBackground(int selectItemsIndex) {
        if (isPoint) {
            for (int i = 0; i < mImageView.length; i++) {
                if (i == selectItemsIndex) {
                    mImageView[i].setImageResource(resId_piont_press);
                } else {
                    mImageView[i].setImageResource(resId_piont);
                }
            }
        }
    }

    /**
     * Posts itself to mHandler once per interval and advances the pager by one page each time.
     */
    private class AutoRollRunnable implements Runnable {
        @Override
        public void run() {
            if (isRunning) {
                int index = mViewPager.getCurrentItem() + 1;
                // Past the last real item the roll returns to position 1. For example, with three
                // images, current item 3 gives index 4 > 3, so it moves to 1; from 2 it moves to
                // 3.
                if (index > mList.size()) {
                    banner_currentIndex = 1;
                } else {
                    banner_currentIndex = index;
                }
                mViewPager.setCurrentItem(banner_currentIndex);
                if (mHandler != null) {
                    mHandler.postDelayed(this, mRollTime * 1000);
                }
            }
        }

        public void start() {
            // Removing earlier callbacks before posting keeps a single pending run even if a stale
            // one was still queued after the flag was cleared.
            if (!isRunning) {
                if (mHandler != null) {
                    isRunning = true;
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, mRollTime * 1000);
                }
            }
        }

        public void stop() {
            if (isRunning) {
                // mHandler is non-null here, because the runnable is created only in addStartTimer
                // after the handler.
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }
    }

    /**
     * True while the auto-roll chain is active.
     */
    public boolean getStatus() {
        return this.isRunning;
    }

}
