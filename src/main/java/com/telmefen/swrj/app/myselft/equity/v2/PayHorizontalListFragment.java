/*
 * Shows a horizontal, scrollable row of paid upgrade options under a top image and lets the user
 * pick one. updateView fills the shared list, saves it as JSON in shared preferences and hides the
 * whole section when there is nothing to show. The adapter built in initView reads that same list
 * to draw each square item. Tapping an item marks it as checked in the list, saves the list again
 * under the same key and opens a web page that loads the pay URL.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Views are bound in onCreateView and the list is wired up in onViewCreated, so setTopImage and
 * updateView only take effect after those steps.
 */
public class PayHorizontalListFragment extends BaseFragment {

    @BindView(R.id.pay_top_img)
    ImageView pay_top_img;
    @BindView(R.id.pay_listVeiw)
    RecyclerView pay_listVeiw;
    @BindView(R.id.payhorizontallist_root_layout)
    LinearLayout payhorizontallist_root_layout;

    MyCommonAdapter adapter;
    /**
     * Each entry is cast to HashMap when drawn or tapped, and the adapter is built with this exact
     * list object.
     */
    ArrayList list = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.payhorizontallistfragment_layout, null);

        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void setTopImage(String topimg){
        // Needs a context and a bound pay_top_img, so it must not be called before onCreateView
        // has run.
        Glide.with(getContext()).load(topimg).into(pay_top_img);
    }

    private void initView() {

        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.payhorizontallist_items, list, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // The first item gets 15dp on the left, the others 5dp, and the last also gets
                // 15dp on the right; a one-item list only takes the first branch, so it gets no
                // right margin.
                if(position == 0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(15);
                    holder.getConvertView().setLayoutParams(layoutParams);
                }else{
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(5);
                    if(position == list.size() - 1){
                        layoutParams.rightMargin = ScreenTools.instance(getContext()).dip2px(15);
                    }
                    holder.getConvertView().setLayoutParams(layoutParams);
                }

                RelativeLayout pay_list_items_layout = holder.getView(R.id.pay_list_items_layout);

                // three square items fit across the screen
                int imgW = (ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(70))/3;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgW, imgW);
                pay_list_items_layout.setLayoutParams(layoutParams);

                HashMap data = (HashMap) list.get(position);

                if (data != null) {
                    // A missing key turns into the text "null" through String.valueOf; the "time"
                    // value is read but not shown.
                    String name = String.valueOf(data.get("name"));
                    String price = String.valueOf(data.get("money"));
                    String time = String.valueOf(data.get("time"));


                    TextView pay_name = (TextView) holder.getView(R.id.pay_name);
                    pay_name.setText(name);

                    TextView pay_num = (TextView) holder.getView(R.id.pay_num);
                    pay_num.setText(price);

                }

                // The tag holds the item's position so the shared click handler can find which
                // entry was tapped.
                pay_list_items_layout.setTag(position);
                pay_list_items_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every entry's "checked" flag is reset to "0" first, so only the tapped
                        // entry is "1" when the list is saved.
                        for(int i=0;i<list.size();i++){
                            HashMap data = (HashMap) list.get(i);
                            data.put("checked","0");
                        }
                        // The tag is turned back into an int by way of its text, so it must hold a
                        // plain whole number.
                        int p = Integer.valueOf(String.valueOf(v.getTag()));

                        HashMap data = (HashMap) list.get(p);
                        data.put("checked","1");
                        // store the list with the chosen item marked before opening the pay page
                        SharedPreferencesUtils.put(getContext(), "android_web_payLevelUp", new Gson().toJson(list));
                        Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                        intent.putExtra("url", Url.getInstance().EQUITY_PAY_LEVEL_HTML);
                        startActivity(intent);
                    }
                });
            }
        });

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager =
                new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pay_listVeiw.setLayoutManager(linearLayoutManager);
        pay_listVeiw.setAdapter(adapter);
    }

    public void updateView(ArrayList data){
        // A null or empty list hides the section and leaves the old contents and saved JSON as
        // they were.
        if(data != null && data.size()>0){
            // Views and adapter may still be null if this runs before the fragment's view exists,
            // so each is checked.
            if(payhorizontallist_root_layout != null){
                payhorizontallist_root_layout.setVisibility(View.VISIBLE);
            }
            // The list is cleared and refilled in place instead of being replaced, since the
            // adapter was built with this same object.
            list.clear();
            list.addAll(data);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

            // The saved list has whatever "checked" values the new data brought, so any earlier
            // pick is overwritten.
            SharedPreferencesUtils.put(getContext(), "android_web_payLevelUp", new Gson().toJson(list));

        }else{
            if(payhorizontallist_root_layout != null){
                payhorizontallist_root_layout.setVisibility(View.GONE);
            }
        }
    }
}
