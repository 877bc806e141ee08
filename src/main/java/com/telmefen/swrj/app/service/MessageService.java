/*
 * Wraps the message, sign-in and task endpoints. getInstance hands back one shared object, and
 * each request method builds a fresh map of string parameters and passes it, with a Url constant
 * and the caller's listener, to callAsToken.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;

import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Shared single instance for the message centre, the sign-in page and its tasks. All requests are
 * token-authenticated.
 */
public class MessageService extends UquanServiceImp {

    /**
     * Static, so it keeps the instance, and whatever context was given last, for as long as the
     * class stays loaded.
     */
    private static MessageService messageService;

    public static MessageService getInstance(Context c) {
        // An existing instance is repointed to the caller's context on every call; the first call
        // skips this and creates the instance with that context.
        if (messageService != null) {
            messageService.setContext(c);
        }
        if (messageService == null) {
            messageService = new MessageService(c);
        }
        return messageService;
    }

    private MessageService(Context context) {
        super(context);
    }

    //消息分类列表（含各类消息总数）
    public void getMsgList(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().MSG_LIST, params, callBack);
    }

    //某类消息列表，page 从1开始
    public void getMsgDetailList(int type, int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are sent as strings: type 3 and page 2 go out as "3" and "2".
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().MSG_DETAIL_LIST, params, callBack);
    }

    //签到页数据：用户积分、签到信息、每日任务和新手任务
    public void getTaskMessage(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().TASK_MESSAGE, params, callBack);
    }

    //签到
    public void signIn(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().SIGN_IN, params, callBack);
    }

    /**
     * 领取任务
     *
     * @param type everyday 每日任务 sprog 新手任务
     * @param id   任务id
     */
    public void workTask(String type, String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        callAsToken(Url.getInstance().WORK_TASK, params, callBack);
    }

    //领取任务奖励
    public void taskDraw(String type, String id, OnLoadListener<HashMap> callBack) {
        // Sends the same type and id keys as workTask.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        callAsToken(Url.getInstance().TASK_DRAW, params, callBack);
    }
}
