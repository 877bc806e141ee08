/*
 * Copies plain text to the system clipboard under the label "text" and shows a centered
 * confirmation toast.
 */
package com.telmefen.swrj.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ClipboardUtil {
    public static void copeValue(Activity activity, String value){
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", value);
        cm.setPrimaryClip(myClip);
        Toast toast = Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Does the same steps as the Activity overload. Java picks this one whenever the argument's
     * static type is a Context that is not an Activity.
     */
    public static void copeValue(Context context, String value){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", value);
        cm.setPrimaryClip(myClip);
        Toast toast = Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
