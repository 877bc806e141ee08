/*
 * Hosts MyProfitV4Fragment, which the layout declares, and makes that fragment's back button
 * visible.
 */
package com.telmefen.swrj.app.myselft.profit.v4;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class MyProfitV4Activity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit_activity_v4);
        // This lookup works only after setContentView, and the cast expects that id to hold a
        // MyProfitV4Fragment.
        MyProfitV4Fragment fragment = (MyProfitV4Fragment)getSupportFragmentManager().findFragmentById(R.id.myprofitv4fragment_fragment);
        fragment.setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }
}
