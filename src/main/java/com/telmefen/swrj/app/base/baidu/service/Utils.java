/*
 * Shared constants: three coordinate-system type identifiers and an array of five float weights.
 */
package com.telmefen.swrj.app.base.baidu.service;

/**
 * 工具类
 */
public class Utils {
    /**
     * 百度坐标系类型
     */
    public static final String CoorType_BD09LL = "bd09ll",
            CoorType_BD09MC = "bd09", CoorType_GCJ02 = "gcj02";
    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
