package com.telmefen.swrj.base;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion for one context's display.
 */
public class ScreenTools {

    private static ScreenTools mScreenTools;
    private Context context;

    private ScreenTools(Context context) {
        // The application context is kept when there is one, so the shared instance does not keep
        // an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept for the life of the process. Contexts passed later are
     * ignored.
     */
    public static ScreenTools instance(Context context) {
        if (mScreenTools == null) {
            mScreenTools = new ScreenTools(context);
        }
        return mScreenTools;
    }

    public int dip2px(float dipValue) {
        // Adding 0.5f rounds positive values to the nearest pixel. For example, 10dp at density
        // 2.75 is 27.5 + 0.5, which gives 28px.
        return (int) (dipValue * getDensity() + 0.5f);
    }

    public int px2dip(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height the app can use (without the navigation bar). */
    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The display's full height in pixels, navigation bar included. */
    public int getScreenHeightPx() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the system bars.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system has no such dimen, 24dp is used instead.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dip2px(24);
    }

    /**
     * Whether the screen has a notch (display cutout). Known from Android 9 on, through the
     * window's cutout; earlier systems count as without.
     */
    public static boolean hasNotchScreen(android.app.Activity activity) {
        // The insets are null until the decor view is attached. Called earlier, this returns false
        // even on a notched screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow() != null) {
            android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
