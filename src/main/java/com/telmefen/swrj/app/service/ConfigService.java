/*
 * Builds request parameter maps for app-wide configuration lookups and hands each one to a request
 * helper inherited from UquanServiceImp, with the caller's OnLoadListener receiving the outcome.
 * One shared instance is reached through getInstance, which points it at the most recent Context.
 * getAppConfig reads that context for the version name, so the instance should be fetched with a
 * live Context before use. Each method builds a fresh map, so calls share no parameter state, and
 * each endpoint address is read from the Url singleton at call time.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;

import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ConfigService extends UquanServiceImp {

    /**
     * Shared instance, created on the first getInstance call and afterwards holding whichever
     * Context was passed last.
     */
    private static ConfigService configService;

    /**
     * The first call builds the service around c; later calls keep the same object and only swap
     * its context to c.
     */
    public static ConfigService getInstance(Context c) {
        if (configService == null) {
            configService = new ConfigService(c);
        } else {
            configService.setContext(c);
        }

        return configService;
    }

    private ConfigService(Context context) {
        super(context);
    }

    /**
     * app 后台配置接口
     *
     * @param type               1 开机页面(启动页)
     * @param servicecallback
     */
    public void getAppConfig(String type, OnLoadListener<HashMap> servicecallback) {
        // Three keys are always sent: type as given, the fixed device code, and the version name
        // read from the context bound by the last getInstance.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        //设备type 1-android
        params.put("device",  "1");
        //app版本号
        params.put("version", AppUtils.getVerName(context));
        // Sent through callBackAll, as getConfig, getHomeSlides and updateApp are; the other
        // lookups here use call, and the two order-type lookups use callAsToken.
        callBackAll(Url.getInstance().APP_DESIGN, params, servicecallback);
    }

    /**
     * 自动发货页面配置
     */
    public void autoPageConfig(String id, OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        call(Url.getInstance().AUTO_PAGE_CONFIG, params, servicecallback);
    }

    /**
     * 获取指定名称的配置内容信息
     * @param callBack
     */
    public void getConfig(String name, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        callBackAll(Url.getInstance().GET_CONFIG, params, callBack);
    }

    /**
     * 首页轮播地址
     *
     * @param callBack
     */
    public void getHomeSlides(OnLoadListener<HashMap> callBack) {
        // No parameters are sent, but an empty map is still built because the helper takes one.
        HashMap<String, String> params = new HashMap<>();
        callBackAll(Url.getInstance().HOME_SLIDES, params, callBack);
    }

    /**
     * 素材分类配置
     * @param callBack
     */
    public void getMaterialConfig(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().MATERIAL_CATE, params, callBack);
    }

    /**
     * 首页播报信息
     *
     * @param callBack
     */
    public void getBoBoInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().HOME_BOBAO_LIST, params, callBack);
    }

    /**
     * 首页搜索框的滚动信息获取
     *
     * @param callBack
     */
    public void get_search_guide_info(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().HOME_SEARCH_GUIDE, params, callBack);
    }

    /**
     * 判断是否是有优惠信息
     * @param callBack
     */
    public void search_isyouhuiquan(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().SEARCH_ISYOUHUIQUAN, params, callBack);
    }

    /**
     * 获得广告信息
     *
     */
    public void getAdInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().GET_APP_AD_INFO, params, callBack);
    }

    /**
     * 订单分类
     *
     */
    public void getOrderTypeConfig(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // This overload sends no channel key, while the overload below always puts one, even when
        // channel is null.
        callAsToken(Url.getInstance().ORDER_TYPES, params, callBack);
    }

    public void getOrderTypeConfig(String channel, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        callAsToken(Url.getInstance().ORDER_TYPES, params, callBack);
    }

    /**
     * 检查app升级
     *
     */
    public void updateApp(String version, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike getAppConfig, the device code goes under deviceType, and the version comes from
        // the caller instead of the context.
        params.put("deviceType", "1");
        params.put("version", version);
        callBackAll(Url.getInstance().UPDATEAPP, params, callBack);
    }

    /**
     * 用户福利
     *
     */
    public void user_applingquan(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().USER_APPLINGQUAN, params, callBack);
    }

    /**
     * 获取导航栏内容
     */
    public void getNavigationMenu(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().NAVIGATION_MENU, params, callBack);
    }

    /**
    * 获取强推产品配置
    */
    public void getTowPageConfig(String url,OnLoadListener<HashMap> callBack){
        HashMap<String, String> pares = new HashMap<>();
        // The address is sent as the value of the url parameter to GET_JINGXUAN; it is not
        // requested directly.
        pares.put("url",url);
        call(Url.getInstance().GET_JINGXUAN, pares,callBack);
    }

    /**
     * 获取app广告配置接口
     */
    public void getBxmConfigInfo(String packagename,OnLoadListener<HashMap> callBack){
        HashMap<String, String> pares = new HashMap<>();
        // type is fixed to android, and the package name travels under the appid key.
        pares.put("type","android");
        pares.put("appid",packagename);
        call(Url.getInstance().GET_BXM_CONFIG_INFO,pares, callBack);
    }
}
