/*
 * Base fragment of the chat pages; backward pops the fragment back stack when the fragment has a
 * manager and does nothing otherwise.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 聊天模块Fragment基类：backward 关闭当前页（回退Fragment栈）
 */
public class BaseFragment extends Fragment {

    public void backward() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }
}
