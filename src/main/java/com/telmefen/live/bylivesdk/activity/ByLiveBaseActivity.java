package com.telmefen.live.bylivesdk.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 直播模块界面基类：setContentView 之后依次调用 initView、initListener、initData
 */
public abstract class ByLiveBaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initListener();
        initData();
    }

    /**
     * 查找控件
     */
    protected abstract void initView();

    /**
     * 设置监听
     */
    protected abstract void initListener();

    /**
     * 加载数据
     */
    protected abstract void initData();
}
