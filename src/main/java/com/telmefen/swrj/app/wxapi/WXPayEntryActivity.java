package com.telmefen.swrj.app.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives the WeChat pay result. The error code is left in ERRCORD (0 paid, -1 error, -2
 * cancelled) for the web pages that started the payment; they read it when they resume and set
 * it back to -10, which means no result is waiting.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * This is static and shared by every screen in the process, so a new payment result overwrites
     * one that was not yet read.
     */
    public static int ERRCORD = -10;

    private IWXAPI api;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = ShareUtils.getInstance(this).getWxapi();
        // handleIntent dispatches the result to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat delivers to an instance that already
        // exists.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses change ERRCORD, but every response closes this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ERRCORD = resp.errCode;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
