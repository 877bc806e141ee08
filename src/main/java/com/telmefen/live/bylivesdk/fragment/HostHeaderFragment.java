/*
 * Shows a bottom dialog with a host's avatar, nickname, counts and a follow button, opened with a
 * host id under "stream_id" and a follow flag under "isFans". onCreate reads both arguments and
 * starts the profile request, whose "data" map comes back as message 0 to the handler; the handler
 * copies it into LiveConstant's static fields and then into the views. The follow button calls
 * csSetFans, whose success sets isFans and sends message 2 to redraw the button, while an EventBus
 * Message (1945 follow, 1944 unfollow) is posted at once for other subscribers. The report row
 * closes this dialog and opens a ReportFragment.
 */
package com.telmefen.live.bylivesdk.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.CustomLiveCenterActivity;
import com.telmefen.live.bylivesdk.lvb.base.LiveConstant;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Module : Module : 直播
 * Description : 主播信息页。
 */
public class HostHeaderFragment extends DialogFragment implements View.OnClickListener {
    private final static String TAG = HostHeaderFragment.class.getSimpleName();
    private ImageView user_logo;
    private TextView tv_host_nickname;
    public LinearLayout ll_host_gohome;
    public LinearLayout ll_host_jubao;
    public TextView tv_cs_care;
    private Handler handler;
    /**
     * Created once in onCreateView and kept across view recreations, so isVisible can tell whether
     * the report dialog is already open.
     */
    private ReportFragment reportFragment;//举报
    /**
     * Follow state where "1" means following; any other value, including null when the argument is
     * absent, is shown as not following by bindData and the click listener.
     */
    private String isFans = "";
    /**
     * Holds the host's id; LivePlayerFragment passes the room's uid under this key, and it drives
     * the profile request, follow requests and the center page.
     */
    private String stream_id = "";

    public HostHeaderFragment() {
        // Required empty public constructor
    }

