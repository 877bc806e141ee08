/*
 * Turns a parsed map into a grid's data: an optional background colour plus one GridMode per entry
 * of "items", holding its text, image, link and colour. Entries are read in the map's iteration
 * order. Each entry is parsed inside its own try block, so a bad entry is dropped while the rest
 * are kept. Absent text, image or colour fields become the string "null" rather than null.
 */
package com.telmefen.swrj.app.component.model;

import android.graphics.Color;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.base.ColorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class GridViewModel implements Serializable {

    /**
     * rows is not read from params, so it stays at 1 unless setRows is called.
     */
    private int rows = 1;  //  显示行数

    /**
     * Stays white when params has no "bgColor".
     */
    private int bgColor = Color.parseColor("#FFFFFF");    //背景色

    private ArrayList<GridMode> imgs = new ArrayList<>();

    public GridViewModel() {
    }

    public GridViewModel(LinkedTreeMap params) {
        if (params.get("bgColor") != null) {
            setBgColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));
        }
        // "items" is read outside the try block, so a missing or non-map value throws from the
        // constructor.
        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        Iterator iter = data.keySet().iterator();
        while (iter.hasNext()) {
            Object name = iter.next();
            // Any exception from one entry, such as a null or non-map entry or a failed link cast,
            // skips just that entry and leaves no trace.
            try {
                LinkedTreeMap itemData = (LinkedTreeMap) data.get(name);
                GridMode mode = new GridMode(String.valueOf(itemData.get("text")), String.valueOf(itemData.get("img")),
                        (LinkedTreeMap) itemData.get("link"));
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
         * This empty default only survives the no-argument constructor; the three-argument one
         * replaces it with whatever link is passed, null included.
         */
        private LinkedTreeMap link = new LinkedTreeMap();

        private String image;

        private String color;

        public GridMode() {
        }

        public GridMode(String name, String image, LinkedTreeMap link) {
            this.image = image;
            this.name = name;
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public LinkedTreeMap getLink() {
            return link;
        }

        public void setLink(LinkedTreeMap link) {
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
    }
}
