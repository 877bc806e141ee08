/*
 * Checks for a newer package each time the service is started and, when the reply allows an in-app
 * download, queues it with the system DownloadManager. Each start runs its own query and calls
 * stopSelf with that start's id once the query ends, whether it succeeded, failed or threw.
 */
package com.telmefen.swrj.app.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 后台下载最新的安装包：向服务端查询升级信息，有新版本且是应用内下载（download_type 不为 2）时，
 * 交给系统下载管理器下载到应用的下载目录，通知栏显示进度；查询结束后服务停止。
 */
public class DownLoadService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        ConfigService.getInstance(this).updateApp(AppUtils.getVerName(this), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // Any exception here, such as data being null or not a HashMap, is swallowed so
                // stopSelf below still runs.
                try {
                    if ("0".equals(String.valueOf(map.get("code")))) {
                        HashMap data = (HashMap) map.get("data");
                        String url = String.valueOf(data.get("download_url"));
                        // A missing download_url becomes the string "null" through String.valueOf,
                        // so it is rejected like an empty one; download_type "2" also skips the
                        // download.
                        if (!"2".equals(String.valueOf(data.get("download_type"))) && !TextUtils.isEmpty(url) && !"null".equals(url)) {
                            downloadApk(url, String.valueOf(data.get("version")));
                        }
                    }
                } catch (Exception e) {
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so an
                // older query ending cannot cut short a newer one.
                stopSelf(startId);
            }

            @Override
            public void fail(HashMap map) {
                stopSelf(startId);
            }
        });
        // Not sticky: the system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    private void downloadApk(String url, String version) {
        String appName = AppUtils.getAppName(this);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setDescription("版本更新 " + version);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        // The file lands in the app's external files Downloads folder as appName_version.apk;
        // version "2.3" gives appName + "_2.3.apk", and a missing version gives "_null.apk".
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, appName + "_" + version + ".apk");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
