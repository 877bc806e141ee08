/*
 * Builds a banner's display data from a parsed JSON-like map. The constructor walks the "items"
 * map and fills three parallel lists, so index i in imgs, bgcolor and link all describe the same
 * slide. The lists follow the map's iteration order. The getters return the field lists
 * themselves, so changes made by callers show up in this model.
 */
package com.telmefen.swrj.app.component.model;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.base.ColorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Banner广告组件
 */
public class BannerModel implements Serializable {

    private String style;    //样式
    private int autoTimes = 5;  //自动轮播时间
    private int roundcorners = 0;    //圆角尺寸
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Holds the int results of ColorUtil.formtColor, one per slide, kept in step with imgs.
     */
    private ArrayList bgcolor = new ArrayList();
    private ArrayList link = new ArrayList();

    public BannerModel() {
    }

    /**
     * Requires "items" to be a map whose values are maps. If it is missing or an entry is not a
     * map, the constructor throws, since nothing here catches errors.
     */
    public BannerModel(LinkedTreeMap params) {
        LinkedTreeMap treemap = (LinkedTreeMap) params.get("items");
        String style = String.valueOf(params.get("style"));
        // The component-wide colour is computed once and reused as the fallback for every slide
        // that does not supply its own.
        int color_bg = ColorUtil.formtColor(String.valueOf(params.get("bgColor")));
        setStyle(style);
        Iterator iter = treemap.keySet().iterator();
        while (iter.hasNext()) {
            Object name = iter.next();
            LinkedTreeMap itemData = (LinkedTreeMap) treemap.get(name);
            // A missing "img" becomes the text "null", because String.valueOf turns null into that
            // string.
            imgs.add(String.valueOf(itemData.get("img")));
            // 样式 "2" 时使用每一项自己的背景色
            if (itemData.get("bgColor") != null && "2".equals(style))
                bgcolor.add(ColorUtil.formtColor(String.valueOf(itemData.get("bgColor"))));
            else bgcolor.add(color_bg);

            // The link may be null when an item has none; it is still added so that the three
            // lists keep the same length.
            LinkedTreeMap linked = (LinkedTreeMap) itemData.get("link");
            link.add(linked);
        }
    }

    public int getRoundcorners() {
        return roundcorners;
    }

    public void setRoundcorners(int roundcorners) {
        this.roundcorners = roundcorners;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getAutoTimes() {
        return autoTimes;
    }

    public void setAutoTimes(int autoTimes) {
        this.autoTimes = autoTimes;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public ArrayList getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(ArrayList bgcolor) {
        this.bgcolor = bgcolor;
    }

    public ArrayList getLink() {
        return link;
    }

    public void setLink(ArrayList link) {
        this.link = link;
    }
}
