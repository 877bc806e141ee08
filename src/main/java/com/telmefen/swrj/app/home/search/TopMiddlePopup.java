package com.telmefen.swrj.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmefen.swrj.base.ScreenTools;

/**
 * The drop-down of the "综合" sort tab of the goods lists. Each item is a sort code (its index)
 * sent back through OnpopupWindowClick; setShowItemsIds picks which items show, and the chosen
 * one is marked.
 */
public class TopMiddlePopup extends PopupWindow implements View.OnClickListener {
    /**
     * An item's index in this array is the sort code sent to the listener. Reordering the array
     * changes the codes.
     */
    private static final String[] ITEM_NAMES = {"综合排序", "佣金比例从高到低", "预估收益从高到低", "券面额从高到低", "最新上架"};
    private Context myContext;
    private LinearLayout popup_layout;
    private int myType;
    private int type;
    /**
     * Index of the marked item. It starts at 0, the first name.
     */
    private int selectedSort = 0;
    /**
     * By default only the first three sorts show.
     */
    private int[] showItemsIds = {0, 1, 2};
    private OnpopupWindowClick clickListener;

    public interface OnpopupWindowClick {
        void click(int sort);
    }

    /**
     * width and height are the screen's; the popup spans its width. myType is kept as given by
     * the lists (they pass 3).
     */
    public TopMiddlePopup(Context context, int width, int height, int myType) {
        super(context);
        this.myContext = context;
        this.myType = myType;
        popup_layout = new LinearLayout(context);
        popup_layout.setOrientation(LinearLayout.VERTICAL);
        popup_layout.setBackgroundColor(0xFFFFFFFF);
        setContentView(popup_layout);
        setWidth(width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and given a transparent background, so a tap outside or the
        // back key closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        buildItems();
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The array is kept, not copied, and the items are rebuilt at once. Ids out of range are
     * skipped.
     */
    public void setShowItemsIds(int[] showItemsIds) {
        this.showItemsIds = showItemsIds;
        buildItems();
    }

    /**
     * The platform of the list the popup sorts (1 Taobao, 2 JD, 3 PDD, ...).
     */
    public void setType(int type) {
        this.type = type;
    }

    private void buildItems() {
        popup_layout.removeAllViews();
        int height = ScreenTools.instance(myContext).dip2px(44);
        int padding = ScreenTools.instance(myContext).dip2px(15);
        for (int id : showItemsIds) {
            // Out-of-range ids are skipped, so an empty or all-bad array gives an empty popup.
            if (id < 0 || id >= ITEM_NAMES.length) {
                continue;
            }
            TextView item = new TextView(myContext);
            item.setText(ITEM_NAMES[id]);
            item.setTag(id);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, 0, padding, 0);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Only the item equal to selectedSort is coloured. If that id is not shown, no item is
            // marked.
            item.setTextColor(id == selectedSort ? 0xFFFF5000 : 0xFF333333);
            item.setOnClickListener(this);
            popup_layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // The tag is the index set in buildItems. The rebuild moves the mark before the listener
        // hears the new sort.
        selectedSort = (Integer) v.getTag();
        buildItems();
        if (clickListener != null) {
            clickListener.click(selectedSort);
        }
    }
}
