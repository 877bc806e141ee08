package com.telmefen.swrj.app.home.search;

import android.content.Context;

import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The look of a goods-list template page (goodsListTemplate1.html?...): its top picture and its
 * five colours, asked for the page's address before the list opens and kept for the list to read.
 */
public class HomeSearchPageConfig {
    private static final String[] DEFAULT_COLORS = {"#FF4A4A", "#FF7F50", "#FFFFFF", "#333333", "#F5F5F5"};
    private static String topbg = "";
    /**
     * Starts from the defaults, so the list has five colours before any config answer arrives.
     */
    private static int[] configColors = parseColors(null);

    /**
     * Asks the config of the page at url; the listener hears of it once it is kept (fail keeps
     * the previous look).
     */
    public static void getPageConfig(Context context, String url, final OnLoadListener listener) {
        ConfigService.getInstance(context).getTowPageConfig(url, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                HashMap data = null;
                // A map that is null, or a "data" that is not a map, is swallowed here and
                // reported to the listener as fail rather than thrown.
                try {
                    data = (HashMap) map.get("data");
                } catch (Exception e) {
                }
                if (data == null) {
                    listener.fail(map);
                    return;
                }
                // String.valueOf turns an absent topbg into the text "null", not null.
                topbg = String.valueOf(data.get("topbg"));
                configColors = parseColors(data.get("colors") instanceof ArrayList ? (ArrayList) data.get("colors") : null);
                listener.success(data);
            }

            @Override
            public void fail(HashMap map) {
                listener.fail(map);
            }
        });
    }

    private static int[] parseColors(ArrayList colors) {
        int[] result = new int[DEFAULT_COLORS.length];
        for (int i = 0; i < result.length; i++) {
            // Each slot falls back to its default on its own. A list of two fills slots 0 and 1
            // from the config and slots 2 to 4 from DEFAULT_COLORS; extra entries are ignored.
            String color = colors != null && i < colors.size() ? String.valueOf(colors.get(i)) : DEFAULT_COLORS[i];
            result[i] = ColorUtil.formtColor(color);
        }
        return result;
    }

    /**
     * The top picture's address; "" or "null" when the page has none.
     */
    public static String getTopbg() {
        return topbg;
    }

    /**
     * Five colours of the page (the list adapter reads the fifth as its background).
     */
    public static int[] getConfigColors() {
        return configColors;
    }
}
