package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;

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
        Map<String, Object> user = server.store.userByField("mobile", "13800000001");
        ExtractCash_tx_Activity screen = Robolectric.buildActivity(ExtractCash_tx_Activity.class).setup().get();
        assertTrue(waitFor(() -> "￥268.5".equals(((TextView) screen.findViewById(R.id.ketixian)).getText().toString())));

        ((EditText) screen.findViewById(R.id.cash_number)).setText("300");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("提现金额必须大于余额", ShadowToast.getTextOfLatestToast());
        assertEquals(268.5, ((Number) user.get("balance")).doubleValue(), 0.001);

        waitFor(() -> false, 1100);
        ((EditText) screen.findViewById(R.id.cash_number)).setText("100");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(168.5, ((Number) user.get("balance")).doubleValue(), 0.001);

        // the withdrawal is listed under 明细
        ExtractcashDetailed_tx_Activity records = Robolectric.buildActivity(ExtractcashDetailed_tx_Activity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(records).contains("提现到支付宝") && LoginTest.texts(records).contains("|100.00|")));
    }

    @Test
    public void withoutABoundAlipayTheScreenOffersBinding() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        ExtractCash_tx_Activity screen = Robolectric.buildActivity(ExtractCash_tx_Activity.class).setup().get();
        assertTrue(waitFor(() -> "(未绑定)".equals(((TextView) screen.findViewById(R.id.zhifubao_num_txt)).getText().toString())));
    }
}
