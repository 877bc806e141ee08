/*
 * Reads two string extras from the launching intent and shows one of them as formatted text.
 * Nothing is fetched or stored.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * 积分规则：显示积分页传来的规则说明 "rules"（HTML），标题用积分名称 "title"。
 */
public class MyIntegralRulesActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral_rules);
        // If the "title" extra is missing, string concatenation gives the title "null规则".
        setTitleName(getIntent().getStringExtra("title") + "规则");
        // A missing "rules" extra is replaced by "" before parsing, which leaves the text view
        // empty.
        String rules = getIntent().getStringExtra("rules");
        ((TextView) findViewById(R.id.tv_rules)).setText(Html.fromHtml(rules == null ? "" : rules));
    }

    @Override
    public void onClick(View v) {
    }
}
