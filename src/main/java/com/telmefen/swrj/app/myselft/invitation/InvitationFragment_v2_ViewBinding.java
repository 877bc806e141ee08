/*
 * Connects InvitationFragment_v2 to its layout. The constructor looks up each bound view in source
 * by id and stores it in the matching fragment field. It also attaches click listeners to four of
 * them that call shareClick, down_img or copyCodeValue, and keeps those four views so unbind can
 * detach their listeners. unbind clears all fragment fields and listeners and may run only once.
 */
package com.telmefen.swrj.app.myselft.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.gallery.views.BannerViewPager;

public class InvitationFragment_v2_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means unbind has already run.
     */
    private InvitationFragment_v2 target;

    /**
     * The four views given click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131298514;
    private View view2131298511;
    private View view2131296825;
    private View view2131296756;

    @UiThread
    public InvitationFragment_v2_ViewBinding(final InvitationFragment_v2 target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerViewPager.class);
        target.invisible_content = Utils.findRequiredViewAsType(source, R.id.invisible_content, "field 'invisible_content'", RelativeLayout.class);
        // Both share buttons route to the same shareClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.share_url, "field 'share_url' and method 'shareClick'");
        target.share_url = Utils.castView(view, R.id.share_url, "field 'share_url'", Button.class);
        view2131298514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_image, "field 'share_image' and method 'shareClick'");
        target.share_image = Utils.castView(view, R.id.share_image, "field 'share_image'", Button.class);
        view2131298511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
        target.down_share_layout = Utils.findRequiredViewAsType(source, R.id.down_share_layout, "field 'down_share_layout'", LinearLayout.class);
        // down_img here names both the field and the method its click calls.
        view = Utils.findRequiredView(source, R.id.down_img, "field 'down_img' and method 'down_img'");
        target.down_img = Utils.castView(view, R.id.down_img, "field 'down_img'", ImageView.class);
        view2131296825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.down_img();
            }
        });
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
        target.group_layout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'group_layout'", LinearLayout.class);
        target.invitation_code_layout = Utils.findRequiredViewAsType(source, R.id.invitation_code_layout, "field 'invitation_code_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.copy_layout, "field 'copy_layout' and method 'copyCodeValue'");
        target.copy_layout = Utils.castView(view, R.id.copy_layout, "field 'copy_layout'", LinearLayout.class);
        view2131296756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyCodeValue(p0);
            }
        });
        target.invitation_code_txt = Utils.findRequiredViewAsType(source, R.id.invitation_code_txt, "field 'invitation_code_txt'", TextView.class);
        target.tishi_content = Utils.findRequiredViewAsType(source, R.id.tishi_content, "field 'tishi_content'", WebView.class);
        target.invita_step_layout = Utils.findRequiredViewAsType(source, R.id.invita_step_layout, "field 'invita_step_layout'", LinearLayout.class);
    }

    /**
     * Throws if called a second time. The fragment's view fields are nulled first, and then each
     * stored view loses its listener and is dropped, so none of them still reach the fragment
     * through a listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        InvitationFragment_v2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.invisible_content = null;
        target.share_url = null;
        target.share_image = null;
        target.titlebar_layout = null;
        target.down_share_layout = null;
        target.down_img = null;
        target.rightText = null;
        target.rightTextLayout = null;
        target.group_layout = null;
        target.invitation_code_layout = null;
        target.copy_layout = null;
        target.invitation_code_txt = null;
        target.tishi_content = null;
        target.invita_step_layout = null;

        view2131298514.setOnClickListener(null);
        view2131298514 = null;
        view2131298511.setOnClickListener(null);
        view2131298511 = null;
        view2131296825.setOnClickListener(null);
        view2131296825 = null;
        view2131296756.setOnClickListener(null);
        view2131296756 = null;
    }
}
