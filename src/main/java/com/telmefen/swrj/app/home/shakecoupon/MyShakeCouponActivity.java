package com.telmefen.swrj.app.home.shakecoupon;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * Screen that only hosts MyShakeCouponFragment, the full-screen video goods list; the list's
 * "data", "position", "min_id", "type" and "isLoadMore" extras go to the fragment as its
 * arguments.
 */
public class MyShakeCouponActivity extends BaseActivity {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_layout);
        // On a restore the fragment comes back with its arguments, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            MyShakeCouponFragment fragment = new MyShakeCouponFragment();
            // The extras pass over as they are. With no extras the arguments are null.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, fragment).commit();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
