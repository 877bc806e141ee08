/*
 * Inflates its row layout into itself in the constructor, so the name, switch and divider are
 * found among its own children. The listener passed in there receives every checked-state change
 * that fires the switch's callback.
 */
package com.telmefen.swrj.app.modulesubgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.telmefen.swrj.app.R;

/**
 * One settings row: a name and a switch. Only a change made by the user reaches the listener;
 * setCheckout sets the state without it.
 */
public class SelectModule extends LinearLayout {
    private TextView tv_name;
    private SwitchButton sb_switch;
    private View v_line;
    /**
     * May be null; then no change is reported.
     */
    private CheckListener checkListener;

    public interface CheckListener {
        void onListener(boolean isCheck);
    }

    public SelectModule(Context context, String name, CheckListener checkListener) {
        super(context);
        this.checkListener = checkListener;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.select_module_layout, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        sb_switch = (SwitchButton) findViewById(R.id.sb_switch);
        v_line = findViewById(R.id.v_line);
        tv_name.setText(name);
        sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This check lets a row be built without a listener.
                if (SelectModule.this.checkListener != null) {
                    SelectModule.this.checkListener.onListener(isChecked);
                }
            }
        });
    }

    public void setCheckout(boolean check) {
        // setCheckedNoEvent keeps the callback above from firing, so showing a saved state does
        // not send it back to the listener.
        sb_switch.setCheckedNoEvent(check);
    }

    /**
     * The last row has no dividing line under it.
     */
    public void setBottomEmpty() {
        v_line.setVisibility(View.GONE);
    }
}
