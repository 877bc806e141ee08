/*
 * Shows a header, a jump button and a three-column grid of goods, all styled from the
 * `goodsConfig.group1` map passed to `updateView`. The configured link's `type` picks the data
 * source. "12" fetches activity goods using the `platform`, `apiplatform`, `type` and `cid` query
 * values of the link URL. "0" fetches a goods list using the part of the URL's `type` parameter
 * after its first underscore. Either service callback posts the raw list to `handler`, which
 * stores it and calls `updateDataView`. `updateDataView` alternates between items 0–2 and 3–5, and
 * the adapter's image-change callback calls it again. `initHandler` runs first in `updateView`, so
 * the handler exists before any fetch can reply.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ChoiceViewGroupAdapter;
import com.telmefen.swrj.app.base.NoSrollGridView;
import com.telmefen.swrj.app.base.utils.JumpGoodsDetail;
import com.telmefen.swrj.app.component.model.GridViewModel2;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 优推爆款
 */
@SuppressLint("AppCompatCustomView")
public class ChoiceViewGroup extends BaseVewLinearlayout implements View.OnClickListener {

    /**
     * Model list shared with `gridViewAdapter`; it is cleared and refilled in place, so
     * `notifyDataSetChanged` alone refreshes the grid.
     */
    private ArrayList<GridViewModel2.GridMode> listDatas = new ArrayList();
    ChoiceViewGroupAdapter gridViewAdapter;
    private android.os.Handler handler;
    private String platform = "";
    private String goodsStyle = "";

    /**
     * Gson gives numbers as `Double`, so `String.valueOf` yields "0.0" or "12.0"; every check on
     * this field therefore also accepts the decimal form.
     */
    private String choosetype = ""; //精选  0    淘宝  12
    private String showPrice = "";
    private String apiplatform = "";
    /**
     * Goods category sent to the service: the text after the first underscore for type 0, the raw
     * query value for type 12.
     */
    private String type = "";
    private String cid = "";
    /**
     * Both colour defaults are replaced in `updateView` by `String.valueOf` of the config value,
     * which is the text "null" when the key is missing.
     */
    private String underBgColor = "#FFFFFFFF";
    private String topBgColor = "#FFFFFFFF";
    /**
     * Last fetched raw list of item maps; `updateDataView` builds cards from its elements by
     * index.
     */
    ArrayList data;
    /**
     * Copy of `data`, used in `updateDataView` only for its size checks.
     */
    private ArrayList list = new ArrayList();
    private Context context;

