/*
 * Shows a row of category tabs over a ViewPager of fragments, with a small SeekBar as the page
 * indicator. updateView reads colours and the "items" map from a Gson tree, styles the tabs and
 * the bar, and then asks ConfigService for the navigation menu. The reply is posted to the Handler
 * made in the constructor, and there initViewpager matches each item's id against the menu
 * entries. Each match becomes one HorizontalNavSlideViewFragment with its title. The pager's
 * height is set from the largest menu, and the SeekBar follows page changes. With only one page,
 * the tabs and bar are hidden and touch interception by the parent is allowed again.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerStateAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalNavSlideClassifyView extends BaseVewLinearlayout {
    //ViewPager
    public ViewPager classify_viewpager;
    public SlidingTabLayout tab_classify;
    /**
     * Turned off in initViewpager when only one fragment exists, so an outer PageRecyclerView can
     * scroll over this view.
     */
    private boolean interceptTouch = true;
    private int currutPage = 0;
    private LinearLayout horizontalnavslideclassifyview_layout;
    private SeekBar seekbar;//指示条

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    private int bgColor = 0;
    private int titleColor=0;
    private int focusTitleColor=0;
    private int focusSlideColor=0;
    private int slideColor=0;

    private Handler handler;

    public HorizontalNavSlideClassifyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.horizontalnavslideclassifyview, this);
        // Created on the thread that builds the view, so runnables posted from the config callback
        // run on that thread.
        handler = new Handler();
        classify_viewpager = (ViewPager) findViewById(R.id.classify_viewpager);
        tab_classify = (SlidingTabLayout) findViewById(R.id.tab_classify);
        horizontalnavslideclassifyview_layout =  (LinearLayout)findViewById(R.id.horizontalnavslideclassifyview_layout);
        seekbar = (SeekBar) findViewById(R.id.slide_indicator_point);
    }

    /**
     * While interceptTouch is true, stops the nearest PageRecyclerView ancestor from intercepting,
     * so tab swipes stay here. If no such ancestor exists, the walk ends in a caught exception.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            ViewParent v = this;
            try {
                while (true) {
                    v = v.getParent();
                    if (v instanceof PageRecyclerView) {
                        break;
                    }
                }
                v.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {

            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void updateView(LinkedTreeMap model) throws Exception {
        // Fresh lists each time, so a second update does not keep fragments or titles from the
        // previous one.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        bgColor = ColorUtil.formtColor(String.valueOf(model.get("bgColor")));
        titleColor =  ColorUtil.formtColor(String.valueOf(model.get("titleColor")));
        focusTitleColor =  ColorUtil.formtColor(String.valueOf(model.get("focusTitleColor")));

        focusSlideColor =  ColorUtil.formtColor(String.valueOf(model.get("focusSlideColor")));
        slideColor =  ColorUtil.formtColor(String.valueOf(model.get("slideColor")));
        final LinkedTreeMap data = (LinkedTreeMap) model.get("items");

        tab_classify.setTextSelectColor(focusTitleColor);
        tab_classify.setTextUnselectColor(titleColor);
        tab_classify.setIndicatorColor(bgColor);
        // Index 0 is the thumb colour (slideColor) and index 1 is the track colour
        // (focusSlideColor).
        setSeekBarColor(new int[]{slideColor,focusSlideColor});

        //分类内容
        ConfigService.getInstance(getContext()).getNavigationMenu(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                try {
                    //分类数据
                    final ArrayList menus = (ArrayList) hashMap.get("data");
                    if (menus != null) {
                        // Only a non-null "data" list triggers the build. A reply where "data" is
                        // not an ArrayList throws a cast exception, which is swallowed.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initViewpager(data, menus, new int[]{slideColor, focusSlideColor});
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void fail(HashMap hashMap) {
            }
        });


    }

    /**
     * color needs at least two entries. It draws a rounded 50x4dp track with a 32x5dp rounded
     * thumb, pulled up 5dp, and all corners use a 5dp radius.
     */
    public void setSeekBarColor(int[] color) throws Exception {
        int cornerRadius = ScreenTools.instance(getContext()).dip2px(5);
        GradientDrawable background = AutoCreateView.CreateGradientDrawable(new int[]{color[1], color[1]}, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        // With the progress drawable cleared, only the background track and the moving thumb are
        // drawn.
        seekbar.setProgressDrawable(null);
        GradientDrawable thumb = AutoCreateView.CreateGradientDrawable(new int[]{color[0], color[0]}, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        thumb.setSize(ScreenTools.instance(getContext()).dip2px(32), ScreenTools.instance(getContext()).dip2px(5));
        seekbar.setThumb(thumb);
        seekbar.setBackground(background);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ScreenTools.instance(getContext()).dip2px(50),
                ScreenTools.instance(getContext()).dip2px(4));
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(0, ScreenTools.instance(getContext()).dip2px(-5), 0, 0);
        seekbar.setLayoutParams(param);
    }


    /**
     * For each configured item, scans every menu entry. Each entry whose id matches appends a
     * fragment and title at the next index, so an id repeated in the menu yields repeated pages.
     * An item whose fields fail (for example a null "menus" list) is skipped by the catch.
     */
    private void initViewpager(LinkedTreeMap data, ArrayList menus, int[] scollBarColor) {
        int index = 0;
        int maxItemsSize = 0;
        for (Object key : data.keySet()) {
            LinkedTreeMap data_child = (LinkedTreeMap) data.get(key);
            try {
                String title = String.valueOf(data_child.get("title"));
                String id = String.valueOf(data_child.get("id"));
                for (int j = 0; j < menus.size(); j++) {
                    HashMap item = (HashMap) menus.get(j);
                    // String.equals matches only when the menu's id is a String with the same
                    // text.
                    if (id.equals(item.get("id"))) {
                        ArrayList menus1 = (ArrayList) item.get("menus");
                        if(menus1.size() >= maxItemsSize){
                            maxItemsSize = menus1.size();
                        }
                        fragmentList.add(index, new HorizontalNavSlideViewFragment(menus1));
                        list_Title.add(index, title);
                        index = index + 1;
                    }
                }
            } catch (Exception e) {
                continue;
            }
        }
        // Rows needed by the largest menu at 5 per row, i.e. ceil(max / 5): 12 entries give 3 rows
        // and 10 give 2. Each row adds 78dp to the pager height, so no matches give a height of 0.
        int maxcol = 0;
        if( maxItemsSize % 5 == 0){
            maxcol = maxItemsSize / 5;
        }else{
            maxcol = maxItemsSize / 5 + 1;
        }
        int onecol_h = ScreenTools.instance(getContext()).dip2px(78);
        LinearLayout.LayoutParams pagerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, onecol_h * maxcol);
        classify_viewpager.setLayoutParams(pagerParam);

        // With up to 5 tabs, each one is the screen width in dp divided by the tab count, for
        // example 360dp / 4 = 90dp. With no titles, the division throws and the catch keeps the
        // full screen width.
        if(list_Title.size() <= 5){
            tab_classify.setTabSpaceEqual(true);//均分屏幕宽，也就是均分每个分类名字带来的位移空间
            int w = ScreenTools.instance(getContext()).px2dip(ScreenTools.instance(getContext()).getScreenWidth());//默认一个item TabView的宽
            try{
                w = ScreenTools.instance(getContext()).px2dip(ScreenTools.instance(getContext()).getScreenWidth()) / list_Title.size();
            }catch (Exception e){

            }
            tab_classify.setTabWidth(w);//设置每个分类的宽
        }else{
            tab_classify.setTabSpaceEqual(true);//均分屏幕宽，也就是均分每个分类名字带来的位移空间
        }
        //加载数据
        classify_viewpager.setAdapter(new ViewPagerStateAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), getContext(), fragmentList, list_Title));
        tab_classify.setViewPager(classify_viewpager);

        //注册滑动事件
        classify_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currutPage = i;
                if (i != 0) {
                    // Progress is (i + 1) * 100 / count for pages after the first and 0 on the
                    // first. With 4 pages, pages 0 to 3 give 0, 50, 75 and 100.
                    seekbar.setProgress((i + 1) * 100 / fragmentList.size());
                } else {
                    seekbar.setProgress(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        seekbar.setMax(100);
        seekbar.setProgress(0);
        // A single page needs no tabs or indicator, so it hides them and lets parents intercept
        // touches.
        if (fragmentList.size() == 1) {
            seekbar.setVisibility(View.GONE);
            tab_classify.setVisibility(View.GONE);
            interceptTouch = false;
        }
        // Sums the measured text width of every tab title, plus a 20dp gap each, into tabMax_w.
        float tabMax_w = 0;
        for (int k = 0; k < list_Title.size(); k++) {
            float singleTab_width = tab_classify.getTitleView(k).getPaint().measureText(String.valueOf(tab_classify.getTitleView(k).getText()));
            float space = ScreenTools.instance(getContext()).dip2px(20);//标签间隙
            tabMax_w = tabMax_w + singleTab_width + space;
        }
    }


}
