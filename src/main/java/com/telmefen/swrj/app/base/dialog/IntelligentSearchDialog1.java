/*
 * Shows a full-screen dialog anchored to the bottom, built from a map of search content, and opens
 * either a goods detail screen or a goods search when a button is tapped. The constructor that
 * takes the map stores it, onCreate binds the views and calls initData, and updateContentValue can
 * refill the same views later. initData runs in one of two modes: a goods card when the map holds
 * an "obj" map, or plain text otherwise. The mode is kept only in the button labels and in the tag
 * on look_goods_txt, which onClick reads back. When the map's "isqingchu" value is "1", the view,
 * search and skip buttons also clear the clipboard before dismissing.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.view.marqueeText;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;

import java.util.HashMap;

public class IntelligentSearchDialog1 extends Dialog implements View.OnClickListener {


    private View v_view;
    private TextView look_goods_txt;
    private TextView search_goods_txt;
    private LinearLayout search_goods_bt_layout;
    private LinearLayout look_goods_bt_layout;
    private TextView tv_content;
    /**
     * Context the dialog was created with; onClick starts activities from it and casts it to
     * BaseActivity for the auth prompt.
     */
    private Context mContext;
    private RelativeLayout ll_dialog;
    private ImageView iv_closeWin;
    private LinearLayout search_goods_layout;
    private ImageView good_logo;
    private TextView good_title;
    private TextView goods_coupon_money;
    private marqueeText yuguzhuang;
    private TextView home_tuijian_jiage;
    private ImageView form_img;
    private TextView zhuanlian_txt;
    private LinearLayout zhuanlian_layout;
    /**
     * Map supplied by the caller; initData reads the keys "obj", "isqingchu", "convert_str" and
     * "str". The other constructors leave it null, so initData then changes nothing and the views
     * keep their layout defaults.
     */
    private HashMap searchContent=null;
    /**
     * Holds "1" when the clipboard should be cleared after a search or view action. It is read
     * with String.valueOf, so a missing key becomes "null" and clearing stays off.
     */
    String isqingchu="0";
    public IntelligentSearchDialog1(Context context) {
        super(context);
        mContext = context;
    }

    public IntelligentSearchDialog1(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Used when search content is available; the dialog is always built with the common_dialog
     * style here.
     */
    public IntelligentSearchDialog1(Context context, int themeResId, HashMap searchContent) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.searchContent=searchContent;

    }
    protected IntelligentSearchDialog1(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this has to
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_intelligent_search_1);
        changeDialogStyle();
        setCanceledOnTouchOutside(true);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData(searchContent);
    }

    /**
     * Values are read through String.valueOf, so a missing key yields the text "null". That is why
     * several checks compare against "null" as well as against an empty string.
     */
    private void initData(HashMap searchContent) {
        if(searchContent!=null){
            HashMap goodInfo=null;
            try {
                // A non-map "obj" throws here and is ignored, which leaves goodInfo null and
                // selects plain-text mode.
                goodInfo=(HashMap)searchContent.get("obj");
            }catch (Exception e){

            }

            try {
                isqingchu= String.valueOf(searchContent.get("isqingchu"));
            }catch (Exception e){

            }

            if(goodInfo!=null){
                //商品详情
                search_goods_layout.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                look_goods_txt.setText("查看商品");
                // The goods map travels on this tag so onClick can later read its title and type.
                // The labels set here are compared literally in onClick, so changing a label's
                // text means changing it in both places.
                look_goods_txt.setTag(goodInfo);
                search_goods_txt.setText("搜索相似商品");
                String convert_str=String.valueOf(searchContent.get("convert_str"));
                // The conversion row is shown only when "convert_str" is present and not "null";
                // otherwise it is hidden, so a refill also hides a row left over from earlier
                // data.
                if(!TextUtils.isEmpty(convert_str)&&!"null".equals(convert_str)){
                    zhuanlian_txt.setText(convert_str);
                    zhuanlian_layout.setVisibility(View.VISIBLE);
                }else {
                    zhuanlian_layout.setVisibility(View.GONE);
                }

                String searchvalue=String.valueOf(searchContent.get("str"));
                tv_content.setText(searchvalue);
                //加载图片需要对图片进行圆角

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(2));
                // Rounded 2dp corners, resource-only disk caching, no memory cache, and a 300x300
                // pixel target size.
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).override(300, 300);
                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(2)));
                String imageUrl=String.valueOf(goodInfo.get("thumb"));
                // A missing or "null" thumb skips the load, so good_logo keeps whatever image it
                // already shows.
                if(!TextUtils.isEmpty(imageUrl)&&!"null".equals(imageUrl)){
                    GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                            .build());
                    Glide.with(mContext)
                            .load(glideUrl)
                            .apply(options)
                            .override(300, 300)
                            .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(good_logo);
                }

                int type=0;
                try {
                     // Example: "21" parses to 21 and shows the matching source icon. A missing
                     // key becomes "null", Integer.valueOf throws, and type stays 0, so the icon
                     // is hidden.
                     type=Integer.valueOf(String.valueOf(String.valueOf(goodInfo.get("type"))));
                }catch (Exception e){

                }
                //淘宝 天猫 京东，拼多多，唯品会
                if(type!=0){
                    form_img.setBackgroundResource(getShoFormLogo(type));
                    form_img.setVisibility(View.VISIBLE);
                }else {
                    form_img.setVisibility(View.GONE);
                }
                good_title.setText(String.valueOf(goodInfo.get("title")));

                // Code 41 shows the discount value followed by the discount suffix; every other
                // code shows the coupon prefix and amount. A missing value prints as "null".
                if(type==41){
                    goods_coupon_money.setText(goodInfo.get("discount") + "折");
                }else {
                    goods_coupon_money.setText("券￥" + goodInfo.get("coupon_money"));
                }

                // Commission and coupon price are shown without formatting, exactly as their
                // String.valueOf text.
                yuguzhuang.setText("预估赚￥" + goodInfo.get("commission_money"));
                home_tuijian_jiage.setText(String.valueOf(goodInfo.get("coupon_price")));
            }else {
                // In plain-text mode the labels switch to search and skip. A tag left from an
                // earlier goods mode stays on look_goods_txt but is never read, because onClick
                // checks the label first.
                search_goods_layout.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                //商品搜索
                zhuanlian_layout.setVisibility(View.GONE);
                look_goods_txt.setText("搜索商品");
                search_goods_txt.setText("不搜索");
                String searchvalue=String.valueOf(searchContent.get("str"));
                tv_content.setText(searchvalue);
            }
        }
    }

    /**
     * 更新搜索的内容
     */
    public void updateContentValue(HashMap searchContent){
        // The map is stored so that onCreate can use it if the dialog has not been created yet.
        // search_goods_layout is assigned only in initView, so a non-null value means the views
        // exist and can be refilled at once.
        this.searchContent=searchContent;
        if(search_goods_layout!=null){
            //此时dialog已经创建了
            initData(searchContent);
        }
    }


    public void clearClipboard(){
        // Writes the current clip back and then sets the text to null, so the copied text no
        // longer sits on the clipboard. Any exception is printed and swallowed, so the click
        // handling and dismissal still go ahead.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm != null) {
            try {
                cm.setPrimaryClip(cm.getPrimaryClip());
                cm.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changeDialogStyle() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // Full width and height with bottom gravity let the layout cover the whole screen,
                // including its backdrop view.
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }

    }

    /**
     * 获取商品来源
     * 京东21 拼多多31 唯品会41 淘宝：11，天猫12
     *
     * @param type
     * @return
     */
    public int getShoFormLogo(int type) {
        // Maps a source code to its icon resource and reuses the parameter as the result. Unknown
        // codes fall back to the icon for code 11; for example, 41 returns wph_icon.
        switch (type) {
            case 11:
                type = R.mipmap.taobao_icon;
                break;
            case 12:
                type = R.mipmap.tianmao_icon;
                break;
            case 21:
                type = R.mipmap.jidong_icon;
                break;
            case 31:
                type = R.mipmap.pinduoduo_icon;
                break;
            case 41:
                type = R.mipmap.wph_icon;
                break;
            default:
                type = R.mipmap.taobao_icon;
                break;
        }
        return type;
    }

    private void initView() {
        // v_view and iv_closeWin dismiss the dialog. ll_dialog is registered as clickable but has
        // no case in onClick, so taps on it are consumed without any action.
        v_view = findViewById(R.id.v_view);
        ll_dialog = (RelativeLayout) findViewById(R.id.ll_dialog);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_closeWin = (ImageView) findViewById(R.id.iv_closeWin);
        look_goods_txt = (TextView) findViewById(R.id.look_goods_txt);
        search_goods_txt = (TextView) findViewById(R.id.search_goods_txt);
        zhuanlian_txt = (TextView) findViewById(R.id.zhuanlian_txt);
        search_goods_layout = (LinearLayout) findViewById(R.id.search_goods_layout);
        look_goods_bt_layout = (LinearLayout) findViewById(R.id.look_goods_bt_layout);
        look_goods_bt_layout.setOnClickListener(this);
        search_goods_bt_layout = (LinearLayout) findViewById(R.id.search_goods_bt_layout);
        search_goods_bt_layout.setOnClickListener(this);
        zhuanlian_layout=(LinearLayout) findViewById(R.id.zhuanlian_layout);
        zhuanlian_layout.setOnClickListener(this);
        good_logo = (ImageView) findViewById(R.id.good_logo);
        form_img = (ImageView) findViewById(R.id.form_img);
        good_title = (TextView) findViewById(R.id.good_title);
        goods_coupon_money = (TextView) findViewById(R.id.goods_coupon_money);
        yuguzhuang = (marqueeText) findViewById(R.id.yuguzhuang);
        home_tuijian_jiage = (TextView) findViewById(R.id.home_tuijian_jiage);
        v_view.setOnClickListener(this);
        ll_dialog.setOnClickListener(this);
        iv_closeWin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.v_view:
                dismiss();
                break;
          case R.id.zhuanlian_layout:
                // TBAUTH defaults to 1 when unset. With 1, the auth prompt appears and this dialog
                // stays open. Any other value opens the web page at ZHUAN_LIAN_HTML and dismisses.
                // mContext must be a BaseActivity, or the cast throws.
                int taAuth = (int) SharedPreferencesUtils.get(mContext, "TBAUTH", 1);
                if (1 == taAuth) {
                    if (((BaseActivity) mContext).isAlive())
                        new TaoBaoQuanDaoDialog(mContext, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The authorization starts only when the prompt is confirmed,
                                    // using AppApplication.OAUTHURL.
                                    BaiChuanUtils.getInstance(mContext).auth(AppApplication.OAUTHURL);
                                }
                            }
                        }).setTitle("淘宝渠道认证").show();
                }else {
                    Intent intent = new Intent(mContext, AutoTitleWebViewActivity_forApi.class);
                    intent.putExtra("url", Url.getInstance().ZHUAN_LIAN_HTML);
                    mContext.startActivity(intent);

                    dismiss();
                }

                break;
            case R.id.iv_closeWin:
                dismiss();
                break;
            case R.id.search_goods_bt_layout:
                //搜索商品
                if("搜索相似商品".equals(String.valueOf(search_goods_txt.getText()))){
                    // The search-similar label means goods mode. Title and source code come from
                    // the tagged map, and code 11 is kept when the type cannot be parsed.
                    HashMap goodInfo = (HashMap) look_goods_txt.getTag();
                    String title=String.valueOf(goodInfo.get("title"));
                    int type=11;
                    if(goodInfo!=null){
                        try {
                            type=Integer.valueOf(String.valueOf(String.valueOf(goodInfo.get("type"))));
                        }catch (Exception e){

                        }
                    }
                    searchGoods(type,title);
                    if("1".equals(isqingchu)){
                        clearClipboard();
                    }
                }else {
                    //不搜索
                    if("1".equals(isqingchu)){
                        clearClipboard();
                    }
                }
                // Both branches dismiss, so the skip label simply closes the dialog after the
                // optional clipboard clear.
                dismiss();
                break;
            case R.id.look_goods_bt_layout:
               if("查看商品".equals(String.valueOf(look_goods_txt.getText()))){
                   //查看商品
                   HashMap goodInfo = (HashMap) look_goods_txt.getTag();
                   if (goodInfo != null) {
                       int type=0;
                       try {
                           type=Integer.valueOf(String.valueOf(String.valueOf(goodInfo.get("type"))));
                       }catch (Exception e){

                       }
                       // Codes 21, 11, 12 and 31 each open their own detail activity with the map
                       // as the "good" extra. Code 41 opens the web view at WEIPEIHUI_DETAIL_URL
                       // and saves the map as JSON under "weipinhui_goods_detail" instead of
                       // passing an extra. Code 0 opens nothing.
                       if(type!=0){
                           Intent intent = new Intent(mContext, ShopTaobaoInfoactivity.class);
                           switch (type) {
                               case 21:
                                   intent.setClass(mContext, ShopJingDongInfoactivity.class);
                                   intent.putExtra("good", goodInfo);
                                   break;
                               case 11:
                                   intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                                   intent.putExtra("good", goodInfo);
                                   break;
                               case 12:
                                   intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                                   intent.putExtra("good", goodInfo);
                                   break;
                               case 31:
                                   intent.setClass(mContext, ShopPddInfoactivity.class);
                                   intent.putExtra("good", goodInfo);
                                   break;
                               case 41:
                                   intent.setClass(mContext, AutoWebViewActivity1.class);
                                   intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                   SharedPreferencesUtils.put(mContext, "weipinhui_goods_detail", new Gson().toJson(goodInfo));
                                   break;
                           }
                           mContext.startActivity(intent);
                       }
                   }
               }else {
                   //搜索商品
                   int type=11;
                   // Plain mode searches the displayed text with code 11, which selects search tab
                   // 0.
                   searchGoods(type,String.valueOf(tv_content.getText()));
               }
               // Clearing happens in both modes before dismissal, whether or not a screen was
               // opened.
               if("1".equals(isqingchu)){
                   clearClipboard();
               }
               dismiss();
                break;
        }
    }

    private void searchGoods( int type,String searchContent){
        // The keyword goes in the "keywork" extra, and the tab index comes from the source code:
        // 11, 12 and unknown codes give 0, 21 gives 1, 31 gives 2, and 41 gives 3.
        Intent intent = new Intent(mContext, HomeMainSearchActivity.class);
        intent.putExtra("keywork", searchContent);
        switch (type) {
            case 21:
                intent.putExtra("type", 1);
                break;
            case 11:
                intent.putExtra("type", 0);
                break;
            case 12:
                intent.putExtra("type", 0);
                break;
            case 31:
                intent.putExtra("type", 2);
                break;
            case 41:
                intent.putExtra("type", 3);
                break;
            default:
                intent.putExtra("type", 0);
                break;
        }
        mContext.startActivity(intent);
    }
}
