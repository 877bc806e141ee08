package com.tencent.qcloud.tim.demo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.activity.TalkListFragmentActivity;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The recent contacts strip the fans page gets from the IM module, and the chat list. */
public class RecentContactsTest extends AppTest {

    @Test
    public void withoutAnImLoginTheStripLoadsNothingAndOpensNothing() throws Exception {
        login("13800000002");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment recent = IMSdkUtils.getRecentFargment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recent).commitNow();
        waitFor(() -> false, 300);
        RecyclerView strip = recent.getView().findViewById(R.id.rv_fans_list);
        assertEquals(0, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recent.getView().findViewById(R.id.not_linkman_layout).getVisibility());
        recent.getView().findViewById(R.id.tv_fans_lookmore).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the chat list loads the IM's conversations, of which there are none
        TalkListFragmentActivity talks = Robolectric.buildActivity(TalkListFragmentActivity.class).setup().get();
        waitFor(() -> false, 300);
        RecyclerView list = (RecyclerView) ((ViewGroup) talks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
