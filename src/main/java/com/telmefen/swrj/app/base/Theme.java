package com.telmefen.swrj.app.base;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.base.ColorUtil;

import java.util.HashMap;

/**
 * Paints a button in the operator's theme (AppApplication.THEME: "color" to "secondColor" from
 * left to right, text in "fontColor") with corners of radiusDp; without a theme the view keeps
 * its look.
 */
public class Theme {

    public static void setThemeColor(View view, int radiusDp) {
        HashMap theme = AppApplication.THEME;
        // Without a theme or its "color" key, nothing is touched.
        if (view == null || theme == null || theme.get("color") == null) {
            return;
        }
        int color = ColorUtil.formtColor(String.valueOf(theme.get("color")));
        // Without a "secondColor", both ends use the same colour, which gives a flat fill.
        int secondColor = theme.get("secondColor") == null ? color : ColorUtil.formtColor(String.valueOf(theme.get("secondColor")));
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, secondColor});
        // radiusDp is in dp and is scaled to pixels here: 4 dp at density 3 gives 12 px.
        drawable.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
        if (view instanceof TextView && theme.get("fontColor") != null) {
            ((TextView) view).setTextColor(ColorUtil.formtColor(String.valueOf(theme.get("fontColor"))));
        }
    }
}
