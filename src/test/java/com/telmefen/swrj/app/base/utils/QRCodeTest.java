package com.telmefen.swrj.app.base.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.base.ColorUtil;

import org.junit.Test;

import java.util.Collections;

public class QRCodeTest extends AppTest {

    /** The invitation poster's QR code, made as InvitationUtils makes it, reads back as the invite link. */
    @Test
    public void theInvitationQrCodeReadsBackAsTheLink() throws Exception {
        String link = "http://own.test/download/app.apk?invite_code=YX1001&from=邀请";
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(link, 167, 167, "UTF-8",
                ColorUtil.formtColor("#000000"), ColorUtil.formtColor("#ffffff"));
        int[] pixels = new int[167 * 167];
        qr.getPixels(pixels, 0, 167, 0, 0, 167, 167);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(167, 167, pixels)));
        String read = new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        assertEquals(link, read);
    }
}
