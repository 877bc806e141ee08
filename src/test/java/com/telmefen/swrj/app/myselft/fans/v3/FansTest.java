package com.telmefen.swrj.app.myselft.fans.v3;

import static org.junit.Assert.assertEquals;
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
        assertTrue(waitFor(() -> "4".equals(((TextView) screen.findViewById(R.id.myfans_all)).getText().toString())));
        assertEquals("3", ((TextView) screen.findViewById(R.id.myfans_zhitui)).getText().toString());
        // a first page shorter than a page shows, and ends paging with the "no more" row
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("阿杰")));
        assertEquals(4 + 1, ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.fans_listview)).getAdapter().getItemCount());
    }
}
