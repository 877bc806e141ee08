/*
 * Shows the cancellation screen. A click on the button that passes the fast-click check opens a
 * dialog filled in with the user's mobile number, and the code entered there is sent with the
 * cancellation request. Both kinds of reply are posted to a handler before the dialog or toasts
 * are touched. A reply whose code is "0" closes the dialog and runs the shared logout. Any other
 * reply, or a failure, shows the server's msg if it has one.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.AccountCancellationDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 账号注销：说明注销后果，用短信验证码确认后注销账号并退出登录。
 */
public class MyAccountCancellationActivity extends BaseActivity {

    /**
     * Held so a successful reply can dismiss it; each accepted click replaces it with a new
     * dialog.
     */
    private AccountCancellationDialog dialog;
    /**
     * Created while the activity is constructed on the main thread, so the Runnables posted below
     * run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_cancellation);
        setTitleName("注销账号");
        findViewById(R.id.btn_cancellation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Goes on only for the cancellation button and only when ClickUtils.isFastClick() returns
        // true.
        if (v.getId() != R.id.btn_cancellation || !ClickUtils.isFastClick()) {
            return;
        }
        String mobile = UserInfoUtils.getInstance(this).getMobile();
        dialog = new AccountCancellationDialog(this, R.style.dialog, mobile, new AccountCancellationDialog.OnGoCancelListener() {
            @Override
            public void onGoClick(String code) {
                requestCancellation(code);
            }
        });
        dialog.show();
    }

    private void requestCancellation(String code) {
        MySelfService.getInstance(this).requestCancellation(code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is compared as text, so both an integer 0 and the string "0"
                        // count as success, while a value such as 0.0 does not.
                        if ("0".equals(String.valueOf(msg.get("code")))) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtils.showCenter(MyAccountCancellationActivity.this, "账号已注销");
                            // Clears the stored login data, returns to the home tab and finishes
                            // this activity.
                            MySettingMainActivity.loginOut(MyAccountCancellationActivity.this);
                        } else {
                            showMsg(msg);
                        }
                    }
                });
            }

            @Override
            public void fail(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMsg(map);
                    }
                });
            }
        }, this));
    }

    private void showMsg(HashMap map) {
        // String.valueOf turns a missing msg into "null". The check below filters that out along
        // with empty text, so nothing is shown in either case.
        String message = map == null ? "" : String.valueOf(map.get("msg"));
        if (!TextUtils.isEmpty(message) && !"null".equals(message)) {
            ToastUtils.showCenter(this, message);
        }
    }
}
