// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): sharing goes through the Weibo
// app, which is not available here, so a share is dropped.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
    public String title;
    public String description;
}
