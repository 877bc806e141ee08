/*
 * Tests the withdrawal screens for a user logged in through the login screen, comparing what they
 * show with the server store. The balance shown must match the store, a withdrawal over it is
 * refused by a toast and leaves the store's balance alone, and an accepted one lowers it and
 * appears among the records. A user without a bound account sees the binding offer, and the rebate
 * records list the settled order, with a failed later page asked again from its footer.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;

import stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WithdrawTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void withdrawingRefusesMoreThanTheBalanceThenLowersIt() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        // The store's own map, so balance changes the server makes show up in it directly.
        Map<String, Object> user = server.store.userByField("mobile", "13800000001");
        ExtractCash_tx_Activity screen = Robolectric.buildActivity(ExtractCash_tx_Activity.class).setup().get();
        assertTrue(waitFor(() -> "￥268.5".equals(((TextView) screen.findViewById(R.id.ketixian)).getText().toString())));

        ((EditText) screen.findViewById(R.id.cash_number)).setText("300");
        screen.findViewById(R.id.submit).performClick();
        // 300 is above the 268.5 balance, so the screen refuses it before any request and the
        // store's balance stays as it was.
        assertEquals("提现金额必须大于余额", ShadowToast.getTextOfLatestToast());
        assertEquals(268.5, ((Number) user.get("balance")).doubleValue(), 0.001);

        // Passes more than a second so the second submit is not taken as a double tap of the
        // first.
        waitFor(() -> false, 1100);
        ((EditText) screen.findViewById(R.id.cash_number)).setText("100");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // 268.5 - 100 leaves 168.5 in the store once the screen has finished.
        assertEquals(168.5, ((Number) user.get("balance")).doubleValue(), 0.001);
        assertEquals("提现申请已提交，100.00元将在1-3个工作日到账支付宝", ShadowToast.getTextOfLatestToast());

        // the withdrawal is listed under 明细
        ExtractcashDetailed_tx_Activity records = Robolectric.buildActivity(ExtractcashDetailed_tx_Activity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(records).contains("提现到支付宝") && LoginTest.texts(records).contains("|100.00|")));
    }

    @Test
    public void withoutABoundAlipayTheScreenOffersBinding() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        ExtractCash_tx_Activity screen = Robolectric.buildActivity(ExtractCash_tx_Activity.class).setup().get();
        // User 13800000003 has no account bound in the store, so the screen shows the unbound
        // label.
        assertTrue(waitFor(() -> "(未绑定)".equals(((TextView) screen.findViewById(R.id.zhifubao_num_txt)).getText().toString())));
    }

    @Test
    public void rebateRecordsAreListedFromTheWithdrawalScreen() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        ExtractCash_tx_Activity screen = Robolectric.buildActivity(ExtractCash_tx_Activity.class).setup().get();
        LoginTest.clickText(screen, "返佣记录");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FanyongActivity.class.getName(), next.getComponent().getClassName());

        FanyongActivity rebates = Robolectric.buildActivity(FanyongActivity.class, next).setup().get();
        // The expected commission is read from the store's order itself; get() throws if the user
        // has no such order.
        String commission = String.valueOf(server.store.ordersOf("10001", 0).stream()
                .filter(order -> "TB20261101001".equals(order.get("order_sn"))).findFirst().get().get("commission"));
        // the one settled order of the user, credited to the balance on its settling day
        assertTrue(LoginTest.texts(rebates), waitFor(() -> LoginTest.texts(rebates).contains("|订单TB20261101001结算返佣|余额:+" + commission + "|创建时间：2026-11-20 00:00:00|")));
        // Only the settled order is listed; the user's other order is not.
        assertTrue(!LoginTest.texts(rebates).contains("JD20261105002"));
    }

    @Test
    public void aLaterPageOfRebatesThatFailedIsAskedAgainFromItsFooter() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        // ten more settled orders than the one the user has: a page of ten, and TB20261101001 on the next
        Map<String, Object> settled = server.store.ordersOf("10001", 0).stream()
                .filter(order -> "TB20261101001".equals(order.get("order_sn"))).findFirst().get();
        java.util.List<Map<String, Object>> more = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each copy keeps the settled order's other fields, so the server lists it as a
            // settled rebate of the same user.
            Map<String, Object> order = new java.util.HashMap<>(settled);
            // Numbers TB20261101100 to TB20261101109, none equal to the original order's.
            order.put("order_sn", "TB2026110110" + i);
            more.add(order);
        }
        server.store.orders.addAll(more);
        try {
            // the next page fails until the server answers again
            Map<String, StubServer.Api> apis = org.robolectric.util.ReflectionHelpers.getField(server, "apis");
            StubServer.Api own = apis.get("/api/user_rebate");
            // Only page 2 fails; other pages go to the server's own answer, taken before it was
            // replaced.
            Runnable answering = answering("user_rebate", req -> req.getInt("page", 1) == 2 ? StubServer.fail(500, "服务器繁忙") : own.answer(req));
            FanyongActivity rebates = Robolectric.buildActivity(FanyongActivity.class).setup().get();
            assertTrue(LoginTest.texts(rebates), waitFor(() -> HomeTest.shown(rebates).contains("加载失败，点击重试")));
            // The own answer comes back before the footer tap, so the retry fetches page 2 with
            // the original order on it.
            answering.run();
            LoginTest.clickText(rebates, "加载失败，点击重试");
            assertTrue(LoginTest.texts(rebates), waitFor(() -> HomeTest.shown(rebates).contains("|订单TB20261101001结算返佣|")));
        } finally {
            // The copies leave the shared store even when an assertion fails, so later tests see
            // the user's orders as before.
            server.store.orders.removeAll(more);
        }
    }
}
