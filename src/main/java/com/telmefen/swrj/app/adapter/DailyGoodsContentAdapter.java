/*
 * Binds a feed of shared posts, each a HashMap row from the list, into RecyclerView items with a
 * nine-grid of images, author head image and time, title, share count and, for form type "0", a
 * buy button, an estimated-earn label and a copy link. Buy and copy clicks both go through
 * getGoodsInfo, which shows loadingDialog, asks GoodService for the item by its from_id code and
 * posts the answer to the handler. The handler dismisses the dialog and, depending on the shared
 * isBuy flag, either opens a detail activity or copies a link and writes it back into the row for
 * the next bind. Share clicks check login, channel authorization and a bound phone in that order,
 * then build a ShareMessage and start ShareActivity_1. The three static SHARE fields carry the
 * shared row across to shareBack, which bumps its share count.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.ShareActivity_1;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.ninegrid.MyNineGridLayout;
import com.telmefen.swrj.app.base.utils.TextLoadHtmlUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter keeps the caller's list reference and writes into its row maps (share_num, tbk_pwd),
 * so the caller sees those changes in its own list.
 */
public class DailyGoodsContentAdapter extends RecyclerView.Adapter<DailyGoodsContentAdapter.ViewHolder> {

    /**
     * Public and static; shareBack counts a share only when this is true at the time it runs, and
     * within this class it is only ever reset to false.
     */
    public static boolean ISSHAREOK = false;
    /**
     * The row map being shared, set just before the share activity is started; shareBack requires
     * it to be non-null.
     */
    public static HashMap SHARE_OBJ = null;
    /**
     * Adapter position of the row being shared, with -1 meaning none; shareBack uses it to find
     * the row to bump.
     */
    public static int SHARE_POSITION = -1;
    /**
     * Time of the last accepted share click in milliseconds, used to drop repeat taps that come
     * within one second.
     */
    private long mLastClickTime = 0;
    private ArrayList<HashMap> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private String TAG = "DailyGoodsContentAdapter";
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Set true by a buy click and false by a copy click; getGoodsInfo reads it for code 21 and the
     * handler reads it when the answer arrives, so whichever button was pressed last decides what
     * a pending answer does.
     */
    private boolean isBuy = false;
    /**
     * Created in the constructor, so it runs on the Looper of the constructing thread; GoodService
     * callbacks send to it with what as the from_id code or -1 for failure, obj as the item map
     * and arg1 as the row position.
     */
    private Handler handler;

