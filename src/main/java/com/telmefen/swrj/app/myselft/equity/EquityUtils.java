/*
 * Chooses between a native equity-center screen and a web page fallback, based on the "type" entry
 * of the shared AppApplication.USER_EQUITY_TYPE map. getEquityFrament returns a fragment to embed
 * and getEquityIntent returns an Intent that launches an activity, and both use the same rule.
 * Types 1 and 2 select the native screen. Any other value, an unparsable value or a null map
 * selects the web view with Url's RIGHTSCONTER address.
 */
package com.telmefen.swrj.app.myselft.equity;

import android.app.Activity;
import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.myselft.equity.v2.EquityCenterActivity;
import com.telmefen.swrj.app.myselft.equity.v2.EquityCenterFragment;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.AutoWebViewFragment1;
import com.telmefen.swrj.base.Url;

public class EquityUtils {

    /**
     * For the web branch the URL is written into the caller activity's own intent under "url", not
     * into fragment arguments, so this call changes the caller's intent as a side effect.
     */
    public static BaseFragment getEquityFrament(Activity activity) {
        BaseFragment baseFragment;

        if (AppApplication.USER_EQUITY_TYPE != null) {
            int type = 0;
            try {
                // String.valueOf turns a missing key into "null", which fails to parse, as does
                // any non-integer text; the exception is swallowed and type stays 0, which selects
                // the web page.
                type = Integer.valueOf(String.valueOf(AppApplication.USER_EQUITY_TYPE.get("type")));
            } catch (Exception e) {

            }
            //类型1、2使用权益中心,其他类型使用网页
            if (type == 1 || type == 2) {
                baseFragment = new EquityCenterFragment();
            } else {
                baseFragment = new AutoWebViewFragment1();
                activity.getIntent().putExtra("url", Url.getInstance().RIGHTSCONTER);
            }

        } else {
            baseFragment = new AutoWebViewFragment1();
            activity.getIntent().putExtra("url", Url.getInstance().RIGHTSCONTER);
        }

        return baseFragment;
    }

    /**
     * 获取跳转intent
     */
    public static Intent getEquityIntent(Activity activity) {
        Intent intent = new Intent();

        if (AppApplication.USER_EQUITY_TYPE != null) {
            int type = 0;
            try {
                // Same parsing rule as in getEquityFrament: any failure leaves type at 0.
                type = Integer.valueOf(String.valueOf(AppApplication.USER_EQUITY_TYPE.get("type")));
            } catch (Exception e) {

            }
            //类型1、2使用权益中心,其他类型使用网页
            if (type == 1 || type == 2) {
                intent.setClass(activity,EquityCenterActivity.class);
            } else {
                intent.setClass(activity,AutoWebViewActivity1.class);
                intent.putExtra("url",Url.getInstance().RIGHTSCONTER);
            }
        } else {
            intent.setClass(activity,AutoWebViewActivity1.class);
            intent.putExtra("url",Url.getInstance().RIGHTSCONTER);
        }
        return intent;
    }

}
