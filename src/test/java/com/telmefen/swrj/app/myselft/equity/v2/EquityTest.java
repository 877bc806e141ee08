package com.telmefen.swrj.app.myselft.equity.v2;

import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EquityTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void equityShowsTheLevelAndWhatTheNextNeeds() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        EquityCenterActivity screen = Robolectric.buildActivity(EquityCenterActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("莉莉")));
        String texts = LoginTest.texts(screen);
        assertTrue(texts, texts.contains("普通会员") && texts.contains("再邀请3位好友升级超级会员"));
    }
}
