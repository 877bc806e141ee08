/*
 * A fragment that shows a sort bar and turns taps on its four header cells into (sortType,
 * sortValue) pairs passed to an optional OnsortClickLister. onCreateView inflates the layout and
 * binds the fields with ButterKnife. setSortAll and setSortLevels then build the two
 * AutoPopupCheckboxView drop-downs behind the first and fourth cells, so they must be called after
 * the view exists and while an activity is attached. The two middle cells have no popup. Each
 * keeps its direction in a "1"/"0" view tag and repaints its own arrows and those of the other
 * cell.
 */
package com.telmefen.swrj.app.myselft.fans.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.home.search.AutoPopupCheckboxView;
import com.telmefen.swrj.app.home.search.SortModel;
import com.telmefen.swrj.base.ColorUtil;

import java.util.LinkedList;

public class SearchFansViewFragment extends BaseFragment {
    @BindView(R.id.search_result_zh_img)
    ImageView  search_result_zh_img;
    @BindView(R.id.yongjin_1)
    ImageView  yongjin_1;
    @BindView(R.id.yongjin_2)
    ImageView  yongjin_2;
    @BindView(R.id.xiaoliang_1)
    ImageView  xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    ImageView  xiaoliang_2;
    @BindView(R.id.yhdj_1)
    ImageView  yhdj_1;
    @BindView(R.id.search_result_zh_text)
    TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_txt)
    TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_ddsl_txt)
    TextView search_result_ddsl_txt;
    @BindView(R.id.search_result_yhdj_txt)
    TextView search_result_yhdj_txt;
    @BindView(R.id.search_result_zh_layout)
    LinearLayout search_result_zh_layout;
    @BindView(R.id.sort_layout)
    LinearLayout sort_layout;
    @BindView(R.id.search_result_zongzhuan_layout)
    LinearLayout search_result_zongzhuan_layout;
    @BindView(R.id.search_result_ddsl_layout)
    LinearLayout search_result_ddsl_layout;
    @BindView(R.id.search_result_yhdj_layout)
    LinearLayout search_result_yhdj_layout;

    /**
     * Both stay null until their setters run. onSortClick checks for null, so taps before that
     * open nothing.
     */
    private AutoPopupCheckboxView zonghe_MiddlePopup,dengji_MiddlePopup;
    LinkedList<SortModel> sortAll=new LinkedList<>();
    LinkedList<SortModel> sortLevels=new LinkedList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout params meant for the container are not applied
        // to the root. The result is kept in mView, and the bind handle in unbinder.
        mView= LayoutInflater.from(getContext()).inflate(R.layout.searchfansviewfragment_layout,null);
        unbinder= ButterKnife.bind(this,mView);
        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Each call builds a new popup that replaces the last one, along with its listeners. It reads
     * the full screen width and height from the activity, so it throws if getActivity() returns
     * null.
     */
    public  void setSortAll(LinkedList<SortModel> sortAll) {
        this.sortAll=sortAll;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        zonghe_MiddlePopup= new AutoPopupCheckboxView(getContext(),dm.widthPixels,dm.heightPixels,sortAll);
        zonghe_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, whether caused by a selection or anything else, and puts
                // the arrow back to the up icon.
                search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
            }
        });
        zonghe_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
            @Override
            public void click(int sort) {
                // Reports sortType 1 with the value chosen in the popup, and only then dismisses
                // it, so the listener runs while the popup is still showing.
                if (onsortClickLister!=null)
                    onsortClickLister.onclick(1,sort);
                zonghe_MiddlePopup.dismiss();
            }
        });
    }

    /**
     * Same construction as setSortAll, but the popup reports under sortType 4 and resets yhdj_1 on
     * dismiss.
     */
    public void setSortLevels(LinkedList<SortModel> sortLevels) {
        this.sortLevels = sortLevels;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        dengji_MiddlePopup= new AutoPopupCheckboxView(getContext(),dm.widthPixels,dm.heightPixels,sortLevels);
        dengji_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
            }
        });
        dengji_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
            @Override
            public void click(int sort) {
                // Dismisses before notifying, the reverse of the order used for the first popup.
                dengji_MiddlePopup.dismiss();
                //根据点击回调选择item
                if (onsortClickLister!=null)
                    onsortClickLister.onclick(4,sort);
            }
        });
    }

    public void setOnsortClickLister(OnsortClickLister onsortClickLister) {
        this.onsortClickLister = onsortClickLister;
    }

    @OnClick({R.id.search_result_zh_layout,R.id.search_result_zongzhuan_layout,R.id.search_result_ddsl_layout,R.id.search_result_yhdj_layout})

    public void onSortClick(View v) {
        switch (v.getId()){
            case R.id.search_result_zh_layout://综合下拉
                // Opens only when the popup has been built, is not already showing and its
                // isSwitch() is true. It is anchored to sort_layout and flips the arrow to the
                // down icon until dismissed.
                if (zonghe_MiddlePopup!=null&&!zonghe_MiddlePopup.isShowing()&&zonghe_MiddlePopup.isSwitch()){
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    zonghe_MiddlePopup.show(sort_layout);
                }
                break;
            case R.id.search_result_zongzhuan_layout:
                // A tag that is not "1", including a tag never set (null), takes the else branch.
                // So the first tap sets "1" and sends (2,1), the second sets "0" and sends (2,2),
                // and taps alternate from then on.
                if ("1".equals(search_result_zongzhuan_layout.getTag())){
                    search_result_zongzhuan_layout.setTag("0");
                    yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                    yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                    if (onsortClickLister!=null)
                        onsortClickLister.onclick(2,2);
                }else {
                    yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                    yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    search_result_zongzhuan_layout.setTag("1");
                    if (onsortClickLister!=null)
                        onsortClickLister.onclick(2,1);
                }

                // Highlights this cell's label and greys the ddsl cell's label and arrows, so only
                // one of the two direction cells looks active.
                search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                break;
            case R.id.search_result_ddsl_layout:
                // Same toggle as the cell above with values 3 and 4: the first tap sends (3,3),
                // the next (3,4).
                if ("1".equals(search_result_ddsl_layout.getTag())){
                    search_result_ddsl_layout.setTag("0");
                    xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                    xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                    if (onsortClickLister!=null)
                        onsortClickLister.onclick(3,4);
                }else {
                    search_result_ddsl_layout.setTag("1");
                    xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                    xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    if (onsortClickLister!=null)
                        onsortClickLister.onclick(3,3);
                }
                // Only the other cell's icons and label are reset, not its tag, so going back to
                // it continues its own alternation.
                yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

                search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                break;
            case R.id.search_result_yhdj_layout:
                // Besides the arrow, the label of this cell is coloured when its popup opens.
                if (dengji_MiddlePopup!=null&&!dengji_MiddlePopup.isShowing()&&dengji_MiddlePopup.isSwitch()){
                    search_result_yhdj_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                    yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    dengji_MiddlePopup.show(sort_layout);
                }
                break;
        }
    }

    /**
     * Null until setOnsortClickLister is called, and every callback checks it first.
     */
    private OnsortClickLister onsortClickLister;
    /**
     * sortType is 1 or 4 for the two popups, where sortValue comes from the popup, and 2 or 3 for
     * the direction cells, where sortValue is 1–4 as set in onSortClick.
     */
    public interface OnsortClickLister{
        void onclick(int sortType,int sortValue);
    }
}
