/*
 * Blank spacer block: updateView adds a full-width coloured LinearLayout whose height and side
 * margins come from a parsed map, in dp. Each call builds and adds a new block, and
 * setViewBackGroundColor recolours the most recent one.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

public class EditBlankView extends BaseVewLinearlayout {
    LinearLayout linearlayout;
    public EditBlankView(Context context) {
        super(context);
    }

    public EditBlankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditBlankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Before updateView has run there is no block yet, so only this view's own colour is set.
     */
    @Override
    public void setViewBackGroundColor(int backGroundColor) {
        super.setViewBackGroundColor(backGroundColor);
        if(linearlayout!=null){
            linearlayout.setBackgroundColor(backGroundColor);
        }
    }

    @Override
    public void updateView(LinkedTreeMap params) throws Exception {
        super.updateView(params);
        linearlayout=new LinearLayout(getContext());
        // Quotes are stripped so that a quoted number still parses. Text that isn't a whole
        // number, including "20.0" or the "null" of a missing key, leaves height at 0.
        String h=String.valueOf(params.get("height")).replace("\"","");
        int lr=0;
        try{
            Integer.valueOf(String.valueOf(params.get("lrMarginsPx")));
        }catch (Exception e){

        }
        // "lrMargins" is in dp and applies to both left and right; an unparsable value keeps 0.
        try{
            lr=Integer.valueOf(String.valueOf(params.get("lrMargins")));
        }catch (Exception e){

        }
        int height=0;
        try{
            height=Integer.valueOf(h);
        }catch (Exception e){

        }
        // Both the height and the margins pass through dip2px, so the map values are
        // density-independent.
        LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(getContext()).dip2px(height));
        layoutparams.setMargins(ScreenTools.instance(getContext()).dip2px(lr),0,
                ScreenTools.instance(getContext()).dip2px(lr),0);
        linearlayout.setLayoutParams(layoutparams);
        // The colour text has its quotes stripped before formtColor parses it.
        linearlayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor")).replace("\"","")));
        addView(linearlayout);
    }
}
