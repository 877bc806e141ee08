/*
 * Shows a horizontally scrolling row of navigation images with a SeekBar underneath that acts as a
 * scroll indicator. Every constructor inflates the layout and looks up both views. updateView then
 * binds a model's background colour and image list, and registers a scroll listener that copies
 * the list's scroll position onto the bar. setSeekBarColor restyles the bar's thumb and track.
 * Touch dispatch asks the nearest PageRecyclerView ancestor not to intercept, so horizontal drags
 * scroll this list instead of the outer pager.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bycc.recyclerpager.PageRecyclerView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HorizontalNavAdapter;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.component.model.GridViewNavModel;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.base.ScreenTools;

public class HorizontalNavSlideView extends BaseVewLinearlayout {
    private RecyclerView recyclerview;
    private SeekBar seekbar;
    private GridViewNavModel model;
    /**
     * While true, every dispatched event tells the enclosing PageRecyclerView to stop
     * intercepting; nothing in this class assigns it again.
     */
    private boolean interceptTouch = true; //事件拦截

    public HorizontalNavSlideView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalNavSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalNavSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HorizontalNavSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Runs from every constructor, so both fields are set before any other method; if the layout
     * lacks either id, findViewById leaves that field null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.horizontalnavslideview, this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        seekbar = (SeekBar) findViewById(R.id.slide_indicator_point);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            ViewParent viewParent = this;
            // The loop climbs parents until one is a PageRecyclerView; if there is no such
            // ancestor, getParent eventually returns null, the next call throws, the catch
            // swallows it, and the event is still dispatched normally below.
            try {
                //循环判断parent类型
                while (!((viewParent = viewParent.getParent()) instanceof PageRecyclerView)) {

                }
                //请求父类不拦截当前事件
                viewParent.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads two entries of sideColors, so an array shorter than two throws to the caller; the 5dp
     * value becomes every corner radius of both shapes.
     */
    public void setSeekBarColor(int[] sideColors) throws Exception {
        //滑动条背景颜色 0 - 滑动条颜色 1 -背景颜色

        //背景设置
        int points = ScreenTools.instance(getContext()).dip2px(5);
        GradientDrawable shapeSeek = AutoCreateView.CreateGradientDrawable(new int[]{sideColors[1], sideColors[1]}, new float[]{points, points, points, points, points, points, points, points});
        // With the progress drawable removed, only the background shape is drawn as the track, so
        // the thumb is the only part that moves.
        seekbar.setProgressDrawable(null);
        //滑动条设置
        GradientDrawable thumb = AutoCreateView.CreateGradientDrawable(new int[]{sideColors[0], sideColors[0]}, new float[]{points, points, points, points, points, points, points, points});
        //宽度要比父容器多一个像素才不会露出另一侧
        thumb.setSize(ScreenTools.instance(getContext()).dip2px(31) + 1, ScreenTools.instance(getContext()).dip2px(5));
        // The thumb is 31dp plus one pixel wide inside a 50dp-wide bar, so it slides across the
        // remaining width as progress goes from 0 to max.
        seekbar.setThumb(thumb);
        seekbar.setBackground(shapeSeek);
        //重新设置控件布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(50), ScreenTools.instance(getContext()).dip2px(4));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        //设置控件上下间距
        layoutParams.setMargins(0, ScreenTools.instance(getContext()).dip2px(-5), 0, 0);
        seekbar.setLayoutParams(layoutParams);
    }

    /**
     * With 5 or fewer items the bar is GONE and takes no layout space; with 6 or more it is shown.
     */
    private void checkIshowSeekbar(int dataSize){
        if(dataSize<=5){
            seekbar.setVisibility(View.GONE);
        }else {
            seekbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new adapter and layout manager, but addOnScrollListener adds to any
     * listeners already registered, so repeated calls keep every earlier listener attached. A null
     * model or image list throws to the caller.
     */
    public void updateView(final GridViewNavModel model) throws Exception {
        recyclerview.setBackgroundColor(model.getBgColor());
        HorizontalNavAdapter navAdapter = new HorizontalNavAdapter(getContext(), model.getImgs());
        checkIshowSeekbar(model.getImgs().size());
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(navAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // RequiresApi only informs lint and does not stop this callback from running on older
            // versions.
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int extent = recyclerview.computeHorizontalScrollExtent();
                int scrollRange = recyclerview.computeHorizontalScrollRange();
                int scrollOffset = recyclerview.computeHorizontalScrollOffset();
                // Progress is the offset within the scrollable distance: with a range of 1000 and
                // an extent of 400, max is 600, and an offset of 300 puts the thumb halfway.
                int max = scrollRange - extent;
                seekbar.setMax(max);
                seekbar.setProgress(scrollOffset);
            }
        });
    }
}
