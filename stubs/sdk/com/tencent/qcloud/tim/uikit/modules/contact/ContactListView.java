// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts to pick from. The IM friend list (type FRIEND_LIST) is empty here; the group
 * member list (type GROUP_MEMBER_LIST) shows the members of the group set with setGroupInfo.
 * Tapping a row toggles its selection and tells the listener, with the whole list and the
 * row's index in it.
 */
public class ContactListView extends LinearLayout {

    public static final int FRIEND_LIST = 1;
    public static final int GROUP_MEMBER_LIST = 5;

    public interface OnSelectChangedListener {
        void onSelectChanged(List<ContactItemBean> contact, int pos, boolean selected);
    }

    public interface HasRefererLister {
        void hasreferer(boolean has);
    }

    private final List<ContactItemBean> contacts = new ArrayList<>();
    private final List<ContactItemBean> shown = new ArrayList<>();
    private final RecyclerView recyclerView;
    private int type;
    private GroupInfo groupInfo;
    private String filter = "";
    private OnSelectChangedListener selectChangedListener;
    private HasRefererLister hasRefererLister;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final ContactItemBean bean = shown.get(position);
                TextView row = (TextView) holder.itemView;
                // Rows show only the nickname, or the id when the nickname is null or empty, with
                // a gray background when selected; the avatar url is stored but never drawn,
                // unlike TUIKit's rows, which show the avatar and a check box.
                row.setText(bean.getNickname() == null || bean.getNickname().isEmpty() ? bean.getId() : bean.getNickname());
                row.setBackgroundColor(bean.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setSelected(!bean.isSelected());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (selectChangedListener != null) {
                            selectChangedListener.onSelectChanged(contacts, contacts.indexOf(bean), bean.isSelected());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadDataSource(int dataSource) {
        type = dataSource;
        contacts.clear();
        // Only the group member type fills the list here, from the group set before; any other
        // type leaves it empty, where TUIKit would ask the IM service for the friends or groups.
        if (type == GROUP_MEMBER_LIST && groupInfo != null && groupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo member : groupInfo.getMemberDetails()) {
                ContactItemBean bean = new ContactItemBean(member.getAccount());
                bean.setNickname(member.getNameCard());
                bean.setAvatarurl(member.getIconUrl());
                bean.setSelected(true);
                contacts.add(bean);
            }
        }
        if (hasRefererLister != null) hasRefererLister.hasreferer(false);
        filterData(filter);
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        if (type == GROUP_MEMBER_LIST) loadDataSource(type);
    }

    /** Shows the contacts whose name or id holds the text; empty text shows all. */
    public void filterData(String text) {
        filter = text == null ? "" : text;
        shown.clear();
        for (ContactItemBean bean : contacts) {
            if (filter.isEmpty() || bean.getId() != null && bean.getId().contains(filter)
                    || bean.getNickname() != null && bean.getNickname().contains(filter)) {
                shown.add(bean);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnSelectChangeListener(OnSelectChangedListener listener) {
        selectChangedListener = listener;
    }

    public void setHasRefererLister(HasRefererLister lister) {
        hasRefererLister = lister;
    }
}
