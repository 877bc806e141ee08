/*
 * Chooses which message fragment to host from the launch intent. An empty or missing "type" gives
 * the category list. Any other value gives that one category's messages, with "type", "title" and
 * "total" copied into the fragment's arguments.
 */
package com.telmefen.swrj.app.myselft.mymessage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.BaseFragment;

/**
 * 消息中心。不带参数时显示消息分类（MyMsgFragment）；分类页点某一类时带 "type"、"title"、"total"
 * 再打开本页，显示该类消息列表（MyMsgDetailListFragment，参数即这三项）。
 */
public class MyMsgActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_layout);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        BaseFragment fragment;
        // TextUtils.isEmpty treats both a missing extra and "" as no type.
        if (TextUtils.isEmpty(intent.getStringExtra("type"))) {
            fragment = new MyMsgFragment();
        } else {
            fragment = new MyMsgDetailListFragment();
            // Extras that are absent from the intent are stored as null strings in the bundle.
            Bundle bundle = new Bundle();
            bundle.putString("type", intent.getStringExtra("type"));
            bundle.putString("title", intent.getStringExtra("title"));
            bundle.putString("total", intent.getStringExtra("total"));
            fragment.setArguments(bundle);
        }
        // This line is reached only on a fresh start, so this activity adds exactly one fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, fragment).commit();
    }

    @Override
    public void onClick(View view) {

    }
}
