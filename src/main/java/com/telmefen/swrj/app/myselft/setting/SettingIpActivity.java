/*
 * Lets the user choose which base addresses the Url singleton uses: one of two fixed service
 * addresses, or a custom one typed into serviceUrl, plus an H5 address typed into h5Url. The three
 * check boxes act as a single choice: checking one unchecks the others and records the choice in
 * service_utl and IPSTATE. The choice is applied and saved only when submit is tapped; until then
 * the Url singleton is unchanged.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;

/**
 * @describe 设置里面的修改IP设置功能页面
 */
public class SettingIpActivity extends BaseActivity {

    @BindView(R.id.zhengshi)
    public CheckBox zhengshi;
    @BindView(R.id.ceshi)
    public CheckBox ceshi;
    @BindView(R.id.zidingyi)
    public CheckBox zidingyi;
    @BindView(R.id.zidingyi_layout)
    public LinearLayout zidingyi_layout;
    @BindView(R.id.h5Url)
    public EditText h5Url;
    @BindView(R.id.serviceUrl)
    public EditText serviceUrl;

    /**
     * Pending service address. It starts at the current Url value and is replaced by whichever
     * check box gets checked.
     */
    private String service_utl = Url.getInstance().BASEURL;
    private String h5_url = Url.getInstance().BASE_HTML_URL;
    /**
     * Restored from the ip_state preference in initView, with 2 used when nothing is stored.
     */
    private int IPSTATE = 2;    // 1 正式，2 测试，3 自定义

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingipactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("服务IP设置");

        zhengshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    service_utl = "http://prod.example";
                    zidingyi_layout.setVisibility(View.GONE);
                    IPSTATE = 1;

                    // Unchecking the other boxes fires their listeners with false, which do
                    // nothing, so the boxes do not trigger each other in a loop.
                    ceshi.setChecked(false);
                    zidingyi.setChecked(false);
                }
            }
        });

        ceshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    service_utl = "http://staging.example";
                    zidingyi_layout.setVisibility(View.GONE);
                    IPSTATE = 2;

                    zhengshi.setChecked(false);
                    zidingyi.setChecked(false);
                }
            }
        });

        zidingyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zidingyi_layout.setVisibility(View.VISIBLE);

                    // Fills the custom field with the last saved custom address, or with the fixed
                    // default when none has been saved.
                    String ip_zdy_url = String.valueOf(SharedPreferencesUtils.get(SettingIpActivity.this, "ip_zdy_url", "http://staging.example"));
                    serviceUrl.setText(ip_zdy_url);
                    service_utl = ip_zdy_url;
                    IPSTATE = 3;

                    zhengshi.setChecked(false);
                    ceshi.setChecked(false);
                }
            }
        });

        String ip_h5_url = String.valueOf(SharedPreferencesUtils.get(SettingIpActivity.this, "ip_h5_url", "http://staging.example/dist/#"));
        h5Url.setText(ip_h5_url);

        // The listeners are attached above, before this restore, so checking the saved box runs
        // its listener and sets service_utl and the custom panel's visibility. A stored value
        // other than 1, 2 or 3 matches no case and leaves the boxes untouched.
        IPSTATE = (Integer) SharedPreferencesUtils.get(this, "ip_state", 2);

        switch (IPSTATE) {
            case 1:
                zhengshi.setChecked(true);
                ceshi.setChecked(false);
                zidingyi.setChecked(false);
                break;

            case 2:
                zhengshi.setChecked(false);
                ceshi.setChecked(true);
                zidingyi.setChecked(false);
                break;

            case 3:
                zhengshi.setChecked(false);
                ceshi.setChecked(false);
                zidingyi.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {

        // Goes on only when ClickUtils.isFastClick returns true; otherwise the tap is dropped.
        if (!ClickUtils.isFastClick()) {
            return;
        }

        Url.getInstance().BASEURL = service_utl;
        // The H5 address always comes from the text field, whichever box is chosen.
        Url.getInstance().BASE_HTML_URL = h5Url.getText() + "";
        SharedPreferencesUtils.put(this, "ip_state", IPSTATE);
        SharedPreferencesUtils.put(this, "ip_h5_url", Url.getInstance().BASE_HTML_URL);

        // In state 3, the typed custom address replaces the service address assigned above, so
        // edits made in serviceUrl after checking the box still take effect. For example, typing a
        // new address and then submitting saves that text as ip_zdy_url.
        if (IPSTATE == 3) {
            Url.getInstance().BASEURL = serviceUrl.getText() + "";
            SharedPreferencesUtils.put(this, "ip_zdy_url", Url.getInstance().BASEURL);
        }

        // Called last, once both base values hold their final values for this submit.
        Url.getInstance().setAttributeValue();

        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();

    }
}
