/*
 * Fills the title, time and content views from the HashMap passed as the "obj" extra, rendering
 * the title and content as HTML.
 */
package com.telmefen.swrj.app.myselft.mymessage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

import java.util.HashMap;

/**
 * 系统通知详情：显示消息列表传来的 "obj"（title、content、created_at）。
 */
public class MessageDetails extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        setTitleName("消息详情");
        HashMap obj = (HashMap) getIntent().getSerializableExtra("obj");
        // With no "obj" extra the page keeps only its title bar and its empty text views.
        if (obj == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(Html.fromHtml(String.valueOf(obj.get("title"))));
        ((TextView) findViewById(R.id.tv_time)).setText(String.valueOf(obj.get("created_at")));
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(String.valueOf(obj.get("content"))));
    }

    @Override
    public void onClick(View v) {
    }
}
