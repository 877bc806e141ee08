package com.telmefen.swrj.app.home.search;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * Screen that only hosts HomeTabLayoutSearchFragment; the fragment reads this activity's intent extras.
 */
public class HomeTabLayoutSearchActivity extends BaseActivity {
    // The list/grid choice SearchResultFragment keeps while the user switches between tabs.
    public boolean isGrideGlobal = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate brings a saved fragment back, which is why the add below runs only on a
        // fresh start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_layout);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, new HomeTabLayoutSearchFragment()).commit();
        }
    }

    /**
     * This screen sets no click handlers of its own; its fragment binds them.
     */
    @Override
    public void onClick(View view) {

    }
}
