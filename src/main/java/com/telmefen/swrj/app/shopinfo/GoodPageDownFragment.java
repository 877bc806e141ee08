/*
 * Drives the bottom action bar of a goods detail screen, with collect, share and purchase buttons
 * and their price and commission labels. updateView stores the goods map in goodInfo, and every
 * later tap and request reads that map rather than a parameter. Collection requests go through
 * GoodService and send "2" when data arrives or "1" on a tap. Each reply reaches the collect icon
 * and label through the Handler built in initHanler. A purchase tap passes login, mobile-binding
 * and platform-auth checks, shows a loading dialog and runs KamiUtils.changeReduceMonney. On a
 * zero result it opens coupon_url in an installed app, through a VIEW intent or in the in-app web
 * activity.
 */
package com.telmefen.swrj.app.shopinfo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.GotoAppLoadingDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.telmefen.swrj.base.PackageUtils;
import com.telmefen.swrj.base.PriceUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

// 商品详情底部页面

public class GoodPageDownFragment extends BaseFragment {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView and stay null until then,
     * which is why the collection handler null-checks the label before using it.
     */
    @BindView(R.id._colletion_layout)
    LinearLayout _colletion_layout;
    @BindView(R.id.purchase_btn)
    LinearLayout purchase_btn;
    @BindView(R.id.momeny_txt_1)
    TextView momeny_txt_1;
    @BindView(R.id.momeny_txt_1_yang)
    TextView momeny_txt_1_yang;
    @BindView(R.id.momeny_jia)
    TextView momeny_jia;
    @BindView(R.id.momeny_txt_2)
    TextView momeny_txt_2;
    @BindView(R.id.momeny_txt_2_yang)
    TextView momeny_txt_2_yang;
    @BindView(R.id.zigou_zhuan)
    TextView zigou_zhuan;
    @BindView(R.id.share_zhuan)
    TextView share_zhuan;
    @BindView(R.id.share_layout)
    LinearLayout share_layout;
    @BindView(R.id.shops_down_layout)
    LinearLayout shops_down_layout;
    @BindView(R.id._colletion_img)
    ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    TextView _colletion_txt;
    @BindView(R.id.new_share_zhuan_layout)
    LinearLayout new_share_zhuan_layout;
    @BindView(R.id.share_zhuan_new)
    TextView share_zhuan_new;
    @BindView(R.id.home_layout)
    LinearLayout home_layout;
    /**
     * Created once in onCreateView and used only by the purchase flow to run the
     * changeReduceMonney check before jumping out.
     */
    private KamiUtils kamiUtils;
    /**
     * Created on the first purchase tap and reused afterwards; both outcomes of the KamiUtils
     * callback dismiss it.
     */
    private GotoAppLoadingDialog gotoAppLoadingDialog;
    /**
     * Raw goods map set only by updateView. Values are read through String.valueOf, so a missing
     * key becomes the text "null", and several checks compare against that text.
     */
    private HashMap goodInfo;
    /**
     * Built in initHanler on the thread running onCreateView. It carries collection replies (what
     * == 1) and the posted jump and dismiss work from the purchase callback.
     */
    private Handler handler;

