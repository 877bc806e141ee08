/*
 * Holds a status code, a message and an arbitrary payload for the JavaScript bridge, defaulting to
 * 200 with a success message, and renders all three as JSON in toString.
 */
package com.telmefen.swrj.app.bean;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telmefen.swrj.app.webview.base.JsCodeType;

import java.io.Serializable;
import java.util.Date;

/**
 * 描述：js交互对象
 */
public class JsResBean implements JsCodeType, Serializable {
    public int code = 200;//状态码
    public String msg = "成功";//提示信息
    public Object data;//接口返回数据对象

    /**
     * Derives msg from code only for 200, 401 to 404 and 500; any other code keeps the field
     * default, e.g. new JsResBean(418, x) still carries 成功 as its message.
     */
    public JsResBean(int code, Object data) {
        this.code = code;
        this.data = data;
        switch (code) {
            case 401:
                this.msg = "无访问权限";
                break;
            case 402:
                this.msg = "获取信息失败";
                break;
            case 403:
                this.msg = "用户未登录";
                break;
            case 404:
                this.msg = "方法未实现";
                break;
            case 500:
                this.msg = "参数返回失败";
                break;
            case 200:
                this.msg = "获取成功";
                break;

        }
    }

    public JsResBean(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public JsResBean() {

    }

    /**
     * Leaves code at 200 and msg at its default, so this always reads as a success around data.
     */
    public JsResBean(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    @NonNull
    public String toString() {
        // Gson writes the public fields code, msg and data; if serializing throws, the exception
        // is swallowed and an empty string is returned so the result is never null.
        try {
            Date date = new Date();
            date.getTime();
            return new Gson().toJson(this);
        } catch (Exception e) {

        }
        return "";

    }
}
