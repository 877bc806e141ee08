/*
 * Binds a phone number to a WeChat sign-in. The intent's "obj" map supplies access_token and
 * openid; the user enters a mobile number, an SMS code and an optional invitation code. The SMS
 * button validates the number and starts CountDownTime. Its execute callback requests a "bind"
 * code, and the button text changes through handler messages 0 and 1. Submit validates the input
 * and calls LoginService.bindWeixin. Success sends message 2 with the response "data", which is
 * saved to preferences; postInvitationData then runs and the screen finishes whether that post
 * succeeds or fails.
 */
package com.telmefen.swrj.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.CountDownTime;
import com.telmefen.swrj.base.PhoneUtil;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 微信登陆后绑定手机号
 */
@Deprecated
public class BindWxActivity extends BaseActivity {

    //提交按钮
    private Button register_sumit;

    //获取验证码按钮
    private Button getyzmBtn;
    //用户输入验证码
    private EditText userYzm;

    //用户输入手机号码
    private EditText phoneNuber;
    //邀请码
    private EditText yqm_et;

    //处理事件
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.bindwxactivity_layout);
        super.onCreate(savedInstanceState);
        // Must be the map holding access_token and openid, which checkUserInfo reads on submit.
        data = (HashMap) getIntent().getSerializableExtra("obj");
        initView();
        // initHandler declares Exception, hence the wrap. handler must exist before the countdown
        // or the bind callback sends anything to it.
        try {
            initHandler();
        } catch (Exception e) {

        }
    }

    /**
     * Drives the SMS button countdown and is stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    private HashMap data = new HashMap();

    /**
     * 初始化事件处理
     */
    private void initHandler() throws Exception {

        // Created on the main thread, so messages from the countdown and from the bind callback
        // update views there.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // what 0 shows the remaining seconds from arg1, so arg1 = 45 gives "45S". what 1
                // restores the label. what 2 carries the bind result map.
                switch (msg.what) {
                    case 0://获取验证码按钮状态设置
                        getyzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2: {//绑定结果
                        HashMap jsonObject = (HashMap) msg.obj;
                        // Gson serialises a null obj as "null", which is why that text counts as a
                        // failed bind.
                        String userinfo = new Gson().toJson(jsonObject);
                        if (!TextUtils.isEmpty(userinfo) && !"null".equals(userinfo)) {
                            SharedPreferencesUtils.put(BindWxActivity.this, "USERINFO", userinfo);

                            //微信绑定成功，并且将token存储到本地
                            String token = String.valueOf(jsonObject.get("token"));
                            SharedPreferencesUtils.put(BindWxActivity.this, "TOKEN", token);
                            SharedPreferencesUtils.put(BindWxActivity.this, "USERID", String.valueOf(jsonObject.get("uid")));
                            // 绑定成功后提交邀请码数据
                            postInvitationData();

                        } else {

                            Toast t = Toast.makeText(BindWxActivity.this, "绑定失败",
                                    Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                    }
                    break;
                }
                // Returning false lets Handler also call its own handleMessage, which does nothing
                // here.
                return false;
            }
        });
    }

    /**
     * 邀请码
     */
    private void postInvitationData() {
        // Both the success and failure callbacks close the screen, so the outcome of the
        // invitation post never keeps the user here.
        MySelfService.getInstance(BindWxActivity.this).postInvitationData(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap hashMap) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //关闭当前页面
                        finish();
                    }
                });

            }

            @Override
            public void fail(HashMap hashMap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //关闭当前页面
                        finish();
                    }
                });

            }
        }, BindWxActivity.this));
    }

    /**
     * 初始化View
     */
    private void initView() {

        setTitleName("微信绑定");
        register_sumit = (Button) findViewById(R.id.register_sumit);

        getyzmBtn = (Button) findViewById(R.id.getyzmBtn);
        userYzm = (EditText) findViewById(R.id.userYzm);
        phoneNuber = (EditText) findViewById(R.id.phoneNuber);
        yqm_et = (EditText) findViewById(R.id.yqm_et);

        // Both buttons route into this activity's onClick.
        register_sumit.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);
    }

    /**
     * 检查用户信息是否符合要求
     */
    private void checkUserInfo() {

        String mobile = phoneNuber.getText().toString();
        String sms_code = userYzm.getText().toString();


        // The mobile number is checked first. Only an exactly empty SMS code is rejected;
        // whitespace passes.
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast t = Toast.makeText(BindWxActivity.this, "手机号格式错误", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }

        if ("".equals(sms_code)) {
            Toast t = Toast.makeText(BindWxActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }
        // Missing keys become the text "null" and are sent that way.
        String access_token = String.valueOf(data.get("access_token"));
        String openid = String.valueOf(data.get("openid"));

        // The invitation code is sent as typed and may be empty.
        LoginService.getInstance(BindWxActivity.this).bindWeixin(mobile, sms_code, String.valueOf(yqm_et.getText()),
                access_token, openid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

                    @Override
                    public void success(HashMap hashMap) {

                        // Wrapping the result as message 2 moves the storing and the follow-up
                        // call onto the handler's thread.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = hashMap.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap hashMap) {


                    }
                }, BindWxActivity.this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.getyzmBtn://获取验证码按钮
                String mobile = phoneNuber.getText().toString();
                if (!PhoneUtil.isMobileNO(mobile)) {
                    Toast t = Toast.makeText(BindWxActivity.this, "手机号格式错误", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    return;
                }
                // The countdown starts only after the number passes validation. The SMS request
                // runs in execute and reads the mobile from the field again at that moment.
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {

                    @Override
                    public void execute() {
                        //获取验证码
                        LoginService.getInstance(BindWxActivity.this).getSmsCode(phoneNuber.getText().toString(), "bind");
                    }
                });

                break;
            case R.id.register_sumit://提交按钮
                this.checkUserInfo();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Stops the countdown started by the SMS button when the screen is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
        super.onDestroy();
        finish();
    }
}
