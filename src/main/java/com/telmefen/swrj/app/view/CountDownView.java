/*
 * Builds three number boxes separated by colons and keeps them in step with stopTime. setStopTime
 * cancels any pending tick and draws at once, then updateTime reposts itself one second later
 * while time remains. The styling setters apply one value to all three boxes. Ticks end by
 * themselves at zero and are cancelled when the view leaves the window.
 */
package com.telmefen.swrj.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hours, minutes and seconds left until the stop time, each in its own box, ticking every second.
 */
public class CountDownView extends LinearLayout {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private long stopTime;
    /**
     * Created on the thread that builds the view, so each tick runs on the UI thread that owns the
     * text views.
     */
    private Handler handler = new Handler();
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = newTimeView();
        addView(hourView);
        addView(newColon());
        minuteView = newTimeView();
        addView(minuteView);
        addView(newColon());
        secondView = newTimeView();
        addView(secondView);
    }

    private TextView newTimeView() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(12);
        tv.setTextColor(0xFFFF3B30);
        tv.setGravity(Gravity.CENTER);
        tv.setText("00");
        return tv;
    }

    private TextView newColon() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(12);
        tv.setTextColor(0xFFFFFFFF);
        tv.setText(":");
        return tv;
    }

    public void setTextViewDrawable(Drawable drawable) {
        for (TextView tv : new TextView[]{hourView, minuteView, secondView}) {
            // Each box gets its own copy from the constant state, so a state change on one box
            // does not show on the others; without a constant state, all three share the one
            // instance.
            tv.setBackground(drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable);
        }
    }

    public void setTextViewPadding(int left, int top, int right, int bottom) {
        for (TextView tv : new TextView[]{hourView, minuteView, secondView}) {
            tv.setPadding(left, top, right, bottom);
        }
    }

    public void setTextViewMargin(int left, int top, int right, int bottom) {
        for (TextView tv : new TextView[]{hourView, minuteView, secondView}) {
            // New params replace whatever the box had, so only the last margin call counts and the
            // size is reset to wrap content.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(left, top, right, bottom);
            tv.setLayoutParams(lp);
        }
    }

    /**
     * Stop time in milliseconds since the epoch; the countdown starts at once.
     */
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
        // Removing the pending tick first keeps a single tick chain; otherwise each call would
        // start another chain ticking in parallel.
        handler.removeCallbacks(tick);
        updateTime();
    }

    private void updateTime() {
        // Integer division drops the partial second, so 1999 ms left shows as 00:00:01.
        long left = (stopTime - System.currentTimeMillis()) / 1000;
        // A stop time in the past shows 00:00:00 and posts no tick.
        if (left < 0) {
            left = 0;
        }
        // Hours are not wrapped at 24: 90000 seconds shows as 25:00:00, and past 99 hours the box
        // holds three digits.
        hourView.setText(String.format("%02d", left / 3600));
        minuteView.setText(String.format("%02d", left % 3600 / 60));
        secondView.setText(String.format("%02d", left % 60));
        if (left > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops posting; reattaching does not restart the countdown until
        // setStopTime is called again.
        handler.removeCallbacks(tick);
    }
}
