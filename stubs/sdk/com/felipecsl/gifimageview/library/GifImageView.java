// Replacement for gifimageview (com.felipecsl.gifimageview, not served): an ImageView whose
// animated drawable (a GIF that Glide loaded, an animation-list) runs between startAnimation()
// and stopAnimation().
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library decodes bytes given to setBytes, while this only starts an Animatable drawable.
     */
    public void startAnimation() {
        animating = true;
        run();
    }

    public void stopAnimation() {
        animating = false;
        Drawable d = getDrawable();
        if (d instanceof Animatable) ((Animatable) d).stop();
    }

    /** A drawable set while animating starts at once. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (animating) run();
    }

    private void run() {
        Drawable d = getDrawable();
        if (d instanceof Animatable && !((Animatable) d).isRunning()) ((Animatable) d).start();
    }
}
