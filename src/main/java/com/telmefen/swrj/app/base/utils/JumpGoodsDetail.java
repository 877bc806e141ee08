/*
 * Opens the goods detail screen for a product type code, with the product map attached as the
 * "good" extra. Types 11 and 12, 21, 31 and 41 each pick a screen, and any other code falls back
 * to the 11/12 screen. Taps within one second of the last accepted tap are dropped, using a
 * timestamp kept on the singleton.
 */
package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;

import java.util.HashMap;

public class JumpGoodsDetail {
    /**
     * Static and replaced by each getInstance, so the intent is started from the latest caller's
     * context.
     */
    private static Context mContext;
    private static JumpGoodsDetail jumpGoodsDetail;
    private long mLastClickTime = 0;

    private JumpGoodsDetail(){

    }

    public static JumpGoodsDetail getInstance(Context context){
        mContext=context;
        if (jumpGoodsDetail == null) {
            jumpGoodsDetail = new JumpGoodsDetail();
        }
        return jumpGoodsDetail;
    }

    public void toGoodsdetailPage(HashMap goodInfo, int type){
        long nowTime = System.currentTimeMillis();
        // Example: after a tap accepted at 10000 ms, taps up to 11000 ms are dropped and one at
        // 11001 ms goes through. Only accepted taps move mLastClickTime.
        if (nowTime - mLastClickTime <= 1000) {
            return;
        }
        mLastClickTime = nowTime;
        Intent intent = new Intent();
        switch(type){
            case 11:
            case 12:
                intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                break;
            case 21:
                intent.setClass(mContext, ShopJingDongInfoactivity.class);
                break;
            case 31:
                intent.setClass(mContext, ShopPddInfoactivity.class);
                break;
            case 41:
                // Type 41 opens a web page at WEIPEIHUI_DETAIL_URL and first stores the map as
                // JSON under a fixed preferences key. A failure here is swallowed and the intent
                // is still started.
                try {
                    intent.setClass(mContext, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                    SharedPreferencesUtils.put(mContext, "weipinhui_goods_detail", new Gson().toJson(goodInfo));
                }catch (Exception e){

                }
                break;
            default:
                intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                break;
        }
        // The raw HashMap is stored as a Serializable extra, so its values must be serializable
        // too.
        intent.putExtra("good", goodInfo);
        mContext.startActivity(intent);
    }
}
