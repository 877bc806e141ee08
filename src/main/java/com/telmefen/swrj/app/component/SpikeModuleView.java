/*
 * Shows a flash-sale block with a countdown and three product cards that spin about their Y axis.
 * The constructor only inflates spike_moudule_layout. Each updateView call looks the views up
 * again in initView and sets the countdown, then fills in placeholder titles and starts the spin
 * in initData. The result map passed to updateView is not read, so every call shows the same
 * content.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.view.Rotate3dAnimation;
import com.telmefen.swrj.app.view.CountDownView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpikeModuleView extends BaseVewLinearlayout  {

    private Context context;

    private LinearLayout ll_parent;
    private LinearLayout ll_time_1;
    private TextView tv_time_1;
    private LinearLayout ll_time_2;
    private TextView tv_time_2;
    private LinearLayout ll_time_3;
    private TextView tv_time_3;

    private LinearLayout ll_layout_1;
    private LinearLayout ll_layout_2;
    private LinearLayout ll_layout_3;
    private ImageView iv_img_1;
    private TextView tv_title_1;
    private TextView tv_coupon_1;
    private TextView tv_price_1;
    private TextView tv_original_price_1;
    private ImageView iv_img_2;
    private TextView tv_title_2;
    private TextView tv_coupon_2;
    private TextView tv_price_2;
    private TextView tv_original_price_2;
    private ImageView iv_img_3;
    private TextView tv_title_3;
    private TextView tv_coupon_3;
    private TextView tv_price_3;
    private TextView tv_original_price_3;


    public SpikeModuleView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.spike_moudule_layout, this);

    }

    @Override
    public void updateView(LinkedTreeMap result) throws Exception {
        initView();
        initData();
    }

    private void initView() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_time_1 = (LinearLayout) findViewById(R.id.ll_time_1);
        tv_time_1 = (TextView) findViewById(R.id.tv_time_1);
        ll_time_2 = (LinearLayout) findViewById(R.id.ll_time_2);
        tv_time_2 = (TextView) findViewById(R.id.tv_time_2);
        ll_time_3 = (LinearLayout) findViewById(R.id.ll_time_3);
        tv_time_3 = (TextView) findViewById(R.id.tv_time_3);
        // Each card is an included layout with the same child ids, so each lookup goes through
        // that include's id first to reach the right copy.
        ll_layout_1 = findViewById(R.id.view_layout_1).findViewById(R.id.ll_layout);
        ll_layout_2 = findViewById(R.id.view_layout_2).findViewById(R.id.ll_layout);
        ll_layout_3 = findViewById(R.id.view_layout_3).findViewById(R.id.ll_layout);
        iv_img_1 = findViewById(R.id.view_layout_1).findViewById(R.id.iv_img);
        iv_img_2 = findViewById(R.id.view_layout_2).findViewById(R.id.iv_img);
        iv_img_3 = findViewById(R.id.view_layout_3).findViewById(R.id.iv_img);
        tv_title_1 = findViewById(R.id.view_layout_1).findViewById(R.id.tv_title);
        tv_title_2 = findViewById(R.id.view_layout_2).findViewById(R.id.tv_title);
        tv_title_3 = findViewById(R.id.view_layout_3).findViewById(R.id.tv_title);
        tv_coupon_1 = findViewById(R.id.view_layout_1).findViewById(R.id.tv_coupon);
        tv_coupon_2 = findViewById(R.id.view_layout_2).findViewById(R.id.tv_coupon);
        tv_coupon_3 = findViewById(R.id.view_layout_3).findViewById(R.id.tv_coupon);
        tv_price_1 = findViewById(R.id.view_layout_1).findViewById(R.id.tv_price);
        tv_price_2 = findViewById(R.id.view_layout_2).findViewById(R.id.tv_price);
        tv_price_3 = findViewById(R.id.view_layout_3).findViewById(R.id.tv_price);
        tv_original_price_1 = findViewById(R.id.view_layout_1).findViewById(R.id.tv_original_price);
        tv_original_price_2 = findViewById(R.id.view_layout_2).findViewById(R.id.tv_original_price);
        tv_original_price_3 = findViewById(R.id.view_layout_3).findViewById(R.id.tv_original_price);
        CountDownView cdv_view = (CountDownView) findViewById(R.id.cdv_view);

        cdv_view.setTextViewDrawable(getResources().getDrawable(R.drawable.shape_miaosha_time_yuan_white));
        cdv_view.setTextViewPadding(5, 5, 5, 5);
        cdv_view.setTextViewMargin(10, 10, 10, 10);

        // Takes today's date in the device time zone with hour, minute and second set to zero, as
        // the base for the countdown.
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        Date time = instance.getTime();
        // hour is fixed at 11, so the switch always picks endHour 24 and none of the other cases
        // is reached.
        int hour = 11;
        int endHour = 24;
        switch (hour) {
            case 7:
                endHour = 10;
                break;
            case 8:
                endHour = 12;
                break;
            case 9:
                endHour = 15;
                break;
            case 10:
                endHour = 20;
                break;
            case 11:
                endHour = 24;
                break;
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 ms still fits in an int, so the stop time is the next
        // midnight and the countdown runs until then.
        cdv_view.setStopTime(time.getTime() + endHour * 60 * 60 * 1000);
    }

    private void initData() {
        ArrayList<Object> data = new ArrayList<>();


        tv_title_1.setText("测试商品1");
        tv_title_2.setText("测试商品2");
        tv_title_3.setText("测试商品3");

        // The cards have not been laid out yet; measure(0,0) passes UNSPECIFIED specs so that the
        // measured size becomes the content's own size.
        ll_layout_1.measure(0,0);
        ll_layout_2.measure(0,0);
        ll_layout_3.measure(0,0);


        // The first card's width and height give the pivot for all three cards; halving them
        // centres the spin on the card.
        int w1 = ll_layout_1.getMeasuredWidth();
        int w2 = ll_layout_1.getMeasuredHeight();

        ArrayList<View> viewlist = new ArrayList<>();
        viewlist.add(ll_layout_1);
        viewlist.add(ll_layout_2);
        viewlist.add(ll_layout_3);
        rotateOnYCoordinate(viewlist, w1 / 2f, w2/2f, 0f);
    }


    /**
     * 沿Y轴旋转
     *
     * @param viewlist 操作的控件
     * @param centerX 控件中心X点
     * @param centerY 控件中心Y点
     * @param centerZ 控件中心Z点
     */
    private void rotateOnYCoordinate(List<View> viewlist, final float centerX, final float centerY,
                                     final float centerZ) {

        // Spins from 0 to 359 degrees, so one pass ends just short of a full turn before the next
        // pass restarts at 0.
        Rotate3dAnimation animation = new Rotate3dAnimation(0f, 359f, centerX, centerY, centerZ, Rotate3dAnimation.ROTATE_Y_AXIS, true);
        animation.setDuration(2000);
        MyAnimationListener listener = new MyAnimationListener();
        animation.setAnimationListener(listener);
        // Five repeats give six passes in total, for example 6 * 2000 ms = 12 seconds of spinning.
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.RESTART);

        // With fillAfter false, each card goes back to its unrotated state when the animation
        // ends.
        animation.setFillAfter(false);

        // The same Animation instance is started on all three cards, so they begin spinning
        // together.
        for (int i = 0; i < viewlist.size(); ++i) {
            viewlist.get(i).startAnimation(animation);
        }
    }

    /**
     * Only logs each phase of the animation; it has no effect on the views.
     */
    class MyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            Log.i("SpikeAnim", "onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.i("SpikeAnim", "onAnimationEnd");

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            Log.i("SpikeAnim", "onAnimationRepeat");
        }
    }




}
