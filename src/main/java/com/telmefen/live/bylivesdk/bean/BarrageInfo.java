/*
 * Holds a title and content string plus an int resId the constructor leaves at zero.
 */
package com.telmefen.live.bylivesdk.bean;

/**
 * Module : Module : 直播-弹幕
 * Description : 弹幕消息。
 */
public class BarrageInfo {
    public String title;
    public String content;
    public int resId;

    public BarrageInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
