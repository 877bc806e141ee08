/*
 * Helpers built on the shared Tools base class. One checks for WeChat through the SDK and, if the
 * SDK says it is missing, also scans the installed packages, but only with stored consent. The
 * other keeps an ad image under external storage. It returns the local file when the file is
 * already there; otherwise it starts a background download and returns null.
 */
package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xu.my_library.Tools;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ToolsUtils extends Tools {
    /*检测是否安装微信*/
    public static boolean isWxAppInstalledAndSupported(final Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppApplication.WX_APP_ID);
        boolean isWXAPPInstall = api.isWXAppInstalled();
        if (!isWXAPPInstall) {
            PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = null;// 已安装程序的包信息
            // Consent is read from "isAgree", and only "1" allows the package scan. A missing
            // value defaults to "2", so without consent the method falls through to false.
            String  isAgree = String.valueOf(SharedPreferencesUtils.get(context, "isAgree", "2"));
            //仅在用户同意后读取已安装程序列表
            if ("1".equals(isAgree)){
                pinfo = packageManager.getInstalledPackages(0);
            }
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    // Compares each installed package against WeChat's package name; the first
                    // match returns true.
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }

            }
            return false;
        } else {
            return true;
        }
    }

    public static File getAdFileFromNet(final Context context, final String targetUrl) throws IOException {
        String localPath = Environment.getExternalStorageDirectory() + "/uquan";
        //设置存放图片文件的路径
        File appDir = new File(localPath);
        //判断文件夹是否存在
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //拼接文件路径
        int i = targetUrl.lastIndexOf("/");
        // For a url ending in "/ad/banner.jpg", lastIndexOf finds the last slash, so fileName
        // becomes localPath + "/banner.jpg" with the slash kept as separator. A url with no slash
        // gives i = -1, and substring then throws.
        final String fileName = localPath + targetUrl.substring(i, targetUrl.length());
        File file = new File(fileName);
        if (file.exists()) {
            //文件已存在，记录广告图地址并返回
            SharedPreferencesUtils.put(context, "AD_IMG", targetUrl);
            return file;
        } else {
            //文件不存在，在后台线程下载
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadFile(targetUrl, fileName);
                }
            }).start();
        }

        // While a download runs the method returns null, so callers must handle null and will get
        // the file on a later call once DownloadFile has finished writing it.
        return null;
    }

}
