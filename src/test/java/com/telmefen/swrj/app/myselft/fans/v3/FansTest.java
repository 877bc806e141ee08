package com.telmefen.swrj.app.myselft.fans.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FansTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void fansListShowsTheTeamOnAShortFirstPage() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyFanListActivity_v3 screen = Robolectric.buildActivity(MyFanListActivity_v3.class).setup().get();
        // three direct fans and one of theirs
        assertTrue(LoginTest.texts(screen), waitFor(() -> "4".equals(((TextView) screen.findViewById(R.id.myfans_all)).getText().toString())));
        assertEquals("3", ((TextView) screen.findViewById(R.id.myfans_zhitui)).getText().toString());
        boolean shown = waitFor(() -> LoginTest.texts(screen).contains("阿杰") && LoginTest.texts(screen).contains("晴天"));
        android.support.v7.widget.RecyclerView rv = screen.findViewById(R.id.fans_listview);
        assertTrue("DBG count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight() + " vis=" + rv.getVisibility()
                + " req=" + rv.isLayoutRequested() + " uid=" + com.telmefen.swrj.base.UserInfoUtils.getInstance(screen).getUid() + " " + LoginTest.texts(screen) + heights((android.view.ViewGroup) rv.getParent().getParent()), shown);
        assertFalse(LoginTest.texts(screen).contains("小优"));
    }

    static String heights(android.view.ViewGroup root) {
        StringBuilder b = new StringBuilder(" root h=" + root.getHeight());
        for (int i = 0; i < root.getChildCount(); i++) {
            android.view.View c = root.getChildAt(i);
            b.append(" [").append(i).append(' ').append(c.getClass().getSimpleName()).append(" h=").append(c.getHeight()).append(" v=").append(c.getVisibility()).append(']');
        }
        return b.toString();
    }
}
