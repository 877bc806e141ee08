/*
 * onCreate inflates the layout, shows the content through Html.fromHtml, and has the close button
 * do nothing but dismiss. The report to the listener comes from a dismiss listener installed in
 * onCreate, not from the button.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

/**
 * Price-comparison notice of a goods page: shows the server's notice text (HTML allowed) with a
 * close button; however it closes, the listener hears closeDialog once.
 */
public class PriceComparison extends Dialog {
    private String content;
    private OnCloseDialogLister lister;

    public PriceComparison(Context context, int themeResId, String content, OnCloseDialogLister lister) {
        super(context, themeResId);
        this.content = content;
        this.lister = lister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pricecomparison_dialog_layout);
        TextView contentTxt = (TextView) findViewById(R.id.content);
        // A null content shows an empty text.
        contentTxt.setText(content == null ? "" : Html.fromHtml(content));
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Hooked on dismiss rather than on the button, so closing by back key, outside tap, the
        // close button or a dismiss call from outside all report the same way.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lister != null) {
                    lister.closeDialog();
                }
            }
        });
    }

    public interface OnCloseDialogLister {
        void closeDialog();
    }
}
