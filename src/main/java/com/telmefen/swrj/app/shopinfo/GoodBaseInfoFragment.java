/*
 * Fills a product detail header with price, coupon, sales, description, rebate and
 * upgrade-earnings views bound by ButterKnife. onCreateView inflates the layout once and caches it
 * in mView. It then applies the page-wide style from AppApplication.SHOPINFO_PAGE_CONFIG and calls
 * dingzhi_438 with no data. The host later passes a product map to updateView, which repaints each
 * section from the map's keys. Setup and updateView both read GOODS_DETAIL_STYLE, and some
 * visibilities set in setup are overwritten per product. A missing map value becomes the text
 * "null" through String.valueOf, so most checks compare against that string.
 */
package com.telmefen.swrj.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RoundedCornersTransformation;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.myselft.equity.EquityUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.Url;

import java.util.HashMap;

/**
 * Fragment whose views are reached through ButterKnife bindings, so each bound field is usable
 * only after ButterKnife.bind has run in onCreateView.
 */
public class GoodBaseInfoFragment extends BaseFragment {
    @BindView(R.id.shopinfo_jiage_x)
    TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    TextView shopinfo_jiage_y;
    @BindView(R.id.shopinfo_jiage_x_layout)
    LinearLayout shopinfo_jiage_x_layout;
    @BindView(R.id.sale_num_txt)
    TextView sale_num_txt;
    @BindView(R.id.pinlun_layout)
    RelativeLayout pinlun_layout;
    @BindView(R.id.copy_bu)
    TextView copy_bu;
    @BindView(R.id.coupon_at_time)
    TextView coupon_at_time;
    @BindView(R.id.coupon_at_time_1)
    TextView coupon_at_time_1;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.volume)
    TextView volume;
    @BindView(R.id.zhekou_txt)
    TextView zhekou_txt;
    @BindView(R.id.noquna_txt)
    TextView noquna_txt;
    @BindView(R.id.noquna_txt_1)
    TextView noquna_txt_1;
    @BindView(R.id.onGetYhqLayout)
    LinearLayout ongetyhqlayout;
    @BindView(R.id.shopinfo_yhq_num)
    TextView shopinfo_yhq_num;

    @BindView(R.id.shopinfo_yhq_num_1)
    TextView shopinfo_yhq_num_1;
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.youhuaquan_layout)
    LinearLayout youhuaquan_layout;
    @BindView(R.id.youhuaquan_layout_1)
    LinearLayout youhuaquan_layout_1;
    @BindView(R.id.shopinfo_jiage_x_yang)
    TextView shopinfo_jiage_x_yang;
    @BindView(R.id.description_title_txt)
    TextView description_title_txt;

    @BindView(R.id.quanhou_tishi_txt)
    TextView quanhou_tishi_txt;

    @BindView(R.id.weiph_quan_layout)
    LinearLayout weiph_quan_layout;
    @BindView(R.id.yujishouyi)
    TextView yujishouyi;
    @BindView(R.id.yujishouyi_gone)
    TextView yujishouyi_gone;
    @BindView(R.id.righ_row_shengji)
    ImageView righ_row_shengji;
    @BindView(R.id.rl_shengji)
    RelativeLayout rl_shengji;
    @BindView(R.id.shopinfo_jiage_x_layout_layout)
    RelativeLayout shopinfo_jiage_x_layout_layout;

    @BindView(R.id.shengjizhuan_icon_img)
    ImageView shengjizhuan_icon_img;

    @BindView(R.id.yujishouyi_layout_bg)
    LinearLayout yujishouyi_layout_bg;


    @BindView(R.id.left_row_layout)
    LinearLayout left_row_layout;

    @BindView(R.id.shegnjiyunyingshang)
    TextView shegnjiyunyingshang;
    @BindView(R.id.shengjizhuan)
    TextView shengjizhuan;
    @BindView(R.id.shengjizhuan_zhuan)
    TextView shengjizhuan_zhuan;

    @BindView(R.id.yugushouyi_layout)
    RelativeLayout yugushouyi_layout;

    @BindView(R.id.pingtai_fan)
    TextView pingtai_fan;
    @BindView(R.id.buy_fan)
    TextView buy_fan;

    @BindView(R.id.yugushouyi_layout_new)
    LinearLayout yugushouyi_layout_new;
    @BindView(R.id.good_from_logo)
    ImageView good_from_logo;

    @BindView(R.id.goods_name_layout)
    LinearLayout goods_name_layout;
    /**
     * Holds the last map given to updateView; it is assigned there and not read elsewhere in this
     * class.
     */
    private HashMap goodInfo;
    @BindView(R.id.sale_num_layout)
    LinearLayout sale_num_layout;
    private Handler handler;

    /**
     * Builds the view only while mView is null, so a second call returns the same cached view
     * without binding or styling it again.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            // Inflating with a null parent means the root layout params in the XML are not
            // resolved against the container.
            mView = inflater.inflate(R.layout.shopinfo_baobei_content, null);
            // Binding must come before setPageConfigView and dingzhi_438, since both touch bound
            // views.
            unbinder = ButterKnife.bind(this, mView);
            super.onCreateView(inflater, container, savedInstanceState);
            handler = new Handler();
            setPageConfigView();
            // With no product yet, this call can only pick the fallback earnings view (non-438
            // BIZID with BUTIE_CONFIG 0); otherwise it does nothing until updateView supplies
            // data.
            dingzhi_438(null);
        }
        return mView;
    }

    /**
     * Chooses between the plain earnings view (yugushouyi_layout) and the two-part subsidy view
     * (yugushouyi_layout_new). BIZID 438 always qualifies for the subsidy view; other BIZIDs need
     * BUTIE_CONFIG non-zero. The subsidy view is shown only when both commission amounts are
     * present.
     */
    private void dingzhi_438(HashMap goodInfo) {
        // 非438商户需在配置中开启BUTIE_CONFIG才展示购买返/平台补贴
        if (Url.getInstance().BIZID != 438) {
            int BUTIE_CONFIG = 0;
            try {
                // If the config map is null or the value is missing or not an integer, the
                // exception is swallowed and BUTIE_CONFIG stays 0, so the plain earnings view is
                // shown. For example, a missing key gives "null", Integer.valueOf throws, and the
                // method returns at the next check.
                BUTIE_CONFIG = Integer.valueOf(String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("BUTIE_CONFIG")));
            } catch (Exception e) {
            }
            if (BUTIE_CONFIG == 0) {
                yugushouyi_layout.setVisibility(View.VISIBLE);
                return;
            }
        }

        // A null map falls through without changing anything, which is the onCreateView case for
        // qualifying BIZIDs.
        if (goodInfo != null) {

            String gm_commission_money = String.valueOf(goodInfo.get("gm_commission_money"));
            String bt_commission_money = String.valueOf(goodInfo.get("bt_commission_money"));
            // String.valueOf turns an absent key into "null", so both the literal text and an
            // empty string count as missing; either missing amount keeps the plain earnings view.
            if (TextUtils.isEmpty(gm_commission_money) || "null".equals(gm_commission_money) ||
                    TextUtils.isEmpty(bt_commission_money) || "null".equals(bt_commission_money)) {
                yugushouyi_layout.setVisibility(View.VISIBLE);
                return;
            } else {
                yugushouyi_layout_new.setVisibility(View.VISIBLE);
                yugushouyi_layout.setVisibility(View.GONE);
            }
            LinearLayout yugushouyi_layout_new = mView.findViewById(R.id.yugushouyi_layout_new);
            // This container is not a bound field, so it is looked up here; the Glide callback
            // below captures it.
            LinearLayout pingtai_fan_layout = mView.findViewById(R.id.pingtai_fan_layout);
            //购买返
            int GMF_BGCOLOR = ColorUtil.formtColor(Url.getInstance().BIZID == 438 ? "#FF301C" : String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GMF_BGCOLOR")));
            //平台补贴
            int PTBT_BGCOLOR = ColorUtil.formtColor(Url.getInstance().BIZID == 438 ? "#333333" : String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("PTBT_BGCOLOR")));
            //购买返
            int GMF_FONTCOLOR = Url.getInstance().BIZID == 438 ? ColorUtil.formtColor("#ffffff") : ColorUtil.formtColor(String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GMF_FONTCOLOR")));
            //平台补贴
            int PTBT_FONTCOLOR = Url.getInstance().BIZID == 438 ? ColorUtil.formtColor("#ffffff") : ColorUtil.formtColor(String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("PTBT_FONTCOLOR")));
            // A 16dp radius converted to pixels, repeated eight times so every corner of the
            // buy-back background gets the same rounding.
            int BORDER_R = ScreenTools.instance(getContext()).dip2px(16);
            yugushouyi_layout_new.setBackground(AutoCreateView.CreateGradientDrawable(new int[]{GMF_BGCOLOR, GMF_BGCOLOR}, new float[]{BORDER_R, BORDER_R, BORDER_R, BORDER_R, BORDER_R, BORDER_R, BORDER_R, BORDER_R}));
            // The image corner radius is half the border radius minus one pixel; for example, if
            // dip2px(16) returned 48, the image corners use 23. Only the two right corners are
            // rounded, after CenterCrop runs first.
            RoundedCornersTransformation topRight = new RoundedCornersTransformation(BORDER_R / 2 - 1, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            RoundedCornersTransformation bottpm = new RoundedCornersTransformation(BORDER_R / 2 - 1, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
            MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new CenterCrop(), topRight, bottpm);
            // The background image loads asynchronously, so the subsidy container gets its
            // background only when onResourceReady fires, after this method has returned.
            Glide.with(this).load(R.drawable.pintaibu_bg).apply(RequestOptions.bitmapTransform(multiTransformation)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // SRC_IN keeps the image's alpha shape but paints every visible pixel in
                    // PTBT_BGCOLOR, so one drawable can take any configured tint.
                    resource.setColorFilter(new PorterDuffColorFilter(PTBT_BGCOLOR, PorterDuff.Mode.SRC_IN));
                    pingtai_fan_layout.setBackground(resource);
                }
            });
            TextView buy_fan_txt = mView.findViewById(R.id.buy_fan_txt);
            TextView pingtai_fan_txt = mView.findViewById(R.id.pingtai_fan_txt);
            buy_fan.setTextColor(GMF_FONTCOLOR);
            buy_fan_txt.setTextColor(GMF_FONTCOLOR);
            buy_fan_txt.setText("购买返");
            pingtai_fan.setTextColor(PTBT_FONTCOLOR);
            pingtai_fan_txt.setTextColor(PTBT_FONTCOLOR);
            pingtai_fan_txt.setText("平台补贴");
            // Both amounts are shown exactly as stored in the map, prefixed with a currency sign
            // and not reformatted.
            buy_fan.setText("¥" + gm_commission_money);
            pingtai_fan.setText("¥" + bt_commission_money);
        }
    }

    /**
     * Repaints every section from one product map. The map must not be null, because keys such as
     * title and coupon_price are read outside any null check. Each call replaces the click
     * listeners and texts set by the previous call.
     */
    public void updateView(HashMap data) {
        this.goodInfo = data;
        dingzhi_438(data);
        int type = 0;
        try {
            // An absent or non-numeric type is swallowed, leaving 0, which falls through the
            // switch to the default icon.
            type = Integer.valueOf(String.valueOf(data.get("type")));
        } catch (Exception e) {
        }
        //平台类型判断
        int formimg = R.mipmap.taobao_icon;
        // Maps the numeric source type to a small logo; any code not listed keeps the same icon as
        // code 11.
        switch (type) {
            case 61:
                formimg = R.mipmap.suning_small;
                break;
            case 11:
                formimg = R.mipmap.taobao_icon;
                break;
            case 12:
                formimg = R.mipmap.tianmao_icon;
                break;
            case 41:
                // 唯品会
                formimg = R.mipmap.wph_icon;
                break;
            case 31:
                // 拼多多
                formimg = R.mipmap.pinduoduo_icon;
                break;
            case 21:
                // 京东
                formimg = R.mipmap.jidong_icon;
                break;
            case 51:
                formimg = R.mipmap.kaola_small;
                break;
        }
        // The chosen icon's integer resource id is written as the img src, followed by two spaces
        // and the title; the ImageGetter below parses it back. A missing title shows as "null".
        String title = "<img src='" + formimg + "'>  " + data.get("title");
        goodName.setText(Html.fromHtml(title, new Html.ImageGetter() {
            // 此处imgUrl的值恰好是对应的resourceId
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public Drawable getDrawable(String imgUrl) {
                // 通过resourceId获取对应的drawable资源
                int resourceId = Integer.parseInt(imgUrl);
                // getDrawable with a theme argument needs API 21, which is why the method carries
                // the RequiresApi annotation.
                Drawable drawable = getResources().getDrawable(resourceId, null);
                // 此句必须使用，否则图片显示不出来
                drawable.setBounds(0, 0, ScreenTools.instance(GoodBaseInfoFragment.this.getContext()).dip2px(17), ScreenTools.instance(GoodBaseInfoFragment.this.getContext()).dip2px(17));
                return drawable;
            }
        }, null));
        if (data != null) {
            // Types 51, 61 and 41 hide both sales displays; every other type shows the volume in
            // both the inline text and the separate count.
            if (type != 51 && type != 61 && type != 41) {
                volume.setText(data.get("volume") + "人已购买");
                sale_num_txt.setText(String.valueOf(data.get("volume")));
            } else {
                volume.setVisibility(View.GONE);
                sale_num_layout.setVisibility(View.GONE);
            }
        }
        shopinfo_jiage_x.setText(String.valueOf(data.get("coupon_price")));
        // zk_final_price现价 origin_price 原价 优先显示现价
        String xj = String.valueOf(data.get("zk_final_price"));
        if (TextUtils.isEmpty(xj) || "null".equals(xj)) {
            xj = String.valueOf(data.get("origin_price"));
        }
        shopinfo_jiage_y.setText("￥" + xj);
        // Draws the line through the pre-coupon price so it reads as the crossed-out original.
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
        // Types 41 and 51 relabel the post-coupon caption; other types keep the layout's default
        // text.
        if (type == 41 || type == 51) {
            quanhou_tishi_txt.setText("折后");
        }
        yujishouyi.setText("预估收益￥" + data.get("commission_money"));
        yujishouyi_gone.setText("预估收益￥" + data.get("commission_money"));

        String yhqNumber = String.valueOf(data.get("coupon_money"));
        // Only these exact strings mean no coupon: "0", "0.0", "0.00", "null" and empty. A value
        // like "0.000" or "0.5" takes the coupon branch and is printed as is.
        if ("0.0".equals(yhqNumber) || "0".equals(yhqNumber) || "0.00".equals(yhqNumber) || "null".equals(yhqNumber) || TextUtils.isEmpty(yhqNumber)) {
            // This branch forces the first coupon layout visible and the second hidden whatever
            // setPageConfigView chose, and replaces the coupon background set during setup.
            youhuaquan_layout_1.setVisibility(View.GONE);
            youhuaquan_layout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setVisibility(View.VISIBLE);
            shopinfo_yhq_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            shopinfo_yhq_num.setText("暂无优惠券");
            shopinfo_yhq_num.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackground(ImageUtils.getGoodNoquanBg(getContext(), R.drawable.shopinfo_yhq));
            shopinfo_yhq_num_1.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            coupon_at_time_1.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            noquna_txt_1.setVisibility(View.GONE);
        } else {
            ongetyhqlayout.setVisibility(View.VISIBLE);
            shopinfo_yhq_num.setText(yhqNumber);
            shopinfo_yhq_num_1.setText(yhqNumber);
        }
        String coupon_start_at = String.valueOf(data.get("coupon_start_at"));
        String coupon_end_at = String.valueOf(data.get("coupon_end_at"));
        // Dates are written only when both ends are present; otherwise the previous text stays.
        // Each "-" becomes ".", so YYYY-MM-DD prints as YYYY.MM.DD.
        if (!TextUtils.isEmpty(coupon_start_at) && !"null".equals(coupon_start_at)) {
            if (!TextUtils.isEmpty(coupon_end_at) && !"null".equals(coupon_end_at)) {
                coupon_at_time.setText("使用期限：" + coupon_start_at.replace("-", ".") + "-" + coupon_end_at.replace("-", "."));
                coupon_at_time_1.setText("使用时间：" + coupon_start_at.replace("-", ".") + "-" + coupon_end_at.replace("-", "."));
            }
        }
        // Runs after the coupon branch, so for types 41 and 51 the discount layout wins and the
        // coupon area is hidden even if a coupon value exists.
        if (type == 41 || type == 51) {
            String discount = String.valueOf(data.get("discount"));
            weiph_quan_layout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setVisibility(View.GONE);
            zhekou_txt.setText(discount + "折");
        }

        // Kept final because the copy button's click listener captures it.
        final String des = String.valueOf(data.get("description"));
        if (!TextUtils.isEmpty(des) && !"null".equals(des)) {
            pinlun_layout.setVisibility(View.VISIBLE);
            copy_bu.setVisibility(View.VISIBLE);
            String titleString;
            if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {

                String GOODS_DETAIL_STYLE = "";
                try {
                    GOODS_DETAIL_STYLE = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
                } catch (Exception e) {
                }
                // Style "2" shows the text unadorned beside the separate title view; any other
                // style, or a null config, prefixes an inline icon and a red label.
                if ("2".equals(GOODS_DETAIL_STYLE)) {
                    description_title_txt.setVisibility(View.VISIBLE);
                    titleString = des;
                } else {
                    // The numeric src is handed to the ImageGetter below, which parses it with
                    // Integer.parseInt as a resource id.
                    titleString = "<div><img src='2131558873' style='margin-bottom: 5px;'>" + "<span style='color:#ff0000'><big>推荐理由:</big></span>" + des + "</div>";
                }
            } else {
                titleString = "<div><img src='2131558873'  style='margin-bottom: 5px;'>" + "<span style='color:#ff0000'><big>推荐理由:</big></span>" + des + "</div>";
            }

            description.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public Drawable getDrawable(String source) {
                    int resourceId = Integer.parseInt(source);
                    Drawable drawable = getResources().getDrawable(resourceId, null);
                    // The top bound of -5 shifts the icon up by five pixels relative to the text;
                    // the icon is 15dp wide and 14dp tall.
                    drawable.setBounds(0, -5, ScreenTools.instance(getContext()).dip2px(15), ScreenTools.instance(getContext()).dip2px(14));
                    return drawable;
                }
            }, null));
            copy_bu.setVisibility(View.VISIBLE);
            // A new listener is set on each update, so the button always copies the latest
            // description.
            copy_bu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip;
                    String text;
                    text = des;
                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);

                    Toast toast = Toast.makeText(GoodBaseInfoFragment.this.getContext(), "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } else {
            // With no description, the text is replaced by a placeholder and the header, copy
            // button and style-"2" title are all hidden.
            description.setText(Html.fromHtml("暂无商品描述"));
            pinlun_layout.setVisibility(View.GONE);
            copy_bu.setVisibility(View.GONE);
            description_title_txt.setVisibility(View.GONE);
        }
        String level_name = String.valueOf(data.get("level_name"));
        // An absent level name becomes empty so the sentence reads without the word "null".
        if ("null".equals(level_name)) {
            level_name = "";
        }
        String level_commission_money = String.valueOf(data.get("level_commission_money"));
        shengjizhuan.setText("现在升级" + level_name + "，最高获得￥");
        // The amount is shown without any check, so an absent value prints as "null".
        shengjizhuan_zhuan.setText(level_commission_money);
        /*
         * 复制商品标题
         */
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = String.valueOf(data.get("title"));
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                // 复制
                ClipData mClipData = ClipData.newPlainText("text", content);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getContext().getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();

                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        double sjz = 0;
        String getshengji = String.valueOf(data.get("level_commission_money"));
        String qianggou = String.valueOf(data.get("commission_money"));
        try {
            // Any parse failure, including the "null" text of an absent key, leaves sjz at 0 and
            // hides the upgrade row.
            sjz = Double.valueOf(getshengji);
        } catch (Exception e) {
        }
        String IS_LEVEL_COMMISSION = "1";
        try {
            // A null config map throws here and keeps the default "1". A map without the key
            // yields "null", which is not "1", so the row is hidden.
            IS_LEVEL_COMMISSION = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("IS_LEVEL_COMMISSION"));// 是否显示升级赚：1开启(默认)，0关闭
        } catch (Exception e) {
        }
        // The upgrade row appears only when its amount is non-zero and the switch is exactly "1";
        // for example, an amount of 3.5 with "0" still hides it.
        if (sjz == 0 || !"1".equals(IS_LEVEL_COMMISSION)) {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears any color filter on the arrow's background each time the fragment returns to the
        // foreground.
        righ_row_shengji.getBackground().setColorFilter(null);
    }

    /**
     * Callback through which the host hears about clicks on the coupon area; only startApp calls
     * it.
     */
    interface OnViewClickLister {
        void onViewClick(View view);
    }

    /**
     * Stays null until setOnViewClickLister is called, in which case coupon clicks are ignored.
     */
    private OnViewClickLister onViewClickLister;

    /**
     * Applies the page-wide layout variant once, before any product data arrives. Style "2" uses
     * the second coupon layout, a larger red price and a white description block. Any other value
     * uses the first coupon layout and the bordered earnings and upgrade styling. With a null
     * config neither branch runs, but the coupon background below is still set.
     */
    private void setPageConfigView() {
        if (AppApplication.SHOPINFO_PAGE_CONFIG != null) {
            /*
             * 销量呢和优惠券变色
             */
            String GOODS_DETAIL_STYLE = "";
            try {
                // A failed read keeps the empty string, which selects the non-"2" branch.
                GOODS_DETAIL_STYLE = String.valueOf(AppApplication.SHOPINFO_PAGE_CONFIG.get("GOODS_DETAIL_STYLE"));
            } catch (Exception e) {
            }
            if ("2".equals(GOODS_DETAIL_STYLE)) {
                youhuaquan_layout_1.setVisibility(View.VISIBLE);
                youhuaquan_layout.setVisibility(View.GONE);
                shopinfo_jiage_x.setTextColor(ColorUtil.formtColor("#D92121"));
                shopinfo_jiage_x_yang.setTextColor(ColorUtil.formtColor("#D92121"));
                shopinfo_jiage_x.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                description_title_txt.setVisibility(View.VISIBLE);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                description.setTextColor(ColorUtil.formtColor("#FF333333"));
                pinlun_layout.setBackgroundResource(R.color.white);

                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, 0);
                pinlun_layout.setLayoutParams(llp);
                pinlun_layout.setPadding(ScreenTools.instance(getContext()).dip2px(10), 0, ScreenTools.instance(getContext()).dip2px(10), 0);

                RelativeLayout.LayoutParams rp;
                rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Places the copy button to the right of the description title and below the
                // description text.
                rp.addRule(RelativeLayout.RIGHT_OF, R.id.description_title_txt);
                rp.addRule(RelativeLayout.BELOW, R.id.description);
                rp.setMargins(ScreenTools.instance(getContext()).dip2px(5), 0, 0, 0);
                copy_bu.setLayoutParams(rp);
                copy_bu.setPadding(0, ScreenTools.instance(getContext()).dip2px(5), 0, ScreenTools.instance(getContext()).dip2px(5));
                copy_bu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                sale_num_layout.setVisibility(View.VISIBLE);
                volume.setVisibility(View.GONE);
                //商品名称位置判断
                RelativeLayout.LayoutParams rp_good_name_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Moves the product name block below the upgrade row in this style.
                rp_good_name_layout.addRule(RelativeLayout.BELOW, R.id.rl_shengji);
                rp_good_name_layout.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, 0);
                goods_name_layout.setLayoutParams(rp_good_name_layout);
                RelativeLayout.LayoutParams rp_volume_name_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                volume.setLayoutParams(rp_volume_name_layout);

                //领卷位置判断
                RelativeLayout.LayoutParams rp_ongetyhqlayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(getContext()).dip2px(70));
                rp_ongetyhqlayout.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, ScreenTools.instance(getContext()).dip2px(10));
                rp_ongetyhqlayout.addRule(RelativeLayout.BELOW, R.id.goods_name_layout);
                ongetyhqlayout.setLayoutParams(rp_ongetyhqlayout);
            } else {
                youhuaquan_layout_1.setVisibility(View.GONE);
                youhuaquan_layout.setVisibility(View.VISIBLE);
                shengjizhuan_icon_img.setVisibility(View.GONE);
                rl_shengji.setBackgroundResource(R.drawable.shopinfo_shengji_bg);
                shengjizhuan.setTextColor(ColorUtil.formtColor("#FF0036"));
                shengjizhuan_zhuan.setTextColor(ColorUtil.formtColor("#FF0036"));
                righ_row_shengji.setVisibility(View.GONE);

                RelativeLayout.LayoutParams lp;
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, ScreenTools.instance(getContext()).dip2px(5), 0);
                // Pins the upgrade link to the right edge and centers it vertically in its row.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                shegnjiyunyingshang.setLayoutParams(lp);
                int l_r = ScreenTools.instance(getContext()).dip2px(10);
                int t_b = ScreenTools.instance(getContext()).dip2px(3);
                shegnjiyunyingshang.setPadding(l_r, t_b, l_r, t_b);
                shegnjiyunyingshang.setTextColor(ColorUtil.formtColor("#FF0036"));
                shegnjiyunyingshang.setBackgroundResource(R.drawable.border_color_6);


                RelativeLayout.LayoutParams lp_1;
                lp_1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenTools.instance(getContext()).dip2px(22));
                lp_1.setMargins(0, 0, ScreenTools.instance(getContext()).dip2px(5), 0);
                lp_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_1.addRule(RelativeLayout.CENTER_VERTICAL);
                yugushouyi_layout.setLayoutParams(lp_1);
                yugushouyi_layout.setBackgroundResource(R.drawable.border_color_5);
                left_row_layout.setBackgroundResource(0);
                yujishouyi_layout_bg.setBackgroundResource(0);
                yujishouyi.setTextColor(ColorUtil.formtColor("#FF0036"));

                description_title_txt.setVisibility(View.GONE);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                pinlun_layout.setBackgroundResource(R.drawable.shopinfo_tuijian_bg);

                sale_num_layout.setVisibility(View.GONE);
                volume.setVisibility(View.VISIBLE);
                quanhou_tishi_txt.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams1_jiage_y = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This top margin is 10 raw pixels, not converted from dp like the other spacings.
                layoutParams1_jiage_y.setMargins(0, 10, 0, 0);
                shopinfo_jiage_y.setLayoutParams(layoutParams1_jiage_y);
            }


        }

        // An empty background address uses the bundled coupon drawable; otherwise Glide loads it
        // from the address and skips the memory cache. On error or a null model, Glide falls back
        // to the same bundled drawable.
        if (TextUtils.isEmpty(AppApplication.GOODINFOLINGQUANBG)) {
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);//设置背景
        } else {
            Glide.with(GoodBaseInfoFragment.this).load(AppApplication.GOODINFOLINGQUANBG).skipMemoryCache(true).error(R.drawable.shopinfo_yhq).fallback(R.drawable.shopinfo_yhq).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ongetyhqlayout.setBackground(resource);
                }
            });
        }

    }

    /**
     * Forwards clicks on the coupon area to the registered listener, passing the coupon layout as
     * the view.
     */
    @OnClick(R.id.onGetYhqLayout)
    public void startApp() {
        if (onViewClickLister != null) {
            onViewClickLister.onViewClick(ongetyhqlayout);
        }

    }

    public void setOnViewClickLister(OnViewClickLister onViewClickLister) {
        this.onViewClickLister = onViewClickLister;
    }

    /**
     * Trims trailing zeros from a decimal string; str must not be null. For example, "8.00"
     * returns "8" and "12.50" returns "12.5". The first case removes every ".00" in the string,
     * and the second drops only one final zero.
     */
    public String RemoveZero(String str) {
        if (str.endsWith(".00")) {
            return str.replace(".00", "");
        } else if (str.contains(".") && str.endsWith("0")) {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        Intent intent = EquityUtils.getEquityIntent(getActivity());
        startActivity(intent);
    }
}
