/*
 * Paged navigation grid: updateView takes a GridViewNavModel, then sizes and colours the inflated
 * container. It splits the model's image entries into ViewPager pages, each page a GridView driven
 * by EditNavSlideViewAdapter, with one dot per page. Page size starts at 5 items and is scaled by
 * the row count. Item taps from any page go to the listener given to setOnItemClickListener, and
 * page changes move the selected dot through the OnPageChangeListener callbacks. initView relies
 * on updateView having set listDatas and mPageSize first.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.EditNavSlideViewAdapter;
import com.telmefen.swrj.app.adapter.MyViewPagerAdapter;
import com.telmefen.swrj.app.component.model.GridViewNavModel;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件编辑轮播导航框
 */
@SuppressLint("AppCompatCustomView")
public class EditNavSlideView extends BaseVewLinearlayout implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private RelativeLayout gridview_layout;//inflate获得
    private ViewPager viewPager;

    public EditNavSlideView(Context context) {
        super(context);
        //指定布局的id
        LayoutInflater.from(context).inflate(R.layout.gridview_layout,this);
    }

    public EditNavSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //指定布局的id
        LayoutInflater.from(context).inflate(R.layout.gridview_layout,this);
    }

    public EditNavSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //指定布局的id
        LayoutInflater.from(context).inflate(R.layout.gridview_layout,this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditNavSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        //指定布局的id
        LayoutInflater.from(context).inflate(R.layout.gridview_layout,this);
    }

    /**
     * Stores the listener for onClick instead of calling View's own method, so this call doesn't
     * register a click listener on the view itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener=l;
    }
    public void setOnItemClickListener( AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Items per page; updateView reduces and scales it before initView reads it.
     */
    private int mPageSize =5;//每屏展示5个
    private int NumColumns=5;//每行展示几个
    /**
     * Multiplies the current page size, so the result depends on what mPageSize held when this is
     * called.
     */
    public void setRows(int rows){
        this.mPageSize=mPageSize*rows;
    }
    public void updateView(GridViewNavModel model){
        gridview_layout=findViewById(R.id.gridview_layout);
        // Container height in dp is rows * 2 * 60 + 2, e.g. 242 dp for two rows.
        ViewGroup.LayoutParams layoutparams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(getContext()).dip2px(model.getRows()*2*60+2));
        gridview_layout.setLayoutParams(layoutparams1);
        gridview_layout.setBackgroundColor(model.getBgColor());


        listDatas = new ArrayList<>();
        // With fewer than five entries a page holds exactly that many; for example, three entries
        // and one row give a page size of 3.
        if(model.getImgs().size()<5){
            mPageSize =model.getImgs().size();
        }
        for(int i=0;i<model.getImgs().size();i++){

            ArrayList<GridViewNavModel.GridMode> g= model.getImgs().get(i);
            listDatas.add(g);
        }
        // Runs after the shrink above, so the shrunk size is scaled by the model's row count.
        setRows(model.getRows());
        initView();

    }
    /**
     * 计算有多少页数据
     */
    private int totalPage;
    private List<ArrayList<GridViewNavModel.GridMode>> listDatas;

    private ViewGroup points;//小圆点指示器 viewpager
    private ImageView[] ivPoints; //小圆点图片的集合

    private void initView() {
         viewPager = (ViewPager) findViewById(R.id.viewPager);
        points = (ViewGroup) findViewById(R.id.points);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rounds up so a partial last page still gets its own page: 12 entries with a page size of
        // 10 give 2 pages. With no entries the page size is 0, 0 / 0.0 is NaN, and casting NaN to
        // int gives 0 pages.
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            //每个页面都是inflate出一个新实例
            final android.widget.GridView gridView = (android.widget.GridView) inflater.inflate(R.layout.horizontal_grid_layout,
                    viewPager, false);

            // With fewer than five entries, the column count matches the entry count so that they
            // fill one row.
            if(listDatas.size()<5){
                 gridView.setNumColumns(listDatas.size());
            }
            // Each adapter receives the full list together with its page index and the page size.
            EditNavSlideViewAdapter adapter = new EditNavSlideViewAdapter(getContext(), listDatas, i, mPageSize);
            gridView.setAdapter(adapter);
            adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Forwards taps only once an item listener has been set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });


            //每一个GridView作为一个View对象添加到ViewPager集合中
            viewPagerList.add(gridView);
        }

        //设置ViewPager适配器
        viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));

        //小圆点指示器

        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Only the first page's dot starts with the selected image; the others have no
            // background.
            if (i == 0) {//默认选中第一张图片
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(0);
            }

            ivPoints[i] = imageView;
             LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first dot and the middle ones get a 20 px right margin; the last gets none
            // unless it is also the first.
            if (i == 0) {
                layoutParams.rightMargin = 20;
            } else if (i == (ivPoints.length - 1)) {

            } else {
                layoutParams.rightMargin = 20;
            }
            points.addView(imageView, layoutParams);
        }
        //设置监听
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Shows the selected image only on the dot at selectItems and clears the rest; initView
        // must have filled ivPoints first.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                ivPoints[i].setBackgroundResource(0);
            }
        }
    }

    //当前页
    private int currentPage;

    private List<View> viewPagerList;//GrideView作为一个View对象添加到ViewPager集合中


    @Override
    public void onClick(View view) {
        if (clickListener!=null){
            clickListener.onClick(view);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the dots and currentPage in step with the page the user lands on.
     */
    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
