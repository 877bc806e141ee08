/*
 * Contract for views that accept map data and a background colour.
 */
package com.telmefen.swrj.app.component;

import com.google.gson.internal.LinkedTreeMap;

public interface BaseVewImp {
    void updateView(LinkedTreeMap data) throws Exception;
    void setViewBackGroundColor(int color);
}
