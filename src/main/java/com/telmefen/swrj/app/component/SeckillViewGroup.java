/*
 * Builds a flash-sale section whose three slot tabs, two countdown timers and product grid follow
 * the hour of the day. updateView must be called first: it creates the message handler, reads the
 * style and margins from its config map, builds the countdowns, and starts a 5-second loop on
 * mHandler. Each loop tick relabels the tabs by the current hour, sets hour_type and rotates the
 * highlighted tab. Each tab selection turns hour_type into a slot code through tabSlot and passes
 * it to refreshSeckilldata, which uses a list cached in SharedPreferences or fetches one with
 * getSeckillData. Both paths hand the list to handler, which rebuilds listDatas for the grid
 * adapter, and attaching to or detaching from the window restarts or stops the loop.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SeckillViewGroupAdapter;
import com.telmefen.swrj.app.base.NoSrollGridView;
import com.telmefen.swrj.app.base.utils.TimerUtils;
import com.telmefen.swrj.app.component.model.GridViewModel2;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.home.LimitedTimeActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Every constructor inflates seckillviewgroup_layout into this group, but no view is looked up and
 * no loop runs until updateView is called. Style "2" drives the first set of tab fields and style
 * "3" the second set.
 */
@SuppressLint("AppCompatCustomView")
public class SeckillViewGroup extends BaseVewLinearlayout implements View.OnClickListener {

    /**
     * The context given to the constructor, used for resources, dp conversion, preferences and
     * starting LimitedTimeActivity.
     */
    private Context context;
    /**
     * Countdown view added to ll_seckill_counttimer; tv6 is its twin in ll_seckill_counttimer2.
     */
    private TextView tv5;
    /**
     * Milliseconds from now until the next slot hour, from getDisTime. It is set before the timers
     * are built and reassigned on every loop tick.
     */
    private Long disTime;
    private TextView tv6;
    private SeckillViewGroupAdapter gridViewAdapter;
    /**
     * Passed to the adapter's constructor; the handler clears and refills this same instance and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<GridViewModel2.GridMode> listDatas = new ArrayList<>();
    private NoSrollGridView myselft_tools_gridview;
    /**
     * In dp, converted with dip2px for the left and right padding of tv5.
     */
    private int padding = 5; //间距
    /**
     * In dp, converted with dip2px for the text size of both timers.
     */
    private int textSize = 12; //倒计时文字大小
    /**
     * Tab containers and labels highlighted by choseLLTime1 to choseLLTime3, the methods the loop
     * uses for style "2".
     */
    private LinearLayout ll_time1_seckill;
    private LinearLayout ll_time2_seckill;
    private LinearLayout ll_time3_seckill;
    private TextView tv_time1_seckill;
    private TextView tv_time1_seckilldes;
    private TextView tv_time2_seckill;
    private TextView tv_time2_seckilldes;
    private TextView tv_time3_seckill;
    private TextView tv_time3_seckilldes;
    /**
     * Second tab set, highlighted by choseLL2Time1 to choseLL2Time3, the methods the loop uses for
     * style "3".
     */
    private LinearLayout ll_time1_seckill2;
    private LinearLayout ll_time2_seckill2;
    private LinearLayout ll_time3_seckill2;
    private TextView tv_time1_seckill2;
    private TextView tv_time1_seckilldes2;
    private TextView tv_time2_seckill2;
    private TextView tv_time2_seckilldes2;
    private TextView tv_time3_seckill2;
    private TextView tv_time3_seckilldes2;
    /**
     * Raw item maps from the last message handled with what 0, kept alongside listDatas.
     */
    private ArrayList list = new ArrayList<>();
    private String hour_type = "7";//7,8,9.10.11.分别对应 10,12,15,20,24点;
    /**
     * Tick counter for the loop, incremented before each pass, so the first pass (i = 1) selects
     * the first tab, i = 2 the second and i = 3 the third, then it wraps through i % 3. It is not
     * reset when updateView runs again.
     */
    private int i = 0;
    private RelativeLayout rl_nodata_bg;
    /**
     * Created by initHandler on the thread that calls updateView, which must have a Looper. Data
     * from both the cache and the service reaches the views only through this handler.
     */
    private Handler handler;
    /**
     * Drives the 5-second tab loop and is separate from handler.
     */
    private Handler mHandler = new Handler();
    /**
     * The loop posted on mHandler, kept so it can be removed before a new one is posted and on
     * detach.
     */
    private Runnable mRunnable;

