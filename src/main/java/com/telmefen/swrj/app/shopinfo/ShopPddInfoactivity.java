/*
 * Shows one product's detail page: a square image banner, prices, a coupon box, shop scores, a
 * description, detail and recommendation fragments, and a bottom bar for sharing and buying.
 * onCreate styles the page from AppApplication.SHOPINFO_PAGE_CONFIG and paints it from the "good"
 * map in the intent. Each onResume then asks for fresh details by goods id, and the reply returns
 * through the main-thread Handler as message 0 and repaints the same views. Fields such as
 * coupon_url, coupon_app_url, oauth_url, shop_id and shopLinkUrl are written by the paint passes
 * and network callbacks, and are read later by the shop, share and buy click handlers. Map values
 * go through String.valueOf, so a missing key becomes the text "null", which is why most checks
 * test for both empty and "null".
 */
package com.telmefen.swrj.app.shopinfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.GlideImageLoader;
import com.telmefen.swrj.app.base.RoundedCornersTransformation;
import com.telmefen.swrj.app.base.banner.Banner;
import com.telmefen.swrj.app.base.banner.Transformer;
import com.telmefen.swrj.app.base.banner.listener.OnBannerListener;
import com.telmefen.swrj.app.base.dialog.GotoAppLoadingDialog;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.NoTransactionPwdDialog;
import com.telmefen.swrj.app.base.dialog.PriceComparison;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.JumpApp;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.material.FullImageActivity;
import com.telmefen.swrj.app.myselft.equity.EquityUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.img.CustomImageActivity;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.PriceUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * API 23 is required because View.setOnScrollChangeListener and View.OnScrollChangeListener, used
 * here for the NestedScrollView, exist only from that level.
 */
