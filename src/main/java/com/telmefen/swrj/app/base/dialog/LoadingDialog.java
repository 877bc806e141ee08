/*
 * Shows a small, centered loading dialog without dimming that plays an animated image and is not
 * cancelled by touches outside it. onCreate inflates the layout and binds the image view. The
 * overridden show and dismiss start and stop the animation and swallow any exception thrown by the
 * window.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ImageUtils;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private GifImageView content_img;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;

    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.loadingdialog_layout, null);
        setContentView(contentView);
        this.setCanceledOnTouchOutside(false);//点击屏幕dialog不消失
        changeDialogStyle();
        initView();
    }

    private void changeDialogStyle() {
        Window window = getWindow();
        // Dim amount 0 leaves the screen behind unchanged, while the window wraps its content and
        // is centered.
        window.setDimAmount(0f);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }

    }

    @Override
    public void show() {
        try {
            // On the first show, super.show runs onCreate, so content_img is already bound when it
            // is checked here.
            super.show();
            if (content_img != null)
                content_img.startAnimation();
        } catch (Exception e) {
        }

    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // content_img stays null when the dialog was never created, so stopping is skipped in
            // that case.
            if (content_img != null)
                content_img.stopAnimation();
        } catch (Exception e) {
        }

    }

    private void initView() {
        content_img = (GifImageView) findViewById(R.id.content_img);
        // A loading image supplied by ImageUtils, when present, takes the place of the bundled
        // loading_dialog drawable. The later into call on the same view takes over from the
        // earlier request.
        byte[] file = ImageUtils.getLoading_img(this.getContext());
        RequestManager manager = Glide.with(this.getContext());
        manager.load(R.drawable.loading_dialog).into(content_img);

        if (file != null) {
            Glide.with(this.getContext()).load(file).into(content_img);
        } else {
            Glide.with(this.getContext()).load(R.drawable.loading_dialog).into(content_img);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
