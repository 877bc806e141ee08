/*
 * Promotional pop-up driven by a Gson LinkedTreeMap: it reads an optional background colour and,
 * from the "items" map, an image and a link map, loads the image with Glide and shows its root
 * layout only once the image has arrived. The image is sized to the screen width minus 80dp with
 * its aspect ratio kept. Tapping the image passes the stored link map to
 * ActivityManager.startActivity and dismisses; the close icon only dismisses. Only the
 * three-argument constructor sets the data and the handler that initView and the image callback
 * rely on.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

public class ActivityDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    //data变量
    private LinkedTreeMap data;
    //控件变量
    private ImageView content_img;
    private ImageView iv_closeWin;
    private Handler handler;

    private FrameLayout acticity_dialog_layout;
    private View v_view;


    public ActivityDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * themeResId is not passed on; this constructor always applies R.style.common_dialog.
     */
    public ActivityDialog(Context context, int themeResId, LinkedTreeMap data) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.data = data;
        initHandler();
    }

    protected ActivityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Message 0 is sent from the Glide callback; handling it reveals the root layout, so the
     * pop-up stays hidden until the image is ready.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        acticity_dialog_layout.setVisibility(View.VISIBLE);
                        break;
                }

                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        changeDialogStyle();
        initView();
    }

    private void changeDialogStyle() {

        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        if (null == lp) {
            return;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Requires data to hold an "items" map whose values are maps; a missing "items" key or a
     * non-map value fails the cast or the loop.
     */
    private void initView() {
        content_img = findViewById(R.id.content_img);
        iv_closeWin = findViewById(R.id.iv_closeWin);
        v_view = findViewById(R.id.v_view);
        acticity_dialog_layout=findViewById(R.id.acticity_dialog_layout);


        content_img.setOnClickListener(this);
        iv_closeWin.setOnClickListener(this);

        LinkedTreeMap auto_view_data = (LinkedTreeMap) data.get("items");
        Object imageUrl = "";
        // A missing bgColor becomes the text "null" through String.valueOf, which is why the
        // background is set only when the value is neither empty nor "null"; double quotes are
        // stripped first.
        String bgColor = String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        LinkedTreeMap linked = new LinkedTreeMap();
        // Every item overwrites imageUrl and linked, so the last entry in the map's order wins,
        // e.g. items {a:{img:"x"}, b:{img:"y"}} leaves imageUrl "y".
        for (Object name : auto_view_data.keySet()) {
            LinkedTreeMap itemData = (LinkedTreeMap) auto_view_data.get(name);
            // An Integer img is kept as an Integer for Glide; any other value is turned into a
            // string with its quotes removed.
            if (itemData.get("img") instanceof Integer) {
                imageUrl = itemData.get("img");
                imageUrl = (Integer) imageUrl;
            } else {
                imageUrl = String.valueOf(itemData.get("img")).replaceAll("\"", "");
            }

            try {
                // If "link" is not a map, the ClassCastException is swallowed and linked keeps its
                // earlier value, which starts as an empty map; a missing link sets it to null.
                linked = (LinkedTreeMap) itemData.get("link");
            } catch (Exception e) {
            }
        }

        //设置背景色
        if (!TextUtils.isEmpty(bgColor) && !"null".equals(bgColor)) {
            v_view.setBackgroundColor(ColorUtil.formtColor(bgColor));
        }


        //设置图片还有设置图片自适应大小，.into后的回调中设置处理
        content_img.setTag(linked);
        if (imageUrl != null) {
            // The image is loaded with the memory cache skipped, and the view is sized and
            // revealed in this callback rather than when the request starts.
            Glide.with(mContext).load(imageUrl).skipMemoryCache(true).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int r_w = resource.getIntrinsicWidth();
                    int r_h = resource.getIntrinsicHeight();
                    int margin = ScreenTools.instance(mContext).dip2px(80);
                    int screen_w = ScreenTools.instance(mContext).getScreenWidth();
                    // Width is screen width minus 80dp and height keeps the image ratio with
                    // integer division, e.g. a 1080px screen at density 3 gives width 840, and a
                    // 600x900 image gives height 840*900/600 = 1260.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screen_w - margin, (screen_w - margin) * r_h / r_w);
                    content_img.setLayoutParams(layoutParams);
                    content_img.setBackground(resource);
                    // Posting to the handler rather than changing visibility here routes the
                    // reveal through initHandler's message 0.
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_img:
                // The tag holds the link map chosen in initView, which may be empty or null
                // depending on the item data.
                LinkedTreeMap linked = (LinkedTreeMap) content_img.getTag();
                ActivityManager.getInstance().startActivity(mContext, linked);
                dismiss();
                break;
            case R.id.iv_closeWin:
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


}
