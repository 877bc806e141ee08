/*
 * Groups string constants whose values are the keys named by the comments beside them, such as
 * loading, login, payment, sharing, storage and location. Most values equal their field names. The
 * share fields, close, the JUMP_ fields, BIND and UNBIND use other text, so code must compare
 * against the value, not the field name.
 */
package com.telmefen.swrj.app.base;

public class BaseCanstant {

    /**
     * Pairs with showLoading further down; the two values differ, so each can be told apart.
     */
    public static final String    hideLoading ="hideLoading"; //隐藏全局加载效果

    public static final String toast ="toast";//展示提示消息

    public static final String toLoginMiddlePage ="toLoginMiddlePage";//跳转登录中间页

    public static final String openEntryPasssord ="openEntryPasssord";//打开输入支付密码弹窗

    public static final String jumpTaobaoAuth="jumpTaobaoAuth"; //跳淘宝授权
    public static final String isTaobaoAuth="isTaobaoAuth"; //是否授权淘宝

    public static final String getTaobaoAuth ="getTaobaoAuth";//获取淘宝授权信息

    public static final String getMd5 ="getMd5";
    public static final String getUserMobile ="getUserMobile";//获取用户填的手机号

    public static final String getUserToken ="getUserToken";//获取token

    public static final String getUserInfo ="getUserInfo";//获取用户信息

    public static final String getUserAvatar = "getUserAvatar";//获取头像地址

    public static final String getNowTime ="getNowTime";//获取时间戳

    public static final String getCamera = "getCamera";

    public static final String getPicture = "getPicture";

    public static final String goHome = "goHome";

    public static final String closeAd = "closeAd";

    public static final String systemType = "systemType";

    public static final String  wxPay = "wxPay";

    public static final String aliPay = "aliPay";

    public static final String getShare = "getShare";

    public static final String getDeviceInfo = "getDeviceInfo";

    /**
     * The storage keys come as a read, write and remove trio with separate values.
     */
    public static final String getStorage = "getStorage";

    public static final String setStorage = "setStorage";

    public static final String removeStorage = "removeStorage";

    public static final String controlStatusbar = "controlStatusbar";

    public static final String getScreenHeight = "getScreenHeight";

    public static final String getScreenWidth = "getScreenWidth";

    public static final String getScan = "getScan";

    public static final String getLocation = "getLocation";

    public static final String getPreviewImage = "getPreviewImage";

    public static final String savePicture = "savePicture";

    public static final String getTimeSelector = "getTimeSelector";

    public static final String controlNativeHeader = "controlNativeHeader";

    public static final String getCodeVersion = "getCodeVersion";

    public static final String showAlert = "showAlert";

    public static final String showLoading = "showLoading";

    public static final String getClipBoard = "getClipBoard";

    public static final String coptyToClipBoard = "coptyToClipBoard";

    public static final String closeWebview = "closeWebview";

    public static final String openWebview = "openWebview";

    public static final String openNativePage = "openNativePage";

    public static final String openWxMiniProgram = "openWxMiniProgram";

    public static final String openThirdPartyApp = "openThirdPartyApp";

    public static final String prestrainAd = "prestrainAd";

    public static final String showAd = "showAd";

    public static final String getbizId = "getbizId";

    public static final String showConfirm="showConfirm";

    public static final String isWechat="isWechat";

    public static final String toLogin="toLogin";

    public static final String isShowBack="isShowBack";

    public static final String isTransactionPassword="isTransactionPassword";

    public static final String toGoodsdetailPage="toGoodsdetailPage";

    /**
     * Has the same value as closeWebview, so a string comparison can't tell the two apart, and
     * using both as labels in one switch won't compile.
     */
    public static final String close="closeWebview";//关闭窗口

    public static final String openFrame="openFrame";
    /**
     * The new and old location keys have distinct values so both can be handled.
     */
    public static final String jsLocationnew="jsLocationnew";//定位 新
    public static final String jsLocationold="jsLocationold";//定位  老

    /**
     * The three share fields hold values starting with "get", unlike their field names.
     */
    public static final String shareImgs="getShareImg";//分享图片
    public static final String shareText="getShareText";//分享文字
    public static final String shareLink="getShareLink";//分享链接

    public static final String getImgConfig="getImgConfig";//获取头像，背景图配置

    public static final String  getSafeAreaTop= "getSafeAreaTop";

    public static final String  getSafeAreaBottom= "getSafeAreaBottom";

    /**
     * The jump keys use lower-case values with underscores.
     */
    public static final String JUMP_TB = "jump_tb";
    public static final String JUMP_PDD = "jump_pdd";


    /**
     * BIND and UNBIND hold the lower-case words bind and unbind.
     */
    public static final String BIND = "bind";
    public static final String UNBIND = "unbind";
    public static final String JUMP_JD = "jump_jd";

}
