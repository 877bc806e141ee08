/*
 * Auto-scrolls a RecyclerView sideways. While auto mode is on, a Handler loop ticks every 10 ms,
 * and each tick restarts a short Scroller run. While that Scroller is running, each computeScroll
 * nudges the list 9 px with smoothScrollBy. Touch events are swallowed, so users cannot drag the
 * list. start and cancel switch the loop on and off, and detaching from the window cancels it.
 */
package com.telmefen.live.bylivesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class BarrageRecyclerView extends RecyclerView implements View.OnTouchListener {

    private static final String TAG = "RecyclerViewBarrage";
    /**
     * True while the tick loop should continue; the handler checks it before each tick, so a
     * message that is already queued cannot keep the loop going after cancel.
     */
    private boolean bAuto;
    private UIHandler uHandler;
    private static final int U_HANDLER_MESSAGE_WHAT	    = 0x0011;
    private static final int U_HANDLER_SEND_MESSAGE_DELAY  	= 10;
    private static final int SCROLL_X = 9;

    private Scroller scroller;

    public BarrageRecyclerView(Context context) {
        this(context,null);
    }

    public BarrageRecyclerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BarrageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        scroller = new Scroller(context);
        uHandler = new UIHandler();
        this.setOnTouchListener(this);
    }

    public void start(){
        // Prevents a second loop, because without this check each start call would add another
        // chain of 10 ms ticks.
        if(bAuto){
            return;
        }

        bAuto = true;
        uHandler.sendMessage(getMessage(U_HANDLER_MESSAGE_WHAT));
    }

    public void cancel(){
        bAuto = false;
        //必须加上null
        uHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    private void onScroll(){
        // Restarts a 500 px horizontal run lasting 10 ms; only whether the run is active matters,
        // because computeScroll moves the list by SCROLL_X rather than by the scroller's offsets.
        scroller.startScroll(0, 0, 500, 0, 10);
        Log.d(TAG, "onScroll " + System.currentTimeMillis());
        invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch, so the list ignores user scrolling and taps.
        return true;
    }

    private class UIHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(bAuto){
                switch (msg.what) {
                    case U_HANDLER_MESSAGE_WHAT:
                        onScroll();
                        uHandler.sendMessageDelayed(getMessage(U_HANDLER_MESSAGE_WHAT), U_HANDLER_SEND_MESSAGE_DELAY);
                        break;
                }
            }
        }
    }

    private Message getMessage(int what){
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            smoothScrollBy(SCROLL_X, 0);
            Log.d(TAG, "computeScroll " + System.currentTimeMillis());
            invalidate();
        }
    }
}
