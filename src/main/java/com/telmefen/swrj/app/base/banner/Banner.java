/*
 * The setters only store values. start builds a PagerAdapter over the current image list, rebuilds
 * the indicator, selects page 0 and starts auto play, so it has to be called after the setters and
 * again after any change. Auto play posts task on the main handler every delayTime, and task turns
 * one page, wrapping from the last to the first, and posts itself again. playing records whether
 * auto play was started; touch, attach and detach use it to stop and restart the timer.
 * onPageSelected keeps the number, title and dot colours in step with the page shown.
 */
package com.telmefen.swrj.app.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.base.banner.listener.OnBannerListener;
import com.telmefen.swrj.app.base.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel of the goods pages: one page per image, made by the image loader, turning by
 * itself every delay time when auto play is on (paused while touched and when detached).
 * Banner styles: 0 no indicator, 1 dots, 2 a "2/5" number, 3 number and title, 4 dots and title.
 * Indicator gravity: 5 left, 6 centre, 7 right.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * viewPager fills the frame. indicatorBar lies over its bottom edge and holds the title, the
     * dots and the number, in that order.
     */
    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final LinearLayout dotsLayout;
    private final TextView numText;
    private final TextView titleText;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private List<?> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    /**
     * Set by startAutoPlay only when auto play is on and there is more than one image; touch and
     * attach rely on it.
     */
    private boolean playing = false;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            // The conditions are read on every tick, so turning auto play off or a list that
            // shrank to one image ends the loop at the next tick.
            if (isAutoPlay && count > 1) {
                // For example, with 3 images page 2 goes to (2 + 1) % 3 = 0, with animation.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp2px(10);
        indicatorBar = new LinearLayout(context);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setPadding(pad, pad / 2, pad, pad / 2);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take all the room the dots and the number leave,
        // and a long title ends in an ellipsis.
        indicatorBar.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dotsLayout = new LinearLayout(context);
        indicatorBar.addView(dotsLayout);
        numText = new TextView(context);
        numText.setTextColor(Color.WHITE);
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(0x66000000);
        numBg.setCornerRadius(dp2px(10));
        numText.setBackground(numBg);
        numText.setPadding(pad, pad / 5, pad, pad / 5);
        indicatorBar.addView(numText);
        addView(indicatorBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(this);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // a transformer without a public no-argument constructor leaves the plain slide
        }
        return this;
    }

    /**
     * Builds the pages and the indicator from what was set, shows the first page and starts
     * auto play.
     */
    public Banner start() {
        // The adapter keeps the count as it is now, so changing the image list later has no effect
        // on the pages until start runs again.
        final int count = imageUrls.size();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Without a loader each page is an empty view.
                View view = imageLoader == null ? new View(getContext()) : imageLoader.createImageView(getContext());
                container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), imageUrls.get(position), view);
                }
                // position is captured per page, so the click reports the index of the image that
                // page shows.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(position);
                        }
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator(count);
        // Called directly so the number, title and dots show page 0 straight away.
        onPageSelected(0);
        startAutoPlay();
        return this;
    }

    private void buildIndicator(int count) {
        boolean dots = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean number = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        boolean title = bannerStyle == NUM_INDICATOR_TITLE || bannerStyle == CIRCLE_INDICATOR_TITLE;
        // The whole bar is hidden for style 0 or when there are no images.
        indicatorBar.setVisibility(bannerStyle == NOT_INDICATOR || count == 0 ? GONE : VISIBLE);
        titleText.setVisibility(title ? VISIBLE : GONE);
        numText.setVisibility(number ? VISIBLE : GONE);
        // Dots only appear with more than one image, so a single image shows none.
        dotsLayout.setVisibility(dots && count > 1 ? VISIBLE : GONE);
        indicatorBar.setBackgroundColor(title ? 0x44000000 : Color.TRANSPARENT);
        // Any value other than LEFT or RIGHT centres the bar's content.
        int gravity = indicatorGravity == LEFT ? Gravity.LEFT : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        indicatorBar.setGravity(gravity | Gravity.CENTER_VERTICAL);
        dotsLayout.removeAllViews();
        int size = dp2px(6);
        // dots is part of the loop condition, so number styles get no dot views. The dots are
        // coloured later, in onPageSelected.
        for (int i = 0; i < count && dots; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotsLayout.addView(dot, params);
        }
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        // For example, auto play on with one image leaves playing false, so touches and
        // re-attaching never start the timer.
        playing = isAutoPlay && imageUrls.size() > 1;
        if (playing) {
            handler.postDelayed(task, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch pauses auto play from down until up or cancel. Up restarts the full delay, so
        // the next turn comes delayTime after release.
        if (playing) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // playing stays set here, so attaching again resumes the timer.
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = imageUrls.size();
        // For example, position 1 of 5 shows 2/5.
        numText.setText((position + 1) + "/" + count);
        // A missing title shows as empty text, so the title list may be shorter than the image
        // list.
        titleText.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // A new drawable is made for every dot on each selection: the current dot is white and
            // the others are translucent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dotsLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 and becomes 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
