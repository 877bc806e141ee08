// Stand-in for APICloud (com.uzmap.pkg.openapi, a host engine for packaged web apps, not served):
// no engine runs here, so the screen says so.
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ExternalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("APICloud engine is not available");
        setContentView(text);
    }
}
