/*
 * Renders a list of task rows (HashMaps holding title, price, nums, num, status, type and logo) in
 * a ListView-style adapter, and drives each row's button through the task flow. getView fills a
 * row and sets its button text from statusInfo by the row's status. On click, the button's current
 * text is matched against the statusInfo entries to choose one of three actions: start the task,
 * go to where it is done, or claim its reward. Network callbacks and delayed navigation all go
 * through one Handler, whose messages update the button text, reload the signin data, open the
 * home tab or open an ad. setStatusInfo must supply the labels before rows are drawn.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.utils.module.ChanShanJiaUtil;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.myselft.signin.SigninActivity;
import com.telmefen.swrj.app.myselft.signin.SigninFragment;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninActivityAdapter extends BaseAdapter {

    /**
     * Raw list of row maps; getView casts each element to HashMap, so every element must be one,
     * while a null element skips binding entirely.
     */
    private ArrayList list = new ArrayList();
    private Context context;
    private Fragment fragment;
    private LayoutInflater mInflater;
    /**
     * Selects the server task type: 0 sends "everyday" and 1 sends "sprog" to the task calls; any
     * other value makes a click do nothing after the phone check. The ad parameters use "sprog"
     * for 1 and "everyday" otherwise.
     */
    private int TYPENUM = 0;//0 每日任务 1双旗舰任务
    /**
     * Button labels indexed by task status; getView reads the row's status index and the click
     * branches read indices 0, 1 and 2, so missing entries make get() throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> statusInfo = new ArrayList<>();
    /**
     * 0 等待中；1 进行中；2 待领取；3 已完成
     */

    public void setStatusInfo(ArrayList statusInfo) {
        // Swaps the list reference; rows already drawn keep their old button text until getView
        // runs for them again.
        this.statusInfo = statusInfo;
    }



    private Handler handler;
    private void initHandler() throws Exception {
        // Built without a Looper, so the Handler binds to the Looper of the thread that constructs
        // the adapter; task callbacks post here so their view changes run on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Button getBtn = (Button) msg.obj;
                switch (msg.what){
                    case 0:
                    case 1:
                        // Both start-task successes show the label at statusInfo index 1, so the
                        // next click on that row takes the go-do-it branch instead of starting the
                        // task again.
                        getBtn.setText(statusInfo.get(1));
                        break;
                    case 2:
                        // Reload after a successful claim: an activity host refreshes through its
                        // signinFragment field, otherwise the adapter's own fragment if it is a
                        // SigninFragment; if neither applies, nothing reloads.
                        if(context instanceof SigninActivity) {
                            ((SigninActivity) (context)).signinFragment.initData();
                        } else if (fragment instanceof SigninFragment){
                            ((SigninFragment)fragment).initData();
                        }
                        break;
                    case 1001:
                        Intent intent = new Intent(context, MainTabAcitivity.class);
                        intent.putExtra("gohome","/home");
                        // Requires the context to be an Activity, otherwise the cast throws
                        // ClassCastException.
                        Activity activity = (Activity) context;
                        activity.startActivity(intent);
                        break;
                    case 1002:
                        // arg1 carries the row position and the id sent is one-based: position 2
                        // gives id 3, serialized by Gson into the JSON string passed to
                        // openAdMedia.
                        int position = msg.arg1;
                        HashMap bParams = new HashMap();
                        bParams.put("id", position+1);
                        bParams.put("device", "android");
                        bParams.put("type", TYPENUM == 1 ? "sprog" : "everyday");
                        bParams.put("sign_type", "credit");
                        ChanShanJiaUtil.openAdMedia(context,ChanShanJiaUtil.getVideoId(context),new Gson().toJson(bParams), null);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder{
        public Button getBtn;
        public TextView workTitle;
        public TextView jifen_txt;
        public TextView jindu_txt;
        public ImageView leftLogo;

    }

    /**
     * The context comes from fragment.getContext(), so the fragment must be attached when the
     * adapter is built; exceptions from initHandler are swallowed.
     */
    public SigninActivityAdapter(Fragment fragment, ArrayList list, int TYPENUM) {
        this.list = list;
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.mInflater = LayoutInflater.from(context);
        this.TYPENUM = TYPENUM;
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder  mHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.signinactivity_layout_item, parent,false);
            mHolder = new ViewHolder();
            mHolder.leftLogo = (ImageView) convertView.findViewById(R.id.leftLogo);
            mHolder.workTitle = (TextView) convertView.findViewById(R.id.workTitle);
            mHolder.jifen_txt = (TextView) convertView.findViewById(R.id.jifen_txt);
            mHolder.jindu_txt = (TextView) convertView.findViewById(R.id.jindu_txt);
            mHolder.getBtn = (Button) convertView.findViewById(R.id.getBtn);
            convertView.setTag(mHolder);
        } else {
            mHolder= (ViewHolder)convertView.getTag();
        }
        final HashMap bean = (HashMap) list.get(position);
        if (bean != null) {
            mHolder.workTitle.setText(String.valueOf(bean.get("title")));
            mHolder.jifen_txt.setText("+"+bean.get("price"));
            // Progress shows nums over num, e.g. nums 1 and num 3 end the text with 1/3.
            mHolder.jindu_txt.setText("完成 "+bean.get("nums")+"/"+bean.get("num"));
            // status goes through String.valueOf then Integer.valueOf, so both 2 and "2" give 2,
            // while a missing or non-numeric value throws NumberFormatException; the result also
            // indexes statusInfo.
            final int status = Integer.valueOf(String.valueOf(bean.get("status")));
            final String type = String.valueOf(bean.get("type"));
            mHolder.getBtn.setText(statusInfo.get(status));
            // The logo path is appended directly to BASEURL; the default image covers loading, a
            // null model and a failed load.
            String img_url = Url.getInstance().BASEURL + bean.get("logo");
            Glide.with(context).load(img_url)
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))    //设置占位图
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                    .into(mHolder.leftLogo);

            // Only status 3 gets the gray background; statuses 0 to 2 and any other value share
            // the default shape.
            switch (status){
                case 0:
                case 1:
                case 2:
                    mHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    break;
                case 3:
                    mHolder.getBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    break;
                default:
                    mHolder.getBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    break;
            }
            // The anonymous listener needs an effectively final reference; the listener is
            // replaced on every bind, so it holds this row's position, bean and button.
            final ViewHolder finalMHolder = mHolder;
            mHolder.getBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检查是否是快速点击
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    String phone_num = UserInfoUtils.getInstance(context).getMobile();
                    // Without a bound phone number no task action runs. One-click binding is used
                    // when the SDK reports it can verify and PHONE_LOGIN_MODE is "1" or "2";
                    // otherwise a toast appears and the mobile-binding screen opens. Both paths
                    // return.
                    if (TextUtils.isEmpty(phone_num)) {
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
                        if (verifyEnable && AppApplication.USER_CONFIG != null
                                && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) ||
                                "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                            JpushLoginUtils.getInstance(context).bindPhone_jpush("",
                                    UserInfoUtils.getInstance(context).getToken());
                        } else {
                            Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                            Activity activity = (Activity) context;
                            activity.startActivity(intent);
                        }
                        return;
                    }

                    // The button text acts as the row state and is compared with the statusInfo
                    // labels in order, so if two labels are equal the earlier branch wins.
                    String txtValue = finalMHolder.getBtn.getText().toString();
                    switch (TYPENUM){
                        case 0://每日任务
                            if (txtValue.equals(statusInfo.get(0))) {
                                // Task ids are one-based: position 0 is sent as "1". Failures are
                                // ignored, and the button keeps its label.
                                MessageService.getInstance(context).workTask("everyday", String.valueOf(position + 1), new OnLoadListener<HashMap>() {
                                    @Override
                                    public void success(HashMap map) {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = finalMHolder.getBtn;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void fail(HashMap map) {
                                    }
                                });
                            } else if (txtValue.equals(statusInfo.get(1))) {
                                bean.get("");
                                // Picks the destination by type: "1", "4" and any unknown type
                                // open the home tab after 300 ms; "2" and "3" open the invite page
                                // through ActivityManager; "5" schedules an ad for this position.
                                if ("1".equals(type)) {
                                    handler.sendEmptyMessageDelayed(1001,300);
                                } else if ("2".equals(type)) {
                                    LinkedTreeMap map1 = new LinkedTreeMap();
                                    map1.put("url", "/invite");
                                    map1.put("type", "0");
                                    map1.put("label", "邀请好友");
                                    ActivityManager.getInstance().startActivity(context, map1);
                                } else if ("3".equals(type)) {
                                    LinkedTreeMap map1 = new LinkedTreeMap();
                                    map1.put("url", "/invite");
                                    map1.put("type", "0");
                                    map1.put("label", "邀请好友");
                                    ActivityManager.getInstance().startActivity(context, map1);
                                }else if ("4".equals(type)) {
                                    handler.sendEmptyMessageDelayed(1001,300);
                                } else if ("5".equals(type)) {
                                        Message msg = Message.obtain();
                                        msg.what = 1002;
                                        msg.arg1 = position;
                                        handler.sendMessageDelayed(msg,300);
                                } else {
                                    handler.sendEmptyMessageDelayed(1001,300);
                                }
                            } else if (txtValue.equals(statusInfo.get(2))) {
                                // Claims the reward; on success message 2 reloads the list, so the
                                // new statuses come from the data source rather than from this
                                // button.
                                MessageService.getInstance(context).taskDraw("everyday", String.valueOf(position + 1), new OnLoadListener<HashMap>() {
                                    @Override
                                    public void success(HashMap map) {
                                        Message msg = new Message();
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void fail(HashMap map) {
                                    }
                                });
                            }
                            break;
                        case 1://双旗舰任务
                            if (txtValue.equals(statusInfo.get(0))) {
                                // Same start call with "sprog"; message 1 sets the same index-1
                                // label as the daily flow.
                                MessageService.getInstance(context).workTask("sprog", String.valueOf(position + 1), new OnLoadListener<HashMap>() {
                                    @Override
                                    public void success(HashMap map) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = finalMHolder.getBtn;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void fail(HashMap map) {
                                    }
                                });
                            } else if (txtValue.equals(statusInfo.get(2))) {
                                MessageService.getInstance(context).taskDraw("sprog", String.valueOf(position + 1), new OnLoadListener<HashMap>() {
                                    @Override
                                    public void success(HashMap map) {
                                        Message msg = new Message();
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void fail(HashMap map) {
                                    }
                                });
                            } else if (txtValue.equals(statusInfo.get(1))) {
                                // In this flow "5" plays an ad, "2" opens the invite page and any
                                // other type goes home after 300 ms.
                                if ("5".equals(type)) {
                                    Message msg = Message.obtain();
                                    msg.what = 1002;
                                    msg.arg1 = position;
                                    handler.sendMessageDelayed(msg,300);
                                } else if ("2".equals(type)) {
                                    LinkedTreeMap map = new LinkedTreeMap();
                                    map.put("url", "/invite");
                                    map.put("type", "0");
                                    map.put("label", "邀请好友");
                                    ActivityManager.getInstance().startActivity(context, map);
                                } else {
                                    handler.sendEmptyMessageDelayed(1001,300);
                                }
                            }
                            break;
                    }
                }
            });
        }
        return convertView;
    }

}
