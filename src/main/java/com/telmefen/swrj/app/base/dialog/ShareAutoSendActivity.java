/*
 * Reads the goods id and platform from the starting intent and wires four buttons. Both group
 * buttons open the group picker through ShoppingDetailShareUtils with this activity and leave the
 * sheet open. Moments sends straight away and closes the sheet, and cancel only closes it.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.shopinfo.ShoppingDetailShareUtils;

/**
 * Sheet for sending a goods item ("goods_id", platform "plat") automatically: to chosen WeChat
 * groups in the queue ("排队", type 2) or ahead of it ("插队", type 1), or to Moments.
 */
public class ShareAutoSendActivity extends Activity implements View.OnClickListener {
    private String goodsId;
    private String plat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareautosendactivity_layout);
        // A missing extra gives null, which is passed on as is.
        goodsId = getIntent().getStringExtra("goods_id");
        plat = getIntent().getStringExtra("plat");
        findViewById(R.id.auto_send_paidui_iv).setOnClickListener(this);
        findViewById(R.id.auto_send_chadui_iv).setOnClickListener(this);
        findViewById(R.id.auto_send_pyq_iv).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_send_paidui_iv:
                // The activity itself is passed, so the picker opens over this sheet while it
                // stays open.
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, goodsId, plat, "2");
                break;
            case R.id.auto_send_chadui_iv:
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, goodsId, plat, "1");
                break;
            case R.id.auto_send_pyq_iv:
                ShoppingDetailShareUtils.autoSendPyq(this, goodsId, plat);
                // The sheet closes right after the send call returns.
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }
}
