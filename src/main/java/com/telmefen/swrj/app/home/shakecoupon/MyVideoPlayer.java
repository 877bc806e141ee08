package com.telmefen.swrj.app.home.shakecoupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * The JiaoZi player of the full-screen video list: no control bar, the big play mark shows only
 * while the video is paused, and a tap on the picture pauses or plays it.
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        hidePauseImg();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        showPauseImg();
    }

    /**
     * Only the playing and paused states react; a tap in any other state does nothing.
     */
    @Override
    public void onClickUiToggle() {
        // A tap toggles playback instead of showing the control bar.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            // The state callbacks are called directly so the pause mark follows the tap.
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void showPauseImg() {
        startButton.setVisibility(View.VISIBLE);
    }

    public void hidePauseImg() {
        // INVISIBLE keeps the button's space, so the layout does not shift when it hides.
        startButton.setVisibility(View.INVISIBLE);
    }
}
