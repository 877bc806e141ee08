/*
 * Turns a server-supplied link map (a Gson LinkedTreeMap with keys such as url, type, data, label
 * and ispopup) into navigation. getFragmentFromLink hands a BaseFragment back through
 * OnGetFragmentCallbcak and passes its parameters as extras on the host activity's own intent.
 * startActivity drops rapid repeat clicks, may show a confirmation dialog, and then
 * startActivity_fromDialog builds and launches an Intent. Both routers test the url against the
 * path constants, then numeric type codes, and send session-only screens to login when the stored
 * TOKEN is empty. Some routes finish asynchronously through GoodService, location lookup and the
 * shared handler, all reading the context field the last routing call set.
 */
package com.telmefen.swrj.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.baidu.service.BaiduLocationUtils_2;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.kaipule.KaipuleUtils;
import com.telmefen.swrj.app.base.utils.MeiqiaUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.utils.WxiaochengxuUrtils;
import com.telmefen.swrj.app.base.utils.module.GamesBxmUtils;
import com.telmefen.swrj.app.base.utils.module.ReadBookUtils;
import com.telmefen.swrj.app.base.utils.module.ZhiboUtils;
import com.telmefen.swrj.app.classify.ClassifyFragment;
import com.telmefen.swrj.app.classify.ClassifyFragmentActivity;
import com.telmefen.swrj.app.component.AutoCreateActivity;
import com.telmefen.swrj.app.component.AutoCreateFragment;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.app.home.GoodGoodsActivity;
import com.telmefen.swrj.app.home.GoodGoodsFragment;
import com.telmefen.swrj.app.home.HomeActivity;
import com.telmefen.swrj.app.home.HomeFrament;
import com.telmefen.swrj.app.home.LimitedTimeActivity;
import com.telmefen.swrj.app.home.LimitedTimeFragment;
import com.telmefen.swrj.app.home.search.HomeSearchActivity;
import com.telmefen.swrj.app.home.search.HomeSearchFragment;
import com.telmefen.swrj.app.home.search.HomeSearchPageConfig;
import com.telmefen.swrj.app.home.search.HomeTabLayoutSearchActivity;
import com.telmefen.swrj.app.home.search.HomeTabLayoutSearchFragment;
import com.telmefen.swrj.app.home.search.HomeTianmaoSearchActivity;
import com.telmefen.swrj.app.home.search.HomeTianmaoSearchFragment;
import com.telmefen.swrj.app.home.shakecoupon.MyShakeCouponModuleActivity;
import com.telmefen.swrj.app.home.shakecoupon.MyShakeCouponModuleFragment;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.material.MaterialFragment1;
import com.telmefen.swrj.app.material.MaterialFragment1Activity;
import com.telmefen.swrj.app.myselft.AboutActivity;
import com.telmefen.swrj.app.myselft.AboutFragment;
import com.telmefen.swrj.app.myselft.CustomerServiceActivity;
import com.telmefen.swrj.app.myselft.CustomerServiceFragment;
import com.telmefen.swrj.app.myselft.MyselftFragment1;
import com.telmefen.swrj.app.myselft.MyselftFragment1Activity;
import com.telmefen.swrj.app.myselft.equity.EquityUtils;
import com.telmefen.swrj.app.myselft.extract.jifenbao.MyIntegralActivity;
import com.telmefen.swrj.app.myselft.extract.jifenbao.MyIntegralFragment;
import com.telmefen.swrj.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.telmefen.swrj.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.telmefen.swrj.app.myselft.fans.FansStyleUtils;
import com.telmefen.swrj.app.myselft.invitation.InvitationActivity;
import com.telmefen.swrj.app.myselft.invitation.InvitationFragment;
import com.telmefen.swrj.app.myselft.mycollection.MyCollectionMainActivity;
import com.telmefen.swrj.app.myselft.mycollection.MyCollectionMainFragment;
import com.telmefen.swrj.app.myselft.mycollection.MyFootprintActivity;
import com.telmefen.swrj.app.myselft.mycollection.MyFootprintFragment;
import com.telmefen.swrj.app.myselft.mymessage.MyMsgActivity;
import com.telmefen.swrj.app.myselft.mymessage.MyMsgFragment;
import com.telmefen.swrj.app.myselft.myorder.FindOrderActivity;
import com.telmefen.swrj.app.myselft.myorder.FindOrderFragment;
import com.telmefen.swrj.app.myselft.myorder.MyOrderHomeActivity;
import com.telmefen.swrj.app.myselft.myorder.MyOrderHomeFragment;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Fragment;
import com.telmefen.swrj.app.myselft.setting.MySettingMainActivity;
import com.telmefen.swrj.app.myselft.signin.SigninActivity;
import com.telmefen.swrj.app.myselft.signin.SigninFragment;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.superSearch.SuperSearchFragment;
import com.telmefen.swrj.app.superSearch.SuperSearchFragmentActivity;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.AutoTitleWebViewFragment1;
import com.telmefen.swrj.app.webview.AutoTitleWebViewFragment1_forApi;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.AutoWebViewFragment1;
import com.telmefen.swrj.app.webview.CheyoubangWebViewActivity;
import com.telmefen.swrj.app.webview.KuaidianWebViewActivity;
import com.telmefen.swrj.app.webview.LaxinActivity_zhisheng;
import com.telmefen.swrj.app.webview.LaxinFragment_zhisheng;
import com.telmefen.swrj.app.webview.ShenQDaiLiActivity;
import com.telmefen.swrj.app.webview.ShenQDaiLiFragment;
import com.telmefen.swrj.app.webview.UshangchengWebViewActivity;
import com.telmefen.swrj.app.webview.UshangchengWebViewFragment;
import com.telmefen.swrj.app.webview.UxiaodianWebViewActivity1;
import com.telmefen.swrj.app.webview.UxiaodianWebViewFragment1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.PackageUtils;
import com.telmefen.swrj.base.PermissionUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityManager {
    private final String TAG = "ActivityManager";
    /**
     * Single shared instance, created lazily by getInstance and never reset, so routing state such
     * as context, mLastClickTime, loadingDialog and the handler lives as long as the process.
     */
    private static ActivityManager manager;
    /**
     * Context of the most recent routing call, set at the start of getFragmentFromLink_formDialog
     * and startActivity_fromDialog. Helpers and asynchronous callbacks read this field rather than
     * a parameter, so a later routing call changes which screen a still-pending callback uses.
     * Most uses cast it to Activity or BaseActivity, so it must be one.
     */
    private Context context;
    /**
     * Location helper used by gotoKuaidian; created on first use with the context current at that
     * moment and reused by every later call.
     */
    private BaiduLocationUtils_2 baiduLocationUtils_2;

    /**
     * Private so that getInstance is the only way to obtain the manager and all callers share one
     * handler and one click window.
     */
    private ActivityManager() {
    }

    public static ActivityManager getInstance() {

        // Creates the instance on the first call and returns the same one afterwards. The handler
        // field is built during that construction with the no-Looper Handler constructor, so the
        // calling thread must have a Looper, normally the main thread, and that thread receives
        // every later handler message.
        return manager == null ? (manager = new ActivityManager()) : manager;
    }

    /**
     * Path constants are compared with the link's url by exact equals unless a branch uses
     * contains or startsWith. A constant must match the server text exactly; a mismatch does not
     * fail, it silently falls to a later branch or to the default route.
     */
    private final String NEWINDEX = "/newIndex";

    private final String SUPER = "/super";

    private final String MATERIALS_1 = "/materials1";

    private final String MATERIALS = "/materials";

    private final String MYSELFT = "/my";
    private final String MY1 = "/my1";
    private final String MY2 = "/my2";
    private final String MY3 = "/my3";

    private final String SORT = "/sort";

    private final String SUPERPAGE = "/super";
    private final String MATERIALS2 = "/materials2";

    private final String PERSONSPEAK = "/personSpeak";
    //首页商城
    private final String MALL_HOME = "/mall/home";

    /*
     * 线下商城
     */
    private final String MALL_UNDERSHOP = "/mall/underShop";

    /*
     * 线下商城
     */
    private final String MALL_UNDERSHOP2_0 = "/mall/underShop2_0";

    //other
    private final String OTHERCLASSIFY_JD = "/otherclassify?title=京东&type=21";
    /**
     * Each OTHERCLASSIFY path includes its query string, so the whole text, title and type
     * included and in this order, must match for the fixed-platform search branches to fire; any
     * other spelling falls through to later tests.
     */
    private final String OTHERCLASSIFY_PDD = "/otherclassify?title=拼多多&type=31";
    private final String OTHERCLASSIFY_WPH = "/otherclassify?title=唯品会&type=41";//唯品会
    private final String OTHERCLASSIFY_KAOLA = "/otherclassify?title=考拉&type=301";//考拉
    private final String OTHERCLASSIFY_SUNING = "/otherclassify?title=苏宁&type=401";//苏宁

    /**
     * Unlike the other OTHERCLASSIFY entries this path carries no query; both routers take the
     * screen name from the link's label instead.
     */
    private final String OTHERCLASSIFY_TKQ = "/tkq";
    //每日值单
    private final String CLASSIFY_SD = "/dayingList";
    //闪电抢购
    private final String CLASSIFY_YSQG = "/fastrob";
    //公告页面
    public final String NOTICE = "/notice";
    //签到
    private final String SIGNIN = "/signIn";
    //挡板城 规则
    private final String BLOCK = "/block";
    //新人报道 跳页
    private final String PULLNEW = "/pullNew";
    //精选好物 跳页
    private final String SELECT = "/select";
    //在线客服
    private final String MEIQIA = "/meiqia";
    //直播
    private final String ZHIBO = "/zhibo";
    /**
     * 直播
     */
    private final String LIVEHOST = "/livehost";
    /**
     * 阅读
     */
    private final String YUEMENG = "/yuemeng";
    /**
     * 淘宝客单独跳转
     */
    private final String TBK = "tbk";
    /**
     * 好惠推荐
     */
    private final String HHTJ = "hhtj";
    /* ================商城===============*/
    /*
     * 商城入驻
     */
    private final String MALL_BUSINESS = "/mall/business";
    /*
     * 购物车
     */
    private final String MALL_CART = "/mall/cart";

    /*
     * 我的
     */
    private final String MALL_MY = "/mall/my";

    /*
     * 消息
     */
    private final String MALL_NEWS = "/mall/news";

    /*
     * 余额
     */
    private final String MALL_BALANCE = "/mall/balance";

    /*
     * 积分
     */
    private final String MALL_MYPOINTS = "/mall/myPoints";

    /*
     * 升值金币
     */
    private final String MALL_COMMISSION = "/mall/commission";

    //订单
    private final String FIXING_ORDER_0 = "/mall/fixing_order?id=0";
    private final String FIXING_ORDER_1 = "/mall/fixing_order?id=1";
    private final String FIXING_ORDER_2 = "/mall/fixing_order?id=2";
    private final String FIXING_ORDER_3 = "/mall/fixing_order?id=3";
    private final String FIXING_ORDER_4 = "/mall/fixing_order?id=4";
    private final String FIXING_ORDER_5 = "/mall/fixing_order?id=5";

    /*
     * 收货地址
     */
    private final String MALL_ADDRESS = "/mall/address";

    /*
     * 线下商城 订单列表
     */
    private final String UNDERORDERLIST = "/mall/underOrderList";
    /*
     * 线下商城 商品列表
     */
    private final String UNDERGOODSLIST = "/mall/underGoodsList";

    //成为会长
    private final String GRADE = "/mall/grade";
    //我的会所
    private final String MYCLUB = "/mall/myClub";

    //我的消费券
    private final String MYCOUPON = "/mall/myCoupon";

    //成为商家
    private final String APPLYSHOP = "/mall/applyShop";
    /*==================我的================*/
    //足迹
    private final String FOOTPRINT = "/footprint";

    //收藏
    private final String COLLECT = "/collect";

    //邀请
    private final String INVITE = "/invite";

    //我的收益
    private final String PROFIT = "/profit";

    /**
     * LINKMAN and CONTACTS are tested together and lead to the same customer-service screen in
     * both routers, behind a login gate.
     */
    private final String LINKMAN = "/linkman";
    //个人资料
    private final String INFO = "/info";
    //我的团队
    private final String TEAM = "/team";
    //我的订单
    private final String ORDER = "/order";
    //升级代理
    private final String UPGRADEAGENCY = "/upgradeAgency";
    //申请加盟
    private final String PARTNERSHIP = "/partnership";

    //推广积分宝
    private final String JIFENBAO = "/jifenbao";
    //提现
    private final String WITHDRAW = "/withdraw";

    //视频专区-乐赚
    private final String VIDEOHOME = "/videoHome";
    //视频专区-任务列表
    private final String VIDEOLIST = "/videoList";

    //权重中心
    private final String WEIGHTING = "/weighting";
    //免费升级
    private final String FREEUPGRADE = "/freeUpgrade";
    //云客服
    private final String CONTACTS = "/contacts";
    //约拍
    private final String SINGLE = "/single";
    //新手指南
    private final String BEGINNERGUIDER = "/beginnerGuider";
    //订单查询
    private final String ORDERQUERY = "/orderQuery";
    //帮助中心
    private final String HELPCENTER = "/helpCenter";
    //升级加盟商
    private final String UPGRADEOPERATOR = "/upgradeOperator";
    //关于我们
    private final String ABOUTUS = "/aboutUs";
    //券是否存在
    private final String TICKETEXIST = "/ticketexist";
    //打卡
    private final String CLOCKIN = "/clockIn";
    //权益中心
    private final String RIGHTSCONTER = "/rightsConter";
    //最新活动
    private final String NEWACTIVITIES = "/newactivities";
    //新手0元购
    private final String NEWFREE = "/newFree";
    //商家页面
    private final String BUSINESSPAGES = "/BusinessPages";
    //我的权益
    private final String MYPOINTS = "/mall/myPoints";
    /**
     * 群权益收益
     */
    private final String QIINCOME = "/qiincome";
    /**
     * 一键登录弹窗手机号
     */
    public final String JUDGEMOBILE = "/judgemobile";
    /**
     * 淘宝认证授权链接
     */
    public final String TAOBAOAUTH = "/taobaoauth";
    /**
     * 客服定制
     */
    public final String DINGZHI = "/dingzhi";

    /**
     * Public static so other classes can build or compare links. The fragment router maps HOME to
     * HomeFrament; the activity router opens HomeActivity for HOME and MainTabAcitivity for
     * NEWHOME unless BottonTabUtils reports a single bottom tab.
     */
    public final static String NEWHOME = "/newhome";
    public final static String HOME = "/home";
    /*
    交易密码弹窗
     */
    public final static String JUDGEDEALISNO = "/judgeDealisno";
    /**
     * Opens MyLoginSelectActivity directly in the activity router, without any session test.
     */
    public final static String TOLOGIN = "/tologin";

    /**
     * Time in milliseconds of the last click startActivity accepted; later clicks within 1000 ms
     * of it are dropped. Setting it to zero lets the next call through, which the NEWHOME branch
     * relies on when it re-enters startActivity.
     */
    private long mLastClickTime = 0;

    /**
     * 点击跳转链接
     * 获取对应的Fragment
     */
    public void getFragmentFromLink(Context context, LinkedTreeMap linked, OnGetFragmentCallbcak callbcak) {
        // A null link reports null at once. Otherwise getFragmentFromLink_formDialog decides, and
        // its branches may report a fragment, report null, or, when they open login or phone
        // binding instead, never call the callback at all.
        if (linked == null) callbcak.callbackFragment(null);
        else getFragmentFromLink_formDialog(context, linked, callbcak);//直接点击弹窗跳转
    }

    /**
     * Maps one link to a fragment. Branch order is precedence: fixed url paths first, then type
     * 19, then inside the else block the /classify? prefix, more paths, type codes and finally any
     * url containing http; a link matching nothing reports null. context must be an Activity,
     * because parameters are written as extras on its getIntent(), and those extras remain there
     * for any fragment that reads them later. Only the COLLECT login redirect reports null; other
     * login and phone-binding redirects never invoke the callback.
     */
    public void getFragmentFromLink_formDialog(Context context, LinkedTreeMap linked, OnGetFragmentCallbcak callbcak) {
        // Stored before any branch runs because checkHasDataRetrunFragment reads the field, not a
        // parameter, when it writes extras.
        this.context = context;
        // String.valueOf turns a missing url into the text "null", so an absent key matches no
        // path and flows on to later branches instead of throwing.
        if (HOME.equals(String.valueOf(linked.get("url")))) {
            callbcak.callbackFragment(new HomeFrament());
        } else if (NEWINDEX.equals(String.valueOf(linked.get("url")))) {
            callbcak.callbackFragment(new ClassifyFragment());
        } else if (SUPER.equals(String.valueOf(linked.get("url")))) {
            callbcak.callbackFragment(new SuperSearchFragment());
        } else if (MATERIALS_1.equals(String.valueOf(linked.get("url")))) {
            callbcak.callbackFragment(new MaterialFragment1());
        } else if (MYSELFT.equals(String.valueOf(linked.get("url")))) {
            //统一页面入口
            callbcak.callbackFragment(new MyselftFragment1());
        } else if (ABOUTUS.equals(String.valueOf(linked.get("url")))) {
            callbcak.callbackFragment(new AboutFragment());
        } else if (PROFIT.equals(String.valueOf(linked.get("url")))) {
            //我的收益
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                // Every login gate in this method uses the same test: an empty TOKEN preference
                // means no session, and startLoginActivity opens the login screen instead of a
                // fragment being reported.
                startLoginActivity(context);
            } else {
                callbcak.callbackFragment(new MyProfitV4Fragment());
            }
        } else if (COLLECT.equals(String.valueOf(linked.get("url")))) {
            //条转收藏
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
                // COLLECT is the only login gate in this method that also reports null to the
                // callback after opening login.
                callbcak.callbackFragment(null);
            } else {
                callbcak.callbackFragment(new MyCollectionMainFragment());
            }
        } else if (HELPCENTER.equals(String.valueOf(linked.get("url")))) {
            //帮助中心
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                // The link's optional data map may replace the default page: status 1, 2 or 3
                // yields a configured AutoWebViewFragment1, anything else returns null and the
                // built-in page below is used. The same pattern recurs in most gated branches that
                // follow.
                BaseFragment bg = checkHasDataRetrunFragment(linked);
                if (bg != null) {
                    callbcak.callbackFragment(bg);
                } else {
                    //帮助中心
                    ((Activity) context).getIntent().putExtra("url", Url.getInstance().HELPCENTER);
                    callbcak.callbackFragment(new AutoWebViewFragment1());
                }

            }
        } else if (String.valueOf(linked.get("url")).contains(DINGZHI)) {
            //客服定制
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                callbcak.callbackFragment(new AutoWebViewFragment1());
            }
        } else if (MALL_MYPOINTS.equals(String.valueOf(linked.get("url")))) {
            //我的权益
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                BaseFragment bg = checkHasDataRetrunFragment(linked);
                if (bg != null) {
                    callbcak.callbackFragment(bg);
                } else {
                    //我的权益
                    ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                    callbcak.callbackFragment(new AutoWebViewFragment1());
                }
            }
        } else if (FOOTPRINT.equals(String.valueOf(linked.get("url")))) {
            //足迹
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                callbcak.callbackFragment(new MyFootprintFragment());
            }
        } else if (JIFENBAO.equals(String.valueOf(linked.get("url")))) {
            //积分宝
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                // A logged-in user without a bound mobile number is sent to phone binding instead
                // of the page, and the callback is not invoked for this click.
                ToastUtils.showCenter(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");
                boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                // The one-tap binding flow is chosen only when JVerificationInterface reports the
                // device can verify and USER_CONFIG sets PHONE_LOGIN_MODE to "1" or "2"; otherwise
                // MyLoginMobileActivity opens with isBind true and isAllowJump false. The same
                // test recurs in WITHDRAW, JUDGEMOBILE, INVITE and tbAuth.
                if (verifyEnable && AppApplication.USER_CONFIG != null &&
                        ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                                || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                    JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                } else {
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump", false);
                    intent0.putExtra("isBind", true);
                    context.startActivity(intent0);
                }
            } else {
                callbcak.callbackFragment(new MyIntegralFragment());
            }

        } else if (WITHDRAW.equals(String.valueOf(linked.get("url")))) {
            //提取现金
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                // Same binding choice as the JIFENBAO branch, but here the toast appears only on
                // the MyLoginMobileActivity path, not before the one-tap flow.
                boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                if (verifyEnable && AppApplication.USER_CONFIG != null &&
                        ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                                || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                    JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                } else {
                    ToastUtils.showCenter(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump", false);
                    intent0.putExtra("isBind", true);
                    context.startActivity(intent0);
                }

            } else {
                callbcak.callbackFragment(new ExtractCash_tx_Fragment());
            }
        } else if (TEAM.equals(String.valueOf(linked.get("url")))) {
            //团队
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                // The fragment class is not fixed here; FansStyleUtils.getFansFragment supplies
                // whichever instance it returns.
                callbcak.callbackFragment(FansStyleUtils.getFansFragment());
            }
        } else if (WEIGHTING.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                BaseFragment bg = checkHasDataRetrunFragment(linked);
                if (bg != null) {
                    callbcak.callbackFragment(bg);
                } else {
                    ((Activity) context).getIntent().putExtra("url", Url.getInstance().WEIGHTING);
                    callbcak.callbackFragment(new AutoWebViewFragment1());
                }
            }
        } else if (NOTICE.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                callbcak.callbackFragment(new MyMsgFragment());
            }
        } else if (ORDER.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                callbcak.callbackFragment(new MyOrderHomeFragment());
            }
        } else if (SIGNIN.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                callbcak.callbackFragment(new SigninFragment());
            }
        } else if ("19".equals(String.valueOf(linked.get("type"))) || "19.0".equals(String.valueOf(linked.get("type")))) {
            // Type codes are compared both as "19" and "19.0" because Gson reads a JSON number in
            // an untyped map as a Double, whose text is "19.0", while a JSON string stays "19".
            // This test sits before the else block, so a type-19 link wins over every url match
            // below. The permission check's result is not used; the fragment is reported either
            // way.
            PermissionUtils.checkPermissionLocation((Activity) context);
            String url = String.valueOf(linked.get("url"));
            ((Activity) context).getIntent().putExtra("url", url);
            // The link url goes onto the host intent unchanged, with no BASE_HTML_URL prefix, for
            // AutoTitleWebViewFragment1_forApi.
            callbcak.callbackFragment(new AutoTitleWebViewFragment1_forApi());
        } else {
            // A /classify? link carries its category in the type query parameter as text joined by
            // underscores; the second piece chooses the screen. For
            // "/classify?title=Shoes&type=cat_9" key is "cat_9" and type "9", giving
            // HomeTianmaoSearchFragment; a key without an underscore leaves type at "-1" and the
            // default HomeSearchFragment.
            if (String.valueOf(linked.get("url")).startsWith("/classify?")) {
                Uri uri = Uri.parse(String.valueOf(linked.get("url")));
                String titile = "";
                String key = "";
                String type = "-1";
                // An absent title gives null from getQueryParameter and is passed on as the name
                // extra; only an exception leaves the empty default.
                try {
                    titile = uri.getQueryParameter("title");
                } catch (Exception e) {

                }
                try {
                    key = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(key)) {
                        // Only the piece after the first underscore is kept: "a_3_x" splits into
                        // three pieces and type becomes "3".
                        String[] c = key.split("_");
                        if (c.length > 1) {
                            type = c[1];
                        }
                    }
                } catch (Exception e) {

                }

                Intent intent = ((Activity) context).getIntent();
                switch (type) {
                    case "9":
                        intent.putExtra("type", type);
                        intent.putExtra("key", key);
                        intent.putExtra("name", titile);
                        callbcak.callbackFragment(new HomeTianmaoSearchFragment());
                        break;
                    // Type 10 ignores title and key: it shows VODELBUGURL unless the link's data
                    // map supplies its own page.
                    case "10":
                        BaseFragment bg = checkHasDataRetrunFragment(linked);
                        if (bg != null) {
                            callbcak.callbackFragment(bg);
                        } else {
                            intent.putExtra("url", Url.getInstance().VODELBUGURL);
                            callbcak.callbackFragment(new AutoWebViewFragment1());
                        }

                        break;
                    // Types 3 and 2 pass only key and name, no type extra; the activity router
                    // instead branches on whether key is empty.
                    case "3":
                    case "2":
                        intent.putExtra("key", key);
                        intent.putExtra("name", titile);
                        callbcak.callbackFragment(new HomeTabLayoutSearchFragment());
                        break;
                    default:
                        intent.putExtra("type", type);
                        intent.putExtra("key", key);
                        intent.putExtra("name", titile);
                        callbcak.callbackFragment(new HomeSearchFragment());
                        break;
                }
            } else if (OTHERCLASSIFY_JD.equals(String.valueOf(linked.get("url")))) {
                Intent intent = ((Activity) context).getIntent();
                // type is written as an int here but as a String in the /classify? branch, so the
                // same extra key carries different value kinds depending on the route taken.
                intent.putExtra("type", 2);
                intent.putExtra("name", "京东");
                callbcak.callbackFragment(new HomeTabLayoutSearchFragment());
            } else if (OTHERCLASSIFY_PDD.equals(String.valueOf(linked.get("url")))) {
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("type", 3);
                intent.putExtra("name", "拼多多");
                callbcak.callbackFragment(new HomeTabLayoutSearchFragment());
            } else if (OTHERCLASSIFY_WPH.equals(String.valueOf(linked.get("url")))) {
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("type", 4);
                intent.putExtra("name", "唯品会");
                callbcak.callbackFragment(new HomeTabLayoutSearchFragment());
            } else if (OTHERCLASSIFY_KAOLA.equals(String.valueOf(linked.get("url")))) {
                Intent intent = ((Activity) context).getIntent();
                // This branch writes cid and type as the String "301" and opens HomeSearchFragment
                // rather than the tab-layout screen used by the int-coded platform branches.
                intent.putExtra("cid", "301");
                intent.putExtra("type", "301");
                intent.putExtra("name", "考拉");
                callbcak.callbackFragment(new HomeSearchFragment());
            } else if (OTHERCLASSIFY_SUNING.equals(String.valueOf(linked.get("url")))) {
                Intent intent = ((Activity) context).getIntent();
                // cid and type are written as the String "61" here, not taken from the path's own
                // query.
                intent.putExtra("cid", "61");
                intent.putExtra("type", "61");
                intent.putExtra("name", "苏宁");
                callbcak.callbackFragment(new HomeTabLayoutSearchFragment());
            } else if (OTHERCLASSIFY_TKQ.equals(String.valueOf(linked.get("url")))) {
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("type", 5);
                // The screen name comes from the link's label; a link without one shows the text
                // "null".
                intent.putExtra("name", String.valueOf(linked.get("label")));
                callbcak.callbackFragment(new HomeTabLayoutSearchFragment());
            } else if (INVITE.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    callbcak.callbackFragment(new InvitationFragment());
                }
            } else if (PARTNERSHIP.equals(String.valueOf(linked.get("url")))) {
                //申请合伙人
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("url", Url.getInstance().PARTNERSHIP);
                        callbcak.callbackFragment(new ShenQDaiLiFragment());
                    }
                }
            } else if (UPGRADEAGENCY.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        //升级代理
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().UPGRADEAGENCY);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (MALL_ADDRESS.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        //商城-地址
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().MALL_ADDRESS);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (BEGINNERGUIDER.equals(String.valueOf(linked.get("url")))) {
                //新手指南
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {

                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().BEGINNERGUIDER);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (!TextUtils.isEmpty(String.valueOf(linked.get("url"))) && String.valueOf(linked.get("url")).toLowerCase().contains("/help?")) {
                //常见问题
                BaseFragment bg = checkHasDataRetrunFragment(linked);
                if (bg != null) {
                    callbcak.callbackFragment(bg);
                } else {
                    Intent intent = ((Activity) context).getIntent();
                    intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                    callbcak.callbackFragment(new AutoWebViewFragment1());
                }
            } else if (PULLNEW.equals(String.valueOf(linked.get("url")))) {
                //新人报道 跳页
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().PULLNEW);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (UPGRADEOPERATOR.equals(String.valueOf(linked.get("url")))) {
                //升级加盟商跳页

                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().UPGRADEOPERATOR);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (String.valueOf(linked.get("url")).contains("/list")) {
                // Any url containing /list reaches this branch, its query parsed by urlSplit,
                // which lower-cases the whole url: "/list?type=2&title=Shoes&cid=7" gives the int
                // 2 as type, "shoes" as name and "7" as cid. type must be numeric for
                // Integer.valueOf; a missing title or cid is written as null.
                Intent intent = ((Activity) context).getIntent();
                Map<String, String> map = urlSplit(String.valueOf(linked.get("url")));
                if (map.get("type") != null) {
                    intent.putExtra("type", Integer.valueOf(map.get("type")));
                }
                intent.putExtra("name", map.get("title"));
                intent.putExtra("CenterTitle", true);
                intent.putExtra("cid", map.get("cid"));
                callbcak.callbackFragment(new HomeSearchFragment());
            } else if (SELECT.equals(String.valueOf(linked.get("url")))) {

                // No login gate and no extras here; unlike the activity router, the link's label
                // is not passed on as the name.
                callbcak.callbackFragment(new GoodGoodsFragment());
            } else if (LINKMAN.equals(String.valueOf(linked.get("url")))
                    || CONTACTS.equals(String.valueOf(linked.get("url")))) {
                //联系人
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    callbcak.callbackFragment(new CustomerServiceFragment());
                }
            } else if (ORDERQUERY.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    callbcak.callbackFragment(new FindOrderFragment());
                }
            } else if (TICKETEXIST.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().TICKETEXIST);
                        // TICKETEXIST uses the titled AutoTitleWebViewFragment1, not
                        // AutoWebViewFragment1 as the neighbouring branches do.
                        callbcak.callbackFragment(new AutoTitleWebViewFragment1());
                    }
                }
            } else if (CLASSIFY_SD.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().CLASSIFY_SD);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (CLOCKIN.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().CLOCKIN_URL);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (NEWACTIVITIES.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    Intent intent = ((Activity) context).getIntent();
                    // LaxinFragment_zhisheng reads its page from the url extra; the data map is
                    // not consulted here, unlike the activity router's NEWACTIVITIES branch.
                    intent.putExtra("url", Url.getInstance().NEWACTIVITIES);
                    callbcak.callbackFragment(new LaxinFragment_zhisheng());
                }
            } else if (NEWFREE.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    Intent intent = ((Activity) context).getIntent();
                    intent.putExtra("url", Url.getInstance().NEWFREE);
                    callbcak.callbackFragment(new LaxinFragment_zhisheng());

                }
            } else if (BUSINESSPAGES.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().BUSINESSPAGES);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (SINGLE.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().SINGLE);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (VIDEOHOME.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEOHOME);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (VIDEOLIST.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEOLIST);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (INFO.equals(String.valueOf(linked.get("url")))) {
                //个人资料：此处不返回页面
            } else if (RIGHTSCONTER.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    // The fragment comes from EquityUtils.getEquityFrament, which is given the
                    // host activity.
                    callbcak.callbackFragment(EquityUtils.getEquityFrament((Activity) context));
                }
            } else if (MALL_HOME.equals(String.valueOf(linked.get("url")))) {

                // Location permission is requested but the fragment is reported whatever the
                // result; the activity router instead stops when the check returns false.
                PermissionUtils.checkPermissionLocation((Activity) context);

                // Sets the app-wide ISMALLSHOP flag to 1 before the fragment is created; nothing
                // in this class sets it back.
                AppApplication.ISMALLSHOP = 1;
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().MALL_HOME);
                callbcak.callbackFragment(new UshangchengWebViewFragment());


            } else if (MALL_UNDERSHOP.equals(String.valueOf(linked.get("url")))) {
                //商城-商城首页
                AppApplication.ISMALLUNDERSHOP = 1;
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().MALL_UNDERSHOP);
                callbcak.callbackFragment(new UxiaodianWebViewFragment1());
            } else if (MALL_UNDERSHOP2_0.equals(String.valueOf(linked.get("url")))) {
                //商城-商城首页2.0
                PermissionUtils.checkPermissionLocation((Activity) context);

                AppApplication.ISMALLUNDERSHOP = 1;
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().MALL_UNDERSHOP2_0);
                callbcak.callbackFragment(new UxiaodianWebViewFragment1());
            } else if (BLOCK.equals(String.valueOf(linked.get("url")))) {
                //挡板城 规则
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {

                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().BLOCK);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (CLASSIFY_YSQG.equals(String.valueOf(linked.get("url")))) {
                //闪电抢购
                Intent intent = ((Activity) context).getIntent();
                // No login gate; LimitedTimeFragment gets GOODS_NEW under url on the host intent.
                intent.putExtra("url", Url.getInstance().GOODS_NEW);
                callbcak.callbackFragment(new LimitedTimeFragment());
            } else if ("4.0".equals(String.valueOf(linked.get("type"))) || "4".equals(String.valueOf(linked.get("type")))) {
                //抽奖
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    // Type codes from here on are tested only after every url match above, so a
                    // type-4 link whose url equals an earlier path is routed by that path instead.
                    startLoginActivity(context);
                } else {
                    callbcak.callbackFragment(new MyShakeCouponModuleFragment());
                }
            } else if ("3.0".equals(String.valueOf(linked.get("type"))) || "3".equals(String.valueOf(linked.get("type")))) {
                //我的优惠券
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    // With a session, type 3 reports nothing and starts nothing; only the
                    // logged-out case has an effect.
                    startLoginActivity(context);
                }
            } else if ("5.0".equals(String.valueOf(linked.get("type"))) || "5".equals(String.valueOf(linked.get("type")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("url", Url.getInstance().ORDER_RED_BAG);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if ("6.0".equals(String.valueOf(linked.get("type"))) || "6".equals(String.valueOf(linked.get("type")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("url", Url.getInstance().XIYONGKA);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if ("12.0".equals(String.valueOf(linked.get("type"))) || "12".equals(String.valueOf(linked.get("type")))) {
                //特殊跳转
                Intent intent = ((Activity) context).getIntent();
                String url = String.valueOf(linked.get("url"));
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                intent.putExtra("url", url);
                // A url containing the rightCenter index path is served by the equity fragment,
                // even though the url extra has already been written.
                if (url.contains("/uqWeb/html/rightCenter/index.html")) {
                    callbcak.callbackFragment(EquityUtils.getEquityFrament((Activity) context));
                } else {
                    callbcak.callbackFragment(new AutoWebViewFragment1());
                }
            } else if ("20.0".equals(String.valueOf(linked.get("type"))) || "20".equals(String.valueOf(linked.get("type")))) {
                PermissionUtils.checkPermissionLocation((Activity) context);
                // Type 20 passes its url value as the autoactivity_id extra rather than as a page
                // address.
                String url = String.valueOf(linked.get("url"));
                ((Activity) context).getIntent().putExtra("autoactivity_id", url);
                callbcak.callbackFragment(new AutoCreateFragment());
            } else if ("/freeUpgrade".equals(String.valueOf(linked.get("url")))) {
                //免费升级
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().FREEUPGRADE);
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (String.valueOf(linked.get("url")) != null && String.valueOf(linked.get("url")).contains("diy?id")) {
                // Any url containing diy?id, for example "/diy?id=5", is gated by login and,
                // without a data-map page, appended to BASE_HTML_URL.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        //自定义模版
                        ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (PERSONSPEAK.equals(String.valueOf(linked.get("url")))) {
                // No login gate: the data-map page or the PERSONSPEAK page is shown whether or not
                // a session exists.
                BaseFragment bg = checkHasDataRetrunFragment(linked);
                if (bg != null) {
                    callbcak.callbackFragment(bg);
                } else {
                    ((Activity) context).getIntent().putExtra("url", Url.getInstance().PERSONSPEAK);
                    callbcak.callbackFragment(new AutoWebViewFragment1());
                }
            } else if (String.valueOf(linked.get("url")).contains("classList")) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                        callbcak.callbackFragment(new AutoWebViewFragment1());
                    }
                }
            } else if (String.valueOf(linked.get("url")).contains("http")) {
                // Catch-all for remaining urls containing http: after login the raw url opens in
                // the titled web fragment unless the data map overrides it.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    BaseFragment bg = checkHasDataRetrunFragment(linked);
                    if (bg != null) {
                        callbcak.callbackFragment(bg);
                    } else {
                        ((Activity) context).getIntent().putExtra("url", String.valueOf(linked.get("url")));
                        callbcak.callbackFragment(new AutoTitleWebViewFragment1());
                    }
                }
            } else {
                // No route matched: the callback receives null.
                callbcak.callbackFragment(null);
            }
        }
    }

    /**
     * Reads the link's optional data map and, for status 1, 2 or 3, prepares an
     * AutoWebViewFragment1 by writing url, injection_js and isopenapp onto the host activity's
     * intent; status 1 prefixes the url with BASE_HTML_URL, 2 and 3 use it as is. Status 0, any
     * other value, or missing or non-map data returns null so the caller uses its default page.
     * Uses the context field, so the routing method must set it first.
     */
    private BaseFragment checkHasDataRetrunFragment(LinkedTreeMap linked) {
        LinkedTreeMap link_data = null;
        try {
            // A data value that is not a map raises ClassCastException, caught here, and is
            // treated exactly like no data.
            link_data = ((LinkedTreeMap) linked.get("data"));
        } catch (Exception e) {
        }
        if (link_data != null) {
            // Statuses are matched in both integer and Gson Double text, "1" and "1.0"; a missing
            // status becomes the text "null" and matches none, giving null.
            String status = String.valueOf(link_data.get("status"));
            String injection_js = String.valueOf(link_data.get("injection_js"));
            String Isopenapp = String.valueOf(link_data.get("Isopenapp"));
            String gohome = String.valueOf(link_data.get("gohome"));
            String ishidetitle = String.valueOf(link_data.get("ishidetitle"));
            String remark = String.valueOf(link_data.get("remark"));
            // Status 0 is an explicit no-override: it falls through to the null return, the same
            // as no data.
            if (!TextUtils.isEmpty(status) && ("0".equals(status) || "0.0".equals(status))) {
            } else if (!TextUtils.isEmpty(status) && ("1".equals(status) || "1.0".equals(status))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                ((Activity) context).getIntent().putExtra("injection_js", injection_js);
                ((Activity) context).getIntent().putExtra("isopenapp", Isopenapp);
                return new AutoWebViewFragment1();
            } else if (!TextUtils.isEmpty(status) && ("2".equals(status) || "2.0".equals(status))) {
                ((Activity) context).getIntent().putExtra("url", String.valueOf(linked.get("url")));
                ((Activity) context).getIntent().putExtra("injection_js", injection_js);
                ((Activity) context).getIntent().putExtra("isopenapp", Isopenapp);
                return new AutoWebViewFragment1();
            } else if (!TextUtils.isEmpty(status) && ("3".equals(status) || "3.0".equals(status))) {
                ((Activity) context).getIntent().putExtra("url", String.valueOf(linked.get("url")));
                ((Activity) context).getIntent().putExtra("injection_js", injection_js);
                ((Activity) context).getIntent().putExtra("isopenapp", Isopenapp);
                return new AutoWebViewFragment1();
            }
        }
        return null;
    }

    /**
     * 跳转登录界面
     *
     * @param context
     */

    public void startLoginActivity(Context context) {
        // Opens MyLoginSelectActivity unless AppUtils.getTopActivity returns exactly the class
        // name compared here. context must be an Activity because of the cast.
        if (!"com.telmefen.swrj.app.login.LoginSelectActivity".equals(
                AppUtils.getTopActivity(((Activity) context)))) {
            Intent intent = new Intent();
            intent.setClass(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Receives the routing result; the argument is null when a link maps to no fragment.
     */
    public interface OnGetFragmentCallbcak {
        void callbackFragment(BaseFragment baseFragment);
    }

    /**
     * Activity counterpart of checkHasDataRetrunFragment: builds an explicit Intent from the
     * link's data map or returns null. Status 1 and 2 target AutoWebViewActivity1, with
     * BASE_HTML_URL prefixed only for 1; status 3 targets AutoTitleWebViewActivity1 and also
     * passes ishidetitle. All three pass injection_js, isopenapp and gohome. setClass uses the
     * context field.
     */
    private Intent checkIsHasDataRetrnIntent(LinkedTreeMap linked) {
        Intent intent = new Intent();

        LinkedTreeMap link_data = null;
        try {
            link_data = ((LinkedTreeMap) linked.get("data"));
        } catch (Exception e) {
        }
        if (link_data != null) {
            String status = String.valueOf(link_data.get("status"));
            String injection_js = String.valueOf(link_data.get("injection_js"));
            String Isopenapp = String.valueOf(link_data.get("Isopenapp"));
            String gohome = String.valueOf(link_data.get("gohome"));
            String ishidetitle = String.valueOf(link_data.get("ishidetitle"));
            String remark = String.valueOf(link_data.get("remark"));
            if (!TextUtils.isEmpty(status) && ("0".equals(status) || "0.0".equals(status))) {
                return null;
            } else if (!TextUtils.isEmpty(status) && ("1".equals(status) || "1.0".equals(status))) {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("injection_js", injection_js);
                intent.putExtra("isopenapp", Isopenapp);
                intent.putExtra("gohome", gohome);
                intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
            } else if (!TextUtils.isEmpty(status) && ("2".equals(status) || "2.0".equals(status))) {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("injection_js", injection_js);
                intent.putExtra("isopenapp", Isopenapp);
                intent.putExtra("gohome", gohome);
                intent.putExtra("url", String.valueOf(linked.get("url")));
            } else if (!TextUtils.isEmpty(status) && ("3".equals(status) || "3.0".equals(status))) {
                intent.setClass(context, AutoTitleWebViewActivity1.class);
                intent.putExtra("injection_js", injection_js);
                intent.putExtra("isopenapp", Isopenapp);
                intent.putExtra("ishidetitle", ishidetitle);
                intent.putExtra("gohome", gohome);
                intent.putExtra("url", String.valueOf(linked.get("url")));
            } else {
                // Null for an unknown status, like status 0 and missing data, tells the caller to
                // build its own default intent.
                return null;
            }
        } else {
            return null;
        }
        return intent;
    }

    /**
     * 首页弹出公告跳转
     *
     * @param context
     * @param linked
     */

    private void startActivity_fromDialog(Context context, LinkedTreeMap linked) {
        // Sets the shared context first, since checkIsHasDataRetrnIntent, tbAuth, gototype_13, the
        // handler and other helpers read the field. Each branch then either gives intent a target
        // and falls through to the single launch at the end, returns after its own launch or
        // asynchronous request, or leaves intent without a target, in which case the final launch
        // fails into the not-yet-available toast.
        this.context = context;
        Intent intent = new Intent();
        LinkedTreeMap map1 = null;
        try {
            map1 = (LinkedTreeMap) linked.get("data");
        } catch (Exception e) {

        }
        // Branch order sets precedence: fixed paths first, then type 19, then inside the else
        // block the sign-in path, /classify?, more paths, type codes, then urls without http (type
        // 20, type 21, TAOBAOAUTH), product-detail urls and a catch-all web view.
        if (ABOUTUS.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, AboutActivity.class);
        } else if (COLLECT.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                // Gates in this router set MyLoginSelectActivity on the shared intent, so login
                // opens through the final launch, without the top-activity test startLoginActivity
                // makes.
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                intent.setClass(context, MyCollectionMainActivity.class);
            }
        } else if (SUPER.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, SuperSearchFragmentActivity.class);
        } else if (HOME.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, HomeActivity.class);
        } else if (JUDGEDEALISNO.equals(String.valueOf(linked.get("url")))) {
            // Opens MySmsTransactionPasswordActivity with no session test in this router.
            intent = new Intent(context, MySmsTransactionPasswordActivity.class);
        } else if (NEWHOME.equals(String.valueOf(linked.get("url")))) {
            //验证buttontab是否只是剩一个tab
            LinkedTreeMap lk = BottonTabUtils.isOneTab();
            // A single tab that is itself the new home opens the tabs screen below.
            if (lk != null && !NEWHOME.equals(String.valueOf(lk.get("url")))) {
                // Clearing mLastClickTime lets the nested startActivity pass its 1000 ms test,
                // which would otherwise fail because the current click was accepted moments ago;
                // the remaining tab's link is then routed like a fresh click and this call
                // returns.
                mLastClickTime = 0;
                ActivityManager.getInstance().startActivity(context, lk);
                return;
            } else {
                intent.setClass(context, MainTabAcitivity.class);
                intent.putExtra("gohome", "/home");
            }
        } else if (MATERIALS_1.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, MaterialFragment1Activity.class);
        } else if (MYSELFT.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, MyselftFragment1Activity.class);
        } else if (NEWINDEX.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, ClassifyFragmentActivity.class);
        } else if (TOLOGIN.equals(String.valueOf(linked.get("url")))) {
            intent.setClass(context, MyLoginSelectActivity.class);
        } else if (HOME.equals(String.valueOf(linked.get("url")))) {
            //验证buttontab是否只是剩一个tab
            LinkedTreeMap lk = BottonTabUtils.isOneTab();
            if (lk != null) {
                ActivityManager.getInstance().startActivity(context, lk);
                return;
            } else {
                intent.setClass(context, MainTabAcitivity.class);
                intent.putExtra("gohome", "/home");
            }

        } else if (PROFIT.equals(String.valueOf(linked.get("url")))) {
            // This gate reads the USERINFO preference, not TOKEN as the other gates do.
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                intent.setClass(context, MyProfitV4Activity.class);
            }
        } else if (HELPCENTER.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                // A data map with status 1 to 3 supplies the whole intent, replacing the one built
                // so far; otherwise the default page below is used. The same pattern recurs in
                // many branches that follow.
                Intent it = checkIsHasDataRetrnIntent(linked);
                if (it != null) {
                    intent = it;
                } else {
                    //帮助中心
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().HELPCENTER);
                }
            }
        } else if (String.valueOf(linked.get("url")).contains(DINGZHI)) {
            //客服定制
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                // As in the fragment router, DINGZHI is matched by contains and the full url is
                // appended to BASE_HTML_URL; no data map applies here.
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
            }
        } else if (JUDGEMOBILE.equals(String.valueOf(linked.get("url")))) {
            //一键登录弹窗手机号

            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
            // No session test: the one-tap binding flow is attempted directly when the device and
            // USER_CONFIG allow it, otherwise MyLoginMobileActivity opens in bind mode through the
            // final launch.
            if (verifyEnable && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                return;
            } else {
                intent.setClass(context, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
            }
        } else if (MALL_MYPOINTS.equals(String.valueOf(linked.get("url")))) {
            //我的权益
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                // The default page is BASE_HTML_URL followed by the link's url, used when no
                // data-map status applies.
                Intent it = checkIsHasDataRetrnIntent(linked);
                if (it != null) {
                    intent = it;
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                }
            }
        } else if (FOOTPRINT.equals(String.valueOf(linked.get("url")))) {
            //条转足迹
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                intent.setClass(context, MyFootprintActivity.class);
            }
        } else if (JIFENBAO.equals(String.valueOf(linked.get("url")))) {
            //跳转积分宝
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                    // Both binding paths return at once, so the JIFENBAO screen is never opened in
                    // the same click that starts binding.
                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                    if (verifyEnable && AppApplication.USER_CONFIG != null &&
                            ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                                    || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                        return;
                    } else {
                        Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                        intent0.putExtra("isAllowJump", false);
                        intent0.putExtra("isBind", true);
                        context.startActivity(intent0);
                        return;
                    }

                } else {
                    intent.setClass(context, MyIntegralActivity.class);
                }
            }
        } else if (WITHDRAW.equals(String.valueOf(linked.get("url")))) {
            //提取现金
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                    if (verifyEnable && AppApplication.USER_CONFIG != null &&
                            ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                                    || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                        JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                        return;
                    } else {
                        Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                        intent0.putExtra("isAllowJump", false);
                        intent0.putExtra("isBind", true);
                        context.startActivity(intent0);
                        return;
                    }

                } else {
                    intent.setClass(context, ExtractCash_tx_Activity.class);
                }
            }
        } else if (TEAM.equals(String.valueOf(linked.get("url")))) {
            //团队
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                // FansStyleUtils.getFansActivity supplies the whole intent, replacing the shared
                // one.
                intent = FansStyleUtils.getFansActivity(context);
            }
        } else if (WEIGHTING.equals(String.valueOf(linked.get("url")))) {
            //权重中心
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                Intent it = checkIsHasDataRetrnIntent(linked);
                if (it != null) {
                    intent = it;
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().WEIGHTING);
                }
            }
        } else if (INFO.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                // INFO opens MySettingMainActivity here behind a login gate, while the fragment
                // router reports nothing for it.
                intent.setClass(context, MySettingMainActivity.class);
            }
        } else if (NOTICE.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                intent.setClass(context, MyMsgActivity.class);
            }
        } else if (ORDER.equals(String.valueOf(linked.get("url")))) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, MyLoginSelectActivity.class);
            } else {
                intent.setClass(context, MyOrderHomeActivity.class);

            }
        } else if ("19".equals(String.valueOf(linked.get("type"))) || "19.0".equals(String.valueOf(linked.get("type")))) {
            //授权事件
            if (!PermissionUtils.checkPermissionLocation((Activity) context)) return;
            // Unlike the fragment router, a false result from the location permission check above
            // ends the click; when it passes, the raw url opens in
            // AutoTitleWebViewActivity_forApi.
            String url = String.valueOf(linked.get("url"));
            intent.setClass(context, AutoTitleWebViewActivity_forApi.class);
            intent.putExtra("url", url);
        } else {
            // Compared with the literal "/signIn", the same text as SIGNIN.
            if ("/signIn".equals(String.valueOf(linked.get("url")))) {
                //签到
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    intent.setClass(context, SigninActivity.class);
                }
            } else if (String.valueOf(linked.get("url")).startsWith("/classify?")) {
                Uri uri = Uri.parse(String.valueOf(linked.get("url")));

                String titile = "";
                String key = "";
                String type = "-1";
                try {
                    titile = uri.getQueryParameter("title");
                } catch (Exception e) {

                }
                try {
                    key = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(key)) {
                        String[] c = key.split("_");
                        if (c.length > 1) {
                            type = c[1];
                        }
                    }
                } catch (Exception e) {

                }
                // Same key parsing as the fragment router, but the screens differ: type 9 opens
                // HomeTianmaoSearchActivity, type 10 a web page, types 2 and 3 depend on key, and
                // anything else, including the "-1" default, opens HomeSearchActivity with type
                // also used as cid.
                switch (type) {
                    case "9":
                        intent.setClass(context, HomeTianmaoSearchActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("key", key);
                        intent.putExtra("name", titile);
                        break;
                    case "10":
                        Intent it = checkIsHasDataRetrnIntent(linked);
                        if (it != null) {
                            intent = it;
                        } else {
                            intent.setClass(context, AutoWebViewActivity1.class);
                            intent.putExtra("url", Url.getInstance().VODELBUGURL);
                        }

                        break;
                    case "3":
                    case "2":
                        // key is tested against both empty and the text "null". With a real key
                        // HomeSearchActivity searches it: "/classify?title=X&type=abc_2" has key
                        // "abc_2", so type and cid become "2". Otherwise
                        // HomeTabLayoutSearchActivity opens on the platform type alone.
                        if (!(TextUtils.isEmpty(key) || ("null".equals(key)))) {
                            intent.setClass(context, HomeSearchActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("cid", type);
                            intent.putExtra("key", key);
                            intent.putExtra("name", titile);
                        } else {
                            intent.setClass(context, HomeTabLayoutSearchActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("name", titile);
                        }
                        break;
                    default:
                        intent.setClass(context, HomeSearchActivity.class);
                        intent.putExtra("cid", type);
                        intent.putExtra("type", type);
                        intent.putExtra("key", key);
                        intent.putExtra("name", titile);
                        break;
                }
            } else if (OTHERCLASSIFY_JD.equals(String.valueOf(linked.get("url")))) {
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("name", "京东");
            } else if (OTHERCLASSIFY_PDD.equals(String.valueOf(linked.get("url")))) {
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("name", "拼多多");
            } else if (OTHERCLASSIFY_WPH.equals(String.valueOf(linked.get("url")))) {
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("name", "唯品会");
            } else if (OTHERCLASSIFY_KAOLA.equals(String.valueOf(linked.get("url")))) {
                intent.setClass(context, HomeSearchActivity.class);
                // Here the code goes as the String "301", whereas the neighbouring platform
                // branches put int extras.
                intent.putExtra("type", String.valueOf(301));
                intent.putExtra("cid", String.valueOf(301));
                intent.putExtra("name", "考拉");
            } else if (OTHERCLASSIFY_SUNING.equals(String.valueOf(linked.get("url")))) {
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                // Here type is the int 61, while the fragment router writes the String "61" for
                // the same path.
                intent.putExtra("type", 61);
                intent.putExtra("name", "苏宁");
            } else if (OTHERCLASSIFY_TKQ.equals(String.valueOf(linked.get("url")))) {
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("name", String.valueOf(linked.get("label")));
            } else if (INVITE.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    // INVITE additionally requires a bound mobile number in this router; the
                    // fragment router tests only the session.
                    if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                        ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                        if (verifyEnable && AppApplication.USER_CONFIG != null &&
                                ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                                        || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                            JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                            return;
                        } else {
                            Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                            intent0.putExtra("isAllowJump", false);
                            intent0.putExtra("isBind", true);
                            context.startActivity(intent0);
                            return;
                        }
                    } else {
                        intent.setClass(context, InvitationActivity.class);
                    }

                }
            } else if (PARTNERSHIP.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        // ShenQDaiLiActivity receives the PARTNERSHIP page when no data-map status
                        // applies.
                        intent.setClass(context, ShenQDaiLiActivity.class);
                        intent.putExtra("url", Url.getInstance().PARTNERSHIP);
                    }
                }
            } else if (UPGRADEAGENCY.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        //升级代理
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().UPGRADEAGENCY);
                    }
                }
            } else if (MALL_ADDRESS.equals(String.valueOf(linked.get("url")))) {
                //商城-地址
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        //地址
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().MALL_ADDRESS);
                    }
                }
            } else if (BEGINNERGUIDER.equals(String.valueOf(linked.get("url")))) {
                //新手指南
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().BEGINNERGUIDER);
                    }
                }
            } else if (!TextUtils.isEmpty(String.valueOf(linked.get("url"))) && String.valueOf(linked.get("url")).contains("/help?")) {
                //常见问题
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
            } else if (PULLNEW.equals(String.valueOf(linked.get("url")))) {
                //新人报道 跳页
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().PULLNEW);
                    }
                }
            } else if (UPGRADEOPERATOR.equals(String.valueOf(linked.get("url")))) {
                //升级加盟商跳页
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().UPGRADEOPERATOR);
                    }
                }
            } else if (String.valueOf(linked.get("url")).contains("/list")) {
                // urlSplit lower-cases the url, so type, title and cid arrive in lower case; type
                // goes as a String here, not an Integer as in the fragment router, and missing
                // keys as null.
                Map<String, String> map2 = urlSplit(String.valueOf(linked.get("url")));
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", map2.get("type"));
                intent.putExtra("name", map2.get("title"));
                intent.putExtra("CenterTitle", true);
                intent.putExtra("cid", map2.get("cid"));
            } else if (SELECT.equals(String.valueOf(linked.get("url")))) {
                // SELECT passes the link's label as the screen name, the text "null" when absent.
                intent.putExtra("name", String.valueOf(linked.get("label")));
                intent.setClass(context, GoodGoodsActivity.class);
            } else if (LINKMAN.equals(String.valueOf(linked.get("url")))
                    || CONTACTS.equals(String.valueOf(linked.get("url")))) {
                //联系人
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    intent.setClass(context, CustomerServiceActivity.class);
                }
            } else if (MEIQIA.equals(String.valueOf(linked.get("url")))) {
                // MeiqiaUtils.startChar handles the launch, so the method returns without using
                // intent.
                MeiqiaUtils.startChar(context);
                return;
            } else if (ZHIBO.equals(String.valueOf(linked.get("url")))) {
                // When ZhiboUtils.startZhiBoActivity returns true the method returns at once; when
                // it returns false intent keeps no target and the final launch shows the
                // not-yet-available toast. LIVEHOST below follows the same rule.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else if (ZhiboUtils.startZhiBoActivity(context)) return;
            } else if (LIVEHOST.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else if (ZhiboUtils.startLiveActivity(context)) return;
            } else if (YUEMENG.equals(String.valueOf(linked.get("url")))) {
                // ReadBookUtils.startRead handles the launch; no session is required here.
                ReadBookUtils.startRead(context);
                return;
            } else if (ORDERQUERY.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    intent.setClass(context, FindOrderActivity.class);
                }

            } else if (CLASSIFY_SD.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    // CLASSIFY_SD opens login through startLoginActivity and returns, where the
                    // other gates in this router set MyLoginSelectActivity on the shared intent
                    // instead.
                    startLoginActivity(context);
                    return;
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.putExtra("url", Url.getInstance().CLASSIFY_SD);
                        intent.setClass(context, AutoWebViewActivity1.class);
                    }
                }
            } else if (TICKETEXIST.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().TICKETEXIST);
                    }
                }
            } else if (CLOCKIN.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().CLOCKIN_URL);
                    }
                }
            } else if (NEWACTIVITIES.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        // LaxinActivity_zhisheng is the default; a data-map status replaces it
                        // with a generic web activity.
                        intent.setClass(context, LaxinActivity_zhisheng.class);
                        intent.putExtra("url", Url.getInstance().NEWACTIVITIES);
                    }
                }
            } else if (NEWFREE.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, LaxinActivity_zhisheng.class);
                        intent.putExtra("url", Url.getInstance().NEWFREE);
                    }

                }
            } else if (BUSINESSPAGES.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().BUSINESSPAGES);
                    }
                }
            } else if (SINGLE.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().SINGLE);
                    }
                }
            } else if (VIDEOHOME.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().VIDEOHOME);
                    }
                }
            } else if (VIDEOLIST.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().VIDEOLIST);
                    }
                }
            } else if (RIGHTSCONTER.equals(String.valueOf(linked.get("url")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    // EquityUtils.getEquityIntent supplies the whole intent for a logged-in user.
                    intent = EquityUtils.getEquityIntent((Activity) context);
                }
            } else if (MALL_HOME.equals(String.valueOf(linked.get("url")))) {
                //商城-商城首页
                if (!PermissionUtils.checkPermissionLocation((Activity) context)) return;
                // Reached only when the location permission check above returned true; the flag is
                // set just before the launch.
                AppApplication.ISMALLSHOP = 1;
                intent.setClass(context, UshangchengWebViewActivity.class);
                intent.putExtra("url", Url.getInstance().MALL_HOME);
            } else if (MALL_UNDERSHOP.equals(String.valueOf(linked.get("url")))) {
                AppApplication.ISMALLUNDERSHOP = 1;
                // MALL_UNDERSHOP needs no permission check, unlike MALL_UNDERSHOP2_0 below.
                intent.setClass(context, UxiaodianWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().MALL_UNDERSHOP);
            } else if (MALL_UNDERSHOP2_0.equals(String.valueOf(linked.get("url")))) {
                //商城-商城首页
                if (!PermissionUtils.checkPermissionLocation((Activity) context)) return;
                AppApplication.ISMALLUNDERSHOP = 1;
                intent.setClass(context, UxiaodianWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().MALL_UNDERSHOP2_0);
            } else if (BLOCK.equals(String.valueOf(linked.get("url")))) {
                //挡板城 规则
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().BLOCK);
                    }
                }
            } else if (CLASSIFY_YSQG.equals(String.valueOf(linked.get("url")))) {
                //闪电抢购
                intent.setClass(context, LimitedTimeActivity.class);
                // No login gate; LimitedTimeActivity gets GOODS_NEW as url.
                intent.putExtra("url", Url.getInstance().GOODS_NEW);
            } else if ("4.0".equals(String.valueOf(linked.get("type"))) || "4".equals(String.valueOf(linked.get("type")))) {
                //抽奖
                intent.setClass(context, MyShakeCouponModuleActivity.class);
            } else if ("3.0".equals(String.valueOf(linked.get("type"))) || "3".equals(String.valueOf(linked.get("type")))) {
                //我的优惠券
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    // For type 3 a logged-in user is shown this toast and intent is left without a
                    // target.
                    Toast.makeText(context, "不在支持", Toast.LENGTH_SHORT).show();
                }
            } else if ("5.0".equals(String.valueOf(linked.get("type"))) || "5".equals(String.valueOf(linked.get("type")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().ORDER_RED_BAG);
                    }
                }
            } else if ("6.0".equals(String.valueOf(linked.get("type"))) || "6".equals(String.valueOf(linked.get("type")))) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().XIYONGKA);
                    }
                }
            } else if ("13.0".equals(String.valueOf(linked.get("type"))) || "13".equals(String.valueOf(linked.get("type")))) {
                //淘宝客跳转到原生
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    // Type 13 resolves its destination asynchronously through gototype_13 and the
                    // handler, so nothing is launched here.
                    gototype_13(linked);
                    return;
                }
            } else if ("18.0".equals(String.valueOf(linked.get("type"))) || "18".equals(String.valueOf(linked.get("type")))) {
                //通用跳转各个平台的正规流程
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    if (!PermissionUtils.checkPermissionLocation((Activity) context))
                        return;
                    // Type 18 asks the server for the real target: the url and the data map
                    // serialised back to JSON by Gson go to requestJumpApp, whose reply picks an
                    // app or a web page in openAppBy18.
                    String url = String.valueOf(linked.get("url"));
                    String dt = new Gson().toJson(linked.get("data"));
                    requestJumpApp(url, dt);
                    return;
                }

            } else if ("12.0".equals(String.valueOf(linked.get("type"))) || "12".equals(String.valueOf(linked.get("type")))) {
                //特殊跳转
                intent.setClass(context, AutoWebViewActivity1.class);
                String url = String.valueOf(linked.get("url"));
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                // An order-query page additionally requires tbAuth: a session, a bound mobile
                // number and a TBAUTH preference other than 1. Each failure has already opened
                // login, binding or the auth dialog, so the click ends.
                if (url.endsWith("orderQuery") && !tbAuth()) {
                    return;
                }
                // A data-map intent is kept but its url is overwritten with the normalised
                // address, so the data map chooses the activity and extras while the link's own
                // url still decides the page, even for status 1.
                Intent it = checkIsHasDataRetrnIntent(linked);
                if (it != null) {
                    intent = it;
                    intent.putExtra("url", url);
                } else {
                    intent.putExtra("url", url);
                }
                // The rightCenter page replaces the whole intent, discarding any data-map choice
                // made above.
                if (url.contains("/uqWeb/html/rightCenter/index.html")) {
                    intent = EquityUtils.getEquityIntent((Activity) context);
                }
                //如果是列表页
                String formpage = String.valueOf(linked.get("formpage"));
                //跳转到新跳转页面
                if (url.contains("/goodsListTemplate1.html?") && "zixuanview_v2".equals(formpage)) {
                    // A goods-list template opened from formpage zixuanview_v2 is shown natively:
                    // platform, apiplatform, cid and type are read from the url's query, each null
                    // when absent, and HomeSearchActivity opens only after
                    // HomeSearchPageConfig.getPageConfig succeeds; on failure nothing opens.
                    final String platform = getValueByName(url, "platform");
                    final String apiplatform = getValueByName(url, "apiplatform");
                    final String cid = getValueByName(url, "cid");
                    final String type = getValueByName(url, "type");
                    final String url2 = url;
                    HomeSearchPageConfig.getPageConfig(context, url2, new OnLoadListener() {
                        @Override
                        public void success(Object success) {
                            // Posted to the handler so the launch runs on the handler's looper
                            // thread whatever thread delivers the callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String title = String.valueOf(linked.get("title"));
                                    // A missing title arrives as the text "null" from
                                    // String.valueOf and is blanked here.
                                    if (TextUtils.isEmpty(title) || "null".equals(title)) {
                                        title = "";
                                    }
                                    Intent intent = new Intent(context, HomeSearchActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("name", title);
                                    intent.putExtra("CenterTitle", true);
                                    intent.putExtra("cid", cid);
                                    intent.putExtra("platform", platform);
                                    intent.putExtra("apiplatform", apiplatform);
                                    intent.putExtra("isShowCoupon", String.valueOf(linked.get("isShowCoupon")));
                                    intent.putExtra("isshow_commission_money", String.valueOf(linked.get("isshow_commission_money")));
                                    context.startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void fail(Object error) {

                        }
                    });
                    // Returns so the synchronous launch at the end does not also run while the
                    // page config is pending.
                    return;
                }

            } else if ("14.0".equals(String.valueOf(linked.get("type"))) || "14".equals(String.valueOf(linked.get("type")))) {
                //订单页

                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    String result = String.valueOf(linked.get("url"));
                    ArrayList data = new ArrayList<>();
                    try {
                        // For type 14 the url field holds a JSON array, parsed by JsonUtils into
                        // the ArrayList passed as obj; if parsing fails or yields another type,
                        // the empty list is sent instead.
                        data = (ArrayList) JsonUtils.stringToJsonObject(result);
                    } catch (Exception e) {
                    }
                    intent.setClass(context, MyOrderHomeActivity.class);
                    intent.putExtra("obj", data);
                }
            } else if ("15.0".equals(String.valueOf(linked.get("type"))) || "15".equals(String.valueOf(linked.get("type")))) {
                //店铺跳转

                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    // goToShopDetail expects "code:id", for example "21:100"; the detail screen
                    // opens later from the handler, so nothing is launched here.
                    goToShopDetail(String.valueOf(linked.get("url")));
                    return;
                }

            } else if ("17.0".equals(String.valueOf(linked.get("type"))) || "17".equals(String.valueOf(linked.get("type")))) {
                // Type 17 needs no session; WxiaochengxuUrtils.startWx receives the label and url.
                WxiaochengxuUrtils.startWx(context, String.valueOf(linked.get("label")), String.valueOf(linked.get("url")));
                return;
            } else if ("22.0".equals(String.valueOf(linked.get("type")))
                    || "22".equals(String.valueOf(linked.get("type")))) {
                //悬浮按钮广告
                if (!TextUtils.isEmpty(AppApplication.BXM_APPID) && !"null".equals(AppApplication.BXM_APPID)) {
                    // Type 22 acts only when both BXM_APPID and BXM_FLOATBTNID are set and not the
                    // text "null"; otherwise intent keeps no target.
                    if (!TextUtils.isEmpty(AppApplication.BXM_FLOATBTNID) && !"null".equals(AppApplication.BXM_FLOATBTNID)) {
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                            intent.setClass(context, MyLoginSelectActivity.class);
                        } else {
                            GamesBxmUtils.loadFoaltButtomAds((Activity) context, AppApplication.BXM_FLOATBTNID);
                            return;
                        }
                    }
                }
            } else if ("/freeUpgrade".equals(String.valueOf(linked.get("url")))) {
                //免费升级
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().FREEUPGRADE);
                    }
                }
            } else if (String.valueOf(linked.get("url")) != null && String.valueOf(linked.get("url")).contains("diy?id")) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, MyLoginSelectActivity.class);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        //自定义模版
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                    }
                }

            } else if (PERSONSPEAK.equals(String.valueOf(linked.get("url")))) {
                Intent it = checkIsHasDataRetrnIntent(linked);
                if (it != null) {
                    intent = it;
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().PERSONSPEAK);
                }
            } else if (String.valueOf(linked.get("url")).contains("classList")) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    Intent it = checkIsHasDataRetrnIntent(linked);
                    if (it != null) {
                        intent = it;
                    } else {
                        intent.setClass(context, AutoWebViewActivity1.class);
                        intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.get("url"));
                    }
                }
            } else if (!String.valueOf(linked.get("url")).contains("http") && !String.valueOf(linked.get("url")).toLowerCase().contains("http")) {
                // Handles urls without http: type 20 opens AutoCreateActivity, type 21 an external
                // app, TAOBAOAUTH a dialog; any other http-free url leaves intent without a
                // target.
                if ("20.0".equals(String.valueOf(linked.get("type"))) || "20".equals(String.valueOf(linked.get("type")))) {
                    if (!PermissionUtils.checkPermissionLocation((Activity) context)) return;
                    String url = String.valueOf(linked.get("url"));
                    intent.setClass(context, AutoCreateActivity.class);
                    // AutoCreateActivity gets the url value as autoactivity_id and is launched at
                    // the end of the method.
                    intent.putExtra("autoactivity_id", url);

                } else if ("21.0".equals(String.valueOf(linked.get("type")))
                        || "21".equals(String.valueOf(linked.get("type")))) {
                    //跳转第三方app串参
                    String url = String.valueOf(linked.get("androidurl"));

                    LinkedTreeMap<String, Object> params = (LinkedTreeMap<String, Object>) linked.get("params");
                    StringBuffer getUrl = new StringBuffer(url);
                    if (params != null) {
                        int i = 0;
                        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                        //遍历map中
                        while (iterator.hasNext()) {
                            //遍历每一个entry
                            Map.Entry<String, Object> entry = iterator.next();
                            if (entry != null) {
                                // The first non-null entry is preceded by ?, later ones by &; keys
                                // and values are appended as their plain text, with no URL
                                // encoding.
                                if (i == 0) {
                                    getUrl.append("?");
                                    getUrl.append(entry.getKey());
                                    getUrl.append("=");
                                    getUrl.append(entry.getValue());
                                } else {
                                    getUrl.append("&");
                                    getUrl.append(entry.getKey());
                                    getUrl.append("=");
                                    getUrl.append(entry.getValue());
                                }
                                i++;
                            }
                        }
                    }
                    // An implicit VIEW intent for the built uri; when no app handles it the
                    // exception becomes the not-installed toast, and the click ends either way.
                    try {
                        Intent intent_toapp = new Intent();
                        intent_toapp.setAction("android.intent.action.VIEW");
                        intent_toapp.addCategory("android.intent.category.DEFAULT");
                        intent_toapp.setData(Uri.parse(getUrl.toString()));
                        context.startActivity(intent_toapp);
                        return;
                    } catch (Exception e) {
                        ToastUtils.showCenter(context, "未安装应用，请到应用市场下载...");
                        return;
                    }
                } else if (TAOBAOAUTH.equals(String.valueOf(linked.get("url")))) {
                    //淘宝认证授权
                    new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Confirming authorises against AppApplication.OAUTHURL; closing
                                // without confirm does nothing further.
                                BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                            }
                        }
                    }).setTitle("淘宝渠道认证").show();
                    return;
                }
            } else if (jumpToShopDetail(String.valueOf(linked.get("url")))) {
                //商品详情已异步打开
                return;
            } else {
                // Reached for http urls that jumpToShopDetail did not claim as a product page: the
                // data map or AutoTitleWebViewActivity1 with the raw url opens.
                Intent it = checkIsHasDataRetrnIntent(linked);
                if (it != null) {
                    intent = it;
                } else {
                    intent.setClass(context, AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", String.valueOf(linked.get("url")));
                }
            }
        }

        // Single launch point for branches that fall through; any exception, such as one from an
        // intent no branch gave a target, is shown as the not-yet-available toast instead of
        // propagating.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showCenter(context, "该功能还未上线，敬请期待");
        }
    }

    /**
     * 点击跳转链接，需要时先弹窗提示，1秒内重复点击忽略
     *
     * @param context
     * @param linked
     */
    public void startActivity(final Context context, final LinkedTreeMap linked) {
        // A null link shows the toast and leaves mLastClickTime unchanged, so it does not block
        // the next click.
        if (linked == null) {
            ToastUtils.showCenter(context, "该功能还未上线，敬请期待");
            return;
        }
        // Clicks are accepted only when more than 1000 ms passed since the last accepted one: with
        // mLastClickTime 5000, a click at 5800 is dropped and one at 6001 goes through. Dropped
        // clicks do not move the window.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            if (String.valueOf(linked.get("url")) == null) return;
            if (!TextUtils.isEmpty(String.valueOf(linked.get("url")))) {
                Log.i("TAG", linked.get("label") + "===" + linked.get("url"));
            }
            // ispopup of 1, as "1" or Gson's "1.0", shows the link's content in a one-button
            // dialog first; the link is routed only after the button is pressed.
            if ("1".equals(String.valueOf(linked.get("ispopup"))) || "1.0".equals(String.valueOf(linked.get("ispopup")))) {
                //先弹窗，确认后跳转
                if (((BaseActivity) context).isAlive()) {
                    // context must be a BaseActivity; when isAlive reports false the dialog is
                    // skipped and this click does nothing.
                    CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, String.valueOf(linked.get("content")), new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Routing runs before dismiss and ignores the confirm flag, so any
                            // close that reaches onClick opens the link.
                            startActivity_fromDialog(context, linked);
                            dialog.dismiss();
                        }
                    });
                    // The cancel button is hidden, leaving a single acknowledgement button.
                    commomDialog.isShowCancel(View.GONE);
                    commomDialog.setPositiveButton("知道了");
                    commomDialog.show();
                }
            } else {
                startActivity_fromDialog(context, linked);
            }
        }
    }

    /**
     * 获取真实跳转地址后打开对应app或页面
     */
    private void requestJumpApp(String url, String data) {
        // Sends the type-18 url and JSON data to GoodService.getRealUrl. On success the reply's
        // data map goes to openAppBy18 on the handler thread, with any exception only printed. A
        // failure with code "2" shows TaoBaoQuanDaoDialog, which authorises with the returned data
        // value as its url; other failures do nothing.
        GoodService.getInstance(context).getRealUrl(url, data, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap success) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap jumpData = (HashMap) success.get("data");
                            openAppBy18(jumpData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                if (map != null) {
                    String code = String.valueOf(map.get("code"));
                    final String authUrl = String.valueOf(map.get("data"));
                    if ("2".equals(code) && !TextUtils.isEmpty(authUrl)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            BaiChuanUtils.getInstance(context).auth(authUrl);
                                        }
                                    }
                                }).setTitle("淘宝渠道认证").show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 按返回的open_type、app_type打开app或网页
     */
    private void openAppBy18(HashMap data) {
        // Chooses the launch from open_type: "app" hands off by app_type, "h5" in any letter case
        // opens a web activity, anything else opens AutoTitleWebViewActivity1, optionally with a
        // down_layout_data payload built from extras. allow_jump is forwarded in both web cases.
        // Missing keys become the text "null".
        String url = String.valueOf(data.get("url"));
        String open_type = String.valueOf(data.get("open_type"));
        String app_type = String.valueOf(data.get("app_type"));
        String allow_jump = String.valueOf(data.get("allow_jump"));
        String label = String.valueOf(data.get("label"));
        HashMap extras = null;
        try {
            extras = (HashMap) data.get("extras");
        } catch (Exception e) {
        }
        if ("app".equals(open_type)) {
            if ("taobao".equals(app_type)) {
                // For app_type taobao a TBAUTH preference of 1, its default when unset, shows the
                // auth dialog instead of opening anything, and only while the activity is alive.
                int taAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                if (1 == taAuth) {
                    if (((BaseActivity) context).isAlive()) {
                        new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                }
                            }
                        }).setTitle("淘宝渠道认证").show();
                    }
                    return;
                }
                // A one-entry link holding only url is fed to gototype_13, so the handler later
                // finds no data map there and uses its default routes.
                LinkedTreeMap<String, Object> linked = new LinkedTreeMap<>();
                linked.put("url", url);
                gototype_13(linked);
                return;
            }
            // "jingdong" goes to KaipuleUtils.openUrlToApp; "other" fires an implicit VIEW intent
            // whose failure is ignored; any other app_type does nothing.
            if ("jingdong".equals(app_type)) {
                KaipuleUtils.getInstance(context).openUrlToApp(url);
            } else if ("other".equals(app_type)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else if (!TextUtils.isEmpty(open_type) && "h5".equals(open_type.toLowerCase())) {
            Intent intent = new Intent();
            // Only the exact label compared here selects the titled web view; every other label
            // gets AutoWebViewActivity1.
            if ("淘宝直播".equals(label)) {
                intent.setClass(context, AutoTitleWebViewActivity1.class);
            } else {
                intent.setClass(context, AutoWebViewActivity1.class);
            }
            intent.putExtra("url", url);
            intent.putExtra("allow_jump", allow_jump);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, AutoTitleWebViewActivity1.class);
            if (extras != null) {
                // down_layout_data carries tip from extras and url and open_type from the extras
                // rule map, all as text; absent values become "null".
                HashMap rule = new HashMap<>();
                try {
                    rule = (HashMap) extras.get("rule");
                } catch (Exception e) {
                }
                String tip = String.valueOf(extras.get("tip"));
                String tourl = String.valueOf(rule.get("url"));
                String ot = String.valueOf(rule.get("open_type"));
                HashMap<String, String> down_layout_data = new HashMap<>();
                down_layout_data.put("tip", tip);
                down_layout_data.put("url", tourl);
                down_layout_data.put("open_type", ot);
                intent.putExtra("down_layout_data", down_layout_data);
            }
            intent.putExtra("url", url);
            intent.putExtra("allow_jump", allow_jump);
            context.startActivity(intent);
        }
    }

    /**
     * Progress dialog shown by gotoKuaidian while a fresh location is fetched, dismissed when the
     * location callback completes.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * 两点间经纬度传递，
     * isHasLonLat：两点间经纬度传递，true：共用之前定位经纬度，false:重新定位
     */
    private boolean isHasLonLat = false;

    /**
     * Resolves a type-13 link, or the taobao case of openAppBy18, to a final address. The url
     * "kuaidian" is looked up with coordinates through gotoKuaidian, any other through
     * GoodService.getTaobaoActivity. A reply with code "0" becomes handler message 0 carrying url,
     * optional seq, openType from info and the link itself; a failure with code "2" shows the auth
     * dialog with the returned data as auth url. Other codes are ignored.
     */
    private void gototype_13(LinkedTreeMap linked) {
        final String url = String.valueOf(linked.get("url"));
        OnLoadListener<HashMap> onLoadListener = new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    Message message = new Message();
                    final Bundle bundle = new Bundle();
                    // data may be a bare url string or a map with url and seq; any other shape
                    // leaves url out of the bundle.
                    if (msg.get("data") instanceof String) {
                        bundle.putString("url", String.valueOf(msg.get("data")));
                    } else if (msg.get("data") instanceof HashMap) {
                        HashMap data = (HashMap) msg.get("data");
                        String url = String.valueOf(data.get("url"));
                        String seq = String.valueOf(data.get("seq"));
                        bundle.putString("url", url);
                        bundle.putString("seq", seq);
                    }
                    bundle.putString("openType", String.valueOf(msg.get("info")));
                    // The link travels in the bundle as a Serializable, which Gson's LinkedTreeMap
                    // is, so the handler can consult its data map later.
                    bundle.putSerializable("obj", linked);
                    message.what = 0;
                    message.arg1 = 1;
                    message.setData(bundle);
                    // sendMessage queues the result onto the handler's looper thread, where
                    // dialogs and intents are handled.
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap map) {
                if (map != null) {
                    String code = String.valueOf(map.get("code"));
                    final String url = String.valueOf(map.get("data"));
                    if ("2".equals(code) && !TextUtils.isEmpty(url)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            BaiChuanUtils.getInstance(context).auth(url);
                                        }
                                    }
                                }).setTitle("淘宝渠道认证").show();
                            }
                        });
                    }
                }
            }
        };
        if ("kuaidian".equals(url)) {
            gotoKuaidian(url, onLoadListener);
        } else {
            GoodService.getInstance(context).getTaobaoActivity(url, onLoadListener);
        }
    }

    /**
     * Runs on the looper of the thread that first called getInstance and finishes the asynchronous
     * routes: -1, sent by both location and product lookups on failure, shows one toast; 0 opens
     * the page resolved by gototype_13; 11, 12, 21 and 31 open the product screens from
     * getGoodsInfo with the good map as extra.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtils.showCenter(context, "获取位置失败，请检查是否开启权限或GPS。");
                    break;
                case 0:
                    Bundle bd = msg.getData();
                    LinkedTreeMap linked = (LinkedTreeMap) bd.getSerializable("obj");
                    String url = String.valueOf(linked.get("url"));
                    String str = bd.getString("url");
                    String openType = bd.getString("openType");
                    // openType "2" marks an app-auth route: TBAUTH 1, the default, shows the auth
                    // dialog and stops; otherwise BaiChuanUtils opens the resolved url when it is
                    // non-empty.
                    if ("2".equals(openType) || "2.0".equals(openType)) {
                        //淘宝授权
                        int taAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                        if (1 == taAuth) {
                            if (((BaseActivity) context).isAlive()) {
                                new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                        }
                                    }
                                }).setTitle("淘宝渠道认证").show();
                            }
                            return false;
                        } else {
                            //不需要认证直接跳转
                            if (!TextUtils.isEmpty(str)) {
                                BaiChuanUtils.getInstance(context).openTaobaoFormUrl(str);
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        // Every other openType needs a session; without one login opens and
                        // nothing else happens.
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                            startLoginActivity(context);
                        } else {

                            // With a data-map intent the target class is swapped by the link's
                            // url: "cheyoubang" and "kuaidian" get their own web activities,
                            // anything else AutoTitleWeb_googel_ViewActiuvity; the resolved url
                            // then becomes the url extra in every case.
                            Intent it = checkIsHasDataRetrnIntent(linked);
                            if (it != null) {
                                intent = it;
                                if ("cheyoubang".equals(url)) {
                                    if (!PermissionUtils.checkPermissionLocation((Activity) context))
                                        return false;
                                    String url0 = (String) bd.get("url");
                                    Uri.parse(url0);
                                    intent.putExtra("url", url0);
                                    intent.setClass(context, CheyoubangWebViewActivity.class);
                                } else if ("kuaidian".equals(url)) {
                                    String url0 = (String) bd.get("url");
                                    // The kuaidian route also forwards the seq returned by the
                                    // lookup.
                                    String seq = (String) bd.get("seq");
                                    intent.putExtra("url", url0);
                                    intent.putExtra("seq", seq);
                                    intent.setClass(context, KuaidianWebViewActivity.class);
                                } else {
                                    intent.setClass(context, AutoTitleWeb_googel_ViewActiuvity.class);
                                }
                                intent.putExtra("url", str);
                                context.startActivity(intent);
                            } else {
                                // Without a data map the same two special urls are handled first,
                                // then resolved urls containing the hosts checked below open their
                                // installed app through an implicit VIEW intent when PackageUtils
                                // finds the package; everything else falls to the web activity
                                // below.
                                if ("cheyoubang".equals(url)) {
                                    //车有邦
                                    if (!PermissionUtils.checkPermissionLocation((Activity) context))
                                        return false;
                                    String url0 = (String) bd.get("url");
                                    Uri.parse(url0);
                                    intent.putExtra("url", url0);
                                    intent.setClass(context, CheyoubangWebViewActivity.class);
                                    context.startActivity(intent);
                                    return false;
                                } else if ("kuaidian".equals(url)) {
                                    //快店
                                    String url0 = (String) bd.get("url");
                                    String seq = (String) bd.get("seq");
                                    intent.putExtra("url", url0);
                                    intent.putExtra("seq", seq);
                                    intent.setClass(context, KuaidianWebViewActivity.class);
                                    context.startActivity(intent);
                                    return false;
                                } else if (str.contains("cps.kaola.com") && PackageUtils.checkPackage(context, "com.kaola")) {
                                    //考拉
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse(str));
                                    context.startActivity(intent);
                                    return false;
                                } else if (str.contains("sugs.suning.com") && PackageUtils.checkPackage(context, "com.suning.mobile.ebuy")) {
                                    //苏宁
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse(str));
                                    context.startActivity(intent);
                                    return false;
                                }
                                // Default for any other resolved url: the web view activity shows
                                // it.
                                intent.setClass(context, AutoTitleWeb_googel_ViewActiuvity.class);
                                intent.putExtra("url", str);
                                context.startActivity(intent);
                            }
                        }

                    }
                    break;
                case 11:
                case 12:
                    // msg.obj is the good map from getGoodsInfo; a failed cast or launch is
                    // swallowed, and a null obj opens nothing.
                    if (msg.obj != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        try {

                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }


                    break;
                case 21:
                    if (msg.obj != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopJingDongInfoactivity.class);
                        try {
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 31:
                    if (msg.obj != null) {
                        Intent intent_pdd = new Intent();
                        intent_pdd.setClass(context, ShopPddInfoactivity.class);
                        try {
                            intent_pdd.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent_pdd);
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
            // Returning false lets the base Handler.handleMessage run afterwards, which is empty
            // here because no Handler subclass is used.
            return false;
        }
    });

    /**
     * Gets coordinates for a kuaidian lookup. Stored lon and lat, both non-empty, trigger the
     * request at once and set isHasLonLat; a fresh fix is still fetched on a background thread and
     * saved, but sends the request only when no stored pair existed, so each call requests once.
     * Without stored coordinates a loading dialog shows until the fix arrives. Any failure posts
     * handler message -1.
     */
    private void gotoKuaidian(String url, OnLoadListener onLoadListener) {
        // Reset at every call and read again when the fix arrives on the handler, so the value
        // seen then is the one set by the latest call.
        isHasLonLat = false;
        String lon = String.valueOf(SharedPreferencesUtils.get(context, "lon", ""));
        String lat = String.valueOf(SharedPreferencesUtils.get(context, "lat", ""));
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            isHasLonLat = true;
            GoodService.getInstance(context).getTaobaoActivity(url, lat, lon, onLoadListener);
        }

        // Created with the context current at first use and kept for later calls.
        if (baiduLocationUtils_2 == null) {
            baiduLocationUtils_2 = new BaiduLocationUtils_2(context);
        }
        if (!isHasLonLat) {
            // A new dialog replaces the reference unless the current one is still showing; either
            // way it is shown with a toast.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(context, R.style.common_dialog);
            }
            if (loadingDialog != null) {
                loadingDialog.show();
                ToastUtils.showCenter(context, "正在获取位置信息...");
            }
        }
        // Location is started from a new thread; results come back through CompletionHandler and
        // are posted to the handler for dialog and preference work.
        new Thread() {
            @Override
            public void run() {
                super.run();
                baiduLocationUtils_2.start(new CompletionHandler() {
                    @Override
                    public void complete(Object retValue) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                }
                            });
                            // retValue is JSON text; code 200 with non-empty lon and lat counts as
                            // success, anything else, including parse or cast errors, posts -1.
                            HashMap obj = (HashMap) JsonUtils
                                    .stringToJsonObject(String.valueOf(retValue));
                            // code is parsed with Integer.valueOf; non-numeric text throws and
                            // lands in the catch, which posts -1.
                            int code = Integer.valueOf(String.valueOf(obj.get("code")));
                            if (code == 200) {
                                HashMap data = (HashMap) obj.get("data");
                                final String lon = String.valueOf(data.get("lon"));
                                final String lat = String.valueOf(data.get("lat"));
                                if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Coordinates are saved before the request so the next
                                            // call finds them cached and requests at once.
                                            SharedPreferencesUtils.put(context, "lon", lon);
                                            SharedPreferencesUtils.put(context, "lat", lat);
                                            if (!isHasLonLat) {
                                                GoodService.getInstance(context).getTaobaoActivity(url, lat, lon, onLoadListener);
                                            }
                                        }
                                    });
                                } else {
                                    handler.sendEmptyMessage(-1);
                                }
                            } else {
                                handler.sendEmptyMessage(-1);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(-1);
                        }
                    }

                    @Override
                    public void complete() {

                    }

                    @Override
                    public void setProgressData(Object progressData) {

                    }
                }, "jsLocationnew");
            }
        }.start();
    }

    /**
     * Returns true only when a session exists, a mobile number is bound and TBAUTH is not 1, its
     * default when unset. Each false case has already started its remedy: login, phone binding
     * with a toast, or the auth dialog.
     */
    private boolean tbAuth() {

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils
                .get(context, "TOKEN", "")))) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
            return false;
        } else if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
            ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
            if (verifyEnable && AppApplication.USER_CONFIG != null &&
                    ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
                            || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
            } else {
                Intent intent1 = new Intent(context, MyLoginMobileActivity.class);
                intent1.putExtra("isAllowJump", false);
                intent1.putExtra("isBind", true);
                context.startActivity(intent1);
            }
            return false;
        }
        // The cast unboxes the stored preference, so TBAUTH must be stored as an integer.
        int taAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
        if (1 == taAuth) {
            new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                    }
                }
            }).setTitle("淘宝渠道认证").show();
            return false;
        } else {
            return true;
        }

    }


    /**
     * 天猫:(shopid形式)11:id 12:id
     *
     * @param url
     */
    private void goToShopDetail(String url) {
        // Parses "code:id" from a type-15 url: "12:5678" gives type 12 and id 5678, starting a
        // lookup through getGoodsInfo. Only codes 11, 12, 21 and 31 with a non-empty id act;
        // anything else does nothing.
        String type = "";
        String shopid = "";
        if (!TextUtils.isEmpty(url) && url.contains(":")) {
            try {
                // For "11:" split drops the trailing empty piece, so reading the id throws; the
                // catch leaves shopid empty and no lookup starts. Text after a second colon is
                // ignored.
                String[] split = url.split(":");
                type = split[0];
                shopid = split[1];
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(shopid) && "11".equals(type)) {
                //淘宝
                getGoodsInfo(11, shopid);
            } else if (!TextUtils.isEmpty(shopid) && "12".equals(type)) {
                //天猫
                getGoodsInfo(12, shopid);
            } else if (!TextUtils.isEmpty(shopid) && "21".equals(type)) {
                //京东
                getGoodsInfo(21, shopid);
            } else if (!TextUtils.isEmpty(shopid) && "31".equals(type)) {
                //拼多多
                getGoodsInfo(31, shopid);
            }
        }
    }

    /**
     * 天猫:https://detail.tmall.com/item.htm.+id
     * 淘宝:https://item.taobao.com/item.htm.+id
     * 京东:https://item.jd.com/100000173755.html
     *
     */
    private boolean jumpToShopDetail(String url) {
        // Returns true when the url is recognised as a product page and a lookup was started, so
        // the caller skips its own launch. getQueryParameter throws on a non-hierarchical uri,
        // which counts as no match.
        Log.e("===", "跳转URL=" + url);
        Uri uri = Uri.parse(url);
        String shopid;
        try {
            shopid = uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }
        // The first two tests need an id query and both words in the url: with id=42, a url
        // containing taobao and detail starts lookup 11 for 42, tmall and detail start 12. The
        // taobao test comes first, so a url holding both words uses 11.
        if (!TextUtils.isEmpty(shopid) && url.contains("taobao") && url.contains("detail")) {
            //淘宝
            getGoodsInfo(11, shopid);
            return true;
        } else if (!TextUtils.isEmpty(shopid) && url.contains("tmall") && url.contains("detail")) {
            //天猫
            getGoodsInfo(12, shopid);
            return true;
        } else if (url.contains("jd") && url.contains("product")) {
            //京东
            int start = url.lastIndexOf("/") + 1;
            int end = url.indexOf(".html");
            String id = url.substring(start, end);
            getGoodsInfo(21, id);
            return true;
        }
        return false;

    }

    /**
     * 获取商品的基本信息
     */
    private void getGoodsInfo(final int type, String id) {
        // Fetches a product and posts it to the handler with what equal to the platform code,
        // which picks the detail screen. 11 and 12 share getGoodsInfoFromId; 21 uses
        // getmaterial_detail with the code as text and takes the first list item, requiring a
        // non-empty origin_id; 31 uses getGoods_pdd_DetailFromId. Failures post -1, except for 31,
        // whose failure or null data posts nothing.
        switch (type) {
            case 11:
            case 12:
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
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
                    public void fail(HashMap map) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
            case 21:
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {

                        if (msg.get("data") != null) {

                            try {
                                // data must be a list whose first element is a map; an empty list
                                // or other shape throws and is answered with -1, while an empty
                                // origin_id returns without any message.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) return;
                                Message message = new Message();
                                message.what = type;
                                message.obj = ((ArrayList) msg.get("data")).get(0);
                                handler.sendMessage(message);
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
                    public void fail(HashMap map) {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                });
                break;
            case 31:
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });
                break;

        }

    }


    /**
     * Returns the lower-cased text after the last ? of the trimmed url, or null when there is
     * none. For "/List?Type=2" it returns "type=2"; for "a?b?c" the loop keeps overwriting and
     * returns "c"; "a?" gives null because split drops the trailing empty piece.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String s = strURL.trim().toLowerCase();
        String[] arrSplit = s.split("[?]");
        if (s.length() > 1 && arrSplit.length > 1) {
            for (int i = 1; i < arrSplit.length; i++) {
                strAllParam = arrSplit[i];
            }
        }
        return strAllParam;
    }

    /**
     * 解析出url参数中的键值对
     * 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     *
     * @param URL url地址
     * @return url请求参数部分
     */
    public static Map<String, String> urlSplit(String URL) {
        // Keys and values come back lower case because TruncateUrlPage lower-cases the url, and a
        // value keeps only the text between its first and second =: "k=a=b" stores k as a.
        Map<String, String> mapRequest = new HashMap<>();
        String[] arrSplit;
        String strUrlParam = TruncateUrlPage(URL);
        // No query gives an empty map, never null, so callers can call get and receive null for
        // missing keys.
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        // Each & piece is split on =: "a=1&b&c=" gives a as "1", b as "" and c as "", since split
        // drops c's trailing empty value.
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (arrSplitEqual[0] != "") {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }

        return mapRequest;
    }

    /**
     * URL解析
     *
     * @param url
     * @return
     */
    private String getValueByName(String url, String name) {
        // Returns the decoded value of the first query parameter with that name, or null when
        // absent; getQueryParameter throws for a non-hierarchical uri.
        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter(name);
        return title;
    }
}
