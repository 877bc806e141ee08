/*
 * Callback interface that receives a maximum width and height as an int array.
 */
package com.telmefen.swrj.app.component;

/**
 * 最大宽高回调接口
 */
interface ImageMaxwhCallBackLister {
    void callback(int[] widthAndHeight);
}
