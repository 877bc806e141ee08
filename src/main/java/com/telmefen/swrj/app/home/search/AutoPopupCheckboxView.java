/*
 * A full-screen drop-down popup that lists sort options as tappable rows, each with a label, a
 * check-mark slot and a divider, and reports the tapped sort to a listener. The four-argument
 * constructor inflates the layout, builds the rows from the SortModel list through updateView,
 * creates the handler and then configures the window in setPopup. Tapping a row first highlights
 * it and clears the others, then passes the row's tag, parsed as an int, to the listener. After
 * any dismiss, show is ignored for 350 ms through the isSwitch flag. On Android N and later, the
 * window height is cut to the space below the anchor.
 */
package com.telmefen.swrj.app.home.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.LinkedList;

public class AutoPopupCheckboxView extends PopupWindow {
    private View myMenuView;
    private Context myContext;
    private int myWidth;
    private int myHeight;

    public LinearLayout group_list;

    private LayoutInflater inflater = null;

    /**
     * Only sets the input-method and soft-input modes. It inflates no layout, so group_list stays
     * null and updateView returns at once; handler also stays null.
     */
    public AutoPopupCheckboxView(Context context) {
        /*添加底部软键盘，状态栏，问题*/
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public AutoPopupCheckboxView(Context context, int width, int height, LinkedList<SortModel> sorts) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myMenuView = inflater.inflate(R.layout.top_popup_auto,null);
        myContext = context;
        myWidth = width;
        myHeight = height;
        group_list = (LinearLayout)myMenuView.findViewById(R.id.group_list);

        //添加item
        this.updateView(sorts);
        // The handler must exist before any dismiss, because dismiss posts the delayed Runnable
        // that turns isSwitch back on.
        handler = new Handler();
        // 设置PopupWindow的View
        setPopup();
    }
    /**
     * True while show may open the popup. dismiss sets it to false, and a delayed Runnable sets it
     * back to true 350 ms later.
     */
    private boolean isSwitch = true;

