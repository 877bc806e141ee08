package com.telmefen.swrj.app.myselft.profit.v4;

import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfitTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void profitShowsTheBalance() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyProfitV4Activity screen = Robolectric.buildActivity(MyProfitV4Activity.class).setup().get();
        // the balance with what was settled and withdrawn
        assertTrue(LoginTest.texts(screen), waitFor(() -> LoginTest.texts(screen).contains("可提现余额(元)|")
                && LoginTest.texts(screen).contains("|268.50|累计结算|8.56|累计提现|0.00|")));
        // the profit list is headed by its 明细 link alone, no placeholder
        assertTrue(LoginTest.texts(screen).contains("|明细|") && !LoginTest.texts(screen).contains("标题"));
    }

    @Test
    public void profitShowsAgainWhenTheScreenIsRebuilt() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        org.robolectric.android.controller.ActivityController<MyProfitV4Activity> screen = Robolectric.buildActivity(MyProfitV4Activity.class).setup();
        assertTrue(waitFor(() -> LoginTest.texts(screen.get()).contains("|268.50|累计结算|")));
        // turning the device rebuilds the screen with the cards it restores, and it loads its profit again
        screen.recreate();
        assertTrue(LoginTest.texts(screen.get()), waitFor(() -> LoginTest.texts(screen.get()).contains("|本月收益|")));
    }

    @Test
    public void profitShowsTheNewBalanceWhenTheScreenComesBack() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        org.robolectric.android.controller.ActivityController<MyProfitV4Activity> screen = Robolectric.buildActivity(MyProfitV4Activity.class).setup();
        assertTrue(waitFor(() -> LoginTest.texts(screen.get()).contains("|268.50|累计结算|")));
        java.util.Map<String, Object> user = server.store.userById("10001");
        Object balance = user.put("balance", 300.5);
        try {
            // away to another screen and back: the page loads its profit again
            screen.pause().stop().restart().start().resume();
            assertTrue(LoginTest.texts(screen.get()), waitFor(() -> LoginTest.texts(screen.get()).contains("|300.50|累计结算|")));
        } finally {
            user.put("balance", balance);
        }
    }
}
