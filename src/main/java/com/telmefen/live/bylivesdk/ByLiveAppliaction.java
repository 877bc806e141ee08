/*
 * Keeps the running Application in a static field, assigned when the platform calls onCreate, so
 * code without a Context can reach it through get(); also holds a global debug flag that starts as
 * true.
 */
package com.telmefen.live.bylivesdk;

import android.annotation.SuppressLint;
import android.app.Application;

public class ByLiveAppliaction extends Application {
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    public static boolean ISDEBUG = true;


    public static Application get() {
        if (application == null) {
            synchronized (ByLiveAppliaction.class){
                if (application == null) {
                    new ByLiveAppliaction();
                }
            }
        }
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }


    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public static void setDEBUG(Boolean isdebug) {
        ISDEBUG = isdebug;
    }


}
