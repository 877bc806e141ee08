package com.telmefen.swrj.app.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a share screen shares, handed over in the intent extra "obj": title, description (the
 * copied text), images (addresses or local paths; for a link share the link itself), the logo of
 * a link share, and type (1 images, 2 a link).
 */
public class ShareMessage implements Serializable {
    private String title;
    private String desc;
    /**
     * Starts as an empty list, and setImages keeps it that way, so getImages never returns null.
     */
    private ArrayList<String> images = new ArrayList<>();
    private String logourl;
    /**
     * Defaults to 1, an image share, until setType says otherwise.
     */
    private int type = 1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        // A null list becomes a fresh empty one, so callers can iterate without a null check.
        this.images = images == null ? new ArrayList<String>() : images;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
