/*
 * Runs a withdrawal screen: each resume loads the withdrawal settings from MySelfService, plus a
 * separate balance when the host intent's "islaxin" extra is true, and routes the replies through
 * a Handler into shared fields. It then redraws the Alipay and WeChat payout rows from the profile
 * cached under USERINFO. The submit path validates against the values written there: credit3,
 * withdraw_size, withdraw_multiple, withdraw_password and TIXIAN_TYPE. It checks the amount, the
 * channel, a bound phone and, when required, a transaction password, then posts the request.
 * Returning from the WeChat binding screen refreshes the cached profile instead of reloading the
 * settings.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.NoTransactionPwdDialog;
import com.telmefen.swrj.app.base.dialog.TransactionPwdDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.myselft.setting.BindUnbindWxActivity;
import com.telmefen.swrj.app.myselft.setting.BindingZfbActivity;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 集分宝提现  及积分宝提现初始界面
 */
public class ExtractCash_tx_Fragment extends BaseFragment {

    /**
     * Hidden in initView; a click opens the withdrawal detail screen through right_text_layout().
     */
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    /**
     * Shows credit3 with a "￥" prefix, taken from credit3 in normal mode and from laxin_balance in
     * islaxin mode.
     */
    @BindView(R.id.ketixian)
    public TextView ketixian;
    /**
     * Read as text and parsed with Double.valueOf on submit; a non-numeric entry throws and the
     * catch in tixian() ends the submit with no message.
     */
    @BindView(R.id.cash_number)
    public EditText cash_number;

    //支付宝支付
    @BindView(R.id.zhifubao_layout)
    public RelativeLayout zhifubao_layout;
    @BindView(R.id.check_zfb)
    public CheckBox check_zfb;
    @BindView(R.id.gobing_zfb)
    public TextView gobing_zfb;
    @BindView(R.id.zhifubao_num_txt)
    public TextView zhifubao_num_txt;


