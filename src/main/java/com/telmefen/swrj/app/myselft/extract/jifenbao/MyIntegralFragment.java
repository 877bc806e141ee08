/*
 * Shows the points page: the user's balance, a daily sign-in card and two task lists, and sends
 * task actions to the server. onViewCreated sets up the header link and builds two list adapters
 * that start empty. onResume calls requestData, whose result fills the header, the sign-in card,
 * statusInfoList and both lists on the main thread through handler. Each row's button looks up its
 * label in statusInfoList and, by that label's index, accepts the task, starts doing it or claims
 * its reward. A successful accept or claim, and closing the sign-in dialog, reload the whole page
 * instead of editing rows in place.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.base.utils.module.ChanShanJiaUtil;
import com.telmefen.swrj.app.myselft.signin.SigninDialog;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description:我的积分
 */
public class MyIntegralFragment extends BaseFragment {

    /**
     * Created on the first tap of tv_clock and then kept. Its constructor receives ruleTitle,
     * price, double_status and ad_excitation_video as they are at that moment, so later reloads do
     * not reach a dialog already built.
     */
    private SigninDialog signinDialog;
    /**
     * Rules text from the last load. The rules tap opens the rules page only when this is
     * non-empty; before any load it is null, which TextUtils.isEmpty treats as empty.
     */
    private String creditinfo;
    /**
     * Name the server gives to the points unit. It is replaced by info.credit on each successful
     * load and used in the title, the rules label and the exchange-rate sentence.
     */
    private String ruleTitle = "积分";
    /**
     * Base sign-in reward as text, set from info.price on each load and handed to the sign-in
     * dialog.
     */
    private String price = "0";
    /**
     * Parsed from info.double_status; if parsing fails the previous value stays, which is 0 at
     * first.
     */
    private int double_status = 0;
    /**
     * Passed to the sign-in dialog and to openAdMedia for type 5 tasks; the empty start value is
     * replaced once a load succeeds.
     */
    private String ad_excitation_video = "";
    /**
     * Adapter of rvRecyclerview1; its rows send everyday as their task group.
     */
    private MyCommonAdapter<HashMap> myCommonAdapter1;
    /**
     * Adapter of rvRecyclerview2; its rows send sprog as their task group.
     */
    private MyCommonAdapter<HashMap> myCommonAdapter2;
    /**
     * Status labels from data.statusInfo, indexed by a task's status number. A label's index also
     * picks the action its button runs: 0 accepts, 1 goes to the task, 2 claims. It stays null
     * until the first successful load, which sets it before either list gets rows, so row binding
     * does not run while it is unset.
     */
    private ArrayList statusInfoList;
    /**
     * Created in initView on the main thread; network callbacks post through it so view updates
     * run there.
     */
    private Handler handler;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_top_rule)
    TextView tvTopRule;
    @BindView(R.id.tv_top_des)
    TextView tvTopDes;
    @BindView(R.id.riv_sign_img)
    RoundImageView rivSignImg;
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.tv_sign_des)
    TextView tvSignDes;
    @BindView(R.id.tv_sign_price)
    TextView tvSignPrice;
    @BindView(R.id.iv_sign_state_img)
    ImageView ivSignStateImg;
    @BindView(R.id.tv_sign_state)
    TextView tvSignState;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.rl_sign_layout)
    RelativeLayout rlSignLayout;
    @BindView(R.id.rv_recyclerview1)
    RecyclerView rvRecyclerview1;
    @BindView(R.id.rv_recyclerview2)
    RecyclerView rvRecyclerview2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's XML layout params are not resolved
        // against container. ButterKnife then fills the @BindView fields and wires onViewClicked.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_integral_v3, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates handler and dealData creates both adapters. Both must exist before
        // requestData runs, because it posts to handler and fills the adapters; Android calls
        // onViewCreated before onResume, so this order holds.
        initView();
        dealData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning from the record, rules, exchange or task screens
        // shows fresh counts.
        requestData();
    }


    private void initView() {
        rightText.setText("明细");
        // The header's right-side text becomes a link to the points record screen.
        rightText.setTextColor(Color.parseColor("#666666"));
        rightTextLayout.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MyIntegralRecordActivity.class);
            startActivity(intent);
        });
        // Handler() binds to the looper of the calling thread; this runs inside onViewCreated, so
        // posts land on the main thread.
        handler = new Handler();
    }

    private void dealData() {
        // Both lists start empty; rows appear only after requestData passes real data through
        // setData. The two row binders differ only in the group name they send and in how they
        // pass the logo to Glide.
        ArrayList<HashMap> everydayList = new ArrayList<>();
        ArrayList<HashMap> sprogList = new ArrayList<>();

        myCommonAdapter1 = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_integral_v3_layout, everydayList, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                try {
                    // The divider above a row is hidden for the first row only.
                    if (position == 0) {
                        holder.getView(R.id.v_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.tv_title, String.valueOf(hashMap.get("title")));
                    // Shows nums over num: nums 1 and num 3 give 完成 (1/3). A missing key prints as
                    // null.
                    holder.setText(R.id.tv_des, "完成 (" + hashMap.get("nums") + "/" + hashMap.get("num") + ")");
                    String type = String.valueOf(hashMap.get("type"));
                    // status is a number in text form that indexes statusInfoList: with statusInfo
                    // [A, B, C] and status 2 the button reads C. A non-numeric status or an index
                    // past the list end throws, and the catch below leaves the rest of the row
                    // unbound.
                    Integer statusInt = Integer.valueOf(String.valueOf(hashMap.get("status")));
                    String status = String.valueOf(statusInfoList.get(statusInt));
                    // Only the 已完成 label gets the gray outline; every other label gets the red
                    // one.
                    if ("已完成".equals(status)) {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#BCBCBC"));
                        ((TextView) holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_gray_line);
                    } else {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#D92121"));
                        ((TextView) holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_red_line);
                    }
                    holder.setText(R.id.tv_state, status);
                    holder.setText(R.id.tv_integral_price, "+" + hashMap.get("price"));
                    // String.valueOf turns a missing logo into the text null, which has no http
                    // and so takes the second branch, joined to BASEURL. A value containing http
                    // is loaded as given; anything else is treated as a path under BASEURL. The
                    // image is fetched at 200 by 200, cached on disk but not in memory, with
                    // integral_sign_img shown on error or a null model.
                    String logo = String.valueOf(hashMap.get("logo"));
                    if (!TextUtils.isEmpty(logo) && logo.contains("http")) {
                        Glide.with(getContext())
                                .load(String.valueOf(hashMap.get("logo")))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(true)
                                .error(R.mipmap.integral_sign_img)
                                .fallback(R.mipmap.integral_sign_img)
                                .override(200, 200)
                                .into(((RoundImageView) holder.getView(R.id.riv_img)));
                    } else {
                        Glide.with(getContext())
                                .load(Url.getInstance().BASEURL + hashMap.get("logo"))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(true)
                                .error(R.mipmap.integral_sign_img)
                                .fallback(R.mipmap.integral_sign_img)
                                .override(200, 200)
                                .into(((RoundImageView) holder.getView(R.id.riv_img)));
                    }

                    // The listener captures status, type and position from this bind. The next
                    // notifyDataSetChanged rebinds the row and replaces the listener with one
                    // holding the new values.
                    holder.getView(R.id.tv_state).setOnClickListener(v -> {
                        // The action runs only when ClickUtils.isFastClick returns true; otherwise
                        // the tap is dropped.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }

                        // Finds the first index whose label equals this row's label, which is the
                        // row's own status number unless statusInfo repeats a label. A match at
                        // index 3 or above runs nothing.
                        for (int i = 0; i < statusInfoList.size(); i++) {
                            if (statusInfoList.get(i).equals(status)) {
                                if (i == 0) {
                                    // Task ids sent to the server are 1-based positions: the
                                    // second row sends 2, matching the keys 1, 2, 3 that
                                    // requestData reads.
                                    requestGetTask("everyday", String.valueOf(position + 1));

                                } else if (i == 1) {
                                    // type decides where goDoTask sends the user; position + 1 is
                                    // only used for type 5.
                                    goDoTask("everyday", position + 1, type);

                                } else if (i == 2) {
                                    requestGetReward("everyday", String.valueOf(position + 1));
                                }
                                break;
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvRecyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize lets RecyclerView skip relaying itself out when only adapter contents
        // change. Nested scrolling is turned off so this list does not join nested scrolling with
        // an enclosing scrolling view.
        rvRecyclerview1.setHasFixedSize(true);
        rvRecyclerview1.setNestedScrollingEnabled(false);
        rvRecyclerview1.setAdapter(myCommonAdapter1);

        // Same binding as the first adapter, except that actions carry the group sprog and the
        // logo is loaded from the already converted logo text.
        myCommonAdapter2 = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_integral_v3_layout, sprogList, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                try {
                    if (position == 0) {
                        holder.getView(R.id.v_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.tv_title, String.valueOf(hashMap.get("title")));
                    holder.setText(R.id.tv_des, "完成 (" + hashMap.get("nums") + "/" + hashMap.get("num") + ")");
                    String type = String.valueOf(hashMap.get("type"));
                    // Same lookup as the everyday list: a bad status index throws into the catch
                    // below and the row stays partly bound.
                    Integer statusInt = Integer.valueOf(String.valueOf(hashMap.get("status")));
                    String status = String.valueOf(statusInfoList.get(statusInt));
                    if ("已完成".equals(status)) {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#BCBCBC"));
                        ((TextView) holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_gray_line);
                    } else {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#D92121"));
                        ((TextView) holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_red_line);
                    }
                    holder.setText(R.id.tv_state, status);
                    holder.setText(R.id.tv_integral_price, "+" + hashMap.get("price"));

                    String logo = String.valueOf(hashMap.get("logo"));
                    if (!TextUtils.isEmpty(logo) && logo.contains("http")) {
                        Glide.with(getContext())
                                .load(logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(true)
                                .error(R.mipmap.integral_sign_img)
                                .fallback(R.mipmap.integral_sign_img)
                                .override(200, 200)
                                .into(((RoundImageView) holder.getView(R.id.riv_img)));
                    } else {
                        Glide.with(getContext())
                                .load(Url.getInstance().BASEURL + logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(true)
                                .error(R.mipmap.integral_sign_img)
                                .fallback(R.mipmap.integral_sign_img)
                                .override(200, 200)
                                .into(((RoundImageView) holder.getView(R.id.riv_img)));
                    }

                    // Same dispatch as the everyday rows with sprog as the group: index 0 accepts,
                    // 1 goes to the task, 2 claims, each with the 1-based position as the id.
                    holder.getView(R.id.tv_state).setOnClickListener(v -> {
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        for (int i = 0; i < statusInfoList.size(); i++) {
                            if (statusInfoList.get(i).equals(status)) {
                                if (i == 0) {
                                    requestGetTask("sprog", String.valueOf(position + 1));

                                } else if (i == 1) {
                                    goDoTask("sprog", position + 1, type);

                                } else if (i == 2) {
                                    requestGetReward("sprog", String.valueOf(position + 1));
                                }
                                break;
                            }
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Same list setup as rvRecyclerview1.
        rvRecyclerview2.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview2.setHasFixedSize(true);
        rvRecyclerview2.setNestedScrollingEnabled(false);
        rvRecyclerview2.setAdapter(myCommonAdapter2);

    }

    /**
     * 去做任务
     */
    private void goDoTask(String from, int id, String type) {
        // Routes by the task's type text. Types 1 to 4 and any unknown type close the hosting
        // activity; type 5 keeps it open and shows an ad instead.
        if ("1".equals(type)) {
            // Opens the main tab screen with gohome set to /home, then closes the current
            // activity.
            Intent intent = new Intent(getContext(), MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            startActivity(intent);
            getActivity().finish();

        } else if ("2".equals(type)) {
            // Types 2 and 3 open the same /invite route, labelled 邀请好友, through ActivityManager.
            LinkedTreeMap linked = new LinkedTreeMap();
            linked.put("url", "/invite");
            linked.put("type", "0");
            linked.put("label", "邀请好友");
            ActivityManager.getInstance().startActivity(getContext(), linked);
            getActivity().finish();

        } else if ("3".equals(type)) {
            LinkedTreeMap linked = new LinkedTreeMap();
            linked.put("url", "/invite");
            linked.put("type", "0");
            linked.put("label", "邀请好友");
            ActivityManager.getInstance().startActivity(getContext(), linked);
            getActivity().finish();

        } else if ("4".equals(type)) {
            // Type 4 only closes the activity, the same as an unknown type below.
            getActivity().finish();

        } else if ("5".equals(type)) {
            // The extra sent with the ad is JSON of id, device, group and sign_type. For id 2 from
            // the everyday list it holds id 2, device android, type everyday and sign_type point;
            // key order follows HashMap and is not fixed.
            HashMap mediaExtra = new HashMap();
            mediaExtra.put("id", id);
            mediaExtra.put("device", "android");
            mediaExtra.put("type", from);
            mediaExtra.put("sign_type", "point");
            // Uses ad_excitation_video from the last successful load, which is empty before one.
            // The current activity stays open, so onResume reloads the page when it shows again.
            ChanShanJiaUtil.openAdMedia(getContext(), ad_excitation_video, new Gson().toJson(mediaExtra), null);

        } else {
            getActivity().finish();
        }
    }

    /**
     * 领取任务
     */
    private void requestGetTask(String type, String id) {
        // Asks the server to accept task id of the given group. The reply's code is compared as
        // text against 0; only a match triggers a full reload.
        MessageService.getInstance(getContext()).workTask(type, id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // Posting through handler puts the reload on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String code = String.valueOf(msg.get("code"));
                                if ("0".equals(code)) {
                                    requestData();
                                }
                            }
                        });
                    }

                    // A failure leaves the screen as it is; the row keeps its label and can be
                    // tapped again.
                    @Override
                    public void fail(HashMap map) {

                    }
                }
                , this));
    }

    /**
     * 领取奖励
     */
    private void requestGetReward(String type, String id) {
        // Claims the reward for task id of the group, with the same flow as requestGetTask: code 0
        // reloads, anything else is ignored.
        MessageService.getInstance(getContext()).taskDraw(type, id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String code = String.valueOf(msg.get("code"));
                                if ("0".equals(code)) {
                                    requestData();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }
                , this));
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // Fetches the whole points page and redraws it on the main thread. It is called on each
        // resume, after a successful accept or claim, and when the sign-in dialog closes. An
        // exception in the success path is caught and printed, which stops the redraw at that
        // point and leaves the remaining views as they were.
        MySelfService.getInstance(getContext()).getIntegralInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The sign-in card is shown on any success, even one with no
                                    // data, and hidden again on failure.
                                    rlSignLayout.setVisibility(View.VISIBLE);

                                    HashMap data = (HashMap) msg.get("data");
                                    if (null != data) {
                                        HashMap user = (HashMap) data.get("user");
                                        HashMap info = (HashMap) data.get("info");

                                        ruleTitle = String.valueOf(info.get("credit"));

                                        // The unit name is cached under titleInfo as JSON with one
                                        // key, credit1, holding ruleTitle.
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("credit1", ruleTitle);
                                        SharedPreferencesUtils.put(getContext(), "titleInfo", new Gson().toJson(hashMap));

                                        // The rules link reads the unit name followed by 规则.
                                        setTitleName(ruleTitle);
                                        tvTopRule.setText(ruleTitle + "规则");
                                        // statusInfoList is replaced before the lists get new
                                        // rows, because row binding indexes it.
                                        statusInfoList = (ArrayList) data.get("statusInfo");
                                        if (null != user && user.size() > 0) {
                                            // The balance comes from user.credit1; a missing or
                                            // empty user leaves the old balance on screen.
                                            tvTopPrice.setText(String.valueOf(user.get("credit1")));
                                        }

                                        if (null != info && info.size() > 0) {
                                            ad_excitation_video = String.valueOf(info.get("ad_excitation_video"));
                                            try {
                                                double_status = Integer.valueOf(String.valueOf(info.get("double_status")));
                                            } catch (Exception e) {

                                            }
                                            String isSign = String.valueOf(info.get("isSign"));
                                            String isNum = String.valueOf(info.get("isNum"));
                                            price = String.valueOf(info.get("price"));
                                            String day = String.valueOf(info.get("day"));
                                            String dayPrice = String.valueOf(info.get("dayPrice"));
                                            // isNum is the streak count shown on the card; it also
                                            // decides the reward shown below.
                                            tvSignState.setText("连续签到" + isNum + "天");
                                            try {
                                                // The reward shown is price, plus dayPrice once the
                                                // streak reaches day. With price 10, dayPrice 5 and
                                                // day 7, isNum 7 shows +15 and isNum 3 shows +10.
                                                // String.valueOf turns missing keys into the text
                                                // null, which passes the emptiness test but fails
                                                // parseInt, so the catch shows +price.
                                                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(dayPrice) && !TextUtils.isEmpty(day)) {
                                                    int isNumInt = Integer.parseInt(isNum);
                                                    int priceInt = Integer.parseInt(price);
                                                    int dayInt = Integer.parseInt(day);
                                                    int dayPriceInt = Integer.parseInt(dayPrice);
                                                    if (isNumInt >= dayInt) {
                                                        tvSignPrice.setText("+" + (String.valueOf(priceInt + dayPriceInt)));
                                                    } else {
                                                        tvSignPrice.setText("+" + price);
                                                    }
                                                } else {
                                                    tvSignPrice.setText("+" + price);
                                                }
                                            } catch (Exception e) {
                                                tvSignPrice.setText("+" + price);
                                                e.printStackTrace();
                                            }

                                            // isSign 0 means not yet signed: the card is clickable
                                            // and tv_clock, which opens the sign-in dialog, is
                                            // shown. Any other value, including a missing key,
                                            // shows the done state with the streak and hides
                                            // tv_clock.
                                            if ("0".equals(isSign)) {
                                                rlSignLayout.setClickable(true);
                                                tvSignDes.setText("开始每日签到");
                                                ivSignStateImg.setVisibility(View.GONE);
                                                tvSignState.setVisibility(View.GONE);
                                                tvClock.setVisibility(View.VISIBLE);
                                            } else {
                                                rlSignLayout.setClickable(false);
                                                tvSignDes.setText("完成今日签到");
                                                ivSignStateImg.setVisibility(View.VISIBLE);
                                                tvSignState.setVisibility(View.VISIBLE);
                                                tvClock.setVisibility(View.GONE);
                                            }
                                            creditinfo = String.valueOf(info.get("creditinfo"));
                                            String mn = String.valueOf(info.get("mn"));
                                            String attorn = String.valueOf(info.get("attorn"));
                                            // Exchange sentence: attorn 100 and mn 500 read 100,
                                            // unit, =1元，最小兑换, unit, 为500个, unit.
                                            tvTopDes.setText(attorn + ruleTitle + "=1元，最小兑换" + ruleTitle + "为" + mn + "个" + ruleTitle);

                                            // everyday and sprog are maps keyed by 1-based
                                            // position text. Items are read in order 1 to size, so
                                            // a map of size 3 yields keys 1, 2, 3, and a missing
                                            // key adds a null entry.
                                            HashMap everyday = (HashMap) info.get("everyday");
                                            HashMap sprog = (HashMap) info.get("sprog");

                                            ArrayList<HashMap> everydayList = new ArrayList<>();
                                            ArrayList<HashMap> sprogList = new ArrayList<>();

                                            // A missing or empty group leaves that list's previous
                                            // rows on screen instead of clearing them.
                                            if (null != everyday && everyday.size() > 0) {
                                                everydayList.clear();
                                                for (int i = 0; i < everyday.size(); i++) {
                                                    HashMap everydayItem = (HashMap) everyday.get(String.valueOf(i + 1));
                                                    everydayList.add(everydayItem);
                                                }
                                                // setData swaps in the new list and
                                                // notifyDataSetChanged rebinds the rows, which also
                                                // rebuilds each button's captured status.
                                                myCommonAdapter1.setData(everydayList);
                                                myCommonAdapter1.notifyDataSetChanged();
                                            }

                                            if (null != sprog && sprog.size() > 0) {
                                                sprogList.clear();
                                                for (int i = 0; i < sprog.size(); i++) {
                                                    HashMap sprogItem = (HashMap) sprog.get(String.valueOf(i + 1));
                                                    sprogList.add(sprogItem);
                                                }
                                                myCommonAdapter2.setData(sprogList);
                                                myCommonAdapter2.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap map) {
                        // Hides the sign-in card on failure; the null check covers a callback
                        // arriving while the bound views are not set.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (rlSignLayout != null) {
                                    rlSignLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                , this));
    }

    /**
     * rl_sign_layout is among the bound ids but has no case below, so its taps end in default and
     * do nothing.
     */
    @OnClick({R.id.tv_top_rule, R.id.tv_top_exchange, R.id.rl_sign_layout, R.id.tv_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_clock:
                // Each case goes on only when ClickUtils.isFastClick returns true.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // The dialog is built once; later taps reshow the same instance if it is not
                // already showing, still holding the values it was built with.
                if (signinDialog == null) {
                    signinDialog = new SigninDialog(getContext(), ad_excitation_video, R.style.dialog, ruleTitle, price, double_status, new SigninDialog.OndismissLister() {
                        @Override
                        public void dismiss() {
                            // Closing the dialog reloads the page so the new sign-in state and
                            // balance appear.
                            requestData();
                            handler.sendEmptyMessage(1);
                        }
                    });
                    signinDialog.show();

                } else {
                    if (!signinDialog.isShowing()) {
                        signinDialog.show();
                    }
                }
                break;

            case R.id.tv_top_rule:

                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // With rules loaded, this opens the rules screen with the rules text and the
                // current unit name.
                if (!TextUtils.isEmpty(creditinfo)) {
                    Intent intent = new Intent(getContext(), MyIntegralRulesActivity.class);
                    intent.putExtra("rules", creditinfo);
                    intent.putExtra("title", ruleTitle);
                    startActivity(intent);
                    break;
                }
                // without rules, falls through to the exchange handling

            case R.id.tv_top_exchange:

                // After the fall-through from the rules case this calls isFastClick a second time
                // for the same tap, and the exchange page opens only if that call also returns
                // true.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // Opens route /mall/myPoints, labelled 积分兑换, through ActivityManager.
                LinkedTreeMap linked = new LinkedTreeMap();
                linked.put("url", "/mall/myPoints");
                linked.put("label", "积分兑换");
                ActivityManager.getInstance().startActivity(getContext(), linked);
                break;

            default:
                break;
        }
    }
}
