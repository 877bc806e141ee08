/*
 * Binds a RecyclerView feed of posts, each a HashMap carrying fields such as type, items, title,
 * share_num and tbk_pwd, to an item layout, and handles the copy, buy and share actions on each
 * row. Copy and buy both call getGoodsInfo, which picks a GoodService request by the first item's
 * from_id and posts the result to a Handler; the isBuy flag, set by the click just before the
 * request, tells the Handler whether to open a detail activity or to copy a link to the clipboard
 * and show it in the row. Sharing records the row in the static SHARE_OBJ and SHARE_POSITION
 * before starting an activity. shareBack later reads those two together with ISSHAREOK to add one
 * to that row's share count, then clears all three.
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
 * Adapter over a list of HashMap rows. The rows are mutated in place: tbk_pwd is written after a
 * copy and share_num after a credited share, and each change is followed by notifyItemChanged.
 */
public class MyDailyGoodsContentAdapter extends RecyclerView.Adapter<MyDailyGoodsContentAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Holds the very list object passed to the constructor, not a copy, so writes to its rows are
     * visible to the caller and items the caller adds show up after a notify call.
     */
    private ArrayList<HashMap> list=new ArrayList<>();
    /**
     * Time of the last accepted share click in milliseconds. It is one field for the whole
     * adapter, so the 1000 ms debounce applies across all rows, not per row.
     */
    private long mLastClickTime=0;
    private Context context;
    private String TAG="MyDailyGoodsContentAdapter";//日志标识
    /**
     * Static, so it outlives this adapter instance; shareBack only credits a share when this is
     * true, and it is reset to false both before each share attempt and inside shareBack.
     */
    public static boolean ISSHAREOK=false;//标识是否要刷新当前页面效果
    /**
     * The row map recorded when a share click starts an activity; shareBack requires it to be
     * non-null before it updates anything.
     */
    public static HashMap SHARE_OBJ;//要分享的对象
    /**
     * Adapter position of the row being shared, or -1 when no share is pending; shareBack uses it
     * to index list and to call notifyItemChanged.
     */
    public static int SHARE_POSITION=-1;//当前要刷新的位置
    /**
     * Set to true by the buy listener and to false by the copy listener just before getGoodsInfo
     * runs. The Handler reads it only when the response arrives, so it reflects whichever of the
     * two clicks happened most recently.
     */
    private boolean isBuy=false;//是否要购买
    /**
     * Shown at the start of every getGoodsInfo call and dismissed by each Handler case that
     * receives a result or failure.
     */
    private LoadingDialog loadingDialog;//loading
    private Handler handler;

    /**
     * Creates the loading dialog and the result Handler once per adapter. The Handler built
     * without an explicit Looper is bound to the Looper of the thread running this constructor, so
     * the adapter has to be created on a thread that has one.
     */
    public MyDailyGoodsContentAdapter(final Context context, ArrayList<HashMap> newList) {
        this.list =newList;
        this.context=context;
        mInflater = LayoutInflater.from(context);
        loadingDialog=new LoadingDialog(context, R.style.common_dialog);
        // Receives every getGoodsInfo outcome. The what field carries -1 for failure or the source
        // code (11, 12, 21, 31), obj carries the goods map and arg1 carries the list position to
        // update.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The Taobao, Tmall, JD and Pinduoduo cases differ only in the target activity and
                // in which key of the response holds the link: tbk_pwd, shortURL or coupon_url.
                switch (msg.what) {
                    case -1://获取信息失败
                        if (loadingDialog!=null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // The same copy-failed toast is shown for a failure on the buy path too,
                        // since -1 carries no hint of which action started the request.
                        Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        break;

                    case 11://淘宝
                    case 12://天猫
                        if (loadingDialog!=null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // On the buy path the whole response map is handed to the detail activity
                        // under the "good" extra; nothing on the row changes.
                        if (isBuy) {
                            Intent intent=new Intent(context,ShopTaobaoInfoactivity.class);
                            intent.putExtra("good",(HashMap)msg.obj);
                            context.startActivity(intent);
                        } else {
                            try {
                                HashMap entity=(HashMap)msg.obj;

                                // String.valueOf turns a missing key into the text "null", so the
                                // check below rejects both an empty value and the "null" string
                                // before copying.
                                String coupon_share_url=String.valueOf(entity.get("tbk_pwd"));
                                if (!TextUtils.isEmpty(coupon_share_url) && !"null".equals(coupon_share_url)) {
                                    ClipboardManager myClipboard;
                                    myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData myClip = ClipData.newPlainText("text", coupon_share_url);
                                    myClipboard.setPrimaryClip(myClip);
                                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                                    // Caches the link on the row under tbk_pwd, which
                                    // onBindViewHolder reads to replace the hint text in
                                    // copy_value; notifyItemChanged triggers that rebind. A bad
                                    // arg1 throws here and ends in the copy-failed toast.
                                    list.get(msg.arg1).put("tbk_pwd",coupon_share_url);
                                    notifyItemChanged(msg.arg1);
                                } else {
                                    Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                            }

                        }

                        break;

                    case 21://京东

                        if (loadingDialog!=null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent=new Intent(context,ShopJingDongInfoactivity.class);
                            intent.putExtra("good",(HashMap)msg.obj);
                            context.startActivity(intent);
                        } else {
                            try {
                                HashMap entity=(HashMap)msg.obj;
                                // JD responses carry the link under shortURL, but it is still
                                // stored on the row under tbk_pwd so that binding reads one key
                                // for every source.
                                String coupon_share_url=String.valueOf(entity.get("shortURL"));
                                if (!TextUtils.isEmpty(coupon_share_url) && !"null".equals(coupon_share_url)) {
                                    //获取剪贴板管理器：
                                    ClipboardManager myClipboard;
                                    myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    /// Creates a new text clip to put on the clipboard
                                    ClipData myClip = ClipData.newPlainText("text", coupon_share_url);
                                    //把数据集设置（复制）到剪贴板
                                    myClipboard.setPrimaryClip(myClip);
                                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                                    list.get(msg.arg1).put("tbk_pwd",coupon_share_url);
                                    notifyItemChanged(msg.arg1);
                                } else {
                                    Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;

                    case 31://拼多多

                        if (loadingDialog!=null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent=new Intent(context,ShopPddInfoactivity.class);
                            intent.putExtra("good",(HashMap)msg.obj);
                            context.startActivity(intent);
                        } else {
                            try {
                                HashMap entity=(HashMap)msg.obj;
                                // Pinduoduo responses carry the link under coupon_url; as in the
                                // other cases it is cached under tbk_pwd.
                                String coupon_share_url=String.valueOf(entity.get("coupon_url"));
                                if (!TextUtils.isEmpty(coupon_share_url) && !"null".equals(coupon_share_url)) {
                                    //获取剪贴板管理器：
                                    ClipboardManager myClipboard;
                                    myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    /// Creates a new text clip to put on the clipboard
                                    ClipData myClip = ClipData.newPlainText("text", coupon_share_url);
                                    //把数据集设置（复制）到剪贴板
                                    myClipboard.setPrimaryClip(myClip);
                                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                                    list.get(msg.arg1).put("tbk_pwd",coupon_share_url);
                                    notifyItemChanged(msg.arg1);
                                } else {
                                    Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which here
                // is the default that does nothing.
                return false;
            }
        });
    }

    /**
     * Only delegates to the superclass, so a view that cannot be recycled is dropped rather than
     * kept.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {

        return super.onFailedToRecycleView(holder);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params are resolved.
        return new ViewHolder(mInflater.inflate(R.layout.dailygoodscontent_layout_item_new, parent, false));
    }

    /**
     * Rebuilds the whole row from its map on every bind, including listeners, which capture this
     * bind's position and items list.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final HashMap entity=list.get(position);

        // For any type other than "3" the loops below call items.size(), so those rows must carry
        // an items list; type "3" rows do not read it while binding.
        final ArrayList<HashMap> items = (ArrayList<HashMap>) entity.get("items");
        // Image URLs gathered here are only read by the share click, and only for type "3" rows.
        final ArrayList<String> imgurls=new ArrayList<>();
        ArrayList<HashMap> datas=new ArrayList<>();
        // Source code of the first item, kept in a one-element array. It stays 0 when there are no
        // items or when from_id is not an integer, and 0 falls to the default case that hides the
        // source logo.
        final int[] from_type = {0};
        final String form_type=String.valueOf(entity.get("type"));
        // Type "3" rows take their share images from the row itself (article_img and video_img),
        // skipping any that are empty or "null".
        if ("3".equals(form_type)) {
          String article_img=String.valueOf(entity.get("article_img"));//视频封面图
          String video_img=String.valueOf(entity.get("video_img"));//视频链接
            if (!TextUtils.isEmpty(article_img) &&!"null".equals(article_img)) {
                imgurls.add(article_img);
                datas.add(entity);
            }
            if (!TextUtils.isEmpty(video_img) && !"null".equals(video_img) ) {
                imgurls.add(video_img);
                datas.add(entity);
            }
        } else if ("2".equals(form_type)) {
            for (int i = 0; i < items.size(); i++) {
                HashMap map=items.get(i);
                String img_url=String.valueOf(map.get("img_url"));//封面图
                imgurls.add(img_url);
                datas.add(entity);
                //取单个商品的type
                if (i==0) {
                    try {
                        from_type[0] =Integer.valueOf(String.valueOf(map.get("from_id")));
                    } catch (Exception e) {
                        Log.i("ERROR","===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                    }
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                HashMap map=items.get(i);
                String img_url=String.valueOf(map.get("img_url"));//封面图
                imgurls.add(img_url);
                datas.add(map);
                //取单个商品的type
                if (i==0) {
                    try {
                        from_type[0] =Integer.valueOf(String.valueOf(map.get("from_id")));
                    } catch (Exception e) {
                        Log.i("ERROR","===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                    }
                }
            }
        }
        // Only type "0" rows show the buy button, the copy button and the estimated earnings; the
        // else branch hides all three so that a recycled view does not keep them.
        if ("0".equals(form_type)) {
            viewHolder.buy_layout.setVisibility(View.VISIBLE);
            // Defaults to 0 when estimated_earn is missing or not a number; for example "3.5"
            // displays as 预估赚￥3.5, while a parse failure displays 预估赚￥0.0.
            float dailygoods_yujizhuan=0;
            try {
                dailygoods_yujizhuan=Float.valueOf(String.valueOf(entity.get("estimated_earn")));
            } catch (Exception e) {
            }

            viewHolder.shareTimes.setText(String.valueOf(entity.get("share_num")));

            viewHolder.copy_pl_layout.setVisibility(View.VISIBLE);
            viewHolder.copy_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy action requires a stored TOKEN; without one it opens the login
                    // selection screen and sends no request.
                    String token = String.valueOf(SharedPreferencesUtils.get(context,
                            "TOKEN", ""));
                    if (TextUtils.isEmpty(token)) {
                        //还未登陆，所以需要登陆
                        Intent intent = new Intent(context, MyLoginSelectActivity.class);
                        ((Activity)context).startActivity(intent);
                        return;
                    }
                    // TBAUTH defaults to 1, which the code treats as not yet authorized, so a
                    // missing value also brings up the authorization dialog; confirming calls
                    // BaiChuanUtils auth with AppApplication.OAUTHURL.
                    int tbAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                    if (1 == tbAuth) {
                        //当前淘宝未授权
                        new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    //确认去认证
                                    BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                }
                            }
                        }).setTitle("淘宝渠道认证").show();
                        return;
                    }
                    // Must be cleared before the request so that the Handler copies the link
                    // instead of opening a detail screen.
                    isBuy=false;
                    // If items is empty or from_id is not an integer, the request goes out with
                    // type 11 and whatever goods_id was read so far, possibly the empty string.
                    int form_type_int=11;
                    String goods_id="";
                    try {
                        HashMap itemObj=items.get(0);
                         goods_id=String.valueOf(itemObj.get("goods_id"));
                         form_type_int=Integer.valueOf(String.valueOf(itemObj.get("from_id")));

                    } catch (Exception e) {

                    }
                    getGoodsInfo(form_type_int,goods_id,position);

                }
            });
            // Builds the buy listener with items.get(0) during binding, so a type "0" row with no
            // items throws here.
            viewHolder.buy_layout.setOnClickListener(new OnBuyClickLister(items.get(0),position));
            viewHolder.buy_layout.setVisibility(View.VISIBLE);
            viewHolder.yujizhuan.setText("预估赚￥"+dailygoods_yujizhuan);
            viewHolder.yujizhuan_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yujizhuan_layout.setVisibility(View.GONE);
            viewHolder.buy_layout.setVisibility(View.GONE);
            viewHolder.shareTimes.setText(String.valueOf(entity.get("share_num")));

            viewHolder.copy_pl_layout.setVisibility(View.GONE);
        }

        //头像
        String head_img = String.valueOf(entity.get("head_img"));
        // Rounds avatar corners by 2 dp, converted to pixels via ScreenTools, and keeps decoded
        // resources in the disk cache.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(2));
        //通过RequestOptions扩展功能
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(2)));
        // When head_img is empty the model stays null and Glide shows the fallback image; a URL
        // that fails to load shows the error image, and both are userlogo.
        GlideUrl cookie = null;
        if (!TextUtils.isEmpty(head_img)) {
            cookie = new GlideUrl(head_img, new LazyHeaders.Builder().build());
        }
        Glide.with(context).load(cookie).apply(options).error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo).into(viewHolder.user_logo);
        viewHolder.dailygoods_name.setText(String.valueOf(entity.get("nickname")));
        //转换时间
        try {
            // A created_at that is missing or not a whole number throws NumberFormatException and
            // leaves the time empty, so a recycled view never shows an older row's time.
            Long created_at=Long.valueOf(String.valueOf(entity.get("created_at")));
            viewHolder.time.setText(DateUtils.longToString(created_at,"yyyy-MM-dd HH:mm:ss"));
        } catch (NumberFormatException e) {
            viewHolder.time.setText("");
        }
        viewHolder.dailygoods_name.setText(String.valueOf(entity.get("nickname")));

        // Visibility is reset on every bind because the default case below hides the logo, and a
        // recycled view would otherwise stay hidden.
        viewHolder.dailygoods_form_logo.setVisibility(View.VISIBLE);
        switch (from_type[0]) {
            case 11://淘宝
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 12://天猫
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            // JD and Pinduoduo rows hide the earnings layout even when the type "0" branch above
            // made it visible.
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
            default:
                viewHolder.dailygoods_form_logo.setVisibility(View.GONE);
                viewHolder.copy_value.setText("");
                break;
        }
        // A link cached by a copy action takes precedence over the hint text chosen above.
        String tbk_pwd=String.valueOf(list.get(position).get("tbk_pwd"));
        if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
            viewHolder.copy_value.setText(tbk_pwd);
        }
         String title=String.valueOf(entity.get("title"));
        // Passes the adapter's Handler along with the raw title text and the target TextView.
        TextLoadHtmlUtils.setImageText(handler,viewHolder.title,title);

        final String titleContent=title;
        // A long press copies the raw title text; returning false leaves the event unconsumed.
        viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardUtil.copeValue((Activity) context,titleContent);
                return false;
            }
        });

        // Share flow: debounce, then log in, authorize, bind a phone number or open the share
        // screen, depending on the stored TOKEN, TBAUTH and MOBILE values.
        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(View view) {
                // Clears any pending share record before each click, including clicks the debounce
                // then ignores, so an older share is never credited to this one.
                ISSHAREOK=false;
                SHARE_OBJ=null;
                SHARE_POSITION=-1;
                long currentTime = System.currentTimeMillis();
                // Accepts a click only if more than 1000 ms have passed since the last accepted
                // one; for example with a click accepted at 5000, a click at 5800 is ignored and
                // one at 6100 is accepted.
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                    int tbAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                    try {
                        Intent intent = new Intent();
                        String token = String.valueOf(SharedPreferencesUtils.get(context,
                                "TOKEN", ""));
                        // With no token the intent targets the login screen and still reaches the
                        // code below, which records this row as SHARE_OBJ and SHARE_POSITION
                        // before starting it.
                        if (TextUtils.isEmpty(token)) {
                            //还未登陆 所以需要登陆
                            intent.setClass(context, MyLoginSelectActivity.class);
                        } else {
                            if (1 == tbAuth) {
                                //当前淘宝未授权
                                new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            //确认去认证
                                            BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                        }
                                    }
                                }).setTitle("淘宝渠道认证").show();
                                return;
                            }
                            String mobile = String.valueOf(SharedPreferencesUtils.get(context,
                                    "MOBILE", ""));
                            // A logged-in user without a stored MOBILE must bind a phone number
                            // first. When JVerificationInterface reports the feature available and
                            // PHONE_LOGIN_MODE is "1" or "2", binding goes through JpushLoginUtils
                            // and no activity is started here.
                            if (TextUtils.isEmpty(mobile)) {
                                //手机号为空,已登陆但是未绑定手机号，所以需要先登陆、绑定手机号
                                //还要加上提示
                                Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                boolean isInit = JVerificationInterface.checkVerifyEnable(context);
                                if (isInit && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                                    //请求运营商
                                    JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                                    return;
                                }
                                // Otherwise the phone binding screen opens with isBind true and
                                // isAllowJump false.
                                intent.setClass(context, MyLoginMobileActivity.class);
                                intent.putExtra("isAllowJump", false);
                                intent.putExtra("isBind", true);
                            } else {
                                //打开全民分享activity 分享
                                String userinfo_string = String.valueOf(SharedPreferencesUtils.get(context,
                                        "USERINFO", ""));
                                HashMap user_info = (new Gson()).fromJson(userinfo_string, HashMap.class);
                                String user_id = String.valueOf(SharedPreferencesUtils.get(context,
                                        "USERID", ""));
                                ArrayList<String> images = new ArrayList<>();
                                // Type "3" rows share the cover and video URLs gathered at bind
                                // time; other rows build one image per item.
                                if ("3".equals(form_type)) {
                                    images.addAll(imgurls);

                                } else if (items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        // An exception on one item skips only that item, so the
                                        // image list can be shorter than items.
                                        try {
                                            HashMap map = items.get(i);
                                            String thumb = String.valueOf(map.get("img_url"));
                                            String goods_id = String.valueOf(map.get("goods_id"));
                                            String ss_url = String.valueOf(map.get("coupon_url"));
                                            // Only items with both goods_id and coupon_url get a
                                            // generated share image from
                                            // GoodService.getShareIamge; the others contribute
                                            // their plain thumbnail.
                                            if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id) && !TextUtils.isEmpty(ss_url) && !"null".equals(ss_url)) {
                                                String from_type = String.valueOf(entity.get("type"));
                                                //type为0时只有第一个商品生成分享图
                                                if ("0".equals(from_type) && i > 0) {
                                                    images.add(thumb);
                                                    continue;
                                                }
                                                // From here from_type holds the item's from_id and
                                                // is passed to getShareIamge along with the item's
                                                // price, coupon and volume fields and the stored
                                                // USERID.
                                                from_type = String.valueOf(map.get("from_id"));
                                                String des = String.valueOf(map.get("title"));//文案
                                                String coupon_money = String.valueOf(map.get("coupon_money"));
                                                String coupon_price = String.valueOf(map.get("coupon_price"));
                                                String orgin_price = String.valueOf(map.get("zk_final_price"));
                                                String volume = String.valueOf(map.get("volume"));


                                                GoodService instance = GoodService.getInstance(context);
                                                String imageUrl = instance.getShareIamge(goods_id, ss_url, from_type, des, thumb, coupon_money, coupon_price, orgin_price, user_id, "", volume);
                                                images.add(imageUrl);
                                            } else {
                                                images.add(thumb);
                                            }

                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // The row title is used as both title and description, and the
                                // ShareMessage travels to ShareActivity_1 as the "obj" extra.
                                intent.setClass(context, ShareActivity_1.class);
                                ShareMessage shareMessage = new ShareMessage();
                                shareMessage.setDesc(String.valueOf(entity.get("title")));
                                shareMessage.setTitle(String.valueOf(entity.get("title")));
                                shareMessage.setImages(images);
                                intent.putExtra("obj", shareMessage);
                            }


                        }
                        // Recorded for whichever intent was chosen, whether login, phone binding
                        // or share, just before it starts; shareBack reads these two values later.
                        SHARE_OBJ=entity;
                        SHARE_POSITION =position;
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Any exception in the flow, such as a context that is not an Activity or
                        // an intent with no target, is only logged, and no activity starts.
                        Log.e(TAG, "==========ERROR====share======");
                    }

                }
            }

        });

    }
    /**
     * Credits one share to the recorded row when ISSHAREOK is true and both SHARE_POSITION and
     * SHARE_OBJ are set, then resets all three statics whether or not it credited anything.
     */
    public void shareBack() {
        if (ISSHAREOK && SHARE_POSITION!=-1 && SHARE_OBJ!=null) {
            //分享成功
            //进行刷新
            try {
                //分享次数+1
                int shareTimes=Integer.valueOf(String.valueOf(list.get(SHARE_POSITION).get("share_num")));
               // share_num may be stored as text or as a number, since String.valueOf reads
               // either; for example "7" becomes 8 and is written back as an Integer. A missing or
               // non-numeric value throws, and the row is left as it was.
               shareTimes++;
               list.get(SHARE_POSITION).put("share_num",shareTimes);

                notifyItemChanged(SHARE_POSITION);

            } catch (Exception e) {

            }
        }

            // Resetting here means a second shareBack call cannot count the same share twice.
            ISSHAREOK=false;
             SHARE_POSITION=-1;
            SHARE_OBJ=null;

    }

    /**
     * Only delegates; the listeners are replaced on the next bind anyway.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }
    /**
     * Buy click listener holding the first item of the row and the adapter position captured at
     * bind time.
     */
    class OnBuyClickLister implements View.OnClickListener {
        private HashMap hashMap;
        private int postion;
        public OnBuyClickLister(HashMap hashMap, int postion){
            this.hashMap = hashMap;
            this.postion =postion;
        }

        @Override
        public void onClick(View v) {
            // Makes the Handler open a detail screen once the response arrives.
            isBuy =true;
            // Falls back to 11 when from_id is missing or not an integer, which sends the request
            // down the default path in getGoodsInfo.
            int type = 11;
            try {
                type = Integer.valueOf(String.valueOf(hashMap.get("from_id")));
            } catch (Exception e) {

            }
            String goods_id = String.valueOf(hashMap.get("goods_id"));
            // A missing goods_id becomes the text "null", which is not empty, so only an empty id
            // stops the request.
            if(!TextUtils.isEmpty(goods_id))
                getGoodsInfo(type, goods_id,postion);
        }
    }
    /**
     * Shows the loading dialog and starts one GoodService request chosen by type. Every outcome is
     * posted as a Message to the Handler, which dismisses the dialog and acts on isBuy;
     * listPosition rides along as arg1 wherever the copy path needs it.
     */
    private void getGoodsInfo(final int type, String id, final int listPosition){
        loadingDialog.show();
        switch (type){
            case 11://淘宝
            case 12://天猫
            // default shares this branch, so any code other than 21 or 31 is looked up through
            // getGoodsInfoFromId.
            default:
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        Message message = new Message();
                        // Only 12 keeps its own code; 11 and any unknown type become 11, and the
                        // Handler treats 11 and 12 the same way.
                        message.what = type == 12 ? 12 : 11;
                        // The Handler reads tbk_pwd from this map on the copy path, or passes the
                        // whole map to the detail screen on the buy path.
                        message.obj = map.get("data");
                        message.arg1 = listPosition;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap map) {

                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 21://京东

                // On the buy path, JD details come from getmaterial_detail and only the first
                // element of the data list is forwarded; arg1 is not set because the buy branch
                // does not read it.
                if (isBuy) {
                    GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap map) {
                            if (map.get("data") != null) {
                                try {
                                    // A data value that is not a list, or an empty list, throws
                                    // here and is reported as failure (-1).
                                    HashMap map1 = ((ArrayList<HashMap>) map.get("data")).get(0);
                                    String url = String.valueOf(map1.get("origin_id"));
                                    if(TextUtils.isEmpty(url)){

                                    }else {
                                        Message message = new Message();
                                        message.what = type;
                                        message.obj =(((ArrayList<HashMap>) map.get("data")).get(0));
                                        handler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    Message message = new Message();
                                    message.what = -1;
                                    handler.sendMessage(message);
                                }
                            } else {
                                Message message = new Message();
                                message.what =-1;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap map) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    try {
                        // On the copy path the links come from the row itself: the first entry of
                        // coupon_urls and the row's goods_link. A missing coupon_urls list throws
                        // and ends in -1.
                        ArrayList<String> coupon_urls=(ArrayList<String>)list.get(listPosition).get("coupon_urls");
                        if (coupon_urls.size()>0) {
                            final String coupon_url=String.valueOf(coupon_urls.get(0));
                            String goods_link=String.valueOf(list.get(listPosition).get("goods_link"));
                            GoodService.getInstance(context).getJdUri(id, coupon_url, goods_link, new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap map) {

                                    HashMap jsonObject = (HashMap) map.get("data");
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = jsonObject;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void fail(HashMap map) {

                                    //获取失败 直接弹出推广链接
                                    HashMap map1=new HashMap<>();
                                    // If converting the link fails, the raw coupon URL is still
                                    // posted under shortURL, so the copy succeeds with the
                                    // unconverted link.
                                    map1.put("shortURL",coupon_url);
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = map1;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }
                            });
                        } else {
                            // An empty coupon_urls list leaves nothing to convert, so the request
                            // is reported as failed.
                            handler.sendEmptyMessage(-1);
                        }

                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                    }

                }
                break;
            case 31://拼多多
                // Pinduoduo details are posted only when the response has a non-null data map; the
                // copy path then reads coupon_url from it.
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {

                    @Override
                    public void success(HashMap map) {

                        HashMap jsonObject = (HashMap) map.get("data");
                        if (jsonObject != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = jsonObject;
                            message.arg1 = listPosition;
                            handler.sendMessage(message);
                        }

                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
        }
    }


    /**
     * Uses the adapter position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (list == null) {
            return 0;
        }

        if (list.size() == 0) {
            return 0;
        }

        return list.size();
    }


    /**
     * 操作ViewHolder和初始化控件
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public ImageView  dailygoods_form_logo;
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

        /**
         * Looks up every child view once per holder, so binding does not search the view tree
         * again; the casts require the layout to use the matching widget classes for these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid=itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = (ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_form_logo=(ImageView)itemView.findViewById(R.id.dailygoods_form_logo);
            dailygoods_name=(TextView) itemView.findViewById(R.id.dailygoods_name);
            time=(TextView) itemView.findViewById(R.id.time);
            yujizhuan=(TextView) itemView.findViewById(R.id.yujizhuan);
            title=(TextView) itemView.findViewById(R.id.title);
            tuijian_txt = itemView.findViewById(R.id.tuijian_txt);
            shareTimes=(TextView) itemView.findViewById(R.id.shareTimes);
            copy_value=(TextView)itemView.findViewById(R.id.copy_value);
            dailygoods_fuzhi=(Button)itemView.findViewById(R.id.dailygoods_fuzhi);
            share_layout=(LinearLayout)itemView.findViewById(R.id.share_layout);
            buy_layout=(LinearLayout)itemView.findViewById(R.id.buy_layout);
            copy_pl_layout=(RelativeLayout)itemView.findViewById(R.id.copy_pl_layout);
            copy_pl=(TextView)itemView.findViewById(R.id.copy_pl);
            yujizhuan_layout=(LinearLayout)itemView.findViewById(R.id.yujizhuan_layout);
        }
    }



}
