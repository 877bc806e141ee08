/*
 * Checks the order screens for a logged-in user: the own-order list, the search for a single order
 * and the shop filter popup on the team orders page. Each test logs in on the login screen first
 * and then builds the screen it checks. The search test types an order number and taps find, once
 * with an unknown number and once with a fan's order. Screens fill from the server after they
 * open, so every check on them polls with waitFor.
 */
package com.telmefen.swrj.app.myselft.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void ordersListTheUsersOwnOrders() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyOrderMainActivity screen = Robolectric.buildActivity(MyOrderMainActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("订单编号：TB20261201006")));
        // a fan's order is not among the user's own
        assertFalse(LoginTest.texts(screen).contains("订单编号：PD20261108003"));
    }

    @Test
    public void findOrderFindsATeamOrderAndSaysWhenNoneMatches() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        FindOrderActivity screen = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_order_id)).setText("TB00000000000");
        screen.findViewById(R.id.btn_find_order).performClick();
        // An unknown number shows the "no order" view.
        assertTrue(waitFor(() -> screen.findViewById(R.id.tv_no_order).getVisibility() == View.VISIBLE));

        waitFor(() -> false, 1100);
        ((EditText) screen.findViewById(R.id.et_order_id)).setText("PD20261108003");
        screen.findViewById(R.id.btn_find_order).performClick();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("订单编号：PD20261108003")));
        // A later match must hide that view again.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_order).getVisibility());
    }

    @Test
    public void teamOrdersShopPopupShowsTheShopsAtItsTop() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyOrderMainActivity screen = Robolectric.buildActivity(MyOrderMainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.myorder_viewpager)).setCurrentItem(4);
        assertTrue(waitFor(() -> screen.findViewById(R.id.shaixuan_layout) != null));
        screen.findViewById(R.id.shaixuan_layout).performClick();
        // The popup opened by the tap is read back as the application's latest popup window.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the shop list fills the block sized to the shops, with nothing above it
        View list = popup.getContentView().findViewById(R.id.oredtype_listview);
        assertEquals(R.id.order_layout, ((View) list.getParent()).getId());
        // The popup is exactly as tall as the block holding the shop list, so no space is left
        // above the shops.
        assertEquals(popup.getContentView().findViewById(R.id.order_layout).getLayoutParams().height, popup.getHeight());
        assertTrue(((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() > 0);
    }
}
