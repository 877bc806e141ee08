// Stand-in for JVerification one-click login (cn.jiguang.verifysdk, a sign-in service): one-click
// login is unavailable here, so the app offers mobile and SMS-code login.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    private int timeout;
    private boolean autoFinish = true;
    private AuthPageEventListener authPageEventListener;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }

    public AuthPageEventListener getAuthPageEventListener() {
        return authPageEventListener;
    }
}
