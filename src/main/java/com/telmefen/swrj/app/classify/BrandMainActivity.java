/*
 * Shows one brand's page, a header with name, introduction and logo above a list of its goods,
 * loaded first from a local cache keyed by the intent's id and then from SuperService. Both
 * sources hand the data to a main-thread Handler as message 0, which fills the header, replaces
 * the list and wires item and shop clicks; message -1 only closes the loading dialog. The cache
 * flag lets the network result redraw the screen only when no cached copy was shown, though it
 * still refreshes the cache. Item clicks open a detail activity chosen by the item's type, and the
 * shop button tries a shop link looked up by shopId before falling back to a web view. Each resume
 * refreshes the stored auth state.
 */
package com.telmefen.swrj.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.service.SuperService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌专区
 */
public class BrandMainActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebarBackIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_goshop)
    TextView tvGoshop;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    private LoadingDialog loadingDialog;
    /**
     * Created by initHandler on the main thread, so everything posted to it runs on the UI thread
     * whichever thread the callbacks arrive on.
     */
    private Handler handler;

    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    /**
     * Time in milliseconds of the last accepted item click; starts at 0 so the first click always
     * passes.
     */
    private long mLastClickTime = 0;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and then
     * announced with notifyDataSetChanged instead of being replaced.
     */
    ArrayList<HashMap> dataList = new ArrayList<>();
    /**
     * Header data from the latest message 0; the shop button reads shopUrl from it at click time,
     * not when the listener is set.
     */
    HashMap brandMainBean = new HashMap();

    BrandMainListAdapter adapter;


    /**
     * True once cached data has been shown, so the later network response only refreshes the
     * cache.
     */
    private boolean brandmain_cache = false;
    private String shopId = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_main);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, R.style.common_dialog);

        // The offset is 0 when the app bar is fully expanded and negative as it collapses; only at
        // 0 do the title and back icon turn white.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.i("YYF", "" + i);
                if (i == 0) {
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back_white));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_666666));
                    titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back));
                }
                TitleAlphaChange(i, 100);
            }
        });
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        adapter = new BrandMainListAdapter(this, dataList);
        rvView.setAdapter(adapter);

        // initHandler must run before bindData, because bindData sends messages through the
        // handler straight away.
        try {
            initHandler();
        } catch (Exception ex) {
        }
        bindData();
    }

    //刷新淘宝授权状态
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        requestTbAuth();
    }

    /**
     * Fades and shifts the background image by the app bar offset: alpha is |dy| / |height| × 255
     * capped at 255 and the image gets 255 minus that, e.g. dy -40 with height 100 gives alpha
     * 102, drawn alpha 153 and translationY -40.
     */
    private void TitleAlphaChange(int dy, float mHeaderHeight_px) {

        // Caps positive offsets only; negative offsets pass through and the 255 cap below limits
        // the fade instead, e.g. -150 gives drawn alpha 0.
        if (dy >= 100) dy = 100;
        int usey;
        int alpha = (int) ((Math.abs(dy) / Math.abs(mHeaderHeight_px)) * 255);
        if (alpha >= 255) {
            alpha = 255;
        }
        usey = 255 - alpha;
        // Requires iv_bg to have a background drawable, or getBackground returns null here.
        ivBg.getBackground().setAlpha(usey);
        ivBg.setTranslationY(dy);
    }

    private void bindData() {

        // Dismissed by the handler on either message 0 or -1.
        loadingDialog.show();

        // Reset before each load so a stale flag cannot keep the network result off screen.
        brandmain_cache = false;
        shopId = getIntent().getStringExtra("shopId");
        // Key joins a fixed prefix with the intent's id, e.g. id 7 gives getBrandList7; a missing
        // id gives getBrandListnull.
        String key = "getBrandList" + getIntent().getStringExtra("id");
        String cache_json = CacheUtils.getInstance().getData(BrandMainActivity.this, key);
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cache_json);

                if (data != null) {
                    dataList.clear();

                    // items must be a list: a missing key or wrong type throws, which lands in the
                    // catch, sends -1 to close the dialog and leaves the flag false so the network
                    // result can still fill the page.
                    dataList.addAll((ArrayList) data.get("items"));

                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    brandmain_cache = true;
                }
            } catch (Exception ex) {
                handler.sendEmptyMessage(-1);
            }
        }

        // The request always goes out, even after a cache hit, so the cache is refreshed on every
        // visit.
        SuperService.getInstance(BrandMainActivity.this)
                .getBrandMain(getIntent().getStringExtra("id"),
                        new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap msg) {

                                HashMap data = (HashMap) msg.get("data");

                                // A response without a data map only closes the dialog.
                                if (data == null) {
                                    handler.sendEmptyMessage(-1);
                                }
                                if (data != null) {
                                    try {
                                        // Non-empty responses overwrite the cache whether or not
                                        // the cached copy was shown.
                                        if (data != null && data.size() > 0) {
                                            CacheUtils.getInstance().setData(BrandMainActivity.this, key, data);
                                        }
                                        // With a cache hit the page keeps showing the cached data
                                        // for this visit; the fresh data appears on the next one.
                                        if (!brandmain_cache) {
                                            dataList.clear();
                                            dataList.addAll((ArrayList) data.get("items"));

                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = data;
                                            handler.sendMessage(message);
                                        }

                                    } catch (Exception ex) {

                                        // A missing or non-list items key ends here and only
                                        // closes the dialog.
                                        handler.sendEmptyMessage(-1);
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void fail(HashMap map) {
                                // On failure the cached data, if any, stays on screen.
                                handler.sendEmptyMessage(-1);
                            }
                        }, this));


    }

    /**
     * Returning false from the callback lets the Handler's own handleMessage run as well.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        loadingDialog.dismiss();
                        // Copies msg.obj into the existing map instead of keeping the reference,
                        // so the shop listener below always sees the latest header.
                        brandMainBean.clear();
                        brandMainBean.putAll((HashMap) msg.obj);
                        // String.valueOf shows the text null when a key is missing.
                        tvName.setText(String.valueOf(brandMainBean.get("fq_brand_name")));
                        tvText.setText(String.valueOf(brandMainBean.get("introduce")));
                        Glide.with(BrandMainActivity.this).load(brandMainBean.get("inside_logo")).into(ivImg);
                        // Listeners are set again on each message 0, so a network redraw after a
                        // failed cache simply replaces them.
                        tvGoshop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoShop(String.valueOf(brandMainBean.get("shopUrl")));
                            }
                        });

                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                long nowTime = System.currentTimeMillis();
                                // Debounce: a click counts only if more than 1000 ms passed since
                                // the last accepted one, e.g. clicks at 0 and 800 ms open one
                                // page, at 0 and 1200 ms two.
                                if (nowTime - mLastClickTime > 1000) {
                                    mLastClickTime = nowTime;
                                    int type;
                                    try {
                                        // A missing or non-numeric type falls back to 11, the same
                                        // fallback the adapter uses for its icon.
                                        type = Integer.valueOf(String.valueOf(dataList.get(position).get("type")));
                                    } catch (Exception ex) {
                                        type = 11;
                                    }
                                    //11:淘宝  12:天猫  21：京东  31：拼多多
                                    Intent intent = new Intent();
                                    // A type outside 11, 12, 21 and 31 has no detail page, so the
                                    // click is ignored.
                                    switch (type) {
                                        case 11:
                                            intent.setClass(BrandMainActivity.this, ShopTaobaoInfoactivity.class);
                                            break;
                                        case 12:
                                            intent.setClass(BrandMainActivity.this, ShopTaobaoInfoactivity.class);
                                            break;
                                        case 21:
                                            intent.setClass(BrandMainActivity.this, ShopJingDongInfoactivity.class);
                                            break;
                                        case 31:
                                            intent.setClass(BrandMainActivity.this, ShopPddInfoactivity.class);
                                            break;
                                        default:
                                            return;
                                    }
                                    // Round-trips the item through Gson to hand the detail page a
                                    // new HashMap apart from dataList; Gson reads numbers back as
                                    // Double.
                                    HashMap good=new Gson().fromJson(new Gson().toJson(dataList.get(position)),HashMap.class);
                                    intent.putExtra("good",(Serializable)good);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        // Notified after the listener is set, so rebuilt rows respond to clicks at
                        // once.
                        adapter.notifyDataSetChanged();

                        break;
                    case -1:
                        loadingDialog.dismiss();
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Returns without opening anything when BaiChuanUtils.isTbAuth is false.
     */
    private void gotoShop(String shopUrl) {
        if (!BaiChuanUtils.isTbAuth(BrandMainActivity.this)) {
            return;
        }
        // shopId may be null, empty or the text null; only a real value triggers the shop link
        // lookup.
        if (!TextUtils.isEmpty(shopId) && !"null".equals(shopId)) {
            GoodService.getInstance(BrandMainActivity.this).getShopUrlFromShopId(shopId, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap success) {
                    try {
                        // A lookup failure, a blank link or the text null falls back to the web
                        // view with the brand's shopUrl; a real shop_link opens through
                        // getoShopAsBaichuan.
                        String shop_link = String.valueOf(((HashMap) success.get("data")).get("shop_link"));
                        if (TextUtils.isEmpty(shop_link) || "null".equals(shop_link)) {
                            gotoShopAsWebView(shopUrl);
                        } else {
                            getoShopAsBaichuan(shop_link);
                        }
                    } catch (Exception ex) {
                        gotoShopAsWebView(shopUrl);
                    }
                }

                @Override
                public void fail(HashMap error) {
                    gotoShopAsWebView(shopUrl);
                }
            });
        } else {
            gotoShopAsWebView(shopUrl);
        }
    }

    private void gotoShopAsWebView(String shopUrl) {
        // Posted to the handler so the activity starts on the main thread even when called from a
        // lookup callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shopUrl)) {
                    Intent intent = new Intent(BrandMainActivity.this, AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", shopUrl);
                    startActivity(intent);
                } else {
                    // An empty shopUrl shows a toast instead of opening a blank page.
                    Toast.makeText(BrandMainActivity.this, "获取店铺地址失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getoShopAsBaichuan(String shopUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaiChuanUtils.getInstance(BrandMainActivity.this).showUrl(shopUrl);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Asks for auth status only when a TOKEN is stored; on success it stores oauthUrl in
     * AppApplication.OAUTHURL and if_auth_taobao under TBAUTH, on the main thread.
     */
    private void requestTbAuth() {
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {

            GoodService.getInstance(BrandMainActivity.this).getTbAuth(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(final HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (msg != null) {
                                try {
                                    HashMap data = (HashMap) msg.get("data");
                                    if (data != null && data.size() > 0) {
                                        // Both values must be numeric strings; either parse
                                        // failing jumps to the catch before the assignments below,
                                        // leaving OAUTHURL and TBAUTH unchanged.
                                        int if_open = Integer.valueOf((String) data.get("if_open"));//淘宝下单开关
                                        int if_auth_taobao = Integer.valueOf((String) data.get("if_auth_taobao"));//淘宝是否授权
                                        AppApplication.OAUTHURL = String.valueOf(data.get("oauthUrl"));
                                        SharedPreferencesUtils.put(BrandMainActivity.this, "TBAUTH", if_auth_taobao);//授权

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                // On failure the previously stored TBAUTH and OAUTHURL stay as they were.
                @Override
                public void fail(HashMap map) {

                }
            }, this));
        }
    }
}
