/*
 * Builds string-keyed parameter maps for many server endpoints named by fields of Url, and hands
 * each map, with the caller's listener, to an inherited sender. Most methods use callAsToken,
 * while a few use callAsTokenNoToast, call or callGetAsToken. One shared instance lives in a
 * static field, and each getInstance call swaps in the latest context. Many methods first read the
 * stored TOKEN through SharedPreferencesUtils and send nothing when it is empty, so their listener
 * is then never invoked. All values go out as strings, and ints are converted with String.valueOf.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class MySelfService extends UquanServiceImp {

    /**
     * Holds the single instance shared by every caller. It is created lazily on the first
     * getInstance call and is never cleared here.
     */
    private static MySelfService service;

    private MySelfService(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance, creating it with the given context on first use. Later calls
     * pass the new context to setContext, so the token checks below read preferences through the
     * most recent caller's context.
     */
    public static MySelfService getInstance(Context context) {
        // The refresh runs before the null test so that an existing instance never keeps an older
        // context. On the first call this branch is skipped and the constructor receives the
        // context instead.
        if (service != null)
            service.setContext(context);
        if (service == null) {
            service = new MySelfService(context);
        }
        return service;
    }

    //个人中心修改
    public void changeUserInfo(String avatar, String nickname, String realname, String person_signature, String service_qrcode, String wx_number, OnLoadListener<HashMap> callBack) {
        // Each profile field is added only when it is non-null and non-empty, so the request
        // carries just the supplied fields. For example, nickname "Bo" with every other argument
        // empty or null sends {nickname=Bo}, and all-empty input sends an empty map. No
        // stored-token check runs before sending.
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(avatar)) {
            hashMap.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(nickname)) {
            hashMap.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(realname)) {
            hashMap.put("realname", realname);
        }
        if (!TextUtils.isEmpty(person_signature)) {
            hashMap.put("person_signature", person_signature);
        }
        if (!TextUtils.isEmpty(service_qrcode)) {
            hashMap.put("service_qrcode", service_qrcode);
        }
        if (!TextUtils.isEmpty(wx_number)) {
            hashMap.put("wx_number", wx_number);
        }
        callAsToken(Url.getInstance().UPDATE_NICK, hashMap, callBack);
    }

    //获取配置
    public void getSettingGetConfigInfo(String name, String key, OnLoadListener<HashMap> callBack) {
        // name and key are put even when null or empty, since HashMap accepts null values.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("key", key);

        // This token gate repeats across the class. The stored TOKEN is read with an empty-string
        // default and turned into a string, and when that string is empty the request is skipped
        // and callBack receives nothing, so callers must not wait on it while no token is stored.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().SETTING_GET_CONFIG, hashMap, callBack);
    }

    //保存配置
    public void getSettingSetConfigInfo(String name, String key, String data, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("key", key);
        hashMap.put("data", data);

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().SETTING_SET_CONFIG, hashMap, callBack);
    }

    //总收入明细
    public void getMyShouyiInfo(int order_type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // order_type is converted from int, so 0 is sent as "0" and the key is always present.
        hashMap.put("order_type", String.valueOf(order_type));

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().TOTAL_INCOME, hashMap, callBack);
    }

    //获取红点
    public void getUser_usernewInfo(OnLoadListener<HashMap> callBack) {
        // No parameters are needed, but the empty map still passes through the same token gate.
        HashMap<String, String> hashMap = new HashMap<>();

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().USER_USERNEW, hashMap, callBack);
    }

    //收益汇总
    public void getMyProfitInfo(String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT, hashMap, callBack);
    }
    /**收益汇总v3*/
    public void getMyProfitInfoV3(OnLoadListener<HashMap> callBack) {
        // This uses the same empty-map, token-gated pattern as the V4 method below and differs
        // only in endpoint. The unversioned getMyProfitInfo, by contrast, sends a type value.
        HashMap<String, String> hashMap = new HashMap<>();

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_V3, hashMap, callBack);
    }

    /**收益汇总v4*/
    public void getMyProfitInfoV4(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_V4, hashMap, callBack);
    }

    //我的收益 -》 每日/月收益
    public void getMyProfitDialyMonthlyInfo(String type, String date, String types, OnLoadListener<HashMap> callBack) {
        // All three values are sent unchecked, so a null type, date or types reaches the sender as
        // a null entry. Note that type and types are distinct keys.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("date", date);
        hashMap.put("types", types);

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_DAILY_MONTHLY, hashMap, callBack);
    }

    //获取收益明细
    public void getMyProfitDetailInfo(String type, String date, OnLoadListener<HashMap> callBack) {
        // Builds the same type/date map as getMyProfitDetailInfo_V4 below; the two differ only in
        // target endpoint.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("date", date);

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_DETAIL_V3, hashMap, callBack);
    }

    //获取收益明细 v4
    public void getMyProfitDetailInfo_V4(String type, String date, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("date", date);

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_DETAIL_V4, hashMap, callBack);
    }

    public void requestBindUnbindWx(String code, String type, OnLoadListener<HashMap> callBack) { // 绑定解绑微信
        // code and type are forwarded as given, with no local validation, and only after the token
        // gate passes.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("type", type);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_BIND_UNBIND_WX, hashMap, callBack);
    }

    public void requestBindUnbindalipay(String code, String name, String type, OnLoadListener<HashMap> callBack) { // 绑定解绑支付宝
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("type", type);
        // The name argument travels under the key real_name.
        hashMap.put("real_name", name);
        // type is logged at error level on every call, before the token gate, so the log line
        // appears even when no request is sent.
        Log.e("bindalipay", "bindalipay==type=" + type);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_BIND_UNBIND_ALIPAY, hashMap, callBack);
    }

    //注销账户
    public void requestCancellation( String sms_code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sms_code", sms_code);
        // This is the only method in the class that sends through callAsTokenNoToast.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsTokenNoToast(Url.getInstance().USER_CANCELLATION, hashMap, callBack);
    }

    //获取收入明细
    public void user_income_detail(String year, String month, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // year and month are put as given, including empty strings. Compare getIncomeDetail, which
        // drops empty or "0" values.
        hashMap.put("year", year);
        hashMap.put("month", month);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().USER_INCOME_DETAIL, hashMap, callBack);
    }
    //获取收入明细 v3
    public void getIncomeDetail(int page,String year, String month, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        // page is always sent, while year and month are dropped when empty or equal to "0", so "0"
        // means no filter. For example, page 1, year "0", month "5" sends {page=1, month=5}.
        if (!TextUtils.isEmpty(year)&&!"0".equals(year)){
            hashMap.put("year", year);
        }
        if (!TextUtils.isEmpty(month)&&!"0".equals(month)){
            hashMap.put("month", month);
        }
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().USER_INCOME_DETAIL_V3, hashMap, callBack);
    }
    //积分明细
    public void getIntegralDetail(int page, String year, String month, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        // This is the same rule as getIncomeDetail written in negated form: by De Morgan, !(empty
        // || "0") equals !empty && !"0", so an empty or "0" year or month is left out.
        if (!(TextUtils.isEmpty(year) || "0".equals(year))){
            hashMap.put("year", year);
        }
        if (!(TextUtils.isEmpty(month)||"0".equals(month))){
            hashMap.put("month", month);
        }
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().INTEGRAL_DETAIL, hashMap, callBack);
    }

    //设置交易密码
    public void setTransactionPwd(String code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        // No token check runs here, and password and re_password are not compared locally; both go
        // out as given.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("password", password);
        hashMap.put("re_password", re_password);
        callAsToken(Url.getInstance().SET_PAY_PASSWORD, hashMap, callBack);
    }

    //获取我的积分
    public void getIntegralInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().INTEGRAL, hashMap, callBack);
    }

    /**
     * 获取提现信息
     */
    public void getWithDrawInfo(int type, OnLoadListener<HashMap> callBack) {
        // Here the token check comes first and returns early, so no map is built at all when no
        // token is stored.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            return;
        HashMap<String, String> hashMap = new HashMap<>();
        // type selects the endpoint. 0 sends an empty map to WITHDRAW_TASK, 1 sends {type=1} to
        // WITHDRAW, and any other value sends nothing and leaves callBack uncalled.
        if (type == 0) {
            callAsToken(Url.getInstance().WITHDRAW_TASK, hashMap, callBack);
        } else if (type == 1) {
            hashMap.put("type", String.valueOf(type));
            callAsToken(Url.getInstance().WITHDRAW, hashMap, callBack);
        }
    }


    //提现到锦鲤值
    public void alipayJiFenBao(int credit, String type, String password, OnLoadListener<HashMap> callBack) {
        // From here to the end of the class no method reads the stored token before sending; each
        // hands its map straight to a sender.
        HashMap<String, String> hashMap = new HashMap<>();
        // The key type is fixed to "save" and the caller's type argument travels as withdrawType
        // instead, to the same WITHDRAW_TASK endpoint that getWithDrawInfo(0) uses. The password
        // is omitted when empty. For example, credit 100, type "a" and no password give
        // {type=save, credit=100, withdrawType=a}.
        hashMap.put("type", "save");
        hashMap.put("credit", String.valueOf(credit));
        hashMap.put("withdrawType", type);
        if (!TextUtils.isEmpty(password)) hashMap.put("password", password);
        callAsToken(Url.getInstance().WITHDRAW_TASK, hashMap, callBack);
    }

    /**
     * 提现到支付宝
     */
    public void alipayCash(String money, String type, boolean isLaxin, String password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("money", money);
        hashMap.put("type", type);
        // When isLaxin is true the fixed entry types=laxin_balance is added. Otherwise only money,
        // type and any non-empty password go to WITHDRAW, the endpoint getWithDrawInfo(1) also
        // uses.
        if(isLaxin){
            hashMap.put("types", "laxin_balance");
        }
        if (!TextUtils.isEmpty(password)) hashMap.put("password", password);
        callAsToken(Url.getInstance().WITHDRAW, hashMap, callBack);
    }

    //打款记录
    public void withdrawListTask_jfb(int page, int type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Both ints are converted, so page 0 or type 0 are still sent as "0".
        hashMap.put("page", String.valueOf(page));
        hashMap.put("type", String.valueOf(type));
        callAsToken(Url.getInstance().WITHDRAW_LIST_TASK, hashMap, callBack);
    }


    //提现记录
    public void withdrawList_userMoney(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().USER_WITHDRAW_LIST, hashMap, callBack);
    }

    //用户返现列表
    public void userRebateInfo(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().USER_REBATE, hashMap, callBack);
    }

    /**
     * This is the first of four userTeamInfo overloads. It and the tab/filter form target
     * USER_TEAM, while the String and int single-argument forms target USER_FANS_DETAIL.
     * String.valueOf turns a null nickname into the text "null", so the key is always present.
     */
    public void userTeamInfo(int page, int type,String nickname, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", String.valueOf(type));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("nickname", String.valueOf(nickname));

        callAsToken(Url.getInstance().USER_TEAM, hashMap, callBack);
    }

    public void userTeamInfo(String fansId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // fansId is already a String, so String.valueOf only changes a null, which becomes "null".
        hashMap.put("fansId", String.valueOf(fansId));

        callAsToken(Url.getInstance().USER_FANS_DETAIL, hashMap, callBack);
    }

    public void userTeamInfo(String tab, int page,String filter,String sort, String direction, String keyword, OnLoadListener<HashMap> callBack) {
        // Every value is put as given, so a null or empty filter, sort, direction or keyword is
        // still sent as an entry.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tab", tab);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("filter", filter);
        hashMap.put("sort", sort);
        hashMap.put("direction", direction);
        hashMap.put("keyword", keyword);

        callAsToken(Url.getInstance().USER_TEAM, hashMap, callBack);
    }

    public void userTeamInfo(int uid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // This hits the same endpoint as the fansId overload but is keyed by uid, and the int is
        // converted, so 0 is sent as "0".
        hashMap.put("uid", String.valueOf(uid));

        callAsToken(Url.getInstance().USER_FANS_DETAIL, hashMap, callBack);
    }

    //我的粉丝信息
    public void getFansSelfData(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().FANS_SELF_DATA, hashMap, callBack);
    }

    //粉丝列表
    public void getUserFansList(int page,String uid,int type,String keyword,int comprehensive,int sort,int level,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        // uid passes through String.valueOf, so a null uid is sent as the text "null" rather than
        // omitted.
        hashMap.put("uid", String.valueOf(uid));
        hashMap.put("type", String.valueOf(type));
        // pageLimit is fixed at 10 for every page requested.
        hashMap.put("pageLimit", "10");
        // keyword is skipped when empty or the literal text "null", the same text String.valueOf
        // yields for a null string.
        if (!TextUtils.isEmpty(keyword)&&!"null".equals(keyword))
        hashMap.put("keyword", keyword);
        hashMap.put("comprehensive", String.valueOf(comprehensive));
        hashMap.put("sort", String.valueOf(sort));
        hashMap.put("level", String.valueOf(level) );
        // The full parameter map is logged as JSON through Gson on every call, before it is sent.
        Log.i("getUserFansList",new Gson().toJson(hashMap));
        callAsToken(Url.getInstance().USER_FANS_LIST, hashMap, callBack);

    }
    public void getUserFanInfo(String uid,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        callAsToken(Url.getInstance().USER_FANS_INFO, hashMap, callBack);

    }
    public void getUserFansrefferre(String uid,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        callAsToken(Url.getInstance().USER_FANS_REFERRER, hashMap, callBack);

    }
    //获取用户订单列表
    public void userOrderInfo(int page, int type, int order_type, String order_status, String trade_id, String time, OnLoadListener<HashMap> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", String.valueOf(type));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("order_type", String.valueOf(order_type));
        // order_status passes through String.valueOf, so null becomes "null", and version is
        // always "1". trade_id and time below are added only when non-empty.
        hashMap.put("order_status", String.valueOf(order_status));
        hashMap.put("version", "1");
        if (!TextUtils.isEmpty(trade_id))
            hashMap.put("trade_id", String.valueOf(trade_id));
        if (!TextUtils.isEmpty(time))
            hashMap.put("time", String.valueOf(time));
        callAsToken(Url.getInstance().ORDER_LIST, hashMap, listener);
    }


    //个人中心-订单展区的首屏数据
    public void getOrderHome(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().ORDER_HOME, hashMap, callBack);
    }

    //绑定支付宝
    public void bind_info_zfb(String realname, String alipayid, String smsCode, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("realname", realname);
        hashMap.put("alipayid", alipayid);
        hashMap.put("smsCode", smsCode);
        callAsToken(Url.getInstance().BIND_INFO_ZFB, hashMap, callBack);
    }

    //获取隐私协议
    public void getSecret(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // This and the two agreement requests below use call rather than callAsToken, with an
        // empty map and no token check.
        call(Url.getInstance().USER_SECRET, hashMap, callBack);
    }

    //获取用户协议
    public void getAgreement(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        call(Url.getInstance().USER_GET_USER_AGREEMENT, hashMap, callBack);
    }
    //获取用户协议 提示信息
    public void getAgreementTips(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        call(Url.getInstance().USER_GET_USER_AGREEMENT_TIPS, hashMap, callBack);
    }

    //获取隐私设置
    public void getPrivacySettings(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends an empty map to the same USER_PRIVACY_UPDATE endpoint that setPrivacySettings
        // fills with a flag.
        callAsToken(Url.getInstance().USER_PRIVACY_UPDATE, hashMap, callBack);
    }

    //设置隐私
    public void setPrivacySettings(String type, boolean is, OnLoadListener<HashMap> callBack) {
        String typeResult;
        // Any type other than "user", including null, selects if_show_order. "user".equals(null)
        // is false, so null does not throw.
        if ("user".equals(type)) {
            typeResult = "if_show_user";
        } else {
            typeResult = "if_show_order";
        }

        String isResult;
        // The flag is inverted: is true sends "0" and false sends "1". For example, ("user", true)
        // gives {if_show_user=0}, and ("order", false) gives {if_show_order=1}.
        if (is) {
            isResult = "0";
        } else {
            isResult = "1";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(typeResult, isResult);
        callAsToken(Url.getInstance().USER_PRIVACY_UPDATE, hashMap, callBack);
    }

    //收藏夹
    public void getMyFoodInfo(String status, String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // status and page arrive as strings and are forwarded unchanged, unlike the int page used
        // by other list calls.
        hashMap.put("status", status);
        hashMap.put("page", page);
        callAsToken(Url.getInstance().MYFOOD_URL, hashMap, callBack);
    }

    //收藏夹-删除
    public void delete_collection(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        callAsToken(Url.getInstance().USER_DELETE_COLLECTION, hashMap, callBack);
    }

    //获取邀请注册海报的模版和数据
    public void getInvitationInfo_v2(OnLoadListener<HashMap> callBack) {
        // The v2 and unversioned poster calls share the empty-map shape and differ only in
        // endpoint.
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().INVITATION_POSTER_URL_v2, hashMap, callBack);
    }

    //获取邀请注册海报的模版和数据
    public void getInvitationInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().INVITATION_POSTER_URL, hashMap, callBack);
    }

    //上传海报数据
    public void postInvitationData(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().INVITE_POSTER_PRE, hashMap, callBack);
    }

    //绑定邀请码
    public void bindInvitationCode(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        callAsToken(Url.getInstance().BIND_INVITE, hashMap, callBack);
    }

    //获取邀请码信息
    public void getInviteInfo(String invite_code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("invite_code", invite_code);
        callAsToken(Url.getInstance().GET_INVITE_INFO, hashMap, callBack);
    }

    //升级代理
    public void getUpgrade_agentinfo( String id,String upgrade_type,String type, String terms,  OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("upgrade_type", upgrade_type);
        hashMap.put("type", type);


        // terms is left out when null or empty, while id, upgrade_type and type above are always
        // put.
        if (!TextUtils.isEmpty(terms))
            hashMap.put("terms", terms);


        callAsToken(Url.getInstance().UPGRADE_AGENT, hashMap, callBack);
    }

    //联系客服
    public void user_service_qrcode(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().USER_SERVICE_QRCODE, hashMap, callBack);
    }

    //获取个人订单展示
    public void getorderPageInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // This is the only call in the class through callGetAsToken. user_see_order below reaches
        // the same USER_SEE_ORDER endpoint through callAsToken with an optional orderId.
        callGetAsToken(Url.getInstance().USER_SEE_ORDER, hashMap, callBack);
    }


    //代替查询个人中心我的订单
    public void user_see_order(String orderId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A null or empty orderId leaves the map empty.
        if (!TextUtils.isEmpty(orderId))
            hashMap.put("orderId", orderId);
        callAsToken(Url.getInstance().USER_SEE_ORDER, hashMap, callBack);
    }

    //个人中心，搜索订单
    public void user_search_order(String orderId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // This follows the same optional-orderId rule as user_see_order, aimed at
        // USER_SEARCH_ORDER.
        if (!TextUtils.isEmpty(orderId))
            hashMap.put("orderId", orderId);
        callAsToken(Url.getInstance().USER_SEARCH_ORDER, hashMap, callBack);
    }
    //全部入口
    public void user_order_entry(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().USER_ORDER_ENTRY, hashMap, callBack);
    }
    /**
     * 获取订单列表
     */
    public void getOrders(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().GET_ORDERS, hashMap, callBack);
    }
    /**
     * 是否可以升级
     */
    public void checkUpUserGrade(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        callAsToken(Url.getInstance().USER_IS_UPGRADE, hashMap, callBack);
    }

}
