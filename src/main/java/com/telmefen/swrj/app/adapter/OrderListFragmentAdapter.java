/*
 * Binds order rows to recycler items and turns a tap on a row, or on its share button, into a
 * product detail screen or a share screen. A click records in NEXTSTATE which of the two was
 * pressed. It maps the row's types label to a code such as 21 or 61 and passes that code with
 * product_id to getGoodsInfo. getGoodsInfo shows the loading dialog and asks GoodService for the
 * product; each reply posts a Message to the constructor's handler, whose what is the code, or -1
 * on failure. The handler closes the dialog and uses NEXTSTATE to choose between toShareActivity
 * and a detail activity. Sharing code 21 takes one more round trip: getShorUrlFromJd keeps the
 * product in jdGoodInfo and posts message 2 with a short link, and toShareActivity(21) reads
 * jdGoodInfo and shortURL.
 */
package com.telmefen.swrj.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShareActivityV3_2;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopKaoLaInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopSuNingInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListFragmentAdapter extends RecyclerView.Adapter<OrderListFragmentAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Rows are maps keyed by names such as trade_id, title, type, types, isShare and product_id.
     * The constructor replaces this empty list with the caller's list, which getItemCount allows
     * to be null.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Set to 0 by a share-button click and to 1 by a row click, and read only when a reply later
     * reaches the handler. With two quick clicks, the last click decides how both replies are
     * shown.
     */
    private int NEXTSTATE = 0;
    /**
     * Shown by getGoodsInfo and dismissed by every handler case except 2, which always follows
     * case 21.
     */
    private LoadingDialog loadingDialog;
    private Handler handler;
    /**
     * Written by handler case 2 and read only by toShareActivity(21).
     */
    private String shortURL;
    /**
     * Product map kept by getShorUrlFromJd for the later code-21 share. It starts empty, so a
     * share run before any fetch finds origin_id as "null" and stops.
     */
    private HashMap jdGoodInfo = new HashMap();

    public OrderListFragmentAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);

        this.loadingDialog = new LoadingDialog(context, R.style.common_dialog);

        // Handler(Callback) binds to the looper of the thread that builds the adapter, so every
        // GoodService callback reaches the dialog and starts activities through that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // what is -1 for failure or a bad reply, 2 for the short-link reply, and otherwise
                // the product code that getGoodsInfo was called with.
                switch (message.what) {
                    case -1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                    case 11:
                    case 12:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Codes 11 and 12 share this path, and both go to toShareActivity as 11.
                        if (NEXTSTATE == 0) {
                            toShareActivity(11, (HashMap) message.obj);
                        } else if (NEXTSTATE == 1) {
                            Intent intent_11 = new Intent(context, ShopTaobaoInfoactivity.class);
                            intent_11.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent_11);
                        }
                        break;
                    case 21://京东
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (NEXTSTATE == 0) {
                            // For a share, nothing opens yet: the short link is requested first,
                            // and message 2 finishes the share.
                            getShorUrlFromJd((HashMap) message.obj);
                        } else if (NEXTSTATE == 1) {
                            Intent intent_21 = new Intent(context, ShopJingDongInfoactivity.class);
                            intent_21.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent_21);
                        }
                        break;
                    case 2:
                        // A reply without shortURL stores the text "null". toShareActivity(21)
                        // ignores the obj passed here and uses jdGoodInfo with the shortURL just
                        // stored.
                        shortURL = String.valueOf((
                                (HashMap) message.obj).get("shortURL"));
                        toShareActivity(21, (HashMap) message.obj);
                        break;
                    case 31:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (NEXTSTATE == 0) {
                            toShareActivity(31, (HashMap) message.obj);
                        } else if (NEXTSTATE == 1) {
                            Intent intent_31 = new Intent(context, ShopPddInfoactivity.class);
                            intent_31.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent_31);
                        }
                        break;
                    case 41:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (NEXTSTATE == 0) {
                            toShareActivity(41, (HashMap) message.obj);
                        } else if (NEXTSTATE == 1) {
                            // A null reply stops here, so no web screen opens for an empty result.
                            if (message.obj == null) {
                                return false;
                            }
                            try {
                                Intent intent = new Intent(context, AutoWebViewActivity1.class);
                                intent.putExtra("type", "41");
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                // The product is written as JSON under weipinhui_goods_detail
                                // before the web activity starts; the intent carries only type and
                                // url. The catch below takes any exception from serialization or
                                // from starting the activity.
                                SharedPreferencesUtils.put(context, "weipinhui_goods_detail", new Gson().toJson(message.obj));
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case 51:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (NEXTSTATE == 0) {
                            toShareActivity(51, (HashMap) message.obj);
                        } else if (NEXTSTATE == 1) {
                            if (message.obj == null) {
                                return false;
                            }
                            Intent intent = new Intent(context, ShopKaoLaInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 61:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (NEXTSTATE == 0) {
                            toShareActivity(61, (HashMap) message.obj);
                        } else if (NEXTSTATE == 1) {
                            if (message.obj == null) {
                                return false;
                            }
                            Intent intent = new Intent(context, ShopSuNingInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false leaves the message unclaimed by the callback, so the plain
                // Handler's own handleMessage also runs, and it does nothing here.
                return false;
            }
        });
    }

    /**
     * 点击分享，手动获取
     */
    private void getShorUrlFromJd(HashMap goodInfo) {
        // Kept so that toShareActivity(21) can check origin_id and add the short link to the same
        // map.
        this.jdGoodInfo = goodInfo;
        // A missing origin_id or goods_link becomes the text "null" through String.valueOf and is
        // sent as is.
        String item_id = String.valueOf(goodInfo.get("origin_id"));
        String coupon_url = "";
        String goods_link = String.valueOf(goodInfo.get("goods_link"));
        try {
            // coupon_url stays "" when extras is absent or is not a map, because the cast or the
            // get on null throws and the catch takes it. When extras exists but has no coupon_url,
            // the value becomes "null".
            coupon_url = String.valueOf((
                    (HashMap) goodInfo.get("extras")).get("coupon_url"));
        } catch (Exception e) {

        }
        GoodService.getInstance(context).getJdUri(item_id, coupon_url, goods_link, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Message 2 is posted only when "data" is present, because the handler calls get
                // on the obj.
                HashMap jsonObject = (HashMap) msg.get("data");
                // A reply without data ends here with no message, and the dialog was already
                // closed in case 21.
                if (jsonObject == null) {
                    return;
                }
                Message message = new Message();
                message.what = 2;
                message.obj = jsonObject;
                handler.sendMessage(message);
            }

            // No message is posted on failure; the dialog was closed before this request started.
            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    /**
     * Starts ShareActivityV3_2 with the int extra type set to 1 and the product under obj. Codes
     * 41, 51 and 61 first write their code as a string into obj under "type", which changes the
     * map from the reply. Codes 11, 12 and 31 pass obj unchanged, and 21 uses jdGoodInfo in place
     * of obj.
     */
    private void toShareActivity(int type, HashMap obj) {
        switch (type) {
            case 61:
                try {
                    Intent intent_61 = new Intent(context, ShareActivityV3_2.class);
                    // If obj is null, this put throws, the catch takes it and no activity starts;
                    // the same holds for 51 and 41.
                    obj.put("type", "61");
                    intent_61.putExtra("obj", obj);
                    intent_61.putExtra("type", 1);
                    context.startActivity(intent_61);
                } catch (Exception e) {

                }
                break;
            case 51:
                try {
                    Intent intent_51 = new Intent(context, ShareActivityV3_2.class);
                    obj.put("type", "51");
                    intent_51.putExtra("obj", obj);
                    intent_51.putExtra("type", 1);
                    context.startActivity(intent_51);
                } catch (Exception e) {

                }
                break;
            case 31:
                Intent intent_31 = new Intent(context, ShareActivityV3_2.class);
                intent_31.putExtra("obj", obj);
                intent_31.putExtra("type", 1);
                context.startActivity(intent_31);
                break;
            case 21:
                try {
                    String id = String.valueOf(jdGoodInfo.get("origin_id"));
                    // String.valueOf turns a missing origin_id into "null", so both checks are
                    // needed. Either one ends the share without opening a screen.
                    if (TextUtils.isEmpty(id) || "null".equals(id)) {
                        return;
                    }
                    Intent intent_21 = new Intent(context, ShareActivityV3_2.class);
                    // The short link replaces coupon_url in the stored map and is also sent
                    // separately as goodurl.
                    jdGoodInfo.put("coupon_url", shortURL);
                    intent_21.putExtra("obj", jdGoodInfo);
                    intent_21.putExtra("type", 1);
                    intent_21.putExtra("goodurl", shortURL);
                    context.startActivity(intent_21);
                } catch (Exception e) {

                }
                break;
            case 41:
                try {
                    Intent intent_41 = new Intent(context, ShareActivityV3_2.class);
                    obj.put("type", "41");
                    intent_41.putExtra("obj", obj);
                    intent_41.putExtra("type", 1);
                    context.startActivity(intent_41);
                } catch (Exception e) {

                }
                break;
            case 11:
            case 12:
                Intent intent = new Intent(context, ShareActivityV3_2.class);
                intent.putExtra("obj", obj);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
        }

    }

    @NonNull
    @Override
    public OrderListFragmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = mInflater.inflate(R.layout.orderlistfragmentadapter_layout_item, viewGroup, false);
        // ViewHolder is an inner class, so it needs this adapter as its enclosing instance.
        return this.new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListFragmentAdapter.ViewHolder viewHolder, int i) {
        // trade_id is captured by both copy listeners below. Each bind replaces those listeners,
        // so a recycled row copies the id of the order it now shows.
        String trade_id = list.get(i).get("trade_id");
        viewHolder.orderlist_orderid.setText("订单编号：" + trade_id);
        viewHolder.title.setText(list.get(i).get("title"));
        viewHolder.price.setText("付款金额:¥" + list.get(i).get("payment_price"));

        if (TextUtils.isEmpty(list.get(i).get("price"))) {

        }
        //预估
        if (TextUtils.isEmpty(String.valueOf(list.get(i).get("price")))) {
            // Rows are recycled, so the other branch sets these views back to VISIBLE. The time,
            // shop and source views below do the same.
            viewHolder.ygsy.setVisibility(View.GONE);
            viewHolder.ll_ygsy.setVisibility(View.GONE);
        } else {
            viewHolder.ygsy.setVisibility(View.VISIBLE);
            viewHolder.ll_ygsy.setVisibility(View.VISIBLE);
            viewHolder.ygsy.setText(String.valueOf(list.get(i).get("price")));
        }

        try {
            //时间获取
            String time = list.get(i).get("settlement_at");
            // The text "null" counts as missing here, as it does for shop and nickname below.
            if (TextUtils.isEmpty(time) || "null".equals(time)) {
                viewHolder.time.setVisibility(View.GONE);
            } else {
                viewHolder.time.setVisibility(View.VISIBLE);
            }
            // The text is set in both branches, so a hidden time view still holds the raw value.
            viewHolder.time.setText(time);
        } catch (Exception e) {
            viewHolder.time.setVisibility(View.GONE);
        }


        // The status turns gray (#666666) when order_status is "已失效" or rebate_status is "1", and
        // red (#ff5847) otherwise. Both branches set a color, because the row may be recycled.
        if ("已失效".equals(String.valueOf(list.get(i).get("order_status")))
                || "1".equals(String.valueOf(list.get(i).get("rebate_status")))) {
            viewHolder.status.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.status.setTextColor(Color.parseColor("#ff5847"));
        }

        //设置订单状态
        viewHolder.status.setText(list.get(i).get("order_status"));

        //店铺信息
        String shopName = list.get(i).get("shop");

        if (!TextUtils.isEmpty(shopName) && !"null".equals(shopName)) {
            viewHolder.shopName.setVisibility(View.VISIBLE);
            viewHolder.shoLogo.setVisibility(View.VISIBLE);
            viewHolder.shopName.setText(shopName);
        } else {
            viewHolder.shopName.setVisibility(View.GONE);
            viewHolder.shoLogo.setVisibility(View.GONE);
        }
        //下单时间
        if (!TextUtils.isEmpty(String.valueOf(list.get(i).get("created_at")))) {
            viewHolder.createTime.setText(String.valueOf(list.get(i).get("created_at")));
        }
        //订单的来源
        String nickname = list.get(i).get("nickname");
        if (!TextUtils.isEmpty(nickname) && !"null".equals(nickname)) {
            viewHolder.orderFrom.setVisibility(View.VISIBLE);
            viewHolder.orderFrom.setText("订单来源:" + nickname);
        } else {
            viewHolder.orderFrom.setVisibility(View.GONE);
        }

        // The type strings "1" to "6" each pick their own source logo. "7", any other value and
        // null fall back to R.mipmap.logo. For example, type "3" gives pdd_logo_icon.
        String type = list.get(i).get("type");
        int imgRes = R.mipmap.logo;
        if ("3".equals(type)) {
            imgRes = R.mipmap.pdd_logo_icon;
        } else if ("2".equals(type)) {
            imgRes = R.mipmap.jd_logo_icon;
        } else if ("1".equals(type)) {
            imgRes = R.mipmap.tb_logo_icon;
        } else if ("4".equals(type)) {
            imgRes = R.mipmap.wph_icon;
        } else if ("5".equals(type)) {
            imgRes = R.mipmap.suning_small;
        } else if ("6".equals(type)) {
            imgRes = R.mipmap.kaola_small;
        } else if ("7".equals(type)) {
            imgRes = R.mipmap.logo;
        } else {
            imgRes = R.mipmap.logo;
        }

        viewHolder.from_logo.setBackgroundResource(imgRes);

        //加载商品图片
        Glide.with(context).load(list.get(i).get("picUrl"))
                .error(imgRes).fallback(imgRes).into(viewHolder.goodLogo);


        // The long-click listener returns false, so the long press is not reported as consumed.
        viewHolder.orderlist_orderid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text;
                text = trade_id;
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast toast = Toast.makeText(context, "订单号复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                return false;
            }
        });

        // Tapping fuzhi copies the same order id and shows the same toast as a long press on the
        // id.
        viewHolder.fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text;
                text = trade_id;
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast toast = Toast.makeText(context, "订单号复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });



        /*  分享||预览操作*/
        int isShare = 1;
        try {
            // A missing or non-numeric isShare makes Integer.valueOf throw, and the catch keeps
            // the default of 1. Only the value 0 hides the share button; for example, "2" keeps it
            // shown.
            isShare = Integer.valueOf(list.get(i).get("isShare"));
        } catch (Exception e) {

        }

        // With isShare 0 the listeners from an earlier binding are cleared, so a recycled row
        // does not respond to clicks for a previous order.
        if (isShare == 0) {
            viewHolder.shareBu.setVisibility(View.GONE);
            viewHolder.shareBu.setOnClickListener(null);
            viewHolder.order_items_layout.setOnClickListener(null);
        } else {
            viewHolder.shareBu.setVisibility(View.VISIBLE);
            viewHolder.shareBu.setOnClickListener(new OnItemsClickLister(list.get(i)));
            viewHolder.order_items_layout.setOnClickListener(new OnItemsClickLister(list.get(i)));
        }
        // A row whose types label matches this string shows the button and gets both listeners
        // even when isShare is 0, which overrides the branch above.
        if ("唯品会".equals(String.valueOf(list.get(i).get("types")))) {//唯品会的字样;
            viewHolder.shareBu.setVisibility(View.VISIBLE);
            viewHolder.shareBu.setOnClickListener(new OnItemsClickLister(list.get(i)));
            viewHolder.order_items_layout.setOnClickListener(new OnItemsClickLister(list.get(i)));

        }
    }

    @Override
    public long getItemId(int position) {

        // The id is simply the position, so it follows the row's place in the list and not the
        // order itself.
        return position;
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give zero rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    //获取商品详情信息
    private void getGoodsInfo(int type, String id) {
        // Shown before the request and closed by the handler when the reply's message, or -1,
        // arrives.
        loadingDialog.show();

        switch (type) {
            case 11:
            case 12:
                //获取商品详情信息——淘宝类型
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        // what carries the code of the caller, so the handler can tell 11 from 12
                        // here.
                        message.what = type;
                        // data may be null, and the handler passes it on as it is.
                        message.obj = msg.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 21:
                // Code 21 passes its own code as a string along with the id.
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            try{
                                // data must be a list whose first map is the product. An empty
                                // list or any other shape throws, and the catch posts -1.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) {
                                    handler.sendEmptyMessage(-1);
                                    return;
                                }

                                HashMap data = (HashMap) ((ArrayList) msg.get("data")).get(0);
                                Message message = new Message();
                                message.what = type;
                                message.obj = data;
                                handler.sendMessage(message);
                            }catch (Exception ex){
                                handler.sendEmptyMessage(-1);
                            }

                        }
                        // -1 is posted after every successful reply, including one that already
                        // posted 21. Both messages come from the same thread in order, so 21 is
                        // handled first, and this -1 finds the dialog already closed.
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 31:
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // A data value that is not a map makes this cast throw inside the
                        // callback.
                        HashMap data = (HashMap) msg.get("data");
                        // When data is null message -1 is posted, which dismisses the loading
                        // dialog.
                        if (data != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 41://唯品会
                GoodService.getInstance(context).getWeipinhui_app_detail(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // Codes 41, 51 and 61 post data even when it is null, and the handler
                        // checks for null only when opening a detail screen.
                        if (handler != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = msg.get("data");
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
            case 51://考拉
                GoodService.getInstance(context).getKaolaDetail(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = msg.get("data");
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
            case 61://苏宁
                GoodService.getInstance(context).getSunningDetail(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = msg.get("data");
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap error) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Looks up each view of orderlistfragmentadapter_layout_item once per holder, so binding does
     * no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderlist_orderid, title, price, time, status, shopName, createTime, ygsy, orderFrom,fuzhi;
        public ImageView goodLogo, shoLogo, from_logo;
        public Button shareBu;
        public LinearLayout order_items_layout, ll_ygsy;

        public ViewHolder(View itemView) {
            super(itemView);
            this.orderlist_orderid = (TextView) itemView.findViewById(R.id.orderlist_orderid);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.ygsy = (TextView) itemView.findViewById(R.id.ygsy);
            this.ll_ygsy = (LinearLayout) itemView.findViewById(R.id.ll_ygsy);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.goodLogo = (ImageView) itemView.findViewById(R.id.goodLogo);
            this.from_logo = (ImageView) itemView.findViewById(R.id.from_logo);
            this.shoLogo = (ImageView) itemView.findViewById(R.id.shoLogo);
            this.createTime = (TextView) itemView.findViewById(R.id.createTime);
            this.shopName = (TextView) itemView.findViewById(R.id.shopName);
            this.orderFrom = (TextView) itemView.findViewById(R.id.orderFrom);
            this.shareBu = (Button) itemView.findViewById(R.id.shareBu);
            order_items_layout = (LinearLayout) itemView.findViewById(R.id.order_items_layout);
            fuzhi= (TextView) itemView.findViewById(R.id.fuzhi);
        }
    }

    /**
     * Holds one row's map. The share button and the whole row both use this listener, and the
     * clicked view's id tells them apart.
     */
    class OnItemsClickLister implements View.OnClickListener {
        private HashMap data;
        private String title;

        public OnItemsClickLister(HashMap data) {
            this.data = data;
            // The title is read once when the listener is made; a missing title becomes "null" and
            // passes the check below.
            title = String.valueOf(data.get("title"));
        }

        @Override
        public void onClick(View view) {
            // A title containing "***" shows the privacy toast and makes no request.
            if (title.contains("***")) {
                Toast.makeText(context, "该用户设置了隐私",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // A click from any other view id leaves NEXTSTATE as it was last set.
            switch (view.getId()) {
                case R.id.shareBu:
                    NEXTSTATE = 0;
                    break;
                case R.id.order_items_layout:
                    NEXTSTATE = 1;
                    break;
            }
            // A row whose types label matches none of the five compared labels, or has no types at
            // all, is treated as code 11.
            int type = 0;
            if ("京东".equals(String.valueOf(data.get("types")))) {
                type = 21;
            } else if ("拼多多".equals(String.valueOf(data.get("types")))) {
                type = 31;
            } else if ("唯品会".equals(String.valueOf(data.get("types")))) {
                type = 41;
            } else if ("考拉".equals(String.valueOf(data.get("types")))) {
                type = 51;
            } else if ("苏宁".equals(String.valueOf(data.get("types")))) {
                type = 61;
            } else {
                type = 11;
            }
            // A missing product_id is sent as the text "null".
            String product_id = String.valueOf(data.get("product_id"));
            getGoodsInfo(type, product_id);
        }
    }
}
