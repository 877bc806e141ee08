/*
 * Parses grid data the same way as the LinkedTreeMap-based grid model, but over HashMap input, and
 * each entry also carries a price. The constructor sets an optional background colour, then walks
 * "items". For each entry it builds one GridMode from its "text", "img", "link", "price" and
 * "color" values. Any entry whose parsing throws inside the per-entry try block is skipped. Grid
 * order is the map's own iteration order, which a plain HashMap does not fix, so it matches the
 * input order only when an ordered subclass such as LinkedHashMap is passed.
 */
package com.telmefen.swrj.app.component.model;

import android.graphics.Color;

import com.telmefen.swrj.base.ColorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GridViewModel2 implements Serializable {

    private int rows = 1;  //  显示行数

    private int bgColor = Color.parseColor("#FFFFFF");    //背景色

    private ArrayList<GridMode> imgs = new ArrayList<>();

    public GridViewModel2() {
    }

    /**
     * A missing or non-HashMap "items" value throws here, because it is read before the try block.
     */
    public GridViewModel2(HashMap params) {
        if (params.get("bgColor") != null) {
            setBgColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));
        }
        HashMap data = (HashMap) params.get("items");
        Iterator iter = data.keySet().iterator();
        while (iter.hasNext()) {
            Object name = iter.next();
            try {
                HashMap itemData = (HashMap) data.get(name);
                GridMode mode = new GridMode(String.valueOf(itemData.get("text")), String.valueOf(itemData.get("img")),
                        (HashMap) itemData.get("link"), String.valueOf(itemData.get("price")));
                mode.setColor(String.valueOf(itemData.get("color")));
                imgs.add(mode);
            } catch (Exception e) {
            }
        }
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public ArrayList<GridMode> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<GridMode> imgs) {
        this.imgs = imgs;
    }

    public static class GridMode implements Serializable {
        private String name;

        /**
         * Unlike the other grid models there is no empty default, so a GridMode made with the
         * no-argument constructor has a null link.
         */
        private HashMap link;

        private String image;

        private String color;

        private String price;
        /**
         * type, showPrice and goodsStyle are never read from params; they stay null until their
         * setters are called.
         */
        private String type;
        private String showPrice;
        private String goodsStyle;
        public GridMode() {
        }

        public GridMode(String name, String image, HashMap link, String price) {
            this.image = image;
            this.name = name;
            this.link = link;
            this.price = price;
            this.type=type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HashMap getLink() {
            return link;
        }

        public void setLink(HashMap link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public String getGoodsStyle() {
            return goodsStyle;
        }

        public void setGoodsStyle(String goodsStyle) {
            this.goodsStyle = goodsStyle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
