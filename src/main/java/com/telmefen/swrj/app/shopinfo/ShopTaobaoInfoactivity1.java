/*
 * Fetches details for one goods item and passes the results to the activity's handler as messages.
 * Two independent GoodService requests are started without waiting on each other: goods info by
 * origin id, reported as what 1, -1 or -2, and Taobao detail info by id and shop title, reported
 * as what 2.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

@Deprecated
public class ShopTaobaoInfoactivity1 extends ShopBaseActivity{


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadGoodInfo() {



        // With no goodInfo, nothing is requested and the dialog is not shown.
        if(goodInfo!=null){
            if (loadingDialog != null) {

                loadingDialog.show();
            }

            /*
             *
             * 获取商品id
             *
             */
            String goodsId="";
            try{
                // If the lookup throws, goodsId stays empty; a missing key instead gives the text
                // "null".
                goodsId=String.valueOf(goodInfo.get("origin_id"));
            }catch (Exception e){

            }

            GoodService.getInstance(this).getGoodsInfoFromId(goodsId, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {



                    Message message = new Message();
                    message.what = 1;
                    message.obj= map.get("data");

                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap map) {
                    try {
                        // A code of 404 or 400 yields -1, while a null or empty map yields -2, as
                        // does any other number, for example 500. An absent or non-numeric code
                        // makes Integer.valueOf throw, and the catch maps that to -1.
                        if (null != map && map.size() > 0 && (404 == Integer.valueOf( String.valueOf(map.get("code"))) || 400 == Integer.valueOf( String.valueOf(map.get("code"))))) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }else {
                            Message message = new Message();
                            message.what = -2;
                            handler.sendMessage(message);
                        }
                    }catch (Exception e){
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                }
            }, this));

            String shopName="";
           try{
               // A missing shop map or a value of the wrong type throws here, is swallowed, and
               // leaves the name empty.
               shopName=String.valueOf( ((HashMap)goodInfo.get("shop")).get("title"));
           }catch (Exception e){
           }

            GoodService.getInstance(this).getTaobaoGoodsDetailUrlInfo(goodsId,shopName, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    HashMap dataMap=(HashMap)map.get("data");
                    Message message = new Message();
                    message.what = 2;
                    message.obj= dataMap;
                    handler.sendMessage(message);

                }

                @Override
                public void fail(HashMap map) {

                }
            }, this));

        }
    }
}
