/*
 * Sends requests for the equity centre's level, upgrade, task, points-area and reward endpoints,
 * always through callAsToken with a freshly built parameter map. The caller's listener receives
 * each result. The shared instance comes from getInstance, which rebinds it to the latest Context.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class EquityCenterService extends UquanServiceImp {

    private static EquityCenterService equityCenterService;

    /**
     * The two checks run in sequence: an existing instance gets the new context, and only a
     * missing one is constructed with it. So a freshly built object is never passed to setContext.
     */
    public static EquityCenterService getInstance(Context context) {
        if (equityCenterService != null) {
            equityCenterService.setContext(context);
        }

        if (equityCenterService == null) {
            equityCenterService = new EquityCenterService(context);
        }

        return equityCenterService;
    }

    private EquityCenterService(Context context) {
        super(context);
    }

    /**
     * 权益中心（用户'等级'信息）
     */
    public void getEquityUserInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().EQUITY_USERINFO, params, callBack);
    }

    /**
     * 权益中心（升级信息）
     */
    public void getEquityUpgradeInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().EQUITY_UPGRADE, params, callBack);
    }

    /**
     * 权益中心（任务）
     */
    public void getEquity_tasks(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The task list request always carries type app.
        params.put("type","app");
        callAsToken(Url.getInstance().EQUITY_TASKS, params, callBack);
    }

    /**
     * 权益中心（积分专区-分类数据）
     *
     * @param callBack
     */
    public void getClassityData(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().EQUITY_CLASSITY, params, callBack);
    }

    /**
     * 米豆专区-类目id ，积分专区-分类id
     */
    public void getGiftListFormCid(int page, String cid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // page is sent as its decimal text, so page 2 becomes "2"; no bound is checked, so 0 or
        // negative pages go out as given.
        params.put("page", String.valueOf(page));
        params.put("cid", cid);
        callAsToken(Url.getInstance().EQUITY_GOODLIST, params, callBack);
    }

    /**
     * 米豆专区里的积分专区列表
     */
    public void getGoodslistFormCid(int page, String cid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same page and cid keys as getGiftListFormCid, sent to EQUITY_GOODZIXUAN instead of
        // EQUITY_GOODLIST.
        params.put("page", String.valueOf(page));
        params.put("cid", cid);
        callAsToken(Url.getInstance().EQUITY_GOODZIXUAN, params, callBack);
    }

    /**
     * 立即升级
     */
    public void updateEquityLevel(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().EQUITY_UPGRADE_LEVEL, params, callBack);
    }

    /**
     * 权益中心，领取任务奖励
     * type         领取类型(diamond:米钻（米豆)数值，points: 积分数值)
     * taskid      任务id
     */
    public void getEquityReward(String type, String taskid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // type and taskid are passed through unchecked, so a type outside the listed values
        // reaches the server as is.
        params.put("type", type);
        params.put("taskid", taskid);
        callAsToken(Url.getInstance().EQUITY_DRAW, params, callBack);
    }

}
