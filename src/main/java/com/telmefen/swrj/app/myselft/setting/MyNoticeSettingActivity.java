/*
 * Shows the notification settings screen: a hint to change the system notification permission in
 * the Android settings, the current permission state, and one switch row for each push-message
 * option that MySelfService returns. onCreate binds the views, then initView creates the
 * main-thread Handler that every service callback later posts to, and then dealData fetches the
 * option list. Each row built from the response keeps its own option key, and toggling a row sends
 * that key with "1" or "0" through setRequest. Service errors appear as a centered toast showing
 * the response's msg field.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.utils.NotificationsUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.modulesubgroup.SelectModule;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的---通知---通知设置页面
 *
 */

public class MyNoticeSettingActivity extends BaseActivity {

    /**
     * Container that the option rows are appended to, in response order.
     */
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Created in initView on the main thread, so runnables posted from service callbacks run on
     * the UI thread, where views may be changed.
     */
    private Handler mHandler;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.tv_is_accept)
    TextView tv_is_accept;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynoticesetting);
        unbinder = ButterKnife.bind(this);


        initView();

        // Must run after initView, because its callbacks post to mHandler, which initView creates.
        dealData();
    }

    private void initView() {
        setTitleName("通知设置");
        tv_des.setText("关闭或开启新消息通知，请在Android的'设置'-'通知'内，找到" + AppUtils.getAppName(this) + "进行修改");
        // The permission is read once here, and nothing in this class updates the label later.
        boolean isNo = NotificationsUtils.isNotificationEnabled(this);
        tv_is_accept.setText(isNo ? "已开启" : "未开启");
        mHandler = new Handler();
    }

    private void dealData() {
        MySelfService.getInstance(this).getSettingGetConfigInfo("push-message", "", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects the response to be shaped as data, then config, then a list
                            // of maps that each hold name, key and value. A missing level or a
                            // wrong type throws and is caught below, and any rows already added
                            // stay in place.
                            ArrayList data = (ArrayList) ((HashMap) success.get("data")).get("config");

                            for (int i = 0; i < data.size(); i++) {
                                final HashMap hashMap = (HashMap) data.get(i);
                                SelectModule selectModule = new SelectModule(MyNoticeSettingActivity.this, String.valueOf(hashMap.get("name")), new SelectModule.CheckListener() {
                                    @Override
                                    public void onListener(boolean isCheck) {
                                        String is;
                                        if (isCheck) {
                                            is = "1";
                                        } else {
                                            is = "0";
                                        }
                                        // Sends the key captured for this row, with 1 when the
                                        // switch is turned on and 0 when it is turned off. For
                                        // example, turning on a row whose key is k sends (k, "1").
                                        setRequest(String.valueOf(hashMap.get("key")), is);
                                    }

                                });
                                // Only the final row gets setBottomEmpty. With a single option,
                                // that one row is both the first and the last.
                                if (i == data.size() - 1) {
                                    selectModule.setBottomEmpty();
                                }
                                // Only the exact string 1 turns the switch on. A value of 0, any
                                // other value, or a missing value (which String.valueOf turns into
                                // "null") leaves it off.
                                if (String.valueOf(hashMap.get("value")).equals("1")) {
                                    selectModule.setCheckout(true);
                                } else {
                                    selectModule.setCheckout(false);
                                }
                                llLayout.addView(selectModule);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(final HashMap error) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the error map has no msg entry, String.valueOf makes the toast
                            // read "null".
                            ToastUtils.showCenter(MyNoticeSettingActivity.this, String.valueOf(error.get("msg")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves one option under the push-message group. A successful response is ignored, and a
     * failure only shows a toast.
     */
    public void setRequest(String key, String isyn) {
        MySelfService.getInstance(this).getSettingSetConfigInfo("push-message", key, isyn, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {

            }

            @Override
            public void fail(final HashMap error) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showCenter(MyNoticeSettingActivity.this, String.valueOf(error.get("msg")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
