/*
 * Builds a horizontally paging image banner from a BannerModel and keeps nearby views coloured to
 * match the current page. updateView must run first: it looks up the child views inflated by each
 * constructor, picks margins and indicator images by style, sizes the layout from image
 * dimensions, then configures and builds the pager with auto-scroll, click navigation and a
 * page-change listener. That listener and the initial colour block share d3Color and is3DColor,
 * which later drive updateTopColor, the status bar text colour and the background of sibling views
 * placed above this one. Touch dispatch asks the nearest PageRecyclerView ancestor not to
 * intercept gestures.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.gallery.views.BannerViewPager;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.component.util.CheckLightUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.stutasBar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 横向banner
 */
@SuppressLint("AppCompatCustomView")
public class BannerView extends BaseVewLinearlayout implements View.OnClickListener {

    /**
     * Null until updateView runs, so startBanner before updateView throws, while setPointGone and
     * onVisibilityChanged check for null.
     */
    private BannerViewPager bannerViewPager;
    private View.OnClickListener banner_clickListener;
    public LinearLayout banner_layout;
    private LinearLayout banner_layout_wihte;
    private RelativeLayout banner_layout_out;
    /**
     * Private and never reassigned here, so the ancestor lookup in dispatchTouchEvent runs on
     * every touch event.
     */
    private boolean interceptTouch = true;
    private int bannerH = 0;
    /**
     * Only the values 2 and 3 are tested: 2 posts colour messages on the EventBus, 3 suppresses
     * setting the outer background in the initial colour block.
     */
    private int fromPage = 0;
    private BannerModel bannerModel;
    /**
     * Set true in updateView when the first colour is applied through the title-type or style-2
     * path; updateTopColor does nothing until then.
     */
    public boolean is3DColor = false;
    public Integer d3Color = 0;

