/*
 * Runs a form that binds a withdrawal account. The user enters a name, an account number and an
 * SMS code sent to a phone number prefilled from the MOBILE preference. A single Handler built in
 * initView is the hub: service callbacks post to it and it is passed to CountDownTime.start.
 * handleMessage switches on what: -1 shows the server's msg text, 0 shows seconds on the code
 * button, 1 restores its label, and 2 saves the returned alipayid and real_name into the cached
 * USERINFO JSON, persists it and finishes. initHandler has to run before submit or getYzmClick,
 * because both hand handler to other code.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.CountDownTime;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class BindingZfbActivity extends BaseActivity {

    @BindView(R.id.zfb_username)
    public EditText zfb_username;
    @BindView(R.id.zfb_number)
    public EditText zfb_number;
    @BindView(R.id.userPhone)
    public EditText userPhone;
    @BindView(R.id.userYZM)
    public EditText userYZM;
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;
    /**
     * Built with the Callback constructor in initView, which runs from onCreate, so it dispatches
     * on the main thread.
     */
    private Handler handler;
    /**
     * Only prefills userPhone; the SMS request reads the field itself, so an edited number is the
     * one used.
     */
    private String mobile;
    /**
     * Started by getYzmClick with handler and stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case -1:
                            HashMap hashMap = (HashMap) msg.obj;
                            try {
                                // Double quotes are removed from msg, and an empty or missing msg
                                // (the text "null") shows nothing.
                                String string = String.valueOf(hashMap.get("msg")).replace("\"", "");
                                if (!TextUtils.isEmpty(string) && !"null".equals(string)) {
                                    Toast toast = Toast.makeText(BindingZfbActivity.this, string, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } catch (Exception e) {
                            }
                            break;
                        case 0:
                            // The null checks cover messages arriving after unbind has cleared
                            // getYzmBtn.
                            if (getYzmBtn != null) {
                                // arg1 is shown before an S suffix, for example arg1 = 42 shows
                                // "42S".
                                getYzmBtn.setText(msg.arg1 + "S");
                            }
                            break;
                        case 1:
                            if (getYzmBtn != null) {
                                getYzmBtn.setText("获取验证码");
                            }
                            break;
                        case 2:
                            Toast toast = Toast.makeText(BindingZfbActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // obj is the data map from a successful submit, and missing keys are
                            // stored as the text "null".
                            String alipayid = String.valueOf(((HashMap) msg.obj).get("alipayid"));
                            String real_name = String.valueOf(((HashMap) msg.obj).get("real_name"));
                            // The two values become withdraw_to and withdraw_to_name in USERINFO,
                            // and then the whole object is written back to preferences.
                            USERINFO.remove("withdraw_to");
                            USERINFO.addProperty("withdraw_to", alipayid);
                            USERINFO.remove("withdraw_to_name");
                            USERINFO.addProperty("withdraw_to_name", real_name);
                            SharedPreferencesUtils.put(BindingZfbActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                            finish();
                            break;
                    }
                } catch (Exception e) {
                }
                // Returning false lets Handler.handleMessage run too, which does nothing for a
                // plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingzfbactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        try {
            // Has to come before any click so that handler is set when callbacks and the countdown
            // use it.
            initHandler();
        } catch (Exception e) {
        }
        setTitleName("绑定支付宝");
        String USERINFOSTR = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            // Stays null if the preference is absent or is not JSON; only case 2 reads it.
            USERINFO = new Gson().fromJson(USERINFOSTR, JsonObject.class);
        } catch (Exception e) {
        }

        // With no stored entry the phone field starts empty.
        mobile = String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", ""));
        userPhone.setText(mobile);
    }


    @Override
    public void onClick(View v) {
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Only the account number is trimmed; the name and code are sent as typed, with no check
        // before the request.
        String zfbname = zfb_username.getText().toString();
        String zfb_number_str = zfb_number.getText().toString().trim();
        String zfb_yzm = userYZM.getText().toString();

        MySelfService.getInstance(this).bind_info_zfb(zfbname, zfb_number_str, zfb_yzm, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Success needs code to read as "0" and data to be non-null. Anything else goes to
                // case -1 with the whole response, so its msg can be shown.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") != null) {
                    Message message = new Message();
                    message.obj = msg.get("data");
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = msg;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                // Failures also go to -1, so the fail map's msg, if there is one, is shown.
                Message message = new Message();
                message.what = -1;
                message.obj = hashMap;
                handler.sendMessage(message);
            }
        }, this));

    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmClick() {
        // execute requests the SMS code for whatever userPhone holds at that moment, with "update"
        // as the second argument.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                LoginService.getInstance(BindingZfbActivity.this).getSmsCode(userPhone.getText().toString(), "update");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdowntime != null) {
            countdowntime.stop();
        }
    }

    /**
     * Declared last but set to null at construction like the other fields; it is read in initView
     * and in case 2.
     */
    private JsonObject USERINFO = null;
}
