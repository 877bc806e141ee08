/*
 * Checks the login flows through their screens and holds the helpers the other tests use to log
 * in, read a screen and tap a label. For mobile login the test types a number and taps the code
 * button, reads the SMS code the test server stored for that number, types it in and taps next;
 * the result shows in SharedPreferences as TOKEN, USERID and USERINFO. texts reads the window's
 * visible labels, each followed by '|'. clickText finds a label with exactly the given text and
 * climbs to the nearest view that takes clicks, or clicks the item when the label sits in an
 * AdapterView. Every test resets APP_STATUS and USER_CONFIG first, since both are static.
 */
package com.telmefen.swrj.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
        // USER_CONFIG is cleared so that only the test that sets it sees a login mode.
        AppApplication.USER_CONFIG = null;
    }

    @Test
    public void mobileLoginRefusesAWrongCodeThenLogsIn() throws Exception {
        MyLoginMobileActivity screen = Robolectric.buildActivity(MyLoginMobileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText("13800000002");
        screen.findViewById(R.id.tv_verification_code).performClick();
        // The code is read only once the server has stored it for this number.
        assertTrue(waitFor(() -> server.store.smsCode("13800000002") != null));
        String code = server.store.smsCode("13800000002");
        // a known number is not asked for an invite code
        assertEquals(View.GONE, screen.findViewById(R.id.ll_invite).getVisibility());

        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code.equals("1000") ? "1001" : "1000");
        screen.findViewById(R.id.rl_go_next).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        waitFor(() -> false, 100);
        // After the refusal and a short pause, no token may have been stored.
        assertEquals("", SharedPreferencesUtils.get(screen, "TOKEN", ""));

        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code);
        screen.findViewById(R.id.rl_go_next).performClick();
        // Login has finished once USERID holds the id the server keeps for this number.
        assertTrue(waitFor(() -> "10002".equals(SharedPreferencesUtils.get(screen, "USERID", ""))));
        // A token longer than 8 characters is taken as one the server actually issued.
        assertTrue(String.valueOf(SharedPreferencesUtils.get(screen, "TOKEN", "")).length() > 8);
    }

    @Test
    public void aNewNumberRegistersUnderTheInviterItConfirms() throws Exception {
        MyLoginMobileActivity screen = Robolectric.buildActivity(MyLoginMobileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText("13900000077");
        screen.findViewById(R.id.tv_verification_code).performClick();
        // Only a number the server does not know gets the invite code row, and it shows after the
        // code is requested.
        assertTrue(waitFor(() -> screen.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE));
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(server.store.smsCode("13900000077"));
        ((EditText) screen.findViewById(R.id.et_invitation_code)).setText("YX1003");
        screen.findViewById(R.id.rl_go_next).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read only once and then
        // reused below.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyInviterDetailActivity.class.getName(), next.getComponent().getClassName());

        // Building the screen with that intent passes on its extras.
        MyInviterDetailActivity inviter = Robolectric.buildActivity(MyInviterDetailActivity.class, next).setup().get();
        assertTrue(waitFor(() -> "莉莉".equals(((TextView) inviter.findViewById(R.id.tv_inviter_name)).getText().toString())));
        waitFor(() -> false, 1000);
        inviter.findViewById(R.id.btn_confirm).performClick();
        // Confirming closes the inviter screen and sets LOGIN_SUCCED_BACK as its result.
        assertTrue(waitFor(inviter::isFinishing));
        assertEquals(MyLoginMobileActivity.LOGIN_SUCCED_BACK, shadowOf(inviter).getResultCode());
        // The new user's record must name the confirmed inviter as referrer, and its uid must be
        // the USERID stored on the device.
        Map<String, Object> user = server.store.userByField("mobile", "13900000077");
        assertEquals("10003", String.valueOf(user.get("referrer")));
        assertEquals(String.valueOf(user.get("uid")), SharedPreferencesUtils.get(inviter, "USERID", ""));
    }

    @Test
    public void withoutWeChatTheLoginChoiceGoesToMobileLogin() throws Exception {
        MyLoginSelectActivity select = Robolectric.buildActivity(MyLoginSelectActivity.class).setup().get();
        // With no package of that name installed, the choice screen starts mobile login on its own
        // and finishes.
        waitFor(() -> false, 200);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(MyLoginMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void oneClickLoginUnavailableOffersMobileLogin() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes the app find it installed,
        // so the choice screen stays open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AppApplication.USER_CONFIG = new HashMap();
        // PHONE_LOGIN_MODE "1" is read from USER_CONFIG when the screen is built, so it is set
        // before buildActivity.
        AppApplication.USER_CONFIG.put("PHONE_LOGIN_MODE", "1");
        MyLoginSelectActivity select = Robolectric.buildActivity(MyLoginSelectActivity.class).setup().get();
        waitFor(() -> false, 200);
        assertTrue(!select.isFinishing());
        // the agreement must be ticked first
        select.findViewById(R.id.rl_phone_login).performClick();
        waitFor(() -> false, 100);
        // Without the ticked agreement the tap starts no activity.
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        select.findViewById(R.id.tv_login_check).performClick();
        waitFor(() -> false, 1100);
        select.findViewById(R.id.rl_phone_login).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyLoginMobileActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Logs in on the mobile login screen as the user does (number, SMS code, next), so that the
     * screen stores TOKEN, USERINFO and the rest; returns the user id it stored.
     */
    public static String loginOnScreen(String mobile) throws Exception {
        MyLoginMobileActivity screen = Robolectric.buildActivity(MyLoginMobileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(mobile);
        screen.findViewById(R.id.tv_verification_code).performClick();
        assertTrue(waitFor(() -> server.store.smsCode(mobile) != null));
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(server.store.smsCode(mobile));
        screen.findViewById(R.id.rl_go_next).performClick();
        // Waiting for USERINFO to hold the number, not just USERID, means the user's data is
        // stored before the id is read; the id comes back as "" when none was stored.
        assertTrue(waitFor(() -> SharedPreferencesUtils.get(screen, "USERINFO", "").toString().contains(mobile)));
        return String.valueOf(SharedPreferencesUtils.get(screen, "USERID", ""));
    }

    /** The texts the user sees in the screen's window. */
    public static String texts(android.app.Activity screen) {
        StringBuilder out = new StringBuilder();
        // The walk starts at the decor view, so it covers everything in the window.
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown text as the user does: the nearest view around it that takes clicks. */
    public static void clickText(android.app.Activity screen, String text) {
        // If no label matches, view starts as null, the loop does nothing and the assertion below
        // fails with the text as its message.
        View view = find(screen.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            // Rows of an AdapterView usually have no click listener, so the item click goes
            // through the list with the row's position, and the method returns without a
            // performClick.
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView list = (android.widget.AdapterView) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
                return;
            }
            // At the top the parent is not a View, so view becomes null and the assertion fails.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull(text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // The match is exact and the first one in depth-first order wins; null means no label
        // holds the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
