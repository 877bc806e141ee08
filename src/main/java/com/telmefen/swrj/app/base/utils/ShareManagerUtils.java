package com.telmefen.swrj.app.base.utils;

import android.content.Context;

import com.xu.my_library.ShareManager;

/**
 * The app's name for the share manager of com.xu.my_library (image shares to WeChat and QQ);
 * the work is done there.
 */
public class ShareManagerUtils extends ShareManager {

    public ShareManagerUtils(Context context) {
        // Passes the context straight to ShareManager.
        super(context);
    }
}
