/*
 * Base class whose @JavascriptInterface methods are callable from page script. They let a page
 * close its host, read the business id and stored token, and read, write or remove stored
 * preferences. They also let it open another templates page in AutoWebViewActivity1.
 */
package com.telmefen.swrj.app.webview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;

public abstract class WebViewBaseObject extends BaseObject{
    private Context context;
    public WebViewBaseObject(Context context) {
        super(context);
        this.context=context;
    }

    @JavascriptInterface
    public  void toString(String data){

    }

    /**
     * Closes the host; the context given to the constructor must be an Activity, or the cast
     * fails.
     */
    @JavascriptInterface
    public  void back(){
        ((Activity)context).finish();
    }

    /**
     * Built by concatenation with unquoted keys and single-quoted values, so the result is a
     * JavaScript object literal, not strict JSON; with no stored token it ends in token:''.
     */
    @JavascriptInterface
    public  String receiveParams(){
        return "{bizid:'"+Url.getInstance().BIZID+"',token:'"+ SharedPreferencesUtils.get(context, "TOKEN","")+"'}";
    }

    @JavascriptInterface
    public  void setPrefs(String k ,String v){
        // Pages may write any key except TOKEN, whose writes are dropped without notice.
        if ("TOKEN".equals(k)) {
            return;
        }
        SharedPreferencesUtils.put(context,k,v);
    }

    @JavascriptInterface
    public  String getPrefs(String k){
        return String.valueOf(SharedPreferencesUtils.get(context,k,""));
    }

    @JavascriptInterface
    public void removePrefs(String k){
        SharedPreferencesUtils.remove(context,k);
    }

    @JavascriptInterface
    public void appJumpTo(String url){
            // The argument is a path under the templates folder; for example "a.html" opens
            // BASEURL followed by /uquanW/templates/a.html.
            Intent intent=new Intent(context, AutoWebViewActivity1.class);
            intent.putExtra("url", Url.getInstance().BASEURL+"/uquanW/templates/"+url);
            context.startActivity(intent);
    }
}
