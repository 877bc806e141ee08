package com.telmefen.swrj.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

/**
 * The sign-in rules in a dialog window: the text of the extra "content" (HTML allowed) and a
 * close button.
 */
public class DialogActivity_qiandao extends Activity {

    /**
     * The layout must hold the ids content and close_layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogactivity_qiandao_layout);
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.content)).setText(content == null ? "" : Html.fromHtml(content));
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
