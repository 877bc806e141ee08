/*
 * Declares the entry names that a createView implementation compares with each entry's "name"
 * value, together with the createView method that takes the raw list of entries.
 */
package com.telmefen.swrj.app.component.util;

import java.util.List;

public interface BaseCrateVeiw {
    /**
     * Several names, such as activity-alert, dialog-miaosha and the goods-list names, have no
     * branch in AutoCreateView and build nothing there.
     */
    String EDIT_ACTIVITY_ALERT = "edit-activity-alert";
    String EDIT_ACTIVITY_BOX = "edit-activity-box";
    String EDIT_BLANK = "edit-blank";
    String EDIT_BOBAO = "edit-bobao";
    String EDIT_CAPSULE_IMG = "edit-capsule-img";
    String EDIT_CUBE = "edit-cube";
    String EDIT_DIALOG_MIAOSHA = "edit-dialog-miaosha";
    String EDIT_GOODS_LIST = "edit-goods-list";
    String EDIT_GOODS_MIAOSHA = "edit-goods-miaosha";
    String EDIT_GOODS_PLATE = "edit-goods-plate";
    String EDIT_GOODS_SLIDE = "edit-goods-slide";
    String EDIT_HEADER = "edit-header";
    String EDIT_HEADER_CATEGORY = "edit-header-category";
    String EDIT_IMG = "edit-img";
    /**
     * Uses underscores rather than hyphens, so an entry must use exactly this form to match.
     */
    String EDIT_TAOBAO_BUTTON = "edit_taobao_button";
    /*加载精选*/
    String EDIT_JINGXUAN = "edit-jingxuan";
    String EDIT_DOUQUAN = "edit-douquan";
    String EDIT_LINE = "edit-line";
    String EDIT_MALL_HEADER = "edit-mall-header";
    String EDIT_MALL_HOT_SEARCH = "edit-mall-hot-search";
    String EDIT_MALL_NOTICE = "edit-mall-notice";
    String EDIT_TOP_TITLE = "edit-top-title";
    String SUPER_HEADER = "edit-super-header";
    /**
     * Still matched by AutoCreateView, which builds nothing for it.
     */
    @Deprecated
    String EDIT_MY_EARNINGS = "edit-my-earnings";
    String EDIT_MY_HEADER = "edit-my-header";
    String EDIT_NAV = "edit-nav";
    String EDIT_NAV_GROUP = "edit-nav-group";

    String EDIT_NAV_GROUP2 = "edit-nav-group2";
    /*加载导航条*/
    String EDIT_NAV_SLIDE = "edit-nav-slide";
    String EDIT_NEW_GOODS_LIST = "edit-new-goods-list";
    String EDIT_RICH_TEXT = "edit-rich-text";
    String EDIT_SLIDE = "edit-slide";
    String EDIT_SLIDE_CATEGORY = "edit-slide-category";

    String EDIT_TEXT = "edit-text";
    String EDIT_XF_BUTTON = "edit-xf-button";

    /**
     * The raw List has no element type; AutoCreateView casts each element to a Gson LinkedTreeMap.
     */
    void createView(List arraylist);
}
