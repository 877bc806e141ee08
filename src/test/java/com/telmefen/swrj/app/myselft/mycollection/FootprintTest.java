/*
 * Drives the footprint and collection screens under Robolectric against the test server. Each test
 * logs a user in and records goods through the collection helper, which blocks until each answer
 * arrives. Only then does it build a screen, so the server already holds every visit when the
 * screen asks for its list. Status "2" records a visit and "1" collects, and the screens' texts
 * are polled with waitFor.
 */
package com.telmefen.swrj.app.myselft.mycollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.service.GoodService;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class FootprintTest extends AppTest {

    @Before
    public void started() {
        // APP_STATUS is static, so it keeps whatever an earlier test in the same run left; setting
        // it here gives each test the same start.
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void footprintListsTheGoodsSeen() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        // a goods page asks the collection state when it opens, which records the visit
        collection("1003", "2");
        MyFootprintActivity screen = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("氨基酸洁面乳")));
    }

    @Test
    public void collectionListsTheGoodsCollectedNotTheGoodsSeenAndDeletesFromItAlone() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        collection("1003", "2");
        // the star on a goods page collects it
        collection("1001", "2");
        // 1001 gets both calls, so it belongs in the footprint and the collection, while 1003 is
        // only seen.
        collection("1001", "1");
        MyCollectionMainActivity screen = Robolectric.buildActivity(MyCollectionMainActivity.class).setup().get();
        String collected = String.valueOf(server.store.rawGoods("1001").get("title"));
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains(collected)));
        assertFalse(LoginTest.texts(screen).contains("氨基酸洁面乳"));

        // deleting it from the collection leaves the footprint as it was
        LoginTest.clickText(screen, "编辑");
        screen.findViewById(R.id.cb_select_all).performClick();
        // Select-all counting a single goods shows that 1003 never entered the collection.
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("删除(1)")));
        screen.findViewById(R.id.btn_delete).performClick();
        assertTrue(waitFor(() -> !LoginTest.texts(screen).contains(collected)));
        MyFootprintActivity footprint = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(footprint).contains(collected) && LoginTest.texts(footprint).contains("氨基酸洁面乳")));
    }

    @Test
    public void aLaterPageThatFailedIsAskedAgainFromItsFooter() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        // eleven goods seen, the first of them last: a page of ten, and 法式碎花连衣裙 on the next
        for (int id = 1001; id <= 1011; id++) {
            collection(String.valueOf(id), "2");
        }
        // Newest first, 1011 down to 1002 fill the first page and 1001 lands alone on the second.
        MyFootprintActivity screen = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.myfootprint_listview);
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("机械键盘")));
        // From here the next-page request fails; the returned Runnable is run only once the
        // failure footer shows, so that the retry is answered.
        Runnable answering = failing("myfood_url");
        // Scrolling to the last row is what asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("加载失败，点击重试")));
        answering.run();
        LoginTest.clickText(screen, "加载失败，点击重试");
        // The retried page's rows are added below, so the list is scrolled to its end again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("法式碎花连衣裙")));
    }

    private static void collection(String goodsId, String status) throws Exception {
        // A one-slot array lets the callback from keep store the answer while the lambda below
        // reads it; a plain local could not be reassigned there.
        final HashMap[] answer = new HashMap[1];
        GoodService.getInstance(RuntimeEnvironment.getApplication()).collection(goodsId, "", status, "", "", "", "", "", "", "", "", "", "1",
                keep(answer));
        // Blocking on each answer keeps the server's order of visits the same as the order of the
        // calls.
        assertTrue(waitFor(() -> answer[0] != null));
    }
}
