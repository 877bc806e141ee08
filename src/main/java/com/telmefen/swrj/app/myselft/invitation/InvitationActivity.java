/*
 * Hosts the invitation screen and puts one fragment into R.id.invitationfragment, chosen by the
 * INVITE_POSTER entry of AppApplication.USER_CONFIG. A value of 1 selects InvitationFragment_v2;
 * any other value, including a missing or non-numeric one, selects InvitationFragment.
 */
package com.telmefen.swrj.app.myselft.invitation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class InvitationActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationactivity_layout);

        //  invite_poster 0 走老版本
        //  invite_poster 1 走新版本
        int invite_poster = 0;
        try {
            // A missing key becomes the string "null" through String.valueOf, which
            // Integer.valueOf rejects. The exception is swallowed, so invite_poster keeps its
            // default of 0.
            invite_poster = Integer.valueOf(String.valueOf(AppApplication.USER_CONFIG.get("INVITE_POSTER")));
        }catch (Exception e ){}
        // The config is read on every creation, but it only matters on first creation.
        if (savedInstanceState != null) {
            return;
        }
        if (invite_poster == 1 ){
            // Uses add rather than replace; only done on first creation, as a restored activity
            // already has its fragment in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.invitationfragment, new InvitationFragment_v2()).commit();
        }else {
            getSupportFragmentManager().beginTransaction().add(R.id.invitationfragment, new InvitationFragment()).commit();
        }

    }


    @Override
    public void onClick(View v) {

    }
}
