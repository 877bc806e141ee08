package com.telmefen.swrj.app.base.banner.listener;

/**
 * Banner 监听器
 */
public interface OnBannerListener {

    /**
     * Banner item 点击事件
     *
     * @param position 位置
     */
    void OnBannerClick(int position);
}
