/*
 * Shows a level logo and level name in a full-window, bottom-anchored dialog and closes on its
 * close button or an outside tap. The map comes from the three-argument constructor and is read
 * once in initView. Its "logo" entry is loaded with Glide into the image, and its "title" entry is
 * written into the name text. Without a map, the views keep their layout content. A private helper
 * builds a search intent for HomeMainSearchActivity from a numeric source code and a keyword.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;

import java.util.HashMap;

/**
 * 等级特权——升级的弹框
 */
public class EquityUpLevelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    //升级弹框
    private ImageView level_logo;
    private TextView level_name;
    /**
     * Raw map read with the keys "title" and "logo"; each value is turned into a string with
     * String.valueOf.
     */
    private HashMap data;
    private ImageView iv_closeWin;//关闭按钮

    public EquityUpLevelDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public EquityUpLevelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    public EquityUpLevelDialog(Context context, int themeResId, HashMap data) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.data = data;
    }

    protected EquityUpLevelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or Android throws because content has already been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equityupleveldialog_layout);
        //设置窗口大小
        changeDialogStyle();
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Stretches the window to match the screen and pins it to the bottom; the edited params take
     * effect through setAttributes.
     */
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

    private void initView() {
        //升级弹框
        level_logo = findViewById(R.id.level_logo);
        level_name = findViewById(R.id.level_name);
        iv_closeWin = findViewById(R.id.iv_closeWin);
        iv_closeWin.setOnClickListener(this);
        if (data != null) {
            // A missing key yields the literal string "null", because String.valueOf maps a null
            // object to "null", so the name then reads "null".
            String level_name_txt = String.valueOf(data.get("title"));
            String avater = String.valueOf(data.get("logo"));
            // The string "null" is not a null model, so a missing logo ends on the error image
            // rather than the fallback. The placeholder shows while loading.
            Glide.with(getContext())
                    .load(avater)
                    .placeholder(R.mipmap.level_default)//设置占位图
                    .fallback(R.mipmap.level_default)//设置url为空(null)的图
                    .error(R.mipmap.level_default)//设置Glide加载失败图
                    .into(level_logo);
            level_name.setText(level_name_txt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only iv_closeWin gets this listener in initView.
            case R.id.iv_closeWin:
                dismiss();
                break;
            case R.id.v_view:
                dismiss();
                break;
            case R.id.ll_dialog:

                break;
            default:
                break;
        }
    }

    /**
     * Puts url under "keywork" and sets "type" from goodFrom: 11, 12 and unknown codes map to 0,
     * 21 to 1, 31 to 2, and 41 to 3. It then starts the activity from mContext.
     */
    private void searchGoods(int goodFrom, String url) {
        Intent intent = new Intent(mContext, HomeMainSearchActivity.class);
        intent.putExtra("keywork", url);
        switch (goodFrom) {
            case 11://淘宝
                intent.putExtra("type", 0);
                break;
            case 31://京东
                intent.putExtra("type", 2);
                break;
            case 12://天猫
                intent.putExtra("type", 0);
                break;
            case 21://拼多多
                intent.putExtra("type", 1);
                break;
            case 41://唯品会
                intent.putExtra("type", 3);
                break;
            default:
                intent.putExtra("type", 0);
                break;
        }
        mContext.startActivity(intent);
    }
}
