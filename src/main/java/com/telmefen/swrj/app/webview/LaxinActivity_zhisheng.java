/*
 * Hosts LaxinFragment_zhisheng in a FrameLayout built in code rather than inflated from a layout.
 */
package com.telmefen.swrj.app.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.telmefen.swrj.app.base.BaseActivity;

/**
 * 拉新活动页：整屏显示 LaxinFragment_zhisheng，页面地址为调用方给的 intent "url"
 */
public class LaxinActivity_zhisheng extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container id is generated at runtime because the fragment transaction needs an id to
        // place the fragment.
        container.setId(View.generateViewId());
        setContentView(container);
        // The fragment is added only on first creation; on recreation the fragment manager brings
        // back its saved fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new LaxinFragment_zhisheng()).commit();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