    public void updateView(LinkedList<SortModel> sorts){
        //防止空指针异常
        if(group_list==null)return;
        
        // Clearing first makes a repeated call replace the rows instead of appending to them. The
        // rebuilt rows start unhighlighted, so any earlier selection is lost.
        group_list.removeAllViews();
        for (int i=0;i<sorts.size();i++){
            RelativeLayout relativeLayout = new RelativeLayout(myContext);
            //tag为类型
            relativeLayout.setTag(sorts.get(i).getSort());
            // Each row is 50 dp tall and spans the list's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(myContext).dip2px(50));
            relativeLayout.setLayoutParams(lp);
            //顶部文字
            TextView textView = new TextView(myContext);
            textView.setTextColor(ColorUtil.formtColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            RelativeLayout.LayoutParams lptext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lptext.addRule(RelativeLayout.CENTER_VERTICAL);
            lptext.leftMargin = ScreenTools.instance(myContext).dip2px(15);
            textView.setLayoutParams(lptext);
            textView.setText(sorts.get(i).getName());
            relativeLayout.addView(textView);
            //对勾图片
            ImageView imageView = new ImageView(myContext);
            // The check-mark view starts with no image. clickItemsUpdateChildView sets its
            // background to the selected mark only on the tapped row.
            RelativeLayout.LayoutParams lpimg = new RelativeLayout.LayoutParams(ScreenTools.instance(myContext).dip2px(12), ScreenTools.instance(myContext).dip2px(9));
            lpimg.addRule(RelativeLayout.CENTER_VERTICAL);
            lpimg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpimg.rightMargin = ScreenTools.instance(myContext).dip2px(20);
            imageView.setLayoutParams(lpimg);
            relativeLayout.addView(imageView);
            /*不是最后一个view，显示下面的分割线*/
            if(i != (sorts.size()-1)){
                //分割线
                LinearLayout linearLayout = new LinearLayout(myContext);
                RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(myContext).dip2px(1));
                lpLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lpLine.leftMargin = ScreenTools.instance(myContext).dip2px(10);
                lpLine.rightMargin = ScreenTools.instance(myContext).dip2px(10);
                linearLayout.setBackgroundColor(ColorUtil.formtColor("#EEEEEE"));
                linearLayout.setLayoutParams(lpLine);
                relativeLayout.addView(linearLayout);
            }

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing, and the row is not even
                    // highlighted.
                    if (clickListener != null) {
                        int tab = 0;
                        try{
                            // The tag is turned into text and parsed. A tag that is not a number
                            // (a null tag becomes "null") throws, the exception is swallowed, and
                            // the listener receives 0.
                            tab = Integer.valueOf(String.valueOf(v.getTag()));
                        }catch(Exception e){}
                        // The highlight is applied before the callback, so the listener runs with
                        // the new selection already shown.
                        clickItemsUpdateChildView((RelativeLayout)v);
                        clickListener.click(tab);
                    }
                }
            });
            group_list.addView(relativeLayout);
        }
    }

    /**
     * 点击item后 修改相应view
     * @param view 被点击的item
     */
    private void clickItemsUpdateChildView(RelativeLayout view){
        if(group_list!=null){
            // The first pass resets every row to gray text and removes every check mark, and the
            // second pass marks only the tapped row. The cast assumes each child of group_list is
            // a RelativeLayout row, as updateView builds them.
            for(int i=0;i<group_list.getChildCount();i++)
            {
                RelativeLayout g_v = (RelativeLayout)group_list.getChildAt(i);
                for (int k=0;k<g_v.getChildCount();k++)
                {
                    // The divider is a LinearLayout, neither a TextView nor an ImageView, so both
                    // passes leave it unchanged.
                    if(g_v.getChildAt(k) instanceof TextView){
                        TextView txt = (TextView)g_v.getChildAt(k);
                        txt.setTextColor(ColorUtil.formtColor("#666666"));
                    }
                    if(g_v.getChildAt(k) instanceof ImageView){
                        ImageView img = (ImageView)g_v.getChildAt(k);
                        img.setBackgroundResource(0);
                    }
                }
            }
            for(int m=0;m<view.getChildCount();m++){
                if(view.getChildAt(m) instanceof TextView){
                    TextView txt = (TextView)view.getChildAt(m);
                    txt.setTextColor(ColorUtil.formtColor("#ffff5847"));
                }
                if(view.getChildAt(m) instanceof ImageView){
                    ImageView img = (ImageView)view.getChildAt(m);
                    img.setBackgroundResource(R.mipmap.searchresultctrl_selected);
                }
            }
        }
    }

    public OnpopupWindowClick clickListener;
    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * Receives the sort value that updateView stored as the row's tag, or 0 if that tag could not
     * be parsed.
     */
    public interface OnpopupWindowClick {
        public void click(int sort);
    }

    /**
     * 初始化
     */
    private void initWidget() {
        //初始化布局文件
        group_list=(LinearLayout)myMenuView.findViewById(R.id.group_list);

        //设置View的尺寸
        LinearLayout.LayoutParams lpPopup = (LinearLayout.LayoutParams) group_list.getLayoutParams();

        //设置显示的View的宽
        lpPopup.width = (int) (myWidth * (1.0 / 4));
        // The list takes a quarter of myWidth and the rest becomes its right margin. For myWidth
        // 1080, that gives a width of 270 and a margin of 810.
        lpPopup.setMargins(0,0,(int) (myWidth * (3.0 / 4)), 0);
        group_list.setLayoutParams(lpPopup);
    }

    private Handler handler;

    private void setPopup() {

        setContentView(myMenuView);
        // The window covers the whole screen, and only group_list shows content. The touch
        // listener below decides which taps close it.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        /* 设置popuwindow 显示和消失动画 */
        setAnimationStyle(R.style.AnimTopBottom);

        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0);
        // ColorDrawable(0) is a fully transparent background, so the area around the list stays
        // see-through.
        setBackgroundDrawable(dw);

        // On ACTION_UP, a touch below the list's bottom edge or outside its left and right edges
        // dismisses the popup. For a list bottom of 600, a release at y 800 closes it. Returning
        // true consumes every touch on the root view.
        myMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = group_list.getBottom();// 列表底部位置
                int left = group_list.getLeft();
                int right = group_list.getRight();
                System.out.println("--popupLL.getBottom()--:" + group_list.getBottom());
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {//触点是否在列表外
                        System.out.println("---点击位置在列表下方--");
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void show(View view){
        // Calls made within 350 ms after a dismiss are silently dropped.
        if(isSwitch) {
            showAsDropDown(view);
        }
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    @Override
    public void dismiss() {
        // isSwitch is cleared right after the Runnable is posted. The Runnable runs later, so the
        // flag ends up true again 350 ms after the dismiss.
        super.dismiss();
        // Focusability is switched off here, and only setPopup, which runs from the constructor,
        // switches it on.
        setFocusable(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isSwitch = true;
            }
        },350);
        isSwitch = false;
    }

    @Override
    public void showAsDropDown(View anchor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            Rect visibleFrame = new Rect();
            // Fills visibleFrame with the anchor's visible bounds in screen coordinates.
            anchor.getGlobalVisibleRect(visibleFrame);
            //算出弹窗的高度
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }

        // Below Android N, the MATCH_PARENT height set in setPopup is kept.
        super.showAsDropDown(anchor);

    }
}
