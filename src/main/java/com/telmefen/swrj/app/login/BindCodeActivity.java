/*
 * Lets a user enter an invitation code, either typed or taken from a scanned QR code, as the last
 * step of signing up. onCreate adds an InvitecodeView to the layout and reads the intent extras.
 * When "iscode" is "0" it also shows a skip action. Submitting or skipping branches on the
 * "islogin" extra. When it is true, the code and the WxIntoToken extra go to bindPhone, which
 * stores the returned user data, applies biz_id and JPush tags and alias, then opens the next
 * screen. Otherwise the code goes to JpushLoginUtils.oneLoginJpush as a "register" call. Scanning
 * first checks camera permission, then launches CaptureActivity, and the scanned short link is
 * resolved to a code through InvitecodeView.
 */
package com.telmefen.swrj.app.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.view.InvitecodeView;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绑定邀请码
 */
public class BindCodeActivity extends BaseActivity {

    @BindView(R.id.right_text_layout)
    LinearLayout right_text_layout;//跳过布局

    @BindView(R.id.right_text)
    TextView right_text;//跳过

    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;

    @BindView(R.id.iv_scan)
    ImageView iv_scan;

    @BindView(R.id.invitecodeview_layout)
    LinearLayout invitecodeview_layout;
    /**
     * Added in code to invitecodeview_layout. It is also what turns a scanned short link into an
     * invitation code in onActivityResult.
     */
    private InvitecodeView invitecodeView;

    /**
     * Created in onCreate on the main thread. bindPhone's success callback posts its storage and
     * navigation work through it, so that work runs on that thread.
     */
    private Handler handler;

    /**
     * Copied from the "iscode" extra. Only the exact value "0" makes the skip action appear.
     */
    private String iscode = "";
    private String jpushtoken = "";
    private String mobile = "";

    private String phonetoken = "";

    /**
     * Used both as the camera permission request code and as the CaptureActivity request code.
     * onActivityResult acts only on this code when the result is RESULT_OK.
     */
    private final int REQUEST_CODE_SCAN = 1;

    private final int REQUEST_CODE_REGION = 2;

