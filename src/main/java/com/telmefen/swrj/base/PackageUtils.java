/*
 * Reports whether a given app is installed, and only after the user has agreed, as recorded by an
 * "isAgree" preference. checkHasApp maps a type code to one of five hard-coded package names and
 * passes it to checkPackage, which reads the preference and scans the installed packages.
 */
package com.telmefen.swrj.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtils {


    /**
     * A type outside 1 to 5 returns false without querying the package manager.
     */
    public static  boolean checkHasApp(Context context, int type){
        switch (type){
            case 1:
                return checkPackage(context,"com.taobao.taobao");

            case 2:
                return checkPackage(context,"com.jingdong.app.mall");

            case 3:
                return checkPackage(context,"com.xunmeng.pinduoduo");

            case 4:
                return checkPackage(context,"com.tmall.wireless");

            case 5:
                return checkPackage(context,"com.achievo.vipshop");

        }

        return false;
    }


// 判断手机是否安装指定应用（需用户已同意协议）
    public static boolean checkPackage(Context context, String packageName) {
        boolean falg = false;

        if (packageName==null || "".equals(packageName)){
            falg = false;
        }

        try {
            // The default is "2", so an unset preference or any value except "1" returns false
            // without listing packages.
            String isAgree=String.valueOf(SharedPreferencesUtils.get(context,"isAgree","2"));
            if("1".equals(isAgree)){
                // GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data.
                List<PackageInfo> listPackageInfo = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

                // Linear scan that returns on the first matching name; with a null packageName the
                // equals call throws, the catch swallows it, and false is returned.
                for(int i=0;i<listPackageInfo.size();i++){

                    if(packageName.equals(listPackageInfo.get(i).packageName)){
                        falg=true;
                        return falg;
                    }
                }

            }

        }catch (Exception e){
        }

        return falg;
    }
}
