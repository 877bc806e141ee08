/*
 * Shows a full-screen image ad with a seconds countdown and closes itself when the countdown runs
 * out. onCreate fixes the order: the window is made untitled and full-screen, the views are bound,
 * and then dealData loads the image with Glide and starts a Handler loop. Each message in that
 * loop carries the remaining seconds in obj and reposts itself one second later. Tapping the image
 * calls OnJumpListener and then dismisses. Tapping the skip area only dismisses.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;

public class SplashAdDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnJumpListener listener;
    /**
     * Glide load source for iv_bg.
     */
    private String img;
    private String url;

    //自定义倒计时
    private Handler handler;
    private TextView tv_time;
    private LinearLayout ll_jump;
    private GifImageView iv_bg;
    /**
     * Starting second count. It is shown first as "Ns", and each tick lowers it by one.
     */
    private int time;

    /**
     * Called when the ad image is tapped, just before the dialog dismisses.
     */
    public interface OnJumpListener {
        void onClick();
    }

    public SplashAdDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public SplashAdDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected SplashAdDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Sets no image or time, so time stays 0. The dialog then shows "0s" and dismisses about one
     * second after creation.
     */
    public SplashAdDialog(@NonNull Context context, OnJumpListener listener) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.listener = listener;
    }


    public SplashAdDialog(@NonNull Context context, String img, String url, String time, OnJumpListener listener) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.img = img;
        this.url = url;
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, so time must
        // be digits such as "5".
        this.time = Integer.valueOf(time);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog窗口的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_splash_ad_layout);
        // Stretches the window to match the parent in both directions so the ad covers the screen.
        changeDialogStyle();
        setCanceledOnTouchOutside(false);
        initView();
        dealData();
    }

    private void initView() {
        iv_bg = findViewById(R.id.iv_bg);
        ll_jump = findViewById(R.id.ll_jump);
        tv_time = findViewById(R.id.tv_time);
        iv_bg.setOnClickListener(this);
        ll_jump.setOnClickListener(this);
    }

    private void dealData() {
        // Example trace for time=3: "3s" is shown, then at 1s the message with obj 3 shows "2s",
        // at 2s it shows "1s", at 3s it shows "0s", and at 4s obj 0 dismisses. The dialog
        // therefore closes time+1 seconds after start.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    int time = (int) msg.obj;
                    if (time == 0) {
                        // Clears any other queued what=1 messages so that nothing fires after the
                        // dismiss.
                        handler.removeMessages(1);
                        dismiss();
                    } else {
                        time = time - 1;
                        tv_time.setText(time + "s");
                        // A fresh Message is built because the one being handled goes back to the
                        // message pool after dispatch.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = time;
                        handler.sendMessageDelayed(message, 1000);
                    }
                }
            }
        };

        // RESOURCE caches the decoded, cropped result on disk. thumbnail(0.5f) shows a half-size
        // version while the full image loads.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(img)
                .thumbnail(0.5f)
                .centerCrop()
                .apply(options).into(iv_bg);

        // Shows the starting value at once. The first decrement comes one second later.
        tv_time.setText(time + "s");
        Message msg = new Message();
        msg.what = 1;
        msg.obj = time;
        handler.sendMessageDelayed(msg, 1000);
    }


    private void changeDialogStyle() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (null != lp) {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The image and skip views are the only two with this listener, attached in initView.
        switch (view.getId()) {
            case R.id.iv_bg:
                listener.onClick();
                dismiss();
                break;
            case R.id.ll_jump:
                dismiss();
                break;
            default:
                break;
        }
    }


}
