package com.telmefen.live.bylivesdk.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.fragment.RecommendFragment;
import com.telmefen.live.bylivesdk.fragment.VideoListFragment;

/**
 * 直播列表（观看端入口，ZhiboUtils 打开）：直播（主播列表与正在直播的直播间，RecommendFragment）与回放（VideoListFragment）两页
 */
public class CustomLiveListActivity extends ByLiveBaseActivity {
    LinearLayout titleBar_back;
    TextView titleBar_title;
    TabLayout tl_livelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_livelist);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_livelist, new RecommendFragment()).commit();
        }
    }

    @Override
    protected void initView() {
        titleBar_title = (TextView) findViewById(R.id.titleBar_title);
        titleBar_title.setText("直播");
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        tl_livelist = (TabLayout) findViewById(R.id.tl_livelist);
        tl_livelist.addTab(tl_livelist.newTab().setText("直播"));
        tl_livelist.addTab(tl_livelist.newTab().setText("回放"));
    }

    @Override
    protected void initListener() {
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tl_livelist.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_livelist,
                        tab.getPosition() == 0 ? new RecommendFragment() : new VideoListFragment()).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
    }
}
