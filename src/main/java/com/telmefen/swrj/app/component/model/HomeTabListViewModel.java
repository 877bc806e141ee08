/*
 * Holds the colour settings for a tab list: title and subtitle colours for the normal and focused
 * states, plus a background. All are int colours that default to 0, which as an Android colour int
 * is fully transparent.
 */
package com.telmefen.swrj.app.component.model;

import java.io.Serializable;

/**
 * The fields have no access modifier, so classes in this package can set them directly without
 * going through the setters.
 */
public class HomeTabListViewModel implements Serializable {

    //未选中状态的标题颜色
    int titleColor = 0;

    //选中状态的标题颜色
    int focusTitleColor = 0;

    //未选中状态的子标题颜色
    int subTitleColor = 0;

    //选中状态的子标题颜色
    int focusSubTitleColor = 0;

    //背景色   默认透明
    int bgColor = 0;

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getFocusTitleColor() {
        return focusTitleColor;
    }

    public void setFocusTitleColor(int focusTitleColor) {
        this.focusTitleColor = focusTitleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public int getFocusSubTitleColor() {
        return focusSubTitleColor;
    }

    public void setFocusSubTitleColor(int focusSubTitleColor) {
        this.focusSubTitleColor = focusSubTitleColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
