/*
 * Shows short or long toasts from text or a string resource, most of them centred on screen. Every
 * method wraps its work in a catch-all, so any exception while creating or showing the toast is
 * swallowed and never reaches the caller.
 */
package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {


    public static void showCenter(Context context, CharSequence str) {
        try {
            Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {

        }
    }

    public static void showCenterLongTime(Context context, CharSequence str) {
        try {
            Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {

        }

    }


    /**
     * long_time is passed straight to makeText as the duration, so it is meant to be
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showCenter(Context context, CharSequence str, int long_time) {
        try {

            Toast toast = Toast.makeText(context, str, long_time);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {

        }
    }

    /**
     * redId is a string resource id resolved by makeText; an unknown id throws inside makeText and
     * the catch swallows it, so nothing is shown.
     */
    public static void showCenter(Context context, int redId) {
        try {

            Toast toast = Toast.makeText(context, redId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {

        }

    }

    public static void showCenter(Context context, int redId,int long_time) {
        try {

            Toast toast = Toast.makeText(context, redId, long_time);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {

        }

    }

    /**
     * Unlike the showCenter methods, this one keeps the platform's default toast position.
     */
    public static void show(Context context, CharSequence str) {
        try {
            Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    public static void show(Context context, CharSequence str, int long_time) {
        try {

            Toast toast = Toast.makeText(context, str, long_time);
            toast.setGravity(long_time, 0, 0);
            toast.show();
        } catch (Exception e) {

        }

    }
}
