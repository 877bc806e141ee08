package com.telmefen.swrj.app.shopinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class GoodsPageTest extends AppTest {

    /** The app has started: its configs are loaded. */
    @Before
    public void started() throws Exception {
        HomeTest.startApp();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own screens
        }
    }

    /** Opens a goods page as a goods list's click does: the list's item goes on as "good". */
    static <T extends Activity> T open(Class<T> page, String id) throws Exception {
        HashMap<String, Object> good = new HashMap<>();
        good.put("origin_id", id);
        good.put("id", id);
        good.put("type", String.valueOf(server.store.rawGoods(id).get("type")));
        T screen = Robolectric.buildActivity(page, new Intent().putExtra("good", good)).setup().get();
        String title = String.valueOf(server.store.rawGoods(id).get("title"));
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains(title)));
        waitFor(() -> false, 300);
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void taobaoPageShowsTheItemsCouponAndCommission() throws Exception {
        ShopTaobaoInfoactivity page = open(ShopTaobaoInfoactivity.class, "1003");
        Map<String, Object> view = server.store.goodsView(server.store.rawGoods("1003"), null);
        assertEquals("领券￥" + view.get("coupon_money"), text(page, R.id.zigou_zhuan));
        // BUY_BUTTON_TYPE 1: the commission alone
        assertEquals(String.valueOf(view.get("commission_money")), text(page, R.id.momeny_txt_1));
        assertEquals(View.GONE, page.findViewById(R.id.momeny_txt_2).getVisibility());
    }

    @Test
    public void buyingAsksForLoginFirst() throws Exception {
        ShopTaobaoInfoactivity page = open(ShopTaobaoInfoactivity.class, "1003");
        page.findViewById(R.id.purchase_btn).performClick();
        assertEquals(MyLoginSelectActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void buyingTaobaoGoodsAsksForTaobaoAuthorizationFirst() throws Exception {
        LoginTest.loginOnScreen("13800000002");
        ShopTaobaoInfoactivity page = open(ShopTaobaoInfoactivity.class, "1003");
        page.findViewById(R.id.purchase_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaoBaoQuanDaoDialog);
    }

    @Test
    public void buyingJdGoodsOpensTheCouponPageOrHandsItToTheJdApp() throws Exception {
        LoginTest.loginOnScreen("13800000002");
        ShopJingDongInfoactivity page = open(ShopJingDongInfoactivity.class, "1014");
        page.findViewById(R.id.purchase_btn).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(page).peekNextStartedActivity() != null));
        Intent view = shadowOf(page).peekNextStartedActivity() != null ? next(page) : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("url"), view.getStringExtra("url").endsWith("/coupon/1014"));

        // with the JD app, its address goes to that app
        PackageInfo jd = new PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jd);
        android.content.ComponentName jdMain = new android.content.ComponentName(jd.packageName, jd.packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(jdMain);
        android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(jdMain, links);
        waitFor(() -> false, 1100);
        page.findViewById(R.id.purchase_btn).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(page).peekNextStartedActivity() != null));
        Intent app = shadowOf(page).peekNextStartedActivity() != null ? next(page) : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertTrue(String.valueOf(app.getData()), String.valueOf(app.getData()).endsWith("/coupon/1014"));
    }

    @Test
    public void openingAndCollectingAGoodsLeavesAFootprintAndAddsItToTheCollection() throws Exception {
        String uid = LoginTest.loginOnScreen("13800000004");
        ShopPddInfoactivity page = open(ShopPddInfoactivity.class, "1021");
        // opening the page leaves a footprint
        assertTrue(waitFor(() -> server.store.footprints.get(uid) != null && server.store.footprints.get(uid).contains("1021")));
        page.findViewById(R.id._colletion_layout).performClick();
        assertTrue(waitFor(() -> server.store.collections.get(uid) != null && server.store.collections.get(uid).contains("1021")));
        assertTrue(waitFor(() -> "已收藏".equals(text(page, R.id._colletion_txt))));
    }

    @Test
    public void sharingGoodsShowsTheUsersShareTextAndCopiesTheCouponAddress() throws Exception {
        String uid = LoginTest.loginOnScreen("13800000002");
        ShopJingDongInfoactivity page = open(ShopJingDongInfoactivity.class, "1014");
        page.findViewById(R.id.share_layout).performClick();
        Intent next = next(page);
        assertEquals(ShareActivityV3_2.class.getName(), next.getComponent().getClassName());
        ShareActivityV3_2 share = Robolectric.buildActivity(ShareActivityV3_2.class, next).setup().get();
        // the download address carries the user, for the commission
        assertTrue(HomeTest.shown(share), waitFor(() -> text(share, R.id.downloadpath_txt).endsWith("/share/1014?uid=" + uid)));
        assertEquals("仅复制领券地址", text(share, R.id.cope_tkl));
        waitFor(() -> false, 1100);
        share.findViewById(R.id.cope_tkl).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) share.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).endsWith("/coupon/1014"));
    }
}
