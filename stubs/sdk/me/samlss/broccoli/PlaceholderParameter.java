// Replacement for Broccoli (me.samlss.broccoli, not served): a view and the placeholder drawable
// it shows while its content loads.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter {
    private View view;
    private Drawable drawable;

    public View getView() {
        return view;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public static class Builder {
        private final PlaceholderParameter p = new PlaceholderParameter();

        public Builder setView(View view) {
            p.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            p.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return p;
        }
    }
}
