/*
 * Application class that holds process-wide state: the instance, the application context, and many
 * static flags, strings, maps and lists that other code fills and reads. onCreate sets the static
 * references and initialises Url. It also registers lifecycle callbacks that count started
 * activities, so IS_ON_FRONT is set whenever the app comes to the front. reInitApp restarts from
 * WelComeActivity in a fresh task.
 */
package com.telmefen.swrj.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.bumptech.glide.request.target.ViewTarget;
import com.telmefen.swrj.app.base.baidu.service.LocationService;
import com.telmefen.swrj.base.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The application: holds the configuration the start screen loads from the server, shared by
 * every screen through these static fields.
 */
public class AppApplication extends Application {

    /**
     * Set in onCreate, so it is null before the Application has been created.
     */
    public static AppApplication instance;
    /**
     * Holds the application context rather than an Activity, so keeping it in a static field does
     * not keep a screen alive.
     */
    private static Context context;

    public static boolean ISDUG = false;
    //1: started through WelComeActivity; else the process was restored and the app starts again
    public static int APP_STATUS = 0;
    public static boolean IS_FIRST = true;
    //set each time the app comes to the front, cleared by the first screen that reads it
    public static boolean IS_ON_FRONT = false;
    public static boolean IS_SHOW_SEARCH = true;
    public static boolean isUpdatingApp = false;
    public static boolean ISPRELOADSHANGCHENG = false;
    public static int IS_APP_STORE = 0;
    public static int ISMALLSHOP = 0;
    public static int ISMALLUNDERSHOP = 0;

    public static String WX_APP_ID = "";
    public static String OAUTHURL = "";
    public static String NODATA_TEXT = "";
    public static String NETERR_TEXT = "";
    public static String GOODINFOLINGQUANBG = "";
    public static String BXM_APPID = "";
    public static String BXM_FLOATBTNID = "";

    /**
     * Raw HashMaps without type parameters. Nothing here assigns them, so they stay null until set
     * and readers must check for null.
     */
    public static HashMap USER_CONFIG;
    public static HashMap USER_DATA;
    public static HashMap USER_EQUITY_TYPE;
    public static HashMap SHOPINFO_PAGE_CONFIG;
    public static HashMap FANS_PAGE_CONFIG;
    public static HashMap WX_XCX_CONFIG;
    public static HashMap IMG_CONFIG;
    public static HashMap THEME;
    public static HashMap H5_SHOUYE;
    public static HashMap FOOTERDATA;
    public static HashMap HOME_SLIDES_DATA;
    public static HashMap SUPERSEARCH_DATA;
    public static HashMap MATERIAL_TOP_DATA;
    public static HashMap<String, String> JUMP_SCHEME_LIST;
    public static List HOMEN_CONTENT;
    public static List HOMEN_CHILD_CONTENT;
    public static ArrayList SUPER_CONFIG_TOP;
    public static ArrayList MYSELFTCONFIG;
    public static ArrayList SUPERDOORCONFIGDATA;

    public LocationService locationService;
    public Vibrator mVibrator;

    /**
     * Number of activities between onStart and onStop. Only the lifecycle callbacks below change
     * it, and they run on the main thread.
     */
    private int startedActivities = 0;

    static {
        //the adapters keep their own tags on the views Glide loads into
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are set first, so later code in the process can reach the
        // Application and its context.
        instance = this;
        context = getApplicationContext();
        Url.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the count as it was before this start, so only the
                // step from 0 to 1 sets IS_ON_FRONT. For example, when moving between two screens
                // the next one starts before the previous one stops, so the count goes from 1 to 2
                // and the flag is not set.
                if (startedActivities++ == 0) {
                    IS_ON_FRONT = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the count falls to 0 no activity is visible, and the next start sets the
                // flag again.
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getMyAppContext() {
        return context;
    }

    //the process came back without its start: run the start again
    public static void reInitApp() {
        Intent intent = new Intent(context, WelComeActivity.class);
        // NEW_TASK is required to start an activity from a non-Activity context, and CLEAR_TASK
        // drops the restored back stack so the start screen runs alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
