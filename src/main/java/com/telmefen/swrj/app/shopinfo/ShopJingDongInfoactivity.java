/*
 * Shows one JD goods page. onCreate fills the views at once from the intent's goods map. Each
 * onResume then requests the server's detail, and that detail refills the views. Network callbacks
 * only post Messages, and one Handler applies them on the main thread; it first closes the loading
 * dialog for any message. The shop-name reply (message 3) reveals the shop block and, when a login
 * token exists, asks for the shop link. Buying goes through startApp, which checks login and a
 * bound mobile number, then the coupon links, then the kami check, before JumpApp opens JD. Tab
 * taps and scroll changes keep the title bar, tabs and scroll position in step.
 */
package com.telmefen.swrj.app.shopinfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.GlideImageLoader;
import com.telmefen.swrj.app.base.banner.Banner;
import com.telmefen.swrj.app.base.banner.Transformer;
import com.telmefen.swrj.app.base.banner.listener.OnBannerListener;
import com.telmefen.swrj.app.base.dialog.GotoAppLoadingDialog;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.JumpApp;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.myselft.equity.EquityUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.img.CustomImageActivity;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * JD goods page, built like the PDD page (ShopPddInfoactivity) on its own layout: banner, prices,
 * coupon, commission, the JD shop's name and logo, and the goods' detail in a folding web view.
 * The intent carries the goods map under "good"; its origin_id is the JD item id, and JD's type
 * code is 21.
 */
@RequiresApi(api = 23)
public class ShopJingDongInfoactivity extends BaseActivity implements View.OnScrollChangeListener {
    /**
     * The JD platform code sent with the recommendation, shop-link and collection requests and
     * passed as "fromId" to ShopGoodsListActivity.
     */
    private static final String TYPE_JD = "21";
    private Handler handler;
    private LoadingDialog loadingDialog;
    /**
     * The goods map from the intent; it is never replaced by the server detail. Sales, collection
     * requests, the buy dialog and the shop goods list read from it. The price and coupon views
     * read whichever map initGoodsView last received.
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
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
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
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;
    @BindView(R.id.noquna_txt_1)
    public TextView noquna_txt_1;
    @BindView(R.id.buy_fan)
    TextView buy_fan;
    @BindView(R.id.pingtai_fan)
    TextView pingtai_fan;
    // The JD shop block: its name and logo come from the shop-name request.
    @BindView(R.id.shopName_layout)
    public RelativeLayout shopName_layout;
    @BindView(R.id.shopLogo)
    public ImageView shopLogo;
    @BindView(R.id.shopName)
    public TextView shopName_txt;
    // The goods' detail, folded until tv_detail_more_layout is tapped.
    @BindView(R.id.shopdetailsfragment_layout)
    public WebView shopdetailsfragment_webveiw;
    @BindView(R.id.tv_detail_more)
    public TextView tv_detail_more;
    @BindView(R.id.tv_detail_more_layout)
    public LinearLayout tv_detail_more_layout;
    @BindView(R.id.open_icon)
    public ImageView open_icon;
    @BindView(R.id.v_line)
    public View v_line;
    @BindView(R.id.goods_details_title_layout)
    public LinearLayout goods_details_title_layout;

    public ShopTuijianFrafment shoptuijianfrafment_layout;
    private RecommendGoodsFrafment recommendGoodsFrafment;
    /**
     * Set only while a tab selection runs its scrollTo, so scroll callbacks fired meanwhile do not
     * move the tab highlight.
     */
    private boolean isClickSmoot = false;
    /**
     * These two lists are cleared and refilled by each initBarnerData call; the titles are empty
     * strings, one for each image.
     */
    private ArrayList<String> banner_top_images = new ArrayList<>();
    private ArrayList<String> banner_top_titles = new ArrayList<>();
    /**
     * This list is kept in the same order as banner_top_images, so a banner click position indexes
     * the same picture in the preview.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    private String coupon_url;
    /**
     * coupon_app_url and coupon_h5_url stay null until a map with a "coupons" map reaches
     * initGoodsView; startApp refuses to jump while both are empty.
     */
    private String coupon_app_url;
    private String coupon_h5_url;
    /**
     * These three are read from the same coupons map and passed unchanged to JumpApp.openApp.
     */
    private String redirectType = "";
    private String xiaochengxuAppId = "";
    private String xiaochengxuPath = "";
    /**
     * If this is empty or "null", collentionGoods sends nothing, so the collection state is asked
     * for only once a map with commission_rate has been shown.
     */
    private String commission_rate = "";
    /**
     * The JD item id: origin_id, or goodsId when origin_id is missing; every JD request keys on
     * it.
     */
    private String goodid = "";
    private String des;
    /**
     * shop_id and shop_name are filled by message 3; gotoShopGoods stays inert until shop_id holds
     * a real value.
     */
    private String shop_id = "";
    private String shop_name = "";
    /**
     * Filled only by getShopLink on success; gotoShop shows a toast while it is empty or "null".
     */
    private String shopLinkUrl = "";
    /**
     * null means the detail was never received, so each opening of the fold calls getDetail again
     * until a reply arrives; "" counts as received.
     */
    private String detailHtml;
    /**
     * The map last shown by initGoodsView; shareOnClick adds goodid to it and sends it to the
     * share screen.
     */
    private HashMap shareGoods;
    private String sharedType;
    private String sharedId;
    private KamiUtils kamiUtils;
    private GotoAppLoadingDialog gotoAppLoadingDialog;
    /**
     * startApp and gotoShop share this stamp. A tap on either within 1000 ms of the last accepted
     * tap on either is ignored; for example, startApp at 5000 ms blocks gotoShop at 5800 ms.
     */
    private long mLastClickTime = 0;

