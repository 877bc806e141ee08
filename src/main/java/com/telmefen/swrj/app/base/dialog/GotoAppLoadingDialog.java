/*
 * Shows a full-window, bottom-anchored loading dialog with a title, several value texts, two
 * rounded logos and an animated GIF view. Callers pass the texts and a logo resource to
 * setDialogViewVaule before the first show, because onCreate calls initView once to copy them into
 * the views. show starts the GIF animation after the window is displayed, and dismiss stops it;
 * both discard any exception. Touches outside the window do not close it.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ScreenTools;

public class GotoAppLoadingDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView dialog_title_txt;
    private TextView fanyong_txt;
    private TextView lingquan_txt_name;
    private TextView lingquan_txt_value;
    private TextView kesheng_txt;
    private ImageView to_app_logo;
    private ImageView app_logo;
    private GifImageView content_img_toapp;

    private String title;
    private String shouyi;
    private String quanName;
    private String quanValue;
    private String kesheng;
    /**
     * A resource id that Glide loads into to_app_logo; it stays 0 when setDialogViewVaule was
     * never called.
     */
    private int toappLogo;

    public GotoAppLoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public GotoAppLoadingDialog(Context context, int themeResId) {
        super(context, R.style.common_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gotoapploadingdialog_layout);
        //点击外部不可取消
        setCanceledOnTouchOutside(false);
        //设置窗口大小
        changeDialogStyle();
        initView();
    }

    /**
     * Must be called before the first show, because the values are read only in initView, which
     * runs from onCreate.
     */
    public void setDialogViewVaule(String title, String shouyi, String quanName, String quanValue, String kesheng, int toappLogo) {
        this.title = title;
        this.shouyi = shouyi;
        this.quanName = quanName;
        this.quanValue = quanValue;
        this.kesheng = kesheng;
        this.toappLogo = toappLogo;
    }

    private void changeDialogStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void show() {
        // On the first show, super.show triggers onCreate, so content_img_toapp is assigned before
        // the null check. Any exception from showing or animating is discarded.
        try {
            super.show();
            if (content_img_toapp != null) {
                content_img_toapp.startAnimation();
            }
        } catch (Exception e) {}

    }

    @Override
    public void dismiss() {
        try {

            // Cancelling also ends here, because Dialog.cancel calls dismiss, so the animation
            // stops on a back press too.
            super.dismiss();
            if (content_img_toapp != null) {
                content_img_toapp.stopAnimation();
            }
        } catch (Exception e) {}
    }

    private void initView() {
        dialog_title_txt = findViewById(R.id.dialog_title_txt);
        fanyong_txt = findViewById(R.id.fanyong_txt);
        lingquan_txt_name = findViewById(R.id.lingquan_txt_name);
        lingquan_txt_value = findViewById(R.id.lingquan_txt_value);
        kesheng_txt = findViewById(R.id.kesheng_txt);
        to_app_logo = findViewById(R.id.to_app_logo);
        content_img_toapp = findViewById(R.id.content_img_toapp);
        app_logo = findViewById(R.id.app_logo);
        dialog_title_txt.setText(title);
        fanyong_txt.setText(shouyi);
        lingquan_txt_name.setText(quanName);
        lingquan_txt_value.setText(quanValue);
        kesheng_txt.setText(kesheng);
        // The corner radius is 5 dp, converted to pixels by ScreenTools.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
        // Center crop runs before rounding, so the corners are cut from the cropped image. Decoded
        // resources are cached on disk, and the memory cache stays on.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .transform(new CenterCrop(), roundedCorners);

        Glide.with(mContext).load(toappLogo).apply(options).into(to_app_logo);
        Glide.with(mContext).load(R.mipmap.logo).apply(options).into(app_logo);
        // No options are applied here, so the line image loads without cropping or rounding.
        Glide.with(mContext).load(R.drawable.dialog_line).into(content_img_toapp);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
