/*
 * Login-method chooser page: WeChat sign-in, or phone sign-in chosen by a server-config mode. On
 * setup it skips straight to the phone screen when WeChat is not installed, and it can swap in a
 * configurable background image. A WeChat tap only sends an auth request. The result is read in
 * onResume from WXEntryActivity's static resp and code, sent to LoginService, and on success the
 * session fields, push tags and alias are stored. The page then finishes, or first opens
 * MyLoginMobileActivity to bind a phone. The isWeiXinLogining flag and two click timestamps are
 * shared between the click handler, onResume and the login callbacks.
 */
package com.telmefen.swrj.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.myselft.AboutAgreementActivity;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.wxapi.WXEntryActivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录方式选择页面（微信登录 / 手机号登录）
 */
public class MyLoginSelectFragment extends BaseFragment {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_phone_login)
    RelativeLayout rlPhoneLogin;
    @BindView(R.id.rl_wx_login)
    RelativeLayout rlWxLogin;
    @BindView(R.id.tv_login_bottom_text)
    TextView tvLoginBottomText;
    @BindView(R.id.tv_login_check)
    TextView tvLoginCheck;

    @BindView(R.id.ll_login_bottom)
    LinearLayout ll_login_bottom;
    @BindView(R.id.other_login_layout)
    LinearLayout other_login_layout;
    @BindView(R.id.cb_login_check)
    CheckBox cbLoginCheck;
    @BindView(R.id.tv_ysxy)
    TextView tvYsxy;
    @BindView(R.id.tv_yhxy)
    TextView tvYhxy;

    /**
     * Phone and WeChat taps keep separate timestamps, so a WeChat tap does not block a phone tap
     * inside the same second.
     */
    private long mLastClickTime0 = 0;
    private long mLastClickTime = 0;
    /**
     * Starts true; each phoneLogin call flips it and shows whichever of rl_wx_login and
     * rl_phone_login it now selects.
     */
    private boolean isWxLogin = true;//当前页面 微信 手机 两个登陆界面切换

    /**
     * Created in initView on the main thread, so runnables posted to it run on the main looper.
     */
    private Handler handler;

    /**
     * Set when a WeChat auth request is sent and cleared on resume without a new code, when the
     * server replies or the fragment is destroyed; while set, further WeChat taps are ignored.
     */
    private boolean isWeiXinLogining = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes from XML are not
        // applied until the fragment manager attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_login_select_layout_new, null);
        unbinder = ButterKnife.bind(this, view);
        // A freshly created view starts with no WeChat request pending.
        isWeiXinLogining = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JpushLoginUtils.getInstance(getContext()).resetContext(getContext());
        initView();
        dealData();
    }

    private void initView() {
        handler = new Handler();
        if (AppApplication.USER_CONFIG != null) {
            // Only an explicit "0" for IS_PHONE_LOGIN hides the bottom row. INVISIBLE keeps its
            // space in the layout, and a null config leaves it shown.
            if ("0".equals(AppApplication.USER_CONFIG.get("IS_PHONE_LOGIN"))) {
                ll_login_bottom.setVisibility(View.INVISIBLE);
            }
        }

        // Without the WeChat app this page is skipped: the phone screen opens with isAllowJump and
        // isBind false. onViewCreated still goes on to dealData, because finish only schedules the
        // close.
        boolean wxAvilible = Tools.isAppAvilible(getContext(), "com.tencent.mm");
        if (!wxAvilible) {
            Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
            intent_l.putExtra("isAllowJump", false);
            intent_l.putExtra("isBind", false);
            startActivity(intent_l);
            if (getActivity() != null)
                getActivity().finish();
        }

    }

    private void dealData() {
        // The bundled logo is set first, so it stays when no custom image is stored.
        ImageUtils.setBigImgBackground(getContext(), ivLogo, R.mipmap.logo);
        // The stored value is turned into a string with an empty default, so a missing key counts
        // as empty and the custom image is skipped.
        String denglu_logo = String.valueOf(SharedPreferencesUtils.get(getContext(), "DENGLU_LOGO", ""));
        if (!TextUtils.isEmpty(denglu_logo)) {
            ivLogo.setVisibility(View.GONE);
            // ivBg is made square at the display width, e.g. 1080 px wide gives 1080 x 1080, and
            // ivLogo is hidden so that only this image shows.
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ivBg.setLayoutParams(layoutParams);

            // Values containing "http" are loaded as given; anything else is taken as a path on
            // the server, so "/img/a.png" becomes BASEURL + "/img/a.png".
            if (denglu_logo.contains("http")) {
                Glide.with(getContext()).load(denglu_logo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivBg);
            } else {
                Glide.with(getContext()).load(Url.getInstance().BASEURL + denglu_logo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivBg);
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        // Cleared on every resume, so returning from WeChat without a usable result lets the user
        // tap again; it is set once more only when a code is sent.
        isWeiXinLogining = false;
        // errCode 0 is the WeChat SDK's success code, and only auth responses are handled; other
        // response types leave the page as it is.
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && WXEntryActivity.resp.errCode == 0) {
            // A code cleared to "" after an earlier resume is not sent again, so each auth code is
            // posted to the server at most once.
            if (!"".equals(WXEntryActivity.code)) {
                isWeiXinLogining = true;
                LoginService.getInstance(getContext()).myWxLogin(WXEntryActivity.code, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {
                        isWeiXinLogining = false;
                        // Only a "0" code continues; any other code just clears the flag above and
                        // leaves the user on this page.
                        if ("0".equals(String.valueOf(msg.get("code")))) {
                            // Posted to the main-looper handler, so the view, preference and
                            // activity work below runs on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A missing or wrongly typed data map throws, which the
                                        // outer catch prints. getActivity().finish() is then
                                        // skipped and the page stays open.
                                        HashMap data = (HashMap) msg.get("data");
                                        String mustBindMobile = String.valueOf(data.get("mustBindMobile"));
                                        // Unless mustBindMobile is "1", the account is logged in
                                        // here: user info, token, uid and mobile are saved and IM
                                        // is started. With "1", nothing is saved and the token
                                        // travels to the phone screen instead.
                                        if (!"1".equals(mustBindMobile)) {
                                            //登录成功
                                            SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(data));
                                            SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(data.get("token")));
                                            SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(data.get("uid")));
                                            SharedPreferencesUtils.put(getContext(), "MOBILE", String.valueOf(data.get("mobile")));
                                            try {
                                                //初始化IM
                                                IMSdkUtils.initBYIm(getActivity());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            // String.valueOf turns a missing key into the text
                                            // "null", which is why that text is excluded together
                                            // with the empty string. A non-numeric value makes
                                            // Integer.valueOf throw, and that exception is
                                            // swallowed.
                                            String biz_id = String.valueOf(data.get("biz_id"));
                                            if (!TextUtils.isEmpty(biz_id) && !"null".equals(biz_id)) {
                                                Url.getInstance().BIZID = Integer.valueOf(biz_id);
                                                Url.getInstance().setAttributeValue();
                                            }
                                        } catch (Exception e) {
                                        }

                                        try {
                                            // A missing or non-list push_tags makes this block
                                            // throw before the alias is set; the error is
                                            // swallowed and login still goes on.
                                            ArrayList push_tags = (ArrayList) data.get("push_tags");
                                            JpushLoginUtils.getInstance(getContext()).setJpushTags(push_tags);
                                            JpushLoginUtils.getInstance(getContext()).setAlias(String.valueOf(data.get("uid")));
                                        } catch (Exception e) {
                                        }

                                        SharedPreferencesUtils.put(getContext(), "REFERRER", String.valueOf(data.get("referrer")));
                                        String mobile = String.valueOf(data.get("mobile"));
                                        String referrer = String.valueOf(data.get("referrer"));
                                        // A missing mobile becomes the text "null", which is not
                                        // empty, so phone binding is entered only when the server
                                        // sends an actual empty mobile.
                                        if (TextUtils.isEmpty(mobile)) {
                                            boolean verifyEnable = false;

                                            verifyEnable = JVerificationInterface.checkVerifyEnable(getActivity());

                                            // If one-tap verification is unavailable, or
                                            // PHONE_LOGIN_MODE is not "1" or "2", control falls
                                            // through to the manual phone screen below.
                                            if (!verifyEnable) {
                                            } else {
                                                if (AppApplication.USER_CONFIG != null) {
                                                    if ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                                                        JpushLoginUtils.getInstance(getContext()).bindPhone_jpush(mustBindMobile, String.valueOf(data.get("token")));
                                                        // One-tap binding takes over here and returns early,
                                                        // so the invitation post and the finish at the end
                                                        // of the block are skipped.
                                                        getActivity().finish();
                                                        return;
                                                    }
                                                }
                                            }
                                            Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                                            // Both branches pass isAllowJump false; the WeChat
                                            // token is added only when binding is mandatory,
                                            // because in that case it was not saved to preferences
                                            // above.
                                            if (!"1".equals(mustBindMobile)) {
                                                intent_l.putExtra("isAllowJump", false);
                                            } else {
                                                intent_l.putExtra("isAllowJump", false);
                                                intent_l.putExtra("WxIntoToken", String.valueOf(data.get("token")));
                                            }

                                            intent_l.putExtra("isBind", true);
                                            startActivity(intent_l);
                                        }

                                        // The invitation data is posted only for accounts logged
                                        // in above; its result is ignored.
                                        if (!"1".equals(mustBindMobile)) {
                                            MySelfService.getInstance(getContext()).postInvitationData(new OnLoadListener<HashMap>() {
                                                @Override
                                                public void success(HashMap msg) {
                                                }

                                                @Override
                                                public void fail(HashMap msg) {
                                                }
                                            });
                                        }
                                        getActivity().finish();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        // A failed request clears the flag so the WeChat button works again.
                        isWeiXinLogining = false;
                    }
                }, this));
            }
            // Cleared whenever a successful auth response is present, even before the request
            // returns, so the next resume does not submit the same code again.
            WXEntryActivity.code = "";
        }
        super.onResume();
    }

    private LoadingDialog loadingDialog;

    @Override
    public void showLoading() {
        // Any dialog still showing is dismissed first, so the field always holds the newest dialog
        // and dissLoading can close it.
        dissLoading();
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    @Override
    public void dissLoading() {
        // Safe to call repeatedly: it does nothing when no dialog was created or the dialog is
        // already dismissed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.rl_wx_login, R.id.rl_phone_login, R.id.ll_login_bottom, R.id.iv_close, R.id.tv_login_check, R.id.cb_login_check, R.id.tv_ysxy, R.id.tv_yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone_login:
                // The dialog is shown before the debounce check, so every early return below must
                // dismiss it.
                showLoading();
                long nowTime0 = System.currentTimeMillis();
                // The first tap always passes because the timestamp starts at 0. After an accepted
                // tap at t=5000 ms, a tap at 5600 ms is dropped (600 <= 1000), and the timestamp
                // is left at 5000 ms.
                if (nowTime0 - mLastClickTime0 > 1000) {
                    mLastClickTime0 = nowTime0;
                } else {
                    dissLoading();
                    return;
                }
                if (!cbLoginCheck.isChecked()) {
                    Toast toast = Toast.makeText(getContext(), "请先查看和同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    dissLoading();
                    return;
                }
                if (AppApplication.USER_CONFIG != null) {
                    // Mode "0" goes straight to the manual phone screen, and so does any mode
                    // other than "1" or "2". A null config behaves the same way.
                    if ("0".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                        Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                        startActivity(intent_l);
                        getActivity().finish();
                    } else if ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                        // This dismisses the first LoadingDialog and keeps only the newer one in
                        // the field, so dissLoading can dismiss only that one.
                        showLoading();
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(getActivity());
                        // When the carrier check fails, the manual phone screen replaces this
                        // page; only this mode writes the log line.
                        if (!verifyEnable) {
                            Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                            startActivity(intent_l);
                            dissLoading();
                            getActivity().finish();
                            Log.d("jpush", "当前网络环境不支持认证");
                            return;
                        }

                        dissLoading();
                        // Starts the one-tap carrier login; this page stays open while it runs.
                        JpushLoginUtils.getInstance(getContext()).login_jpush();
                    } else if ("2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                        // Mode "2" follows the same steps as mode "1", only without the log line.
                        showLoading();
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(getActivity());
                        if (!verifyEnable) {
                            Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                            startActivity(intent_l);
                            dissLoading();
                            getActivity().finish();
                            return;
                        }

                        dissLoading();
                        JpushLoginUtils.getInstance(getContext()).login_jpush();
                    } else {
                        Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                        startActivity(intent_l);
                        getActivity().finish();
                    }
                } else {
                    Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                    startActivity(intent_l);
                    getActivity().finish();
                }
                // Closes any dialog still open after a branch that started an activity or the
                // one-tap login.
                dissLoading();
                dissLoading();
                break;
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.ll_login_bottom:
                phoneLogin();
                break;
            case R.id.tv_login_check:
                // The label toggles the checkbox as well, so the agreement can be accepted by
                // tapping either one.
                cbLoginCheck.setChecked(!cbLoginCheck.isChecked());
                break;
            case R.id.tv_yhxy: {
                Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                // tv_yhxy opens AboutAgreementActivity with type "2", while tv_ysxy below passes
                // "1".
                intent.putExtra("type", "2");
                startActivity(intent);
            }
            break;

            case R.id.tv_ysxy: {
                Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
            break;
            case R.id.rl_wx_login:
                // While a request is pending, taps are ignored outright and do not even update the
                // debounce timestamp.
                if (!isWeiXinLogining) {
                    long nowTime = System.currentTimeMillis();
                    // Uses the same one-second window as the phone button, but with its own
                    // timestamp.
                    if (nowTime - mLastClickTime > 1000) {
                        mLastClickTime = nowTime;
                    } else {
                        return;
                    }

                    if (!cbLoginCheck.isChecked()) {
                        Toast toast = Toast.makeText(getContext(), "请先查看和同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    // Checked here as well as in initView, because the page can stay open after
                    // setup.
                    if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
                        Toast toast = Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    // Set before sendReq so a fast second tap cannot send another request; it is
                    // cleared on resume without a new code, by the server reply or onDestroy.
                    isWeiXinLogining = true;
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo is the WeChat OAuth scope for user information; the result
                    // comes back through WXEntryActivity and is handled in onResume.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_xb_live_state";
                    ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);
                }
                break;
            // cb_login_check ends up here: the CheckBox already toggles itself, so nothing more is
            // needed.
            default:
                break;
        }
    }

    private void phoneLogin() {
        isWxLogin = !isWxLogin;
        // The label shows the other-methods text while the WeChat option is visible, and the back
        // text while the phone option is visible.
        tvLoginBottomText.setText((isWxLogin ? "其他登录方式" : "返回"));
        if (isWxLogin) {
            rlPhoneLogin.setVisibility(View.GONE);
            rlWxLogin.setVisibility(View.VISIBLE);
        } else {
            rlWxLogin.setVisibility(View.GONE);
            rlPhoneLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag so a later instance of the page does not inherit a pending-request
        // state.
        isWeiXinLogining = false;
        super.onDestroy();
    }
}
