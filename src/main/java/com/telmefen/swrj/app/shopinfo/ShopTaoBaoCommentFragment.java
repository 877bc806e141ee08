/*
 * Shows a product's shop panel and its first buyer review for several marketplaces, chosen by the
 * int field type (11, 12, 21, 31, 41, 51, 61). The host fills it after onCreateView has bound the
 * views. It calls setters such as setGoodInfo, setShopId, setShopUrl, setRid and setOrigin_id, and
 * one of two data-shape variants for each panel: initDpData or initDpData_fromUrl for the shop,
 * and initPlData or initPlDataFormUrl for the review. When a login token is stored, setShopId and
 * onResume ask GoodService for a shop link, and any failure sends message -1 to the handler, which
 * hides the gotoShop button. Taps on gotoShop go by type to either the gated gotoTaobaoShop flow
 * or a brand store page, and one shared timestamp throttles both click handlers.
 */
package com.telmefen.swrj.app.shopinfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.ninegrid.MyNineGridLayout;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopTaoBaoCommentFragment extends BaseFragment {


   @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
   @BindView(R.id.shopcomment_layout_nine_grid)
   public MyNineGridLayout shopcomment_layout_nine_grid;
   @BindView(R.id.shopName)
    public TextView shopName;
   @BindView(R.id.score_1_txt)
   public TextView score_1_txt;
   @BindView(R.id.score_2_txt)
    public   TextView score_2_txt;
   @BindView(R.id.score_3_txt)
    public   TextView score_3_txt;
   @BindView(R.id.score_1)
    public   TextView score_1;
   @BindView(R.id.score_2)
    public   TextView score_2;
   @BindView(R.id.score_3)
    public   TextView score_3;
   @BindView(R.id.totalCount)
    public   TextView totalCount;
   @BindView(R.id.user_logo)
   public ImageView user_logo;
    @BindView(R.id.userName)
   public TextView userName;
    @BindView(R.id.time_goodinfo)
   public TextView time_goodinfo;
    @BindView(R.id.pinglun_content)
   public TextView pinglun_content;
   @BindView(R.id.gotoShop)
    public TextView gotoShop;
   @BindView(R.id.ll_no_pl_detail)
   public LinearLayout ll_no_pl_detail;
   @BindView(R.id.ll_ok_pl_detail)
    public LinearLayout ll_ok_pl_detail;
   @BindView(R.id.ll_no_dp_detail)
   public LinearLayout ll_no_dp_detail;
   @BindView(R.id.ll_ok_dp_detail)
    public LinearLayout ll_ok_dp_detail;
   @BindView(R.id.rl_score1)
    public RelativeLayout rl_score1;
   @BindView(R.id.rl_score2)
    public RelativeLayout rl_score2;
   @BindView(R.id.rl_score3)
    public RelativeLayout rl_score3;

   @BindView(R.id.shopIcon)
    public ImageView shopIcon;
   @BindView(R.id.form_shop_icon_img)
    public ImageView form_shop_icon_img;
   @BindView(R.id.gotoshopgoods_list)
    TextView gotoshopgoods_list;
   @BindView(R.id.score_layout)
    LinearLayout score_layout;
    /**
     * Assigned only by initDpData_fromUrl; gotoShopGoods reads its "shopName" entry for the goods
     * list screen.
     */
    private HashMap shopInfo;


    /**
     * Set by setGoodInfo or initDpData; gotoShopGoods serialises it to JSON, and gotoWeiPinHuiShop
     * reads its "brand" map for the store page.
     */
    private HashMap goodInfo;
    /**
     * Item id appended to the review list URL in lookcomment; when empty, the review tap does
     * nothing.
     */
    private String origin_id;
    /**
     * Created in onCreateView on the thread that builds the view; getShopLink callbacks reach the
     * view only through it, and gotoShopAsWebView posts its navigation on it.
     */
    private Handler handler;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopcommentfragment_layout_new, null);
        unbinder = ButterKnife.bind(this, mView);
        // Message -1 is the only code acted on; it hides gotoShop, and the null check covers a
        // message delivered after the views were unbound.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if(msg.what == -1){
                    if(gotoShop!=null)
                        gotoShop.setVisibility(View.GONE);
                }
                // Returning false lets Handler's own handleMessage run as well, which does nothing
                // extra here.
                return false;
            }
        });
        // The base call runs after binding, but its return value is dropped and the locally
        // inflated mView is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A token read as "" (the default) means not logged in. Refetching on each resume picks up
        // a link after the user returns from the login or bind screens that gotoTaobaoShop opens;
        // getShopLink itself returns early while shopId is empty.
        if(!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))){//已登录
            if(type ==11 || type ==12)
                getShopLink();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void setGoodInfo(HashMap goodInfo) {
        this.goodInfo = goodInfo;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }
    /**
     * Stores type and sets the three brand images. Types 51 and 61 also hide gotoShop because the
     * gotoShop switch has no branch for them. An unknown type sets only the small logo and leaves
     * the other two images as they were.
     */
    public void initShopLogo(int type){
        this.type = type;
        switch (type){
            case 11:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.tb_shop_iocn);
                shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                break;
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.tm_shop_iocn);
                shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.jd_shop_iocn);
                shopIcon.setBackgroundResource(R.mipmap.jingdong_big);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.pdd_shop_iocn);
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_big);
                break;
            case 41:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.wph_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.wph_shop_iocn);
                shopIcon.setBackgroundResource(R.mipmap.logo_wph);
                break;
            case 51:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.kaola_big_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.kaola_shop_icon);
                gotoShop.setVisibility(View.GONE);
                shopIcon.setBackgroundResource(R.mipmap.kaola_big_icon);
                break;
            case 61:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.suning_big_icon);
                form_shop_icon_img.setBackgroundResource(R.mipmap.suning_shop_icon);
                gotoShop.setVisibility(View.GONE);
                shopIcon.setBackgroundResource(R.mipmap.suning_big_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;

        }
    }
    /**
     * Both branches hide the placeholder layout; true shows the filled review layout and false
     * hides both, so the review block disappears when there is nothing to show. initPlDataFormUrl
     * calls it with false for an empty list and with true once it has filled a review.
     */
    public   void setPlDetail(boolean show){
        try{
            if(show){
                ll_no_pl_detail.setVisibility(View.GONE);
                ll_ok_pl_detail.setVisibility(View.VISIBLE);

            }else{
                //设置占位详情布局
                ll_no_pl_detail.setVisibility(View.GONE);
                ll_ok_pl_detail.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same switch for the shop detail layouts. Exceptions, such as views not yet bound, are
     * dropped silently.
     */
    public  void setDpDetail(boolean shwo){
        try{
            if(shwo){
                ll_no_dp_detail.setVisibility(View.GONE);
                ll_ok_dp_detail.setVisibility(View.VISIBLE);
            }else{
                //设置占位详情布局
                ll_no_dp_detail.setVisibility(View.GONE);
                ll_ok_dp_detail.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }
    /**
     * Defaults to 11, so the link fetch and click routing act as type 11 until an init method
     * parses another type. It is sent as a string to GoodService and selects branches in the click
     * handlers.
     */
    private int type = 11;
    /**
     * Shared by gotoShop and lookcomment, so a tap on either one blocks both for the next 1000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Filled by getShopLink and opened by gotoTaobaoShop. Every diversion to login, phone binding
     * or channel auth resets it to "", so a later tap uses only a link fetched again in onResume,
     * or falls back to the web view.
     */
    private String shopLinkUrl = "";
    /**
     * Fallback page opened by gotoShopAsWebView when shopLinkUrl is empty or "null".
     */
    private String shopUrl ="";
    public void setShopUrl(String shopUrl){
        this.shopUrl = shopUrl;
    }
    private String shopId="";
    /**
     * Starts the link fetch at once when logged in, so type should already hold the right
     * marketplace before this is called.
     */
    public void setShopId(String shopId){
        this.shopId = shopId;
        if(!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))){//已登录
            getShopLink();
        }
    }

    /**
     * Channel id; an empty value or the text "null" makes gotoTaobaoShop show the channel auth
     * dialog instead of opening the shop.
     */
    private String rid = "";
    public void setRid(String rid){
        this.rid = rid;
    }

    /**
     * Fills the shop panel from a map with "type", "shopIcon" and a nested "shop" map. For types
     * 11 and 12 with SHOP_LOGO "1" it sets the static logo and returns before the name and scores
     * are touched. Otherwise it reads the shop's icon, name and score list by type and shows at
     * most three scores.
     */
    public void initDpData(HashMap data){
         goodInfo = data;
        try {
            // A missing type gives String.valueOf(null) == "null", which throws
            // NumberFormatException; the catch keeps the previous type and skips initShopLogo.
            type = Integer.valueOf(String.valueOf(data.get("type")));
            initShopLogo(type);
        }catch (Exception e){

        }
        //处理店铺logo
        String from_logo_type = "1";
        try{
            if(AppApplication.SHOPINFO_PAGE_CONFIG!=null){
                from_logo_type = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("SHOP_LOGO"));
            }
            if(type == 11 || type == 12){
                if("1".equals(from_logo_type)){
                    switch (type){
                        case 11:
                            shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                            break;
                        case 12:
                            shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                            break;
                    }
                    return;
                }else{
                    // The later transform call sets the transformations to center-crop followed by
                    // 5 dp corners, so the request crops to fill before it rounds.
                    RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5));

                    RequestOptions requestOptions=RequestOptions
                            .bitmapTransform(roundedCorners)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//配置缓存
                            .skipMemoryCache(false);
                      requestOptions=requestOptions
                              .transform(new CenterCrop(), new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5)));

                    GlideUrl glideUrl =null;
                    try {
                        // GlideUrl throws on an empty string; the catch leaves glideUrl null, and
                        // Glide then shows the fallback drawable for the null model.
                        glideUrl = new GlideUrl(String.valueOf(data.get("shopIcon")),
                                new LazyHeaders.Builder()
                                        .build());
                    }catch (Exception e){

                    }
                    // Decodes at 58 dp square, for example 174 px on a 3.0 density screen.
                    int w_h = ScreenTools.instance(getContext()).dip2px(58);
                    Glide.with(getContext()).load(glideUrl)
                            .override(w_h,w_h)
                            .apply(requestOptions)
                            .fallback(R.mipmap.taobao_big)
                            .error(R.mipmap.taobao_big)
                            .skipMemoryCache(true)
                            .into(shopIcon);
                }
            }
            //处理店铺logo结束
        }catch (Exception e){
            return;
        }
        ArrayList evaluates = new ArrayList<>();
        HashMap shop;
        String shopicon;
        String shopname;
        try{
            // String.valueOf turns missing keys into "null", hence the "null" checks below. Types
            // 41, 51 and 61 use "icon" and "title"; the others use "shopIcon" and "shopName".
            shop = (HashMap) data.get("shop");
            if(type==41){//唯品会
                shopicon = String.valueOf(shop.get("icon"));
                shopname = String.valueOf(shop.get("title"));
                // Type 41 hides the goods list link and restyles gotoShop as a white-text red
                // button pinned right and centred, with a 10 dp right margin; the padding of 8 and
                // 3 is in raw pixels.
                gotoshopgoods_list.setVisibility(View.GONE);
                if(TextUtils.isEmpty(shopname)||"null".equals(shopname)){
                    ll_ok_dp_detail.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = ScreenTools.instance(getContext()).dip2px(10);
                gotoShop.setPadding(8,3,8,3);
                gotoShop.setBackgroundResource(R.drawable.red_bg_11);
                gotoShop.setLayoutParams(layoutParams);
                gotoShop.setTextColor(Color.WHITE);
            }else if(type==51){//考拉
                shopicon = String.valueOf(shop.get("icon"));
                shopname = String.valueOf(shop.get("title"));
                gotoshopgoods_list.setVisibility(View.GONE);
                gotoShop.setVisibility(View.GONE);
                if(TextUtils.isEmpty(shopname)||"null".equals(shopname)){
                    ll_ok_dp_detail.setVisibility(View.GONE);
                }
            }else if(type==61){//苏宁
                shopicon = String.valueOf(shop.get("icon"));
                shopname = String.valueOf(shop.get("title"));
                gotoshopgoods_list.setVisibility(View.GONE);
                gotoShop.setVisibility(View.GONE);
                if(TextUtils.isEmpty(shopname)||"null".equals(shopname)){
                    ll_ok_dp_detail.setVisibility(View.GONE);
                }
            }else {
                shopicon = String.valueOf(shop.get("shopIcon"));
                shopname = String.valueOf(shop.get("shopName"));
            }
        }catch (Exception e){
            // A missing shop map causes an NPE; the whole detail layout is hidden because there is
            // nothing to fill it with.
            try{
                ll_ok_dp_detail.setVisibility(View.GONE);
            }catch (Exception ex){}
            return;
        }
        try{
            // Missing or non-list scores leave evaluates empty, which hides score_layout below.
            evaluates.addAll((ArrayList)shop.get("score"));
        }catch (Exception e){}
        try{
            // Runs only when SHOP_LOGO is not "1"; for types 11 and 12 this second load into
            // shopIcon supersedes the earlier load of data's top-level icon.
            if(!TextUtils.isEmpty(shopicon) && !"null".equals(shopicon) && !"1".equals(from_logo_type)){
                // Clears the static logo set by initShopLogo so it does not show behind the loaded
                // image.
                shopIcon.setBackground(null);
                RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5));

                RequestOptions requestOptions=RequestOptions
                        .bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//配置缓存
                        .skipMemoryCache(false);
                requestOptions=requestOptions
                        .transform(new CenterCrop(), new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5)));

                GlideUrl glideUrl =null;
                try {
                    glideUrl = new GlideUrl(shopicon,
                            new LazyHeaders.Builder()
                                    .build());
                }catch (Exception e){

                }
                // Errors and null models show the small logo from getShopDefLogo for this type.
                Glide.with(getContext()).load(glideUrl).apply(requestOptions).fallback(getShopDefLogo(type))
                        .error(getShopDefLogo(type))
                        .skipMemoryCache(true)
                        .into(shopIcon);
            }
            if(TextUtils.isEmpty(shopname)||"null".equals(shopname)){
            }else{
                shopName.setText(shopname);
            }

            // Scores fill the three slots in order, and any extra scores are ignored. For example,
            // [4.8, 4.6] sets score_1 to "4.8" and score_2 to "4.6" and leaves score_3 unchanged.
            // Unlike initDpData_fromUrl, no colour band is applied here.
            if(evaluates.size()>0 ){
                score_layout.setVisibility(View.VISIBLE);
                if(evaluates.size()>0){
                    String score =String.valueOf(evaluates.get(0));
                    score_1.setText(String.valueOf(score));

                }
                if(evaluates.size()>1){
                    String score =String.valueOf(evaluates.get(1));
                    score_2.setText(String.valueOf(score));

                }
                if(evaluates.size()>2){
                    String score =String.valueOf(evaluates.get(2));
                    score_3.setText(String.valueOf(score));

                }
            }else{
                score_layout.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }
    /**
     * Fills the shop panel from a flat map: "type", a scheme-relative "shopIcon", "shopName" and
     * "evaluates", a list of maps with a "score" each. It does not call initShopLogo. A missing
     * evaluates list throws after the name is set, and the catch stops there.
     */
    public void initDpData_fromUrl(HashMap data) {
        try{
            shopInfo = data;
            String from_logo_type = "-1";
            if(AppApplication.SHOPINFO_PAGE_CONFIG!=null){
                from_logo_type = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("SHOP_LOGO"));
            }
            try {
                type = Integer.valueOf(String.valueOf(data.get("type")));
            }catch (Exception e){

            }

            // Unlike initDpData, the static logo is used for every type when SHOP_LOGO is "1",
            // with unknown types falling back to the type 11 image.
            if ("1".equals(from_logo_type)) {
                switch (type) {
                    case 11:
                        shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                        break;
                    case 12:
                        shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                        break;
                    default:
                        shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                        break;
                }
            }else{
                RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5));

                RequestOptions requestOptions=RequestOptions
                        .bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//配置缓存
                        .skipMemoryCache(false);
                requestOptions=requestOptions
                        .transform(new CenterCrop(), new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5)));

                GlideUrl glideUrl =null;
                try {
                    // Prefixes "http:" so a value such as "//host/a.png" becomes a full URL. A
                    // missing icon becomes "http:null", which fails to load and shows the error
                    // drawable.
                    glideUrl = new GlideUrl("http:"+data.get("shopIcon"),
                            new LazyHeaders.Builder()
                                    .build());
                }catch (Exception e){

                }
                int w_h = ScreenTools.instance(getContext()).dip2px(58);
                Glide.with(getContext()).load(glideUrl)
                        .override(w_h,w_h)
                        .apply(requestOptions)
                        .fallback(R.mipmap.taobao_big)
                        .error(R.mipmap.taobao_big)
                        .skipMemoryCache(true)
                        .into(shopIcon);
            }
            shopName.setText(String.valueOf(data.get("shopName")));
            // The scores run in order through score_1..3 and are coloured by setShopLevl. A
            // non-numeric score throws inside setShopLevl, and the catch skips the remaining
            // slots.
            ArrayList       evaluates = (ArrayList)data.get("evaluates");
                if(evaluates.size()>0){
                    String score =String.valueOf(((HashMap)evaluates.get(0)).get("score"));
                    score_1.setText(String.valueOf(score));
                    setShopLevl(rl_score1,score);
                }

                if(evaluates.size()>1){
                    String score =String.valueOf(((HashMap)evaluates.get(1)).get("score"));
                    score_2.setText(String.valueOf(score));
                    setShopLevl(rl_score2,score);
                }
                if(evaluates.size()>2){
                    String score =String.valueOf(((HashMap)evaluates.get(2)).get("score"));
                    score_3.setText(String.valueOf(score));
                    setShopLevl(rl_score3,score);
                }

        }catch (Exception e){

        }
    }
    /**
     * Picks one of four backgrounds by score: above 4.7, above 4.5 up to 4.7, above 4.0 up to 4.5,
     * and anything else including 4.0 itself. For example, 4.7 gets the mid band and 4.5 gets the
     * third. Double.parseDouble throws on "null" or other text, and the caller handles it.
     */
    private void setShopLevl(RelativeLayout rl_score,String score){
        Double scdou = Double.parseDouble(score);
        if(scdou>4.7){
            rl_score.setBackgroundResource(R.drawable.shop_pinlun_num_bg);
        }else if(4.5<scdou && scdou<=4.7){
            rl_score.setBackgroundResource(R.drawable.shop_pinlun_num_bg_mid);
        }else if(4.0<scdou && scdou<=4.5){
            rl_score.setBackgroundResource(R.drawable.shop_pinlun_num_bg_ping);
        }else {
            rl_score.setBackgroundResource(R.drawable.shop_pinlun_num_bg_low);
        }
    }

    /**
     * Needs a real shopId; an empty id or the text "null" makes the tap do nothing. It passes
     * goodInfo as JSON, and adds its type as "fromId" only when goodInfo is set. The shop name
     * comes from shopInfo, which only initDpData_fromUrl fills.
     */
    @OnClick(R.id.gotoshopgoods_list)
    public void gotoShopGoods(View v){
        String shopname =String.valueOf( shopInfo.get("shopName"));
        if(TextUtils.isEmpty(shopId)||"null".equals(shopId)){
            return ;
        }
        Intent intent = new Intent(getContext(), ShopGoodsListActivity.class);
        intent.putExtra("shopName",shopname);
        intent.putExtra("obj", new Gson().toJson(goodInfo));
        intent.putExtra("shopId",shopId);
        if(goodInfo!=null)
            intent.putExtra("fromId",String.valueOf(goodInfo.get("type")));
        startActivity(intent);
    }
    public void initPlData(HashMap data){
        try {
            ArrayList rateList = new ArrayList();
            try{
                rateList = (ArrayList)((HashMap)data.get("rate")).get("rateList");
            }catch (Exception e){
            }
            totalCount.setText("宝贝评论(" + ((HashMap)data.get("rate")).get("totalCount") + ")");
            if (rateList != null && rateList.size() > 0) {
                HashMap content = (HashMap) rateList.get(0);
                String con_content = String.valueOf(content.get("content"));
                if(TextUtils.isEmpty(con_content)||"null".equals(con_content)){
                    //评论为空
                }else{
                    pinglun_content.setText(con_content);
                }
                String dateTime = String.valueOf(content.get("dateTime"));
                String skuInfo = String.valueOf(content.get("skuInfo"));
                // String.valueOf renders missing fields as "null", so they are blanked before
                // joining. For example, a missing dateTime with skuInfo "Red" shows "  Red", with
                // two leading spaces.
                if(TextUtils.isEmpty(dateTime)||"null".equals(dateTime)){
                    dateTime = "";
                }
                if(TextUtils.isEmpty(skuInfo)||"null".equals(skuInfo)){
                    skuInfo = "";
                }
                time_goodinfo.setText(dateTime+"  "+skuInfo);

                GlideUrl glideUrl =null;
                try {
                    // The avatar path is expected to be scheme-relative, so "http:" is prepended.
                    glideUrl = new GlideUrl("http:" + content.get("headPic"),
                            new LazyHeaders.Builder()
                                    .build());
                }catch (Exception e){

                }

                RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));

                RequestOptions requestOptions=RequestOptions
                        .bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//配置缓存
                        .skipMemoryCache(false);
                 // This replaces the 5 dp RoundedCorners option with a single
                 // center-crop-and-round transform at 16 dp.
                 requestOptions=requestOptions
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16)));
                Glide.with(getContext()).load(glideUrl).apply(requestOptions).into(user_logo);


                userName.setText(String.valueOf(content.get("userName")));
                ArrayList<String> iamges = new ArrayList<>();
                ArrayList iamges_data = (ArrayList) content.get("images");
                if (iamges_data != null) {
                    for (int i = 0; i < iamges_data.size(); i++) {
                        iamges.add("http://" + iamges_data.get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(iamges);
            }
        }catch (Exception e){
        }
    }
    /**
     * Fills the review panel from a flat map with "rateList" and "totalCount". A null map returns
     * at once. An empty or missing list collapses the block through setPlDetail(false); otherwise
     * the first review is shown and then revealed.
     */
    public void initPlDataFormUrl(HashMap data){
        if(data ==null)return;
        try {
            ArrayList rateList = new ArrayList();
            try{
                rateList = (ArrayList)data.get("rateList");
            }catch (Exception e){
            }
            totalCount.setText("宝贝评论(" + data.get("totalCount") + ")");
            if (rateList == null || rateList.size() <= 0) {
                //设置占位详情布局
                setPlDetail(false);
            } else {
                HashMap content = (HashMap) rateList.get(0);
                // A missing content is shown as the text "null", unlike initPlData, which leaves
                // the view as it was.
                pinglun_content.setText(String.valueOf(content.get("content")));
                String dateTime = String.valueOf(content.get("dateTime"));
                String skuInfo = String.valueOf(content.get("skuInfo"));
                if(TextUtils.isEmpty(dateTime)||"null".equals(dateTime)){
                    dateTime = "";
                }
                if(TextUtils.isEmpty(skuInfo)||"null".equals(skuInfo)){
                    skuInfo = "";
                }
                time_goodinfo.setText(dateTime+"  "+skuInfo);

                GlideUrl glideUrl =null;
                try {
                    glideUrl = new GlideUrl("http:" + content.get("headPic"),
                            new LazyHeaders.Builder()
                                    .build());
                }catch (Exception e){

                }

                RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));

                RequestOptions requestOptions=RequestOptions
                        .bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//配置缓存
                        .skipMemoryCache(false);
                requestOptions=requestOptions
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16)));
                Glide.with(getContext()).load(glideUrl).apply(requestOptions).into(user_logo);


                userName.setText(String.valueOf(content.get("userName")));
                ArrayList<String> iamges = new ArrayList<>();
                ArrayList iamges_data = new ArrayList<>();
                try{
                    iamges_data = (ArrayList) content.get("images");
                }catch (Exception ex){

                }

                if (iamges_data != null) {
                    for (int i = 0; i < iamges_data.size(); i++) {
                        // Paths here get only "http:", so they are expected to start with "//".
                        iamges.add("http:" + iamges_data.get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(iamges);

                // Reached only after every view above is filled; an exception earlier leaves the
                // block in its previous visibility.
                setPlDetail(true);
            }
        }catch (Exception e){
        }
    }
    /**
     * Checks run in order: stored token, bound mobile number, channel id rid, then the fetched
     * link. Each failing check sends the user to login, phone binding or the auth dialog and
     * stops, so the shop opens only when all four pass. Without a link it falls back to
     * gotoShopAsWebView.
     */
    private void gotoTaobaoShop(){
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))){//未登录
            Intent intent = new Intent(getContext(), MyLoginSelectActivity.class);
            getContext().startActivity(intent);
            shopLinkUrl = "";
            return ;
        }
        if(TextUtils.isEmpty(UserInfoUtils.getInstance(getContext()).getMobile())){//未绑定手机号
            ToastUtils.showCenter(getContext(), "您还未绑定手机号，赶快去设置吧~");
            //去绑定手机号
            boolean isSupportPhoneValify = JVerificationInterface.checkVerifyEnable(getContext());
            // The one-tap bind through JpushLoginUtils is used only when the device supports it
            // and USER_CONFIG's PHONE_LOGIN_MODE is "1" or "2"; every other case opens
            // MyLoginMobileActivity in bind mode.
            if(isSupportPhoneValify){
                //支持本机验证且登录方式为 1 或 2 时走本机验证绑定，否则跳转绑定页
                if(AppApplication.USER_CONFIG!=null&&( "1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||
                        "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))))
                    JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(getContext()).getToken());
                else{
                    Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                    intent.putExtra("isAllowJump", false);
                    intent.putExtra("isBind", true);
                    getContext().startActivity(intent);
                }
            }else{
                Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                getContext().startActivity(intent);
            }
            shopLinkUrl = "";
            return;
        }
        if(TextUtils.isEmpty(rid)||"null".equals(rid)){
                // Confirming starts BaiChuanUtils auth with AppApplication.OAUTHURL. Either button
                // clears shopLinkUrl, so the next tap uses only a link fetched again later.
                TaoBaoQuanDaoDialog taoQuanDialog = new TaoBaoQuanDaoDialog(getContext(),R.style.dialog,"由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            BaiChuanUtils.getInstance(getContext()).auth(AppApplication.OAUTHURL);
                        }
                        shopLinkUrl = "";
                    }
                });
                taoQuanDialog.setTitle("淘宝渠道认证").show();
            return;
        }
        if(!TextUtils.isEmpty(shopLinkUrl)&&!"null".equals(shopLinkUrl)){
            try{
                // Failures opening the link are swallowed, with no web view fallback on this path.
                BaiChuanUtils.getInstance(getContext()).showUrl(shopLinkUrl);
            }catch (Exception e){

            }
        }else{
            gotoShopAsWebView();

        }
    }
    /**
     * Opens the "brandStoreSn" value from goodInfo's "brand" map as the "url" of the web view
     * page. It shows a toast when that value is empty or "null", and does nothing when goodInfo is
     * null or the cast fails.
     */
    private void gotoWeiPinHuiShop(){
        if(goodInfo!=null){
            try{
                String shopUrl = String.valueOf(((HashMap)goodInfo.get("brand")).get("brandStoreSn"));
                if(TextUtils.isEmpty(shopUrl)||"null".equals(shopUrl)){
                    ToastUtils.showCenter(getContext(),"获取店铺地址失败");
                }else{
                    //跳转h5页面
                    Intent intent = new Intent(getActivity(), AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", shopUrl);
                    getContext().startActivity(intent);
                }

            }catch (Exception e){

            }
        }
    }
    @OnClick(R.id.gotoShop)
    public void gotoShop(){
        // Only a tap more than 1000 ms after the last accepted one, on either button, is handled.
        // For example, taps at 0, 800 and 1200 ms: the one at 800 is dropped, and 1200 is accepted
        // because it is 1200 ms after 0.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
        }else {
            return;
        }
        // Only types 11, 12 and 41 act; for other types the tap still counts for the throttle but
        // does nothing.
        switch (type){
            case 11:
            case 12:
                gotoTaobaoShop();
                break;
            case 41:
                gotoWeiPinHuiShop();
                break;
        }
    }
    /**
     * Sends shopId and type as a string, and stores data.shop_link from the reply. A missing link
     * is stored as the text "null", which gotoTaobaoShop treats as no link. An empty link, a
     * failed request, or a malformed reply sends -1, which hides gotoShop.
     */
    private void getShopLink() {
        if(TextUtils.isEmpty(shopId)||"null".equals(shopId)){
            return;
        }
        GoodService.getInstance(getContext()).getShopInfoFromId(shopId,String.valueOf(type), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    HashMap jsonObject = (HashMap) msg.get("data");
                    shopLinkUrl = String.valueOf(jsonObject.get("shop_link"));
                    if(TextUtils.isEmpty(shopLinkUrl)||"null".equals(shopLinkUrl)){
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap error) {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Runs on the handler's thread. It opens shopUrl in the web view page only for types 11 and
     * 12; an empty shopUrl shows the failure toast, and other types do nothing.
     */
    private void gotoShopAsWebView(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shopUrl)) {


            switch (type){
                case 11 :
                case 12:
                    if(TextUtils.isEmpty(shopUrl)){
                        Toast.makeText(getContext(), "店铺地址获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        //跳转h5页面
                        Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                        intent.putExtra("url", shopUrl);
                        startActivity(intent);
                    }
                    break;

            }
                }else{
                    Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Shares the same 1000 ms throttle as gotoShop. For types 11 and 12 with an origin_id, it
     * expects the host to be ShopTaobaoInfoactivity, or the cast throws. It shows that activity's
     * review web view, hides its bobao area, and replaces the activity's intent with one carrying
     * the rate list URL built from origin_id before calling reLoad.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.silence_comment)
    public void lookcomment(){
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
        }else {
            return;
        }
        switch (type){
            case 11 :
            case 12:
                if(!TextUtils.isEmpty(origin_id)) {

                    ((ShopTaobaoInfoactivity)getActivity()).pl_webView_layout.setVisibility(View.VISIBLE);
                    ((ShopTaobaoInfoactivity)getActivity()).bobaoVisible(View.GONE);
                    Intent intent = new Intent();
                    String url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId="+origin_id;
                    intent.putExtra("url", url);
                    getActivity().setIntent(intent);
                    ((ShopTaobaoInfoactivity)getActivity()).pl_webView.reLoad();
                }
                break;

        }
    }

    /**
     * Small logo used as the error and fallback image for the remote shop icon in initDpData;
     * unknown types get the same image as type 11.
     */
    public int getShopDefLogo(int type){
        switch (type){
            case 11 :
              return      R.mipmap.taobao_icon;
            case 12:
             return    R.mipmap.tianmao_icon;

            case 21://京东
               return     R.mipmap.jidong_icon;
            case 31://拼多多
              return  R.mipmap.pinduoduo_icon;
            case 41://唯品会
                return   R.mipmap.wph_icon;
            case 51:
                return R.mipmap.kaola_big_icon;
            case 61:
                return R.mipmap.suning_big_icon;
            default:
                return R.mipmap.taobao_icon;
        }

    }



}
