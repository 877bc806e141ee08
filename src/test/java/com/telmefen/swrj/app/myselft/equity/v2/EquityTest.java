/*
 * Checks the member level screen for a logged-in user, and the paid upgrade through the web page's
 * script bridge. The upgrade test opens the level's pay page, reads the chosen level through the
 * bridge's getPrefs, orders it from the server with MySelfService and passes the order to the
 * bridge's pay call. The answer comes back as JavaScript calling the page's callback "dscb1",
 * which the test URL-decodes and checks for the unpaid result.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.app.webview.WebPageTest;
import com.telmefen.swrj.base.Url;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.util.HashMap;

public class EquityTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void equityShowsTheLevelAndWhatTheNextNeeds() throws Exception {
        // This number's user sits at the base level with no direct fans, which the texts below
        // rely on.
        LoginTest.loginOnScreen("13800000003");
        EquityCenterActivity screen = Robolectric.buildActivity(EquityCenterActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("莉莉")));
        String texts = LoginTest.texts(screen);
        assertTrue(texts, texts.contains("普通会员") && texts.contains("再邀请3位好友升级超级会员"));
        // the condition row shows the user's own progress towards its target
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("直属粉丝达到3人|0/3|去完成")));
    }

    @Test
    public void aPaidUpgradeIsOrderedAndThePayAppAnswersNotPaid() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        EquityCenterActivity screen = Robolectric.buildActivity(EquityCenterActivity.class).setup().get();
        // the gift pack and the paid upgrade are offered
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("超级会员礼包|淘宝 每日坚果混合装") && LoginTest.texts(screen).contains("超级会员|99")));
        LoginTest.clickText(screen, "99");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // Tapping the price opens the web page at the upgrade pay URL.
        assertEquals(Url.getInstance().EQUITY_PAY_LEVEL_HTML, opened.getStringExtra("url"));

        AutoTitleWebViewActivity_forApi page = Robolectric.buildActivity(AutoTitleWebViewActivity_forApi.class, opened).setup().get();
        ShadowWebView web = shadowOf(page.webView.getView());
        // page script: the chosen level, its order from the server, then Alipay through the bridge
        String chosen = new JSONObject(WebPageTest.call(web, "getPrefs", "{\"data\":{\"key\":\"android_web_payLevelUp\"}}")).getString("data");
        assertTrue(chosen, chosen.contains("\"checked\":\"1\""));
        // A one-element array lets the callback store the answer while the local itself stays
        // effectively final; the wait below relies on keep(order) putting it in order[0].
        HashMap[] order = new HashMap[1];
        MySelfService.getInstance(page).getUpgrade_agentinfo(new JSONArray(chosen).getJSONObject(0).getString("id"), "1", "alipay", "", keep(order));
        assertTrue(waitFor(() -> order[0] != null));
        String orderInfo = String.valueOf(((HashMap) order[0].get("data")).get("orderInfo"));
        // The order built by the server carries the level's price of 99.
        assertTrue(orderInfo, orderInfo.contains("total_amount=99"));
        // The inner name "aliPay" chooses the pay action, and "_dscbstub" names the page callback
        // the answer must go to.
        WebPageTest.call(web, "byccasynJsbridgecalledmethod", new JSONObject().put("_dscbstub", "dscb1").put("data", new JSONObject()
                .put("data", new JSONObject().put("name", "aliPay").put("data", new JSONObject().put("orderInfo", orderInfo)))).toString());
        // the Alipay stand-in answers unpaid, and the page is told so
        assertTrue(waitFor(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains("dscb1(")));
        // The script is URL-encoded, so it is decoded before the checks.
        String answer = URLDecoder.decode(web.getLastEvaluatedJavascript(), "UTF-8");
        assertTrue(answer, answer.contains("402") && answer.contains("支付异常"));
    }
}
