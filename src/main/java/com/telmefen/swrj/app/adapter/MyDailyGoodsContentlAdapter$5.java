package com.telmefen.swrj.app.adapter;

import android.app.Dialog;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;

/**
 * Listener for the Taobao authorization dialog: starts authorization only when the dialog closes
 * confirmed.
 */
class MyDailyGoodsContentlAdapter$5 implements TaoBaoQuanDaoDialog.OnCloseListener {
    final MyDailyGoodsContentlAdapter adapter;

    MyDailyGoodsContentlAdapter$5(final MyDailyGoodsContentlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final Dialog dialog, final boolean confirmed) {
        // A dismissed or cancelled dialog does nothing.
        if (confirmed) {
            BaiChuanUtils.getInstance(adapter.mContext).auth(AppApplication.OAUTHURL);
        }
    }
}
