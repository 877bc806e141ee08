/*
 * Screen telling the user a requested module is missing. It shows the "title" intent extra as the
 * heading and inside a "not found" message, and its back button closes the screen.
 */
package com.telmefen.swrj.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.base.BaseActivity;

/**
 * Opened when a link asks for a module (live, chat, reading ...) this build does not hold.
 */
public class NoFindModuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_find_module);
        // The extra may be absent: the heading then shows nothing and the message leaves the name
        // out. For example, title 直播 gives 未找到直播模块.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.no_module_title)).setText(title);
        ((TextView) findViewById(R.id.no_module_text)).setText("未找到" + (title == null ? "" : title) + "模块");
        findViewById(R.id.no_module_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_module_back) {
            finish();
        }
    }
}
