package com.telmefen.swrj.app.myselft.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void messageKindOpensItsMessages() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyMsgActivity home = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(home).contains("订单通知")));
        LoginTest.clickText(home, "订单通知");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("type"));

        MyMsgActivity detail = Robolectric.buildActivity(MyMsgActivity.class, next).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(detail).contains("您的订单 TB20261201006 已付款，预估佣金已入账。")));
    }
}
