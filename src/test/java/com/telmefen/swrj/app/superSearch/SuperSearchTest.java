/*
 * Drives the third tab of the bottom bar from the started app. An empty keyword must be refused
 * with a toast and start nothing. A keyword searched with the jingdong option must open
 * HomeMainSearchActivity on its second page with the keyword filled in. A brand shown on that tab
 * must open BrandMainActivity listing only that brand's goods. Intents started earlier are drained
 * before each checked tap, so the next intent read belongs to that tap.
 */
package com.telmefen.swrj.app.superSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.classify.BrandMainActivity;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SuperSearchTest extends AppTest {

    @Test
    public void superEntrySearchesTheKeywordInTheChosenShop() throws Exception {
        MainTabAcitivity tabs = HomeTest.startApp();
        ((ViewGroup) tabs.findViewById(R.id.buttom_bar_group)).getChildAt(2).performClick();
        assertTrue(waitFor(() -> tabs.findViewById(R.id.searchBtn) != null));
        // Each getNextStartedActivity call removes one queued intent, and the loop stops once the
        // queue is empty.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // what the tabs screen started before
        }
        // an empty keyword is refused
        tabs.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the queue as it is; null shows the refused search started
        // nothing.
        assertEquals(null, shadowOf(tabs).peekNextStartedActivity());

        // Short 100 ms pauses around choosing the jingdong option before the keyword is typed.
        waitFor(() -> false, 100);
        tabs.findViewById(R.id.jingdong).performClick();
        waitFor(() -> false, 100);
        ((EditText) tabs.findViewById(R.id.search_edit)).setText("耳机");
        tabs.findViewById(R.id.searchBtn).performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(HomeMainSearchActivity.class.getName(), next.getComponent().getClassName());
        AppApplication.APP_STATUS = 1;
        HomeMainSearchActivity search = Robolectric.buildActivity(HomeMainSearchActivity.class, next).setup().get();
        // the search page opens on the JD tab with the keyword searched
        assertEquals(1, ((android.support.v4.view.ViewPager) search.findViewById(R.id.home_search_viewpager)).getCurrentItem());
        // Page index 1 is the one the jingdong choice maps to, and the keyword arrives in the
        // page's own search field.
        assertEquals("耳机", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void aBrandOnTheSuperPageListsItsGoods() throws Exception {
        MainTabAcitivity tabs = HomeTest.startApp();
        // the brands the start asks for
        assertTrue(waitFor(() -> AppApplication.SUPERDOORCONFIGDATA != null));
        ((ViewGroup) tabs.findViewById(R.id.buttom_bar_group)).getChildAt(2).performClick();
        // The bars around the name match it as a whole entry of the joined text that
        // HomeTest.shown returns, not as part of a longer text.
        assertTrue(HomeTest.shown(tabs), waitFor(() -> HomeTest.shown(tabs).contains("|京东自营|")));
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // what the tabs screen started before
        }
        LoginTest.clickText(tabs, "京东自营");
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(BrandMainActivity.class.getName(), next.getComponent().getClassName());
        AppApplication.APP_STATUS = 1;
        BrandMainActivity brand = Robolectric.buildActivity(BrandMainActivity.class, next).setup().get();
        assertTrue(HomeTest.shown(brand), waitFor(() -> HomeTest.shown(brand).contains("京东 蓝牙降噪耳机")));
        // Goods from other shops must not appear on the brand page.
        assertTrue(HomeTest.shown(brand), !HomeTest.shown(brand).contains("淘宝"));
    }
}
