/*
 * Wraps a full-screen PopupWindow holding price and commission range fields and passes the entered
 * bounds to an OnPopupWindowClick listener as strings. initView, run from the constructor,
 * inflates the layout, wires the buttons and configures the window. showPopuWindow closes any open
 * window and shows it again after a short delay. While the window is in use the host activity's
 * window is dimmed to half opacity, and the dismiss listener restores full opacity on every close.
 */
package com.telmefen.swrj.app.home.search;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telmefen.swrj.app.R;

/**
 * 价格与佣金区间筛选的popwindow
 */

public class TKQPopwindow implements View.OnClickListener {
    private PopupWindow mPopupWindow;
    private View mPopupView;
    /**
     * Created in initView, so the constructor must run on a thread with a Looper, normally the
     * main thread, or new Handler() throws.
     */
    private Handler mMyHandler;
    private Activity context;
    private EditText minmum;
    private EditText maxmum;
    private EditText commission_minmum;
    private EditText commission_maxmum;
    private LinearLayout rest_layout;
    private LinearLayout submit_layout;

    public OnPopupWindowClick clickListener;
    public TKQPopwindow(Activity context) {
        this.context = context;
        initView();
    }

    /**
     * 显示popwindow
     */

    public void showPopuWindow() {
        // Closing first triggers PoponDismissListener, which resets alpha to 1 before showPop dims
        // it to 0.5 again.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        showPop();
    }

    /**
     * 初始化popwindow以及相关数据
     */
    private void initView() {
        mMyHandler = new Handler();
        mPopupView = View.inflate(context, R.layout.tkq_shaixuanpopup, null);
        // Taps on this area close the window, just like taps outside it.
        mPopupView.findViewById(R.id.ll_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        minmum = (EditText) mPopupView.findViewById(R.id.minmum);
        maxmum = (EditText) mPopupView.findViewById(R.id.maxmum);
        commission_minmum = (EditText) mPopupView.findViewById(R.id.commission_minmum);
        commission_maxmum = (EditText) mPopupView.findViewById(R.id.commission_maxmum);
        rest_layout = (LinearLayout) mPopupView.findViewById(R.id.rest_layout);
        rest_layout.setOnClickListener(this);
        submit_layout = (LinearLayout) mPopupView.findViewById(R.id.submit_layout);
        submit_layout.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundAlpha(0.5f);//透明度
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 监听popwindow关闭 然后将透明度设置为不透明
        mPopupWindow.setOnDismissListener(new PoponDismissListener());
        // The later setAnimationStyle call replaces this one, so only popup_window_anim_style
        // takes effect.
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Lets the window extend past the screen edges instead of being kept inside them.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setAnimationStyle(R.style.popup_window_anim_style);
    }

    /**
     * 显示popwindow
     */
    private void showPop() {
        // Nothing is shown when there is no activity or it is finishing; otherwise the window
        // appears 100 ms after the dimming.
        if (context != null && !context.isFinishing()) {
            backgroundAlpha(0.5f);
            mMyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.showAtLocation(mPopupView, Gravity.CENTER, 0, 0);
                }
            }, 100L);

        }
    }

    public void setClickListener(OnPopupWindowClick listener) {
        clickListener = listener;
    }

    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset only clears the four fields; it neither notifies the listener nor closes the
            // window.
            case R.id.rest_layout:
                minmum.setText("");
                maxmum.setText("");
                commission_minmum.setText("");
                commission_maxmum.setText("");
                break;
            case R.id.submit_layout:
                String min = minmum.getText().toString().trim();
                String max = maxmum.getText().toString().trim();
                String commission_min = commission_minmum.getText().toString().trim();
                String commission_max = commission_maxmum.getText().toString().trim();
                // Empty lower bounds become "0" and empty upper bounds "*". With only a max price
                // of 50 entered, the listener gets ("0", "50", "0", "*"). The texts are trimmed
                // but not checked for being numbers.
                if (TextUtils.isEmpty(min)) {
                    min = "0";
                }
                if (TextUtils.isEmpty(max)) {
                    max = "*";
                }
                if (TextUtils.isEmpty(commission_min)) {
                    commission_min = "0";
                }
                if (TextUtils.isEmpty(commission_max)) {
                    commission_max = "*";
                }
                // An exception thrown by the listener is swallowed, so the window still closes
                // below.
                try {
                    if (clickListener != null)
                        clickListener.click(min, max, commission_min, commission_max);
                } catch (Exception e) {
                }
                dismiss();
                break;
        }

    }
    /**
     * Closing goes through PoponDismissListener, which undims the activity.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        } else {
            return false;
        }
    }
    /**
     * 设置窗口背景透明度
     */
    private void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, so the context must be an activity with
        // a window; 0.5 dims everything behind the popup and 1 restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopupWindowClick {
        void click(String min, String max, String commissionMin, String commissionMax);
    }
}
