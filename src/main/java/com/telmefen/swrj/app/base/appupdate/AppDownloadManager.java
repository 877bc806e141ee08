/*
 * downloadApk queues a request with the system DownloadManager, keeps its id and posts the poll
 * runnable on the main looper. Each poll reads the row for that id, passes the percent to the
 * listener and posts itself again after POLL_MS. Polling ends when the status is successful, which
 * calls install, or failed. Each instance follows one download at a time: a new downloadApk call
 * replaces downloadId and restarts the poll.
 */
package com.telmefen.swrj.app.base.appupdate;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * Downloads a new version of the app with the system download manager (shown in the
 * notifications), reports the progress in percent to the listener twice a second, and opens the
 * installer when the file is complete.
 */
public class AppDownloadManager {
    private static final long POLL_MS = 500;
    private final Activity activity;
    private final DownloadManager downloadManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnUpdateListener updateListener;
    private long downloadId = -1;

    public interface OnUpdateListener {
        void update(float progress);
    }

    public AppDownloadManager(Activity activity) {
        this.activity = activity;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Starts the download; an address that is not http(s) throws IllegalArgumentException.
     */
    public void downloadApk(String apkUrl, String title, String desc) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is written to the app's own external Downloads folder under the fixed name
        // app_update.apk.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "app_update.apk");
        downloadId = downloadManager.enqueue(request);
        // Removing the callback first keeps a second call from running two poll loops at once.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // A null cursor or a missing row ends polling with no retry and no callback.
            if (cursor == null) {
                return;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // A non-positive total, as while the size is still unknown, reports nothing. For
                // example, 3,000,000 of 12,000,000 bytes reports 25.0.
                if (updateListener != null && total > 0) {
                    updateListener.update(done * 100f / total);
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    install();
                } else if (status != DownloadManager.STATUS_FAILED) {
                    handler.postDelayed(this, POLL_MS);
                }
            } finally {
                cursor.close();
            }
        }
    };

    private void install() {
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri that the download manager hands
        // out, and NEW_TASK allows the start outside the activity's own flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
