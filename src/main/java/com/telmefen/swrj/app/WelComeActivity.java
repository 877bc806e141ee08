/*
 * Runs the splash screen. After a network check, and after a server-fetched agreement dialog until
 * the user has agreed, it initialises the third-party SDKs and loads the remote configuration into
 * static fields of AppApplication. Each part of that configuration is read first from its
 * SharedPreferences cache, then requested from the server, whose reply is cached again. A
 * main-thread Handler built in initHandler is the hub: worker threads and request callbacks send
 * it numbered messages or post runnables to it. Navigation waits on CONFIG_TIMES, which the
 * one-second timer in startTime and the home config in config_1 each raise, while failures of the
 * retrying requests share ERROR_NUM and the tenth one leads to the no-network screen.
 */
package com.telmefen.swrj.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.previewlibrary.ZoomMediaLoader;
import com.telmefen.swrj.app.base.PreLoadX5Service;
import com.telmefen.swrj.app.base.PreloadImages;
import com.telmefen.swrj.app.base.baidu.service.LocationService;
import com.telmefen.swrj.app.base.dialog.AgreenMentDialog;
import com.telmefen.swrj.app.base.dialog.NoTransactionPwdDialog;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.utils.module.ChanShanJiaUtil;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.service.SuperService;
import com.telmefen.swrj.app.shopinfo.img.TestImageLoader;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.greendao.entity.DbManager;
import com.telmefen.swrj.base.greendao.entity.DownImageTable;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.xu.my_library.Tools;
import com.youquanyun.app.greendao.DownImageTableDao;
import com.youquanyun.network.HttpUitl;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WelComeActivity extends Activity {
    /**
     * Readiness count. startTime adds 1 after one second, and config_1 adds 1 once home content is
     * available (from cache, from the network, or after a parse error). Message 0 moves on only
     * when it equals exactly 2; with a cache hit it goes 1 from the cache, then 2 from the timer.
     */
    protected int CONFIG_TIMES = 0; //已完成的初始化次数
    /**
     * Shared by config_1, config_2 and config_3: each failed or non-zero-code reply for a part
     * that has no cached copy adds 1. At exactly 10, message 1 is sent, and from 10 on no further
     * retries are made.
     */
    protected int ERROR_NUM = 0; //接口请求失败的次数
    protected ImageView iv_bg;
    /**
     * Created in onCreate on the main thread, so every message and posted runnable runs there. It
     * must exist before any request callback or worker thread touches it.
     */
    protected Handler handler;
    /**
     * Stays null until dealData runs, so onRestart treats a non-null dao as the sign that startup
     * has happened. The img-config callback and saveFileToTable query it.
     */
    protected DownImageTableDao dao = null;
    protected boolean isHaveShowAgree = true;
    /**
     * Each flag is set when that part loaded from its SharedPreferences cache, so later network
     * failures for that part are neither counted nor retried. For config_1 the flag also stops a
     * network success from raising CONFIG_TIMES a second time. No method in this class resets
     * them.
     */
    protected boolean config_1_isOK = false;
    protected boolean config_2_isOK = false;
    protected boolean config_3_isOK = false;
    /**
     * Assigned in dealData before initConfig; the config callbacks that preload images call into
     * it.
     */
    protected PreloadImages preloadImages;
    protected Activity activity;

    @RequiresApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppApplication.APP_STATUS = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        activity = this;
        iv_bg = findViewById(R.id.iv_bg);
        // The handler is built before the network check because the agreement request posts its
        // results to it.
        try {
            initHandler();
        } catch (Exception e) {
        }
        // Without a network nothing is initialised. A WelcomeTransferStationActivity instance only
        // shows a toast and closes; any other instance hands over to NoNetActivity.
        if (!HttpUitl.checkNetwork(this)) {
            if (this instanceof WelcomeTransferStationActivity) {
                ToastUtils.showCenter(this, "无网络连接");
                finish();
            } else {
                Intent intent = new Intent(this, NoNetActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // Stored as a string: "1" means agreed, "0" declined and the default "2" never asked.
            // Both "0" and "2" show the dialog, so a user who declined is asked again on every
            // launch; only "1" goes straight to dealData.
            String isAgree = String.valueOf(SharedPreferencesUtils.get(this, "isAgree", "2"));
            if ("2".equals(isAgree) || "0".equals(isAgree)) {
                requestAgreementTipsData();
            } else {
                dealData();
            }
        }
    }

    /**
     * Runs the startup work once the user has agreed. Library setup that needs no UI goes to a
     * worker thread, and the rest runs on the main thread in the order written. It ends by
     * scanning a deep-link data string for a jump target.
     */
    private void dealData() {

        // These four initialisations run alongside the rest of this method, and nothing below
        // waits for them, so ImageLoader is configured from this worker thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                RichText.initCacheDir(AppApplication.getMyAppContext());
                //极光一键登录的初始化
                JVerificationInterface.init(AppApplication.getMyAppContext());
                JVerificationInterface.setDebugMode(AppApplication.ISDUG);
                ZoomMediaLoader.getInstance().init(new TestImageLoader());
                initImageLoader();
            }
        }.start();
        initX5();
        //bugly
        CrashReport.initCrashReport(getApplicationContext());

        // Both values are attached to crash reports; a failure to read either one is swallowed,
        // and crash reporting still runs with whatever was set.
        try {
            CrashReport.putUserData(getApplicationContext(), "imei", AppUtils.getIMEI(AppApplication.getMyAppContext()));
            CrashReport.putUserData(getApplicationContext(), "mobile", AppUtils.getUserPhone(AppApplication.getMyAppContext()));
        } catch (Exception e) {
        }
        //百度定位
        initBaiDuLocation();
        ChanShanJiaUtil.init(AppApplication.getMyAppContext());
        checkIsUpdateApp_clearWebViewCacheData();
        // dao and preloadImages must be assigned before initConfig, because its callbacks query
        // the table and preload through preloadImages.
        dao = DbManager.getInstance(this).getDaoSession().getDownImageTableDao();
        preloadImages = new PreloadImages(this);
        //开始初始化后台数据
        initConfig();
        startTime();
        try {
            JpushLoginUtils.getInstance(this).jiguang_preLogin();
        } catch (Exception e) {
        }
        //im
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            try {
                IMSdkUtils.initBYIm(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            //通过scheme唤醒时记录跳转地址
            Intent intent = getIntent();
            String scheme = intent.getScheme();
            // Launches without a usable scheme leave JUMP_SCHEME_LIST as it was. Any scheme launch
            // first empties the map, so only the target of this launch can be in it.
            if (scheme == null || TextUtils.isEmpty(scheme) || "null".equals(scheme)) {
                return;
            }
            if (AppApplication.JUMP_SCHEME_LIST == null) {
                AppApplication.JUMP_SCHEME_LIST = new HashMap<>();
            } else {
                AppApplication.JUMP_SCHEME_LIST.clear();
            }
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                String data = intent.getDataString();
                if (uri != null) {
                    if (data.contains("transfer")) {
                        String str = data.split("transfer=")[1];
                        AppApplication.JUMP_SCHEME_LIST.put("url", str);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the WebView cache once per version upgrade. ISNEWAPP holds the last version code
     * seen, or 0 when none is stored. For example, stored 12 with running 13 clears the cache and
     * stores 13; the next launch compares 13 with 13 and clears nothing. A fresh install clears
     * once, since 0 is lower. A stored value that doesn't parse skips both the clear and the
     * store.
     */
    private void checkIsUpdateApp_clearWebViewCacheData() {
        try {
            int build_code = Integer.valueOf(String.valueOf(SharedPreferencesUtils.get(this, "ISNEWAPP", 0)));
            if (AppUtils.getVersionCode(this) > build_code) {
                CacheUtils.getInstance().clearWebViewCacheData();
            }
            SharedPreferencesUtils.put(this, "ISNEWAPP", AppUtils.getVersionCode(this));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Config restarts only if startup has already run and the agreement dialog was not shown
        // in this instance. Once shown, isHaveShowAgree stays false and a restart does nothing here.
        if (isHaveShowAgree && dao != null) {
            CONFIG_TIMES = 0; //已完成的初始化次数
            ERROR_NUM = 0; //接口请求失败的次数
            // Without a network the counters stay reset and nothing is requested, so the screen
            // waits for another restart.
            if (!HttpUitl.checkNetwork(this)) {
                //没网
                return;
            }
            initConfig();
            startTime();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the main-thread message hub. Code 0 checks the readiness count and navigates; 1
     * schedules the delayed exit; 2 goes to NoNetActivity at once. Code 4 shows the server
     * background and 5 the bundled one, and both then start config. Every branch returns false, so
     * the Handler's own handleMessage is still called afterwards.
     */
    protected void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Only the exact value 2 navigates: lower values wait for the next message
                        // 0, and a value above 2 never navigates from here. For example, with no
                        // cache the timer gives 1 and config_1's network success gives 2, so this
                        // branch runs.
                        if (CONFIG_TIMES == 2) {
                            // "frist" is false only on the first run; it is then set true and the
                            // guide opens instead. On later runs, a null result from
                            // BottonTabUtils.isOneTab opens MainTabAcitivity; otherwise the
                            // returned map is passed to ActivityManager to start its target.
                            if ((boolean) SharedPreferencesUtils.get(activity, "frist", false)) {
                                LinkedTreeMap map = BottonTabUtils.isOneTab();
                                if (map == null) {
                                    gotoMainActivity();
                                } else {
                                    ActivityManager.getInstance().startActivity(activity, map);
                                }
                            } else {
                                SharedPreferencesUtils.put(activity, "frist", true);
                                Intent intent = new Intent(activity, GuideActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        } else {
                            return false;
                        }
                        break;
                    case 1:
                        sleepExit();
                        break;
                    case 2:
                        Intent intent = new Intent(activity, NoNetActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 4:
                        JsonObject data = (JsonObject) msg.obj;
                        String bg_image = data.get("appLoginLogo").toString();
                        bg_image = bg_image.replace("\"", "");
                        // Keeps the decoded resource in the disk cache and allows the memory
                        // cache; the half-size thumbnail request shows first while the full image
                        // loads.
                        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                        if (!TextUtils.isEmpty(bg_image)) {
                            Glide.with(activity).load(bg_image).apply(options).thumbnail(0.5f).into(iv_bg);
                        }
                        // Both background outcomes start config and the timer, but a failed
                        // background request sends neither message, so on that path nothing is
                        // started.
                        initConfig();
                        startTime();
                        break;
                    case 5:
                        iv_bg.setImageResource(R.mipmap.welcome);
                        initConfig();
                        startTime();
                        break;
                }
                return false;
            }
        });
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainTabAcitivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Fetches the agreement text and shows it in a dialog whose answer is saved under isAgree:
     * agreeing starts dealData, declining saves "0" and closes. Both callbacks post to the
     * handler, so the dialog and finish run on the main thread. A request failure closes the
     * screen with a toast. A malformed reply only logs, which leaves the screen open with nothing
     * started.
     */
    protected void requestAgreementTipsData() {
        MySelfService.getInstance(WelComeActivity.this).getAgreementTips(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                  handler.post(new Runnable() {
                      @Override
                      public void run() {
                          try {
                              final HashMap data = (HashMap) msg.get("data");
                              String tips = String.valueOf(data.get("tips"));
                              AgreenMentDialog agreenMentDialog = new AgreenMentDialog(WelComeActivity.this, 0, tips, new AgreenMentDialog.OnJumpListener() {
                                  @Override
                                  public void onClick(boolean agree) {
                                      if (agree) {
                                          SharedPreferencesUtils.put(activity, "isAgree", "1");
                                          dealData();
                                      } else {
                                          SharedPreferencesUtils.put(activity, "isAgree", "0");
                                          finish();
                                      }
                                  }
                              });
                              agreenMentDialog.show();
                              isHaveShowAgree = false;
                          } catch (Exception e) {
                              e.printStackTrace();
                          }

                      }
                  });
            }

            @Override
            public void fail(HashMap msg) {
                  handler.post(new Runnable() {
                      @Override
                      public void run() {
                          ToastUtils.showCenter(activity, "协议温馨提示：网络异常，程序退出");
                          finish();
                      }
                  });
            }
        });
    }

    /**
     * Shows a dialog pointing to the wireless settings, but only while the activity is neither
     * finishing nor destroyed; posting puts it on the main thread. The listener opens the settings
     * without looking at the confirm flag.
     */
    protected void setNetSetting() {
        if (isAlive()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new NoTransactionPwdDialog(activity, R.style.common_dialog, "网络连接失败，去设置网络吧~", "去设置", false, new NoTransactionPwdDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    }).show();
                }
            });
        }
    }

    //加载压缩图片
    private void initImageLoader() {
        // Default display options: images are cached in memory and on disk, and scaled to exactly
        // the target size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
        // Up to three loader threads at priority NORM_PRIORITY - 2 (3). LIFO order serves the most
        // recently requested image first. Limits are 10 MB or 13 % of memory for the in-memory
        // cache, and 50 MB and 100 files on disk.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(10 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(options)
                .writeDebugLogs()
                .build();
        //初始化ImageLoader
        ImageLoader.getInstance().init(config);
    }

    //初始化X5内核
    private void initX5() {
        // Enables the TBS speedy class loader, then starts PreLoadX5Service. Any failure is
        // ignored, so startup goes on without it.
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("use_speedy_classloader", true);
            QbSdk.initTbsSettings(map);
            Intent intentx5 = new Intent(this, PreLoadX5Service.class);
            startService(intentx5);
        } catch (Exception e) {
        }
    }

    //百度定位初始化
    private void initBaiDuLocation() {
        // Stores the location service and the vibrator on the application instance; the map SDK is
        // initialised with the application context, not this activity.
        AppApplication.instance.locationService = new LocationService(getApplicationContext());
        AppApplication.instance.mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    //获取登录界面背景图
    protected void requestBgImage() {
        // Code "0" sends the reply's data, cast to a Gson JsonObject, as message 4, which reads
        // appLoginLogo from it. Any other code sends message 5.
        LoginService.getInstance(this).getWelcomeImage(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                if ("0".equals(String.valueOf(map.get("code")))) {
                    JsonObject data = (JsonObject) map.get("data");
                    Message.obtain(handler, 4, data).sendToTarget();
                } else {
                    Message.obtain(handler, 5).sendToTarget();
                }
            }

            @Override
            public void fail(HashMap map) {
                //无图无所谓，不关心
            }
        });
    }

    //创建通知栏分组
    protected void creteCahnnel() {
        // Notification channels exist only from Android O, so older versions skip this. Groups are
        // created first because each channel names its group. The "subscribe" channel goes into
        // group "subs". Creating a group or channel that already exists is allowed by the
        // platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //分组
            createNotifycationGroup("chat", "推荐消息");
            //分组
            createNotifycationGroup("subs", "普通消息");

            createNotificationChannel("chat", "chat", "推荐消息", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("subscribe", "subs", "订阅消息", NotificationManager.IMPORTANCE_DEFAULT);
        }

    }

    //创建通知渠道
    @TargetApi(Build.VERSION_CODES.O)
    protected void createNotificationChannel(String channelId, String group, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setGroup(group);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    //创建通知栏分组
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void createNotifycationGroup(String groupId, String groupName) {
        NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(group);
        }
    }

    //sleep后自动退出
    protected void sleepExit() {
        // Waits five seconds on a worker thread, then sends message 2, which opens NoNetActivity
        // and closes this screen. An interrupted sleep just sends the message early.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                handler.sendEmptyMessage(2);
                super.run();
            }
        }.start();

    }

    /**
     * Loads the home layout data. The cache alone can meet config_1's share of the readiness
     * count; getAppConfig("1") then refreshes the globals and the cache. The count is raised by
     * the cache path, by the network path when no cache was usable, or by a parse error. A failure
     * or a non-zero code calls this method again at once, but only while nothing came from the
     * cache.
     */
    protected void config_1() {
        //获取本地缓存，加载
        String HOMEN_CONTENT = String.valueOf(SharedPreferencesUtils.get(this, "HOMEN_CONTENT", ""));
        String HOMEN_CHILD_CONTENT = String.valueOf(SharedPreferencesUtils.get(this, "HOMEN_CHILD_CONTENT", ""));
        String FOOTERDATA = String.valueOf(SharedPreferencesUtils.get(this, "FOOTERDATA", ""));
        String THEME = String.valueOf(SharedPreferencesUtils.get(this, "THEME", ""));
        String H5_SHOUYE_CONFIG = String.valueOf(SharedPreferencesUtils.get(this, "H5_SHOUYE", ""));
        //渲染之前保存本地
        SharedPreferencesUtils.put(this, "THEME", new Gson().toJson(AppApplication.H5_SHOUYE));

        // Gson returns null for an empty string, so with no cached H5_SHOUYE the global becomes
        // null until the network reply sets it.
        AppApplication.H5_SHOUYE = new Gson().fromJson(H5_SHOUYE_CONFIG, HashMap.class);
        // The cache path needs all three stored strings, while THEME and H5_SHOUYE may be empty.
        // The network path removes HOMEN_CONTENT when no header item exists, so such a layout
        // skips this path on the next launch.
        if (!TextUtils.isEmpty(HOMEN_CONTENT) && !TextUtils.isEmpty(HOMEN_CHILD_CONTENT) && !TextUtils.isEmpty(FOOTERDATA)) {
            AppApplication.HOMEN_CONTENT = new Gson().fromJson(HOMEN_CONTENT, List.class);
            //获取缓存，再去获取网络数据，确定数据不为空时，再赋值
            List homen_child_content = new Gson().fromJson(HOMEN_CHILD_CONTENT, List.class);

            // A cached child list replaces an existing global only when it has items, so an empty
            // cached list can't erase data already in memory.
            if(AppApplication.HOMEN_CHILD_CONTENT == null){
            	AppApplication.HOMEN_CHILD_CONTENT = homen_child_content;
            }else{
            	if (homen_child_content != null  && homen_child_content.size() > 0 ) {
                    AppApplication.HOMEN_CHILD_CONTENT = homen_child_content;
                }  
            }

            AppApplication.FOOTERDATA = new Gson().fromJson(FOOTERDATA, HashMap.class);
            AppApplication.THEME = new Gson().fromJson(THEME, HashMap.class);
            preloadImages.proloadHomeImg();
            // Counts toward readiness; config_1_isOK, set just after, keeps the network reply from
            // counting again.
            CONFIG_TIMES++;
            handler.sendEmptyMessage(0);
            config_1_isOK = true;
        }
        ConfigService.getInstance(this).getAppConfig("1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                int IS_APP_STORE = 0;
                if ("0".equals(String.valueOf(data.get("code")))) {
                    try {
                        HashMap dt = (HashMap) data.get("data");
                        // The whole data map is cached as HOME_CONFIG before any field is read, so
                        // it is kept even if parsing below fails.
                        SharedPreferencesUtils.put(activity, "HOME_CONFIG", new Gson().toJson(dt));
                        try {
                            // A value that doesn't parse as an int is caught here, and
                            // AppApplication.IS_APP_STORE keeps its previous value.
                            IS_APP_STORE = Integer.valueOf(String.valueOf(dt.get("is_app_store")));
                            AppApplication.IS_APP_STORE = IS_APP_STORE;
                        } catch (Exception e) {
                        }
                        AppApplication.FOOTERDATA = new Gson().fromJson(String.valueOf(dt.get("footer")), HashMap.class);
                        SharedPreferencesUtils.put(activity, "FOOTERDATA", String.valueOf(dt.get("footer")));
                        AppApplication.THEME = new Gson().fromJson(String.valueOf(dt.get("theme")), HashMap.class);
                        SharedPreferencesUtils.put(activity, "THEME", String.valueOf(dt.get("theme")));
                        try {
                            // An h5_shouye value that isn't a HashMap is caught without undoing
                            // the footer and theme set above.
                            AppApplication.H5_SHOUYE = (HashMap) dt.get("h5_shouye");
                            //渲染之前保存本地
                            SharedPreferencesUtils.put(activity, "H5_SHOUYE", new Gson().toJson(AppApplication.H5_SHOUYE));
                        } catch (Exception e) {
                        }

                        String content_s = String.valueOf(dt.get("content"));
                        // Any mention of the mall home path in the content turns mall preloading
                        // on; nothing here turns it off.
                        if (content_s.contains("/mall/home")) {
                            AppApplication.ISPRELOADSHANGCHENG = true;
                        }

                        ArrayList contentData = new Gson().fromJson(content_s, ArrayList.class);
                        boolean ishasViewpager = false;
                        // Splits the content list at the first item named edit-header-category.
                        // Items up to and including it become HOMEN_CONTENT, and the rest become
                        // HOMEN_CHILD_CONTENT. For example, five items with the header at index 1
                        // give items 0–1 and items 2–4. Both halves are subList views of
                        // contentData.
                        for (int i = 0; i < contentData.size(); i++) {
                            if ("edit-header-category".equals(String.valueOf(((LinkedTreeMap) contentData.get(i)).get("name")))) {
                                AppApplication.HOMEN_CONTENT = contentData.subList(0, i + 1);

                                List home_child = contentData.subList(i + 1, contentData.size());

                                // When the header is the last item, the child half is empty, so
                                // the previous child global and its cache are kept.
                                if (home_child != null && home_child.size() > 0) {
                                    AppApplication.HOMEN_CHILD_CONTENT = home_child;
                                    SharedPreferencesUtils.put(activity, "HOMEN_CHILD_CONTENT", new Gson().toJson(contentData.subList(i + 1, contentData.size())));
                                }

                                SharedPreferencesUtils.put(activity, "HOMEN_CONTENT", new Gson().toJson(contentData.subList(0, i + 1)));
                                ishasViewpager = true;
                                break;
                            }
                        }
                        // Without a header item the whole list becomes the child content and the
                        // stored header list is removed; HOMEN_CONTENT in memory and the stored
                        // child list are left as they were.
                        if (!ishasViewpager) {
                            AppApplication.HOMEN_CHILD_CONTENT = contentData;
                            SharedPreferencesUtils.remove(activity, "HOMEN_CONTENT");
                        }
                        preloadImages.proloadHomeImg();
                        // With a usable cache the count was already raised, so only a reply
                        // without cache raises it here.
                        if (!config_1_isOK) {
                            CONFIG_TIMES++;
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // A parse failure still counts toward readiness, even when the cache
                        // already counted, so a bad reply does not hold the screen back.
                        CONFIG_TIMES++;
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // Errors count only while no cached copy exists. Each retry calls config_1
                    // again right away, re-reading the cache and sending the request again. With
                    // no cache and no server, ten failures in total across config_1, config_2 and
                    // config_3 send message 1 and stop the retries.
                    if (!config_1_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_1();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap map) {
                if (!config_1_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_1();
                    }
                }
            }
        });
    }

    /**
     * Loads MYSELFTCONFIG the same way config_1 loads the home data, cache first and then
     * getAppConfig("2"). It never changes CONFIG_TIMES, so navigation doesn't wait for it.
     */
    protected void config_2() {
        String MYSELFTCONFIG = String.valueOf(SharedPreferencesUtils.get(this, "MYSELFTCONFIG", ""));
        if (!TextUtils.isEmpty(MYSELFTCONFIG)) {
            AppApplication.MYSELFTCONFIG = new Gson().fromJson(MYSELFTCONFIG, ArrayList.class);
            preloadImages.proloadMyselfImg();
            config_2_isOK = true;
        }
        ConfigService.getInstance(this).getAppConfig("2", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if ("0".equals(String.valueOf(data.get("code")))) {
                    try {
                        HashMap dt = (HashMap) data.get("data");
                        AppApplication.MYSELFTCONFIG = new Gson().fromJson(String.valueOf(dt.get("content")), ArrayList.class);
                        SharedPreferencesUtils.put(activity, "MYSELFTCONFIG", String.valueOf(dt.get("content")));
                        preloadImages.proloadMyselfImg();
                        // Success returns early. A parse exception falls through to the end with
                        // no retry and no error count.
                        return;
                    } catch (Exception e) {
                    }
                } else {
                    if (!config_2_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_2();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap map) {
                if (!config_2_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_2();
                    }
                }
            }
        });
    }

    //获取超级搜索引导页的数据
    protected void config_6() {
        // A reply with data sets SUPERSEARCH_DATA and preloads its images. Failures are ignored,
        // and nothing here counts toward readiness.
        ConfigService.getInstance(WelComeActivity.this).get_search_guide_info(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data") != null) {
                    AppApplication.SUPERSEARCH_DATA = (HashMap) msg.get("data");
                    preloadImages.preloadSuperSearch();
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    /**
     * WX_XCX_CONFIG keeps its previous value unless the reply holds a program-config map; any cast
     * failure is ignored.
     */
    protected void config_xcx() {
        ConfigService.getInstance(this).getConfig("program-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    HashMap data = (HashMap) msg.get("data");
                    if (data != null) {
                        HashMap program_config = (HashMap) data.get("program-config");
                        if (program_config != null) {
                            AppApplication.WX_XCX_CONFIG = program_config;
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

    /**
     * Copies parts of a user-config reply into globals, each in its own try, so one malformed part
     * doesn't stop the rest. style-user-config replaces FANS_PAGE_CONFIG only when present. The
     * other keys take whatever they hold, null included, as long as data itself is present.
     */
    private void setUserConfig(HashMap msg) {
        try {
            AppApplication.USER_DATA = (HashMap) msg.get("data");
        } catch (Exception e) {
        }
        try {
            AppApplication.USER_CONFIG = (HashMap) ((HashMap) msg.get("data")).get("user-config");
        } catch (Exception e) {
        }
        try {
            AppApplication.SHOPINFO_PAGE_CONFIG = (HashMap) ((HashMap) msg.get("data")).get("style-config");
        } catch (Exception e) {
        }
        try {
            HashMap map = (HashMap) ((HashMap) msg.get("data")).get("style-user-config");
            if (map != null) {
                AppApplication.FANS_PAGE_CONFIG = map;
            }
        } catch (Exception e) {
        }
        try {
            AppApplication.USER_EQUITY_TYPE = (HashMap) ((HashMap) msg.get("data")).get("user-type");
        } catch (Exception e) {
            Log.e("USER_EQUITY_TYPE", "============权益中心配置出错==========");
        }
        try {
            if (AppApplication.USER_CONFIG != null) {
                String is_youhuiquan = String.valueOf(AppApplication.USER_CONFIG.get("IS_YOUHUIQUAN"));
                // Both "1" and "1.0" count as on, the latter being how a number parsed as a double
                // prints. Anything else, a missing key included, stores false.
                if ("1".equals(is_youhuiquan) || "1.0".equals(is_youhuiquan)) {
                    SharedPreferencesUtils.put(WelComeActivity.this, "showyouhuiquan", true);
                } else {
                    SharedPreferencesUtils.put(WelComeActivity.this, "showyouhuiquan", false);
                }
            }
        } catch (Exception e) {
        }
    }

    //获取用户中心配置
    protected void getUserConfig() {
        // The cached reply is applied first, so the globals are filled without a network. The
        // fresh reply then overwrites them and replaces the cache; a reply without data is ignored
        // and the cache stays.
        String user_config_json = String.valueOf(SharedPreferencesUtils.get(this, "user_config", ""));
        if (!TextUtils.isEmpty(user_config_json)) {
            try {
                HashMap msg = (HashMap) JsonUtils.stringToJsonObject(user_config_json);
                setUserConfig(msg);
            } catch (Exception e) {
            }
        }
        ConfigService.getInstance(this).getConfig("user-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg == null || msg.get("data") == null) {
                    return;
                }
                SharedPreferencesUtils.put(WelComeActivity.this, "user_config", new Gson().toJson(msg));
                setUserConfig(msg);
            }

            @Override
            public void fail(HashMap map) {
                Log.i("ASDA", "fail");
            }
        });
        // img-config is handled on the main thread through the handler. It stores the login logo
        // and ad status, and sets the no-data and network-error texts. Each configured image URL
        // not yet in DownImageTable is downloaded under a fixed file name for its kind.
        ConfigService.getInstance(this).getConfig("img-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                HashMap img_config = (HashMap) data.get("img-config");
                                AppApplication.IMG_CONFIG = img_config;
                                if (img_config != null) {
                                    // String.valueOf turns a missing key into "null", hence the
                                    // extra text check. A missing logo stores "" and a missing ad
                                    // status stores "0".
                                    String denglu_logo = String.valueOf(img_config.get("DENGLU_LOGO"));
                                    if (!TextUtils.isEmpty(denglu_logo) && !"null".equals(denglu_logo)) {
                                        SharedPreferencesUtils.put(activity, "DENGLU_LOGO", denglu_logo);
                                    } else {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", "");
                                    }
                                    String app_ad_status = String.valueOf(img_config.get("APP_AD_STATUS"));
                                    if (!TextUtils.isEmpty(app_ad_status) && !"null".equals(app_ad_status)) {
                                        SharedPreferencesUtils.put(activity, "APP_AD_STATUS", app_ad_status);
                                    } else {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "APP_AD_STATUS", "0");
                                    }
                                    //预加载默认图
                                    String default_img = String.valueOf(img_config.get("DEFAULT_IMG"));
                                    if (!TextUtils.isEmpty(default_img) && !"null".equals(default_img)) {
                                        // The lookup is by URL, so an image already saved from
                                        // this URL is not fetched again. A new URL for the same
                                        // kind replaces the row with that file name in
                                        // saveFileToTable.
                                        List<DownImageTable> default_img_list = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(default_img)).list();
                                        if (default_img_list.size() == 0) {
                                            saveFileToTable(default_img, getPackageName() + "default_img.png");
                                        }
                                    }
                                    //预加载失败图
                                    String failure_img = String.valueOf(img_config.get("FAILURE_IMG"));
                                    if (!TextUtils.isEmpty(failure_img) && !"null".equals(failure_img)) {
                                        List<DownImageTable> failure_img_list = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(failure_img)).list();
                                        if (failure_img_list.size() == 0) {
                                            saveFileToTable(failure_img, getPackageName() + "failure_img.png");
                                        }
                                    }
                                    //预加载无数据图
                                    String nodata_img = String.valueOf(img_config.get("NODATA_IMG"));
                                    AppApplication.NODATA_TEXT = String.valueOf(img_config.get("NODATA_TEXT"));
                                    if (!TextUtils.isEmpty(nodata_img) && !"null".equals(nodata_img)) {
                                        List<DownImageTable> nodata_img_list = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(nodata_img)).list();
                                        if (nodata_img_list.size() == 0) {
                                            saveFileToTable(nodata_img, getPackageName() + "nodata_img.png");
                                        }
                                    }
                                    //预加载网络错误
                                    String neterr_img = String.valueOf(img_config.get("NETERR_IMG"));
                                    AppApplication.NETERR_TEXT = String.valueOf(img_config.get("NETERR_TEXT"));
                                    if (!TextUtils.isEmpty(neterr_img) && !"null".equals(neterr_img)) {
                                        List<DownImageTable> neterr_img_list = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(neterr_img)).list();
                                        if (neterr_img_list.size() == 0) {
                                            saveFileToTable(neterr_img, getPackageName() + "neterr_img.png");
                                        }
                                    }
                                    //预加载加载动画
                                    String loading_gif = String.valueOf(img_config.get("LOADING_GIF"));
                                    if (!TextUtils.isEmpty(loading_gif) && !"null".equals(loading_gif)) {
                                        List<DownImageTable> loading_gif_list = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(loading_gif)).list();
                                        if (loading_gif_list.size() == 0) {
                                            saveFileToTable(loading_gif, getPackageName() + "loading_gif.gif");
                                        }
                                    }
                                    //预加载app_wuquan
                                    String app_wuquan = String.valueOf(img_config.get("APP_WUQUAN"));
                                    String app_lingquan = String.valueOf(img_config.get("APP_LINGQUAN"));
                                    // Assigned without the emptiness check, so a missing
                                    // APP_LINGQUAN stores the text "null".
                                    AppApplication.GOODINFOLINGQUANBG = app_lingquan;
                                    if (!TextUtils.isEmpty(app_wuquan) && !"null".equals(app_wuquan)) {
                                        List<DownImageTable> app_wuquan_list = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(app_wuquan)).list();
                                        if (app_wuquan_list.size() == 0) {
                                            saveFileToTable(app_wuquan, getPackageName() + "nuquan.png");
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in this block clears the stored login logo.
                            SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", "");
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    //下载资源文件，同时保存到数据库
    public void saveFileToTable(final String url, final String fileName) {
        // Downloads on a new thread. A URL that doesn't contain "http" is taken as relative to
        // BASEURL; for example, "/upload/a.png" becomes BASEURL + "/upload/a.png". A failed
        // download leaves the table untouched. Rows are keyed by fileName: an existing row gets
        // the new URL and bytes; otherwise a new row is created with the current time in
        // milliseconds as its creation time.
        new Thread() {
            @Override
            public void run() {
                final String imageUrl;
                if (!url.contains("http")) {
                    imageUrl = Url.getInstance().BASEURL + url;
                } else {
                    imageUrl = url;
                }
                byte[] f_b = null;
                try {
                    f_b = Tools.getFileByteFormHttp(imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (f_b != null) {
                    try {
                        List<DownImageTable> data = dao.queryBuilder().where(DownImageTableDao.Properties.FileName.eq(fileName)).list();
                        if (data.size() > 0) {
                            data.get(0).setUrl(imageUrl);
                            data.get(0).setFileByte(f_b);
                            dao.insertOrReplace(data.get(0));
                        } else {
                            DownImageTable downImageTable = new DownImageTable();
                            downImageTable.setUrl(imageUrl);
                            downImageTable.setCreateTime(String.valueOf(new Date().getTime()));
                            downImageTable.setFileName(fileName);
                            downImageTable.setFileByte(f_b);
                            dao.insertOrReplace(downImageTable);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }.start();

    }

    //素材配置
    protected void config_5() {
        // Stores the data map as MATERIAL_TOP_DATA, null included, then preloads its images;
        // failures are ignored.
        ConfigService.getInstance(WelComeActivity.this).getMaterialConfig(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap jsonObject = (HashMap) msg.get("data");
                AppApplication.MATERIAL_TOP_DATA = jsonObject;
                preloadImages.preloadMaterial();
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    //超级代言tab配置
    protected void config_4() {
        // On code "0" the content text is parsed into SUPER_CONFIG_TOP and its images are
        // preloaded. Other codes and failures leave it unchanged.
        ConfigService.getInstance(this).getAppConfig("7", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if ("0".equals(String.valueOf(data.get("code")))) {
                    HashMap dt = (HashMap) data.get("data");
                    String json = String.valueOf(dt.get("content"));
                    ArrayList list = new ArrayList();
                    AppApplication.SUPER_CONFIG_TOP = new Gson().fromJson(json, ArrayList.class);
                    preloadImages.proloadSuperImg();
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    //轮播图
    protected void config_3() {
        // Same cache-then-network pattern as config_2, for HOME_SLIDES_DATA. It shares ERROR_NUM
        // with the other two retrying parts and doesn't affect CONFIG_TIMES.
        String HOME_SLIDES_DATA = String.valueOf(SharedPreferencesUtils.get(this, "HOME_SLIDES_DATA", ""));
        if (!TextUtils.isEmpty(HOME_SLIDES_DATA)) {
            AppApplication.HOME_SLIDES_DATA = new Gson().fromJson(HOME_SLIDES_DATA, HashMap.class);
            config_3_isOK = true;
        }
        ConfigService.getInstance(this).getHomeSlides(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    try {
                        AppApplication.HOME_SLIDES_DATA = (HashMap) msg.get("data");
                        SharedPreferencesUtils.put(activity, "HOME_SLIDES_DATA", new Gson().toJson(AppApplication.HOME_SLIDES_DATA));
                        return;

                    } catch (Exception e) {
                    }

                } else {
                    if (!config_3_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_3();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap map) {
                if (!config_3_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_3();
                    }
                }
            }
        });
    }

    //总的初始化
    protected void initConfig() {
        //获取用户中心配置
        getUserConfig();

        // All requests start at once, and only config_1 feeds CONFIG_TIMES. Only config_1,
        // config_2 and config_3 retry and count errors. The rest update globals whenever their
        // replies arrive, which can be after the screen has moved on.
        config_1();
        config_2();
        config_3();
        getSuperDoorConfig();
        config_4();
        config_5();

        config_6();

        config_xcx();
    }

    //获取超级大门配置
    protected void getSuperDoorConfig() {
        // Replaces SUPERDOORCONFIGDATA with the reply's data list. A wrong type is caught, and
        // failures are ignored.
        SuperService.getInstance(this).getBrandListAll(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    ArrayList data = (ArrayList) msg.get("data");
                    AppApplication.SUPERDOORCONFIGDATA = data;
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    //获取领券的背景图
    @Deprecated
    protected void getGoodsInfoLingQuanBg() {
        // Data containing "http" is used as it is; anything else is prefixed with BASEURL. For
        // example, "/img/bg.png" becomes BASEURL + "/img/bg.png".
        ConfigService.getInstance(this).user_applingquan(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg != null) {
                    String bg = String.valueOf(msg.get("data"));
                    if (!TextUtils.isEmpty(bg) && bg.contains("http")) {
                        AppApplication.GOODINFOLINGQUANBG = bg;
                    } else {
                        AppApplication.GOODINFOLINGQUANBG = Url.getInstance().BASEURL + bg;
                    }
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    /**
     * The timer half of the readiness count. After one second the count rises by one on the worker
     * thread, and message 0 asks the main thread to check it. An interrupted sleep skips both
     * steps.
     */
    protected void startTime() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    CONFIG_TIMES += 1;
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * A null activity counts as not alive. isDestroyed exists only from API 17, so older devices
     * check isFinishing alone.
     */
    public boolean isAlive() {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                return true;
            } else {
                return false;
            }
        }

        return !activity.isFinishing();
    }

}
