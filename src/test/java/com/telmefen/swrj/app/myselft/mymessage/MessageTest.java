/*
 * Tests the message centre, where one screen class serves both the list of kinds and each kind's
 * rows. Tapping a kind starts a new MyMsgActivity whose "type" extra picks the rows. The open
 * helper checks that extra and builds the next screen from the very intent. Each test walks from
 * home to a kind and then to a row's button, reading the started intents from Robolectric's
 * shadow. The second test adds its own message to the server's store and removes it in finally,
 * leaving the seeded messages for the other tests.
 */
package com.telmefen.swrj.app.myselft.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.Url;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

public class MessageTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
        // a new process: no link was tapped in the last second
        ReflectionHelpers.setField(ActivityManager.getInstance(), "mLastClickTime", 0L);
    }

    @Test
    public void eachMessageKindListsItsRowsAndItsButtonOpensWhatItSays() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyMsgActivity home = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(home).contains("交易物流")));

        // orders: the goods of the order, and 查看订单 opens the order's page
        MyMsgActivity orders = open(home, "交易物流", "5");
        // texts joins the screen's strings with |, so this needs the notice, the goods and the
        // button next to each other in one row.
        assertTrue(waitFor(() -> LoginTest.texts(orders).contains("订单通知|淘宝 休闲运动套装|查看订单")));
        // With rows shown, the empty-list text must be hidden.
        assertFalse(orders.findViewById(R.id.nomessage_txt).isShown());
        LoginTest.clickText(orders, "查看订单");
        Intent order = shadowOf(orders).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), order.getComponent().getClassName());
        assertEquals(Url.getInstance().ORDER_COURSE + "TB20261201006", order.getStringExtra("url"));

        // an activity: 查看详情 opens its page
        MyMsgActivity activities = open(home, "活动消息", "3");
        assertTrue(waitFor(() -> LoginTest.texts(activities).contains("新人免单")));
        LoginTest.clickText(activities, "查看详情");
        Intent page = shadowOf(activities).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), page.getComponent().getClassName());
        // Only the end of the address is checked, leaving its host out of the assertion.
        assertTrue(page.getStringExtra("url").endsWith("/dist/#/newFree"));

        // goods: 查看商品 opens the goods' page
        MyMsgActivity goods = open(home, "好物推荐", "4");
        assertTrue(waitFor(() -> LoginTest.texts(goods).contains("今日好物")));
        LoginTest.clickText(goods, "查看商品");
        // Unlike the other two buttons, this one starts its screen only after a lookup, so the
        // started intent is waited for before it is read.
        assertTrue(waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null));
        Intent shown = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("1003", String.valueOf(((HashMap) shown.getSerializableExtra("good")).get("origin_id")));
    }

    @Test
    public void aPinduoduoGoodsFoundAfterItsMessagesAreLeftOpensNothing() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        // Type "4" files it under 好物推荐, the kind that open expects to carry "4" in the first test.
        java.util.Map<String, Object> message = stub.server.StubServer.map("id", "99", "uid", "", "type", "4", "title", "拼团好物",
                "content", "洁面乳拼团价。", "created_at", "2026-12-07 10:00:00", "origin_id", "1021", "link_type", "3");
        // The store is shared by every test, hence the finally below that takes this message out
        // again.
        server.store.messages.add(message);
        try {
            MyMsgActivity home = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
            assertTrue(waitFor(() -> LoginTest.texts(home).contains("好物推荐")));
            LoginTest.clickText(home, "好物推荐");
            // The controller is kept, not just its activity, so the screen can later be taken
            // through pause, stop and destroy.
            ActivityController<MyMsgActivity> goods = Robolectric.buildActivity(MyMsgActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            assertTrue(waitFor(() -> LoginTest.texts(goods.get()).contains("拼团好物")));
            // the user taps its goods and goes back before the goods is found
            LoginTest.clickText(goods.get(), "查看商品");
            goods.pause().stop().destroy();
            // With a condition that never holds and its result ignored, this only lets the lookup
            // run to its end.
            waitFor(() -> false, 1000);
            assertNull(shadowOf(goods.get()).getNextStartedActivity());
        } finally {
            server.store.messages.remove(message);
        }
    }

    /** Taps a kind in the message centre and starts the screen it asks for. */
    private static MyMsgActivity open(MyMsgActivity home, String kind, String type) {
        LoginTest.clickText(home, kind);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Checking the extra here makes a wrong kind fail at the tap, before the next screen is
        // built.
        assertEquals(type, next.getStringExtra("type"));
        // Built from the started intent itself, so its type extra decides which rows the new
        // screen lists.
        return Robolectric.buildActivity(MyMsgActivity.class, next).setup().get();
    }
}
