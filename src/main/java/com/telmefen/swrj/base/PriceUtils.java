/*
 * Stateless formatters for prices given in yuan: they trim trailing zeros, round to two decimals,
 * or scale large amounts to Chinese unit suffixes.
 */
package com.telmefen.swrj.base;

import java.math.BigDecimal;

public class PriceUtils {

    //判断是不是.00   或者.0   去掉末尾的零
    public static String RemoveZero(String priceValue){
        String strValue="";
        try {
            strValue=priceValue.trim();
            if(strValue.endsWith(".00")){

                strValue = strValue.replace(".00", "");

            }else if(strValue.endsWith(".0")){

                strValue = strValue.replace(".0", "");

            }else if(strValue.contains(".")&&strValue.endsWith("0")){

                // Only one zero is removed, so "12.30" gives "12.3" and "12.300" gives "12.30".
                strValue=strValue.substring(0,strValue.length()-1);

            }
        }catch (Exception e){

            e.printStackTrace();
        }

        return strValue;
    }

    //保留两位小数
    public static String keepTwo(String str){
        String result = "";
        try {
            double d = Double.parseDouble(str);
            BigDecimal b = new BigDecimal(d);
            // Rounds half down at two places, and String.valueOf then drops trailing zeros: "3.10"
            // gives "3.1", "5" gives "5.0". Input that is not numeric is returned unchanged.
            double f1=b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            result = String.valueOf(f1);
        }catch (Exception e){
            result=str;
        }

        return  result;
    }

    //换单位 输入的数字单位必须是元
    public static String unitExchange(double num){
        String result = String.valueOf(num);
        try {
            // Checked from the largest unit down: 250000000 gives "2.50亿", 50000000 gives
            // "5.00千万", 12345 gives "1.23万". String.format uses the default locale.
            if(num>=1000000000000.0){
                result = String.format("%.2f",num/1000000000000.0)+"万亿";
            }else if(num>=100000000){
                result = String.format("%.2f",num/100000000.0)+"亿";
            }else if(num>=10000000){
                result = String.format("%.2f",num/10000000.0)+"千万";
            }else if(num >= 10000){
                result = String.format("%.2f",num/10000.0)+"万";
            }else if(result.endsWith(".0")){
                result = result.substring(0,result.length()-2);
            }
        }catch (Exception e){
        }

        return result;
    }


}
