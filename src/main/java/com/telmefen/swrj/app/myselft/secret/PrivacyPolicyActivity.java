/*
 * Shows a titled screen whose body is a WebView loading an HTML page bundled in the app's assets.
 * onCreate sets the layout, binds the views with ButterKnife and then calls dealData.
 */
package com.telmefen.swrj.app.myselft.secret;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    @BindView(R.id.wv_webview)
    WebView wvWebview;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        unbinder = ButterKnife.bind(this);
        dealData();
    }

    private void dealData() {
        setTitleName("隐私与政策");
        wvWebview.loadUrl("file:///android_asset/web/secret.html");
    }

    /**
     * Overrides a supertype handler; nothing on this screen reacts to it.
     */
    @Override
    public void onClick(View v) {

    }
}
