/*
 * ViewGroup that lays out a list of image urls as square cells. setUrlList rebuilds one
 * RatioImageView per shown url and starts a Glide load into each, and setData marks which cells
 * are video covers. onMeasure gives every cell the same size, and onLayout places them three per
 * row. Urls and data rows are matched by index, and setData refreshes the marks on existing cells,
 * so the two setters may be called in either order. setIsShowAll takes effect at the next
 * setUrlList.
 */
package com.telmefen.swrj.app.base.ninegrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.shopinfo.img.CustomImageActivity;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of up to nine images (three a row, one alone shown larger) for material posts and
 * comments. With setIsShowAll(false) only the first nine are shown. A tap opens the full-screen
 * preview at that image; a cell whose row (setData, paired with the urls in order) is a video
 * post ("type" 3) and whose url is the row's video_img shows a play mark and opens the video.
 */
public class MyNineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * Gap between cells: 4 dp converted to pixels, so 12 px at density 3.
     */
    private final int spacing;
    private List<String> urlList = new ArrayList<>();
    private ArrayList<HashMap> data = new ArrayList<>();
    /**
     * False caps the grid at nine cells; true shows every url, adding rows beyond three.
     */
    private boolean isShowAll = false;

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        // A null list becomes an empty one, which leaves no cells and a height of only the
        // padding.
        this.urlList = urlList == null ? new ArrayList<String>() : urlList;
        rebuild();
    }

    public void setData(ArrayList<HashMap> data) {
        this.data = data == null ? new ArrayList<HashMap>() : data;
        for (int i = 0; i < getChildCount(); i++) {
            ((RatioImageView) getChildAt(i)).setIsVideo(isVideo(i));
        }
    }

    private int shownCount() {
        return isShowAll ? urlList.size() : Math.min(MAX_COUNT, urlList.size());
    }

    private boolean isVideo(int index) {
        // A missing or null row means a plain image; the url list may be longer than the data
        // rows.
        if (index >= data.size() || data.get(index) == null) {
            return false;
        }
        HashMap row = data.get(index);
        // String.valueOf lets type be stored as an Integer 3 or as the string "3"; both match.
        return "3".equals(String.valueOf(row.get("type"))) && urlList.get(index).equals(String.valueOf(row.get("video_img")));
    }

    private void rebuild() {
        // Each call drops the old cells and starts fresh loads, even for unchanged urls.
        removeAllViews();
        int count = shownCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setIsVideo(isVideo(i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(index);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urlList.get(i)).apply(new RequestOptions().centerCrop()).into(imageView);
        }
    }

    private void onImageClick(int index) {
        if (isVideo(index)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(urlList.get(index)), "video/*");
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
            }
            return;
        }
        // The preview needs an Activity; from any other context, tapping an image does nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        ArrayList<UserViewInfo> infos = new ArrayList<>();
        // Only the shown urls go to the preview, so the tapped index lines up with the preview's
        // list.
        for (int i = 0; i < shownCount(); i++) {
            infos.add(new UserViewInfo(urlList.get(i)));
        }
        GPreviewBuilder.from((Activity) getContext()).to(CustomImageActivity.class).setData(infos)
                .setCurrentIndex(index).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // A single image takes two thirds of the width; otherwise three cells share the width
        // minus two gaps. At 300 px wide with 12 px spacing, cells are (300 - 24) / 3 = 92 px.
        int cell = count == 1 ? width * 2 / 3 : (width - spacing * (COLUMNS - 1)) / COLUMNS;
        int rows = count == 0 ? 0 : (count + COLUMNS - 1) / COLUMNS;
        if (count == 1) {
            rows = 1;
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Five cells make two rows: 2 * 92 + 12 = 196 px, plus padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            // Positions come from the measured size, so a single large cell sits at the top left.
            int left = getPaddingLeft() + col * (size + spacing);
            int top = getPaddingTop() + row * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