    /**
     * Extra key under which the scan result carries its decoded text.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";

    private final String DECODED_BITMAP_KEY = "codedBitmap";

    /**
     * Read from the "islogin" extra, defaulting to false. It is read at click time: true sends
     * both submit and skip to bindPhone, false sends them to the JPush one-click register call.
     */
    private boolean islogin = false;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindcodeactivity_layout);
        // Binding must come after setContentView so the annotated views exist. The returned
        // Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);

        // invitecodeview_layout is only set once the binding above has run, so adding the view has
        // to follow it.
        invitecodeView = new InvitecodeView(BindCodeActivity.this);
        invitecodeview_layout.addView(invitecodeView);

        handler = new Handler();
        islogin = getIntent().getBooleanExtra("islogin", false);
        // Hands this activity to the shared JpushLoginUtils instance as its context before any
        // oneLoginJpush, tag or alias call is made from this screen.
        JpushLoginUtils.getInstance(BindCodeActivity.this).resetContext(BindCodeActivity.this);
        initView();
    }

    private void initView() {
        // Any of these extras may be absent and then reads as null. A null mobile makes bindPhone
        // show "绑定失败" instead of calling the service.
        jpushtoken = getIntent().getStringExtra("jpushtoken");
        mobile = getIntent().getStringExtra("mobile");
        phonetoken = getIntent().getStringExtra("phonetoken");

        iscode = getIntent().getStringExtra("iscode");

        // Skip is offered only when iscode is "0". A null or any other value leaves the skip views
        // as the layout defines them.
        if ("0".equals(iscode)) {
            right_text.setText("跳过");
            right_text.setTextColor(ContextCompat.getColor(BindCodeActivity.this, R.color.color_ff666666));
            right_text.setVisibility(View.VISIBLE);
            right_text_layout.setVisibility(View.VISIBLE);
            right_text.setOnClickListener((view) -> {
                if (islogin) {
                    String WxIntoToken = getIntent().getStringExtra("WxIntoToken");
                    // Skipping sends an empty invite code down the same path a submit uses.
                    bindPhone(WxIntoToken, mobile, "", phonetoken);
                } else {
                    JpushLoginUtils.getInstance(BindCodeActivity.this)
                            .oneLoginJpush(jpushtoken, "", "register", mobile);
                }

            });
        }

        setTitleName("");
    }

    @OnClick({R.id.rl_go_next, R.id.iv_scan})
    public void onSubmitClick(View view) {
        switch (view.getId()) {
            case R.id.rl_go_next:
                // The emptiness check runs on the untrimmed text. For example, input of two spaces
                // passes the check and is then sent trimmed to "".
                String invitecode = String.valueOf(etInvitationCode.getText());
                if (!TextUtils.isEmpty(invitecode)) {
                    if (islogin) {
                        // WxIntoToken is read from the intent on each click. If that extra is
                        // missing, bindPhone receives null and shows the failure toast.
                        String WxIntoToken = getIntent().getStringExtra("WxIntoToken");
                        bindPhone(WxIntoToken, mobile, invitecode.trim(), phonetoken);
                    } else {
                        JpushLoginUtils.getInstance(BindCodeActivity.this)
                                .oneLoginJpush(jpushtoken, invitecode.trim(), "register", mobile);
                    }
                } else {
                    ToastUtils.showCenter(BindCodeActivity.this, "邀请码不能为空");
                }
                break;
            case R.id.iv_scan://扫描二维码

                // Without camera permission this click only requests it and does not start the
                // scanner. goScan runs only when permission is already granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {// 当前是否已授予权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
                } else {
                    goScan();
                }
                break;
        }
    }

    /**
     * 绑定手机
     */
    private void bindPhone(String login_token, String mobile, String invite_code, String phonetoken) {

        // Both the login token and the mobile must be non-null. An empty invite code is accepted,
        // which is how skip gets through.
        if (login_token != null && mobile != null) {
            LoginService.getInstance(BindCodeActivity.this).bindMobileJpush(
                    login_token, mobile, invite_code, phonetoken, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap map) {

                            // Posting through handler makes the preference writes and the
                            // navigation run on the main thread, whichever thread delivers
                            // success.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Every stored value comes from the response's "data" map.
                                        // String.valueOf gives "null" for a missing key, so a
                                        // response without "referrer" stores the text "null" under
                                        // REFERRER.
                                        HashMap data = (HashMap) map.get("data");
                                        String referrer = String.valueOf(data.get("referrer"));
                                        SharedPreferencesUtils.put(BindCodeActivity.this, "USERINFO", new Gson().toJson(data));
                                        SharedPreferencesUtils.put(BindCodeActivity.this, "TOKEN", String.valueOf(data.get("token")));
                                        SharedPreferencesUtils.put(BindCodeActivity.this, "USERID", String.valueOf(data.get("uid")));
                                        SharedPreferencesUtils.put(BindCodeActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                        SharedPreferencesUtils.put(BindCodeActivity.this, "REFERRER", referrer);

                                        // This inner try keeps a bad biz_id from stopping the tag
                                        // setup and navigation that follow.
                                        try {
                                            String biz_id = String.valueOf(data.get("biz_id"));
                                            // Skips both an empty value and "null", the text
                                            // String.valueOf gives for a missing key. A value such
                                            // as "12" sets BIZID to 12 before setAttributeValue
                                            // runs; non-numeric text throws and is caught below.
                                            if (!TextUtils.isEmpty(biz_id) && !"null".equals(biz_id)) {
                                                Url.getInstance().BIZID = Integer.valueOf(biz_id);
                                                Url.getInstance().setAttributeValue();
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            // The cast expects push_tags to be a list. Any
                                            // exception in this block is caught, so navigation
                                            // below still happens.
                                            ArrayList push_tags = (ArrayList) data.get("push_tags");
                                            JpushLoginUtils.getInstance(BindCodeActivity.this).setJpushTags(push_tags);
                                            //设置别名 uid
                                            JpushLoginUtils.getInstance(BindCodeActivity.this).setAlias(String.valueOf(data.get("uid")));
                                        } catch (Exception e) {

                                        }

                                        // When BottonTabUtils.isOneTab returns a target,
                                        // ActivityManager opens it; otherwise the main tab screen
                                        // opens. This activity is not finished on either branch.
                                        LinkedTreeMap obj = BottonTabUtils.isOneTab();
                                        if (obj != null) {
                                            ActivityManager.getInstance().startActivity(BindCodeActivity.this, obj);
                                        } else {
                                            //去往首页
                                            Intent intent = new Intent(BindCodeActivity.this, MainTabAcitivity.class);
                                            BindCodeActivity.this.startActivity(intent);
                                        }


                                    } catch (Exception e) {
                                        // Reached when, for example, "data" is missing and the
                                        // first get throws. In that case nothing is stored and
                                        // nothing is opened.
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }

                        @Override
                        public void fail(HashMap map) {

                        }
                    });
        } else {
            ToastUtils.showCenter(BindCodeActivity.this, "绑定失败");
        }
    }

    private void goScan() {
        // The result returns to onActivityResult under REQUEST_CODE_SCAN.
        Intent intent = new Intent(BindCodeActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            //RESULT_OK = -1
            if (data != null) {
                try {
                    // Clears the field first, so an earlier code does not stay shown while the new
                    // short link is being resolved.
                    etInvitationCode.setText("");
                    // The scanned text is treated as a short link. InvitecodeView resolves it and
                    // reports the code through onChanged.
                    String shortUrl = data.getStringExtra(DECODED_CONTENT_KEY);
                    if (!TextUtils.isEmpty(shortUrl)) {
                        invitecodeView.getLongUrlFormShort(shortUrl, new InvitecodeView.OnUrlChangedLister() {
                            @Override
                            public void onChanged(String invitecode) {
                                // An empty code, or the text "null", shows a toast instead of
                                // filling the field.
                                if (!TextUtils.isEmpty(invitecode)&&!"null".equals(invitecode)){
                                    etInvitationCode.setText(invitecode);
                                }else {
                                    Toast.makeText(BindCodeActivity.this,"获取邀请码失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Clicks on this screen go through onSubmitClick and the skip lambda, so this override has
     * nothing to do.
     */
    @Override
    public void onClick(View v) {

    }
}
