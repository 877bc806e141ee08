/*
 * Shows one product's detail page: an image carousel, a scroll view with stacked fragments (base
 * info, reviews and shop, details, recommendations), a tab bar kept in step with scrolling, and a
 * web view overlay for comments. The starting data comes from the "good" intent extra and is
 * rendered once in onCreate through initView and initGoodsDataView. Each onResume calls
 * loadGoodInfo, and the results arrive as Handler messages. Message 1 re-renders through
 * updateView, and message 2 starts the follow-up requests for reviews and shop info, whose
 * callbacks post back to the main thread. goodInfo is the shared product map that all these steps
 * read and rewrite.
 */
package com.telmefen.swrj.app.shopinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.GlideImageLoader;
import com.telmefen.swrj.app.base.banner.Banner;
import com.telmefen.swrj.app.base.banner.Transformer;
import com.telmefen.swrj.app.base.banner.listener.OnBannerListener;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.base.dialog.GotoAppLoadingDialog;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.NoTransactionPwdDialog;
import com.telmefen.swrj.app.base.dialog.PriceComparison;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.img.CustomImageActivity;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.app.webview.AutoTitleWebViewFragment1;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The API level M requirement matches View.OnScrollChangeListener, which this class implements for
 * its scroll view. Subclasses supply loadGoodInfo from ILoadGoodInfo and are expected to report
 * results through handler.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public abstract class ShopBaseActivity extends BaseActivity implements ILoadGoodInfo, View.OnScrollChangeListener {
    /**
     * Log tag used only by the handler's catch-all error log.
     */
    private String TAG = "ShopBaseActivity";

    // 轮播图
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    /**
     * Carousel image URLs, cleared and refilled by initBarnerData on every render.
     */
    private ArrayList<String> banner_top_images = new ArrayList<>();
    /**
     * Carousel titles, one empty string appended per image. Unlike the image list, it is never
     * cleared.
     */
    private ArrayList<String> banner_top_titles = new ArrayList<>();

    /**
     * Created in initHandler during onCreate on the main thread, so both sendMessage and post
     * through it run their work on the main thread. This is why the network callbacks below route
     * every UI change through it.
     */
    public Handler handler;

    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    /*
     * 标志着是否是点击跳转
     *
     * */
    private boolean isClickSmoot = false;

    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;

    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;

    public ShopTaoBaoCommentFragment shopcommentfragment_layout;
    public ShopDetailsFragment shopdetailsfragment_layout;
    public ShopTuijianFrafment shoptuijianfrafment_layout;

    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;

    public ShopbuyDanmuFragment shopbuyDanmuFragment;

    private GoodPageDownFragment goodpagedownfragment;
    /**
     * The current product map. It is first set from the intent in initView and replaced by
     * updateView on each refresh. Keys read here include origin_id, type, small_images, thumb,
     * detail_image, is_notify and notify_info.
     */
    public HashMap goodInfo;

    public LoadingDialog loadingDialog;
    private GotoAppLoadingDialog gotoAppLoadingDialog;


    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_close)
    public LinearLayout titleBar_close;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;

    @BindView(R.id.pl_webView_layout)
    public LinearLayout pl_webView_layout;

    public AutoTitleWebViewFragment1 pl_webView;

    private RecommendGoodsFrafment recommendGoodsFrafment;

    private GoodBaseInfoFragment goodbaseinfofragment;

    private String oauth_url = "";

    private String rid = "";

    private String coupon_url = "";

    private String commission_rate = "";

    /**
     * Set from message 2's goodsUrl. onEventGetMore fetches the long description only once this is
     * non-empty, so that event does nothing until message 2 has been handled.
     */
    private String goodsUrl;
    private String shopurl = "";
    private String shopName = "";
    private String shopId = "";

    @BindView(R.id.layout_shopping_detail_share)
    public LinearLayout layout_shopping_detail_share;

    /**
     * Taken from goodInfo's origin_id and type by initShareView and passed to every share action.
     * They keep their earlier values if a key is absent.
     */
    private String sharedId;
    private String sharedType;

    @BindView(R.id.back_icon)
    public ImageView back_icon;

    /**
     * Built lazily on the first timeout and then reused, so repeated timeouts never stack several
     * dialogs.
     */
    private CommomDialog errorDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up views by id in
        // the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopbaseinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        shopinfo_scrollView.setOnScrollChangeListener(this);
        // The comment web view is a fragment declared in the layout. Its own title bar is hidden
        // because this activity's titleBar_* views act as that overlay's header.
        pl_webView = (AutoTitleWebViewFragment1) getSupportFragmentManager().findFragmentById(R.id.pl_webView);
        pl_webView.setTitleBarIsVisible(View.GONE);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // initHandler runs before initView, which registers for EventBus. This way handler exists
        // before onEventGetMore can send through it.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. Each return to the
        // page therefore reloads the product, and the result is delivered as handler message 1,
        // -1, -2 or 2.
        loadGoodInfo();
    }

    /**
     * 重写返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the comment overlay is open, Back closes it and shows the order-ticker fragment
        // again, and the event is consumed instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pl_webView_layout.getVisibility() == View.VISIBLE) {
                pl_webView_layout.setVisibility(View.GONE);
                bobaoVisible(View.VISIBLE);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initBobao(String goodid) {
        // The fragment is resolved once from the layout and cached. initData is then called again
        // on every initGoodsDataView with the current product id.
        if (shopbuyDanmuFragment == null) {
            shopbuyDanmuFragment = (ShopbuyDanmuFragment) getSupportFragmentManager().findFragmentById(R.id.goods_bobao_fragment);
        }
        if (shopbuyDanmuFragment != null) {
            shopbuyDanmuFragment.initData(goodid);
        }
    }

    public void bobaoVisible(int visible) {
        // Forwards straight to the fragment cached by initBobao.
        shopbuyDanmuFragment.bobaoVisible(visible);
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Message codes: 1 is a refreshed product map, -1 is a timeout, -2 is a
                    // product that no longer exists, 2 holds follow-up URLs and 3 holds a parsed
                    // long description. Of these, only code 3 is sent from within this class.
                    switch (msg.what) {
                        case 1: {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            updateGoodInfo((HashMap<String, Object>) msg.obj);
                            break;
                        }
                        case -1:
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (errorDialog == null) {
                                errorDialog = new CommomDialog(ShopBaseActivity.this, R.style.dialog, "商品信息请求超时，请刷新重试。", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            // Confirm retries through the same loadGoodInfo path
                                            // as onResume. Either button closes the dialog.
                                            loadGoodInfo();
                                        }
                                        errorDialog.dismiss();
                                    }
                                }).setPositiveButton("刷新").setNegativeButton("取消").setTitle("提示");
                            }
                            if (!errorDialog.isShowing()) {
                                errorDialog.show();
                            }
                            break;
                        case -2:
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            //商品不存在了或失效了
                            NoTransactionPwdDialog noTransactionPwdDialog = new NoTransactionPwdDialog(ShopBaseActivity.this, R.style.common_dialog, "您请求的商品已下架或已失效，获取信息失败", "返回", false, new NoTransactionPwdDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Whichever button is pressed, the page closes, since there is
                                    // no product left to show.
                                    finish();
                                }
                            });
                            noTransactionPwdDialog.show();
                            break;
                        case 2: {
                            initGoodsDataFormUrl((HashMap) msg.obj);
                            break;
                        }
                        case 3: {
                            if (shopdetailsfragment_layout != null) {
                                // Reads msg.obj.data.wdescContent as nested maps. If any level is
                                // missing or not a map, the outer catch logs and the message is
                                // dropped.
                                HashMap hashMap = (HashMap) ((HashMap) ((HashMap) msg.obj).get("data")).get("wdescContent");
                                shopdetailsfragment_layout.initDataForUrl(hashMap);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "----数据异步异常加载-----------");
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which for a
                // plain Handler does nothing.
                return false;
            }
        });
    }

    /**
     * 更新商品信息
     *
     * @param goodBaseInfo
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void updateGoodInfo(HashMap<String, Object> goodBaseInfo) {
        // goodInfo is set here and again at the start of updateView with the same map.
        goodInfo = goodBaseInfo;
        updateView(goodBaseInfo);
    }

    private void initShareView() {
        // String.valueOf makes the check accept either the string "1" or the integer 1. A Double
        // 1.0 becomes "1.0" and hides the share bar.
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            layout_shopping_detail_share.setVisibility(View.VISIBLE);
        } else {
            layout_shopping_detail_share.setVisibility(View.GONE);
        }
        if (goodInfo != null && goodInfo.containsKey("origin_id")) {
            sharedId = String.valueOf(goodInfo.get("origin_id"));
        }
        if (goodInfo != null && goodInfo.containsKey("type")) {
            sharedType = String.valueOf(goodInfo.get("type"));
        }
    }

    @OnClick({R.id.auto_send_pyq_iv, R.id.auto_send_paidui_iv, R.id.auto_send_chadui_iv})
    public void onTopShareBtnClick(View v) {
        switch (v.getId()) {
            case R.id.auto_send_pyq_iv:
                // The two group-share buttons differ only in the last argument, "2" or "1", which
                // is handed to ShoppingDetailShareUtils unchanged.
                ShoppingDetailShareUtils.autoSendPyq(this, sharedId, sharedType);
                break;
            case R.id.auto_send_paidui_iv:
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, sharedId, sharedType, "2");
                break;
            case R.id.auto_send_chadui_iv:
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, sharedId, sharedType, "1");
                break;
        }
    }

    private void initTaobaoShopInfo(HashMap<String, Object> goodBaseInfo) {

        // rid is read before the type check, so it is stored for every product type. It is used
        // only when the type is 11 or 12.
        rid = String.valueOf(goodBaseInfo.get("rid"));
        int type = 0;
        try {
            // type must be text that parses as an integer. For example "11" gives 11, but "11.0"
            // throws and leaves type at 0, which skips the whole block.
            type = Integer.valueOf(String.valueOf(goodBaseInfo.get("type")));
        } catch (Exception e) {
        }
        if ((type == 11 || type == 12)) {
            try {
                // A missing or non-map shop entry is swallowed here, so shopId keeps its previous
                // value and the logo and origin_id below are still applied.
                HashMap shop = (HashMap) goodBaseInfo.get("shop");
                if (shopcommentfragment_layout != null) {
                    shopId = String.valueOf(shop.get("id"));
                    shopcommentfragment_layout.setShopId(shopId);
                    shopcommentfragment_layout.setRid(rid);
                }
            } catch (Exception e) {
            }
            if (shopcommentfragment_layout != null) {
                // Parsed through Double here, so both "11" and "11.0" give 11.
                shopcommentfragment_layout.initShopLogo(Double.valueOf(String.valueOf(goodBaseInfo.get("type"))).intValue());
                shopcommentfragment_layout.setOrigin_id(String.valueOf(goodBaseInfo.get("origin_id")));
            }
        }


    }

    /**
     * 事件，但是需要在指定的线程下调用
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetMore(Message message) {
        // Delivered on the main thread (ThreadMode.MAIN). Other event codes are ignored.
        if (message.what == EventConstant.EVENT_MY_SHOPINFO_TB) {
            if (!TextUtils.isEmpty(goodsUrl)) {
                GoodService.getInstance(ShopBaseActivity.this).getInfoFromUrlToString(goodsUrl, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // The raw "data" text is parsed into a map and passed back as message 3.
                        // This keeps the details-fragment update inside the handler's switch.
                        String json = String.valueOf(msg.get("data"));
                        if (!TextUtils.isEmpty(json)) {
                            HashMap jsonObject = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(msg.get("data")));
                            Message message = new Message();
                            message.what = 3;
                            message.obj = jsonObject;
                            handler.sendMessage(message);
                        } else {
                            // An empty body means there is no long description, so the shop-detail
                            // area of the comment fragment is turned off.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (shopcommentfragment_layout != null) {
                                        shopcommentfragment_layout.setDpDetail(false);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                }, ShopBaseActivity.this));
            }
        } else if (message.what == EventConstant.EVENT_MY_SHOPINFO_WPH) {
            // Requiring gooddetails_title_layout to be non-null waits until the details fragment
            // has its views. Casting detail_image to ArrayList fails silently inside the try if
            // the product has no list there.
            if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                try {
                    shopdetailsfragment_layout.initData((ArrayList) goodInfo.get("detail_image"));
                } catch (Exception e) {
                }
            }
        } else if (message.what == EventConstant.EVENT_MY_SHOPINFO_KAOLA) {
            if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                try {
                    shopdetailsfragment_layout.initData((ArrayList) goodInfo.get("detail_image"));
                } catch (Exception e) {
                }
            }
        } else if (message.what == EventConstant.EVENT_MY_SHOPINFO_SUNING) {
            if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                try {
                    shopdetailsfragment_layout.initData((ArrayList) goodInfo.get("detail_image"));
                } catch (Exception e) {
                }
            }
        }
    }

    private void initTaobaoGoodPlInfoData(HashMap msg) {
        if (msg != null) {
            try {
                // The review payload must be nested as data.rate. Any cast failure or missing
                // level falls through to setPlDetail(false), which hides the review detail.
                HashMap data = (HashMap) msg.get("data");
                HashMap rate = (HashMap) data.get("rate");
                if (rate != null && !"null".equals(rate)) {
                    shopcommentfragment_layout.initPlDataFormUrl(rate);
                } else {
                    shopcommentfragment_layout.setPlDetail(false);
                }
            } catch (Exception e) {
                shopcommentfragment_layout.setPlDetail(false);
            }
        } else {
            shopcommentfragment_layout.setPlDetail(false);
        }
    }

    private void initTaobaoShopInfoData(HashMap msg) {
        if (shopcommentfragment_layout != null) {
            if (msg != null) {
                try {
                    HashMap data = (HashMap) msg.get("data");
                    String url = String.valueOf(data.get("url"));
                    // A returned url containing the login host means the shop request was
                    // redirected to a sign-in page instead of returning data, so the shop block is
                    // hidden.
                    if (!TextUtils.isEmpty(url) && url.contains("login.m.taobao.com")) {
                        if (shopcommentfragment_layout != null) {
                            shopcommentfragment_layout.setDpDetail(false);
                        }
                    } else {
                        HashMap seller = (HashMap) data.get("seller");
                        shopName = String.valueOf(seller.get("shopName"));
                        shopurl = String.valueOf(seller.get("taoShopUrl"));
                        if (shopcommentfragment_layout != null) {
                            shopcommentfragment_layout.setShopUrl("http://" + shopurl);
                        }
                        // The shop block is enabled only when shopName is non-empty, and the logo
                        // type is re-read from goodInfo. Any exception, such as a missing seller
                        // map, disables the block instead.
                        if (!TextUtils.isEmpty(shopName)) {
                            shopcommentfragment_layout.setDpDetail(true);
                            shopcommentfragment_layout.initShopLogo(Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue());
                            shopcommentfragment_layout.initDpData_fromUrl(seller);
                        } else {
                            shopcommentfragment_layout.setDpDetail(false);
                        }
                    }
                } catch (Exception e) {
                    shopcommentfragment_layout.setDpDetail(false);
                }
            } else {
                shopcommentfragment_layout.setDpDetail(false);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initGoodsDataView(HashMap data) {
        // String.valueOf turns a missing origin_id into the text "null", so both "" and "null"
        // count as no id. The page then toasts and closes before touching any fragment.
        String id = "";
        try {
            id = String.valueOf(data.get("origin_id"));
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            Toast.makeText(this, "商品详情拉取失败...", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Share settings depend on goodInfo, which initView assigned to this same map just before.
        initShareView();
        int type = 0;
        try {
            type = Integer.valueOf(String.valueOf(data.get("type")));
        } catch (Exception e) {
        }
        // Each fragment is looked up from the layout once and cached in its field. Later calls,
        // including those from updateView, reuse it.
        if (goodpagedownfragment == null) {
            goodpagedownfragment = (GoodPageDownFragment) getSupportFragmentManager().findFragmentById(R.id.goodpagedownfragment_layout);
        }
        goodpagedownfragment.updateView(data);

        if (recommendGoodsFrafment == null) {
            recommendGoodsFrafment = (RecommendGoodsFrafment) getSupportFragmentManager().findFragmentById(R.id.recommendgoodsfrafment_layout);
        }
        recommendGoodsFrafment.initData(id, String.valueOf(type));

        // The listener is attached only on this first lookup. Tapping the coupon layout in the
        // base-info fragment then clicks the purchase button of the page-down fragment, so both
        // paths share one buy flow.
        if (goodbaseinfofragment == null) {
            goodbaseinfofragment = (GoodBaseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.goodbaseinfofragment_layout);
            //设置监听
            goodbaseinfofragment.setOnViewClickLister(new GoodBaseInfoFragment.OnViewClickLister() {
                @Override
                public void onViewClick(View view) {
                    if (view.getId() == R.id.onGetYhqLayout) {
                        if (goodpagedownfragment != null)
                            goodpagedownfragment.purchase_btn.performClick();
                    }
                }
            });
        }
        goodbaseinfofragment.updateView(data);


        ArrayList images = new ArrayList();
        try {
            // small_images may be a list or a single "|"-separated string. A string fails the cast
            // and is split instead, for example "a.jpg|b.jpg" gives two entries. A single URL
            // without "|", or a null value (addAll(null) throws), adds nothing here.
            ArrayList small_images = (ArrayList) goodInfo.get("small_images");
            images.addAll(small_images);
        } catch (Exception e) {
            String small_images_str = String.valueOf(goodInfo.get("small_images"));
            if (!TextUtils.isEmpty(small_images_str) && small_images_str.contains("|")) {
                String[] split = small_images_str.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    images.add(split[i]);
                }
            }
        }
        // With no images found, the thumbnail is used, with "_300x300" in its URL replaced by
        // "_600x600".
        if (images.size() == 0) {
            images.add(String.valueOf(goodInfo.get("thumb")).replaceAll("_300x300", "_600x600"));
        }
        if (images.size() > 0) {
            // The normalised list is written back, so later reads of small_images, such as in
            // updateView, take the list path directly.
            goodInfo.put("small_images", images);
        }

        initBarnerData(images);
        initBobao(id);

        if (shoptuijianfrafment_layout != null) {
            // role_id is passed as an empty string.
            shoptuijianfrafment_layout.initData(String.valueOf(type), "");////type传商品类型id role_id 暂时传空
        }

        // Only types 11 and 12 get a review tab and review fetching, so the review area is turned
        // off for every other type.
        if (type != 11 && type != 12) {
            shopcommentfragment_layout.setPlDetail(false);
        }
        if (shopcommentfragment_layout != null) {
            // Types 11 and 12 get shop id, logo and ids here, while their shop details arrive
            // later through message 2. Other types fill the shop area directly from the product
            // map.
            if (type == 11 || type == 12) {
                initTaobaoShopInfo(data);
            } else {
                shopcommentfragment_layout.initDpData(data);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void updateView(HashMap data) {
        // Refresh path for message 1. Unlike initGoodsDataView, it skips the share bar,
        // recommendations, ticker and the disabling of the review area, and adds the price notice.
        goodInfo = data;////刷新信息
        String id = "";
        try {
            id = String.valueOf(data.get("origin_id"));
        } catch (Exception e) {
        }
        // Same "null"-text check as initGoodsDataView. If a refreshed product has no id, the page
        // toasts and closes.
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            Toast.makeText(this, "商品详情拉取失败...", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int type = 0;
        try {
            type = Integer.valueOf(String.valueOf(data.get("type")));
        } catch (Exception e) {
        }
        ArrayList images = new ArrayList();
        try {
            ArrayList small_images = (ArrayList) goodInfo.get("small_images");
            images.addAll(small_images);
        } catch (Exception e) {
            String small_images_str = String.valueOf(goodInfo.get("small_images"));
            if (!TextUtils.isEmpty(small_images_str) && small_images_str.contains("|")) {
                String[] split = small_images_str.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    images.add(split[i]);
                }
            }
        }
        if (images.size() == 0) {
            images.add(String.valueOf(goodInfo.get("thumb")).replaceAll("_300x300", "_600x600"));
        }
        if (images.size() > 0) {
            goodInfo.put("small_images", images);
        }

        initBarnerData(images);
        if (goodpagedownfragment == null) {
            goodpagedownfragment = (GoodPageDownFragment) getSupportFragmentManager().findFragmentById(R.id.goodpagedownfragment_layout);
        }
        goodpagedownfragment.updateView(data);

        // For types 11 and 12, a notice is shown when is_notify parses to 1 and notify_info is
        // real text. It reappears on every refresh, for example on each onResume, until the user
        // closes it once and the flag below turns it off for this activity.
        if (type == 12 || type == 11) {
            int is_notify = 0;
            try {
                is_notify = Integer.valueOf(String.valueOf(data.get("is_notify")));
            } catch (Exception e) {
            }
            String notify_info = String.valueOf(data.get("notify_info"));
            if (1 == is_notify && !TextUtils.isEmpty(notify_info) && !"null".equals(notify_info)) {
                if (isShowPriceComparisonDialog) {
                    PriceComparison priceComparison = new PriceComparison(this, R.style.dialog, notify_info, new PriceComparison.OnCloseDialogLister() {
                        @Override
                        public void closeDialog() {
                            isShowPriceComparisonDialog = false;
                        }
                    });
                    priceComparison.show();
                }
            }
        }

        // initGoodsDataView normally runs first from onCreate, so this finds the fragment already
        // cached with its coupon listener attached.
        if (goodbaseinfofragment == null) {
            goodbaseinfofragment = (GoodBaseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.goodbaseinfofragment_layout);
        }
        goodbaseinfofragment.updateView(data);


        if (shopcommentfragment_layout != null) {
            if (type == 11 || type == 12) {
                initTaobaoShopInfo(data);
            } else {
                shopcommentfragment_layout.initDpData(data);
            }
        }
    }

    /**
     * Cleared by the price dialog's close callback and never set back to true, so once closed the
     * notice does not reappear for this activity instance.
     */
    private boolean isShowPriceComparisonDialog = true;
    private boolean HAVEQUAN = true;

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initView() {

        // 注册订阅者
        EventBus.getDefault().register(this);

        // The product map must come in as a Serializable HashMap under "good". Every later step
        // reads goodInfo, so it is assigned before the tabs and views are built.
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");

        titleBar_title.setText("评论列表");
        rightText.setText("");
        // The title bar's right text is turned into a 15dp square refresh icon that reloads the
        // comment web view.
        rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(this).dip2px(15), ScreenTools.instance(this).dip2px(15)));
        rightText.setBackgroundResource(R.mipmap.reflash);
        rightTextLayout.setVisibility(View.VISIBLE);
        titleBar_close.setVisibility(View.VISIBLE);
        rightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl_webView.reLoad();
            }
        });

        // Close and Back in the overlay header both hide the comment overlay and bring the ticker
        // back, the same as the hardware Back key in onKeyDown.
        titleBar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl_webView_layout.setVisibility(View.GONE);
                bobaoVisible(View.VISIBLE);
            }
        });

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pl_webView_layout.setVisibility(View.GONE);
                bobaoVisible(View.VISIBLE);
            }
        });

        // Filling the parent with fillViewport lets short content still stretch the scroll view to
        // full height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shopinfo_scrollView.setLayoutParams(layoutParams);
        shopinfo_scrollView.setFillViewport(true);
        shopcommentfragment_layout = (ShopTaoBaoCommentFragment) getSupportFragmentManager().findFragmentById(R.id.shopcommentfragment_layout);
        // The comment fragment gets the initial product map before any data-driven calls reach it.
        shopcommentfragment_layout.setGoodInfo(goodInfo);
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        shoptuijianfrafment_layout = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);

        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });
        // Tabs depend on the product type, so they are built from goodInfo before the first
        // render.
        initTab();

        initGoodsDataView(goodInfo);

        // The "gexinghua" preference defaults to "1". Only that exact value keeps the
        // recommendation container visible, and any other stored value hides it.
        String gexinghua = String.valueOf(SharedPreferencesUtils.get(this, "gexinghua", "1"));
        findViewById(R.id.shoptuijianfrafment_layout).setVisibility("1".equals(gexinghua) ? View.VISIBLE : View.GONE);
    }

    private void initGoodsDataFormUrl(HashMap data) {
        if (data != null) {
            String rateUrl = String.valueOf(data.get("rateUrl"));
            // goodsUrl is kept in a field because onEventGetMore fetches it later. The rate and
            // shop URLs are used right away.
            goodsUrl = String.valueOf(data.get("goodsUrl"));
            String shopInfoUrl = String.valueOf(data.get("shopInfoUrl"));
            if (!TextUtils.isEmpty(rateUrl)) {
                // The review fetch runs only when a rate URL is given. Its success, failure and
                // empty cases each end in a handler.post, so fragment changes happen on the main
                // thread.
                GoodService.getInstance(this).getInfoFromUrlToString(rateUrl, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        String json = String.valueOf(msg.get("data"));
                        // Drops the first 11 characters and the last character of the response,
                        // assuming a wrapper around the JSON. A response shorter than 12
                        // characters is treated as empty.
                        json = json.length() >= 12 ? json.substring(11, json.length() - 1) : "";
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                HashMap jsonObject = (HashMap) JsonUtils.stringToJsonObject(json);
                                // A url containing the login host means the review request was
                                // redirected to sign-in, so reviews are hidden and parsing stops
                                // here.
                                if (String.valueOf(((HashMap) jsonObject.get("data")).get("url")).contains("login.m.taobao.com")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (shopcommentfragment_layout != null) {
                                                shopcommentfragment_layout.setPlDetail(false);
                                            }
                                        }
                                    });
                                    return;
                                }
                                // jsonObject is handed to the main thread, where
                                // initTaobaoGoodPlInfoData walks data.rate.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        initTaobaoGoodPlInfoData(jsonObject);
                                    }
                                });
                            } catch (Exception e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shopcommentfragment_layout != null) {
                                            shopcommentfragment_layout.setPlDetail(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (shopcommentfragment_layout != null) {
                                        shopcommentfragment_layout.setPlDetail(false);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setPlDetail(false);
                                }
                            }
                        });
                    }
                }, this));
            } else {
                // Without a rate URL, reviews are turned off at once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shopcommentfragment_layout != null) {
                            shopcommentfragment_layout.setPlDetail(false);
                        }
                    }
                });
            }

            if (!TextUtils.isEmpty(shopInfoUrl)) {
                GoodService.getInstance(this).getInfoFromUrlToString(shopInfoUrl, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        String json = String.valueOf(msg.get("data"));
                        // Unlike the review response, the shop body is parsed whole with no
                        // trimming. An empty or "null" body hides both the shop block and the
                        // details fragment's title.
                        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                            HashMap jsonObject = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(msg.get("data")));
                            if (String.valueOf(((HashMap) jsonObject.get("data")).get("url")).contains("login.m.taobao.com")) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shopcommentfragment_layout != null) {
                                            shopcommentfragment_layout.setDpDetail(false);
                                        }
                                    }
                                });
                                return;
                            }
                            // On the main thread, initTaobaoShopInfoData reads data.seller and
                            // fills the shop block.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initTaobaoShopInfoData(jsonObject);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (shopcommentfragment_layout != null) {
                                        shopcommentfragment_layout.setDpDetail(false);
                                    }
                                    if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                                        shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        // A failed shop request gets the same handling as an empty body.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setDpDetail(false);
                                }
                                if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                                    shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, this));
            }
        }
    }

    /**
     * Preview entries built from the current carousel images. The click listener reads this field
     * when clicked, so it always opens the latest set.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    private void initBarnerData(ArrayList barner_down_data) {
        // Each entry is converted with String.valueOf, so non-string items become their text form.
        banner_top_images.clear();
        if (barner_down_data != null) {
            for (int i = 0; i < barner_down_data.size(); i++) {
                banner_top_images.add(String.valueOf(barner_down_data.get(i)));
                banner_top_titles.add("");
            }
        }
        // If the banner view is not bound, the lists are still updated and the method returns
        // without touching the view.
        if (shopinfo_banner == null) {
            return;
        }
        // Both width and height are the screen width, so the carousel is a full-width square.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams);
        //设置banner样式
        shopinfo_banner.setBannerStyle(2);
        //设置图片加载器
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        shopinfo_banner.setImages(banner_top_images);
        //设置banner动画效果
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        shopinfo_banner.setBannerTitles(banner_top_titles);
        //设置自动轮播
        shopinfo_banner.isAutoPlay(true);
        //设置轮播时间
        shopinfo_banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        shopinfo_banner.setIndicatorGravity(7);

        //预览图片传值
        mThumbViewInfoList.clear();
        for (int i = 0; i < banner_top_images.size(); i++) {
            String url = banner_top_images.get(i);
            mThumbViewInfoList.add(new UserViewInfo(url));
        }
        shopinfo_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen preview at the tapped image, with a number indicator and
                // single-swipe paging.
                GPreviewBuilder.from(ShopBaseActivity.this).to(CustomImageActivity.class).setData(mThumbViewInfoList).setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        });
        // start is called after all settings because the banner applies them when it starts.
        shopinfo_banner.start();
    }

    private void initTab() {
        // Same integer parse as elsewhere. A type that is not an integer string builds the
        // three-tab layout.
        int type = 0;
        try {
            type = Integer.valueOf(String.valueOf(goodInfo.get("type")));
        } catch (Exception e) {
        }
        int i = 0;
        // i counts insert positions. Type 11 gives four tabs, item 0, reviews 1, details 2 and
        // recommend 3, while other types give three with details at 1. This is why tabs are later
        // found by name and not by a fixed index.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), i++);
        if (type == 11 || type == 12) {
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("评价"), i++);
        }
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), i++);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("推荐"), i++);

        // Tab widths are adjusted after layout through the post in reflex.
        reflex(shopinfo_tablayout);
        //监听时间
        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // scrollTo reports through onScrollChange before returning, so the flag covers
                // that callback and is cleared right after.
                isClickSmoot = true;
                String s = String.valueOf(tab.getText());
                if ("宝贝".equals(s)) {
                    // The item tab reuses the top button's click handler to return to the top.
                    // performClick runs it even while the button is hidden.
                    gotoTop_btn.performClick();
                } else if ("评价".equals(s)) {
                    // Each section tab scrolls so that fragment's top edge, its y inside the
                    // scroll content, sits at the top of the screen.
                    shopinfo_scrollView.scrollTo(0, (int) shopcommentfragment_layout.getView().getY());
                } else if ("详情".equals(s)) {
                    shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                } else if ("推荐".equals(s)) {
                    shopinfo_scrollView.scrollTo(0, (int) shoptuijianfrafment_layout.getView().getY());
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //点击当前的，滚动到顶部
                if (tab.getPosition() == 0) {
                    gotoTop_btn.performClick();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Past 5px the header becomes opaque white with tabs and a dark back icon. At the top it
        // is transparent with tabs hidden.
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);
            back_icon.setBackgroundResource(R.mipmap.shopback_icon_1);
        } else {
            //透明
            superTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            shopinfo_tablayout.setVisibility(View.GONE);
            back_icon.setBackgroundResource(R.mipmap.shopinfo_back);
        }

        //处理按钮的显示
        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }

        int selectPostion = shopinfo_tablayout.getSelectedTabPosition();
        String selectTabName = String.valueOf(shopinfo_tablayout.getTabAt(selectPostion).getText());
        // Sections are checked from the bottom up, so the deepest one whose top is above scrollY
        // wins. For example, with reviews at y 800, details at 1500 and recommend at 3000, a
        // scrollY of 1600 highlights details.
        if (!isClickSmoot) {
            if (shoptuijianfrafment_layout != null && shoptuijianfrafment_layout.getView() != null) {
                if (scrollY > shoptuijianfrafment_layout.getView().getY()) {
                    if (!"推荐".equals(selectTabName)) {
                        // setScrollPosition moves the indicator and the highlighted text without
                        // selecting the tab, so onTabSelected does not fire and no extra scroll
                        // happens.
                        shopinfo_tablayout.setScrollPosition(getTabPosFormName("推荐"), 0, true);
                    }
                } else if (scrollY > shopdetailsfragment_layout.getView().getY()) {
                    if (!"详情".equals(selectTabName)) {
                        shopinfo_tablayout.setScrollPosition(getTabPosFormName("详情"), 0, true);
                    }
                } else if (scrollY > shopcommentfragment_layout.getView().getY()) {
                    // Without a review tab, getTabPosFormName returns 0, so passing the review
                    // section highlights the first tab.
                    if (!"评价".equals(selectTabName)) {
                        shopinfo_tablayout.setScrollPosition(getTabPosFormName("评价"), 0, true);
                    }
                } else {
                    if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                        shopinfo_tablayout.setScrollPosition(0, 0, true);
                    }
                }
            }
        }
    }

    /**
     * Linear search by tab label. It returns the first match, or 0 when no tab has that name.
     */
    private int getTabPosFormName(String name) {
        int pos = 0;
        for (int i = 0; i < shopinfo_tablayout.getTabCount(); i++) {
            String tabname = String.valueOf(shopinfo_tablayout.getTabAt(i).getText());
            if (name.equals(tabname)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed so it is not left attached to the destroyed window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Pairs with the register in initView. Without it, EventBus keeps delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick(R.id.back_icon)
    public void onBackClick() {
        finish();
    }

    public void reflex(final TabLayout tabLayout) {
        // Posted so the tab views exist and have been laid out before their sizes are read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = ScreenTools.instance(ShopBaseActivity.this).dip2px(15);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet. Measuring with both
                        // specs 0 (unspecified) gives its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with 15dp margins on each
                        // side. The indicator then spans only the text.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
