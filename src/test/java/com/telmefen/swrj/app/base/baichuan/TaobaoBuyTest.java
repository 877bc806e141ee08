/*
 * Starts the app and logs in on screen through the helpers of HomeTest and LoginTest, then marks
 * the user as authorized directly in the server's store. It registers a package com.taobao.taobao
 * whose activity takes http VIEW intents, opens the goods page of goods 1003 and clicks buy. The
 * expected result is a VIEW intent addressed to that package whose data ends in the goods' coupon
 * path.
 */
package com.telmefen.swrj.app.base.baichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;

public class TaobaoBuyTest extends AppTest {

    /** With Taobao installed, an authorized user's buy hands the goods' coupon page to the Taobao app. */
    @Test
    public void buyingOpensTheCouponPageInTheTaobaoApp() throws Exception {
        HomeTest.startApp();
        LoginTest.loginOnScreen("13800000002");
        // Taobao authorization happens in Taobao's own sign-in (not part of the app): the server has it
        server.store.userByField("mobile", "13800000002").put("taobao_auth", "1");
        // The package, its activity and an http VIEW filter with the default category let the
        // package manager resolve a link to this package.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        apps.installPackage(taobao);
        ComponentName opener = new ComponentName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
        apps.addActivityIfNotPresent(opener);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        apps.addIntentFilterForActivity(opener, links);

        // The page reads the goods from the "good" extra; type is copied from the stored goods as
        // a String.
        HashMap<String, Object> good = new HashMap<>();
        good.put("origin_id", "1003");
        good.put("id", "1003");
        good.put("type", String.valueOf(server.store.rawGoods("1003").get("type")));
        ShopTaobaoInfoactivity page = Robolectric.buildActivity(ShopTaobaoInfoactivity.class, new Intent().putExtra("good", good)).setup().get();
        String title = String.valueOf(server.store.rawGoods("1003").get("title"));
        // The title shown means the goods' details have arrived; the extra wait then clears the
        // tap guard before the click.
        assertTrue(waitFor(() -> HomeTest.shown(page).contains(title)));
        waitFor(() -> false, 1100);

        // screens the login and the start opened before are not the buy's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The loop above drained the screens started so far, so the next intent seen is the one
        // the buy started.
        page.findViewById(R.id.purchase_btn).performClick();
        // The intent may start only after an answer arrives, so it is awaited;
        // getNextStartedActivity then takes it from the queue.
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent view = shadowOf(page).getNextStartedActivity();
        // The failure message prints the whole intent.
        assertEquals(String.valueOf(view), Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.taobao.taobao", view.getPackage());
        assertTrue(view.getDataString(), view.getDataString().endsWith("/coupon/1003"));
    }
}