@RequiresApi(api = 23)
public class ShopPddInfoactivity extends BaseActivity implements View.OnScrollChangeListener {
    /**
     * Created in initHandler on the main thread, so its callback and every Runnable posted to it
     * run on the UI thread; network callbacks route their view updates through it.
     */
    private Handler handler;
    private String TAG = "ShopPddInfoactivity";
    private LoadingDialog loadingDialog;
    /**
     * Map from the intent extra "good". It is never replaced by server data, so the sales count,
     * the collection request fields and the buy dialog amounts always come from the intent's
     * values, while shareGoods holds the latest map.
     */
    private HashMap goodInfo;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.shopinfo_yhq_num_1)
    public TextView shopinfo_yhq_num_1;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;

    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;

    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;

    @BindView(R.id.score_2)
    public TextView score_2;

    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;

    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_x_yang)
    public TextView shopinfo_jiage_x_yang;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.left_row_layout)
    public LinearLayout left_row_layout;
    @BindView(R.id.share_layout)
    public LinearLayout share_layout;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    /**
     * Set on every paint pass from goodData; collentionGoods and startApp treat empty or "null" as
     * not yet loaded.
     */
    private String coupon_url;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id.back_icon)
    public ImageView back_icon;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;

    /**
     * Looked up in initView; it receives scroll positions, banner images and the isDefOpen call
     * after a fresh fetch.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;

    public ShopTuijianFrafment shoptuijianfrafment_layout;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    /**
     * True only while a tab click scrolls the page, so onScrollChange does not move the tab
     * indicator in reaction to that scroll.
     */
    private boolean isClickSmoot = false;
    @BindView(R.id.youhuaquan_layout)
    public LinearLayout youhuaquan_layout;
    @BindView(R.id.youhuaquan_layout_1)
    public LinearLayout youhuaquan_layout_1;

    @BindView(R.id.momeny_jia)
    public TextView momeny_jia;
    @BindView(R.id.momeny_txt_1)
    public TextView momeny_txt_1;
    @BindView(R.id.momeny_txt_1_yang)
    public TextView momeny_txt_1_yang;
    @BindView(R.id.momeny_txt_2)
    public TextView momeny_txt_2;
    @BindView(R.id.momeny_txt_2_yang)
    public TextView momeny_txt_2_yang;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.share_zhuan_new)
    public TextView share_zhuan_new;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.shengjizhuan_zhuan)
    public TextView shengjizhuan_zhuan;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.coupon_at_time_1)
    public TextView coupon_at_time_1;
    @BindView(R.id.sale_num_layout)
    public LinearLayout sale_num_layout;
    @BindView(R.id.sale_num_txt)
    public TextView sale_num_txt;
    @BindView(R.id.goods_name_layout)
    LinearLayout goods_name_layout;
    @BindView(R.id.copy_bu)
    public TextView copy_bu;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;

    @BindView(R.id.description_title_txt)
    public TextView description_title_txt;
    @BindView(R.id.quanhou_tishi_txt)
    TextView quanhou_tishi_txt;

    @BindView(R.id.form_shop_icon_img)
    ImageView form_shop_icon_img;
    @BindView(R.id.pinlun_layout)
    public RelativeLayout pinlun_layout;
    @BindView(R.id.rl_score1)
    public RelativeLayout rl_score1;
    @BindView(R.id.rl_score2)
    public RelativeLayout rl_score2;
    @BindView(R.id.rl_score3)
    public RelativeLayout rl_score3;
    @BindView(R.id.shengjizhuan_icon_img)
    public ImageView shengjizhuan_icon_img;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.layout_shopping_detail_share)
    public LinearLayout layout_shopping_detail_share;
    @BindView(R.id.righ_row_shengji)
    public ImageView righ_row_shengji;

    @BindView(R.id.yugushouyi_layout)
    public RelativeLayout yugushouyi_layout;
    @BindView(R.id.yugushouyi_layout_new)
    LinearLayout yugushouyi_layout_new;
    @BindView(R.id.yujishouyi_layout_bg)
    public LinearLayout yujishouyi_layout_bg;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.yujishouyi_gone)
    public TextView yujishouyi_gone;

    @BindView(R.id.new_share_zhuan_layout)
    public LinearLayout new_share_zhuan_layout;

    /**
     * Backing lists for the banner: images are cleared and refilled on each paint pass, and titles
     * get one empty entry per image.
     */
    private ArrayList<String> banner_top_images = new ArrayList<>();
    private ArrayList<String> banner_top_titles = new ArrayList<>();
    /**
     * Coupon jump data read from goodData's "coupons" map and passed unchanged to JumpApp.openApp
     * in startApp.
     */
    private String coupon_app_url;
    private String coupon_h5_url;
    private String redirectType = "";
    private String xiaochengxuAppId = "";
    private String xiaochengxuPath = "";

    private String commission_rate = "";
    private ArrayList images;
    /**
     * Id used for the detail request, the broadcast fragment, the purchase check and sharing;
     * taken from "origin_id", or from "goodsId" when that is missing.
     */
    private String goodid = "";
    private String des;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;
    @BindView(R.id.noquna_txt_1)
    public TextView noquna_txt_1;
    /**
     * Shop fields are filled only by a server paint pass, so the shop list and shop link stay
     * unavailable until message 0 has arrived.
     */
    private String shop_id = "";
    private String shop_name = "";
    private String desc = "";
    private String lgst = "";
    private String serv = "";

    /**
     * Preview entries rebuilt from the banner sources so a tapped banner position opens the
     * matching image.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Set to false when the coupon amount reads as zero or missing, true otherwise.
     */
    private boolean HAVEQUAN = true;
    /**
     * Created in onCreate; startApp asks it for a state before jumping out to buy.
     */
    private KamiUtils kamiUtils;
    private GotoAppLoadingDialog gotoAppLoadingDialog;
    /**
     * Lets the first buy tap with no coupon link refetch quietly; later such taps show a retry
     * dialog instead.
     */
    private boolean isFirstClick = true;
    private RecommendGoodsFrafment recommendGoodsFrafment;
    private String shopLinkUrl = "";
    /**
     * Cleared when the price notice dialog is closed, so refetches from later onResume calls do
     * not show it again.
     */
    private boolean isShowPriceComparisonDialog = true;
    /**
     * When non-empty and not "null", both buying and sharing stop at an authorization dialog
     * instead of continuing.
     */
    private String oauth_url;
    @BindView(R.id.buy_fan)
    TextView buy_fan;
    @BindView(R.id.pingtai_fan)
    TextView pingtai_fan;

    // goods type passed to the auto-send share
    private String sharedType;
    // goods origin id passed to the auto-send share
    private String sharedId;
    /**
     * Latest goods map given to initGoodsView; preloadImg reads it and shareOnClick hands it to
     * the share screen.
     */
    private HashMap shareGoods;

    /**
     * The order matters. Views are bound first, and initHandler must run before initData because
     * initView posts a delayed layout change to the handler. setPageConfigView runs before the
     * first paint so the style-specific layout is in place. initShareView comes last because it
     * reads goodInfo, which initData sets.
     */
    @Override
    @TargetApi(26)
    @RequiresApi(api = 26)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppddinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        shopinfo_scrollView.setOnScrollChangeListener(this);
        try {
            initHandler();
        } catch (Exception e) {

        }
        kamiUtils = new KamiUtils(this);
        setPageConfigView();
        initData();
        initShareView();
    }

    /**
     * The auto-send share row appears only when USER_CONFIG has FADAN_OPEN equal to "1"; a null
     * config hides it. sharedId and sharedType stay null when the goods map lacks those keys.
     */
    private void initShareView() {
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            layout_shopping_detail_share.setVisibility(View.VISIBLE);
        } else {
            layout_shopping_detail_share.setVisibility(View.GONE);
        }
        if (goodInfo != null) {
            if (goodInfo.containsKey("origin_id")) {
                sharedId = String.valueOf(goodInfo.get("origin_id"));
            }

            if (goodInfo.containsKey("type")) {
                sharedType = String.valueOf(goodInfo.get("type"));
            }
        }
    }

    /**
     * The two group buttons open the same dialog and differ only by the last argument: "2" for
     * auto_send_paidui_iv and "1" for auto_send_chadui_iv. auto_send_pyq_iv calls autoSendPyq
     * directly.
     */
    @OnClick({R.id.auto_send_paidui_iv, R.id.auto_send_pyq_iv, R.id.auto_send_chadui_iv})
    public void onTopShareBtnClick(View view) {
        switch (view.getId()) {
            case R.id.auto_send_paidui_iv: {
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, sharedId, sharedType, "2");
            }
            break;
            case R.id.auto_send_chadui_iv: {
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, sharedId, sharedType, "1");
            }
            break;
            case R.id.auto_send_pyq_iv: {
                ShoppingDetailShareUtils.autoSendPyq(this, sharedId, sharedType);
            }
            break;
        }
    }

    /**
     * Refetches details each time the page becomes visible, so returning from login or from the
     * buy jump repaints with current data and collection state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGoodsData();
    }

    private void initHandler() throws Exception {
        // 0: details loaded, 1: shop link, 2: collection state, -1: no shop link available
        handler = new Handler(new Handler.Callback() {
            @TargetApi(26)
            @RequiresApi(api = 26)
            @Override
            public boolean handleMessage(Message msg) {
                // Every message closes the loading dialog opened in initGoodsData, whatever its
                // code.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    switch (msg.what) {
                        case 0: {
                            // A fresh detail map repaints the page with isNewFromHttp true. It
                            // then asks the collection service with "2", whose reply comes back as
                            // message 2, and with a stored token it also requests the shop link.
                            HashMap good = (HashMap) msg.obj;
                            initGoodsView(good, true);
                            collentionGoods("2");
                            String token = String.valueOf(SharedPreferencesUtils.get(ShopPddInfoactivity.this, "TOKEN", ""));
                            if (!TextUtils.isEmpty(token)) {
                                getShopLink();
                            }
                            break;
                        }
                        case 1: {
                            HashMap jsonObject = (HashMap) msg.obj;
                            shopLinkUrl = String.valueOf(jsonObject.get("shop_link"));
                            break;
                        }
                        case 2: {
                            HashMap collon = (HashMap) msg.obj;
                            int collectStatus = 0;
                            try {
                                // A missing or non-integer status leaves 0, which shows the
                                // not-collected icon; only exactly 1 shows the collected one.
                                collectStatus = Integer.valueOf(String.valueOf(collon.get("collectStatus")));
                            } catch (Exception e) {

                            }
                            if (collectStatus != 1) {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("\u6536\u85cf");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                }
                            } else {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("\u5df2\u6536\u85cf");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                }
                            }
                            break;
                        }
                        case -1: {
                            gotoShop.setVisibility(View.GONE);
                            break;
                        }

                    }
                } catch (Exception e) {
                    // Any exception while applying a message, such as a failed cast of msg.obj, is
                    // logged and dropped so the callback still returns.
                    Log.e(TAG, "----\u6570\u636e\u5f02\u6b65\u5f02\u5e38\u52a0\u8f7d-----------");
                }
                // Returning false lets Handler.handleMessage run after the callback; a plain
                // Handler does nothing there.
                return false;
            }
        });
    }

    /**
     * Styles the static layout once. GOODS_DETAIL_STYLE "2" selects the second coupon box, a
     * larger red price, and rearranged description, name and coupon blocks; any other value
     * restyles the upgrade bar and earnings badge; a null config skips both branches. The share
     * and buy buttons are then given equal weight, and BUY_BUTTON_TYPE decides whether the second
     * amount is shown.
     */
    private void setPageConfigView() {
        if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
            String style = "";
            try {
                // String.valueOf turns a missing key into "null", which is handled like any style
                // other than "2".
                style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
            } catch (Exception e) {

            }
            if ("2".equals(style)) {
                youhuaquan_layout_1.setVisibility(View.VISIBLE);
                youhuaquan_layout.setVisibility(View.GONE);
                shopinfo_jiage_x.setTextColor(ColorUtil.formtColor("#D92121"));
                shopinfo_jiage_x_yang.setTextColor(ColorUtil.formtColor("#D92121"));
                shopinfo_jiage_x.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                description_title_txt.setVisibility(View.VISIBLE);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                description.setTextColor(ColorUtil.formtColor("#FF333333"));
                pinlun_layout.setBackgroundResource(R.color.white);
                // pinlun_layout sits in a LinearLayout, so LinearLayout params are used, with a
                // 10dp top margin separating it from the block above.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, ScreenTools.instance(this).dip2px(10), 0, 0);
                pinlun_layout.setLayoutParams(layoutParams);
                pinlun_layout.setPadding(ScreenTools.instance(this).dip2px(10), 0, ScreenTools.instance(this).dip2px(10), 0);

                // Places the copy button to the right of the description title and below the
                // description text inside their RelativeLayout.
                RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams_2.addRule(RelativeLayout.RIGHT_OF, R.id.description_title_txt);
                layoutParams_2.addRule(RelativeLayout.BELOW, R.id.description);
                layoutParams_2.setMargins(ScreenTools.instance(this).dip2px(5), 0, 0, 0);
                copy_bu.setLayoutParams(layoutParams_2);
                copy_bu.setPadding(0, ScreenTools.instance(this).dip2px(5), 0, ScreenTools.instance(this).dip2px(5));
                copy_bu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                sale_num_layout.setVisibility(View.VISIBLE);
                volume.setVisibility(View.GONE);

                // In style 2 the name block moves directly under rl_shengji, and the 70dp coupon
                // block moves under the name block, reordering the RelativeLayout stack.
                RelativeLayout.LayoutParams layoutParams_1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams_1.addRule(RelativeLayout.BELOW, R.id.rl_shengji);
                layoutParams_1.setMargins(0, ScreenTools.instance(this).dip2px(10), 0, 0);
                goods_name_layout.setLayoutParams(layoutParams_1);
                RelativeLayout.LayoutParams layoutParams_001 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                volume.setLayoutParams(layoutParams_001);
                RelativeLayout.LayoutParams layoutParams_002 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenTools.instance(this).dip2px(70));
                layoutParams_002.setMargins(0, ScreenTools.instance(this).dip2px(10), 0, ScreenTools.instance(this).dip2px(10));
                layoutParams_002.addRule(RelativeLayout.BELOW, R.id.goods_name_layout);
                ongetyhqlayout.setLayoutParams(layoutParams_002);

            } else {
                youhuaquan_layout_1.setVisibility(View.GONE);
                youhuaquan_layout.setVisibility(View.VISIBLE);
                shengjizhuan_icon_img.setVisibility(View.GONE);
                rl_shengji.setBackgroundResource(R.drawable.shopinfo_shengji_bg);
                shengjizhuan.setTextColor(ColorUtil.formtColor("#FF0036"));
                shengjizhuan_zhuan.setTextColor(ColorUtil.formtColor("#FF0036"));
                righ_row_shengji.setVisibility(View.GONE);
                // The upgrade label is pinned to the right edge and vertically centred, with a 5dp
                // gap on the right.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, ScreenTools.instance(this).dip2px(5), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                shegnjiyunyingshang.setLayoutParams(layoutParams);
                int padding_left_right = ScreenTools.instance(this).dip2px(10);
                int padding_top_bom = ScreenTools.instance(this).dip2px(3);
                shegnjiyunyingshang.setPadding(padding_left_right, padding_top_bom, padding_left_right, padding_top_bom);
                shegnjiyunyingshang.setTextColor(ColorUtil.formtColor("#FF0036"));
                shegnjiyunyingshang.setBackgroundResource(R.drawable.border_color_6);

                // The earnings badge gets a fixed 22dp height and is also pinned right and
                // centred.
                RelativeLayout.LayoutParams layoutParamsyu = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenTools.instance(this).dip2px(22));
                layoutParamsyu.setMargins(0, 0, ScreenTools.instance(this).dip2px(5), 0);

                layoutParamsyu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamsyu.addRule(RelativeLayout.CENTER_VERTICAL);
                yugushouyi_layout.setLayoutParams(layoutParamsyu);

                yugushouyi_layout.setBackgroundResource(R.drawable.border_color_5);

                yujishouyi.setTextColor(ColorUtil.formtColor("#FF0036"));
                // Passing 0 removes the background entirely.
                left_row_layout.setBackgroundResource(0);
                yujishouyi_layout_bg.setBackgroundResource(0);
                description_title_txt.setVisibility(View.GONE);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                pinlun_layout.setBackgroundResource(R.drawable.shopinfo_tuijian_bg);
                sale_num_layout.setVisibility(View.GONE);
                volume.setVisibility(View.VISIBLE);
                quanhou_tishi_txt.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams1_jiage_y = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // This top margin is 10 raw pixels, not converted from dp.
                layoutParams1_jiage_y.setMargins(0, 10, 0, 0);
                shopinfo_jiage_y.setLayoutParams(layoutParams1_jiage_y);

            }
        }
        // Both buttons get weight 1 with the same width spec, so in their LinearLayout parent they
        // split the row evenly, with 10dp outer margins and 5dp vertical margins.
        share_layout.setBackgroundResource(R.drawable.shopdetail_down_left);
        purchase_btn.setBackgroundResource(R.drawable.shopdetail_down_right);
        LinearLayout.LayoutParams layoutParams1_l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1_l.setMargins(ScreenTools.instance(this).dip2px(10), ScreenTools.instance(this).dip2px(5), 0, ScreenTools.instance(this).dip2px(5));
        layoutParams1_l.weight = 1;
        share_layout.setLayoutParams(layoutParams1_l);
        LinearLayout.LayoutParams layoutParams1_r = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1_r.setMargins(0, ScreenTools.instance(this).dip2px(5), ScreenTools.instance(this).dip2px(10), ScreenTools.instance(this).dip2px(5));
        layoutParams1_r.weight = 1;
        purchase_btn.setLayoutParams(layoutParams1_r);
        new_share_zhuan_layout.setVisibility(View.VISIBLE);
        share_zhuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        zigou_zhuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        String buy_button_type = "";
        // With a null config the get call throws, the catch leaves "", and the second amount is
        // hidden.
        try {
            buy_button_type = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("BUY_BUTTON_TYPE"));
        } catch (Exception e) {
        }
        // button types 2 and 3 show two amounts, all others only one
        if (!"2".equals(buy_button_type) && !"3".equals(buy_button_type)) {
            momeny_jia.setVisibility(View.GONE);
            momeny_txt_2_yang.setVisibility(View.GONE);
            momeny_txt_2.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the broadcast fragment by its container id and, if present, starts it for this
     * goods id; this runs on every detail request.
     */
    private void initBobao(String goodid) {
        ShopbuyDanmuFragment shopbuyDanmuFragment = (ShopbuyDanmuFragment) getSupportFragmentManager().findFragmentById(R.id.goods_bobao_fragment);
        if (shopbuyDanmuFragment != null) {
            shopbuyDanmuFragment.initData(goodid);
        }
    }

    @TargetApi(26)
    @RequiresApi(api = 26)
    private void initData() {
        // Registered here and unregistered in onDestroy; onEventGetMore receives the events.
        EventBus.getDefault().register(this);
        // The intent must carry a "good" map; the first paint below uses it before any network
        // reply.
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        String id = String.valueOf(goodInfo.get("origin_id"));
        recommendGoodsFrafment = (RecommendGoodsFrafment) getSupportFragmentManager().findFragmentById(R.id.recommendgoodsfrafment_layout);
        // The recommendation fragment is started with the goods' origin id and the fixed type
        // "31", the same code the detail and shop requests use.
        recommendGoodsFrafment.initData(id, "31");
        shoptuijianfrafment_layout = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);
        // initTab and initView run before the first paint because initView looks up the details
        // fragment that initGoodsView and the scroll listener use.
        initTab();
        initView();
        initGoodsView(goodInfo, false);
    }

    /**
     * Bound by numeric resource id. It does nothing until a server pass has set shop_id, then
     * passes the whole intent goods map as JSON together with the shop name and id.
     */
    @OnClick(2131297075)
    public void gotoShopGoods(View v) {
        if (!TextUtils.isEmpty(shop_id) && !"null".equals(shop_id)) {
            Intent intent = new Intent(this, ShopGoodsListActivity.class);
            intent.putExtra("shopName", shop_name);
            intent.putExtra("obj", new Gson().toJson(goodInfo));
            intent.putExtra("shopId", shop_id);
            if (goodInfo != null) {
                intent.putExtra("fromId", String.valueOf(goodInfo.get("type")));
            }
            startActivity(intent);
        }
    }

    @RequiresApi(api = 26)
    private void preloadImg() {
        // Builds the share poster URL from the latest goods fields and the stored USERID. Glide
        // downloads it into the disk cache without displaying it, with a 10-second timeout, so a
        // later load of the same URL can come from the cache.
        if (shareGoods != null) {
            String coupon_url = String.valueOf(shareGoods.get("coupon_url"));
            String num_iid = String.valueOf(shareGoods.get("origin_id"));
            String title_str = String.valueOf(shareGoods.get("title"));
            String thumb = String.valueOf(shareGoods.get("thumb"));
            String coupon_money = String.valueOf(shareGoods.get("coupon_money"));
            String coupon_price = String.valueOf(shareGoods.get("coupon_price"));
            String origin_price = String.valueOf(shareGoods.get("origin_price"));
            String userid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
            String type = String.valueOf(shareGoods.get("type"));
            // The sales count comes from the intent map: "volume", or "sales_num" when volume is
            // empty or "null".
            String volume = String.valueOf(goodInfo.get("volume"));
            if (TextUtils.isEmpty(volume) || "null".equals(volume)) {
                try {
                    volume = String.valueOf(goodInfo.get("sales_num"));
                } catch (Exception e) {

                }
            }
            String imgUrl = GoodService.getInstance(this).getShareIamge(num_iid, coupon_url, type, title_str, thumb, coupon_money, coupon_price, origin_price, userid, "", volume);
            Log.i("AAA", imgUrl);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout(10 * 1000);
            Glide.with(this).applyDefaultRequestOptions(requestOptions).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
        }

    }

    /**
     * Paints all goods views from one map. It runs first from initData with the intent map
     * (isNewFromHttp false), and again from message 0 with server data (true) after each detail
     * request. Only the server pass reads shop data, the subsidy layout, oauth_url and the price
     * notice, and only it collapses the details fragment. Everything else is repainted on both
     * passes, which also updates the fields the click handlers read.
     */
    @RequiresApi(api = 26)
    private void initGoodsView(HashMap goodData, boolean isNewFromHttp) {
        if (isNewFromHttp) {
            // Shop scores arrive as level strings, and setShopLevl maps each one to a coloured
            // background.
            HashMap shop = (HashMap) goodData.get("shop");
            if (shop != null) {
                shop_id = String.valueOf(shop.get("id"));
                shop_name = String.valueOf(shop.get("name"));
                desc = String.valueOf(shop.get("desc"));
                lgst = String.valueOf(shop.get("lgst"));
                serv = String.valueOf(shop.get("serv"));
                setShopLevl(score_1_txt, desc, rl_score1, shop);
                setShopLevl(score_2_txt, serv, rl_score2, shop);
                setShopLevl(score_3_txt, lgst, rl_score3, shop);
                String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
                if (!TextUtils.isEmpty(token)) {
                    getShopLink();
                }
            }
            dingzhi_438(goodData);
            oauth_url = String.valueOf(goodData.get("oauth_url"));
            int is_notify = 0;
            try {
                // A missing or non-numeric is_notify stays 0, so no notice is shown.
                is_notify = Integer.valueOf(String.valueOf(goodData.get("is_notify")));
            } catch (Exception e) {

            }
            String notify_info = String.valueOf(goodData.get("notify_info"));
            // The notice shows only when is_notify is 1, notify_info is real text, and the user
            // has not closed it earlier on this page.
            if (1 == is_notify) {
                if (!TextUtils.isEmpty(notify_info) && !"null".equals(notify_info) && isShowPriceComparisonDialog) {
                    PriceComparison welcomeDialog = new PriceComparison(this, R.style.dialog, notify_info, new PriceComparison.OnCloseDialogLister() {
                        @Override
                        public void closeDialog() {
                            isShowPriceComparisonDialog = false;
                        }
                    });
                    welcomeDialog.show();
                }
            }
        }
        // shareGoods is replaced with this pass's map before preloadImg reads it.
        shareGoods = goodData;
        coupon_url = String.valueOf(goodData.get("coupon_url"));
        try {
            // A missing "coupons" map throws inside the try and leaves the five jump fields with
            // their earlier values.
            HashMap coupons = (HashMap) goodData.get("coupons");
            coupon_app_url = String.valueOf(coupons.get("coupon_app_url"));
            coupon_h5_url = String.valueOf(coupons.get("coupon_h5_url"));
            redirectType = String.valueOf(coupons.get("redirect_type"));
            xiaochengxuAppId = String.valueOf(coupons.get("applet_appId"));
            xiaochengxuPath = String.valueOf(coupons.get("applet_path"));
        } catch (Exception e) {

        }
        commission_rate = String.valueOf(goodData.get("commission_rate"));
        preloadImg();
        // Banner sources fall back in order: the small_images list, then thumb, then good_image.
        // For example, no small_images and a thumb of "a.jpg" gives a one-image banner, and all
        // three missing gives an empty banner.
        images = new ArrayList();
        ArrayList small_images = new ArrayList();
        try {
            if (goodData.get("small_images") != null) {
                small_images = (ArrayList) goodData.get("small_images");
            }
        } catch (Exception e) {

        }
        if (small_images.size() == 0) {
            try {
                if (goodData.get("thumb") != null) {
                    small_images.add(String.valueOf(goodData.get("thumb")));
                }
            } catch (Exception e) {

            }
        }
        if (small_images.size() == 0) {
            try {
                if (goodData.get("good_image") != null) {
                    small_images.add(String.valueOf(goodData.get("good_image")));
                }
            } catch (Exception e) {

            }
        }
        for (int i = 0; i < small_images.size(); i++) {
            images.add(String.valueOf(small_images.get(i)));
        }
        initBarnerData(images);
        if (goodInfo != null) {
            try {
                // The sales line is read from the intent map, not goodData, and prefers "volume"
                // over "sales_num".
                if (!TextUtils.isEmpty(String.valueOf(goodInfo.get("volume"))) && !"null".equals(String.valueOf(goodInfo.get("volume")))) {
                    volume.setText(goodInfo.get("volume") + "\u4eba\u5df2\u8d2d\u4e70");
                    sale_num_txt.setText(String.valueOf(goodInfo.get("volume")));
                } else {
                    volume.setText(goodInfo.get("sales_num") + "\u4eba\u5df2\u8d2d\u4e70");
                    sale_num_txt.setText(String.valueOf(goodInfo.get("sales_num")));
                }
            } catch (Exception e) {

            }

        }
        // The type may arrive as "31" or as a Gson double such as "31.0", so it is parsed as a
        // Double and truncated; an unparseable value keeps the default 31.
        Double type = 31.0;
        try {
            type = Double.valueOf(String.valueOf(goodData.get("type")));
        } catch (Exception e) {

        }
        // The type code selects the matching set of platform icons for the name, shop and comment
        // areas. Unknown codes use the type-11 icons and leave form_shop_icon_img unchanged.
        switch (type.intValue()) {
            case 11: {
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.tb_shop_iocn);
                break;
            }
            case 12: {
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.tm_shop_iocn);
                break;
            }
            case 21: {
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.jd_shop_iocn);
                break;
            }
            case 31: {
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.pdd_shop_iocn);
                break;
            }
            default: {
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            }
        }
        shopinfo_jiage_x.setText(String.valueOf(goodData.get("coupon_price")));
        shopinfo_jiage_y.setText("\uffe5" + goodData.get("zk_final_price"));
        // The strike-through marks the pre-coupon price next to the coupon price.
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yujishouyi.setText("\u9884\u4f30\u6536\u76ca\uffe5" + goodData.get("commission_money"));
        yujishouyi_gone.setText("\u9884\u4f30\u6536\u76ca\uffe5" + goodData.get("commission_money"));
        String coupon_money = String.valueOf(goodData.get("coupon_money"));
        if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
            String style = "";
            try {
                style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
            } catch (Exception e) {

            }
            boolean format_2 = "2".equals(style);
            String buy_button_type = "";
            try {
                buy_button_type = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("BUY_BUTTON_TYPE"));
            } catch (Exception e) {

            }
            // BUY_BUTTON_TYPE chooses the button amounts: "2" shows commission then coupon, "3"
            // shows coupon then commission, "4" shows one summed amount, and any other value shows
            // commission only, with the second amount hidden.
            if ("2".equals(buy_button_type)) {
                momeny_txt_1.setText(String.valueOf(goodData.get("commission_money")));
                momeny_txt_2.setText(String.valueOf(coupon_money));
            } else if ("3".equals(buy_button_type)) {
                momeny_txt_1.setText(String.valueOf(coupon_money));
                momeny_txt_2.setText(String.valueOf(goodData.get("commission_money")));
            } else if ("4".equals(buy_button_type)) {
                // A parse failure counts as 0 in the sum. For example, coupon "5" and commission
                // "1.2" give the float 6.2, printed as "6.2" and then passed through
                // PriceUtils.keepTwo.
                float coupon_money_f = 0f;
                float commission_money_f = 0f;
                try {
                    coupon_money_f = Float.valueOf(coupon_money);
                } catch (Exception e) {

                }
                try {
                    commission_money_f = Float.valueOf(String.valueOf(goodData.get("commission_money")));
                } catch (Exception e) {

                }
               String total= String.valueOf(coupon_money_f+commission_money_f);
                total=PriceUtils.keepTwo(total);
                momeny_txt_1.setText(total);
                momeny_jia.setVisibility(View.GONE);
                momeny_txt_2_yang.setVisibility(View.GONE);
                momeny_txt_2.setVisibility(View.GONE);
            } else {
                momeny_txt_1.setText(String.valueOf(goodData.get("commission_money")));
                momeny_jia.setVisibility(View.GONE);
                momeny_txt_2_yang.setVisibility(View.GONE);
                momeny_txt_2.setVisibility(View.GONE);

            }
            // With a config, the buy label is the server's buy_button_text; without one, it shows
            // the coupon amount after a fixed prefix.
            zigou_zhuan.setText(String.valueOf(goodData.get("buy_button_text")));
        } else {
            zigou_zhuan.setText("\u9886\u5238\uffe5" + coupon_money);
        }
        // The coupon counts as missing when its text is exactly "0", "0.0", "0.00", "null" or
        // empty. Any other text, such as "5", shows the coupon box with that amount.
        if ("0.0".equals(coupon_money) || "0".equals(coupon_money) || "0.00".equals(coupon_money) || "null".equals(coupon_money) || TextUtils.isEmpty(coupon_money)) {
            HAVEQUAN = false;
            youhuaquan_layout_1.setVisibility(View.GONE);
            youhuaquan_layout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackground(ImageUtils.getGoodNoquanBg(this, R.drawable.shopinfo_yhq));
            // Only the intent-data pass enlarges the placeholder text to 21sp; the server pass
            // keeps the current size.
            if (!isNewFromHttp) {
                shopinfo_yhq_num.setTextSize(21f);
            }
            shopinfo_yhq_num.setText("\u6682\u65e0\u4f18\u60e0\u5238");
            shopinfo_yhq_num.setVisibility(View.VISIBLE);
            shopinfo_yhq_num_1.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            coupon_at_time_1.setVisibility(View.GONE);

            noquna_txt.setVisibility(View.GONE);
            noquna_txt_1.setVisibility(View.GONE);

            momeny_jia.setVisibility(View.GONE);
            momeny_txt_2_yang.setVisibility(View.GONE);
            momeny_txt_2.setVisibility(View.GONE);
            momeny_txt_1.setVisibility(View.GONE);
            momeny_txt_1_yang.setVisibility(View.GONE);
            // With no coupon, all money figures are hidden and the buy button shows only a fixed
            // label at 14sp.
            zigou_zhuan.setTextSize(14);
            momeny_jia.setVisibility(View.GONE);
            momeny_txt_2_yang.setVisibility(View.GONE);
            momeny_txt_2.setVisibility(View.GONE);
            momeny_txt_1.setVisibility(View.GONE);
            momeny_txt_1_yang.setVisibility(View.GONE);
            zigou_zhuan.setTextSize(14);
            zigou_zhuan.setText("\u7acb\u5373\u4e0b\u5355");
        } else {
            HAVEQUAN = true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            shopinfo_yhq_num.setText(String.valueOf(coupon_money));
            shopinfo_yhq_num_1.setText(String.valueOf(coupon_money));
            String style = "";
            try {
                style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
            } catch (Exception e) {

            }
            // The second coupon amount view is shown only for style 2. Here a missing config makes
            // the get throw and leaves style empty.
            if ("2".equals(style)) {
                shopinfo_yhq_num_1.setVisibility(View.VISIBLE);
            }


        }
        // Both date lines turn each date's hyphens into dots and then join start and end with a
        // hyphen, so the joining hyphen is the only one left: "a-b" and "c-d" become "a.b-c.d".
        coupon_at_time.setText("\u4f7f\u7528\u671f\u9650\uff1a" + String.valueOf(goodData.get("coupon_start_at")).replace("-", ".") + "-" + String.valueOf(goodData.get("coupon_end_at")).replace("-", "."));
        coupon_at_time_1.setText("\u4f7f\u7528\u65f6\u95f4\uff1a" + String.valueOf(goodData.get("coupon_start_at")).replace("-", ".") + "-" + String.valueOf(goodData.get("coupon_end_at")).replace("-", "."));
        // Kept in a field so copyDes copies the last description shown.
        des = String.valueOf(goodData.get("description"));
        if (TextUtils.isEmpty(des)) {
            description.setText(Html.fromHtml("\u6682\u65e0\u5546\u54c1\u63cf\u8ff0"));
            pinlun_layout.setVisibility(View.GONE);
            copy_bu.setVisibility(View.GONE);
            description_title_txt.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            String format_s = "";
            if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
                String style = "";
                try {
                    style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
                } catch (Exception e) {

                }
                if ("2".equals(style)) {
                    format_s = des;
                } else {
                    // Outside style 2, the description gets an inline image and a red label. The
                    // img src holds a resource id, which the ImageGetter below parses back with
                    // Integer.parseInt.
                    format_s = "<div><img src='2131558873'><span style='color:#ff0000'><big>\u63a8\u8350\u7406\u7531:</big></span>" + des + "</div>";
                }
            } else {
                format_s = "<div><img src='2131558873'><span style='color:#ff0000'><big>\u63a8\u8350\u7406\u7531:</big></span>" + des + "</div>";
            }
            description.setText(Html.fromHtml(format_s, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    // The getter treats the src text as a drawable resource id and sets bounds of
                    // left 0, top -5 px, right 15dp and bottom 14dp.
                    int id = Integer.parseInt(source);
                    Drawable d = getResources().getDrawable(id, null);
                    d.setBounds(0, -5,
                            ScreenTools.instance(ShopPddInfoactivity.this).dip2px(15), ScreenTools.instance(ShopPddInfoactivity.this).dip2px(14));
                    return d;
                }
            }, null));
            copy_bu.setVisibility(View.VISIBLE);
        }
        String level_name = String.valueOf(goodData.get("level_name"));
        shengjizhuan.setText("\u73b0\u5728\u5347\u7ea7" + level_name + "\uff0c\u6700\u9ad8\u83b7\u5f97\uffe5");
        shengjizhuan_zhuan.setText(String.valueOf(goodData.get("level_commission_money")));
        if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
            String style = "";
            try {
                style = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
            } catch (Exception e) {

            }
            if ("2".equals(style)) {
                share_zhuan_new.setText(String.valueOf(goodData.get("commission_money")));
                share_zhuan.setText("\u5206\u4eab\u8d5a");

            } else {
                share_zhuan_new.setText(String.valueOf(goodData.get("commission_money")));
                share_zhuan.setText("\u5206\u4eab\u8d5a");
            }
        } else {
            share_zhuan.setText("\u5206\u4eab\u8d5a\uffe5" + goodData.get("commission_money"));
        }

        int formimg = R.mipmap.taobao_icon;

        switch (type.intValue()) {
            case 11: {
                formimg = R.mipmap.taobao_icon;
                break;
            }
            case 12: {
                formimg = R.mipmap.tianmao_icon;
                break;
            }
            case 21: {
                formimg = R.mipmap.jidong_icon;
                break;
            }
            case 31: {
                formimg = R.mipmap.pinduoduo_icon;
                break;
            }
            default: {
                break;
            }
        }
        // The platform icon's resource id goes into the img src so the getter below can turn it
        // back into a 17dp square drawable shown before the title.
        String title = "<img src='" + formimg + "'>  " + goodData.get("title");
        goodName.setText(Html.fromHtml(title, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id, null);
                d.setBounds(0, 0,
                        ScreenTools.instance(ShopPddInfoactivity.this).dip2px(17), ScreenTools.instance(ShopPddInfoactivity.this).dip2px(17));
                return d;
            }
        }, null));

        // A long press copies the raw title to the clipboard; returning false leaves the event
        // unconsumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = String.valueOf(goodData.get("title"));
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", content);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showCenter(getApplicationContext(), "\u590d\u5236\u4e86\u6807\u9898");
                return false;
            }
        });

        HashMap shop = (HashMap) goodData.get("shop");
        if (shop != null) {
            shopName.setText(String.valueOf(shop.get("name")));
            score_1.setText(String.valueOf(shop.get("desc")));
            score_2.setText(String.valueOf(shop.get("serv")));
            score_3.setText(String.valueOf(shop.get("lgst")));
        }
        // The upgrade bar shows only when level_commission_money parses to a non-zero value and
        // IS_LEVEL_COMMISSION is "1". With a null config the get throws and the default "1"
        // stands, so the amount alone decides.
        double level_commission_money = 0d;
        String level_commission_m = String.valueOf(goodData.get("level_commission_money"));
        String commission_money = String.valueOf(goodData.get("commission_money"));
        try {
            level_commission_money = Double.valueOf(level_commission_m);
        } catch (Exception e) {

        }
        String IS_LEVEL_COMMISSION = "1";
        try {
            IS_LEVEL_COMMISSION = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("IS_LEVEL_COMMISSION"));
        } catch (Exception e) {

        }
        if (level_commission_money == 0 || !"1".equals(IS_LEVEL_COMMISSION)) {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
        // The recommendation fragment is started with "11" and an empty second argument on every
        // pass.
        if (shoptuijianfrafment_layout != null) {
            shoptuijianfrafment_layout.initData("11", "");
        }
        // After server data arrives, the details fragment is told not to start open.
        if (isNewFromHttp) {
            shopdetailsfragment_layout.isDefOpen(false);
        }
    }

    /**
     * Compares the level text with three fixed values, each with its own background and label. Any
     * other text, including "null" from a missing key, gets the fourth background and label.
     */
    private void setShopLevl(TextView tv, String levl, RelativeLayout rl, HashMap shop) {
        if (levl.equals("\u9ad8")) {
            rl.setBackgroundResource(R.drawable.shop_pinlun_num_bg);
            tv.setText("\u9ad8");
        } else if (levl.equals("\u4e2d")) {
            rl.setBackgroundResource(R.drawable.shop_pinlun_num_bg_mid);
            tv.setText("\u4e2d");
        } else if (levl.equals("\u4f4e")) {
            rl.setBackgroundResource(R.drawable.shop_pinlun_num_bg_low);
            tv.setText("\u4f4e");
        } else {
            rl.setBackgroundResource(R.drawable.shop_pinlun_num_bg_ping);
            tv.setText("\u5e73");
        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop(View v) {
        // Shares mLastClickTime with startApp, so a tap on either button within 1000 ms of the
        // last accepted tap on either one is ignored.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) <= 1000) {
            return;
        }
        mLastClickTime = currentTime;
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        // Without a token, the login chooser opens and the cached shop link is cleared.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, MyLoginSelectActivity.class);
            startActivity(intent);
            shopLinkUrl = "";
            return;
        }
        if (TextUtils.isEmpty(shopLinkUrl) || "null".equals(shopLinkUrl)) {
            ToastUtils.showCenter(this, "\u83b7\u53d6\u5e97\u94fa\u5730\u5740\u5931\u8d25");
            return;
        }
        // The link opens through ACTION_VIEW; if no app handles it, the exception is swallowed and
        // nothing happens.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse(shopLinkUrl);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Requests the shop's link with type "31" and stores it in shopLinkUrl directly from the
     * callback. An empty or "null" link, a malformed reply or a failure sends message -1, so the
     * handler hides the shop button on the main thread.
     */
    private void getShopLink() {
        if (TextUtils.isEmpty(shop_id) || "null".equals(shop_id)) {
            return;
        }
        GoodService.getInstance(this).getShopInfoFromId(shop_id, "31",
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        try {
                            HashMap jsonObject = (HashMap) msg.get("data");
                            shopLinkUrl = String.valueOf(jsonObject.get("shop_link"));
                            if (TextUtils.isEmpty(shopLinkUrl) || "null".equals(shopLinkUrl)) {
                                handler.sendEmptyMessage(-1);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(-1);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        handler.sendEmptyMessage(-1);
                    }
                });
    }

    /**
     * Time of the last accepted tap on the shop or buy button in epoch milliseconds; the starting
     * 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    private void initView() {
        // Looked up here so initGoodsView, onScrollChange and the tabs can reach the details
        // fragment.
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        // The scroll view first fills its whole parent. After 500 ms, the length of the bottom
        // bar's slide-in, it is laid out again above the bottom bar so content does not end up
        // under it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shopinfo_scrollView.setLayoutParams(layoutParams);
        shopinfo_scrollView.setFillViewport(true);
        // Slides the bottom bar up from one screen height below its place to its current
        // translation.
        TranslateAnimation mShowAction = new TranslateAnimation(0, 0,
                ScreenTools.instance(this).getScreenHeight(),
                shops_down_layout.getTranslationY());
        mShowAction.setDuration(500);
        shops_down_layout.startAnimation(mShowAction);
        shops_down_layout.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any listener already on purchase_btn, so taps go to onClick,
        // which calls startApp.
        purchase_btn.setOnClickListener(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    layoutParams.addRule(RelativeLayout.ABOVE, shops_down_layout.getId());
                    shopinfo_scrollView.setLayoutParams(layoutParams);
                } catch (Exception e) {

                }
            }
        }, 500);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullScroll with direction 0, which is anything but FOCUS_DOWN, scrolls to the
                // top.
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });
        // When GOODINFOLINGQUANBG is set, Glide loads it as the coupon background, skipping its
        // memory cache and using the default drawable on error.
        if (TextUtils.isEmpty(AppApplication.GOODINFOLINGQUANBG)) {
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        } else {
            Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG).skipMemoryCache(true).error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ongetyhqlayout.setBackground(resource);
                        }
                    });
        }
        // The stored "gexinghua" preference, default "1", shows the recommendation block only when
        // it equals "1".
        String gexinghua = String.valueOf(SharedPreferencesUtils.get(this, "gexinghua", "1"));
        View shoptuijianfrafment_layout = findViewById(R.id.shoptuijianfrafment_layout);
        shoptuijianfrafment_layout.setVisibility("1".equals(gexinghua) ? View.VISIBLE : View.GONE);
    }

    /**
     * EventBus delivers this on the main thread. Only EVENT_MY_SHOPINFO_PDD passes the banner
     * images to the details fragment; other Message events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetMore(Message message) {
        if (message.what == EventConstant.EVENT_MY_SHOPINFO_PDD) {
            if (shopdetailsfragment_layout != null) {
                shopdetailsfragment_layout.initData(images);
            }
        }
    }

    @OnClick(R.id.copy_bu)
    public void copyDes() {
        // Continues only when ClickUtils.isFastClick returns true, then copies des, the last
        // description text.
        if (!ClickUtils.isFastClick()) return;
        ClipboardUtil.copeValue(this, des);
    }

    // Shows the purchase / platform subsidy earnings when configured for this business
    private void dingzhi_438(HashMap goodData) {
        // When Url's BIZID is not 438, a BUTIE_CONFIG that is 0, missing or unreadable keeps the
        // plain earnings badge and stops here. With 438 this check is skipped.
        if (Url.getInstance().BIZID != 438) {
            int butie_config = 0;
            try {
                butie_config = Integer.valueOf(String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("BUTIE_CONFIG")));
            } catch (Exception e) {

            }
            if (butie_config == 0) {
                yugushouyi_layout.setVisibility(View.VISIBLE);
                return;
            }
        }
        // initGoodsData calls this with null, so on that path only the check above has any effect.
        if (goodData != null) {
            String gm_commission_money = String.valueOf(goodData.get("gm_commission_money"));
            String bt_commission_money = String.valueOf(goodData.get("bt_commission_money"));
            // Both amounts must be real text; otherwise the plain badge is shown.
            if (TextUtils.isEmpty(gm_commission_money) || "null".equals(gm_commission_money) ||
                    TextUtils.isEmpty(bt_commission_money) || "null".equals(bt_commission_money)) {
                yugushouyi_layout.setVisibility(View.VISIBLE);
                return;
            }
            yugushouyi_layout_new.setVisibility(View.VISIBLE);
            yugushouyi_layout.setVisibility(View.GONE);
            LinearLayout yugushouyi_layout_new = (LinearLayout) findViewById(R.id.yugushouyi_layout_new);
            LinearLayout pingtai_fan_layout = (LinearLayout) findViewById(R.id.pingtai_fan_layout);
            // BIZID 438 uses fixed colours; others read the four colours from the page config.
            int gmf_bgcolor = ColorUtil.formtColor(Url.getInstance().BIZID == 438 ? "#FF301C" : String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GMF_BGCOLOR")));
            int ptbt_bgcolor = ColorUtil.formtColor(Url.getInstance().BIZID == 438 ? "#333333" : String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("PTBT_BGCOLOR")));
            int gmf_fontcolor = Url.getInstance().BIZID == 438 ? ColorUtil.formtColor("#ffffff") : ColorUtil.formtColor(String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GMF_FONTCOLOR")));
            int ptbt_fontcolor = Url.getInstance().BIZID == 438 ? ColorUtil.formtColor("#ffffff") : ColorUtil.formtColor(String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("PTBT_FONTCOLOR")));
            int border_16 = ScreenTools.instance(this).dip2px(16);
            // The purchase block gets a solid rounded background with all eight corner radii set
            // to 16dp.
            yugushouyi_layout_new.setBackground(AutoCreateView.CreateGradientDrawable(new int[]{gmf_bgcolor, gmf_bgcolor}, new float[]{border_16, border_16, border_16, border_16, border_16, border_16, border_16, border_16}));
            // The corner radius is half of 16dp minus one pixel, so at 2x density 32 px becomes 15
            // px. Only the right corners of the subsidy image are rounded.
            RoundedCornersTransformation transformationTopRight = new RoundedCornersTransformation(border_16 / 2 - 1, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            RoundedCornersTransformation transformationTopbottpm = new RoundedCornersTransformation(border_16 / 2 - 1, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
            MultiTransformation<Bitmap> multiTransformationTops = new MultiTransformation<>(new CenterCrop(), transformationTopRight, transformationTopbottpm);
            Glide.with(this).load(R.drawable.pintaibu_bg).apply(RequestOptions.bitmapTransform(multiTransformationTops)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // SRC_IN tints the loaded image's opaque pixels with the subsidy
                            // background colour.
                            resource.setColorFilter(new PorterDuffColorFilter(ptbt_bgcolor, PorterDuff.Mode.SRC_IN));
                            pingtai_fan_layout.setBackground(resource);
                        }
                    }
            );
            TextView buy_fan_txt = (TextView) findViewById(R.id.buy_fan_txt);
            TextView pingtai_fan_txt = (TextView) findViewById(R.id.pingtai_fan_txt);
            buy_fan.setTextColor(gmf_fontcolor);
            buy_fan_txt.setTextColor(gmf_fontcolor);
            buy_fan_txt.setText("\u8d2d\u4e70\u8fd4");
            pingtai_fan.setTextColor(ptbt_fontcolor);
            pingtai_fan_txt.setTextColor(ptbt_fontcolor);
            pingtai_fan_txt.setText("\u5e73\u53f0\u8865\u8d34");
            // Both amounts are shown after a currency sign.
            buy_fan.setText("\u00a5" + gm_commission_money);
            pingtai_fan.setText("\u00a5" + bt_commission_money);
        }

    }

    /**
     * Resets the earnings badge, resolves goodid, starts the broadcast fragment and requests
     * details. One reused loading dialog stays up until the handler's next message or the posted
     * dismiss closes it.
     */
    private void initGoodsData() {
        dingzhi_438(null);
        if (goodInfo != null) {
            goodid = String.valueOf(goodInfo.get("origin_id"));
            // Falls back to "goodsId" when "origin_id" is empty or "null"; with neither, the
            // request is skipped.
            if (TextUtils.isEmpty(goodid) || goodid == null || "null".equals(goodid)) {
                goodid = String.valueOf(goodInfo.get("goodsId"));
            }
        } else {
            return;
        }
        if (TextUtils.isEmpty(goodid) || goodid == null || "null".equals(goodid)) {
            return;
        }
        initBobao(goodid);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        }
        loadingDialog.show();
        // The listener is wrapped together with this activity. Data goes to the handler as message
        // 0, and every other outcome only closes the dialog through handler.post, which runs it on
        // the main thread.
        GoodService.getInstance(this).getGoods_pdd_DetailFromId(goodid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A response without data only dismisses the loading dialog.
                HashMap good = (HashMap) msg.get("data");
                if (good != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = good;
                    handler.sendMessage(message);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }, this));
    }

    /**
     * Requires a stored token and otherwise opens the login chooser. With a token it sends "1",
     * while the detail load sends "2"; both replies set the icon through message 2.
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        if (!ClickUtils.isFastClick()) return;
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, MyLoginSelectActivity.class);
            startActivity(intent);
            return;
        }
        collentionGoods("1");
    }

    /**
     * Does nothing until a paint pass has set commission_rate and coupon_url to real text. The
     * product fields come from the intent map goodInfo; only commission_rate and coupon_url come
     * from the latest paint.
     */
    private void collentionGoods(String isCollection) {
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            return;
        }
        if (TextUtils.isEmpty(coupon_url) || "null".equals(coupon_url)) {
            return;
        }
        String origin_id;
        String coupon_money;
        String good_image;
        String volume;
        String coupon_address;
        String coupon_price;
        String original_price;
        String vip_commission;
        String ordinary_commission;
        String name;
        int type;
        origin_id = String.valueOf(goodInfo.get("origin_id"));
        coupon_money = String.valueOf(goodInfo.get("coupon_money"));
        good_image = String.valueOf(goodInfo.get("thumb"));
        volume = "0";
        try {
            volume = String.valueOf(goodInfo.get("volume"));
        } catch (Exception e) {
            try {
                volume = String.valueOf(goodInfo.get("sales_num"));
            } catch (Exception e1) {

            }
        }
        coupon_address = coupon_url;
        coupon_price = String.valueOf(goodInfo.get("coupon_price"));
        original_price = String.valueOf(goodInfo.get("origin_price"));
        vip_commission = String.valueOf(goodInfo.get("level_commission_money"));
        ordinary_commission = String.valueOf(goodInfo.get("commission_money"));
        name = String.valueOf(goodInfo.get("title"));
        // The type is sent as whole-number text, so "31.0" becomes "31", and a non-numeric type
        // falls back to 31.
        try {
            type = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
        } catch (Exception e) {
            type = 31;
            Log.e(TAG, "=============");
        }

        GoodService.getInstance(this).collection(origin_id, commission_rate, isCollection, coupon_money, good_image, volume, coupon_address, coupon_price, original_price, vip_commission, ordinary_commission, name,
                String.valueOf(type),
                new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // Only a reply carrying data reaches the handler; failures are dropped
                        // without any message.
                        if (msg.get("data") != null) {
                            Message message = new Message();
                            message.obj = msg.get("data");
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {

                    }
                }, this));
    }

    /**
     * Copies the image sources as strings, sizes the banner to a square as wide as the screen, and
     * starts autoplay with a 3000 ms delay between images.
     */
    private void initBarnerData(ArrayList images) {
        banner_top_images.clear();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                banner_top_images.add(String.valueOf(images.get(i)));
                banner_top_titles.add("");
            }
        }
        // The backing list is still refreshed when the banner view is missing.
        if (shopinfo_banner == null) {
            return;
        }
        // square banner as wide as the screen
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams);
        shopinfo_banner.setBannerStyle(2);
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        shopinfo_banner.setImages(banner_top_images);
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        shopinfo_banner.setBannerTitles(banner_top_titles);
        shopinfo_banner.isAutoPlay(true);
        shopinfo_banner.setDelayTime(3000);
        shopinfo_banner.setIndicatorGravity(7);

        // Rebuilt on each call so preview indexes match the current banner positions.
        mThumbViewInfoList.clear();
        for (int i = 0; i < banner_top_images.size(); i++) {
            mThumbViewInfoList.add(new UserViewInfo(banner_top_images.get(i)));
        }
        // tapping a banner image opens the image preview
        shopinfo_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                GPreviewBuilder.from(ShopPddInfoactivity.this).to(CustomImageActivity.class).setData(mThumbViewInfoList).setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        });
        shopinfo_banner.start();
    }

    /**
     * Opens one image URL full screen through FullImageActivity's "url" extra.
     */
    private void openImage(String url) {
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        // Opens the intent built by EquityUtils, subject to the same ClickUtils.isFastClick gate
        // as the other buttons.
        if (!ClickUtils.isFastClick()) return;
        startActivity(EquityUtils.getEquityIntent(this));
    }

    /**
     * Adds three tabs whose positions 0, 1 and 2 map to the page top, the details fragment and the
     * recommendation fragment, then narrows them with reflex.
     */
    private void initTab() {
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("\u5b9d\u8d1d"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("\u8be6\u60c5"), 1);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("\u63a8\u8350"), 2);

        reflex(shopinfo_tablayout);
        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "------" + tab.getPosition());
                // The flag is raised only around the scroll calls. View.scrollTo reports the
                // change to onScrollChange at once, and the flag stops that callback from moving
                // the indicator.
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0: {
                        gotoTop_btn.performClick();
                        break;
                    }
                    case 1: {
                        // A fragment without a view yet leaves the page where it is.
                        if (shopdetailsfragment_layout.getView() != null) {
                            shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                        }
                        break;
                    }
                    case 2: {
                        if (shoptuijianfrafment_layout.getView() != null) {
                            shopinfo_scrollView.scrollTo(0, (int) shoptuijianfrafment_layout.getView().getY());
                        }
                        break;
                    }
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab scrolls to the top again; other tabs do nothing on
                // reselection.
                if (tab.getPosition() == 0) {
                    gotoTop_btn.performClick();
                }
            }
        });
    }

    /**
     * Receives clicks registered with setOnClickListener(this), which is how initView wires
     * purchase_btn.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.purchase_btn) {
            startApp();
        }
    }

    /**
     * Closes this page, then opens the single configured tab from BottonTabUtils.isOneTab when one
     * is returned, or else the main tab screen with "gohome" set to "/home".
     */
    @OnClick(R.id.gohome)
    public void gohome() {
        if (!ClickUtils.isFastClick()) return;
        finish();
        LinkedTreeMap linkedTreeMap = BottonTabUtils.isOneTab();
        if (linkedTreeMap != null) {
            ActivityManager.getInstance().startActivity(this, linkedTreeMap);
        } else {
            Intent intent = new Intent(this, MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            startActivity(intent);
        }
    }

    /**
     * Runs the buy flow as a chain of gates: the shared 1000 ms debounce, a token, a bound mobile
     * number, and no pending oauth_url. It then needs at least one coupon link, shows the jump
     * dialog, and opens the coupon target through JumpApp only when KamiUtils reports state 0.
     */
    @OnClick(R.id.purchase_btn)
    public void startApp() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) <= 1000) {
            return;
        }
        mLastClickTime = currentTime;
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));

        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, MyLoginSelectActivity.class);
            startActivity(intent);
            return;
        }
        // With no mobile number, it asks the user to bind one. It uses the one-tap binding flow
        // when the verification SDK allows it and PHONE_LOGIN_MODE is "1" or "2", and otherwise
        // opens the mobile login screen in bind mode.
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(this).getMobile())) {
            Toast toast = Toast.makeText(this, "\u60a8\u8fd8\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\uff0c\u8d76\u5feb\u53bb\u8bbe\u7f6e\u5427~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isAllowJump = JVerificationInterface.checkVerifyEnable(this);
            if (isAllowJump && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(this).bindPhone_jpush("", UserInfoUtils.getInstance(this).getToken());

            } else {
                Intent intent = new Intent(this, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }
            return;
        }
        // A pending authorization URL blocks buying. Confirming opens it with ACTION_VIEW, and if
        // no app can handle it, the in-app web view loads it instead.
        if (!TextUtils.isEmpty(oauth_url) && !"null".equals(oauth_url)) {
            new TaoBaoQuanDaoDialog(this, R.style.dialog, "\u7531\u4e8e\u62fc\u591a\u591a\u9700\u8981\u5bf9\u6e20\u9053\u52a0\u5f3a\u7cbe\u7ec6\u5316\u7ba1\u7406\uff0c\u9080\u8bf7\u60a8\u8fdb\u884c\u62fc\u591a\u591a\u8eab\u4efd\u8ba4\u8bc1\u64cd\u4f5c\uff0c\u5c4a\u65f6\u6ca1\u6709\u8fdb\u884c\u8eab\u4efd\u8ba4\u8bc1\u5f97\uff0c\u5c06\u53ef\u80fd\u65e0\u6cd5\u5206\u4eab\u63a8\u5e7f\u62fc\u591a\u591a\u5546\u54c1\u529f\u80fd\uff0c\u8bf7\u60a8\u63d0\u524d\u8ba4\u8bc1\u3002", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            Uri uri = Uri.parse(oauth_url);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(ShopPddInfoactivity.this, AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", oauth_url);
                            startActivity(intent);
                        }
                    }
                }
            }).setTitle("\u62fc\u591a\u591a\u6e20\u9053\u8ba4\u8bc1").show();
            return;
        }
        // With all three links empty, the first such tap refetches quietly and later taps show a
        // dialog whose button refetches.
        if (TextUtils.isEmpty(coupon_url) && TextUtils.isEmpty(coupon_app_url) && TextUtils.isEmpty(coupon_h5_url)) {
            if (isFirstClick) {
                isFirstClick = false;
                initGoodsData();
            } else {
                NoTransactionPwdDialog dialog = new NoTransactionPwdDialog(this, R.style.common_dialog, "\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25", "\u5237\u65b0\u91cd\u8bd5", new NoTransactionPwdDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        initGoodsData();
                    }
                });
                dialog.show();
            }
            return;
        }
        if (gotoAppLoadingDialog == null) {
            gotoAppLoadingDialog = new GotoAppLoadingDialog(this, R.style.dialogstyle);
        }
        // The dialog amounts come from the intent map goodInfo, each shown after a currency sign.
        String buyMoney = "\uffe5" + goodInfo.get("commission_money");
        String originP = "\uffe5" + goodInfo.get("coupon_money");
        String message = String.valueOf(goodInfo.get("kesheng"));
        gotoAppLoadingDialog.setDialogViewVaule("\u6b63\u5728\u8df3\u8f6c\u62fc\u591a\u591a", buyMoney, "\u9886\u5238", originP, message, R.mipmap.pdd_logo_icon);
        gotoAppLoadingDialog.show();
        // The result arrives in a callback, so both outcomes are posted to the handler: state 0
        // dismisses the dialog and jumps, and any other state only dismisses it.
        kamiUtils.changeReduceMonney(goodid, "31", new KamiUtils.CheckKamiLister() {
            @Override
            public void checkOverLister(int state) {
                if (state == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            gotoAppLoadingDialog.dismiss();
                            JumpApp.getInstance(ShopPddInfoactivity.this).openApp(redirectType, "jump_pdd", coupon_app_url, coupon_h5_url, xiaochengxuAppId, xiaochengxuPath);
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


    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Keeps the header and tabs in step with scrolling. Above 5 px the title bar turns white
        // and shows the tabs, and above 1000 px the go-to-top button appears.
        if (shopdetailsfragment_layout != null) {
            shopdetailsfragment_layout.scrollY(shopinfo_scrollView, scrollY);
        }
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);
            back_icon.setBackgroundResource(R.mipmap.shopback_icon_1);
        } else {
            superTitleLayout.setBackgroundColor(0x00000000);
            shopinfo_tablayout.setVisibility(View.GONE);
            back_icon.setBackgroundResource(R.mipmap.shopinfo_back);
        }
        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }
        // Unless a tab click is scrolling, the lower recommendation section is tested first. For
        // example, with details at y 1500 and recommendations at 4000, scrollY 2000 highlights tab
        // 1 and scrollY 4200 highlights tab 2.
        if (!isClickSmoot) {
            if (shoptuijianfrafment_layout.getView() != null && scrollY > shoptuijianfrafment_layout.getView().getY()) {
                shopinfo_tablayout.setScrollPosition(2, 0f, true);
            } else if (shopdetailsfragment_layout.getView() != null && scrollY > shopdetailsfragment_layout.getView().getY()) {
                shopinfo_tablayout.setScrollPosition(1, 0f, true);
            } else {
                shopinfo_tablayout.setScrollPosition(0, 0f, true);
            }
        }
    }

    @OnClick(R.id.share_bu)
    public void shareOnClick() {
        // Uses the same login, phone-binding and oauth_url gates as startApp, but debounces with
        // ClickUtils.isFastClick instead of mLastClickTime.
        if (!ClickUtils.isFastClick()) return;
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, MyLoginSelectActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(this).getMobile())) {
            Toast toast = Toast.makeText(this, "\u60a8\u8fd8\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\uff0c\u8d76\u5feb\u53bb\u8bbe\u7f6e\u5427~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean isAllowJump = JVerificationInterface.checkVerifyEnable(this);
            if (isAllowJump && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(this).bindPhone_jpush("", UserInfoUtils.getInstance(this).getToken());

            } else {
                Intent intent = new Intent(this, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }
            return;
        }
        if (!TextUtils.isEmpty(oauth_url) && !"null".equals(oauth_url)) {
            new TaoBaoQuanDaoDialog(this, R.style.dialog, "\u7531\u4e8e\u62fc\u591a\u591a\u9700\u8981\u5bf9\u6e20\u9053\u52a0\u5f3a\u7cbe\u7ec6\u5316\u7ba1\u7406\uff0c\u9080\u8bf7\u60a8\u8fdb\u884c\u62fc\u591a\u591a\u8eab\u4efd\u8ba4\u8bc1\u64cd\u4f5c\uff0c\u5c4a\u65f6\u6ca1\u6709\u8fdb\u884c\u8eab\u4efd\u8ba4\u8bc1\u5f97\uff0c\u5c06\u53ef\u80fd\u65e0\u6cd5\u5206\u4eab\u63a8\u5e7f\u62fc\u591a\u591a\u5546\u54c1\u529f\u80fd\uff0c\u8bf7\u60a8\u63d0\u524d\u8ba4\u8bc1\u3002", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            Uri uri = Uri.parse(oauth_url);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(ShopPddInfoactivity.this, AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", oauth_url);
                            startActivity(intent);
                        }
                    }
                }
            }).setTitle("\u62fc\u591a\u591a\u6e20\u9053\u8ba4\u8bc1").show();
            return;
        }
        // goodid is written into the shareGoods map itself before the map is passed as the "obj"
        // extra. Any exception, such as one from a null map, just skips opening the share screen.
        try {
            Intent intent = new Intent(this, ShareActivityV3_2.class);
            shareGoods.put("goodid", goodid);
            intent.putExtra("obj", shareGoods);
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.back_bu)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before the base class tears down, pairing with the register
        // call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void reflex(final TabLayout tabLayout) {
        // Posted so it runs after the TabLayout has laid out its tabs. It reads each tab view's
        // private mTextView by reflection, removes tab padding, and sets each tab's width to its
        // text width with 23dp margins on each side.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // the tab strip is the first child of the TabLayout
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = ScreenTools.instance(ShopPddInfoactivity.this).dip2px(23);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // make each tab exactly as wide as its text
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // Before layout, getWidth returns 0, so measure(0, 0), which is
                        // unspecified in both directions, gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // Only a missing field or blocked access is caught and printed; the loop
                    // stops, and the remaining tabs keep their default sizing.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
