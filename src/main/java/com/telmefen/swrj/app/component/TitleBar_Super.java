/*
 * Shows a title bar of two images loaded by Glide from URLs in a config map. Tapping the second
 * image opens the screen described by the map's "link" entry. Each constructor inflates the same
 * layout into the view, updateView fills it in, and clicks on the bar itself go to the last
 * listener set.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;

@SuppressLint("AppCompatCustomView")
public class TitleBar_Super extends BaseVewLinearlayout implements View.OnClickListener {
    private OnClickListener clickListener;


    /**
     * Stores the listener and registers this view as its own click listener; onClick forwards clicks to it.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        super.setOnClickListener(this);
    }

    /**
     * Every constructor inflates titlebar_def_6 into this view, and updateView relies on that when
     * it looks up iv_img1 and iv_img2.
     */
    public TitleBar_Super(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_Super(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    @Override
    public void updateView(LinkedTreeMap params) throws Exception {

        ImageView iv_img1=(ImageView)findViewById(R.id.iv_img1);
        ImageView iv_img2=(ImageView)findViewById(R.id.iv_img2);

        // The "bg" and "banner" keys must be present: a missing key makes toString throw, and the
        // exception leaves updateView before the banner's click handler is attached.
        Glide.with(getContext()).load( params.get("bg").toString()).into(iv_img1);
        Glide.with(getContext()).load( params.get("banner").toString()).into(iv_img2);

        // The link map is read once here and passed to ActivityManager on every tap of the banner
        // image; if the key is absent, null is passed.
        final LinkedTreeMap linked=(LinkedTreeMap)params.get("link");
        iv_img2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getInstance().startActivity(getContext(),linked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        // Forwards only when a listener has been set; with none, the click is dropped.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
