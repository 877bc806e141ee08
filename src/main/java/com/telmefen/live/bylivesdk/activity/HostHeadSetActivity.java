package com.telmefen.live.bylivesdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.lvb.base.LiveConstant;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 主播个人信息设置：昵称、简介、城市，头像沿用已设置的头像；保存后返回主播中心（主播中心回来时重新加载主播信息）
 */
public class HostHeadSetActivity extends ByLiveBaseActivity {
    LinearLayout titleBar_back;
    TextView titleBar_title;
    ImageView iv_host_head;
    EditText et_host_nickname, et_host_slogan, et_host_city;
    TextView tv_host_save;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostheadset);
    }

    @Override
    protected void initView() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    ToastUtils.show(HostHeadSetActivity.this, "保存成功");
                    finish();
                }
                return false;
            }
        });
        titleBar_title = (TextView) findViewById(R.id.titleBar_title);
        titleBar_title.setText("个人信息");
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        iv_host_head = (ImageView) findViewById(R.id.iv_host_head);
        et_host_nickname = (EditText) findViewById(R.id.et_host_nickname);
        et_host_slogan = (EditText) findViewById(R.id.et_host_slogan);
        et_host_city = (EditText) findViewById(R.id.et_host_city);
        tv_host_save = (TextView) findViewById(R.id.tv_host_save);
    }

    @Override
    protected void initListener() {
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_host_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveHostInfo();
            }
        });
    }

    @Override
    protected void initData() {
        //主播中心已载入的信息
        et_host_nickname.setText(LiveConstant.NICKNAME);
        et_host_slogan.setText(LiveConstant.HOSTSLOGAN);
        et_host_city.setText(LiveConstant.HOSTCITY);
        if (!TextUtils.isEmpty(LiveConstant.HOSThEADURL)) {
            Glide.with(this).load(LiveConstant.HOSThEADURL)
                    .apply(new RequestOptions().transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(60))))
                    .into(iv_host_head);
        }
    }

    private void saveHostInfo() {
        final String nickname = et_host_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(this, "请输入昵称");
            return;
        }
        LiveHostService.getInstance(this).setHostInfo(nickname, LiveConstant.HOSThEADURL, et_host_slogan.getText().toString().trim(),
                "", et_host_city.getText().toString().trim(), "", new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        LiveConstant.NICKNAME = nickname;
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                });
    }
}
