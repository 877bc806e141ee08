/*
 * Draws the normal horizontal bar first, then the whole-number percentage so that the text's right
 * edge sits at the end of the filled part, centred vertically.
 */
package com.telmefen.swrj.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that writes its percentage at the end of the filled part.
 */
public class TextFollowingProgressBar extends ProgressBar {
    private Paint textPaint;
    private Rect textBounds = new Rect();

    public TextFollowingProgressBar(Context context) {
        this(context, null);
    }

    public TextFollowingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextFollowingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 or below is treated as 100, so the division below cannot divide by zero.
        int max = getMax() <= 0 ? 100 : getMax();
        // Integer division truncates: progress 1 of max 3 shows 33%.
        String text = getProgress() * 100 / max + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Example: 300px wide, no padding, progress 50 of 100 puts the fill end at 150, so the
        // text starts at 150 minus its width; near 0 the start falls left of the padding and is
        // clamped below.
        float x = (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) max + getPaddingLeft() - textBounds.width();
        if (x < getPaddingLeft()) {
            x = getPaddingLeft();
        }
        // Subtracting the bounds' centerY shifts the baseline so the glyphs themselves, not the
        // baseline, are centred.
        float y = getHeight() / 2f - textBounds.centerY();
        canvas.drawText(text, x, y, textPaint);
    }
}
