/*
 * Extends the X5 WebView with a two-way JS bridge. Page script calls BridgeObject.call, which
 * splits "namespace.method", finds an annotated method by reflection on the object registered for
 * that namespace, and returns a JSON envelope; async results are pushed later by evaluating a
 * script that calls a named window function. In the other direction, callHandler tags each message
 * with an id and keeps its OnReturnValue in handlerMap until _dsb.returnValue answers. A non-null
 * callInfoList means the page has not finished initialising: loads and reloads recreate it, and
 * dsinit drains it and sets it to null. Every script evaluation and reply callback is posted to
 * the main looper.
 */
package com.telmefen.swrj.app.webview.base1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * JS桥WebView：
 * 页面脚本通过 window._dsbridge.call("命名空间.方法名", "{data:参数,_dscbstub:回调名}") 调用
 * addJavascriptObject 注册的对象上带 @JavascriptInterface 的方法；
 * 异步方法 (参数, CompletionHandler) 的结果经 window[回调名] 交回页面。
 * callHandler 调用页面注册的方法（window._handleMessageFromNative），
 * 页面经 _dsb.returnValue 返回结果给 OnReturnValue。
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * Only this name is exposed to page script; everything else, including the _dsb namespace, is
     * reached through its call method.
     */
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String INNER_NAMESPACE = "_dsb";

    /**
     * Keys are namespaces, with "" as the default; each namespace holds one object, and
     * registering again replaces it.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Pending page replies keyed by callID; an entry stays until a reply with complete true
     * removes it.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private ArrayList<String> callInfoList = new ArrayList<>();//页面未就绪时待发的调用
    private int callID = 0;
    /**
     * Script evaluation and OnReturnValue callbacks are posted here so they run on the main
     * thread, whatever thread the bridge call arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The inner object goes into the namespace map and not through addJavascriptInterface, so
        // page script reaches it only via _dsbridge.call("_dsb.x", ...).
        super.addJavascriptInterface(new BridgeObject(), BRIDGE_NAME);
        addJavascriptObject(new InnerJavascriptObject(), INNER_NAMESPACE);
    }

    /**
     * 注册JS调用的对象，namespace 为空时为默认命名空间
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace maps to "", so unqualified names without a dot find the object; a null
        // object is ignored and any existing entry stays.
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * 调用页面注册的方法
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONObject info = new JSONObject();
        try {
            // An id is used even without a handler; a later reply with that id finds nothing in
            // handlerMap.
            int id = ++callID;
            if (handler != null) {
                synchronized (handlerMap) {
                    handlerMap.put(id, handler);
                }
            }
            info.put("method", method);
            info.put("callbackId", id);
            // data is a JSON array sent as a string inside info; {1,"a"} becomes "[1,\"a\"]" and
            // null args become "[]".
            info.put("data", new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString());
        } catch (Exception e) {
            Log.e(TAG, "callHandler " + method, e);
            return;
        }
        // The lock matches resetCallsIfNewPage and dsinit, so a message is either queued before
        // the drain or sent directly after it, not lost between.
        synchronized (this) {
            if (callInfoList != null) {
                callInfoList.add(info.toString());
                return;
            }
        }
        dispatchJavascriptCall(info.toString());
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    private void dispatchJavascriptCall(String info) {
        evaluateJavascriptOnUi("window._handleMessageFromNative(" + info + ")");
    }

    /**
     * Posting even from the main thread defers evaluation until the current work finishes; the
     * null callback discards the script's result.
     */
    private void evaluateJavascriptOnUi(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, (ValueCallback<String>) null);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Resetting before the load makes calls made from here on wait for the new page's dsinit.
        resetCallsIfNewPage(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        resetCallsIfNewPage(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        // An empty string never starts with "javascript:", so a reload always resets the queue.
        resetCallsIfNewPage("");
        super.reload();
    }

    //新页面加载后，页面方法要等它再次初始化桥(_dsb.dsinit)才能调用
    private synchronized void resetCallsIfNewPage(String url) {
        // A javascript: URL runs in the current page, which keeps its initialised bridge, so the
        // queue state is left alone.
        if (url != null && url.startsWith("javascript:")) {
            return;
        }
        // Queued messages that were not yet sent are dropped.
        callInfoList = new ArrayList<>();
    }

    /**
     * 处理页面的一次调用，返回 {"code":0,"data":返回值} 的JSON字符串，找不到方法时 code 为 -1
     */
    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // code stays -1 for a missing namespace, a missing method, or any exception thrown
            // during parsing or invocation, because code 0 is set only after the method returns.
            ret.put("code", -1);
            ret.put("data", "");
            String namespace = "";
            String name = methodName == null ? "" : methodName.trim();
            // The last dot splits the name: "a.b.c" gives namespace "a.b" and method "c", and
            // "foo" gives namespace "".
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                Log.w(TAG, "Js bridge called, but can't find a corresponded JavascriptObject , please check your code! " + methodName);
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            // argStr is a JSON object: _dscbstub names the window function for async results, and
            // a JSON null data becomes Java null.
            if (!TextUtils.isEmpty(argStr)) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data") && !args.isNull("data")) {
                    arg = args.get("data");
                }
            }
            // When several overloads share the name, the (arg, CompletionHandler) form wins, then
            // (arg), then ().
            Method async = findMethod(jsb.getClass(), name, 2);
            Method sync = findMethod(jsb.getClass(), name, 1);
            Method noArg = findMethod(jsb.getClass(), name, 0);
            Object value;
            if (async != null) {
                final String cb = callback;
                // setProgressData keeps the page's callback function so it can fire again; both
                // complete variants delete it after the last value.
                CompletionHandler handler = new CompletionHandler() {
                    @Override
                    public void setProgressData(Object data) {
                        sendResult(cb, data, false);
                    }

                    @Override
                    public void complete() {
                        sendResult(cb, null, true);
                    }

                    @Override
                    public void complete(Object data) {
                        sendResult(cb, data, true);
                    }
                };
                // The immediate return is code 0 with data ""; the real result arrives later
                // through the handler. Without _dscbstub, cb is null and sendResult does nothing.
                async.invoke(jsb, convertArg(async, arg), handler);
                value = null;
            } else if (sync != null) {
                value = sync.invoke(jsb, convertArg(sync, arg));
            } else if (noArg != null) {
                value = noArg.invoke(jsb);
            } else {
                Log.w(TAG, "Not find method \"" + methodName + "\" implementation! please check if the signature or namespace of the method is right ");
                return ret.toString();
            }
            ret.put("code", 0);
            ret.put("data", value == null ? "" : value);
        } catch (Exception e) {
            Log.e(TAG, "Call failed: " + methodName, e);
        }
        return ret.toString();
    }

    private void sendResult(String cb, Object data, boolean complete) {
        if (cb == null) {
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", 0);
            ret.put("data", data == null ? "" : data);
            // URLEncoder turns spaces into "+", which decodeURIComponent leaves as is, so they are
            // rewritten as %20. The encoded form also keeps quotes and backslashes from breaking
            // the string literal; for example, {"code":0,"data":"a b"} becomes
            // %7B%22code%22%3A0%2C%22data%22%3A%22a%20b%22%7D.
            String encoded = URLEncoder.encode(ret.toString(), "UTF-8").replace("+", "%20");
            // The try/catch keeps a missing or already deleted window function from raising an
            // error in the page.
            String script = "try{" + cb + "(JSON.parse(decodeURIComponent(\"" + encoded + "\")).data);"
                    + (complete ? "delete window." + cb + ";" : "") + "}catch(e){};";
            evaluateJavascriptOnUi(script);
        } catch (Exception e) {
            Log.e(TAG, "sendResult", e);
        }
    }

    /**
     * 找名为 name 的 JS 方法：2 个参数为 (参数, CompletionHandler)，1 个为 (参数)，参数类型为 Object 或 String
     */
    private static Method findMethod(Class<?> cls, String name, int paramCount) {
        // getMethods covers only public methods, inherited ones included, and the first match in
        // the array's order is returned.
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != paramCount
                    || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            // The first parameter must be exactly Object or String, so a method taking a
            // JSONObject or an int never matches.
            if (paramCount >= 1 && types[0] != Object.class && types[0] != String.class) {
                continue;
            }
            // The second parameter can be CompletionHandler or any supertype, such as Object or
            // the live module's CompletionHandler.
            if (paramCount == 2 && !types[1].isAssignableFrom(CompletionHandler.class)) {
                continue;
            }
            // This lets invoke succeed when the declaring class itself is not public.
            m.setAccessible(true);
            return m;
        }
        return null;
    }

    private static Object convertArg(Method m, Object arg) {
        // JSON data can arrive as JSONObject, JSONArray, Number or Boolean; a String parameter
        // gets its toString, so {"a":1} becomes "{\"a\":1}", and an Object parameter gets the raw
        // value.
        if (m.getParameterTypes()[0] == String.class && arg != null && !(arg instanceof String)) {
            return arg.toString();
        }
        return arg;
    }

    /**
     * 页面脚本可见的桥对象
     */
    public class BridgeObject {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            // The result returns synchronously to page script as the envelope string.
            return DWebView.this.call(methodName, argStr);
        }
    }

    /**
     * 桥自身的方法（命名空间 _dsb）
     */
    class InnerJavascriptObject {

        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            try {
                // Any args that are not a JSONObject throw ClassCastException and give false.
                JSONObject json = (JSONObject) args;
                String name = json.getString("name").trim();
                String type = json.optString("type", "all").trim();
                String namespace = "";
                int dot = name.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = name.substring(0, dot);
                    name = name.substring(dot + 1);
                }
                Object jsb = javaScriptNamespaceInterfaces.get(namespace);
                if (jsb == null) {
                    return false;
                }
                boolean async = findMethod(jsb.getClass(), name, 2) != null;
                boolean sync = findMethod(jsb.getClass(), name, 1) != null || findMethod(jsb.getClass(), name, 0) != null;
                // type "all" accepts either kind, "asyn" only the handler form, and "syn" the one-
                // or zero-argument forms; any other type gives false. For example, name
                // "_dsb.dsinit" with type "syn" is true, because dsinit takes one Object.
                return "all".equals(type) && (async || sync) || "asyn".equals(type) && async || "syn".equals(type) && sync;
            } catch (Exception e) {
                return false;
            }
        }

        //页面桥初始化完成，发出之前排队的调用
        @JavascriptInterface
        public void dsinit(Object args) {
            ArrayList<String> list;
            // The swap under the lock makes later callHandler calls dispatch directly; the queued
            // messages are sent outside the lock in their original order.
            synchronized (DWebView.this) {
                list = callInfoList;
                callInfoList = null;
            }
            if (list != null) {
                for (String info : list) {
                    dispatchJavascriptCall(info);
                }
            }
        }

        //页面方法的返回值 {id, data, complete}
        @JavascriptInterface
        public void returnValue(Object args) {
            try {
                JSONObject json = (JSONObject) args;
                final int id = json.getInt("id");
                // A missing complete counts as true; a reply with complete false keeps the handler
                // for further values.
                final boolean complete = json.optBoolean("complete", true);
                final Object data = json.has("data") && !json.isNull("data") ? json.get("data") : null;
                final OnReturnValue handler;
                synchronized (handlerMap) {
                    handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
                }
                if (handler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A data type that does not match the handler's T fails with
                                // ClassCastException, which is only logged.
                                handler.onValue(data);
                            } catch (ClassCastException e) {
                                Log.e(TAG, "returnValue type of call " + id, e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "returnValue", e);
            }
        }
    }

    /**
     * 询问用户是否允许 origin 的页面获取位置，并把选择交给 callback（四个 base1 网页界面的定位请求共用）。
     */
    public static void askLocation(Context context, final String origin, final GeolocationPermissionsCallback callback) {
        // The dialog cannot be cancelled, so the callback always gets one of the two answers.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
