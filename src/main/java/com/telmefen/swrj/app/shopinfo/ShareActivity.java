/*
 * Shows one product, passed in as a serialized HashMap under the "obj" extra, with its pictures in
 * a horizontal selectable list, and lets the user copy a promo text, save pictures or share them.
 * onCreate binds the views, builds the loading dialog and a main-thread Handler, then initDataView
 * fills the price labels and caches the strings that the share-image request needs. Each share
 * button first copies the promo text, then builds an image list in which the first checked picture
 * is swapped for a generated share image. The loading dialog doubles as a busy flag: a share
 * starts only while it is hidden, and Handler messages 200 and 400 from the share callbacks
 * dismiss it.
 */
package com.telmefen.swrj.app.shopinfo;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ShareAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.PermissionUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.home_tuijian_jiage)
    public TextView home_tuijian_jiage;
    @BindView(R.id.yang_icon_text)
    public TextView yang_icon_text;
    @BindView(R.id.from_logo)
    public ImageView from_logo;
    @BindView(R.id.fuzhi)
    public TextView fuzhi;
    @BindView(R.id.tishi)
    public TextView tishi;
    /**
     * Shown while a share runs; share() and the pyq_layout branch check isShowing() first, so a
     * tap during a pending share is ignored.
     */
    private LoadingDialog loadingDialog;
    /**
     * Raw product map from the intent; values are turned into text with String.valueOf or string
     * concatenation, so a missing key appears as "null" in labels and copied text.
     */
    private HashMap goods;
    private ShareAdapter adapter;
    /**
     * Link sent with the share image; it starts as coupon_url and is replaced by the goodurl extra
     * for type 21 in initShopLogo.
     */
    private String item_url;
    private String num_iid;
    private String type;
    private String title_str;
    private String thumb;
    private String coupon_money;
    private String coupon_price;
    private String origin_price;
    private String uid;
    private Handler handler;
    /**
     * Starts empty and is overwritten in initDataView with the volume value.
     */
    private String sales_num = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_layout);
        // Views must be bound before initDataView writes to them; the returned Unbinder goes into
        // the unbinder field inherited from BaseActivity.
        unbinder = ButterKnife.bind(this);
        setTitleName("分享");
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // May be null when the extra is absent; initDataView handles that by finishing the
        // activity.
        goods = (HashMap) getIntent().getSerializableExtra("obj");
        // The handler is built before initDataView so it exists before any share callback or save
        // thread can post to it.
        initHandler();
        initDataView();
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so callbacks run on the main looper; this lets
        // the save thread and share callbacks dismiss the dialog and show toasts through it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 200 and 400 both only dismiss the loading dialog; 0 comes from the save thread
                // in shareLayoutClick.
                switch (msg.what) {
                    case 200:
                        loadingDialog.dismiss();
                        break;
                    case 0:
                        ToastUtils.showCenter(ShareActivity.this, "图片保存成功");
                        break;
                    case 400:
                        loadingDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too, which on a plain
                // Handler does nothing.
                return false;
            }
        });
    }

    /**
     * Turns the product's picture URLs into adapter models, checking only the first so a fresh
     * screen starts with one picture selected. Types 11, 12, 31 and any unlisted type read the
     * small_images list; type 21 yields a single checked model. Any exception is swallowed and
     * leaves the list empty or partly filled, so a missing small_images list gives zero models.
     */
    private ArrayList<ShareAdapter.ImageModel> setImages(int type) {
        ArrayList<ShareAdapter.ImageModel> goods_iamges = new ArrayList<>();
        switch (type) {
            case 11://淘宝
            case 12://天猫
            default:
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter.ImageModel imageModel = new ShareAdapter.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        if (i == 0) imageModel.setCheck(true);
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;
            case 21://京东
                String good_image = "";
                try {
                    // String.valueOf turns a missing thumb into "null" rather than throwing, so
                    // good_image is read only if get itself throws.
                    good_image = String.valueOf(goods.get("thumb"));
                } catch (Exception e) {
                    try {
                        good_image = String.valueOf(goods.get("good_image"));
                    } catch (Exception e2) {
                    }
                }
                try {
                    ShareAdapter.ImageModel imageModel = new ShareAdapter.ImageModel();
                    imageModel.setImgUrl(good_image);
                    imageModel.setCheck(true);
                    goods_iamges.add(imageModel);
                } catch (Exception e2) {
                }
                break;
            case 31:
                //拼多多
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");//多图
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter.ImageModel imageModel = new ShareAdapter.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        if (i == 0) imageModel.setCheck(true);
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;
        }
        return goods_iamges;
    }

    private void initDataView() {
        // With no product map the activity shows an error toast and finishes, leaving the adapter
        // and every cached share field null.
        if (goods == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ArrayList<ShareAdapter.ImageModel> goods_iamges = new ArrayList<>();
            // type is stored in whatever form the map holds, so it goes through String and then
            // Integer; the same parse is repeated in initShopLogo and onFuzhiClick.
            goods_iamges.addAll(setImages(Integer.valueOf(String.valueOf(goods.get("type")))));
            adapter = new ShareAdapter(this, goods_iamges);
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);

            title.setText(String.valueOf(goods.get("title")));
            // tv_before_price shows zk_final_price, both tv_after_price and yang_icon_text show
            // coupon_price, and home_tuijian_jiage shows origin_price.
            tv_before_price.setText("¥" + goods.get("zk_final_price"));
            tv_after_price.setText("¥" + goods.get("coupon_price"));
            yang_icon_text.setText("¥" + goods.get("coupon_price"));
            home_tuijian_jiage.setText("原价：¥" + goods.get("origin_price"));
            item_url = String.valueOf(goods.get("coupon_url"));
            // Runs after item_url is set from coupon_url so that the type 21 branch can overwrite
            // it with the goodurl extra.
            initShopLogo(Integer.valueOf(String.valueOf(goods.get("type"))));
            //分享相关
            num_iid = String.valueOf(goods.get("origin_id"));
            type = String.valueOf(goods.get("type"));
            title_str = String.valueOf(goods.get("title"));
            thumb = String.valueOf(goods.get("thumb"));
            coupon_money = String.valueOf(goods.get("coupon_money"));
            try {
                sales_num = String.valueOf(goods.get("volume"));//销量
            } catch (Exception e) {
            }

            coupon_price = String.valueOf(goods.get("coupon_price"));
            // The origin_price field holds zk_final_price, the value shown in tv_before_price, not
            // the map's origin_price key.
            origin_price = String.valueOf(goods.get("zk_final_price"));
            // Falls back to the empty string when no USERID is stored.
            uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
        }
    }

    /**
     * Picks the source logo and the hint text in tishi by type. Types 11 and 12 put tbk_pwd in the
     * hint, type 31 puts coupon_url, and type 21 puts the goodurl intent extra and also makes it
     * the shared item_url. Any other type gets the type 11 logo and keeps the layout's hint text.
     */
    public void initShopLogo(int type) {
        switch (type) {
            case 11://淘宝
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 12://天猫
                from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 21://京东
                from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                tishi.setText("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");
                item_url = getIntent().getStringExtra("goodurl");
                break;
            case 31://拼多多
                from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                tishi.setText("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看");
                break;
            default:
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Handles all five share buttons. It copies the promo text first, then builds the image list:
     * the first checked picture is replaced by a generated share image from GoodService, and later
     * checked ones keep their own URL. For example, with three pictures and only the first and
     * third checked the list is [share image, third URL]; with only the second checked it is
     * [share image].
     */
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.qq_layout, R.id.weinxin_layout, R.id.qqkongjian_layout, R.id.bc_layout, R.id.pyq_layout})
    public void shareLayoutClick(View v) {
        // onFuzhiClick applies its own ClickUtils.isFastClick check, separate from the per-button
        // checks below.
        onFuzhiClick();
        ArrayList<ShareAdapter.ImageModel> imageModels = adapter.getList();
        ArrayList<String> iamges = new ArrayList<>();
        boolean isBigImg = false;
        for (int i = 0; i < imageModels.size(); i++) {
            if (imageModels.get(i).isCheck()) {
                if (!isBigImg) {
                    iamges.add(
                            GoodService.getInstance(ShareActivity.this).getShareIamge(
                                    num_iid,
                                    item_url,
                                    type,
                                    title_str,
                                    thumb,
                                    coupon_money,
                                    coupon_price,
                                    origin_price,
                                    uid, "", sales_num));
                    isBigImg = true;
                } else
                    iamges.add(imageModels.get(i).getImgUrl());
            }
        }
        String url;
        switch (v.getId()) {
            case R.id.pyq_layout://分享到朋友圈
                // Returns without sharing when ClickUtils.isFastClick() is false.
                if (!ClickUtils.isFastClick()) return;
                // A showing dialog means a share is pending, so the tap is dropped.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                loadingDialog.show();
                // Requests the share image URL again instead of using iamges, so this branch
                // shares exactly one generated image whatever is checked.
                url = GoodService.getInstance(ShareActivity.this).getShareIamge(
                        num_iid,
                        item_url,
                        type,
                        title_str,
                        thumb,
                        coupon_money,
                        coupon_price,
                        origin_price,
                        uid, "", sales_num);
                // Success and failure both post 200, so the dialog closes either way; style 1 is
                // passed with the title as both text arguments.
                ShareUtils.getInstance(ShareActivity.this).shareImageToWx(url,
                        String.valueOf(goods.get("title")), String.valueOf(goods.get("title")),
                        1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                handler.sendEmptyMessage(200);
                            }

                            @Override
                            public void fail() {
                                handler.sendEmptyMessage(200);
                            }
                        });
                break;
            case R.id.bc_layout:
                if (!ClickUtils.isFastClick()) return;
                //保存图片
                if (iamges.size() == 0) {
                    ToastUtils.showCenter(this, "未选择保存图片");
                    return;
                }
                // Downloads run off the main thread; the thread counts saved (s) and failed (e)
                // pictures by whether Tools.saveImageToSdCard returned null, then posts message 0
                // with those counts in arg1 and arg2.
                new Thread() {
                    int s = 0;
                    int e = 0;
                    final ArrayList dwonImg = iamges;

                    @Override
                    public void run() {

                        //下载图片
                        for (int i = 0; i < dwonImg.size(); i++) {
                            String bitmapStr = Tools.saveImageToSdCard(ShareActivity.this, String.valueOf(dwonImg.get(i)), "");
                            if (bitmapStr != null)
                                s++;
                            else
                                e++;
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
            case R.id.qqkongjian_layout:
                if (!ClickUtils.isFastClick()) return;
                //qq空间
                share(1, String.valueOf(goods.get("title")), iamges, "qq_zone");
                break;
            case R.id.weinxin_layout://微信好友
                if (!ClickUtils.isFastClick()) return;
                share(0, String.valueOf(goods.get("title")), iamges, "wchat");
                break;
            case R.id.qq_layout:
                if (!ClickUtils.isFastClick()) return;
                share(0, String.valueOf(goods.get("title")), iamges, "qq");
                break;
        }
    }

    /**
     * Shares the prepared image list and title text through ShareManager. The isShowing check
     * keeps shares from overlapping: the dialog stays up until the callback posts 200 on success
     * or 400 on failure, both of which dismiss it.
     */
    private void share(int styleInt, String connent, ArrayList iamges, String mType) {
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
        PermissionUtils.checkPermission(ShareActivity.this);
        ShareManager share = new ShareManager(this);
        share.setShareImage(
                styleInt,
                iamges,
                connent,
                mType,
                new ShareManager.ShareLister() {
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

    /**
     * Copies a plain-text promo to the clipboard: title, zk_final_price, coupon_price twice and
     * origin_price, each on its own CRLF line, then a dashed separator and a hint carrying the
     * same token initShopLogo puts in tishi. Types 11 and 12 share one text, type 21 uses the
     * goodurl extra and type 31 uses coupon_url; for any other type no clip is set.
     */
    @OnClick(R.id.fuzhi)
    public void onFuzhiClick() {
        if (!ClickUtils.isFastClick()) return;
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        int t = Integer.valueOf(String.valueOf(goods.get("type")));
        switch (t) {
            case 11://淘宝
            case 12://天猫
                ClipData myClip = ClipData.newPlainText("text", goods.get("title") + "\r\n【在线价】¥" +
                        goods.get("zk_final_price") + "\r\n【券后价】¥" + goods.get("coupon_price") +
                        "\r\n  ¥" + goods.get("coupon_price") +
                        "  原价：¥" + goods.get("origin_price") +
                        "\r\n-------------------\r\n复制这条信息" + "," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                myClipboard.setPrimaryClip(myClip);
                break;
            case 21://京东
                ClipData myJClip = ClipData.newPlainText("text", goods.get("title") + "\r\n【在线价】¥" +
                        goods.get("zk_final_price")
                        + "\r\n【券后价】¥" + goods.get("coupon_price")
                        + "\r\n  ¥" + goods.get("coupon_price") +
                        "  原价：¥" + goods.get("origin_price") +
                        "\r\n-------------------\r\n复制这条信息" + "," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");
                myClipboard.setPrimaryClip(myJClip);
                break;
            case 31://拼多多
                ClipData myPClip = ClipData.newPlainText("text", goods.get("title") + "\r\n【在线价】¥" +
                        goods.get("zk_final_price")
                        + "\r\n【券后价】¥" + goods.get("coupon_price")
                        + "\r\n  ¥" + goods.get("coupon_price") +
                        "  原价：¥" + goods.get("origin_price") +
                        "\r\n-------------------\r\n复制这条信息" + "," + goods.get("coupon_url") + ",打开链接即可查看");
                myClipboard.setPrimaryClip(myPClip);
                break;
        }
        // Shown after the switch for every type once the fast-click check has passed.
        ToastUtils.showCenter(this, "复制成功");
    }
}
