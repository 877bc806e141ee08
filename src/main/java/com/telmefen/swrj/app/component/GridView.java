/*
 * Shows a paged grid of icon items: one of the two updateView overloads fills listDatas and sets
 * the page size, then initView splits the list into pages. Each page is an android GridView with
 * its own MyGridViewAdapter, and the pages are handed to a ViewPager. The indicator row holds one
 * image per page, and only the image for the current page is visible. Item clicks from every page
 * are forwarded to one listener. While a touch is being dispatched, the nearest PageRecyclerView
 * ancestor is asked not to intercept it, so horizontal swipes stay inside this pager.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyGridViewAdapter;
import com.telmefen.swrj.app.adapter.MyViewPagerAdapter;
import com.telmefen.swrj.app.component.model.GridViewModel;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class GridView extends BaseVewLinearlayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set through the overridden setOnClickListener and only called from onClick.
     */
    private View.OnClickListener clickListener;
    //屏幕控件
    public RelativeLayout gridview_layout;
    //定义页容器
    private ViewPager viewPager;
    //定义数据
    private List<View> viewPagerList;
    //总的页数
    private int totalPage;
    //每页显示的数据
    private int mPageSize = 5;
    private int NumColumns = 5;
    //数据源
    private List<GridViewModel.GridMode> listDatas;
    private AdapterView.OnItemClickListener onItemClickListener;
    //图片宽高
    private int itemImageWH = 0;


    //当前页，默认第一项
    private int currentPage;

    //定义数字容器
    private ViewGroup points;
    //定义小圆点
    private ImageView[] ivPoints;

    /**
     * Nothing in this class changes it, so dispatchTouchEvent always takes the branch that walks
     * up to a PageRecyclerView.
     */
    private boolean interceptTouch = true;

    @SuppressLint("RestrictedApi")
    public GridView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    @SuppressLint("RestrictedApi")
    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    @SuppressLint("RestrictedApi")
    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    /**
     * Stores the listener here instead of passing it to View, so the view's own click handling
     * does not call it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Multiplies the current page size by the row count instead of replacing it. For example, 5
     * items per row and 2 rows give 10 items per page. Callers must reset mPageSize first, as
     * updateView(GridViewModel) does before calling it.
     */
    public void setRows(int rows){
        this.mPageSize = this.mPageSize *rows;
    }

    /**
     * 设置图片的宽高
     *
     * @param itemImageWH
     */
    public void setItemImageWH(int itemImageWH) {
        this.itemImageWH = itemImageWH;
    }

    /**
     * Walks up the parent chain to the nearest PageRecyclerView and stops it from intercepting
     * this touch. If no such ancestor exists, the walk reaches a null parent, and the exception
     * that follows is caught. Either way, the event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(interceptTouch){
            ViewParent v = this;
            try {
                while (true) {
                    v = v.getParent();
                    if (v instanceof PageRecyclerView) {
                        break;
                    }
                }
                v.requestDisallowInterceptTouchEvent(true);
            }catch (Exception e){

            }
            return super.dispatchTouchEvent(ev);
        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Builds the items from a Gson tree: "items" is a map whose values each give text, img, color
     * and an optional link. A missing key becomes the string "null" through String.valueOf.
     */
    @Override
    public void updateView(LinkedTreeMap model) throws Exception {
        gridview_layout = (RelativeLayout) findViewById(R.id.gridview_layout);
        gridview_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(model.get("bgColor"))));//设置背景色
        LinkedTreeMap data = (LinkedTreeMap) model.get("items");
        listDatas = new ArrayList<>();
        // An entry that is not a map, or whose link is not a map, throws a cast exception here and
        // is skipped, so one bad item does not stop the others.
        for (Object key : data.keySet()) {
            try {
                LinkedTreeMap data_child = (LinkedTreeMap) data.get(key);
                GridViewModel.GridMode bean = new GridViewModel.GridMode();
                LinkedTreeMap linkedTreeMap_link = (LinkedTreeMap) data_child.get("link");
                if (linkedTreeMap_link != null) {
                    bean.setLink(linkedTreeMap_link);
                }
                bean.setName(String.valueOf(data_child.get("text")));
                bean.setImage(String.valueOf(data_child.get("img")));
                bean.setColor(String.valueOf(data_child.get("color")));
                listDatas.add(bean);
            } catch (Exception e) {
                continue;
            }
        }
        // Always a single row on this path: at most 5 per page, or fewer when there are fewer than
        // 5 items.
        mPageSize = 5;
        if (listDatas.size() < 5) {
            mPageSize = listDatas.size();
        }
        initView();
    }

    /**
     * Typed-model variant: sizes the container from the row count, copies the images in order, and
     * scales the page size by the rows.
     */
    public void updateView(GridViewModel model) throws Exception {
        final RelativeLayout gridview_layout = (RelativeLayout) findViewById(R.id.gridview_layout);
        // 75dp per row, so 2 rows make the container 150dp tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenTools.instance(getContext()).dip2px((model.getRows() * 75)));//根据行数来设定高度
        gridview_layout.setLayoutParams(layoutParams);
        gridview_layout.setBackgroundColor(model.getBgColor());//设置背景色
        listDatas = new ArrayList<>();
        // Reset before setRows multiplies it; with 3 images and 2 rows the page size becomes 6.
        mPageSize = 5;
        if (model.getImgs().size() < 5) {
            mPageSize = model.getImgs().size();
        }
        for (int i = 0; i < model.getImgs().size(); i++) {
            GridViewModel.GridMode g = model.getImgs().get(i);
            listDatas.add(g);
        }
        setRows(model.getRows());
        initView();
    }

    /**
     * 初始化相关数据
     */
    private void initView() {
        //初始化页容器
        viewPager = (ViewPager) findViewById(R.id.autoview_gridview_viewpager);
        //初始化数字容器
        points = (ViewGroup) findViewById(R.id.points);
        //创建一个加载器
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        //获取页容器的个数
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        //初始化页容器数据源
        viewPagerList = new ArrayList<>();
        //加载数字容器
        if (totalPage <= 1) {
            // totalPage is ceil(items / page size), so 12 items at 5 per page give 3 pages. With
            // no items the page size is 0, 0/0.0 is NaN and the int cast yields 0, so no pages are
            // built. The indicator row is shown only when there is more than one page.
            points.setVisibility(GONE);
        } else {
            points.setVisibility(VISIBLE);
        }
        for (int i = 0; i < totalPage; i++) {
            android.widget.GridView gridView2 = null;
            //每个页面都是inflate出一个新实例
            gridView2 = (android.widget.GridView) layoutInflater.inflate(R.layout.horizontal_grid_layout, viewPager, false);
            //每个页面的gridview集合数据源
            if (listDatas.size() < 5) {
                // With fewer than 5 items, the column count equals the item count so the items
                // spread across the full row.
                gridView2.setNumColumns(listDatas.size());
            }
            // Every page adapter receives the full list along with its page index i and the page
            // size.
            MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(getContext(), listDatas, i, mPageSize);
            // Forwards item clicks from any page to the listener given through
            // setOnItemClickListener; nothing happens when none is set.
            myGridViewAdapter.setOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            // 0 means no size was set, so the adapter keeps its own image size.
            int width = itemImageWH;
            if (width != 0) {
                myGridViewAdapter.setItemIamgeWH(width);
            }

            gridView2.setAdapter(myGridViewAdapter);
            viewPagerList.add(gridView2);
        }
        //设置页容器的适配器
        viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
        //设置数字容器
        ivPoints = new ImageView[totalPage];
        // Builds one indicator image per page, each 50/totalPage dp wide (integer division) and
        // shifted right by j times that width. Only the first starts visible, so the row looks
        // like a single segment moving along a 50dp track. For example, 2 pages give 25dp
        // segments, and the second one starts at 25dp.
        for (int j = 0; j < ivPoints.length; j++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            if (j == 0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            ivPoints[j] = imageView;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ScreenTools.instance(getContext()).dip2px(50 / totalPage),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            param.leftMargin = ScreenTools.instance(getContext()).dip2px(50 / totalPage) * j;
            ivPoints[j].setLayoutParams(param);
            points.addView(imageView);
        }
        //设置页容器滑动事件监听
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 修改选中状态
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Shows only the indicator image whose index matches the selected page and hides all the
        // others.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setVisibility(View.VISIBLE);
            } else {
                ivPoints[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the click on to the listener stored by setOnClickListener, if any.
     */
    @Override
    public void onClick(View view) {

        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the indicator and currentPage in step with the page the user has swiped to.
     */
    @Override
    public void onPageSelected(int i) {
        setImageBackground(i);
        currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
