/*
 * Scans QR codes from the live camera preview or from a picture picked in the album, and returns
 * the text to the caller. The camera opens only once the CAMERA permission is granted and the
 * preview surface is valid, so onResume, onRequestPermissionsResult and surfaceCreated each try
 * openCamera, and whichever runs last succeeds. closeCamera in onPause and surfaceDestroyed
 * releases it. Preview frames are decoded one at a time on a HandlerThread made on each resume,
 * while album pictures decode on a plain worker thread. Both paths meet in the static decode and
 * then in finishWith, which sets done so that no later frame is decoded.
 */
package com.telmefen.swrj.app.base.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.utils.ToastUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner: reads the camera preview (or a picture picked from the album) with zxing
 * and, once a code is read, finishes with RESULT_OK and the text in the extra "codedContent".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
    /**
     * Callers read the scanned text from this extra, which only finishWith writes.
     */
    public static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request code for the camera permission, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the album pick, checked in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 2;

    /**
     * Non-null only between a successful openCamera and closeCamera; openCamera returns early when
     * it is set, so the several open paths open the camera once.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Started in onResume and quit in onPause; decodeHandler posts onto its looper.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Set in onPreviewFrame before a frame is posted and cleared on the decode thread after it;
     * volatile because both threads read and write it.
     */
    private volatile boolean decoding = false;
    /**
     * Set once a code is read and never cleared, since the activity then finishes; it stops
     * further frames from being queued.
     */
    private volatile boolean done = false;
    /**
     * Requesting a permission pauses and resumes the activity, so without this flag a refusal
     * would bring the request back on every resume.
     */
    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_layout);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // The callback lets surfaceCreated open the camera once the surface exists.
        surfaceHolder.addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(this);
        findViewById(R.id.capture_album).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume, because onPause quits the previous one and a quit
        // HandlerThread cannot start again.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                // The answer arrives in onRequestPermissionsResult, which opens the camera if it
                // is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        } else if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            // On the first resume the surface may not exist yet; surfaceCreated then opens the
            // camera instead.
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released, which also clears its frame callback, before the decode thread
        // is quit.
        closeCamera();
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults means the request was cancelled; it is treated as a refusal,
            // and only album scanning is left.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                    openCamera();
                }
            } else {
                ToastUtils.showCenter(this, "未开启相机权限，可从相册选择二维码图片");
            }
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() gives the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                ToastUtils.showCenter(this, "没有可用的相机");
                return;
            }
            // Turns the preview 90 degrees for a portrait screen; the frame bytes passed to
            // onPreviewFrame stay unrotated.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when it is listed, because setting an unsupported mode
            // makes setParameters throw.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure, such as the camera being in use elsewhere, releases what was opened, so
            // a later openCamera can try again.
            closeCamera();
            ToastUtils.showCenter(this, "相机打开失败");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame arrives while the preview stops and
            // the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Permission is checked again because the surface can appear before the user answers the
        // request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is drawn on this surface, so the camera goes with it.
        closeCamera();
    }

    /**
     * Decodes one preview frame at a time on the decode thread; frames that come meanwhile are
     * skipped.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Skips the frame while another is still decoding, after a result, or before onResume has
        // made the handler.
        if (decoding || done || decodeHandler == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // The whole frame is both the source and the crop, so all of it is scanned: a
                // 1280x720 preview gives a 1280x720 source read from the Y plane.
                Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                        size.width, size.height, false));
                // Cleared before finishWith so that a failed frame lets the next one through; on
                // success, done stops further frames.
                decoding = false;
                if (result != null) {
                    finishWith(result.getText());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_back) {
            finish();
        } else if (v.getId() == R.id.capture_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and answers to other requests.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        // Reading and decoding a picture can take long, so it runs off the UI thread; the toast
        // goes back to that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = readBitmap(uri);
                Result result = bitmap == null ? null : decode(bitmap);
                if (result != null) {
                    finishWith(result.getText());
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCenter(CaptureActivity.this, "未识别到二维码");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the picture scaled down by a power of two until its longer side fits the screen's
     * longer side, or null on any failure.
     */
    private Bitmap readBitmap(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds-only pass uses up the stream, so it is closed and then reopened for the
            // real decode.
            in.close();
            int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // Integer division; a 4000x3000 picture on a 1080x1920 screen gives max 1920, and
            // 4000/2=2000 is still over it while 4000/4=1000 is not, so inSampleSize is 4 and the
            // bitmap is 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void finishWith(final String text) {
        // done is set at once, on whichever thread found the code, so frames stop before the UI
        // thread finishes.
        done = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(DECODED_CONTENT_KEY, text);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The QR code in a picture, or null.
     */
    public static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1000x750 bitmap needs 750000 ints, about 3 MB.
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels row by row, with stride equal to width, into the array zxing
        // reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static Result decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The hints limit the reader to QR codes, read the text as UTF-8 and let it spend more
        // time on each image.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer turns luminance into black and white by local thresholds; the
            // exception thrown when no code is found becomes null.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
