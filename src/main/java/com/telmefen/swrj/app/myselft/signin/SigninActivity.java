package com.telmefen.swrj.app.myselft.signin;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * Screen that only hosts SigninFragment; the task list adapter reaches the fragment through the
 * public field to reload the page after a task changes.
 */
public class SigninActivity extends BaseActivity {

    public SigninFragment signinFragment;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_layout);
        // Only a fresh start adds the fragment. After recreation the manager already holds one,
        // and adding again would stack a second.
        if (savedInstanceState == null) {
            signinFragment = new SigninFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, signinFragment).commit();
        } else {
            // A restored activity gets its fragment back from the fragment manager.
            signinFragment = (SigninFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
