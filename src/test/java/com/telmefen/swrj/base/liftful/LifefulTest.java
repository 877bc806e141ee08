/*
 * Checks that OnLoadLifefulListener passes an answer on only while its activity lives. Two
 * SettingIpActivity screens are set up and the second is destroyed. The same goods-detail request
 * is then sent three times: through a lifeful listener tied to each screen, and through a plain
 * listener.
 */
package com.telmefen.swrj.base.liftful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.myselft.setting.SettingIpActivity;
import com.telmefen.swrj.app.service.GoodService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

public class LifefulTest extends AppTest {

    /** A goods page's answer reaches the page while it is open, and is dropped once it has closed. */
    @Test
    public void anAnswerIsDroppedOnceItsScreenHasClosed() throws Exception {
        AppApplication.APP_STATUS = 1;
        ActivityController<SettingIpActivity> open = Robolectric.buildActivity(SettingIpActivity.class).setup();
        ActivityController<SettingIpActivity> closed = Robolectric.buildActivity(SettingIpActivity.class).setup();
        closed.get().finish();
        // Driving the finished screen through pause, stop and destroy leaves it dead before its
        // request is sent.
        closed.pause().stop().destroy();

        // One-slot arrays let the callbacks store their answers where the final-only lambdas below
        // can read them.
        final HashMap[] toOpen = new HashMap[1];
        final HashMap[] toClosed = new HashMap[1];
        final HashMap[] plain = new HashMap[1];
        GoodService.getInstance(closed.get()).getGoods_pdd_DetailFromId("1021", new OnLoadLifefulListener<>(keep(toClosed), closed.get()));
        GoodService.getInstance(open.get()).getGoods_pdd_DetailFromId("1021", new OnLoadLifefulListener<>(keep(toOpen), open.get()));
        // The plain answer shows the request itself succeeds, so a missing answer for the closed
        // screen means it was dropped.
        GoodService.getInstance(open.get()).getGoods_pdd_DetailFromId("1021", keep(plain));
        assertTrue(waitFor(() -> toOpen[0] != null && plain[0] != null));
        // Waits a further 300 ms; the condition is never true. This gives a wrongly delivered
        // answer time to arrive before toClosed is checked.
        waitFor(() -> false, 300);
        assertEquals("0", String.valueOf(toOpen[0].get("code")));
        assertEquals(null, toClosed[0]);
    }
}
