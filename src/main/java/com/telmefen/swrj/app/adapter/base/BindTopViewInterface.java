/*
 * Callback through which the list's top container is filled with views.
 */
package com.telmefen.swrj.app.adapter.base;

/**
 * 添加头部view
 */

public interface  BindTopViewInterface {

    void onAddTopView(TopViewHolder holder);

}
