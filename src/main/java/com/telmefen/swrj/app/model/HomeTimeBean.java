package com.telmefen.swrj.app.model;

/**
 * One time slot of the flash sale: its start time, a tag that names the slot, and whether it is
 * the slot running now.
 */
public class HomeTimeBean {
    private String time;
    private int tag;
    private boolean select;

    /**
     * Values are stored as given, with no check. select true marks the slot running now.
     */
    public HomeTimeBean(String time, int tag, boolean select) {
        this.time = time;
        this.tag = tag;
        this.select = select;
    }

    public String getTime() {
        return time;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }
}
