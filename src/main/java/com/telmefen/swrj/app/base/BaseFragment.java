/*
 * Base for the app's fragments: it wires a title bar found inside mView, sizes list views to their
 * content, builds pull-to-refresh header and footer views, shows a loading dialog and reports
 * whether the host activity is still alive. Subclasses create mView, and usually unbinder, in
 * their own onCreateView, because title lookups search mView and this class's onCreateView only
 * defers to Fragment. State is shared across calls: the title color picked by setTitleColor is
 * reapplied in onResume, and the activity captured in onViewCreated backs isAlive. Several empty
 * methods are hooks for subclasses to override.
 */
package com.telmefen.swrj.app.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.syd.oden.circleprogressdialog.view.RotateLoading;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.Lifeful;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends Fragment implements Lifeful {

    private boolean ISINITVEIW = false;
    /**
     * Root view of the subclass layout; it must be assigned before setTitleName, since
     * initTitleView calls findViewById on it.
     */
    public View mView;
    /**
     * Set by subclasses that bind views; onDestroy unbinds it when present.
     */
    public Unbinder unbinder;
    public LinearLayout titlebar_layout;
    public LinearLayout titleBar_back;
    private TextView titleBar_title;
    private ImageView titlebar_back_icon;

    private String fragmentTag = "";

    //刷新头部界面
    public GifImageView progressBar;
    public TextView refresh_textview;
    public GifImageView refresh_imageview;
    /**
     * Stored by refreshFragment; this class never reads it, so any use of it is up to subclasses.
     */
    public Handler refreshFragmentHandler;

    //底部界面
    public RotateLoading footerProgressBar;
    public ImageView footerImageView;
    public TextView footerTextView;
    /**
     * Each showLoading creates a new dialog and only the latest is kept here, so dissLoading can
     * dismiss only that one.
     */
    private LoadingDialog loadingDialog;

    private boolean isNomsgCenter = true;

    /**
     * 0 means no custom color, so onResume skips tinting; a parsed color that equals 0, such as
     * "#00000000", is treated the same way.
     */
    private int tileNameColor = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment's default returns null, so a subclass that needs a view, and a non-null mView,
        // must override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here for isAlive; until this runs, isAlive returns false.
        activity = getActivity();
    }

    public boolean isNomsgCenter() {
        return isNomsgCenter;
    }

    public void setNomsgCenter(boolean nomsgCenter) {
        isNomsgCenter = nomsgCenter;
        // Lets subclasses react to the flag change through the hook below, which is empty here.
        changeNoMsgView();
    }

    public void changeNoMsgView() {

    }

    /**
     * 设置标题栏名字
     *
     * @param titleName
     */

    public void setTitleName(String titleName) {

        if (!ISINITVEIW) {
            initTitleView();
        }

        // Swallows failures such as a layout without titleBar_title, leaving the title unchanged
        // rather than crashing.
        try {
            titleBar_title.setText(titleName);
        } catch (Exception e) {

        }
    }

    /**
     * 设置标题栏或则Fragment名字颜色
     *
     * @param color
     */
    public void setTitleColor(String color) {
        // Accepts "#RRGGBB" or "#AARRGGBB" (for example "#FF0000" gives 0xFFFF0000) and throws
        // IllegalArgumentException otherwise; the title views must already have been looked up by
        // setTitleName, or the next lines hit null.
        tileNameColor = Color.parseColor(color);
        titleBar_title.setTextColor(tileNameColor);
        // SRC_IN paints the color only where the icon background is opaque, so the arrow keeps its
        // shape but takes the title color.
        titlebar_back_icon.getBackground().setColorFilter(new PorterDuffColorFilter(tileNameColor, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the tint on each resume; the checks skip it when no color was set or the icon
        // or its background is absent.
        if (tileNameColor != 0 && titlebar_back_icon != null && titlebar_back_icon.getBackground() != null)
            titlebar_back_icon.getBackground().setColorFilter(new PorterDuffColorFilter(tileNameColor, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Looks up the title bar views in mView and clears any earlier tint, so the back icon must
     * have a background drawable. Under MainTabAcitivity the back area is hidden; otherwise
     * tapping it finishes the host activity.
     */
    private void initTitleView() {
        titlebar_layout = (LinearLayout) mView.findViewById(R.id.titlebar_layout);
        titleBar_title = (TextView) mView.findViewById(R.id.titleBar_title);
        titleBar_back = (LinearLayout) mView.findViewById(R.id.titleBar_back);
        titlebar_back_icon = (ImageView) mView.findViewById(R.id.titlebar_back_icon);
        titlebar_back_icon.getBackground().setColorFilter(null);
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.GONE);
            titlebar_back_icon.setVisibility(View.GONE);
        }

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Sets the ListView's height so every row shows at once: each row is built fresh with no
     * recycled view, measured with an unspecified size, and the heights are summed plus one
     * divider between each pair. Example: three rows of 100px with 2px dividers give 300 + 2 × 2 =
     * 304. An empty adapter yields 0 plus -1 divider, that is -dividerHeight; a null adapter
     * leaves the height untouched.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /**
     * The items stand side by side with no divider, so the list is as tall as its tallest item.
     */
    public void setListViewHeightBasedOnChildren(HorizontalListView listView) {
        // 获取HorizontalListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            // Example: rows measuring 80, 120 and 90px give a height of 120.
            totalHeight = Math.max(totalHeight, listItem.getMeasuredHeight()); // 最高子项的高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform dimen by name; the result stays 0 when the resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Inflates the pull-to-refresh header and loads the same animation into its two image views:
     * the bytes from ImageUtils.getLoading_img when present, otherwise the bundled loading_dialog
     * drawable. It starts out showing the refresh image with the progress view hidden, and both
     * views are kept in public fields. It needs an attached fragment, as getContext feeds Glide.
     */
    public View createHeaderView(SwipeRefreshLayoutHorizontal swipeRefreshLayout) {
        View view = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (GifImageView) view.findViewById(R.id.pb_view);
        byte[] loading_path = ImageUtils.getLoading_img(getContext());

        progressBar.setBackground(null);

        Integer source = R.drawable.loading_dialog;

        if (loading_path != null) {
            Glide.with(getContext()).load(loading_path).into(progressBar);
        } else {
            Glide.with(getContext()).load(source).into(progressBar);
        }
        if (progressBar != null) {
            progressBar.startAnimation();
        }


        refresh_textview = (TextView) view.findViewById(R.id.text_view);
        refresh_textview.setText("下拉刷新");

        refresh_imageview = (GifImageView) view.findViewById(R.id.image_view);
        refresh_imageview.setBackground(null);

        if (loading_path != null) {
            Glide.with(getContext()).load(loading_path).into(refresh_imageview);
        } else {
            Glide.with(getContext()).load(source).into(refresh_imageview);
        }
        if (refresh_imageview != null) {
            refresh_imageview.startAnimation();
        }
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return view;

    }


    /**
     * Inflates the load-more footer in its idle state, with the spinner hidden, the image visible
     * and the pull-up prompt text set; the three views are kept in public fields.
     */
    public View createFooterView(SwipeRefreshLayoutHorizontal swipeRefreshLayout) {
        View view = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (RotateLoading) view.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) view.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) view.findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerTextView.setText("上拉加载更多...");
        return view;
    }


    /**
     * Empty hook for subclasses to override, as are parentSendEventMessage and
     * onWindowFocusChanged below.
     */
    public void scroLlToTop() {

    }

    @Override
    public void onDestroy() {
        // Clears the back icon tint, drops Glide's in-memory cache, asks for garbage collection
        // and releases ButterKnife bindings if any were made.
        super.onDestroy();
        if (titlebar_back_icon != null)
            titlebar_back_icon.getBackground().setColorFilter(null);

        Glide.get(getContext()).clearMemory();
        System.gc();
        if (unbinder != null)
            unbinder.unbind();
    }

    public void parentSendEventMessage(Message msg) {

    }

    /**
     * 刷新Fragment数据
     */
    public void refreshFragment(Handler handler) {
        this.refreshFragmentHandler = handler;
    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    //————————————————————IUI——————————————————
    public void showLoading() {
        // Builds a new dialog on each call and shows it; it needs an attached fragment for
        // getContext.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    public void dissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    private Activity activity;

    @Override
    public boolean isAlive() {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        } else {
            if (activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        }
    }
}
