/*
 * A screen for removing members from a group. It shows the group's members as a selectable contact
 * list with a search box. Members still selected stay in mMembers, which feeds the horizontal
 * strip and the count in the 完成 title. Members the user deselects move into unSelectedMembers. The
 * constructors build the views through init, and setDataSource then seeds mMembers from the
 * GroupInfo. Each selection change updates both lists and calls notifyLayoutStyle. Tapping 完成
 * sends unSelectedMembers to GroupInfoProvider.removeGroupMembers and, on success, closes the
 * parent set through setParentLayout.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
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

public class GroupMemberRemoveLayout extends LinearLayout implements IGroupMemberLayout  {
    private static final String TAG = GroupMemberRemoveLayout.class.getSimpleName();

    private EditText edit_search_contact;
    private LinearLayout clear_edit_layout;
    private TitleBarLayout mTitleBar;
    private ContactListView mContactListView;
    /**
     * Held as Object so that finish() can close either an Activity or a BaseFragment, whichever
     * setParentLayout supplied.
     */
    private Object mParentLayout;
    private RecyclerView select_userListView;

    private ModifyUserInfoRecyclerViewAdapter adapter;
    private GroupInfo mGroupInfo;
    /**
     * Members that are still selected, in display order. This list backs the adapter of the
     * horizontal strip and gives the number shown in the title.
     */
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * Filled only by deselecting in the contact list and emptied by reselecting. Its contents are
     * what the 完成 button asks the provider to remove.
     */
    private ArrayList<GroupMemberInfo> unSelectedMembers = new ArrayList<>();    //需要删除多少人

    public  GroupMemberRemoveLayout(Context context) {
        super(context);
        init();
    }

    public GroupMemberRemoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public  GroupMemberRemoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so all view fields are set before setDataSource or
     * notifyLayoutStyle can use them.
     */
    private void init() {
        inflate(getContext(), R.layout.group_member_modify_layout, this);
        mTitleBar = findViewById(R.id.group_modify_title_bar);
        mTitleBar.setTitle("移除成员", ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getRightTitle().setVisibility(VISIBLE);
        mTitleBar.getRightTitle().setText("完成");
        mTitleBar.getRightIcon().setVisibility(GONE);
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.white));
        mTitleBar.getRightTitle().setBackgroundResource(R.drawable.button_sendmsg_bg);

        adapter = new ModifyUserInfoRecyclerViewAdapter(getContext());
        mTitleBar.setOnRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new provider is created on each tap and loaded with the current group, so the
                // removal targets the group given to setDataSource.
                GroupInfoProvider provider = new GroupInfoProvider();
                provider.loadGroupInfo(mGroupInfo);
                provider.removeGroupMembers(unSelectedMembers, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.toastLongMessage("删除成员成功");
                        // The list is cleared only on success. After an error it is kept, so the
                        // next tap retries with the same members.
                        unSelectedMembers.clear();
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Error code 10004 gets its own message saying you cannot remove yourself.
                        // Any other code is shown together with its message text.
                        if (errCode == 10004){
                            ToastUtil.toastLongMessage("删除失败，不能删除自己");
                        }else{
                            ToastUtil.toastLongMessage("删除成员失败:" + errCode + "=" + errMsg);
                        }
                    }
                });
            }
        });

        select_userListView = findViewById(R.id.select_userListView);

        mContactListView = findViewById(R.id.group_modify_member_list);
        mContactListView.loadDataSource(5);
        edit_search_contact = findViewById(R.id.edit_search_contact);
        clear_edit_layout = findViewById(R.id.clear_edit_layout);

        addEditListener();

        clear_edit_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_search_contact.setText("");
            }
        });

        // The body is empty, so the flag the list reports here is ignored.
        mContactListView.setHasRefererLister(new ContactListView.HasRefererLister() {
            @Override
            public void hasreferer(boolean b) {
            }
        });

        mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(List<ContactItemBean> contact, int pos, boolean b) {
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                ContactItemBean contactItemBean = contact.get(pos);

                // Deselect: find the first kept member whose account equals the contact id and
                // move it to the removal list. If none matches, neither list changes.
                if (!b){//取消选定
                    for (int i = 0; i < mMembers.size(); i++) {
                        if (mMembers.get(i).getAccount().equals(contactItemBean.getId())){
                            unSelectedMembers.add(mMembers.get(i));
                            mMembers.remove(i);
                            break;
                        }
                    }
                }else {

                    // Select: rebuild a member from the contact row instead of reusing the earlier
                    // object, falling back to the 暂无昵称 name card when the nickname is empty.
                    if (StringUtils.isEmpty(contactItemBean.getNickname())){
                        memberInfo.setNameCard("暂无昵称");
                    }else{
                        memberInfo.setNameCard(contactItemBean.getNickname());
                    }

                    memberInfo.setAccount(contactItemBean.getId());
                    memberInfo.setIconUrl(contactItemBean.getAvatarurl());
                    Gson gson = new Gson();
                    // The tag carries the whole contact bean serialized with Gson.
                    memberInfo.setTag(gson.toJson(contactItemBean));

                    // The member is appended at the end, so it appears last in the strip, which
                    // notifyLayoutStyle then scrolls to.
                    mMembers.add(memberInfo);
                    if (unSelectedMembers != null && unSelectedMembers.size() > 0){
                        for (int i = 0; i < unSelectedMembers.size(); i++) {
                            // This cancels a pending removal for the same account. Only the first
                            // match is removed, then the loop stops.
                            if (unSelectedMembers.get(i).getAccount().equals(contactItemBean.getId())){
                                unSelectedMembers.remove(i);
                                break;
                            }
                        }
                    }

                }

                // Runs after both branches so the title count and the strip always reflect
                // mMembers.
                notifyLayoutStyle();

            }
        });

        CustomLinearLayoutManager mManager;
        mManager = new CustomLinearLayoutManager(getContext());
        // The selected-members strip scrolls sideways instead of wrapping.
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        select_userListView.setLayoutManager(mManager);
        select_userListView.setAdapter(adapter);
    }

    private void addEditListener(){
        edit_search_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // String.valueOf on an Editable never yields null here, so only the length decides
                // whether the clear button shows.
                String keyId = String.valueOf(edit_search_contact.getText());
                if (keyId != null && keyId.length() > 0){
                    clear_edit_layout.setVisibility(VISIBLE);
                }else{
                    clear_edit_layout.setVisibility(GONE);
                }

                // The list is filtered on every keystroke, and the empty string is passed too when
                // the box is cleared.
                mContactListView.filterData(keyId);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void setDataSource(GroupInfo groupInfo) {
        // The group is kept for the 完成 button and handed to the contact list so that it can mark
        // its rows.
        mGroupInfo = groupInfo;

        if (mContactListView != null){
            mContactListView.setGroupInfo(mGroupInfo);
        }

        List<GroupMemberInfo> memberDetails = mGroupInfo.getMemberDetails();

        if (memberDetails != null && memberDetails.size() > 0){
            for (int i = 0; i < memberDetails.size(); i++) {
                // Only the first member whose type is 400 is dropped before copying. The break
                // stops the loop right after the removal, so shifted indexes are never reused.
                if (memberDetails.get(i).getMemberType() == 400){
                    memberDetails.remove(i);
                    break;
                }
            }

            // The members are appended without clearing mMembers first, so each call adds the
            // whole list again.
            mMembers.addAll(memberDetails);
        }else{
            // With a null or empty member list the method returns before the adapter gets data,
            // and the title and strip stay as init left them.
            return;
        }

        if (adapter != null){
            adapter.setData(mMembers);
            notifyLayoutStyle();
        }
    }


    /**
     * Syncs the title text and the strip with mMembers. For example, with 3 members the title
     * reads 完成(3) and the strip wraps its content; with 0 the title is plain 完成 and the strip is
     * hidden.
     */
    private void notifyLayoutStyle() {
        if (mMembers.size() > 0){
            mTitleBar.getRightTitle().setText("完成("+mMembers.size()+")");
        }else{
            mTitleBar.getRightTitle().setText("完成");
        }

        if (adapter != null && mMembers.size() > 0) {

            //设置成员列表
            if (mMembers.size() > 4) {
                // Above four members the strip gets a fixed width of 17 + 48×4 + 13 = 222dp,
                // converted to pixels, and scrolls for the rest.
                int allpxwidth = ScreenTools.instance(getContext()).dip2px(17) + ScreenTools.instance(getContext()).dip2px(48)*4 + ScreenTools.instance(getContext()).dip2px(13);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(allpxwidth,RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(17),0, 0,0);
                select_userListView.setLayoutParams(layoutParams);
            }else{
                // With one to four members the strip simply wraps its content; the 17dp left
                // margin is the same in both branches.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(17),0, 0,0);
                select_userListView.setLayoutParams(layoutParams);
            }

            select_userListView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Scrolls to the last item, the most recently added one. For example, with 6 items it
            // scrolls to index 5.
            select_userListView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            select_userListView.setVisibility(View.GONE);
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

    /**
     * Any other parent type, or none set, leaves the screen open.
     */
    private void finish() {
        if (mParentLayout instanceof Activity) {
            ((Activity) mParentLayout).finish();
        } else if (mParentLayout instanceof BaseFragment) {
            ((BaseFragment) mParentLayout).backward();
        }
    }
}
