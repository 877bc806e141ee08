/*
 * Lists the page transformer classes a banner can be given, held as Class objects rather than
 * instances, so whoever takes one must create the transformer from the class. Each field is
 * public, static and not final, so any caller can reassign it and every later reader sees the new
 * class.
 */
package com.telmefen.swrj.app.base.banner;

import android.support.v4.view.ViewPager;

import com.telmefen.swrj.app.base.banner.transformer.CubeInTransformer;
import com.telmefen.swrj.app.base.banner.transformer.CubeOutTransformer;
import com.telmefen.swrj.app.base.banner.transformer.DefaultTransformer;
import com.telmefen.swrj.app.base.banner.transformer.RotateDownTransformer;
import com.telmefen.swrj.app.base.banner.transformer.RotateUpTransformer;
import com.telmefen.swrj.app.base.banner.transformer.StackTransformer;
import com.telmefen.swrj.app.base.banner.transformer.ZoomInTransformer;

/**
 * The page animations a Banner can take with setBannerAnimation.
 */
public class Transformer {
    /**
     * Default leaves pages where the pager puts them: DefaultTransformer returns true from
     * isPagingEnabled, so no counter-translation is applied, and its onTransform changes nothing.
     */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> CubeIn = CubeInTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> CubeOut = CubeOutTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> RotateDown = RotateDownTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> RotateUp = RotateUpTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomIn = ZoomInTransformer.class;
}
