/*
 * Registers a view with a Broccoli placeholder drawn by a BroccoliGradientDrawable. One overload
 * uses a fixed #ebebeb for both colors; the other takes the start and end colors from the caller.
 */
package com.telmefen.swrj.app.base.utils;

import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

public class BroccoliUtils {
    public  static void addPlaceholder(Broccoli broccoli, View view){
        // Both colors are #ebebeb, so the gradient shows one flat gray; the 0 and 1000 arguments
        // are the same in both overloads.
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#ebebeb"),Color.parseColor("#ebebeb"),0,1000, new LinearInterpolator()))
                .build());
    }
    public  static void addPlaceholder(Broccoli broccoli, View view,String start_color,String entd_color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // ebebeb without the leading #.
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor(start_color),Color.parseColor(entd_color),0,1000, new LinearInterpolator()))
                .build());
    }
}
