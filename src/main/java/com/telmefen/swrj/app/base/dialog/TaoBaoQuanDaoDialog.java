/*
 * Confirmation dialog with an optional title. setTitle stores the title, onCreate fills the
 * layout, and onClick reports whether the submit button was pressed before dismissing. The title
 * is applied only in onCreate, so setTitle must be called before the dialog is first shown; it
 * returns the dialog so the call can be chained after the constructor.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

/**
 * The Taobao channel authorization prompt: a title, the explanation and two buttons, "去授权"
 * (confirm) and "取消". Either button reports to the listener (confirm true starts the
 * authorization there) and closes the dialog.
 */
public class TaoBaoQuanDaoDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private OnCloseListener listener;

    public TaoBaoQuanDaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * A String argument picks this overload rather than Dialog's setTitle(CharSequence), so the
     * window title itself is not set.
     */
    public TaoBaoQuanDaoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobaoquandao_dialog_layout);
        // Touches outside do not close it. The back key still can, and that path does not reach
        // onClick, so the listener is not told.
        setCanceledOnTouchOutside(false);
        TextView titleTxt = (TextView) findViewById(R.id.title);
        TextView contentTxt = (TextView) findViewById(R.id.content);
        TextView submitTxt = (TextView) findViewById(R.id.submit);
        TextView cancelTxt = (TextView) findViewById(R.id.cancel);
        // An empty or null title hides the title view.
        titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTxt.setText(title);
        contentTxt.setText(content);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
