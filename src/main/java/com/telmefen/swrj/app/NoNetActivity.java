/*
 * Retry screen: tapping retry checks connectivity. Only when the network is up does it start
 * WelComeActivity and close itself; otherwise it shows a centered toast.
 */
package com.telmefen.swrj.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.youquanyun.network.HttpUitl;

/**
 * No connection at start: a retry page that starts the app again once the network is back.
 */
public class NoNetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net);
        findViewById(R.id.no_net_retry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_net_retry) {
            if (HttpUitl.checkNetwork(this)) {
                startActivity(new Intent(this, WelComeActivity.class));
                // Finishing keeps this page out of the back stack, so pressing back from the start
                // screen does not return here.
                finish();
            } else {
                ToastUtils.showCenter(this, "无网络连接");
            }
        }
    }
}