    public DailyGoodsContentAdapter(Context context, ArrayList<HashMap> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each code first dismisses loadingDialog; then with isBuy true the item map goes
                // to the matching detail activity under the "good" extra, otherwise a link is
                // copied to the clipboard.
                switch (msg.what) {
                    // Codes 11 and 12 share one branch, which opens ShopTaobaoInfoactivity or
                    // copies the item's tbk_pwd.
                    case 11://淘宝
                    case 12://天猫
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (isBuy) {//去购买
                            Intent intent_11 = new Intent(context, ShopTaobaoInfoactivity.class);
                            intent_11.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent_11);
                        } else {//复制
                            try {
                                HashMap hashMap = (HashMap) msg.obj;
                                String tbk_pwd = String.valueOf(hashMap.get("tbk_pwd"));
                                // String.valueOf turns a missing key into the text "null", so that
                                // text is treated like an empty value and reported with the
                                // copy-failed toast.
                                if (TextUtils.isEmpty(tbk_pwd) || "null".equals(tbk_pwd)) {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                    // Returning false here ends handling just as the break would;
                                    // the loading dialog was already dismissed above.
                                    return false;
                                }

                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                ClipData myClip;
                                myClip = ClipData.newPlainText("text", tbk_pwd);
                                myClipboard.setPrimaryClip(myClip);
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

                                // The copied text is written into the row under tbk_pwd and the
                                // row rebound, so onBindViewHolder then shows it in copy_value in
                                // place of the hint; arg1 must be the row position.
                                list.get(msg.arg1).put("tbk_pwd", tbk_pwd);
                                notifyItemChanged(msg.arg1);
                            } catch (Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 21://京东
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent_21 = new Intent(context, ShopJingDongInfoactivity.class);
                            intent_21.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent_21);
                        } else {
                            try {
                                HashMap hashMap = (HashMap) msg.obj;
                                // For code 21 the link is shortURL, which holds either getJdUri's
                                // result or, when that request failed, the sku id put there by
                                // getGoodsInfo.
                                String coupon_url = String.valueOf(hashMap.get("shortURL"));
                                if (TextUtils.isEmpty(coupon_url) || "null".equals(coupon_url)) {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                ClipData myClip;
                                myClip = ClipData.newPlainText("text", coupon_url);
                                myClipboard.setPrimaryClip(myClip);
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

                                // Stored under the same tbk_pwd key as the other codes, since
                                // onBindViewHolder reads only that key.
                                list.get(msg.arg1).put("tbk_pwd", coupon_url);
                                notifyItemChanged(msg.arg1);
                            } catch (Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 31://拼多多
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent_31 = new Intent(context, ShopPddInfoactivity.class);
                            intent_31.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent_31);
                        } else {
                            try {
                                HashMap hashMap = (HashMap) msg.obj;
                                // For code 31 the copied link is the item's coupon_url.
                                String coupon_url = String.valueOf(hashMap.get("coupon_url"));
                                if (TextUtils.isEmpty(coupon_url) || "null".equals(coupon_url)) {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                ClipData myClip;
                                myClip = ClipData.newPlainText("text", coupon_url);
                                myClipboard.setPrimaryClip(myClip);
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

                                list.get(msg.arg1).put("tbk_pwd", coupon_url);
                                notifyItemChanged(msg.arg1);
                            } catch (Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Failure code sent by getGoodsInfo for both buy and copy requests; it only
                    // dismisses the dialog and shows the copy-failed toast.
                    case -1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // The callback always reports the message as unhandled; since the Handler is not
                // subclassed, its default handleMessage then does nothing more.
                return false;
            }
        });
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row inflates dailygoodscontent_layout_item without attaching it, as RecyclerView
        // attaches the view itself.
        View view = mInflater.inflate(R.layout.dailygoodscontent_layout_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Holders are reused, so every bind rebuilds the image and data lists from scratch.
        viewHolder.dailygoods_layout_nine_grid.setIsShowAll(true);
        final HashMap maps = list.get(position);
        // items may be absent for form type "3", which never reads it on this path; every other
        // form type calls items.size() and needs it non-null.
        final ArrayList<HashMap> items = (ArrayList<HashMap>) maps.get("items");
        ArrayList<String> imgurls = new ArrayList<>();
        ArrayList<HashMap> datas = new ArrayList<>();
        // type stays 0 unless the first item's from_id parses as an int; 0 falls to the default
        // case below, which hides the source logo.
        int type = 0;
        final String form_type = String.valueOf(maps.get("type"));
        // Form type "3" shows up to two images, article then video, each with the whole row map as
        // its tile data.
        if ("3".equals(form_type)) {
            String article_img = String.valueOf(maps.get("article_img"));
            String video_img = String.valueOf(maps.get("video_img"));
            //图文及视频
            if (!TextUtils.isEmpty(article_img) && !"null".equals(article_img)) {// 图文
                imgurls.add(article_img);
                datas.add(maps);
            }
            if (!TextUtils.isEmpty(video_img) && !"null".equals(video_img)) {// 视频
                imgurls.add(video_img);
                datas.add(maps);
            }
        } else {
            // Form type "2" shows each item's image but gives every tile the row map; the other
            // form types give each tile its own item map.
            if ("2".equals(form_type)) {
                for (int k = 0; k < items.size(); k++) {
                    HashMap hashMap = items.get(k);
                    String url = String.valueOf(hashMap.get("img_url"));
                    imgurls.add(url);
                    datas.add(maps);
                    // Only the first item's from_id sets the source code, e.g. items with from_id
                    // "21" then "11" give type 21.
                    if (k == 0) {
                        try {
                            type = Integer.valueOf(String.valueOf(hashMap.get("from_id")));
                        } catch (Exception e) {
                            Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                        }
                    }
                }
            } else {
                for (int k = 0; k < items.size(); k++) {
                    HashMap hashMap = items.get(k);
                    String url = String.valueOf(hashMap.get("img_url"));
                    imgurls.add(url);
                    datas.add(hashMap);
                    if (k == 0) {
                        try {
                            type = Integer.valueOf(String.valueOf(hashMap.get("from_id")));
                        } catch (Exception e) {
                            Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                        }
                    }
                }
            }
        }
        // The url and data lists stay the same length and order, one data entry per image.
        viewHolder.dailygoods_layout_nine_grid.setUrlList(imgurls);
        viewHolder.dailygoods_layout_nine_grid.setData(datas);

        //预估赚
        if ("0".equals(form_type)) {
            // Only form type "0" gets the buy button, the copy link and the earn label.
            viewHolder.buy_layout.setVisibility(View.VISIBLE);
            float commission_money = 0;
            try {
                // A missing or non-numeric estimated_earn leaves 0 and shows 预估赚￥0.0; a value of
                // "3.5" shows 预估赚￥3.5.
                commission_money = Float.valueOf(String.valueOf(maps.get("estimated_earn")));
            } catch (Exception e) {
            }
            viewHolder.shareTimes.setText(String.valueOf(maps.get("share_num")));
            viewHolder.copy_pl_layout.setVisibility(View.VISIBLE);
            viewHolder.copy_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copying needs a login: an empty TOKEN sends the user to
                    // MyLoginSelectActivity instead.
                    String TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
                    if (TextUtils.isEmpty(TOKEN)) {
                        Intent intent = new Intent(context, MyLoginSelectActivity.class);
                        ((Activity) context).startActivity(intent);
                        return;
                    }
                    // TBAUTH defaults to 1, meaning not authorized; while it is 1 the click only
                    // offers the authorization dialog, and confirming starts BaiChuanUtils auth
                    // with AppApplication.OAUTHURL.
                    int taAuth = (Integer) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                    if (1 == taAuth) {//未授权
                        new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                }
                            }
                        }).setTitle("淘宝渠道认证").show();
                        return;
                    }

