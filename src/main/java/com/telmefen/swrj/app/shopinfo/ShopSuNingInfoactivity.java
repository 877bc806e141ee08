/*
 * Loads one good's details through GoodService and reports the outcome to the inherited handler as
 * a Message whose what is 1 on success with the data as obj, -1 for a 400 or 404 code or an
 * unreadable code, and -2 for any other failure.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ShopSuNingInfoactivity extends ShopBaseActivity {
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void loadGoodInfo() {
        // With no goodInfo nothing is loaded and the loading dialog is never shown.
        if (goodInfo == null) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Stays empty if reading origin_id throws, and the request is still sent with that id.
        String goods_id = "";
        try {
            goods_id = String.valueOf(goodInfo.get("origin_id"));
        } catch (Exception e) {
        }
        GoodService.getInstance(ShopSuNingInfoactivity.this).getSunningDetail(goods_id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                Message message = new Message();
                message.what = 1;
                // Only the result's "data" entry is handed on, not the whole map.
                message.obj = result.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap result) {
                try {
                    if (result != null && result.size() > 0) {
                        // The code is turned to text and parsed, so 404 or 400 gives -1 and, for
                        // example, 500 gives -2; a missing code becomes the text "null", fails to
                        // parse and falls to the catch, giving -1.
                        if (404 == (Integer.valueOf(String.valueOf(result.get("code")))) || 400 == (Integer.valueOf(String.valueOf(result.get("code")))))
                        {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = -2;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = -2;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        }, ShopSuNingInfoactivity.this));
    }
}
