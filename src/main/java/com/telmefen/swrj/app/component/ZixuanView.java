/*
 * Shows a home-page section built from one configuration map passed to updateView: a title bar
 * with left and right captions, a tinted icon, and a horizontal list of goods. updateView picks a
 * link from the map's items and, depending on the link's type, asks GoodService for either
 * activity goods or a category goods list. Each loader's success callback posts the goods to a
 * Handler, which replaces the contents of the list shared with HomeZixuanAdapter and refreshes it.
 * Tapping the right-hand area opens that same link through ActivityManager. Touch dispatch asks an
 * enclosing PageRecyclerView not to intercept this view's gestures.
 */
package com.telmefen.swrj.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HomeZixuanAdapter;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class ZixuanView extends BaseVewLinearlayout implements View.OnClickListener {

    private TextView leftText, rightTxt;
    private ImageView zixuan_right_icon;
    private LinearLayout right_layout;
    private RelativeLayout zixuan_content_layout, title_layout;
    private RecyclerView listView;

    private HomeZixuanAdapter adapter;
    /**
     * The adapter holds this same instance, so the handler's clear and addAll are what the list
     * shows after notifyDataSetChanged.
     */
    private ArrayList list = new ArrayList();
    private Handler handler;
    private View contentView;

    public ZixuanView(Context context) {
        super(context);
        // This constructor and the XML one build the handler and wire the views; the others
        // inflate the layout but leave fields null, so updateView on them fails on the first view
        // access.
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
        initHandler();
        initView();
    }

    public ZixuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
        initHandler();
        initView();
    }

    public ZixuanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZixuanView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }


    /**
     * Read only by dispatchTouchEvent; it starts true and nothing shown here changes it.
     */
    private boolean interceptTouch = true;

    /**
     * Runs before any child sees the event, so the pager is told to keep out before the horizontal
     * list starts scrolling.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            ViewParent t = this;
            try {
                // Walks up the parent chain until it reaches a PageRecyclerView. With no such
                // ancestor, t becomes null and the next getParent throws. The catch swallows that,
                // and the event is dispatched normally.
                while (!((t = t.getParent()) instanceof PageRecyclerView)) {
                }
                // The request is repeated for every event, and it also reaches the pager's own
                // ancestors.
                t.requestDisallowInterceptTouchEvent(true);
            } catch (Exception x) {
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void initHandler() {
        // new Handler(Callback) binds to the Looper of the thread running the constructor,
        // normally the UI thread, so adapter updates happen there whatever thread the service
        // calls back on.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 appends data; the -1 sent when "list" is missing falls through
                // and changes nothing. Each response replaces the list's contents, so repeated
                // updateView calls do not accumulate items.
                if (msg.what == 0) {
                    try {
                        // A null obj makes the copy throw NullPointerException, which the catch
                        // swallows. A missing goodsList therefore leaves the previous items on
                        // screen.
                        ArrayList goods = new ArrayList((ArrayList) msg.obj);
                        list.clear();
                        list.addAll(goods);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
                // Returning false lets Handler.handleMessage run too; the plain Handler used here
                // does nothing in it.
                return false;
            }
        });
    }

    private void initView() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        zixuan_right_icon = (ImageView) findViewById(R.id.zixuan_right_icon);
        leftText = (TextView) findViewById(R.id.leftText);
        rightTxt = (TextView) findViewById(R.id.rightTxt);
        zixuan_content_layout = (RelativeLayout) findViewById(R.id.zixuan_content_layout);
        listView = (RecyclerView) findViewById(R.id.listView);
        // Must run after the findViewById calls, because listView is used below; the adapter is
        // created once and reused by every later updateView.
        adapter = new HomeZixuanAdapter(getContext(), list);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        // A horizontal layout turns the list into a sideways strip of goods.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
    }

    private void initData(int refreshType, final String activity_type, String activity_id) {
        // Reads data.goodsList from the response. Any missing key or wrong type throws inside the
        // try, so nothing is posted.
        GoodService.getInstance(getContext()).getZixuanGoodsList(1, activity_type, activity_id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    ArrayList newsList = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");

                    Message message = new Message();
                    message.what = 0;
                    message.obj = newsList;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    private void initDataFromGood(String category_id) {

        // The category id comes from updateView, for example "15" from a type of "cat_15", or "0"
        // when none could be parsed.
        GoodService.getInstance(getContext()).getGoodsList(1, category_id, 0, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A response without "data" posts nothing. One whose data lacks goodsList posts a
                // null obj, which the handler then ignores.
                if (msg.get("data") != null) {
                    try {
                        HashMap data = (HashMap) msg.get("data");

                        Message message = new Message();
                        message.what = 0;
                        message.obj = data.get("goodsList");
                        handler.sendMessage(message);
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    @Override
    public void updateView(LinkedTreeMap dataInfo) throws Exception {
        // dataInfo.get returns null for a missing key, and String.valueOf turns that into the text
        // "null" before it reaches ColorUtil.
        title_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(dataInfo.get("bgColor"))));
        zixuan_content_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(dataInfo.get("bgColor"))));

        LinkedTreeMap linked_1 = new LinkedTreeMap();
        LinkedTreeMap linked_map = new LinkedTreeMap();
        try {
            // A non-map "items" throws ClassCastException, which is caught, so the empty map is
            // kept. A missing "items" assigns null instead, and the keySet call below then throws
            // out of updateView.
            linked_map = (LinkedTreeMap) dataInfo.get("items");
        } catch (Exception e) {
        }

        // Each pass overwrites linked_1, so the last item decides the link. With items
        // {a:{link:L1}, b:{link:L2}} the result is L2, and a last item without "link" gives null.
        for (Object obj : linked_map.keySet()) {
            try {
                linked_1 = (LinkedTreeMap) ((LinkedTreeMap) linked_map.get(obj)).get("link");
            } catch (Exception e) {
            }
        }
        // The listener below needs a final reference, so the chosen link is copied here.
        final LinkedTreeMap linked = linked_1;
        right_layout.setTag(linked_1);

        // A missing title likewise shows as the literal text "null".
        leftText.setText(String.valueOf(String.valueOf(dataInfo.get("leftTitle"))));
        rightTxt.setText(String.valueOf(String.valueOf(dataInfo.get("rightTitle"))));
        leftText.setTextColor(ColorUtil.formtColor(String.valueOf(dataInfo.get("leftColor"))));
        int colors = ColorUtil.formtColor(String.valueOf(dataInfo.get("rightColor")));
        rightTxt.setTextColor(colors);
        // All four arguments are the same color, so the icon's tint is one color whatever its
        // state.
        ColorStateList mColorStateList = createColorStateList(colors, colors, colors, colors);
        zixuan_right_icon.setBackgroundTintList(mColorStateList);
        // Gson stores JSON numbers in a LinkedTreeMap as Double, so a numeric type 12 reads as
        // "12.0" while a string type reads as "12". Both spellings are accepted.
        if (linked_1 != null && ("12".equals(String.valueOf(linked_1.get("type"))) || "12.0".equals(String.valueOf(linked_1.get("type"))))) {
            String url_data = String.valueOf(linked_1.get("url"));
            // getQueryParameter returns null for an absent parameter, so these fields and type may
            // be null when getHotGoods is called.
            platform = getValueByName(url_data, "platform");
            apiplatform = getValueByName(url_data, "apiplatform");
            cid = getValueByName(url_data, "cid");
            String type = getValueByName(url_data, "type");
            getHotGoods(platform, apiplatform, type, cid);
        } else {
            // A null linked_1 throws on the get below and is caught here, so no goods are
            // requested.
            try {
                String activity_id = "0";
                Map urls = ActivityManager.urlSplit(String.valueOf(linked_1.get("url")));
                String type = (String) urls.get("type");

                try {
                    // Takes the text after the first underscore: "cat_15" gives "15". A type
                    // without an underscore throws out-of-bounds, and a null type throws
                    // NullPointerException. Both are caught, and the id stays "0".
                    activity_id = type.split("_")[1];
                } catch (Exception e) {

                }

                initDataFromGood(String.valueOf(activity_id));
            } catch (Exception e) {

            }
        }

        // The adapter receives the same link the header opens, which may be null.
        adapter.setLinked(linked);

        // Each updateView installs a fresh listener, so a click uses the link from the latest
        // call.
        right_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getInstance().startActivity(getContext(), linked);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private String platform = "", apiplatform = "", type = "", cid = "";

    private String getValueByName(String url, String name) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name);
    }

    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {

        // colors[i] belongs to states[i]. ColorStateList uses the first spec that matches, so a
        // selected view gets pressed and any other view falls through to the empty spec and gets
        // normal.
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};

        int[][] states = new int[6][];

        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};

        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};

        states[2] = new int[]{android.R.attr.state_selected};

        states[3] = new int[]{android.R.attr.state_selected};

        states[4] = new int[]{android.R.attr.state_selected};

        states[5] = new int[]{};

        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 获取热门活动数据
     */
    private void getHotGoods(String platform, String applantfaom, String activity_type, String activity_id) {
        // updateView passes the URL's type as activity_type and its cid as activity_id; the
        // leading 1 is the same first argument the other loaders pass.
        GoodService.getInstance(getContext()).getActivityGoods(1, platform, applantfaom, activity_type, activity_id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Unlike the other loaders this has no try/catch, so a non-LinkedHashMap
                // "data" throws inside the service callback; a missing one is treated as no list.
                LinkedHashMap data = (LinkedHashMap) msg.get("data");
                // The list is read from data.list here, not data.goodsList as in the other
                // loaders.
                ArrayList newsList = data == null ? null : (ArrayList) data.get("list");
                if (newsList != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = newsList;
                    handler.sendMessage(message);
                } else {

                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }
}
