package com.telmefen.swrj.app.shopinfo.img;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.previewlibrary.GPreviewActivity;
import com.telmefen.swrj.app.myselft.invitation.InvitationFragment_v2;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen preview of the invitation posters. Each page change is posted on EventBus, so the
 * poster carousel of InvitationFragment_v2 comes back on the poster last seen here.
 */
public class InvitationImageActivity extends GPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getViewPager() == null) {
            return;
        }
        getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Message message = new Message();
                message.what = InvitationFragment_v2.INVITATION_PAGE_CHANGED;
                message.arg1 = position;
                EventBus.getDefault().post(message);
            }
        });
    }
}
