/*
 * Groups grid items into nested lists of GridMode. One constructor takes a map of groups, each a
 * map of items, and keeps that grouping. The other takes a flat list and splits it into groups of
 * two. Both skip items whose parsing throws. The list-based constructor also converts each HashMap
 * link into a LinkedTreeMap through a Gson JSON round trip, so GridMode always receives the
 * LinkedTreeMap type its link field expects.
 */
package com.telmefen.swrj.app.component.model;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.base.ColorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GridViewNavModel implements Serializable {

    private int rows = 1;  //  显示行数

    private int bgColor = Color.parseColor("#FFFFFF");    //背景色

    private ArrayList<ArrayList<GridMode>> imgs = new ArrayList<>();

    public GridViewNavModel() {
    }

    /**
     * Every group yields one inner list, even when all of its items fail, so imgs.size() equals
     * the number of groups in "items".
     */
    public GridViewNavModel(LinkedTreeMap params) {
        if (params.get("bgColor") != null) {
            setBgColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));
        }
        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        Iterator iter = data.keySet().iterator();
        while (iter.hasNext()) {
            Object name = iter.next();
            LinkedTreeMap itemData = (LinkedTreeMap) data.get(name);
            ArrayList<GridMode> childList = new ArrayList<>();
            Iterator childiter = itemData.keySet().iterator();
            while (childiter.hasNext()) {
                Object childname = childiter.next();
                // This cast sits outside the try block, so a child that is not a map throws out of
                // the constructor instead of being skipped.
                LinkedTreeMap chilData = (LinkedTreeMap) itemData.get(childname);
                try {
                    GridMode mode = new GridMode(String.valueOf(chilData.get("text")), String.valueOf(chilData.get("img")),
                            (LinkedTreeMap) chilData.get("link"));
                    mode.setColor(String.valueOf(chilData.get("color")));
                    childList.add(mode);
                } catch (Exception e) {
                }
            }
            imgs.add(childList);
        }

    }

    // 每两项分为一组
    public GridViewNavModel(ArrayList<HashMap> items) {
        // j counts the position within the current pair, 0 then 1. For 5 items, the groups [0,1]
        // and [2,3] close when j == 1, and the lone item 4 is added by the last-index check,
        // giving 3 groups.
        int j = 0;
        ArrayList<GridMode> childList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HashMap chilData = items.get(i);
            try {
                LinkedTreeMap links = new LinkedTreeMap();
                try {
                    // If the link is absent, Gson serialises null to "null" and parses it back to
                    // null, so links ends up null. Any exception here, such as a non-HashMap link,
                    // leaves the empty map in place.
                    String linkJson = new Gson().toJson((HashMap) chilData.get("link"));
                    links = new Gson().fromJson(linkJson, LinkedTreeMap.class);
                } catch (Exception e) {

                }
                // In this constructor the label comes from "title", not "text" as in the map-based
                // constructor.
                GridMode mode = new GridMode(String.valueOf(chilData.get("title")), String.valueOf(chilData.get("img")),
                        links);
                mode.setColor(String.valueOf(chilData.get("color")));
                childList.add(mode);
            } catch (Exception e) {
            }
            // j still advances when an item's try block fails, so a failed item uses up a slot. A
            // pair where both items fail adds an empty group, while a failed final odd item adds
            // nothing because of the size check.
            if (j == 1) {
                imgs.add(childList);
                childList = new ArrayList<>();

                // Set to -1 so that the j++ below brings it back to 0 for the next pair.
                j = -1;
            } else if (i == (items.size() - 1) && childList.size() > 0) {
                imgs.add(childList);
            }
            j++;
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

    public ArrayList<ArrayList<GridMode>> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ArrayList<GridMode>> imgs) {
        this.imgs = imgs;
    }

    public static class GridMode implements Serializable {
        private String name;

        /**
         * There is no default here, so the no-argument constructor leaves link null.
         */
        private LinkedTreeMap link;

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