    /**
     * Process Handler
     */
    private void initHandler() throws Exception {
        // Created without a Looper argument, so it runs on the looper of the thread calling
        // onCreate, the main thread; the network callbacks reach the views only through it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // The host profile map from getHostInfo; each value is stored in
                        // LiveConstant's static fields, where it stays after this dialog closes,
                        // before the views are filled from those fields.
                        HashMap hashMap = (HashMap) msg.obj;
                        LiveConstant.HOSThEADURL_CS = (String) hashMap.get("avatar");
                        LiveConstant.NICKNAME_CS = (String) hashMap.get("nickname");
                        LiveConstant.INTIMATEVALUE_CS = (String) hashMap.get("intimateValue");
                        LiveConstant.FANSNUM_CS = (String) hashMap.get("fansNum");
                        LiveConstant.VIDEONUM_CS = (String) hashMap.get("videoNum");
                        // Each view is set only for a non-empty value, so a missing field keeps
                        // the layout's text; the avatar also needs an attached activity for Glide
                        // and uses the rounded options1 built in onCreate.
                        if (!TextUtils.isEmpty(LiveConstant.HOSThEADURL_CS) && getActivity() != null) {
                            Glide.with(getActivity()).load(LiveConstant.HOSThEADURL_CS).apply(options1).error(R.mipmap.host_header_def).fallback(R.mipmap.host_header_def).into(user_logo);
                        }
                        if (!TextUtils.isEmpty(LiveConstant.NICKNAME_CS)) {
                            tv_host_nickname.setText(LiveConstant.NICKNAME_CS);
                        }
                        if (!TextUtils.isEmpty(LiveConstant.INTIMATEVALUE_CS)) {
                            tv_qinmi_num.setText(LiveConstant.INTIMATEVALUE_CS);
                        }
                        if (!TextUtils.isEmpty(LiveConstant.FANSNUM_CS)) {
                            tv_fansnum.setText(LiveConstant.FANSNUM_CS);
                        }
                        if (!TextUtils.isEmpty(LiveConstant.VIDEONUM_CS)) {
                            tv_videosnum.setText(LiveConstant.VIDEONUM_CS);
                        }
                        break;
                    }
                    // Redraws the follow button from the isFans field, not from msg.obj: "1" gives
                    // the grey followed style, anything else the red follow style.
                    case 2: {
                        // 关注
                        if (isFans.equals("1")) {
                            tv_cs_care.setText("已关注");
                            tv_cs_care.setBackgroundResource(R.drawable.grey_bg_11);
                        } else {
                            tv_cs_care.setText("关注");
                            tv_cs_care.setBackgroundResource(R.drawable.red_bg_11);
                        }
                        break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style with the room_setting_dlg theme; DialogFragment needs setStyle before the
        // dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.room_setting_dlg);
        try {
            initHandler();
        } catch (Exception e) {

        }
        // Reads the host id and follow flag from the arguments bundle; getHostInfo starts right
        // after with this id.
        stream_id = getArguments().getString("stream_id");
        isFans = getArguments().getString("isFans");
        //获取主播信息
        getHostInfo(stream_id);
        // Avatar options: a 60dp corner radius converted to pixels (180px at density 3),
        // resource-level disk caching with memory caching kept on, then a
        // CenterCropRoundCornerTransform of the same radius.
        RoundedCorners roundedCorners1 = new RoundedCorners(ScreenTools.instance(getActivity()).dip2px(60));
        options1 = RequestOptions.bitmapTransform(roundedCorners1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        options1 = options1.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getActivity()).dip2px(60)));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom, full screen width and half the screen height, for
        // example 1080x960 pixels on a 1080x1920 screen.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //获取屏幕宽高
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        if (getDialog() != null) {
            //设置窗口的宽高
            window.setLayout(width, height / 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hostheader, container, false);
        user_logo = view.findViewById(R.id.user_logo);
        tv_host_nickname = view.findViewById(R.id.tv_host_nickname);
        tv_fansnum = view.findViewById(R.id.tv_fansnum);
        tv_qinmi_num = view.findViewById(R.id.tv_qinmi_num);
        tv_videosnum = view.findViewById(R.id.tv_videosnum);
        ll_host_jubao = view.findViewById(R.id.ll_host_jubao);
        ll_host_gohome = view.findViewById(R.id.ll_host_gohome);
        tv_cs_care = view.findViewById(R.id.tv_cs_care);
        if (reportFragment == null) {
            reportFragment = new ReportFragment();
        }

        // Runs after the view lookups because it writes to tv_cs_care.
        bindData();
        initListener();
        return view;
    }

    private void bindData() {
        // Initial follow state from the argument, by the same rule as handler case 2 plus an empty
        // check.
        if (!StringUtils.isEmpty(isFans) && isFans.equals("1")) {
            tv_cs_care.setText("已关注");
            tv_cs_care.setBackgroundResource(R.drawable.grey_bg_11);
        } else {
            tv_cs_care.setText("关注");
            tv_cs_care.setBackgroundResource(R.drawable.red_bg_11);
        }
    }

    private void initListener() {
        ll_host_gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入个人中心
                Intent intent = new Intent(getActivity(), CustomLiveCenterActivity.class);
                intent.putExtra("uid", stream_id);
                startActivity(intent);
            }
        });

        ll_host_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is closed first; the report dialog is then shown through the same
                // FragmentManager, or dismissed when it is already visible.
                HostHeaderFragment.this.dismissAllowingStateLoss();
                if (!reportFragment.isVisible()) {
                    reportFragment.show(getFragmentManager(), "push_trouble_shooting_fragment");
                } else {
                    try {
                        reportFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        tv_cs_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the opposite of the current state, "0" when following and "1"
                // otherwise. The EventBus message is posted right away, before the server answers,
                // while isFans itself changes only in csSetFans' success.
                if (!StringUtils.isEmpty(isFans) && isFans.equals("1")) {
                    // 取消关注
                    csSetFans(stream_id, "0");
                    Message message = new Message();
                    message.what = 1944;
                    message.obj = "0";
                    EventBus.getDefault().post(message);
                } else {
                    csSetFans(stream_id, "1");
                    Message message = new Message();
                    message.what = 1945;
                    message.obj = "1";
                    EventBus.getDefault().post(message);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 获取主播信息
     */
    private void getHostInfo(String uid) {
        LiveCustomService.getInstance(getActivity()).getHostInfoCs(uid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap message) {
                // Only the "data" map is forwarded; a missing map or a failed request sends
                // nothing, so the views keep their layout defaults.
                HashMap hashMap = (HashMap) message.get("data");
                if (hashMap != null) {
                    Message message1 = new Message();
                    message1.what = 0;
                    message1.obj = hashMap;
                    handler.sendMessage(message1);
                }
            }

            @Override
            public void fail(HashMap message) {

            }
        });
    }

    /**
     * 关注/取消关注
     */
    private void csSetFans(String host_uid, String type) {
        LiveCustomService.getInstance(getActivity()).CsSetFans(host_uid, type, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap message) {
                // isFans is set from the requested type, not read from the reply, e.g. type "1"
                // sets "1"; message 2 then redraws the button. On failure isFans and the button
                // stay as they were.
                if ("1".equals(type)) {
                    isFans = "1";
                } else {
                    isFans = "0";
                }
                Message message1 = new Message();
                message1.what = 2;
                message1.obj = isFans;
                handler.sendMessage(message1);
            }

            @Override
            public void fail(HashMap message) {

            }
        });
    }

    public TextView tv_fansnum;
    public TextView tv_qinmi_num;
    public TextView tv_videosnum;

    /**
     * Glide options for the avatar, built in onCreate and applied by handler case 0.
     */
    RequestOptions options1;//定义配置类
}
