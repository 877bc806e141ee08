package com.telmefen.swrj.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telmefen.swrj.app.AppApplication;

import java.util.List;

/**
 * The app's and the device's identity: names, versions, device ids, memory, the top screen.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** Told whether the H5 resources changed since the last check. */
    public interface CheckIsUpdatedHtmlLister {
        void updated(boolean isCleared);
    }

    /**
     * Returns null if the app's own package can't be read. Callers turn that into "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The app's version name, for the H5 pages that have no context to hand. */
    public static String getAppVersion() {
        // Needs AppApplication's context to be set already.
        return getVerName(AppApplication.getMyAppContext());
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static boolean canReadPhone(Context context) {
        // This checks the runtime grant of READ_PHONE_STATE, not only the manifest entry.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device's IMEI where the system still gives it, else its ANDROID_ID (the system keeps
     * IMEIs from apps since Android 10).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android 10 (Q) the system withholds the device id from ordinary apps, so the
            // call is skipped there.
            if (tm != null && canReadPhone(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        // Falls back to ANDROID_ID when the IMEI is missing, denied or empty. Callers can't assume
        // the value is an IMEI.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null. Returns "" only when both sources are empty.
        return imei == null ? "" : imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The same Android 10 rule applies to the subscriber id. Otherwise the result is "".
            if (tm != null && canReadPhone(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imsi = tm.getSubscriberId();
                return imsi == null ? "" : imsi;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /** The SIM's own number where the system gives it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUserPhone(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // There is no version check here. Any failure, including a refused permission, gives
            // "".
            if (tm != null && canReadPhone(context)) {
                String phone = tm.getLine1Number();
                return phone == null ? "" : phone;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /** Free memory in bytes; it is logged as well. */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // ">> 20" turns bytes into MB. For example, 3221225472 >> 20 = 3072.
        Log.i(TAG, "avail memory: " + (info.availMem >> 20) + " MB");
        return info.availMem;
    }

    /** Class name of the screen on top of the app's task, or "" when it can't be told. */
    public static String getTopActivity(Activity activity) {
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // From Android 5 getRunningTasks only reports the caller's own tasks, so this only
            // names this app's screens.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && tasks.size() > 0 && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /** Brings the app to the front, or starts it when it isn't running. */
    public static void setTopApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed when context is not an activity. RESET_TASK_IF_NEEDED with the
        // launcher intent brings an existing task forward instead of starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
