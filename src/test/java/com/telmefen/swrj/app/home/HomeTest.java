/*
 * Drives the app from its welcome screen to the home tabs against the in-process server, and
 * checks what the home page and the screens it opens show. startApp builds the welcome screen with
 * its start preferences already set, waits until it starts the tabs screen and builds that from
 * the started intent; openFromHome goes on to tap a home page text and builds whatever screen the
 * tap starts. shown lays the window out at a fixed size before reading its texts, so lists have
 * bound their rows when a test looks at them. Each test waits on the looper through waitFor, since
 * every answer arrives by posted work.
 */
package com.telmefen.swrj.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.WelComeActivity;
import com.telmefen.swrj.app.component.ScrollTextView;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    /** Starts the app as a second start does, and opens the tabs screen it leads to. */
    public static MainTabAcitivity startApp() throws Exception {
        // Both values are stored before the welcome screen is built, so its setup already finds
        // them.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isAgree", "1");
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
        // The welcome screen starts the tabs screen only after posted or delayed work, which is
        // why the next line waits instead of checking at once.
        final WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertTrue(waitFor(() -> started(welcome, MainTabAcitivity.class) != null));
        // Robolectric records a started intent but launches nothing, so the tabs screen is built
        // from that intent, keeping its extras.
        MainTabAcitivity tabs = Robolectric.buildActivity(MainTabAcitivity.class, started(welcome, MainTabAcitivity.class)).setup().get();
        // the bar selected its first tab itself as the screen was built, through the double-tap
        // guard that every tap shares: that was no tap of the user's, whose first tap comes later
        org.robolectric.util.ReflectionHelpers.setStaticField(com.telmefen.swrj.base.ClickUtils.class, "lastClickTime", 0L);
        return tabs;
    }

    /** The texts the user sees once the window is laid out on a 480 x 800 screen. */
    public static String shown(android.app.Activity screen) {
        android.view.View decor = screen.getWindow().getDecorView();
        // Without a measure and layout a RecyclerView creates no row views, and its texts would be
        // missing from what shown returns.
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return LoginTest.texts(screen);
    }

    public static android.content.Intent started(android.app.Activity from, Class<?> cls) {
        // peekNextStartedActivity leaves the intent queued, so waitFor can ask again on each round
        // and the caller can still take it afterwards.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity();
        // Gives null when nothing was started, when the intent names no component, or when it
        // names another class than cls.
        return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    /** Starts the app, taps the text on the home page once it shows, and opens the screen the tap starts. */
    public static android.app.Activity openFromHome(String text) throws Exception {
        MainTabAcitivity tabs = startApp();
        // The assertion message is the screen's texts, so a failed wait prints what was shown
        // instead.
        assertTrue(shown(tabs), waitFor(() -> shown(tabs).contains("|" + text + "|")));
        // getNextStartedActivity removes each intent it returns, so emptying the queue here makes
        // the intent taken after the tap the one that tap started.
        while (org.robolectric.Shadows.shadowOf(tabs).getNextStartedActivity() != null) {
            // what the tabs screen started before
        }
        // the router takes one tap a second, counted from an earlier test's tap too
        org.robolectric.util.ReflectionHelpers.setField(com.telmefen.swrj.app.ActivityManager.getInstance(), "mLastClickTime", 0L);
        LoginTest.clickText(tabs, text);
        // If the tap started nothing, next is null and the following getComponent call throws.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(tabs).getNextStartedActivity();
        // Set before the started screen is built, as the other screen tests set it in their setup.
        AppApplication.APP_STATUS = 1;
        return Robolectric.buildActivity((Class<android.app.Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    @Test
    public void theTickerOfADesignWithoutATextColourStillShowsItsText() throws Exception {
        // The ticker's params are read from the server store's design for page "1"; if several
        // items are named edit-bobao, the last one wins.
        java.util.Map<String, Object> ticker = null;
        for (Object item : (java.util.List<?>) ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) server.store.design.get("design")).get("1")).get("content")) {
            if ("edit-bobao".equals(((java.util.Map<?, ?>) item).get("name"))) {
                ticker = (java.util.Map<String, Object>) ((java.util.Map<?, ?>) item).get("params");
            }
        }
        // The removal changes the map the server answers from, so the design the app loads has no
        // colour; the finally block puts the value back for later tests.
        Object colour = ticker.remove("color");
        try {
            MainTabAcitivity tabs = startApp();
            assertTrue(shown(tabs), waitFor(() -> !viewsOf(tabs.getWindow().getDecorView(), ScrollTextView.class).isEmpty()));
            android.widget.TextView text = org.robolectric.util.ReflectionHelpers.getField(viewsOf(tabs.getWindow().getDecorView(), ScrollTextView.class).get(0), "mBannerTV1");
            // An alpha of 0 would draw the text fully transparent, as a colour int of 0 would be.
            assertTrue(Color.alpha(text.getCurrentTextColor()) > 0);
        } finally {
            ticker.put("color", colour);
        }
    }

    @Test
    public void moreOnTheTmallPlateListsTmallGoods() throws Exception {
        android.app.Activity list = openFromHome("更多");
        // The list must show the plate's goods and, checked next, none of the other shop's.
        assertTrue(shown(list), waitFor(() -> shown(list).startsWith("天猫精选|") && shown(list).contains("天猫 机械键盘")));
        assertTrue(shown(list), !shown(list).contains("淘宝 "));
    }

    @Test
    public void theFlashSaleShowsItsSlotsAndOpensTheRunningSlotsGoods() throws Exception {
        android.app.Activity sale = openFromHome("抢购中");
        android.support.v7.widget.RecyclerView goods = sale.findViewById(R.id.limited_goods_listview);
        // More than one item means the running slot's goods arrived, not only a head or end row.
        assertTrue(shown(sale), waitFor(() -> goods.getAdapter().getItemCount() > 1));
        assertTrue(shown(sale), shown(sale).contains("|00:00|") && shown(sale).contains("|20:00|") && shown(sale).contains("|抢购中|"));
    }

    @Test
    public void theSelectionListsTheOperatorsPicks() throws Exception {
        android.app.Activity picks = openFromHome("精选好物");
        assertTrue(shown(picks), waitFor(() -> shown(picks).startsWith("精选好物|") && shown(picks).contains("预估赚")));
    }

    @Test
    public void aPageOfTheSelectionThatFailedIsAskedAgainFromItsFooter() throws Exception {
        android.app.Activity picks = openFromHome("精选好物");
        android.support.v7.widget.RecyclerView list = picks.findViewById(R.id.search_result_listview);
        // The page size is taken only once the first page shows, so the failure below hits the
        // second page.
        assertTrue(shown(picks), waitFor(() -> shown(picks).contains("预估赚")));
        int first = list.getAdapter().getItemCount();
        Runnable answering = failing("opgoods_optional_goods");
        // Scrolling to the last row is what asks the next page, which the failing answer turns
        // into the retry footer.
        list.scrollToPosition(first - 1);
        assertTrue(shown(picks), waitFor(() -> shown(picks).contains("加载失败，点击重试")));
        // The server's own answer is back before the footer is tapped, so the retry succeeds.
        answering.run();
        LoginTest.clickText(picks, "加载失败，点击重试");
        // shown is called only for its layout, which binds the new rows before the count is read;
        // it never returns null.
        assertTrue(shown(picks), waitFor(() -> shown(picks) != null && list.getAdapter().getItemCount() > first));
    }

    @Test
    public void theFlashSalesCountdownCountsOnWhileItsChannelIsLeft() throws Exception {
        MainTabAcitivity tabs = startApp();
        android.view.View decor = tabs.getWindow().getDecorView();
        assertTrue(shown(tabs), waitFor(() -> !viewsOf(decor, com.telmefen.swrj.app.component.SeckillViewGroup.class).isEmpty()));
        android.widget.TextView countdown = org.robolectric.util.ReflectionHelpers.getField(
                viewsOf(decor, com.telmefen.swrj.app.component.SeckillViewGroup.class).get(0), "tv5");
        // Read while the home channel shows, before the countdown view is detached.
        int before = seconds(countdown);
        LoginTest.clickText(tabs, "女装");
        assertTrue(shown(tabs), waitFor(() -> shown(tabs) != null && !countdown.isAttachedToWindow()));
        // A condition that never holds just passes 2.1 s of real and looper time; the false result
        // is ignored.
        waitFor(() -> false, 2100);
        LoginTest.clickText(tabs, "精选");
        assertTrue(shown(tabs), waitFor(() -> shown(tabs) != null && countdown.isAttachedToWindow()));
        // the two seconds away count too
        assertTrue(before + " " + countdown.getText(), seconds(countdown) <= before - 2);
    }

    private static int seconds(android.widget.TextView countdown) {
        // Reads an H:M:S text, for example "01:02:03" gives 3600 + 120 + 3 = 3723; fewer than
        // three fields throws.
        String[] fields = countdown.getText().toString().split(":");
        return Integer.parseInt(fields[0]) * 3600 + Integer.parseInt(fields[1]) * 60 + Integer.parseInt(fields[2]);
    }

    @Test
    public void homeListsTheServersGoodsAndPagesOnScrollUntilTheEnd() throws Exception {
        MainTabAcitivity tabs = startApp();
        // the first page: the design's plate and the first goods of the list (whose page comes with the channels' answer)
        assertTrue(shown(tabs), waitFor(() -> shown(tabs).contains("天猫精选")
                && ((android.support.v7.widget.RecyclerView) tabs.findViewById(R.id.home_conten_listView)).getAdapter().getItemCount() > 10));
        android.support.v7.widget.RecyclerView list = tabs.findViewById(R.id.home_conten_listView);
        int first = list.getAdapter().getItemCount();
        int total = server.store.goods.size();
        // scrolling to the end loads the next page, until the server has no more
        int last = first;
        // At most ten pages are asked, so a server that never ends stops the loop.
        for (int pages = 0; pages < 10; pages++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The layout applies the scroll, which is what lets the list notice its end and ask
            // the next page.
            shown(tabs);
            final int before = list.getAdapter().getItemCount();
            // A page that does not grow the list within 3 s ends the paging.
            if (!waitFor(() -> list.getAdapter().getItemCount() > before, 3000)) {
                break;
            }
            last = list.getAdapter().getItemCount();
        }
        // At least one page must have loaded past the first, or paging was never checked.
        assertTrue(last > first);
        // every goods once, with the list's head row and its end row; scrolling on asks no more
        assertEquals(total + 2, last);
    }
}
