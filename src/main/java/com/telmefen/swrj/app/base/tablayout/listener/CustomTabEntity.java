/*
 * Contract for a tab item: its title plus drawable resource ids for its selected and unselected
 * icons.
 */
package com.telmefen.swrj.app.base.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
