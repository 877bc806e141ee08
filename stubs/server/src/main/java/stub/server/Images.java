package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's server: the images its data set names ("$BASE/img/...") are
 * plain placeholders, one solid colour each, chosen from the name so that different images differ;
 * the share poster of a goods is drawn from its request.
 */
class Images {

    /** The invitation poster templates (poster_...) come at a poster's size, 750×1334, for the QR and code line drawn on them. */
    static byte[] png(String name) throws IOException {
        return png(name.startsWith("poster_") ? solid(name, 750, 1334) : solid(name, 120, 120));
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static BufferedImage solid(String name, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        float hue = (name.hashCode() & 0xffff) / 65536f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    /**
     * A goods' share poster, as the operator's server composes it: the goods image (the placeholder
     * its address names), the title, the coupon and list prices, and a QR code of the share link.
     */
    static BufferedImage poster(String imageUrl, String title, String price, String originPrice, String link) {
        BufferedImage poster = new BufferedImage(400, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = poster.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 640);
        g.drawImage(solid(imageUrl.substring(imageUrl.lastIndexOf('/') + 1), 400, 400), 0, 0, null);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        g.drawString(title, 16, 436);
        g.setColor(new Color(0xF4, 0x43, 0x36));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString("券后价 ¥" + price, 16, 500);
        g.setColor(Color.GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        g.drawString("原价 ¥" + originPrice, 16, 540);
        g.dispose();
        try {
            BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 180, 180);
            for (int x = 0; x < qr.getWidth(); x++) {
                for (int y = 0; y < qr.getHeight(); y++) {
                    poster.setRGB(220 + x, 450 + y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        return poster;
    }
}
