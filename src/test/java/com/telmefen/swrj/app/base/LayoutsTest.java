/*
 * Builds one screen from each of three areas through full setup, then checks that one of its bound
 * ids can be found. Before each test the app status is set, because the screens are built directly
 * rather than reached through the start.
 */
package com.telmefen.swrj.app.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.classify.BrandMainActivity;
import com.telmefen.swrj.app.myselft.extract.jifenbao.tixian.FanyongActivity;
import com.telmefen.swrj.app.myselft.setting.PrivacySettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Screens of different areas inflate with every view their bindings require, of the bound class
 * (ButterKnife throws on a missing view or a wrong class).
 */
public class LayoutsTest extends AppTest {

    @Before
    public void started() {
        // Set before every test, as the other tests here do before building a screen directly.
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void screensOfEachAreaHoldTheirBoundViews() {
        assertShows(Robolectric.buildActivity(BrandMainActivity.class).setup().get(), R.id.rv_view);
        assertShows(Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get(), R.id.sb_ios_gxhtj);
        assertShows(Robolectric.buildActivity(FanyongActivity.class).setup().get(), R.id.listview);
    }

    /**
     * The failure message is the screen's simple class name, which tells which area failed.
     */
    private static void assertShows(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(activity.getClass().getSimpleName(), view != null);
    }
}
