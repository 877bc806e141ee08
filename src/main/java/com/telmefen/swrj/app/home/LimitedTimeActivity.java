/*
 * Activity that only shows the limited-time layout; onCreate is marked for Lollipop and later, and
 * clicks are ignored.
 */
package com.telmefen.swrj.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class LimitedTimeActivity extends BaseActivity {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_time);
    }

    @Override
    public void onClick(View view) {

    }

}
