/*
 * Shows a search text in a full-window, bottom-anchored dialog and lets the user pick one of four
 * tiles. The choice goes to OnJumpListener as a tag string, and the dialog then closes. The text
 * comes from the four-argument constructor and can be replaced at any time through
 * updateContentValue, which also refreshes the view once it exists. v_view and the close icon only
 * dismiss, and clicks on ll_dialog are handled with no action.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

/**
 * 智能搜索 弹框，选择平台后回调搜索内容
 *
 */
@Deprecated
public class IntelligentSearchDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View v_view;
    private LinearLayout ll_dialog;
    private TextView tv_content;
    private LinearLayout ll_tb;
    private LinearLayout ll_pdd;
    private LinearLayout ll_jd;
    private LinearLayout ll_weipinhui;
    private ImageView iv_closeWin;
    /**
     * Starts as "", so the two short constructors report an empty search text; the four-argument
     * one may set it to null.
     */
    private String searchContent = "";//搜索的内容

    private OnJumpListener listener;

    public IntelligentSearchDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public IntelligentSearchDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public IntelligentSearchDialog(Context context, int themeResId, String searchContent, OnJumpListener listener) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.listener = listener;
        // The theme is R.style.common_dialog, and listener may be null, in which case the tiles
        // only close the dialog.
        this.searchContent = searchContent;
    }

    protected IntelligentSearchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_window_intelligent_search);
        //设置窗口大小
        changeDialogStyle();
        setCanceledOnTouchOutside(true);
        initView();
        // Set after initView, because tv_content only exists once the layout is inflated.
        tv_content.setText(searchContent);
    }

    /**
     * Works before or after creation: before onCreate, only the field changes and onCreate shows
     * it; afterwards, the view is updated directly too.
     */
    public void updateContentValue(String value){
        this.searchContent = value;
        if(tv_content!=null){
            tv_content.setText(value);
        }
    }
    private void changeDialogStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    private void initView() {
        v_view = findViewById(R.id.v_view);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_content = findViewById(R.id.tv_content);
        ll_tb = findViewById(R.id.ll_tb);
        ll_pdd = findViewById(R.id.ll_pdd);
        ll_jd = findViewById(R.id.ll_jd);
        ll_weipinhui = findViewById(R.id.ll_weipinhui);
        iv_closeWin = findViewById(R.id.iv_closeWin);
        v_view.setOnClickListener(this);
        // ll_dialog gets a listener whose case does nothing, so clicks on it lead to no action.
        ll_dialog.setOnClickListener(this);
        ll_tb.setOnClickListener(this);
        ll_pdd.setOnClickListener(this);
        ll_jd.setOnClickListener(this);
        iv_closeWin.setOnClickListener(this);
        ll_weipinhui.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_closeWin:
                dismiss();
                break;
            case R.id.v_view:
                dismiss();
                break;
            case R.id.ll_dialog:

                break;
            case R.id.ll_tb:
                if (listener != null) {
                    // The listener runs before dismiss, so it receives the still-open dialog. The
                    // four tiles pass the tags "TB", "PDD", "JD" and "WPH".
                    listener.onClick(this, searchContent,"TB");
                }
                dismiss();
                break;
            case R.id.ll_pdd:
                if (listener != null) {
                    listener.onClick(this, searchContent,"PDD");
                }
                dismiss();
                break;
            case R.id.ll_jd:
                if (listener != null) {
                    listener.onClick(this, searchContent,"JD");
                }
                dismiss();
                break;

            case R.id.ll_weipinhui:
                if (listener != null) {
                    listener.onClick(this, searchContent,"WPH");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnJumpListener {
        /**
         * type is one of the four tag strings set in onClick, and searchContent is the current
         * field value, including updates from updateContentValue.
         */
        void onClick(Dialog dialog, String searchContent, String type);
    }
}
