/*
 * Opens the app's H5 screens under Robolectric and plays the page script's side of the bridge.
 * Each bridge call is made through reflection on the call(method, args) method of the object
 * registered as _dsbridge. Arguments are JSON with the payload under "data" and, for asynchronous
 * methods, the callback name under "_dscbstub". The tests cover a clock-in link that needs a login
 * before AutoWebViewActivity1 opens it, and that screen's bridge methods for the token, clipboard,
 * callbacks, frames and goods. They also cover the generic methods of
 * AutoTitleWebViewActivity_forApi with their codes 200, 403 and 404. setUp clears both click-guard
 * timestamps and builds a plain activity to start screens from.
 */
package com.telmefen.swrj.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.webview.base1.DWebView;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.Url;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.HashMap;

/** H5 pages: the screen a link opens loads its address, and page script's bridge calls do their work. */
public class WebPageTest extends AppTest {

    /**
     * A bare Activity used only to start screens from and to read the intents it started.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppApplication.APP_STATUS = 1;
        // a new process: no link or button was tapped in the last second
        ReflectionHelpers.setField(ActivityManager.getInstance(), "mLastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void clockInLinkOpensItsPageAndTheBridgeAnswersPageScript() throws Exception {
        LinkedTreeMap<String, Object> link = new LinkedTreeMap<>();
        link.put("url", "/clockIn");
        // a guest is asked to log in first
        ActivityManager.getInstance().startActivity(host, link);
        // With no one logged in, the link starts the login choice screen instead of the page.
        assertEquals(MyLoginSelectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        String token = login("13800000001");
        Thread.sleep(1000); // the links' click guard
        ActivityManager.getInstance().startActivity(host, link);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), opened.getComponent().getClassName());

        AutoWebViewActivity1 page = Robolectric.buildActivity(AutoWebViewActivity1.class, opened).setup().get();
        // The bridge and loaded URLs are read from the shadow of the underlying WebView.
        ShadowWebView web = shadowOf(page.webView.getView());
        assertEquals(Url.getInstance().BASE_HTML_URL + "/clockIn", web.getLastLoadedUrl());

        // loaded: the app calls the page's own handlers once the page's bridge is ready
        web.getWebChromeClient().onProgressChanged(page.webView.getView(), 100);
        // The condition never holds, so this is a 400 ms pause after the progress reaches 100.
        waitFor(() -> false, 400);
        // The dsinit call tells the app that the page's bridge is ready; the app then evaluates
        // script through window._handleMessageFromNative, asking for getVersion.
        call(web, "_dsb.dsinit", "{\"data\":null}");
        assertTrue(waitFor(() -> web.getLastEvaluatedJavascript() != null
                && web.getLastEvaluatedJavascript().startsWith("window._handleMessageFromNative(") && web.getLastEvaluatedJavascript().contains("getVersion")));

        // page script: _dsbridge.call(name, JSON.stringify({data: ...}))
        assertEquals(token, new JSONObject(call(web, "receiveParams", "{\"data\":\"token\"}")).getString("data"));

        // The value under data.value is copied to the system clipboard as the first item of the
        // primary clip.
        call(web, "clipBoard", "{\"data\":{\"value\":\"YX1001\"}}");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YX1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an asynchronous method answers through the callback the page named
        call(web, "common", "{\"data\":{\"code\":3,\"data\":{}},\"_dscbstub\":\"dscb7\"}");
        // An asynchronous answer arrives as evaluated script that calls the stub named in
        // _dscbstub, here dscb7.
        assertTrue(waitFor(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains("dscb7(")));

        // a frame opens over the page with its own address, and closing it leaves the page
        call(web, "openFrame", "{\"data\":{\"url\":\"" + Url.getInstance().BASE_HTML_URL + "/rule\",\"rect\":{\"x\":0,\"y\":0,\"w\":\"auto\",\"h\":\"auto\"}},\"_dscbstub\":\"dscb8\"}");
        // The frame is added as the only child of webFrameLayout; the "auto" width and height make
        // it fill the layout.
        assertTrue(waitFor(() -> page.webFrameLayout.getChildCount() == 1));
        assertTrue(page.webFrameLayout.isShown());
        DWebView frame = (DWebView) page.webFrameLayout.getChildAt(0);
        assertEquals(Url.getInstance().BASE_HTML_URL + "/rule", shadowOf(frame.getView()).getLastLoadedUrl());
        // closeFrame removes the frame view, leaving the main WebView shown.
        call(web, "closeFrame", "{\"data\":null}");
        assertTrue(waitFor(() -> page.webFrameLayout.getChildCount() == 0));
        assertTrue(page.webView.isShown());

        // openGood fetches the goods from the server and opens its page
        call(web, "openGood", "{\"data\":{\"type\":\"11\",\"origin_id\":\"1003\"}}");
        // The goods are fetched before the screen starts, so the test polls the queue with peek,
        // which leaves the intent for the next line.
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), goods.getComponent().getClassName());
        // The goods travel as a serializable HashMap extra, and origin_id is compared as text.
        assertEquals("1003", String.valueOf(((HashMap) goods.getSerializableExtra("good")).get("origin_id")));
    }

    @Test
    public void apiPagesAnswerThroughTheGenericMethodWithItsCodes() throws Exception {
        // The address is passed in the "url" extra, and the screen loads it unchanged.
        Intent intent = new Intent(host, AutoTitleWebViewActivity_forApi.class);
        intent.putExtra("url", Url.getInstance().BASE_HTML_URL + "/giftDetail?id=3");
        AutoTitleWebViewActivity_forApi page = Robolectric.buildActivity(AutoTitleWebViewActivity_forApi.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView.getView());
        assertEquals(Url.getInstance().BASE_HTML_URL + "/giftDetail?id=3", web.getLastLoadedUrl());

        String tokenCall = "{\"data\":{\"name\":\"getUserToken\",\"isLogin\":1}}";
        // With isLogin set to 1 and no one logged in, the method answers code 403; after login the
        // same call returns 200 with the token.
        assertEquals(403, api(web, tokenCall).getInt("code"));
        String token = login("13800000002");
        JSONObject answer = api(web, tokenCall);
        assertEquals(200, answer.getInt("code"));
        assertEquals(token, answer.getJSONObject("data").getString("token"));
        // A name the generic method does not know answers code 404.
        assertEquals(404, api(web, "{\"data\":{\"name\":\"noSuchMethod\"}}").getInt("code"));

        // openWebview with type "1" answers 200 and starts AutoWebViewActivity1 with the given
        // address as its url extra.
        assertEquals(200, api(web, "{\"data\":{\"name\":\"openWebview\",\"data\":{\"url\":\"" + Url.getInstance().BASE_HTML_URL + "/rule\",\"type\":\"1\"}}}").getInt("code"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), opened.getComponent().getClassName());
        assertEquals(Url.getInstance().BASE_HTML_URL + "/rule", opened.getStringExtra("url"));
    }

    @Test
    public void aPagesJdGoodsOpensItsPageAndAnswersThePage() throws Exception {
        Intent intent = new Intent(host, AutoTitleWebViewActivity_forApi.class);
        intent.putExtra("url", Url.getInstance().BASE_HTML_URL + "/giftDetail?id=3");
        AutoTitleWebViewActivity_forApi page = Robolectric.buildActivity(AutoTitleWebViewActivity_forApi.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView.getView());
        // The asynchronous generic method nests its request one level deeper: the outer data holds
        // {data: {name, data}}.
        call(web, "byccasynJsbridgecalledmethod", "{\"data\":{\"data\":{\"name\":\"toGoodsdetailPage\",\"data\":{\"type\":21,\"goods_id\":\"1013\"}}},\"_dscbstub\":\"dscb9\"}");
        assertTrue(waitFor(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains("dscb9(")));
        // The callback script carries the method's code, so 200 must appear in it.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("200"));
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1013", String.valueOf(((HashMap) goods.getSerializableExtra("good")).get("origin_id")));
    }

    /** The answer of JsApi's generic synchronous method, as page script reads it. */
    static JSONObject api(ShadowWebView web, String args) throws Exception {
        // The bridge returns JSON whose "data" field is itself a JSON string, so the answer is
        // parsed twice.
        return new JSONObject(new JSONObject(call(web, "byccsyncJsbridgecalledmethod", args)).getString("data"));
    }

    /** What page script's _dsbridge.call(method, args) gets back from the app. */
    public static String call(ShadowWebView web, String method, String args) throws Exception {
        // Fails at once when the screen registered no bridge under that name.
        Object bridge = web.getJavascriptInterface("_dsbridge");
        assertNotNull(bridge);
        // The method is looked up by reflection, so the bridge's class must expose a public
        // call(String, String); its return value is cast to String.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        return (String) call.invoke(bridge, method, args);
    }
}
