package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

/**
 * One-button notice (no transaction password yet, network failure, goods gone, rules): the
 * message and a button with the given text. The button reports to the listener and closes the
 * dialog. When cancelable is false, neither the back key nor a tap outside closes it, so the
 * user has to take the button.
 */
public class NoTransactionPwdDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String buttonText;
    private boolean cancelable = true;
    private OnCloseListener listener;

    public NoTransactionPwdDialog(Context context, int themeResId, String content, String buttonText, OnCloseListener listener) {
        // This constructor is cancelable, so back and outside taps close the dialog.
        this(context, themeResId, content, buttonText, true, listener);
    }

    public NoTransactionPwdDialog(Context context, int themeResId, String content, String buttonText, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.buttonText = buttonText;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notransactionpwd_dialog_layout);
        // Applied in onCreate, so the setting takes effect when the dialog is first shown.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        TextView contentTxt = (TextView) findViewById(R.id.content);
        TextView submitTxt = (TextView) findViewById(R.id.submit);
        contentTxt.setText(content);
        // An empty text keeps the button text from the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            submitTxt.setText(buttonText);
        }
        submitTxt.setOnClickListener(this);
    }

    /**
     * The button is the only registered click source, so confirm is always true.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(this, true);
        }
        // The dialog is dismissed after the listener runs, whatever the listener does.
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
