/*
 * Watches URL loads in a WebView and, for recognised product links, fetches the product from
 * GoodService and opens a native detail activity instead of the page. The WebViewClient passes
 * each URL string to jumpToShopDetail, which picks a type code and an id from the URL text.
 * getGoodsInfo then requests the data. The service callback packs the result into a Message for
 * mHandler, whose callback starts ShopTaobaoInfoactivity or ShopJingDongInfoactivity with the map
 * under the extra "good". The back key walks the WebView history before closing the screen.
 */
package com.telmefen.swrj.app.shopinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads pages in a WebView and turns product-detail links into native detail screens. The clients
 * built in onCreate are attached to webView there.
 */
@Deprecated
public class GotoTaoBaoShopWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private Handler mHandler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gototaobaoshopwebviewactivity_layout);
        // Binding must follow setContentView so the webView id can be found. initHandler runs
        // before the clients are attached, so mHandler exists before any URL reaches them.
        unbinder = ButterKnife.bind(this);
        initHandler();


        webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true stops the WebView from loading the product page itself; any other
                // URL falls through to the default handling.
                if (jumpToShopDetail(s)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Only the String overload above runs jumpToShopDetail; this one passes the
                // request straight to the default.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        };


        webChromeClient = new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {

                // The page title is passed to setTitleName as soon as the WebView reports it.
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);


    }


    private void initHandler() {
        // The handler is created on the main thread, where onCreate runs, so handleMessage runs
        // there whatever thread the service callback used.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // what carries the type code chosen in jumpToShopDetail, and obj carries the
                // product data.
                switch (message.what) {
                    case 21:  //京东
                        if (message.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(GotoTaoBaoShopWebViewActivity.this, ShopJingDongInfoactivity.class);
                            // If obj is not a HashMap, the cast throws; the exception is swallowed
                            // and no screen opens.
                            try {
                                intent.putExtra("good", (HashMap) message.obj);
                                GotoTaoBaoShopWebViewActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Codes 11 and 12 open the same detail activity.
                    case 11:   //淘宝
                    case 12:   //天猫
                        if (message.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(GotoTaoBaoShopWebViewActivity.this, ShopTaobaoInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) message.obj);
                                GotoTaoBaoShopWebViewActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 根据不同链接判断平台
     */
    private boolean jumpToShopDetail(String url) {
        Log.e("===", "跳转URL=" + url);
        String shopid = "";
        Uri item_uri = Uri.parse(url);
        // Uri.getQueryParameter throws for opaque URIs such as a mailto: link, so such URLs are
        // left to the WebView.
        try {
            shopid = item_uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }

        // The taobao test runs first, so a detail URL that names both taobao and tmall is sent as
        // 11. For example, a URL containing "taobao" and "detail" with id=555 leads to
        // getGoodsInfo(11, "555").
        if (!TextUtils.isEmpty(shopid) && url.contains("taobao") && url.contains("detail")) {
            getGoodsInfo(11, shopid);
            return true;
        }
        if (!TextUtils.isEmpty(shopid) && url.contains("tmall") && url.contains("detail")) {
            getGoodsInfo(12, shopid);
            return true;
        }
        // For ".../product/123.html" the id is "123"; a URL without ".html" after the last slash
        // is not intercepted.
        if (url.contains("jd") && url.contains("product")) {
            int startIndex = url.lastIndexOf("/") + 1;
            int endIndx = url.indexOf(".html");
            // endIndx is -1 when there is no ".html", which is below startIndex (at least 0), and
            // a ".html" before the last slash is rejected too. A ".html" right after the slash
            // gives an empty id, which is still requested.
            if (endIndx < startIndex) {
                return false;
            }
            String id = url.substring(startIndex, endIndx);
            getGoodsInfo(21, id);
            return true;
        }
        return false;
    }

    private void getGoodsInfo(final int type, String goodsID) {
        // Types 11 and 12 share one lookup by id; the type is kept only in the Message so the
        // handler can pick the screen.
        if (type == 11 || type == 12) {
            GoodService.getInstance(this).getGoodsInfoFromId(goodsID, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    message.what = type;
                    // obj is null when the response has no data, and the handler then does
                    // nothing.
                    message.obj = msg.get("data");
                    mHandler.sendMessage(message);

                }

                // Failures are ignored, and the WebView has already been told not to load the URL,
                // so the tap has no visible effect.
                @Override
                public void fail(HashMap msg) {

                }
            }, this));
        } else if (type == 21) {   //京东
            // Here the type is sent to the service as the text "21".
            GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), goodsID, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    if (msg.get("data") == null) {
                        return;
                    }
                    try {
                        // Expects data to be a list whose first element is a map; an empty list,
                        // another shape or a null element throws, and the swallowed exception
                        // means nothing opens. A missing origin_id becomes the text "null" through
                        // String.valueOf and so passes the emptiness test.
                        String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                        if (!TextUtils.isEmpty(origin_id)) {
                            Message message = new Message();
                            message.what = Integer.valueOf(type);
                            message.obj = ((ArrayList) msg.get("data")).get(0);
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            }, this));

        }

    }

    /**
     * 监听物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, back goes one page back in the WebView and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();

            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // When there is no history, the activity finishes and the event still goes on to the
            // superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
