/*
 * Parses a color string into an ARGB int. Strings containing "#" go to Color.parseColor, and
 * strings containing "rgba" are split into their parts. Anything else, or any parse error, yields
 * 0.
 */
package com.telmefen.swrj.base;

import android.graphics.Color;
import android.util.Log;

public class ColorUtil {
    public static int formtColor(String color){
        try {
            if (color.indexOf("#")!=-1){
                return Color.parseColor(color);
            }else if (color.indexOf("rgba")!=-1){
                // For "rgba(255, 0, 0, 0.5)" this gives ["255"," 0"," 0"," 0.5"], and the fourth
                // part is the alpha.
                String[] argbs = color.split("\\(")[1].split("\\)")[0].split(",");
                int alpha = getA(Float.valueOf(argbs[3].trim()));
                int red = Integer.valueOf(argbs[0].trim());
                int green = Integer.valueOf(argbs[1].trim());
                int blue = Integer.valueOf(argbs[2].trim());
                return Color.argb(alpha, red, green, blue);
            }
        }catch (Exception e){
            Log.i("ColorUtil","=====颜色转换失败========error=");
        }
        return 0;
    }

    /**
     * Maps a 0–1 alpha to a stepped 0–255 value. For example, 0.55 gives 120 and any negative
     * value gives 255.
     */
    private static int getA(float a){
        if (a>=0.9f){
            return 255;
        }else if (a>=0.8){
            return 200;
        }else if (a>=0.7f){
            return 180;
        }else if (a>=0.6){
            return 150;
        }else if (a>=0.5){
            return 120;
        }else if (a>=0.4){
            return 100;
        }else if (a>=0.3){
            return 60;
        }else if (a>=0.2){
            return 40;
        }else if (a>=0.1){
            return 20;
        }else if (a>=0){
            return 0;
        }
        return 255;
    }
}
