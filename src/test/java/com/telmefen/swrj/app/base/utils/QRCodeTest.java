/*
 * Turns the invite poster on in the config, logs in, grants permissions and opens
 * InvitationActivity until the user's invite code shows. Clicking share_image starts
 * ShareActivityOfInvitation_v2 with a ShareMessage whose first image is the poster's file path.
 * The test crops the QR area from that file with ImageIO and reads it with the ZXing QRCodeReader;
 * the result must be the server's download link with the invite code.
 */
package com.telmefen.swrj.app.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.ServerSettingApplication;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.invitation.InvitationActivity;
import com.telmefen.swrj.app.base.ShareActivityOfInvitation_v2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class QRCodeTest extends AppTest {

    /** The shared invitation poster carries, above its code line, a QR code that reads back as the user's own invite link. */
    @Test
    public void theSharedInvitationPosterCarriesTheUsersInviteQrCode() throws Exception {
        // Replaces the whole config with a map holding only INVITE_POSTER set to "1", before the
        // login builds any screen.
        AppApplication.USER_CONFIG = new HashMap();
        AppApplication.USER_CONFIG.put("INVITE_POSTER", "1");
        LoginTest.loginOnScreen("13800000002");
        // Granted on the application before the screen is built, so its permission checks already
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        // YX1002 is the invite code the server's store holds for this user; seeing it means the
        // user's data has arrived.
        assertTrue(waitFor(() -> HomeTest.shown(invite).contains("我的邀请码:YX1002")));
        invite.findViewById(R.id.share_image).performClick();
        assertTrue(waitFor(() -> HomeTest.started(invite, ShareActivityOfInvitation_v2.class) != null));
        Intent share = HomeTest.started(invite, ShareActivityOfInvitation_v2.class);
        // The first image of the shared message is a local file path, read straight from disk.
        BufferedImage poster = ImageIO.read(new File(((ShareMessage) share.getSerializableExtra("obj")).getImages().get(0)));
        // the 167 px QR stands centred, 117 px above the bottom, as InvitationUtils draws it
        int[] pixels = poster.getRGB((poster.getWidth() - 167) / 2, poster.getHeight() - 167 - 117, 167, 167, null, 0, 167);
        // RGBLuminanceSource takes the ARGB pixels and HybridBinarizer turns them black and white.
        // decode throws NotFoundException if no QR code is found in the crop.
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(167, 167, pixels)));
        assertEquals(ServerSettingApplication.serverUrl + "/download/app.apk?invite_code=YX1002", new QRCodeReader().decode(qr).getText());
    }
}
