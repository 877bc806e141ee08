// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): sharing goes through the Weibo
// app, which is not available here, so a share is dropped.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}
