package com.telmefen.swrj.app.component;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.base.ScreenTools;

/**
 * The floating button of a designed page ("edit-xf-button"): an image that can be dragged about,
 * opens its link when tapped, and can be closed for good with its small close mark. One per
 * activity: getInstance gives the same menu for the same activity.
 */
public class MoveMenu extends FrameLayout {
    /**
     * A single static menu holding its activity's Context; a request from another activity
     * replaces it.
     */
    private static MoveMenu instance;
    private ImageView menu_img;
    private TextView menu_close;
    private LinkedTreeMap link;
    private boolean closeStatus = false;
    private float downX, downY, startX, startY;
    private boolean dragged;

    public static MoveMenu getInstance(Context context) {
        // Contexts are compared by identity. A new activity gets a new menu, with closeStatus
        // false again.
        if (instance == null || instance.getContext() != context) {
            instance = new MoveMenu(context);
        }
        return instance;
    }

    private MoveMenu(Context context) {
        super(context);
    }

    /**
     * Builds the image and the close mark the first time.
     */
    public void init() {
        // Runs once. updateView needs the image and close mark made here, so init must come first.
        if (menu_img != null) {
            return;
        }
        ScreenTools screenTools = ScreenTools.instance(getContext());
        menu_img = new ImageView(getContext());
        menu_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(menu_img, new LayoutParams(screenTools.dip2px(60), screenTools.dip2px(60)));
        menu_close = new TextView(getContext());
        menu_close.setText("×");
        menu_close.setTextColor(0xFFFFFFFF);
        menu_close.setBackgroundColor(0x99000000);
        menu_close.setGravity(Gravity.CENTER);
        LayoutParams closeParams = new LayoutParams(screenTools.dip2px(16), screenTools.dip2px(16));
        closeParams.gravity = Gravity.TOP | Gravity.END;
        addView(menu_close, closeParams);
        menu_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeStatus is set before setVisibility, because the override turns every later
                // call into GONE.
                closeStatus = true;
                setVisibility(GONE);
            }
        });
    }

    /**
     * params: "img" the picture, "link" what a tap opens, "isClose" "0" hides the close mark.
     */
    public void updateView(LinkedTreeMap params) {
        if (params == null) {
            return;
        }
        Glide.with(getContext()).load(String.valueOf(params.get("img"))).into(menu_img);
        // A link that is not a map keeps the earlier one.
        if (params.get("link") instanceof LinkedTreeMap) {
            link = (LinkedTreeMap) params.get("link");
        }
        // Any other value, or none, shows the close mark.
        menu_close.setVisibility("0".equals(String.valueOf(params.get("isClose"))) ? GONE : VISIBLE);
    }

    /**
     * Puts the menu at the lower right of the given root, taking it out of any earlier parent.
     */
    public void showInView(ViewGroup root) {
        // A view can have only one parent; addView throws otherwise.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ScreenTools screenTools = ScreenTools.instance(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        // The menu sits 15 dp from the right and 120 dp from the bottom.
        params.setMargins(0, 0, screenTools.dip2px(15), screenTools.dip2px(120));
        root.addView(this, params);
    }

    public boolean getCloseStatus() {
        return closeStatus;
    }

    /**
     * A closed menu stays hidden.
     */
    @Override
    public void setVisibility(int visibility) {
        // Once closed, even VISIBLE becomes GONE.
        super.setVisibility(closeStatus ? GONE : visibility);
    }

    /**
     * The image takes no clicks itself, so its touches come here: a drag moves the menu, a tap
     * opens the link.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen positions are used, because the view itself moves while dragging and
                // positions relative to it would shift.
                downX = event.getRawX();
                downY = event.getRawY();
                // Starting from the current translation makes each drag continue from where the
                // last one left the menu.
                startX = getTranslationX();
                startY = getTranslationY();
                dragged = false;
                // Taking DOWN is what brings the MOVE and UP events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Moving past the touch slop makes it a drag. Smaller movement still moves the
                // menu, but the release then counts as a tap.
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                setTranslationX(startX + dx);
                setTranslationY(startY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap with a non-empty link opens anything.
                if (!dragged && link != null && link.size() > 0) {
                    ActivityManager.getInstance().startActivity(getContext(), link);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
