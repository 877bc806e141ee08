/*
 * Wraps the HttpUitl POST and GET helpers for the app's JSON API. Each request method loads the
 * shared static HttpUitl.TOKEN, checks connectivity, sends the request and turns the response into
 * a call to the OnLoadListener's success or fail. Most methods read the body's "code" field: "0"
 * (and in some methods "2") means success, 403 an expired login, 412 a missing phone binding, and
 * anything else an error whose "msg" may be toasted. The response callbacks route every toast, the
 * login dialog and the binding screen through the handler field, using the what values 400, 404,
 * 403, 201 and 200. The methods differ in which codes count as success, which of them toast, and
 * what map reaches fail, so a caller must pick the one whose contract it expects.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.LoginDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.youquanyun.network.BaseServiceImp;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Declared abstract, so it is used through subclasses. It reads context and isNetworkAvalible,
 * which it inherits from BaseServiceImp and never assigns itself.
 */
public abstract class UquanServiceImp extends BaseServiceImp {

    /**
     * Kept so that a 403 arriving while the dialog is still on screen does not open a second one.
     * A new instance replaces it each time a dialog is needed again.
     */
    private LoginDialog loginDialog;
    /**
     * One field is shared by all request methods on this instance, and most of them reset it when
     * they start. A logged duration is therefore measured from the most recent request started
     * here, which is not the logged one when requests overlap.
     */
    private Long startTime=0l;//请求开始时间
    public static final String TAG="LoginService";

    /**
     * context may be null. Each use of it in this class is guarded, so token loading, toasts, the
     * login dialog and the binding screen are then skipped, though isNetworkAvalible still
     * receives the null.
     */
    public UquanServiceImp(Context context) {
        super(context);
    }

