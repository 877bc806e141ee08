// Stand-in for Tencent stat (com.tencent.stat, an analytics service): nothing is reported.
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }
}
