/*
 * Banner variant built on BannerViewPager. Its initBanner passes fixed gallery settings, alpha 1
 * and scale 0.85, to the inherited five-argument initBanner, and its click listener reduces the
 * inherited callback to the index alone. setFullScreen swaps the page transformer on the inner
 * ViewPager, and updateBanner refreshes that pager's adapter.
 */
package com.telmefen.swrj.app.base.gallery.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.telmefen.swrj.app.base.gallery.transformer.ZoomPageTransformer;

import java.util.List;

/**
 * BannerViewPager for the invitation posters: each poster is shown whole, the banner as tall as
 * the posters, the side posters smaller in gallery mode; setFullScreen(true) shows them at full
 * size without the gallery effect.
 */
public class AutoHeightBannerViewPager extends BannerViewPager {
    /**
     * Alpha 1 means the zoom transformer never fades side pages; only their scale changes, down to
     * 0.85 at one page from the centre.
     */
    private static final float GALLERY_ALPHA = 1f;
    private static final float GALLERY_MIN_SCALE = 0.85f;

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    public AutoHeightBannerViewPager(Context context) {
        super(context);
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BannerViewPager initBanner(List<String> list, boolean isGallery) {
        return initBanner(list, isGallery, GALLERY_ALPHA, GALLERY_MIN_SCALE, true);
    }

    public AutoHeightBannerViewPager addBannerListener(final OnClickBannerListener listener) {
        addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int index, View view) {
                // The clicked view is dropped; only the index reaches the caller.
                listener.onBannerClick(index);
            }
        });
        return this;
    }

    /**
     * Shows the list again after the caller changed it in place.
     */
    public void updateBanner(List<String> list) {
        // The list argument is not read here; only the adapter's existing data is shown again.
        PagerAdapter adapter = getmViewPager().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getmViewPager().setPageTransformer(false, null);
            // Removing the transformer does not undo what it already set on live pages, so their
            // scale and alpha are reset by hand.
            for (int i = 0; i < getmViewPager().getChildCount(); i++) {
                View page = getmViewPager().getChildAt(i);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setAlpha(1f);
            }
        } else {
            // True asks the pager to draw its pages from last to first.
            getmViewPager().setPageTransformer(true, new ZoomPageTransformer(GALLERY_ALPHA, GALLERY_MIN_SCALE));
        }
    }
}
