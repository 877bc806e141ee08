/*
 * Builds a filled title bar from a Gson map. The "style" entry picks TitleBar_2 for 1, TitleBar_3
 * for 2 and TitleBar_1 for anything else, and then updateView applies the same map.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

public class TitleBarUtil {
    public static BaseVewLinearlayout createTitleBar(Context context, LinkedTreeMap data) {
        BaseVewLinearlayout baseVewLinearlayout = null;
        int style = 0;
        try {
            // Gson keeps JSON numbers as Double, so 1 arrives as "1.0" and becomes 1 here. A
            // missing or non-numeric style throws and leaves 0.
            style = Double.valueOf(String.valueOf(data.get("style"))).intValue();
        } catch (Exception e) {
        }

        switch (style) {
            case 1:
                try {
                    baseVewLinearlayout = new TitleBar_2(context);
                    baseVewLinearlayout.updateView(data);
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    baseVewLinearlayout = new TitleBar_3(context);
                    baseVewLinearlayout.updateView(data);
                } catch (Exception e) {

                }
                break;

            default:
                try {
                    baseVewLinearlayout = new TitleBar_1(context);
                    baseVewLinearlayout.updateView(data);
                } catch (Exception e) {

                }
                break;
        }
        // Null only when a constructor threw; if updateView fails, the partly filled bar is still
        // returned.
        return baseVewLinearlayout;
    }
}