    //微信支付
    @BindView(R.id.check_wx)
    public CheckBox check_wx;
    @BindView(R.id.weixin_layout)
    public RelativeLayout weixin_layout;
    @BindView(R.id.weixin_num_txt)
    public TextView weixin_num_txt;
    @BindView(R.id.gobing_wx)
    public TextView gobing_wx;
    @BindView(R.id.right_text)
    public TextView right_text;
    /**
     * Its text also serves as state: initPaytypeView sets it to "未开启" when both channels are off,
     * and tixian() compares the trimmed text with that string to refuse submission.
     */
    @BindView(R.id.submit)
    public Button submit;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tixian_name)
    public TextView tixian_name;

    private LoadingDialog loadingDialog;
    /**
     * Built in onViewCreated with the calling thread's looper, the main thread. Every service
     * callback in this class sends or posts to it, so views are touched on that thread whatever
     * thread the callback arrives on.
     */
    private Handler handler;

    /**
     * Payout channel: "0" maps to "alipay" and "1" to "wxpay" in tixian(). The two check boxes
     * write it, and initPaytypeView forces it when only one channel row stays visible; it starts
     * as Alipay.
     */
    private String TIXIAN_TYPE = "0";
    private String TAG = "ExtractCash_tx_Activity";
    /**
     * Only ever compared with "1". It stays null until a settings reply carries the key, and null
     * is handled like "0".
     */
    private String withdraw_password; //是否需要交易密码 0不需要  1需要
    /**
     * Read once from the host activity's intent. It switches the balance label, takes the balance
     * from laxin_balance instead of credit3, and is forwarded to alipayCash.
     */
    private boolean ISLAXIN = false;
    private boolean isWxBindOperation = false;
    /**
     * Both flags are copied from tixianData as String.valueOf on each redraw, so a missing key
     * becomes the text "null", which matches neither "0" nor "1".
     */
    private String alipay ="";  //是否支持提现到支付宝（0否，1是
    private String wxpay =""; //是否支持提现到微信（0否，1是）

    /**
     * Reset at the start of each initPaytypeView run, together with nickname. onActivityResult
     * reuses both fields to label a freshly bound WeChat account.
     */
    private String wx_number; //微信新号
    private String nickname;  //微信昵称
    /**
     * Last settings map received as message 0. initPaytypeView reads the channel flags from it, so
     * a redraw before the first reply cannot pick them up.
     */
    private HashMap tixianData;

    /**
     * Step that an amount must be a multiple of; 0 means no step. If the server value does not
     * parse as an int, the previous value is kept.
     */
    private int withdraw_multiple = 0;
    /**
     * Minimum amount, shown in tixian_guize and checked both by the take-all action and on submit;
     * a value that fails to parse keeps the previous one.
     */
    private double withdraw_size = 0;
    /**
     * Withdrawable balance that the entered amount may not exceed.
     */
    private double credit3 = 0;
    /**
     * Rules text for showGuizeClick; together with close_remark it is copied only when the reply
     * holds the key, so older values survive a reload without it.
     */
    private String txgz;
    private String close_remark;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout params are not resolved against
        // container; the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.extractcash_tx_fragment_layout, null);
        // Binding here, before onViewCreated, is what lets initView and the click handlers use the
        // @BindView fields.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the host activity's intent, not fragment arguments, so the flag follows whatever
        // launched the activity.
        ISLAXIN = getActivity().getIntent().getBooleanExtra("islaxin", false);

        if (ISLAXIN) {
            initLaXinView();
        }
        loadingDialog = new LoadingDialog(getActivity(), R.style.common_dialog);

        // The handler has to exist before onResume, because initData's callbacks send to it.
        initHandler();
        initView();

    }

    private void initView() {
        setTitleName("提现");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.GONE);
        // 返佣记录：余额的返佣入账
        mView.findViewById(R.id.fanyong_txt).setOnClickListener(v -> startActivity(new Intent(getContext(), FanyongActivity.class)));

        //绑定微信新号checkBox点击事件
        check_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a tick acts: it unticks Alipay and picks WeChat. Unticking leaves
                // TIXIAN_TYPE as it was, so the last ticked channel is still used.
                if (b) {
                    check_zfb.setChecked(false);
                    TIXIAN_TYPE = "1";
                }
            }
        });

        //绑定支付宝checkBox点击事件
        check_zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirror of the WeChat listener; the pair keeps at most one box ticked.
                if (b) {
                    check_wx.setChecked(false);
                    TIXIAN_TYPE = "0";
                }
            }
        });
    }

    private void initLaXinView() {
        tixian_name.setText("可提现收益(元)");

    }


    /**
     * The flag set by gobing_wxClick makes the next resume only redraw the payment options from
     * the cached USERINFO, with no reload from the server, and that resume clears it. gobing_zfbClick
     * clears it again, so returning from the Alipay binding screen reloads everything.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        // A normal resume starts the network loads. After a WeChat bind, this branch consumes the
        // flag and redraws from the cache.
        if (!isWxBindOperation) {
            initData();
        }else {
            isWxBindOperation = false;
            initPaytypeView();
        }
        super.onResume();

    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // The map is stored before drawing, because initPaytypeView reads the channel
                    // flags from tixianData.
                    case 0://加载提现界面基本数据
                        tixianData = (HashMap) msg.obj;
                        initDataView(tixianData);
                        break;
                    // Shows the server's msg text and closes the host activity, ending the screen
                    // after a successful request.
                    case 1://提现成功
                        HashMap msgData = (HashMap) msg.obj;
                        String loadMsg = String.valueOf(msgData.get("msg"));
                        ToastUtils.showCenter(getContext(), loadMsg);
                        ExtractCash_tx_Fragment.this.getActivity().finish();
                        break;
                    case 2://保存个人信息
                        // Saves the whole map as JSON under USERINFO, plus its token and uid
                        // values under TOKEN and USERID.
                        HashMap jsonObject = (HashMap) msg.obj;
                        SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(jsonObject));
                        SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(jsonObject.get("token")));
                        SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(jsonObject.get("uid")));
                        break;
                    case 3: //跳转登录界面
                        Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                        startActivity(intent);
                        break;
                    // A parse failure in initLaxinDataView is swallowed here, and the shown
                    // balance keeps its previous value.
                    case 5://拉新数据初始化
                        try {
                            HashMap rspdata = (HashMap) msg.obj;
                            initLaxinDataView(rspdata);
                        } catch (Exception e) {

                        }

                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * Each optional key is copied only when present. If credit3 is missing in normal mode, "null"
     * fails Double.valueOf, and the outer catch logs and skips the rest, including
     * initPaytypeView.
     */
    private void initDataView(HashMap rspdata) {
        try {
            if (rspdata.get("withdraw_password") != null) {
                withdraw_password = String.valueOf(rspdata.get("withdraw_password"));
            }
            if (rspdata.get("remark") != null) {
                txgz = String.valueOf(rspdata.get("remark"));
            }
            if(rspdata.get("close_remark") !=null){
                close_remark = String.valueOf(rspdata.get("close_remark"));
            }
            // In islaxin mode the balance comes from message 5 instead. Because this skips it, the
            // two replies can arrive in either order without one overwriting the other.
            if (!ISLAXIN) {
                credit3 = Double.valueOf(String.valueOf(rspdata.get("credit3")));
                ketixian.setText("￥" + String.valueOf(credit3));
            }
            String withdraw_charge = String.valueOf(rspdata.get("withdraw_charge"));
            // Integer.valueOf rejects values such as "10.0" or "null", and the empty catch keeps
            // the earlier multiple, which starts as 0.
            try {
                withdraw_multiple = Integer.valueOf(String.valueOf(rspdata.get("withdraw_multiple")));
            } catch (Exception e) {

            }
            try {
                withdraw_size = Double.valueOf(String.valueOf(rspdata.get("withdraw_size")));
            } catch (Exception e) {

            }

            // The double is appended as is, so a withdraw_size of 10 shows as "最小提现金额为10.0元".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("最小提现金额为");
            stringBuffer.append(withdraw_size);
            stringBuffer.append("元");
            tixian_guize.setText(stringBuffer.toString());

            initPaytypeView();
        } catch (Exception e) {
            Log.e(TAG, "------------------");
        }
    }

    @OnClick(R.id.tixian_guize)
    public void showGuizeClick() {
        // Shows txgz with a single button whose handler only dismisses the dialog.
        new NoTransactionPwdDialog(getContext(), R.style.common_dialog, txgz, "确定", new NoTransactionPwdDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();

            }
        }).show();
    }

    private void initLaxinDataView(HashMap rspdata) {
        if (ISLAXIN) {
            // prospect is parsed before the balance, so a missing or non-numeric prospect also
            // throws and leaves credit3 unchanged.
            Double prospect = Double.valueOf(String.valueOf(rspdata.get("prospect")));//预计收益
            credit3 = Double.valueOf(String.valueOf(rspdata.get("laxin_balance")));//可提现收益
            ketixian.setText("￥" + String.valueOf(credit3));
        }
    }

    /**
     * 初始化提现方式
     */
    private void initPaytypeView() {

        //判断绑定状态
        String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        // The cached profile defaults to an empty string. If it is empty or Gson cannot read it,
        // the redraw stops with the views untouched.
        HashMap map = null;
        try {
            map = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {
            return;
        }

        if (map == null) {
            return;
        }

        // Locals and the two WeChat fields are cleared first, so values from an earlier profile do
        // not leak into this redraw.
        String zhifubao_number = "";
        String withdraw_to_name = "";
        String wechat_openid = "";
        wx_number = "";
        nickname = "";

        // If tixianData is still null, the first get throws. The catch then leaves alipay and
        // wxpay at their previous values, and the profile fields stay empty.
        try {
            alipay = String.valueOf(tixianData.get("alipay"));
            wxpay = String.valueOf(tixianData.get("wxpay"));
            if (map.get("wechat_openid") != null) {
                wechat_openid = String.valueOf(map.get("wechat_openid"));
            }
            nickname = String.valueOf(map.get("nickname"));
            if (map.get("wx_number") != null) {
                wx_number = String.valueOf(map.get("wx_number"));
            }
            if (map.get("withdraw_to") != null) {
                zhifubao_number = String.valueOf(map.get("withdraw_to"));
            }
            if (map.get("withdraw_to_name") != null) {
                withdraw_to_name = String.valueOf(map.get("withdraw_to_name"));
            }


        } catch (Exception e) {
            System.out.print("=======无绑定相关支付信息=========");
        }

        // The button is reset to its active look first, so a "未开启" state from an earlier redraw is
        // cleared once a channel is on.
        submit.setBackground(getResources().getDrawable(R.drawable.tixian_btn_shape));
        submit.setText("提现");
        //支付宝
        if ("1".equals(alipay)) {
            try {
                zhifubao_num_txt.setVisibility(View.VISIBLE);
                // Alipay counts as bound only when both the account and its name are non-empty;
                // the label then shows the name, not the account.
                if (TextUtils.isEmpty(zhifubao_number) || TextUtils.isEmpty(withdraw_to_name)) {
                    zhifubao_num_txt.setText("(未绑定)");
                    gobing_zfb.setClickable(true);
                    gobing_zfb.setVisibility(View.VISIBLE);
                    check_zfb.setVisibility(View.GONE);
                } else {
                    zhifubao_num_txt.setText("(" + withdraw_to_name + ")");
                    gobing_zfb.setVisibility(View.GONE);
                    check_zfb.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                zhifubao_num_txt.setText("");
            }
        } else if ("0".equals(alipay) && "0".equals(wxpay)) {
            submit.setBackground(getResources().getDrawable(R.drawable.tixian_btn_shape_dark));
            submit.setText("未开启");
            zhifubao_num_txt.setVisibility(View.GONE); //支付宝号
            gobing_zfb.setText("未开启");
            gobing_zfb.setTextColor(Color.DKGRAY);
            gobing_zfb.setClickable(false);
        } else {
            zhifubao_layout.setVisibility(View.GONE);
            zhifubao_num_txt.setVisibility(View.VISIBLE);
            TIXIAN_TYPE = "1";
        }


        //微信
        if ("1".equals(wxpay)) {
            try {
                weixin_num_txt.setVisibility(View.VISIBLE);
                // Binding is judged by the openid, and the literal text "null" also counts as
                // unbound.
                if (TextUtils.isEmpty(wechat_openid) || "null".equals(wechat_openid)) {
                    weixin_num_txt.setText("(未绑定)");
                    gobing_wx.setClickable(true);
                    gobing_wx.setTextColor(Color.parseColor("#ffd92121"));
                    gobing_wx.setVisibility(View.VISIBLE);
                    check_wx.setVisibility(View.GONE);
                } else {
                    // The label prefers wx_number and falls back to nickname.
                    String weixin_number = "";
                    if (!TextUtils.isEmpty(wx_number)) {
                        weixin_number = wx_number;
                    } else if (!TextUtils.isEmpty(nickname)) {
                        weixin_number = nickname;
                    } else {
                        weixin_num_txt.setText("");
                    }
                    weixin_num_txt.setText("(" + weixin_number + ")");
                    gobing_wx.setVisibility(View.GONE);
                    check_wx.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                weixin_num_txt.setText("");
            }
        } else if ("0".equals(alipay) && "0".equals(wxpay)) {
            submit.setBackground(getResources().getDrawable(R.drawable.tixian_btn_shape_dark));
            submit.setText("未开启");
            weixin_num_txt.setVisibility(View.GONE);
            gobing_wx.setText("未开启");
            gobing_wx.setTextColor(Color.DKGRAY);
            gobing_wx.setClickable(false);
        } else {
            weixin_layout.setVisibility(View.GONE);
            weixin_num_txt.setVisibility(View.VISIBLE);
            TIXIAN_TYPE = "0";
        }

    }


    /**
     * 提现全部
     */
    @OnClick(R.id.tiquAll_layout)
    public void tiquAll_layout() {
        // Example: with withdraw_size 10 and credit3 8, the toast shows and the field is left
        // alone.
        if (withdraw_size > credit3) {
            Toast toast = Toast.makeText(getContext(), "提现金额不足", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else {
            if (withdraw_multiple != 0) {
                //取不超过余额的最大倍数
                double canCash = Math.floor(credit3 / withdraw_multiple) * withdraw_multiple;
                cash_number.setText(String.valueOf(canCash));
            } else {
                cash_number.setText(String.valueOf(credit3));
            }
        }
    }


    /**
     * 提现
     */
    @OnClick(R.id.submit)
    public void tixian() {

        // The submit goes on only when ClickUtils.isFastClick() returns true.
        if (!ClickUtils.isFastClick()) {
            return;
        }

        if ("未开启".equals(submit.getText().toString().trim())) {

            // The fallback is stored in the field, so later taps reuse it until a reload brings a
            // close_remark.
            if(TextUtils.isEmpty(close_remark)){
                close_remark = "未配置提现通道，请联系管理员";
            }

            ToastUtils.showCenter(getContext(),close_remark);
            return;
        }

        try {

            if (TextUtils.isEmpty(String.valueOf(cash_number.getText()))) {
                Toast toast = Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }


            // Any exception from here on, such as a non-numeric amount, lands in the empty catch
            // below, and the tap does nothing visible.
            final double txjg = Double.valueOf(String.valueOf(cash_number.getText()));
            // Only amounts above the balance are rejected; an amount equal to credit3 passes.
            if (txjg > credit3) {
                ToastUtils.showCenter(getContext(), "提现金额必须大于余额");
                return;
            }

            // An amount exactly equal to the minimum passes.
            if (withdraw_size > txjg) {
                Toast toast = Toast.makeText(getContext(), "提现金额必须大于最小提现额度", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            if (withdraw_multiple != 0) {
                // Double modulo against the int step: 150.0 % 10 is 0.0 and passes, while 155.0 or
                // 150.5 leave a remainder and are rejected.
                if (txjg % withdraw_multiple != 0) {
                    Toast toast = Toast.makeText(getContext(), "提现金额必须是" + withdraw_multiple + "倍数", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            }


            String pyt = "";
            if ("0".equals(TIXIAN_TYPE)) {  //支付宝提现
                pyt = "alipay";
            } else if ("1".equals(TIXIAN_TYPE)) {//微信提现
                pyt = "wxpay";
            }

            if (TextUtils.isEmpty(pyt)) {
                Toast.makeText(getContext(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                return;
            }

            // Runs after the amount checks. When it returns false, it has already shown a prompt
            // or started a binding screen.
            if (!checkIsSetTransactionPassword()) {
                //没有设置或未绑定手机号，则返回不用进行下面操作
                return;
            }

            final String pyt1 = pyt;
            // String.valueOf(double) normalises the entry, so a typed "150" is sent as "150.0".
            final String price = String.valueOf(txjg);

            if ("1".equals(withdraw_password)) {//需要交易密码

                // The password typed in the dialog is passed on as paypwd. The request is sent
                // only when the dialog is confirmed.
                new TransactionPwdDialog(getContext(), R.style.common_dialog, "提现", price, new TransactionPwdDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String message) {
                        dialog.dismiss();
                        if (confirm) {
                            post_tixian(price, pyt1, message);
                        }
                    }
                }).show();

            } else { //非必须
                // Any withdraw_password other than "1", null included, sends at once with an empty
                // password.
                post_tixian(price, pyt, "");
            }


        } catch (Exception e) {

        }


    }

    /**
     * 提交提现申请
     *
     * @param price  提现金额
     * @param pyt    提现方式
     * @param paypwd 交易密码
     */
    private void post_tixian(String price, String pyt, String paypwd) {

        // ISLAXIN is forwarded with the request. Only a code of "0" gives feedback, through
        // message 1; other codes and fail() leave the screen unchanged with no message.
        MySelfService.getInstance(getContext()).alipayCash(price, pyt, ISLAXIN, paypwd, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                String code = String.valueOf(map.get("code"));
                if ("0".equals(code)) {
                    Message message = new Message();
                    message.obj = map;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));

    }

    /**
     * 判断是否绑定了手机号及设置了交易密码
     *
     * @return 可以继续提现时为 true
     */
    private boolean checkIsSetTransactionPassword() {
        String mobile = "";
        try {
            // An exception here leaves mobile empty, which is handled as an unbound phone.
            mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(mobile)) {
            Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // If the verification SDK reports it can verify and USER_CONFIG sets PHONE_LOGIN_MODE
            // to "1" or "2", binding goes through JpushLoginUtils with the current token;
            // otherwise the login screen opens in bind mode.
            boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(getContext());
            //极光登录是否可用
            if(checkVerifyEnable &&AppApplication.USER_CONFIG!=null&&("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||"2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))){
                JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("",UserInfoUtils.getInstance(getContext()).getToken());
            }else {
                Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }
            return false;
        } else {
            if ("1".equals(withdraw_password)) {
                // PAY_PASSWORD defaults to "0", so a missing entry counts as no password set.
                String pay_password = String.valueOf(SharedPreferencesUtils.get(getContext(), "PAY_PASSWORD", "0"));
                if ("0".equals(pay_password)) { //0 未设置  1已设置
                    // The button opens the SMS password screen. This returns false at once, so the
                    // user must tap submit again after setting a password.
                    new NoTransactionPwdDialog(getContext(), R.style.common_dialog, "还未设置交易密码，快去设置吧~", "去设置", new NoTransactionPwdDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            startActivity(new Intent(getContext(), MySmsTransactionPasswordActivity.class));

                        }
                    }).show();
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * 初始化界面所需要的基本数据
     */
    private void initData() {

        // In islaxin mode this request and the settings request below are sent together, and each
        // reply is handled on its own.
        if (ISLAXIN) {
            MySelfService.getInstance(getContext()).getUser_usernewInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    HashMap rspdata = (HashMap) map.get("data");
                    if (rspdata != null) {
                        Message message = new Message();
                        message.what = 5;
                        message.obj = rspdata;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            }, ExtractCash_tx_Fragment.this));
        }



        // Non-null data goes to message 0. A null data or a failure leaves the previous settings
        // and views in place.
        MySelfService.getInstance(getContext()).getWithDrawInfo(1, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                HashMap rspdata = (HashMap) map.get("data");
                if (rspdata != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = rspdata;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap map) {

            }
        }, ExtractCash_tx_Fragment.this));

    }


    /**
     * 去绑定微信新号
     */
    @OnClick(R.id.gobing_wx)
    public void gobing_wxClick() {
        // The install check comes before setting the flag, so the flag is not left set when no
        // binding screen opens.
        if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
            Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        isWxBindOperation = true;
        Intent intent = new Intent(getContext(), BindUnbindWxActivity.class);
        // Request code 6 must match the check in onActivityResult.
        startActivityForResult(intent, 6);
    }

    /**
     * 去绑定支付宝
     */
    @OnClick(R.id.gobing_zfb)
    public void gobing_zfbClick() {
        // No result comes back from this screen, so the next onResume runs the full initData.
        isWxBindOperation = false;
        Intent intent = new Intent(getContext(), BindingZfbActivity.class);
        startActivity(intent);
    }


    /**
     * 提现明细
     */
    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // Opens the withdrawal detail screen.
        Intent intent = new Intent(getContext(), ExtractcashDetailed_tx_Activity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is filled from wx_number/nickname as they were read before the binding, and
        // the new profile is then fetched. The payment options are redrawn once it is cached.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            String weixin_number = "";
            if (!TextUtils.isEmpty(wx_number)) {
                weixin_number = wx_number;
            } else if (!TextUtils.isEmpty(nickname)) {
                weixin_number = nickname;
            } else {
                weixin_num_txt.setText("");
            }
            weixin_num_txt.setText("(" + weixin_number + ")");
            gobing_wx.setVisibility(View.GONE);
            check_wx.setVisibility(View.VISIBLE);

            // onActivityResult runs before onResume, which first redraws from the old cache. This
            // fetch then overwrites USERINFO and redraws a second time.
            getuserInfo();
        }
    }

    /**
     * 重新获取用户信息并保存
     */
    private void getuserInfo() {

        // success posts to the handler, so the preference write and the redraw run on the
        // handler's thread. USERINFO is overwritten only when data is non-null.
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {

            @Override
            public void success(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap rspPriData = (HashMap) map.get("data");
                        if (rspPriData != null) {
                            SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(rspPriData));
                            initPaytypeView();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));


    }


}
