/*
 * Checks the two customer-service entries on the "my" page for a logged-in user. The app is
 * started first so that the page's design and configs are loaded, then the user logs in through
 * the login screen. The contact entry opens CustomerServiceActivity, which shows the service
 * account. The chat entry starts MQConversationActivity with the user's info in the "clientInfo"
 * extra, and that screen reports that chat is not available.
 */
package com.telmefen.swrj.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class CustomerServiceTest extends AppTest {

    @Test
    public void myPageServiceEntriesOpenTheContactAndTheChat() throws Exception {
        // the start loads the operator's "my" page design and configs
        MyPageTest.startApp();
        LoginTest.loginOnScreen("13800000003");

        MyselftFragment1Activity my = Robolectric.buildActivity(MyselftFragment1Activity.class).setup().get();
        // The four labels must follow each other in this order, joined by '|' with nothing between
        // them.
        assertTrue(waitFor(() -> LoginTest.texts(my).contains("联系客服|专属客服|客服联系方式|在线客服")));
        waitFor(() -> false, 1100);
        LoginTest.clickText(my, "专属客服");
        // The intent is taken off the queue, so the later chat check sees only the next started
        // screen.
        Intent contact = shadowOf(my).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), contact.getComponent().getClassName());
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, contact).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(service).contains("微信号：xiaoyou01")));

        // online chat: the app hands the user's info to the chat screen, which says chat is not available
        waitFor(() -> false, 1100);
        LoginTest.clickText(my, "在线客服");
        // The chat screen starts after some work, so the test waits for its intent before taking
        // it.
        assertTrue(waitFor(() -> shadowOf(my).peekNextStartedActivity() != null));
        Intent chat = shadowOf(my).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The name comes from the logged-in user's profile on the server.
        assertEquals("莉莉", ((HashMap) chat.getSerializableExtra("clientInfo")).get("name"));
        MQConversationActivity conversation = Robolectric.buildActivity(MQConversationActivity.class, chat).setup().get();
        assertTrue(LoginTest.texts(conversation).contains("chat is not available"));
    }
}
