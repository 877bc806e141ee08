/*
 * Callbacks that receive a tab position, one for select and one for reselect.
 */
package com.telmefen.swrj.app.base.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
