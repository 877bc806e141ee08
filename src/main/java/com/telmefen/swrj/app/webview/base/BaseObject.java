/*
 * Serves as the object a WebView page calls into. Its @JavascriptInterface methods take a params
 * object, usually cast to a JSONObject, and answer with a returned string, a CompletionHandler
 * callback, a dialog or a new screen. Values come from SharedPreferencesUtils, from the user JSON
 * parsed once in the constructor, and from static config fields on AppApplication. Bridge calls
 * arrive on a WebView background thread, so dialog work is posted to good_handler. Product lookups
 * run openGood → gotoGoodDetails → getGoodsInfo → a GoodService request, whose result comes back
 * to good_handler as a Message; the handler then dismisses the shared loadingDialog and opens a
 * detail screen.
 */
package com.telmefen.swrj.app.webview.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.baidu.mapapi.model.LatLng;
import com.bycc.player.MediaPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.baidu.service.BaiduLocationUtils_2;
import com.telmefen.swrj.app.base.date.CustomDatePicker;
import com.telmefen.swrj.app.base.date.DateFormatUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.dialog.TransactionPwdDialog;
import com.telmefen.swrj.app.base.kaipule.KaipuleUtils;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.utils.WxiaochengxuUrtils;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.myselft.invitation.InvitationActivity;
import com.telmefen.swrj.app.myselft.mymessage.MyMsgActivity;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;
import com.telmefen.swrj.app.myselft.setting.BindUnbindWxActivity;
import com.telmefen.swrj.app.myselft.setting.BindingZfbActivity;
import com.telmefen.swrj.app.myselft.setting.MySettingMainActivity;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShareActivityV3_2;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.PackageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.xu.my_library.Tools;
import com.youquanyun.network.HttpUitl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseObject {
    /**
     * The host passed to the constructor. Several branches cast it to Activity, BaseActivity or
     * BaseWebViewActivity1, and those casts throw ClassCastException when it is not such an
     * activity.
     */
    private Context context;
    /**
     * Parsed once in the constructor and not reassigned anywhere in this class, so later profile
     * changes are not seen until a new BaseObject is built.
     */
    private JsonObject USERINFO;//用户信息
    /**
     * Returned verbatim by receiveParams("isShowBack"); it starts at "1" and can be changed
     * through setIsShowBack or by direct assignment, since the field is public.
     */
    public String isShowBack = "1";
    public CompletionHandler<String> payCallBack;
    /**
     * Handler built without an explicit Looper, so it is bound to the thread that constructs this
     * object. It runs posted UI work from bridge threads and also receives GoodService results as
     * Messages whose what code chooses the detail screen.
     */
    private Handler good_handler;
    /**
     * Created lazily and shared by loading, isShowLoading, toast and openGood; the handler
     * callback dismisses it on every message.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the picker's starting text before it is shown and the formatted selection afterwards.
     * timeSelector and common case 4 share it, so whichever picker fires last overwrites it.
     */
    private String dateResult = "";
    /**
     * Created on the first common code 6 request and reused for later ones.
     */
    private BaiduLocationUtils_2 baiduLocationUtils;
    private boolean fullSceen = false;
    /**
     * 百度包名
     */
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    /**
     * 高德包名
     */
    public static final String GD_PACKAGE_NAME = "com.autonavi.minimap";
    /**
     * Remembers the callback of the most recent common call and is overwritten on each call.
     */
    public CompletionHandler<String> common_jsHandler;

    /**
     * Parses the stored user record and builds the message handler. The handler callback closes
     * over mcontext, so detail screens start from the same context that owns this bridge.
     */
    public BaseObject(Context mcontext) {
        context = mcontext;
        // SharedPreferencesUtils.get returns an Object, so String.valueOf turns it into text. A
        // stored value such as {"uid":7} becomes a JsonObject, while an absent one gives "" and
        // Gson then returns null, which leaves USERINFO null.
        String temp = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
        USERINFO = new Gson().fromJson(temp, JsonObject.class);
        good_handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message, success or failure code 400, first closes the loading dialog that
                // openGood showed. The try keeps a failed dismiss from stopping the routing below.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                // The what code is the product channel set by the GoodService callbacks. Codes 11,
                // 12 and any unlisted code open ShopTaobaoInfoactivity, 21 opens
                // ShopJingDongInfoactivity, 31 opens ShopPddInfoactivity, and 400 marks a failed
                // lookup. The product map travels as msg.obj and is passed on as the "good" extra.
                switch (msg.what) {
                    case 11:
                    case 12:
                        try {
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                mcontext.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 21:
                        try {
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopJingDongInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                mcontext.startActivity(intent);
                            }

                        } catch (Exception e) {

                        }
                        break;
                    case 31:
                        try {
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopPddInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                mcontext.startActivity(intent);
                            }

                        } catch (Exception e) {

                        }
                        break;
                    default:
                        // A failed lookup stops here, after the dialog dismissal above, without
                        // opening any screen.
                        if (msg.what == 400) {
                            return false;
                        }
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            try {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                mcontext.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        break;
                }
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // for a plain Handler.
                return false;
            }
        });

    }

    public void setIsShowBack(String value) {
        isShowBack = value;
    }

    public boolean isFullSceen() {
        return fullSceen;
    }

    /**
     * Returns AppUtils.getVerName for the host context; params is not read.
     */
    @JavascriptInterface
    public String getVersion(Object params) {
        String version = AppUtils.getVerName(context);
        return version;
    }

    /**
     * Shows or hides the shared loading dialog. Type "0" hides it and any other type shows it.
     * common code 2 also reaches this method, passing its data object.
     */
    @JavascriptInterface
    public void loading(Object params) {


        JSONObject p = (JSONObject) params;

        try {
            // The type is read before posting, so a missing type throws here and is swallowed, and
            // the dialog is left untouched.
            final String type = p.getString("type");
            // Bridge calls run off the UI thread, so the dialog is created and toggled on
            // good_handler's thread instead.
            good_handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    }
                    if ("0".equals(type)) {
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.show();
                    }
                }
            });

        } catch (Exception e) {


        }
    }

    /**
     * Same contract as loading, but the work is split into separate posts: one that creates the
     * dialog when it is absent, and one that shows or hides it.
     */
    @JavascriptInterface
    public void isShowLoading(Object params) {


        JSONObject p = (JSONObject) params;

        try {
            final String type = p.getString("type");

            // The null check runs on the bridge thread. Both posts go to the same queue in order,
            // so the creation runnable runs before the show or dismiss runnable that reads the
            // field.
            if(loadingDialog==null){
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    }
                });

            }
                if ("0".equals(type)) {

                    good_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });

                } else {
                    good_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                        }
                    });

                }





        } catch (Exception e) {


        }
    }

    /**
     * Answers a named value for the page. params is compared as text against fixed keys, and an
     * unknown key returns an empty string. Some keys read preferences or the cached USERINFO,
     * others report screen sizes in dip, and the safeAreaTop keys also switch the host into
     * full-screen mode.
     */
    @JavascriptInterface
    public String receiveParams(Object params) {
        Log.i("TAG", "=========" + params);
        if ("bizId".equals(String.valueOf(params))) {
            return String.valueOf(Url.getInstance().BIZID);
        } else if ("token".equals(String.valueOf(params))) {
            return String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        } else if ("isMallUnderShop".equals(String.valueOf(params))) {
            return "1";
        } else if ("aliPay".equals(String.valueOf(params))) {
            return "1";
        } else if ("isMallShop".equals(String.valueOf(params))) {
            return "1";
        } else if ("mobile".equals(String.valueOf(params))) {
            String value = "";
            try {
                // JsonObject.get returns a JsonElement whose text keeps its JSON quotes, so the
                // quotes are stripped: "\"abc\"" becomes abc. A null USERINFO throws inside the
                // try and leaves the empty default. The nickname is preferred, and the mobile is
                // used only when the nickname text is empty.
                value = String.valueOf(USERINFO.get("nickname")).replace("\"", "");
                if (TextUtils.isEmpty(value)) {
                    String mobile = String.valueOf(USERINFO.get("mobile")).replace("\"", "");
                    if (!TextUtils.isEmpty(mobile)) {
                        value = mobile;
                    }
                }
            } catch (Exception e) {
            }
            return value;
        } else if ("invite_code".equals(String.valueOf(params))) {
            String value = "";
            try {
                value = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
            } catch (Exception e) {
            }
            return value;
        } else if ("uid".equals(String.valueOf(params))) {
            String value = "";
            try {
                value = String.valueOf(USERINFO.get("uid")).replace("\"", "");
            } catch (Exception e) {
            }
            return value;
        } else if ("safeAreaTop".equals(String.valueOf(params))) {
                //activity
                if (context instanceof BaseWebViewActivity1){
                    ((BaseWebViewActivity1) context).runOnUiThread(new Runnable() {
                        // The activity's flag is set on the UI thread, while the fragment flags
                        // below are set directly on the calling bridge thread.
                        @Override
                        public void run() {
                            ((BaseWebViewActivity1) context).setIsFullScreen(true);
                        }
                    });


                }

                //fragment
                List<Fragment> mlist=new ArrayList<>();
                // getFragments is reached through a BaseActivity cast. When the context is not a
                // BaseActivity, the exception is swallowed and the list stays empty, so only the
                // activity branch applies.
                try {
                    mlist.addAll(((BaseActivity) context).getSupportFragmentManager().getFragments());
                }catch (Exception e){}

                for (int i=0;i<mlist.size();i++){
                    if (mlist.get(i) instanceof BaseWebViewFragment1) {
                        ((BaseWebViewFragment1) mlist.get(i)).setIsFullScreen(true);
                    }
                }




            // The status bar height in pixels is converted to dip for the page. A height of 0
            // falls back to 60 px before the conversion.
            int mtop = ((BaseActivity) context).getStateBarHeight();
            if ("0".equals(String.valueOf(mtop)) || TextUtils.isEmpty(String.valueOf(mtop))) {
                return String.valueOf(ScreenTools.instance(context).px2dip(60));
            } else {
                return String.valueOf(ScreenTools.instance(context).px2dip(mtop));
            }
        } else if ("screenWidth".equals(String.valueOf(params))) {
            return String.valueOf(ScreenTools.instance(context).px2dip(ScreenTools.instance(context).getScreenWidth()));
        } else if ("screenHeight".equals(String.valueOf(params))) {
            return String.valueOf(ScreenTools.instance(context).px2dip(ScreenTools.instance(context).getScreenHeight()));
        } else if ("safeAreaTop1".equals(String.valueOf(params))) {
            //activity
            if (context instanceof BaseWebViewActivity1){
                ((BaseWebViewActivity1) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseWebViewActivity1) context).setIsFullScreen(true);
                    }
                });


            }

            //fragment
            List<Fragment> mlist=new ArrayList<>();
            // Unlike safeAreaTop, the fragment loop below runs inside runOnUiThread, so the
            // fragment flags are also set on the UI thread.
            try {
                mlist.addAll(((BaseActivity) context).getSupportFragmentManager().getFragments());
            }catch (Exception e){}
            final List<Fragment> finallist = mlist;

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i=0;i<finallist.size();i++){
                        if (finallist.get(i) instanceof BaseWebViewFragment1) {
                            ((BaseWebViewFragment1) finallist.get(i)).setIsFullScreen(true);
                        }
                    }
                }
            });

            int mtop = ((BaseActivity) context).getStateBarHeight();
            if ("0".equals(String.valueOf(mtop)) || TextUtils.isEmpty(String.valueOf(mtop))) {
                return String.valueOf(ScreenTools.instance(context).px2dip(60));
            } else {
                return String.valueOf(ScreenTools.instance(context).px2dip(mtop));
            }
        } else if ("safeAreaBottom".equals(String.valueOf(params))) {

            // The bottom inset is always reported as "0".
            return "0";
        } else if ("appName".equals(String.valueOf(params))) {
            return context.getString(R.string.app_name);
        } else if ("isShowBack".equals(String.valueOf(params))) {
            return isShowBack;
        } else if ("appLogo".equals(String.valueOf(params))) {
            // Encodes the launcher logo as a PNG data URI that the page can use directly as an
            // image source. The BitmapDrawable cast throws when R.mipmap.logo resolves to another
            // drawable type.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.logo);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bytes = bos.toByteArray();

            // Flag 0 is Base64.DEFAULT, which inserts a line break after every 76 output
            // characters.
            return ("data:image/png;base64,") + Base64.encodeToString(bytes, 0);
        } else if ("avatar".equals(String.valueOf(params))) {
            // Unlike the other USERINFO keys, this one checks for null explicitly instead of
            // relying on a try block.
            String value = USERINFO == null ? "" : String.valueOf(USERINFO.get("avatar")).replace("\"", "");
            return value;
        } else if ("codeVersion".equals(String.valueOf(params))) {
            return AppUtils.getAppVersion();
        } else if ("transactionPassword".equals(String.valueOf(params))) {
            // Returns the stored PAY_PASSWORD preference as text, or an empty string when it is
            // unset.
            return String.valueOf(SharedPreferencesUtils.get(context, "PAY_PASSWORD", ""));
        } else if ("imgConfig".equals(String.valueOf(params))) {
            try {
                // Serializes AppApplication.IMG_CONFIG with Gson; a serialization error gives an
                // empty string instead.
                return new Gson().toJson(AppApplication.IMG_CONFIG);
            } catch (Exception e) {
                return "";
            }

        } else if ("getLocation".equals(String.valueOf(params))) {
            // Reads the last saved location; lon and lat default to "0" when they were never
            // stored.
            String lon = String.valueOf(SharedPreferencesUtils.get(context, "lon", "0"));
            String lat = String.valueOf(SharedPreferencesUtils.get(context, "lat", "0"));
            String street = String.valueOf(SharedPreferencesUtils.get(context, "street", ""));
            // Any missing part yields an empty string rather than partial JSON. For example, lon
            // "113.3" with lat "0" returns "".
            if ("0".equals(lon) || "0".equals(lat) || TextUtils.isEmpty(street)) {
                return "";
            }

            // The map is written as a JSON object of three strings, with key order following
            // HashMap iteration.
            HashMap map = new HashMap();
            map.put("lon", lon);
            map.put("lat", lat);
            map.put("street", street);

            return new Gson().toJson(map);

        } else if ("appVersion".equals(String.valueOf(params))) {

            return AppUtils.getVerName(context);
        } else if ("deviceType".equals(String.valueOf(params))) {
            return "android";
        } else if ("iswechat".equals(String.valueOf(params))) {

            ///判断是否是微信小程序端
            if (AppApplication.WX_XCX_CONFIG == null || TextUtils.isEmpty(String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX"))) || "null".equals(String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX")))) {
                // "0" is returned when no config exists, or when PROGRAM_INDEX is empty or
                // missing. A missing key reads as the text "null" through String.valueOf, which
                // the last check catches.
                return "0";
            } else {
                return "1";
            }
        } else if ("design".equals(String.valueOf(params))) {

            // Returns the raw HOME_CONFIG preference text, or an empty string when it is unset.
            String config = String.valueOf(SharedPreferencesUtils.get(context, "HOME_CONFIG", ""));

            return config;
        } else if ("user-config".equals(String.valueOf(params))) {
            // Serializes AppApplication.USER_DATA as it is; a null field gives the JSON text null.
            String user_data = new Gson().toJson(AppApplication.USER_DATA);
            return user_data;
        } else if ("userInfo".equals(String.valueOf(params))) {
            String user_data = new Gson().toJson(UserInfoUtils.getInstance(context).getUserInfo());
            return user_data;
        }
        // Fallback for every key that is not listed above.
        return "";
    }

    @JavascriptInterface
    public String getUserPhone(Object params) {
        // Uses the same quote stripping as receiveParams. A null USERINFO gives an empty string,
        // but a record without a mobile gives the text "null".
        return USERINFO == null ? "" : String.valueOf(USERINFO.get("mobile")).replace("\"", "");

    }

    /**
     * Finishes the host activity. The cast is outside any try, so a non-Activity context throws
     * back to the bridge.
     */
    @JavascriptInterface
    public void closeWin(Object params) {
        ((Activity) context).finish();
    }

    /**
     * Runs on the UI thread. Only when BottonTabUtils.isOneTab() returns null does it finish the
     * current screen and start MainTabAcitivity; otherwise the call has no effect.
     */
    @JavascriptInterface
    public void goHome(Object params) {
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkedTreeMap<String, Object> linked = BottonTabUtils.isOneTab();
                if (linked == null) {
                    ((Activity) context).finish();
                    Intent intent = new Intent(context, MainTabAcitivity.class);
                    context.startActivity(intent);
                }

            }
        });
    }


    /**
     * Passes the text of params to HttpUitl.getHmacMd5Str and returns its result. A null params
     * throws on toString and is replaced by an empty string.
     */
    @JavascriptInterface
    public String getMd5(Object params) {

        String content = "";
        try {
            content = params.toString();
        } catch (Exception e) {
        }
        String value = HttpUitl.getHmacMd5Str(content);
        return value;
    }

    /**
     * Stores params.value under params.key as a string preference; a missing key or value makes
     * the whole call do nothing.
     */
    @JavascriptInterface
    public void setPrefs(Object params) {

        JSONObject p = (JSONObject) params;
        try {
            // The TOKEN key is refused, so this call cannot overwrite the stored TOKEN value that
            // receiveParams("token") reports.
            if ("TOKEN".equals(p.getString("key"))) {
                return;
            }
            SharedPreferencesUtils.put(context, p.getString("key"), p.getString("value"));
        } catch (Exception e) {
        }
    }

    /**
     * A params object without a key falls back to the empty default key. A preference that is not
     * stored comes back as the default "", converted to text.
     */
    @JavascriptInterface
    public String getPrefs(Object params) {
        JSONObject p = (JSONObject) params;
        String key = "";
        try {
            key = p.getString("key");
        } catch (Exception e) {
        }
        return String.valueOf(SharedPreferencesUtils.get(context, key, ""));
    }

    /**
     * Removes the preference named by params.key. When the key is missing, the empty default is
     * passed to remove unchanged.
     */
    @JavascriptInterface
    public void removePrefs(Object params) {
        JSONObject p = (JSONObject) params;
        String key = "";
        try {
            key = p.getString("key");
        } catch (Exception e) {
        }
        SharedPreferencesUtils.remove(context, key);
    }

    /**
     * Copies params.value to the system clipboard as plain text with the label "text", then shows
     * a centered short toast. A missing value throws before the copy, so both steps are skipped
     * silently.
     */
    @JavascriptInterface
    public void clipBoard(Object params) {

        try {
            JSONObject p = (JSONObject) params;

            String value = p.getString("value");
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", value);
            myClipboard.setPrimaryClip(myClip);



           Toast toast = Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows params.msg as a centered short toast and also dismisses the loading dialog when one
     * exists, which ends any loading state started earlier.
     */
    @JavascriptInterface
    public void toast(Object params) {
        try {
            JSONObject p = (JSONObject) params;
            String value = p.getString("msg");
            Toast toast = Toast.makeText(context, value, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens TransactionPwdDialog with the item name and price, and returns the entered password to
     * the page through hd when the dialog reports a click.
     */
    @JavascriptInterface
    public void openEntryPasssord(Object params, final CompletionHandler<String> hd) {
        // Both fields default to empty. If name parses but price is missing, name keeps its parsed
        // value and price stays empty.
        String name = "";
        String price = "";
        try {
            JSONObject p = (JSONObject) params;
            name = p.getString("name");
            price = p.getString("price");


        } catch (Exception e) {
        }
        try {
            new TransactionPwdDialog(context, R.style.common_dialog, name, price, new TransactionPwdDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm, String pwd) {
                    // The confirm flag is not checked, so hd.complete receives pwd for either
                    // button.
                    dialog.dismiss();
                    hd.complete(pwd);
                }
            }).show();
        } catch (Exception e) {

        }

    }

    /**
     * 日期选择器
     *
     * @param params
     * @param hd
     */
    @JavascriptInterface
    public void timeSelector(Object params, final CompletionHandler<String> hd) {

        // The text "HH:mm" selects an hour-and-minute picker, and any other params selects a
        // year-month-day picker. Both pickers take 2009-05-01 as the start bound and the current
        // time as the end bound. Both complete hd with the selection formatted as text.
        if ("HH:mm".equals(String.valueOf(params))) {
            //时分

            //格式化日期格式

            dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
            long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
            long endTimestamp = System.currentTimeMillis();
            CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    dateResult = DateFormatUtils.long2Str(timestamp, DateUtils.DATE_TO_STRING_HM_PATTERN);
                    hd.complete(dateResult);
                }
            }, beginTimestamp, endTimestamp);
            // 不允许点击屏幕或物理返回键关闭
            mDatePicker.setCancelable(false);
            // Switches the picker to its precise-time mode. Apart from the output pattern, this is
            // the only difference from the date branch.
            mDatePicker.setOnlyShowPreciseTime();
// 不允许循环滚动
            mDatePicker.setScrollLoop(false);
// 不允许滚动动画
            mDatePicker.setCanShowAnim(false);
            // The picker opens at the current time, which was formatted with
            // DATE_TO_STRING_SHORT_PATTERN into dateResult before it is shown.
            mDatePicker.show(dateResult);

        } else {
            //年月日

            //格式化日期格式
            dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
            long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
            long endTimestamp = System.currentTimeMillis();
            CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {

                    // The date branch formats with the boolean overload of long2Str; common case 4
                    // uses the same overload with false.
                    dateResult = DateFormatUtils.long2Str(timestamp, true);
                    hd.complete(dateResult);
                }
            }, beginTimestamp, endTimestamp);
            // 不允许点击屏幕或物理返回键关闭
            mDatePicker.setCancelable(false);
            mDatePicker.setCanShowDay(true);
