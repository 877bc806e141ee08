/*
 * Shows one fan's profile: onCreate sets the layout and binds the views, dealData reads the
 * integer "uid" extra, and requestData asks MySelfService.userTeamInfo for that user. On success
 * the response is handled through a Handler made in dealData on the thread running onCreate. That
 * handler fills the name, UID, contact fields, avatar, registration time and two profit amounts
 * from the "data" map and its "userInfo" sub-map. Empty contact values are shown as placeholder
 * text, and the copy cases in onViewClicked compare against that same text to decide whether there
 * is anything to copy. Both uid and handler are set before the request goes out, and the callback
 * relies on both.
 */
package com.telmefen.swrj.app.myselft.fans.v2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class MyFanDetailActivity extends BaseActivity {

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userId)
    TextView tvUserId;
    @BindView(R.id.tv_lastMonthEstimateProfit)
    TextView tvLastMonthEstimateProfit;
    @BindView(R.id.tv_cumulativeEstimateProfit)
    TextView tvCumulativeEstimateProfit;
    @BindView(R.id.tv_inviteIdValue)
    TextView tvInviteIdValue;
    @BindView(R.id.tv_wxNumValue)
    TextView tvWxNumValue;
    @BindView(R.id.tv_phoneNumValue)
    TextView tvPhoneNumValue;
    @BindView(R.id.tv_registerTime)
    TextView tvRegisterTime;
    @BindView(R.id.riv_img)
    RoundImageView rivImg;

    /**
     * Read from the launching intent in dealData and also shown in the UID label; it stays 0 until
     * then.
     */
    private int uid = 0;
    /**
     * Bound to the thread that runs onCreate, so runnables posted to it touch the views on the UI
     * thread.
     */
    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fan_detail);
        // Binding must come before dealData because the success callback writes to the bound
        // views; the result goes to the inherited unbinder field.
        unbinder = ButterKnife.bind(this);

        dealData();
    }

    @Override
    public void onClick(View v) {

    }

    private void dealData() {

        // Created before requestData so the handler exists by the time the success callback posts
        // to it.
        handler = new Handler();
        Intent intent = getIntent();
        // Callers must put an int extra under "uid", as MyFansListFragment does; a bundle without
        // that key reads as 0.
        uid = intent.getExtras().getInt("uid");

        requestData();
    }

    private void requestData() {

        // success re-posts its work to handler, so the view updates run on handler's thread
        // whichever thread delivers the callback.
        MySelfService.getInstance(this).userTeamInfo(uid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expected shape: msg.data is a map holding userInfo, moneying and
                            // moneyed; a null or empty data map leaves every view as it was.
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                HashMap userInfo = (HashMap) data.get("userInfo");
                                String moneying = String.valueOf(data.get("moneying"));
                                String moneyed = String.valueOf(data.get("moneyed"));

                                // String.valueOf turns a missing key into the text "null"; the
                                // isEmpty checks below treat a missing or null value as empty.
                                tvUserName.setText(String.valueOf(userInfo.get("nickname")));
                                tvUserId.setText("(" + "UID:" + uid + ")");
                                // textOf maps null to "", so isEmpty picks the placeholder; e.g. a
                                // null mobile gives "", the field shows the placeholder, and
                                // tv_copyPhoneNum later refuses to copy it.
                                tvPhoneNumValue.setText(TextUtils.isEmpty(textOf(userInfo.get("mobile"))) ? "未填写" : textOf(userInfo.get("mobile")));
                                // The invite code uses its own placeholder, and the
                                // tv_copyInviteId case checks for exactly that text.
                                tvInviteIdValue.setText(TextUtils.isEmpty(textOf(userInfo.get("invite_code"))) ? "未绑定" : textOf(userInfo.get("invite_code")));
                                tvWxNumValue.setText(!TextUtils.isEmpty(textOf(userInfo.get("wx_number"))) ? textOf(userInfo.get("wx_number")) : "未填写");

                                String avatar = String.valueOf(userInfo.get("avatar"));
                                // A null avatar becomes the string "null" here rather than a null
                                // model, so fallback() does not apply to it; error() shows the
                                // logo when the load fails, and thumbnail(0.1f) loads a tenth-size
                                // preview first.
                                Glide.with(MyFanDetailActivity.this).load(avatar).fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200).thumbnail(0.1f).into(rivImg);

                                // created_at must parse as a whole number; a missing value arrives
                                // as "null" and throws NumberFormatException, which the catch
                                // swallows, leaving the registration time and both profit labels
                                // unset because they are written after this line.
                                Long created_at = Long.valueOf(String.valueOf(userInfo.get("created_at")));
                                String time = DateUtils.longToString(created_at, DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
                                // An empty result from DateUtils clears the label instead of
                                // showing the prefix alone.
                                tvRegisterTime.setText(TextUtils.isEmpty(time) ? "" : "注册时间：" + time);

                                tvLastMonthEstimateProfit.setText(moneying);
                                tvCumulativeEstimateProfit.setText(moneyed);
                            }
                        } catch (Exception e) {
                            // A cast or parse failure stops the update part way, so views set
                            // before the failing line keep their new text.
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }


    /**
     * Null-safe conversion for the contact fields: null becomes "", anything else its
     * String.valueOf text, so only null or empty values map to the placeholder.
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Close finishes the activity; each copy case reads the text now shown, trims it and copies it
     * unless it is empty or equals that field's placeholder, with a centred toast either way.
     */
    @OnClick({R.id.iv_close, R.id.tv_copyInviteId, R.id.tv_copyWxNum, R.id.tv_copyPhoneNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_copyInviteId:
                // Continues only when ClickUtils.isFastClick() returns true; otherwise the tap is
                // ignored without a toast.
                if (!ClickUtils.isFastClick()) return;
                String inviteId = tvInviteIdValue.getText().toString().trim();
                // Checks against the same placeholder requestData writes for an empty invite code,
                // so that text is never copied.
                if (!"未绑定".equals(inviteId) && !TextUtils.isEmpty(inviteId)) {
                    ClipboardManager cm = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                    ClipData myClip = null;
                    myClip = ClipData.newPlainText("text", inviteId);
                    cm.setPrimaryClip(myClip);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_copyWxNum:
                if (!ClickUtils.isFastClick()) return;
                String wxNum = tvWxNumValue.getText().toString().trim();
                if (!"未填写".equals(wxNum) && !TextUtils.isEmpty(wxNum)) {
                    ClipboardManager cm = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                    ClipData myClip = null;
                    myClip = ClipData.newPlainText("text", wxNum);
                    cm.setPrimaryClip(myClip);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_copyPhoneNum:
                String phoneNum = tvPhoneNumValue.getText().toString().trim();
                if (!"未填写".equals(phoneNum) && !TextUtils.isEmpty(phoneNum)) {
                    ClipboardManager cm = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                    ClipData myClip = null;
                    myClip = ClipData.newPlainText("text", phoneNum);
                    cm.setPrimaryClip(myClip);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                break;
        }
    }
}
