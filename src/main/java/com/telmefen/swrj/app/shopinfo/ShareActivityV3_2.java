/*
 * Drives the screen that shares one shopping item: it takes the item map passed in the launching
 * Intent, asks GoodService for share text, and fills price, coupon, password, download and
 * description views from the reply. onCreate runs a fixed order (bind views, read the map, set
 * labels, build the handler, set up the image strip, then request the text), and the fields set
 * along the way are read later by the click handlers. The image strip and the select-all box share
 * one list of ImageModel objects and keep each other in step through two checkbox listeners. Click
 * handlers copy text to the clipboard, save the chosen images on a background thread, or pass them
 * to share helpers, and a main-thread Handler turns worker results into toasts and dialog
 * dismissals.
 */
package com.telmefen.swrj.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ShareAdapter_2;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.base.utils.ShareManagerUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.FaDanService;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.PermissionUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivityV3_2 extends BaseActivity {

    @BindView(R.id.share_layout)
    public LinearLayout share_layout;
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tuijian_txt)
    public TextView tuijian_txt;
    @BindView(R.id.lingquan_txt)
    public TextView lingquan_txt;
    @BindView(R.id.zaisheng_txt)
    public TextView zaisheng_txt;
    @BindView(R.id.downloadpath_txt)
    public TextView downloadpath_txt;
    @BindView(R.id.show_path_box_layout)
    public LinearLayout show_path_box_layout;
    @BindView(R.id.qq_kongjian_img)
    public ImageView qq_kongjian_img;
    @BindView(R.id.qq_kongjian_txt)
    public TextView qq_kongjian_txt;
    @BindView(R.id.quanxuan_layout)
    public LinearLayout quanxuan_layout;
    @BindView(R.id.quanxuan_box)
    public CheckBox quanxuan_box;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.coupon_money_txt)
    public TextView coupon_money_txt;// 奖励预估收益
    @BindView(R.id.cope_tkl)
    public Button cope_tkl;// 复制淘口令
    @BindView(R.id.downloadpath_left_txt)
    public TextView downloadpath_left_txt;
    @BindView(R.id.zaisheng_left_txt)
    public TextView zaisheng_left_txt;
    @BindView(R.id.show_tjwa_box_layout)
    public LinearLayout show_tjwa_box_layout;
    @BindView(R.id.zaisheng_layout)
    public LinearLayout zaisheng_layout;
    @BindView(R.id.tishi_layout)
    public LinearLayout tishi_layout;
    @BindView(R.id.tuijian_layout)
    public LinearLayout tuijian_layout;
    @BindView(R.id.downloadpath_layout)
    public LinearLayout downloadpath_layout;
    @BindView(R.id.tkl_checkbox_layout)
    public LinearLayout tkl_checkbox_layout;
    @BindView(R.id.selectImg_txt)
    public TextView selectImg_txt;
    @BindView(R.id.scrollview_layout)
    public ScrollView scrollview_layout;
    /**
     * Hidden by initDataViewYY when the item's commission_money parses to a negative number.
     */
    @BindView(R.id.top_coupon_money_layout)
    public RelativeLayout top_coupon_money_layout;
    /**
     * Built in initDataView over goods_iamges; shareLayoutClick reads the selection back through
     * adapter.getList(), so it must exist before any share button is pressed.
     */
    private ShareAdapter_2 adapter;
    @BindView(R.id.fadan_layout)
    LinearLayout fadan_layout;
    /**
     * Item map from the Intent extra "obj"; fields such as type, title, prices, images and
     * origin_id are read from it by almost every method, and finish() is called when it is null.
     */
    private HashMap goods;
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate without a Looper argument, so it runs on the main thread; worker
     * callbacks post to it or send codes 0, -1, 200 and 400 so that UI changes happen there.
     */
    private Handler handler;
    private String coupon_money;
    private String coupon_price;
    private String num_iid;
    private String title_str;
    /**
     * Stays null until the share request succeeds; cope_tkl returns quietly and onFuzhiClick shows
     * a "still loading" toast while it is null.
     */
    private HashMap data; // 请求服务器回来的数据
    private String item_url;
    private String thumb;
    private String uid;
    private String origin_price;
    /**
     * Price sent to getShareIamge: zk_final_price from goods, or origin_price when that is empty
     * or the text "null".
     */
    private String origin_price_temp;
    private String sales_num = "";
    private String discount;
    /**
     * coupon_url as it came in goods, kept apart from item_url, which is taken from the server
     * reply.
     */
    private String item_url_temp;
    /**
     * Item type code as a String ("11", "21", "41" …); it picks the icon, the copy button mode,
     * the request password field and the share path, and it is set from goods in several places.
     */
    private String type;
    private LoadViewFailFragment loadViewFailFragment;
    /**
     * The same list object is handed to the adapter, so changing an element's check flag here
     * changes what the strip shows once notifyDataSetChanged is called.
     */
    private ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList<>(); // 商品分享图片
    /**
     * True after the select-all listener has run once; the per-item listener sets it to false just
     * before it unchecks the select-all box, so that uncheck clears no other image.
     */
    private boolean CHECK_TAG = false; // 默认全选图片不选图

    /**
     * Both come from the server reply and are the text "null" when missing; the mini-program share
     * uses them to override the configured id and path.
     */
    private String applet_path;
    private String applet_appid;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_2_layout);
        // Binding must come before initView and initDataView, which use the bound views at once.
        unbinder = ButterKnife.bind(this);
        setTitleName("创建分享");
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // The Intent carries one serialized map because the list and detail screens use the same
        // keys for an item.
        goods = (HashMap) getIntent().getSerializableExtra("obj"); //商品detail是映射一模一样，所以用一个obj跳转
        // Sets the share tile label from type; qq_kongjian_txt's text later decides which branch
        // the qqkongjian tile takes.
        initView();
        initHandler();
        // Must run before requestData: it sets type from goods, and requestData switches on type,
        // and a switch over a null String throws.
        initDataView();
        requestData(goods);
    }

    private void initView() {
        // The tile is relabelled only when goods is present and the app config holds a
        // PROGRAM_INDEX that is not empty; String.valueOf on a missing key gives the text "null",
        // so that is checked as well.
        if (goods != null && AppApplication.WX_XCX_CONFIG != null && !TextUtils.isEmpty(String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX"))) && !"null".equals(String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX")))) {
            type = String.valueOf(goods.get("type"));
            // Codes "21" and "31" get the same logo and label; any other type keeps the layout's
            // default tile.
            if ("21".equals(type)) {
                qq_kongjian_img.setBackgroundResource(R.mipmap.wx_xcx_logo);
                if (qq_kongjian_txt != null)
                    qq_kongjian_txt.setText("小程序");
            } else if ("31".equals(type)) {
                qq_kongjian_img.setBackgroundResource(R.mipmap.wx_xcx_logo);
                if (qq_kongjian_txt != null)
                    qq_kongjian_txt.setText("小程序");
            }
        }

        // The automatic sending block is shown only when the user config has FADAN_OPEN equal to
        // "1"; a missing config or key hides it.
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            fadan_layout.setVisibility(View.VISIBLE);
        } else {
            fadan_layout.setVisibility(View.GONE);
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Codes: 0 after the image save thread ends, -1 and 200 after a share fails or
                    // succeeds, 400 when the share-text request fails.
                    switch (msg.what) {
                        // Only a toast is shown; the counts in arg1 and arg2 are not read.
                        case 0:
                            ToastUtils.showCenter(ShareActivityV3_2.this, "保存成功");
                            break;
                        case -1:
                            loadingDialog.dismiss();
                            break;
                        case 200:
                            loadingDialog.dismiss();
                            break;
                        // Swaps the content for the reload view; its reload click undoes these
                        // visibility changes and calls requestData again.
                        case 400:
                            loadingDialog.dismiss();
                            scrollview_layout.setVisibility(View.GONE);  // 请求不到数据的时候，主动把布局隐藏
                            share_layout.setVisibility(View.GONE);
                            loadViewFailFragment.setVisibility(View.VISIBLE);
                            break;
                    }
                } catch (Exception e) {
                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Every case, default included, runs the same code, so the result is independent of the type
     * code: one ImageModel per small_images entry, in order, with only the first one checked.
     */
    private ArrayList<ShareAdapter_2.ImageModel> setImages(int type) {
        ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList<>();
        switch (type) {
            case 11:
            case 12:
            default:
                try {
                    // If small_images is missing or not an ArrayList, the exception is caught and
                    // an empty list is returned.
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    // With no small images, the thumb URL is added to the list held inside goods
                    // itself, so later readers of small_images see it too.
                    if (iamges.size() == 0 && !TextUtils.isEmpty(String.valueOf(goods.get("thumb")))) {
                        iamges.add(String.valueOf(goods.get("thumb")));
                    }
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        imageModel.setIndex(i);
                        // Exactly one preselected image, index 0, so a share without user changes
                        // still has one picture.
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;
            case 21:
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    if (iamges.size() == 0 && !TextUtils.isEmpty(String.valueOf(goods.get("thumb")))) {
                        iamges.add(String.valueOf(goods.get("thumb")));
                    }
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        imageModel.setIndex(i);
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;
            case 31:
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    if (iamges.size() == 0 && !TextUtils.isEmpty(String.valueOf(goods.get("thumb")))) {
                        iamges.add(String.valueOf(goods.get("thumb")));
                    }
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        imageModel.setIndex(i);
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;
            case 41:
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    if (iamges.size() == 0 && !TextUtils.isEmpty(String.valueOf(goods.get("thumb")))) {
                        iamges.add(String.valueOf(goods.get("thumb")));
                    }
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        imageModel.setIndex(i);
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;
        }
        return goods_iamges;
    }

    /**
     * Sends the item fields to GoodService.getTaoBaoGoodsShare and hands the reply's "data" map to
     * initDataViewYY on the main thread; on failure the 400 code shows the reload view.
     */
    private void requestData(HashMap goods) {
        if (goods == null) {
            ToastUtils.showCenter(this, "获取数据失败");
            finish();
            return;
        }
        String title = String.valueOf(goods.get("title"));
        String price = String.valueOf(goods.get("zk_final_price"));
        // Falls back to origin_price when zk_final_price is missing; e.g. zk_final_price absent
        // and origin_price 59.9 sends "59.9".
        if (TextUtils.isEmpty(price) || "null".equals(price)) {
            price = String.valueOf(goods.get("origin_price"));
        }
        String zk_price = String.valueOf(goods.get("coupon_price"));
        String commission_money = String.valueOf(goods.get("commission_money"));
        String coupon_url = String.valueOf(goods.get("coupon_url"));
        String pwd = "";
        // Only codes "11" and "12" send a password (tbk_pwd), and only "41" fills the discount
        // field that getShareIamge uses later; other codes send pwd as "".
        switch (type) {
            case "11":
            case "12":
                pwd = String.valueOf(goods.get("tbk_pwd"));
                break;
            case "21":
                break;
            case "31":
                break;
            case "41":
                discount = String.valueOf(goods.get("discount"));
                break;
            case "51":
                break;
            case "61":
                break;
        }
        String desc = String.valueOf(goods.get("description"));

        String origin_id = String.valueOf(goods.get("origin_id"));
        // The OnLoadLifefulListener wrapper gets this Activity as well as the listener.
        GoodService.getInstance(this).getTaoBaoGoodsShare(origin_id, type, title, price, zk_price, commission_money, coupon_url, pwd, desc, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The success callback may arrive off the main thread, so the views are filled
                // inside a posted Runnable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        data = (HashMap) msg.get("data");
                        initDataViewYY(data);
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(400);
            }
        }, this));
    }

    /**
     * Fills every share view from the server reply; a null reply leaves the views as they are.
     */
    private void initDataViewYY(HashMap data) {
        if (data == null) {
            return;
        }

        applet_path = String.valueOf(data.get("applet_path"));
        applet_appid = String.valueOf(data.get("applet_appid"));

        type = String.valueOf(goods.get("type"));
        // Taobao-style icon is the default; a code outside the listed ones keeps it.
        int formimg = R.mipmap.taobao_icon;
        // 11淘宝,12天猫,21京东,31拼多多,41唯品会,51考拉
        if ("11".equals(type)) {
            formimg = R.mipmap.taobao_icon;
        } else if ("12".equals(type)) {
            formimg = R.mipmap.tianmao_icon;
        } else if ("21".equals(type)) {
            formimg = R.mipmap.jidong_icon;
        } else if ("31".equals(type)) {
            formimg = R.mipmap.pinduoduo_icon;
        } else if ("41".equals(type)) {
            formimg = R.mipmap.wph_icon;
        } else if ("51".equals(type)) {
            formimg = R.mipmap.kaola_small;
        } else if ("61".equals(type)) {
            formimg = R.mipmap.suning_small;
        }

        // The icon is put into the title as an <img> tag whose src is the drawable resource id, so
        // Html.fromHtml can resolve it through the ImageGetter below.
        String titleString = "<img src='" + formimg + "'>" + data.get("title");
        title.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {
                // Turns the src back into the resource id; sizing the drawable to 16dp square is
                // needed because Html draws nothing for an image without bounds.
                int id = Integer.parseInt(source);
                Drawable drawable = getResources().getDrawable(id, null);
                drawable.setBounds(0, 0, ScreenTools.instance(ShareActivityV3_2.this).dip2px(16), ScreenTools.instance(ShareActivityV3_2.this).dip2px(16));
                return drawable;
            }
        }, null));


        origin_price = String.valueOf(data.get("price")); // 在线价
        // Same fallback rule as requestData, stored for getShareIamge.
        origin_price_temp = String.valueOf(goods.get("zk_final_price"));
        if (TextUtils.isEmpty(origin_price_temp) || "null".equals(origin_price_temp)) {
            origin_price_temp = String.valueOf(goods.get("origin_price"));
        }
        item_url_temp = String.valueOf(goods.get("coupon_url"));
        tv_before_price.setText(origin_price); // 设置划线价格
        tv_after_price.setText(String.valueOf(data.get("zk_price"))); // 设置券后价格

        // A type that is not numeric leaves 11, so initShopLogoYY takes its first branch.
        int shopType = 11;
        try {
            shopType = Integer.valueOf(String.valueOf(goods.get("type")));
        } catch (Exception e) {
        }

        // Sets tishi to the reply's pwd for codes 11–31; for 21 it also sets item_url from the
        // Intent, and that value is replaced by the assignment of item_url from the reply just
        // below.
        initShopLogoYY(data, shopType);

        item_url = String.valueOf(data.get("coupon_url"));
        num_iid = String.valueOf(goods.get("origin_id"));
        title_str = String.valueOf(goods.get("title"));
        thumb = String.valueOf(goods.get("thumb"));
        coupon_money = String.valueOf(goods.get("coupon_money"));
        coupon_price = String.valueOf(goods.get("coupon_price"));
        // Empty string when no USERID is stored.
        uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
        try {
            sales_num = String.valueOf(goods.get("volume"));
        } catch (Exception e) {
        }

        // commission_money from goods sets the label; if it is missing or not a number the float
        // stays 0 and the label is still shown.
        float commission_money_float = 0;
        String money = null;
        try {
            money = String.valueOf(goods.get("commission_money"));
            commission_money_float = Float.valueOf(money);
        } catch (Exception e) {
        }
        String commission_money = String.valueOf(data.get("commission_money"));

        // e.g. commission_money "-1" hides the whole top block; "3.5" shows "奖励预估收益:3.5元", and
        // zaisheng_txt gets the reply's own commission_money.
        if (commission_money_float < 0) {
            top_coupon_money_layout.setVisibility(View.GONE);
        } else {
            coupon_money_txt.setText("奖励预估收益:" + money + "元");
            zaisheng_txt.setText(commission_money);
        }

        // The tag tells cope_tkl what to copy: "0" copies the password, "1" copies the coupon or
        // item link; the password checkbox row is shown only for 11 and 12.
        if ("11".equals(type) || "12".equals(type)) {
            cope_tkl.setText("仅复制淘口令");
            cope_tkl.setTag("0");
            tkl_checkbox_layout.setVisibility(View.VISIBLE);
        } else if ("41".equals(type)) {
            cope_tkl.setTag("1");
            cope_tkl.setText("仅复制地址");
            tkl_checkbox_layout.setVisibility(View.GONE);
        } else {
            cope_tkl.setTag("1");
            cope_tkl.setText("仅复制领券地址");
            tkl_checkbox_layout.setVisibility(View.GONE);
        }
        // Only an empty string hides the rows; a missing key becomes the text "null", which is
        // displayed.
        String download_url = String.valueOf(data.get("download_url"));
        if (!TextUtils.isEmpty(download_url)) {
            downloadpath_txt.setText(download_url);
        } else {
            downloadpath_layout.setVisibility(View.GONE);
            show_path_box_layout.setVisibility(View.GONE);
        }

        // The coupon link view is hidden when the reply has no usable coupon_url.
        if (!TextUtils.isEmpty(item_url) && !"null".equals(item_url)) {
            lingquan_txt.setText(item_url);
        } else {
            lingquan_txt.setVisibility(View.GONE);
        }

        // Overwrites tishi with the same pwd, or hides both the row and the view when pwd is empty
        // or "null".
        String pwd = String.valueOf(data.get("pwd"));
        if (!TextUtils.isEmpty(pwd) && !"null".equals(pwd)) {
            tishi.setText(pwd);
        } else {
            tishi_layout.setVisibility(View.GONE);
            tishi.setVisibility(View.GONE);
        }
        String des = String.valueOf(data.get("desc"));
        if (!TextUtils.isEmpty(des) && !"null".equals(des)) {
            tuijian_txt.setText(des);
        } else {
            tuijian_layout.setVisibility(View.GONE);
            show_tjwa_box_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the reload fragment, the select-all controls and the image strip; goods must already
     * be read, or the screen finishes.
     */
    private void initDataView() {
        try {
            loadViewFailFragment = (LoadViewFailFragment) getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.VISIBLE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick returning false means the click is ignored, which keeps
                        // repeated taps from starting several requests.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }

                        if (!NetworkUtils.isNetWorkAvailable(ShareActivityV3_2.this)) {
                            ToastUtils.showCenter(ShareActivityV3_2.this, "网络异常，请检查网络连接");
                            return;
                        }
                        // 重新刷新，调用台网络请求方法
                        scrollview_layout.setVisibility(View.VISIBLE);
                        share_layout.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        requestData(goods);
                    }
                });
            }
        } catch (Exception e) {

        }

        // Tapping the row flips the checkbox, which then runs the select-all listener below.
        quanxuan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quanxuan_box.isChecked()) {
                    quanxuan_box.setChecked(false);
                } else {
                    quanxuan_box.setChecked(true);
                }
            }
        });

        quanxuan_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // 全选监听
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking marks every image and refreshes the strip; the count text uses the full
                // list size, e.g. 5 images gives "已选择5张".
                if (b) {
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        goods_iamges.get(i).setCheck(true);
                    }
                    selectImg_txt.setText("分享图片(已选择" + goods_iamges.size() + "张)");
                    adapter.notifyDataSetChanged();
                } else {
                    // Skipped on the first change and whenever the per-item listener has just
                    // cleared CHECK_TAG; e.g. with 3 images, unchecking image 2 unchecks
                    // select-all but images 1 and 3 stay checked.
                    if (CHECK_TAG) {  //如果当checkbox 从true变成false 的时候就都去掉所有选择
                        for (int i = 0; i < goods_iamges.size(); i++) {
                            goods_iamges.get(i).setCheck(false);
                        }
                        selectImg_txt.setText("分享图片(已选择0张)");
                        adapter.notifyDataSetChanged();
                    }
                }
                // Set after every change, so a later direct uncheck by the user clears all images.
                CHECK_TAG = true;
            }
        });

        if (goods == null) {
            ToastUtils.showCenter(this, "获取数据失败");
            finish();
        } else {
            try {
                // A missing or non-numeric type throws, is caught, and leaves the strip empty.
                goods_iamges.addAll(setImages(Integer.valueOf(String.valueOf(goods.get("type")))));
            } catch (Exception e) {

            }
            adapter = new ShareAdapter_2(this, goods, goods_iamges);
            adapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // 滑动listview 的的监听判断
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) //单个checkbox 监听
                {
                    // k counts checked images from the start until the first unchecked one; e.g.
                    // states [on, on, off] stop at k = 2 and uncheck select-all, while [on, on,
                    // on] reach k = 3 = size and check it.
                    int k = 0;
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        if (!goods_iamges.get(i).isCheck()) {  //false为无选中
                            CHECK_TAG = false;
                            quanxuan_box.setChecked(false);
                            break;
                        }
                        k++;
                    }
                    if (k == goods_iamges.size()) { //全部等于true的时候
                        quanxuan_box.setChecked(true);
                    }
                    // 获取数组中选中的个数
                    int n = 0;
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        if (goods_iamges.get(i).isCheck()) {
                            n++;
                        }
                    }
                    selectImg_txt.setText("分享图片(已选择" + n + "张)");
                }
            });

            // Horizontal strip of images.
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            // Repeats the type assignment from goods so that requestData can switch on it even
            // when initView skipped setting it.
            type = String.valueOf(this.goods.get("type"));
        }
        // Starts the page at the top.
        scrollview_layout.smoothScrollTo(0, 0); // 初始化最顶部
    }

    /**
     * The four boxes show or hide their rows; onFuzhiClick reads these visibilities, so the boxes
     * also decide which lines go into the copied text.
     */
    @OnCheckedChanged({R.id.show_shouyi_box, R.id.show_path_box, R.id.show_tjwa_box, R.id.show_tkl_box})
    public void onCheckBoxCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.show_shouyi_box:
                if (b) {
                    zaisheng_layout.setVisibility(View.VISIBLE);
                } else {
                    zaisheng_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_path_box:
                if (b) {
                    downloadpath_layout.setVisibility(View.VISIBLE);
                } else {
                    downloadpath_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_tjwa_box:
                if (b) {
                    tuijian_layout.setVisibility(View.VISIBLE);
                } else {
                    tuijian_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_tkl_box:
                if (b) {
                    tishi_layout.setVisibility(View.VISIBLE);
                } else {
                    tishi_layout.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Builds a "copy this message" prompt from goods and the Intent's goodurl instead of the
     * server reply; for code 21 it also sets item_url to that goodurl.
     */
    public void initShopLogo(int type) {
        switch (type) {
            // 淘宝
            case 11:
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            // 天猫
            case 12:
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            // 京东
            case 21:
                tishi.setText("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");

                item_url = getIntent().getStringExtra("goodurl");
                break;
            // 拼多多
            case 31:
                tishi.setText("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看");
                break;
        }
    }

    /**
     * Puts the reply's pwd into tishi for codes 11, 12, 21 and 31; other codes leave tishi to the
     * code after this call.
     */
    public void initShopLogoYY(HashMap data, int type) {
        switch (type) {
            // 淘宝
            case 11:
                tishi.setText(String.valueOf(data.get("pwd")));
                break;
            // 天猫
            case 12:
                tishi.setText(String.valueOf(data.get("pwd")));
                break;
            // 京东
            case 21:
                tishi.setText(String.valueOf(data.get("pwd")));
                item_url = getIntent().getStringExtra("goodurl");
                break;
            // 拼多多
            case 31:
                tishi.setText(String.valueOf(data.get("pwd")));
                break;
        }
    }

    /**
     * Shared handler for the share tiles; it first turns the checked images into URL strings and
     * then acts according to which view was clicked.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.auto_send_pyq_layout, R.id.auto_send_paidui_layout, R.id.auto_send_chadui_layout,
            R.id.weinxin_layout, R.id.down_copy_wenan_layout, R.id.bc_layout,
            R.id.pyq_layout, R.id.qq_layout, R.id.qqkongjian_layout,})
    public void shareLayoutClick(View view) {
        ArrayList<ShareAdapter_2.ImageModel> imageModels = adapter.getList();
        ArrayList<String> iamges = new ArrayList<>();
        boolean isBigImg = false;
        // The first checked image is replaced by the URL from getShareIamge built from the item
        // fields and that image; later checked images go in as their own URLs. E.g. checks on 0
        // and 2 give [share URL of image 0, URL of image 2].
        for (int i = 0; i < imageModels.size(); i++) {
            if (imageModels.get(i).isCheck()) {
                if (isBigImg == false) {
                    iamges.add(GoodService.getInstance(this).getShareIamge(num_iid, item_url_temp, type, title_str, imageModels.get(i).getImgUrl(),
                            coupon_money, coupon_price, origin_price_temp, uid, discount, sales_num));
                    isBigImg = true;
                } else {
                    iamges.add(imageModels.get(i).getImgUrl());
                }
            }
        }

        switch (view.getId()) {
            case R.id.auto_send_pyq_layout:
                // Only a success toast; a failure is ignored.
                FaDanService.getInstance(this).sendToPyq(num_iid, type, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap success) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCenter(ShareActivityV3_2.this, "发送成功");
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap error) {
                    }
                });
                break;
            case R.id.auto_send_paidui_layout:
                // Both tiles open the same group dialog and differ only in the last argument, "2"
                // here and "1" below.
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, num_iid, type, "2");
                break;
            case R.id.auto_send_chadui_layout:
                ShoppingDetailShareUtils.showShareAutoSelectGroupDialog(this, num_iid, type, "1");
                break;
            case R.id.down_copy_wenan_layout:  // 复制
                onFuzhiClick();
                break;
            // Copies the text first, then saves every chosen image on a worker thread and reports
            // the end to the Handler with code 0.
            case R.id.bc_layout:  // 保存图片到sdcard
                if (!ClickUtils.isFastClick()) {
                    return;
                }

                onFuzhiClick();
                if (iamges.size() == 0) {
                    ToastUtils.showCenter(this, "至少选择一张图片");
                    return;
                }
                if (iamges.size() == 0) {
                    ToastUtils.showCenter(this, "未选择保存图片");
                } else {
                    ToastUtils.showCenter(this, "开始下载");
                    // s and e count saved and failed images; saveImageToSdCard returning null
                    // counts as a failure.
                    new Thread() {
                        int s = 0, e = 0;
                        final ArrayList dwonImg = iamges;

                        @Override
                        public void run() {
                            for (int i = 0; i < dwonImg.size(); i++) {
                                if (Tools.saveImageToSdCard(ShareActivityV3_2.this, String.valueOf(dwonImg.get(i)), "") != null) {
                                    s++;
                                } else {
                                    e++;
                                }
                            }
                            Message message = new Message();
                            message.what = 0;
                            message.arg1 = s;
                            message.arg2 = e;
                            handler.sendMessage(message);
                            super.run();
                        }
                    }.start();
                }
                break;

            // Needs at least one checked image, but the image sent is built from the item thumb,
            // not from the selection.
            case R.id.pyq_layout: {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (iamges.size() == 0) {
                    ToastUtils.showCenter(this, "至少选择一张图片");
                    return;
                }
                // A showing dialog means a share is already running, so the tap is dropped; the
                // dialog is dismissed by code 200 or -1.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                loadingDialog.show();
                String url = GoodService.getInstance(this).getShareIamge(num_iid, item_url_temp, type, title_str, thumb,
                        coupon_money, coupon_price, origin_price_temp, uid, discount, sales_num);
                ShareUtils.getInstance(this).shareImageToWx(url, String.valueOf(goods.get("title")), String.valueOf(goods.get("title")), 1, new ShareManager.ShareLister() {

                    @Override
                    public void success() {
                        handler.sendEmptyMessage(200);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(-1);
                    }
                });

            }

            break;
            case R.id.weinxin_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (iamges.size() == 0) {
                    ToastUtils.showCenter(this, "至少选择一张图片");
                    return;
                }
                // First argument 0 with "wchat"; the qq_zone share below passes 1.
                share(0, String.valueOf(goods.get("title")), iamges, "wchat");
                break;
            case R.id.qq_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (iamges.size() == 0) {
                    ToastUtils.showCenter(this, "至少选择一张图片");
                    return;
                }
                share(0, String.valueOf(goods.get("title")), iamges, "qq");
                break;
            case R.id.qqkongjian_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // The label set in initView decides the branch: "小程序" shares a mini-program page,
                // anything else shares images to "qq_zone".
                if ("小程序".equals(qq_kongjian_txt.getText())) {
                    // applet_appid from the reply wins over the configured PROGRAM_INDEX when it
                    // is set.
                    String xcxId = String.valueOf(AppApplication.WX_XCX_CONFIG.get("PROGRAM_INDEX"));
                    if (!TextUtils.isEmpty(applet_appid) && !"null".equals(applet_appid)) {
                        xcxId = applet_appid;
                    }

                    String title = String.valueOf(goods.get("title"));
                    String des = String.valueOf(goods.get("description"));
                    String goodid = String.valueOf(goods.get("goodid"));
                    String imgUrl = "";
                    if (!TextUtils.isEmpty(title_str) && !"null".equals(title_str)) {
                        title = title_str;
                    }
                    // Uses the first image in the strip whether it is checked or not.
                    if (imageModels != null && imageModels.size() > 0) {
                        imgUrl = imageModels.get(0).getImgUrl();
                    }
                    if ("null".equals(des)) {
                        des = "";
                    }

                    // Page path is the configured goods_detail plus "?type=2&id=" for 21 or
                    // "?type=1&id=" for 31 and the goodid, e.g. base "p/d" and goodid 9 give
                    // "p/d?type=2&id=9"; a usable applet_path replaces the whole path.
                    StringBuffer goods_detail = new StringBuffer(String.valueOf(AppApplication.WX_XCX_CONFIG.get("goods_detail")));
                    if ("21".equals(type)) {
                        goods_detail.append("?type=2&id=");
                        goods_detail.append(goodid);
                        if (!TextUtils.isEmpty(applet_path) && !"null".equals(applet_path)) {
                            goods_detail = new StringBuffer(applet_path);
                        }
                        ShareUtils.getInstance(this).shareToXcx(xcxId, goods_detail.toString(), imgUrl, "", title, des);
                    } else if ("31".equals(type)) {
                        goods_detail.append("?type=1&id=");
                        goods_detail.append(goodid);
                        if (!TextUtils.isEmpty(applet_path) && !"null".equals(applet_path)) {
                            goods_detail = new StringBuffer(applet_path);
                        }
                        ShareUtils.getInstance(this).shareToXcx(xcxId, goods_detail.toString(), imgUrl, "", title, des);
                    }
                } else {
                    if (iamges.size() == 0) {
                        ToastUtils.showCenter(this, "至少选择一张图片");
                        return;
                    }
                    share(1, String.valueOf(goods.get("title")), iamges, "qq_zone");
                }
                break;
        }
    }

    /**
     * Copies one value chosen by the button's tag from initDataViewYY: "0" copies the reply's pwd,
     * any other tag copies its coupon_url.
     */
    @OnClick({R.id.cope_tkl})
    public void cope_tkl() {// 仅复制淘口令
        if (!ClickUtils.isFastClick()) {
            return;
        }

        if (data == null) {
            return;
        }

        String copeValue;
        if ("0".equals(String.valueOf(cope_tkl.getTag()))) {
            copeValue = String.valueOf(data.get("pwd"));
        } else {
            copeValue = String.valueOf(data.get("coupon_url"));
            if (copeValue != null && copeValue.contains("】")) {
                String[] split = copeValue.split("】");
                if (split.length > 1) {
                    copeValue = split[1];
                }
            }
        }
        ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", copeValue);
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showCenter(this, "复制成功");
    }

    /**
     * Copies the share text built from the server reply; every line depends on data, so it waits
     * until the request has returned.
     */
    @OnClick({2131296760})
    public void onFuzhiClick() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        if (data == null) {
            ToastUtils.showCenter(this, "文案获取中...");
            return;
        }
        if (goods == null) {
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        int t = Integer.valueOf(String.valueOf(goods.get("type")));
        // All branches build the same text: title, price, coupon price, the commission and
        // download lines if their rows are shown, the coupon link, the password if its row is
        // shown, and a separator with the description if that row is shown.
        switch (t) {
            // 淘宝
            case 11:
                // 天猫
            case 12:
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(data.get("title") + "\r\n");
                stringBuffer.append(data.get("price") + "\r\n");
                stringBuffer.append(data.get("zk_price") + "\r\n");
                // Row visibility comes from the checkbox handler and from initDataViewYY hiding
                // empty fields, so a hidden row leaves its line out of the copy.
                if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append(data.get("commission_money") + "\r\n");
                }
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append(data.get("download_url") + "\r\n");
                }
                stringBuffer.append(data.get("coupon_url") + "\r\n");
                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append(data.get("pwd") + "\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append("-------------------" + "\r\n");
                    stringBuffer.append(String.valueOf(data.get("desc")));
                }
                ClipData myClip = ClipData.newPlainText("text", stringBuffer.toString());
                myClipboard.setPrimaryClip(myClip);
                break;
            case 21:
            // Codes not listed, such as 51 and 61, use this branch.
            default:
                StringBuffer stringBuffer_df = new StringBuffer();
                stringBuffer_df.append(data.get("title") + "\r\n");
                stringBuffer_df.append(data.get("price") + "\r\n");
                stringBuffer_df.append(data.get("zk_price") + "\r\n");
                if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_df.append(data.get("commission_money") + "\r\n");
                }
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_df.append(data.get("download_url") + "\r\n");
                }
                stringBuffer_df.append(data.get("coupon_url") + "\r\n");
                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_df.append(data.get("pwd") + "\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_df.append("-------------------" + "\r\n");
                    stringBuffer_df.append(String.valueOf(data.get("desc")));
                }
                ClipData myClip_21 = ClipData.newPlainText("text", stringBuffer_df.toString());
                myClipboard.setPrimaryClip(myClip_21);
                break;
            case 31:
                StringBuffer stringBuffer_31 = new StringBuffer();
                stringBuffer_31.append(data.get("title") + "\r\n");
                stringBuffer_31.append(data.get("price") + "\r\n");
                stringBuffer_31.append(data.get("zk_price") + "\r\n");
                if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_31.append(data.get("commission_money") + "\r\n");
                }
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_31.append(data.get("download_url") + "\r\n");
                }
                stringBuffer_31.append(data.get("coupon_url") + "\r\n");
                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_31.append(data.get("pwd") + "\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_31.append("-------------------" + "\r\n");
                    stringBuffer_31.append(String.valueOf(data.get("desc")));
                }
                ClipData myClip_31 = ClipData.newPlainText("text", stringBuffer_31.toString());
                myClipboard.setPrimaryClip(myClip_31);
                break;
            case 41:
                StringBuffer stringBuffer_41 = new StringBuffer();
                stringBuffer_41.append(data.get("title") + "\r\n");
                stringBuffer_41.append(data.get("price") + "\r\n");
                stringBuffer_41.append(data.get("zk_price") + "\r\n");
                if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_41.append(data.get("commission_money") + "\r\n");
                }
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_41.append(data.get("download_url") + "\r\n");
                }
                stringBuffer_41.append(data.get("coupon_url") + "\r\n");
                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_41.append(data.get("pwd") + "\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_41.append("-------------------" + "\r\n");
                    stringBuffer_41.append(String.valueOf(data.get("desc")));
                }
                ClipData myClip_41 = ClipData.newPlainText("text", stringBuffer_41.toString());
                myClipboard.setPrimaryClip(myClip_41);
                break;
        }
        ToastUtils.showCenter(this, "复制成功");
    }

    /**
     * Shows the loading dialog and passes the image URLs, title and target name to
     * ShareManagerUtils; the result comes back as code 200 or -1, which dismisses the dialog.
     */
    private void share(int i, String s, ArrayList iamges, String mType) {
        // The dialog doubles as a busy flag, so a second share cannot start while one is pending.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        PermissionUtils.checkPermission(this);
        ShareManagerUtils shareManager = new ShareManagerUtils(this);
        shareManager.setShareImage(i, iamges, s, mType, new ShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(200);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(-1);
            }
        });
    }


}
