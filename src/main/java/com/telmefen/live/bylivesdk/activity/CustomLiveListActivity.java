package com.telmefen.live.bylivesdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.fragment.RecommendFragment;

/**
 * 直播列表（观看端入口，ZhiboUtils 打开）：主播列表与正在直播的直播间，由 RecommendFragment 显示
 */
public class CustomLiveListActivity extends ByLiveBaseActivity {
    LinearLayout titleBar_back;
    TextView titleBar_title;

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
    }

    @Override
    protected void initListener() {
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
