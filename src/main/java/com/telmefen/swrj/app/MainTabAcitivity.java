/*
 * Hosts the app's main screen: a splash advert with a countdown, a bottom tab bar whose fragments
 * are built from link maps, and routing for push messages and clipboard lookups. onCreate starts
 * third-party SDKs, builds the tab bar, then asks the server for splash advert settings. Every
 * splash path (countdown end, skip, advert click, no advert, request failure) ends by hiding
 * rl_splash_ad_layout and calling showSthDialog, which runs its work only on the first call.
 * Network callbacks hand their results to the main thread through the two Handlers. mHandler's
 * message codes open the matching goods detail screen or reselect a tab.
 */
package com.telmefen.swrj.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.appupdate.UpdateAppUtil;
import com.telmefen.swrj.app.base.dialog.ActivityDialog;
import com.telmefen.swrj.app.base.dialog.AgreenMentDialog;
import com.telmefen.swrj.app.base.dialog.IntelligentSearchDialog1;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.utils.ToolsUtils;
import com.telmefen.swrj.app.base.utils.module.ChanShanJiaUtil;
import com.telmefen.swrj.app.base.utils.module.GamesBxmUtils;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.component.BottomTab_1;
import com.telmefen.swrj.app.component.MoveMenu;
import com.telmefen.swrj.app.jpush.LocalBroadcastManager;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.app.service.DownLoadService;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.service.UpdateService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseActivity for unbinder, switchFragment, isAlive and the intelligentSearchDialog
 * field used below.
 */
public class MainTabAcitivity extends BaseActivity {

    @BindView(R.id.bottom_tab)
    public BottomTab_1 bottom_tab;

    @BindView(R.id.content_layout)
    public FrameLayout content_layout;

    /**
     * Index of the tab now on screen. It is saved and restored across recreation, and it is used
     * to spot a second tap on tab 0.
     */
    private int currentPostion = 0;

    /**
     * Caches tab fragments keyed by the tab link's url, so a tab's fragment is built once and
     * reused on later taps. Two tabs with the same url share one fragment.
     */
    private HashMap<String, BaseFragment> tabFragment = new HashMap<>();

    public boolean isGrideGlobal = false;

    private MoveMenu moveMenu;

