/*
 * Shows the goodgoodsactivity_layout screen and nothing more: onCreate sets the content view after
 * the base setup, and onClick is empty.
 */
package com.telmefen.swrj.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class GoodGoodsActivity extends BaseActivity {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodgoodsactivity_layout);
    }

    @Override
    public void onClick(View view) {

    }
}
