/*
 * Presents an app-update prompt: release notes in a RecyclerView, a submit button, and a cancel
 * button that only exists for optional updates. is_force governs both the cancel button's
 * visibility and whether the overridden dismiss() does anything, so a forced prompt stays open.
 * Submitting notifies OnCloseListener with confirm true unless the click guard rejects it or an
 * update is already under way. The caller can then drive the same dialog as a download view
 * through setLoading, setProgress and setText.
 */
package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.UpdateAppInfoAdapter;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.view.TextFollowingProgressBar;
import com.telmefen.swrj.base.ClickUtils;

import java.util.ArrayList;

public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private TextFollowingProgressBar download_progressbar;
    private TextView loading_txt;
    private RecyclerView rv_view;
    private LinearLayout cancel_layout;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * 0 means optional. Any other value hides cancel and makes dismiss() a no-op.
     */
    private int is_force = 1;//是否需要强制更新  1是 默认强制
    /**
     * Each string becomes one row through UpdateAppInfoAdapter.
     */
    private ArrayList<String> updateContent = new ArrayList<>();

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

    public UpdateAppDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateAppDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public UpdateAppDialog(@NonNull Context context, @StyleRes int themeResId, ArrayList<String> updateContent, int is_force, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.is_force = is_force;
        this.updateContent = updateContent;
    }

    protected UpdateAppDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_update_app);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        download_progressbar = findViewById(R.id.download_progressbar);
        loading_txt = findViewById(R.id.loading_txt);
        rv_view = findViewById(R.id.rv_view);
        cancel_layout = findViewById(R.id.cancel_layout);

        // Any nonzero value counts as forced, not just 1.
        if (is_force != 0) {//强制更新,无取消
            cancelTxt.setVisibility(View.GONE);
        }

        rv_view.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
        rv_view.setAdapter(new UpdateAppInfoAdapter(mContext, updateContent));
    }

    /**
     * Swaps the notes and buttons for the progress bar and loading text. Its views are found in
     * onCreate, so call it only after the dialog has been shown.
     */
    public void setLoading() {
        cancel_layout.setVisibility(View.GONE);
        submitTxt.setVisibility(View.GONE);
        rv_view.setVisibility(View.GONE);

        download_progressbar.setVisibility(View.VISIBLE);
        loading_txt.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the value to the progress bar. It also needs onCreate to have run.
     */
    public void setProgress(int progress) {
        download_progressbar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel://取消按钮
                if (listener != null) {
                    // The cancel button is visible only when is_force is 0, so the dismiss below
                    // actually closes the dialog.
                    listener.onClick(this, false);
                }
                dismiss();
                break;

            case R.id.submit://确定按钮
                // Continues only when isFastClick() returns true. Otherwise the tap is dropped.
                if (!ClickUtils.isFastClick()) {//解决连点问题
                    return;
                }

                //正在更新
                if (AppApplication.isUpdatingApp) {
                    // AppApplication.isUpdatingApp is an app-wide static flag. While it is set,
                    // repeated submits do not reach the listener again.
                    return;
                }

                // The dialog stays open here, so the caller can switch it into the loading view.
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the caller relabel the submit button. It needs the views from onCreate.
     */
    public void setText(String state) {
        submitTxt.setText(state);
    }

    @Override
    public void dismiss() {
        if (is_force == 0) {//为0则可取消
            super.dismiss();
        }
    }
}
