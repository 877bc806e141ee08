/*
 * Only inflates fansactivity_layout in onCreate; it loads no data and its onClick does nothing.
 */
package com.telmefen.swrj.app.myselft.fans.v1;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class FansListActivity extends BaseActivity {


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansactivity_layout);

    }

    @Override
    public void onClick(View v) {

    }
}
