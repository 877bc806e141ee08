package com.telmefen.swrj.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.component.util.BottonTabUtils;

/**
 * First-start guide: shown once after the agreement, then on to the main tabs.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start) {
            //single-tab design opens its page, else the main tabs (as the start screen does)
            LinkedTreeMap map = BottonTabUtils.isOneTab();
            // null means the design is not single-tab.
            if (map == null) {
                startActivity(new Intent(this, MainTabAcitivity.class));
            } else {
                ActivityManager.getInstance().startActivity(this, map);
            }
            // Finishing here means back from the next screen does not return to the guide.
            finish();
        }
    }
}
