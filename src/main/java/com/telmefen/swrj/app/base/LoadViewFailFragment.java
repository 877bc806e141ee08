/*
 * Error screen fragment shown when content fails to load: a title, an error image, a message and a
 * reload button whose listener the host supplies. The view is inflated once and reused. Each
 * onCreateView resets the title, image and text to defaults, so a custom image or text set earlier
 * is overwritten when the view is created again.
 */
package com.telmefen.swrj.app.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ImageUtils;

public class LoadViewFailFragment extends BaseFragment {

    @BindView(R.id.titlebar_layout)
    LinearLayout titlebar_layout;
    @BindView(R.id.reload_bu)
    TextView reload_bu;
    @BindView(R.id.message_txt)
    TextView message_txt;
    @BindView(R.id.fail_logo_img)
    ImageView fail_logo_img;
    @BindView(R.id.viewloadfail_content)
    LinearLayout viewloadfail_content;
    private View.OnClickListener clickListener;

    public LoadViewFailFragment() {
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates and binds only once; later calls reuse mView and the existing bindings.
        if (mView == null) {
            mView = inflater.inflate(R.layout.viewloadfail_layout, null);
            unbinder = ButterKnife.bind(this, mView);
        }
        // Runs after mView is set because setTitleName searches mView for the title views.
        initView();
        return mView;
    }

    private void initView() {
        setTitleName("加载失败");

        setFailImg(ImageUtils.getError_img(getContext(), R.mipmap.err));
        setFailTxt(AppApplication.NETERR_TEXT);


    }


    /**
     * There is no null check, so call this only after onCreateView has bound the views.
     */
    public void setTitleBarVisibility(int visibility) {
        titlebar_layout.setVisibility(visibility);
    }

    public void setVisibility(int visibility) {
        // Does nothing before the view is bound.
        if (viewloadfail_content != null) {
            viewloadfail_content.setVisibility(visibility);
        }

    }
    public void setFailImg(Drawable drawable) {
        if (drawable != null)
            fail_logo_img.setImageDrawable(drawable);
    }

    public  void setFailTxt(String txt) {
        // Ignores null, empty and the literal string "null", keeping the previous message.
        if (!TextUtils.isEmpty(txt) && !"null".equals(txt))
            message_txt.setText(txt);
    }

    public void setOnReloadLister(View.OnClickListener clickListener) {
        // Only the first listener is kept and later calls are ignored; this must run after
        // binding, since reload_bu is used directly.
        if (this.clickListener == null) {
            this.clickListener = clickListener;
            reload_bu.setOnClickListener(clickListener);
        }
    }

}
