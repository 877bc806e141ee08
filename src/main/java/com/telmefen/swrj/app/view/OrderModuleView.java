/*
 * Renders one order section from a server map: the title, an optional tip in parentheses, and the
 * "channels" list as a five-column grid of icon-and-name items. Clicking an item that has no "url"
 * opens MyOrderMainActivity with the item's channel, order type and tip, plus the shared tip map.
 * Any other item builds a url/type map, taken from the item's "link" map when present, and passes
 * it to ActivityManager. Both constructors inflate the same layout and then call dealData; only
 * the second fills the tip map.
 */
package com.telmefen.swrj.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.myselft.myorder.MyOrderMainActivity;
import com.telmefen.swrj.base.ImageUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderModuleView extends LinearLayout {

    private RecyclerView mRv_recyclerview;
    private TextView mTv_name;
    private TextView mTv_des;
    private Context context;
    /**
     * Copy of the caller's map, passed to every MyOrderMainActivity opened from this view; it
     * stays empty when the two-argument constructor is used.
     */
    Map<Integer, String> tipmap = new HashMap<>();

    public OrderModuleView(Context context, HashMap data) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_module, this);
        mTv_name = findViewById(R.id.tv_name);
        mTv_des = findViewById(R.id.tv_des);
        mRv_recyclerview = findViewById(R.id.rv_recyclerview);
        dealData(data);
    }

    public OrderModuleView(Context context, HashMap data, Map<Integer, String> map) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_module, this);
        mTv_name = findViewById(R.id.tv_name);
        mTv_des = findViewById(R.id.tv_des);
        mRv_recyclerview = findViewById(R.id.rv_recyclerview);
        // map must be non-null; because its entries are copied, later changes to the caller's map
        // do not reach this view.
        tipmap.clear();
        tipmap.putAll(map);
        dealData(data);
    }

    private void dealData(HashMap data) {
        // A missing title is shown as the text "null".
        mTv_name.setText(String.valueOf(data.get("title")));
        // A missing or empty tip leaves the tip text unset.
        if (data.get("tip") != null && !TextUtils.isEmpty(String.valueOf(data.get("tip")))) {
            // A tip "x" is shown as "（x）", with full-width parentheses.
            mTv_des.setText("（" + data.get("tip") + "）");
        }
        String type = String.valueOf(data.get("type"));
        // "channels" must be a list of HashMap; each entry supplies name, icon, url, link, pinyin,
        // order_type and tip.
        ArrayList<HashMap> channels = (ArrayList<HashMap>) data.get("channels");
        // Five columns: 12 channels fill rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_recyclerview.setLayoutManager(layoutManager);
        MyCommonAdapter<HashMap> adapter = new MyCommonAdapter<HashMap>(context, R.layout.item_order_module, channels, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                holder.setText(R.id.tv_text, String.valueOf(hashMap.get("name")));
                // Each icon is decoded to at most 400x250 and skips the memory cache; the default
                // image covers loading, a null source and errors.
                Glide.with(context)
                        .load(String.valueOf(hashMap.get("icon")))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(400, 250)
                        .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                        .into(((ImageView) holder.getView(R.id.iv_image)));
                // A missing "url" key is treated as empty, so such entries open the built-in order
                // list.
                final String url = hashMap.get("url") == null ? "" : String.valueOf(hashMap.get("url"));
                holder.getView(R.id.rl_item).setOnClickListener(view -> {
                    HashMap hsp = null;
                    try {
                        // A "link" that is not a HashMap throws a ClassCastException, which is
                        // swallowed and leaves hsp null; a missing link also gives null.
                        hsp = (HashMap) hashMap.get("link");
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(url)) {
                        // String.valueOf turns missing keys into the text "null" in these extras.
                        String channel = String.valueOf(hashMap.get("pinyin"));
                        String order_type = String.valueOf(hashMap.get("order_type"));
                        String tip = String.valueOf(hashMap.get("tip"));
                        Intent intent = new Intent();
                        intent.setClass(context, MyOrderMainActivity.class);
                        intent.putExtra("channel", channel);
                        intent.putExtra("order_type", order_type);
                        intent.putExtra("tip", tip);
                        intent.putExtra("tips_map", (Serializable) tipmap);
                        ((Activity) context).startActivity(intent);
                    } else {
                        LinkedTreeMap linkedTreeMap = new LinkedTreeMap();
                        // A "link" map takes precedence over the item's url; if it lacks "type" or
                        // "url", those values become the text "null".
                        if(hsp != null){
                            String hsptype = String.valueOf(hsp.get("type"));
                            String hspurl = String.valueOf(hsp.get("url"));
                            linkedTreeMap.put("url", hspurl);
                            linkedTreeMap.put("type", hsptype);
                        }else{
                            // Without a link map, the item's own url is sent with the fixed type
                            // "12".
                            linkedTreeMap.put("url", url);
                            linkedTreeMap.put("type", "12");
                        }
                        ActivityManager.getInstance().startActivity(context, linkedTreeMap);
                    }
                });
            }
        });
        mRv_recyclerview.setAdapter(adapter);
    }

}
