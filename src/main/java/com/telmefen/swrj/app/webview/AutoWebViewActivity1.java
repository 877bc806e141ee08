/*
 * Hosts an H5 page that draws its own title and gives its script native features through
 * MyWebViewBaseObject: picking an image, taking a photo, scanning a code and the Taobao channel
 * authorisation. Each script call stores its CompletionHandler in a field and starts another
 * activity with its own request code. onActivityResult sends the result back to the stored
 * handler, and a WeChat pay result reaches the page in onRestart through a static code. Once the
 * page has loaded, success tells it the device type and the app version. The optional top bar is
 * used only as a spacer the height of the status bar.
 */
package com.telmefen.swrj.app.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.ActivityInterface;
import com.telmefen.swrj.app.base.CallBackIntent;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.base1.OnReturnValue;
import com.telmefen.swrj.app.wxapi.WXPayEntryActivity;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ImageBase64;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.ZpImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 通用H5界面（无原生标题栏，页面自带标题），加载调用方给的 url
 */
public class AutoWebViewActivity1 extends BaseWebViewActivity1 implements ActivityInterface {

    /**
     * Shared by getPicture and getCamera, so whichever of them was called last gets the next image
     * result; a new call replaces the handler that was waiting.
     */
    private CompletionHandler<String> completeHandler;
    private CompletionHandler<String> scan_handler;
    private CompletionHandler<String> albc_handler;
    private LinearLayout topbar_layout;

