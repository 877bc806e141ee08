package com.telmefen.swrj.app.base.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images (the invitation link on the share poster).
 */
public class QRCodeUtil {

    /**
     * A width x height QR code of content in the given charset, dark modules in colorBlack and the
     * rest in colorWhite, with a one-module quiet zone; null for empty content or sizes.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            int colorBlack, int colorWhite) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            if (!TextUtils.isEmpty(characterSet)) {
                // Without a charset, ZXing encodes as ISO-8859-1, so text outside it needs e.g.
                // "UTF-8".
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // Level H survives about 30% damage, at the cost of a denser code for the same
            // content.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The margin is counted in modules; ZXing's default is 4.
            hints.put(EncodeHintType.MARGIN, 1);
            // ZXing scales the modules to fit width x height and pads the rest with light pixels.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: with width 200, pixel (3, 1) is index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
