/*
 * Turns a list of page-layout entries, each a Gson LinkedTreeMap with a "name" and a "params" map,
 * into Android views appended in list order to one container. createView compares each entry's
 * name against string constants and picks a widget class for it, hands that widget the params and
 * adds it to group; a few names are skipped or build nothing. State set before createView is
 * forwarded to some widgets: the hosting fragment, a frompage code and a BaseVewImp callback. The
 * frompage code also changes sizes and margins. The background image view given to the second
 * constructor is used only by the my-header entry, which also broadcasts its chosen background on
 * EventBus.
 */
package com.telmefen.swrj.app.component.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.component.ActivityBoxView;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.BaseVewImp;
import com.telmefen.swrj.app.component.BaseVewLinearlayout;
import com.telmefen.swrj.app.component.BuyingViewGroup;
import com.telmefen.swrj.app.component.ChoiceViewDoubleGroup;
import com.telmefen.swrj.app.component.ChoiceViewGroup;
import com.telmefen.swrj.app.component.ComposeViewGroup;
import com.telmefen.swrj.app.component.CudeImageView;
import com.telmefen.swrj.app.component.DashLineView;
import com.telmefen.swrj.app.component.DefaultTitleBar;
import com.telmefen.swrj.app.component.EditBlankView;
import com.telmefen.swrj.app.component.GridView;
import com.telmefen.swrj.app.component.GridViewGroup;
import com.telmefen.swrj.app.component.HorizontalNavSlideClassifyView;
import com.telmefen.swrj.app.component.HorizontalNavSlideView;
import com.telmefen.swrj.app.component.ListNavGroup;
import com.telmefen.swrj.app.component.MoveMenu;
import com.telmefen.swrj.app.component.MySelftProfitViewV3;
import com.telmefen.swrj.app.component.MyselfTitleBarV3;
import com.telmefen.swrj.app.component.ScrollTextView;
import com.telmefen.swrj.app.component.SeckillViewGroup;
import com.telmefen.swrj.app.component.ShakecouponView;
import com.telmefen.swrj.app.component.TitleBarUtil;
import com.telmefen.swrj.app.component.TitleBar_Super;
import com.telmefen.swrj.app.component.TopViewPager;
import com.telmefen.swrj.app.component.ZixuanView;
import com.telmefen.swrj.app.component.ZixuanView_v2;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.component.model.GridViewNavModel;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the target container and context for one build pass; the setters must run before
 * createView for their values to reach the widgets it creates.
 */
public class AutoCreateView extends BaseCreateViewImp{
    /**
     * Container that generated views are appended to, in entry order; CudeImageView receives it
     * through its constructor, and the floating menu goes to the activity's content root instead.
     */
    private ViewGroup group;
    private Context context;
    /**
     * Header background view, used only by the my-header branch; the two-argument constructor
     * leaves it null.
     */
    private ImageView ivImgBg;
    private BaseFragment baseFragment;
    /**
     * Page code, default 0; 1 gives nav grids a white card, 90dp high with 15dp side margins, and
     * puts a margin of 15 into image params; 3 fixes banner height at 150dp; any value is also
     * passed to BannerView.
     */
    private int frompage = 0;
    /**
     * Callback handed to BannerView and DefaultTitleBar, only when it is non-null.
     */
    private BaseVewImp baseVewImp;
    /**
     * Leaves ivImgBg null.
     */
    public AutoCreateView(Context context, ViewGroup group){
        this.group = group;
        this.context = context;
    }

    public AutoCreateView(Context context,ViewGroup group,ImageView ivImgBg) {
        this.group = group;
        this.ivImgBg = ivImgBg;
        this.context = context;
    }

    /**
     * Only TopViewPager receives this, and only when it is non-null at the time createView runs.
     */
    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void setFrompage(int frompage){
        this.frompage = frompage;
    }
    public void setBaseVewImp(BaseVewImp baseVewImp){
        this.baseVewImp = baseVewImp;
    }