    /**
     * A scan result arrives under this code, with the decoded text in the extra named by
     * DECODED_CONTENT_KEY.
     */
    private final static int REQUEST_CODE_SCAN = 1;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    public CallBackIntent mCallBackIntent;
    /**
     * These codes differ from REQUEST_CODE_SCAN and 0x05, so each branch of onActivityResult
     * matches one kind of request only.
     */
    private final int REQ_CHOOSE = 0x32;
    private final int REQUEST_TAKE_CODE = 0x33;
    private final int REQUEST_INTENT_CODE = 0x34;
    /**
     * Set just before the camera starts and read back in onActivityResult, because EXTRA_OUTPUT
     * makes the camera write the photo here instead of returning it in the result Intent.
     */
    private File mTakePhotoFile;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar_layout = (LinearLayout) findViewById(R.id.topbar_layout);
        if (topbar_layout != null) {
            //沉浸式时用状态栏高度的占位
            boolean immersive = getIntent().getBooleanExtra("immersive", false);
            int barHeight = getStateBarHeight();
            // When the bar height is 0 the spacer stays hidden even in immersive mode, so the page
            // starts at the top of the window.
            if (immersive && barHeight != 0) {
                ViewGroup.LayoutParams layoutParams = topbar_layout.getLayoutParams();
                layoutParams.height = barHeight;
                topbar_layout.setLayoutParams(layoutParams);
                topbar_layout.setVisibility(View.VISIBLE);
            } else {
                topbar_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //微信支付结果交回页面
        if (mBaseObject != null && mBaseObject.payCallBack != null && WXPayEntryActivity.ERRCORD != -10) {
            mBaseObject.payCallBack.complete(WXPayEntryActivity.ERRCORD == 0 ? "0" : "-1");
            WXPayEntryActivity.ERRCORD = -10;
        }
    }

    @Override
    public void success() {
        try {
            // The returned value is ignored. The two calls sit in separate try blocks so that a
            // failure here still lets getVersion run.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.setVisibility(View.VISIBLE);
            // The injected script runs only after the web view is made visible, and only when the
            // injection string is not empty.
            if (!TextUtils.isEmpty(injection_js)) {
                webView.loadUrl("javascript:" + injection_js);
            }
        } catch (Exception ex) {
        }
        try {
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(this)}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Only hides the bar; passing false leaves it as it is.
        if (isFullScreen && topbar_layout != null) {
            topbar_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void startActivityForResultInf(Intent intent, CallBackIntent callBackIntent) {
        // Only one callback is kept, so a second call before the first result arrives replaces the
        // first callback.
        mCallBackIntent = callBackIntent;
        startActivityForResult(intent, REQUEST_INTENT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INTENT_CODE:
                if (mCallBackIntent != null) {
                    // On a cancel, data can be null and is passed on unchanged.
                    mCallBackIntent.onResult(data);
                }
                break;
            case REQ_CHOOSE: //图片
                String image_data = "";
                try {
                    // When the user cancels or no data comes back, image_data stays "" and the
                    // page receives an empty string. Otherwise the content Uri is resolved to a
                    // file path, compressed, and sent as a base64 JPEG data URL.
                    if (resultCode == RESULT_OK && data != null && data.getDataString() != null) {
                        Uri uri = Uri.parse(data.getDataString());
                        File chooseFile = ZpImageUtils.compressImage(this, getRealPathFromURI(uri), 200, 200, 150);
                        image_data = "data:image/jpeg;base64," + ImageBase64.fileToBase64(chooseFile);
                    }
                    completeHandler.complete(image_data);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQUEST_TAKE_CODE: //拍照
                String base_data = "";
                try {
                    if (resultCode == RESULT_OK && mTakePhotoFile != null) {
                        File ff = ZpImageUtils.compressImage(this, mTakePhotoFile.getAbsolutePath(), 100, 100, 100);
                        // The broadcast asks the media scanner to index the compressed photo so it
                        // appears in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(ff)));
                        base_data = "data:image/jpeg;base64," + ImageBase64.getImageStr(ff.getAbsolutePath());
                    }
                    completeHandler.complete(base_data);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case 0x05: //淘宝授权
                if (albc_handler != null) {
                    // The answer is read from the stored "TBAUTH" value. When nothing is stored it
                    // defaults to 1, which makes the answer "fail"; only 0 answers "success".
                    int taAuth = (int) SharedPreferencesUtils.get(this, "TBAUTH", 1);
                    albc_handler.complete(taAuth == 0 ? "success" : "fail");
                }
                break;
        }
        //扫码
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null && scan_handler != null) {
            scan_handler.complete(data.getStringExtra(DECODED_CONTENT_KEY));
        }
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picker is wrapped in a chooser with no title, so the user picks which gallery app to
        // use.
        startActivityForResult(Intent.createChooser(pickIntent, null), REQ_CHOOSE);
    }

    /**
     * 拍照
     */
    private void takeCameraPhoto() {
        // On a device without a camera the method returns before any activity starts, so no result
        // reaches completeHandler.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ToastUtils.showCenter(this, "设备无摄像头");
            return;
        }
        String photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The temporary file goes in the public DCIM folder, and its name is made unique by
            // nanoTime. If the file cannot be created, the IOException is caught and the camera
            // never starts.
            mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(photoDir));
            // Below Android N a file Uri is passed. From N on, a FileProvider content Uri with the
            // authority package name + ".fileProvider" is used, and the flags let the camera app
            // write to it and read it.
            Uri imageUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(mTakePhotoFile)
                    : FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", mTakePhotoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(cameraIntent, REQUEST_TAKE_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 uri 获取文件真实的路径
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        // Returns null when the query gives no cursor or no rows; otherwise it returns the DATA
        // column of the first row.
        Cursor cursor = getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                res = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return res;
    }

    /**
     * 本界面H5页面的接口类
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        /**
         * Created on the first albcAuth call and reused after that, so its listener keeps the
         * params of that first call.
         */
        private TaoBaoQuanDaoDialog taoBaoQuanDaoDialog;
        String oauth_url = "";

        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");
        }

        @JavascriptInterface
        public void albcAuth(final Object params, final CompletionHandler<String> handler) {
            albc_handler = handler;
            // The dialog is built and shown on the UI thread, since the bridge method itself may
            // be called from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taoBaoQuanDaoDialog == null) {
                        taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(AutoWebViewActivity1.this, R.style.dialog,
                                "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                try {
                                    // params must be a JSONObject holding "url". If reading fails,
                                    // oauth_url keeps its earlier value, which is "" the first
                                    // time.
                                    oauth_url = ((JSONObject) params).getString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // An empty url answers "fail" whichever button was pressed. With a
                                // url, confirm starts the authorisation, and cancel answers
                                // nothing here.
                                if (TextUtils.isEmpty(oauth_url)) {
                                    albc_handler.complete("fail");
                                } else if (confirm) {
                                    BaiChuanUtils.getInstance(AutoWebViewActivity1.this).auth(oauth_url);
                                }
                            }
                        }).setTitle("淘宝渠道认证");
                    }
                    if (!taoBaoQuanDaoDialog.isShowing()) {
                        taoBaoQuanDaoDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getPicture(Object params, final CompletionHandler<String> handler) {
            completeHandler = handler;
            selectImage();
        }

        @JavascriptInterface
        public void getCamera(Object params, final CompletionHandler<String> handler) {
            completeHandler = handler;
            takeCameraPhoto();
        }

        @JavascriptInterface
        public void FNScanner(Object parms, final CompletionHandler<String> handler) {
            // Without the camera permission it only asks for it and returns, without storing the
            // handler, so the page has to call again once the permission is granted.
            if (ContextCompat.checkSelfPermission(AutoWebViewActivity1.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AutoWebViewActivity1.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                scan_handler = handler;
                startActivityForResult(new Intent(AutoWebViewActivity1.this, CaptureActivity.class), REQUEST_CODE_SCAN);
            }
        }
    }
}
