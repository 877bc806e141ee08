/*
 * Picks the goods-list adapter and item layout from the "GOODS_LIST_STYLE" entry of
 * AppApplication.SHOPINFO_PAGE_CONFIG, and launches the auto-share screen for a goods item. Both
 * style methods read the same key, so a list gets a matching adapter and layout.
 */
package com.telmefen.swrj.app.adapter.base;

import android.content.Context;
import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SearchRsultListAdapter1;
import com.telmefen.swrj.app.adapter.SearchRsultListAdapter2;
import com.telmefen.swrj.app.base.dialog.ShareAutoSendActivity;

import java.util.ArrayList;

public class AdapterUtils {

    public static BaseGoodListAdapter getGoodListAdapter(Context context, ArrayList shopINfoItemLists) {
        String style;
        try {
            // String.valueOf turns a missing entry into "null", which falls to style 1. If reading
            // the map throws, style "1" is used.
            style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_LIST_STYLE"));
        } catch (Exception e) {
            style = "1";
        }
        // Style "2" gives SearchRsultListAdapter2; any other value, such as "1" or "null", gives
        // SearchRsultListAdapter1.
        if ("2".equals(style)) {
            return new SearchRsultListAdapter2(context, shopINfoItemLists);
        } else {
            return new SearchRsultListAdapter1(context, shopINfoItemLists);
        }
    }

    public static int getGoodListLayout() {
        String style;
        try {
            style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_LIST_STYLE"));
        } catch (Exception e) {
            style = "1";
        }
        if ("2".equals(style)) {
            return R.layout.item_shopinfo_layout_1;
        } else {
            return R.layout.item_shopinfo_layout;
        }
    }

    /**
     * The goods id and the type go to ShareAutoSendActivity as the "goods_id" and "plat" extras.
     */
    public static void startAutoShareDialog(Context mcontext, String goodid, String type) {
        Intent intent = new Intent(mcontext, ShareAutoSendActivity.class);
        intent.putExtra("goods_id", goodid);
        intent.putExtra("plat", type);
        mcontext.startActivity(intent);
    }
}
