/*
 * All state lives in mSelected. show(String) turns text into a timestamp, and show(long) clamps it
 * into the range. On first use show(long) builds the dialog, then sets wheel visibility from the
 * flags and lets updateWheels derive each wheel's bounds and value from mSelected. Every wheel
 * move goes through onWheelChanged, which rebuilds mSelected from all five wheels, clamps it and
 * re-ranges the wheels, so a change to a larger unit can narrow the smaller ones. Flags are read
 * at each show, except mCanShowAnim, which is read only when the dialog is built. After onDestroy,
 * show does nothing.
 */
package com.telmefen.swrj.app.base.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month and (with setCanShowDay) day, plus hour and minute
 * with setCanShowPreciseTime, or only hour and minute after setOnlyShowPreciseTime. Every wheel
 * is held between the begin and end timestamps given to the constructor; "确定" hands the chosen
 * time to the callback.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * Order matters because parse reads only a prefix of the string: "2020-05-06 10:30" would also
     * match "yyyy-MM-dd" and lose its time, and "2020-05-06" would match "yyyy-MM", so longer
     * patterns come first.
     */
    private static final String[] SHOW_PATTERNS = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm"};

    private Context mContext;
    private Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    /**
     * The one chosen time: the wheels show it and confirm reports it.
     */
    private final Calendar mSelected = Calendar.getInstance();

    private boolean mCanShowDay = true;
    private boolean mCanShowPreciseTime = false;
    private boolean mOnlyPreciseTime = false;
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;
    private boolean mCancelable = true;

    private Dialog mDialog;
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);
        // Until show is called, the selection starts at the end of the range.
        mSelected.setTimeInMillis(endTimestamp);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowDay(boolean canShowDay) {
        mCanShowDay = canShowDay;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    /**
     * Shows only the hour and minute wheels (of the day being shown).
     */
    public void setOnlyShowPreciseTime() {
        // Precise time is switched on as well, so the hour and minute wheels show and
        // clampSelected keeps their values.
        mOnlyPreciseTime = true;
        mCanShowPreciseTime = true;
    }

    public void setScrollLoop(boolean scrollLoop) {
        mScrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * Opens at a date string ("yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM" or "HH:mm" of today);
     * an unreadable one opens at the end of the range.
     */
    public void show(String dateStr) {
        // Fallback used when no pattern reads the string.
        long timestamp = mEnd.getTimeInMillis();
        for (String pattern : SHOW_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient, so a value such as month 13 fails here and the next pattern is
                // tried instead of rolling over.
                format.setLenient(false);
                Calendar parsed = Calendar.getInstance();
                // A null string ends in the caught NullPointerException for every pattern, so it
                // opens at the end of the range.
                parsed.setTime(format.parse(dateStr));
                if ("HH:mm".equals(pattern)) {
                    Calendar today = Calendar.getInstance();
                    // "08:15" parses to 08:15 on 1 January 1970, so only hour and minute are moved
                    // onto the current date; seconds are zeroed later in clampSelected.
                    today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
                    today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
                    parsed = today;
                }
                timestamp = parsed.getTimeInMillis();
                break;
            } catch (ParseException | NullPointerException e) {
                // try the next form
            }
        }
        show(timestamp);
    }

    public void show(long timestamp) {
        // mContext is null only after onDestroy; a released picker ignores show.
        if (mContext == null) {
            return;
        }
        mSelected.setTimeInMillis(timestamp);
        // Clamping comes before updateWheels so every wheel starts inside its bounds.
        clampSelected();
        // The dialog and its wheels are built once and reused for later shows.
        if (mDialog == null) {
            initDialog();
        }
        mYear.setVisibility(mOnlyPreciseTime ? View.GONE : View.VISIBLE);
        mMonth.setVisibility(mOnlyPreciseTime ? View.GONE : View.VISIBLE);
        // In time-only mode the day wheel stays hidden even when mCanShowDay is true.
        mDay.setVisibility(!mOnlyPreciseTime && mCanShowDay ? View.VISIBLE : View.GONE);
        mHour.setVisibility(mCanShowPreciseTime ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(mCanShowPreciseTime ? View.VISIBLE : View.GONE);
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCancelable);
        updateWheels();
        mDialog.show();
    }

    public void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Dropping the context is what makes later show calls return early.
        mContext = null;
        mCallback = null;
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        TextView cancel = newButton("取消");
        TextView title = new TextView(mContext);
        TextView ok = newButton("确定");
        bar.addView(cancel);
        // Zero width with weight 1 makes the title take the free space, pushing the confirm button
        // to the far edge.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        // All five wheels always exist and only their visibility changes, so onWheelChanged can
        // read every value, hidden wheels included.
        mYear = newWheel(wheels);
        mMonth = newWheel(wheels);
        mDay = newWheel(wheels);
        mHour = newWheel(wheels);
        mMinute = newWheel(wheels);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the callback.
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The reported time is already clamped and has zero seconds and milliseconds.
                    mCallback.onTimeSelected(mSelected.getTimeInMillis());
                }
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (mCanShowAnim) {
                // Uses the platform's input-method window animation.
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
    }

    private TextView newButton(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        // 15 dp converted to pixels with the screen density.
        int pad = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xFFFF5847);
        return tv;
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(mContext);
        // Stops the wheel's text field from taking focus, so tapping a wheel does not open the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onWheelChanged() {
        // The day is set to 1 first so getActualMaximum measures the target month. Example: 31
        // January with the month wheel moved to February 2021 gives day 1, maximum 28, and then
        // day 28.
        mSelected.set(mYear.getValue(), mMonth.getValue() - 1, 1, mHour.getValue(), mMinute.getValue(), 0);
        // a day past the month's end (31 in a 30-day month) becomes the month's last day
        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A year change can change the month bounds and so on down, so the wheels are re-ranged
        // after every change.
        clampSelected();
        updateWheels();
    }

    private void clampSelected() {
        // Without a day wheel the day is pinned to 1, so a year-month picker always yields the
        // first of the month. Time-only mode keeps the shown day.
        if (!mCanShowDay && !mOnlyPreciseTime) {
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (!mCanShowPreciseTime) {
            mSelected.set(Calendar.HOUR_OF_DAY, 0);
            mSelected.set(Calendar.MINUTE, 0);
        }
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        // The bound is copied whole, so a selection moved to mBegin or mEnd carries that bound's
        // own hour, minute and seconds.
        if (mSelected.before(mBegin)) {
            mSelected.setTimeInMillis(mBegin.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /**
     * Sets each wheel's range from the begin and end of the range, given the wheels before it.
     */
    private void updateWheels() {
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH) + 1;
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);
        setRange(mYear, mBegin.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), year);
        // atBegin and atEnd stay true only while every larger unit equals the bound. Example:
        // begin 2020-03-15, selected 2020-03-20. The year matches, so months run 3..12. Month 3
        // matches, so days run 15..end of month. Day 20 does not match, so hours run 0..23.
        boolean atBegin = year == mBegin.get(Calendar.YEAR);
        boolean atEnd = year == mEnd.get(Calendar.YEAR);
        setRange(mMonth, atBegin ? mBegin.get(Calendar.MONTH) + 1 : 1, atEnd ? mEnd.get(Calendar.MONTH) + 1 : 12, month);
        atBegin &= month == mBegin.get(Calendar.MONTH) + 1;
        atEnd &= month == mEnd.get(Calendar.MONTH) + 1;
        setRange(mDay, atBegin ? mBegin.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        atBegin &= day == mBegin.get(Calendar.DAY_OF_MONTH);
        atEnd &= day == mEnd.get(Calendar.DAY_OF_MONTH);
        setRange(mHour, atBegin ? mBegin.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, hour);
        atBegin &= hour == mBegin.get(Calendar.HOUR_OF_DAY);
        atEnd &= hour == mEnd.get(Calendar.HOUR_OF_DAY);
        setRange(mMinute, atBegin ? mBegin.get(Calendar.MINUTE) : 0, atEnd ? mEnd.get(Calendar.MINUTE) : 59, mSelected.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // the bounds are changed in an order that never puts min above max
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // A value outside the new bounds is pulled to the nearest bound.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Set after the range each time, because NumberPicker does not wrap a range shorter than
        // its visible wheel.
        picker.setWrapSelectorWheel(mScrollLoop);
    }
}
