/*
 * Asks for a transaction password in a digit-box input and hands each completed entry to
 * OnCloseListener with confirm set to true. The dialog leaves dismissal to the caller. The mobile
 * number is read once, in the constructor. The "modify password" link branches on it: with a
 * number, it opens the SMS password-reset screen. Without one, it shows a toast and routes to
 * phone binding. That binding goes through JVerificationInterface when the SDK is enabled and
 * PHONE_LOGIN_MODE is "1" or "2", and through MyLoginMobileActivity otherwise.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.ZhifuVerificationCodeInput;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.base.UserInfoUtils;

public class TransactionPwdDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Receives the entered password. Only the input-complete path calls it.
     */
    private OnCloseListener listener;
    private TextView title,content;
    private LinearLayout close_layout;
    private TextView money_txt;
    private String name;
    private String price;
    /**
     * Holds the user's bound mobile as it was at construction. An empty value means "not bound",
     * and it does not refresh while this dialog lives.
     */
    private String mobile;
    private TextView tv_modify_pwd;

    private ZhifuVerificationCodeInput mvci_input;

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm, String password);
    }

    public TransactionPwdDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public TransactionPwdDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * The only constructor that sets the listener, name, price and mobile. The other constructors
     * leave all four null.
     */
    public TransactionPwdDialog(@NonNull Context context, @StyleRes int themeResId, String name, String price, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.name = name;
        this.price = price;
        mobile = "";

        // Any failure is swallowed, leaving mobile as "", which sends the modify-password tap into
        // the binding flow.
        try {
            //获取手机号
            mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        } catch (Exception e) {

        }
    }

    protected TransactionPwdDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionpwddialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        money_txt = findViewById(R.id.money_txt);
        mvci_input = findViewById(R.id.mvci_input);
        close_layout = findViewById(R.id.close_layout);
        tv_modify_pwd = findViewById(R.id.tv_modify_pwd);
        close_layout.setOnClickListener(this);
        tv_modify_pwd.setOnClickListener(this);

        // A null or empty name or price keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(name)){
            content.setText(name);
        }
        if(!TextUtils.isEmpty(price)){
            money_txt.setText(price);
        }

        //输入监听
        mvci_input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                if (listener != null) {
                    listener.onClick(TransactionPwdDialog.this,true,content);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout://关闭
                // Closes without calling the listener, so the caller gets no confirm=false
                // callback for this path.
                dismiss();
                break;
            case R.id.tv_modify_pwd://修改密码
                // mContext is cast to Activity in both branches below, so this dialog must be
                // built with an Activity context.
                if(TextUtils.isEmpty(mobile)){
                    Toast toast = Toast.makeText(mContext, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    //根据开关判断是使用咱们自己的还是极光的
                    boolean isEnable = JVerificationInterface.checkVerifyEnable(getContext());
                    if (isEnable) {
                        //走极光SDK获取手机号流程
                        if (AppApplication.USER_CONFIG != null &&
                                ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||
                                        "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                            // The return skips the MyLoginMobileActivity fallback. A mode other
                            // than "1" or "2", or a null USER_CONFIG, falls through to that screen
                            // instead.
                            JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(getContext()).getToken());
                            return;
                        }
                    }

                    // isBind true and isAllowJump false are passed so the login screen is opened
                    // for binding.
                    Intent intent = new Intent(mContext, MyLoginMobileActivity.class);
                    intent.putExtra("isAllowJump", false);
                    intent.putExtra("isBind", true);
                    ((Activity)mContext).startActivity(intent);
                }else {
                    ((Activity)mContext).startActivity(new Intent(mContext, MySmsTransactionPasswordActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
