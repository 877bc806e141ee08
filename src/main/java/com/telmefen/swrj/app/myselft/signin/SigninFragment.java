/*
 * Shows a sign-in page: each resume calls initData, whose success callback posts message 0 to
 * handler, and initDataView then fills the points text, the streak text and the two list adapters.
 * Tapping qiandao_btn first requires a bound mobile number, then opens a SigninDialog; when that
 * dialog is dismissed, handler receives message 1, which sets the button to the yiqiandao state
 * and reloads. Scrolling fades the title bar from transparent with white content to opaque white
 * with black content. The data lists, the info strings read by the dialog and the rules click, and
 * handler are shared by these paths, and handler must exist before any load completes.
 */
package com.telmefen.swrj.app.myselft.signin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SigninActivityAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.DialogActivity_qiandao;
import com.telmefen.swrj.app.base.NoSrollListView;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninFragment extends BaseFragment {
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebar_back_icon;
    @BindView(R.id.titleBar_title)
    public TextView  titleBar_title;
    @BindView(R.id.right_text)
    public     TextView     right_text;
    @BindView(R.id.right_text_layout)
    public     LinearLayout right_text_layout;
    @BindView(R.id.titlebar_layout)
    public LinearLayout      titlebar_layout;
    @BindView(R.id.scrollview)
    public     NestedScrollView scrollview;
    @BindView(R.id.eventday_list)
    public     NoSrollListView  eventday_list;
    @BindView(R.id.newwork_list)
    public     NoSrollListView  newwork_list;
    @BindView(R.id.jifen_number)
    public     TextView         jifen_number;
    @BindView(R.id.jiandao_info)
    public     TextView         jiandao_info;
    @BindView(R.id.tv_wd_text)
    public     TextView         tv_wd_text;
    @BindView(R.id.qiandao_btn)
    public     Button           qiandao_btn;

    /**
     * Both adapters wrap the same two ArrayList instances declared below; the third constructor
     * argument (0 or 1) is the only thing that tells them apart.
     */
    public SigninActivityAdapter eventday_adapter;//每日
    public SigninActivityAdapter newwork_adapter;//新手
    /**
     * These lists are filled in place by initDataView and never reassigned, because the adapters
     * keep references to these exact instances.
     */
    public ArrayList             eventdayData = new ArrayList();//每日数据
    public ArrayList             newworkData  = new ArrayList();//新手数据

    //========= title颜色渐变========//
    private Drawable backDrawable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null root means the layout's root params are not resolved against a container;
        // ButterKnife.bind then fills the @BindView fields and wires the @OnClick methods through
        // SigninFragment_ViewBinding.
        mView = inflater.inflate(R.layout.signinfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // handler is created here, before onResume calls initData, so that load results always
        // have a handler to post to.
        initHandler();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // Reloads on every resume, so points and sign-in status refresh when the user returns from
        // another screen.
        initData();
        super.onResume();
    }

    /**
     * Handler 事件的处理
     */
    private Handler handler;

    private void initHandler() {
        // Built on the thread running onViewCreated, so messages are handled on that thread's
        // looper; returning false lets the Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // Message 0 carries the "data" map from initData; clickability is restored
                    // here because a failed load turns it off.
                    case 0:
                        HashMap data = (HashMap) message.obj;
                        qiandao_btn.setClickable(true);
                        initDataView(data);
                        break;
                    // Message 1 is sent after the sign-in dialog closes: it shows the signed state
                    // at once, then requests fresh data.
                    case 1:
                        qiandao_btn.setText(yiqiandao);
                        int[]        colors = {Color.parseColor("#ffd3d3d3"), Color.parseColor("#ffd3d3d3")};
                        // All eight radii are the same 30dp value (an x and a y radius for each
                        // corner), which gives pill-shaped ends; at a density of 2, that is 60px.
                        int          ypx    = ScreenTools.instance(getContext()).dip2px(30);
                        float[]      boder  = {ypx, ypx, ypx, ypx, ypx, ypx, ypx, ypx};
                        GradientDrawable bt2Gd = AutoCreateView.CreateGradientDrawable(colors, boder);
                        qiandao_btn.setBackground(bt2Gd);
                        initData();
                        break;
                }
                return false;
            }
        });

    }

    /**
     * 初始化控件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        setTitleName("签到");
        right_text.setText("签到规则");
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setTextColor(Color.parseColor("#FFFFFF"));
        setTitleColor("#FFFFFF");
        titlebar_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Tinted white below to match the transparent bar at scroll position 0. SRC_IN keeps the
        // icon's alpha and replaces its colour.
        backDrawable = getResources().getDrawable(R.mipmap.loginregister_back);
        eventday_adapter = new SigninActivityAdapter(SigninFragment.this, eventdayData, 0);
        newwork_adapter = new SigninActivityAdapter(SigninFragment.this, newworkData, 1);
        eventday_list.setAdapter(eventday_adapter);
        newwork_list.setAdapter(newwork_adapter);
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backDrawable);
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("===", "==" + scrollY);
                TitleAlphaChange(scrollY, 200);
            }
        });
    }

    /**
     * 根据滚动距离渐变标题栏背景和文字颜色
     */
    private void TitleAlphaChange(int dy, float mHeaderHeight_px) {
        // Example with a height of 200: dy 100 gives percent 0.5 and h 127, so the background is
        // white at alpha 127 and the text is grey (128,128,128). At dy 200 or more, h clamps to
        // 255, giving an opaque white bar with black text and icon.
        float percent = Math.abs(dy) / Math.abs(mHeaderHeight_px);
        // The bound views are nulled by unbind, so a late scroll callback must not touch them.
        if (titlebar_layout != null && titlebar_back_icon != null && right_text != null && titleBar_title != null) {
            int h = (int) (255 * percent);
            if (h >= 255) {
                h = 255;
            }
            titlebar_layout.setBackgroundColor(Color.argb(h, 255, 255, 255));
            titleBar_title.setTextColor(Color.argb(255, 255 - h, 255 - h, 255 - h));
            right_text.setTextColor(Color.argb(255, 255 - h, 255 - h, 255 - h));
            backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255 - h, 255 - h, 255 - h), PorterDuff.Mode.SRC_IN));
            titlebar_back_icon.setBackground(backDrawable);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.titleBar_back)
    public void back() {
        getActivity().finish();
    }

    /**
     * This label both marks the signed state and is compared against the button text in
     * onQiandaoClick.
     */
    private String         yiqiandao = "已签到";
    private String         qiandao_info = "";
    private String         credit        = "";
    private String         price         = "";
    private int            double_status = 0;
    private String         ad_excitation_video ="";
    /**
     * 初始化数据
     */
    private void initDataView(HashMap data) {
        // "user" supplies credit1. "info" supplies the flags, texts and the "everyday"/"sprog"
        // maps. "statusInfo" sits next to them at the top level. Nothing is updated when "info" is
        // absent.
        HashMap user = (HashMap) data.get("user");
        HashMap info = (HashMap) data.get("info");
        if (info != null) {
            // String.valueOf turns a missing key into the text "null", not an empty string.
            ad_excitation_video = String.valueOf(info.get("ad_excitation_video"));
            String isSign = String.valueOf(info.get("isSign"));
            // Only "1" switches the button to the grey signed look; any other value leaves its
            // current text and background unchanged.
            if ("1".equals(isSign)) {
                qiandao_btn.setText(yiqiandao);
                int[]        colors = {Color.parseColor("#ffd3d3d3"), Color.parseColor("#ffd3d3d3")};
                int          ypx    = ScreenTools.instance(getContext()).dip2px(30);
                float[]      boder  = {ypx, ypx, ypx, ypx, ypx, ypx, ypx, ypx};
                GradientDrawable bt2Gd = AutoCreateView.CreateGradientDrawable(colors, boder);
                qiandao_btn.setBackground(bt2Gd);
            }
            qiandao_btn.setVisibility(View.VISIBLE);
            String credit1 = String.valueOf(user.get("credit1"));
            jifen_number.setText(credit1);
            credit = String.valueOf(info.get("credit"));
            price = String.valueOf(info.get("price"));

            // Html.fromHtml is used so that the <br/> splits the streak text into two lines.
            String jiandao = "你已连续签到" + info.get("isNum") + "天<br/>连续签到" + info.get("day") + "天," + "即可获得" + info.get("dayPrice") + "个" + credit;
            jiandao_info.setText(Html.fromHtml(jiandao));
            tv_wd_text.setText("我的" + credit);

            try {
                // A missing or non-numeric value throws inside the try, and double_status keeps
                // its previous value, which starts at 0.
                double_status = Integer.valueOf(String.valueOf(info.get("double_status")));
            } catch (Exception ex) {
            }
            HashMap everyday   = (HashMap) info.get("everyday");
            HashMap sprog      = (HashMap) info.get("sprog");
            ArrayList statusInfo = (ArrayList) data.get("statusInfo");
            newwork_adapter.setStatusInfo(statusInfo);
            eventday_adapter.setStatusInfo(statusInfo);

            qiandao_info = String.valueOf(info.get("info"));
            // The lists are cleared in place rather than replaced, so the adapters see the new
            // rows after notifyDataSetChanged.
            eventdayData.clear();
            // Entries are read by the string keys "1" through size, in order. This assumes
            // contiguous keys: with keys "1","2","4", the loop adds entries for "1", "2" and a
            // null for "3".
            for (int i = 1; i <= everyday.size(); i++) {
                eventdayData.add(everyday.get(String.valueOf(i)));
            }

            newworkData.clear();
            for (int i = 1; i <= sprog.size(); i++) {
                newworkData.add(sprog.get(String.valueOf(i)));
            }
            eventday_adapter.notifyDataSetChanged();
            newwork_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 签到
     */
    private SigninDialog signinDialog;
    @OnClick(R.id.qiandao_btn)
    public void onQiandaoClick() {
        // Returns early once the button shows the signed label, so a signed user cannot open the
        // dialog again.
        if (yiqiandao.equals(qiandao_btn.getText())) {
            return;
        }
        // The code continues only when ClickUtils.isFastClick returns true.
        if (!ClickUtils.isFastClick()) return;

        // Without a bound mobile number, the user is sent to bind one and the dialog is not shown.
        String mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        if (TextUtils.isEmpty(mobile)) {
            Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(getContext());
            // The JVerification binding path is taken only when verification is available and
            // PHONE_LOGIN_MODE is "1" or "2"; otherwise MyLoginMobileActivity is opened with
            // isBind true and isAllowJump false.
            if (verifyEnable && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(getContext()).getToken());
            } else {
                Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump",false);
                intent.putExtra("isBind",true);
                getActivity().startActivity(intent);
            }
            return;
        }

        // The dialog is created once and reused. Its constructor receives ad_excitation_video,
        // credit, price and double_status as they stand at the first tap, so later reloads do not
        // change an existing dialog's values.
        if (signinDialog == null) {
            signinDialog = new SigninDialog(getContext(), ad_excitation_video, R.style.dialog, credit, price,double_status, new SigninDialog.OndismissLister() {
                @Override
                public void dismiss() {
                    // initData runs here, and message 1 runs it again, so each dismissal issues
                    // two loads.
                    initData();
                    handler.sendEmptyMessage(1);
                }
            });
            signinDialog.show();
        } else if (!signinDialog.isShowing()) {
            signinDialog.show();
        }
    }

    /**
     * 获取接口数据
     */
    public void initData() {
        // Results are passed to handler instead of touching views directly, so the view updates
        // run on handler's looper.
        MessageService.getInstance(getContext()).getTaskMessage(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // A non-map "data" value causes a ClassCastException, which is swallowed; a
                // missing "data" sends nothing.
                try {
                    HashMap data = (HashMap) map.get("data");
                    if (data != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void fail(HashMap map) {
                // On failure, taps on the sign-in button are turned off until a later successful
                // load (message 0) restores clickability.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (qiandao_btn != null) {
                            qiandao_btn.setClickable(false);
                            qiandao_btn.setFocusableInTouchMode(false);
                        }
                    }
                });
            }
        }, SigninFragment.this));
    }

    /**
     * 签到规则
     */
    @OnClick(R.id.right_text_layout)
    public void guizeOnClick() {
        // qiandao_info stays empty until the first successful load, so early taps only show the
        // waiting toast.
        if (!TextUtils.isEmpty(qiandao_info)) {
            Intent intent = new Intent(getContext(),DialogActivity_qiandao.class);
            intent.putExtra("content",qiandao_info);
            startActivity(intent);
        }else{
            Toast toast = Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it checks the stored USERID and opens the login
        // screen if it is empty; the fragment itself stays in place.
        if (!hidden) {
            String uid = String.valueOf(SharedPreferencesUtils.get(getActivity(), "USERID", ""));
            if (StringUtils.isEmpty(uid)) {
                ActivityManager.getInstance().startLoginActivity(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Puts a black tint back on backDrawable before the fragment is destroyed.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backDrawable);
        super.onDestroy();
    }
}
