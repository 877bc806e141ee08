// Stand-in for JVerification one-click login (cn.jiguang.verifysdk, a sign-in service): one-click
// login is unavailable here, so the app offers mobile and SMS-code login.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
