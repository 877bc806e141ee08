/*
 * Reads the global footer config and returns the single tab's "link" map when "items" holds
 * exactly one entry; otherwise it returns null.
 */
package com.telmefen.swrj.app.component.util;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.AppApplication;

public class BottonTabUtils {

    public static LinkedTreeMap isOneTab(){
        if(AppApplication.FOOTERDATA != null){
            LinkedTreeMap tab_items = (LinkedTreeMap) AppApplication.FOOTERDATA.get("items");
            int i = 0;
            LinkedTreeMap linked = new LinkedTreeMap();
            // Counts the tabs and keeps the last link read; a failed cast leaves the previous
            // value in place.
            for(Object name :  tab_items.keySet()){
                i++;
                try {
                    linked = (LinkedTreeMap) ((LinkedTreeMap)tab_items.get(name)).get("link");
                }catch (Exception e){

                }
            }
            if(i == 1){
                return linked;
            }
            return null;
        }
        return null;
    }
}
