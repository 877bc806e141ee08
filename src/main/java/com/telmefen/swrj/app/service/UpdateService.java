/*
 * Downloads and unpacks an H5 resource archive, and checks a remote version number against the one
 * last saved on the device. updateH5 runs on its own thread: it downloads to widget.zip in the
 * cache directory, unpacks that file from a stream, then deletes it. checkIsUpdateHtml is static
 * and needs no instance: it requests the version document, reads its "version" entry, compares it
 * with the "version" key in shared preferences, and reports the result through the listener.
 */
package com.telmefen.swrj.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.XmlUtils;
import com.telmefen.swrj.base.ZipUtil;
import com.youquanyun.network.HttpUitl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * H5资源更新服务
 */
public class UpdateService {
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static UpdateService updateService;

     private String TAG = "UpdateService";

    /**
     * Name of the archive inside DEFAULT_CACHE_DIR; the download writes this name and the unpack
     * step reads and then deletes it.
     */
    public final String localFileName = "widget.zip";//H5资源包

    private UpdateService() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static UpdateService getInstance() {
        UpdateService service = updateService;
        if (service == null) {
            service  = new UpdateService();
            updateService = service;
        }
        return service;
    }


    //升级H5
    public void updateH5(final String url) throws Exception{
        // The work runs on a new thread, so updateH5 returns before the download ends and the
        // caller gets no signal when it is done.
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpUitl.downloadFile(url,Url.getInstance().DEFAULT_CACHE_DIR,localFileName);
                // The path joins the directory and file name with no separator added, so it
                // matches the downloaded file only when DEFAULT_CACHE_DIR ends with one.
                File file = new File(Url.getInstance().DEFAULT_CACHE_DIR+localFileName);
                if(file.exists()){
                    try {
                        FileInputStream in=new FileInputStream(file);
                        // An exception while unpacking is dropped, and the archive is deleted
                        // whether or not unpacking succeeded.
                        ZipUtil.unzip(in);
                    } catch (Exception e) {
                    }
                    file.delete();
                }
            }
        }.start();
    }


    //检测是否需要更新H5
    public static void checkIsUpdateHtml(final Context context, final AppUtils.CheckIsUpdatedHtmlLister lister){
        // Each literal "dist/#" in the version URL becomes "uqWeb" (those characters have no regex
        // meaning), and the request carries no parameters.
        HttpUitl.get(Url.getInstance().HTML_VERSION.replaceAll("dist/#","uqWeb"),new HashMap<String, String>(),new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported as "no update".
                lister.updated(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String  ret = response.body().string();
                // An empty body, or the literal text "null", counts as no update.
                if(!TextUtils.isEmpty(ret)&&!"null".equals(ret)){
	            	try {
		                HashMap<String,Object> maps = XmlUtils.parseXMLWithPull(ret);
			            if(maps!=null){
				            // String.valueOf turns a missing key into the text "null", which is
				            // why the next check rejects "null" as well as empty.
				            String version = String.valueOf(maps.get("version"));
				            String info=String.valueOf(maps.get("info"));
				            if(!TextUtils.isEmpty(version)&&!"null".equals(version)){
		                        String curversion = (String) SharedPreferencesUtils.get(context,"version","");
		                        // Example: saved "1.0", server "1.1" gives updated(true) and saves
		                        // "1.1", so the next check with "1.1" gives false. On first run
		                        // the saved value is "", so any non-empty version reports true.
		                        // The listener runs before the new version is saved.
		                        if(!version.equals(curversion)){
		                            lister.updated(true);
		                            SharedPreferencesUtils.put(context,"version",version);
		                        }else{
		                            lister.updated(false);
		                        }
		                    }else{
			                    lister.updated(false);
		                    }
			            }else{
				            lister.updated(false);
			            }
	            	} catch (Exception e) {
		                // Any parse or type error also reports "no update".
		                lister.updated(false);
		            }

                }else{
                    lister.updated(false);
                }
            }
        });
    }
}
