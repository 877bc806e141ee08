package com.telmefen.swrj.app.material;

import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.home.HomeTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MaterialTest extends AppTest {

    @Test
    public void materialPageListsTheOperatorsPostsOfItsTab() throws Exception {
        AppApplication.APP_STATUS = 1;
        MaterialFragment1Activity screen = Robolectric.buildActivity(MaterialFragment1Activity.class).setup().get();
        // the tabs come from the material config, the first tab's posts from its goods
        assertTrue(HomeTest.shown(screen), waitFor(() -> HomeTest.shown(screen).contains("每日爆款") && HomeTest.shown(screen).contains("券后价")));
    }
}
