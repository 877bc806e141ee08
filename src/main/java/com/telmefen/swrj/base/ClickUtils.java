/*
 * Throttles clicks across the whole app through one static timestamp. isFastClick returns true and
 * records the time only when at least the interval (1000 ms, or the given time) has passed since
 * the last accepted click.
 */
package com.telmefen.swrj.base;

//防止快速点击
public class ClickUtils {
    /**
     * 两次点击按钮之间的点击间隔不能少于1000毫秒
     */
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = true;
            lastClickTime = currentClickTime;
        }
        return flag;
    }
    public static boolean isFastClick(int time) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= time) {
            flag = true;
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
