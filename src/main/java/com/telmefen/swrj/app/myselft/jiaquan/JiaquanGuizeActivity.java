/*
 * Shows a static rules page: it inflates its layout and sets the title "活动规则". Nothing in this
 * class binds views or handles clicks, so the screen's content comes entirely from the layout.
 */
package com.telmefen.swrj.app.myselft.jiaquan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class JiaquanGuizeActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanguizeactivity_layout);
        // The unbinder is stored like in other screens even though this class declares no bound
        // fields.
        unbinder = ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        setTitleName("活动规则");

    }

    @Override
    public void onClick(View view) {

    }
}