    /**
     * Stores the context and inflates the layout with this group as parent, so the layout's views
     * become its children.
     */
    public SeckillViewGroup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.seckillviewgroup_layout, this);

    }

    public SeckillViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.seckillviewgroup_layout, this);
    }

    public SeckillViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.seckillviewgroup_layout, this);
    }

    /**
     * Usable only from API 21, as the four-argument super constructor requires.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeckillViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.seckillviewgroup_layout, this);
    }

    /**
     * Sets up the whole section from one config map. It creates Handlers, so it must run on a
     * thread with a Looper.
     */
    @Override
    public void updateView(LinkedTreeMap linkedTreeMap) throws Exception {
        // The handler must exist before refreshSeckilldata is called below and before the loop can
        // select a tab.
        initHandler();

        LinearLayout gridViewgroup_layout = (LinearLayout) findViewById(R.id.gridViewgroup_layout_seckill);
        LinearLayout ll_seckill_counttimer = (LinearLayout) findViewById(R.id.ll_seckill_counttimer);
        LinearLayout ll_seckill_counttimer2 = (LinearLayout) findViewById(R.id.ll_seckill_counttimer2);
        LinearLayout ll_seckilltype_2 = (LinearLayout) findViewById(R.id.ll_seckilltype_2);
        LinearLayout ll_seckilltype_3 = (LinearLayout) findViewById(R.id.ll_seckilltype_3);
        LinearLayout ll_time_jump = (LinearLayout) findViewById(R.id.ll_time_jump);
        // Corner radius of 30dp in pixels, used for the background of ll_time_jump.
        float l_r = ScreenTools.instance(context).dip2px(30);
        //更多背景
        ll_time_jump.setBackground(AutoCreateView.CreateGradientDrawable(new int[]{ColorUtil.formtColor("#FC8475"), ColorUtil.formtColor("#FC8475")},
                new float[]{l_r,l_r,l_r,l_r,l_r,l_r,l_r,l_r}));
        // Chooses the next slot start: before 10 it counts to 10:00, from 10 to 11 to 12:00, from
        // 12 to 14 to 15:00, from 15 to 19 to 20:00 and from 20 to 23 to 24:00. getHours returns 0
        // to 23, so one branch always matches; at 13:30 this counts to 15:00, 90 minutes away.
        int houreInt = new Date().getHours();
        if (houreInt >= 0 && houreInt < 10) {//10点开抢
            disTime = getDisTime(10);
        } else if (houreInt >= 10 && houreInt < 12) {
            disTime = getDisTime(12);
        } else if (houreInt >= 12 && houreInt < 15) {
            disTime = getDisTime(15);
        } else if (houreInt >= 15 && houreInt < 20) {
            disTime = getDisTime(20);
        } else if (houreInt >= 20 && houreInt < 24) {
            disTime = getDisTime(24);
        }

        // Builds the countdown with TimerUtils from disTime, with 5dp horizontal and 3dp vertical
        // padding.
        tv5 = TimerUtils.getTimer(0, context, disTime, "HH mm ss", R.drawable.white_bg_12)
                .setTimerPadding(ScreenTools.instance(context).dip2px(padding),
                        ScreenTools.instance(context).dip2px(3),
                        ScreenTools.instance(context).dip2px(padding),
                        ScreenTools.instance(context).dip2px(3))
                .setTimerTextColor(Color.BLACK)
                .setTimerTextSize(ScreenTools.instance(context).dip2px(textSize))
                .setTimerGapColor(Color.BLACK)
                .getmDateTv();
        ll_seckill_counttimer.addView(tv5);
        // Called only after addView, so the view already holds LinearLayout.LayoutParams for the
        // cast in setmLayoutParams.
        setmLayoutParams(tv5);

        // Same as tv5, except the horizontal padding is the literal 5dp rather than the padding
        // field, and setmLayoutParams2 sets its margins.
        tv6 = TimerUtils.getTimer(0, context, disTime, "HH mm ss", R.drawable.white_bg_12)
                .setTimerPadding(ScreenTools.instance(context).dip2px(5),
                        ScreenTools.instance(context).dip2px(3),
                        ScreenTools.instance(context).dip2px(5),
                        ScreenTools.instance(context).dip2px(3))
                .setTimerTextColor(Color.BLACK)
                .setTimerTextSize(ScreenTools.instance(context).dip2px(textSize))
                .setTimerGapColor(Color.BLACK)
                .getmDateTv();
        ll_seckill_counttimer2.addView(tv6);
        setmLayoutParams2(tv6);

        // Compared below with "2" and "3" only. Any other value, such as a number that Gson parsed
        // as 2.0, leaves both tab rows as inflated, and the loop then highlights no tab.
        String style = String.valueOf(linkedTreeMap.get("style")); //区分样式 (2,3)
        // Gson stores JSON numbers in a LinkedTreeMap as Double, so the value is read through its
        // string form: 15 arrives as 15.0 and becomes 15 dp. A missing key gives "null", which
        // throws NumberFormatException out of updateView.
        int lrMargins = Double.valueOf(String.valueOf(linkedTreeMap.get("lrMargins"))).intValue();//获取配置文件中的边距
        ScreenTools.instance(this.context).dip2px(200);


        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //对应布局设置边距左右有对应边距
        layoutparams.setMargins(ScreenTools.instance(context).dip2px(lrMargins), 0, ScreenTools.instance(context).dip2px(lrMargins), 0);
        // Replaces any layout params from XML with full width, wrapped height and the configured
        // side margins in pixels.
        gridViewgroup_layout.setLayoutParams(layoutparams);
        TextView view = (TextView) findViewById(R.id.title);

        myselft_tools_gridview = (NoSrollGridView) findViewById(R.id.myselft_seckillview_gridview);
        LinearLayout ll_down_bg = (LinearLayout) findViewById(R.id.ll_down_bg);
        int downbgColor = ColorUtil.formtColor("#FFFEFF");
        float top_left_right = ScreenTools.instance(context).dip2px(5);
        ll_down_bg.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{downbgColor, downbgColor},
                new float[]{0,0,0,0,top_left_right,top_left_right,top_left_right,top_left_right}));
        // The empty-state view; the handler checks it for null before toggling it.
        rl_nodata_bg = (RelativeLayout) findViewById(R.id.rl_nodata_bg);
        ll_time1_seckill = (LinearLayout) findViewById(R.id.ll_time1_seckill);
        ll_time2_seckill = (LinearLayout) findViewById(R.id.ll_time2_seckill);
        ll_time3_seckill = (LinearLayout) findViewById(R.id.ll_time3_seckill);

        ll_time1_seckill2 = (LinearLayout) findViewById(R.id.ll_time1_seckill2);
        ll_time2_seckill2 = (LinearLayout) findViewById(R.id.ll_time2_seckill2);
        ll_time3_seckill2 = (LinearLayout) findViewById(R.id.ll_time3_seckill2);


        tv_time1_seckill = (TextView) findViewById(R.id.tv_time1_seckill);
        tv_time1_seckilldes = (TextView) findViewById(R.id.tv_time1_seckilldes);

        tv_time2_seckill = (TextView) findViewById(R.id.tv_time2_seckill);
        tv_time2_seckilldes = (TextView) findViewById(R.id.tv_time2_seckilldes);

        tv_time3_seckill = (TextView) findViewById(R.id.tv_time3_seckill);
        tv_time3_seckilldes = (TextView) findViewById(R.id.tv_time3_seckilldes);

        tv_time1_seckill2 = (TextView) findViewById(R.id.tv_time1_seckill2);
        tv_time1_seckilldes2 = (TextView) findViewById(R.id.tv_time1_seckilldes2);

        tv_time2_seckill2 = (TextView) findViewById(R.id.tv_time2_seckill2);
        tv_time2_seckilldes2 = (TextView) findViewById(R.id.tv_time2_seckilldes2);

        tv_time3_seckill2 = (TextView) findViewById(R.id.tv_time3_seckill2);
        tv_time3_seckilldes2 = (TextView) findViewById(R.id.tv_time3_seckilldes2);


        // Removes any loop left by an earlier updateView call, so only one loop posts at a time.
        mHandler.removeCallbacks(mRunnable);
        Runnable r = new Runnable() {
            public void run() {

                //在这里写要延时执行的语句
                //每次执行完r之后记得要递归调用r
                i++;
                // Relabels both tab sets from the current hour on every tick, so labels and
                // hour_type move to the new slot within 5 seconds of an hour boundary. After 10:00
                // each branch shows the previous slot as started, the current one as running and
                // the next as opening on time. Before 10:00 the 00:00 slot shows as running and
                // the other two as opening on time.
                int houreInt = new Date().getHours();
                if (houreInt >= 0 && houreInt < 10) {//10点开抢
                    hour_type = "7";
                    tv_time1_seckill.setText("00:00");
                    tv_time1_seckilldes.setText("抢购中");
                    tv_time2_seckill.setText("10:00");
                    tv_time2_seckilldes.setText("准时开");
                    tv_time3_seckill.setText("12:00");
                    tv_time3_seckilldes.setText("准时开");

                    tv_time1_seckill2.setText("00:00");
                    tv_time1_seckilldes2.setText("抢购中");
                    tv_time2_seckill2.setText("10:00");
                    tv_time2_seckilldes2.setText("准时开");
                    tv_time3_seckill2.setText("12:00");
                    tv_time3_seckilldes2.setText("准时开");
                    disTime = getDisTime(10);
                } else if (houreInt >= 10 && houreInt < 12) {
                    hour_type = "8";
                    tv_time1_seckill.setText("00:00");
                    tv_time1_seckilldes.setText("已开抢");
                    tv_time2_seckill.setText("10:00");
                    tv_time2_seckilldes.setText("抢购中");
                    tv_time3_seckill.setText("12:00");
                    tv_time3_seckilldes.setText("准时开");

                    tv_time1_seckill2.setText("00:00");
                    tv_time1_seckilldes2.setText("已开抢");
                    tv_time2_seckill2.setText("10:00");
                    tv_time2_seckilldes2.setText("抢购中");
                    tv_time3_seckill2.setText("12:00");
                    tv_time3_seckilldes2.setText("准时开");
                    disTime = getDisTime(12);
                } else if (houreInt >= 12 && houreInt < 15) {
                    hour_type = "9";
                    tv_time1_seckill.setText("10:00");
                    tv_time1_seckilldes.setText("已开抢");
                    tv_time2_seckill.setText("12:00");
                    tv_time2_seckilldes.setText("抢购中");
                    tv_time3_seckill.setText("15:00");
                    tv_time3_seckilldes.setText("准时开");

                    tv_time1_seckill2.setText("10:00");
                    tv_time1_seckilldes2.setText("已开抢");
                    tv_time2_seckill2.setText("12:00");
                    tv_time2_seckilldes2.setText("抢购中");
                    tv_time3_seckill2.setText("15:00");
                    tv_time3_seckilldes2.setText("准时开");
                    disTime = getDisTime(15);
                } else if (houreInt >= 15 && houreInt < 20) {
                    hour_type = "10";
                    tv_time1_seckill.setText("12:00");
                    tv_time1_seckilldes.setText("已开抢");
                    tv_time2_seckill.setText("15:00");
                    tv_time2_seckilldes.setText("抢购中");
                    tv_time3_seckill.setText("20:00");
                    tv_time3_seckilldes.setText("准时开");

                    tv_time1_seckill2.setText("12:00");
                    tv_time1_seckilldes2.setText("已开抢");
                    tv_time2_seckill2.setText("15:00");
                    tv_time2_seckilldes2.setText("抢购中");
                    tv_time3_seckill2.setText("20:00");
                    tv_time3_seckilldes2.setText("准时开");
                    disTime = getDisTime(20);
                } else if (houreInt >= 20 && houreInt < 24) {
                    // From 20:00 the third tab reads 24:00 and hour_type is "11", the last code in
                    // the mapping.
                    hour_type = "11";
                    tv_time1_seckill.setText("15:00");
                    tv_time1_seckilldes.setText("已开抢");
                    tv_time2_seckill.setText("20:00");
                    tv_time2_seckilldes.setText("抢购中");
                    tv_time3_seckill.setText("24:00");
                    tv_time3_seckilldes.setText("准时开");

                    tv_time1_seckill2.setText("15:00");
                    tv_time1_seckilldes2.setText("已开抢");
                    tv_time2_seckill2.setText("20:00");
                    tv_time2_seckilldes2.setText("抢购中");
                    tv_time3_seckill2.setText("24:00");
                    tv_time3_seckilldes2.setText("准时开");
                    disTime = getDisTime(24);
                }
                // Every tick selects one tab, and selecting a tab also calls refreshSeckilldata,
                // so the grid cycles through the three slots' lists. With i = 4 the first tab is
                // selected again.
                if (style.equals("2")) {
                    if (i % 3 == 1) {
                        choseLLTime1();
                    } else if (i % 3 == 2) {
                        choseLLTime2();
                    } else if (i % 3 == 0) {
                        choseLLTime3();
                    }
                } else if (style.equals("3")) {
                    if (i % 3 == 1) {
                        choseLL2Time1();
                    } else if (i % 3 == 2) {
                        choseLL2Time2();
                    } else if (i % 3 == 0) {
                        choseLL2Time3();
                    }
                }
                // Reposts itself, so the loop runs every 5 seconds until it is removed on detach
                // or by the next updateView.
                mHandler.postDelayed(this, 5000);
            }
        };
        mRunnable = r;
        // The first tick runs after 100 ms, so hour_type still holds its earlier value when
        // refreshSeckilldata is called further down.
        mHandler.postDelayed(r, 100);//延时100毫秒
        gridViewAdapter = new SeckillViewGroupAdapter(getContext(), listDatas);
        gridViewAdapter.setW_h(120);

        // Only one tab row is visible, and it matches the row that the loop's style check selects
        // tabs in.
        if (style.equals("2")) {
            ll_seckilltype_2.setVisibility(View.VISIBLE);
            ll_seckilltype_3.setVisibility(View.GONE);
            gridViewAdapter.setQiangFlag(true);
        } else if (style.equals("3")) {
            ll_seckilltype_2.setVisibility(View.GONE);
            ll_seckilltype_3.setVisibility(View.VISIBLE);
            gridViewAdapter.setQiangFlag(false);
            ll_seckilltype_3.setBackgroundColor(getResources().getColor(R.color.white));
            gridViewgroup_layout.setBackgroundColor(getResources().getColor(R.color.white));
        }


        myselft_tools_gridview.setAdapter(gridViewAdapter);
        myselft_tools_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any grid item opens the same page; position and id are not used.
                jumpLimitedTimeActivityPage();
            }
        });

        // Loads the grid for hour_type as it stands now, which is "7" on the first call because
        // the loop that updates it has not run yet.
        refreshSeckilldata(hour_type);

        // A tab click highlights that tab and loads its slot, then opens the flash-sale page. The
        // next loop tick may move the highlight again.
        ll_time1_seckill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLLTime1();
                jumpLimitedTimeActivityPage();
            }
        });

        ll_time2_seckill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLLTime2();
                jumpLimitedTimeActivityPage();
            }
        });
        ll_time3_seckill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLLTime3();
                jumpLimitedTimeActivityPage();
            }
        });
        ll_time1_seckill2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLL2Time1();
                jumpLimitedTimeActivityPage();
            }
        });
        ll_time2_seckill2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLL2Time2();
                jumpLimitedTimeActivityPage();
            }
        });
        ll_time3_seckill2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLL2Time3();
                jumpLimitedTimeActivityPage();
            }
        });
    }

    /**
     * 跳转到限时抢购页
     */
    private void jumpLimitedTimeActivityPage() {
        // Starts LimitedTimeActivity with the GOODS_NEW address under the "url" extra, using the
        // constructor's context.
        Intent intent = new Intent();
        intent.setClass(context, LimitedTimeActivity.class);
        intent.putExtra("url", Url.getInstance().GOODS_NEW);
        context.startActivity(intent);
    }

    /**
     * 刷新抢购数据
     */
    private void refreshSeckilldata(String hour_type) {
        // The key joins the value of DateUtils.getStringDateShort(), the literal "seckilldata" and
        // the slot code, so slot "9" ends in "seckilldata9". A missing entry returns the default
        // "" and leads to a fetch.
        String seckilldata = (String) SharedPreferencesUtils.get(context, DateUtils.getStringDateShort() + "seckilldata" + hour_type, "");
        if (StringUtils.isEmpty(seckilldata)) {
            // Page 1 is the only page this class ever requests.
            getSeckillData(1, hour_type);
        } else {
            Gson gsonData = new Gson();
            //使用 TypeToken 来转换不规则的
            Type type = new TypeToken<ArrayList<HashMap>>() {

            }.getType();
            ArrayList<HashMap> data = gsonData.fromJson(seckilldata, type);
            // A cached value that parses to null sends nothing, and the grid keeps its previous
            // items.
            if (data != null) {
                // Cached data also goes through the handler, so the cache path and the network
                // path update the grid in one place.
                Message message = new Message();
                message.what = 0;
                message.obj = data;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Required by View.OnClickListener; the tabs use their own anonymous listeners, so this does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mRunnable is null until updateView has run. Removing it before posting keeps a single
        // pending tick when the view is attached again.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it neither relabels views nor fetches data while the view is off
        // screen.
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * @param tv 动态间隔
     */
    private void setmLayoutParams(TextView tv) {

        // Must follow addView, because the cast holds only once a LinearLayout has given the child
        // LinearLayout.LayoutParams. The margin of 5 here is raw pixels, not dp.
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.setMargins(5, 0, 5, 0);
        tv.setLayoutParams(params);
    }

    /**
     * @param tv2 动态间隔
     */
    private void setmLayoutParams2(TextView tv2) {
        // Same as setmLayoutParams but with a left margin only.
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv2.getLayoutParams();
        params.setMargins(5, 0, 0, 0);
        tv2.setLayoutParams(params);

    }

    private void initHandler() {
        // Handler(Callback) binds to the calling thread's Looper, so handleMessage runs on the
        // thread that called updateView, even when the service answers on another thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 carries a list. Other codes, such as the -1 sent when the service
                // returns no list, leave the grid unchanged.
                if (msg.what == 0) {
                    ArrayList list = (ArrayList) msg.obj;
                    SeckillViewGroup.this.list.clear();
                    SeckillViewGroup.this.list.addAll(list);
                    listDatas.clear();
                    // This loop's i is local and shadows the tick counter field, which stays
                    // untouched. Missing keys become the string "null" through String.valueOf.
                    for (int i = 0; i < SeckillViewGroup.this.list.size(); i++) {
                        String thumb = String.valueOf(((HashMap) list.get(i)).get("thumb"));
                        String title = String.valueOf(((HashMap) list.get(i)).get("title"));
                        String coupon_price = String.valueOf(((HashMap) list.get(i)).get("coupon_price"));
                        String type = String.valueOf(((HashMap) list.get(i)).get("type"));
                        GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                        bean.setImage(thumb);
                        bean.setName(title);
                        bean.setPrice(coupon_price);
                        bean.setType(type);
                        // The whole item map is stored as the link for the adapter.
                        bean.setLink(((HashMap) list.get(i)));
                        listDatas.add(bean);
                    }
                    // An empty list hides the grid and shows the empty-state view without
                    // notifying the adapter, whose list has already been cleared.
                    if (listDatas.size() > 0) {
                        myselft_tools_gridview.setVisibility(View.VISIBLE);
                        if (rl_nodata_bg != null) {
                            rl_nodata_bg.setVisibility(View.GONE);
                        }
                        gridViewAdapter.notifyDataSetChanged();
                    } else {
                        myselft_tools_gridview.setVisibility(View.GONE);
                        if (rl_nodata_bg != null) {
                            rl_nodata_bg.setVisibility(View.VISIBLE);
                        }
                    }

                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }


    /**
     * Requests one page of a slot's list from GoodService, with the page number sent as a string.
     */
    private void getSeckillData(int pageNumebr, String hour_type) {
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(hour_type, pageNumebr + "", new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {
                // The item list sits under "data" in the response map.
                ArrayList list = (ArrayList) msg.get("data");
                // The list is cached under the same date-plus-slot key that refreshSeckilldata
                // reads, and only when the service returned one.
                if (list != null) {
                    SharedPreferencesUtils.put(context, DateUtils.getStringDateShort() + "seckilldata" + hour_type, new Gson().toJson(list));
                    Message message = new Message();
                    message.what = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });

    }


    /**
     * Style "2" selection: the chosen tab gets the white_bg_11 background and red text, and the
     * other two become transparent with white text.
     */
    private void choseLLTime1() {
        ll_time1_seckill.setBackgroundResource(R.drawable.white_bg_11);
        ll_time2_seckill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ll_time3_seckill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time1_seckill.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time1_seckilldes.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time2_seckill.setTextColor(context.getResources().getColor(R.color.white));
        tv_time2_seckilldes.setTextColor(context.getResources().getColor(R.color.white));
        tv_time3_seckill.setTextColor(context.getResources().getColor(R.color.white));
        tv_time3_seckilldes.setTextColor(context.getResources().getColor(R.color.white));
        // The first tab shows the slot before the current one, so it loads hour_type - 1, except
        // before 10:00 when it loads "7". At 13:00
        // hour_type is "9", so this tab loads "8". hour_type must always hold a numeric string, or
        // parseInt throws.
        refreshSeckilldata(tabSlot(-1));

    }

    /**
     * Loads the current slot: at 13:00 hour_type "9" loads "9", but before 10:00 it loads "8"
     * rather than hour_type "7".
     */
    private void choseLLTime2() {
        ll_time1_seckill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ll_time2_seckill.setBackgroundResource(R.drawable.white_bg_11);
        ll_time3_seckill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time1_seckill.setTextColor(context.getResources().getColor(R.color.white));
        tv_time1_seckilldes.setTextColor(context.getResources().getColor(R.color.white));
        tv_time2_seckill.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time2_seckilldes.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time3_seckill.setTextColor(context.getResources().getColor(R.color.white));
        tv_time3_seckilldes.setTextColor(context.getResources().getColor(R.color.white));

        refreshSeckilldata(tabSlot(0));

    }

    /**
     * Mirrors choseLLTime1 with the third tab highlighted.
     */
    private void choseLLTime3() {
        ll_time1_seckill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ll_time2_seckill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ll_time3_seckill.setBackgroundResource(R.drawable.white_bg_11);
        tv_time1_seckill.setTextColor(context.getResources().getColor(R.color.white));
        tv_time1_seckilldes.setTextColor(context.getResources().getColor(R.color.white));
        tv_time2_seckill.setTextColor(context.getResources().getColor(R.color.white));
        tv_time2_seckilldes.setTextColor(context.getResources().getColor(R.color.white));
        tv_time3_seckill.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time3_seckilldes.setTextColor(context.getResources().getColor(R.color.colorRed));

        // The third tab shows the next slot, so it loads hour_type + 1, except before 10:00 when it
        // loads "9". At 13:00 this loads "10".
        // At 20:00 or later hour_type is "11", so this loads "12".
        refreshSeckilldata(tabSlot(1));
    }

    /**
     * Style "3" selection: the chosen time turns red and its status label gets red_bg_11 with
     * white text, while the other labels turn grey with transparent backgrounds.
     */
    private void choseLL2Time1() {
        tv_time1_seckill2.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time1_seckilldes2.setTextColor(context.getResources().getColor(R.color.white));
        tv_time1_seckilldes2.setBackgroundResource(R.drawable.red_bg_11);
        tv_time2_seckilldes2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time3_seckilldes2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time2_seckill2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time2_seckilldes2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time3_seckill2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time3_seckilldes2.setTextColor(context.getResources().getColor(R.color.color_999999));
        // This mirrors choseLLTime1 for style 3 and loads the same slot.
        refreshSeckilldata(tabSlot(-1));
    }

    /**
     * Mirrors choseLLTime2 for style 3 and loads the same slot.
     */
    private void choseLL2Time2() {
        tv_time1_seckill2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time1_seckilldes2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time2_seckill2.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time2_seckilldes2.setTextColor(context.getResources().getColor(R.color.white));
        tv_time2_seckilldes2.setBackgroundResource(R.drawable.red_bg_11);
        tv_time1_seckilldes2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time3_seckilldes2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time3_seckill2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time3_seckilldes2.setTextColor(context.getResources().getColor(R.color.color_999999));
        refreshSeckilldata(tabSlot(0));
    }

    private void choseLL2Time3() {
        tv_time1_seckill2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time1_seckilldes2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time2_seckill2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time2_seckilldes2.setTextColor(context.getResources().getColor(R.color.color_999999));
        tv_time3_seckill2.setTextColor(context.getResources().getColor(R.color.colorRed));
        tv_time3_seckilldes2.setTextColor(context.getResources().getColor(R.color.white));
        tv_time3_seckilldes2.setBackgroundResource(R.drawable.red_bg_11);
        tv_time1_seckilldes2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_time2_seckilldes2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // This mirrors choseLLTime3 for style 3 and loads the same slot.
        refreshSeckilldata(tabSlot(1));
    }

    /**
     * Returns the slot code for a tab: offset -1, 0 and 1 give the previous, current and next
     * slot. Clamping the base to 8 makes the tabs before 10:00 load "7", "8" and "9", matching
     * their 00:00, 10:00 and 12:00 labels.
     */
    private String tabSlot(int offset) {
        // Before 10:00 the tabs show slots "7", "8" and "9".
        return (Math.max(Integer.parseInt(hour_type), 8) + offset) + "";
    }

    /**
     * 当前时间到今天指定整点的毫秒数
     */
    private Long getDisTime(int hours) {
        // Sets today's date to the given hour at minute and second zero, then subtracts the
        // current time. Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next
        // day: at 21:30, getDisTime(24) gives 2.5 hours, 9,000,000 ms. An hour that has already
        // passed gives a negative result.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        Long distime = calendar.getTimeInMillis() - System.currentTimeMillis();
        return distime;
    }


}
