package com.telmefen.swrj.app.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * 类描述：登录方式选择Activity
 */
public class MyLoginSelectActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_select);
        if (savedInstanceState == null) {
            dealData();
        }
    }

    /**
     * Adds the selection fragment into fl_parent; called on first creation only, since a recreated
     * activity gets its fragment back from the fragment manager.
     */
    private void dealData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commit() runs the transaction later rather than straight away, so the fragment is not
        // attached yet when onCreate returns.
        ft.add(R.id.fl_parent, new MyLoginSelectFragment()).commit();
    }

    @Override
    public void onClick(View v) {
    }
}
