package com.telmefen.swrj.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.WelComeActivity;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;
import com.telmefen.swrj.app.myselft.signin.SigninActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyPageTest extends AppTest {

    @Test
    public void myPageShowsTheUserAndOpensItsEntries() throws Exception {
        // the start loads the operator's "my" page design
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isAgree", "1");
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null
                && MainTabAcitivity.class.getName().equals(shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName())));
        assertNotNull(AppApplication.MYSELFTCONFIG);
        LoginTest.loginOnScreen("13800000002");

        MyselftFragment1Activity my = Robolectric.buildActivity(MyselftFragment1Activity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("阿杰")));
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("我的收益")));
        LoginTest.clickText(my, "我的收益");
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(MyProfitV4Activity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> false, 1100);
        LoginTest.clickText(my, "签到");
        next = shadowOf(my).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
    }
}
