/*
 * Reuses the paged record screen of MyIntegralRecordActivity, changing only the title and sending
 * each page request, with the caller's page number and listener, to
 * MySelfService.withdrawList_userMoney.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import com.telmefen.swrj.app.myselft.extract.jifenbao.MyIntegralRecordActivity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 提现明细：按页列出余额提现的记录和状态，列表与积分明细相同。
 */
public class ExtractcashDetailed_tx_Activity extends MyIntegralRecordActivity {

    @Override
    protected String getPageTitle() {
        return "提现明细";
    }

    @Override
    protected void requestPage(int page, OnLoadListener<HashMap> listener) {
        MySelfService.getInstance(this).withdrawList_userMoney(page, listener);
    }
}
