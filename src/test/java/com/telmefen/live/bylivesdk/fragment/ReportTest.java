package com.telmefen.live.bylivesdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.LiveRoomListTest;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reporting a host from the host's card in a live room. */
public class ReportTest extends AppTest {

    @Test
    public void hostCardOpensTheReportSheetWhichTakesReasonsAndSubmits() throws Exception {
        AppApplication.APP_STATUS = 1;
        LiveRoomListTest.newLiveServices();
        login("13800000004");
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        HostHeaderFragment card = new HostHeaderFragment();
        Bundle args = new Bundle();
        args.putString("stream_id", "10002");
        args.putString("isFans", "1");
        card.setArguments(args);
        card.show(room.getFragmentManager(), "host");
        assertTrue(waitFor(() -> card.getView() != null && "阿杰".equals(((TextView) card.getView().findViewById(R.id.tv_host_nickname)).getText().toString())));
        assertEquals("1", card.tv_fansnum.getText().toString());

        card.getView().findViewById(R.id.ll_host_jubao).performClick();
        waitFor(() -> false, 200);
        ReportFragment report = (ReportFragment) room.getFragmentManager().findFragmentByTag("push_trouble_shooting_fragment");
        assertTrue(report.isVisible());
        View reason = report.getView().findViewById(R.id.report_group_4);
        reason.performClick();
        assertEquals("1", reason.getTag());
        reason.performClick();
        assertEquals("0", reason.getTag());
        reason.performClick();
        ((EditText) report.getView().findViewById(R.id.et_invitation_code)).setText("直播间发广告");
        assertEquals("6/200", ((TextView) report.getView().findViewById(R.id.report_content_txt_num)).getText().toString());
        report.getView().findViewById(R.id.tv_report_submit).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> !report.isAdded()));
    }
}