// 不允许循环滚动
            mDatePicker.setScrollLoop(false);
// 不允许滚动动画
            mDatePicker.setCanShowAnim(false);
            mDatePicker.show(dateResult);
        }
    }

    /**
     * 打开页面公共方法(app内页面跳转)
     *
     * @param params
     */
    @JavascriptInterface
    public void openWin(Object params) {

        // When ClickUtils.isFastClick() returns false the call ends here and no screen opens;
        // openVideo and openGood share this gate.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        try {

            // params is a route string compared as text. Named routes open native screens, and
            // every other value opens in AutoWebViewActivity1 at BASE_HTML_URL followed by that
            // value. For example, "/order" opens BASE_HTML_URL + "/order".
            if ("/invite".equals(String.valueOf(params))) {

                LinkedTreeMap<String, Object> linked = new LinkedTreeMap<>();
                linked.put("label", "邀请好友");
                linked.put("url", String.valueOf(params));
                ActivityManager.getInstance().startActivity(context, linked);

            } else if ("/search".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, HomeMainSearchActivity.class);
                context.startActivity(intent);
            } else if ("/wxbind".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, BindUnbindWxActivity.class);
                context.startActivity(intent);
            } else if ("/zfbbind".equals(String.valueOf(params))) {

                // bindZfb may show a toast and start screens, so it is posted to good_handler
                // rather than run on the bridge thread.
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bindZfb(context);
                    }
                });

            } else if ("/judgeDealisno".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, MySmsTransactionPasswordActivity.class);

                context.startActivity(intent);
            } else if ("/jumpNativeLogin".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, MyLoginMobileActivity.class);

                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);

            } else if ("/jumpInvitation".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, InvitationActivity.class);

                context.startActivity(intent);

            } else if ("/jumpcopeValue".equals(String.valueOf(params))) {

                ClipboardUtil.copeValue(context, "");

            } else if ("/taobaoAuth".equals(String.valueOf(params))) {
                //淘宝认证
                int value = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                // TBAUTH is read as an int with a default of 1, and the auth dialog appears only
                // while it is 1. Confirming the dialog starts BaiChuanUtils auth with
                // AppApplication.OAUTHURL.
                if (1 == value) {

                    new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            if (confirm) {
                                BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);

                            }
                        }
                    }).setTitle("淘宝渠道认证").show();
                }


            } else if ("/info".equals(String.valueOf(params))) {
                //验证是否填写了
                if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {

                    Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // With no bound mobile, the user is told so and sent to bind one. The
                    // JpushLoginUtils path is used when JVerificationInterface is available and
                    // PHONE_LOGIN_MODE is "1" or "2"; otherwise the login screen opens in bind
                    // mode. With a mobile, the settings screen opens instead.
                    boolean isInit = JVerificationInterface.checkVerifyEnable(context);
                    if (isInit && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                    } else {
                        Intent intent = new Intent(context, MyLoginMobileActivity.class);

                        intent.putExtra("isAllowJump", false);
                        intent.putExtra("isBind", true);
                        context.startActivity(intent);
                    }


                } else {
                    Intent intent = new Intent(context, MySettingMainActivity.class);

                    context.startActivity(intent);
                }

            } else if ("/judgemobile".equals(String.valueOf(params))) {

                // Makes the same binding choice as the /info route, but does not check whether a
                // mobile is already bound.
                boolean isInit = JVerificationInterface.checkVerifyEnable(context);
                if (isInit && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                    JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                } else {
                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                    intent.putExtra("isAllowJump", false);
                    intent.putExtra("isBind", true);
                    context.startActivity(intent);
                }


            } else if ("/verifyDeal".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, MySmsTransactionPasswordActivity.class);

                context.startActivity(intent);

            } else if ("/profit".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, MyProfitV4Activity.class);

                context.startActivity(intent);


            } else if ("/news".equals(String.valueOf(params))) {

                Intent intent = new Intent(context, MyMsgActivity.class);

                context.startActivity(intent);
            } else {

                // Default route: the raw params text is appended to the HTML base URL.
                Intent intent = new Intent(context, AutoWebViewActivity1.class);

                intent.putExtra("url", Url.getInstance().BASE_HTML_URL + params);

                context.startActivity(intent);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Opens BindingZfbActivity only when the stored user info has a mobile. Otherwise it shows a
     * long toast and starts the same phone-binding choice used by openWin's /info route.
     */
    private void bindZfb(Context context) {
        String mobile = "";
        try {
            // A missing mobile reads as the text "null" after String.valueOf, and a failed lookup
            // leaves "", so the check below treats both as unbound.
            mobile = String.valueOf(UserInfoUtils.getInstance(context).getUserInfo().get("mobile")).replaceAll("\"", "");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(mobile) || "null".equals(mobile)) {
            Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isInit = JVerificationInterface.checkVerifyEnable(context);
            if (isInit && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent = new Intent(context, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, BindingZfbActivity.class);
            context.startActivity(intent);
        }

    }


    /**
     * 打开网页
     *
     * @param params
     */
    @JavascriptInterface
    public void open(Object params) {

        // Optional "rule" object; when present, it adds download-layout extras to the opened page.
        // A missing rule leaves it null and skips that block.
        JSONObject download_layout_data = null;
        try {
            download_layout_data = ((JSONObject) params).getJSONObject("rule");
        } catch (Exception e) {
        }

        String open_type = "";

        String type = "";
        try {
            type = ((JSONObject) params).getString("type");
        } catch (Exception e) {
        }

        //是否是商品进入
        String isOpenGoodInfo = "false";
        // Only the exact text "true" later sets the isOpenGoodInfo extra to true; any other value,
        // or none, sets it to false.
        try {
            isOpenGoodInfo = ((JSONObject) params).getString("isOpenGoodInfo");
        } catch (Exception e) {
        }

        try {
            // A missing url throws here and the outer catch ends the call silently. An empty url
            // or the text "null" shows a toast instead.
            String url = ((JSONObject) params).getString("url");
            if (TextUtils.isEmpty(url) || "null".equals(url)) {
                Toast toast = Toast.makeText(context, "地址获取失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // A url with no "http" anywhere in it gets the HTTP prefix, so "a/b" becomes
            // Url.getInstance().HTTP + "a/b".
            if (!url.contains("http")) {
                url = Url.getInstance().HTTP + url;
            }

            Intent intent = new Intent();
            // Type "web" opens AutoWebViewActivity1. Type "taobao" hands the url to BaiChuanUtils
            // and returns without an intent. Any other type opens AutoTitleWebViewActivity1.
            if ("web".equals(type)) {
                intent.setClass(context, AutoWebViewActivity1.class);
            } else {
                if ("taobao".equals(type)) {
                    BaiChuanUtils.getInstance(context).showUrl(url);
                    return;
                } else {
                    intent.setClass(context, AutoTitleWebViewActivity1.class);

                }

            }
            intent.putExtra("url", url);


            //判断是否允许免登陆
            String allow_jump = ((Activity) context).getIntent().getStringExtra("allow_jump");

            // The allow_jump extra of the current activity's intent is forwarded unchanged, and is
            // null when absent. The Activity cast throws for a non-activity context, which the
            // outer catch swallows.
            intent.putExtra("allow_jump", allow_jump);

            if (download_layout_data != null) {
                // tip is required once a rule exists: a missing tip throws, and the outer catch
                // drops the whole open call. A missing rule url or open_type just stays empty.
                String tip = ((JSONObject) params).getString("tip");
                String tourl = "";
                try {
                    tourl = download_layout_data.getString("url");
                } catch (Exception e) {
                }

                try {
                    open_type = download_layout_data.getString("open_type");
                } catch (Exception e) {
                }

                // The rule fields travel as a HashMap extra named down_layout_data, and ISGOGOOD
                // is set to true alongside it.
                HashMap download_layout_datas = new HashMap<>();
                download_layout_datas.put("tip", tip);
                download_layout_datas.put("url", tourl);
                download_layout_datas.put("open_type", open_type);

                intent.putExtra("down_layout_data", download_layout_datas);
                intent.putExtra(BaseWebViewActivity1.ISGOGOOD, true);
            }

            if ("true".equals(isOpenGoodInfo)) {
                intent.putExtra("isOpenGoodInfo", true);
            } else {
                intent.putExtra("isOpenGoodInfo", false);
            }
            context.startActivity(intent);


        } catch (Exception e) {


        }


    }

    /**
     * 打开视频
     *
     * @param params
     */
    @JavascriptInterface
    public void openVideo(Object params) {


        // Both title and url are required; a missing one ends the call without opening
        // MediaPlayerActivity.
        if (!ClickUtils.isFastClick()) {
            return;
        }

        try {
            final String title = ((JSONObject) params).getString("title");
            final String url = ((JSONObject) params).getString("url");
            Intent intent = new Intent(context, MediaPlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);

            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 拨打客服电话
     *
     * @param params
     */
    @JavascriptInterface
    public void contactService(Object params) {

        try {
            final String number = ((JSONObject) params).getString("number");
            // ACTION_DIAL only pre-fills the dialer with tel: plus the number, and the user still
            // places the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 打开商品详情
     *
     * @param params
     */
    @JavascriptInterface
    public void openGood(Object params) {

        // Starts a product lookup. It shows the loading dialog, reads the channel and ids from
        // params, and hands off to gotoGoodDetails. The result arrives later as a Message that
        // dismisses the dialog and opens the detail screen.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // Both branches post to good_handler so the dialog is touched on its thread; the first
        // branch also creates the dialog.
        if (loadingDialog == null) {
            good_handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    loadingDialog.show();
                }
            });
        } else {
            good_handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }

        Gson gson = new Gson();
        String good = ((JSONObject) params).toString();
        // The JSON text is converted through JsonUtils into a HashMap so that its values can be
        // read with plain get calls.
        HashMap map = (HashMap) JsonUtils.stringToJsonObject(good);
        // type must be numeric text, such as "31". It becomes the channel that chooses the
        // GoodService request and, later, the message code.
        int channel = Integer.valueOf(String.valueOf(map.get("type")));
        String good_id = String.valueOf(map.get("origin_id"));
        // origin_id is preferred. When it is absent, which reads as "null", or empty, product_id
        // is used instead.
        if (TextUtils.isEmpty(good_id) || "null".equals(good_id)) {
            good_id = String.valueOf(map.get("product_id"));
        }
        String goods_link = String.valueOf(map.get("goods_link"));
        gotoGoodDetails(context, channel, good_id, goods_link);
    }


    @JavascriptInterface
    public void getPicture(Object params) {

    }


    @JavascriptInterface
    public void getCamera(Object params) {
    }


    private boolean checkisTaobao(String url) {
        Intent intent = new Intent();
        if (url.contains("tmall") || url.contains("taobao")) {// 淘宝
            intent.setClass(context, AutoTitleWebViewActivity1.class);
            intent.putExtra("url", url);

            context.startActivity(intent);
            return true;
        } else if (url.contains("jd")) {//京东
            KaipuleUtils.getInstance(context).openUrlToApp(url);
            return true;
        }
        return false;
    }


    /**
     * Each channel branch calls getGoodsInfo with the same arguments, so the actual split by
     * channel happens there.
     */
    private void gotoGoodDetails(Context context, int channel, String good_id, String goods_link) {
        Intent intent = new Intent();
        HashMap params = new HashMap();
        params.put("origin_id", good_id);

        switch (channel) {
            case 21:
                getGoodsInfo(channel, good_id, goods_link);
                break;
            case 31:
                getGoodsInfo(channel, good_id, goods_link);
                break;
            default:
                getGoodsInfo(channel, good_id, goods_link);
                break;
        }
    }


    /**
     * Channel 21 uses getmaterial_detail, channel 31 uses getGoods_pdd_DetailFromId, and every
     * other channel, including 11 and 12, uses getGoodsInfoFromId.
     */
    private void getGoodsInfo(int channel, String good_id, String goods_link) {
        switch (channel) {
            case 21:
                //精选库
                getmaterial_detail(channel, good_id, goods_link);
                break;
            case 31:
                //拼多多正常的
                getGooodInfoFrom_pdd(channel, good_id, goods_link);
                break;
            default:
                //收藏 和第三方 淘宝数据
                getTaobaoInfo(channel, good_id, goods_link);
                break;
        }

    }

    /**
     * 获取淘宝商品详情
     *
     * @param channel
     * @param origin_id
     * @param goods_link
     */
    private void getTaobaoInfo(int channel, String origin_id, String goods_link) {


        // On success, mdata.data is forwarded as the message object. On failure, code 400 is sent,
        // so the handler only dismisses the loading dialog.
        GoodService.getInstance(context).getGoodsInfoFromId(origin_id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap mdata) {
                Message msg1 = new Message();
                // what is the channel itself, so handleMessage routes channel 12, for example, to
                // ShopTaobaoInfoactivity.
                msg1.what = channel;
                msg1.obj = mdata.get("data");
                good_handler.sendMessage(msg1);

            }

            @Override
            public void fail(HashMap error) {

                good_handler.sendEmptyMessage(400);
            }
        });

    }


    /**
     * 获取拼多多详情
     *
     * @param channel
     * @param origin_id
     * @param goods_link
     */
    private void getGooodInfoFrom_pdd(int channel, String origin_id, String goods_link) {
        // Forwards the data map with what set to the channel, which is 31 when called from
        // getGoodsInfo. A null data map or a failed request sends 400.
        GoodService.getInstance(context).getGoods_pdd_DetailFromId(origin_id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap mdata) {

                HashMap data = (HashMap) mdata.get("data");
                if (data != null) {
                    Message msg1 = new Message();
                    msg1.what = channel;
                    msg1.obj = data;
                    good_handler.sendMessage(msg1);
                } else {
                    good_handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void fail(HashMap error) {
                good_handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * 获取精选库数据商品
     *
     * @param channel
     * @param origin_id
     * @param goods_link
     */
    private void getmaterial_detail(int channel, String origin_id, final String goods_link) {
        // The channel is sent to the service as text. The response data is a list, and only its
        // first entry is used.
        GoodService.getInstance(context).getmaterial_detail(String.valueOf(channel), origin_id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap mdata) {
                if (mdata.get("data") != null) {
                    try {
                        // An empty list throws IndexOutOfBoundsException and a non-list throws
                        // ClassCastException; the catch below turns both into code 400.
                        String origin_id = String.valueOf(((HashMap) (((ArrayList) mdata.get("data")).get(0))).get("origin_id"));
                        if (TextUtils.isEmpty(origin_id)) {

                            good_handler.sendEmptyMessage(400);
                            return;
                        }

                        HashMap data = ((HashMap) (((ArrayList) mdata.get("data")).get(0)));

                        // The first entry is changed in place to carry goods_link, so the detail
                        // screen receives the link passed in from openGood.
                        data.put("goods_link", goods_link);

                        Message msg = new Message();

                        msg.what = Integer.valueOf(channel);

                        msg.obj = data;


                        good_handler.sendMessage(msg);
                    } catch (Exception e) {
                        good_handler.sendEmptyMessage(400);
                    }
                } else {
                    good_handler.sendEmptyMessage(400);
                }

            }

            @Override
            public void fail(HashMap error) {

                good_handler.sendEmptyMessage(400);
            }
        });
    }


    /**
     * Dispatches a numbered action from params.code, using params.data as its input. Codes 3, 4
     * and 11 complete jsHandler here, and code 6 passes it on to BaiduLocationUtils_2. The other
     * codes act without answering the page.
     */
    @JavascriptInterface
    public void common(Object params, final CompletionHandler<String> jsHandler) {

        common_jsHandler = jsHandler;

        // If code cannot be read, it stays -1 and falls to the default branch. If only data is
        // missing, code keeps its value and data stays null.
        int code = -1;
        JSONObject data = null;
        try {
            code = ((JSONObject) params).getInt("code");
            data = ((JSONObject) params).getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        switch (code) {

            // Code 1 opens another app or link through startSystemApp, using data's type, url and
            // openappurl.
            case 1:
                //启动其他APP
                startSystemApp(data);

                break;
            // Code 2 reuses loading with the data object, which carries the type field.
            case 2:
                //loading
                loading(data);
                break;
            // Code 3 returns AppApplication.THEME as JSON, or an empty string when it is null or
            // fails to serialize.
            case 3:
                //获取主题
                try {
                    if (AppApplication.THEME == null) {
                        jsHandler.complete("");
                    } else {
                        Gson gson = new Gson();
                        String theme = gson.toJson(AppApplication.THEME);
                        jsHandler.complete(theme);
                    }
                } catch (Exception e) {
                    jsHandler.complete("");
                }

                break;

            // Code 4 is a year-and-month picker: the day column is hidden with
            // setCanShowDay(false), and the result is formatted with long2Str(timestamp, false).
            case 4:
                //timeSelector


                //格式化日期格式
                dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN_3);
                long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
                long endTimestamp = System.currentTimeMillis();
                CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {

                        dateResult = DateFormatUtils.long2Str(timestamp, false);
                        jsHandler.complete(dateResult);
                    }
                }, beginTimestamp, endTimestamp);
                // 不允许点击屏幕或物理返回键关闭
                mDatePicker.setCancelable(false);
                mDatePicker.setCanShowDay(false);
// 不允许循环滚动
                mDatePicker.setScrollLoop(false);
// 不允许滚动动画
                mDatePicker.setCanShowAnim(false);
                mDatePicker.show(dateResult);
                break;

            // Code 5 opens a route to data's lat, lng and title, preferring the app named by
            // BAIDU_PACKAGE_NAME. Coordinates go to goBaidu unchanged. They go through bdToGd
            // before goGd, which is used only when the first app is missing and the app named by
            // GD_PACKAGE_NAME is installed.
            case 5:

                //去地图
                try {
                    // lat and lng are read through their text form, so both numbers and numeric
                    // strings work. A null data or a non-numeric value throws, and the catch
                    // prints the stack trace.
                    double lat = Double.valueOf(String.valueOf(data.get("lat")));
                    double lng = Double.valueOf(String.valueOf(data.get("lng")));
                    String title = String.valueOf(data.get("title"));

                    if (Tools.isAppAvilible(context, BAIDU_PACKAGE_NAME)) {

                        //百度经纬度
                        LatLng endPt = new LatLng(lat, lng);
                        goBaidu(context, endPt, title);
                    } else if (Tools.isAppAvilible(context, GD_PACKAGE_NAME)) {
                        //火星坐标系
                        double[] latLon = bdToGd(lat, lng);
                        LatLng bDpt = new LatLng(latLon[0], latLon[1]);
                        goGd(context, bDpt, title);
                    } else {
                        ToastUtils.show(context, "请先安装地图");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Code 6 starts location on the lazily created helper, giving it jsHandler together
            // with the tag "jsLocationold".
            case 6:
                //定位（分享位置）

                if (baiduLocationUtils == null) {
                    baiduLocationUtils = new BaiduLocationUtils_2(context);
                }
                baiduLocationUtils.start(jsHandler, "jsLocationold");

                break;

            // Code 7 launches or shares a mini-program through openWeiXinXCX.
            case 7:
                //小程序跳转

                openWeiXinXCX(data);


                break;

            // Code 8 is accepted and ignored, so it never reaches the debug toast.
            case 8:
                break;

            case 9:
                shareGoods(data);
                break;

            // Code 10 converts data into a LinkedTreeMap and lets ActivityManager choose the
            // screen. A null data throws on toString and is swallowed.
            case 10:

                try {
                    if (!TextUtils.isEmpty(data.toString())) {
                        LinkedTreeMap<String, Object> linked = JsonUtils.JsonObjectToLinkedTreeMap(data);

                        ActivityManager.getInstance().startActivity(context, linked);
                    }
                } catch (Exception e) {

                }


                break;

            // Code 11 completes jsHandler with the time string that HttpUitl.getNetTime reports.
            case 11:
                //网络时间
                HttpUitl.getNetTime(false, new HttpUitl.CallTimeBack() {
                    @Override
                    public void time(String time) {

                        jsHandler.complete(time);
                    }
                });

                break;

            case 12:
                String url = "";
                // Each field is read separately, so missing ones keep these defaults (url "", type
                // 0, label "") while the rest still pass through.
                int product_type = 0;

                String goods_title = "";
                try {
                    url = data.getString("url");
                } catch (Exception e) {
                }

                try {
                    product_type = data.getInt("type");
                } catch (Exception e) {
                }

                try {
                    goods_title = data.getString("label");
                } catch (Exception e) {
                }


                //跳转详情
                try {
                    LinkedTreeMap<String, Object> linked = new LinkedTreeMap<>();
                    linked.put("type", product_type);
                    linked.put("url", url);
                    linked.put("label", goods_title);

                    ActivityManager.getInstance().startActivity(context, linked);
                } catch (Exception e) {

                }
                break;

            // Unknown codes, including -1 from an unreadable params object, show a toast only when
            // AppApplication.ISDUG is set.
            default:
                if (AppApplication.ISDUG) {
                    Toast toast = Toast.makeText(context, "找不到方法" + code, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;

        }


    }

    /**
     * Opens ShareActivityV3_2 with data converted to a HashMap extra and a fixed type of 1; any
     * conversion or start error is swallowed.
     */
    private void shareGoods(JSONObject data) {
        /**
         * 调转到分享
         */
        try{
            Intent intent = new Intent(context, ShareActivityV3_2.class);
            intent.putExtra("obj", JsonUtils.JsonObjectToHashMap(data));
            intent.putExtra("type", 1);
            context.startActivity(intent);

        }catch(Exception e){}

    }

    /**
     * Uses PROGRAM_INDEX from AppApplication.WX_XCX_CONFIG as the mini-program id. Type "1"
     * launches it at the given path through WxiaochengxuUrtils. Type "2" shares it with title and
     * image through ShareUtils. Other types do nothing.
     */
    private void openWeiXinXCX(JSONObject data) {

        // Without the config there is no id, so the call returns before data is read.
        if (AppApplication.WX_XCX_CONFIG == null) {
            return;
        }
        // A missing PROGRAM_INDEX becomes the text "null" and is still passed on.
        String xcx_id = String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX"));

        String type = "";
        String path = "";
        String title = "";
        String imgurl = "";

        // Each field defaults to empty on its own. A null data throws on every read and leaves all
        // four fields empty.
        try {
            type = data.getString("type");
        } catch (Exception e) {
        }
        try {
            path = data.getString("url");
        } catch (Exception e) {
        }
        try {
            title = data.getString("title");
        } catch (Exception e) {
        }
        try {
            imgurl = data.getString("imgurl");
        } catch (Exception e) {
        }


        if ("1".equals(type)) {
            //跳转小程序
            WxiaochengxuUrtils.startWx(context, xcx_id, path);

        } else if ("2".equals(type)) {

            ShareUtils.getInstance(context).shareToXcx(xcx_id, path, imgurl, "", title, "");

        }


    }

    /**
     * 调起百度地图客户端【百度坐标系】
     */
    public static void goBaidu(Context context, LatLng endPt, String name) {
        // Launches the app named by BAIDU_PACKAGE_NAME with a driving-route URI, or shows a toast
        // when it is not installed. The destination holds latitude, then longitude, then the name,
        // so lat 23.1, lng 113.3 and name A give latlng:23.1,113.3|name:A. Start failures only
        // print a stack trace.
        if (Tools.isAppAvilible(context, BAIDU_PACKAGE_NAME)) {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:" + endPt.latitude + ","
                                + endPt.longitude + "|name:" + name +        //终点
                                "&mode=driving" //导航路线方式
                        ));

                context.startActivity(intent);//启动调用

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//未安装
            ToastUtils.show(context, "请先安装百度地图");
        }
    }

    /**
     * 调起高德地图客户端【火星坐标系】
     */
    public static void goGd(Context context, LatLng endPt, String poiname) {
        // Launches the app named by GD_PACKAGE_NAME with a route URI. The URI puts the destination
        // in dlat and dlon, labels it with poiname, and passes this app's name as
        // sourceApplication. common passes bdToGd output here. A missing app shows a toast, and
        // start failures only print a stack trace.
        if (Tools.isAppAvilible(context, GD_PACKAGE_NAME)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=" + AppUtils.getAppName(context)    //第三方应用标识
                                + "&poiname=" + poiname + "&dlat=" + endPt.latitude          //终点纬度
                                + "&dlon=" + endPt.longitude + "&dev=0&t=0&style=2"
                        ));

                context.startActivity(intent);//启动调用
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(context, "请先安装高德地图");
        }
    }

    /**
     * Converts a point given as (bd_lat, bd_lon) into the coordinates goGd takes, returning {lat,
     * lon}. It subtracts the offsets 0.006 and 0.0065, turns the remainder into a radius z and an
     * angle theta, applies small sine and cosine corrections, and converts back. For example, the
     * input (0.006, 0.0065) makes x and y 0, so z is 0 and the result is {0, 0}.
     */
    public double[] bdToGd(double bd_lat, double bd_lon) {
        double[] gd = new double[2];
        // x_pi is pi scaled by 3000/180 and is used only in the two correction terms.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        // Index 0 holds latitude and index 1 holds longitude, matching the order in which common
        // reads them into LatLng.
        gd[0] = gg_lat;
        gd[1] = gg_lon;
        return gd;
    }


    /**
     * Opens a product or link in another app based on data.type, falling back to a plain VIEW
     * intent. Each missing field stays empty and only prints a stack trace; a null data does the
     * same for all three reads.
     */
    private void startSystemApp(JSONObject data) {

        String url = "";
        String type = "";
        String openappurl = "";
        try {
            openappurl = data.getString("openappurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            type = data.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            url = data.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Types "11" and "12" use BaiChuanUtils when PackageUtils reports app 1 installed, and
        // otherwise load the url in AutoTitleWeb_googel_ViewActiuvity. Type "21" passes the url to
        // KaipuleUtils.openUrlToApp.
        if ("11".equals(type)||"12".equals(type)){
            //去淘宝

            if (PackageUtils.checkHasApp(context, 1)) {

                BaiChuanUtils.getInstance(context).showUrl(url);

            } else {


                Intent intent = new Intent();
                intent.setClass(context, AutoTitleWeb_googel_ViewActiuvity.class);
                intent.putExtra("url", url);

                context.startActivity(intent);
            }


        } else if ("21".equals(type)) {
            //京东
            KaipuleUtils.getInstance(context).openUrlToApp(url);

        } else if ("31".equals(type)) {
            //拼多多
            if (PackageUtils.checkHasApp(context, 3) && !TextUtils.isEmpty(url) && !"null".equals(url)) {
                    if (url.startsWith("https://")) {
                        url = url.replaceFirst("https://", "pinduoduo://");
                    }
                    if (url.startsWith("http://")) {
                        url = url.replaceFirst("http://", "pinduoduo://");
                    }

                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Uri data1 = Uri.parse(url);
                        intent.setData(data1);
                        context.startActivity(intent);

                    } catch (Exception e) {

                    }
            } else {


                // Without app 3 or a usable url, the original url is offered to any VIEW handler;
                // start failures are swallowed.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    Uri data1 = Uri.parse(url);
                    intent.setData(data1);
                    context.startActivity(intent);

                } catch (Exception e) {

                }
            }

        } else if ("41".equals(type)) {
            //抖音

            if (PackageUtils.checkHasApp(context, 5) && !TextUtils.isEmpty(openappurl) && !"null".equals(openappurl)) {

                // Type "41" prefers openappurl when app 5 is installed and openappurl is set.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    Uri uri = Uri.parse(openappurl);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e) {

                }

            } else {

                try {
                    // Otherwise the web url is used, but only when it is set; with neither link
                    // available, nothing opens.
                    if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }

        } else {
            //其他
            try {

                // Any other type, including an empty one, sends the url to a generic VIEW intent;
                // failures, such as having no app to handle it, are swallowed.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }


    }


}
