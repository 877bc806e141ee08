/*
 * Loads the detail record for a shop item through GoodService, using the item's origin_id, and
 * reports the outcome to the shared handler as a message code. Success sends code 1 with the
 * response's data entry. Failures send -1 or -2, depending on the error code.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Message;
import android.support.annotation.RequiresApi;

import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ShopWphInfoActivity extends ShopBaseActivity {
    @RequiresApi(api = 23)
    @Override
    public void loadGoodInfo() {
        // Without goodInfo, nothing is requested and no loading dialog is shown.
        if (this.goodInfo != null) {
            if (this.loadingDialog != null) {
                this.loadingDialog.show();
            }
            // The id stays empty only if reading goodInfo throws. A null value becomes the text
            // "null" through String.valueOf.
            String cid = "";
            try {
                cid = String.valueOf(this.goodInfo.get("origin_id"));
            } catch (Exception e) {
            }
            GoodService.getInstance(this).getWeipinhui_app_detail(cid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap success) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = success.get("data");
                    ShopWphInfoActivity.this.handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap error) {
                    try {
                        // Codes 404 and 400 both map to -1. Any other code, and a null or empty
                        // error, map to -2. A code that is missing or not numeric, such as "null",
                        // makes Integer.valueOf throw, and the catch turns that into -1.
                        if (error != null && error.size() > 0 && (404 == Integer.valueOf(String.valueOf(error.get("code"))).intValue()
                                || 400 == Integer.valueOf(String.valueOf(error.get("code"))).intValue())) {
                            Message message = new Message();
                            message.what = -1;
                            ShopWphInfoActivity.this.handler.sendMessage(message);
                        } else {
                            Message message2 = new Message();
                            message2.what = -2;
                            ShopWphInfoActivity.this.handler.sendMessage(message2);
                        }
                    } catch (Exception e2) {
                        Message message4 = new Message();
                        message4.what = -1;
                        ShopWphInfoActivity.this.handler.sendMessage(message4);
                    }
                }
            }, this));
        }
    }
}