    @Override
    @TargetApi(26)
    @RequiresApi(api = 26)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopjingdonginfoactivity_layout);
        // Views are bound before anything touches them; the setters below would fail on unbound
        // fields.
        unbinder = ButterKnife.bind(this);
        shopinfo_scrollView.setOnScrollChangeListener(this);
        // The handler must exist before any request is sent, because every callback posts to it.
        initHandler();
        kamiUtils = new KamiUtils(this);
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        // Without a goods map there is nothing to show or fetch; initGoodsData also returns early
        // when goodInfo is null.
        if (goodInfo == null) {
            finish();
            return;
        }
        recommendGoodsFrafment = (RecommendGoodsFrafment) getSupportFragmentManager().findFragmentById(R.id.recommendgoodsfrafment_layout);
        shoptuijianfrafment_layout = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);
        // String.valueOf turns a missing key into the text "null", so that text is checked as well
        // as empty. Example: no origin_id gives "null", and goodsId is used instead.
        goodid = String.valueOf(goodInfo.get("origin_id"));
        if (TextUtils.isEmpty(goodid) || "null".equals(goodid)) {
            goodid = String.valueOf(goodInfo.get("goodsId"));
        }
        // Each fragment is looked up in the layout and may be absent, so both are null-checked
        // before use.
        if (recommendGoodsFrafment != null) {
            recommendGoodsFrafment.initData(goodid, TYPE_JD);
        }
        if (shoptuijianfrafment_layout != null) {
            shoptuijianfrafment_layout.initData(TYPE_JD, "");
        }
        // initShareView and initGoodsView read goodInfo, and getShopName needs goodid, so these
        // calls come after both are set.
        initShareView();
        initTab();
        initView();
        // The map from the list shows at once; the server's detail replaces it (message 0).
        initGoodsView(goodInfo, false);
        getShopName();
    }

    private void initShareView() {
        // The auto-send share bar shows only when USER_CONFIG's FADAN_OPEN is "1".
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            layout_shopping_detail_share.setVisibility(View.VISIBLE);
        } else {
            layout_shopping_detail_share.setVisibility(View.GONE);
        }
        // sharedId takes origin_id only, without the goodsId fallback that goodid has.
        sharedId = String.valueOf(goodInfo.get("origin_id"));
        sharedType = String.valueOf(goodInfo.get("type"));
    }

    public void onTopShareBtnClick(View view) {
        // The two group buttons open the same dialog with modes "2" and "1"; the moments button
        // sends at once.
        switch (view.getId()) {
            case R.id.auto_send_paidui_iv:
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, sharedId, sharedType, "2");
                break;
            case R.id.auto_send_chadui_iv:
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, sharedId, sharedType, "1");
                break;
            case R.id.auto_send_pyq_iv:
                ShoppingDetailShareUtils.autoSendPyq(this, sharedId, sharedType);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every return to the page, for example after login, which also
        // refreshes the collection state through message 0.
        initGoodsData();
    }

    /**
     * 0: goods detail, 2: collection state, 3: JD shop, 4: detail content, -1: no shop link, 5: the
     * detail request failed (only the loading dialog closes).
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message closes the loading dialog, including replies that did not open it;
                // message 5 does nothing else, since no case matches it.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Any exception while updating views is swallowed, so a malformed reply leaves the
                // page as it was.
                try {
                    switch (msg.what) {
                        case 0:
                            initGoodsView((HashMap) msg.obj, true);
                            // The state is asked here because initGoodsView has just set
                            // commission_rate from the server map.
                            collentionGoods("2");
                            break;
                        case 2: {
                            int collectStatus = 0;
                            try {
                                // A missing or unparsable collectStatus stays 0; only 1 shows the
                                // collected text and icon.
                                collectStatus = Integer.valueOf(String.valueOf(((HashMap) msg.obj).get("collectStatus")));
                            } catch (Exception e) {
                            }
                            _colletion_txt.setText(collectStatus == 1 ? "已收藏" : "收藏");
                            _colletion_img.setBackgroundResource(collectStatus == 1 ? R.mipmap.collection2 : R.mipmap.collection1);
                            break;
                        }
                        case 3: {
                            HashMap shop = (HashMap) msg.obj;
                            // A missing shop_id becomes "null", which getShopLink and
                            // gotoShopGoods treat as absent.
                            shop_id = String.valueOf(shop.get("shop_id"));
                            shop_name = String.valueOf(shop.get("shop_name"));
                            shopName_txt.setText(shop_name);
                            // The JD icon is shown if the logo fails to load.
                            Glide.with(ShopJingDongInfoactivity.this).load(String.valueOf(shop.get("shop_logo"))).apply(new RequestOptions().error(R.mipmap.jidong_icon)).into(shopLogo);
                            shopName_layout.setVisibility(View.VISIBLE);
                            // The shop link is asked for only when a login token is stored;
                            // without one, gotoShop sends the user to login instead.
                            if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(ShopJingDongInfoactivity.this, "TOKEN", "")))) {
                                getShopLink();
                            }
                            break;
                        }
                        case 4:
                            detailHtml = (String) msg.obj;
                            // The HTML is loaded with no base URL, so relative links in it have
                            // nothing to resolve against.
                            shopdetailsfragment_webveiw.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
                            shopdetailsfragment_webveiw.setVisibility(View.VISIBLE);
                            break;
                        case -1:
                            // Sent when the shop request fails or no usable shop link comes back,
                            // so the button cannot lead nowhere.
                            gotoShop.setVisibility(View.GONE);
                            break;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
    }

    private void initView() {
        // The bottom bar slides up from below the screen.
        TranslateAnimation mShowAction = new TranslateAnimation(0, 0, ScreenTools.instance(this).getScreenHeight(), shops_down_layout.getTranslationY());
        mShowAction.setDuration(500);
        shops_down_layout.startAnimation(mShowAction);
        shops_down_layout.setVisibility(View.VISIBLE);
        purchase_btn.setOnClickListener(this);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopinfo_scrollView.fullScroll(View.FOCUS_UP);
            }
        });
        // The recommendation fragment shows unless the stored "gexinghua" value is something other
        // than "1"; "1" is the default.
        String gexinghua = String.valueOf(SharedPreferencesUtils.get(this, "gexinghua", "1"));
        if (shoptuijianfrafment_layout != null) {
            shoptuijianfrafment_layout.setVisibility("1".equals(gexinghua) ? View.VISIBLE : View.GONE);
        }
        // The detail stays folded; the first opening fetches it.
        open_icon.setTag("0");
        shopdetailsfragment_webveiw.setVisibility(View.GONE);
        tv_detail_more.setText("点击打开");
        tv_detail_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(String.valueOf(open_icon.getTag()))) {
                    open_icon.setTag("0");
                    open_icon.setRotation(0);
                    shopdetailsfragment_webveiw.setVisibility(View.GONE);
                    tv_detail_more.setText("点击打开");
                } else {
                    open_icon.setTag("1");
                    open_icon.setRotation(180);
                    tv_detail_more.setText("点击关闭");
                    // On the first opening the web view stays hidden; message 4 makes it visible
                    // once the content arrives.
                    if (detailHtml == null) {
                        getDetail();
                    } else {
                        shopdetailsfragment_webveiw.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fills the page from a goods map: the one from the list first (isNewFromHttp false), then the
     * server's detail, which also brings the coupon links used by the buy button.
     */
    private void initGoodsView(final HashMap goodData, boolean isNewFromHttp) {
        // Called first with goodInfo itself, so until the server's map arrives, shareGoods and
        // goodInfo are the same map.
        shareGoods = goodData;
        coupon_url = String.valueOf(goodData.get("coupon_url"));
        // If "coupons" is missing or not a HashMap, the exception skips all five fields, and they
        // keep their previous values, null at first. Missing keys inside it become "null" text.
        try {
            HashMap coupons = (HashMap) goodData.get("coupons");
            coupon_app_url = String.valueOf(coupons.get("coupon_app_url"));
            coupon_h5_url = String.valueOf(coupons.get("coupon_h5_url"));
            redirectType = String.valueOf(coupons.get("redirect_type"));
            xiaochengxuAppId = String.valueOf(coupons.get("applet_appId"));
            xiaochengxuPath = String.valueOf(coupons.get("applet_path"));
        } catch (Exception e) {
        }
        commission_rate = String.valueOf(goodData.get("commission_rate"));
        // Images: small_images, else the thumb, else good_image.
        ArrayList images = new ArrayList();
        try {
            if (goodData.get("small_images") != null) {
                // If small_images is not an ArrayList the cast throws, the exception is swallowed,
                // and the thumb is used instead.
                images.addAll((ArrayList) goodData.get("small_images"));
            }
        } catch (Exception e) {
        }
        if (images.size() == 0 && goodData.get("thumb") != null) {
            images.add(String.valueOf(goodData.get("thumb")));
        }
        if (images.size() == 0 && goodData.get("good_image") != null) {
            images.add(String.valueOf(goodData.get("good_image")));
        }
        initBarnerData(images);
        // Sales come from the intent map, not goodData, so the server detail never changes the
        // count. Example: volume missing and sales_num 120 gives "120人已购买"; both missing gives
        // "null".
        String sales = String.valueOf(goodInfo.get("volume"));
        if (TextUtils.isEmpty(sales) || "null".equals(sales)) {
            sales = String.valueOf(goodInfo.get("sales_num"));
        }
        volume.setText(sales + "人已购买");
        sale_num_txt.setText(sales);
        good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
        form_shop_icon_img.setBackgroundResource(R.mipmap.jd_shop_iocn);
        shopinfo_jiage_x.setText(String.valueOf(goodData.get("coupon_price")));
        // A missing price concatenates as "null", shown as "￥null".
        shopinfo_jiage_y.setText("￥" + goodData.get("zk_final_price"));
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yujishouyi.setText("预估收益￥" + goodData.get("commission_money"));
        yujishouyi_gone.setText("预估收益￥" + goodData.get("commission_money"));
        momeny_txt_1.setText(String.valueOf(goodData.get("commission_money")));
        momeny_jia.setVisibility(View.GONE);
        momeny_txt_2_yang.setVisibility(View.GONE);
        momeny_txt_2.setVisibility(View.GONE);
        share_zhuan.setText("分享赚");
        share_zhuan_new.setText(String.valueOf(goodData.get("commission_money")));
        String coupon_money = String.valueOf(goodData.get("coupon_money"));
        // "0", "0.0", "0.00", "null" or empty mean the goods have no coupon.
        if ("0.0".equals(coupon_money) || "0".equals(coupon_money) || "0.00".equals(coupon_money) || "null".equals(coupon_money) || TextUtils.isEmpty(coupon_money)) {
            youhuaquan_layout_1.setVisibility(View.GONE);
            youhuaquan_layout.setVisibility(View.VISIBLE);
            shopinfo_yhq_num.setText("暂无优惠券");
            shopinfo_yhq_num_1.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            coupon_at_time_1.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            noquna_txt_1.setVisibility(View.GONE);
            momeny_txt_1.setVisibility(View.GONE);
            momeny_txt_1_yang.setVisibility(View.GONE);
            zigou_zhuan.setText("立即下单");
        } else {
            shopinfo_yhq_num.setText(coupon_money);
            shopinfo_yhq_num_1.setText(coupon_money);
            // Example: coupon_money "5" sets the buy label to "领券￥5".
            zigou_zhuan.setText("领券￥" + coupon_money);
            // Each "-" inside the start and end values becomes "." before a "-" joins the two.
            coupon_at_time.setText("使用期限：" + String.valueOf(goodData.get("coupon_start_at")).replace("-", ".") + "-" + String.valueOf(goodData.get("coupon_end_at")).replace("-", "."));
            coupon_at_time_1.setText("使用时间：" + String.valueOf(goodData.get("coupon_start_at")).replace("-", ".") + "-" + String.valueOf(goodData.get("coupon_end_at")).replace("-", "."));
        }
        ongetyhqlayout.setVisibility(View.VISIBLE);
        des = String.valueOf(goodData.get("description"));
        if (TextUtils.isEmpty(des) || "null".equals(des)) {
            pinlun_layout.setVisibility(View.GONE);
        } else {
            pinlun_layout.setVisibility(View.VISIBLE);
            description.setText(Html.fromHtml(des));
        }
        shengjizhuan.setText("现在升级" + goodData.get("level_name") + "，最高获得￥");
        shengjizhuan_zhuan.setText(String.valueOf(goodData.get("level_commission_money")));
        // An absent or unparsable value stays 0 and hides the upgrade row. For example, "null"
        // hides it and "3.5" shows it.
        double level_commission_money = 0d;
        try {
            level_commission_money = Double.valueOf(String.valueOf(goodData.get("level_commission_money")));
        } catch (Exception e) {
        }
        rl_shengji.setVisibility(level_commission_money == 0 ? View.GONE : View.VISIBLE);
        goodName.setText(String.valueOf(goodData.get("title")));
        // The listener is replaced on each call and copies the title of the map passed this time.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(ClipData.newPlainText("text", String.valueOf(goodData.get("title"))));
                ToastUtils.showCenter(getApplicationContext(), "复制了标题");
                return false;
            }
        });
    }

    private void initBarnerData(ArrayList images) {
        // Clearing first means a later call replaces the images rather than adding to them.
        banner_top_images.clear();
        banner_top_titles.clear();
        for (int i = 0; i < images.size(); i++) {
            banner_top_images.add(String.valueOf(images.get(i)));
            banner_top_titles.add("");
        }
        // A square banner as wide as the screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams);
        shopinfo_banner.setBannerStyle(2);
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        shopinfo_banner.setImages(banner_top_images);
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        shopinfo_banner.setBannerTitles(banner_top_titles);
        shopinfo_banner.isAutoPlay(true);
        // Auto-play moves to the next image every 3000 ms.
        shopinfo_banner.setDelayTime(3000);
        shopinfo_banner.setIndicatorGravity(7);
        // The preview list is rebuilt from the same images, so a banner click position picks the
        // same picture.
        mThumbViewInfoList.clear();
        for (int i = 0; i < banner_top_images.size(); i++) {
            mThumbViewInfoList.add(new UserViewInfo(banner_top_images.get(i)));
        }
        shopinfo_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                GPreviewBuilder.from(ShopJingDongInfoactivity.this).to(CustomImageActivity.class).setData(mThumbViewInfoList).setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        });
        shopinfo_banner.start();
    }

    /**
     * Fetches the JD detail each time the page shows; nothing without an item id.
     */
    private void initGoodsData() {
        // An id of "null" comes from a map with neither origin_id nor goodsId; no request is sent
        // for it.
        if (goodInfo == null || TextUtils.isEmpty(goodid) || "null".equals(goodid)) {
            return;
        }
        // The dialog is created once and reused on every resume; the handler closes it for any
        // message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        }
        loadingDialog.show();
        GoodService.getInstance(this).getGoods_jd_new_DetailFromId(goodid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A reply without data sends message 5, which only closes the dialog and leaves
                // the list's values on screen.
                HashMap good = (HashMap) msg.get("data");
                if (good != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = good;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void fail(HashMap error) {
                handler.sendEmptyMessage(5);
            }
        }, this));
    }

    /**
     * The JD shop of the goods: data holds shop_id, shop_name and shop_logo.
     */
    private void getShopName() {
        GoodService.getInstance(this).get_jd_ShopNameFromId(goodid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Data that is not a map sends nothing, so the shop block stays hidden and
                // gotoShop stays visible.
                if (msg.get("data") instanceof HashMap) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap error) {
                // Failure hides the shop button, since no link can follow.
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * The goods' detail as HTML (data.content), shown in the folding web view.
     */
    private void getDetail() {
        GoodService.getInstance(this).getGoods_jd_DetailFromId(goodid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    String content = String.valueOf(((HashMap) msg.get("data")).get("content"));
                    Message message = new Message();
                    message.what = 4;
                    // A null content arrives as "null" text and is stored as "", which shows an
                    // empty page and prevents another fetch. A failure sends nothing, so
                    // detailHtml stays null and the next opening asks again.
                    message.obj = "null".equals(content) ? "" : content;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap error) {
            }
        }, this));
    }

    private void getShopLink() {
        // shop_id is set only by message 3, so this runs after the shop-name reply.
        if (TextUtils.isEmpty(shop_id) || "null".equals(shop_id)) {
            return;
        }
        GoodService.getInstance(this).getShopInfoFromId(shop_id, TYPE_JD, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    // A missing data map throws here, and that path also hides the shop button.
                    shopLinkUrl = String.valueOf(((HashMap) msg.get("data")).get("shop_link"));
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

    public void gotoShop() {
        long currentTime = System.currentTimeMillis();
        // Shares the 1000 ms window with startApp through mLastClickTime.
        if ((currentTime - mLastClickTime) <= 1000) {
            return;
        }
        mLastClickTime = currentTime;
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, MyLoginSelectActivity.class));
            // Without a token the link is cleared, so it is fetched again with the next shop-name
            // reply after login.
            shopLinkUrl = "";
            return;
        }
        if (TextUtils.isEmpty(shopLinkUrl) || "null".equals(shopLinkUrl)) {
            ToastUtils.showCenter(this, "获取店铺地址失败");
            return;
        }
        try {
            // The link opens in whatever app handles it; a failure to start, such as no handler,
            // is swallowed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shopLinkUrl)));
        } catch (Exception e) {
        }
    }

    public void gotoShopGoods(View v) {
        // Does nothing until message 3 has supplied a real shop_id.
        if (!TextUtils.isEmpty(shop_id) && !"null".equals(shop_id)) {
            Intent intent = new Intent(this, ShopGoodsListActivity.class);
            intent.putExtra("shopName", shop_name);
            intent.putExtra("obj", new Gson().toJson(goodInfo));
            intent.putExtra("shopId", shop_id);
            intent.putExtra("fromId", TYPE_JD);
            startActivity(intent);
        }
    }

    public void copyDes() {
        if (!ClickUtils.isFastClick()) return;
        ClipboardUtil.copeValue(this, des);
    }

    public void _colletion_layout() {
        if (!ClickUtils.isFastClick()) return;
        // Collecting requires a token; without one the login screen opens.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, MyLoginSelectActivity.class));
            return;
        }
        // "1" toggles the state, and the new state comes back as message 2.
        collentionGoods("1");
    }

    /**
     * "1" toggles the collection, "2" only asks its state; the answer comes as message 2.
     */
    private void collentionGoods(String isCollection) {
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            return;
        }
        // Unlike initGoodsView, only "null" falls back to sales_num; an empty volume is sent as it
        // is.
        String volume_s = String.valueOf(goodInfo.get("volume"));
        if ("null".equals(volume_s)) {
            volume_s = String.valueOf(goodInfo.get("sales_num"));
        }
        // Values come from the intent map with origin_id as the id; coupon_url comes from the last
        // map shown.
        GoodService.getInstance(this).collection(String.valueOf(goodInfo.get("origin_id")), commission_rate, isCollection,
                String.valueOf(goodInfo.get("coupon_money")), String.valueOf(goodInfo.get("thumb")), volume_s, coupon_url,
                String.valueOf(goodInfo.get("coupon_price")), String.valueOf(goodInfo.get("origin_price")),
                String.valueOf(goodInfo.get("level_commission_money")), String.valueOf(goodInfo.get("commission_money")),
                String.valueOf(goodInfo.get("title")), TYPE_JD,
                new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // A reply without data sends nothing, so the collection icon keeps its
                        // last state.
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

    public void shegnjiyunyingshang() {
        if (!ClickUtils.isFastClick()) return;
        startActivity(EquityUtils.getEquityIntent(this));
    }

    public void gohome() {
        if (!ClickUtils.isFastClick()) return;
        // The page closes first; BottonTabUtils.isOneTab decides the target. With a map,
        // ActivityManager starts it; otherwise the main tab screen opens with "gohome" set to
        // "/home".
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
     * Login, then a bound mobile number, then the coupon links; the jump to JD happens once the
     * kami check answers 0.
     */
    public void startApp() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) <= 1000) {
            return;
        }
        mLastClickTime = currentTime;
        if (!checkLoginAndMobile()) {
            return;
        }
        // The links are still unset or empty when no detail carrying coupons has been shown; the
        // detail is requested again so a later tap can proceed.
        if (TextUtils.isEmpty(coupon_app_url) && TextUtils.isEmpty(coupon_h5_url)) {
            ToastUtils.showCenter(this, "网络加载失败");
            initGoodsData();
            return;
        }
        // Created on first use and reused; its values come from the intent map, so a missing key
        // shows as "null".
        if (gotoAppLoadingDialog == null) {
            gotoAppLoadingDialog = new GotoAppLoadingDialog(this, R.style.dialogstyle);
        }
        gotoAppLoadingDialog.setDialogViewVaule("正在跳转京东", "￥" + goodInfo.get("commission_money"), "领券", "￥" + goodInfo.get("coupon_money"), String.valueOf(goodInfo.get("kesheng")), R.mipmap.jd_logo_icon);
        gotoAppLoadingDialog.show();
        kamiUtils.changeReduceMonney(goodid, TYPE_JD, new KamiUtils.CheckKamiLister() {
            @Override
            public void checkOverLister(final int state) {
                // The kami callback may arrive off the main thread, so the dialog and the jump are
                // posted to the handler, which was created on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        gotoAppLoadingDialog.dismiss();
                        // Only state 0 leads to the jump; any other state just closes the dialog.
                        if (state == 0) {
                            JumpApp.getInstance(ShopJingDongInfoactivity.this).openApp(redirectType, "jump_jd", coupon_app_url, coupon_h5_url, xiaochengxuAppId, xiaochengxuPath);
                        }
                    }
                });
            }
        });
    }

    public void shareOnClick() {
        if (!ClickUtils.isFastClick()) return;
        if (!checkLoginAndMobile()) {
            return;
        }
        Intent intent = new Intent(this, ShareActivityV3_2.class);
        // This writes goodid into the shown map itself. Before the server detail arrives, that map
        // is goodInfo.
        shareGoods.put("goodid", goodid);
        intent.putExtra("obj", shareGoods);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * False, after opening the login or the bind-mobile screen, when buying or sharing must wait.
     */
    private boolean checkLoginAndMobile() {
        // With no stored token the default "" is empty, so the login screen opens.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, MyLoginSelectActivity.class));
            return false;
        }
        // A logged-in user without a mobile number is sent to bind one; the two extras configure
        // that screen.
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(this).getMobile())) {
            Toast toast = Toast.makeText(this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(this, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", true);
            startActivity(intent);
            return false;
        }
        return true;
    }

    public void onBackClick() {
        finish();
    }

    private void initTab() {
        // Tab positions 0, 1 and 2 match the switch cases in onTabSelected and the positions set
        // in onScrollChange.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("推荐"), 2);
        shopinfo_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        shopinfo_scrollView.scrollTo(0, 0);
                        break;
                    case 1:
                        // The tab scrolls to the layout's Y, the same value onScrollChange
                        // compares against.
                        shopinfo_scrollView.scrollTo(0, (int) goods_details_title_layout.getY());
                        break;
                    case 2:
                        // The recommendation tab scrolls only if the fragment and its view exist.
                        if (shoptuijianfrafment_layout != null && shoptuijianfrafment_layout.getView() != null) {
                            shopinfo_scrollView.scrollTo(0, (int) shoptuijianfrafment_layout.getView().getY());
                        }
                        break;
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab returns to the top; reselecting the other tabs does
                // nothing.
                if (tab.getPosition() == 0) {
                    shopinfo_scrollView.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // purchase_btn is the only view registered with this listener, in initView.
        if (v.getId() == R.id.purchase_btn) {
            startApp();
        }
    }

    /**
     * Past 5 px the title bar turns white and shows the tabs; past 1000 px the go-to-top button
     * shows; the tab of the section scrolled to is highlighted.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.WHITE);
            shopinfo_tablayout.setVisibility(View.VISIBLE);
            back_icon.setBackgroundResource(R.mipmap.shopback_icon_1);
        } else {
            superTitleLayout.setBackgroundColor(0x00000000);
            shopinfo_tablayout.setVisibility(View.GONE);
            back_icon.setBackgroundResource(R.mipmap.shopinfo_back);
        }
        gotoTop_btn.setVisibility(scrollY > 1000 ? View.VISIBLE : View.GONE);
        if (!isClickSmoot) {
            // The sections are checked from the lowest up, so the deepest one passed wins.
            // Example: detail title at 900, recommendations at 2000, scrollY 1200 highlights tab 1
            // and shows the go-to-top button.
            if (shoptuijianfrafment_layout != null && shoptuijianfrafment_layout.getView() != null && scrollY > shoptuijianfrafment_layout.getView().getY()) {
                shopinfo_tablayout.setScrollPosition(2, 0f, true);
            } else if (scrollY > goods_details_title_layout.getY()) {
                shopinfo_tablayout.setScrollPosition(1, 0f, true);
            } else {
                shopinfo_tablayout.setScrollPosition(0, 0f, true);
            }
        }
    }
}
