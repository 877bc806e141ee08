/*
 * Draws its own background in onDraw before the text. It fills the whole view with circleColor,
 * then paints two white circles centred on the left and right edges; half of each lies outside the
 * bounds, so only a half-disc shows as a notch. super.onDraw runs last, so the text is drawn on
 * top.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Coupon label: a filled box in the given colour with a half-circle notch cut at each end, the
 * coupon text on it in white.
 */
public class QuanView extends TextView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Opaque ARGB default; setCircleColor replaces it and calls invalidate to redraw.
     */
    private int circleColor = 0xFFFF5000;

    public QuanView(Context context) {
        this(context, null);
    }

    public QuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        holePaint.setColor(Color.WHITE);
        // 6 dp of horizontal padding in pixels, keeping the text clear of the notches: at density
        // 3 this is 18 px.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // The notch radius is a fifth of the height: a 40 px tall label gets 8 px circles, so each
        // notch is 16 px tall.
        float r = getHeight() / 5f;
        canvas.drawCircle(0, getHeight() / 2f, r, holePaint);
        canvas.drawCircle(getWidth(), getHeight() / 2f, r, holePaint);
        super.onDraw(canvas);
    }
}
