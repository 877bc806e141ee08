/*
 * Calls the app's services directly and checks how their answers reach the app. Each login's token
 * must return its own user's info. A token the server refuses must clear the saved token and user
 * id and raise the login dialog. A base URL on a port where nothing listens must make the call
 * fail with code 404. Answer records whichever listener callback fires, and userInfo blocks until
 * one of them has.
 */
package com.telmefen.swrj.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.base.dialog.LoginDialog;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.HashMap;

/** The app's services against the server: answers for the request's user, refusals and no server. */
public class ServerCallsTest extends AppTest {

    /** Keeps what a service call answers. */
    static class Answer implements OnLoadListener<HashMap> {
        /**
         * Both fields are volatile so that the test thread polling them sees writes made by a
         * callback on another thread.
         */
        volatile HashMap ok;
        volatile HashMap failed;

        @Override
        public void success(HashMap msg) {
            ok = msg;
        }

        @Override
        public void fail(HashMap error) {
            // A null error becomes an empty map, so `failed != null` still marks the call as
            // failed.
            failed = error == null ? new HashMap() : error;
        }
    }

    static Answer userInfo() throws Exception {
        Answer answer = new Answer();
        LoginService.getInstance(RuntimeEnvironment.getApplication()).getUserInfo(answer);
        // Returns as soon as either callback has fired; callers check which one it was.
        assertTrue(waitFor(() -> answer.ok != null || answer.failed != null));
        return answer;
    }

    @Test
    public void eachTokenGetsItsOwnUser() throws Exception {
        login("13800000001");
        assertEquals("小优", ((HashMap) userInfo().ok.get("data")).get("nickname"));
        login("13800000003");
        assertEquals("莉莉", ((HashMap) userInfo().ok.get("data")).get("nickname"));
    }

    @Test
    public void aRefusedTokenSignsTheUserOut() throws Exception {
        AppApplication.APP_STATUS = 1;
        Context ctx = RuntimeEnvironment.getApplication();
        // The saved token is one the server does not know, so the profit screen's first request is
        // refused.
        SharedPreferencesUtils.put(ctx, "TOKEN", "expired");
        SharedPreferencesUtils.put(ctx, "USERID", "10001");
        Robolectric.buildActivity(MyProfitV4Activity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog));
        assertEquals("", SharedPreferencesUtils.get(ctx, "TOKEN", ""));
        assertEquals("", SharedPreferencesUtils.get(ctx, "USERID", ""));
    }

    @Test
    public void withoutTheServerTheCallFails() throws Exception {
        login("13800000001");
        // Port 0 makes the system pick a free port, which is closed at once so nothing listens
        // there.
        ServerSocket free = new ServerSocket(0);
        free.close();
        Url.getInstance().BASEURL = "http://127.0.0.1:" + free.getLocalPort();
        Url.getInstance().setAttributeValue();
        Answer answer = userInfo();
        assertEquals(null, answer.ok);
        // The code is compared as text because its type in the error map is not fixed here.
        assertEquals("404", String.valueOf(answer.failed.get("code")));
    }
}