    public ChoiceViewGroup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_layout, this);
    }

    public ChoiceViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_layout, this);
    }

    public ChoiceViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChoiceViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_layout, this);
    }

    private int w = 50, h = 40;  //默认宽高
    private int i = 0;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    /**
     * Message `what` 0 carries a fetched list; `what` -1, sent when the response has no list, is
     * not handled, so the grid keeps its previous cards.
     */
    private void initHandler() {

        handler = new android.os.Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // The list is stored before `updateDataView` runs, because that method reads
                    // both `data` and `list` and would otherwise page through stale items.
                    data = (ArrayList) msg.obj;
                    list.clear();
                    list.addAll(data);
                    listDatas.clear();
                    updateDataView();
                }
                return false;
            }
        });
    }


    /**
     * Page counter for `updateDataView`: odd values show items 0–2, even values show items 3–5.
     * Starting at 1 makes the first fill show the first three.
     */
    public int postion_tag = 1;

    /**
     * Must run on a thread with a Looper, since `initHandler` builds a `Handler` there and the
     * service replies are delivered back through it.
     */
    @Override
    public void updateView(LinkedTreeMap params) {
        initHandler();

        // Requires `goodsConfig` with a nested `group1` map; if either is absent, the chained
        // `get` fails before anything is drawn.
        LinkedTreeMap goodConfigMap = (LinkedTreeMap) ((LinkedTreeMap) params.get("goodsConfig")).get("group1");

        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) goodConfigMap.get("link");
        goodsStyle = String.valueOf(goodConfigMap.get("goodsStyle"));
        showPrice = String.valueOf(goodConfigMap.get("showPrice"));

        int lrMargins = 0;
        try {
            // Gson's "12.0" parses to 12; a missing key gives "null", the parse throws, and the
            // margin stays 0.
            lrMargins = Double.valueOf(String.valueOf(params.get("lrMargins"))).intValue();
        } catch (Exception e) {

        }
        final NoSrollGridView myselft_tools_gridview = findViewById(R.id.myselft_choiceview_gridview);

        underBgColor = String.valueOf(goodConfigMap.get("underBgColor"));

        topBgColor = String.valueOf(goodConfigMap.get("topBgColor"));


        // Without a link map, `choosetype` stays empty and neither fetch branch at the end of
        // `updateView` runs.
        if (linkedTreeMap != null && linkedTreeMap.size() > 0) {
            String url = String.valueOf(linkedTreeMap.get("url"));
            choosetype = String.valueOf(linkedTreeMap.get("type"));
            if (!StringUtils.isEmpty(url)) {
                platform = getValueByName(url, "platform");
                apiplatform = getValueByName(url, "apiplatform");
                cid = getValueByName(url, "cid");
                // Example: a URL query `type=abc_35` gives `type` = "35". A value with no
                // underscore leaves `type` empty, and the grid is then hidden.
                if (choosetype.equals("0.0") || choosetype.equals("0")) {
                    Uri uri = Uri.parse(url);
                    try {
                        String key = uri.getQueryParameter("type");
                        if (!TextUtils.isEmpty(key)) {
                            String[] c = key.split("_");
                            if (c.length > 1) {
                                type = c[1];
                            }
                        }
                    } catch (Exception e) {

                    }

                } else if (choosetype.equals("12") || choosetype.equals("12.0")) { //转链
                    type = getValueByName(url, "type");
                }

            }

        }


        final LinearLayout gridViewgroup_layout = findViewById(R.id.grid_choiceview_layout);
        LinearLayout ll_jump_bg = findViewById(R.id.ll_jump_bg_choice_sin);
        LinearLayout ll_title_bg = findViewById(R.id.ll_title_bg);

        LinearLayout layout = findViewById(R.id.my_choiceview_layout);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ScreenTools.instance(context).dip2px(200);

        // The same dp margin is applied to both sides; it is also subtracted twice when the item
        // width is computed below.
        int list_margion = ScreenTools.instance(context).dip2px(lrMargins);

        layoutparams.setMargins(list_margion, 0, list_margion, 0);

        gridViewgroup_layout.setLayoutParams(layoutparams);

        int topBgColor_int = ColorUtil.formtColor(topBgColor);
        TextView title = (TextView) findViewById(R.id.title);
        TextView sub_title = (TextView) findViewById(R.id.sub_title);
        TextView tv_jump_title = (TextView) findViewById(R.id.tv_jump_title);


        int downbgColor = ColorUtil.formtColor(underBgColor);

        // 5dp radius shared by the header and the grid. The header's array has it in its first
        // four slots and the grid's array in its last four, so together they form one rounded
        // card.
        float top_left_right = ScreenTools.instance(context).dip2px(5.0F);

        float r_15 = ScreenTools.instance(context).dip2px(15.0F);

        int topBgcolor_start = ColorUtil.formtColor(String.valueOf(goodConfigMap.get("topBgColor")));

        // Both gradient stops use the same colour, giving a solid fill.
        int[] gradientColors_topBg = {topBgcolor_start, topBgcolor_start};

        ll_title_bg.setBackground(BaseCreateViewImp.CreateGradientDrawable(gradientColors_topBg
                , new float[]{top_left_right, top_left_right, top_left_right, top_left_right, 0, 0, 0, 0}));
        ImageView iv_arrow_right = (ImageView) findViewById(R.id.iv_arrow_right);

        int jumpBorderColor = ColorUtil.formtColor(String.valueOf(goodConfigMap.get("jumpBorderColor")));

        // All eight slots use 15dp, rounding every corner of the jump button.
        ll_jump_bg.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{jumpBorderColor, jumpBorderColor}
                , new float[]{r_15, r_15, r_15, r_15, r_15, r_15, r_15, r_15}));

        int jumpTextColor = ColorUtil.formtColor(String.valueOf(goodConfigMap.get("jumpTextColor")));

        // The arrow icon is tinted with the jump text colour so it matches the label.
        iv_arrow_right.setColorFilter(jumpTextColor);

        // A missing key shows the literal text "null", because `String.valueOf(null)` returns it.
        title.setText("" + String.valueOf(goodConfigMap.get("headerTitle")));
        title.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap.get("headerTitleColor"))));
        sub_title.setText("" + String.valueOf(goodConfigMap.get("subTitle")));
        sub_title.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap.get("subTitleColor"))));

        tv_jump_title.setText("" + String.valueOf(goodConfigMap.get("jumpText")));
        tv_jump_title.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap.get("jumpTextColor"))));


        myselft_tools_gridview.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{downbgColor, downbgColor}, new float[]{0, 0, 0, 0, top_left_right, top_left_right, top_left_right, top_left_right}));

        final int s_w = ScreenTools.instance(getContext()).getScreenWidth();
        final int offset = ScreenTools.instance(getContext()).dip2px(lrMargins) * 2;
        final int margin_items = ScreenTools.instance(getContext()).dip2px(10) * 4;
        gridViewAdapter = new ChoiceViewGroupAdapter(getContext(), listDatas);
        gridViewAdapter.setQiangFlag(false);
        // Square side for each of three cards: screen width minus both side margins and four 10dp
        // gaps, split by three. Example: a 1080px screen at 3x density with `lrMargins` 10 gives
        // (1080 − 60 − 120) / 3 = 300px.
        gridViewAdapter.setW_h((s_w - offset - margin_items) / 3);
        // Each time the adapter reports an image change, `updateDataView` runs and the grid flips
        // to the other three items.
        gridViewAdapter.setOnGoodImgChangeLister(new ChoiceViewGroupAdapter.OnGoodImgChangeLister() {
            @Override
            public void onchanged() {
                updateDataView();
            }
        });
        myselft_tools_gridview.setAdapter(gridViewAdapter);
        myselft_tools_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    GridViewModel2.GridMode gridMode = listDatas.get(position);
                    HashMap goodHash = gridMode.getLink();
                    String type = gridMode.getType();
                    if (goodHash != null && goodHash.size() > 0 && !StringUtils.isEmpty(type)) {
                        // `Integer.valueOf` rejects a decimal string such as "12.0"; the exception
                        // is caught below and the tap does nothing.
                        int typeint = Integer.valueOf(type);
                        JumpGoodsDetail.getInstance(context).toGoodsdetailPage(goodHash, typeint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_jump_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the whole configured link map, not only its URL.
                if (linkedTreeMap != null && linkedTreeMap.size() > 0) {
                    ActivityManager.getInstance().startActivity(getContext(), linkedTreeMap);
                }
            }
        });

        // `INVISIBLE` keeps the grid's space in the layout while no fetch is made. When
        // `choosetype` matches neither value, visibility is left unchanged.
        if (choosetype.equals("12") || choosetype.equals("12.0")) { //转链  搜索列表
            if (!StringUtils.isEmpty(platform)) {
                getHotGoods(platform, apiplatform, type, cid);
                myselft_tools_gridview.setVisibility(View.VISIBLE);
            } else {
                myselft_tools_gridview.setVisibility(View.INVISIBLE);
            }
        } else if (choosetype.equals("0.0") || choosetype.equals("0")) {
            if (!StringUtils.isEmpty(type)) {
                getjqGoodsList(type);
                myselft_tools_gridview.setVisibility(View.VISIBLE);
            } else {
                myselft_tools_gridview.setVisibility(View.INVISIBLE);

            }
        }


    }


    /**
     * Example with 8 items: call 1 (tag 1) shows items 0–2 and sets the tag to 2; call 2 shows
     * items 3–5; call 3 shows items 0–2 again. With 5 items, even calls leave items 0–2 on screen.
     */
    public void updateDataView() {
        // The page flips only when the list has more than 6 items, or at least 3 for the first
        // page. If it is shorter, the view is left as it was, but the counter still advances.
        if (postion_tag % 2 == 0) {
            if (list.size() > 6) {
                listDatas.clear();
                for (int i = 0; i < 6; i++) {
                    // The loop starts at 0 but skips indices below 3, so exactly items 3, 4 and 5
                    // are added.
                    if (i >= 3) {
                        String thumb = String.valueOf(((HashMap) data.get(i)).get("thumb"));
                        String title = String.valueOf(((HashMap) data.get(i)).get("title"));
                        String coupon_price = String.valueOf(((HashMap) data.get(i)).get("coupon_price"));
                        String type = String.valueOf(((HashMap) data.get(i)).get("type"));
                        GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                        bean.setImage(thumb);
                        bean.setName(title);
                        bean.setPrice(coupon_price);
                        bean.setType(type);
                        bean.setLink((HashMap) data.get(i));
                        bean.setColor(underBgColor);
                        bean.setShowPrice(showPrice);
                        bean.setGoodsStyle(goodsStyle);
                        listDatas.add(bean);
                    }
                }
                gridViewAdapter.notifyDataSetChanged();
            }

        } else {
            if (list.size() >= 3) {
                listDatas.clear();
                for (int i = 0; i < 3; i++) {
                    String thumb = String.valueOf(((HashMap) data.get(i)).get("thumb"));
                    String title = String.valueOf(((HashMap) data.get(i)).get("title"));
                    String coupon_price = String.valueOf(((HashMap) data.get(i)).get("coupon_price"));
                    String type = String.valueOf(((HashMap) data.get(i)).get("type"));
                    GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                    bean.setImage(thumb);
                    bean.setName(title);
                    bean.setPrice(coupon_price);
                    bean.setType(type);
                    bean.setLink((HashMap) data.get(i));
                    bean.setColor(underBgColor);
                    bean.setShowPrice(showPrice);
                    bean.setGoodsStyle(goodsStyle);
                    listDatas.add(bean);
                }
                gridViewAdapter.notifyDataSetChanged();

                // The reset happens only on the odd branch, at 10001. After the increment below
                // the tag is 2, so the alternation carries on unbroken.
                if (postion_tag > 10000) {
                    postion_tag = 1;
                }

            }

        }

        postion_tag++;

    }


    /**
     * Required by `View.OnClickListener`; the clicks in this view are handled by the listeners set
     * in `updateView`.
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * Returns the decoded query value, or null when the parameter is absent.
     */
    private String getValueByName(String url, String name) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name);
    }

    private void getHotGoods(String platform, String apiplatform, String type, String cid) {
        // Always requests page 1. `fail` does nothing, so on an error the grid stays empty or
        // keeps its earlier cards.
        GoodService.getInstance(getContext()).getActivityGoods(1, platform, apiplatform, type, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Expects `data.list` in the response; a missing `data` map makes this line fail
                // inside the callback.
                ArrayList data = (ArrayList) ((LinkedHashMap) msg.get("data")).get("list");
                if (data != null) {
                    android.os.Message message = new android.os.Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                } else {
                    android.os.Message message = new android.os.Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });

    }

    private void getjqGoodsList(String type) {
        // Same flow as `getHotGoods`, but the items are read from `data.goodsList`.
        GoodService.getInstance(getContext()).getGoodsList(1, type, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                ArrayList data = (ArrayList) ((LinkedHashMap) msg.get("data")).get("goodsList");
                if (data != null) {
                    android.os.Message message = new android.os.Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                } else {
                    android.os.Message message = new android.os.Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });

    }

}
