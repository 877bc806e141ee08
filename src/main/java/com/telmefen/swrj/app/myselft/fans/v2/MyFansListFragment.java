/*
 * Shows the user's fan summary above two tabs, each an ExclusiveTeamFansFragment, one created with
 * tab "self" and one with "team". onCreateView inflates and binds the layout, then initView
 * registers with the default EventBus and initViewPager builds the pager and tab titles. Counts,
 * the avatar and the referrer arrive later as Message events on the main thread and rewrite the
 * header and tab titles. The stored referrer decides whether the inviter button opens
 * MyFanDetailActivity.
 */
package com.telmefen.swrj.app.myselft.fans.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ViewPagerAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayout;
import com.telmefen.swrj.base.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFansListFragment extends BaseFragment {

    public boolean isFansFirst = true;

    @BindView(R.id.riv_userImg)
    RoundImageView rivUserImg;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.tv_myFansNum)
    TextView tvMyFansNum;
    @BindView(R.id.tv_lookInviter)
    TextView tvLookInviter;
    @BindView(R.id.stl_tabLayout)
    SlidingTabLayout stlTabLayout;
    @BindView(R.id.vp_viewPager)
    ViewPager vpViewPager;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;

    /**
     * Rebuilt in initViewPager; index 0 pairs with the first title and tab, index 1 with the
     * second.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    /**
     * Text form of userInfo.referrer from the latest EVENT_MY_FANS event; "" until then, so
     * tapping the inviter earlier fails the int parse and does nothing.
     */
    private String referrer = ""; // 邀请人ID

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_fanslist, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewPager();
    }

    private void initView() {

        // 返回键
        titleBarBack.setOnClickListener(v -> {
            getActivity().finish();
        });

        // 搜索
        searchEdit.setHint("输入手机号搜索");
        // Not focusable, so a tap reaches onViewClicked and opens the search screen instead of the
        // keyboard.
        searchEdit.setFocusable(false);
        searchEdit.setLongClickable(false);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initViewPager() {

        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        list_Title.add("专属粉丝");
        list_Title.add("团队粉丝");

        ExclusiveTeamFansFragment fragmentSelf = new ExclusiveTeamFansFragment();
        Bundle bundle = new Bundle();
        // The "tab" argument is the only difference between the two pages.
        bundle.putString("tab", "self");
        fragmentSelf.setArguments(bundle);
        fragmentList.add(fragmentSelf);


        ExclusiveTeamFansFragment fragmentTeam = new ExclusiveTeamFansFragment();
        Bundle bundlee = new Bundle();
        bundlee.putString("tab", "team");
        fragmentTeam.setArguments(bundlee);
        fragmentList.add(fragmentTeam);

        // The events below address tabs 0 and 1 through getTitleView, which depends on the tabs
        // built here from list_Title.
        vpViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title));
        stlTabLayout.setViewPager(vpViewPager);
    }


    @OnClick({R.id.rl_search, R.id.tv_lookInviter, R.id.search_edit, R.id.titleBar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_edit:
            case R.id.rl_search:
                // Continues only when ClickUtils.isFastClick() returns true.
                if (!ClickUtils.isFastClick()) return;
                Intent intent = new Intent(getContext(), SearchFansActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_lookInviter:
                if (!ClickUtils.isFastClick()) return;
                int referrerId;
                // e.g. referrer "0" shows the no-inviter toast, "125" opens the detail screen with
                // uid 125, and "null" from a missing key or "" fails the parse and returns
                // silently.
                if ("0".equals(referrer)) {
                    Toast toast = Toast.makeText(getContext(), "无邀请人", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                try {
                    referrerId = Integer.valueOf(this.referrer);
                } catch (Exception e) {
                    return;
                }
                Intent intentDetail = new Intent(getContext(), MyFanDetailActivity.class);
                Bundle bundle = new Bundle();
                // MyFanDetailActivity reads this int extra under "uid".
                bundle.putInt("uid", referrerId);
                intentDetail.putExtras(bundle);
                startActivity(intentDetail);
                break;
        }
    }


    /**
     * Runs on the main thread, so views are set directly; msg.obj must be a HashMap for each
     * handled event or the catch absorbs the cast failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindDataEvent(Message msg) {
        switch (msg.what) {
            // 用户信息与粉丝数
            case EventConstant.EVENT_MY_FANS:
                try {
                    HashMap msgg = (HashMap) msg.obj;
                    // A missing userInfo makes the next line throw before referrer is updated, so
                    // the previous referrer stays.
                    HashMap userInfo = (HashMap) msgg.get("userInfo");
                    String avatar = String.valueOf(userInfo.get("avatar"));
                    referrer = String.valueOf(userInfo.get("referrer"));

                    Glide.with(getContext()).load(avatar).fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200).thumbnail(0.1f).into(rivUserImg);
                    // team1Count feeds both the header count and the first tab; team3Count feeds
                    // only the second tab, and a missing key shows as "null".
                    String selfFans = String.valueOf(msgg.get("team1Count"));
                    String teamFans = String.valueOf(msgg.get("team3Count"));

                    tvMyFansNum.setText(selfFans);
                    stlTabLayout.getTitleView(0).setText("专属粉丝（" + selfFans + "）");
                    stlTabLayout.getTitleView(1).setText("团队粉丝（" + teamFans + "）");
                } catch (Exception e) {
                    e.printStackTrace(); // 防止 空指针

                }
                break;
            // 专属粉丝数
            case EventConstant.EVENT_MY_FANS_SELF:
                try {
                    HashMap msgg = (HashMap) msg.obj;
                    // Updated only when the key is present, unlike EVENT_MY_FANS, which writes
                    // "null" for a missing count.
                    if (msgg.get("team1Count") != null) {

                        String twoTeam = String.valueOf(msgg.get("team1Count"));
                        stlTabLayout.getTitleView(0).setText("专属粉丝（" + twoTeam + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 团队粉丝数
            case EventConstant.EVENT_MY_FANS_TEAM:
                try {
                    HashMap msgg = (HashMap) msg.obj;
                    if (msgg.get("team3Count") != null) {

                        String threeTeam = String.valueOf(msgg.get("team3Count"));
                        stlTabLayout.getTitleView(1).setText("团队粉丝（" + threeTeam + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
