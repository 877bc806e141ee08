/*
 * Puts the app name and version from AppUtils on screen, and opens AboutAgreementActivity from two
 * rows with a "type" extra that selects the agreement. The views are looked up on mView in
 * onViewCreated, which depends on onCreateView having stored the inflated layout there.
 */
package com.telmefen.swrj.app.myselft;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.base.AppUtils;

/**
 * 关于我们：应用名称和版本号，以及用户协议、隐私政策的入口。
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onViewCreated reads the text views and the rows from mView, so it must be set before
        // returning.
        mView = inflater.inflate(R.layout.fragment_about, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("关于我们");
        ((TextView) mView.findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName(getContext()));
        ((TextView) mView.findViewById(R.id.tv_version)).setText("版本号 V" + AppUtils.getVerName(getContext()));
        // Both rows share this fragment as their listener, and onClick tells them apart by view
        // id.
        mView.findViewById(R.id.rl_user_agreement).setOnClickListener(this);
        mView.findViewById(R.id.rl_privacy_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the user agreement row sends "1", so another view registered
        // here would open the privacy policy.
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        // "2" 用户协议，"1" 隐私政策
        intent.putExtra("type", v.getId() == R.id.rl_user_agreement ? "2" : "1");
        startActivity(intent);
    }
}
