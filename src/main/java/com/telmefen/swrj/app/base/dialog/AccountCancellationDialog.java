/*
 * Bottom-anchored, full-screen dialog that shows a mobile number, lets the user request an SMS
 * code and hands the entered code to an OnGoCancelListener. Tapping the get-code label checks the
 * number with PhoneUtil and starts a CountDownTime, giving it the dialog's Handler and a callback
 * that sends the SMS request tagged "cancellation". The Handler turns messages with what 0 into a
 * seconds label and messages with what 1 back into the request text. The countdown is stopped in
 * onStop.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.CountDownTime;
import com.telmefen.swrj.base.PhoneUtil;

/**
 * 账户注销dialog
 */
public class AccountCancellationDialog extends Dialog {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_get_verification)
    TextView tvGetVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;
    Context mContext;
    private Handler handler;
    /**
     * Created with the dialog and reused for every get-code tap; onStop halts it.
     */
    private CountDownTime countdowntime =new CountDownTime();
    private OnGoCancelListener listener;
    private String mobile;

    public AccountCancellationDialog(@NonNull Context context, int themeResId, String mobile, OnGoCancelListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        this.mobile = mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout has to be set after the title-feature request and before ButterKnife binds,
        // because the bound views only exist once this layout is inflated; initView then needs the
        // bound tvAccount.
        setContentView(R.layout.dialog_account_cancel_layout);
        changeDialogStyle();
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvAccount.setText(mobile);
        // The Handler is built on the thread running onCreate, so every label update it performs
        // runs on that thread.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    //获取验证码
                    case 0:
                        // arg1 carries the seconds left, e.g. 30 shows "30S".
                        tvGetVerification.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        tvGetVerification.setText("获取验证码");
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.btn_go, R.id.tv_get_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_go:
                // Confirming goes ahead only when ClickUtils.isFastClick() returns true.
                if(!ClickUtils.isFastClick()){
                    return;
                }
                String code=etVerification.getText().toString().trim();
                // Whitespace-only input trims to empty and gets a toast instead of a listener
                // call; the dialog stays open in both branches.
                if(!TextUtils.isEmpty(code)){
                    listener.onGoClick(code);
                }else {
                    Toast toast = Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT);
                    // 显示toast
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_get_verification:
                if (!ClickUtils.isFastClick() ){
                    return;
                }
                if (PhoneUtil.isMobileNO(mobile)) {
                    // The SMS request is made from CountDownTime's callback rather than directly
                    // here, so CountDownTime decides when it fires.
                    countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                        @Override
                        public void execute() {
                            requestSMS();
                        }
                    });
                }else {
                    Toast toast = Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    // 显示toast
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                break;
        }
    }

    /**
     * Makes the window match the parent in both directions and anchors it at the bottom; if there
     * is no window or no attributes, the default size is left unchanged.
     */
    private void changeDialogStyle() {

        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        if (null == lp) {
            return;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    /**
     * 立即注销
     */
    public interface OnGoCancelListener {
        /**
         * Receives the trimmed, non-empty code; the dialog does not dismiss itself, so the
         * listener decides whether to close it.
         */
        void onGoClick(String code);
    }

    /**
     * 请求短信验证码
     */
    public void requestSMS() {
        LoginService.getInstance(mContext).getSmsCode(mobile, "cancellation");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Halts the countdown started from the get-code label whenever the dialog stops.
        if (countdowntime != null){
            countdowntime.stop();
        }
    }
}
