/*
 * Share screen for a ShareMessage passed as the Serializable extra "obj". onCreate builds the
 * loading dialog and a Handler on the main thread, then calls initView, which subclasses override
 * together with getLayoutId and shownImages. Share calls go through ShareManager or ShareUtils
 * with a lister that posts message 200 or 400, and either one closes the dialog. Saving runs on a
 * worker thread and posts message 0 with the counts. While the dialog shows, share refuses to
 * start another request.
 */
package com.telmefen.swrj.app.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.PermissionUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;

/**
 * Share screen of a material post (a ShareMessage in the extra "obj"): shows its text and
 * images; shares the images with the text to WeChat, Moments (the first image, the text copied
 * for pasting), QQ or QQ zone, copies the text, or saves the images to the gallery.
 */
public class ShareActivity_1 extends BaseActivity {
    protected ShareMessage shareMessage;
    protected LoadingDialog loadingDialog;
    protected Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitleName("分享");
        // A missing extra falls back to an empty ShareMessage, so later getters run on a real
        // object.
        shareMessage = (ShareMessage) getIntent().getSerializableExtra("obj");
        if (shareMessage == null) {
            shareMessage = new ShareMessage();
        }
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // Created on the main thread, so messages sent from share callbacks or the save thread are
        // handled where the dialog and toasts may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 200 shared, 400 share failed, 0 images saved (arg1 saved, arg2 failed)
                switch (msg.what) {
                    case 200:
                        loadingDialog.dismiss();
                        break;
                    case 400:
                        loadingDialog.dismiss();
                        ToastUtils.showCenter(ShareActivity_1.this, "分享失败");
                        break;
                    case 0:
                        // Only the failed count (arg2) is shown; for example, arg1 3 and arg2 1
                        // report one failed image.
                        ToastUtils.showCenter(ShareActivity_1.this, msg.arg2 == 0 ? "图片保存成功" : "有" + msg.arg2 + "张图片保存失败");
                        break;
                }
                // Returning false also passes the message on to the Handler's own handleMessage,
                // which does nothing by default.
                return false;
            }
        });
        // Called last, so shareMessage, the dialog and the handler already exist when a subclass
        // override runs.
        initView();
    }

    protected int getLayoutId() {
        return R.layout.shareactivity_1_layout;
    }

    protected void initView() {
        ((TextView) findViewById(R.id.share_desc)).setText(shareMessage.getDesc());
        LinearLayout imagesLayout = (LinearLayout) findViewById(R.id.share_images_layout);
        imagesLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 90 dp to pixels; for example, density 3 gives 270 px squares with a 27 px right
        // margin.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        // Shown images come from the overridable shownImages, while the images actually shared
        // still come from getImages in onClick.
        for (String image : shownImages()) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 10;
            imagesLayout.addView(imageView, params);
            Glide.with(this).load(image).into(imageView);
        }
        // The layout must contain all six ids, or findViewById returns null and setting the
        // listener throws.
        int[] ids = {R.id.weinxin_layout, R.id.pyq_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.bc_layout, R.id.fuzhi};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * The images shown on the screen.
     */
    protected ArrayList<String> shownImages() {
        return shareMessage.getImages();
    }

    @Override
    public void onClick(View v) {
        // Ignores the click unless ClickUtils.isFastClick returns true.
        if (!ClickUtils.isFastClick()) return;
        ArrayList<String> images = shareMessage.getImages();
        switch (v.getId()) {
            case R.id.weinxin_layout:
                share(0, images, "wchat");
                break;
            case R.id.pyq_layout:
                // Moments sends only the first image, so emptiness is checked here; the other
                // targets are checked inside share.
                if (images.isEmpty()) {
                    ToastUtils.showCenter(this, "没有可分享的图片");
                    return;
                }
                // The clipboard is filled before the share starts, not in a callback.
                copyText(shareMessage.getDesc());
                loadingDialog.show();
                // The fifth argument is 1 here, as in the subclass's Moments link call.
                ShareUtils.getInstance(this).shareImageToWx(images.get(0), shareMessage.getTitle(), shareMessage.getDesc(), 1, lister());
                break;
            case R.id.qq_layout:
                share(0, images, "qq");
                break;
            case R.id.qqkongjian_layout:
                // Type 1 for QQ zone and 0 for WeChat and QQ; mType names the target for
                // ShareManager.
                share(1, images, "qq_zone");
                break;
            case R.id.bc_layout:
                saveImages(images);
                break;
            case R.id.fuzhi:
                copyText(shareMessage.getDesc());
                ToastUtils.showCenter(this, "复制成功");
                break;
        }
    }

    protected void share(int type, ArrayList<String> images, String mType) {
        if (images.isEmpty()) {
            ToastUtils.showCenter(this, "没有可分享的图片");
            return;
        }
        // A showing dialog means a share is still in progress; further taps are ignored until
        // message 200 or 400 dismisses it.
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
        PermissionUtils.checkPermission(this);
        new ShareManager(this).setShareImage(type, images, shareMessage.getDesc(), mType, lister());
    }

    /**
     * A new lister is made per call; both outcomes go through the handler, so the result is always
     * handled on the main thread.
     */
    protected ShareManager.ShareLister lister() {
        return new ShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(200);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(400);
            }
        };
    }

    protected void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // A null text is stored as an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    /**
     * Saves the images (addresses or local paths) to the gallery off the main thread, then
     * reports the count of saved and failed ones.
     */
    protected void saveImages(final ArrayList<String> images) {
        // An empty list shows a toast and returns before permission is checked.
        if (images.isEmpty()) {
            ToastUtils.showCenter(this, "未选择保存图片");
            return;
        }
        // Nothing is saved when checkPermission returns false.
        if (!PermissionUtils.checkPermission(this)) return;
        new Thread() {
            @Override
            public void run() {
                int saved = 0;
                int failed = 0;
                for (String image : images) {
                    // A non-null result from Tools.saveImageToSdCard counts as saved and null as
                    // failed; for example, four images with one null give saved 3 and failed 1.
                    if (Tools.saveImageToSdCard(ShareActivity_1.this, image, "") != null) {
                        saved++;
                    } else {
                        failed++;
                    }
                }
                // what 0, arg1 saved and arg2 failed match case 0 in the handler.
                Message message = handler.obtainMessage(0, saved, failed);
                handler.sendMessage(message);
            }
        }.start();
    }
}
