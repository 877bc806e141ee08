package com.telmefen.swrj.app.adapter;

import android.app.Dialog;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;

/**
 * Same behaviour as the other close listener: authorization starts only after a confirmed close.
 */
class MyDailyGoodsContentlAdapter$7 implements TaoBaoQuanDaoDialog.OnCloseListener {
    final MyDailyGoodsContentlAdapter adapter;

    MyDailyGoodsContentlAdapter$7(final MyDailyGoodsContentlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final Dialog dialog, final boolean confirmed) {
        // Any close without confirmation is ignored.
        if (confirmed) {
            BaiChuanUtils.getInstance(adapter.mContext).auth(AppApplication.OAUTHURL);
        }
    }
}
