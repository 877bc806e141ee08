/*
 * Runtime-permission helpers for an Activity. On API levels above Lollipop, each check method asks
 * ActivityCompat whether a fixed set of permissions is granted. If so it returns true; otherwise
 * it starts a system request for a permission array and returns false at once. The user's answer
 * arrives later in the Activity's onRequestPermissionsResult under the shared REQUEST_CODE, so
 * callers must check again there. On Lollipop and earlier every method returns true without
 * checking. Logs use ContentValues.TAG through the static import.
 */
package com.telmefen.swrj.base;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.telmefen.swrj.app.base.utils.ToastUtils;

public class PermissionUtils {

    /**
     * Requested by checkPermission: the four permissions it checks plus both location permissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Requested and checked by checkPermissionLocation.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Requested by checkPermissionCamera, matching the four permissions it checks.
     */
    private static String[] PERMISSIONS_STORAGE_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    /**
     * Requested by checkPermissionBegin, although only the write-storage permission decides its
     * result.
     */
    private static String[] PERMISSIONS_STORAGE_BEGIN = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Shared by all four request calls, so the result callback cannot tell from the code alone
     * which method asked.
     */
    private static int REQUEST_CODE = 1;
    /**
     * 判断权限
     */
    public static boolean checkPermission(Activity context) {
        // Only this method shows toasts, in each of its three branches, besides logging.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                Log.d(TAG, "已有权限");
                ToastUtils.showCenter(context,"已有权限");
                return true;
            } else {
                // 一次请求多个权限, 如果其他有权限是已经授予的将会自动忽略掉
                ActivityCompat.requestPermissions(
                        context,
                        PERMISSIONS_STORAGE,
                        REQUEST_CODE
                );

                ToastUtils.showCenter(context,"申请权限");
                // False means a request was started, not that it was denied; the grant result
                // comes later with code 1.
                return false;
            }
        }else{
            ToastUtils.showCenter(context,"无需申请权限");
            Log.d(TAG, "小于 6.0");
            return true;
        }
    }


    /**
     * 判断权限
     */
    public static boolean checkPermissionCamera(Activity context) {
        // Checks the same four permissions as checkPermission, but shows no toast and requests
        // exactly those four.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                Log.d(TAG, "已有权限");
                return true;
            } else {
                // 一次请求多个权限, 如果其他有权限是已经授予的将会自动忽略掉
                ActivityCompat.requestPermissions(
                        context,
                        PERMISSIONS_STORAGE_CAMERA,
                        REQUEST_CODE
                );


                return false;
            }
        }else{
            Log.d(TAG, "小于 6.0");
            return true;
        }
    }

    /**
     * 判断权限
     */
    public static boolean checkPermissionBegin(Activity context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Only WRITE_EXTERNAL_STORAGE is tested, so true is returned once it is granted, even
            // if READ_PHONE_STATE is not.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED

                    ) {
                // 一次请求多个权限, 如果其他有权限是已经授予的将会自动忽略掉
                ActivityCompat.requestPermissions(
                        context,
                        PERMISSIONS_STORAGE_BEGIN,
                        REQUEST_CODE
                );


                return false;
            } else {

                Log.d(TAG, "已有权限");
                return true;
            }
        }else{
            Log.d(TAG, "小于 6.0");
            return true;
        }
    }


    /**
     * 判断权限
     */
    public static boolean checkPermissionLocation(Activity context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Both the fine and coarse location permissions must be granted for true.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {

                Log.d(TAG, "已有权限");
                return true;
            } else {
                // 一次请求多个权限, 如果其他有权限是已经授予的将会自动忽略掉
                ActivityCompat.requestPermissions(
                        context,
                        PERMISSIONS_LOCATION,
                        REQUEST_CODE
                );


                return false;
            }
        }else{
            Log.d(TAG, "小于 6.0");
            return true;
        }
    }

}
