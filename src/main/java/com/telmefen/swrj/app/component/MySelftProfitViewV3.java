/*
 * Builds the earnings block when constructed: it inflates its layout, binds four text views, makes
 * itself its own click listener and requests the v3 profit summary once. The answer is posted to
 * the main-looper handler before any view is touched, so the texts are set on the UI thread
 * whichever thread the listener runs on. A failed request leaves the texts as the layout set them.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * The earnings block of the personal centre: balance, today's, this month's and last month's
 * estimated earnings from the profit summary (v3); a tap opens the profit screen. Signed out,
 * the service sends nothing and the zeros stay.
 */
public class MySelftProfitViewV3 extends BaseVewLinearlayout implements View.OnClickListener {
    private TextView tv_balance;
    private TextView tv_today;
    private TextView tv_month;
    private TextView tv_last_month;
    /**
     * Bound to the main looper, so the Runnable posted from success always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MySelftProfitViewV3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.myselftprofitviewv3_layout, this);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_last_month = (TextView) findViewById(R.id.tv_last_month);
        setOnClickListener(this);
        // Runs from the constructor, so each new instance makes exactly one request; nothing here
        // reloads later.
        loadProfit();
    }

    private void loadProfit() {
        MySelfService.getInstance(getContext()).getMyProfitInfoV3(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing or non-map "data" throws here, and the empty catch below
                            // keeps the earlier texts; a single absent key instead shows "null",
                            // because String.valueOf(null) gives that word.
                            HashMap data = (HashMap) map.get("data");
                            tv_balance.setText(String.valueOf(data.get("balance")));
                            tv_today.setText(String.valueOf(data.get("today_estimate")));
                            tv_month.setText(String.valueOf(data.get("month_estimate")));
                            tv_last_month.setText(String.valueOf(data.get("last_month_estimate")));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The whole block is the click target, not a child view.
        getContext().startActivity(new Intent(getContext(), MyProfitV4Activity.class));
    }
}
