/*
 * Drives the app's settings screens under Robolectric against the store behind `server`. The tests
 * cover choosing the server address, binding Alipay and setting the transaction password with SMS
 * codes, the privacy and notice switches, unbinding after a confirm dialog, the bundled privacy
 * page, logout, and a token the server no longer knows. Most tests log in a given mobile number
 * through LoginTest.loginOnScreen and build the activity. They then drive its views with setText
 * and performClick and poll with waitFor until the screen, the saved preferences or the user map
 * in the store show the result. Several tests pause 1100 ms before a tap because taps within a
 * second of the last one are ignored.
 */
package com.telmefen.swrj.app.myselft.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.ServerSettingApplication;
import com.telmefen.swrj.app.base.dialog.LoginDialog;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.secret.PrivacyPolicyActivity;
import com.telmefen.swrj.app.myselft.signin.SigninActivity;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class SettingTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void serverSettingSavesTheChosenServer() throws Exception {
        // This test logs no one in; the checks below expect the saved choice to be the custom
        // option pointing at ServerSettingApplication.serverUrl.
        SettingIpActivity screen = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        // the saved custom server is shown checked with its address
        assertTrue(((CheckBox) screen.findViewById(R.id.zidingyi)).isChecked());
        assertEquals(ServerSettingApplication.serverUrl, ((EditText) screen.findViewById(R.id.serviceUrl)).getText().toString());

        ((CheckBox) screen.findViewById(R.id.ceshi)).setChecked(true);
        // The options act as a single choice: checking one unchecks the custom box and hides its
        // address row.
        assertFalse(((CheckBox) screen.findViewById(R.id.zidingyi)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.zidingyi_layout).getVisibility());
        // The condition never holds, so waitFor only returns after its 1100 ms timeout, which puts
        // the tap past the one-second guard.
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.submit).performClick();
        // Each option is saved as a number under ip_state: 2 after submitting this option, 3 after
        // submitting the custom address below.
        assertEquals(2, SharedPreferencesUtils.get(screen, "ip_state", 0));
        // The base URL no longer points at the test server, so requests from here on go elsewhere
        // until the custom address is restored.
        assertFalse(Url.getInstance().BASEURL.startsWith(ServerSettingApplication.serverUrl));

        ((CheckBox) screen.findViewById(R.id.zidingyi)).setChecked(true);
        // an address without http:// is saved, and the next request fails instead of crashing
        ((EditText) screen.findViewById(R.id.serviceUrl)).setText(ServerSettingApplication.serverUrl.substring("http://".length()));
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.submit).performClick();
        // The one-element array gives the listener from keep a slot that the polling lambda can
        // read, since a lambda may only capture effectively final locals.
        HashMap[] answer = new HashMap[1];
        MessageService.getInstance(screen).getMsgList(keep(answer));
        assertTrue(waitFor(() -> answer[0] != null));
        // A request to the scheme-less address reports the same code 404 as a request that reaches
        // no server.
        assertEquals(404, answer[0].get("code"));

        ((EditText) screen.findViewById(R.id.serviceUrl)).setText(ServerSettingApplication.serverUrl);
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.submit).performClick();
        // The custom choice is saved as ip_state 3, together with the address under ip_zdy_url, so
        // the later login reaches the test server again.
        assertEquals(3, SharedPreferencesUtils.get(screen, "ip_state", 0));
        assertEquals(ServerSettingApplication.serverUrl, SharedPreferencesUtils.get(screen, "ip_zdy_url", ""));
        // the app talks to the saved server again
        LoginTest.loginOnScreen("13800000005");
    }

    @Test
    public void bindingAlipayNeedsTheSmsCode() throws Exception {
        LoginTest.loginOnScreen("13800000004");
        // The map comes from the store itself, so the assertions below see the fields the server
        // writes when the binding succeeds or fails.
        Map<String, Object> user = server.store.userByField("mobile", "13800000004");
        BindingZfbActivity screen = Robolectric.buildActivity(BindingZfbActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.zfb_username)).setText("赵大海");
        ((EditText) screen.findViewById(R.id.zfb_number)).setText("dahai@example.com");
        ((EditText) screen.findViewById(R.id.userPhone)).setText("13800000004");
        // Asking for a code makes the store record one for this mobile, which the test then reads
        // instead of receiving an SMS.
        screen.findViewById(R.id.getYzmBtn).performClick();
        assertTrue(waitFor(() -> server.store.smsCode("13800000004") != null));
        String code = server.store.smsCode("13800000004");

        ((EditText) screen.findViewById(R.id.userYZM)).setText(code.equals("1000") ? "1001" : "1000");
        // The code typed just before this tap always differs from the sent one: "1001" when the
        // sent code is "1000", otherwise "1000".
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the stored account as the empty string.
        assertEquals("", user.get("alipay"));

        ((EditText) screen.findViewById(R.id.userYZM)).setText(code);
        screen.findViewById(R.id.submit).performClick();
        // The screen finishing is the sign that the binding succeeded.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("dahai@example.com", user.get("alipay"));
        // Besides the server record, the cached USERINFO preference must carry the new account as
        // withdraw_to, so screens that read the cache agree.
        assertTrue(SharedPreferencesUtils.get(screen, "USERINFO", "").toString().contains("\"withdraw_to\":\"dahai@example.com\""));
    }

    @Test
    public void transactionPasswordIsSetWithTheSmsCode() throws Exception {
        LoginTest.loginOnScreen("13800000005");
        Map<String, Object> user = server.store.userByField("mobile", "13800000005");
        MySmsTransactionPasswordActivity screen = Robolectric.buildActivity(MySmsTransactionPasswordActivity.class).setup().get();
        screen.findViewById(R.id.tv_get_code).performClick();
        assertTrue(waitFor(() -> server.store.smsCode("13800000005") != null));
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.store.smsCode("13800000005"));
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_re_password)).setText("123465");
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.btn_submit).performClick();
        // The toast is checked without waiting because the two passwords are compared on the
        // screen, before any request is sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_re_password)).setText("123456");
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "交易密码设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // The store keeps the password exactly as typed.
        assertEquals("123456", user.get("pay_password"));
    }

    @Test
    public void privacySwitchIsSavedOnTheServer() throws Exception {
        LoginTest.loginOnScreen("13800000002");
        Map<String, Object> user = server.store.userByField("mobile", "13800000002");
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        // A plain 500 ms pause before the first tap on the switch.
        waitFor(() -> false, 500);
        screen.findViewById(R.id.sb_ios_ddyc).performClick();
        // switched on = the orders are hidden from the team
        assertTrue(waitFor(() -> "0".equals(String.valueOf(user.get("if_show_order")))));
        // The switch stays checked after the server accepts the change.
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) screen.findViewById(R.id.sb_ios_ddyc)).isChecked());
    }

    @Test
    public void noticeSwitchTurnsAPushOffOnTheServer() throws Exception {
        LoginTest.loginOnScreen("13800000004");
        Map<String, Object> user = server.store.userByField("mobile", "13800000004");
        MyNoticeSettingActivity screen = Robolectric.buildActivity(MyNoticeSettingActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("粉丝通知")));
        // The rows are found by position, so the fans row must stay the second child of ll_layout;
        // the wait for its title above ensures the rows have been added.
        android.view.ViewGroup fans = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.ll_layout)).getChildAt(1);
        com.kyleduo.switchbutton.SwitchButton sw = fans.findViewById(R.id.sb_switch);
        assertTrue(sw.isChecked());
        sw.performClick();
        // push_fans is compared as the string "0", whereas the privacy test converts if_show_order
        // with String.valueOf before comparing.
        assertTrue(waitFor(() -> "0".equals(user.get("push_fans"))));
    }

    /**
     * Walks every shown dialog and keeps the last CommomDialog in that order, so it returns the
     * newest confirm dialog, or null when none is shown.
     */
    private static android.app.Dialog confirmDialog() {
        android.app.Dialog confirm = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            confirm = shown instanceof com.telmefen.swrj.app.base.dialog.CommomDialog ? shown : confirm;
        }
        return confirm;
    }

    @Test
    public void accountSafetyUnbindsAlipayAfterConfirming() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        Map<String, Object> user = server.store.userByField("mobile", "13800000001");
        MyAccountnumberSafeActivity screen = Robolectric.buildActivity(MyAccountnumberSafeActivity.class).setup().get();
        android.widget.TextView alipay = screen.findViewById(R.id.tv_zfb);
        assertTrue(waitFor(() -> "已绑定(王小优)".equals(alipay.getText().toString())));
        // a second tap within a second of the last one is ignored (ClickUtils), as a user waits
        waitFor(() -> false, 1100);
        // Tapping the bound Alipay row opens the confirm dialog rather than unbinding at once.
        screen.findViewById(R.id.rl_zfb).performClick();
        assertTrue(waitFor(() -> confirmDialog() != null));
        // Only the confirm button of the dialog sends the unbind; the label then switches to the
        // unbound text and the store empties the account.
        confirmDialog().findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "未绑定".equals(alipay.getText().toString())));
        assertEquals("", user.get("alipay"));
    }

    private static String invitationCode(com.telmefen.swrj.app.myselft.invitation.InvitationActivity screen) {
        return ((android.widget.TextView) screen.findViewById(R.id.invitation_code_txt)).getText().toString();
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        MySettingMainActivity settings = Robolectric.buildActivity(MySettingMainActivity.class).setup().get();
        waitFor(() -> false, 1100);
        settings.findViewById(R.id.rl_privacy_policy).performClick();
        // getNextStartedActivity also removes the intent from the queue, and building the page
        // with that intent keeps whatever extras the settings screen put on it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        // The WebView loads the page from the APK's assets rather than from the server.
        assertEquals("file:///android_asset/web/secret.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        // the page ships in the app's assets
        try (java.util.Scanner in = new java.util.Scanner(page.getAssets().open("web/secret.html"), "UTF-8")) {
            // The \A delimiter makes the whole stream one token, so next() returns the entire
            // file.
            assertTrue(in.useDelimiter("\\A").next().contains("<h3>隐私政策</h3>"));
        }
    }

    @Test
    public void logoutClearsTheLoginAndGoesHome() throws Exception {
        // USER_CONFIG is replaced by a map holding only INVITE_POSTER = "1" before the invitation
        // screens are built.
        AppApplication.USER_CONFIG = new java.util.HashMap();
        AppApplication.USER_CONFIG.put("INVITE_POSTER", "1");
        LoginTest.loginOnScreen("13800000002");
        com.telmefen.swrj.app.myselft.invitation.InvitationActivity invite = Robolectric.buildActivity(com.telmefen.swrj.app.myselft.invitation.InvitationActivity.class).setup().get();
        // The first user's code is shown, so any cached copy holds YX1002 when the next user logs
        // in.
        assertTrue(waitFor(() -> "我的邀请码:YX1002".equals(invitationCode(invite))));
        MySettingMainActivity screen = Robolectric.buildActivity(MySettingMainActivity.class).setup().get();
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.btn_logout).performClick();
        // Logout clears the token and the cached user info at once, before the home screen is
        // started.
        assertEquals("", SharedPreferencesUtils.get(screen, "TOKEN", ""));
        assertEquals("", SharedPreferencesUtils.get(screen, "USERINFO", ""));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabAcitivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the next user on the phone is shown his own invite code, not the cached one of the last
        LoginTest.loginOnScreen("13800000003");
        com.telmefen.swrj.app.myselft.invitation.InvitationActivity next = Robolectric.buildActivity(com.telmefen.swrj.app.myselft.invitation.InvitationActivity.class).setup().get();
        // Waiting only for the prefix, then asserting the whole text, separates "not loaded yet"
        // from "showing the previous user's code".
        assertTrue(waitFor(() -> invitationCode(next).startsWith("我的邀请码:")));
        assertEquals("我的邀请码:YX1003", invitationCode(next));
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogin() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        // the server no longer knows the token (expired)
        server.store.logout(String.valueOf(SharedPreferencesUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "TOKEN", "")));
        // The first request of the sign-in screen carries the dropped token; the refusal must
        // clear the saved token and show the login dialog.
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog));
        assertEquals("", SharedPreferencesUtils.get(screen, "TOKEN", ""));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
