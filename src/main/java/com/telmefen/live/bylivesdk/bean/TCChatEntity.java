/*
 * Holds a sender name, a text and an int type, compared by value. equals and hashCode read the
 * same three fields, so two entries with equal name, text and type count as duplicates in
 * hash-based collections.
 */
package com.telmefen.live.bylivesdk.bean;

/**
 * Module : Module : 直播
 * Description : 列表信息。
 */
public class TCChatEntity {

    private String grpSendName;
    private String context;
    private int type;

    public String getSenderName() {
        // A null name comes back as an empty string, so callers never get null here; equals and
        // hashCode still read the raw field.
        return grpSendName == null ? "" : grpSendName;
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCChatEntity)) return false;

        TCChatEntity that = (TCChatEntity) o;

        if (getType() != that.getType()) return false;
        if (grpSendName != null ? !grpSendName.equals(that.grpSendName) : that.grpSendName != null)
            return false;
        return getContext() != null ? getContext().equals(that.getContext()) : that.getContext() == null;
    }

    @Override
    public int hashCode() {
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContext() != null ? getContext().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}
