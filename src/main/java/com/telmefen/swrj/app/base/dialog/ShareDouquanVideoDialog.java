package com.telmefen.swrj.app.base.dialog;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.ShareActivityOfInvitation_v2;

/**
 * Share sheet of a short coupon video (ShareMessage in "obj": the video's address in images,
 * title, description, and the cover as logourl): the video is shared as a link to WeChat,
 * Moments, QQ or QQ zone, or its address copied.
 */
public class ShareDouquanVideoDialog extends ShareActivityOfInvitation_v2 {

    @Override
    protected int getLayoutId() {
        return R.layout.sharedouquanvideodialog_layout;
    }

    @Override
    protected boolean isLink() {
        return true;
    }
}
