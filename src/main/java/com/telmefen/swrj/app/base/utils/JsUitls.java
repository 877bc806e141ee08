package com.telmefen.swrj.app.base.utils;

import android.os.Build;
import android.util.Log;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class JsUitls {

    public static void  injectionJs(WebView tbWend,String jsStr1){
        // On KitKat and below the script runs through a javascript: URL and no result comes back;
        // newer versions use evaluateJavascript, which returns the value to a callback.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

            tbWend.loadUrl("javascript:" + jsStr1);
            Log.d("jsStr", "jsStr10="  );

        } else {
            tbWend.evaluateJavascript(jsStr1, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                    Log.d("jsStr", "jsStr11="  + value);
                }
            });
        }
    }

}
