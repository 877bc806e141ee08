/*
 * Lets the user pick contacts to invite into a group through a searchable contact list, a
 * horizontal strip of the picked contacts and a title-bar done button that shows a running count.
 * Each selection change rebuilds mInviteMembers, the ids to invite, from the whole contact list.
 * mMembers, the strip's display entries, is instead updated one contact at a time. setDataSource
 * should be called first: it stores the group used by the invite and sets memberNum, the base of
 * the count. Pressing done invites the chosen ids and, on success, closes the hosting Activity or
 * fragment through finish.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.conversation.adapter.ModifyUserInfoRecyclerViewAdapter;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.IGroupMemberLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberModifyLayout extends LinearLayout implements IGroupMemberLayout {

    private static final String TAG = GroupMemberModifyLayout.class.getSimpleName();

    private RecyclerView select_userListView;
    private ContactListView mContactListView;
    private GroupInfo mGroupInfo;
    private TitleBarLayout mTitleBar;
    private EditText edit_search_contact;
    /**
     * Display entries for the selected strip, in selection order; an entry is added on select and
     * removed on deselect.
     */
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();

    private LinearLayout clear_edit_layout;
    /**
     * Account ids sent to the invite call; rebuilt in full from the contact list's selected flags
     * on every change.
     */
    private List<String> mInviteMembers = new ArrayList<>();

    /**
     * Set in setDataSource to the group's member-detail count minus one, and added to the number
     * of picks in the done button's label. It stays 0 if no group details were supplied.
     */
    private int memberNum;


    /**
     * The Activity or BaseFragment that hosts this layout; finish closes it, and any other type is
     * ignored.
     */
    private Object mParentLayout;

    public GroupMemberModifyLayout(Context context) {
        super(context);
        init();
    }

    public GroupMemberModifyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupMemberModifyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors run this, so the layout is inflated and wired however it was created.
     */
    private void init() {
        inflate(getContext(), R.layout.group_member_modify_layout, this);

        mTitleBar = findViewById(R.id.group_modify_title_bar);
        mTitleBar.setTitle("添加成员", ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getRightTitle().setVisibility(VISIBLE);


        mTitleBar.getRightTitle().setText("完成");
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.white));
        mTitleBar.getRightTitle().setBackgroundResource(R.drawable.button_sendmsg_bg);
        // The strip's adapter is final so the selection listener below can refresh it.
        final ModifyUserInfoRecyclerViewAdapter adapter = new ModifyUserInfoRecyclerViewAdapter(getContext());

        mTitleBar.setOnRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成被选中的人
                GroupInfoProvider provider = new GroupInfoProvider();
                // The provider is given the current group before inviting; if setDataSource was
                // never called, mGroupInfo is still null here.
                provider.loadGroupInfo(mGroupInfo);
                provider.inviteGroupMembers(mInviteMembers, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data instanceof String) {
                            ToastUtil.toastLongMessage(data.toString());
                        } else {
                            ToastUtil.toastLongMessage("邀请成员成功");
                        }
                        // On success the pending ids are cleared and the screen is closed. On
                        // failure they are kept, so pressing done again retries the same invite.
                        mInviteMembers.clear();
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastLongMessage("邀请成员失败:" + errCode + "=" + errMsg);


                    }
                });
            }
        });

        select_userListView = findViewById(R.id.select_userListView);


        mContactListView = findViewById(R.id.group_modify_member_list);
        mContactListView.loadDataSource(1);
        edit_search_contact = findViewById(R.id.edit_search_contact);
        clear_edit_layout = findViewById(R.id.clear_edit_layout);

        addEditListener();

        clear_edit_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires onTextChanged, which hides this clear button and
                // refilters the contact list with an empty string.
                edit_search_contact.setText("");
            }

        });

        mContactListView.setHasRefererLister(new ContactListView.HasRefererLister() {
            @Override
            public void hasreferer(boolean has) {

            }
        });

        mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(List<ContactItemBean> contact, int pos, boolean b) {
                // Rebuilding from scratch, rather than toggling one id, keeps the list free of
                // duplicates and in step with every checked contact.
                mInviteMembers.clear();
                for (int i = 0; i < contact.size(); i++) {
                    ContactItemBean itemBean = contact.get(i);
                    if (itemBean.isSelected()) {
                        mInviteMembers.add(itemBean.getId());
                    }
                }


                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                // pos indexes the same list, so data is the contact whose state just changed and b
                // is its new selected state.
                ContactItemBean data = contact.get(pos);
                if (!b) {
                    //取消选定的人
                    for (int i = 0; i < mMembers.size(); i++) {
                        GroupMemberInfo memberInfo = mMembers.get(i);
                        if (memberInfo.getAccount().equals(data.getId())) {
                            mMembers.remove(i);
                            break;
                        }
                    }
                } else {


                    // A blank nickname gets a fixed placeholder name card, and the whole contact
                    // bean is stored as JSON in the tag.
                    if (StringUtils.isEmpty(data.getNickname())) {
                        groupMemberInfo.setNameCard("暂无昵称");
                    } else {
                        groupMemberInfo.setNameCard(data.getNickname());
                    }
                    groupMemberInfo.setAccount(data.getId());
                    groupMemberInfo.setIconUrl(data.getAvatarurl());

                    //将本人的属性传过去
                    groupMemberInfo.setTag(new Gson().toJson(data));

                    //选定的人
                    mMembers.add(groupMemberInfo);

                }

                // The label shows memberNum plus the picks. For example, a group with 5 member
                // details gives memberNum 4, and 2 picks make the label show 6. With no picks it
                // falls back to memberNum, or to the plain text when that is 0.
                if (mMembers.size() > 0) {
                    int totalmemberNum = mMembers.size() + memberNum;
                    mTitleBar.getRightTitle().setText("完成" + "(" + totalmemberNum + ")");
                } else {
                    if (memberNum > 0) {
                        mTitleBar.getRightTitle().setText("完成" + "(" + memberNum + ")");
                    } else {
                        mTitleBar.getRightTitle().setText("完成");
                    }
                }

                if (adapter != null) {
                    if (mMembers.size() > 0) {

                        // Above four picks the strip is fixed at 17 + 48×4 + 13 = 222 dp wide, so
                        // about four avatars fit and the rest scroll; with four or fewer it wraps
                        // its content. Both cases keep a 17 dp left margin.
                        if (mMembers.size() > 4) {

                            int width = ScreenTools.instance(getContext()).dip2px(17) + ScreenTools.instance(getContext()).dip2px(48) * 4 + ScreenTools.instance(getContext()).dip2px(13);

                            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                            relParams.setMargins(ScreenTools.instance(getContext()).dip2px(17), 0, 0, 0);
                            select_userListView.setLayoutParams(relParams);
                        } else {

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(17), 0, 0, 0);
                            select_userListView.setLayoutParams(layoutParams);
                        }

                        select_userListView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();

                        // Scrolling to the last item keeps the newest pick, appended at the end of
                        // mMembers, in view.
                        select_userListView.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        // An empty selection hides the strip entirely.
                        select_userListView.setVisibility(View.GONE);
                    }
                }


            }
        });

        CustomLinearLayoutManager mManager = new CustomLinearLayoutManager(getContext());
        mManager.setOrientation(CustomLinearLayoutManager.HORIZONTAL);


        // The adapter is given mMembers once here, before the horizontal layout manager and
        // adapter are attached; the selection listener only calls notifyDataSetChanged after
        // changing that list.
        adapter.setData(mMembers);

        select_userListView.setLayoutManager(mManager);

        select_userListView.setAdapter(adapter);


    }


    private void addEditListener() {
        edit_search_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is read from the field itself rather than the callback argument. The
                // clear button shows only while the text is non-empty, and the contact list is
                // refiltered on every keystroke.
                String trim = String.valueOf(edit_search_contact.getText());
                if (trim != null && trim.length() > 0) {
                    clear_edit_layout.setVisibility(VISIBLE);
                } else {
                    clear_edit_layout.setVisibility(GONE);
                }
                mContactListView.filterData(trim);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void setDataSource(GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
        // Only a non-null group with at least one member detail sets memberNum; otherwise the
        // label is plain and memberNum keeps its previous value.
        if (mGroupInfo != null && mGroupInfo.getMemberDetails() != null && mGroupInfo.getMemberDetails().size() > 0) {

            memberNum = mGroupInfo.getMemberDetails().size() - 1;
            mTitleBar.getRightTitle().setText("完成" + "(" + memberNum + ")");

        } else {
            mTitleBar.getRightTitle().setText("完成");
        }
        if (mContactListView != null) {
            mContactListView.setGroupInfo(mGroupInfo);
        }
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setParentLayout(Object parent) {
        mParentLayout = parent;
    }

    private void finish() {
        // Activities are finished and BaseFragment parents go back; a null or other parent leaves
        // the screen open.
        if (mParentLayout instanceof Activity) {
            ((Activity) mParentLayout).finish();
        } else if (mParentLayout instanceof BaseFragment) {
            ((BaseFragment) mParentLayout).backward();
        }
    }
}
