/*
 * Checks that Url.init rebuilds every request address from the server choice saved under ip_state.
 * Values 1 and 2 give fixed hosts. Value 3 combines the saved ip_zdy_url server with API paths and
 * the saved ip_h5_url base with H5 paths. The reference taken once from getInstance shows the new
 * addresses after each init, so callers need not fetch it again.
 */
package com.telmefen.swrj.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telmefen.swrj.app.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UrlTest extends AppTest {

    /** The server setting as SettingIpActivity saves it picks the addresses every request uses. */
    @Test
    public void theSavedServerSettingChoosesTheAddresses() {
        Context ctx = RuntimeEnvironment.getApplication();
        Url url = Url.getInstance();
        // Clears any saved H5 base left by an earlier run, so the fixed-host cases start without
        // one.
        SharedPreferencesUtils.remove(ctx, "ip_h5_url");

        SharedPreferencesUtils.put(ctx, "ip_state", 1);
        Url.init(ctx);
        assertEquals("http://prod.example/api/user_info", url.USER_INFO);
        assertEquals("http://prod.example/dist/#/helpCenter", url.HELPCENTER);

        SharedPreferencesUtils.put(ctx, "ip_state", 2);
        Url.init(ctx);
        assertEquals("http://staging.example/api/user_info", url.USER_INFO);

        // custom: the saved server address and H5 base
        SharedPreferencesUtils.put(ctx, "ip_state", 3);
        SharedPreferencesUtils.put(ctx, "ip_zdy_url", "http://own.test:8080");
        SharedPreferencesUtils.put(ctx, "ip_h5_url", "http://own.test:8081/h5/#");
        Url.init(ctx);
        assertEquals("http://own.test:8080", url.BASEURL);
        assertEquals("http://own.test:8080/api/user_info", url.USER_INFO);
        // The H5 address is the saved base with /helpCenter appended, after its trailing #.
        assertEquals("http://own.test:8081/h5/#/helpCenter", url.HELPCENTER);
    }
}
