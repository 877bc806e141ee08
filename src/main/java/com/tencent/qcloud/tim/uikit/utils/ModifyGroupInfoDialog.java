/*
 * Builds and shows a centered dialog with a title and an editable text field. builder() must run
 * first, because it inflates the layout, finds the views and creates the Dialog that the setters
 * and show() use. Calling them before builder() fails on null fields. Setters return this for
 * chaining, and the positive button passes the trimmed input to an OnSelectedClickListener.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class ModifyGroupInfoDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private EditText txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private Display display;

    /**
     * The default display is kept only to size the dialog width in builder().
     */
    public ModifyGroupInfoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ModifyGroupInfoDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_modify_group_info, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.dialog_modify_title);
        txt_msg = (EditText) view.findViewById(R.id.dialog_modify_content);
        btn_neg = (TextView) view.findViewById(R.id.dialog_modify_cancel);
        btn_pos = (TextView) view.findViewById(R.id.dialog_modify_config);
        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.alertDialogStyle);
        // After this the background is set to 65% of the display width, so 1080 px gives
        // (int)(1080 * 0.65) = 702 px, and its height wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public ModifyGroupInfoDialog setTitle(String title) {
        // A null or empty title falls back to the default heading at 16sp. Otherwise the given
        // title is shown, and the size call in that branch applies to the input field.
        if (title == null || "".equals(title)) {
            txt_title.setText("修改群名称");
            txt_title.setTextSize(16);
        } else {
            txt_title.setText(title);
            txt_msg.setTextSize(14);
        }
        return this;
    }

    public ModifyGroupInfoDialog setMsg(String msg) {
        // A null msg skips this branch and is passed to setText as null. Both branches use 14sp.
        if ("".equals(msg)) {
            txt_msg.setText("");
            txt_msg.setTextSize(14);
        } else {
            txt_msg.setText(msg);
            txt_msg.setTextSize(14);
        }
        return this;
    }

    public ModifyGroupInfoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ModifyGroupInfoDialog setPositiveButton(final OnSelectedClickListener listener) {
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the field is read. The EditText keeps its text,
                // so the trimmed content, which may be empty, still reaches the listener.
                dialog.dismiss();
                String content = txt_msg.getText().toString().trim();
                if (listener != null) {
                    listener.onClick(content);
                }
            }
        });
        return this;
    }

    public ModifyGroupInfoDialog setCanceledOutside() {
        // Works the same as setCancelable(false): neither the back key nor a touch outside closes
        // the dialog.
        dialog.setCancelable(false);
        return this;
    }

    public ModifyGroupInfoDialog setNegativeButton(final OnSelectedClickListener listener) {
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        try {
            // An already visible dialog is dismissed first, so repeated show() calls display it
            // once. Any exception from showing is printed, not thrown.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the trimmed text from the field when the positive button is pressed.
     */
    public interface OnSelectedClickListener {
        void onClick(String summary);
    }

}
