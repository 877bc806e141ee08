package com.telmefen.swrj.app;

import com.telmefen.swrj.base.SharedPreferencesUtils;

/**
 * The app's own Application, started with its server setting already saved (as SettingIpActivity
 * saves it: ip_state 3 with ip_zdy_url, and ip_h5_url), so that it talks to the server
 * replacement on this machine.
 */
public class ServerSettingApplication extends AppApplication {

    public static String serverUrl;

    @Override
    public void onCreate() {
        // Null when no server was started; then nothing is saved.
        if (serverUrl != null) {
            SharedPreferencesUtils.put(this, "ip_state", 3);
            SharedPreferencesUtils.put(this, "ip_zdy_url", serverUrl);
            SharedPreferencesUtils.put(this, "ip_h5_url", serverUrl + "/h5/#");
        }
        // The setting is saved before super.onCreate, so the app reads it as it starts.
        super.onCreate();
    }
}
