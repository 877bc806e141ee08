/*
 * Treats a string as a mobile number only if Long.valueOf accepts it, so null, spaces, letters or
 * overflow give false.
 */
package com.telmefen.swrj.base;

public class PhoneUtil {

    /**
     * 验证字符串能否解析为长整数
     */
    public static boolean isMobileNO(String mobile) {
        try {
            Long.valueOf(mobile);

        }catch (Exception e){
            return false;
        }

        return true;

    }
}
