/*
 * Shows one team member's details: onCreate reads a serializable map under "obj" from the intent,
 * takes its "uid" and asks MySelfService.userTeamInfo for that member. The reply's data map goes
 * through a Handler to initView, which fills the text views from its "info" sub-map and its
 * top-level counts and money fields, then loads the avatar with rounded corners. The phone and
 * weixin rows copy the shown text to the clipboard unless it is the placeholder "无". initHandler
 * has to run before initData, because the success callback posts straight to the handler.
 */
package com.telmefen.swrj.app.myselft.fans.v1;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class FansInfoActivity extends BaseActivity {

    @BindView(R.id.fanName)
    public TextView fanName;
    @BindView(R.id.lv)
    public TextView lv;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.fanNum)
    public TextView fanNum;
    @BindView(R.id.orderNum)
    public TextView orderNum;
    @BindView(R.id.phoneNuber)
    public TextView phoneNuber;
    @BindView(R.id.weixNumber)
    public TextView weixNumber;
    @BindView(R.id.benyue_yg)
    public TextView benyue_yg;
    @BindView(R.id.jinri_sy)
    public TextView jinri_sy;
    @BindView(R.id.shangyue_js)
    public TextView shangyue_js;
    @BindView(R.id.shangyue_yg)
    public TextView shangyue_yg;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.user_logo)
    public ImageView user_logo;

    private Handler handler;
    /**
     * Taken from the intent's "uid"; when empty, initData shows a toast and closes the screen
     * without a request.
     */
    private String fansid;
    /**
     * The map from the intent; besides the uid it supplies the preferred avatar in initView.
     */
    private HashMap<String, String> faninfo;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        // The intent has to carry a map under "obj", because the next line reads it without a null
        // check.
        faninfo = (HashMap<String, String>) getIntent().getSerializableExtra("obj");
        fansid = faninfo.get("uid");
        try {
            initHandler();
        } catch (Exception e) {

        }
        initData();
    }

    @OnClick({R.id.phoneNum_layout, R.id.weixin_layout})
    public void copeClick(View view) {
        switch (view.getId()) {
            case R.id.phoneNum_layout:
                // The copy goes on only when ClickUtils.isFastClick() returns true; otherwise the
                // tap is dropped.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                String phoneNum = phoneNuber.getText().toString();
                // "无" is the placeholder initView writes for an empty value, so it is never
                // copied.
                if (!"无".equals(phoneNum)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text", phoneNum);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(FansInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weixin_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                String weinxinNum = weixNumber.getText().toString();
                if (!"无".equals(weinxinNum)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text", weinxinNum);
                    myClipboard.setPrimaryClip(myClip);
                    Toast toast = Toast.makeText(FansInfoActivity.this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        finish();
    }


    @Override
    public void onClick(View v) {

    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0, sent by initData's success callback, is handled; its obj is the
                // reply's "data" value.
                if (msg.what == 0) {
                    HashMap data = (HashMap) msg.obj;
                    initView(data);
                }
                return false;
            }
        });
    }

    private void initView(HashMap data) {
        HashMap userInfo = (HashMap) data.get("info");
        // A missing nickname turns into the text "null", not an empty string, so the mobile
        // fallback is used only when the nickname is an empty string.
        String name = String.valueOf(userInfo.get("nickname"));
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(userInfo.get("mobile"));
        }
        fanName.setText(name);
        lv.setText(String.valueOf(userInfo.get("lv")));
        time.setText(String.valueOf(userInfo.get("created_at")));
        fanNum.setText(String.valueOf(data.get("fans")));
        orderNum.setText(String.valueOf(data.get("order")));
        // As with the name, only an empty string becomes "无"; a missing mobile or wx shows as
        // "null".
        String phone = String.valueOf(userInfo.get("mobile"));
        if (TextUtils.isEmpty(phone)) {
            phone = "无";
        }
        String wx = String.valueOf(userInfo.get("wx"));
        if (TextUtils.isEmpty(wx)) {
            wx = "无";
        }
        phoneNuber.setText(phone);
        weixNumber.setText(wx);
        benyue_yg.setText(String.valueOf(data.get("money1")));
        jinri_sy.setText(String.valueOf(data.get("money2")));
        shangyue_js.setText(String.valueOf(data.get("money3")));
        shangyue_yg.setText(String.valueOf(data.get("money4")));
        tishi.setText("");
        String userLogo = "";
        // faninfo is always set by onCreate here, so the intent's avatar wins and the server's is
        // used only when the intent's value is an empty string.
        if (faninfo != null) {
            userLogo = String.valueOf(faninfo.get("avatar"));
        }
        if (TextUtils.isEmpty(userLogo)) {
            userLogo = String.valueOf(userInfo.get("avatar"));
        }
        // The corner radius is 16 dp, converted to pixels for this screen.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(this).dip2px(16));
//通过RequestOptions扩展功能
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(16)));
        // An empty URL passes null to Glide, which shows the fallback user logo; a failed load
        // shows the same image through error.
        Glide.with(this).load(TextUtils.isEmpty(userLogo) ? null : new GlideUrl(userLogo, new LazyHeaders.Builder().build())).apply(options).
                error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
    }


    private void initData() {
        // Without an id no request is made; the user sees a centered toast and the screen
        // finishes.
        if (TextUtils.isEmpty(fansid)) {
            Toast toast = Toast.makeText(this, "用户信息拉取失败...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            return;
        }
        // success posts the data map to the handler; fail does nothing, so the views keep their
        // layout defaults.
        MySelfService.getInstance(this).userTeamInfo(fansid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.what = 0;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }


}
