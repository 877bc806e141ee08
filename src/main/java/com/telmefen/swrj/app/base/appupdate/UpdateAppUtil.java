/*
 * Checks the server for a newer app version and, when the user should be prompted, shows an update
 * dialog that either hands the download URL to an external viewer or downloads the package in-app
 * with live progress. The flow is: updateApp queries ConfigService, its callback parses the reply
 * into a DownLoadInfo and sends message 0 (or 201 for "no update") to the caller's Handler or this
 * class's own one, and the internal Handler decides whether to call showUpdateDialog, whose
 * confirm path leads to downApp. One shared instance is kept, but the static context and download
 * manager are replaced on every getInstance call. When no dialog is shown on the first check, an
 * EVENT_MY_SEARCH_UPDATE message is posted on EventBus, and AppApplication.IS_FIRST is cleared.
 */
package com.telmefen.swrj.app.base.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.dialog.UpdateAppDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UpdateAppUtil {

    private final String TAG = "UpdateAppUtil";
    /**
     * Replaced on each getInstance call, so the Handler, dialogs and toasts always use the most
     * recently passed context.
     */
    private static Context context;
    /**
     * Rebuilt on every getInstance call, so the progress listener set in downApp attaches to the
     * newest manager.
     */
    private static AppDownloadManager mDownloadManager;
    private static UpdateAppUtil updateAppUtil;
    /**
     * Set by updateApp; when true, the dialog is shown even for a version the user has already
     * declined.
     */
    private boolean isForceCheck = false;
    private UpdateAppDialog updateAppDialog = null;
    private Handler handler;

    /**
     * The context must be an Activity, because of the cast below. Only the first call creates the
     * instance, and with it the Handler; later calls only swap the context and download manager.
     */
    public static UpdateAppUtil getInstance(Context context) {
        UpdateAppUtil.context = context;
        mDownloadManager = new AppDownloadManager((Activity) context);
        if (updateAppUtil == null) {
            updateAppUtil = new UpdateAppUtil();
        }
        return updateAppUtil;
    }

    public AppDownloadManager getmDownloadManager() {
        return mDownloadManager;
    }

    /**
     * Any exception from initHandler is swallowed here, which leaves handler unset.
     */
    private UpdateAppUtil() {
        try {

            initHandler();
        } catch (Exception e) {

        }
    }

    private void initHandler() throws Exception {
        // A Handler built without an explicit Looper binds to the current thread's Looper, so the
        // first getInstance call must run on a thread that has one, such as the main thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 carries a DownLoadInfo from updateApp; message 201 means the server
                // reported no update.
                switch (msg.what) {
                    case 0:
                        DownLoadInfo info = (DownLoadInfo) msg.obj;
                        // "NOUPAPP" holds the version the user last declined; it defaults to ""
                        // when nothing has been stored.
                        String noupapp_version = String.valueOf(SharedPreferencesUtils.get(context, "NOUPAPP", ""));
                        // The dialog is shown when the offered version is not the declined one,
                        // when the check is forced, or when the server flags the update as forced.
                        // For example, if "2.1" was declined and the server offers "2.1" with
                        // is_force 0 on an automatic check, there is no dialog; with is_force 1,
                        // the dialog is shown.
                        if (!noupapp_version.equals(info.getVersion()) || isForceCheck || info.getIs_force() != 0) {

                            try {

                                showUpdateDialog(info);
                            } catch (Exception e) {

                            }
                            AppApplication.IS_FIRST = false;
                        } else {
                            // The event is posted only on the first check, so listeners waiting on
                            // the update check can continue when no dialog appears.
                            if (AppApplication.IS_FIRST) {
                                Message message = new Message();
                                message.what = EventConstant.EVENT_MY_SEARCH_UPDATE;
                                EventBus.getDefault().post(message);
                            }
                            AppApplication.IS_FIRST = false;
                        }
                        break;
                    case 201:
                        ToastUtils.showCenter(context, "已是最新版本");
                        break;
                }
                return false;
            }
        });
    }

    private void showUpdateDialog(final DownLoadInfo downLoadInfo) throws Exception {
        updateAppDialog = new UpdateAppDialog(context, R.style.dialog, downLoadInfo.getUpdate_logs(), downLoadInfo.getIs_force(), new UpdateAppDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // A download_type of 2 opens the URL in another app. Every other value
                    // downloads the package in-app.
                    if (downLoadInfo.download_type == 2) {
                        try {
//                          用外部应用打开下载地址
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(downLoadInfo.getDownload_url());
                            intent.setData(content_url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // A null URL, or no app able to view the URI, ends in the catch and
                            // shows a toast instead.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showCenter(context, "下载地址不合法，或不存在...");
                        }
                    } else {
                        // Marks the app as updating before the download starts.
                        AppApplication.isUpdatingApp = true;
                        downApp(dialog, downLoadInfo);
                        ((UpdateAppDialog) dialog).setText("下载中,请稍后...");
                        dialog.dismiss();
                        updateAppDialog.setLoading();
                    }
                } else {
                    // Declining records the offered version, so later automatic checks skip it
                    // unless the check or the update is forced. The event is posted each time the
                    // user declines.
                    if (downLoadInfo.getVersion() != null) {
                        SharedPreferencesUtils.put(context, "NOUPAPP", downLoadInfo.getVersion());
                    }
                    Message message = new Message();
                    message.what = EventConstant.EVENT_MY_SEARCH_UPDATE;
                    EventBus.getDefault().post(message);
                }
            }
        });
        updateAppDialog.show();
    }

    /**
     * Does nothing until showUpdateDialog has created a dialog.
     */
    public void setText(String msg) {
        if (updateAppDialog != null) {
            updateAppDialog.setText(msg);
        }
    }


    /**
     * Registers the progress listener on the current download manager first, then starts the
     * download with the app's name as the title.
     */
    private void downApp(final Dialog dialog, DownLoadInfo downLoadInfo) {
        String appName = AppUtils.getAppName(context);
        String desc = "版本更新";
        mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
            @Override
            public void update(final float progress) {
                Log.i(TAG, "当前下载进度" + progress);
                if (dialog instanceof UpdateAppDialog) {
                    // Posting through handler runs the dialog update on the handler's thread,
                    // whatever thread reports progress. The float is truncated, so 42.9 becomes
                    // 42.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((UpdateAppDialog) dialog).setProgress((int) progress);
                        }
                    });
                }
            }
        });
        try {
            mDownloadManager.downloadApk(downLoadInfo.getDownload_url(), appName, desc);
        } catch (Exception e) {
            // A download failure is reported as a toast, also posted through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCenter(context, "下载地址不合法，或不存在...");
                }
            });
        }
    }

    /**
     * Sends the installed version name to the server. Results go to hdler when it is given, or
     * else to this class's own handler.
     */
    public void updateApp(boolean isForceCheck, final Handler hdler) {
        this.isForceCheck = isForceCheck;
        ConfigService.getInstance(context).updateApp(AppUtils.getVerName(context), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // A code of "0" means update data is present. Any other code is treated as
                // "already up to date".
                String code = String.valueOf(hashMap.get("code"));
                if ("0".equals(code)) {
                    // The data map is turned back into JSON and then parsed as a DownLoadInfo. If
                    // parsing fails, the exception is swallowed and no message is sent.
                    String data = new Gson().toJson(hashMap.get("data"));
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            DownLoadInfo downLoadInfo = new Gson().fromJson(data, new TypeToken<DownLoadInfo>() {
                            }.getType());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = downLoadInfo;
                            if (hdler == null) {
                                handler.sendMessage(msg);
                            } else {
                                hdler.sendMessage(msg);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (AppApplication.IS_FIRST) {
                        Message message = new Message();
                        message.what = EventConstant.EVENT_MY_SEARCH_UPDATE;
                        EventBus.getDefault().post(message);
                    }
                    AppApplication.IS_FIRST = false;
                    // With the internal handler, the "latest version" toast appears only on forced
                    // checks. A caller-supplied handler always receives 201.
                    if (hdler == null) {
                        if (isForceCheck) {
                            handler.sendEmptyMessage(201);
                        }
                    } else {
                        hdler.sendEmptyMessage(201);
                    }
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                // On failure the event is posted only if this is the first check. IS_FIRST is left
                // unchanged, so a later check can still post it.
                if (AppApplication.IS_FIRST) {
                    Message message = new Message();
                    message.what = EventConstant.EVENT_MY_SEARCH_UPDATE;
                    EventBus.getDefault().post(message);
                }
            }
        });
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    public boolean isShowingUpdateDialog() {
        if (updateAppDialog != null) {
            return updateAppDialog.isShowing();
        }
        return false;
    }

    /**
     * Gson target for the server's "data" object, with JSON keys matching the field names. version
     * and device_type keep their defaults when the reply omits them.
     */
    class DownLoadInfo implements Serializable {
        private String version = "";
        private int device_type = 1;
        private int download_type;//2：外部打开下载地址，其他：内部下载
        private String download_url;
        /**
         * A nonzero value forces the dialog to appear, even for a declined version.
         */
        private int is_force;
        private String update_log;
        /**
         * Passed to the dialog as the change list. update_log is not read by this class.
         */
        private ArrayList<String> update_logs;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getDownload_type() {
            return download_type;
        }

        public void setDownload_type(int download_type) {
            this.download_type = download_type;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }

        public ArrayList<String> getUpdate_logs() {
            return update_logs;
        }

        public void setUpdate_logs(ArrayList<String> update_logs) {
            this.update_logs = update_logs;
        }
    }
}
