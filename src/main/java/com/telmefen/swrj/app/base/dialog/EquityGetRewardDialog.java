/*
 * Shows a reward message in a full-window, bottom-anchored dialog and closes on its close button
 * or an outside tap. The part of the message from one character before the first '+' is colored.
 * The text comes from the three-argument constructor and is rendered once in initView during
 * onCreate; the other constructors leave it null, so the message view keeps its layout text. A
 * private helper maps a numeric source code to a "type" extra and opens HomeMainSearchActivity
 * with a keyword.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;

/**
 * 等级特权——获取新奖励的弹框
 */
public class EquityGetRewardDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView content_value;
    private String data;
    private Button iv_closeWin;//关闭按钮

    public EquityGetRewardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public EquityGetRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    /**
     * The theme is R.style.common_dialog, and data holds the message that initView styles.
     */
    public EquityGetRewardDialog(Context context, int themeResId, String data) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.data = data;
    }

    protected EquityGetRewardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after content is
        // added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equitygetrewarddialog_layout);
        //设置窗口大小
        changeDialogStyle();
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Makes the window fill the screen in both directions with bottom gravity; setAttributes
     * pushes the edited params to the window.
     */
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
        content_value = findViewById(R.id.content_value);
        iv_closeWin = findViewById(R.id.iv_closeWin);
        iv_closeWin.setOnClickListener(this);
        // Spans are applied only when data contains a '+' with at least one character before it.
        if (data == null) {
            return;
        }
        SpannableString ss = new SpannableString(data);
        // Example: for "Lv+5", plusIndex is 2, so the color span covers indices 1 to 3 ("v+5") and
        // the 14px size span covers index 1 only ("v"). For "+5", plusIndex is 0 and no span is
        // set.
        int plusIndex = data.indexOf(String.valueOf("+"));
        if (plusIndex > 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#D92121")), plusIndex - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(14), plusIndex - 1, plusIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text is set even without a '+', in which case it shows unstyled.
        content_value.setText(ss);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close button gets this listener in initView.
            case R.id.iv_closeWin:
                dismiss();
                break;
            case R.id.v_view:
                dismiss();
                break;
            case R.id.ll_dialog:

                break;
            default:
                break;
        }
    }

    /**
     * Opens the search screen with url under the "keywork" extra and an int "type" chosen from
     * goodFrom: 11, 12 and any unknown code give 0, 21 gives 1, 31 gives 2, and 41 gives 3.
     */
    private void searchGoods(int goodFrom, String url) {
        Intent intent = new Intent(mContext, HomeMainSearchActivity.class);
        intent.putExtra("keywork", url);
        switch (goodFrom) {
            case 11://淘宝
                intent.putExtra("type", 0);
                break;
            case 31://京东
                intent.putExtra("type", 2);
                break;
            case 12://天猫
                intent.putExtra("type", 0);
                break;
            case 21://拼多多
                intent.putExtra("type", 1);
                break;
            case 41://唯品会
                intent.putExtra("type", 3);
                break;
            default:
                intent.putExtra("type", 0);
                break;
        }
        mContext.startActivity(intent);
    }
}
