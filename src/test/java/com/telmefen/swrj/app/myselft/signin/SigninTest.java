/*
 * Checks that the daily sign-in is recorded once per day. The test taps the sign-in button, waits
 * for the success dialog and compares the store's list of sign-in dates for the user with today.
 * It then closes the dialog and expects the button to read as signed. A freshly built screen must
 * show the same, and a direct MessageService.signIn call must be refused while the store still
 * holds a single date.
 */
package com.telmefen.swrj.app.myselft.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.service.MessageService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SigninTest extends AppTest {

    @Before
    public void started() {
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void signingInRecordsTheDayOnceADay() throws Exception {
        String uid = LoginTest.loginOnScreen("13800000002");
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        TextView button = screen.findViewById(R.id.qiandao_btn);
        // The label appearing shows the screen has finished loading before the button is tapped.
        assertTrue(waitFor(() -> "我的积分".equals(((TextView) screen.findViewById(R.id.tv_wd_text)).getText().toString())));
        button.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SigninDialog));
        SigninDialog dialog = (SigninDialog) ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> "签到成功".equals(((TextView) dialog.findViewById(R.id.tv_signin_title)).getText().toString())));
        // Today is formatted as yyyy-MM-dd in the device's default time zone, and the store's
        // entry must match that text exactly.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(java.util.Collections.singletonList(today), server.store.signIns.get(uid));

        dialog.findViewById(R.id.btn_signin_ok).performClick();
        assertTrue(waitFor(() -> "已签到".equals(button.getText().toString())));

        // the page opened again shows the day signed, and the server refuses a second sign-in
        SigninActivity again = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertTrue(waitFor(() -> "已签到".equals(((TextView) again.findViewById(R.id.qiandao_btn)).getText().toString())));
        final HashMap[] answer = new HashMap[1];
        // Calling the service directly shows that the server itself refuses a second sign-in, not
        // just the screen's button.
        MessageService.getInstance(again).signIn(keep(answer));
        assertTrue(waitFor(() -> answer[0] != null));
        assertEquals("今天已经签到过了", answer[0].get("msg"));
        // The refused call adds no date, so the list still holds one entry.
        assertEquals(1, server.store.signIns.get(uid).size());
    }
}
