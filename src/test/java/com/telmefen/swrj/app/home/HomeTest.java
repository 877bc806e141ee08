package com.telmefen.swrj.app.home;

import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.WelComeActivity;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    /** Starts the app as a second start does, and opens the tabs screen it leads to. */
    public static MainTabAcitivity startApp() throws Exception {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isAgree", "1");
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
        final WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertTrue(waitFor(() -> started(welcome, MainTabAcitivity.class) != null));
        return Robolectric.buildActivity(MainTabAcitivity.class, started(welcome, MainTabAcitivity.class)).setup().get();
    }

    /** The texts the user sees once the window is laid out on a 480 x 800 screen. */
    public static String shown(android.app.Activity screen) {
        android.view.View decor = screen.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return LoginTest.texts(screen);
    }

    public static android.content.Intent started(android.app.Activity from, Class<?> cls) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    public static void dump(android.view.View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
            + (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup && v.getVisibility() == 0) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void homeListsGoods() throws Exception {
        MainTabAcitivity tabs = startApp();
        waitFor(() -> false, 3000);
        tabs.getWindow().getDecorView().measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        dump(tabs.getWindow().getDecorView(), "");
        System.out.println("TEXTS " + LoginTest.texts(tabs));
    }
}
