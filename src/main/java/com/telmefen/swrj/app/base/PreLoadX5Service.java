/*
 * Started service that warms up the QbSdk web engine: onCreate starts environment setup with a
 * logging callback, then pre-initializes the core if it is not yet ready. Binding is refused,
 * since onBind returns null.
 */
package com.telmefen.swrj.app.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class PreLoadX5Service extends Service {

    private String TAG = "PreLoadX5Service";
    private PreloadImages preloadImages;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created with the service as its context; nothing else in this class uses it.
        preloadImages = new PreloadImages(this);
        initX5();

        preinitX5WebCore();

    }

    private void preinitX5WebCore() {

        if (!QbSdk.isTbsCoreInited()) {
            Log.e(TAG, "预加载中...preinitX5WebCore");
            QbSdk.preInit(getApplicationContext(), null);
        }
    }

    /**
     * Field initializers run before onCreate, so cb is ready when initX5 passes it on.
     */
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean arg0) {
            //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            Log.e(TAG, " onViewInitFinished is " + arg0);
        }

        @Override
        public void onCoreInitFinished() {
            Log.e(TAG, "预加载中...onCoreInitFinished");
        }
    };

    private void initX5() {
        // Any exception from setup is swallowed, so preinitX5WebCore still runs afterwards.
        try {
            QbSdk.initX5Environment(getApplicationContext(), cb);
            Log.e(TAG, "预加载中...");
        } catch (Exception e) {
        }
    }
}
