/*
 * Shows a titled grid of equity items and an optional "see more" link. updataView refills the list
 * shared with EquityContentAdapter and shows or hides the whole block. setDiyMorePageUrl stores
 * the link that a tap on the "see more" area opens in AutoTitleWebViewActivity_forApi.
 * setMoreEquityVisibility toggles that area together with its divider line.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.NoSrollGridView;
import com.telmefen.swrj.app.myselft.equity.v2.adapter.EquityContentAdapter;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;

import java.util.ArrayList;

public class EquityContentFragment extends BaseFragment {
    @BindView(R.id.equitycontent_title)
    TextView equitycontent_title;
    @BindView(R.id.equitycontent_gridview)
    NoSrollGridView equitycontent_gridview;

    private EquityContentAdapter adapter;
    /**
     * Passed by reference to the adapter in initView, so updataView refills it in place.
     */
    ArrayList list = new ArrayList();
    @BindView(R.id.equitycontent_root_layout)
    LinearLayout equitycontent_root_layout;
    @BindView(R.id.look_more_equity_layout)
    LinearLayout look_more_equity_layout;
    @BindView(R.id.line_layout)
    LinearLayout line_layout;
    private String diyMorePageUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the XML root are ignored.
        mView = inflater.inflate(R.layout.equitycontentfragment_layout,null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    //设置标题
    public void setEquityTitle(String str){
        // Ignored when called before the view is bound.
        if(equitycontent_title != null){
            equitycontent_title.setText(str);
        }
    }

    /**
     * Always replaces the list, even with null; the root layout is hidden on empty and shown
     * again when items arrive.
     */
    public void updataView(ArrayList l){
        list.clear();
        if(l != null){
            list.addAll(l);
        }
        if(adapter != null){
            // The adapter is refreshed before visibility changes; it is null until onViewCreated
            // runs.
            adapter.notifyDataSetChanged();
        }

        if(l == null || l.size() == 0){
            if(equitycontent_root_layout != null){
                equitycontent_root_layout.setVisibility(View.GONE);
            }
        }else if(equitycontent_root_layout != null){
            equitycontent_root_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        // A fixed default title is set each time the view is created, replacing any title set on
        // an earlier view.
        equitycontent_title.setText("运营商权益");
        adapter = new EquityContentAdapter(getContext(),list);
        equitycontent_gridview.setAdapter(adapter);
    }

    /**
     * 点击跳转
     */
    @OnClick(R.id.look_more_equity_layout)
    public void onViewClickLister(View v){
        if(v.getId() == R.id.look_more_equity_layout){
            // An empty URL makes the tap do nothing, and any failure to start the activity is
            // swallowed.
            if(!TextUtils.isEmpty(diyMorePageUrl)){
                try{
                    Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                    intent.putExtra("url",(diyMorePageUrl));
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        }
    }

    public void setDiyMorePageUrl(String diyMorePageUrl) {
        this.diyMorePageUrl = diyMorePageUrl;
    }

    /**
     * 是否显示 查看更多权益
     */
    public void setMoreEquityVisibility(int visibility) {
        // Neither view is null-checked, so this must run only after the views are bound in
        // onCreateView.
        line_layout.setVisibility(visibility);
        look_more_equity_layout.setVisibility(visibility);
    }
}