    /**
     * Each constructor inflates the same layout into this view; the child ids used by updateView
     * come from it.
     */
    public BannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }

    @RequiresApi(api = 21)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.banner_clickListener = l;
    }

    public void setBannerH(int h) {
        bannerH = h;
    }

    /**
     * Clears both indicator resource ids to 0, the same values style 1 sets in updateView.
     */
    public void setPointGone() {
        if (bannerViewPager != null) {
            bannerViewPager.setResId_piont(0);
            bannerViewPager.setResId_piont_press(0);
        }
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void startBanner() {
        // Stopping before starting makes the call a restart.
        bannerViewPager.stopTimer();
        bannerViewPager.startTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            try {
                // Climbs the parent chain until a PageRecyclerView is found; if none exists
                // getParent eventually returns null, and the resulting NullPointerException is
                // swallowed so the event still dispatches normally.
                ViewParent parent = this;
                do {
                    parent = parent.getParent();
                } while (!(parent instanceof PageRecyclerView));
                parent.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE stops the timer; INVISIBLE leaves it in whatever state getStatus reports.
        if (visibility == View.GONE) {
            if (bannerViewPager != null && bannerViewPager.getStatus()) {
                bannerViewPager.stopTimer();
            }
        }
        if (visibility == View.VISIBLE) {
            if (bannerViewPager != null && !bannerViewPager.getStatus()) {
                bannerViewPager.startTimer();
            }
        }
    }

    public void updateTopColor() {
        if (is3DColor) {
            updateBannerTopViewColor(d3Color);
        }
    }

    public BannerModel getBannerModel() {
        return bannerModel;
    }

    public void updateView(final BannerModel bannerModel) throws Exception {
        this.bannerModel = bannerModel;
        bannerViewPager = findViewById(R.id.banner);
        banner_layout = findViewById(R.id.banner_layout);
        banner_layout_out = findViewById(R.id.banner_layout_out);
        banner_layout_wihte =  findViewById(R.id.banner_layout_wihte);
        boolean isGallery = false;
        int columnMargin = 10;
        int rowMargin = 50;
        int mLineIndicator_margin = 15;
        // Styles: 0 and 3 are flat with small indicator spacing, 1 is a gallery with negative
        // column margin and no indicator images, 2 is flat and enables title bar colour syncing;
        // any other style keeps the defaults 10, 50 and 15.
        if ("0".equals(bannerModel.getStyle())) {
            columnMargin = 0;
            rowMargin = 0;
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
            mLineIndicator_margin = 5;
        } else if ("1".equals(bannerModel.getStyle())) {
            banner_layout.setPadding(0,0,0,0);
            columnMargin = -65;
            rowMargin = 80;
            bannerViewPager.setResId_piont(0);
            bannerViewPager.setResId_piont_press(0);
            isGallery = true;
        } else if ("2".equals(bannerModel.getStyle())) {
            columnMargin = 0;
            rowMargin = 0;
            bannerViewPager.setChangeTitleBarColor(true);
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
        } else if ("3".equals(bannerModel.getStyle())) {
            //单独为banner_layout去除内边距
            banner_layout.setPadding(0,0,0,0);
            columnMargin = 0;
            rowMargin = 0;
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
            mLineIndicator_margin = 5;
        }
        final int[] wh = {0, 0};
        // k captures the index so each asynchronous Glide callback knows whether it belongs to the
        // last image.
        for (int i = 0; i < bannerModel.getImgs().size(); i++) {
            final int k = i;
            final int[] w_h;
            if (i == 0) {
                // First image only: height is scaled from its URL-derived size, e.g. screen 1080
                // and size 750x300 give 1080*300/750 = 432; a zero width makes the division throw
                // out of updateView.
                w_h = ImageUtils.getImageWhFromUrl(bannerModel.getImgs().get(0));
                if (w_h != null && w_h.length > 0) {
                    int w = ScreenTools.instance(getContext()).getScreenWidth();
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(w, w * w_h[1] / w_h[0]);
                    banner_layout.setLayoutParams(layoutparams);
                }
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img));
            Glide.with(getContext()).load(bannerModel.getImgs().get(i)).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Target width: screen minus 30dp by default, minus 80dp and 160px for style
                    // 1, full screen for style 3.
                    int sceenW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(30);
                    //兼容左右预留和风格3
                    if ("1".equals(bannerModel.getStyle())) {
                        sceenW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(80) - 160;
                    } else if ("3".equals(bannerModel.getStyle())) {
                        sceenW = ScreenTools.instance(getContext()).getScreenWidth();
                    }


                    int w = resource.getIntrinsicWidth();
                    int h = resource.getIntrinsicHeight();
                    // Keeps the largest width and largest height seen so far, which may come from
                    // different images.
                    wh[0] = wh[0] <= w ? w : wh[0];
                    wh[1] = wh[1] <= h ? h : wh[1];
                    // Only the last index resizes, using maxima from callbacks that ran before it;
                    // with style 3 on a 1080 screen and maxima 750x300 the height is 300*1080/750
                    // = 432, while the width stays the full screen.
                    if (k == bannerModel.getImgs().size() - 1) {
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ScreenTools.instance(getContext()).getScreenWidth(), wh[1] * sceenW / wh[0]);
                        banner_layout.setLayoutParams(layoutparams);
                    }

                }
            });
        }


        // With fewer than two images the auto interval becomes very large before it reaches
        // addStartTimer.
        if (bannerModel.getImgs().size() < 2) {
            bannerModel.setAutoTimes(10000000);
        }

        bannerViewPager.addRoundCorners(bannerModel.getRoundcorners());
        bannerViewPager.addOnPageChangeLiser(new BannerViewPager.OnPageChangeLiser() {
            @Override
            public void onChanged(int position) {
                // Positions beyond the colour list leave the background unchanged.
                if (bannerModel.getBgcolor().size() > position && banner_layout != null) {
                    String titleType = "";
                    BaseVewImp baseVewImp = getBaseVewImp();
                    if (baseVewImp != null && baseVewImp instanceof AutoCreateFragment) {
                        titleType = ((AutoCreateFragment) baseVewImp).getTitleType();
                    }
                    // Title type 3 only records the colour for updateTopColor; a failed cast of a
                    // non-Integer entry is ignored.
                    if ("2".equals(bannerModel.getStyle()) && "3".equals(titleType)) {
                        try {
                            int color = (int) bannerModel.getBgcolor().get(position);
                            banner_layout_out.setBackgroundColor(color);
                            d3Color = color;
                        } catch (Exception e) {
                        }
                    }else if ("2".equals(bannerModel.getStyle()) && bannerViewPager.isChangeTitleBarColor()) {
                        int color = (int) bannerModel.getBgcolor().get(position);
                        banner_layout_out.setBackgroundColor(color);
                        // Only fromPage 2 broadcasts the colour, carrying fromPage in arg1.
                        if (fromPage == 2) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = bannerModel.getBgcolor().get(position);
                            msg.arg1 = fromPage;
                            EventBus.getDefault().post(msg);
                        }
                        d3Color = color;
                        setViewBackGroundColor(d3Color);
                        updateBannerTopViewColor(d3Color);
                        setStatueBarTextColor(d3Color);
                    } else {
                        // Other styles always use the first colour regardless of position, falling
                        // back to the transparent ARGB string when it is 0 or fails to cast.
                        int color = 0;
                        try {
                            color = (int) bannerModel.getBgcolor().get(0);
                        } catch (Exception e) {
                        }
                        if (color != 0) {
                            banner_layout_out.setBackgroundColor(color);
                        } else {
                            banner_layout_out.setBackgroundColor((ColorUtil.formtColor("#00000000")));
                        }
                    }


                }
            }
        });
        bannerViewPager.initBanner(bannerModel.getImgs(), isGallery)
                .addPageMargin(columnMargin, rowMargin).addPoint(12)
                .addPointBottom(mLineIndicator_margin)
                .addRoundCorners(bannerModel.getRoundcorners())
                .addStartTimer(bannerModel.getAutoTimes())
                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position, View view) {
                try {
                    // Each position maps to the same index in the link list; a missing entry or a
                    // non-map value throws and is swallowed, so the click does nothing.
                    ActivityManager.getInstance().startActivity(getContext(), (LinkedTreeMap) bannerModel.getLink().get(position));
                } catch (Exception e) {
                }
            }
        }).build();
        bannerViewPager.bgColor = bannerModel.getBgcolor();
        // Applies the first colour once at build time, before any page change.
        if (bannerModel.getBgcolor().size() > 0) {
            String titleType = "";
            BaseVewImp baseVewImp = getBaseVewImp();
            if (baseVewImp != null && baseVewImp instanceof AutoCreateFragment) {
                titleType = ((AutoCreateFragment) baseVewImp).getTitleType();
            }
            int color = (int) bannerModel.getBgcolor().get(0);
            d3Color = color;
            // Title type 3 wins over style; it only sets is3DColor so siblings are painted later
            // via updateTopColor.
            if ("3".equals(titleType)) {
                banner_layout_out.setBackgroundColor(color);
                is3DColor = true;
            } else {
                // Unlike the page listener, this path requires a non-zero colour and fromPage
                // other than 3, and its message leaves arg1 at 0.
                if (color != 0 && "2".equals(bannerModel.getStyle()) && bannerViewPager.isChangeTitleBarColor() && fromPage != 3) {
                    banner_layout_out.setBackgroundColor(color);
                    if (fromPage == 2) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = bannerModel.getBgcolor().get(0);
                        EventBus.getDefault().post(msg);
                    }
                    is3DColor = true;
                    setViewBackGroundColor(d3Color);
                } else {
                    // Hides the white layer whenever the style-2 sync path is not taken.
                    banner_layout_wihte.setVisibility(GONE);
                    if (color != 0 && fromPage != 3) {
                        banner_layout_out.setBackgroundColor(color);
                    }
                }
            }
        }
    }

    private void setStatueBarTextColor(int d3Color) {
        boolean lightColor = CheckLightUtils.isLightColor(d3Color);
        // Requires the context to be an Activity, otherwise the cast throws; the lightness result
        // is passed straight through as the dark-theme flag.
        StatusBarUtil.setStatusBarDarkTheme((Activity) getContext(), lightColor);

    }

    @Override
    public void onClick(View v) {
        if (banner_clickListener != null)
            banner_clickListener.onClick(v);
    }


    /**
     * Paints only BaseVewLinearlayout siblings that come before this view in the parent's child
     * order; the loop stops on reaching this view.
     */
    private void updateBannerTopViewColor(int color) {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            for (int i = 0; i < parentView.getChildCount(); i++) {
                if (parentView.getChildAt(i) == this) {
                    break;
                }
                if (parentView.getChildAt(i) != null && parentView.getChildAt(i) instanceof BaseVewLinearlayout) {
                    ((BaseVewLinearlayout) parentView.getChildAt(i)).setViewBackGroundColor(color);
                }
            }
        }

    }


}
