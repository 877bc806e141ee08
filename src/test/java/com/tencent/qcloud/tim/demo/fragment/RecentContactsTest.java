package com.tencent.qcloud.tim.demo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.activity.TalkListFragmentActivity;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.NoFindModuleActivity;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.MyselftFragment1Activity;
import com.telmefen.swrj.app.myselft.fans.v3.MyFanListActivity_v3;
import com.telmefen.swrj.app.myselft.setting.MySettingMainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The recent contacts the fans page of style 2 gets from the IM module, and the chat list. */
public class RecentContactsTest extends AppTest {

    /**
     * FANS_PAGE_CONFIG is static and outlives the test. It is cleared so later tests don't reuse
     * this style-2 config.
     */
    @After
    public void styleOne() {
        AppApplication.FANS_PAGE_CONFIG = null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fansPageOfStyleTwoListsTheReferrerWhoseTapOpensTheChat() throws Exception {
        // the operator sets the fans page to style 2; the talk setting is open
        Map<String, Object> configs = (Map<String, Object>) ((Map<String, Object>) server.store.design.get("configs")).get("user-config");
        ((Map<String, Object>) configs.get("style-user-config")).put("FANS_STYLE", "2");
        // The server config is edited before the app starts, so the start fetches style 2.
        MainTabAcitivity tabs = HomeTest.startApp();
        // logging in reads the talk setting and logs in to the IM
        LoginTest.loginOnScreen("13800000002");
        // The talk setting and the IM login must both be done before the fans page is built.
        assertTrue(waitFor(() -> IMSdkUtils.isOpenTalk(tabs) && IMSdkUtils.getImloginState(tabs)));

        MyselftFragment1Activity my = Robolectric.buildActivity(MyselftFragment1Activity.class).setup().get();
        assertTrue(waitFor(() -> HomeTest.shown(my).contains("我的粉丝")));
        LoginTest.clickText(my, "我的粉丝");
        // Built from the intent the "我的粉丝" tap started.
        MyFanListActivity_v3 fans = Robolectric.buildActivity(MyFanListActivity_v3.class, HomeTest.started(my, MyFanListActivity_v3.class)).setup().get();
        // the IM holds no conversations: the referrer comes first, alone
        final RecyclerView recent = fans.findViewById(R.id.rv_fans_list);
        // Exactly one item: the referrer, since the IM holds no conversations.
        assertTrue(waitFor(() -> recent.getAdapter().getItemCount() == 1 && HomeTest.shown(fans).contains("小优")));
        assertEquals("小优", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_host_fanmun)).getText().toString());
        recent.getChildAt(0).findViewById(R.id.host_cover_header).performClick();
        // The chat is started from the application, so the application's shadow holds the intent,
        // not the page's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap lands on NoFindModuleActivity, and its title extra names the screen asked for.
        assertEquals(NoFindModuleActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("聊天", chat.getStringExtra("title"));

        // logged in to the IM, "more" opens the chat list
        fans.findViewById(R.id.tv_fans_lookmore).performClick();
        assertNotNull(HomeTest.started(fans, TalkListFragmentActivity.class));

        // after logging out, the next account's contacts hold its own referrer alone
        waitFor(() -> false, 1100);
        Robolectric.buildActivity(MySettingMainActivity.class).setup().get().findViewById(com.telmefen.swrj.app.R.id.btn_logout).performClick();
        LoginTest.loginOnScreen("13800000004");
        MyFanListActivity_v3 next = Robolectric.buildActivity(MyFanListActivity_v3.class).setup().get();
        final RecyclerView nextRecent = next.findViewById(R.id.rv_fans_list);
        assertTrue(HomeTest.shown(next), waitFor(() -> HomeTest.shown(next).contains("|阿杰|")));
        // One item: the first account's referrer wasn't carried over.
        assertEquals(1, nextRecent.getAdapter().getItemCount());
    }
}
