/*
 * Drives a phone-number sign-in screen that can instead bind a phone number to an existing account
 * when launched with isBind. The user enters a number and requests an SMS code through a countdown
 * that updates the code button via a shared Handler. An invitation code can be typed or filled by
 * scanning a QR code whose short link InvitecodeView resolves. Submitting with an invitation code
 * hands off to MyInviterDetailActivity. Without one, the screen calls LoginService itself, stores
 * the returned user data in SharedPreferences, sets push tags and alias, and leaves. Network
 * callbacks post their UI work through the Handler created in initView, so initView must run
 * before any request.
 */
package com.telmefen.swrj.app.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.view.InvitecodeView;
import com.telmefen.swrj.base.CountDownTime;
import com.telmefen.swrj.base.PhoneUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe: 手机号登录页面
 *
 */

public class MyLoginMobileActivity extends BaseActivity {

    /**
     * Used twice: as the request code when opening MyInviterDetailActivity, and as the result code
     * that makes onActivityResult finish this screen, whatever request it answers.
     */
    public static final int LOGIN_SUCCED_BACK = 1106;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    /**
     * Shared by the camera permission request and the scanner launch, so both
     * onRequestPermissionsResult and onActivityResult match on it.
     */
    private final int REQUEST_CODE_SCAN = 1;
    private final int REQUEST_CODE_REGION = 2;
    /**
     * Extra key under which the scanner's result intent carries the decoded text; read in
     * onActivityResult.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";
    private final String DECODED_BITMAP_KEY = "codedBitmap";

    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_account_before)
    TextView tvAccountBefore;

    /**
     * Created in initView on the thread running onCreate, so it is bound to the main looper. It
     * renders countdown messages through its callback and also runs the Runnables that network
     * callbacks post, keeping view changes on the UI thread.
     */
    private Handler handler;

    /**
     * Started from the code button and stopped in onDestroy. It is handed the handler, whose
     * callback treats what=0 as remaining seconds and what=1 as the reset label.
     */
    private CountDownTime countdowntime = new CountDownTime();

    /**
     * Read from the launching intent in dealData; when true, a skip action appears in the title
     * bar.
     */
    private boolean isAllowJump;

    @BindView(R.id.invitecodeview_layout)
    LinearLayout invitecodeview_layout;
    /**
     * Created in onCreate and added into invitecodeview_layout; onActivityResult uses it to turn a
     * scanned short link into an invitation code.
     */
    private InvitecodeView invitecodeView;

    @BindView(R.id.ll_invite)
    LinearLayout llInvite;

    @BindView(R.id.ll_select_region)
    LinearLayout llSelectRegion;

    @BindView(R.id.rl_go_next)
    RelativeLayout rlGoNext;

    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;

    private LoadingDialog loadingDialog;