    /**
     * Walks the list once, casting each element to LinkedTreeMap, so a non-map element throws
     * ClassCastException out of the loop; a null list does nothing. Most widget builds sit in
     * empty catch blocks, so a bad params map silently drops that one widget and the loop goes on.
     * The activity-box, style 4 and style 1 goods, cube, line, text and floating-button branches
     * build outside any try, so their exceptions escape and the remaining entries are not built.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void createView(List arraylist) {
        if (arraylist != null){
            for (int i = 0;i< arraylist.size();i++) {
                LinkedTreeMap map = (LinkedTreeMap) arraylist.get(i);
                // Mall header, hot-search and notice entries get no view from this class; continue
                // skips every later comparison for them.
                if (EDIT_MALL_HEADER.equals(map.get("name")) || EDIT_MALL_HOT_SEARCH.equals(map.get("name")) || EDIT_MALL_NOTICE.equals(map.get("name"))) {
                    continue;
                }
               // The checks up to edit-nav are this if/else pair plus four independent ifs, and
               // the long else-if chain starts at edit-nav; because every name constant is
               // distinct, at most one branch matches per entry.
               if (EDIT_HEADER.equals(map.get("name")) ) {
                   try {
                       // TitleBarUtil builds the view from params; an exception drops only this
                       // header.
                       BaseVewLinearlayout view =  TitleBarUtil.createTitleBar(context,(LinkedTreeMap) map.get("params"));
                       group.addView(view);
                   }catch (Exception e){ }
                }else if (EDIT_SLIDE_CATEGORY.equals(map.get("name"))) {
                   HorizontalNavSlideClassifyView nvg_gridView = new HorizontalNavSlideClassifyView(context);
                   try {
                       nvg_gridView.updateView((LinkedTreeMap) map.get("params"));
                       group.addView(nvg_gridView);
                   } catch (Exception e) {}
               }
                if (EDIT_HEADER_CATEGORY.equals(map.get("name"))){
                    TopViewPager viewPager = new TopViewPager(context);
                    // Set before updateView, and left unset when no fragment was given.
                    if(baseFragment != null){
                        viewPager.setBaseFragment(baseFragment);
                    }
                    try {
                        viewPager.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(viewPager);
                    }catch (Exception e){ }
                }
                if (EDIT_SLIDE.equals(map.get("name"))) {//轮播
                    BannerView bannerView = new BannerView(context);
                    // The fixed 150dp height is set before anything else touches the banner, and
                    // only for frompage 3.
                    if(frompage==3){
                    bannerView.setBannerH(ScreenTools.instance(context).dip2px(150));}
                    try {
                        bannerView.setFromPage(frompage);
                        if(baseVewImp!=null){
                            bannerView.setBaseVewImp(baseVewImp);
                        }
                        BannerModel bannermodel=new BannerModel((LinkedTreeMap)map.get("params"));
                        // Corner radius 8 is put on the model before updateView reads it.
                        bannermodel.setRoundcorners(8);//圆角
                        bannerView.updateView(bannermodel);
                        group.addView(bannerView);
                        // updateTopColor runs only after the banner is attached to group, and is
                        // skipped when any earlier step in the try throws.
                        bannerView.updateTopColor();
                    } catch (Exception e) { }
                }
                if (EDIT_NAV_SLIDE.equals(map.get("name"))) {//轮滑nav
                    HorizontalNavSlideView nvg_gridView = new HorizontalNavSlideView(context);
                    // The model is built outside the try, so an exception from its constructor is
                    // not caught here.
                    GridViewNavModel gridViewModel = new GridViewNavModel((LinkedTreeMap) map.get("params"));
                    try {
                        nvg_gridView.updateView(gridViewModel);
                        group.addView(nvg_gridView);
                    }catch (Exception e){}
                }
                if (EDIT_NAV.equals(map.get("name"))) {
                    GridView gridView = new GridView(context);
                    // Item image size 45 is set before updateView builds the items.
                    gridView.setItemImageWH(45);
                    try {
                        // A failure here is swallowed and the grid is still sized and added below.
                        gridView.updateView((LinkedTreeMap) map.get("params"));
                    } catch (Exception e) {
                    }
                    // Default layout is full width and 85dp high; frompage 1 replaces it with
                    // 90dp, 15dp left and right margins and the white_shape_2 background.
                    LinearLayout.LayoutParams params_def = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(85));
                    gridView.gridview_layout.setLayoutParams(params_def);
                    if(frompage==1){
                        gridView.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ScreenTools.instance(context).dip2px(90));
                        int marg =  ScreenTools.instance(context).dip2px(15);
                        params.setMargins(marg,0,marg,0);
                        gridView.gridview_layout.setLayoutParams(params);
                    }
                    group.addView(gridView);
                }else  if (EDIT_IMG.equals(map.get("name"))) {
                    LinkedTreeMap<String, Object> params = (LinkedTreeMap<String, Object>) map.get("params");
                    if(frompage==1){
                        // This writes margin 15 into the params map that is still held by the
                        // entry in arraylist, so the entry itself keeps the margin if the same
                        // list is built again.
                        params.put("margin",15);
                        createImageView(context,group,params);
                    }else {
                        createImageView(context,group,params);
                    }
				} else  if (EDIT_ACTIVITY_BOX.equals(map.get("name"))) {
                    ActivityBoxView activityBoxView = new ActivityBoxView(context);
                    activityBoxView.updateView((LinkedTreeMap) map.get("params"));
                    group.addView(activityBoxView);
                }else if(EDIT_CAPSULE_IMG.equals(map.get("name"))){
                    ComposeViewGroup composeViewGroup = new ComposeViewGroup(context);
                    try {
                        composeViewGroup.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(composeViewGroup);
                    } catch (Exception e) {
                    }

                }else if(EDIT_GOODS_MIAOSHA.equals(map.get("name"))){
                    // style is read with String.valueOf, so a missing key becomes "null" and a
                    // Gson number such as 4 becomes "4.0"; only the exact strings compared below
                    // pick a view.
                    String style = String.valueOf(((LinkedTreeMap) map.get("params")).get("style"));
                    // Style 4 gets BuyingViewGroup and styles 2 and 3 get SeckillViewGroup; any
                    // other style adds nothing.
                    if (style.equals("4")){
                        BuyingViewGroup buyingViewGroup = new BuyingViewGroup(context);
                        buyingViewGroup.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(buyingViewGroup);
                    }else if(style.equals("2") || style.equals("3")){
                        try {
                            SeckillViewGroup composeViewGroup = new SeckillViewGroup(context);
                            composeViewGroup.updateView((LinkedTreeMap) map.get("params"));
                            group.addView(composeViewGroup);
                        }catch (Exception e){ }
                    }
                }else if(EDIT_GOODS_PLATE.equals(map.get("name"))){
                    String style = String.valueOf(((LinkedTreeMap) map.get("params")).get("style"));
                    // ChoiceViewGroup for style 1, ChoiceViewDoubleGroup for style 2; other values
                    // add nothing.
                    if(style.equals("1")){
                        ChoiceViewGroup choiceViewGroup = new ChoiceViewGroup(context);
                        choiceViewGroup.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(choiceViewGroup);
                    }
                    if(style.equals("2")){
                        ChoiceViewDoubleGroup choiceViewDoubleGroup = new ChoiceViewDoubleGroup(context);
                        try {
                            choiceViewDoubleGroup.updateView((LinkedTreeMap) map.get("params"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike most branches, the double view is added even when updateView
                        // throws; the stack trace is printed instead.
                        group.addView(choiceViewDoubleGroup);
                    }
                }else if(EDIT_NAV_GROUP.equals(map.get("name"))){
                    GridViewGroup gridViewGroup = new GridViewGroup(context);
                    try {
                        gridViewGroup.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(gridViewGroup);
                    } catch (Exception e) {
                    }
                }else if(EDIT_GOODS_SLIDE.equals(map.get("name"))){
                    ZixuanView tuiJianView = new ZixuanView(context);
                    try {
                        tuiJianView.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(tuiJianView);
                    } catch (Exception e) {
                    }
                }else if(EDIT_CUBE.equals(map.get("name"))){
                    // group and params go straight to the constructor; the instance is not kept,
                    // and no addView follows here.
                    new CudeImageView(context,group,(LinkedTreeMap)map.get("params"));
                } else if (EDIT_LINE.equals(map.get("name"))) {
                    // Params go to the constructor and no updateView is called.
                    DashLineView dashLineView = new DashLineView(context,(LinkedTreeMap)map.get("params"));
                    group.addView(dashLineView);
                }else if(EDIT_BLANK.equals(map.get("name"))){
                    EditBlankView editBlankView = new EditBlankView(context );
                    try {
                        editBlankView.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(editBlankView);
                    } catch (Exception e) {

                    }
                }else if(EDIT_RICH_TEXT.equals(map.get("name"))){
                    LinearLayout linearlayout1 = new LinearLayout(context);
                    ViewGroup.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearlayout1.setLayoutParams(layoutparams1);

                    // Padding falls back to 0 when the key is missing or not an integer string;
                    // Integer.valueOf rejects "12.0", so a Gson double also ends up as 0.
                    int padding = 0;
                    try {
                        padding = Integer.valueOf(String.valueOf(((LinkedTreeMap) map.get("params")).get("padding")));
                    }catch (Exception e){

                    }
                    // The same converted padding is applied to all four sides of the wrapper.
                    int paddingInt =  ScreenTools.instance(context).dip2px(padding);
                    linearlayout1.setPadding(paddingInt,paddingInt,paddingInt,paddingInt);
                    // Quote characters are stripped from bgColor before ColorUtil parses it.
                    linearlayout1.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) map.get("params")).get("bgColor")).replace("\"", "")));
                    String html =   String.valueOf(((LinkedTreeMap) map.get("params")).get("html")).replace("\"", "");
                    // The html param is percent-decoded first, e.g. %3Cp%3E becomes <p>, then
                    // wrapped in a page whose style limits img width to 100% with auto height.
                    String encode = Uri.decode(html);
                    WebView webView = new WebView(context);
                    // No base URL and no history URL are given, so the page is loaded purely from
                    // this string as UTF-8 HTML.
                    webView.loadDataWithBaseURL(null, "<html><head><style>img{max-width:100% !important;height:auto}</style></head><body>" + encode + "</body></html>", "text/html",
                            "utf-8", null);
                    linearlayout1.addView(webView);

                    try{
                        // A missing link casts to null and still installs the listener, which then
                        // passes null to ActivityManager; only a non-map link throws, and that
                        // leaves the wrapper without a click listener.
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ((LinkedTreeMap) map.get("params")).get("link");
                        // The lambda captures context and the link map read at build time, so a
                        // later change to the entry does not affect the click.
                        linearlayout1.setOnClickListener((view)->{
                            ActivityManager.getInstance().startActivity(context,linkedTreeMap);
                        });
                    }catch (Exception e){}
                    group.addView(linearlayout1);

                }else  if(EDIT_TEXT.equals(map.get("name"))){
                    RelativeLayout relativelayout15 = new RelativeLayout(context);
                    ViewGroup.LayoutParams layoutparams15 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativelayout15.setLayoutParams(layoutparams15);
                    TextView textview13 = new TextView(context);
                    // Unlike the rich-text branch, padding and size are parsed without a fallback.
                    // A missing value throws NumberFormatException out of createView, and a
                    // decimal value like "12.0" is truncated to an int.
                    int padding = Double.valueOf(String.valueOf(((LinkedTreeMap) map.get("params")).get("padding"))).intValue();

                    int paddingInt =  ScreenTools.instance(context).dip2px(padding);
                    // setTextSize(float) uses sp units; a size of "12.5" is truncated to 12.
                    int aInt = Double.valueOf(String.valueOf(((LinkedTreeMap) map.get("params")).get("size"))).intValue();
                    textview13.setTextSize(aInt);
                    //颜色
                    String trim = String.valueOf(String.valueOf(((LinkedTreeMap) map.get("params")).get("color"))).replace("\"", "");
                    textview13.setTextColor(ColorUtil.formtColor(trim));
                    relativelayout15.setPadding(paddingInt,paddingInt,paddingInt,paddingInt);
                    relativelayout15.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) map.get("params")).get("bgColor")).replace("\"", "")));
                    String text =   String.valueOf(((LinkedTreeMap) map.get("params")).get("text")).replace("\"", "");
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Any align other than center, right or left, including a missing key read as
                    // "null", adds no rule, so the text sits at the layout's default start corner.
                    String textSeat = String.valueOf(((LinkedTreeMap) map.get("params")).get("align")).replace("\"", "");
                    if(textSeat.equals("center")){layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);}
                    else if(textSeat.equals("right")) {layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);}
                    else if(textSeat.equals("left")){ layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);}
                    textview13.setLayoutParams(layoutParams);
                    // Html.fromHtml parses the text, so tags such as <b> become styling rather
                    // than showing as literal text.
                    textview13.setText(   Html.fromHtml(text));
                    relativelayout15.addView(textview13);

                    // The link handling is the same as in the rich-text branch.
                    try{
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ((LinkedTreeMap) map.get("params")).get("link");
                        relativelayout15.setOnClickListener((view)->{
                            ActivityManager.getInstance().startActivity(context,linkedTreeMap);
                        });
                    }catch (Exception e){}
                    group.addView(relativelayout15);
                }
                else if(EDIT_BOBAO.equals(map.get("name"))){//播报
                    ScrollTextView text = new ScrollTextView(context);
                    try {
                        text.updateView((LinkedTreeMap) map.get("params"));
                        group.addView(text);
                    } catch (Exception e) {

                    }
                }
                else if (EDIT_MY_HEADER.equals(map.get("name"))) {//个人中心头部
                    // The profit view below is added even when this header's try block fails.
                    MyselfTitleBarV3 view = new MyselfTitleBarV3(context);
                    try {
                        view.updateView((LinkedTreeMap) map.get("params"));
                        String bg = String.valueOf(((LinkedTreeMap) map.get("params")).get("bg"));
                        String display = String.valueOf(((LinkedTreeMap) map.get("params")).get("display"));
                        String bgColor = String.valueOf(((LinkedTreeMap) map.get("params")).get("bgColor"));
                        // A missing key reads as "null", which is not empty, so this block is
                        // skipped only when bg and bgColor are both present as empty strings.
                        if(!TextUtils.isEmpty(bg) || !TextUtils.isEmpty(bgColor)){
                        if("bg".equals(display)){
                            // For display "bg", the bg URL is loaded into ivImgBg with the memory
                            // cache skipped and myself_title_bg shown on load error.
                            Glide.with(context).load(bg).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).fallback(R.mipmap.myself_title_bg).error(R.mipmap.myself_title_bg).into(ivImgBg);
                        }else{
                            // Any other display passes bgColor twice, as both colors of the
                            // gradient.
                            ivImgBg.setBackground(CreateGradientDrawable(new int[]{ColorUtil.formtColor(bgColor),ColorUtil.formtColor(bgColor)}));
                        }
                        // Posts the chosen background, the URL for display "bg" and the color
                        // string otherwise, with what set to EVENT_MY_SELF_TOP so subscribers can
                        // tell it apart.
                        Message message = new Message();
                        message.what = EventConstant.EVENT_MY_SELF_TOP;
                        message.obj = "bg".equals(display)?bg:bgColor;
                        EventBus.getDefault().post(message);

                        }
                        // Added only if nothing above in the try threw.
                        group.addView(view);
                    } catch (Exception e) {
                    }
                    MySelftProfitViewV3 view2 = new MySelftProfitViewV3(context);
                    group.addView(view2);
                }
                else if (EDIT_MY_EARNINGS.equals(map.get("name"))) {
                }

                else if (EDIT_NAV_GROUP2.equals(map.get("name"))) {
                    ListNavGroup listNavGroup = new ListNavGroup(context);
                    try {
                        listNavGroup.updataView((LinkedTreeMap)map.get("params"));
                        group.addView(listNavGroup);
                    }catch (Exception e){}
                }
                else if (SUPER_HEADER.equals(map.get("name"))) {
                    TitleBar_Super titleBarSuper = new TitleBar_Super(context);
                    try{
                        titleBarSuper.updateView((LinkedTreeMap)map.get("params"));
                        group.addView(titleBarSuper);
                    }catch (Exception e){}
                }

                else if (EDIT_XF_BUTTON.equals(map.get("name"))) {
                    // The menu is tagged, initialised and given its params before it is placed in
                    // the activity's content root.
                    MoveMenu mMoveMenu = MoveMenu.getInstance(context);
                    mMoveMenu.setTag("mmovemenu");
                    mMoveMenu.init();
                    mMoveMenu.updateView((LinkedTreeMap)map.get("params"));
                    // The cast requires context to be an Activity; any other Context throws
                    // ClassCastException here, outside any try.
                    ViewGroup root_view = (ViewGroup)((Activity)context).findViewById(android.R.id.content);

                    // Because the tag was set on mMoveMenu above, this finds the menu when it is
                    // still attached from an earlier build; it is then removed before showInView.
                    View mFloatView = root_view.findViewWithTag("mmovemenu");
                    if (mFloatView!= null){
                        root_view.removeView(mMoveMenu);
                    }
                    mMoveMenu.showInView(root_view);
                }
                else if (EDIT_TOP_TITLE.equals(map.get("name"))) {
                    DefaultTitleBar mTitleBar = new DefaultTitleBar(context);
                    try{
                        // The callback is set before updateView, and only when one was given.
                        if(baseVewImp!=null){
                            mTitleBar.setBaseVewImp(baseVewImp);
                        }
                        mTitleBar.updateView((LinkedTreeMap)map.get("params"));
                        group.addView(mTitleBar);
                    }catch (Exception e){}
                }

                else if (EDIT_DOUQUAN.equals(map.get("name"))) {
                    ShakecouponView shakecoupon = new ShakecouponView(context);
                    try{
                        shakecoupon.updateView((LinkedTreeMap)map.get("params"));
                        group.addView(shakecoupon);
                    }catch (Exception e){}
                } else if (EDIT_JINGXUAN.equals(map.get("name"))) {
                    ZixuanView_v2 zixuan = new ZixuanView_v2(context);
                    try{
                        zixuan.updateView((LinkedTreeMap)map.get("params"));
                        group.addView(zixuan);
                    }catch (Exception e){}
                } else if (EDIT_TAOBAO_BUTTON.equals(map.get("name"))) {
                }
            }
        }
    }
}
