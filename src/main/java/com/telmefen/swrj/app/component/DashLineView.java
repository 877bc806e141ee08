/*
 * Draws one horizontal line, solid or dashed, across its width at half its height, configured from
 * a parsed map of "color", "width", "padding" and "style". intiView reads the map once, sets up
 * the Paint and gives the view a 1 dp tall, full-width layout with the padding as side margins.
 * onDraw then rebuilds and draws the path on each pass.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

public class DashLineView extends View {
    private Paint mPaint;
    private Path mPath;
    private LinkedTreeMap params;

    public DashLineView(Context context, LinkedTreeMap params) {
        super(context);
        this.params = params;
        intiView();
    }


    /**
     * params is empty on this path, so the line uses the default colour, width, padding and style.
     */
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.params = new LinkedTreeMap();
        intiView();
    }

    /**
     * Must run after params is set, as both constructors do; parse failures fall back to a 1 px
     * stroke and no margins.
     */
    public void intiView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int c = ColorUtil.formtColor(String.valueOf(params.get("color")));
        int w = 1;
        try {
            // Integer.valueOf rejects decimal text such as "2.0" as well as a missing value
            // ("null"), so either one keeps the 1 px default. A valid value is converted from dp
            // to pixels.
            w = ScreenTools.instance(getContext()).dip2px(Integer.valueOf(String.valueOf(params.get("width"))));
        } catch (Exception e) {

        }
        int padding = 0;
        try {
            padding = ScreenTools.instance(getContext()).dip2px(Integer.valueOf(String.valueOf(params.get("padding"))));
        } catch (Exception e) {

        }
        String style = String.valueOf(params.get("style"));
        mPaint.setColor(c);
        // Any style other than "solid", including a missing one, gives a dash pattern of 15 px
        // drawn and 5 px gap.
        if (!"solid".equals(style)) {
            // 设置线宽
            mPaint.setStrokeWidth(w);
            // 设置画笔的样式为STROKE：空心
            mPaint.setStyle(Paint.Style.STROKE);
            // 设置虚线的间隔和点的长度
            mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            // 设置线宽
            mPaint.setStrokeWidth(w);
        }

        mPath = new Path();

        try{
            // The view is 1 dp tall and fills its parent's width; the padding becomes equal left
            // and right margins, shortening the line from both ends.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenTools.instance(getContext()).dip2px(1));
            layoutParams.setMargins(padding,0,padding,0);
            setLayoutParams(layoutParams);
        }catch (Exception e){

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the view. The path is reset each time, so the line follows the view's
        // current width and height.
        int centerY = getHeight() / 2;
        // 重置
        mPath.reset();
        // 移动起始点
        mPath.moveTo(0, centerY);
        // 绘制直线的路径
        mPath.lineTo(getWidth(), centerY);

        canvas.drawPath(mPath, mPaint);
    }
}
