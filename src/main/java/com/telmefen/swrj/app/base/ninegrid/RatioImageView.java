package com.telmefen.swrj.app.base.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.Serializable;

/**
 * Image cell of the material lists; with setIsVideo(true) a play mark (a white triangle in a dark
 * disc) is drawn over the image. Serializable because an adapter hands the view to its handler in
 * a Bundle.
 */
public class RatioImageView extends AppCompatImageView implements Serializable {
    private boolean isVideo = false;
    /**
     * Paint and Path are not serializable, so they are transient and recreated on first draw;
     * hence the null check.
     */
    private transient Paint mPaint;
    private transient Path mPath;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the mark lies over it.
        super.onDraw(canvas);
        if (!isVideo) {
            return;
        }
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPath = new Path();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc takes a sixth of the shorter side as its radius: a 180 px cell gets r = 30, a
        // 60 px disc.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        // Half-transparent black keeps the image visible under the mark.
        mPaint.setColor(0x80000000);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mPath.reset();
        // The triangle spans from 0.4r left of centre to 0.6r right and is 1.1r tall. Its far
        // corners lie about 0.68r from the centre, so it stays inside the disc.
        mPath.moveTo(cx - r * 0.4f, cy - r * 0.55f);
        mPath.lineTo(cx + r * 0.6f, cy);
        mPath.lineTo(cx - r * 0.4f, cy + r * 0.55f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