    /**
     * Unlike the other methods, this one lets a caller-supplied token win. It is used when it is
     * non-empty and not the literal text "null"; otherwise the stored "TOKEN" preference is
     * loaded. Example: token "abc" sets HttpUitl.TOKEN to "abc", while "" or "null" falls back to
     * preferences.
     */
    public void call(String url,String token,HashMap<String,String> map,OnLoadListener<HashMap> servicecallback) {
        if (!TextUtils.isEmpty(token)&&!"null".equals(token)){
            HttpUitl.TOKEN=token;
        }else if (context!=null){
            // With no usable token and a null context, HttpUitl.TOKEN keeps whatever the previous
            // request on any service left in it, because it is a static shared by all of them.
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        startTime=System.currentTimeMillis();
        // Without a connection no request is sent. Message 400 toasts a network error, and the
        // listener gets fail with an Integer code 404, the same code as an I/O failure, so callers
        // cannot tell the two apart.
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",404);
                servicecallback.fail(dataMap);
            }
            return;
        }
        // The Callback methods may run on a thread other than the one that owns handler. For that
        // reason every toast, dialog and activity start below goes through handler instead of
        // touching the UI directly.
        HttpUitl.post(url,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // What value 404 has an empty case in handleMessage, so an I/O failure shows the
                // user nothing. Only the listener learns of it.
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
                Log.e(TAG,"=============="+url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Long responseTime=System.currentTimeMillis();
                Log.i(TAG,url+"==time="+(responseTime-startTime));
                // Only 2xx responses are parsed. Any other status sends 404, which shows nothing,
                // and gives fail with an empty map.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    // An empty body returns without calling the listener at all, so a caller
                    // waiting for success or fail gets neither.
                    if (TextUtils.isEmpty(json)){
                        return;
                    }
                    try {
                        // The cast and every map.get below sit inside the try. A body that does
                        // not parse to a HashMap, a null parse result included, therefore ends in
                        // the catch with fail on an empty map.
                        HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                        Log.i(TAG,url+"json转换时间==time="+(System.currentTimeMillis()-responseTime));
                        // The code is compared as text through String.valueOf, so an Integer 0 and
                        // the string "0" both match. A missing code becomes "null" and falls
                        // through to the last else. Codes 0 and 2 both count as success here.
                        if ("0".equals(String.valueOf(map.get("code"))) || "2".equals(String.valueOf(map.get("code")))) {
                            if (servicecallback != null) {
                                // success runs inside the try, so an exception thrown by the
                                // listener is caught below and followed by fail on an empty map.
                                // Message 200 has no case in handleMessage and does nothing.
                                servicecallback.success(map);
                                handler.sendEmptyMessage(200);
                            }
                        } else if ("403".equals(String.valueOf(map.get("code")))) {
                            // Message 403 clears the stored login data and shows the login dialog
                            // on the handler's thread. The server map rides along as obj, but the
                            // 403 case never reads it.
                            Message message=new Message();
                            message.what=403;
                            message.obj=map;
                            handler.sendMessage(message);
                            if (servicecallback != null) {
                                servicecallback.fail(map);
                            }
                        }else if ("412".equals(String.valueOf(map.get("code")))){
                            // The 412 path calls neither success nor fail, so the caller's
                            // listener is left without an answer. The binding flow is posted so
                            // that it runs on the handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context!=null){
                                        ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                        //调用极光一键登录看是否能绑定手机号 看配置
                                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                                        // One-click binding is tried only when
                                        // JVerificationInterface reports it usable and the loaded
                                        // USER_CONFIG sets PHONE_LOGIN_MODE to "1" or "2". Any
                                        // other value, or a null USER_CONFIG, opens
                                        // MyLoginMobileActivity in binding mode instead.
                                        if(verifyEnable && AppApplication.USER_CONFIG!=null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||"2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))){
                                            JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                                        }else {
                                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                            intent.putExtra("isAllowJump",false);
                                            intent.putExtra("isBind",true);
                                            context.startActivity(intent);
                                        }

                                    }
                                }
                            });
                        }else {
                            if ("1".equals(String.valueOf(map.get("code")))){
                                // For the ANNOUNCEMENT url with a listener present, a code 1 fails
                                // with null and returns before message 201, so that request fails
                                // without a toast and without the server map.
                                if (Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null){
                                    servicecallback.fail(null);
                                    return;
                                }
                                // Every other code 1 response toasts the server's msg through
                                // message 201.
                                Message message=new Message();
                                message.what=201;
                                message.obj=map;
                                handler.sendMessage(message);
                                // A non-null listener on the ANNOUNCEMENT url has already returned
                                // above, so here the url test never changes the outcome and this
                                // reduces to a null check.
                                if (servicecallback != null && !Url.getInstance().ANNOUNCEMENT.equals(url)) {
                                    servicecallback.fail(map);
                                }
                            }else {
                                // Any other code, a missing one included, toasts msg and fails
                                // with the server map.
                                Message message=new Message();
                                message.what=201;
                                message.obj=map;
                                handler.sendMessage(message);
                                if (servicecallback != null) {
                                    servicecallback.fail(map);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reached on parse and cast failures and on any exception thrown by the
                        // branches above, the listener's own callbacks included.
                        Log.e(TAG,"---------------json转换异常："+json);
                        Log.e(TAG,"=============="+url);
                        if (servicecallback!=null){
                            servicecallback.fail(new HashMap<>());
                        }
                    }
                    Log.i(TAG,url+"请求结果："+json);
                    // System.gc only requests a collection. It runs for every 2xx response with a
                    // non-empty body, whatever the outcome.
                    System.gc();
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        servicecallback.fail(new HashMap<>());
                    }
                    Log.e(TAG,"=============="+url);
                }
            }
        });
    }

    /**
     * Built while this object is constructed, with no Looper given, so Handler binds to the Looper
     * of the constructing thread, which must have one. Every message and posted runnable from the
     * request callbacks runs there. The what values are 400 for no network, 404 for a failed
     * request, 403 for an expired login and 201 for a server error message. The 200 sent after
     * successes has no case.
     */
    public Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Clearing these nine preference keys removes the stored login state.
                // HttpUitl.TOKEN itself is not reset here; it changes only when the next request
                // reloads it from preferences, where TOKEN is now absent.
                case 403://token过期
                    if (context!=null){
                        SharedPreferencesUtils.remove(context,"TOKEN");
                        SharedPreferencesUtils.remove(context,"USERINFO");
                        SharedPreferencesUtils.remove(context,"USERID");
                        SharedPreferencesUtils.remove(context,"MOBILE");
                        SharedPreferencesUtils.remove(context,"REFERRER");
                        SharedPreferencesUtils.remove(context,"PAY_PASSWORD");
                        SharedPreferencesUtils.remove(context,"INVITE_CODE");
                        SharedPreferencesUtils.remove(context,"LV");
                        SharedPreferencesUtils.remove(context,"LV_LOGO");
                        // Any exception while building, showing or sizing the dialog is swallowed.
                        // The preferences above have already been cleared by then.
                        try {
                            // A dialog that is still showing blocks another one, so a burst of 403
                            // responses shows a single dialog. A dialog that was dismissed is
                            // replaced by a new instance.
                            if (loginDialog==null || !loginDialog.isShowing()){
                                loginDialog = new LoginDialog(context, R.style.login_dialog);
                                if (!loginDialog.isShowing()){
                                    loginDialog.show();
                                    // The window size is set after show, from the screen width and
                                    // height, so the dialog covers the whole screen.
                                    WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
                                    params.width = ScreenTools.instance(context).getScreenWidth();
                                    params.height = ScreenTools.instance(context).getScreenHeight();
                                    loginDialog.getWindow().setAttributes(params);
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                    break;
                case 400://无网络
                    if (context!=null){
                        ToastUtils.showCenter(context,"网络异常，请检查网络连接");
                    }
                    break;
                // A failed request shows nothing here; the listener is told through fail instead.
                case 404://接口请求失败

                    break;
                // msg.obj is expected to be the server map. Its "msg" value is turned into text,
                // its double-quote characters are removed, and it is toasted unless it is empty or
                // "null". Example: a msg stored with surrounding quote characters, "Invalid", is
                // shown as Invalid. A null obj makes map.get throw inside the try, which swallows
                // it, so nothing is shown.
                case 201:
                    HashMap map=(HashMap)msg.obj;
                    try {
                        String message=String.valueOf(map.get("msg")).replace("\"","");
                        if (!TextUtils.isEmpty(message)&&!"null".equals(message)){
                            if (context!=null){
                                ToastUtils.showCenter(context,message);
                            }
                        }
                        System.gc();
                    }catch (Exception e){

                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback. The
            // Handler is not subclassed, so that adds nothing.
            return false;
        }
    });


    /**
     * Same response handling as the four-argument call, but the token always comes from
     * preferences and the parameter names are logged. For 403 and other error codes, fail runs
     * before the message is queued rather than after.
     */
    @Override
    public void call(String url, HashMap<String, String> map, OnLoadListener<HashMap> servicecallback) {
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        // map.keySet() is called unguarded, so map must not be null.
        Log.i(TAG,url+"请求参数："+map.keySet());
        startTime=System.currentTimeMillis();
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",404);
                servicecallback.fail(dataMap);
            }
            return;
        }
        HttpUitl.post(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
                Log.e(TAG,"=============="+url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Long responseTime=System.currentTimeMillis();
                Log.i(TAG,url+"==time="+(responseTime-startTime));
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    // An empty body ends the request with no listener callback, as in the
                    // four-argument call.
                    if (TextUtils.isEmpty(json)){
                        return;
                    }
                    try {
                        HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                        Log.i(TAG,url+"json转换时间==time="+(System.currentTimeMillis()-responseTime));
                        if ("0".equals(String.valueOf(map.get("code"))) || "2".equals(String.valueOf(map.get("code")))) {
                            if (servicecallback != null) {
                                servicecallback.success(map);
                                handler.sendEmptyMessage(200);
                            }
                        } else if ("403".equals(String.valueOf(map.get("code")))) {
                            // The listener hears about the 403 before the login data is cleared.
                            // Message 403 is queued after fail and is handled later on the
                            // handler's thread.
                            if (servicecallback != null) {
                                servicecallback.fail(map);
                            }
                            Message message=new Message();
                            message.what=403;
                            message.obj=map;
                            handler.sendMessage(message);
                        }else if ("412".equals(String.valueOf(map.get("code")))){
                            // Like the four-argument call, a 412 gives the listener no callback
                            // and runs the binding flow on the handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context!=null){
                                        ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                        //调用极光一键登录看是否能绑定手机号 看配置
                                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                                        if(verifyEnable && AppApplication.USER_CONFIG!=null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||"2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))){
                                            JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                                        }else {
                                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                            intent.putExtra("isAllowJump",false);
                                            intent.putExtra("isBind",true);
                                            context.startActivity(intent);
                                        }

                                    }
                                }
                            });
                        }else {
                            if ("1".equals(String.valueOf(map.get("code")))){
                                // A code 1 from ANNOUNCEMENT with a listener fails with null and
                                // no toast, exactly as in the four-argument call.
                                if (Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null){
                                    servicecallback.fail(null);
                                    return;
                                }
                                if (servicecallback != null && !Url.getInstance().ANNOUNCEMENT.equals(url)) {
                                    servicecallback.fail(map);
                                }

                                // The toast for code 1 is queued after fail here.
                                Message message=new Message();
                                message.what=201;
                                message.obj=map;
                                handler.sendMessage(message);
                            }else {
                                if (servicecallback != null) {
                                    servicecallback.fail(map);
                                }
                                Message message=new Message();
                                message.what=201;
                                message.obj=map;
                                handler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // Parse and cast failures, and exceptions from the listener callbacks
                        // above, end here with fail on an empty map.
                        Log.e(TAG,"---------------json转换异常："+json);
                        Log.e(TAG,"=============="+url);
                        if (servicecallback!=null){
                            servicecallback.fail(new HashMap<>());
                        }
                    }
                    Log.i(TAG,url+"请求结果："+json);
                    // A collection is requested after every 2xx response with a non-empty body.
                    System.gc();
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        servicecallback.fail(new HashMap<>());
                    }
                    Log.e(TAG,"=============="+url);
                }
            }
        });
    }

    /**
     * Variant of call that does not toast server error messages: codes other than 0, 2, 403 and
     * 412 go straight to fail with the server map. The 400 network toast, the 403 dialog and the
     * 412 binding toast remain. Several branches call the listener without a null check, so
     * servicecallback must not be null.
     */
    public void callNoToast(String url, HashMap<String, String> map, OnLoadListener<HashMap> servicecallback) {
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        startTime=System.currentTimeMillis();
        // Offline, only the 400 toast appears; the listener gets neither success nor fail.
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            return;
        }
        HttpUitl.post(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
                Log.e(TAG,"=============="+url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Timing is logged only for 2xx responses here.
                    Long responseTime=System.currentTimeMillis();
                    Log.i(TAG,url+"==time="+(responseTime-startTime));
                    String json = response.body().string();
                    if (TextUtils.isEmpty(json)){
                        return;
                    }
                    try {
                        HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                        if ("0".equals(String.valueOf(map.get("code"))) || "2".equals(String.valueOf(map.get("code")))) {
                            if (servicecallback != null) {
                                servicecallback.success(map);
                                handler.sendEmptyMessage(200);
                            }
                        } else if ("403".equals(String.valueOf(map.get("code")))) {
                            Message message=new Message();
                            message.what=403;
                            message.obj=map;
                            handler.sendMessage(message);
                            servicecallback.fail(map);
                        }else if ("412".equals(String.valueOf(map.get("code")))){
                            // A 412 again gives the listener no callback while the binding flow
                            // runs on the handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context!=null){
                                        ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                        //调用极光一键登录看是否能绑定手机号 看配置
                                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                                        if(verifyEnable && AppApplication.USER_CONFIG!=null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||"2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))){
                                            JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                                        }else {
                                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                            intent.putExtra("isAllowJump",false);
                                            intent.putExtra("isBind",true);
                                            context.startActivity(intent);
                                        }

                                    }
                                }
                            });
                        }else {
                            // No 201 message is sent here, which is what keeps server errors
                            // silent in this variant.
                            servicecallback.fail(map);
                        }
                    } catch (Exception e) {
                        Log.e(TAG,"---------------json转换异常："+json);
                        Log.e(TAG,"=============="+url);
                        // Parse failures give fail with an empty map. Unlike call, there is no
                        // System.gc afterwards.
                        servicecallback.fail(new HashMap<>());
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    handler.sendEmptyMessage(404);
                    servicecallback.fail(new HashMap<>());
                    Log.e(TAG,"=============="+url);
                }
            }
        });

    }

    /**
     * Bare request with no handler messages: it never toasts, never reacts to 403 or 412, and
     * hands any parsed 2xx body to success whatever its code. Failures use string codes: "1" for
     * no network or a non-2xx status, "2" for an I/O failure. Callers can therefore tell a lost
     * request from a refused one.
     */
    public void requestNetData(String url,HashMap<String,String> map,OnLoadListener<HashMap> servicecallback){
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        if (!isNetworkAvalible(context)){
            HashMap<String,Object> dataMap=new HashMap<>();
            dataMap.put("code","1");
            if (servicecallback!=null){
                servicecallback.fail(dataMap);
            }
            return;
        }
        HttpUitl.post(url,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code","2");
                if (servicecallback!=null){
                    servicecallback.fail(dataMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    // There is neither a try nor an empty-body check. Whatever JsonUtils returns,
                    // null included, is passed to success, and an exception thrown while parsing
                    // leaves onResponse with no listener call at all.
                    HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                    if (servicecallback != null) {
                        servicecallback.success(map);
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code","1");
                    if (servicecallback!=null){
                        servicecallback.fail(dataMap);
                    }
                }
            }
        });
    }

    /**
     * Like requestNetData, this passes any parsed 2xx body to success without reading code, but it
     * also sends handler messages. Offline it calls fail with the string code "1" and no null
     * check, so the listener must not be null then.
     */
    public void callBackAll(String url,HashMap<String,String> map,OnLoadListener<HashMap> servicecallback){
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        if (!isNetworkAvalible(context)){
            HashMap hashMap=new HashMap();
            hashMap.put("code","1");
            servicecallback.fail(hashMap);
            return;
        }
        HttpUitl.post(url,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
                Log.i(TAG,url+"请求失败："+url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error body can be logged
                // with the url below.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                    if (servicecallback != null) {
                        servicecallback.success(map);
                        handler.sendEmptyMessage(200);
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("code","1");
                    if (servicecallback!=null){
                        servicecallback.fail(map);
                        // An error status sends both 200 and 404. handleMessage has no case for
                        // 200 and an empty case for 404, so neither shows anything; the listener
                        // gets fail with code "1".
                        handler.sendEmptyMessage(200);
                    }
                    handler.sendEmptyMessage(404);
                    Log.e(TAG,"=====请求失败========="+url+"------"+json);
                }
            }
        });
    }

    /**
     * Sends a GET through HttpUitl.getastoken. Only code 0 counts as success, not 2. Each branch
     * checks the parsed map for null instead of being wrapped in a try.
     */
    public void callGetAsToken(final String url, HashMap<String, String> map, OnLoadListener<HashMap> servicecallback) {
        startTime=System.currentTimeMillis();
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        // Offline, the listener gets fail with code 400, where call uses 404 for the same case.
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",400);
                servicecallback.fail(dataMap);
            }
            Log.e(TAG,"=============="+url);
            return;
        }
        HttpUitl.getastoken(url,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (response.isSuccessful()) {
                    Log.i(TAG,url+"==time="+(System.currentTimeMillis()-startTime));
                    HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                    // A null parse result skips the 0, 403 and 412 branches and reaches the final
                    // else.
                    if (map!=null&&"0".equals(String.valueOf(map.get("code")))) {
                        if (servicecallback != null) {
                            servicecallback.success(map);
                            handler.sendEmptyMessage(200);
                        }
                    } else if (map!=null&&"403".equals(String.valueOf(map.get("code")))){
                        Message message=new Message();
                        message.what=403;
                        message.obj=map;
                        handler.sendMessage(message);
                        if (servicecallback != null) {
                            servicecallback.fail(map);
                        }
                    }else if (map!=null&&"412".equals(String.valueOf(map.get("code")))){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (context!=null){
                                    ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                    //调用极光一键登录看是否能绑定手机号 看配置
                                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                                    if(verifyEnable && AppApplication.USER_CONFIG!=null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||"2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))){
                                        JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                                    }else {
                                        Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                        intent.putExtra("isAllowJump",false);
                                        intent.putExtra("isBind",true);
                                        context.startActivity(intent);
                                    }

                                }
                            }
                        });
                    }else {
                        // A null parse result also lands here. The listener gets fail(null), and
                        // message 201 carries a null obj whose map.get throws inside
                        // handleMessage's try, so no toast appears.
                        Message message=new Message();
                        message.what=201;
                        message.obj=map;
                        handler.sendMessage(message);
                        if (servicecallback != null) {
                            servicecallback.fail(map);
                        }
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        HashMap<String,Object> dataMap=new HashMap<>();
                        dataMap.put("code",404);
                        servicecallback.fail(dataMap);
                    }
                }
                // Logged at error level for every response, successful or not, together with the
                // raw body.
                Log.e(TAG,"=============="+url+"------"+json);
            }
        });
    }

    /**
     * Plain GET that, unlike the other request methods, does not reload HttpUitl.TOKEN and leaves
     * it as the last request set it. On 403 and on other error codes it replaces the server map
     * with a code-only map, so fail carries only 403 or 201. The 201 message still receives the
     * server map, so its msg is toasted.
     */
    @Override
    public void callGet(String url, HashMap<String, String> map, OnLoadListener<HashMap> servicecallback) {
        startTime=System.currentTimeMillis();
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",400);
                servicecallback.fail(dataMap);
            }
            return;
        }
        HttpUitl.get(url,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.i(TAG,url+"==time="+(System.currentTimeMillis()-startTime));
                    String json = response.body().string();
                    // Parsing is not wrapped in a try. A null result fails with an empty map and
                    // sends no message.
                    HashMap<String, Object> map = (HashMap) JsonUtils.stringToJsonObject(json);
                    if (map==null){
                        if (servicecallback!=null){
                            servicecallback.fail(new HashMap<>());
                        }
                        return;
                    }
                    if ("0".equals(String.valueOf(map.get("code")))) {
                        if (servicecallback != null) {
                            servicecallback.success(map);
                            handler.sendEmptyMessage(200);
                        }
                    } else if ("403".equals(String.valueOf(map.get("code")))) {
                        Message message=new Message();
                        message.what=403;
                        message.obj=map;
                        handler.sendMessage(message);
                        if (servicecallback != null) {
                            HashMap<String, Object> dataMap = new HashMap<>();
                            dataMap.put("code", 403);
                            servicecallback.fail(dataMap);
                        }
                    }else if ("412".equals(String.valueOf(map.get("code")))){
                        // A 412 here always opens MyLoginMobileActivity. The one-click
                        // JVerification check used by call, callNoToast and callGetAsToken is not
                        // tried.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (context!=null){
                                    ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                    intent.putExtra("isAllowJump",false);
                                    intent.putExtra("isBind",true);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }else {
                        Message message=new Message();
                        message.what=201;
                        message.obj=map;
                        handler.sendMessage(message);
                        if (servicecallback != null) {
                            HashMap<String, Object> dataMap = new HashMap<>();
                            dataMap.put("code", 201);
                            servicecallback.fail(dataMap);
                        }
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        HashMap<String,Object> dataMap=new HashMap<>();
                        dataMap.put("code",404);
                        servicecallback.fail(dataMap);
                    }
                }
                Log.e(TAG,"=============="+url);
            }
        });
    }


    /**
     * Fetches url with an empty parameter map. The raw body goes to success unparsed, as the
     * "data" entry of a new map, whatever its content. The server code is never checked.
     */
    public void callGetAllToString(String url, OnLoadListener<HashMap> servicecallback) {
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",400);
                servicecallback.fail(dataMap);
            }
            return;
        }
        HttpUitl.get(url,new HashMap<>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (servicecallback != null) {
                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("data", json);
                        servicecallback.success(dataMap);
                    }
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        HashMap<String,Object> dataMap=new HashMap<>();
                        dataMap.put("code",404);
                        servicecallback.fail(dataMap);
                    }
                }
                // Logged at error level for every response, whatever its status.
                Log.e(TAG,"=============="+url);
            }
        });
    }


    //返回为空必须根据当前请求类型区分
    @Override
    public void callAsToken(final String url, HashMap<String, String> hashMap, OnLoadListener<HashMap> servicecallback) {
        // POST through HttpUitl.postAsToken, with the usual handling of 0, 403 and 412. A code 1
        // on certain urls fails with null and no toast. Any code other than 0, 403, 412 and 1
        // fails with a copy of the server map and no toast.
        startTime=System.currentTimeMillis();
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        // hashMap.keySet() is called unguarded, so hashMap must not be null.
        Log.i(TAG,url+"请求参数："+hashMap.keySet());
        // Offline, the listener gets fail with code 400 after the 400 toast.
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",400);
                servicecallback.fail(dataMap);
            }
            return;
        }
        // A null context is only logged. The request still goes out, and later steps that need
        // context are skipped.
        if (context==null){
            Log.i("callAsToken","============="+url);
        }
        HttpUitl.postAsToken(url,hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // json starts empty so that the final log line has something to print when the
                // status is not 2xx and the body is never read.
                String json = "";
                if (response.isSuccessful()) {
                    // Reading the body is guarded only in this method. A failed read gives fail
                    // with code 404 and returns before parsing and before the final log.
                    try {
                        json = response.body().string();
                    } catch (Exception e) {
                        Log.i(TAG,url+"==接口数据返回失败=");
                        if (servicecallback != null) {
                            HashMap<String, Object> dataMap = new HashMap<>();
                            dataMap.put("code", 404);
                            servicecallback.fail(dataMap);
                        }
                        return;
                    }

                    Log.i(TAG,url+"==time="+(System.currentTimeMillis()-startTime));
                    HashMap<String, Object> dataMap = (HashMap) JsonUtils.stringToJsonObject(json);
                    // A null parse result gives fail(null), not the empty map that
                    // callAsTokenNoToast uses, so listeners of this method must accept null.
                    if (dataMap==null){
                        if (servicecallback!=null){
                            servicecallback.fail(null);
                        }
                        return;
                    }
                    if ("0".equals(String.valueOf(dataMap.get("code")))) {
                        if (servicecallback != null) {
                            servicecallback.success(dataMap);
                            handler.sendEmptyMessage(200);
                        }
                    } else if ("403".equals(String.valueOf(dataMap.get("code")))) {
                        // The listener gets a map holding only code 403, before message 403 clears
                        // the login data.
                        if (servicecallback != null) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("code", 403);
                            servicecallback.fail(data);
                        }
                        Message message=new Message();
                        message.what=403;
                        message.obj=dataMap;
                        handler.sendMessage(message);
                    }else if ("412".equals(String.valueOf(dataMap.get("code")))){
                        // A 412 opens MyLoginMobileActivity directly and gives the listener no
                        // callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (context!=null){
                                    ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                    intent.putExtra("isAllowJump",false);
                                    intent.putExtra("isBind",true);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }else if ("1".equals(String.valueOf(dataMap.get("code")))){
                        // For GOODS_TB_DETAIL, GOODS_ITEM and SET_PAY_PASSWORD, a code 1 gives
                        // fail(null) and returns with no toast. The listener is called without a
                        // null check on these urls, so it must be non-null for them.
                        if (Url.getInstance().GOODS_TB_DETAIL.equals(url)){
                            servicecallback.fail(null);
                            return;
                        }
                        if (Url.getInstance().GOODS_ITEM.equals(url)){
                            servicecallback.fail(null);
                            return;
                        }
                        if (Url.getInstance().SET_PAY_PASSWORD.equals(url)){
                            servicecallback.fail(null);
                            return;
                        }
                        // TAOBAO_GOODS_SHARE does not return here, so its listener gets
                        // fail(null), then fail(dataMap) below, and then the msg toast.
                        if (Url.getInstance().TAOBAO_GOODS_SHARE.equals(url)){
                            servicecallback.fail(null);
                        }
                        // A url equal to GOODS_TB_DETAIL has already returned, so the first half
                        // is true here and the test reduces to servicecallback != null.
                        if (servicecallback != null && (!Url.getInstance().GOODS_TB_DETAIL.equals(url)||!Url.getInstance().SET_PAY_PASSWORD.equals(url))) {
                            servicecallback.fail(dataMap);
                        }
                        // Code 1 responses that reach here toast the server's msg.
                        Message message=new Message();
                        message.what=201;
                        message.obj=dataMap;
                        handler.sendMessage(message);
                    }else {
                        // Codes other than 0, 403, 412 and 1 get no toast. The map sent to fail is
                        // a copy holding every server entry. The url test is false only when url
                        // equals both GOODS_TB_DETAIL and SET_PAY_PASSWORD, so with distinct
                        // values every such response reaches fail.
                        if (servicecallback!=null){
                            HashMap<String,Object> map=new HashMap<>();
                            map.putAll(dataMap);
                            if (!Url.getInstance().GOODS_TB_DETAIL.equals(url)||!Url.getInstance().SET_PAY_PASSWORD.equals(url)) {
                                servicecallback.fail(map);
                            }
                        }
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        HashMap<String,Object> dataMap=new HashMap<>();
                        dataMap.put("code",404);
                        servicecallback.fail(dataMap);
                    }
                }
                // Logged at error level for every response that gets this far, with an empty body
                // when the status was not 2xx.
                Log.e(TAG,"=============="+url+"------"+json);
            }
        });
    }

    /**
     * Quieter form of callAsToken. Any code other than 0, 403 and 412 becomes fail with a map
     * holding only code 201, with no toast, so the server's msg never reaches the user or the
     * caller.
     */
    public void callAsTokenNoToast(final String url, HashMap<String, String> hashMap, OnLoadListener<HashMap> servicecallback) {
        if (context!=null){
            HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
        }
        // Offline, the listener's success, not fail, receives the map with code 400, so a success
        // handler must check code before using the data.
        if (!isNetworkAvalible(context)){
            handler.sendEmptyMessage(400);
            if (servicecallback!=null){
                HashMap<String,Object> dataMap=new HashMap<>();
                dataMap.put("code",400);
                servicecallback.success(dataMap);
            }
            return;
        }

        HttpUitl.postAsToken(url,hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallback!=null){
                    HashMap<String,Object> dataMap=new HashMap<>();
                    dataMap.put("code",404);
                    servicecallback.fail(dataMap);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that it can be logged at the end for
                // both outcomes.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    // An empty or invalid body gives fail with an empty map.
                    HashMap<String, Object> dataMap = (HashMap) JsonUtils.stringToJsonObject(json);
                    if (dataMap==null){
                        if (servicecallback!=null){
                            servicecallback.fail(new HashMap<>());
                        }
                        return;
                    }
                    if ("0".equals(String.valueOf(dataMap.get("code")))) {
                        if (servicecallback != null) {
                            servicecallback.success(dataMap);
                            handler.sendEmptyMessage(200);
                        }
                    } else if ("403".equals(String.valueOf(dataMap.get("code")))) {
                        // Message 403 is queued before the listener gets a map holding only code
                        // 403, the reverse of the order in callAsToken.
                        Message message=new Message();
                        message.what=403;
                        message.obj=dataMap;
                        handler.sendMessage(message);
                        if (servicecallback != null) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("code", 403);
                            servicecallback.fail(data);
                        }
                    }else if ("412".equals(String.valueOf(dataMap.get("code")))){
                        // A 412 opens MyLoginMobileActivity directly and gives the listener no
                        // callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (context!=null){
                                    ToastUtils.showCenter(context,"您还未绑定手机号，赶快去设置吧~");
                                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                                    intent.putExtra("isAllowJump",false);
                                    intent.putExtra("isBind",true);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }else {
                        // The server map is dropped here; only the fixed code 201 is passed on.
                        if (servicecallback!=null){
                            HashMap<String,Object> map=new HashMap<>();
                            map.put("code",201);
                            servicecallback.fail(map);
                        }
                    }
                    Log.i(TAG,url+"请求结果："+json);
                } else {
                    // A non-2xx status sends 404, which shows nothing, and gives fail with code
                    // 404.
                    handler.sendEmptyMessage(404);
                    if (servicecallback!=null){
                        HashMap<String,Object> dataMap=new HashMap<>();
                        dataMap.put("code",404);
                        servicecallback.fail(dataMap);
                    }
                }
                Log.e(TAG,"=============="+url+"------"+json);
            }
        });
    }
}
