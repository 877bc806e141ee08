// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.group.member;

public class GroupMemberInfo {
    private String account;
    private String nameCard;
    private String iconUrl;
    private int memberType;
    private Object tag;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** 400 marks the group's owner. */
    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
