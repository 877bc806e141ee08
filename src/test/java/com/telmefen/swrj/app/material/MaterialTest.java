package com.telmefen.swrj.app.material;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.ServerSettingApplication;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.webview.base1.DWebView;

import org.junit.Test;

import java.util.Arrays;

import stub.server.StubServer;

public class MaterialTest extends AppTest {

    @Test
    public void materialPageListsTheOperatorsPostsOfItsTab() throws Exception {
        android.app.Activity screen = HomeTest.openFromHome("素材");
        // the tabs come from the material config; 每日爆款's first tab lists its posts, each with its time and copy text
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains("每日爆款|")
                && HomeTest.shown(screen).matches("(?s).*\\|2026-12-01 \\d\\d:\\d\\d\\|.*券后价.*") && HomeTest.shown(screen).contains("|复制|")));
        // a post's copy text names the goods' own shop, and no 复制文案 button shows that does nothing
        assertTrue(HomeTest.shown(screen), HomeTest.shown(screen).contains("打开京东领券购买：") && !HomeTest.shown(screen).contains("|复制文案|"));
        // 宣传素材 lists its posts, with nothing left over above them and no empty state
        LoginTest.clickText(screen, "宣传素材");
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains("|一键分享|")));
        assertFalse(HomeTest.shown(screen), HomeTest.shown(screen).contains("|标题|") || HomeTest.shown(screen).contains("|暂无数据|"));
    }

    @Test
    public void eachWebTabOfACategoryLoadsItsOwnPage() throws Exception {
        String newcomer = ServerSettingApplication.serverUrl + "/h5/newcomer";
        // a category whose tabs are two web pages
        answering("material_cate", req -> StubServer.ok(StubServer.map("list", Arrays.asList(StubServer.map("id", "3", "title", "活动", "type", "1",
                "tabs", Arrays.asList(StubServer.map("title", "新人", "data", StubServer.map("url", newcomer)),
                        StubServer.map("title", "签到", "data", StubServer.map("url", ServerSettingApplication.serverUrl + "/h5/signin"))))))));
        android.app.Activity screen = HomeTest.openFromHome("素材");
        assertTrue(waitFor(() -> viewsOf(screen.getWindow().getDecorView(), DWebView.class).stream()
                .anyMatch(web -> String.valueOf(shadowOf(web.getView()).getLastLoadedUrl()).contains(newcomer))));
    }

    @Test
    public void aPostsPictureAsksAGuestToLogIn() throws Exception {
        android.app.Activity screen = HomeTest.openFromHome("素材");
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains("|复制|")));
        // each post has one picture; tapping it needs a user, so a guest gets the login screen
        screen.findViewById(com.telmefen.swrj.app.R.id.iv_img_11).performClick();
        assertTrue(HomeTest.started(screen, com.telmefen.swrj.app.login.MyLoginSelectActivity.class) != null);
    }
}
