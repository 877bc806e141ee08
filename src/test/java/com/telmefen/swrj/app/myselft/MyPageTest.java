/*
 * Checks the "my" page across the app start, login, logout and the points entry. startApp marks
 * the agreement and the first run as done, opens the welcome screen and waits for it to start
 * MainTabAcitivity, after which the "my" page config must be loaded. The page test keeps its
 * ActivityController so that pause().resume() can stand for a return from another screen, which is
 * how the page notices a login or logout made elsewhere.
 */
package com.telmefen.swrj.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.WelComeActivity;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.extract.jifenbao.MyIntegralActivity;
import com.telmefen.swrj.app.myselft.extract.jifenbao.MyIntegralRulesActivity;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;
import com.telmefen.swrj.app.myselft.setting.MySettingMainActivity;
import com.telmefen.swrj.app.myselft.signin.SigninActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyPageTest extends AppTest {

    /** The start loads the operator's "my" page design. */
    static void startApp() throws Exception {
        // These two flags are written first so that the welcome screen goes straight on towards
        // the main tabs.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isAgree", "1");
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent on the queue, so repeating the check while
        // polling does not use it up.
        assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null
                && MainTabAcitivity.class.getName().equals(shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName())));
        assertNotNull(AppApplication.MYSELFTCONFIG);
    }

    @Test
    public void myPageFollowsTheLoginAndOpensItsEntries() throws Exception {
        startApp();
        // The controller is kept so that the page can be paused and resumed later.
        ActivityController<MyselftFragment1Activity> page = Robolectric.buildActivity(MyselftFragment1Activity.class).setup();
        MyselftFragment1Activity my = page.get();
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("点击登录")));

        // back from the login screen the page shows the user and his profit
        LoginTest.loginOnScreen("13800000002");
        // Pause and resume stand for coming back from the login screen, which makes the page show
        // the new user.
        page.pause().resume();
        // "|36.80|" must be a whole label, the user's profit.
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("阿杰") && LoginTest.texts(my).contains("|36.80|")));
        assertFalse(LoginTest.texts(my).contains("点击登录"));
        LoginTest.clickText(my, "我的收益");
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(MyProfitV4Activity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> false, 1100);
        LoginTest.clickText(my, "签到");
        next = shadowOf(my).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());

        // back from the logout in the settings it is logged out again
        waitFor(() -> false, 1100);
        // Logout is tapped on its own settings screen; the "my" page learns of it only once it is
        // resumed.
        Robolectric.buildActivity(MySettingMainActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        page.pause().resume();
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("点击登录")));
        assertFalse(LoginTest.texts(my).contains("阿杰"));
        assertFalse(LoginTest.texts(my).contains("|36.80|"));
    }

    @Test
    public void pointsEntryShowsTheRateAndTheRules() throws Exception {
        startApp();
        LoginTest.loginOnScreen("13800000003");
        MyselftFragment1Activity my = Robolectric.buildActivity(MyselftFragment1Activity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("积分宝")));
        LoginTest.clickText(my, "积分宝");
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(MyIntegralActivity.class.getName(), next.getComponent().getClassName());

        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class, next).setup().get();
        // The rate text must be one whole label on the points screen.
        assertTrue(waitFor(() -> LoginTest.texts(points).contains("|100积分=1元，最小兑换积分为500个积分|")));
        waitFor(() -> false, 1100);
        points.findViewById(R.id.tv_top_rule).performClick();
        next = shadowOf(points).getNextStartedActivity();
        assertEquals(MyIntegralRulesActivity.class.getName(), next.getComponent().getClassName());
        MyIntegralRulesActivity rules = Robolectric.buildActivity(MyIntegralRulesActivity.class, next).setup().get();
        assertTrue(LoginTest.texts(rules).contains("100积分可兑换1元"));
    }
}
