/*
 * Hosts a DWebView page and gives it Java methods it can call to pick a gallery image, take a
 * camera photo, scan a code and run an authorization dialog. Each call saves its CompletionHandler
 * in a field and starts an activity for a result. onActivityResult then routes the result back to
 * the saved handler by request code, as a "data:image/jpeg;base64," string or the scanned text.
 * The picture and camera calls share one handler field, so a newer call replaces a pending one.
 * The view setup sizes a top bar to the status bar height, and success() pushes the device type
 * and app version into the page.
 */
package com.telmefen.swrj.app.webview;

import android.Manifest;
import android.app.Activity;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.ActivityInterface;
import com.telmefen.swrj.app.base.CallBackIntent;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.base1.DWebView;
import com.telmefen.swrj.app.webview.base1.OnReturnValue;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ImageBase64;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.ZpImageUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoWebViewFragment1 extends BaseWebViewFragment1 implements ActivityInterface {

    /**
     * Shared by getPicture and getCamera; only the handler from the most recent of those calls
     * receives the next image result.
     */
    private CompletionHandler<String> completeHandler;
    private LinearLayout topbar_layout;
    /**
     * Stored only when camera permission is already granted; a scan result is delivered only if it
     * is non-null.
     */
    private CompletionHandler<String> scan_handler;
    /**
     * Completed either by the dialog listener ("fail" on an empty url) or by the request 0x05
     * branch of onActivityResult.
     */
    private CompletionHandler<String> albc_handler;

    /**
     * Request codes 1, 0x32, 0x33 and 0x34 are distinct, so the switch in onActivityResult can
     * tell the results apart.
     */
    private final static int REQUEST_CODE_SCAN = 1;
    /**
     * Extra key the scan activity's result intent is read with.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Single slot: a second startActivityForResultInf call before a result arrives replaces the
     * first callback.
     */
    public CallBackIntent mCallBackIntent;
    private final int REQUEST_TAKE_CODE = 0x33;
    private final int REQUEST_INTENT_CODE = 0x34;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (DWebView) mView.findViewById(R.id.webView);
        topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        //得到状态栏高度
        int barHeight = getStatusBarHeight();
        // With a height of 0 the bar keeps its layout params from XML.
        if (barHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        //是否有沉浸式
        boolean immersive = getActivity().getIntent().getBooleanExtra("immersive", false);
        // The "immersive" extra decides final visibility, so without it the bar is hidden even
        // when a height was just applied.
        if (!immersive) {
            topbar_layout.setVisibility(View.GONE);
        } else {
            topbar_layout.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            // The padding values are fields from the base class.
            webView.setPadding(webview_padding_l, webview_padding_t, webview_padding_r, webview_padding_b);
        }

    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        private TaoBaoQuanDaoDialog taoBaoQuanDaoDialog;

        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");
        }

        /**
         * Survives between dialog clicks; if "url" is missing, the previous value is kept.
         */
        String oauth_url = "";

        @JavascriptInterface
        public void albcAuth(Object params, final CompletionHandler<String> handler) {
            albc_handler = handler;
            // The dialog is built once per bridge object and reused; later calls only show it
            // again.
            if (taoBaoQuanDaoDialog == null) {
                taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(AutoWebViewFragment1.this.getContext(), R.style.dialog,
                        "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        try {
                            // A missing "url" key throws JSONException, which is only printed, so
                            // oauth_url keeps its earlier value (initially "").
                            oauth_url = ((JSONObject) params).getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty url answers "fail" whatever the button. With a url and confirm
                        // false, the handler is not completed here.
                        if (TextUtils.isEmpty(oauth_url)) {
                            albc_handler.complete("fail");
                        } else {
                            if (confirm) {
                                // After starting auth the handler stays pending; the request 0x05
                                // branch of onActivityResult is what answers it.
                                BaiChuanUtils.getInstance(AutoWebViewFragment1.this.getContext()).auth(oauth_url);
                            }
                        }
                    }
                }).setTitle("淘宝渠道认证");
            }
            // Keeps a repeated call from showing the dialog twice.
            if (!taoBaoQuanDaoDialog.isShowing()) {
                taoBaoQuanDaoDialog.show();
            }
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
            // Without permission it only requests CAMERA and returns. The handler is neither
            // stored nor completed, so the page has to call again once permission is granted.
            if (ContextCompat.checkSelfPermission(AutoWebViewFragment1.this.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 申请CAMERA权限
                ActivityCompat.requestPermissions(AutoWebViewFragment1.this.getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                scan_handler = handler;
                Intent intent = new Intent(AutoWebViewFragment1.this.getActivity(), CaptureActivity.class);
                // Started on the fragment, not the activity, so the result reaches this fragment's
                // onActivityResult under REQUEST_CODE_SCAN.
                AutoWebViewFragment1.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }


        }
    }


    @Override
    public WebViewBaseObject1 getObjcet1() {
        // A new bridge object is made on every call, each with its own dialog instance.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public com.telmefen.swrj.app.webview.base.WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public com.telmefen.swrj.app.webview.base.JsApi getObjcet2() {
        return new JsApi(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INTENT_CODE:
                // data may be null on cancel; the callback receives it as is, whatever resultCode
                // is.
                if (mCallBackIntent != null) {
                    mCallBackIntent.onResult(data);
                }
                break;
            case REQ_CHOOSE: //图片
                String image_data = "";
                try {
                    // On cancel image_data stays "", so the page receives an empty string rather
                    // than no answer.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            Uri uri = Uri.parse(dataString);
                            // The content URI is turned into a file path through the MediaStore
                            // DATA column, compressed, then Base64-encoded with a data-URI prefix
                            // the page can use directly.
                            File chooseFile = ZpImageUtils.compressImage(getContext(), getRealPathFromURI(uri), 200, 200, 150);
                            image_data = "data:image/jpeg;base64," + ImageBase64.fileToBase64(chooseFile);
                        }
                    }
                    completeHandler.complete(image_data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQUEST_TAKE_CODE:
                String base_data = "";
                try {
                    // mTakePhotoFile is the file the camera wrote into, as set by takeCameraPhoto.
                    if (resultCode == Activity.RESULT_OK && mFileFromCamera != null) {
                        String filePath = mTakePhotoFile.getAbsolutePath();
                        File ff = ZpImageUtils.compressImage(getContext(), filePath, 100, 100, 100);
                        Uri localUri = Uri.fromFile(ff);
                        // Broadcasting a media scan of the compressed file makes it visible to
                        // gallery apps.
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                        getContext().sendBroadcast(localIntent);
                        Uri uri = Uri.fromFile(ff);
                        base_data = "data:image/jpeg;base64," + ImageBase64.getImageStr(ff.getAbsolutePath());
                    }
                    completeHandler.complete(base_data);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQUEST_CODE_SCAN:
                // A cancelled scan completes nothing, so the page's handler stays pending.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String content = data.getStringExtra(DECODED_CONTENT_KEY);
                        if (scan_handler != null) {
                            scan_handler.complete(content);
                        }

                    }
                }
                break;
            case 0x05:
                // "TBAUTH" defaults to 1, so an unset value reports "fail"; only a stored 0 gives
                // "success".
                int taAuth = (int) SharedPreferencesUtils.get(getContext(), "TBAUTH", 1);
                if (taAuth == 0) {
                    albc_handler.complete("success");
                } else {
                    albc_handler.complete("fail");
                }
                break;
        }
    }

    @Override
    public void success() {
        try {
            // Tells the page it runs on Android; the returned value is ignored.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.setVisibility(View.VISIBLE);
            // injection_js is run by loading it as a "javascript:" URL after the view is made
            // visible.
            if (!TextUtils.isEmpty(injection_js)) {
                webView.loadUrl("javascript:" + injection_js);
            }
        } catch (Exception ex) {

        }

        // A separate try block, so a failure above does not stop the app version from being sent.
        try {
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
        } catch (Exception ex) {
        }


    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setUrl(String u) {
        // The url is mirrored into the activity intent's "url" extra only while attached, since
        // getContext() is null after detaching.
        this.url = u;
        if (getContext() != null) {
            getActivity().getIntent().putExtra("url", u);
        }
    }


    @Override
    public void startActivityForResultInf(Intent intent, CallBackIntent callBackIntent) {
        mCallBackIntent = callBackIntent;
        // Its result arrives under REQUEST_INTENT_CODE and is passed to mCallBackIntent.
        startActivityForResult(intent, REQUEST_INTENT_CODE);
    }


    private final int REQ_CHOOSE = 0x32;
    private File mFileFromCamera;
    private File mTakePhotoFile;

    /**
     * 选择图片
     */
    private void selectImage() {
        // Below KitKat it uses ACTION_GET_CONTENT; otherwise ACTION_PICK on external images
        // wrapped in a chooser. Both answer under REQ_CHOOSE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent wrapperIntent = Intent.createChooser(pickIntent, null);
            startActivityForResult(wrapperIntent, REQ_CHOOSE);
        }
    }

    /**
     * 拍照
     */
    public void takeCameraPhoto() {
        // With no camera it only shows a toast; completeHandler is left pending.
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ToastUtils.showCenter(getContext(), "设备无摄像头");
            return;
        }
        String photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置拍照后的图片输出路径
        mFileFromCamera = new File(photoDir, System.nanoTime() + ".jpg");


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            mTakePhotoFile = mFileFromCamera;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTakePhotoFile));
            startActivityForResult(cameraIntent, REQUEST_TAKE_CODE);
        } else {
            try {
                //打开相机前先创建一个空文件作为输出
                mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(photoDir));
                Uri imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", mTakePhotoFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(cameraIntent, REQUEST_TAKE_CODE);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 拍照
     */
    public void takePic() {
        try {
            // The photo goes to a fixed "temp.jpg" in Pictures, which each call overwrites. This
            // method sets neither mFileFromCamera nor mTakePhotoFile, which the REQUEST_TAKE_CODE
            // branch reads.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 是否有SD卡

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
                //将拍照结果保存至mFile
                Uri mImageUri = Uri.fromFile(mFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", mFile);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_CODE);
            } else {
                ToastUtils.showCenter(getContext(), "请确认已经插入SD卡");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // It only hides the bar; passing false leaves the current visibility unchanged.
        if (isFullScreen) {
            topbar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 通过 uri 获取文件真实的路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Returns the DATA column of the first row, or null when the query yields no rows.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


}