                    // If items or its first entry can't be read, the request goes out as code 11
                    // with an empty goods id.
                    String goodsId = "";
                    int FormType = 11;
                    // Marks this as a copy so the handler copies a link rather than opening a
                    // detail page.
                    isBuy = false;
                    try {
                        ArrayList<HashMap> items = (ArrayList<HashMap>) maps.get("items");
                        HashMap hashMap2 = items.get(0);
                        goodsId = String.valueOf(hashMap2.get("goods_id"));
                        FormType = Integer.valueOf(String.valueOf(hashMap2.get("from_id")));
                    } catch (Exception e) {
                    }
                    // position is the bind-time position captured by this listener; it travels as
                    // arg1 so the handler can write the copied link back to this row.
                    getGoodsInfo(FormType, goodsId, position);
                }
            });
            // The buy button is bound to the first item only and gets no listener when items is
            // empty.
            viewHolder.buy_layout.setOnClickListener(items.isEmpty() ? null : new OnBuyClickLister(items.get(0), position));
            viewHolder.buy_layout.setVisibility(View.VISIBLE);
            viewHolder.yujizhuan.setText("预估赚￥" + commission_money);
            viewHolder.yujizhuan_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yujizhuan_layout.setVisibility(View.GONE);
            viewHolder.buy_layout.setVisibility(View.GONE);
            viewHolder.shareTimes.setText(String.valueOf(maps.get("share_num")));
            viewHolder.copy_pl_layout.setVisibility(View.GONE);
        }

        String headLogoUrl = String.valueOf(maps.get("head_img"));

        // Both the rounded-corner and the center-crop transforms use a 2dp radius converted to
        // pixels by ScreenTools; the disk cache keeps the transformed resource.
        RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(context).dip2px(2));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(2)));

        GlideUrl glideUrl = null;
        // An empty head_img leaves a null model, so Glide shows the fallback userlogo; a failed
        // load shows the same image through error.
        if (!TextUtils.isEmpty(headLogoUrl)) {
            glideUrl = new GlideUrl(headLogoUrl, new LazyHeaders.Builder()
                    .build());
        }

        Glide.with(context)
                .load(glideUrl)
                .apply(requestOptions)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(viewHolder.user_logo);
        viewHolder.dailygoods_name.setText(String.valueOf(maps.get("nickname")));

        // "created_at" must parse as a long. Anything else leaves the time text empty.
        try {
            Long time = Long.valueOf(String.valueOf(maps.get("created_at")));
            viewHolder.time.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
        } catch (NumberFormatException e) {
            viewHolder.time.setText("");
        }
        viewHolder.dailygoods_name.setText(String.valueOf(maps.get("nickname")));

        viewHolder.dailygoods_form_logo.setVisibility(View.VISIBLE);
        // The source code picks the logo and the hint text; codes 21 and 31 also hide the earn
        // label that form type "0" showed above.
        switch (type) {
            case 11://淘宝
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 12://天猫
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 21://京东
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.jidong_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【京东】即可领券下单");
                viewHolder.yujizhuan_layout.setVisibility(View.GONE);
                break;
            case 31://拼多多
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【拼多多】即可领券下单");
                viewHolder.yujizhuan_layout.setVisibility(View.GONE);
                break;
            // Any other code, including 0 for form type "3", hides the logo and clears the hint.
            default:
                viewHolder.dailygoods_form_logo.setVisibility(View.GONE);
                viewHolder.copy_value.setText("");
                break;
        }


        // A link stored by the handler under tbk_pwd replaces the hint text, so after a copy the
        // row shows what was copied.
        String tbk_pwd = String.valueOf(list.get(position).get("tbk_pwd"));
        if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
            viewHolder.copy_value.setText(tbk_pwd);
        }

        String titleContent = String.valueOf(maps.get("title"));
        // The adapter's handler is passed along with the title text to
        // TextLoadHtmlUtils.setImageText.
        TextLoadHtmlUtils.setImageText(handler, viewHolder.title, titleContent);
        viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press copies the raw title text; returning false leaves the event
                // unconsumed.
                ClipboardUtil.copeValue((Activity) context, titleContent);
                return false;
            }
        });

        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // The statics are cleared first, even for a tap that the debounce below then
                // drops.
                ISSHAREOK = false;
                SHARE_OBJ = null;
                SHARE_POSITION = -1;
                long nowTime = System.currentTimeMillis();
                // Debounce: taps at 0 ms and 600 ms give one share, while a further tap at 1200 ms
                // passes again.
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                    Intent intent = null;
                    // Checks run in order: login, then TBAUTH, then a bound mobile number; only
                    // when all pass is the share message built.
                    int taAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                    try {
                        intent = new Intent();
                        String TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
                        if (TextUtils.isEmpty(TOKEN)) {
                            intent.setClass(context, MyLoginSelectActivity.class);
                        } else if (1 == taAuth) {//未授权
                            new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                    }
                                }
                            }).setTitle("淘宝渠道认证").show();
                        } else if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                            Toast iosToast1 = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                            iosToast1.setGravity(Gravity.CENTER, 0, 0);
                            iosToast1.show();

                            // With one-tap verification available and PHONE_LOGIN_MODE "1" or "2",
                            // binding goes through JpushLoginUtils; otherwise the intent targets
                            // MyLoginMobileActivity in bind mode with jumping disallowed.
                            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                            if (verifyEnable && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                            } else {
                                intent.setClass(context, MyLoginMobileActivity.class);
                                intent.putExtra("isAllowJump", false);//不允许跳转
                                intent.putExtra("isBind", true);//绑定手机号
                            }
                        } else {
                            String json = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
                            Gson gson = new Gson();
                            HashMap map = gson.fromJson(json, HashMap.class);
                            // USERID is passed into every generated share image below.
                            String uid = String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));


                            ArrayList<String> images = new ArrayList<>();
                            // Form type "3" shares the grid's article and video images as they
                            // are.
                            if ("3".equals(form_type)) {
                                images.addAll(imgurls);
                            } else if (items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    try {
                                        HashMap hashMap = items.get(i);
                                        String img = String.valueOf(hashMap.get("img_url"));

                                        String num_iid = String.valueOf(hashMap.get("goods_id"));
                                        String coupon_link = String.valueOf(hashMap.get("coupon_url"));
                                        // An item with both goods_id and coupon_url gets a
                                        // generated share image; an item lacking either shares its
                                        // plain image.
                                        if (!TextUtils.isEmpty(num_iid) && !"null".equals(num_iid) && !TextUtils.isEmpty(coupon_link) && !"null".equals(coupon_link)) {
                                            String types = String.valueOf(maps.get("type"));
                                            if ("0".equals(types)) {
                                                // For form type "0" only the first item gets a
                                                // generated image; later items add their plain image
                                                // and skip generation.
                                                if (i > 0) {//赚商品，只要第一个
                                                    images.add(img);
                                                    continue;
                                                }
                                            }

                                            try {
                                                String from_type = String.valueOf(hashMap.get("from_id"));
                                                String title = String.valueOf(hashMap.get("title"));
                                                String coupon_amount = String.valueOf(hashMap.get("coupon_money"));
                                                String coupon_price = String.valueOf(hashMap.get("coupon_price"));
                                                String origin_price = String.valueOf(hashMap.get("zk_final_price"));
                                                String sales_num = String.valueOf(hashMap.get("volume"));
                                                // GoodService builds the share image from the item's
                                                // id, link, source code, title, prices, sales volume
                                                // and USERID.
                                                String share_img = GoodService.getInstance(context).getShareIamge(num_iid, coupon_link, from_type, title, img, coupon_amount, coupon_price, origin_price, uid, "", sales_num);
                                                images.add(share_img);
                                            } catch (Exception e) {
                                                // the item is left out when no share image can be made
                                            }
                                        } else {
                                            images.add(img);
                                        }
                                    } catch (Exception e) {
                                        // unreadable items are skipped
                                    }
                                }
                            }

                            // The ShareMessage uses the row title as both title and description,
                            // with the collected images.
                            intent.setClass(context, ShareActivity_1.class);
                            ShareMessage object = new ShareMessage();
                            object.setDesc(String.valueOf(maps.get("title")));
                            object.setTitle(String.valueOf(maps.get("title")));
                            object.setImages(images);
                            intent.putExtra("obj", object);
                        }
                    } catch (Exception e) {
                        // Any exception while building ends the click without starting an activity
                        // and with the statics still cleared.
                        Log.e(TAG, "==========ERROR====share======");
                        return;
                    }
                    try {
                        // SHARE_OBJ and SHARE_POSITION are set just before starting, so shareBack
                        // can find this row after the share screen returns; a failed start is only
                        // logged.
                        SHARE_OBJ = maps;
                        SHARE_POSITION = position;
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "==========ERROR====share======");
                    }
                }
            }
        });
    }

    /**
     * Adds one to the shared row's share_num when ISSHAREOK is set and a row is recorded, e.g. "4"
     * becomes 5, stored as an Integer and rebound; a non-numeric count or bad position is ignored.
     * The three statics are cleared in every case, so a second call counts nothing.
     */
    public void shareBack() {
        if (ISSHAREOK && SHARE_POSITION != -1 && SHARE_OBJ != null) {
            try {
                int share_num = Integer.valueOf(String.valueOf(list.get(SHARE_POSITION).get("share_num")));
                share_num++;
                list.get(SHARE_POSITION).put("share_num", share_num);
                notifyItemChanged(SHARE_POSITION);
            } catch (Exception e) {
            }
        }
        ISSHAREOK = false;
        SHARE_POSITION = -1;
        SHARE_OBJ = null;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);

    }


    /**
     * Holds the row's views, each looked up once by id when the holder is created so binds don't
     * search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public ImageView dailygoods_form_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView yujizhuan;
        public TextView title;
        public TextView tuijian_txt;
        public TextView shareTimes;
        public TextView copy_value;
        public Button dailygoods_fuzhi;
        public LinearLayout share_layout;
        public LinearLayout buy_layout;
        public RelativeLayout copy_pl_layout;
        public TextView copy_pl;
        public LinearLayout yujizhuan_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid = (MyNineGridLayout) itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = (ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_form_logo = (ImageView) itemView.findViewById(R.id.dailygoods_form_logo);
            dailygoods_name = (TextView) itemView.findViewById(R.id.dailygoods_name);
            time = (TextView) itemView.findViewById(R.id.time);
            yujizhuan = (TextView) itemView.findViewById(R.id.yujizhuan);
            title = (TextView) itemView.findViewById(R.id.title);
            tuijian_txt = (TextView) itemView.findViewById(R.id.tuijian_txt);
            shareTimes = (TextView) itemView.findViewById(R.id.shareTimes);
            copy_value = (TextView) itemView.findViewById(R.id.copy_value);
            dailygoods_fuzhi = (Button) itemView.findViewById(R.id.dailygoods_fuzhi);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            buy_layout = (LinearLayout) itemView.findViewById(R.id.buy_layout);
            copy_pl_layout = (RelativeLayout) itemView.findViewById(R.id.copy_pl_layout);
            copy_pl = (TextView) itemView.findViewById(R.id.copy_pl);
            yujizhuan_layout = (LinearLayout) itemView.findViewById(R.id.yujizhuan_layout);
        }
    }


    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return (null == list || 0 == list.size()) ? 0 : list.size();
    }

    /***
     * 用于 下单
     */
    class OnBuyClickLister implements View.OnClickListener {

        /**
         * The item map and row position captured at bind time for this buy button.
         */
        private HashMap hashMap;
        private int postion;

        public OnBuyClickLister(HashMap hashMap, int postion) {
            super();
            this.hashMap = hashMap;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Set before the request so the handler opens the detail page when the answer arrives.
            isBuy = true;
            // A from_id that won't parse leaves 11, so the request takes the default path in
            // getGoodsInfo.
            int type = 11;
            try {
                type = Integer.valueOf(String.valueOf(hashMap.get("from_id")));
            } catch (Exception e) {
            }
            String goods_id = String.valueOf(hashMap.get("goods_id"));
            // Only an empty goods_id skips the request.
            if (!TextUtils.isEmpty(goods_id)) {
                getGoodsInfo(type, goods_id, postion);
            }
        }
    }

    private void getGoodsInfo(int type, String id, int listPosition) {
        // The dialog is shown before the request; the handler dismisses it when an answer message
        // arrives.
        loadingDialog.show();
        // Code 21 splits on isBuy, while code 31 and all other codes fetch one detail whatever
        // isBuy is.
        switch (type) {
            case 21://京东

                if (isBuy) {
                    // Buy for code 21 fetches material detail and sends the first data entry with
                    // what 21; arg1 is not set, as the buy branch doesn't read it.
                    GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap hashMaps) {
                            // A missing data list or an unreadable first entry sends -1.
                            if (hashMaps.get("data") != null) {
                                try {
                                    ArrayList<HashMap> data = (ArrayList<HashMap>) hashMaps.get("data");
                                    String origin_id = String.valueOf(data.get(0).get("origin_id"));
                                    if (!TextUtils.isEmpty(origin_id)) {
                                        Message message = new Message();
                                        message.what = type;
                                        message.obj = data.get(0);
                                        handler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    Message message = new Message();
                                    message.what = -1;
                                    handler.sendMessage(message);
                                }
                            } else {
                                Message message = new Message();
                                message.what = -1;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap stringHashMap) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    try {
                        HashMap hashMap = list.get(listPosition);
                        // Copy for code 21 needs the row's coupon_urls; its first entry is sent as
                        // the sku id with goods_link, and an empty list or missing key sends -1.
                        ArrayList<String> coupon_urls = (ArrayList<String>) hashMap.get("coupon_urls");
                        if (coupon_urls.size() > 0) {
                            String sku_id = String.valueOf(coupon_urls.get(0));
                            String goods_link = String.valueOf(list.get(listPosition).get("goods_link"));
                            GoodService.getInstance(context).getJdUri(id, sku_id, goods_link, new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap hashMaps) {
                                    HashMap jsonObject = (HashMap) hashMaps.get("data");
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = jsonObject;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void fail(HashMap stringHashMap) {
                                    // On failure the sku id itself reaches the handler as
                                    // shortURL, so the copy falls back to that value.
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("shortURL", sku_id);
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = hashMap;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                    }
                }
                break;
            case 31://拼多多
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap hashMaps) {
                        // Code 31 sends the data map with the row position for either buy or copy.
                        HashMap hashMap = (HashMap) hashMaps.get("data");
                        if (hashMap != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = hashMap;
                            message.arg1 = listPosition;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap stringHashMap) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            // Every other code, including 11 and 12, uses getGoodsInfoFromId.
            default://淘宝
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap hashMaps) {
                        Message message = new Message();
                        // The answer is sent as 12 only for 12 and as 11 otherwise, e.g. from_id 0
                        // or an unknown code both become 11.
                        message.what = type == 12 ? 12 : 11;
                        message.obj = hashMaps.get("data");
                        message.arg1 = listPosition;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap stringHashMap) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
        }
    }
}
