/*
 * Shows a screen titled "加权分红" whose title-bar right slot is turned into a grey "规则" button that
 * opens JiaquanGuizeActivity. The two view fields are filled when ButterKnife binds the activity
 * in onCreate.
 */
package com.telmefen.swrj.app.myselft.jiaquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.base.ClickUtils;

public class JiaquanFenhongActivity extends BaseActivity {

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanfenhongactivity_layout);
        // Binding must come after setContentView so the views exist, and before initView, which
        // dereferences the bound fields.
        unbinder = ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        setTitleName("加权分红");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("规则");
        right_text_layout.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout(){
        // The tap proceeds only when ClickUtils.isFastClick returns true; otherwise it is dropped.
        if (!ClickUtils.isFastClick()) {// 防多次点击
            return;
        }

        Intent intent = new Intent(JiaquanFenhongActivity.this,JiaquanGuizeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }
}
