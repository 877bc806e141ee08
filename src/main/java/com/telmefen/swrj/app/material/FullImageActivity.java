/*
 * Glide loads the "url" extra into a single ImageView. The activity is that view's click listener,
 * so a tap on the image finishes it.
 */
package com.telmefen.swrj.app.material;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * Shows the one image whose address comes in the "url" extra over the whole screen; a tap closes
 * it.
 */
public class FullImageActivity extends BaseActivity {
    private ImageView full_image;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullimageactivity_layout);
        full_image = (ImageView) findViewById(R.id.full_image);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(full_image);
        full_image.setOnClickListener(this);
    }

    /**
     * Only the image has this listener, so any click here means closing.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
