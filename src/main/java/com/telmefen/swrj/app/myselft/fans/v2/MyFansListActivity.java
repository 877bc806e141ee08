/*
 * Hosts MyFansListFragment: onCreate sets the layout, binds the container and, only when the
 * container holds no fragment yet, adds a new MyFansListFragment to it.
 */
package com.telmefen.swrj.app.myselft.fans.v2;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class MyFansListActivity extends BaseActivity {

    /**
     * Bound only; the fragment is placed by the container id, not through this reference.
     */
    @BindView(R.id.fl_framelayout)
    FrameLayout flFramelayout;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fans_list);
        unbinder = ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // add only when the container is empty, since a recreated activity already holds the
        // restored fragment in the same container.
        if (fm.findFragmentById(R.id.fl_framelayout) == null) {
            FragmentTransaction ft = fm.beginTransaction().add(R.id.fl_framelayout, new MyFansListFragment());
            // commit() schedules the transaction, so the fragment's view is created after onCreate
            // returns.
            ft.commit();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
