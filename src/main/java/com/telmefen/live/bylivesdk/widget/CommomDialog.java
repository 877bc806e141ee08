/*
 * Live module alias of the app's confirmation dialog. The constructor passes its arguments through
 * unchanged, and setTitle is overridden only to return this subtype, so chained calls keep it.
 */
package com.telmefen.live.bylivesdk.widget;

import android.content.Context;

/**
 * 确认对话框：与应用的 {@link com.telmefen.swrj.app.base.dialog.CommomDialog} 是同一个
 */
public class CommomDialog extends com.telmefen.swrj.app.base.dialog.CommomDialog {

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    public CommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
