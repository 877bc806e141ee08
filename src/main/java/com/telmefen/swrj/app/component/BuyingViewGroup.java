/*
 * Shows a time-slot strip: five fixed slots, a countdown to the end of the current slot, and a
 * horizontal list of goods loaded for that slot. updateView maps the current hour to a slot code
 * and a remaining time, then rebuilds the countdown and both adapters and requests page 1 for that
 * code. The response goes through a Handler, which refills the shared goods list or shows the
 * empty background. A repeating runnable, started and stopped by attach and detach, calls
 * updateView again when the hour enters a new slot. Tapping any goods item or slot opens
 * LimitedTimeActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.BuyingViewGroupAdapter;
import com.telmefen.swrj.app.adapter.BuyingViewTimerAdapter;
import com.telmefen.swrj.app.base.utils.TimerUtils;
import com.telmefen.swrj.app.component.model.GridViewModel2;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.home.LimitedTimeActivity;
import com.telmefen.swrj.app.model.HomeTimeBean;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class BuyingViewGroup extends BaseVewLinearlayout {
    /**
     * The list handed to each new BuyingViewGroupAdapter; the handler clears and refills this same
     * instance before notifyDataSetChanged.
     */
    private ArrayList<GridViewModel2.GridMode> listDatas = new ArrayList<>();

    /**
     * Rebuilt with five entries on every updateView; the adapter's click position indexes into it.
     */
    ArrayList<HomeTimeBean> timeList = new ArrayList<>();

    private BuyingViewGroupAdapter gridViewAdapter;
    private BuyingViewTimerAdapter timerViewAdapter;
    private Handler handler;
    /**
     * Raw rows of the last response; the fill loop runs to its size while reading data, which has
     * the same length because list was just copied from it.
     */
    private ArrayList list = new ArrayList();
    private RelativeLayout rl_nodata_bg;
    private TextView tv5;

    private int padding = 5;
    /**
     * Timer text size in dp, converted to px before it is applied.
     */
    private int textSize = 12;

    /**
     * Milliseconds left until the current slot ends; set by updateView and by the runnable.
     */
    private Long disTime;
    /**
     * Runs mRunnable only; network results go through the separate handler built in initHandler.
     */
    private final Handler mHandler = new Handler();
    /**
     * At most one instance is posted, because each new one is created only after the old one's
     * callbacks are removed.
     */
    private Runnable mRunnable;

    public BuyingViewGroup(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated with this view as its root, so the findViewById calls in
        // updateView find its children.
        LayoutInflater.from(context).inflate(R.layout.buyingviewgroup_layout, this);
    }

    public BuyingViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.buyingviewgroup_layout, this);
    }

    public BuyingViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.buyingviewgroup_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BuyingViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.buyingviewgroup_layout, this);
    }

    private Context context;
    /**
     * Only set here, so the parent search in dispatchTouchEvent runs for every event.
     */
    private boolean interceptTouch = true;
    RecyclerView myselft_tools_gridview;

    // Stops the enclosing PageRecyclerView from intercepting this view's touch events
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            ViewParent v = this;
            try {
                while (!((v= v.getParent()) instanceof PageRecyclerView)) ;
                v.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
            }
        }
        // The event is dispatched normally whether or not a PageRecyclerView was found.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Slot code, from "7" to "11", sent to the goods request; "7" until updateView first sets it.
     */
    private String hour_type = "7";

    @Override
    public void updateView(final LinkedTreeMap params) {
        // A new result handler is created on each call; requests started by this call deliver to
        // it.
        initHandler();

        LinearLayout gridViewgroup_layout = findViewById(R.id.gridViewgroup_layout_buying);
        LinearLayout ll_timer_buying = findViewById(R.id.ll_timer_buying);


        LinearLayout ll_buyingtitle_bg = findViewById(R.id.ll_buyingtitle_bg);


        timeList.clear();
        // Local hour, 0 to 23.
        int houreInt = new Date().getHours();
        // Slots start at hours 0, 10, 12, 15 and 20, with codes 7 to 11 and half-open ranges; at
        // hour 13 only the "12:00" entry is flagged active.
        timeList.add(new HomeTimeBean("00:00", 7, (houreInt >= 0 && houreInt < 10)));
        timeList.add(new HomeTimeBean("10:00", 8, (houreInt >= 10 && houreInt < 12)));
        timeList.add(new HomeTimeBean("12:00", 9, (houreInt >= 12 && houreInt < 15)));
        timeList.add(new HomeTimeBean("15:00", 10, (houreInt >= 15 && houreInt < 20)));
        timeList.add(new HomeTimeBean("20:00", 11, (houreInt >= 20 && houreInt < 24)));


        // The same ranges cover every hour from 0 to 23 exactly once, so hour_type and disTime are
        // always set; at hour 13 the code is "9" and disTime counts down to 15:00.
        if ((houreInt >= 0 && houreInt < 10)) {
            hour_type = (7) + "";
            disTime = getDisTime(10);
        } else if ((houreInt >= 10 && houreInt < 12)) {
            hour_type = (8) + "";
            disTime = getDisTime(12);
        } else if ((houreInt >= 12 && houreInt < 15)) {
            hour_type = (9) + "";
            disTime = getDisTime(15);
        } else if ((houreInt >= 15 && houreInt < 20)) {
            hour_type = (10) + "";
            disTime = getDisTime(20);
        } else if ((houreInt >= 20 && houreInt < 24)) {
            hour_type = (11) + "";
            disTime = getDisTime(24);
        }


        // The countdown is built from disTime as it is now. A slot change seen by the repeating
        // runnable rebuilds it through updateView.
        if (tv5 != null) {
            // Removing the old countdown first keeps repeated updateView calls from stacking
            // several timers in the row.
            ll_timer_buying.removeView(tv5);
        }
        tv5 = TimerUtils.getTimer(0, context, disTime, "HH mm ss", R.drawable.red_bg_12)
                .setTimerPadding(ScreenTools.instance(context).dip2px(5), ScreenTools.instance(context).dip2px(3), ScreenTools.instance(context).dip2px(5), ScreenTools.instance(context).dip2px(3))
                .setTimerTextColor(Color.WHITE)
                .setTimerTextSize(ScreenTools.instance(context).dip2px(textSize))
                .setTimerGapColor(Color.WHITE)
                .getmDateTv();
        ll_timer_buying.addView(tv5);
        // This runs after addView because LinearLayout gives the child LinearLayout.LayoutParams
        // there, which setmLayoutParams casts and edits.
        setmLayoutParams(tv5);


        // The value is read through its string form as a double, so 10.0 becomes 10; a missing key
        // gives "null" and Double.valueOf throws NumberFormatException.
        int lrMargins = Double.valueOf(String.valueOf(params.get("lrMargins"))).intValue();
        int imgRatio = ScreenTools.instance(context).dip2px(200);


        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(ScreenTools.instance(context).dip2px(lrMargins), 0, ScreenTools.instance(context).dip2px(lrMargins), 0);
        gridViewgroup_layout.setLayoutParams(layoutparams);
        TextView view1 = findViewById(R.id.sub_title);


        myselft_tools_gridview = findViewById(R.id.myselft_buyingview_recycleview);
        rl_nodata_bg = findViewById(R.id.rl_nodata_bg);

        RecyclerView buying_timer_recycleview = findViewById(R.id.buying_timer_recycleview);


        int bgColor = ColorUtil.formtColor("#FFD6D9");
        int downbgColor = ColorUtil.formtColor("#FFFEFF");

        float top_Left_Right = ScreenTools.instance(context).dip2px(5.0F);


        // The header and list get mirrored radius arrays, each using 5 dp in its non-zero half, so
        // the two backgrounds meet as one card.
        ll_buyingtitle_bg.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{bgColor, bgColor}, new float[]{top_Left_Right, top_Left_Right, top_Left_Right, top_Left_Right, 0, 0, 0, 0}));


        myselft_tools_gridview.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{downbgColor, downbgColor}, new float[]{0, 0, 0, 0, top_Left_Right, top_Left_Right, top_Left_Right, top_Left_Right}));

        // This runs again every 5 s while the view is attached. When the slot changes it calls
        // updateView again, which reloads the data and rebuilds the countdown. Each call to
        // updateView replaces the previous copy, and detaching the view stops it.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {

                // Saved before the recomputation below so that a slot change can be detected.
                String oldHourType = hour_type;
                int houreInt = new Date().getHours();

                if ((houreInt >= 0 && houreInt < 10)) {
                    hour_type = (7) + "";
                    disTime = getDisTime(10);
                } else if ((houreInt >= 10 && houreInt < 12)) {
                    hour_type = (8) + "";
                    disTime = getDisTime(12);
                } else if ((houreInt >= 12 && houreInt < 15)) {
                    hour_type = (9) + "";
                    disTime = getDisTime(15);
                } else if ((houreInt >= 15 && houreInt < 20)) {
                    hour_type = (10) + "";
                    disTime = getDisTime(20);
                } else if ((houreInt >= 20 && houreInt < 24)) {
                    hour_type = (11) + "";
                    disTime = getDisTime(24);
                }


                // Returning without reposting avoids a second loop, because updateView posts its
                // own new runnable when the view is attached.
                if (!hour_type.equals(oldHourType)) {
                    updateView(params);
                    return;
                }
                // With a 5 s period, a slot change is noticed up to about 5 s late.
                mHandler.postDelayed(this, 5000);

            }
        };

        // The window token is null while the view is detached; in that case onAttachedToWindow
        // starts the loop instead.
        if (getWindowToken() != null) {
            mHandler.postDelayed(mRunnable, 100);
        }


        gridViewAdapter = new BuyingViewGroupAdapter(getContext(), listDatas);
        timerViewAdapter=new BuyingViewTimerAdapter(getContext(),timeList);

        gridViewAdapter.setW_h(100);

        int s_w = ScreenTools.instance(getContext()).getScreenWidth();

        int offset = ScreenTools.instance(getContext()).dip2px(lrMargins)*2;

        // Each slot cell gets a fifth of the width inside the margins. For example, on a 1080 px
        // screen with 10 dp margins at density 3, the offset is 60 px and each cell is 204 px.
        timerViewAdapter.setW((s_w-offset)/5);
        timerViewAdapter.setH(ViewGroup.LayoutParams.WRAP_CONTENT);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);


        myselft_tools_gridview.setItemAnimator(null);
        myselft_tools_gridview.setLayoutManager(linearLayoutManager2);
        myselft_tools_gridview.setAdapter(gridViewAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        buying_timer_recycleview.setItemAnimator(null);
        buying_timer_recycleview.setLayoutManager(linearLayoutManager);
        buying_timer_recycleview.setAdapter(timerViewAdapter);

        // Only the first page is requested.
        getSeckillData(1, hour_type);

        gridViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpLimitedTimeActivityPage();
            }
        });

        timerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = timeList.get(position).getTag();


                // Both listeners open the same page, whatever position was tapped.
                jumpLimitedTimeActivityPage();


            }
        });


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps repeated attach calls from queueing the runnable twice.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRunnable != null) {
            // Removing the pending post ends the 5 s loop, since the runnable reposts itself only
            // when it runs.
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDetachedFromWindow();
    }

    private void jumpLimitedTimeActivityPage() {
        Intent intent = new Intent();
        intent.setClass(context, LimitedTimeActivity.class);
        // The target page receives its address through the "url" extra.
        intent.putExtra("url", Url.getInstance().GOODS_NEW);
        context.startActivity(intent);
    }


    private void initHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 is handled; the what -1 sent for a missing data field leaves the
                // current items and visibility unchanged.
                if (msg.what == 0) {
                    ArrayList data = (ArrayList<Map<String, Object>>) msg.obj;
                    list.clear();
                    list.addAll(data);
                    listDatas.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // Fields are read through String.valueOf, so a missing key becomes the
                        // text "null" rather than an exception.
                        String thumb = String.valueOf(((HashMap) data.get(i)).get("thumb"));//图片
                        String title = String.valueOf(((HashMap) data.get(i)).get("title"));//商品标题
                        String coupon_price = String.valueOf(((HashMap) data.get(i)).get("coupon_price"));//优惠券面值
                        String type = String.valueOf(((HashMap) data.get(i)).get("type"));
                        GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                        bean.setImage(thumb);
                        bean.setName(title);
                        bean.setPrice(coupon_price);
                        bean.setType(type);

                        // The whole row map is stored on the item along with the fields copied out
                        // of it.
                        bean.setLink((HashMap) data.get(i));
                        listDatas.add(bean);
                    }
                    // With no rows, the list is hidden and rl_nodata_bg is shown instead.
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

                // Returning false lets the Handler also run its own handleMessage, which this
                // plain Handler does not override.
                return false;
            }
        });
    }


    private void getSeckillData(int pageNumber, String hour_type) {

        // Results are sent through handler, so the list is updated on the thread that created it
        // in initHandler.
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(hour_type, String.valueOf(pageNumber), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A missing data field gives null here and is sent as message what -1.
                ArrayList data = (ArrayList<Map<String, Object>>) msg.get("data");

                if (data != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }


    private void setmLayoutParams(TextView tv) {
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // These margins are raw pixels and are not converted from dp.
        mLayoutParams.setMargins(5, 0, 5, 0);
        tv.setLayoutParams(mLayoutParams);
    }

    // Milliseconds from now until the given hour of today (24 rolls over to next midnight)
    private Long getDisTime(int hour) {
        // The calendar starts at the current time, and only the hour, minute and second are
        // replaced. For example, at 13:20:00 with hour 15, the result is about 6,000,000 ms.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);//控制小时
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Long distime = calendar.getTimeInMillis() - System.currentTimeMillis();
        return distime;
    }


}