    /**
     * Inflates and binds only while mView is null, so a second call returns the same view without
     * rebinding or adding listeners again. Binding must come before initView and setPageConfigView
     * because both touch bound views. initHanler must run before any collection reply can arrive.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.goodpagedownfragment_content, null);
            unbinder = ButterKnife.bind(this, mView);
            super.onCreateView(inflater, container, savedInstanceState);
            kamiUtils = new KamiUtils(getContext());
            initView();
            initHanler();
            setPageConfigView();
        }
        return mView;
    }

    // 后台配置动态展示
    private void setPageConfigView() {
        // Gives the share and purchase buttons weight 1 each with a 10dp outer margin and 5dp top
        // and bottom, so they split the bar evenly. The left button has 0 right margin and the
        // right button has 0 left margin, so they meet in the middle with no gap.
        share_layout.setBackgroundResource(R.drawable.shopdetail_down_left);
        purchase_btn.setBackgroundResource(R.drawable.shopdetail_down_right);
        LinearLayout.LayoutParams layoutParams1_l = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1_l.setMargins(ScreenTools.instance(getContext()).dip2px(10),
                ScreenTools.instance(getContext()).dip2px(5),
                0,
                ScreenTools.instance(getContext()).dip2px(5));
        layoutParams1_l.weight = 1f;
        share_layout.setLayoutParams(layoutParams1_l);
        LinearLayout.LayoutParams layoutParams1_r = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1_r.setMargins(0, ScreenTools.instance(getContext()).dip2px(5),
                ScreenTools.instance(getContext()).dip2px(10),
                ScreenTools.instance(getContext()).dip2px(5));
        layoutParams1_r.weight = 1f;
        purchase_btn.setLayoutParams(layoutParams1_r);
        new_share_zhuan_layout.setVisibility(View.VISIBLE);
        share_zhuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        zigou_zhuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        // If SHOPINFO_PAGE_CONFIG is null the get throws and the value stays ""; a missing key
        // gives "null". Both fall into the final else branch.
        String buyType = "";
        try {
            buyType = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("BUY_BUTTON_TYPE"));
        } catch (Exception e) {

        }
        // Types "2" and "3" keep the plus sign and second amount visible. Type "4" and any other
        // value hide them, so only one amount shows.
        if ("2".equals(buyType)
                || "3".equals(buyType)) {

        } else if ("4".equals(buyType)) {
            momeny_jia.setVisibility(View.GONE);
            momeny_txt_2_yang.setVisibility(View.GONE);
            momeny_txt_2.setVisibility(View.GONE);
        } else {
            //显示一个
            momeny_jia.setVisibility(View.GONE);
            momeny_txt_2_yang.setVisibility(View.GONE);
            momeny_txt_2.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the map before anything else, because preloadImg and collentionGoods read goodInfo
     * and not the parameter. The API-level annotation carries over from preloadImg.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void updateView(HashMap data) {
        this.goodInfo = data;
        preloadImg();
        // A missing coupon_money becomes "null" here, and the zero-coupon check further down
        // treats that as no coupon.
        String yhqNumber = String.valueOf(data.get("coupon_money"));
        // With the page config present, the labels follow BUY_BUTTON_TYPE and the buy text comes
        // from the data. Without it, fixed prefixed texts fill both buttons.
        if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
            String showStyle = "";
            try {
                showStyle = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
            } catch (Exception e) {

            }

            String buyType = "";
            try {
                buyType = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("BUY_BUTTON_TYPE"));
            } catch (Exception e) {

            }
            // Type "2" shows commission first and coupon second; type "3" swaps the two. The share
            // label shows commission in both cases.
            if ("2".equals(buyType)) {
                // 显示两个
                momeny_txt_1.setText(String.valueOf(data.get("commission_money")));
                share_zhuan_new.setText(String.valueOf(data.get("commission_money")));
                momeny_txt_2.setText(String.valueOf(yhqNumber));
            } else if ("3".equals(buyType)) {
                //显示两个
                momeny_txt_1.setText(String.valueOf(yhqNumber));
                momeny_txt_2.setText(String.valueOf(data.get("commission_money")));
                share_zhuan_new.setText(String.valueOf(data.get("commission_money")));
            } else if ("4".equals(buyType)) {
                //显示一个
                float coupon_money = 0f;
                float commission_money = 0f;
                try {
                    coupon_money = Float.valueOf(yhqNumber);
                } catch (Exception e) {

                }
                try {
                    commission_money = Float.valueOf(String.valueOf(data.get("commission_money")));
                } catch (Exception e) {

                }
                momeny_txt_1.setText(PriceUtils.keepTwo(String.valueOf(coupon_money + commission_money)));
                share_zhuan_new.setText(String.valueOf(data.get("commission_money")));
                momeny_jia.setVisibility(View.GONE);
                momeny_txt_2_yang.setVisibility(View.GONE);
                momeny_txt_2.setVisibility(View.GONE);
            } else {
                //显示一个
                momeny_txt_1.setText(String.valueOf(data.get("commission_money")));
                momeny_jia.setVisibility(View.GONE);
                momeny_txt_2_yang.setVisibility(View.GONE);
                momeny_txt_2.setVisibility(View.GONE);
                share_zhuan_new.setText(String.valueOf(data.get("commission_money")));
            }
            // Taken straight from the map, so a missing buy_button_text shows the text "null".
            zigou_zhuan.setText(String.valueOf(data.get("buy_button_text")));
        } else {
            // String concatenation turns a missing commission into "分享赚￥null", since the map value
            // is appended directly.
            zigou_zhuan.setText("领券￥" + yhqNumber);
            share_zhuan.setText("分享赚￥" + data.get("commission_money"));
        }
        // Matches only these exact spellings of zero, plus "null" and empty. When it matches,
        // every amount is hidden and the buy button switches to a 14sp "立即下单" label, overriding
        // whatever the branches above set.
        if ("0.0".equals(yhqNumber) || "0".equals(yhqNumber) || "0.00".equals(yhqNumber) || "null".equals(yhqNumber) || TextUtils.isEmpty(yhqNumber)) {
            momeny_jia.setVisibility(View.GONE);
            momeny_txt_2_yang.setVisibility(View.GONE);
            momeny_txt_2.setVisibility(View.GONE);
            momeny_txt_1.setVisibility(View.GONE);
            momeny_txt_1_yang.setVisibility(View.GONE);
            zigou_zhuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            zigou_zhuan.setText("立即下单");
        }
        // Runs after every data update so the collect icon reflects the server reply's
        // collectStatus; nothing is sent if goodInfo lacks commission_rate.
        collentionGoods("2");

    }


    /**
     * Only what == 1 is handled, and its obj is the "data" map of a collection reply.
     * collectStatus 1 shows "已收藏" with collection2. Anything else, including an unparseable or
     * missing value that leaves statr at 0, shows "收藏" with collection1. Returning false lets
     * Handler's own handleMessage run too.
     */
    private void initHanler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    HashMap collon = (HashMap) msg.obj;
                    int statr = 0;
                    try {
                        statr = Integer.valueOf(String.valueOf(collon.get("collectStatus")));
                    } catch (Exception e) {

                    }
                    if (statr != 1) {
                        if (_colletion_txt != null) {
                            _colletion_txt.setText("收藏");
                            _colletion_img.setBackgroundResource(R.mipmap.collection1);
                        }
                    } else {
                        if (_colletion_txt != null) {
                            _colletion_txt.setText("已收藏");
                            _colletion_img.setBackgroundResource(R.mipmap.collection2);
                        }
                    }

                }
                return false;
            }

        });
    }

    /**
     * Wires the purchase button. The tap passes four gates in order: a saved token, a bound
     * mobile, goodInfo being set, and platform authorisation for types 11 and 12. Only then does
     * it start the jump.
     */
    private void initView() {

        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default "" makes a missing token read as empty, which sends the user to the
                // login selection screen.
                String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
                if (TextUtils.isEmpty(token)) {
                    // 没有登录，跳转登陆页面
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyLoginSelectActivity.class);
                    startActivity(intent);
                    return;
                }
                // Without a bound mobile, a centred toast appears. If JVerification is available
                // and PHONE_LOGIN_MODE is "1" or "2", binding goes through JpushLoginUtils;
                // otherwise MyLoginMobileActivity opens with isBind true and isAllowJump false.
                // shareOnClick repeats this gate.
                if (TextUtils.isEmpty(UserInfoUtils.getInstance(getContext()).getMobile())) {
                    Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    boolean isjg = JVerificationInterface.checkVerifyEnable(getContext());
                    if (isjg && AppApplication.USER_CONFIG != null &&
                            ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                                    || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        //判断极光 绑定手机号
                        JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(getContext()).getToken());
                    } else {
                        Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                        intent.putExtra("isAllowJump", false);
                        intent.putExtra("isBind", true);
                        startActivity(intent);
                    }
                    return;
                }

                // goodInfo is only set in updateView, so a tap before data arrives does nothing.
                if (goodInfo == null) {
                    return;
                }
                // A missing rid becomes "null", which is not empty, so the authorisation dialog
                // below appears only when rid is present as an empty value.
                String rid = String.valueOf(goodInfo.get("rid"));
                final String oauth_url = String.valueOf(goodInfo.get("oauth_url"));
                String kesheng = String.valueOf(goodInfo.get("kesheng"));
                final String coupon_url = String.valueOf(goodInfo.get("coupon_url"));
                // A missing or non-integer type leaves 0, which skips the authorisation check and
                // later takes the generic VIEW-intent path.
                int type = 0;
                try {
                    type = Integer.valueOf(String.valueOf(goodInfo.get("type")));
                } catch (Exception e) {

                }
                // For types 11 and 12 without rid, the purchase stops here. Confirming the dialog
                // calls BaiChuanUtils.auth with oauth_url; cancelling does nothing more.
                if ((type == 11 || type == 12) && TextUtils.isEmpty(rid)) {
                    //未认证
                    new TaoBaoQuanDaoDialog(getContext(), R.style.dialog,
                            "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                            new TaoBaoQuanDaoDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        BaiChuanUtils.getInstance(getContext()).auth(oauth_url);
                                    }
                                }
                            })
                            .setTitle("淘宝渠道认证").show();
                    return;
                }

                // Copied into a separate local because the callback parameter is also named type
                // and hides the outer variable inside checkOverLister; the Runnable reads this
                // copy.
                int Uibot_type = type;
                String origin_id = "";
                try {
                    origin_id = String.valueOf(goodInfo.get("origin_id"));
                } catch (Exception e) {

                }
                if (gotoAppLoadingDialog == null) {
                    gotoAppLoadingDialog = new GotoAppLoadingDialog(getContext(), R.style.dialogstyle);
                }
                // These feed the loading dialog: commission and coupon amounts prefixed with ￥,
                // plus the fixed "领券" label and kesheng.
                String key_1 = "￥" + String.valueOf(goodInfo.get("commission_money"));
                String key_11 = "领券";
                String key_2 = "￥" + String.valueOf(goodInfo.get("coupon_money"));
                if (TextUtils.isEmpty(kesheng) || "null".equals(kesheng)) {
                    kesheng = String.valueOf(goodInfo.get("kesheng"));
                }
                // Appends a platform name for types 11/12, 41, 51 and 61; any other type shows
                // only "正在跳转". setShoFormLogo supplies the matching logo resource.
                StringBuffer load_txt = new StringBuffer("正在跳转");
                switch (type) {
                    case 11:
                    case 12:
                        load_txt.append("淘宝");
                        break;
                    case 41:
                        load_txt.append("唯品会");
                        break;
                    case 51:
                        load_txt.append("考拉");
                        break;
                    case 61:
                        load_txt.append("苏宁");
                        break;
                }
                gotoAppLoadingDialog.setDialogViewVaule(load_txt.toString(), key_1, key_11, key_2, kesheng, setShoFormLogo(type));
                gotoAppLoadingDialog.show();
                // A callback result of 0 means the jump goes ahead; any other value only dismisses
                // the dialog. Both paths run through handler.post, so dialog and activity calls
                // happen on the handler's thread.
                kamiUtils.changeReduceMonney(origin_id,
                        String.valueOf(type), new KamiUtils.CheckKamiLister() {
                            @Override
                            public void checkOverLister(int type) {
                                if (type == 0) {
                                    int tt = Uibot_type;
                                    final String finalCoupon_url = coupon_url;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            gotoAppLoadingDialog.dismiss();

                                            // Types 11 and 12 use BaiChuanUtils.showUrl when
                                            // PackageUtils.checkHasApp(…, 1) is true, and
                                            // otherwise load coupon_url in
                                            // AutoTitleWeb_googel_ViewActiuvity.
                                            if (11 == tt || 12 == tt) {
                                                if (PackageUtils.checkHasApp(getContext(), 1)) {
                                                    BaiChuanUtils.getInstance(getContext()).showUrl(coupon_url);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getContext(),
                                                            AutoTitleWeb_googel_ViewActiuvity.class);
                                                    intent.putExtra("url", finalCoupon_url);
                                                    startActivity(intent);
                                                }
                                            } else if (41 == tt) {
                                                // Type 41 fires a VIEW intent when checkHasApp(…, 5)
                                                // is true, ignoring any exception from it. Otherwise
                                                // it uses the in-app web activity.
                                                if (PackageUtils.checkHasApp(getContext(), 5)) {
                                                    try {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        intent.addCategory("android.intent.category.DEFAULT");
                                                        intent.setData(Uri.parse(finalCoupon_url));
                                                        startActivity(intent);
                                                    } catch (Exception e) {

                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getContext(), AutoTitleWeb_googel_ViewActiuvity.class);
                                                    intent.putExtra("url", finalCoupon_url);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                // Every other type tries a VIEW intent first. If
                                                // startActivity throws, for example when no app
                                                // handles the URI, it falls back to the in-app web
                                                // activity.
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    intent.addCategory("android.intent.category.DEFAULT");
                                                    intent.setData(Uri.parse(finalCoupon_url));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getContext(),
                                                            AutoTitleWeb_googel_ViewActiuvity.class);
                                                    intent.putExtra("url", finalCoupon_url);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            gotoAppLoadingDialog.dismiss();
                                        }
                                    });

                                }
                            }
                        });


            }
        });
    }


    /**
     * Finishes the host activity first. BottonTabUtils.isOneTab then chooses the target: a
     * non-null map is started through ActivityManager, otherwise MainTabAcitivity opens with
     * gohome "/home".
     */
    @OnClick(R.id.home_layout)
    public void gohome() {
        getActivity().finish();
        LinkedTreeMap linkedTreeMap = BottonTabUtils.isOneTab();
        if (linkedTreeMap != null) {
            ActivityManager.getInstance().startActivity(getContext(), linkedTreeMap);
        } else {
            Intent intent_tt = new Intent(getContext(), MainTabAcitivity.class);
            intent_tt.putExtra("gohome", "/home");
            startActivity(intent_tt);
        }

    }

    /**
     * Maps a goods type code to the logo shown in the loading dialog; for example 12 returns
     * tianmao_big. Codes not listed, including 0, fall back to taobao_icon.
     */
    public int setShoFormLogo(int type) {

        switch (type) {
            case 41:
                return R.mipmap.wph_icon;
            case 31:
                return R.mipmap.pinduoduo_big;
            case 11:
                return R.mipmap.taobao_big;
            case 12:
                return R.mipmap.tianmao_big;
            case 51:
                return R.mipmap.kaola_big_icon;
            case 21:
                return R.mipmap.jingdong_big;
            case 61:
                return R.mipmap.suning_big_icon;
        }
        return R.mipmap.taobao_icon;
    }


    /**
     * Needs only a saved token, with no mobile-binding check unlike purchase and share, and then
     * sends collect status "1".
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            // 没有登录，跳转登陆页面
            Intent intent = new Intent(getContext(), MyLoginSelectActivity.class);
            startActivity(intent);
            return;
        }
        collentionGoods("1");

    }

    /**
     * Returns silently without goodInfo or without commission_rate, so no request is made.
     * Otherwise the other fields are gathered with defaults for GoodService.collection.
     */
    private void collentionGoods(String collectStatus) {
        if (goodInfo == null) {
            return;
        }
        String commission_rate = String.valueOf(goodInfo.get("commission_rate"));
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            return;
        }
        String origin_id = String.valueOf(goodInfo.get("origin_id"));
        String item_url = String.valueOf(goodInfo.get("coupon_url"));
        String coupon_money = String.valueOf(goodInfo.get("coupon_money"));
        String good_image = String.valueOf(goodInfo.get("thumb"));

        // Prefers volume, then sales_num, parsed as whole integers. Volume "12.0" fails
        // Integer.valueOf and moves on to sales_num; if both fail the value stays "0".
        String sales_num = "0";
        try {
            sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
        } catch (Exception e) {
            try {
                sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
            } catch (Exception e1) {

            }
        }
        // Missing prices and commissions are sent as "0" rather than the text "null".
        String coupon_price = String.valueOf(goodInfo.get("coupon_price"));
        if (TextUtils.isEmpty(coupon_price) || "null".equals(coupon_price)) {
            coupon_price = "0";
        }
        String origin_price = String.valueOf(goodInfo.get("origin_price"));
        if (TextUtils.isEmpty(origin_price) || "null".equals(origin_price)) {
            origin_price = "0";
        }
        String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
        if (TextUtils.isEmpty(level_commission_money) || "null".equals(level_commission_money)) {
            level_commission_money = "0";
        }
        String commission_money = String.valueOf(goodInfo.get("commission_money"));
        if (TextUtils.isEmpty(commission_money) || "null".equals(commission_money)) {
            commission_money = "0";
        }
        String title = String.valueOf(goodInfo.get("title"));
        // Parsed through Double so a numeric value such as 11.0 still yields 11. The default here
        // is 11, unlike the 0 used by the click handlers.
        int type = 11;
        try {
            type = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
        } catch (Exception e) {

        }
        // On success a non-null "data" map is handed to handler as what == 1 so the icon updates
        // on the handler's thread. A failure is ignored, leaving the icon unchanged.
        GoodService.getInstance(getContext()).collection(origin_id, commission_rate, collectStatus
                , coupon_money, good_image, sales_num, item_url, coupon_price, origin_price
                , level_commission_money, commission_money, title, String.valueOf(type), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            Message message = new Message();
                            message.obj = msg.get("data");
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {

                    }
                }, this));

    }

    /**
     * Uses the same token and mobile gates as purchase, then the same authorisation dialog for
     * types 11 and 12 with an empty rid.
     */
    @OnClick(R.id.share_layout)
    public void shareOnClick() {
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            // 没有登录，跳转登陆页面
            Intent intent = new Intent(getContext(), MyLoginSelectActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(getContext()).getMobile())) {
            Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isjg = JVerificationInterface.checkVerifyEnable(getContext());
            if (isjg && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                //判断极光 绑定手机号
                JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(getContext()).getToken());
            } else {
                Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }
            return;
        }
        // Reads goodInfo directly, so type falls back to 0 only when the value is missing or not
        // an integer.
        int type = 0;
        try {
            type = Integer.valueOf(String.valueOf(goodInfo.get("type")));
        } catch (Exception e) {

        }
        if (type == 11 || type == 12) {
            String rid = String.valueOf(goodInfo.get("rid"));
            final String oauth_url = String.valueOf(goodInfo.get("oauth_url"));

            if (TextUtils.isEmpty(rid)) {
                //未认证
                new TaoBaoQuanDaoDialog(getContext(), R.style.dialog,
                        "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                        new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    BaiChuanUtils.getInstance(getContext()).auth(oauth_url);
                                }
                            }
                        })
                        .setTitle("淘宝渠道认证").show();
                return;
            }
        }


        // A null or empty map blocks sharing.
        if (goodInfo == null || goodInfo.size() == 0) {
            ToastUtils.showCenter(getContext(), "图片获取失败");
            return;
        }
        // Passes the whole goods map as the "obj" extra with type 1; HashMap is Serializable, so
        // it travels in the Intent as is.
        Intent intent = new Intent(getContext(), ShareActivityV3_2.class);
        intent.putExtra("obj", goodInfo);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Builds the share image URL from goods fields and the saved USERID through
     * GoodService.getShareIamge. Glide then preloads it with a 10000 ms timeout and RESOURCE disk
     * caching, so the share screen can reuse the cached image. Glide.with(this) ties the request
     * to this fragment's lifecycle.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void preloadImg() {
        if (goodInfo != null) {
            String item_url = String.valueOf(goodInfo.get("coupon_url"));
            String num_iid = String.valueOf(goodInfo.get("origin_id"));
            String title_str = String.valueOf(goodInfo.get("title"));
            String thumbs = String.valueOf(goodInfo.get("thumb"));
            String rel_price = String.valueOf(goodInfo.get("coupon_money"));
            String coupon_price = String.valueOf(goodInfo.get("coupon_price"));
            String price = String.valueOf(goodInfo.get("origin_price"));
            String discount = String.valueOf(goodInfo.get("discount"));
            String uid = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERID", ""));
            String type = String.valueOf(goodInfo.get("type"));
            String sales_num = "";
            try {
                sales_num = String.valueOf(goodInfo.get("volume"));
            } catch (Exception e) {

            }


            String imageurl = GoodService.getInstance(getContext()).getShareIamge(num_iid, item_url, type
                    , title_str, thumbs, rel_price, coupon_price, price, uid, discount, sales_num);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout(10000);
            Glide.with(this).applyDefaultRequestOptions(requestOptions).load(imageurl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
        }
    }
}