    @BindView(R.id.rl_splash_ad_layout)
    public RelativeLayout rl_splash_ad_layout;
    @BindView(R.id.welcome_logo_img)
    public ImageView welcome_logo_img;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_bg)
    public GifImageView iv_bg;

    @BindView(R.id.custom_ads_layout)
    RelativeLayout custom_ads_layout;

    @BindView(R.id.img_top_layout)
    public LinearLayout img_top_layout;

    /**
     * Created in initSplashAd, not at construction. onResume posts to it, so initSplashAd must run
     * in onCreate first.
     */
    private Handler handler;

    private LoadingDialog loadingDialog;

    @BindView(R.id.ll_jump)
    public LinearLayout ll_jump;

    // for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * Only local broadcasts carrying exactly this action reach MessageReceiver, so a sender must
     * use the same string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static final String KEY_TITLE = "title";

    /**
     * Static, so the jump to the H5 home page happens once per process. gotoH5MainIndex sets it
     * false after the first jump and the shown code never sets it back.
     */
    public static boolean GOTOH5MAIN = true;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint.
     */
    private long mExitTime;//退出APP

    /**
     * Stays true until showSthDialog first runs, so the update check and activity dialog happen
     * once even though several splash paths call it.
     */
    private boolean isOnlyOnce = true;//首次

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, or the @BindView fields stay null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintabacitivity_layout);
        AppUtils.getIMEI(AppApplication.getMyAppContext());
        unbinder = ButterKnife.bind(this);
        try {
            // initBxm and inportMTA share one try block, so an exception in initBxm skips the MTA
            // setup.
            initBxm();
            inportMTA();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //启动一新线程，去初始化第三方的Sdk
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //初始化极光推送
                    initJPush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //初始化开普勒
                    initKaipule();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //初始化阿里百川
                    initAilBaichuan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Must follow bind because it resizes img_top_layout.
        setQidongBg();

        // Registration is undone in onDestroy. Without it, onEventSth would never receive the
        // upgrade events.
        EventBus.getDefault().register(this);

        // Runs before initSplashAd because showSthDialog, reached from the splash flow, calls
        // moveMenu.setVisibility and moveMenu is created here.
        initView();

        registerMessageReceiver();

        AppApplication.IS_SHOW_SEARCH = false;

        initSplashAd();

        //检测是否已经更新了app
        UpdateService.checkIsUpdateHtml(this, new AppUtils.CheckIsUpdatedHtmlLister() {
            @Override
            public void updated(boolean isCleared) {
                try {
                    // Uses mHandler, which exists from construction, so this is safe even though
                    // the splash handler is not built yet. The WebView cache is cleared one second
                    // later, and only when the update check reports isCleared.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isCleared) {
                                CacheUtils.getInstance().clearWebViewCacheData();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                }
            }
        });

        AppUtils.getAvailMemory(this);

    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        // Sets up push notifications: auto-cancel on tap, with the default light, sound and
        // vibration combined by bitwise OR. The channel is set to the app's package name.
        JPushInterface.init(this);
        final BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.logo; //设置通知栏的图标
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        JPushInterface.getRegistrationID(this);
        JPushInterface.setChannel(this, getPackageName());
    }

    /**
     * 初始化MTA统计
     */
    private void inportMTA() {
        // Turns on MTA debug logging only when AppApplication.ISDUG is set. Registering on the
        // Application lets StatService track every activity's lifecycle, not just this one.
        StatConfig.setDebugEnable(AppApplication.ISDUG);
        StatService.registerActivityLifecycleCallbacks(getApplication());
    }

    /**
     * 请求完成后一些操作：活动，升级
     */
    private void showSthDialog() {
        // Reached from the countdown end, skip, advert click, no-advert and failure paths. The
        // flag makes the version check and the activity dialog run only on the first call.
        if (isOnlyOnce) {//只做一次
            isOnlyOnce = false;
            //检查版本更新
            UpdateAppUtil.getInstance(this).updateApp(false, null);
            // moveMenu is made visible here no matter which tab is current.
            moveMenu.setVisibility(View.VISIBLE);
            createActivityDialog();
        }
    }

    /**
     * 初始化 阿里百川
     */
    private void initAilBaichuan() {
        // Starts asynchronously with the Application context. The result is only logged, so a
        // failure leaves the SDK uninitialised without telling the user.
        AlibcTradeSDK.asyncInit(this.getApplication(), new AlibcTradeInitCallback() {

            @Override
            public void onSuccess() {
                Log.i("baichuan", "-------初始化成功----------");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("baichuan", "-------初始化失败,错误码------code----" + code);
            }
        });
    }

    /**
     * 初始化开普勒
     */
    private void initKaipule() {
        try {
            // Reads the key and secret from the manifest <meta-data> entries KPL_APPKEY and
            // KPL_KEYSECRET. If the manifest has no meta-data, the NullPointerException is caught
            // below and Kepler is not started.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager
                    .GET_META_DATA);
            String appKey = applicationInfo.metaData.getString("KPL_APPKEY");
            String keySecret = applicationInfo.metaData.getString("KPL_KEYSECRET");
            KeplerApiManager.asyncInitSdk(this.getApplication(), appKey, keySecret, new AsyncInitListener() {
                @Override
                public void onSuccess() {
                    Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
                }

                @Override
                public void onFailure() {
                    Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置启动页的一些布局
     */
    private void setQidongBg() {
        ScreenTools.instance(this);
        // On notch screens, the splash's top strip is set to the status bar's height so the splash
        // content starts below the cutout. Other screens keep the layout's own size.
        if (ScreenTools.hasNotchScreen(this)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenTools.instance(this).getStatusBarHeight());
            img_top_layout.setLayoutParams(layoutParams);
        }
    }

    //====================开屏广告代码=============================

    /**
     * 跳转到H5首页
     */
    private boolean gotoH5MainIndex() {
        // Returns true whenever a home config exists and the flag is still set, even if the start
        // below throws. Callers here ignore the return value.
        if (AppApplication.H5_SHOUYE != null && GOTOH5MAIN) {
            try {
                overridePendingTransition(0, 0);
                // A Gson-parsed link arrives as a LinkedTreeMap and is passed on as-is. Any other
                // map is copied into one with only url, type and label. A missing key becomes the
                // string "null" through String.valueOf.
                if (AppApplication.H5_SHOUYE.get("link") instanceof LinkedTreeMap) {
                    LinkedTreeMap data = (LinkedTreeMap) AppApplication.H5_SHOUYE.get("link");
                    ActivityManager.getInstance().startActivity(this, data);
                } else {
                    HashMap data = (HashMap) AppApplication.H5_SHOUYE.get("link");
                    LinkedTreeMap linked = new LinkedTreeMap();
                    linked.put("url", String.valueOf(data.get("url")));
                    linked.put("type", String.valueOf(data.get("type")));
                    linked.put("label", String.valueOf(data.get("label")));
                    ActivityManager.getInstance().startActivity(this, linked);
                }
                GOTOH5MAIN = false;
            } catch (Exception e) {

            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化启动一些东东
     */
    private void initSplashAd() {
        // Only message what == 1 is handled. Its obj is the number of seconds left. Any message
        // first dismisses the loading dialog, if one is showing.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        try {
                            // Traced for a count of 3: showCustomAds shows "3s" and sends 3. The
                            // ticks then show "2s", "1s" and "0s" one second apart. The message
                            // holding 0 ends the splash about 4 seconds after it began.
                            int time = (int) msg.obj;
                            if (time == 0) {
                                handler.removeMessages(0);
                                gotoH5MainIndex();
                                // Posted rather than run inline, so the splash is hidden after the
                                // current message finishes.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rl_splash_ad_layout.setVisibility(View.GONE);
                                    }
                                }, 0);
                                showSthDialog();
                            } else {
                                time = time - 1;
                                tv_time.setText(time + "s");
                                Message message = new Message();
                                message.what = 1;
                                message.obj = time;
                                handler.sendMessageDelayed(message, 1000);
                            }
                        } catch (Exception e) {
                            if (rl_splash_ad_layout != null) {
                                rl_splash_ad_layout.setVisibility(View.GONE);
                            }
                            showSthDialog();
                        }

                        break;
                }
            }
        };

        requestSplashAdData();
    }

    /**
     * 切换到首页
     */
    private void notAds() {
        // Opens the H5 home at once but hides the splash only one second later, so the splash
        // covers the switch.
        gotoH5MainIndex();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rl_splash_ad_layout != null) {
                    rl_splash_ad_layout.setVisibility(View.GONE);
                }
                showSthDialog();
            }
        }, 1000);
    }

    private void requestSplashAdData() {
        // The callbacks post to handler, so every view change below runs on the main thread
        // whatever thread the service calls back on.
        ConfigService.getInstance(this).getAdInfo( new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap success) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The server reply is expected as data holding two maps: ad-config and
                            // chuanshanjia-config. A missing data or chuanshanjia-config map
                            // throws, and the catch below then hides the splash.
                            HashMap data = (HashMap) success.get("data");
                            HashMap ad_config = (HashMap) data.get("ad-config");
                            HashMap chuanshanjia_config = (HashMap) data.get("chuanshanjia-config");
                            if (ad_config != null && ad_config.size() > 0) {
                                //是否需要显示广告
                                String STATUS = String.valueOf(ad_config.get("STATUS"));
                                //广告是展示自己的，还是穿山甲的
                                String TYPE = String.valueOf(ad_config.get("TYPE"));
                                String ANDROID_IMG = String.valueOf(ad_config.get("ANDROID_IMG"));
                                String IOS_IMG = String.valueOf(ad_config.get("IOS_IMG"));
                                //时间和跳转参数
                                int TIMES = 3;
                                try {
                                    TIMES = Integer.valueOf(String.valueOf(ad_config.get("TIMES")));
                                } catch (Exception e) {
                                }
                                LinkedHashMap JUMP_TARGET = new LinkedHashMap();
                                try {
                                    // JUMP_TARGET is read from the value's string form. If parsing
                                    // fails, the map stays empty and the link fields built from it
                                    // become the string "null".
                                    JUMP_TARGET = new Gson().fromJson(String.valueOf(ad_config.get("JUMP_TARGET")), LinkedHashMap.class);
                                } catch (Exception e) {
                                }
                                //穿山甲配置
                                String APPID = String.valueOf(chuanshanjia_config.get("APPID"));
                                String AD_OPEN_SCREEN = String.valueOf(chuanshanjia_config.get("AD_OPEN_SCREEN"));
                                String AD_EXCITATION_VIDEO = String.valueOf(chuanshanjia_config.get("AD_EXCITATION_VIDEO"));
                                // String.valueOf turns a missing APPID into "null", so both checks
                                // are needed to skip an absent id. When present, the ids are saved
                                // so ChanShanJiaUtil.init and later screens can read them.
                                if (!TextUtils.isEmpty(APPID) && !"null".equals(APPID)) {
                                    SharedPreferencesUtils.put(MainTabAcitivity.this, "chuanshanjia_appid", APPID);
                                    SharedPreferencesUtils.put(MainTabAcitivity.this, "chuanshanjia_open_screen", AD_OPEN_SCREEN);
                                    SharedPreferencesUtils.put(MainTabAcitivity.this, "chuanshanjia_excitation_video", AD_EXCITATION_VIDEO);
                                    ChanShanJiaUtil.init(MainTabAcitivity.this);
                                }
                                //穿山甲
                                String UNION_TYPE = String.valueOf(ad_config.get("UNION_TYPE"));
                                String UNION_LOGO = String.valueOf(ad_config.get("UNION_LOGO"));
                                String UNION_TEXT = String.valueOf(ad_config.get("UNION_TEXT"));
                                String UNION_BANNER = String.valueOf(ad_config.get("UNION_BANNER"));

                                //显示广告
                                if ("1".equals(STATUS)) {
                                    //自定义
                                    if ("1".equals(TYPE)) {
                                        LinkedTreeMap linked = new LinkedTreeMap();
                                        linked.put("url", String.valueOf(JUMP_TARGET.get("url")));
                                        linked.put("label", String.valueOf(JUMP_TARGET.get("label")));
                                        linked.put("type", String.valueOf(JUMP_TARGET.get("type")));
                                        showCustomAds(ANDROID_IMG, linked, TIMES);
                                        //穿山甲
                                    } else if ("2".equals(TYPE)) {
                                        // Reads back the appid stored a few lines above, so type 2
                                        // adverts are shown only when this same reply carried a
                                        // usable APPID or an earlier one did.
                                        String chuanshanjia_appid = (String) SharedPreferencesUtils.get(MainTabAcitivity.this,
                                                "chuanshanjia_appid", "");
                                        if (!TextUtils.isEmpty(chuanshanjia_appid) && !"null".equals(chuanshanjia_appid)) {
                                            showChuansjAds(UNION_TYPE, UNION_LOGO, UNION_TEXT, UNION_BANNER);
                                        } else {
                                            notAds();
                                        }
                                        //本地
                                    } else {
                                        notAds();
                                    }
                                    //不需要
                                } else {
                                    notAds();
                                }
                                //没有需要显示的广告，直接切换到首页
                            } else {
                                notAds();
                            }
                        } catch (Exception e) {
                            // Any parse or cast error dismisses the loading dialog and hides the
                            // splash.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (rl_splash_ad_layout != null) {
                                rl_splash_ad_layout.setVisibility(View.GONE);
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(final HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Shows the server's msg field as a toast. A missing msg shows the text
                        // "null".
                        ToastUtils.show(MainTabAcitivity.this, String.valueOf(error.get("msg")));
                        if (rl_splash_ad_layout != null) {
                            rl_splash_ad_layout.setVisibility(View.GONE);
                        }
                        showSthDialog();
                    }
                });
            }
        });
    }

    /**
     * 显示穿山甲的广告
     *
     * @param union_type
     * @param union_logo
     * @param union_text
     * @param union_banner
     */
    private void showChuansjAds(String union_type, String union_logo, String union_text, String union_banner) {
        // Defaults to style 1 when UNION_TYPE is not a number. Style 1 passes empty image and
        // text. Style 2 uses the logo and style 3 the banner, both with the text. Any other number
        // also passes empty strings.
        int unionType = 1;
        try {
            unionType = Integer.valueOf(union_type);
        } catch (Exception e) {

        }
        String imgUrl = "";
        String des = "";
        switch (unionType) {
            case 1:
                break;
            case 2:
                imgUrl = union_logo;
                des = union_text;
                break;
            case 3:
                imgUrl = union_banner;
                des = union_text;
                break;
        }
        // The listener is how the splash fragment ends: the click hides the splash and runs
        // notAds. It does nothing if the layout is already gone.
        Fragment fragment = ChanShanJiaUtil.getSplashFragment(unionType, imgUrl, des, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((rl_splash_ad_layout != null)) {
                    rl_splash_ad_layout.setVisibility(View.GONE);
                    notAds();
                }
            }
        });
        // A null fragment means no advert can be shown, so the app moves on to the home page
        // instead.
        if (fragment != null) {
            try {
                custom_ads_layout.setVisibility(View.GONE);
                findViewById(R.id.chuanshanjia_ads_layout).setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
            // The fragment goes into the chuanshanjia container, while the custom advert container
            // is hidden so only one advert area shows.
            getSupportFragmentManager().beginTransaction().add(R.id.chuanshanjia_ads_layout, fragment).commit();
        } else {
            notAds();
        }
    }

    /**
     * 显示自定义的广告
     *
     * @param adsImg
     * @param link
     */
    private void showCustomAds(String adsImg, final LinkedTreeMap link, int time) {
        try {
            custom_ads_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.chuanshanjia_ads_layout).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            // An empty image string, or the "null" string produced by String.valueOf for a missing
            // value, skips the advert.
            if (TextUtils.isEmpty(adsImg) || "null".equals(adsImg)) {
                notAds();
            } else {
                if (rl_splash_ad_layout != null) {
                    rl_splash_ad_layout.setVisibility(View.VISIBLE);
                }
                if (ll_jump != null) {
                    ll_jump.setVisibility(View.VISIBLE);
                }
                if (moveMenu != null) {
                    // The floating menu is hidden while the advert covers the screen.
                    // showSthDialog shows it again when the splash ends.
                    moveMenu.setVisibility(View.GONE);
                }
                // If the image file cannot be obtained, the splash is hidden and notAds is called
                // instead of the countdown.
                File file = ToolsUtils.getAdFileFromNet(this, adsImg);
                if (file != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    iv_bg.setLayoutParams(layoutParams);
                    // The image is sized to the full screen, with a half-size thumbnail loaded
                    // first so something shows quickly.
                    Glide.with(this).load(file).override(ScreenTools.instance(this).getScreenWidth(),
                            ScreenTools.instance(this).getScreenHeight()).thumbnail(0.5f).into(iv_bg);
                    iv_bg.setOnClickListener(v -> {
                        // Continues only when ClickUtils.isFastClick returns true. Removing
                        // message 1 stops the countdown so it cannot open the H5 home on top of
                        // the advert's target page.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        handler.removeMessages(1);
                        ActivityManager.getInstance().startActivity(this, link);
                        if (rl_splash_ad_layout != null) {
                            rl_splash_ad_layout.setVisibility(View.GONE);
                        }
                        showSthDialog();
                    });
                    ll_jump.setOnClickListener(v -> {
                        // Skipping ends the countdown now, so the H5 home opens as at its end.
                        handler.removeMessages(1);
                        gotoH5MainIndex();
                        if (rl_splash_ad_layout != null) {
                            rl_splash_ad_layout.setVisibility(View.GONE);
                        }
                        showSthDialog();
                    });
                    // A zero or negative TIMES from the server would end the countdown at once, so
                    // it is replaced with 3 seconds.
                    if (time <= 0) {
                        time = 3;
                    }
                    tv_time.setText(time + "s");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = time;
                    // The first tick comes one second after the initial "Ns" label is shown.
                    handler.sendMessageDelayed(msg, 1000);
                } else {
                    if (rl_splash_ad_layout != null) {
                        rl_splash_ad_layout.setVisibility(View.GONE);
                    }
                    notAds();
                }
            }

        } catch (Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (rl_splash_ad_layout != null) {
                rl_splash_ad_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 协议
     */
    private void createAgreementDialog() {
        // When there is no network and the app is in front, the user gets a toast and no request
        // is made.
        if (!NetworkUtils.isNetWorkAvailable(this) && AppApplication.IS_ON_FRONT) {
            ToastUtils.showCenter(this, "网络异常，请检查网络连接");
            return;
        }
        // "2" is the default for a user who has never answered. Once the dialog stores "1" or "0",
        // the tips are not requested again.
        String isAgree = String.valueOf(SharedPreferencesUtils.get(this, "isAgree", "2"));
        if ("2".equals(isAgree)) {
            requestAgreementTipsData();
        }
    }

    private void requestAgreementTipsData() {
        MySelfService.getInstance(this).getAgreementTips( new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            String result = String.valueOf(data.get("tips"));
                            // The dialog is skipped only for an empty string. A missing tips key
                            // gives the string "null" and is still shown.
                            if (!TextUtils.isEmpty(result)) {
                                new AgreenMentDialog(MainTabAcitivity.this, 0, result, new AgreenMentDialog.OnJumpListener() {
                                    @Override
                                    public void onClick(boolean select) {
                                        if (select) {
                                            SharedPreferencesUtils.put(MainTabAcitivity.this, "isAgree", "1");
                                        } else {
                                            SharedPreferencesUtils.put(MainTabAcitivity.this, "isAgree", "0");
                                        }
                                    }
                                }).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    //==================================================


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        super.onResume();
        // The 500 ms delay lets the screen settle before a pending deep link is opened. The list
        // is cleared after use, so each link opens only once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppApplication.JUMP_SCHEME_LIST != null && AppApplication.JUMP_SCHEME_LIST.get("url") != null && !TextUtils.isEmpty(AppApplication.JUMP_SCHEME_LIST.get("url"))) {
                    String url = AppApplication.JUMP_SCHEME_LIST.get("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(MainTabAcitivity.this, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().BASEURL + url);
                        startActivity(intent);
                        AppApplication.JUMP_SCHEME_LIST.clear();
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0 if no position was saved. performClickTab then shows the saved tab
        // again through the normal tab listener.
        currentPostion = savedInstanceState.getInt("position");
        if (bottom_tab != null)
            bottom_tab.performClickTab(currentPostion);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The position is the only state this activity writes. It is read back in
        // onRestoreInstanceState.
        outState.putInt("position", currentPostion);
    }

    private void initView() {
        // Without a bound tab bar there is no navigation, so no listener, items or move menu are
        // set up.
        if (bottom_tab == null) return;
        bottom_tab.setOnSelectChangedLister(new BottomTab_1.onSelectChangedLister() {
            @Override
            public void onchanged(final int postion, View v) {
                try {
                    // Each tab view's tag must be a LinkedTreeMap holding a link map with url,
                    // label and type. Any other shape throws and the tap is only logged.
                    LinkedTreeMap map = (LinkedTreeMap) ((LinkedTreeMap) v.getTag()).get("link");
                    final String url = String.valueOf(map.get("url"));
                    final String label = String.valueOf(map.get("label"));
                    String type = String.valueOf(map.get("type"));
                    final LinkedTreeMap linked = new LinkedTreeMap();
                    linked.put("url", url);
                    linked.put("type", type);
                    linked.put("label", label);
                    BaseFragment fragment = tabFragment.get(url);
                    if (fragment == null) {
                        // Building a fragment may finish later through the callback. The cache,
                        // position and shown fragment change only once a fragment arrives.
                        ActivityManager.getInstance().getFragmentFromLink(MainTabAcitivity.this, linked, new ActivityManager.OnGetFragmentCallbcak() {
                            @Override
                            public void callbackFragment(BaseFragment fg) {
                                if (fg != null) {
                                    fg.setFragmentTag("botton_tab_" + postion);
                                    tabFragment.put(url, fg);
                                    //再次点击首页Tab
                                    if (currentPostion == 0 && postion == 0) {
                                        Message message = new Message();
                                        message.what = 11;
                                        EventBus.getDefault().post(message);
                                    }
                                    currentPostion = postion;
                                    // commitAllowingStateLoss lets the switch happen even after
                                    // the state has been saved, where a plain commit would throw.
                                    switchFragment(R.id.fl_content, fg).commitAllowingStateLoss();
                                    switchMoveMenu(currentPostion);
                                } else {
                                    //没有对应页面，重新选中当前Tab
                                    Message message = new Message();
                                    message.what = 100011;
                                    message.arg1 = currentPostion;
                                    mHandler.sendMessageDelayed(message, 220);
                                }
                            }
                        });
                    } else {
                        //再次点击首页Tab
                        if (currentPostion == 0 && postion == 0) {
                            Message message = new Message();
                            message.what = 11;
                            EventBus.getDefault().post(message);
                        }
                        currentPostion = postion;
                        switchFragment(R.id.fl_content, fragment).commitAllowingStateLoss();
                        switchMoveMenu(currentPostion);
                    }
                } catch (Exception e) {
                    Log.i("MainTabAcitivity", "=======error=====");
                }
            }
        });
        // Items are set after the listener, so any selection the tab bar makes while loading items
        // reaches the listener.
        bottom_tab.setItems(AppApplication.FOOTERDATA);
        moveMenu = MoveMenu.getInstance(this);
    }

    private void switchMoveMenu(int currentPostion) {
        // Does nothing once the user has closed the menu. Otherwise the menu shows only on tab 0.
        if (moveMenu != null && !moveMenu.getCloseStatus()) {
            if (currentPostion == 0) {
                moveMenu.setVisibility(View.VISIBLE);
            } else {
                moveMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String tab = intent.getStringExtra("gohome");
        // Either "gohome" set to "/home" selects tab 0, or a "tab_index" above 0 selects that tab.
        // A tab_index of 0 is ignored, and a bad index is swallowed.
        if ("/home".equals(tab)) {
            if (bottom_tab != null) {
                bottom_tab.performClickTab(0);
            }
        }
        //切换到指定Tab
        int go_tab_index = intent.getIntExtra("tab_index", -1);
        if (go_tab_index > 0) {
            try {
                bottom_tab.performClickTab(go_tab_index);
            } catch (Exception e) {
            }
        }

        super.onNewIntent(intent);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private static final int MSG_SET_ALIAS = 1001;

    private void setAlias() {
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "alias"));
    }

    /**
     * Code 0 is logged as success. Code 6002 retries the same alias through mHandler after 60 000
     * ms. Every other code is only logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Built as a field initialiser, so it exists before onCreate runs. Codes 11, 12, 21 and 31
     * match the goods type numbers getGoodsInfo uses as message what values.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                // Reselects the tab index carried in arg1. It is sent when a tab link yields no
                // fragment.
                case 100011:
                    //切换底部Tab
                    if (bottom_tab != null) {
                        bottom_tab.performClickTab(msg.arg1);
                    }
                    break;
                case 11:
                case 12:
                    //淘宝商品详情
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intentT = new Intent();
                        intentT.setClass(MainTabAcitivity.this, ShopTaobaoInfoactivity.class);
                        HashMap param_T = (HashMap) msg.obj;
                        intentT.putExtra("good", param_T);
                        startActivity(intentT);
                    }
                    break;
                case 21:
                    //京东商品详情
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intentJ = new Intent();
                        intentJ.setClass(MainTabAcitivity.this, ShopJingDongInfoactivity.class);
                        HashMap param_J = (HashMap) msg.obj;
                        intentJ.putExtra("good", param_J);
                        startActivity(intentJ);
                    }
                    break;
                case 31:
                    //拼多多商品详情
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intentP = new Intent();
                        intentP.setClass(MainTabAcitivity.this, ShopPddInfoactivity.class);
                        HashMap param_p = (HashMap) msg.obj;
                        intentP.putExtra("good", param_p);
                        startActivity(intentP);
                    }
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSth(Message message) {
        switch (message.what) {
            // EVENT_MY_SEARCH_UPDATE triggers the membership upgrade check. EVENT_MY_APP_UPDATE
            // relabels the update dialog's button.
            case EventConstant.EVENT_MY_SEARCH_UPDATE://检测会员升级
                checkIsUpgrade();
                break;
            case EventConstant.EVENT_MY_APP_UPDATE:
                UpdateAppUtil.getInstance(this).setText("立即更新");
                break;
        }
    }

    private void checkClipBoard() {
        try {
            // Posted to the decor view so the clipboard is read from the main thread once the
            // window exists.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm.hasPrimaryClip()) {
                        ClipData data = cm.getPrimaryClip();
                        if (data.getItemCount() > 0) {
                            // Only the first clip item is used. coerceToText also turns URIs and
                            // intents into text.
                            CharSequence charSequence = data.getItemAt(0).coerceToText(MainTabAcitivity.this);
                            if (charSequence != null) {
                                final String clipboard = String.valueOf(charSequence);
                                // Blank clipboard text clears IS_ON_FRONT with no request.
                                // Otherwise a lookup runs only if IS_ON_FRONT was set, and
                                // clearing it first keeps one clipboard check to a single request.
                                if (clipboard == null || TextUtils.isEmpty(clipboard.trim())) {
                                    AppApplication.IS_ON_FRONT = false;
                                    return;
                                } else {
                                    if (AppApplication.IS_ON_FRONT) {
                                        AppApplication.IS_ON_FRONT = false;
                                        requestIntelligentSearch(clipboard);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 智能搜索
     *
     * @param clipboard
     */
    private void requestIntelligentSearch(final String clipboard) {
        GoodService.getInstance(this).getTanChuang(clipboard, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap success) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // str always holds the copied text, so the dialog can show it even when
                        // the reply is unusable.
                        HashMap param = new HashMap();
                        param.put("str", clipboard);
                        try {
                            HashMap data = (HashMap) success.get("data");
                            String istanchuang = String.valueOf(data.get("istanchuang"));//1可以弹，0不可以
                            String isqingchu = String.valueOf(data.get("isqingchu"));//1可以清除粘贴板。0不可以
                            String convert_str = String.valueOf(data.get("convert_str"));
                            HashMap goods_detail = null;
                            try {
                                goods_detail = (HashMap) data.get("goods_detail");
                            } catch (Exception e) {

                            }
                            // Goods details and the converted text are attached only when
                            // goods_detail is a non-empty map. A map that fails the cast leaves
                            // param without them.
                            if (goods_detail != null && goods_detail.size() > 0) {
                                param.put("obj", goods_detail);
                                param.put("convert_str", convert_str);
                            }
                            param.put("isqingchu", isqingchu);
                            // A dialog appears only for istanchuang "1". If the reply cannot be
                            // read at all, the catch shows the dialog with whatever param already
                            // holds.
                            if ("1".equals(istanchuang)) {
                                showIntelligentSearchDialog(param);
                            }
                        } catch (Exception e) {
                            showIntelligentSearchDialog(param);
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On request failure the dialog still shows, holding only the copied text.
                        final HashMap param = new HashMap();
                        param.put("str", clipboard);
                        showIntelligentSearchDialog(param);
                    }
                });
            }
        });
    }

    private void showIntelligentSearchDialog(HashMap clipboard) {
        //安全验证
        if (!isAlive()) return;
        // A dialog is built only while intelligentSearchDialog is null, so repeated lookups do not
        // stack dialogs. The isAlive checks keep show from running on a finishing activity.
        if (intelligentSearchDialog == null && isAlive()) {
            try {
                intelligentSearchDialog = new IntelligentSearchDialog1(this, R.style.dialog, clipboard);
                intelligentSearchDialog.updateContentValue(clipboard);
                intelligentSearchDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver and EventBus registrations made in onCreate, so neither keeps
        // calling into a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //===================JPush相关代码===============




    public class MessageReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the extras are used. They must be a flat JSON object of string values, and
            // malformed JSON is dropped without a message.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    HashMap<String, String> myextras = new Gson().fromJson(extras, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    startActivity(MainTabAcitivity.this, myextras);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 收到推送消息，然后去解析消息跳转页面。
     *
     * @param context 上下文
     * @param data    消息体
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void startActivity(Context context, HashMap<String, String> data) {
        // A goods_type that is missing or not a number stays 0.
        String goods_id = data.get("goods_id");
        int goods_type = 0;
        try {
            goods_type = Integer.valueOf(data.get("goods_type"));
        } catch (Exception e) {

        }
        String msg_type = data.get("msg_type");
        // Type "1" with a goods type and id opens goods details. Type "2" opens the notice page.
        // Anything else, including type "1" missing either field, just brings the app to the
        // front. For example, msg_type "1" with goods_type "x" falls through to
        // AppUtils.setTopApp.
        if ("1".equals(msg_type) && goods_type != 0 && !TextUtils.isEmpty(goods_id)) {
            gotoGoodDetails(context, goods_type, goods_id);
        } else if ("2".equals(msg_type)) {
            LinkedTreeMap linked = new LinkedTreeMap();
            linked.put("url", "/notice");
            linked.put("label", "消息中心");
            ActivityManager.getInstance().startActivity(context, linked);
        } else {
            AppUtils.setTopApp(context);
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 is set on the filter, and it is registered with the app's own
        // LocalBroadcastManager, so only in-process broadcasts are received.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Log tag for the alias callback and mHandler messages.
     */
    final String TAG = "jpush";

    /**
     * 去商品详情
     *
     * @param context
     * @param type
     * @param goodId
     */
    private void gotoGoodDetails(Context context, final int type, String goodId) {
        final HashMap param = new HashMap();
        param.put("origin_id", goodId);
        final Intent intentG = new Intent();
        // Every branch, including default, calls getGoodsInfo with the type unchanged. The type
        // chooses the service call there and the detail screen later.
        switch (type) {
            case 11://淘宝 //点击item,这里显示淘宝的商品数据
            default:
                getGoodsInfo(type, goodId);
                break;
            case 21://京东
                getGoodsInfo(type, goodId);
                break;
            case 31://拼多多
                getGoodsInfo(type, goodId);
                break;
        }
    }

    /**
     * 获取商品的详情
     *
     * @param type
     * @param id
     */
    private void getGoodsInfo(int type, String id) {
        // The goods type becomes the message what, so mHandler opens the matching screen. Types
        // 11, 12 and any unlisted type use getGoodsInfoFromId. A type with no mHandler case is
        // only logged there.
        switch (type) {
            case 11:
            default:
                GoodService.getInstance(this).getGoodsInfoFromId(id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = type;
                        // The data value is passed unchecked. mHandler casts it to HashMap before
                        // starting the detail screen.
                        message.obj = msg.get("data");
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap stringIntegerMap) {
                    }
                }, this));
                break;
            case 31:
                // Unlike the other two branches, this listener is not wrapped in
                // OnLoadLifefulListener. A missing data map sends nothing.
                GoodService.getInstance(this).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap stringIntegerMap) {
                    }
                });
                break;
            case 21:
                GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            try {
                                // The material reply holds a list. Only its first element is used,
                                // and it must have a non-empty origin_id. An empty list or a wrong
                                // type throws, and the exception is swallowed.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) {
                                    return;
                                }
                                HashMap data = (HashMap) ((ArrayList) msg.get("data")).get(0);
                                Message message = new Message();
                                message.what = Integer.valueOf(type);
                                message.obj = data;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void fail(HashMap stringIntegerMap) {
                    }
                }, this));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts, so key repeat cannot pass the two-press
        // check on its own.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Two presses within 2000 ms are needed to quit. A press at 0 s shows the hint, and a
        // second press at 1.5 s exits. If the second press comes at 2.5 s, the hint shows again
        // and the timer restarts.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showCenter(this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            // The IM SDK is released before finish, and System.exit(0) then ends the whole
            // process, not just this activity.
            IMSdkUtils.unInitByIm(this);
            finish();
            System.exit(0);

        }
    }

    /**
     * 开启服务下载最新的Apk或者升级App
     */
    private void startDownService() {
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
    }

    /**
     * 弹出首页配置的活动弹窗
     */
    private void createActivityDialog() {
        // Every home entry named "edit-activity-alert" opens its own ActivityDialog with that
        // entry's params. A bad params value only logs that entry and moves on.
        if (AppApplication.HOMEN_CHILD_CONTENT != null) {
            List l = AppApplication.HOMEN_CHILD_CONTENT;
            for (int i = 0; i < l.size(); i++) {
                LinkedTreeMap item = (LinkedTreeMap) l.get(i);
                if ("edit-activity-alert".equals(item.get("name"))) {
                    try {
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) item.get("params");
                        ActivityDialog activityDialog = new ActivityDialog(this, R.style.dialog, linkedTreeMap);
                        activityDialog.show();
                    } catch (Exception e) {
                        Log.e("ERROR", "------EDIT_ACTIVITY_ALERT--------ERROR----");
                    }
                }
            }
        }

    }

    /**
     * 检测客户是否升级
     */
    private void checkIsUpgrade() {
        //根据需要决定是否需要请求这个接口
        if (AppApplication.USER_EQUITY_TYPE != null) {
            int type = 0;
            try {
                type = Integer.valueOf(String.valueOf(AppApplication.USER_EQUITY_TYPE.get("type")));
            } catch (Exception e) {
            }
            // The upgrade check runs only for equity type 1 or 2 and a stored non-empty TOKEN. A
            // missing or non-numeric type stays 0 and skips it.
            if (type == 1 || type == 2) {//如果我们不是普通会员，则去请求接口
                String hkToken = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
                if (!TextUtils.isEmpty(hkToken)) {
                    MySelfService.getInstance(this).checkUpUserGrade(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(final HashMap success) {
                            try {
                                if (success != null) {
                                    String code = String.valueOf(success.get("code"));
                                    // A dialog is shown only for code "0" and istanchuang 1. Any
                                    // parse error inside the reply is swallowed.
                                    if ("0".equals(code)) {
                                        HashMap data = (HashMap) success.get("data");
                                        Object object_type = data.get("istanchuang");
                                        int code_type = Integer.valueOf(String.valueOf(object_type));
                                        if (1 == code_type) {
                                            //已经升级
                                            final LinkedTreeMap linkedTreeMap = new Gson().fromJson(new Gson().toJson(data.get("params")), LinkedTreeMap.class);
                                            if (linkedTreeMap != null) {
                                                // The service may call back off the main thread, so
                                                // the dialog is created on the UI thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        createUserUpgradeDialog(linkedTreeMap);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }


                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void fail(HashMap error) {
                        }
                    });
                }

            }
        }
    }

    /**
     * 弹出用户已经升级的通知
     *
     * @param linkedTreeMap
     */
    private void createUserUpgradeDialog(LinkedTreeMap linkedTreeMap) {
        try {
            ActivityDialog activityDialog = new ActivityDialog(this, R.style.dialog, linkedTreeMap);
            activityDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化Bxm
     */
    private void initBxm() {
        // Fetches the configuration for this package. GamesBxmUtils starts only for a real appid.
        // Both values are still stored in AppApplication, as the string "null" when the key is
        // absent.
        ConfigService.getInstance(this).getBxmConfigInfo(getPackageName(), new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap success) {
                if (success != null) {
                    HashMap data = (HashMap) success.get("data");
                    String bxm_appId = String.valueOf(data.get("appid"));
                    String bxm_floatBtnId = String.valueOf(data.get("menu_pid"));
                    if (!TextUtils.isEmpty(bxm_appId) && !"null".equals(bxm_appId)) {
                        GamesBxmUtils.init(MainTabAcitivity.this, AppUtils.getAppName(MainTabAcitivity.this), bxm_appId);
                    }
                    AppApplication.BXM_APPID = bxm_appId;
                    AppApplication.BXM_FLOATBTNID = bxm_floatBtnId;
                }
            }

            @Override
            public void fail(HashMap error) {
            }
        });
    }
}
