/*
 * Tests the app's start path through WelComeActivity against the in-process server. The first
 * start agrees in the agreement dialog, loads the configs, goes through the guide and reaches the
 * main tabs. A second start already has its flags saved, a raised operator version brings up the
 * update dialog, and with no network the start goes to NoNetActivity and retries. Robolectric
 * records started screens rather than opening them, so each test builds the next screen from the
 * Intent the previous one started, found by started. Texts on screen are gathered with collect.
 */
package com.telmefen.swrj.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.base.dialog.AgreenMentDialog;
import com.telmefen.swrj.app.base.dialog.UpdateAppDialog;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartTest extends AppTest {

    @Test
    public void firstStartAgreesThenShowsTheDesignsTabs() throws Exception {
        // setup() runs create, start and resume at once; the agreement dialog appears only after
        // the looper runs, so it is awaited rather than read at once.
        final WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreenMentDialog));
        Dialog agreement = ShadowDialog.getLatestDialog();
        // agreeing counts only with the box ticked
        agreement.findViewById(R.id.tv_yes).performClick();
        // The default given is "2", so reading "2" shows that a click without the box ticked did
        // not save the agreed value "1".
        assertEquals("2", SharedPreferencesUtils.get(welcome, "isAgree", "2"));
        // The box is ticked through its layout, so the click lands on the layout's own listener.
        agreement.findViewById(R.id.agree_checkbox_layout).performClick();
        agreement.findViewById(R.id.tv_yes).performClick();
        assertEquals("1", SharedPreferencesUtils.get(welcome, "isAgree", "2"));

        // the configs load from the server, then the first start shows the guide
        assertTrue(waitFor(() -> started(welcome, GuideActivity.class) != null));
        assertNotNull(AppApplication.USER_CONFIG);
        // The guide is built from the Intent the welcome screen started, so any extras it carries
        // reach the guide as on a device.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started(welcome, GuideActivity.class)).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        // No waitFor here: the guide starts the main tabs straight from the click.
        Intent main = started(guide, MainTabAcitivity.class);
        assertNotNull(main);

        MainTabAcitivity tabs = Robolectric.buildActivity(MainTabAcitivity.class, main).setup().get();
        // The condition never holds, so this only runs the looper and its clock for about one
        // second while the tabs fill in; the false result is ignored.
        waitFor(() -> false, 1000);
        List<String> texts = new ArrayList<>();
        // collect skips hidden views, so only the labels a user sees are compared, in tree order.
        collect(tabs.bottom_tab, texts);
        assertEquals(Arrays.asList("首页", "分类", "超级入口", "我的"), texts);
    }

    @Test
    public void secondStartSkipsTheAgreement() throws Exception {
        // "1" is the value the agreement saves, as the first test checks; with it and "frist"
        // saved, the next screen started is MainTabAcitivity.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isAgree", "1");
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
        final WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertTrue(waitFor(() -> started(welcome, MainTabAcitivity.class) != null));
        // getLatestDialog may be null when no dialog was shown at all; instanceof is false for
        // null, so that case passes too.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AgreenMentDialog));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWithItsChanges() throws Exception {
        // The server's design data is changed in place; the finally puts "1.0.0" back, since the
        // server is shared by every test in the class.
        Map<String, Object> operator = (Map<String, Object>) server.store.design.get("operator");
        operator.put("android_version", "1.1.0");
        try {
            SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isAgree", "1");
            SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
            WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
            assertTrue(waitFor(() -> started(welcome, MainTabAcitivity.class) != null));
            // The update dialog is awaited only once the main tabs are built, not on the welcome
            // screen.
            Robolectric.buildActivity(MainTabAcitivity.class, started(welcome, MainTabAcitivity.class)).setup();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog));
            List<String> texts = new ArrayList<>();
            // The changes may be filled in after the dialog shows, so each round collects the
            // texts again from a cleared list, and no text is counted twice.
            waitFor(() -> {
                texts.clear();
                collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
                return texts.contains("修复已知问题");
            });
            assertTrue(texts.toString(), texts.contains("消息中心新增好物推荐") && texts.contains("修复已知问题"));
        } finally {
            operator.put("android_version", "1.0.0");
        }
    }

    @Test
    public void withoutNetworkTheStartOffersARetryThatStartsAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // The check needs no answer from the server, so the NoNetActivity intent and the welcome
        // screen's finish are read right after setup.
        Intent noNet = started(welcome, NoNetActivity.class);
        assertNotNull(noNet);
        assertTrue(welcome.isFinishing());

        NoNetActivity retry = Robolectric.buildActivity(NoNetActivity.class, noNet).setup().get();
        retry.findViewById(R.id.no_net_retry).performClick();
        // Still offline, the retry starts nothing, and started finds no next intent.
        assertEquals(null, started(retry, WelComeActivity.class));
        // Marks a connected Wi-Fi network as available, so the second retry sees a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.findViewById(R.id.no_net_retry).performClick();
        assertNotNull(started(retry, WelComeActivity.class));
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so repeated calls see the same one. Null
     * comes back when nothing started, the intent names no component, or it names another class;
     * for example, after the welcome screen starts the guide, started(welcome,
     * MainTabAcitivity.class) is null.
     */
    static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    /**
     * Depth first in child order. A view that is not VISIBLE is skipped with its whole subtree,
     * and only TextViews with non-empty text are added.
     */
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
