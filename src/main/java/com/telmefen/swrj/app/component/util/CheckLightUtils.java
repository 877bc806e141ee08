package com.telmefen.swrj.app.component.util;

import android.graphics.Color;

/**
 * Tells whether a colour is light, so dark text goes over it.
 */
public class CheckLightUtils {

    /**
     * Light when its perceived brightness (ITU-R BT.601 weights) is at least half of full.
     */
    public static boolean isLightColor(int color) {
        // Pure green 0x00FF00 gives darkness 1 − 0.587 = 0.413, below 0.5, so it counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}
