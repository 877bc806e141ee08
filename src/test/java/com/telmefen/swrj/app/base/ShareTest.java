/*
 * Opens ShareActivity_1 with a ShareMessage whose title and desc pass through
 * HtmlUtils.delHTMLTag, handed over as the "obj" extra. The test checks the text shown, then the
 * clipboard and the toast after each of two buttons.
 */
package com.telmefen.swrj.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.ServerSettingApplication;
import com.telmefen.swrj.app.base.utils.HtmlUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ShareTest extends AppTest {

    /**
     * A goods share as the daily goods list starts it: the title's markup is dropped, the screen
     * shows the text, copying and sharing to Moments put it on the clipboard, and without WeChat
     * the share fails.
     */
    @Test
    public void aGoodsShareCopiesItsPlainText() throws Exception {
        AppApplication.APP_STATUS = 1;
        // Nested tags and a styled span; stripping them leaves "玻尿酸补水面膜 券后29.9元", with the space
        // after the bold part kept.
        String title = "<p><b>玻尿酸补水面膜</b> 券后<span style=\"color:red\">29.9</span>元</p>";
        ShareMessage message = new ShareMessage();
        message.setDesc(HtmlUtils.delHTMLTag(title));
        message.setTitle(HtmlUtils.delHTMLTag(title));
        ArrayList<String> images = new ArrayList<>();
        // The image is served by the in-process server, so loading it needs no outside network.
        images.add(ServerSettingApplication.serverUrl + "/img/avatar_1.png");
        message.setImages(images);
        ShareActivity_1 screen = Robolectric.buildActivity(ShareActivity_1.class, new Intent().putExtra("obj", message)).setup().get();

        assertEquals("玻尿酸补水面膜 券后29.9元", ((TextView) screen.findViewById(R.id.share_desc)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Lets more than a second pass on the looper clock before each click, so the guard against
        // quick repeated taps does not drop it.
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.fuzhi).performClick();
        assertEquals("玻尿酸补水面膜 券后29.9元", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Clears the clipboard, so the next check proves the second button copied the text again
        // rather than leaving the earlier copy.
        clipboard.setText("");
        waitFor(() -> false, 1100);
        screen.findViewById(R.id.pyq_layout).performClick();
        assertEquals("玻尿酸补水面膜 券后29.9元", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The failure toast comes after the copy, so it is awaited instead of read at once.
        assertTrue(waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
