/*
 * Base class for the app's activities. It sets up status-bar styling when created, a shared title
 * bar found by view id, fragment switching, pull-to-refresh header and footer views, and a font
 * scale pinned to 1. onCreate first checks AppApplication.APP_STATUS: when it is not 1 the app is
 * re-initialised and the activity finishes, and the activity field stays null, so isAlive keeps
 * returning false. Pages plug into lifecycle events through single-slot listeners for restart,
 * resume, activity result and location permission. Each setter replaces the stored listener,
 * except the location one, which keeps the first listener set.
 */
package com.telmefen.swrj.app.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.syd.oden.circleprogressdialog.view.RotateLoading;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.GuideActivity;
import com.telmefen.swrj.app.NoNetActivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.appupdate.UpdateAppUtil;
import com.telmefen.swrj.app.base.baidu.service.BaiduLocationUtils_2;
import com.telmefen.swrj.app.base.dialog.IntelligentSearchDialog1;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.myselft.setting.BindingZfbActivity;
import com.telmefen.swrj.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.Lifeful;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.HashMap;

/**
 * Implements Lifeful through isAlive, which reports whether this activity is neither finishing nor
 * destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, Lifeful {

    /**
     * Each listener slot holds one listener at a time; a later setter call replaces the earlier
     * one.
     */
    private JsApi.OnactivityRestartLister onactivityRestartLister;
    private JsApi.OnactivityResumeLister onactivityResumeLister;
    public Unbinder unbinder;


    /**
     * Starts as a placeholder Fragment, so the first switchFragment call has a non-null fragment
     * to hide.
     */
    Fragment currentFragment= new Fragment();
    private boolean ISINITVEIW = false;
    private LinearLayout titlebar_layout;
    private ImageView titlebar_back_icon;
    public LinearLayout titleBar_back;
    public TextView titleBar_title;
    private int  tileNameColor = 0;
    /**
     * setStatusBar reads this flag during onCreate, so a subclass must set it in a field
     * initializer or before calling super.onCreate for it to take effect.
     */
    protected boolean useThemestatusBarColor = false;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;

    private JsApi.OnactivityRelsultLister onactivityRelsultLister;
    private Activity activity;
    private Handler handler;
    private BaiduLocationUtils_2.LocationPermissionLister locationPermissionLister;
    /**
     * Header views kept public so subclasses can swap the animated image and the progress view
     * during a refresh.
     */
    public GifImageView progressBar;
    public TextView refresh_textview;
    public TextView footerTextView;
    public GifImageView refresh_imageview;
    /**
     * Footer views kept public so subclasses can switch between the idle image and the spinner
     * while loading more.
     */
    public RotateLoading footerProgressBar;
    public ImageView footerImageView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
        handler = new Handler();
        // When the app state is not 1, the activity finishes at once and activity stays null, so
        // isAlive returns false for the rest of its life.
        if (AppApplication.APP_STATUS != 1) {//程序在非正常状态下回到此处，需要重新唤醒初始化
            Log.i("LoginService:", "reInitApp");
            AppApplication.reInitApp();
            finish();
        }else {
            activity = this;
            setStatusBar();
            IMSdkUtils.createExitLoginDialog(this, this);
        }
    }

    //设置状态栏的位置
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //内容延伸到状态栏下方
            View decor = getWindow().getDecorView();
            // Lets content draw under the status bar while keeping a stable layout, so views don't
            // jump when the bar's visibility changes.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(option);

            if (useThemestatusBarColor) {//如果采用特殊的颜色状态栏（6.0以上采用暗色系，6.0以下采用主色调，基本都是偏暗的颜色），则使用特殊颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_text));
            } else {//其他情况则采用透明色值
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        //6.0以上可以修改状态栏图标颜色，使状态栏文字和图标为暗色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up these flags replace the ones set above, which makes the status
            // bar's icons and text dark.
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Looks up the framework's status_bar_height dimension by name and returns 0 when it is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Gives the second child of the drawer's first child the parent's padding with the status-bar
     * height added on top. For example, a top padding of 0 and a 72px bar give the content a top
     * padding of 72px.
     */
    public void setLayoutPadding(Activity context, DrawerLayout drawerLayout) {
        ViewGroup viewGroup = (ViewGroup) drawerLayout.getChildAt(0);
        View mContentView = viewGroup.getChildAt(1);
        mContentView.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop() + getStatusBarHeight(),
                viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when the activity is destroyed.
        Glide.get(this).clearMemory();
        System.gc();
        // unbinder is set by subclasses that bind views with ButterKnife; unbinding drops those
        // view references.
        if (unbinder != null) unbinder.unbind();
    }


    /**
     *  动态设置标题名称
     * @param titleName
     */
    public void setTitleName(String titleName){
        // Looks up the title-bar views before use, because they are only found by id in
        // initTitleView.
        if(!ISINITVEIW){
            initTitleView();
        }
        try {
            titleBar_title.setText(titleName);
        }catch (Exception e){}
        // Resets the title to black on every call, so a custom colour has to be set after the
        // title name.
        setTitleColor("#000000");
    }

    /**
     * 动态设置标题名称颜色
     * @param colorString
     */
    public void setTitleColor(String colorString){
        // Color.parseColor throws IllegalArgumentException for strings it can't parse, such as a
        // missing '#'. It needs the title views already looked up, or titleBar_title is null.
        tileNameColor =  Color.parseColor(colorString);
        titleBar_title.setTextColor(tileNameColor);
        // SRC_IN keeps the shape of the back icon's drawable and replaces its colours with the
        // title colour.
        titlebar_back_icon.getBackground().setColorFilter(new PorterDuffColorFilter(tileNameColor, PorterDuff.Mode.SRC_IN));

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 获取状态栏的高度
     * @return int
     */
    public int getStateBarHeight(){
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    /**
     * Looks up the title views first, because titlebar_layout is only set in initTitleView.
     */
    public void setTitleBarColor(int color){
        if(!ISINITVEIW){
            initTitleView();
        }
        titlebar_layout.setBackgroundColor(color);
    }

    public void setBackImg(int img){
        // Guard for when the title views have not been looked up yet; the call then does nothing.
        if(titlebar_back_icon!=null){
            titlebar_back_icon.setBackgroundResource(img);
        }
    }


    public void setOnactivityRestartLister(JsApi.OnactivityRestartLister onactivityRestartLister) {
        this.onactivityRestartLister = onactivityRestartLister;
    }

    public void setOnactivityResumeLister(JsApi.OnactivityResumeLister onactivityResumeLister) {
        this.onactivityResumeLister = onactivityResumeLister;
    }




    /**
     * Only one result listener is kept; unActivityRelsultLister clears it so that later results
     * are not passed on.
     */
    public void setOnactivityRelsultLister( JsApi.OnactivityRelsultLister onactivityRelsultLister){
        this.onactivityRelsultLister = onactivityRelsultLister;
    }

    public  void unActivityRelsultLister(){
        this.onactivityRelsultLister = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super passes results on to fragments of this activity; the single registered listener
        // also sees them.
        super.onActivityResult(requestCode, resultCode, data);
        if(onactivityRelsultLister!=null){
            onactivityRelsultLister.onActivityResult(requestCode, resultCode, data);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();

        // The listed activities skip all of the resume handling below.
        if(this instanceof GuideActivity){

        }else if(this instanceof BindingZfbActivity){

        }else if(this instanceof MyLoginMobileActivity){

        }else if(this instanceof MyLoginSelectActivity){

        } else if(this instanceof NoNetActivity){

        }else if(this instanceof MySmsTransactionPasswordActivity){

        }else {

            // The first resume after the flag is cleared only sets it back to true and returns, so
            // the resume listener is skipped once.
            if (!AppApplication.IS_SHOW_SEARCH) {
                AppApplication.IS_SHOW_SEARCH = true;
                return;
            }
            // While the app-update dialog is showing, the resume listener is not called.
            boolean showingUpdateDialog = UpdateAppUtil.getInstance(BaseActivity.this).isShowingUpdateDialog();
            if (showingUpdateDialog) return;
            if(onactivityResumeLister!=null){
                onactivityResumeLister.onActivityResume();
            }
        }

    }


    private void checkClipBoard() {
        try {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm.hasPrimaryClip()) {
                        ClipData cliptemp = cm.getPrimaryClip();
                        if(cliptemp==null) return;
                        int count = cliptemp.getItemCount();
                        // 1. 是否有剪贴板 2. 第一个剪贴板条目是否是字符串
                        if (count > 0) {
                            // 获取 第一个条目
                            CharSequence sequence = cliptemp.getItemAt(0).coerceToText(BaseActivity.this);
                            if(sequence!=null) {
                                String clipboard = String.valueOf(sequence);
                                // 内容为空白时不处理
                                if (clipboard == null || TextUtils.isEmpty(clipboard.trim())) {
                                    AppApplication.IS_ON_FRONT = false;
                                    return;
                                }
                                if (AppApplication.IS_ON_FRONT) {
                                    AppApplication.IS_ON_FRONT = false;
                                    requestIntelligentSearch(clipboard);
                                }
                            }
                        }
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestIntelligentSearch(final String clipboard) {
        GoodService.getInstance(this).getTanChuang(clipboard, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap tanChuangData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap searchData = new HashMap<>();
                        searchData.put("str", clipboard);
                        try {
                            HashMap data = (HashMap) tanChuangData.get("data");
                            String istanchuang = String.valueOf(data.get("istanchuang"));
                            String isqingchu = String.valueOf(data.get("isqingchu"));
                            String convert_str = String.valueOf(data.get("convert_str"));
                            HashMap goods_detail = null;
                            try {
                                goods_detail = (HashMap) data.get("goods_detail");
                            } catch (Exception e) {
                            }
                            if (goods_detail != null && goods_detail.size() > 0) {
                                searchData.put("obj", goods_detail);
                                searchData.put("convert_str", convert_str);
                            }
                            searchData.put("isqingchu", isqingchu);
                            if("1".equals(istanchuang)){
                                showIntelligentSearchDialog(searchData);
                            }
                        } catch (Exception e) {
                            try {
                                showIntelligentSearchDialog(searchData);
                            } catch (Exception e1) {
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap searchData = new HashMap<>();
                        searchData.put("str", clipboard);
                        try {
                            showIntelligentSearchDialog(searchData);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    public IntelligentSearchDialog1 intelligentSearchDialog;

    private void showIntelligentSearchDialog(HashMap clipboard) throws Exception {
        if(!isAlive()){
            return;
        }
        if (intelligentSearchDialog == null) {
            intelligentSearchDialog = new IntelligentSearchDialog1(BaseActivity.this, R.style.dialog, clipboard);
        }
        if (intelligentSearchDialog.isShowing()) {
            intelligentSearchDialog.updateContentValue(clipboard);
        } else {
            intelligentSearchDialog.updateContentValue(clipboard);
            intelligentSearchDialog.show();
        }
    }

    /**
     * 初始化顶部标题栏
     */

    private void initTitleView(){
        // Views are found by the shared ids, so the subclass layout must include the title-bar
        // views, or the listener setup below throws NullPointerException.
        titlebar_layout=findViewById(R.id.titlebar_layout);
        titleBar_title=findViewById(R.id.titleBar_title);
        titleBar_back=findViewById(R.id.titleBar_back);
        titlebar_back_icon=findViewById(R.id.titlebar_back_icon);

        // The back area finishes the activity instead of going through onBackPressed.
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 设置状态栏透明
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setTitleBarStyle() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 设置底部导航栏的显示和隐藏
     * @param visibility
     */
    public void setNavigationBar(int visibility){
        // Only View.GONE has an effect; any other value leaves the system UI flags unchanged.
        View decorView = getWindow().getDecorView();
        if (View.GONE == visibility){
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 隐藏底部导航栏
     */
    public void hideNavigationBar(){
        //第一步：隐藏虚拟按键
        Window _window = getWindow();
        WindowManager.LayoutParams _params = _window.getAttributes();
        // Step one sets the hiding flags on the window attributes and applies them with
        // setAttributes.
        _params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        _window.setAttributes(_params);
        //第二步：隐藏状态底部虚拟按键后显示不全问题解决
        int flags =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout_stable
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide_nav_bar
        // On KitKat and up, sticky immersive mode shows the bars for a moment after a swipe and
        // then hides them again; older versions fall back to dimmed low-profile bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }



    /**
     * 切换Fragment
     * @param fragmentContainerId
     * @param targetFragment
     */
    protected FragmentTransaction switchFragment(int fragmentContainerId, BaseFragment targetFragment) {
        // Returns the transaction uncommitted: the caller must commit it, or the fragment is
        // neither added nor shown.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment counts as new unless it is added. A copy the fragment manager restored under
        // its tag is removed, so no second copy stays and the caller's instance is the one shown.
        Fragment restoredFragment = fragmentManager.findFragmentByTag(targetFragment.getFragmentTag());
        if (!targetFragment.isAdded()) {//fragment未加载，添加
            if(currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (restoredFragment != null) {
                transaction.remove(restoredFragment);
            }
            try {
                transaction.add(fragmentContainerId, targetFragment, targetFragment.getFragmentTag());
            }catch (Exception e){
            }
        } else {//fragment已经加载，隐藏后显示即可
            // An added target is shown and the previous fragment hidden, so both stay in the
            // manager and keep their state.
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated even when add throws inside the try block, so the next switch hides this target.
        currentFragment = targetFragment;
        // currentFragment already points at the target before the caller commits.
        return transaction;
    }

    /**
     * 隐藏指定的Fragment
     * @param hideFragment
     */
    protected void hideFragment(Fragment hideFragment){
        // Commits at once and leaves currentFragment unchanged, so a later switchFragment still
        // hides the fragment it tracks as current.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(hideFragment);
        fragmentTransaction.commit();
    }


    //重新计算listview高度显示由于高度wrap_content出现滚动效果
    public void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
            // Each item view is built fresh and measured with unspecified bounds (0, 0), so its
            // full natural height counts.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The dividers sit only between items: n items need n-1 dividers. For example, 3 items of
        // 100px with 2px dividers gives 304px. An empty adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }



    /**
     * 判断是否已经登录，如果已经登录，则直接跳转页面，否则跳转到登录选择页面
     * @param intent 包含有页面需要的参数传值
     */
    public void startActivityCheckToken(Intent intent){
        // The stored TOKEN is read as an object and turned into a string. An empty value sends the
        // user to the login-select page instead.
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this,"TOKEN","")))){
            // Only the target class is replaced, so the extras already in the intent are passed to
            // the login page.
            intent.setClass(this, MyLoginSelectActivity.class);
            this.startActivity(intent);
        }else {
            this.startActivity(intent);
        }
    }


    /**
     * 下拉刷新的头部
     * @param parent
     * @return
     */
    public View createHeaderView(SuperSwipeRefreshLayout parent) {
        // Inflated without a parent, so the layout's root layout parameters are not applied until
        // the refresh layout adds the view.
        View head_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head, null);
        progressBar = head_view.findViewById(R.id.pb_view);
        // A loading image stored as bytes is used when present; otherwise both views fall back to
        // the bundled loading_dialog drawable.
        byte[] file = ImageUtils.getLoading_img(BaseActivity.this);
        progressBar.setBackground(null);
        Integer image = R.drawable.loading_dialog;
        if (null != file) {
            Glide.with(this).load(file).into(progressBar);
        } else {
            Glide.with(this).load(image).into(progressBar);
        }
        if (null != progressBar) {
            progressBar.startAnimation();
        }
        refresh_textview = (TextView) head_view.findViewById(R.id.text_view);
        refresh_textview.setText("下拉刷新");

        refresh_imageview = head_view.findViewById(R.id.image_view);
        refresh_imageview.setBackground(null);

        if (null != file) {
            Glide.with(this).load(file).into(refresh_imageview);
        } else {
            Glide.with(this).load(image).into(refresh_imageview);
        }
        if (null != refresh_imageview) {
            refresh_imageview.startAnimation();
        }
        // The header starts in its idle state: animated image shown, progress view hidden.
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        return head_view;
    }


    public View createFooterView(SwipeRefreshLayoutHorizontal parent) {
        // Like the header, the footer is inflated without a parent and starts idle: image visible,
        // spinner hidden.
        View footer_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (RotateLoading) footer_view.findViewById(R.id.footer_pb_view);

        footerImageView = (ImageView) footer_view.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footer_view.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerTextView.setText("上拉加载更多...");
        return footer_view;
    }

    public Resources getResources(){//还原系统字体大小
        // Forces the font scale back to 1 on every call, so text sizes ignore the system font-size
        // setting. For example, a device scale of 1.3 is reset to 1.0 before the resources are
        // returned.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1f) {//非默认值
            config.fontScale = 1f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean isAlive() {
        // activity is set only in the normal onCreate path, so before that, or after a
        // re-initialisation, this returns false.
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !((activity.isDestroyed() || activity.isFinishing()));
        } else {
            return !activity.isFinishing();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 and any unknown codes do nothing here beyond the super call.
        switch (requestCode){
            case 3:
                break;
            case 26://定位权限
                // Any single denied result reports a refusal and stops; the grant callback runs
                // only if every result is granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if(locationPermissionLister!=null){
                            locationPermissionLister.prohibitPermission();
                        }
                        return;
                    }
                }
                // An empty result array, as after a cancelled request, skips the loop and still
                // reports the permission as granted.
                if(locationPermissionLister!=null){
                    locationPermissionLister.hasPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A static flag shared by all activities: the location restarts here only when this
        // activity has a location listener.
        if (BaiduLocationUtils_2.ISJUMSETING) {
            if(locationPermissionLister!=null){
                locationPermissionLister.startlocation();
                // Cleared only when a listener exists, so without one the flag stays set for the
                // next activity that restarts.
                BaiduLocationUtils_2.ISJUMSETING = false;
            }

        }
        // Called on every restart, after any location handling.
        if(onactivityRestartLister!=null){
            onactivityRestartLister.onActivityRestart();
        }
    }
    public void setLocationPermissionLister (BaiduLocationUtils_2.LocationPermissionLister locationPermissionLister){
        // The first listener stays; later calls are ignored while a listener is stored.
        if(this.locationPermissionLister==null){
            this.locationPermissionLister = locationPermissionLister;
        }

    }


}
