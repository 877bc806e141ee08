/*
 * Shows the user's own header and one paged, filterable list of team members. Every load goes
 * through requestData, which reads page, type and the search box, and whose reply is applied on
 * the main thread through handler. Page 1 also refreshes the header and replaces the list, while
 * later pages append. The type buttons and all search actions call reload, which resets paging and
 * bumps requestSeq so that replies to older requests are dropped. The referrer's WeChat id and
 * phone number stored by showHeader are what copeClick copies.
 */
package com.telmefen.swrj.app.myselft.fans.v1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的团队（v1，FansListActivity 的布局里的页面）：上方是自己的头像、邀请码、等级和推荐人的微信、手机号
 * （点按复制），中间七个类型按钮（今日、昨日、直属、直属下级、总人数、直接代理、裂变人数），
 * 下方按类型和搜索的昵称分页列出粉丝，点粉丝进入粉丝详情。
 */
public class FansListFragment extends BaseFragment {

    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.edit_content_del)
    LinearLayout edit_content_del;
    @BindView(R.id.search_quxiao_btn)
    LinearLayout search_quxiao_btn;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBar_back;
    @BindView(R.id.search_submit_text)
    TextView search_submit_text;
    @BindView(R.id.fans_jinri)
    RadioButton fans_jinri;
    @BindView(R.id.fans_zuitian)
    RadioButton fans_zuitian;
    @BindView(R.id.fans_zhidai)
    RadioButton fans_zhidai;
    @BindView(R.id.fans_zhidai_xiaji)
    RadioButton fans_zhidai_xiaji;
    @BindView(R.id.zongrenshu)
    RadioButton zongrenshu;
    @BindView(R.id.zhijiedaili)
    RadioButton zhijiedaili;
    @BindView(R.id.liebianrenshu)
    RadioButton liebianrenshu;
    @BindView(R.id.user_logo)
    ImageView user_logo;
    @BindView(R.id.user_yqm)
    TextView user_yqm;
    @BindView(R.id.tjy_lv)
    TextView tjy_lv;
    @BindView(R.id.rl_tjr)
    RelativeLayout rl_tjr;
    @BindView(R.id.tjr_weixin)
    TextView tjr_weixin;
    @BindView(R.id.tjr_phone)
    TextView tjr_phone;
    @BindView(R.id.nomessage_layout)
    LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    @BindView(R.id.fans_list)
    RecyclerView fans_list;

    /**
     * 1 今日 2 昨日 3 直属 4 直属下级 5 总人数 6 直接代理 7 裂变人数
     */
    private int type = 1;
    /**
     * Next page to ask for; it starts at 1 and only grows after a non-empty page, so an empty
     * reply leaves it where it is.
     */
    private int page = 1;
    /**
     * True while a request is out; it keeps the bottom-of-list scroll events, which can fire many
     * times, from sending the same page twice.
     */
    private boolean isLoading = false;
    /**
     * Becomes false once a page comes back empty, which ends paging until reload sets it again.
     */
    private boolean hasMore = true;
    /**
     * Stamp of the current list; a reply whose captured stamp differs is ignored. Example: page 2
     * of type 1 is out with stamp 3 and the user taps 直属; reload makes the stamp 4 and asks for
     * page 1 of type 3. The late type-1 reply sees 3 ≠ 4 and is dropped instead of being appended.
     */
    private int requestSeq = 0;
    /**
     * Filled by showHeader and read by copeClick; with the empty starting value, a tap before the
     * header loads copies nothing.
     */
    private String wx_number = "";
    private String mobile = "";
    private MyCommonAdapter<HashMap> adapter;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind then fills the @BindView fields and wires
        // the @OnClick methods, and its Unbinder is kept in unbinder.
        mView = inflater.inflate(R.layout.fanslistfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here on the main thread before the first requestData, since every reply is
        // posted through it.
        handler = new Handler();
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        search_edit.setHint("输入昵称搜索");
        search_submit_text.setText("搜索");
        // Cancel reloads with whatever text is still in the box; only the clear button below
        // empties the box first.
        search_quxiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        edit_content_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edit.setText("");
                reload();
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reload();
                    return true;
                }
                return false;
            }
        });
        // Matches the starting type 1, so the button shown as selected and the first request
        // agree.
        fans_jinri.setChecked(true);
        fans_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCommonAdapter<HashMap>(getContext(), R.layout.item_exclusive_team_fans, new ArrayList<HashMap>(), new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, final HashMap hashMap, int position) {
                String title = "";
                // levelInfo may be absent or not a map, in which case the level text stays empty.
                if (hashMap.get("levelInfo") instanceof HashMap) {
                    title = String.valueOf(((HashMap) hashMap.get("levelInfo")).get("title"));
                }
                holder.setText(R.id.tv_name, String.valueOf(hashMap.get("nickname")));
                holder.setText(R.id.tv_fansNum, "粉丝数:" + hashMap.get("team1Count"));
                holder.setText(R.id.tv_level, title);
                // In this list the tv_inviter slot shows created_at.
                holder.setText(R.id.tv_inviter, String.valueOf(hashMap.get("created_at")));
                // fallback covers a null model and error covers a failed load, both showing the
                // logo; the image is requested at 200×200.
                Glide.with(getContext()).load(String.valueOf(hashMap.get("avatar")))
                        .fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200)
                        .into((ImageView) holder.getView(R.id.riv_imageview));
                holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 粉丝详情读 "obj" 里的 uid
                        HashMap<String, String> obj = new HashMap<>();
                        // String.valueOf turns a missing value into the text "null"; the map is
                        // put in the intent as a Serializable extra.
                        obj.put("uid", String.valueOf(hashMap.get("uid")));
                        obj.put("nickname", String.valueOf(hashMap.get("nickname")));
                        obj.put("avatar", String.valueOf(hashMap.get("avatar")));
                        Intent intent = new Intent(getContext(), FansInfoActivity.class);
                        intent.putExtra("obj", obj);
                        startActivity(intent);
                    }
                });
            }
        });
        fans_list.setAdapter(adapter);
        fans_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy with no room left to scroll down means the user pushed past the
                // last row; requestData's own guards filter out the repeats.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    requestData();
                }
            }
        });
        requestData();
    }

    /**
     * 七个类型按钮：选中一个，从第一页重新加载
     */
    @OnClick({R.id.fans_jinri, R.id.fans_zuitian, R.id.fans_zhidai, R.id.fans_zhidai_xiaji, R.id.zongrenshu, R.id.zhijiedaili, R.id.liebianrenshu})
    public void onTpypeChanged(View view) {
        // The order here fixes the type codes: index i gives type i + 1, so tapping 总人数 (index 4)
        // sets type 5. Every other button is unchecked by hand.
        RadioButton[] buttons = {fans_jinri, fans_zuitian, fans_zhidai, fans_zhidai_xiaji, zongrenshu, zhijiedaili, liebianrenshu};
        for (int i = 0; i < buttons.length; i++) {
            boolean checked = buttons[i] == view;
            buttons[i].setChecked(checked);
            if (checked) {
                type = i + 1;
            }
        }
        reload();
    }

    /**
     * 复制推荐人的手机号或微信号
     */
    @OnClick({R.id.phoneNum_layout, R.id.weixin_layout})
    public void copeClick(View view) {
        // The value is whatever showHeader last stored, which is the text "null" when the server
        // sent no such field; both that and an empty value are skipped without copying.
        String value = view.getId() == R.id.phoneNum_layout ? mobile : wx_number;
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return;
        }
        ClipboardUtil.copeValue(getContext(), value);
        ToastUtils.showCenter(getContext(), "复制成功");
    }

    private void reload() {
        page = 1;
        hasMore = true;
        // Raising requestSeq invalidates any reply still in flight, and clearing isLoading lets
        // the new page-1 request go out at once instead of waiting for that reply.
        requestSeq++;
        isLoading = false;
        requestData();
    }

    private void requestData() {
        // Skips while a request is out or once the list is known to be finished.
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        // page and requestSeq are copied now, because reload or another reply can change the
        // fields before this reply arrives.
        final int requestPage = page;
        final int seq = requestSeq;
        // The box is read on every request, later pages included, and an empty trimmed text is
        // sent as is.
        String nickname = search_edit.getText().toString().trim();
        MySelfService.getInstance(getContext()).userTeamInfo(requestPage, type, nickname, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a stale reply from before the last reload; it must not clear
                        // isLoading, which now belongs to the newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        isLoading = false;
                        try {
                            // A reply without data or list throws here and is swallowed, leaving
                            // the list and paging as they were; isLoading is already cleared, so
                            // the next scroll retries the same page.
                            HashMap data = (HashMap) msg.get("data");
                            List<HashMap> list = (List<HashMap>) data.get("list");
                            // Page 1 also refreshes the header and replaces the list rather than
                            // appending, and only page 1 changes the empty-state view.
                            if (requestPage == 1) {
                                showHeader(data);
                                adapter.setData(list);
                                nomessage_layout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                adapter.addData(list);
                            }
                            // Paging ends on the first empty page, so a full last page still costs
                            // one more request that comes back empty.
                            hasMore = !list.isEmpty();
                            if (hasMore) {
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != requestSeq) {
                            return;
                        }
                        // On failure only the loading flag is released; page and hasMore stay as
                        // they are, so scrolling to the bottom again retries the same page.
                        isLoading = false;
                    }
                });
            }
        }, this));
    }

    /**
     * 自己的信息、推荐人和各类型人数
     */
    private void showHeader(HashMap data) {
        // A userInfo that is present but not a map throws here, and the catch in requestData then
        // skips the rest of the page-1 update.
        HashMap userInfo = (HashMap) data.get("userInfo");
        if (userInfo != null) {
            Glide.with(getContext()).load(String.valueOf(userInfo.get("avatar"))).fallback(R.mipmap.logo).error(R.mipmap.logo).into(user_logo);
            user_yqm.setText("邀请码：" + userInfo.get("invite_code"));
            tjy_lv.setText(String.valueOf(userInfo.get("level_title")));
        }
        // A missing or non-map referrerInfo hides the referrer row.
        HashMap referrerInfo = data.get("referrerInfo") instanceof HashMap ? (HashMap) data.get("referrerInfo") : null;
        if (referrerInfo == null) {
            rl_tjr.setVisibility(View.GONE);
        } else {
            rl_tjr.setVisibility(View.VISIBLE);
            // A missing field becomes the text "null" here, which copeClick treats as nothing to
            // copy.
            wx_number = String.valueOf(referrerInfo.get("wx_number"));
            mobile = String.valueOf(referrerInfo.get("mobile"));
            tjr_weixin.setText("微信：" + wx_number);
            tjr_phone.setText("手机：" + mobile);
        }
        // Each button shows its label over its count; a missing count shows as "null".
        fans_jinri.setText("今日\n" + data.get("today"));
        fans_zuitian.setText("昨日\n" + data.get("yesterday"));
        fans_zhidai.setText("直属\n" + data.get("team1Count"));
        fans_zhidai_xiaji.setText("直属下级\n" + data.get("team2Count"));
        zongrenshu.setText("总人数\n" + data.get("total"));
        zhijiedaili.setText("直接代理\n" + data.get("agentCount"));
        liebianrenshu.setText("裂变人数\n" + data.get("fissionCount"));
    }
}
