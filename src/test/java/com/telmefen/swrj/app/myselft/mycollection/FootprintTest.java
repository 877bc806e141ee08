package com.telmefen.swrj.app.myselft.mycollection;

import static org.junit.Assert.assertTrue;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class FootprintTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void footprintListsTheGoodsSeen() throws Exception {
        LoginTest.loginOnScreen("13800000003");
        // a goods page asks the collection state when it opens, which records the visit
        final HashMap[] answer = new HashMap[1];
        GoodService.getInstance(RuntimeEnvironment.getApplication()).collection("1003", "", "2", "", "", "", "", "", "", "", "", "", "1",
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        answer[0] = msg;
                    }

                    @Override
                    public void fail(HashMap error) {
                        answer[0] = error;
                    }
                });
        assertTrue(waitFor(() -> answer[0] != null));
        MyFootprintActivity screen = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("氨基酸洁面乳")));
    }
}
