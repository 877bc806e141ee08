package com.telmefen.swrj.app.base.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 图片加载接口
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * 赋值
     *
     * @param context 上下文
     * @param path    图片路径
     * @param view    容器
     */
    void displayImage(Context context, Object path, T view);

    /**
     * 初始化ImageView
     *
     * @param context 上下文
     * @return 图片控件
     */
    T createImageView(Context context);
}
