package com.telmefen.swrj.app.base.banner.listener;

/**
 * 使用OnBannerListener替换
 */
@Deprecated
public interface OnBannerClickListener {

    /**
     * Banner item 点击事件
     *
     * @param position 位置
     */
    void OnBannerClick(int position);
}
