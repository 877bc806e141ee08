/*
 * Builds the personal centre page from the AppApplication.MYSELFTCONFIG template, using
 * AutoCreateView, into myselft_group, with iv_img_bg used for the header background. Each time the
 * fragment resumes, or is shown again after being hidden, the page is cleared and rebuilt. If a
 * TOKEN is saved, the user info is also fetched again and stored as JSON under USERINFO.
 * onViewCreated must run before these hooks so that the builder and the Handler exist.
 */
package com.telmefen.swrj.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 个人中心（"/my"）：按启动时取得的个人中心模板 AppApplication.MYSELFTCONFIG 构建页面，
 * 头部组件的背景画在 iv_img_bg 上；每次可见时按当前登录的用户重建页面，并重新取用户信息存入 USERINFO。
 */
public class MyselftFragment1 extends BaseFragment {

    private LinearLayout myselft_group;
    private ImageView iv_img_bg;
    private Handler handler;
    /**
     * Made once per view and reused for every rebuild of the page.
     */
    private AutoCreateView autoCreateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_myselft1, null);
        return mView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made on the main thread so that the USERINFO write is posted back to it.
        handler = new Handler();
        myselft_group = (LinearLayout) mView.findViewById(R.id.myselft_group);
        iv_img_bg = (ImageView) mView.findViewById(R.id.iv_img_bg);
        autoCreateView = new AutoCreateView(getContext(), myselft_group, iv_img_bg);
        // 1: 个人中心的导航和图片左右留15dp
        autoCreateView.setFrompage(1);
        autoCreateView.setBaseFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is rebuilt before the fetch completes, so the refreshed user info only reaches
        // the next rebuild.
        showPage();
        requestUserInfo();
    }

    /** 按当前登录的用户（或未登录）重新构建页面：头部和收益只在构建时取用户信息 */
    private void showPage() {
        // Cleared first so that the rebuilt views replace the old ones instead of being added
        // after them.
        myselft_group.removeAllViews();
        autoCreateView.createView(AppApplication.MYSELFTCONFIG);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so this hook repeats the same
        // rebuild and fetch. Hiding does nothing.
        if (!hidden) {
            showPage();
            requestUserInfo();
        }
    }

    /**
     * 已登录时重新获取用户信息并保存
     */
    private void requestUserInfo() {
        // A missing TOKEN key gives the "" default, so a logged-out user sends no request.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
            return;
        }
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap data = (HashMap) map.get("data");
                        // getContext() is null once the fragment is detached, so a late reply is
                        // dropped. A reply without "data" also leaves USERINFO as it was.
                        if (data != null && getContext() != null) {
                            // Stores the whole "data" map as JSON, replacing the previous value.
                            SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(data));
                        }
                    }
                });
            }

            // On failure the USERINFO saved earlier is kept.
            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }
}
