/*
 * Abstract LinearLayout base for components implementing BaseVewImp that can chain to an optional
 * BaseVewImp delegate. setViewBackGroundColor paints this view and then forwards the same colour
 * to the delegate, and subclasses read the delegate back through getBaseVewImp to find their host.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;

/**
 * 这是拓展VEW的能力
 */
public abstract class BaseVewLinearlayout extends LinearLayout implements BaseVewImp {
    /**
     * Optional; when null, colour changes stay local to this view.
     */
    private BaseVewImp baseVewImp;
    public BaseVewLinearlayout(Context context) {
        super(context);
    }

    public BaseVewLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseVewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void setViewBackGroundColor(int color) {
        setBackgroundColor(color);
        if(baseVewImp != null){
            baseVewImp.setViewBackGroundColor(color);
        }
    }

    /**
     * Default does nothing; subclasses that need map data override it.
     */
    @Override
    public void updateView(LinkedTreeMap data) throws Exception {

    }

    public void setBaseVewImp(BaseVewImp baseVewImp) {
        this.baseVewImp = baseVewImp;
    }


    public BaseVewImp getBaseVewImp() {
        return baseVewImp;
    }
}
