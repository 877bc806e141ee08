package com.telmefen.swrj.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.telmefen.swrj.app.service.LoginService;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.youquanyun.network.HttpUitl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * Base of the tests that run the app against the server replacement, started in-process on a
 * free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerSettingApplication.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        ServerSettingApplication.serverUrl = "http://127.0.0.1:" + server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh start of the app: UserInfoUtils keeps the first Context it is given for
     * the life of the process, which would read an earlier test's preferences.
     */
    @Before
    public void freshStart() throws Exception {
        java.lang.reflect.Field kept = com.telmefen.swrj.base.UserInfoUtils.class.getDeclaredField("userInfoUtils");
        kept.setAccessible(true);
        kept.set(null, null);
        // so do the IM module's entry and its settings service
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.qcloud.tim.demo.utils.ImInitUtli.class, "service", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.qcloud.tim.uikit.service.ImConfigService.class, "service", null);
        // a new process: no click was made yet (the guards against double taps keep the time)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.telmefen.swrj.base.ClickUtils.class, "lastClickTime", 0L);
        // nor a QR code of an earlier user's invite link
        com.telmefen.swrj.app.myselft.invitation.InvitationUtils.clearQrCode();
    }

    /**
     * Lets the answers still on their way reach the screens that asked for them (up to 10 s), then
     * closes the screens the test left open, as ActivityController.destroy does, and runs what is
     * left queued, as Android would (ButterKnife re-enables clicks by a post). Their onDestroy
     * stops the threads they started (the SMS code countdown, the goods page's buyer ticker), and
     * with the windows gone a late post of those threads lays out none while the next test is set up.
     */
    @After
    public void runQueued() throws Exception {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpUitl.class, "client")).dispatcher();
        // a call counts until its answer is posted, so none running and nothing due means all arrived
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
        ActivityThread app = (ActivityThread) RuntimeEnvironment.getActivityThread();
        // a copy: each screen leaves the map as it is destroyed
        for (Object record : new ArrayList<>(((Map<?, ?>) ReflectionHelpers.getField(app, "mActivities")).values())) {
            app.getInstrumentation().callActivityOnDestroy(ReflectionHelpers.getField(record, "activity"));
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable back : ownAnswers) {
            back.run();
        }
        ownAnswers.clear();
    }

    /**
     * Lets the main looper run while answers arrive, until the condition holds (or 30 s); a view that is not there yet counts as not holding. The
     * looper's clock moves with the time waited, so delayed messages and timers run as on a device.
     */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 30000);
    }

    protected static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return true;
                }
            } catch (NullPointerException notShownYet) {
                // a view the condition reads is not there yet (a page still being added)
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return false;
    }

    /** Logs in by mobile and SMS code through the app's login service, and keeps the token as the login screen does. */
    protected static String login(String mobile) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        final HashMap[] answer = new HashMap[1];
        OnLoadListener<HashMap> keep = keep(answer);
        LoginService.getInstance(ctx).getSmsCodeV2(mobile, "", keep);
        assertTrue(waitFor(() -> answer[0] != null));
        answer[0] = null;
        LoginService.getInstance(ctx).myMobileLogin(mobile, server.store.smsCode(mobile), "", "86", keep);
        assertTrue(waitFor(() -> answer[0] != null));
        String token = String.valueOf(((HashMap) answer[0].get("data")).get("token"));
        SharedPreferencesUtils.put(ctx, "TOKEN", token);
        return token;
    }

    private static final List<Runnable> ownAnswers = new ArrayList<>();

    /** The server answers api name with api, until the returned Runnable or the test's end puts its own answer back. */
    protected static Runnable answering(String name, StubServer.Api api) {
        Map<String, StubServer.Api> apis = ReflectionHelpers.getField(server, "apis");
        StubServer.Api own = apis.get("/api/" + name);
        apis.put("/api/" + name, api);
        Runnable back = () -> apis.put("/api/" + name, own);
        ownAnswers.add(back);
        return back;
    }

    /** As answering, with the error of a busy server. */
    protected static Runnable failing(String name) {
        return answering(name, req -> StubServer.fail(500, "服务器繁忙"));
    }

    /** The views of the class under view, in the order of the tree. */
    protected static <T> List<T> viewsOf(android.view.View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found.addAll(viewsOf(((android.view.ViewGroup) view).getChildAt(i), cls));
        }
        return found;
    }

    /** Keeps a call's answer, success or failure, in into[0]. */
    protected static OnLoadListener<HashMap> keep(final HashMap[] into) {
        return new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                into[0] = msg;
            }

            @Override
            public void fail(HashMap error) {
                into[0] = error == null ? new HashMap() : error;
            }
        };
    }
}
