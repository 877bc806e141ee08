/*
 * Renders two side-by-side product panels, left and right, each with a coloured header, a jump
 * link and a small goods grid, all driven by one config map. updateView reads goodsConfig.group1
 * and group2, parses each link URL into query fields, styles the views and starts one goods
 * request per side. Each request posts its list to a Handler (what 0 for the left side, 1 for the
 * right side). The Handler copies the list into shared fields and calls updateData1View or
 * updateData2View. Those methods turn two raw items at a time into GridMode beans for the matching
 * adapter, alternating pages by a per-side counter.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ChoiceDoubleViewGroupAdapter;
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
 * 精选宫格式双列
 */
@SuppressLint("AppCompatCustomView")
public class ChoiceViewDoubleGroup extends BaseVewLinearlayout implements View.OnClickListener {
    /**
     * Backing list of the left adapter. It is cleared and refilled in place, so the adapter keeps
     * the same list reference. listDatas1 plays the same role for the right side.
     */
    private ArrayList<GridViewModel2.GridMode> listDatas = new ArrayList<>();
    private ArrayList<GridViewModel2.GridMode> listDatas1 = new ArrayList<>();
    /**
     * Rebuilt on every updateView call. Callbacks from the four request methods only reach the
     * grids through it, so updateView must run before any request.
     */
    private Handler handler;
    private ArrayList data;
    private ArrayList data1;
    private String type1 = "";
    private String platform1 = "";
    private String goodsStyle1 = "";
    private String choosetype1 = "";
    private String apiplatform1 = "";
    private String cid1 = "";
    private String type2 = "";
    private String platform2 = "";
    private String goodsStyle2 = "";
    private String choosetype2 = "";
    private String apiplatform2 = "";
    private String cid2 = "";
    /**
     * A copy of the most recent left response, used only for size checks. The beans themselves are
     * read from data, which holds the same elements. list1 and data1 do the same for the right
     * side.
     */
    private ArrayList list = new ArrayList();
    private ArrayList list1 = new ArrayList();
    private Context context;
    private String underBgColor1 = "#FFFFFFFF";
    private String topBgColor1 = "#FFFFFFFF";
    private String underBgColor2 = "#FFFFFFFF";
    private String topBgColor2 = "#FFFFFFFF";
    private String showPrice1 = "";
    private String showPrice2 = "";
    NoSrollGridView myselft_tools_gridview_left;
    NoSrollGridView myselft_tools_gridview_right;
    ChoiceDoubleViewGroupAdapter gridViewAdapter;
    ChoiceDoubleViewGroupAdapter gridViewAdapter2;
    /**
     * The raw link maps from the config. The header jump buttons pass them to ActivityManager when
     * clicked, and only do so if the map is non-null and non-empty.
     */
    private LinkedTreeMap linkleft;
    private LinkedTreeMap linkright;
    private int i = 0;
    /**
     * Each of the four constructors inflates the same layout into this view. None reads config;
     * all content arrives later through updateView.
     */
    public ChoiceViewDoubleGroup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_double_layout, this);
    }

    public ChoiceViewDoubleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_double_layout, this);

    }

    public ChoiceViewDoubleGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_double_layout, this);

    }

    @RequiresApi(api = 21)
    public ChoiceViewDoubleGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choiceviewgroup_double_layout, this);
    }

    /**
     * No Looper is passed, so the Handler binds to the thread that calls updateView. Results from
     * the network callbacks are handled there before the grid lists change.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages with what -1, posted when a response has no list, match neither case.
                // They leave the grid and its counter untouched.
                switch (msg.what) {
                    case 0:
                        // The cast relies on the request methods putting an ArrayList in obj for
                        // what 0 and 1. listDatas is cleared here, and updateData1View clears it
                        // again before refilling.
                        data = (ArrayList) msg.obj;
                        list.clear();
                        list.addAll(data);
                        listDatas.clear();
                        updateData1View();
                        break;
                    case 1:
                        data1 = (ArrayList) msg.obj;
                        list1.clear();
                        list1.addAll(data1);
                        listDatas1.clear();
                        updateData2View();
                        break;
                }
                // Returning false lets the Handler fall through to its own handleMessage. That
                // method is not overridden here.
                return false;
            }
        });
    }

    /**
     * Page counter for the left grid. Its parity picks the page, and it starts at 1 so the first
     * rebuild shows items 0 and 1.
     */
    public int postion_tag_1 = 1;

    /**
     * Expects params.goodsConfig to hold maps group1 and group2. If either is missing, the casts
     * or get calls throw before any view is touched, and the exception reaches the caller.
     * String.valueOf turns an absent key into the text "null", which is then passed on to
     * ColorUtil or shown as text.
     */
    @Override
    public void updateView(LinkedTreeMap params) throws Exception {
        initHandler();
        LinkedTreeMap goodConfigMap1 = (LinkedTreeMap) ((LinkedTreeMap) params.get("goodsConfig")).get("group1");
        LinkedTreeMap goodConfigMap2 = (LinkedTreeMap) ((LinkedTreeMap) params.get("goodsConfig")).get("group2");
        int lrMargins = 0;
        try {
            // Gson stores numbers as doubles, so a margin of 12 arrives as 12.0. It is read back
            // through Double and truncated to 12. A missing or non-numeric value throws inside the
            // try and leaves the margin at 0.
            lrMargins = Double.valueOf(String.valueOf(params.get("lrMargins"))).intValue();
        } catch (Exception e) {
        }
        underBgColor1 = (String.valueOf(goodConfigMap1.get("underBgColor")));
        topBgColor1 = (String.valueOf(goodConfigMap1.get("topBgColor")));

        underBgColor2 = (String.valueOf(goodConfigMap2.get("underBgColor")));
        topBgColor2 = (String.valueOf(goodConfigMap2.get("topBgColor")));

        goodsStyle1 = String.valueOf(goodConfigMap1.get("goodsStyle"));
        showPrice1 = String.valueOf(goodConfigMap1.get("showPrice"));

        goodsStyle2 = String.valueOf(goodConfigMap2.get("goodsStyle"));
        showPrice2 = String.valueOf(goodConfigMap2.get("showPrice"));
        // a failure while reading the left link also skips the right link
        try {

            if (params != null) {
                linkleft = (LinkedTreeMap) goodConfigMap1.get("link");
                if (linkleft != null) {
                    if (linkleft.size() > 0) {
                        // getValueByName returns null for any query parameter the URL lacks. In
                        // that case platform1, apiplatform1 or cid1 become null, not empty
                        // strings.
                        String u = String.valueOf(linkleft.get("url"));
                        choosetype1 = String.valueOf(linkleft.get("type"));
                        platform1 = getValueByName(u, "platform");
                        apiplatform1 = getValueByName(u, "apiplatform");
                        cid1 = getValueByName(u, "cid");
                        // The link type is compared in both forms, "0" and "0.0", because a Gson
                        // number turns into "0.0" through String.valueOf. The same holds for "12"
                        // and "12.0" below.
                        if (choosetype1.equals("0.0") || choosetype1.equals("0")) {//分类跳转
                            Uri uri = Uri.parse(u);
                            try {
                                String key = uri.getQueryParameter("type");
                                if (!TextUtils.isEmpty(key)) {
                                    // Only the text after the first underscore is kept. For
                                    // example, a type parameter "a_b" yields "b". A value with no
                                    // underscore leaves type1 at its previous value.
                                    String[] c = key.split("_");
                                    if (c.length > 1) {
                                        type1 = c[1];
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (choosetype1.equals("12") || choosetype1.equals("12.0")) {
                            // Type 12 links take the type query parameter whole, with no
                            // underscore split.
                            type1 = getValueByName(u, "type");
                        }
                    }
                }
            }

            if (params != null) {
                try {
                    // This inner try keeps a failure on the right link from escaping. The outer
                    // try still catches whatever the left block throws.
                    linkright = (LinkedTreeMap) goodConfigMap2.get("link");
                    if (linkright != null) {
                        if (linkright.size() > 0) {
                            String u = String.valueOf(linkright.get("url"));
                            choosetype2 = String.valueOf(linkright.get("type"));
                            platform2 = getValueByName(u, "platform");
                            apiplatform2 = getValueByName(u, "apiplatform");
                            cid2 = getValueByName(u, "cid");
                            if (choosetype2.equals("0.0") || choosetype2.equals("0")) {//分类跳转
                                Uri uri = Uri.parse(u);
                                String key = uri.getQueryParameter("type");
                                if (!TextUtils.isEmpty(key)) {
                                    String[] c = key.split("_");
                                    if (c.length > 1) {
                                        type2 = c[1];
                                    }
                                }
                            } else if (choosetype2.equals("12") || choosetype2.equals("12.0")) {
                                type2 = getValueByName(u, "type");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
        }

        // Both panels share one container. Its left and right margins come from lrMargins,
        // converted from dp to pixels; for example, 10 becomes 10dp on each side.
        LinearLayout gridViewgroup_layout = (LinearLayout) findViewById(R.id.gridViewgroup_layout_choicedou);
        ScreenTools.instance(context).dip2px(200);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(ScreenTools.instance(context).dip2px(lrMargins), 0, ScreenTools.instance(context).dip2px(lrMargins), 0);
        gridViewgroup_layout.setLayoutParams(layoutparams);


        TextView title = (TextView) findViewById(R.id.title_left);
        ImageView iv_arrow_left = (ImageView) findViewById(R.id.iv_arrow_left);
        ImageView iv_arrow_right = (ImageView) findViewById(R.id.iv_arrow_right);
        iv_arrow_left.setColorFilter(ColorUtil.formtColor(String.valueOf(goodConfigMap1.get("jumpTextColor"))));
        iv_arrow_right.setColorFilter(ColorUtil.formtColor(String.valueOf(goodConfigMap2.get("jumpTextColor"))));
        TextView title_right = (TextView) findViewById(R.id.title_right);
        TextView sub_title = (TextView) findViewById(R.id.sub_title_left);
        TextView sub_title_right = (TextView) findViewById(R.id.sub_title_right);
        LinearLayout ll_jump_left = (LinearLayout) findViewById(R.id.ll_jump_left);
        LinearLayout ll_jump_right = (LinearLayout) findViewById(R.id.ll_jump_right);

        LinearLayout ll_title_bgleft = (LinearLayout) findViewById(R.id.ll_title_bgleft);
        LinearLayout ll_title_bgright = (LinearLayout) findViewById(R.id.ll_title_bgright);
        // Header backgrounds put the 5dp value in the first four slots of the array and 0 in the
        // last four. The grid backgrounds further down use the opposite pattern.
        int bgColor = ColorUtil.formtColor(topBgColor1);
        float top_left_right = ScreenTools.instance(context).dip2px(5);
        ll_title_bgleft.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{bgColor, bgColor}, new float[]{top_left_right, top_left_right, top_left_right, top_left_right, 0, 0, 0, 0}));
        int bgColor2 = ColorUtil.formtColor(topBgColor2);
        ll_title_bgright.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{bgColor2, bgColor2}, new float[]{top_left_right, top_left_right, top_left_right, top_left_right, 0, 0, 0, 0}));
        float r = ScreenTools.instance(context).dip2px(25);

        // The jump buttons take their fill from jumpBorderColor with 25dp in all eight slots.
        // Their arrow icons are tinted with jumpTextColor, the same colour as the jump text.
        int leftJumpBorderColor = ColorUtil.formtColor(String.valueOf(goodConfigMap1.get("jumpBorderColor")));
        ll_jump_left.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{leftJumpBorderColor, leftJumpBorderColor}, new float[]{r, r, r, r, r, r, r, r}));
        int jumpbordercolor = ColorUtil.formtColor(String.valueOf(goodConfigMap2.get("jumpBorderColor")));
        ll_jump_right.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{jumpbordercolor, jumpbordercolor}, new float[]{r, r, r, r, r, r, r, r}));

        title.setText(String.valueOf(goodConfigMap1.get("headerTitle")));
        title.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap1.get("headerTitleColor"))));

        sub_title.setText(String.valueOf(goodConfigMap1.get("jumpText")));
        sub_title.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap1.get("jumpTextColor"))));

        title_right.setText(String.valueOf(goodConfigMap2.get("headerTitle")));
        title_right.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap2.get("headerTitleColor"))));

        sub_title_right.setText(String.valueOf(goodConfigMap2.get("jumpText")));
        sub_title_right.setTextColor(ColorUtil.formtColor(String.valueOf(goodConfigMap2.get("jumpTextColor"))));

        int downbgColor1 = ColorUtil.formtColor(underBgColor1);
        int downbgColor2 = ColorUtil.formtColor(underBgColor2);

        myselft_tools_gridview_left = (NoSrollGridView) findViewById(R.id.myselft_tools_gridview_left);
        myselft_tools_gridview_left.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{downbgColor1, downbgColor1}, new float[]{0, 0, 0, 0, top_left_right, top_left_right, top_left_right, top_left_right}));
        myselft_tools_gridview_right = (NoSrollGridView) findViewById(R.id.myselft_tools_gridview_right);
        myselft_tools_gridview_right.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{downbgColor2, downbgColor2}, new float[]{0, 0, 0, 0, top_left_right, top_left_right, top_left_right, top_left_right}));
        // Each adapter is handed its backing list once, here. Later updates mutate that same list
        // and call notifyDataSetChanged, so the grid picks up the changes.
        gridViewAdapter = new ChoiceDoubleViewGroupAdapter(getContext(), listDatas);
        // Whenever the adapter reports a change through this listener, the left grid moves to its
        // next page. This is what drives the page alternation after the first response.
        gridViewAdapter.setOnGoodImgChangeLister(new ChoiceDoubleViewGroupAdapter.OnGoodImgChangeLister() {
            @Override
            public void onchanged() {
                updateData1View();
            }
        });
        gridViewAdapter.setW_h(80);
        myselft_tools_gridview_left.setAdapter(gridViewAdapter);
        myselft_tools_gridview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // position indexes listDatas, which holds only the two beans on screen, not
                    // the full response list.
                    GridViewModel2.GridMode gridMode = listDatas.get(position);
                    HashMap goodHash = gridMode.getLink();
                    String type = gridMode.getType();
                    if (goodHash != null) {
                        if (goodHash.size() > 0) {
                            if (!StringUtils.isEmpty(type)) {
                                // Integer.valueOf accepts only whole-number text. "3" opens the
                                // detail page, while "3.0" throws and is only logged by the catch.
                                int typeint = Integer.valueOf(type);
                                JumpGoodsDetail.getInstance(context).toGoodsdetailPage(goodHash, typeint);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Mirror of the left setup, wired to listDatas1 and updateData2View.
        gridViewAdapter2 = new ChoiceDoubleViewGroupAdapter(getContext(), listDatas1);
        gridViewAdapter2.setOnGoodImgChangeLister(new ChoiceDoubleViewGroupAdapter.OnGoodImgChangeLister() {
            @Override
            public void onchanged() {
                updateData2View();
            }
        });
        gridViewAdapter2.setW_h(80);
        myselft_tools_gridview_right.setAdapter(gridViewAdapter2);
        myselft_tools_gridview_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    GridViewModel2.GridMode gridMode = listDatas1.get(position);
                    HashMap goodHash = gridMode.getLink();
                    String type = gridMode.getType();
                    if (goodHash != null) {
                        if (goodHash.size() > 0) {
                            if (!StringUtils.isEmpty(type)) {
                                int typeint = Integer.valueOf(type);
                                JumpGoodsDetail.getInstance(context).toGoodsdetailPage(goodHash, typeint);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The link maps are read at click time, so they reflect the most recent updateView call.
        ll_jump_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkleft != null) {
                    if (linkleft.size() > 0) {
                        ActivityManager.getInstance().startActivity(getContext(), linkleft);
                    }
                }
            }
        });
        ll_jump_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkright != null) {
                    if (linkright.size() > 0) {
                        ActivityManager.getInstance().startActivity(getContext(), linkright);
                    }
                }
            }
        });


        //请求热门商品
        if (choosetype1.equals("12") || choosetype1.equals("12.0")) {
            // Type 12 fetches activity goods and needs a platform; type 0 fetches a goods list and
            // needs the parsed type. When the required value is missing, the grid is set
            // INVISIBLE, which keeps its space in the layout. Any other link type leaves both the
            // grid's visibility and its contents as they were.
            if (!StringUtils.isEmpty(platform1)) {
                getHotGoods1(platform1, apiplatform1, type1, cid1);
                myselft_tools_gridview_left.setVisibility(View.VISIBLE);
            } else {
                myselft_tools_gridview_left.setVisibility(View.INVISIBLE);
            }

        } else if (choosetype1.equals("0.0") || choosetype1.equals("0")) {
            if (!StringUtils.isEmpty(type1)) {
                getjqGoodsList(type1);
                myselft_tools_gridview_left.setVisibility(View.VISIBLE);
            } else {
                myselft_tools_gridview_left.setVisibility(View.INVISIBLE);


            }
        }


        // Same choice for the right panel, with its own fields and requests.
        if (choosetype2.equals("12") || choosetype2.equals("12.0")) {
            if (!StringUtils.isEmpty(platform2)) {
                getHotGoods2(platform2, apiplatform2, type2, cid2);
                myselft_tools_gridview_right.setVisibility(View.VISIBLE);
            } else {
                myselft_tools_gridview_right.setVisibility(View.INVISIBLE);
            }
        } else if (choosetype2.equals("0.0") || choosetype2.equals("0")) {
            if (!StringUtils.isEmpty(type2)) {
                getjqGoodsList2(type2);
                myselft_tools_gridview_right.setVisibility(View.VISIBLE);
            } else {
                myselft_tools_gridview_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Page counter for the right grid. It follows the same parity rule as postion_tag_1 and also
     * starts at 1.
     */
    public int postion_tag_2 = 1;

    /**
     * Rebuilds the left grid from the current page. An even counter needs more than 4 items and
     * shows items 2 and 3. An odd counter needs at least 2 items and shows items 0 and 1. For
     * example, a list of 4 items fills page 0–1 but never page 2–3, and the grid keeps its last
     * contents on those turns. In every case the counter still advances, so the next call tries
     * the other page.
     */
    public void updateData1View() {
        // Walking the counter through one call: 1 is odd, so items 0 and 1 are shown, then the
        // counter becomes 2. On the next call 2 is even, so items 2 and 3 are shown if the list
        // has at least five, then it becomes 3.
        if (postion_tag_1 % 2 == 0) {
            if (list.size() > 4) {
                listDatas.clear();
                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        continue;
                    }
                    // Each item must be a HashMap; a different element type throws
                    // ClassCastException out of this method. Absent keys become the text "null" in
                    // the bean.
                    String thumb = String.valueOf(((HashMap) data.get(i)).get("thumb"));
                    String title = String.valueOf(((HashMap) data.get(i)).get("title"));
                    String coupon_price = String.valueOf(((HashMap) data.get(i)).get("coupon_price"));
                    String type = String.valueOf(((HashMap) data.get(i)).get("type"));
                    GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                    bean.setImage(thumb);
                    bean.setName(title);
                    bean.setPrice(coupon_price);
                    bean.setType(type);
                    // The whole item map is kept as the link. The item click handler checks that
                    // map for emptiness and passes it to JumpGoodsDetail.
                    bean.setLink((HashMap) data.get(i));
                    bean.setColor(underBgColor1);
                    bean.setShowPrice(showPrice1);
                    bean.setGoodsStyle(goodsStyle1);
                    listDatas.add(bean);
                }
                gridViewAdapter.notifyDataSetChanged();
            }
        } else {
            if (list.size() >= 2) {
                listDatas.clear();
                for (int i = 0; i < 2; i++) {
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
                    bean.setColor(underBgColor1);
                    bean.setShowPrice(showPrice1);
                    bean.setGoodsStyle(goodsStyle1);
                    listDatas.add(bean);
                }
                gridViewAdapter.notifyDataSetChanged();
            }
            // The reset happens only in the odd branch, so it triggers at 10001. It sets the
            // counter to 1, and the increment below then makes it 2. The counter stays bounded and
            // the next call still takes the even page.
            if (postion_tag_1 > 10000) {
                postion_tag_1 = 1;
            }
        }
        // The counter advances even when neither branch rebuilt the list.
        postion_tag_1++;
    }

    /**
     * Same page rule as updateData1View, but over data1 and list1, with the group2 colours and
     * price settings.
     */
    public void updateData2View() {
        if (postion_tag_2 % 2 == 0) {
            if (list1.size() > 4) {
                listDatas1.clear();
                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        continue;
                    }
                    String thumb = String.valueOf(((HashMap) data1.get(i)).get("thumb"));
                    String title = String.valueOf(((HashMap) data1.get(i)).get("title"));
                    String coupon_price = String.valueOf(((HashMap) data1.get(i)).get("coupon_price"));
                    String type = String.valueOf(((HashMap) data1.get(i)).get("type"));
                    GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                    bean.setImage(thumb);
                    bean.setName(title);
                    bean.setPrice(coupon_price);
                    bean.setType(type);
                    bean.setLink((HashMap) data1.get(i));
                    bean.setColor(underBgColor2);
                    bean.setShowPrice(showPrice2);
                    bean.setGoodsStyle(goodsStyle2);
                    listDatas1.add(bean);
                }
            }
            // This notify runs even when fewer than five items left listDatas1 unchanged. The
            // adapter then redraws its current contents.
            gridViewAdapter2.notifyDataSetChanged();
        } else {
            if (list1.size() >= 2) {
                listDatas1.clear();
                // The list is emptied and announced before it is refilled, then announced again
                // after. The adapter is therefore told twice per odd page.
                gridViewAdapter2.notifyDataSetChanged();
                for (int i = 0; i < 2; i++) {
                    String thumb = String.valueOf(((HashMap) data1.get(i)).get("thumb"));
                    String title = String.valueOf(((HashMap) data1.get(i)).get("title"));
                    String coupon_price = String.valueOf(((HashMap) data1.get(i)).get("coupon_price"));
                    String type = String.valueOf(((HashMap) data1.get(i)).get("type"));
                    GridViewModel2.GridMode bean = new GridViewModel2.GridMode();
                    bean.setImage(thumb);
                    bean.setName(title);
                    bean.setPrice(coupon_price);
                    bean.setType(type);
                    bean.setLink((HashMap) data1.get(i));
                    bean.setColor(underBgColor2);
                    bean.setShowPrice(showPrice2);
                    bean.setGoodsStyle(goodsStyle2);
                    listDatas1.add(bean);
                }
                gridViewAdapter2.notifyDataSetChanged();
            }
            // Same bound as the left counter: 10001 resets to 1, and the increment makes it 2.
            if (postion_tag_2 > 10000) {
                postion_tag_2 = 1;
            }
        }
        postion_tag_2++;
    }


    /**
     * Uri.getQueryParameter decodes the value. It returns null when the parameter is absent or the
     * URL cannot carry a query.
     */
    private String getValueByName(String url, String name) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name);
    }


    /**
     * Requests page 1 of the goods list for the given type. It expects the response to hold a data
     * map containing goodsList. If data is absent, templist is null and the get call throws inside
     * the callback before anything is posted.
     */
    private void getjqGoodsList(String type) {
        GoodService.getInstance(getContext()).getGoodsList(1, type, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {
                LinkedHashMap templist = (LinkedHashMap) s.get("data");
                ArrayList data = (ArrayList) templist.get("goodsList");
                if (data != null) {
                    // A new Message is built instead of one from the pool. what 0 routes the list
                    // to the left-side case of the Handler.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap errorMsg) {

            }
        });
    }

    /**
     * Identical to getjqGoodsList except that it posts what 1, so the result fills the right grid.
     */
    private void getjqGoodsList2(String type2) {
        GoodService.getInstance(getContext()).getGoodsList(1, type2, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {
                LinkedHashMap templist = (LinkedHashMap) s.get("data");
                ArrayList data = (ArrayList) templist.get("goodsList");
                if (data != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap errorMsg) {

            }
        });
    }

    /**
     * Requests page 1 of activity goods using the left link's platform, apiplatform, type and cid.
     * Unlike the goods list call, the items are read from data.list.
     */
    private void getHotGoods1(String platform, String apiplatform, String type, String cid) {
        GoodService.getInstance(getContext()).getActivityGoods(1, platform, apiplatform, type, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {
                LinkedHashMap templist = (LinkedHashMap) s.get("data");
                ArrayList data = (ArrayList) templist.get("list");
                if (data != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    // what 0 sends the list to the left grid through the same path as
                    // getjqGoodsList. Whichever of the two answers later sets the left data.
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void fail(HashMap errorMsg) {
            }
        });

    }

    /**
     * Right-side version of getHotGoods1. It reads data.list and posts what 1.
     */
    private void getHotGoods2(String platform, String apiplatform, String type, String cid) {
        GoodService.getInstance(getContext()).getActivityGoods(1, platform, apiplatform, type, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {
                LinkedHashMap templist = (LinkedHashMap) s.get("data");
                ArrayList data = (ArrayList) templist.get("list");
                if (data != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    // Delivered to the Handler created by the latest updateView. The list is
                    // copied into list1 and data1 before updateData2View runs.
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void fail(HashMap errorMsg) {
            }
        });
    }
}
