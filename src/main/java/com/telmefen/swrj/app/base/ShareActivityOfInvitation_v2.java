/*
 * Reuses ShareActivity_1 with its own layout and branches on the ShareMessage type. Any type other
 * than 2 falls through to the parent's image sharing. Type 2 treats the first image entry as a
 * link. For a link, initView rewrites the text and hides the save button, shownImages shows only
 * the logo, and onClick shares the link to WeChat, Moments or QQ, sends it to QQ zone as plain
 * text through NewShareManager, or copies it.
 */
package com.telmefen.swrj.app.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.share.shareQQ.QQShareUtils;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.ClickUtils;

import java.util.ArrayList;

/**
 * Share screen of the invitation: a poster (ShareMessage type 1, shared as ShareActivity_1
 * does) or the download link (type 2: the link is images[0], shown with title, description and
 * logourl) to WeChat, Moments, QQ or QQ zone, or copied.
 */
public class ShareActivityOfInvitation_v2 extends ShareActivity_1 {

    @Override
    protected int getLayoutId() {
        return R.layout.shareactivityofinvitation_v2_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // The parent's initView runs first to fill the images and wire every button, including the
        // save button that is hidden here for links.
        if (isLink()) {
            ((TextView) findViewById(R.id.share_desc)).setText(shareMessage.getTitle() + "\n" + shareMessage.getDesc() + "\n" + link());
            findViewById(R.id.bc_layout).setVisibility(View.GONE);
        }
    }

    /**
     * A link shows its logo instead of the link.
     */
    @Override
    protected ArrayList<String> shownImages() {
        if (!isLink()) {
            return super.shownImages();
        }
        // If the logo address is empty, the list is empty and no image view is added.
        ArrayList<String> logo = new ArrayList<>();
        if (!TextUtils.isEmpty(shareMessage.getLogourl())) {
            logo.add(shareMessage.getLogourl());
        }
        return logo;
    }

    protected boolean isLink() {
        return shareMessage.getType() == 2;
    }

    protected String link() {
        // Returns an empty string when there are no images, so sharing and copying receive an
        // empty link instead of get(0) throwing.
        return shareMessage.getImages().isEmpty() ? "" : shareMessage.getImages().get(0);
    }

    @Override
    public void onClick(View v) {
        // Posters keep the parent's handling, including its own fast-click check, so the check
        // below applies only to links.
        if (!isLink()) {
            super.onClick(v);
            return;
        }
        // Ignores the click unless ClickUtils.isFastClick returns true.
        if (!ClickUtils.isFastClick()) return;
        String title = shareMessage.getTitle();
        String desc = shareMessage.getDesc();
        switch (v.getId()) {
            case R.id.weinxin_layout:
                loadingDialog.show();
                // The fifth argument is 0 here and 1 for Moments, as in the parent's Moments call;
                // only these two paths show the dialog, which the lister's 200 or 400 message
                // closes.
                ShareUtils.getInstance(this).shareUrlToWx(link(), title, desc, shareMessage.getLogourl(), 0, lister());
                break;
            case R.id.pyq_layout:
                loadingDialog.show();
                ShareUtils.getInstance(this).shareUrlToWx(link(), title, desc, shareMessage.getLogourl(), 1, lister());
                break;
            case R.id.qq_layout:
                // No listener is passed, so no dialog or result toast follows a QQ share.
                QQShareUtils.getInstance(this).shareToQQ(handler, title, desc, link(), shareMessage.getLogourl(), "", null);
                break;
            case R.id.qqkongjian_layout:
                // Posts title, description and link as one text; nothing reports back to this
                // screen.
                new NewShareManager(this).setShareUrlToQQzoneByQQ(0, link(), title, desc, "qq");
                break;
            case R.id.fuzhi:
                // Copies only the link, not the title or description.
                copyText(link());
                ToastUtils.showCenter(this, "链接已复制");
                break;
        }
    }
}
