/*
 * Binds ExtractCash_tx_Fragment's view fields and connects six click targets to their own fragment
 * methods, each behind a DebouncingOnClickListener. The six methods are right_text_layout,
 * gobing_zfbClick, gobing_wxClick, tixian, showGuizeClick and tiquAll_layout. Each method takes no
 * arguments, so the fragment never needs to check which view was clicked. The clickable views are
 * kept in fields here for unbind, which nulls the fragment's fields, detaches every listener and
 * refuses to run twice.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for ExtractCash_tx_Fragment, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class ExtractCash_tx_Fragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind. Null means cleared, and unbind then throws.
     */
    private ExtractCash_tx_Fragment target;

    /**
     * One field for each click target, six in all, used only by unbind.
     */
    private View tixianGuizeView;
    private View tiquAllLayoutView;
    private View submitView;
    private View gobingWxView;
    private View gobingZfbView;
    private View rightTextLayoutView;

    @UiThread
    public ExtractCash_tx_Fragment_ViewBinding(final ExtractCash_tx_Fragment target, View source) {
        this.target = target;

        View view;
        // Looked up once, then stored twice: as the fragment's LinearLayout field and as
        // rightTextLayoutView here.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        rightTextLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // right_text_layout() takes no arguments, so the clicked view is not passed on.
                target.right_text_layout();
            }
        });
        // If the id is missing or the view has a different class, findRequiredViewAsType throws
        // with the quoted field name.
        target.ketixian = Utils.findRequiredViewAsType(source, R.id.ketixian, "field 'ketixian'", TextView.class);
        target.cash_number = Utils.findRequiredViewAsType(source, R.id.cash_number, "field 'cash_number'", EditText.class);
        target.zhifubao_layout = Utils.findRequiredViewAsType(source, R.id.zhifubao_layout, "field 'zhifubao_layout'", RelativeLayout.class);
        target.check_zfb = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'check_zfb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.gobing_zfb, "field 'gobing_zfb' and method 'gobing_zfbClick'");
        target.gobing_zfb = Utils.castView(view, R.id.gobing_zfb, "field 'gobing_zfb'", TextView.class);
        gobingZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gobing_zfbClick();
            }
        });
        target.zhifubao_num_txt = Utils.findRequiredViewAsType(source, R.id.zhifubao_num_txt, "field 'zhifubao_num_txt'", TextView.class);
        target.check_wx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'check_wx'", CheckBox.class);
        target.weixin_layout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixin_layout'", RelativeLayout.class);
        target.weixin_num_txt = Utils.findRequiredViewAsType(source, R.id.weixin_num_txt, "field 'weixin_num_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gobing_wx, "field 'gobing_wx' and method 'gobing_wxClick'");
        target.gobing_wx = Utils.castView(view, R.id.gobing_wx, "field 'gobing_wx'", TextView.class);
        gobingWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gobing_wxClick();
            }
        });
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        // Clicks on the submit button go to tixian(). The debouncing drops a second tap that comes
        // before the first one has been handled.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'tixian'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tixian();
            }
        });
        view = Utils.findRequiredView(source, R.id.tixian_guize, "field 'tixian_guize' and method 'showGuizeClick'");
        target.tixian_guize = Utils.castView(view, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
        tixianGuizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGuizeClick();
            }
        });
        target.tixian_name = Utils.findRequiredViewAsType(source, R.id.tixian_name, "field 'tixian_name'", TextView.class);
        // This view is only a click target, so the fragment has no field for tiquAll_layout.
        view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'tiquAll_layout'");
        tiquAllLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tiquAll_layout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractCash_tx_Fragment target = this.target;
        // Throws on a second call, because the line below has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment must not read these fields after unbind, since they are all null from here
        // on.
        target.right_text_layout = null;
        target.ketixian = null;
        target.cash_number = null;
        target.zhifubao_layout = null;
        target.check_zfb = null;
        target.gobing_zfb = null;
        target.zhifubao_num_txt = null;
        target.check_wx = null;
        target.weixin_layout = null;
        target.weixin_num_txt = null;
        target.gobing_wx = null;
        target.right_text = null;
        target.submit = null;
        target.tixian_guize = null;
        target.tixian_name = null;

        // All six stored views are non-null at this point, because the constructor sets every one
        // of them before it returns.
        tixianGuizeView.setOnClickListener(null);
        tixianGuizeView = null;
        tiquAllLayoutView.setOnClickListener(null);
        tiquAllLayoutView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        gobingWxView.setOnClickListener(null);
        gobingWxView = null;
        gobingZfbView.setOnClickListener(null);
        gobingZfbView = null;
        rightTextLayoutView.setOnClickListener(null);
        rightTextLayoutView = null;
    }
}
