/*
 * Fetches a goods list from the Dataoke open API's liveMaterial-goods-list endpoint through the
 * inherited callGet helper. It signs the query parameters first. A successful reply is only logged
 * as JSON, and a failed one is ignored.
 */
package com.telmefen.swrj.app.dataoke;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telmefen.swrj.app.service.UquanServiceImp;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class DataokeZhiboService extends UquanServiceImp {
    public DataokeZhiboService(Context context) {
        super(context);
    }

    public void getZhiboList() {
        HashMap<String, String> data = new HashMap();
        data.put("appKey", "YOUR_APP_KEY");
        data.put("version", "v1.0.0");
        // getSignStr sees only the entries already in the map at this point, so a parameter put
        // after this line would not be part of its input.
        data.put("sign", SignMD5Util.getSignStr(data, "YOUR_APP_SECRET"));
        callGet("https://openapi.dataoke.com/api/goods/liveMaterial-goods-list", data, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap bean) {
                Log.i("ASD", "=============" + new Gson().toJson(bean));
            }

            @Override
            public void fail(HashMap bean) {

            }
        });
    }
}
