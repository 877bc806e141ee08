/*
 * Dialog that shows a text and offers to copy it. onCreate fills the layout and sends both buttons
 * to onClick. onClick copies only for the submit button, then tells the listener which button was
 * pressed and dismisses. The text and the listener are fixed at construction.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.utils.ToastUtils;

/**
 * Shows the copywriting (文案) of a shared video; "复制文案" puts it on the clipboard. Either
 * button reports to the listener (true after copying) and closes the dialog.
 */
public class ShareCopyWenanDialogNew extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content;
    private OnCloseListener listener;

    public ShareCopyWenanDialogNew(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharecopywenan_dialog_layout);
        ((TextView) findViewById(R.id.content)).setText(content);
        ((TextView) findViewById(R.id.submit)).setOnClickListener(this);
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the submit button counts as cancel, so cancel never touches the
        // clipboard.
        boolean confirm = v.getId() == R.id.submit;
        if (confirm) {
            // The clipboard service and the toast use the context passed to the constructor, not
            // the dialog's own.
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
            ToastUtils.showCenter(mContext, "文案已复制");
        }
        if (listener != null) {
            // The listener runs before dismiss, so it is told while the dialog is still showing; a
            // null listener only skips the report.
            listener.onClick(this, confirm);
        }
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
