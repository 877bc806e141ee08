/*
 * Drives the splash screen through the handler it installs: message 1 calls sleepExit, messages 5
 * and 4 both run initConfig and then startTime, and message 0 decides where the app goes next.
 * Message 0 acts only when CONFIG_TIMES is 2, then reads the stored "frist" and "isAgree"
 * preferences to choose between the tab screen, the agreement request and the guide screen.
 */
package com.telmefen.swrj.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.component.util.BottonTabUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import com.telmefen.swrj.app.base.EventConstant;

public class WelcomeTransferStationActivity extends WelComeActivity {

    @Override
    protected void initHandler() throws Exception {
        // Handler(Callback) attaches to the looper of the thread that calls initHandler, so
        // messages sent to this handler are dispatched to the callback below on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        sleepExit();
                        break;
                    case 0:
                        // With any other CONFIG_TIMES value this message does nothing.
                        if (CONFIG_TIMES == 2) {
                            // The flag defaults to false, so a fresh install takes the agreement
                            // or guide branch below.
                            boolean frist = (boolean) SharedPreferencesUtils.get(WelcomeTransferStationActivity.this, "frist", false);
                            if (frist) {
                                LinkedTreeMap oneTabData = BottonTabUtils.isOneTab();
                                // A non-null result is handed to ActivityManager to open that
                                // screen; this branch neither posts the event nor finishes this
                                // activity.
                                if (oneTabData != null){
                                    ActivityManager.getInstance().startActivity(WelcomeTransferStationActivity.this, oneTabData);
                                }else{
                                    Intent intent = new Intent(WelcomeTransferStationActivity.this, MainTabAcitivity.class);
                                    WelcomeTransferStationActivity.this.startActivity(intent);
                                    // After the tab screen is launched, a Message whose what is
                                    // EVENT_TRANSFER_STATION is posted on the default EventBus for
                                    // its subscribers, and then the welcome screen finishes.
                                    Message channelChangeMsg = new Message();
                                    channelChangeMsg.what = EventConstant.EVENT_TRANSFER_STATION;
                                    EventBus.getDefault().post(channelChangeMsg);
                                    WelcomeTransferStationActivity.this.finish();
                                }

                            } else {
                                // String.valueOf turns whatever type is stored into text; a
                                // missing key yields "2", which, like "0", leads to the agreement
                                // request.
                                String isAgree = String.valueOf(SharedPreferencesUtils.get(WelcomeTransferStationActivity.this,"isAgree","2"));
                                if ("2".equals(isAgree) || "0".equals(isAgree)){
                                    requestAgreementTipsData();
                                }else{
                                    // The flag is written before the guide opens, so the next time
                                    // message 0 runs it takes the tab-screen branch instead.
                                    SharedPreferencesUtils.put(WelcomeTransferStationActivity.this, "frist", true);
                                    Intent intent = new Intent(WelcomeTransferStationActivity.this, GuideActivity.class);
                                    WelcomeTransferStationActivity.this.startActivity(intent);
                                    WelcomeTransferStationActivity.this.finish();
                                }
                            }
                        }
                        break;
                    case 5:
                        initConfig();
                        startTime();
                        break;
                    case 4:
                        JsonObject exampleMessage = (JsonObject) msg.obj;
                        // toString on a JSON string element keeps its surrounding quotes, so they
                        // are stripped here.
                        String exampleMessage1 = exampleMessage.get("appLoginLogo").toString().replace("\"", "");
                        RequestOptions options = RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false);
                        if (!TextUtils.isEmpty(exampleMessage1)) {
                        }
                        initConfig();
                        startTime();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }
}
