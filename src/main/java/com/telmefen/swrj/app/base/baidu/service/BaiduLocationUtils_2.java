/*
 * start keeps the handler and locates at once when either location permission is held. Otherwise,
 * when the context is a BaseActivity, it installs a permission listener on that activity and
 * requests both permissions. The listener's callbacks then locate, answer 401 and offer the
 * settings screen, or check the permission again. When the context is not a BaseActivity and no
 * permission is held, the answer is 401 at once. locate registers the single listener on the
 * application-wide LocationService and starts it, and the first fix it receives unregisters that
 * listener and stops the service.
 */
package com.telmefen.swrj.app.base.baidu.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.bean.JsResBean;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;

import java.util.HashMap;

/**
 * One location fix for a caller (a page script or a screen): asks for the location permission
 * first (request code 26, answered through BaseActivity), offers the system settings when it was
 * refused, and answers the handler with a JsResBean text: code 200 with data lat, lon, address,
 * province, city and district, 401 without the permission, 402 when no fix was had.
 */
public class BaiduLocationUtils_2 {
    /** Set when the user was sent to the settings for the permission; BaseActivity retries on return. */
    public static boolean ISJUMSETING = false;
    private static final int PERMISSION_REQUEST = 26;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public interface LocationPermissionLister {
        void hasPermission();

        void prohibitPermission();

        void startlocation();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompletionHandler handler;

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Unregistering and stopping before answering keeps the shared service from delivering
            // further fixes to this object.
            locationService().unregisterListener(this);
            locationService().stop();
            int type = location == null ? 0 : location.getLocType();
            // Only GPS, network and offline fixes count as found; any other type answers 402.
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("lat", String.valueOf(location.getLatitude()));
                data.put("lon", String.valueOf(location.getLongitude()));
                data.put("address", location.getAddrStr());
                data.put("province", location.getProvince());
                data.put("city", location.getCity());
                data.put("district", location.getDistrict());
                answer(new JsResBean(200, data));
            } else {
                answer(new JsResBean(402, "定位失败", ""));
            }
        }
    };

    public BaiduLocationUtils_2(Context context) {
        this.context = context;
    }

    public void start(CompletionHandler handler) {
        start(handler, "");
    }

    /**
     * type names the bridge that asks ("jsLocationnew", "jsLocationold"); both get the same answer.
     */
    public void start(CompletionHandler handler, String type) {
        this.handler = handler;
        // locate always runs on the main thread, whatever thread start was called from.
        if (hasPermission()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    locate();
                }
            });
            return;
        }
        if (!(context instanceof BaseActivity)) {
            answer(new JsResBean(401, "未开启定位权限", ""));
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        activity.setLocationPermissionLister(new LocationPermissionLister() {
            @Override
            public void hasPermission() {
                locate();
            }

            @Override
            public void prohibitPermission() {
                // The 401 goes out before the dialog, so the caller hears it whether or not the
                // user then opens the settings.
                answer(new JsResBean(401, "未开启定位权限", ""));
                offerSettings(activity);
            }

            @Override
            public void startlocation() {
                // The permission is checked again, so a call while it is still refused does
                // nothing and sends no answer.
                if (BaiduLocationUtils_2.this.hasPermission()) {
                    locate();
                }
            }
        });
        ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The application's location service (made here when the start did not make it).
     */
    private LocationService locationService() {
        AppApplication app = AppApplication.instance;
        // The service is made on first use and kept on the application, so every instance shares
        // one client.
        if (app.locationService == null) {
            app.locationService = new LocationService(context);
        }
        return app.locationService;
    }

    private void locate() {
        LocationService service = locationService();
        service.registerListener(locationListener);
        service.start();
    }

    private void offerSettings(final Activity activity) {
        new CommomDialog(activity, R.style.dialog, "定位权限已关闭，是否去设置中开启？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(android.app.Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The flag is static, so it is shared by every instance and marks the jump for
                    // whichever screen is shown on return.
                    ISJUMSETING = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
                dialog.dismiss();
            }
        }).setTitle("提示").show();
    }

    @SuppressWarnings("unchecked")
    private void answer(JsResBean result) {
        // With a null handler the result is dropped. Every answer goes to the handler of the most
        // recent start.
        if (handler != null) {
            handler.complete(result.toString());
        }
    }
}
