// Replacement for the image preview library (com.previewlibrary, not served): pages through the
// images it was started with, each loaded by the app's loader (ZoomMediaLoader), with a page
// indicator (dots or "n/N").
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {

    private ArrayList<IThumbViewInfo> imgUrls;
    private ViewPager viewPager;
    private TextView indicator;
    private GPreviewBuilder.IndicatorType type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(GPreviewBuilder.KEY_FULLSCREEN, true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        imgUrls = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        if (imgUrls == null) imgUrls = new ArrayList<>();
        type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);
        if (type == null) type = GPreviewBuilder.IndicatorType.Dot;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PhotoFragment.getInstance(imgUrls.get(position),
                        getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false));
            }

            @Override
            public int getCount() {
                return imgUrls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void showIndicator(int position) {
        if (imgUrls.size() <= 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        if (type == GPreviewBuilder.IndicatorType.Number) {
            indicator.setText((position + 1) + "/" + imgUrls.size());
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < imgUrls.size(); i++) {
                dots.append(i == position ? "\u25CF" : "\u25CB");
            }
            indicator.setText(dots);
        }
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }

    /** One page: the image, loaded by the app's loader. */
    public static class PhotoFragment extends Fragment {

        static PhotoFragment getInstance(IThumbViewInfo info, boolean singleFling) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putParcelable("info", info);
            args.putBoolean("singleFling", singleFling);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // A plain ImageView, so pages here can't be pinch-zoomed, unlike the library's
            // zoomable photo view, and no enter or exit animation from the thumbnail's bounds is
            // played.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            IThumbViewInfo info = getArguments().getParcelable("info");
            if (getArguments().getBoolean("singleFling")) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            String url = info == null ? null : info.getUrl();
            MySimpleTarget target = new MySimpleTarget() {
                // Nothing happens when loading succeeds; no progress view is shown while loading,
                // so there is nothing to hide.
                public void onResourceReady() {
                }

                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
                }
            };
            if (url != null && url.toLowerCase().endsWith(".gif")) {
                ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
            } else {
                ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
            }
            return imageView;
        }

        @Override
        public void onStop() {
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
            super.onStop();
        }
    }
}
