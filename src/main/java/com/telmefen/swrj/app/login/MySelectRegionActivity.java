/*
 * Hosts MySelectRegionFragment in the rl_parent container. onCreate sets the layout and then calls
 * dealData, which commits the fragment into that container.
 */
package com.telmefen.swrj.app.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

/**
 * 类描述：选择地区的Activity
 */
public class MySelectRegionActivity extends BaseActivity {

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_select_region);
    dealData();
  }

  private void dealData() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // Uses replace rather than add, so on recreation the fragment restored into rl_parent is
    // removed and only the new one stays.
    ft.replace(R.id.rl_parent, new MySelectRegionFragment());
    ft.commit();
  }

  @Override
  public void onClick(View v) {
  }
}
