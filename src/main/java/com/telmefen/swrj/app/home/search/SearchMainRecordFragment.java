/*
 * Hosts a SearchRecordFragment declared in its own layout and passes every event message it
 * receives on to that child, which reloads its record list.
 */
package com.telmefen.swrj.app.home.search;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;

/**
 * 搜索记录容器页面
 */
public class SearchMainRecordFragment extends BaseFragment {

    /**
     * Found in the child fragment manager after inflation; it can be null, and then forwarding is
     * skipped.
     */
    private SearchRecordFragment searchRecordFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.searchmainrecordfragment_layout, null);
        initView();
        return mView;
    }

    private void initView() {
        searchRecordFragment = (SearchRecordFragment)getChildFragmentManager().findFragmentById(R.id.searchrecordfragment_layout);
    }

    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        if(searchRecordFragment != null){
            searchRecordFragment.parentSendEventMessage(message);
        }
    }
}
