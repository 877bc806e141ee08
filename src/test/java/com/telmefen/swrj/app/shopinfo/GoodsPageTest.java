/*
 * Opens the goods page of each platform under Robolectric and checks it against the test server's
 * store. The checks cover prices, coupon and commission, shop and reviews, the folding details,
 * and the buy button's login and authorisation paths. They also cover footprint and collection,
 * the share screen with its copied address and QR poster, and the recommended list. Setup starts
 * the app through HomeTest and drains its start-up screens. open then builds a page from a "good"
 * extra as a list click does, while fromHomeList taps the real row. Expected values come from
 * store.goodsView, so assertions follow the seeded data.
 */
package com.telmefen.swrj.app.shopinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.webview.base1.DWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class GoodsPageTest extends AppTest {

    /**
     * The main tabs from startApp; fromHomeList searches and taps their home list.
     */
    private MainTabAcitivity tabs;

    /** The app has started: its configs are loaded. */
    @Before
    public void started() throws Exception {
        tabs = HomeTest.startApp();
        // Each call pops one started intent, so the empty loop empties the queue, and later next
        // and peek calls see only what a test starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own screens
        }
    }

    /** Opens a goods page as a goods list's click does: the list's item goes on as "good". */
    static <T extends Activity> T open(Class<T> page, String id) throws Exception {
        HashMap<String, Object> good = new HashMap<>();
        good.put("origin_id", id);
        good.put("id", id);
        // String.valueOf turns a missing type into the text "null" instead of a null value.
        good.put("type", String.valueOf(server.store.rawGoods(id).get("type")));
        T screen = Robolectric.buildActivity(page, new Intent().putExtra("good", good)).setup().get();
        String title = String.valueOf(server.store.rawGoods(id).get("title"));
        // The shown texts are the failure message, so a page that never shows its title reports
        // what it did show.
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains(title)));
        // With a condition that never holds and its result ignored, this only lets a further 300
        // pass once the title is up.
        waitFor(() -> false, 300);
        return screen;
    }

    /** Opens a goods page as the user does: taps its row in the home list, scrolled to. */
    private Activity fromHomeList(String id) throws Exception {
        String title = String.valueOf(server.store.rawGoods(id).get("title"));
        View[] row = new View[1];
        // Each round looks for the row and, if it is absent, scrolls 400 further and tries again,
        // until the row turns up or waitFor gives up.
        assertTrue(waitFor(() -> {
            HomeTest.shown(tabs);
            // looked up each time: the list's page comes with the channels' answer
            RecyclerView list = tabs.findViewById(R.id.home_conten_listView);
            row[0] = find(list, title);
            // A found row is not scrolled, so it stays where it was found when the loop ends.
            list.scrollBy(0, row[0] == null ? 400 : 0);
            return row[0] != null;
        }));
        // The match is the title TextView; the walk climbs its parents to the first view with a
        // click listener, the one a user's tap on the row reaches.
        while (!row[0].hasOnClickListeners()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        Intent page = next(tabs);
        // The page class comes from the started intent, so the list, not the test, picks the
        // platform's page; the tests then check its type.
        Activity screen = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains(title)));
        return screen;
    }

    /**
     * Depth-first in child order: returns the first TextView whose text contains the given text,
     * or null when none does. A leaf that does not match fails the instanceof test in the loop and
     * so returns null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the intent, so a second call returns the next one, or null when none is left.
     */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void taobaoPageShowsTheItemsCouponCommissionShopEvaluationAndDetails() throws Exception {
        // 1004 was bought once, by 小优
        ShopTaobaoInfoactivity page = open(ShopTaobaoInfoactivity.class, "1004");
        // A null user gives the values a logged-out viewer sees, as here, where no one logs in.
        Map<String, Object> view = server.store.goodsView(server.store.rawGoods("1004"), null);
        assertEquals("领券￥" + view.get("coupon_money"), text(page, R.id.zigou_zhuan));
        // BUY_BUTTON_TYPE 1: the commission alone
        assertEquals(String.valueOf(view.get("commission_money")), text(page, R.id.momeny_txt_1));
        // With the commission alone, the second amount is GONE rather than left empty.
        assertEquals(View.GONE, page.findViewById(R.id.momeny_txt_2).getVisibility());
        // a 普通会员 is offered the next level
        assertEquals("现在升级超级会员，最高获得￥", text(page, R.id.shengjizhuan));
        // the shop and the evaluations, from Taobao's pages of the goods
        assertTrue(waitFor(() -> "优品小铺".equals(text(page, R.id.shopName)) && "小优".equals(text(page, R.id.userName))));
        assertEquals("宝贝评论(1)", text(page, R.id.totalCount));
        assertTrue(page.findViewById(R.id.userName).isShown());
        assertDetailsOpenAndFold(page);
    }

    /** The detail section opens with the goods' detail images and folds again. */
    private static void assertDetailsOpenAndFold(Activity page) throws Exception {
        RecyclerView details = page.findViewById(R.id.shopdetails_iamgee_list);
        page.findViewById(R.id.tv_detail_more_layout).performClick();
        // Two rows: the goods' two detail images.
        assertTrue(waitFor(() -> details.getAdapter() != null && details.getAdapter().getItemCount() == 2));
        assertEquals("点击关闭", text(page, R.id.tv_detail_more));
        page.findViewById(R.id.tv_detail_more_layout).performClick();
        // Folding hides the list outright, not just its rows.
        assertEquals(View.GONE, details.getVisibility());
        assertEquals("点击打开", text(page, R.id.tv_detail_more));
    }

    @Test
    public void aGoodsOfTheCommentsFoundAfterThePageIsLeftOpensNothing() throws Exception {
        // Built directly rather than through open, so nothing waits for the title and the comments
        // view is reached at once.
        HashMap<String, Object> good = new HashMap<>();
        good.put("origin_id", "1003");
        good.put("id", "1003");
        good.put("type", "11");
        ActivityController<ShopTaobaoInfoactivity> page = Robolectric.buildActivity(ShopTaobaoInfoactivity.class, new Intent().putExtra("good", good)).setup();
        DWebView comments = page.get().pl_webView.webView;
        // a Tmall goods tapped in the comments is looked up, and the user goes back before it is found
        assertTrue(shadowOf(comments.getView()).getWebViewClient().shouldOverrideUrlLoading(comments.getView(), "https://detail.tmall.com/item.htm?id=1004"));
        // Destroying the screen straight after the tap puts its end ahead of the lookup's answer.
        page.pause().stop().destroy();
        waitFor(() -> false, 1000);
        // null: nothing was started once the page was gone.
        assertNull(next(page.get()));
    }

    @Test
    public void kaolaAndSuningGoodsOfTheHomeListOpenTheirShopsPages() throws Exception {
        Activity kaola = fromHomeList("1031");
        assertTrue(kaola instanceof ShopKaoLaInfoactivity);
        // The shop name and a discount ending in 折 both have to show before the details are
        // checked.
        assertTrue(waitFor(() -> "考拉海购".equals(text(kaola, R.id.shopName)) && text(kaola, R.id.zhekou_txt).endsWith("折")));
        assertTrue(kaola.findViewById(R.id.shopName).isShown());
        assertDetailsOpenAndFold(kaola);

        Activity suning = fromHomeList("1037");
        assertTrue(suning instanceof ShopSuNingInfoactivity);
        assertTrue(waitFor(() -> "苏宁易购".equals(text(suning, R.id.shopName))));
        assertTrue(suning.findViewById(R.id.shopName).isShown());
        // the coupon row: the amount and what it is
        assertEquals(server.store.goodsView(server.store.rawGoods("1037"), null).get("coupon_money"), text(suning, R.id.shopinfo_yhq_num));
        assertEquals("元优惠券", text(suning, R.id.noquna_txt));
        assertTrue(suning.findViewById(R.id.noquna_txt).isShown());
    }

    @Test
    public void buyingAsksForLoginFirst() throws Exception {
        // No one is logged in here, so buying starts the login choice screen.
        ShopTaobaoInfoactivity page = open(ShopTaobaoInfoactivity.class, "1003");
        page.findViewById(R.id.purchase_btn).performClick();
        assertEquals(MyLoginSelectActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void buyingTaobaoGoodsAsksForTaobaoAuthorizationFirst() throws Exception {
        // Logged in, the same tap shows the authorisation dialog instead of the login screen.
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
        // The coupon page may be started from the page or from the application, so both queues are
        // peeked and the intent is taken from whichever holds one.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(page).peekNextStartedActivity() != null));
        Intent view = shadowOf(page).peekNextStartedActivity() != null ? next(page) : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("url"), view.getStringExtra("url").endsWith("/coupon/1014"));

        // with the JD app, its address goes to that app
        PackageInfo jd = new PackageInfo();
        // A JD package with a main activity that accepts http VIEW intents, so the package manager
        // has an app to resolve the coupon address to.
        jd.packageName = "com.jingdong.app.mall";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jd);
        android.content.ComponentName jdMain = new android.content.ComponentName(jd.packageName, jd.packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(jdMain);
        android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(jdMain, links);
        // More than a second passes before the second tap, the span MessageTest's setup treats as
        // recent for taps.
        waitFor(() -> false, 1100);
        page.findViewById(R.id.purchase_btn).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(page).peekNextStartedActivity() != null));
        Intent app = shadowOf(page).peekNextStartedActivity() != null ? next(page) : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The same coupon address, now as a VIEW intent's data instead of a web view's url extra.
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertTrue(String.valueOf(app.getData()), String.valueOf(app.getData()).endsWith("/coupon/1014"));
    }

    @Test
    public void pddBuyAndShareAskForPddAuthorisationOnlyWhileItIsPending() throws Exception {
        // The returned uid is the one the authorisation address must carry.
        String uid = LoginTest.loginOnScreen("13800000004");
        ShopPddInfoactivity page = open(ShopPddInfoactivity.class, "1021");
        page.findViewById(R.id.purchase_btn).performClick();
        // while it is pending, its 去授权 opens PDD's authorisation of the user
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(ask), ask instanceof TaoBaoQuanDaoDialog);
        // The dialog's submit starts a VIEW intent for the authorisation address, not a screen of
        // the app.
        ask.findViewById(R.id.submit).performClick();
        Intent auth = next(page);
        assertEquals(Intent.ACTION_VIEW, auth.getAction());
        assertTrue(auth.getDataString(), auth.getDataString().endsWith("/oauth/pdd?uid=" + uid));

        // authorised in PDD's own sign-in (the server has it): buying hands the coupon page on, sharing opens the share screen
        server.store.userByField("mobile", "13800000004").put("pdd_auth", "1");
        ShopPddInfoactivity authorised = open(ShopPddInfoactivity.class, "1021");
        authorised.findViewById(R.id.purchase_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof TaoBaoQuanDaoDialog);
        assertTrue(waitFor(() -> shadowOf(authorised).peekNextStartedActivity() != null));
        Intent buy = next(authorised);
        assertEquals(com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("url"), buy.getStringExtra("url").endsWith("/coupon/1021"));
        // A second apart again before the share tap.
        waitFor(() -> false, 1100);
        authorised.findViewById(R.id.share_layout).performClick();
        assertEquals(ShareActivityV3_2.class.getName(), next(authorised).getComponent().getClassName());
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
        // a JD goods is shared by its own link, not by a Taobao code
        assertEquals(text(share, R.id.downloadpath_txt), text(share, R.id.tishi));
        // the list price, the coupon price and the user's commission
        Map<String, Object> view = server.store.goodsView(server.store.rawGoods("1014"), server.store.userById(uid));
        assertEquals(view.get("zk_final_price"), text(share, R.id.tv_before_price));
        assertEquals(view.get("coupon_price"), text(share, R.id.tv_after_price));
        assertEquals("奖励预估收益:" + view.get("commission_money") + "元", text(share, R.id.coupon_money_txt));
        waitFor(() -> false, 1100);
        share.findViewById(R.id.cope_tkl).performClick();
        // Copying puts the coupon address on the clipboard, not the download address shown above.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) share.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).endsWith("/coupon/1014"));

        // the poster, saved: the goods with a QR code of the user's share link
        waitFor(() -> false, 1100);
        share.findViewById(R.id.bc_layout).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The saved poster is taken as the first file in the pictures folder and read back with
        // ImageIO.
        java.io.File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        java.awt.image.BufferedImage poster = javax.imageio.ImageIO.read(saved[0]);
        // Pixels come out as ARGB ints, the input RGBLuminanceSource takes; HybridBinarizer then
        // turns them black and white for the QR reader.
        int[] pixels = poster.getRGB(0, 0, poster.getWidth(), poster.getHeight(), null, 0, poster.getWidth());
        com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)));
        // The QR code must decode to exactly the download address on the screen.
        assertEquals(text(share, R.id.downloadpath_txt), new com.google.zxing.qrcode.QRCodeReader().decode(bitmap).getText());
    }

    @Test
    public void aShareImageAloneOnItsRowCountsInTheChosenImages() throws Exception {
        LoginTest.loginOnScreen("13800000002");
        ShopJingDongInfoactivity page = open(ShopJingDongInfoactivity.class, "1014");
        page.findViewById(R.id.share_layout).performClick();
        ShareActivityV3_2 share = Robolectric.buildActivity(ShareActivityV3_2.class, next(page)).setup().get();
        // the first of the goods' two images is on the poster's row, chosen; the second alone on the next
        assertTrue(HomeTest.shown(share), waitFor(() -> HomeTest.shown(share) != null && share.listView.getChildCount() == 2));
        share.listView.getChildAt(1).findViewById(R.id.check).performClick();
        // The image chosen already plus the tapped one make 2.
        assertEquals("分享图片(已选择2张)", text(share, R.id.selectImg_txt));
    }

    @Test
    public void aGoodsPageRecommendsTheFirstOfTheSuggestedGoodsToo() throws Exception {
        ShopJingDongInfoactivity page = open(ShopJingDongInfoactivity.class, "1014");
        HashMap[] answer = new HashMap[1];
        // The same suggestion call is made here only to learn which title the page's list should
        // show.
        com.telmefen.swrj.app.service.GoodService.getInstance(page).getTaobao_guess_like("21", "", keep(answer));
        assertTrue(waitFor(() -> answer[0] != null));
        // data is a list of goods maps; the first one's title is the expected text.
        String first = String.valueOf(((Map) ((java.util.List) answer[0].get("data")).get(0)).get("title"));
        RecyclerView list = page.shoptuijianfrafment_layout.shop_tuijian_listview;
        // viewsOf gathers the list's TextViews; any one containing the title passes.
        assertTrue(first, waitFor(() -> HomeTest.shown(page) != null
                && viewsOf(list, TextView.class).stream().anyMatch(text -> text.getText().toString().contains(first))));
    }
}
