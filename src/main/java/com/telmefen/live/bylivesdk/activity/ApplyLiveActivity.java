/*
 * Screen for applying to become a live host. onCreate reads the liveState and liveStateDes extras,
 * and dealApplyLive either opens HostLiveCenterActivity or sets the apply button's text,
 * background and clickability. Tapping the button asks LiveHostService for an application. A
 * successful reply is posted as a what=1 message to the handler, which greys out and disables the
 * button when the reply's code is "0". The handler is created in initView, so it must exist before
 * the button's click listener can fire.
 */
package com.telmefen.live.bylivesdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 直播申请
 */

public class ApplyLiveActivity extends ByLiveBaseActivity {

    LinearLayout titleBar_back;
    TextView titleBar_title;
    ImageView titlebar_back_icon;
    TextView tv_applylive_host;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String liveState = "0";
    private String liveStateDes = "";

    /**
     * Set by initHandler with no explicit Looper, so it is bound to the looper of the thread that
     * runs initView and receives the apply results there.
     */
    private Handler handler;

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what==1 is handled, which is the code intApplyHost uses for a successful
                // reply.
                if (msg.what==1) {
                    HashMap hashMap= (HashMap)msg.obj;
                    String code = (String) hashMap.get("code");
                    // The code must be exactly the string "0"; any other or missing code leaves
                    // the button unchanged.
                    if (code != null && !TextUtils.isEmpty(code) && "0".equals(code)) {
                        tv_applylive_host.setText("已提交申请");
                        tv_applylive_host.setBackgroundResource(R.drawable.shape_bg_yuan_23_gray);
                        tv_applylive_host.setClickable(false);
                    }
                }
                return false;
            }
        });

    }

    /**
     * "1" opens the host center and closes this screen; "-2" shows the description and leaves the
     * button clickable; "0" and "-1" show it greyed out and not clickable; any other value changes
     * nothing.
     */
    private void dealApplyLive(String liveState, String liveStateDes) {
        if ("1".equals(liveState)) {
            Intent intent = new Intent(this, HostLiveCenterActivity.class);
            startActivity(intent);
            finish();
        } else if ("-2".equals(liveState)) {
            tv_applylive_host.setText(liveStateDes);
            tv_applylive_host.setBackgroundResource(R.drawable.shape_bg_yuan_23_defalut);
        } else if ("0".equals(liveState)) {
            tv_applylive_host.setText(liveStateDes);
            tv_applylive_host.setBackgroundResource(R.drawable.shape_bg_yuan_23_gray);
            tv_applylive_host.setClickable(false);
        } else if ("-1".equals(liveState)) {
            tv_applylive_host.setText(liveStateDes);
            tv_applylive_host.setBackgroundResource(R.drawable.shape_bg_yuan_23_gray);
            tv_applylive_host.setClickable(false);
        }
    }


    @Override
    protected void initView() {

        try {
            initHandler();
        } catch (Exception e) {

        }
        titleBar_title = (TextView) findViewById(R.id.titleBar_title);
        titleBar_title.setText("直播申请");

        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titlebar_back_icon = (ImageView) findViewById(R.id.titlebar_back_icon);

        tv_applylive_host = (TextView) findViewById(R.id.tv_applylive_host);

    }

    @Override
    protected void initListener() {
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_applylive_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intApplyHost();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applylive);

        // Both extras must be non-empty before any state is applied. For example, liveState "1"
        // with an empty description leaves the default button and does not open the host center.
        liveState = getIntent().getStringExtra("liveState");
        liveStateDes = getIntent().getStringExtra("liveStateDes");

        if (!StringUtils.isEmpty(liveState) && !StringUtils.isEmpty(liveStateDes)) {
            dealApplyLive(liveState, liveStateDes);
        }
    }

    private void intApplyHost() {
        LiveHostService.getInstance(this).getApplyHost(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A null reply is dropped, and the fail callback does nothing, so in either case
                // the button keeps its current state.
                if (msg != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = msg;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

}
