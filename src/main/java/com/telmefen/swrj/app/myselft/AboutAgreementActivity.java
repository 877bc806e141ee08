/*
 * Fetches an agreement text from MySelfService and shows it as HTML. The intent's "type" extra
 * chooses both the request and a first title. A title in the answer replaces that first title. Any
 * type other than "1", including no type at all, loads the user agreement.
 */
package com.telmefen.swrj.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 协议页：type "1" 隐私政策，"2" 用户协议，内容从服务端取。
 */
public class AboutAgreementActivity extends BaseActivity {

    private TextView tv_content;
    private Handler handler = new Handler();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_agreement);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // A single listener serves both requests. Its success handler posts to the handler, so
        // views change on the main thread.
        OnLoadListener<HashMap> listener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            String title = String.valueOf(data.get("title"));
                            // A missing title becomes the text "null" through String.valueOf, so
                            // the title set below is kept.
                            if (!"null".equals(title)) {
                                setTitleName(title);
                            }
                            // Html.fromHtml turns the markup into styled text; a missing content
                            // shows as "null".
                            tv_content.setText(Html.fromHtml(String.valueOf(data.get("content"))));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // On failure the title set below stays, and the body stays empty.
            @Override
            public void fail(HashMap map) {
            }
        }, this);
        if ("1".equals(getIntent().getStringExtra("type"))) {
            setTitleName("隐私政策");
            MySelfService.getInstance(this).getSecret(listener);
        } else {
            setTitleName("用户协议");
            MySelfService.getInstance(this).getAgreement(listener);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
