// Stand-in for JVerification one-click login (cn.jiguang.verifysdk, a sign-in service): one-click
// login is unavailable here, so the app offers mobile and SMS-code login.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
