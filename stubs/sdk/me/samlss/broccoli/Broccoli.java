// Replacement for Broccoli (me.samlss.broccoli, not served): while content loads, each added
// view shows its placeholder drawable as background (a text view with its text hidden); removing
// the placeholders gives the views back their own background and text colour.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class Broccoli {

    private final Map<View, PlaceholderParameter> placeholders = new HashMap<>();
    private final Map<View, Drawable> backgrounds = new HashMap<>();
    private final Map<View, ColorStateList> textColors = new HashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            placeholders.put(parameter.getView(), parameter);
        }
        return this;
    }

    public void show() {
        for (PlaceholderParameter p : placeholders.values()) {
            View view = p.getView();
            if (!backgrounds.containsKey(view)) {
                backgrounds.put(view, view.getBackground());
                if (view instanceof TextView) {
                    textColors.put(view, ((TextView) view).getTextColors());
                    ((TextView) view).setTextColor(Color.TRANSPARENT);
                }
            }
            Drawable d = p.getDrawable();
            view.setBackground(d);
            if (d instanceof BroccoliGradientDrawable) ((BroccoliGradientDrawable) d).start();
        }
    }

    public void removeAllPlaceholders() {
        for (PlaceholderParameter p : placeholders.values()) {
            View view = p.getView();
            if (p.getDrawable() instanceof BroccoliGradientDrawable) ((BroccoliGradientDrawable) p.getDrawable()).stop();
            if (backgrounds.containsKey(view)) {
                view.setBackground(backgrounds.get(view));
                ColorStateList colors = textColors.get(view);
                if (colors != null) ((TextView) view).setTextColor(colors);
            }
        }
        placeholders.clear();
        backgrounds.clear();
        textColors.clear();
    }
}
