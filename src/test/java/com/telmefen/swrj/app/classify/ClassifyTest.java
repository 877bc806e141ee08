/*
 * Starts the app, switches to the second bottom tab and picks the third entry of the left category
 * list, then the first sub-category on the right. The Intent that click starts leads to
 * HomeSearchActivity, which must list goods from two different shops.
 */
package com.telmefen.swrj.app.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.home.search.HomeSearchActivity;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyTest extends AppTest {

    @Test
    public void aSubCategoryListsItsGoods() throws Exception {
        MainTabAcitivity tabs = HomeTest.startApp();
        ((ViewGroup) tabs.findViewById(R.id.buttom_bar_group)).getChildAt(1).performClick();
        // The failure message is the shown text at that moment.
        assertTrue(HomeTest.shown(tabs), waitFor(() -> HomeTest.shown(tabs).contains("|美妆|")));
        android.support.v7.widget.RecyclerView left = tabs.findViewById(R.id.classify_left_list);
        // Measuring and laying out with fixed bounds makes the RecyclerView create its row views;
        // without that getChildAt would return null. Child 2 is the third row.
        left.measure(0, 0);
        left.layout(0, 0, 120, 800);
        left.getChildAt(2).performClick();
        assertTrue(HomeTest.shown(tabs), waitFor(() -> HomeTest.shown(tabs).contains("|面膜|")));
        android.support.v7.widget.RecyclerView right = tabs.findViewById(R.id.classify_right_list);
        right.measure(0, 0);
        right.layout(0, 0, 480, 800);
        right.getChildAt(0).performClick();
        // Taken from the queue; the sub-category click starts the screen at once, so no wait is
        // needed.
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
        // Set before the list screen is built directly, as other tests here do.
        AppApplication.APP_STATUS = 1;
        HomeSearchActivity list = Robolectric.buildActivity(HomeSearchActivity.class, next).setup().get();
        // the face masks of every shop: the sub-category's id names no shop
        assertTrue(HomeTest.shown(list), waitFor(() -> HomeTest.shown(list).contains("天猫 玻尿酸补水面膜") && HomeTest.shown(list).contains("唯品会 玻尿酸补水面膜")));
    }
}