    /**
     * When true, submitting without an invitation code calls myBindMobile instead of
     * myMobileLogin, and the flag is also forwarded to MyInviterDetailActivity.
     */
    private boolean isBind;
    /**
     * WeChat authorization token taken from the intent. It is sent with the SMS request, forwarded
     * to the inviter screen, and preferred over the stored TOKEN when binding. It is null when the
     * launcher did not supply it.
     */
    private String WxIntoToken;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_phone);
        // Binding must come before everything below, since the container, title text and code
        // views are reached through the bound fields.
        unbinder = ButterKnife.bind(this);
        // The invitation view is built in code and attached to the bound container rather than
        // declared in the layout.
        invitecodeView = new InvitecodeView(this);
        invitecodeview_layout.addView(invitecodeView);
        // initView runs before dealData, so the loading dialog and handler exist before any click
        // can start a request.
        initView();
        dealData();
    }


    /**
     * Reads the three launch extras. Missing booleans default to false, so a plain launch shows no
     * skip action and performs a login, not a bind.
     */
    private void dealData() {
        //微信授权登录的token
        WxIntoToken = getIntent().getStringExtra("WxIntoToken");
        //是否允许跳过
        isAllowJump = getIntent().getBooleanExtra("isAllowJump", false);
        //是否执行绑定手机号
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isAllowJump) {
            rightText.setText("跳过");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color_ff666666));
            rightTextLayout.setVisibility(View.VISIBLE);

            // Skipping takes the same exit as a successful login: it opens the single tab target
            // BottonTabUtils reports, or just closes this screen when that is null.
            rightText.setOnClickListener(v -> {
                LinkedTreeMap linked = BottonTabUtils.isOneTab();
                if (linked != null) {
                    ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                } else {
                    finish();
                }
            });
        }
    }


    /**
     * Creates the loading dialog only once, loads the rounded logo, builds the countdown handler,
     * and hides the invitation section until the SMS response asks for it.
     */
    private void initView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MyLoginMobileActivity.this, R.style.common_dialog);
        }
        setTitleName("");
        // Both corner transforms use a 10dp radius converted to pixels for the current screen
        // density.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(this).dip2px(10));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(10)));
        Glide.with(this).load(R.mipmap.logo).apply(options).into(iv_logo);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // what=0 shows the remaining seconds from arg1 in grey, so arg1=42 gives
                    // "42S"; what=1 restores the red prompt text. Other values change nothing.
                    switch (msg.what) {
                        case 0:
                            tvVerificationCode.setTextColor(Color.parseColor("#FF999999"));
                            tvVerificationCode.setText(msg.arg1 + "S");
                            break;
                        case 1:
                            //结束倒计时
                            tvVerificationCode.setTextColor(Color.parseColor("#D92121"));
                            tvVerificationCode.setText("获取验证码");
                            break;
                    }
                } catch (Exception e) {
                }
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing for this plain Handler.
                return false;
            }
        });
        llInvite.setVisibility(View.GONE);
    }

    /**
     * Requests an SMS code for the untrimmed number field together with the WeChat token, showing
     * the loading dialog until either callback dismisses it. The success payload decides whether
     * the invitation section appears.
     */
    private void getSmsCodeV2() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        LoginService.getInstance(MyLoginMobileActivity.this).getSmsCodeV2(etAccount.getText().toString(), WxIntoToken, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Posted to the main-looper handler so that the dialog and visibility changes
                // happen on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null) {
                                // String.valueOf turns a missing key into "null" and a non-string
                                // value into its text. Only exactly "1" shows the section and "0"
                                // hides it; any other value leaves it as it was.
                                String isShowInvite = String.valueOf(data.get("isShowInvite"));
                                if ("1".equals(isShowInvite)) {
                                    llInvite.setVisibility(View.VISIBLE);
                                } else if ("0".equals(isShowInvite)) {
                                    llInvite.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                // Failure only closes the dialog; it does not stop countdowntime.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        }, this));
    }

    /**
     * One handler for the four bound click targets, dispatched by view id.
     */
    @OnClick({R.id.iv_scan, R.id.ll_select_region, R.id.rl_go_next, R.id.tv_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // When camera permission is missing it is requested first, and the scan then
                // starts from onRequestPermissionsResult once granted.
                if (ContextCompat.checkSelfPermission(MyLoginMobileActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyLoginMobileActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
                } else {
                    goScan();
                }
                break;
            case R.id.ll_select_region:
                // The chosen region comes back as the "before" extra and becomes the + prefix
                // shown ahead of the number.
                startActivityForResult(new Intent(this, MySelectRegionActivity.class), REQUEST_CODE_REGION);
                break;
            case R.id.rl_go_next:
                // A trimmed, non-empty invitation code routes through the inviter confirmation
                // screen; an empty one submits the login or bind directly.
                String etInvitationCodeStr = etInvitationCode.getText().toString().trim();
                if (!TextUtils.isEmpty(etInvitationCodeStr)) {
                    //验证邀请码
                    String etAccountStr = etAccount.getText().toString().trim();
                    String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
                    // The country code is the prefix label without its plus sign, so "+86" becomes
                    // "86".
                    String countryCode = tvAccountBefore.getText().toString().trim().replace("+", "");
                    lookInviter(etAccountStr, etVerificationCodeStr, etInvitationCodeStr, countryCode);
                } else {
                    //直接登录
                    checkUserInfoToast();
                }
                break;
            case R.id.tv_verification_code:
                // The number is validated before any countdown starts. The SMS request itself is
                // issued only from the listener's execute callback, at whatever point
                // CountDownTime invokes it.
                if (!PhoneUtil.isMobileNO(etAccount.getText().toString())) {
                    Toast toast = Toast.makeText(MyLoginMobileActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                        @Override
                        public void execute() {
                            //提交请求
                            getSmsCodeV2();
                        }
                    });
                }
                break;
        }
    }

    //查看邀请人
    private void lookInviter(String mobile, String sms_code, String invite_code, String countryCode) {
        // Checks the number format and that an SMS code is present, then opens
        // MyInviterDetailActivity with everything it needs to finish the login or bind, including
        // isBind and the WeChat token. No request is made here.
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(sms_code)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(invite_code)) {
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MyInviterDetailActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sms_code", sms_code);
        intent.putExtra("invite_code", invite_code);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("isBind", isBind);
        intent.putExtra("WxIntoToken", WxIntoToken);
        // Launched for a result with LOGIN_SUCCED_BACK; if that screen answers with the same value
        // as its result code, onActivityResult closes this one too.
        startActivityForResult(intent, LOGIN_SUCCED_BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while handling a result is printed and otherwise ignored.
        try {
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
                if (null == data) {
                    return;
                }
                // The old code is cleared before the new one is resolved, so a failed lookup
                // leaves the field empty rather than stale.
                etInvitationCode.setText("");
                //扫描到的内容
                final String shortUrl = data.getStringExtra(DECODED_CONTENT_KEY);
                if (!TextUtils.isEmpty(shortUrl)) {
                    // InvitecodeView resolves the short link and reports the code through
                    // onChanged. Both an empty result and the text "null" count as failure and
                    // raise a toast.
                    invitecodeView.getLongUrlFormShort(shortUrl, new InvitecodeView.OnUrlChangedLister() {
                        @Override
                        public void onChanged(String code) {
                            // 获取长链接成功
                            if (!TextUtils.isEmpty(code) && !"null".equals(code)) {
                                etInvitationCode.setText(code);
                            } else {
                                Toast.makeText(MyLoginMobileActivity.this, "获取邀请码失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_REGION && resultCode == RESULT_OK) {
                if (data != null) {
                    String before = data.getStringExtra("before");
                    if (!TextUtils.isEmpty(before)) {
                        // For example, a returned "852" displays as "+852"; an empty or missing
                        // value keeps the current prefix.
                        tvAccountBefore.setText("+" + before);
                    }
                }
            } else if (resultCode == LOGIN_SUCCED_BACK) {
                // Checked on the result code alone, so any child that returns 1106 closes this
                // screen.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //扫码获取信息
    private void requestMobileScan(String code) {
        LoginService.getInstance(MyLoginMobileActivity.this).getMobileScanYqm(code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String str = String.valueOf(msg.get("code"));
                if ("0".equals(str)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap map = (HashMap) msg.get("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void goScan() {
        // The scanner's decoded text comes back to onActivityResult under DECODED_CONTENT_KEY with
        // REQUEST_CODE_SCAN.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Validates the number and SMS code, then either binds the number to an account or logs in by
     * phone, passing the possibly empty invitation code and the country code. Both success paths
     * store the user record and session values, then leave through BottonTabUtils like the skip
     * action.
     */
    private void checkUserInfoToast() {
        String etAccountStr = etAccount.getText().toString().trim();
        String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
        String etInvitationCodeStr = etInvitationCode.getText().toString().trim();
        String countryCode = tvAccountBefore.getText().toString().trim().replace("+", "");
        if (!PhoneUtil.isMobileNO(etAccountStr)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if ("".equals(etVerificationCodeStr) || etVerificationCodeStr == null) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (isBind) {
                //执行绑定手机号操作
                String token;
                // The WeChat token from the intent wins. Otherwise the saved TOKEN preference is
                // used, falling back to "" when none is stored.
                if (TextUtils.isEmpty(WxIntoToken)) {
                    token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
                } else {
                    token = WxIntoToken;
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                LoginService.getInstance(MyLoginMobileActivity.this).myBindMobile(token, etAccountStr, etVerificationCodeStr, etInvitationCodeStr, countryCode, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // Only a code of "0" counts as success. Any other code, or a missing one
                        // that becomes "null", just dismisses the dialog without a message.
                        String str = String.valueOf(msg.get("code"));
                        if ("0".equals(str)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                        HashMap data = (HashMap) msg.get("data");
                                        // The whole data map is saved as JSON under USERINFO, then
                                        // single fields are stored separately, and a missing field
                                        // is stored as the text "null". If data itself is null,
                                        // the get calls throw, and the outer catch skips
                                        // everything after, including navigation.
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(data));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(data.get("token")));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID", String.valueOf(data.get("uid")));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(data.get("referrer")));
                                        // 存储biz_id
                                        try {
                                            // biz_id is applied to the shared Url settings only
                                            // when present. A value that is not an integer string,
                                            // such as "12.5", makes Integer.valueOf throw and is
                                            // silently ignored.
                                            String biz_id = String.valueOf(data.get("biz_id"));
                                            if (!TextUtils.isEmpty(biz_id) && !"null".equals(biz_id)) {
                                                Url.getInstance().BIZID = Integer.valueOf(biz_id);
                                                Url.getInstance().setAttributeValue();
                                            }
                                        } catch (Exception e1) {
                                        }
                                        try {
                                            // Tags and alias share one try block, so if push_tags
                                            // is not an ArrayList the cast fails and the alias is
                                            // not set either.
                                            ArrayList push_tags = (ArrayList) data.get("push_tags");
                                            JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setJpushTags(push_tags);
                                            JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setAlias(String.valueOf(data.get("uid")));
                                        } catch (Exception e1) {
                                        }

                                        // Leaves by opening the single tab target when
                                        // BottonTabUtils returns one; otherwise it closes this
                                        // screen.
                                        LinkedTreeMap linked = BottonTabUtils.isOneTab();
                                        if (linked != null) {
                                            ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                                        } else {
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                }, this));

            } else {
                //手机号登录
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // Handles the response the same way as the bind branch. It adds IM setup after the
                // session values are stored and sends an invitation report after navigation.
                LoginService.getInstance(MyLoginMobileActivity.this).myMobileLogin(etAccountStr, etVerificationCodeStr, etInvitationCodeStr, countryCode, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        String str = String.valueOf(msg.get("code"));
                        if ("0".equals(str)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    try {
                                        HashMap data = (HashMap) msg.get("data");
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(data));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(data.get("token")));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID", String.valueOf(data.get("uid")));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                        SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(data.get("referrer")));
                                        // 初始化IM
                                        try {
                                            // IM setup runs after TOKEN and USERID are written,
                                            // and a failure here does not stop the remaining
                                            // steps.
                                            IMSdkUtils.initBYIm(MyLoginMobileActivity.this);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // 存储biz_id
                                        try {
                                            String biz_id = String.valueOf(data.get("biz_id"));
                                            if (!TextUtils.isEmpty(biz_id) && !"null".equals(biz_id)) {
                                                Url.getInstance().BIZID = Integer.valueOf(biz_id);
                                                Url.getInstance().setAttributeValue();
                                            }
                                        } catch (Exception e1) {
                                        }
                                        try {
                                            ArrayList push_tags = (ArrayList) data.get("push_tags");
                                            JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setJpushTags(push_tags);
                                            JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setAlias(String.valueOf(data.get("uid")));
                                        } catch (Exception e1) {
                                        }

                                        LinkedTreeMap linked = BottonTabUtils.isOneTab();
                                        if (linked != null) {
                                            ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                                        } else {
                                            finish();
                                        }
                                        //上报
                                        MySelfService.getInstance(MyLoginMobileActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap msg) {
                                            }

                                            @Override
                                            public void fail(HashMap map) {
                                            }
                                        });
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                }, this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the SMS countdown before the activity is torn down, since it was started with this
        // screen's handler.
        if (countdowntime != null) {
            countdowntime.stop();
        }
        super.onDestroy();
    }
}
