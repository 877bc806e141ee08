/*
 * Chooses the fans list screen from the FANS_STYLE entry of AppApplication.FANS_PAGE_CONFIG,
 * giving the v3 screen only when the value is the string "2" and the v2 screen otherwise. Both
 * methods apply the same rule, one as an Intent for an activity and one as a fragment, so changing
 * one choice without the other makes them disagree.
 */
package com.telmefen.swrj.app.myselft.fans;

import android.content.Context;
import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.myselft.fans.v2.MyFansListActivity;
import com.telmefen.swrj.app.myselft.fans.v2.MyFansListFragment;
import com.telmefen.swrj.app.myselft.fans.v3.MyFanListActivity_v3;
import com.telmefen.swrj.app.myselft.fans.v3.MyFansListFragment_v3;

public class FansStyleUtils {

    public static Intent getFansActivity(Context context) {
        Intent intent = new Intent(context, MyFansListActivity.class);
        if (AppApplication.FANS_PAGE_CONFIG != null) {
            // A missing key becomes the text "null" here, which is not "2", so the v2 class stays.
            String FANS_STYLE = String.valueOf(AppApplication.FANS_PAGE_CONFIG.get("FANS_STYLE"));
            if ("2".equals(FANS_STYLE)) {
                intent.setClass(context, MyFanListActivity_v3.class);
            }
        }
        return intent;
    }

    public static BaseFragment getFansFragment() {
        BaseFragment fragment = new MyFansListFragment();
        if (AppApplication.FANS_PAGE_CONFIG != null) {
            String FANS_STYLE = String.valueOf(AppApplication.FANS_PAGE_CONFIG.get("FANS_STYLE"));
            if ("2".equals(FANS_STYLE)) {
                fragment = new MyFansListFragment_v3();
            }
        }
        return fragment;
    }
}
