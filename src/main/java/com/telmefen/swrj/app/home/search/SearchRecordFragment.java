/*
 * Shows saved search records as wrapping, tappable labels, newest first and at most 20, read
 * through greenDAO from the HistoricalRecord table. initData rebuilds the list from the database
 * and runs on creation, after the clear button deletes every record, and whenever a parent sends
 * an event message. Tapping a label fills the host HomeMainSearchActivity's search box and starts
 * a search there. The lifecycle overrides only log.
 */
package com.telmefen.swrj.app.home.search;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.WarpLinearLayout;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.greendao.entity.DbManager;
import com.telmefen.swrj.base.greendao.entity.HistoricalRecord;
import com.youquanyun.app.greendao.HistoricalRecordDao;

import java.util.List;

/**
 * 搜索记录
 */
public class SearchRecordFragment extends BaseFragment implements View.OnClickListener {

    private WarpLinearLayout search_record_content_layout;
    private LinearLayout del_search_record_bt;
    /**
     * Hidden when the table has no records, shown otherwise.
     */
    private LinearLayout record_layout;
    private final String TAG = "SearchRecordFragment" ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.searchrecordfragment_layout, null);
        initView();
        initData();
        return mView;
    }

    /**
     * Public entry point for reloading the labels from the database.
     */
    public void updateView(){
        initData();
    }

    private void initView() {
        record_layout = (LinearLayout)mView.findViewById(R.id.record_layout);
        del_search_record_bt = (LinearLayout)mView.findViewById(R.id.del_search_record_bt);
        search_record_content_layout = (WarpLinearLayout)mView.findViewById(R.id.search_record_content_layout);

        del_search_record_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored record, then reloads, which hides record_layout because the
                // query comes back empty.
                HistoricalRecordDao historicalRecordDao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
                historicalRecordDao.deleteAll();
                initData();
            }
        });
    }

    /**
     * This hook and the two after it only log before or after calling super; they change no state.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"=========onResume==========");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG,"=========onHiddenChanged=========="+hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG,"=========setUserVisibleHint=========="+isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Any parent event triggers a full reload, whatever the message contains.
     */
    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        initData();
    }

    private void initData() {
        if(search_record_content_layout != null){
            // Old labels are removed first, so each reload replaces the list instead of adding to
            // it.
            search_record_content_layout.removeAllViews();
        }
        HistoricalRecordDao historicalRecordDao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
        // Sorted by CreateTime, newest first, so the 20-record cap below keeps the most recent
        // searches.
        List<HistoricalRecord> list = historicalRecordDao.queryBuilder().orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
        if(list.size() == 0){
            record_layout.setVisibility(View.GONE);
        } else {
            record_layout.setVisibility(View.VISIBLE);
        }
        // 最多显示 20 条记录
        for(int i=0; i< list.size(); i++){
            // Only indices 0 to 19 get a label; with 25 records the loop still runs 25 times but
            // adds 20 labels.
            if(i<20){
                addHotContent(search_record_content_layout, list.get(i).getContent());
            }
        }
    }

    /**
     * Builds one label: the text is held to one line about 9 ems wide and cut with an ellipsis at
     * the end, while the tag keeps the full record text.
     */
    private void addHotContent(WarpLinearLayout v, String content) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setPadding(10, 10, 10, 20);
        TextView tv = new TextView(getActivity());
        tv.setMaxEms(9);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxLines(1);
        tv.setText(content);
        tv.setBackgroundResource(R.drawable.search_recommend_label);
        int l_r = ScreenTools.instance(getContext()).dip2px(13);
        int t_d = ScreenTools.instance(getContext()).dip2px(4);
        tv.setPadding(l_r, t_d, l_r, t_d);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(tv);
        linearLayout.setTag(content);
        linearLayout.setOnClickListener(this);
        v.addView(linearLayout);
    }

    /**
     * Uses the full record text from the tag, not the shortened label. The host must be
     * HomeMainSearchActivity: the flag is set, then the search box text, then the search button is
     * clicked.
     */
    @Override
    public void onClick(View view) {
        ((HomeMainSearchActivity)getActivity()).isClickKeyword = true;
        ((HomeMainSearchActivity)getActivity()).search_edit.setText(String.valueOf(view.getTag()));
        ((HomeMainSearchActivity)getActivity()).search_quxiao_btn.performClick();
    }

}
