/*
 * The title, button names and visibilities wait in fields until onCreate inflates dialog_commom
 * and initView copies them onto the views. An empty title or button name keeps the layout's own
 * text, except that an empty title also hides the title view. One listener serves both buttons,
 * told apart by its boolean.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;

/**
 * Message dialog with a cancel and a confirm button. The title, button names and button
 * visibility are applied when the dialog is first shown, so the setters come before show().
 * Cancel reports false to the listener and closes the dialog; confirm reports true and leaves
 * closing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private TextView titleTxt;//标题
    private TextView contentTxt;//提示内容
    private TextView submitTxt;//确定按钮
    private TextView cancelTxt;//取消按钮
    private String content;
    private String positiveName;
    private String negativeName;
    /**
     * View visibility constants; both buttons are visible unless changed.
     */
    private int isShowCancel = View.VISIBLE;
    private int isShowConfirm = View.VISIBLE;

    private OnCloseListener listener;

    /**
     * themeResId goes to Dialog to style the window.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        // Returns this so calls chain, as in new
        // CommomDialog(...).setTitle("x").setPositiveButton("OK").show(); isShowCancel and
        // setIsShowConfirm return void and end a chain.
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * 设置取消按钮的可见性，0显示，8不显示
     */
    public void isShowCancel(int isShowCancel) {
        this.isShowCancel = isShowCancel;
    }

    /**
     * 设置确定按钮的可见性，0显示，8不显示
     */
    public void setIsShowConfirm(int isShowConfirm) {
        this.isShowConfirm = isShowConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // A tap outside does nothing, but the back key still cancels, and that path does not call
        // the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        // The stored ints go straight to setVisibility, so 0 shows a button and 8 removes it from
        // the layout.
        cancelTxt.setVisibility(isShowCancel);
        submitTxt.setVisibility(isShowConfirm);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
            // With no title, the content text gets the "#2F2F2F" color instead of the layout's
            // own.
            contentTxt.setTextColor(ColorUtil.formtColor("#2F2F2F"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // The listener runs before the dialog closes.
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                // Nothing closes the dialog here, so the dialog stays open until the listener
                // calls dismiss.
                break;
            default:
                break;
        }
    }

    /**
     * confirm is true for the confirm button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
