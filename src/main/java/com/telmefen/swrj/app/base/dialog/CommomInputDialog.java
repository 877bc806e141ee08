/*
 * Shows a modal prompt with a text field, an optional title, a message and confirm/cancel buttons,
 * and reports the result through OnCloseListener. Callers set it up with the chainable setters and
 * isShowCancel, then show it. onCreate inflates the layout, and initView copies those fields into
 * the views once, so settings changed after the first show do not appear. Cancel reports
 * confirm=false with an empty code and closes the dialog. Submit reports confirm=true with the
 * trimmed input and leaves closing to the listener.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;

public class CommomInputDialog extends Dialog implements View.OnClickListener {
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
     * Passed straight to View.setVisibility, so 0 is View.VISIBLE and 8 is View.GONE.
     */
    private int isShowCancel = 0;//0显示（默认），8不显示
    private EditText et_input;

    private OnCloseListener listener;

    public CommomInputDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomInputDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomInputDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommomInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomInputDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomInputDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_commom);
        // Taps outside the window do not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        et_input = findViewById(R.id.et_input);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        cancelTxt.setVisibility(isShowCancel);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // With no title, the title row is removed and the message text is recolored through
        // ColorUtil instead.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
            contentTxt.setTextColor(ColorUtil.formtColor("#2F2F2F"));
        }
    }

    /**
     * 设置取消按钮的可见性，0显示，8不显示
     * @param isShowCancel
     */
    public void isShowCancel(int isShowCancel) {
        // Only read in initView, so call this before the dialog is first shown.
        this.isShowCancel = isShowCancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false,"");
                }
                dismiss();
                break;
            case R.id.submit:
                // Surrounding whitespace is stripped, so an input of "  42 " reaches the listener
                // as "42", and an empty field gives "".
                String code = et_input.getText().toString().trim();
                // There is no dismiss here, so the dialog stays open until the listener closes it,
                // for example after checking the code.
                if (listener != null) {
                    listener.onClick(this, true, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for both buttons: confirm tells which one was pressed, and code carries the trimmed
     * input, or "" on cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String code);
    }
}
