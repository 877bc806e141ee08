/*
 * Shows UxiaodianWebViewFragment1 in a FrameLayout created in code, which fills the whole
 * activity.
 */
package com.telmefen.swrj.app.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.telmefen.swrj.app.base.BaseActivity;

/**
 * 小店首页：整屏显示 UxiaodianWebViewFragment1，页面地址为调用方给的 intent "url"
 */
public class UxiaodianWebViewActivity1 extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A runtime-generated id gives the fragment transaction a container to target.
        container.setId(View.generateViewId());
        setContentView(container);
        // Added only when there is no saved state, since a restored fragment manager re-creates
        // its own fragments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new UxiaodianWebViewFragment1()).commit();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
