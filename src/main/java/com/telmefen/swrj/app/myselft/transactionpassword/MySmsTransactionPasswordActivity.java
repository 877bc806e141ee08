/*
 * Sets the transaction password through an SMS check. onCreate binds the views, shows the stored
 * mobile number and builds a main-thread handler that the countdown drives. A tap on the code
 * label starts countdowntime, whose execute callback asks LoginService for the code. A tap on
 * submit runs local checks, then calls MySelfService.setTransactionPwd; a reply whose code is "0"
 * stores PAY_PASSWORD and closes the screen, and onDestroy stops the countdown.
 */
package com.telmefen.swrj.app.myselft.transactionpassword;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.CountDownTime;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 设置交易密码：向绑定的手机号发短信验证码，输入验证码和两次6位密码后提交。
 */
public class MySmsTransactionPasswordActivity extends BaseActivity {

    private TextView tv_mobile;
    private TextView tv_get_code;
    private EditText et_code;
    private EditText et_password;
    private EditText et_re_password;
    /**
     * One countdown per activity, created with the field and reused for every code request until
     * onDestroy stops it.
     */
    private CountDownTime countdowntime = new CountDownTime();
    /**
     * Built in onCreate without a Looper argument, so it belongs to the main thread; both the
     * countdown messages and the submit reply go through it to touch views.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sms_transaction_password);
        setTitleName("设置交易密码");
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_re_password = (EditText) findViewById(R.id.et_re_password);
        tv_get_code.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        tv_mobile.setText(UserInfoUtils.getInstance(this).getMobile());
        // 倒计时：what 0 带剩余秒数，what 1 恢复按钮文字
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        tv_get_code.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        tv_get_code.setText("获取验证码");
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Carries on only when isFastClick() returns true; any other result drops the tap before
        // either button is handled.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The SMS request sits in the execute callback, so countdowntime, not this method,
                // decides when it is sent; the handler passed in is the one that receives the what
                // 0 and what 1 messages.
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        LoginService.getInstance(MySmsTransactionPasswordActivity.this).getSmsCodeV2_1(null);
                    }
                });
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // All three inputs are trimmed, so " 123456 " counts as 123456, six characters.
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String re_password = et_re_password.getText().toString().trim();
        // Checks run in this order and stop at the first failure: empty code, then a password
        // length other than 6 ("12345" is rejected), then a mismatch; re_password is only
        // compared, so its length follows from the match.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCenter(this, "请输入验证码");
            return;
        } else if (password.length() != 6) {
            ToastUtils.showCenter(this, "请输入6位交易密码");
            return;
        } else if (!password.equals(re_password)) {
            ToastUtils.showCenter(this, "两次输入的密码不一致");
            return;
        }
        MySelfService.getInstance(this).setTransactionPwd(code, password, re_password, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // Posting to the main-thread handler lets the toast and finish() run on the UI
                // thread whatever thread success is called on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf makes both the number 0 and the string "0" match; a
                        // missing code becomes "null", and any other code leaves the screen open
                        // with no message.
                        if ("0".equals(String.valueOf(msg.get("code")))) {
                            // 1 已设置，提现时据此不再要求设置密码
                            SharedPreferencesUtils.put(MySmsTransactionPasswordActivity.this, "PAY_PASSWORD", "1");
                            ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, "交易密码设置成功");
                            finish();
                        }
                    }
                });
            }

            // A failed request shows nothing and leaves the screen open.
            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown this activity started, before the base class tears the activity
        // down.
        countdowntime.stop();
        super.onDestroy();
    }
}
