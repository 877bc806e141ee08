/*
 * Single-method callback that hands an Intent back to whoever implements it.
 */
package com.telmefen.swrj.app.base;

import android.content.Intent;

/**
 * 回调意图
 */
public interface CallBackIntent {
    void onResult(Intent intent);
}
