/*
 * Renders a page described as a list of decoded JSON maps, one RecyclerView row per map.
 * getItemViewType turns each map's "name" (and, for two names, its params "style") into a type
 * number. onBindViewHolder switches on that number to build the matching component, feed it the
 * map's "params" and add it to the row's single LinearLayout container. Every row is inflated from
 * the same layout, so all per-type work happens at bind time and the container is emptied first.
 * The caller's frompage value adjusts the size of a few components, and a static flag limits the
 * floating icon to one per adapter construction.
 */
package com.telmefen.swrj.app.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.BuyingViewGroup;
import com.telmefen.swrj.app.component.ChoiceViewDoubleGroup;
import com.telmefen.swrj.app.component.ChoiceViewGroup;
import com.telmefen.swrj.app.component.ComposeViewGroup;
import com.telmefen.swrj.app.component.DefaultTitleBar;
import com.telmefen.swrj.app.component.EditBlankView;
import com.telmefen.swrj.app.component.GridView;
import com.telmefen.swrj.app.component.GridViewGroup;
import com.telmefen.swrj.app.component.HorizontalNavSlideClassifyView;
import com.telmefen.swrj.app.component.HorizontalNavSlideView;
import com.telmefen.swrj.app.component.ListNavGroup;
import com.telmefen.swrj.app.component.MoveMenu;
import com.telmefen.swrj.app.component.MySelftProfitViewV3;
import com.telmefen.swrj.app.component.MyselfTitleBarV3;
import com.telmefen.swrj.app.component.ScrollTextView;
import com.telmefen.swrj.app.component.SeckillViewGroup;
import com.telmefen.swrj.app.component.TitleBar_1;
import com.telmefen.swrj.app.component.TitleBar_Super;
import com.telmefen.swrj.app.component.ZixuanView;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.component.model.GridViewNavModel;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AutoViewAdapter extends RecyclerView.Adapter<AutoViewAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Each entry is expected to be a LinkedTreeMap with a "name" string and a "params" map. The
     * constructor replaces this initial list with the caller's, which may be null; getItemCount
     * then reports 0.
     */
    private List list = new ArrayList<>();
    /**
     * Holds the holder most recently made by onCreateViewHolder. onBindViewHolder has a parameter
     * of the same name, which shadows this field there.
     */
    private ViewHolder viewHolder = null;

    /**
     * Selects layout tweaks in onBindViewHolder: 1 and 2 change the "edit-nav" grid, and 3 sets
     * the banner height. 0 and any other value apply none. Only rows bound after setFrompage runs
     * see the new value.
     */
    private int frompage = 0;

    /**
     * 悬浮图标只添加一次
     */
    private static boolean isFirstRed = true;


    public void setFrompage(int frompage) {
        this.frompage = frompage;

    }

    /**
     * Resetting the static flag here lets each new adapter show its floating icon once, even after
     * an earlier adapter has cleared the flag.
     */
    public AutoViewAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        isFirstRed = true;
    }


    @Override
    public int getItemViewType(int position) {
        // Maps the item's "name" to a type number, and names not listed return -1. Two names also
        // read params "style": "edit-goods-miaosha" gives 24 for style "4" and 23 for any other
        // style. "edit-goods-plate" gives 25 for "1" and 26 for "2", and anything else falls
        // through to -1. String.valueOf turns a missing style into "null", which matches neither
        // check. The item must be non-null here, and for those two names it needs a "params" map,
        // because the cast and get run before any check.
        LinkedTreeMap item = (LinkedTreeMap) list.get(position);
        if ("edit-mall-header".equals(item.get("name"))) {
            return 0;
        } else if ("edit-mall-hot-search".equals(item.get("name"))) {
            return 1;
        } else if ("edit-mall-notice".equals(item.get("name"))) {
            return 2;
        } else if ("edit-header".equals(item.get("name"))) {
            return 3;
        } else if ("edit-header-category".equals(item.get("name"))) {
            return 4;
        } else if ("edit-slide".equals(item.get("name"))) {
            return 5;
        } else if ("edit-nav-slide".equals(item.get("name"))) {
            return 6;
        } else if ("edit-nav".equals(item.get("name"))) {
            return 7;
        } else if ("edit-img".equals(item.get("name"))) {
            return 8;
        } else if ("edit-nav-group".equals(item.get("name"))) {
            return 9;
        } else if ("edit-goods-slide".equals(item.get("name"))) {
            return 10;
        } else if ("edit-cube".equals(item.get("name"))) {//魔方
            return 11;
        } else if ("edit-line".equals(item.get("name"))) {
            return 12;
        } else if ("edit-blank".equals(item.get("name"))) {//空白
            return 13;
        } else if ("edit-rich-text".equals(item.get("name"))) {//富文本
            return 14;
        } else if ("edit-text".equals(item.get("name"))) {//文本
            return 15;
        } else if ("edit-bobao".equals(item.get("name"))) {//文字播报
            return 16;
        } else if ("edit-my-header".equals(item.get("name"))) {//自定义头部
            return 17;
        } else if ("edit-my-earnings".equals(item.get("name"))) {//个人中心收益模块
            return 18;
        } else if ("edit-nav-group2".equals(item.get("name"))) {//列表分组
            return 19;
        } else if ("edit-super-header".equals(item.get("name"))) {//自定义头部
            return 20;
        } else if ("edit-xf-button".equals(item.get("name"))) {//悬浮图标
            return 21;
        } else if ("edit-capsule-img".equals(item.get("name"))) {
            return 22;
        } else if ("edit-goods-miaosha".equals(item.get("name"))) {
            String style = String.valueOf(((LinkedTreeMap) item.get("params")).get("style"));
            if (style.equals("4")) {
                return 24;
            } else
                return 23;
        } else if ("edit-goods-plate".equals(item.get("name"))) {
            String style = String.valueOf(((LinkedTreeMap) item.get("params")).get("style"));
            if (style.equals("1")) {
                return 25;//单板块
            } else if (style.equals("2")) {
                return 26;//双板块
            }
        } else if ("edit-top-title".equals(item.get("name"))) {
            return 27;
        } else if ("edit-slide-category".equals(item.get("name"))) {
            return 28;//分类
        }
        return -1;
    }


    @NonNull
    @Override
    public AutoViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every type uses the same container layout. RecyclerView still pools holders by the
        // number from getItemViewType, so a holder is only rebound with rows of the same type.
        viewHolder = new ViewHolder(mInflater.inflate(R.layout.autoviewadapter_layout, viewGroup, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull AutoViewAdapter.ViewHolder viewHolder, int position) {
        LinkedTreeMap item = (LinkedTreeMap) list.get(position);
        //设置UUID
        viewHolder.autoview_items.setTag(UUID.randomUUID());

        //用当前时间加随机数生成视图id
        final int KEY = (int) new Date().getTime();
        // The current time in milliseconds is cast to int, which keeps only its low 32 bits and
        // can be negative, and 0 to 999 is added. For example, a KEY of 1,000,000 and a draw of 42
        // give id 1,000,042.
        int viewId = (new Random().nextInt(1000)) + KEY;
        viewHolder.autoview_items.setId(viewId);

        // A null entry returns before removeAllViews. The row gets its new id and tag but keeps
        // whatever children a previous bind left in it.
        if (item == null) {
            return;
        }

        // A recycled holder still holds the views of the item it showed before, so they are
        // cleared and the current item is built again.
        viewHolder.autoview_items.removeAllViews();

        // Types with no case here (0, 1, 2, 4, 11, 12 and -1) reach the empty default, so their
        // rows stay empty. Most cases build and add the component inside a try with an empty
        // catch. If a component's update throws, it is never added and the row shows nothing.
        switch (getItemViewType(position)) {
            case 3:

                TitleBar_1 titleBar_1 = new TitleBar_1(context);
                try {
                    titleBar_1.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(titleBar_1);
                } catch (Exception e) {

                }

                break;
            case 5:

                BannerView bannerView = new BannerView(context);
                // For page 3 the banner height is set to 150dp, converted to pixels, before
                // updateView runs, so the banner is laid out at that height.
                if (frompage == 3) {
                    bannerView.setBannerH(ScreenTools.instance(context).dip2px(150));
                }
                try {
                    BannerModel bannerModel = new BannerModel((LinkedTreeMap) item.get("params"));
                    // The corner value 8 is set on the model before updateView reads it, so every
                    // banner here gets the same rounding whatever the params say.
                    bannerModel.setRoundcorners(8);
                    bannerView.updateView(bannerModel);
                    bannerView.updateTopColor();
                    viewHolder.autoview_items.addView(bannerView);
                } catch (Exception e) {

                }

                break;
            case 6:

                HorizontalNavSlideView nvg_gridView = new HorizontalNavSlideView(context);
                GridViewNavModel gridViewModel = new GridViewNavModel((LinkedTreeMap) item.get("params"));
                try {
                    nvg_gridView.updateView(gridViewModel);
                    viewHolder.autoview_items.addView(nvg_gridView);
                } catch (Exception e) {

                }

                break;
            case 7:

                GridView gridView = new GridView(context);

                // Pages 1 and 2 both set the item image size to 45 before updateView, so the grid
                // is built with that size.
                if (frompage == 1) {
                    gridView.setItemImageWH(45);
                }
                if (frompage == 2) {
                    gridView.setItemImageWH(45);
                }
                try {

                    gridView.updateView((LinkedTreeMap) item.get("params"));

                    // These run after updateView, so they override the layout params it left on
                    // gridview_layout. Page 2 fixes the height at 85dp. Page 1 instead applies the
                    // white_shape_2 background, a 70dp height and 15dp left and right margins.
                    if (frompage == 2) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                ScreenTools.instance(context).dip2px(85));

                        gridView.gridview_layout.setLayoutParams(layoutParams);
                    }

                    if (frompage == 1) {
                        gridView.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                ScreenTools.instance(context).dip2px(70));
                        int h = ScreenTools.instance(context).dip2px(15);
                        layoutParams.setMargins(h, 0, h, 0);
                        gridView.gridview_layout.setLayoutParams(layoutParams);
                    }

                    viewHolder.autoview_items.addView(gridView);
                } catch (Exception e) {

                }

                break;
            case 8:

                // The helper receives the row container itself along with the params. It is not
                // wrapped in a try, so an exception from it leaves onBindViewHolder.
                AutoCreateView.createImageView(context, viewHolder.autoview_items, (LinkedTreeMap) item.get("params"));

                break;
            case 9:

                GridViewGroup gridViewGroup = new GridViewGroup(context);

                try {
                    gridViewGroup.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(gridViewGroup);
                } catch (Exception e) {

                }

                break;
            case 10:
                //商品滑块类型
                ZixuanView tuiJianView = new ZixuanView(context);

                try {
                    tuiJianView.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(tuiJianView);

                } catch (Exception e) {

                }

                break;
            case 13:
                //空白
                EditBlankView editBlankView = new EditBlankView(context);

                try {
                    editBlankView.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(editBlankView);
                } catch (Exception e) {

                }

                break;
            case 14:
                //富文本
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(linearLayoutParams);
                TextView textView = new TextView(context);
                //边距
                String pd = String.valueOf(((LinkedTreeMap) item.get("params")).get("padding"));
                // The padding is read as text and parsed as an int, so "10" becomes 10. It is then
                // converted from dp to pixels and applied on all four sides of the wrapper.
                int pd_new = Integer.valueOf(pd);
                int pd_dip = ScreenTools.instance(context).dip2px(pd_new);

                linearLayout.setPadding(pd_dip, pd_dip, pd_dip, pd_dip);
                // Double quotes are stripped from the color text before ColorUtil parses it.
                linearLayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) item.get("params")).get("bgColor")).replace("\"", "")));

                String html = String.valueOf(((LinkedTreeMap) item.get("params")).get("html")).replace("\"", "");
                // 解码
                String htmldecode = Uri.decode(html);

                textView.setText(Html.fromHtml(htmldecode));
                linearLayout.addView(textView);

                try {
                    // If "link" is not a map, the cast throws and no click listener is set. A
                    // missing link gives null, which the cast accepts and which the lambda then
                    // passes on as is. The lambda captures the map and hands it to ActivityManager
                    // on each tap.
                    LinkedTreeMap links = (LinkedTreeMap) ((LinkedTreeMap) item.get("params")).get("link");
                    linearLayout.setOnClickListener(view -> ActivityManager.getInstance().startActivity(context, links));
                } catch (Exception e) {

                }

                viewHolder.autoview_items.addView(linearLayout);

                break;
            case 15:

                RelativeLayout relativeLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(relativeLayoutParams);

                TextView textView2 = new TextView(context);
                //边距
                String pd2 = String.valueOf(((LinkedTreeMap) item.get("params")).get("padding"));
                int pd2_new = Integer.valueOf(pd2);
                int pd2_new_dip = ScreenTools.instance(context).dip2px(pd2_new);

                //字体大小
                String size = String.valueOf(((LinkedTreeMap) item.get("params")).get("size"));
                int size_px = Integer.valueOf(size);
                // TextView.setTextSize(float) treats the value as scaled pixels (sp), so a size of
                // "14" gives 14sp text.
                textView2.setTextSize(size_px);

                //字体颜色
                String color = String.valueOf(String.valueOf(((LinkedTreeMap) item.get("params")).get("color"))).replace("\"", "");
                textView2.setTextColor(ColorUtil.formtColor(color));

                relativeLayout.setPadding(pd2_new_dip, pd2_new_dip, pd2_new_dip, pd2_new_dip);

                relativeLayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) item.get("params")).get("bgColor")).replace("\"", "")));

                String text = String.valueOf(((LinkedTreeMap) item.get("params")).get("text")).replace("\"", "");
                // Plain text still goes through Html.fromHtml, so any tags in it are rendered and
                // entities are decoded.
                textView2.setText(Html.fromHtml(text));
                relativeLayout.addView(textView2);

                try {
                    LinkedTreeMap links = (LinkedTreeMap) ((LinkedTreeMap) item.get("params")).get("link");
                    relativeLayout.setOnClickListener(view -> ActivityManager.getInstance().startActivity(context, links));
                } catch (Exception e) {

                }

                viewHolder.autoview_items.addView(relativeLayout);

                break;
            case 16:
                //文字播报
                ScrollTextView scrollTextView = new ScrollTextView(context);

                try {
                    scrollTextView.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(scrollTextView);

                } catch (Exception e) {

                }


                break;
            case 17:
                //自定义头部
                MyselfTitleBarV3 myselfTitleBar = new MyselfTitleBarV3(context);

                try {
                    myselfTitleBar.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(myselfTitleBar);
                } catch (Exception e) {

                }

                break;
            case 18:

                //个人中心收益模块
                MySelftProfitViewV3 mySelftProfitView = new MySelftProfitViewV3(context);
                // Added without reading params, so this item's data is not passed to the profit
                // view.
                viewHolder.autoview_items.addView(mySelftProfitView);

                break;
            case 19:

                ListNavGroup listNavGroup = new ListNavGroup(context);

                try {
                    listNavGroup.updataView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(listNavGroup);
                } catch (Exception e) {

                }

                break;
            case 20:
                //自定义头部
                TitleBar_Super titleBar_super = new TitleBar_Super(context);

                try {
                    titleBar_super.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(titleBar_super);
                } catch (Exception e) {

                }

                break;
            case 21:
                //悬浮图标
                //确保只添加1个
                if (isFirstRed) {
                    MoveMenu mMoveMenu = MoveMenu.getInstance(context);
                    mMoveMenu.setTag("mmovemenu");
                    mMoveMenu.init();
                    mMoveMenu.updateView((LinkedTreeMap) item.get("params"));

                    // The cast requires the adapter's context to be an Activity. The icon is
                    // attached to the activity's content root rather than to the row, so the row
                    // itself stays empty.
                    ViewGroup root_view = ((Activity) context).findViewById(android.R.id.content);
                    // If a view tagged "mmovemenu" is already in the content root, mMoveMenu is
                    // removed from the root before showInView runs.
                    if (root_view.findViewWithTag("mmovemenu") != null) {
                        root_view.removeView(mMoveMenu);
                    }
                    //获取Root视图：android.R.id.content
                    mMoveMenu.showInView(root_view);
                    isFirstRed = false;
                }

                break;
            case 22:

                try {
                    ComposeViewGroup composeViewGroup = new ComposeViewGroup(context);
                    composeViewGroup.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(composeViewGroup);
                } catch (Exception e) {

                }

                break;
            case 23:
                //秒杀模块
                try {
                    SeckillViewGroup seckillViewGroup = new SeckillViewGroup(context);
                    seckillViewGroup.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(seckillViewGroup);
                } catch (Exception e) {

                }

                break;
            case 24:
                //秒杀模块（样式4）
                try {
                    BuyingViewGroup buyingViewGroup = new BuyingViewGroup(context);
                    buyingViewGroup.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(buyingViewGroup);
                } catch (Exception e) {

                }

                break;
            case 25:
                //单板块
                try {
                    ChoiceViewGroup choiceViewGroup = new ChoiceViewGroup(context);
                    choiceViewGroup.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(choiceViewGroup);
                } catch (Exception e) {

                }


                break;
            case 26:
                //双板块
                try {
                    ChoiceViewDoubleGroup choiceViewDoubleGroup = new ChoiceViewDoubleGroup(context);
                    choiceViewDoubleGroup.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(choiceViewDoubleGroup);
                } catch (Exception e) {

                }

                break;
            case 27:
                //标题栏
                try {
                    DefaultTitleBar defaultTitleBar = new DefaultTitleBar(context);
                    defaultTitleBar.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(defaultTitleBar);
                } catch (Exception e) {

                }

                break;
            case 28:
                //导航图 分类
                HorizontalNavSlideClassifyView nvg_gridClassView = new HorizontalNavSlideClassifyView(context);
                try {
                    nvg_gridClassView.updateView((LinkedTreeMap) item.get("params"));
                    viewHolder.autoview_items.addView(nvg_gridClassView);
                } catch (Exception e) {

                }
                break;
            default:

        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Holds the row's single container, which onBindViewHolder clears and refills on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout autoview_items;

        public ViewHolder(View itemView) {
            super(itemView);
            autoview_items = itemView.findViewById(R.id.autoview_items);
        }
    }
}
