/*
 * Shows one goods record, passed in the launching Intent, as a share page: a horizontal strip of
 * selectable images, a title with a source icon, prices, and optional text rows. From there the
 * user can share the selected images, save them, or copy text to the clipboard. onCreate binds the
 * views, reads the "obj" map into goods and builds the handler, then initDataView fills everything
 * from goods. The type value ("11", "12", "21" or "31") decides how the image list is built, which
 * icon is shown, what the copy button copies and what the tishi prompt says. goods_iamges is
 * handed to ShareAdapter_2, and checkbox changes made here or in the adapter are read back through
 * adapter.getList() when sharing. Worker-thread saves and share callbacks report through handler
 * messages 0, 200 and 400, which show a toast or dismiss loadingDialog.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ShareAdapter_2;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.PermissionUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity_2 extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.quanxuan_box)
    public CheckBox quanxuan_box;
    @BindView(R.id.quanxuan_layout)
    public LinearLayout quanxuan_layout;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.downloadpath_txt)
    public TextView downloadpath_txt;
    @BindView(R.id.downloadpath_left_txt)
    public TextView downloadpath_left_txt;
    @BindView(R.id.downloadpath_layout)
    public LinearLayout downloadpath_layout;
    @BindView(R.id.zaisheng_left_txt)
    public TextView zaisheng_left_txt;
    @BindView(R.id.zaisheng_layout)
    public LinearLayout zaisheng_layout;
    @BindView(R.id.zaisheng_txt)
    public TextView zaisheng_txt;
    @BindView(R.id.tishi_layout)
    public LinearLayout tishi_layout;
    @BindView(R.id.tuijian_txt)
    public TextView tuijian_txt;
    @BindView(R.id.tuijian_layout)
    public LinearLayout tuijian_layout;
    @BindView(R.id.lingquan_txt)
    public TextView lingquan_txt;
    @BindView(R.id.coupon_money_txt)
    public TextView coupon_money_txt;
    @BindView(R.id.tkl_checkbox_layout)
    public LinearLayout tkl_checkbox_layout;
    @BindView(R.id.top_coupon_money_layout)
    public RelativeLayout top_coupon_money_layout;
    @BindView(R.id.scrollview_layout)
    public ScrollView scrollview_layout;
    @BindView(R.id.cope_tkl)
    public Button cope_tkl;
    @BindView(R.id.selectImg_txt)
    public TextView selectImg_txt;
    @BindView(R.id.show_path_box_layout)
    public LinearLayout show_path_box_layout;
    @BindView(R.id.show_tjwa_box_layout)
    public LinearLayout show_tjwa_box_layout;

    /**
     * Copied from goods in initDataView and passed, with item_url, type and origin_price, to
     * GoodService.getShareIamge to build the share image.
     */
    private String num_iid, coupon_money, coupon_price, uid;
    /**
     * Raw map from the "obj" Intent extra; initDataView finishes the activity when it is null, and
     * every later handler reads its keys through String.valueOf, so a missing key becomes the text
     * "null".
     */
    private HashMap goods;
    private LoadingDialog loadingDialog;
    /**
     * Built in onCreate on the main thread, so its callback runs on the main looper even when the
     * save thread posts to it.
     */
    private Handler handler;
    /**
     * Share link shown in lingquan_txt and passed to getShareIamge.
     */
    private String item_url;
    private String title_str, thumb;
    private String type;
    private String sales_num = "";
    /**
     * Image list owned by this activity and given to ShareAdapter_2; the select-all listener edits
     * its check flags directly and then calls notifyDataSetChanged.
     */
    private ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList<>();
    private ShareAdapter_2 adapter;
    private String origin_price;
    /**
     * Guards the select-all listener: while false, an unchecked event from quanxuan_box does not
     * clear the images. The per-image listener sets it false before unchecking quanxuan_box
     * itself, so unchecking one image leaves the others selected; the select-all listener sets it
     * back to true after every call.
     */
    private boolean CHECK_TAG = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_2_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("创建分享");
        // Created before any click handler can show it; share and the pyq branch use its isShowing
        // state to refuse a second share while one is running.
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // getSerializableExtra yields null when the extra is absent, which initDataView handles by
        // finishing.
        goods = (HashMap) getIntent().getSerializableExtra("obj");
        initHandler();
        initDataView();

    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 comes from the image-save thread, 200 from a share success (or from either
                // outcome of the pyq share), and 400 from a share failure.
                switch (msg.what) {
                    case 0:
                        Toast toast = Toast.makeText(ShareActivity_2.this, "图片保存成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    case 200:
                        loadingDialog.dismiss();
                        break;
                    case 400:
                        loadingDialog.dismiss();
                        break;
                }

                // Returning false lets Handler.handleMessage run afterwards; a plain Handler's
                // handleMessage does nothing.
                return false;
            }
        });
    }

    /**
     * Turns the image URLs in goods into ImageModel entries. Type 21 gets a single checked image
     * from "thumb"; 31 and every other type read the "small_images" list. If "small_images" is
     * missing or is not an ArrayList, the cast or size() call throws, the catch breaks out and the
     * returned list is empty. With three URLs, you get three models and only the first is checked.
     */
    private ArrayList<ShareAdapter_2.ImageModel> setImages(int type) {
        // Local list that shadows the field; initDataView appends the result to the field.
        ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList<>();

        String good_image;
        switch (type) {
            // Although listed first, default still only runs when neither 21 nor 31 matches, so it
            // covers 11, 12 and any unknown type.
            default:
                ArrayList iamges = null;
                try {
                    iamges = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        // Only the first image starts selected, so it is the default candidate for
                        // the composite share image.
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            // A single image, always checked, so the select-all box has one entry to track.
            case 21:
                good_image = "";
                try {
                    good_image = String.valueOf(goods.get("thumb"));
                } catch (Exception e) {
                    try {
                        good_image = String.valueOf(goods.get("good_image"));
                    } catch (Exception e1) {
                    }
                }
                try {
                    ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                    imageModel.setImgUrl(good_image);
                    imageModel.setCheck(true);
                    goods_iamges.add(imageModel);
                } catch (Exception e) {
                    break;
                }
                break;
            case 31:
                ArrayList iamges_31 = null;
                try {
                    iamges_31 = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges_31.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges_31.get(i)));
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                    break;
                }
                break;
        }
        return goods_iamges;
    }

    /**
     * Order matters here: the listeners are set first, then goods is null-checked, the images and
     * adapter are built, and the text views are filled. item_url is given its default before
     * initShopLogo can override it, and it is written to lingquan_txt afterwards so that any
     * override appears there.
     */
    private void initDataView() {

        // Tapping the whole row flips the box, which in turn fires the select-all listener below.
        quanxuan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quanxuan_box.isChecked()) {
                    quanxuan_box.setChecked(false);
                } else {
                    quanxuan_box.setChecked(true);
                }
            }
        });

        quanxuan_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every image; with 4 images the label reads "分享图片(已选择4张)".
                if (isChecked) {
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        goods_iamges.get(i).setCheck(true);
                    }
                    selectImg_txt.setText("分享图片(已选择" + goods_iamges.size() + "张)");
                    adapter.notifyDataSetChanged();
                } else {
                    // Only a user-made uncheck reaches this with CHECK_TAG true; the uncheck made
                    // by the per-image listener arrives with CHECK_TAG false and leaves the
                    // selection as it is.
                    if (CHECK_TAG) {
                        for (int i = 0; i < goods_iamges.size(); i++) {
                            goods_iamges.get(i).setCheck(false);
                        }
                        selectImg_txt.setText("分享图片(已选择0张)");
                        adapter.notifyDataSetChanged();
                    }
                }
                CHECK_TAG = true;
            }
        });


        // A missing extra shows a toast and closes the screen; the return keeps the rest of the
        // method from reading goods.
        if (goods == null) {
            Toast toast = Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            scrollview_layout.smoothScrollTo(0, 0);
            return;
        }

        // "type" must be numeric text; Integer.valueOf throws NumberFormatException for anything
        // else, including "null" when the key is absent.
        goods_iamges.addAll(setImages(Integer.valueOf(String.valueOf(goods.get("type")))));
        adapter = new ShareAdapter_2(this, goods, goods_iamges);
        // Keeps quanxuan_box and the count label in step after one image is toggled. Example with
        // 3 images where the second is unchecked: the loop reaches i=1, sets CHECK_TAG false and
        // unchecks the master box, whose listener leaves the images alone and then restores
        // CHECK_TAG. Then k=1 is not 3, and the recount gives 2, so the label reads "已选择2张".
        adapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int k = 0;
                for (int i = 0; i < goods_iamges.size(); i++) {
                    if (!goods_iamges.get(i).isCheck()) {
                        CHECK_TAG = false;
                        quanxuan_box.setChecked(false);
                        break;
                    } else {
                        k++;
                    }
                }
                // k reaches the list size only when the loop never hit an unchecked image, that
                // is, when all images are checked.
                if (k == goods_iamges.size()) {
                    quanxuan_box.setChecked(true);
                }

                // A fresh count is needed because the first loop stops at the first unchecked
                // image.
                k = 0;
                for (int i = 0; i < goods_iamges.size(); i++) {
                    if (goods_iamges.get(i).isCheck()) {
                        k++;
                    }
                }

                selectImg_txt.setText("分享图片(已选择" + k + "张)");
            }
        });
        // Horizontal layout so that the images scroll sideways in one row.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        type = String.valueOf(goods.get("type"));
        // Types other than 12, 21 and 31 keep the same icon as type 11.
        int formimg = R.mipmap.taobao_icon;
        if ("11".equals(type)) {
            formimg = R.mipmap.taobao_icon;
        } else if ("12".equals(type)) {
            formimg = R.mipmap.tianmao_icon;

        } else if ("21".equals(type)) {
            formimg = R.mipmap.jidong_icon;

        } else if ("31".equals(type)) {
            formimg = R.mipmap.pinduoduo_icon;

        }
        // The icon's resource id is placed as the img src, so the ImageGetter can parse it back
        // into an int.
        String titleString = "<img src='" + formimg + "'>" + goods.get("title");
        title.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public Drawable getDrawable(String source) {
                // source is the decimal text of formimg from the tag built above.
                int id = Integer.parseInt(source);
                //根据id从资源文件中获取图片对象
                Drawable d = getResources().getDrawable(id,null);
                // Scaled to a 16dp square so that the icon sits inline with the title text.
                d.setBounds(0, 0, ScreenTools.instance(ShareActivity_2.this).dip2px(16), ScreenTools.instance(ShareActivity_2.this).dip2px(16));//设置图片宽高
                return d;
            }
        }, null));

        // String.valueOf turns a missing key into "null", hence the literal "null" check before
        // falling back to origin_price.
        origin_price = String.valueOf(goods.get("zk_final_price"));
        if (TextUtils.isEmpty(origin_price) || "null".equals(origin_price)) {
            origin_price = String.valueOf(goods.get("origin_price"));
        }
        tv_before_price.setText("¥" + origin_price);
        tv_after_price.setText("¥" + goods.get("coupon_price"));

        // The default share link; initShopLogo replaces it with the "goodurl" extra for type 21.
        item_url = String.valueOf(goods.get("coupon_url"));
        // Needs item_url already set, since for type 21 it replaces that value.
        initShopLogo(Integer.valueOf(String.valueOf(goods.get("type"))));
        num_iid = String.valueOf(goods.get("origin_id"));
        title_str = String.valueOf(goods.get("title"));
        thumb = String.valueOf(goods.get("thumb"));
        coupon_money = String.valueOf(goods.get("coupon_money"));
        coupon_price = String.valueOf(goods.get("coupon_price"));
        String volume = "";
        try {
            volume = String.valueOf(goods.get("volume"));
        } catch (Exception e) {

        }

        // Empty string when no user id has been stored.
        uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
        // Stays 0 when the key is missing or not a number, because Float.valueOf("null") throws
        // and the catch keeps the default.
        Float commission_money = 0f;
        try {
            commission_money = Float.valueOf(String.valueOf(goods.get("commission_money")));
        } catch (Exception e) {
        }

        // The tag chosen here decides what cope_tkl() copies: "0" copies tbk_pwd, and "1" copies
        // the coupon_url text.
        if ("11".equals(String.valueOf(type)) || "12".equals(String.valueOf(type))) {
            cope_tkl.setText("仅复制淘口令");
            cope_tkl.setTag("0");
            tkl_checkbox_layout.setVisibility(View.VISIBLE);
        } else {
            cope_tkl.setTag("1");
            cope_tkl.setText("仅复制领券地址");
            tkl_checkbox_layout.setVisibility(View.GONE);
        }
        downloadpath_left_txt.setText("【" + AppUtils.getAppName(this) + "下载链接】");

        // An empty "ANDROID" entry, or no config at all, hides both the download row and the
        // checkbox that toggles it.
        if (AppApplication.USER_CONFIG != null) {
            String appDownUrl = String.valueOf(AppApplication.USER_CONFIG.get("ANDROID"));
            if (!TextUtils.isEmpty(appDownUrl)) {
                downloadpath_txt.setText(appDownUrl);
            } else {
                downloadpath_layout.setVisibility(View.GONE);
                show_path_box_layout.setVisibility(View.GONE);
            }
        } else {
            downloadpath_layout.setVisibility(View.GONE);
            show_path_box_layout.setVisibility(View.GONE);
        }
        lingquan_txt.setText(item_url);
        String des = String.valueOf(goods.get("description"));
        // An empty description hides the recommendation row together with its toggle box.
        if (TextUtils.isEmpty(des)) {
            tuijian_layout.setVisibility(View.GONE);
            show_tjwa_box_layout.setVisibility(View.GONE);
        } else {
            tuijian_txt.setText(des);
        }
        zaisheng_left_txt.setText("【用" + AppUtils.getAppName(this) + "再省】");
        // Zero still shows, for example "0.0元", because a Float prints with one decimal; only a
        // negative value hides the top earnings layout.
        if (commission_money >= 0) {
            coupon_money_txt.setText("奖励预估收益:" + commission_money + "元");
            zaisheng_txt.setText(commission_money + "元");

        } else {
            top_coupon_money_layout.setVisibility(View.GONE);
        }

        // Scrolls back to the top once all the content has been laid out from goods.
        scrollview_layout.smoothScrollTo(0, 0);
    }

    /**
     * Each box shows or hides one optional row, and onFuzhiClick reads those same visibilities to
     * decide what goes into the copied text.
     */
    @OnCheckedChanged({R.id.show_tkl_box,
            R.id.show_path_box,
            R.id.show_shouyi_box,
            R.id.show_tjwa_box})
    public void onCheckBoxCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.show_tkl_box:
                if (isChecked) {
                    tishi_layout.setVisibility(View.VISIBLE);
                } else {
                    tishi_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_path_box:
                if (isChecked) {
                    downloadpath_layout.setVisibility(View.VISIBLE);
                } else {
                    downloadpath_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_shouyi_box:
                if (isChecked) {
                    zaisheng_layout.setVisibility(View.VISIBLE);
                } else {
                    zaisheng_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_tjwa_box:
                if (isChecked) {
                    tuijian_layout.setVisibility(View.VISIBLE);
                } else {
                    tuijian_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sets the tishi prompt for known types; any other type leaves tishi at its layout text. Types
     * 11/12 quote tbk_pwd, 21 the goodurl extra and 31 coupon_url.
     */
    public void initShopLogo(int type) {
        switch (type) {
            case 11:
            case 12:
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 21:
                tishi.setText("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");

                item_url = getIntent().getStringExtra("goodurl");
                break;
            case 31:
                tishi.setText("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看");
                break;
        }
    }

    /**
     * Builds the image list to share: the first checked image is replaced by a composite share
     * image from GoodService.getShareIamge, and the rest stay as raw URLs. With images a, b, c, d
     * and b, d checked, iamges becomes [share(b), d].
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({
            R.id.qq_layout,
            R.id.weinxin_layout,
            R.id.pyq_layout,
            R.id.qqkongjian_layout,
            R.id.bc_layout,
            R.id.down_copy_wenan_layout
    })
    public void shareLayoutClick(View view) {
        ArrayList<ShareAdapter_2.ImageModel> imageModels = adapter.getList();
        /***
         * 确定主图
         */
        ArrayList<String> iamges = new ArrayList<>();
        boolean isBigImg = false;
        for (int i = 0; i < imageModels.size(); i++) {
            if (imageModels.get(i).isCheck()) {
                if (!isBigImg) {
                    iamges.add(GoodService.getInstance(this).getShareIamge(num_iid, item_url, type, title_str, imageModels.get(i).getImgUrl(), coupon_money,
                            coupon_price, origin_price, uid, "", sales_num));
                    isBigImg=true;
                } else {
                    iamges.add(imageModels.get(i).getImgUrl());
                }
            }
        }

        // Every branch goes ahead only when ClickUtils.isFastClick() returns true; otherwise the
        // click is dropped.
        switch (view.getId()) {
            case R.id.pyq_layout:
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                // No checked image means nothing to share, so the method returns after a toast.
                if (iamges.size() == 0) {
                    Toast toast = Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // A share already in progress keeps the dialog showing; this check stops a second
                // request.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    break;
                }
                loadingDialog.show();
                // This branch ignores the selection and shares one composite image built from
                // thumb, passing 1 as the scene argument.
                String url = GoodService.getInstance(this).getShareIamge(num_iid, item_url, type, title_str, thumb, coupon_money,
                        coupon_price, origin_price, uid, "", sales_num);
                ShareUtils.getInstance(this).shareImageToWx(url, String.valueOf(goods.get("title")), String.valueOf(goods.get("title")), 1, new ShareManager.ShareLister() {
                    @Override

                    public void success() {
                        // Either outcome only needs the dialog dismissed, so both callbacks post
                        // 200.
                        handler.sendEmptyMessage(200);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(200);

                    }
                });


                break;
            case R.id.weinxin_layout:
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                if (iamges.size() == 0) {
                    Toast toast = Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Index 0, the title and the selected images go to ShareManager with target
                // "wchat".
                share(0, String.valueOf(goods.get("title")), iamges, "wchat");

                break;
            case R.id.qqkongjian_layout:
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                if (iamges.size() == 0) {
                    Toast toast = Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Same path as the other targets, but with index 1 and target "qq_zone".
                share(1, String.valueOf(goods.get("title")), iamges, "qq_zone");

                break;
            case R.id.qq_layout:
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                if (iamges.size() == 0) {
                    Toast toast = Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                share(0, String.valueOf(goods.get("title")), iamges, "qq");
                break;
            case R.id.bc_layout:
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                if (iamges.size() == 0) {
                    Toast toast1 = Toast.makeText(ShareActivity_2.this, "至少选择一张图片", Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    toast1.show();
                    return;
                }
                if (iamges.size() == 0) {
                    Toast toast2 = Toast.makeText(ShareActivity_2.this, "未选择保存图片", Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.show();
                    break;
                }
                // Downloading runs off the main thread; when it finishes, the thread posts what=0
                // with the success count in arg1 and the failure count in arg2.
                new Thread() {
                    int s = 0, e = 0;
                    // Captures the list built above so the thread keeps its own reference after
                    // the click handler returns.
                    final ArrayList dwonImg = iamges;

                    @Override
                    public void run() {
                        for (int i = 0; i < dwonImg.size(); i++) {
                            String localPath = Tools.saveImageToSdCard(ShareActivity_2.this, String.valueOf(dwonImg.get(i)), "");
                            // A null path from Tools.saveImageToSdCard is counted as a failure.
                            if (localPath != null) {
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


                break;
            case R.id.down_copy_wenan_layout:
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                // Copies the same text as the copy button; onFuzhiClick applies its own
                // isFastClick check.
                onFuzhiClick();
                break;
        }

    }

    /**
     * Copies one value according to the tag set in initDataView. For tag "1", a coupon_url that
     * contains "】" keeps the piece after the first one: "【A】B" splits into ["【A", "B"] and yields
     * "B". Without a second piece, the whole text is kept.
     */
    @OnClick({R.id.cope_tkl})
    public void cope_tkl() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        String copeValue = "";
        if ("0".equals(String.valueOf(cope_tkl.getTag()))) {
            copeValue = String.valueOf(goods.get("tbk_pwd"));
        } else {
            copeValue = String.valueOf(goods.get("coupon_url"));
            if (copeValue.contains("】")) {
                String[] split = copeValue.split("】");
                if (split.length > 1) {
                    copeValue = split[1];
                }
            }
        }
        // Replaces the primary clip with plain text labelled "text".
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("text", copeValue);
        myClipboard.setPrimaryClip(myClip);
        Toast toast = Toast.makeText(ShareActivity_2.this, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Shares the images through ShareManager. Returning early while the dialog shows means only
     * one share runs at a time; the callbacks post 200 or 400, and both dismiss the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void share(int i, String s, ArrayList iamges, String mType) {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        // Permission check runs before ShareManager is created for the share.
        PermissionUtils.checkPermission(this);
        ShareManager shareManager = new ShareManager(this);
        shareManager.setShareImage(i, iamges, s, mType, new ShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(200);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(400);
            }
        });
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Copies a multi-line text built from goods and the current row visibilities, so the copied
     * text matches the rows the user left visible. It also runs through the down_copy_wenan_layout
     * branch. Types other than 11, 12, 21 and 31 leave the clipboard untouched, but the success
     * toast is still shown.
     */
    @OnClick(2131296760)
    public void onFuzhiClick() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        // Parsing throws NumberFormatException if "type" is not numeric.
        int t = Integer.valueOf(String.valueOf(goods.get("type")));
        StringBuffer stringBuffer_31;
        StringBuffer stringBuffer;
        switch (t) {
            // 11 falls through to 12, so both types build the same text.
            case 11:

            case 12:
                stringBuffer = new StringBuffer();
                stringBuffer.append(goods.get("title") + "\r\n");
                // Uses zk_final_price directly, without the origin_price fallback used for the
                // on-screen price.
                stringBuffer.append("【原价】 ¥" + goods.get("zk_final_price") + "\r\n");
                stringBuffer.append("【券后价】¥" + goods.get("coupon_price") + "\r\n");
                // These visibilities reflect both the defaults from initDataView and any later
                // checkbox toggles.
                if (zaisheng_layout.getVisibility() == View.VISIBLE)
                    stringBuffer.append("" + zaisheng_left_txt.getText() + zaisheng_txt.getText() + "\r\n");
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append("" + downloadpath_left_txt.getText() + downloadpath_txt.getText() + "\r\n");
                }
                // lingquan_txt holds item_url, so for type 21 this line carries the goodurl extra.
                stringBuffer.append("【领券地址】 " + lingquan_txt.getText() + "\r\n");

                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer.append("-------------------\r\n");
                    // The description comes last, with no trailing line break.
                    stringBuffer.append(tuijian_txt.getText());
                }
                myClip = ClipData.newPlainText("text", stringBuffer.toString());
                myClipboard.setPrimaryClip(myClip);
                break;
            case 21:
                StringBuffer stringBuffer_21 = new StringBuffer();
                stringBuffer_21.append(goods.get("title") + "\r\n");
                stringBuffer_21.append("【原价】 ¥" + goods.get("zk_final_price") + "\r\n");
                stringBuffer_21.append("【券后价】¥" + goods.get("coupon_price") + "\r\n");
                if (zaisheng_layout.getVisibility() == View.VISIBLE)
                    stringBuffer_21.append("" + zaisheng_left_txt.getText() + zaisheng_txt.getText() + "\r\n");
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_21.append("" + downloadpath_left_txt.getText() + downloadpath_txt.getText() + "\r\n");
                }
                stringBuffer_21.append("【领券地址】 " + lingquan_txt.getText() + "\r\n");

                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    // The type 21 prompt quotes the goodurl extra, matching what initShopLogo
                    // shows.
                    stringBuffer_21.append("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_21.append("-------------------\r\n");
                    stringBuffer_21.append(tuijian_txt.getText());
                }
                myClip = ClipData.newPlainText("text", stringBuffer_21.toString());
                myClipboard.setPrimaryClip(myClip);
                break;
            case 31:
                stringBuffer_31 = new StringBuffer();
                stringBuffer_31.append(goods.get("title") + "\r\n");
                stringBuffer_31.append("【原价】 ¥" + goods.get("zk_final_price") + "\r\n");
                stringBuffer_31.append("【券后价】¥" + goods.get("coupon_price") + "\r\n");
                if (zaisheng_layout.getVisibility() == View.VISIBLE)
                    stringBuffer_31.append("" + zaisheng_left_txt.getText() + zaisheng_txt.getText() + "\r\n");
                if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_31.append("" + downloadpath_left_txt.getText() + downloadpath_txt.getText() + "\r\n");
                }
                stringBuffer_31.append("【领券地址】 " + lingquan_txt.getText() + "\r\n");

                if (tishi_layout.getVisibility() == View.VISIBLE) {
                    // The type 31 prompt quotes coupon_url, the same value initShopLogo shows.
                    stringBuffer_31.append("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看\r\n");
                }
                if (tuijian_layout.getVisibility() == View.VISIBLE) {
                    stringBuffer_31.append("-------------------\r\n");
                    stringBuffer_31.append(tuijian_txt.getText());
                }
                myClip = ClipData.newPlainText("text", stringBuffer_31.toString());
                myClipboard.setPrimaryClip(myClip);

                break;
        }
        // Shown after the switch, so it appears for every type value.
        Toast toast = Toast.makeText(ShareActivity_2.this, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }
}
