/*
 * Sends a shared item to a chosen group through sendToWXGroup, or straight away through sendToPyq,
 * once a login token is stored. Each public entry point opens the login screen when the TOKEN
 * preference is empty. For groups, the group list is fetched first and a picker dialog is shown on
 * the UI thread; the chosen group then receives the item. Failures are dropped silently; only
 * success shows a centred toast.
 */
package com.telmefen.swrj.app.shopinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.ShareAutoSelectGroupDialog;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.FaDanService;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingDetailShareUtils {
    /**
     * Returns right after opening the login screen, so no request is made without a token. The
     * response must hold data.group_list. A missing data map throws inside the try and, like an
     * empty list, shows no dialog.
     */
    public static void showShareAutoSelectGroupDialog(final Activity context, final String sharedId, final String sharedType, final String type) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
            return;
        }
        FaDanService.getInstance(context).getGroupInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap response) {
                if (response != null) {
                    try {
                        HashMap data = (HashMap) response.get("data");
                        final ArrayList list = (ArrayList) data.get("group_list");
                        if (list != null && list.size() > 0) {
                            // The dialog is created through runOnUiThread, so it is built on the
                            // UI thread whatever thread the callback runs on.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShoppingDetailShareUtils.showShareDialog(context, sharedId, sharedType, type, list);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void fail(HashMap error) {
            }
        });
    }

    /**
     * Checks the token again, since it may have been cleared while the group list loaded. Blank or
     * "null" ids, or an empty list, leave the method without showing anything.
     */
    private static void showShareDialog(final Activity context, final String sharedId, final String sharedType, final String type, final ArrayList list) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
        } else if (TextUtils.isEmpty(sharedId) || "null".equals(sharedId) || TextUtils.isEmpty(sharedType) || "null".equals(sharedType) || list == null || list.size() <= 0) {
        } else {
            new ShareAutoSelectGroupDialog(context, R.style.dialog, list, new ShareAutoSelectGroupDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm, String group_id) {
                    if (confirm) {
                        FaDanService.getInstance(context).sendToWXGroup(group_id, sharedId, sharedType, type, new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap response) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showCenter(context, "发送成功");
                                    }
                                });
                            }

                            @Override
                            public void fail(HashMap error) {
                            }
                        });
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Posts the item straight away without a picker. Unlike the group path, sharedId and
     * sharedType are not checked for blank values here.
     */
    public static void autoSendPyq(final Activity context, final String sharedId, final String sharedType) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
        } else {
            FaDanService.getInstance(context).sendToPyq(sharedId, sharedType, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap response) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCenter(context, "发送成功");
                        }
                    });
                }

                @Override
                public void fail(HashMap error) {
                }
            });
        }
    }
}
