/*
 * Bottom-anchored consent dialog that shows caller-supplied HTML and a sentence with two orange,
 * tappable titles, each opening AboutAgreementActivity with type "1" or "2". The agree button
 * reports true to the OnJumpListener and dismisses only when the checkbox is ticked, otherwise it
 * shows a centred toast; the disagree button reports false and dismisses. Tapping the row around
 * the checkbox toggles it. onCreate looks up the views in initView before dealData fills them, so
 * that order has to stay.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.myselft.AboutAgreementActivity;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

/**
 * 同意协议dialog
 */
public class AgreenMentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_title, tv_content;
    private TextView tv_bottom;
    private TextView tv_no, tv_yes;
    private LinearLayout agree_checkbox_layout;
    private CheckBox agree_checkbox;

    /**
     * Defaults to empty, so constructors that do not take content show an empty body.
     */
    private String searchContent = "";

    /**
     * Only the two constructors that take a listener set it; tapping agree or disagree calls it
     * without a null check.
     */
    private OnJumpListener listener;

    private View v_view;
    private LinearLayout ll_dialog;
    private StringBuffer dialogContent;

    private int type = 1;

    private Handler handler;

    public AgreenMentDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AgreenMentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public AgreenMentDialog(Context context, OnJumpListener listener) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.listener = listener;
    }

    /**
     * themeResId is ignored; R.style.common_dialog is always applied.
     */
    public AgreenMentDialog(Context context, int themeResId, String searchContent, OnJumpListener listener) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.listener = listener;
        this.searchContent = searchContent;
    }

    protected AgreenMentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must follow the title-feature request above, because a window feature cannot
        // be requested after content has been added.
        setContentView(R.layout.dialog_agreenment_layout);
        changeDialogStyle();
        // Touching outside will not close the dialog, so it ends only through the agree or
        // disagree paths or the default Back handling.
        setCanceledOnTouchOutside(false);
        initView();
        dealData();
    }


    private void dealData() {
        handler = new Handler();
        initBottom();
        // searchContent is parsed as HTML, so tags in it become formatting rather than literal
        // text.
        tv_content.setText(Html.fromHtml(searchContent));

    }


    /**
     * 底部协议布局
     */

    private void initBottom() {
        // The link ranges are found with indexOf, so the titles can move if the text is edited,
        // but each bracketed title must stay in the sentence; otherwise indexOf returns -1 and
        // setSpan throws. With the seven leading spaces the first title spans indices 21 to 27 and
        // the second 28 to 34.
        String str = "       选择同意即表示您已阅读并同意《隐私政策》和《用户协议》";
        int bstart = str.indexOf("《隐私政策》");
        int bend = bstart + "《隐私政策》".length();
        int fstart = str.indexOf("《用户协议》");
        int fend = fstart + "《用户协议》".length();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The privacy-policy title opens the agreement screen with type "1".
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                intent.putExtra("type", "1");
                mContext.startActivity(intent);
            }

            // Draws the title in orange without the default link underline.
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtil.formtColor("#FF821E"));
                ds.setUnderlineText(false);
            }
        }, bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The user-agreement title opens the same screen with type "2".
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                intent.putExtra("type", "2");
                mContext.startActivity(intent);
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtil.formtColor("#FF821E"));
                ds.setUnderlineText(false);
            }
        }, fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; the
        // transparent highlight hides the tap flash over the titles.
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        tv_bottom.setHighlightColor(Color.TRANSPARENT);
        tv_bottom.setText(style);
    }


    private void changeDialogStyle() {

        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        if (null == lp) {
            return;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Must run before dealData, which writes into tv_bottom and tv_content found here.
     */
    private void initView() {
        v_view = findViewById(R.id.v_view);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_bottom = findViewById(R.id.tv_bottom);
        tv_yes = findViewById(R.id.tv_yes);
        agree_checkbox_layout = findViewById(R.id.agree_checkbox_layout);

        int r_5 = ScreenTools.instance(getContext()).dip2px(5);
        //同意按钮背景
        int start_c = ColorUtil.formtColor("#FFB239");
        int center_c = ColorUtil.formtColor("#FF7818");
        int[] goColors = new int[]{start_c, center_c};

        // The gradient runs between two orange shades and gets eight equal 5dp radius values.
        GradientDrawable g1 = AutoCreateView.CreateGradientDrawable(goColors, new float[]{r_5, r_5, r_5, r_5, r_5, r_5, r_5, r_5});
        tv_yes.setBackground(g1);

        tv_no = findViewById(R.id.tv_no);
        //不同意按钮背景
        int start_c1 = ColorUtil.formtColor("#D3D3D3");
        int center_c1 = ColorUtil.formtColor("#D3D3D3");
        int[] goColors1 = new int[]{start_c1, center_c1};

        // Both grey values are the same, so the disagree button gets a flat grey background with
        // the same 5dp radii.
        GradientDrawable g2 = AutoCreateView.CreateGradientDrawable(goColors1, new float[]{r_5, r_5, r_5, r_5, r_5, r_5, r_5, r_5});
        tv_no.setBackground(g2);


        agree_checkbox = findViewById(R.id.agree_checkbox);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        // The whole row, not just the box, is clickable so a tap anywhere on it toggles the
        // checkbox.
        agree_checkbox_layout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                // Agreement is accepted only with the box ticked; otherwise the dialog stays open
                // and shows a toast.
                if (agree_checkbox.isChecked()) {
                    listener.onClick(true);
                    dismiss();
                } else {
                    ToastUtils.showCenter(getContext(), "请选择同意隐私政策和用户协议");
                }
                break;
            case R.id.tv_no:
                // Declining needs no tick and always reports false before closing.
                listener.onClick(false);
                dismiss();
                break;
            case R.id.agree_checkbox_layout:
                // Flips the checkbox to its opposite state on each tap.
                if (agree_checkbox.isChecked()) {
                    agree_checkbox.setChecked(false);
                } else {
                    agree_checkbox.setChecked(true);
                }
                break;
        }
    }

    /**
     * 用户是否同意协议的回调
     */
    public interface OnJumpListener {
        /**
         * Called with true after a ticked agreement or false after declining; the dialog dismisses
         * itself right after either call.
         */
        void onClick(boolean isAgree);
    }

}
