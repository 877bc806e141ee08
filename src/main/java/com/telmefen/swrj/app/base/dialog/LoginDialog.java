/*
 * Shows a login prompt that covers the host activity until the user either opens the login screen
 * or backs out. The back key and the back button also finish the host activity, except when the
 * host is MainTabAcitivity. There, back only closes the dialog and the back button is hidden. show
 * displays the dialog only while the host BaseActivity reports it is alive, then lays the window
 * out under a transparent status bar.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.base.ScreenTools;

/**
 * 登录时提示弹框
 */
public class LoginDialog extends Dialog implements View.OnClickListener {


    private ImageView login_dialog_submit;
    private Context mContext;
    /**
     * 保存返回键点击时间 避免频繁点击
     */
    private long mExitTime;
    private LinearLayout titleBar_back;
    private OnDialogLister onDialogLister;
    private ImageView titlebar_back_icon;
    private LinearLayout titlebar_layout;
    /**
     * Created in onCreate, so any use before the dialog is created would find it null.
     */
    private Handler handler;


    public LoginDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public LoginDialog(Context context, int themeResId, OnDialogLister onDialogLister) {
        super(context, themeResId);
        mContext = context;
        this.onDialogLister = onDialogLister;
    }


    public void exit() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showCenter(mContext, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            ((Activity) mContext).finish();
            dismiss();
            //退出进程
            System.exit(0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true for every key, so the dialog consumes all key presses it receives, not only
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mContext instanceof MainTabAcitivity) {
                dismiss();
            } else {
                ((Activity) mContext).finish();
                dismiss();
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        this.setCanceledOnTouchOutside(false);//点击屏幕dialog不消失
        handler = new Handler();
        initView();
    }

    private void initView() {
        login_dialog_submit = findViewById(R.id.login_dialog_submit);
        titlebar_back_icon = findViewById(R.id.titlebar_back_icon);
        titleBar_back = findViewById(R.id.titleBar_back);
        titlebar_layout = findViewById(R.id.titlebar_layout);

        // Clears any color filter on the back icon's background so it draws in its own colors.
        if(titlebar_back_icon.getBackground()!=null){
            titlebar_back_icon.getBackground().setColorFilter(null);
        }
        if (mContext instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.GONE);
        }
        titleBar_back.setOnClickListener(this);
        login_dialog_submit.setOnClickListener(this);
        //更改topbar 的高度
        int navigationBarHeight = ScreenTools.instance(this.getContext()).dip2px(25);
        titlebar_layout.setPadding(0, navigationBarHeight, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back://返回
                ((Activity) mContext).finish();
                dismiss();
                break;
            case R.id.login_dialog_submit:
                // The dialog is dismissed before the login selection screen starts from the host
                // context.
                dismiss();
                Intent intent = new Intent(mContext, MyLoginSelectActivity.class);
                mContext.startActivity(intent);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
                break;
        }
    }


    public interface OnDialogLister {
        public void onback(boolean flag);
    }

    @Override
    public void show() {
        try {
            // A host that is not a BaseActivity throws ClassCastException, which is swallowed, so
            // the dialog is not shown. setStatusBar follows super.show so the window and decor
            // view exist.
            if (((BaseActivity) mContext).isAlive()) {
                super.show();
                setStatusBar();
            }
        } catch (Exception e) {
        }
    }


    protected void setStatusBar() {
        /** 以下的代码都是将背景设为透明所需要 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // On API 23 and above, this call replaces the flags set above: it drops LAYOUT_STABLE and
        // adds the light status bar flag, so the status bar icons draw dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置深色的文字
        }
    }

}
