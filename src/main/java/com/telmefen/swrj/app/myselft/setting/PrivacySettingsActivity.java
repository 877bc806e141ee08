/*
 * Shows the privacy settings screen with three switches. Two of them mirror server values:
 * requestResult reads if_show_user and if_show_order through MySelfService, and onViewClicked
 * sends changes back through requestSetResult, which flips the switch back if the server replies
 * with a code other than 0. The third switch is stored only in local SharedPreferences under the
 * key gexinghua, as "1" or "0". The handler created in initView moves every service callback onto
 * the UI thread before any view is touched, so initView must run before dealData.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

//用户隐私---隐私设置页面
public class PrivacySettingsActivity extends BaseActivity {


    /**
     * Switch kept only in SharedPreferences. Its state is never sent to the server.
     */
    @BindView(R.id.sb_ios_gxhtj)
    SwitchButton sbIosGxhtj;
    /**
     * Shows if_show_user inverted: the switch is checked when the server value is not 1.
     */
    @BindView(R.id.sb_ios_grxxyc)
    SwitchButton sbIosGrxxyc;
    @BindView(R.id.sb_ios_ddyc)
    SwitchButton sbIosDdyc;

    private Handler handler;

    /**
     * Last known state of the user switch, kept so that a rejected change can be flipped back.
     */
    private boolean userIsTrue = false;

    /**
     * Plays the same role as userIsTrue, for the order switch.
     */
    private boolean orderIsTrue = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_settings);
        unbinder = ButterKnife.bind(this);

        initView();

        dealData();
    }

    private void initView() {
        setTitleName("隐私设置");

        handler = new Handler();
    }

    private void dealData() {

        requestResult();

    }

    //获取隐私设置
    private void requestResult() {

        MySelfService.getInstance(this).getPrivacySettings(
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // A null or empty response leaves both switches as they are.
                                    if (msg != null && msg.size() > 0) {
                                        HashMap data = (HashMap) msg.get("data");

                                        String if_show_user = String.valueOf(data.get("if_show_user"));
                                        String if_show_order = String.valueOf(data.get("if_show_order"));

                                        // The server value and the switch are inverted. An
                                        // if_show_user of 1 unchecks the switch, while 0, any
                                        // other value or a missing key (which String.valueOf turns
                                        // into "null") checks it.
                                        if ("1".equals(if_show_user)) {
                                            userIsTrue = false;
                                        } else {
                                            userIsTrue = true;
                                        }
                                        // Setting the state in code does not fire the click
                                        // handler, so loading the values sends no update request.
                                        sbIosGrxxyc.setChecked(userIsTrue);

                                        if ("1".equals(if_show_order)) {
                                            orderIsTrue = false;
                                        } else {
                                            orderIsTrue = true;
                                        }
                                        sbIosDdyc.setChecked(orderIsTrue);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }, this)
        );

        // Read right away rather than in the callback. With nothing stored, the default 1 shows
        // the switch as checked.
        String gexinghua = String.valueOf(SharedPreferencesUtils.get(this, "gexinghua", "1"));
        if ("1".equals(gexinghua)) {
            sbIosGxhtj.setChecked(true);
        } else {
            sbIosGxhtj.setChecked(false);
        }
    }


    //设置请求
    private void requestSetResult(String type, boolean is) {

        MySelfService.getInstance(this).setPrivacySettings(type, is,
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (msg != null && msg.size() > 0) {

                                    String code = String.valueOf(msg.get("code"));

                                    // Any code other than exactly 0 counts as failure, including a
                                    // missing code, which String.valueOf turns into "null".
                                    if (TextUtils.isEmpty(code) || !"0".equals(code)) {
                                        ToastUtils.showCenter(PrivacySettingsActivity.this, "设置失败,请重试");
                                        // 设置失败时恢复开关到修改前的状态
                                        if (type.equals("user")) {
                                            // onViewClicked already stored the new state, so
                                            // negating it gives back the state from before the
                                            // tap. For example, a switch turned on and then
                                            // rejected goes from true to false and is unchecked
                                            // again.
                                            userIsTrue = !userIsTrue;
                                            sbIosGrxxyc.setChecked(userIsTrue);
                                        } else {
                                            orderIsTrue = !orderIsTrue;
                                            sbIosDdyc.setChecked(orderIsTrue);
                                        }
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }, this)
        );
    }

    @OnClick({R.id.sb_ios_gxhtj, R.id.sb_ios_grxxyc, R.id.sb_ios_ddyc})
    public void onViewClicked(View view) {

        long time = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.sb_ios_gxhtj:
                if (true) {

                    // Reads the switch as it is when the click arrives and stores it as 1 or 0.
                    // This switch makes no request.
                    boolean isCheck = sbIosGxhtj.isChecked();
                    if (isCheck) {

                        SharedPreferencesUtils.put(this, "gexinghua", "1");

                    } else {

                        SharedPreferencesUtils.put(this, "gexinghua", "0");
                    }
                }
                break;

            case R.id.sb_ios_grxxyc:
                if (true) {
                    boolean isCheck = sbIosGrxxyc.isChecked();
                    // Stored before the request so that requestSetResult can restore the opposite
                    // value if the server rejects the change.
                    userIsTrue = isCheck;
                    requestSetResult("user", isCheck);
                }
                break;

            case R.id.sb_ios_ddyc:
                if (true) {
                    boolean isCheck = sbIosDdyc.isChecked();
                    orderIsTrue = isCheck;
                    requestSetResult("order", isCheck);
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void onClick(View view) {

    }


}
