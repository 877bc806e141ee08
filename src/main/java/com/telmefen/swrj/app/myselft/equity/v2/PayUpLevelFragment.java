/*
 * Hosts three child fragments for upgrade conditions, gift packs and paid options, and feeds them
 * data. refreshView runs initData, which posts cached JSON first and then the service's fresh
 * result to a Handler. The Handler splits each payload into three lists and hands one to each
 * child. setDefaultData separately pushes titles, logos and tips to the same children. The
 * children are found in initView and the Handler is made in onViewCreated, so refreshView and
 * setDefaultData need to come after it.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.service.EquityCenterService;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PayUpLevelFragment extends BaseFragment {

    private ConditionUplevelFragment conditionUplevelFragment;
    private GiftHorizontalListFragment giftHorizontalListFragment;
    private PayHorizontalListFragment payHorizontalListFragment;

    private Handler handler;

    /**
     * Stored even when no child fragment is found yet, but only the call itself applies its
     * values, so a call made too early changes no view.
     */
    HashMap defaultdata = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.payuplevelfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView();
    }

    private void initHandler() {
        // Created during onViewCreated, so it uses that thread's Looper and updates the children
        // on it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Only what 1 is handled, and msg.obj must be a HashMap holding "tiaojian",
                // "fufei" and "libao".
                if (msg.what == 1) {
                    ArrayList tiaojian = new ArrayList();
                    ArrayList fufei = new ArrayList();
                    ArrayList libao = new ArrayList();
                    HashMap data = (HashMap) msg.obj;
                    if (data != null) {
                        // A value that is not a list throws on the cast and leaves that list
                        // empty; a missing key gives null, which each child's updateView receives.
                        try {
                            tiaojian = (ArrayList) data.get("tiaojian");
                        } catch (Exception e) {
                        }
                        try {
                            fufei = (ArrayList) data.get("fufei");
                        } catch (Exception e) {
                        }
                        try {
                            libao = (ArrayList) data.get("libao");
                        } catch (Exception e) {
                        }
                    }
                    if (conditionUplevelFragment != null) {
                        conditionUplevelFragment.updateView(tiaojian);
                    }
                    if (giftHorizontalListFragment != null) {
                        giftHorizontalListFragment.updateView(libao);
                    }
                    if (payHorizontalListFragment != null) {
                        payHorizontalListFragment.updateView(fufei);
                    }
                }
                return false;
            }
        });
    }

    public void setDefaultData(HashMap dd){
        defaultdata = dd;
        if(defaultdata != null){
            // A missing key gives the text "null", which is passed to the children as is.
            String tjtitle = String.valueOf(dd.get("tjtitle"));
            String lblogo = String.valueOf(dd.get("lblogo"));
            String fflogo = String.valueOf(dd.get("fflogo"));
            String growthtitle = String.valueOf(dd.get("growthtitle"));
            String levelUpTips = String.valueOf(dd.get("levelUpTips"));

            if(conditionUplevelFragment != null){
                conditionUplevelFragment.setViewTitle(tjtitle);
                conditionUplevelFragment.setLevelUpTips(levelUpTips);
            }
            if(giftHorizontalListFragment != null){
                giftHorizontalListFragment.setTopImage(lblogo);
            }
            if(payHorizontalListFragment != null){
                payHorizontalListFragment.setTopImage(fflogo);
            }
        }
    }

    private void initView() {
        // These ids must be child fragments declared in payuplevelfragment_layout; if one is
        // absent its field stays null and is skipped later.
        conditionUplevelFragment = (ConditionUplevelFragment)
                getChildFragmentManager().findFragmentById(R.id.conditionuplevelfragment);
        giftHorizontalListFragment = (GiftHorizontalListFragment)
                getChildFragmentManager().findFragmentById(R.id.gifthorizontallistfragment);
        payHorizontalListFragment = (PayHorizontalListFragment)
                getChildFragmentManager().findFragmentById(R.id.payhorizontallistfragment);
    }

    private void initData() {
        final String key = "getequityupgradeinfo";
        // show cached data first, then refresh from the service
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                // A parse failure is swallowed, so a broken cache just means nothing is shown
                // until the service replies.
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                if (data != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    // This message is queued before the service call, so cached data is handled
                    // before the fresh result.
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
            }
        }
        EquityCenterService.getInstance(getContext()).getEquityUpgradeInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                if (result != null) {
                    // Only the "data" part of the result is cached, which is the form the cache
                    // branch above parses back into a HashMap.
                    CacheUtils.getInstance().setData(getContext(), key, result.get("data"));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result.get("data");
                    handler.sendMessage(message);
                }
            }

            // Failures are ignored, so the cached data, if any, stays on screen.
            @Override
            public void fail(HashMap error) {
            }
        });
    }



    /**
     * Needs the Handler from onViewCreated, so it must not be called before the view is created.
     */
    public void refreshView() {
        initData();
    }
}
