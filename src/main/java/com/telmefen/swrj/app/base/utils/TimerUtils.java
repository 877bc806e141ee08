package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Countdown text of the flash-sale modules: getTimer builds a TextView counting down from the
 * given milliseconds once a second, in a format of "dd", "HH", "mm" and "ss" fields (e.g.
 * "HH mm ss"); each field is drawn on the given background drawable with the timer padding, and
 * the separators between them are shown as ":" in the gap colour. It stops at zero.
 */
public class TimerUtils {
    private final String mFormat;
    private final Drawable mBackground;
    private final TextView mDateTv;
    private int mPadLeft, mPadTop, mPadRight, mPadBottom;
    private int mTextColor = Color.BLACK;
    private int mGapColor = Color.BLACK;
    private final long mRemaining;

    private TimerUtils(Context context, long millis, String format, int drawableRes) {
        mFormat = format;
        mRemaining = Math.max(0, millis);
        mBackground = drawableRes == 0 ? null : ContextCompat.getDrawable(context, drawableRes);
        mDateTv = new TextView(context);
    }

    /**
     * style 0 is the one style: fields on backgrounds with ":" between them.
     */
    public static TimerUtils getTimer(int style, Context context, long millis, String format, int drawableRes) {
        return new TimerUtils(context, millis, format, drawableRes);
    }

    public TimerUtils setTimerPadding(int left, int top, int right, int bottom) {
        mPadLeft = left;
        mPadTop = top;
        mPadRight = right;
        mPadBottom = bottom;
        return this;
    }

    public TimerUtils setTimerTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /**
     * Text size in pixels.
     */
    public TimerUtils setTimerTextSize(int size) {
        mDateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public TimerUtils setTimerGapColor(int color) {
        mGapColor = color;
        return this;
    }

    /**
     * The countdown view, counting from now on while it is attached to a window. The end is fixed
     * now, so a view attached again counts on from the time left then.
     */
    public TextView getmDateTv() {
        mDateTv.setIncludeFontPadding(false);
        mDateTv.setText(format(mRemaining));
        final long end = SystemClock.elapsedRealtime() + mRemaining;
        mDateTv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private CountDownTimer timer;

            @Override
            public void onViewAttachedToWindow(View v) {
                timer = new CountDownTimer(Math.max(0, end - SystemClock.elapsedRealtime()), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mDateTv.setText(format(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        mDateTv.setText(format(0));
                    }
                }.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timer.cancel();
            }
        });
        return mDateTv;
    }

    /**
     * The remaining time laid out by the format: fields with their backgrounds, separators as ":".
     */
    CharSequence format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        boolean hasDays = mFormat.contains("dd");
        long hours = hasDays ? seconds % 86400 / 3600 : seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int i = 0;
        boolean gap = false;
        while (i < mFormat.length()) {
            String field = i + 2 <= mFormat.length() ? mFormat.substring(i, i + 2) : "";
            long value;
            if ("dd".equals(field)) {
                value = days;
            } else if ("HH".equals(field)) {
                value = hours;
            } else if ("mm".equals(field)) {
                value = minutes;
            } else if ("ss".equals(field)) {
                value = secs;
            } else {
                gap = true;
                i++;
                continue;
            }
            if (gap && sb.length() > 0) {
                int start = sb.length();
                sb.append(":");
                sb.setSpan(new ForegroundColorSpan(mGapColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            gap = false;
            int start = sb.length();
            sb.append(value < 10 ? "0" + value : String.valueOf(value));
            sb.setSpan(new FieldSpan(), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += 2;
        }
        return sb;
    }

    /**
     * Draws a field's digits on the background drawable, widened by the timer padding.
     */
    private class FieldSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                fm.ascent = pfm.ascent - mPadTop;
                fm.top = fm.ascent;
                fm.descent = pfm.descent + mPadBottom;
                fm.bottom = fm.descent;
            }
            return Math.round(paint.measureText(text, start, end)) + mPadLeft + mPadRight;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int width = Math.round(paint.measureText(text, start, end)) + mPadLeft + mPadRight;
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            if (mBackground != null) {
                mBackground.setBounds((int) x, y + pfm.ascent - mPadTop, (int) x + width, y + pfm.descent + mPadBottom);
                mBackground.draw(canvas);
            }
            int color = paint.getColor();
            paint.setColor(mTextColor);
            canvas.drawText(text, start, end, x + mPadLeft, y, paint);
            paint.setColor(color);
        }
    }
}
