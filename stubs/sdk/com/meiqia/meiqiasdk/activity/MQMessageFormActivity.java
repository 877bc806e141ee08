// Stand-in for Meiqia customer-service chat (com.meiqia, a chat service): its server is not
// reached here; starting the SDK reports it ready, calls to the server fail and its chat
// screens say that chat is not available.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQMessageFormActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Customer service chat is not available");
        setContentView(text);
    }
}
